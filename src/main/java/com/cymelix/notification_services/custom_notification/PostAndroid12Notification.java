/*
 * Posts a standard-template notification with the title, the body, a large icon decoded from a
 * drawable, and one action button labelled with the button text. The action button and a tap on
 * the notification body both fire the stored PendingIntent. The channel is created first on
 * Android O and later, then the notification is built. It is posted through
 * NotificationManagerCompat only when the POST_NOTIFICATIONS permission is granted.
 */
package com.cymelix.notification_services.custom_notification;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cymelix.notification_services.R;

import org.json.JSONObject;

public class PostAndroid12Notification extends AbstractNotification {

    public PostAndroid12Notification(Context context, String title, String body, String clickIntentAction, String buttonText,
                                     JSONObject jsonData, PendingIntent buttonPendingIntent, int notificationId) {
        super(context, title, body, clickIntentAction, buttonText, jsonData, buttonPendingIntent, notificationId);
    }

    @Override
    public void showNotification() {

        String channelId = this.getContext().getResources().getString(R.string.notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setDefaults(DEFAULT_ALL) also asks for the default sound, vibration and lights alongside
        // the explicit setSound and setVibrate. On O and later, the channel settings decide these
        // for the posted notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getContext(), channelId)
                .setSmallIcon(R.drawable.ic_football_world_icon)
                .setContentTitle(this.getTitle())
                .setContentText(this.getBody())
                .setLargeIcon(BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.ic_large_football_world_icon))
                .setContentIntent(this.getButtonPendingIntent())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setVibrate(new long[]{200, 300, 200})
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .addAction(R.drawable.ic_notif_play_button, this.getButtonText(), this.getButtonPendingIntent());

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.getContext());

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = this.getContext().getResources().getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = builder.build();
        // Without the permission the method returns quietly after the channel has already been
        // created, so nothing is posted and the caller gets no signal.
        if (ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            return;
        notificationManager.notify(this.getNotificationId(), notification);

    }
}
