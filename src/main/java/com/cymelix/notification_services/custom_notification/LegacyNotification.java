/*
 * Posts a notification drawn from two custom RemoteViews layouts, a collapsed one and an expanded
 * one. Each layout is filled with the title, body and button text, and its button is wired to the
 * stored PendingIntent. The views are wrapped in DecoratedCustomViewStyle, so the system adds its
 * own header, icon and timestamp around them. On Android O and later, the channel named by the
 * notification_channel_id resource is created with high importance. The notification is then
 * posted under the stored id.
 */
package com.cymelix.notification_services.custom_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.cymelix.notification_services.R;

import org.json.JSONObject;

public class LegacyNotification extends AbstractNotification {
    public LegacyNotification(Context context, String title, String body, String clickIntentAction, String buttonText, JSONObject jsonData, PendingIntent buttonPendingIntent, int notificationId) {
        super(context, title, body, clickIntentAction, buttonText, jsonData, buttonPendingIntent, notificationId);
    }

    @Override
    public void showNotification() {
        // RemoteViews record only the package name and layout id, so the system process can
        // inflate these layouts outside this app.
        RemoteViews smallLayout = new RemoteViews(getContext().getPackageName(), R.layout.notification_small_layout);
        RemoteViews largeLayout = new RemoteViews(getContext().getPackageName(), R.layout.notification_big_layout);

        smallLayout.setTextViewText(R.id.notification_title, this.getTitle());
        smallLayout.setTextViewText(R.id.notification_body, this.getBody());
        smallLayout.setTextViewText(R.id.notification_button, this.getButtonText());

        largeLayout.setTextViewText(R.id.notification_large_title, this.getTitle());
        largeLayout.setTextViewText(R.id.notification_large_body, this.getBody());
        largeLayout.setTextViewText(R.id.notification_large_button, this.getButtonText());

        // The same PendingIntent fires from the button in either layout and, through
        // setContentIntent below, from a tap anywhere on the notification.
        smallLayout.setOnClickPendingIntent(R.id.notification_button, this.getButtonPendingIntent());
        largeLayout.setOnClickPendingIntent(R.id.notification_large_button, this.getButtonPendingIntent());

        String channelId = this.getContext().getResources().getString(R.string.notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibration pattern {200, 300, 200} means wait 200 ms, vibrate 300 ms, then pause 200
        // ms. On O and later, the channel's importance and settings govern sound, vibration and
        // priority instead of the values set here.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this.getContext(), channelId)
                        .setSmallIcon(R.drawable.ic_football_world_icon)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setCustomContentView(smallLayout)
                        .setCustomBigContentView(largeLayout)
                        .setContentIntent(this.getButtonPendingIntent())
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setSound(defaultSoundUri) // Set notification sound
                        .setAutoCancel(true) // Dismiss notification when clicked
                        .setVibrate(new long[]{200, 300, 200})
                        .setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManager notificationManager = (NotificationManager) this.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = this.getContext().getResources().getString(R.string.app_name);
            // Creating a channel whose id already exists leaves its current settings as they are,
            // so repeating this on every post changes nothing after the first time.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = notificationBuilder.build();
        notificationManager.notify(this.getNotificationId(), notification);
    }
}
