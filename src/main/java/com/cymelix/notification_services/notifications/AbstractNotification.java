/*
 * Holds the data for one displayed notification: a fixed identity set at construction (context,
 * channel id, notification id, title) and mutable content that callers set before each
 * showNotification call. Subclasses read everything through the getters and decide how to render
 * and post it, so changing a setter and calling showNotification again re-posts under the same id.
 */
package com.cymelix.notification_services.notifications;

import android.app.PendingIntent;
import android.content.Context;

public abstract class AbstractNotification
{
    private final Context context;
    private final String channelId;
    private final int notificationId;
    private final String title;
    /**
     * Body, button text and both intents stay null until set, and subclasses pass them on as they
     * are.
     */
    private String body;
    private String buttonText;
    private String clickIntentAction;
    /**
     * The button intent fires from the notification's button; the click intent fires when the
     * notification itself is tapped.
     */
    private PendingIntent buttonPendingIntent, clickPendingIntent;

    public AbstractNotification(Context context, String channelId, int notificationId, String title)
    {
        this.context = context;
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.title = title;
    }

    public Context getContext() {
        return context;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getClickIntentAction() {
        return clickIntentAction;
    }

    public void setClickIntentAction(String clickIntentAction) {
        this.clickIntentAction = clickIntentAction;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public PendingIntent getButtonPendingIntent() {
        return buttonPendingIntent;
    }

    public void setButtonPendingIntent(PendingIntent buttonPendingIntent) {
        this.buttonPendingIntent = buttonPendingIntent;
    }

    public PendingIntent getClickPendingIntent() {
        return clickPendingIntent;
    }

    public void setClickPendingIntent(PendingIntent clickPendingIntent) {
        this.clickPendingIntent = clickPendingIntent;
    }

    /**
     * Implementations build from the current field values and post under getNotificationId(), so a
     * repeated call replaces the earlier notification.
     */
    public abstract void showNotification();
}
