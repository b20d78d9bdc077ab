/*
 * Shows a friend request notification with an Accept button, where the button and a tap on the
 * notification both fire the same friend-request intent.
 */
package com.cymelix.notification_services.use_cases;

import android.app.PendingIntent;
import android.content.Context;

import org.json.JSONObject;

public class FriendRequestNotification extends BaseNotification
{
    public FriendRequestNotification(Context context, String notifTitle, String clickIntentAction, String senderUserId, String senderUserName)
    {
        super(context, notifTitle, clickIntentAction, senderUserId, senderUserName);
    }

    @Override
    public void showNotification()
    {
        JSONObject jsonData = getJSONForNotifData(senderUserId, senderUserName, clickIntentAction);

        // The intent action is the fixed friend-request action, while the payload's click_action
        // keeps the incoming clickIntentAction.
        PendingIntent pendingIntent = super.getPendingIntent("com.cymelix.football.friend_request_click_action", jsonData);

        String notifBody = String.format("%s has send you a friend request", senderUserName);

        notification.setBody(notifBody);
        notification.setButtonText("Accept");
        notification.setButtonPendingIntent(pendingIntent);
        notification.setClickPendingIntent(pendingIntent);
        notification.showNotification();
    }
}
