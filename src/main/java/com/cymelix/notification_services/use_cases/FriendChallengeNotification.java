/*
 * Shows a friend match challenge with a Play button, counts down on the main thread, and when time
 * runs out turns the same notification into an expired notice with a Challenge button.
 * showNotification sets the first content, posts it and starts the countdown runnable. The
 * runnable lowers the remaining seconds once a second and calls showExpiredNotification at zero.
 * The expiry step asks FCMUtils whether the id was cancelled and skips the update if so.
 */
package com.cymelix.notification_services.use_cases;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cymelix.notification_services.utils.FCMUtils;

import org.json.JSONObject;

public class FriendChallengeNotification extends BaseNotification
{

    private String challengeKey;
    private int timeRemaining;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * With 40 seconds the runnable runs at t=0 and brings the count to 39, reaches 0 at t=39, and
     * shows the expiry at t=40.
     */
    private final Runnable updateNotificationRunnable = new Runnable() {
        @Override
        public void run()
        {
            // Each run either reschedules itself or shows the expiry. The final removeCallbacks
            // also clears any other pending posts of this runnable.
            if (timeRemaining > 0)
            {
                timeRemaining--;
                // Schedule the next update after 1 second
                handler.postDelayed(this, 1000);
            } else {
                // Timer completed, update the notification to indicate challenge expiration
                showExpiredNotification();

                // Remove the runnable from the handler to stop further updates
                handler.removeCallbacks(this);
            }
        }
    };

    public FriendChallengeNotification(
            Context context,
            String notifTitle,
            String clickIntentAction,
            String senderUserId,
            String senderUserName,
            String challengeKey,
            int remTime
    )
    {
        super(context, notifTitle, clickIntentAction, senderUserId, senderUserName);
        // -1 means no remaining time was given and selects a 40-second window.
        this.timeRemaining = remTime == -1 ? 40 : remTime;
        this.challengeKey = challengeKey;
    }

    @Override
    public void showNotification()
    {
        JSONObject jsonData = getJSONForNotifData(senderUserId, senderUserName, clickIntentAction, challengeKey);
        // The button payload carries the play action and the tap payload keeps the original click
        // action. Both include the challenge key.
        JSONObject jsonDataPlay = getJSONForNotifData(senderUserId, senderUserName, "com.cymelix.football.play", challengeKey);

        PendingIntent clickPendingIntent = super.getPendingIntent(clickIntentAction, jsonData);
        PendingIntent pendingIntent = super.getPendingIntent("com.cymelix.football.play", jsonDataPlay);

        String notifBody = String.format("%s has send you friendly match request", senderUserName);

        notification.setBody(notifBody);
        notification.setButtonText("Play");
        notification.setButtonPendingIntent(pendingIntent);
        notification.setClickPendingIntent(clickPendingIntent);

        notification.showNotification();

        // Call once per instance, because each call starts another chain on the same counter and
        // speeds up the countdown.
        handler.post(updateNotificationRunnable);
    }

    public void showTimerNotification()
    {
        // timeRemaining is an int, which %s prints as a decimal, e.g. "Expires in 12 secs".
        String notifBody = String.format("Expires in %s secs", timeRemaining);
        notification.setBody(notifBody);
        notification.showNotification();
    }

    public void showExpiredNotification()
    {
        // Updates the same notification id in place. If FCMUtils reports the id as cancelled, the
        // expired version is not shown and FCMUtils.removeNotificationId is called for it.
        if(!FCMUtils.isNotificationIdCancelled(notification.getNotificationId()))
        {
            JSONObject jsonData = getJSONForNotifData(senderUserId, senderUserName, clickIntentAction);
            // Expired payloads use the three-argument overload, so they carry no challenge key.
            JSONObject jsonDataChallengeAgain = getJSONForNotifData(senderUserId, senderUserName, "com.cymelix.football.challenge_again");

            PendingIntent clickPendingIntent = super.getPendingIntent(clickIntentAction, jsonData);
            PendingIntent pendingIntent = super.getPendingIntent("com.cymelix.football.challenge_again", jsonDataChallengeAgain);

            String notifBody = String.format("%s's friendly match request has expired. Challenge now", senderUserName);
            notification.setBody(notifBody);
            notification.setButtonText("Challenge");
            notification.setButtonPendingIntent(pendingIntent);
            notification.setClickPendingIntent(clickPendingIntent);

            notification.showNotification();
        }
        else
        {
            FCMUtils.removeNotificationId(notification.getNotificationId());
        }
    }
}
