/*
 * Handles Firebase Cloud Messaging data messages and token refreshes. A data message's string
 * fields are read and the optional expire_time is parsed to an int. Only when
 * ApplicationForegroundStatus reports the app in the background are the fields passed to
 * NotificationTypeFactory. If the factory returns a notification, FCMUtils prunes expired
 * cancelled ids before it is shown. A new token is stored in AndroidLibraryClassForFCMToken and
 * then pushed to Unity.
 */
package com.cymelix.notification_services;

import android.content.Context;

import com.cymelix.notification_services.use_cases.BaseNotification;
import com.cymelix.notification_services.use_cases.NotificationTypeFactory;
import com.cymelix.notification_services.utils.FCMUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Stays -1 when the message has no expire_time or an empty one.
        int expiryTime = -1;

        // Messages with an empty data map produce no notification at all.
        if (remoteMessage.getData().size() > 0) {
            String sender_user_id = remoteMessage.getData().get("sender_user_id");
            String sender_user_name = remoteMessage.getData().get("sender_user_name");
            String notification_title = remoteMessage.getData().get("notification_title");
            String notification_body = remoteMessage.getData().get("notification_body");
            String click_action = remoteMessage.getData().get("click_action");
            String expire_time = remoteMessage.getData().get("expire_time");
            // A non-numeric value such as "10s" makes Integer.parseInt throw
            // NumberFormatException, which ends the handler before anything is shown.
            if(expire_time != null && !expire_time.isEmpty()) expiryTime = Integer.parseInt(expire_time);
            String challenge_key = remoteMessage.getData().get("challenge_key");

            // The custom notification is only shown while the app is in the background
            if (!ApplicationForegroundStatus.isAppInForeground()) {
                showCustomNotification(this, notification_title, notification_body, click_action, sender_user_id, sender_user_name, challenge_key, expiryTime);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AndroidLibraryClassForFCMToken.setFcmToken(token);
        // The token is stored before the send so that the Runnable queued by sendTokenToUnity
        // reads the new value.
        AndroidLibraryClassForFCMToken.sendTokenToUnity();
    }

    private void showCustomNotification(Context context, String title, String body, String clickAction,
                                        String senderUserId, String senderUserName, String challengeKey, int expiryTime) {
        BaseNotification baseNotification = NotificationTypeFactory.getNotificationType(
                context, title, clickAction, senderUserId, senderUserName, challengeKey, expiryTime);

        // A null from the factory skips both the pruning of cancelled ids and the display.
        if (baseNotification != null) {
            FCMUtils.removeExpiredCancelledNotificationIds();
            baseNotification.showNotification();
        }
    }

}
