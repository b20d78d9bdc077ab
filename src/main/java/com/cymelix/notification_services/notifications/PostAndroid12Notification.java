/*
 * Renders a notification with the standard layout: title, body, a large icon and one action button
 * bound to the button intent, while tapping the body fires the click intent. The constructor
 * registers the channel through NotificationManagerCompat. showNotification rebuilds from the
 * current fields and posts under the same id, adding sound, vibration and system defaults only on
 * the first call per instance. Posting is skipped while the POST_NOTIFICATIONS permission is not
 * granted.
 */
package com.cymelix.notification_services.notifications;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cymelix.notification_services.R;

public class PostAndroid12Notification extends AbstractNotification
{
    private final NotificationManagerCompat notificationManagerCompat;
    private boolean isFirstTime;

    public PostAndroid12Notification(Context context, String channelId, int notificationId, String title)
    {
        super(context, channelId, notificationId, title);
        this.notificationManagerCompat = getNotificationManager(context, channelId);

        isFirstTime = true;
    }


    @Override
    public void showNotification() {

        // Default notification sound
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The large icon bitmap is decoded from resources on every call, including each update.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), getChannelId())
                .setSmallIcon(R.drawable.ic_football_world_icon)
                .setContentTitle(getTitle())
                .setContentText(getBody())
                .setLargeIcon(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_large_football_world_icon))
                .setContentIntent(getClickPendingIntent())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .addAction(R.drawable.ic_notif_play_button, getButtonText(), getButtonPendingIntent());

        // Sound and vibration only on the first showing
        if(isFirstTime)
        {
            // DEFAULT_ALL also requests the default sound, vibration and lights alongside the
            // explicit sound and pattern.
            builder.setSound(defaultSoundUri)
                    .setVibrate(new long[]{200, 300, 200})
                    .setDefaults(NotificationCompat.DEFAULT_ALL);

            // The flag is cleared before the permission check, so a call that is then skipped
            // still uses up the first-time alert.
            isFirstTime = false;
        }

        Notification notification = builder.build();

        // Show the notification
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
        {
            // Without the runtime permission the built notification is dropped and nothing is
            // posted.
            return;
        }
        notificationManagerCompat.notify(getNotificationId(), notification);

    }

    /**
     * Same channel setup as the custom-view renderer, done through the compat manager obtained
     * from the given context.
     */
    private NotificationManagerCompat getNotificationManager(@NonNull Context context, @NonNull String channelId) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    context.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManagerCompat.createNotificationChannel(channel);
        }
        return notificationManagerCompat;
    }
}
