/*
 * Removes a posted notification by its id through the system NotificationManager and then records
 * that id through FCMUtils.
 */
package com.cymelix.notification_services;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.cymelix.notification_services.utils.FCMUtils;

public class CancelNotification {

    public static void cancel(final Context context, int notificationId) {
        Log.e("Alex", "CancelNotification cancel: context: " + context + "  Notification id: " + notificationId);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        // The id is recorded even when no notification with it was showing, since
        // NotificationManager.cancel then does nothing and does not throw.
        FCMUtils.updateCancelledNotificationId(notificationId);
    }

}
