/*
 * Contract for turning a clicked notification's JSON payload and a context into a PendingIntent.
 */
package com.cymelix.notification_services.interfaces;

import android.app.PendingIntent;
import android.content.Context;

import org.json.JSONObject;

public interface NotificationClickHandler
{
    PendingIntent onNotificationClicked(Context context, JSONObject notificationData);
}
