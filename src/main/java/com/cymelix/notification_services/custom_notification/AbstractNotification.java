/*
 * Base class holding everything one notification needs: its Context, its texts, a JSON payload,
 * the PendingIntent fired on taps and the id it is posted under. All values are fixed at
 * construction and exposed read-only through getters. Subclasses implement showNotification to
 * build and post the notification from these values.
 */
package com.cymelix.notification_services.custom_notification;

import android.app.PendingIntent;
import android.content.Context;

import org.json.JSONObject;

public abstract class AbstractNotification {
    private final Context context;
    private final String title;
    private final String body;
    private final String clickIntentAction;
    private final String buttonText;
    private final JSONObject jsonData;
    private final PendingIntent buttonPendingIntent;
    /**
     * Posting with an id that is already showing replaces that notification instead of adding a
     * second one.
     */
    private final int notificationId;

    public AbstractNotification(Context context, String title, String body, String clickIntentAction, String buttonText,
                                JSONObject jsonData, PendingIntent buttonPendingIntent, int notificationId) {
        this.context = context;
        this.title = title;
        this.body = body;
        this.clickIntentAction = clickIntentAction;
        this.buttonText = buttonText;
        this.jsonData = jsonData;
        this.buttonPendingIntent = buttonPendingIntent;
        this.notificationId = notificationId;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getClickIntentAction() {
        return clickIntentAction;
    }

    public String getButtonText() {
        return buttonText;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public PendingIntent getButtonPendingIntent() {
        return buttonPendingIntent;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Implementations build the notification from the stored values and post it under
     * getNotificationId.
     */
    public abstract void showNotification();
}
