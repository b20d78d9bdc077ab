/*
 * Maps an incoming click action to the use-case notification that handles it, through
 * FCMTypeEnum.fromClickAction. Only friend challenge and friend request are handled, and
 * challengeKey and remTime are used only for the challenge.
 */
package com.cymelix.notification_services.use_cases;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cymelix.notification_services.utils.enums.FCMTypeEnum;

public class NotificationTypeFactory
{

    private NotificationTypeFactory() {
        // Blocks instantiation, including through reflection, so the class offers only the static
        // factory.
        throw new AssertionError();
    }

    public static BaseNotification getNotificationType(Context context, @NonNull String notifTitle, @NonNull String clickIntentAction, @NonNull String senderUserId, @NonNull String senderUserName, String challengeKey, int remTime)
    {
        FCMTypeEnum fcmType = FCMTypeEnum.fromClickAction(clickIntentAction);

        if(fcmType != null)
        {
            switch (fcmType)
            {
                case FRIEND_CHALLENGED:
                {
                    return new FriendChallengeNotification(context, notifTitle, clickIntentAction, senderUserId, senderUserName, challengeKey, remTime);
                }

                case FRIEND_REQUEST:
                {
                    return new FriendRequestNotification(context, notifTitle, clickIntentAction, senderUserId, senderUserName);
                }

                default:
                    break;
            }
        }

        // Unknown or unmapped actions give null, so callers must check the result before calling
        // showNotification.
        return null;
    }
}
