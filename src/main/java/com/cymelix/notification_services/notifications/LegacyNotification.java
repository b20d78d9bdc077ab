/*
 * Renders a notification with custom RemoteViews layouts, a compact one and an expanded one. Each
 * shows the title, body and a button wired to the button intent, and tapping elsewhere fires the
 * click intent. The constructor registers the channel and gets the system NotificationManager.
 * showNotification can then be called repeatedly, rebuilding the views from the current fields and
 * posting under the same id. Only the first call per instance adds sound and vibration, so later
 * updates replace the notification quietly.
 */
package com.cymelix.notification_services.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.cymelix.notification_services.R;

public class LegacyNotification extends AbstractNotification
{
    private final NotificationManager notificationManager;
    /**
     * Per-instance flag, cleared after the first showNotification so the alert fires once.
     */
    private boolean isFirstTime;

    public LegacyNotification(Context context, String channelId, int notificationId, String title)
    {
        super(context, channelId, notificationId, title);
        this.notificationManager = getNotificationManager(context, channelId);

        isFirstTime = true;
    }


    @Override
    public void showNotification() {

        // Define the remote views for the notification
        RemoteViews remoteSmallView = new RemoteViews(getContext().getPackageName(), R.layout.notification_small_layout);
        // The two layouts use separate view ids, so each text and click binding below is set once
        // per layout.
        RemoteViews remoteLargeView = new RemoteViews(getContext().getPackageName(), R.layout.notification_big_layout);

        // Set the text for the small notification layout
        remoteSmallView.setTextViewText(R.id.notification_title, getTitle());
        remoteSmallView.setTextViewText(R.id.notification_body, getBody());
        remoteSmallView.setTextViewText(R.id.notification_button, getButtonText());

        // Set the text for the large notification layout
        remoteLargeView.setTextViewText(R.id.notification_large_title, getTitle());
        remoteLargeView.setTextViewText(R.id.notification_large_body, getBody());
        remoteLargeView.setTextViewText(R.id.notification_large_button, getButtonText());

        // Set the click listeners for the buttons in the notification
        remoteSmallView.setOnClickPendingIntent(R.id.notification_button, getButtonPendingIntent());
        remoteLargeView.setOnClickPendingIntent(R.id.notification_large_button, getButtonPendingIntent());

        // Default notification sound
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // DecoratedCustomViewStyle keeps the system header and frame around the custom views, and
        // auto-cancel dismisses the notification when its content intent fires.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), getChannelId())
                .setSmallIcon(R.drawable.ic_football_world_icon)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(remoteSmallView)
                .setCustomBigContentView(remoteLargeView)
                .setContentIntent(getClickPendingIntent())
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // Sound and vibration only on the first showing
        if(isFirstTime)
        {
            // The pattern means a 200 ms wait, 300 ms of vibration, then a 200 ms pause. On API 26
            // and higher the channel's settings decide sound and vibration rather than these
            // builder values.
            builder.setSound(defaultSoundUri)
                    .setVibrate(new long[]{200, 300, 200});

            isFirstTime = false;
        }

        Notification notification = builder.build();

        // Show the notification
        notificationManager.notify(getNotificationId(), notification);

    }

    /**
     * On API 26 and higher, where posting needs a channel, this registers a high-importance
     * channel named from the app_name string. Recreating an existing channel id keeps the user's
     * settings for it. Below API 26 it only returns the manager.
     */
    private NotificationManager getNotificationManager(@NonNull Context context, @NonNull String channelId) {
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    context.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(channel);
        }
        return notificationManager;
    }
}
