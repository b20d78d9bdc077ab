/*
 * Plays one session from start to finish. A token arrives before Unity registers, then a friend
 * request and a challenge with a 3 s countdown come in. The notifications are printed, the main
 * looper is idled past the countdown, they are printed again, and each message that reached Unity
 * is listed.
 */
package com.cymelix.notification_services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: plays the host (Android, Firebase and the game's Unity scripts) around the library and
 * prints what it posted and what reached Unity. Run with: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        FirebaseMessagingService service = TestHost.startService();

        // Gives UnityPlayer a running activity before any token work, as UnityTokenTest does.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        service.onNewToken("example-fcm-token");
        AndroidLibraryClassForFCMToken.initializeAndroidLibrary("NotificationManager", "OnFcmToken");

        service.onMessageReceived(TestHost.friendRequest());
        service.onMessageReceived(TestHost.dataMessage("click_action", "com.cymelix.football.friend_challenged",
                "notification_title", "Friendly match", "sender_user_id", "u9", "sender_user_name", "Ben",
                "challenge_key", "match-42", "expire_time", "3"));
        print("posted");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print("after the challenge's 3 s countdown");

        // UnitySendMessage logs each call as "object.method(message)" under the tag "Unity", so
        // these lines are the calls Unity received.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Reached Unity: " + item.msg);
        }
    }

    private static void print(String when) {
        System.out.println("Notifications " + when + ":");
        for (Notification notification : TestHost.posted()) {
            // Reads actions[0] without a check, so every posted notification is expected to carry
            // at least one action button.
            System.out.println("  " + notification.extras.getString(Notification.EXTRA_TITLE) + " | "
                    + notification.extras.getString(Notification.EXTRA_TEXT) + " | [" + notification.actions[0].title + "]");
        }
    }
}
