/*
 * Feeds friend_challenged pushes to the service and advances the main looper. Each challenge
 * should turn from a Play notification into a Challenge one when its countdown ends, under the
 * same id. The tests also check that cancelling a challenge stops that repost and clears its
 * cancelled mark. They check that a later push prunes cancelled ids older than FCMUtils' keep
 * time.
 */
package com.cymelix.notification_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.cymelix.notification_services.utils.FCMUtils;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FriendChallengeTest {
    private FirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        service = TestHost.startService();
    }

    /**
     * Appends any extra key/value pairs to the fixed challenge fields, giving each sender a
     * distinct challenge_key.
     */
    private void challenge(String name, String... more) {
        String[] data = {"click_action", "com.cymelix.football.friend_challenged", "notification_title", "Match",
                "sender_user_id", "u1", "sender_user_name", name, "challenge_key", "key-" + name};
        String[] all = new String[data.length + more.length];
        System.arraycopy(data, 0, all, 0, data.length);
        System.arraycopy(more, 0, all, data.length, more.length);
        service.onMessageReceived(TestHost.dataMessage(all));
    }

    private static Notification postedFrom(String name) {
        for (Notification notification : TestHost.posted()) {
            // Both challenges share the title "Match", so they are told apart by the body, which
            // starts with the sender's name. Null means nothing from that sender is posted.
            if (notification.extras.getString(Notification.EXTRA_TEXT).startsWith(name)) {
                return notification;
            }
        }
        return null;
    }

    private static Intent button(Notification notification) {
        return shadowOf(notification.actions[0].actionIntent).getSavedIntent();
    }

    private static void idle(int seconds) {
        // Idling the main looper advances the clock and runs delayed work due within that span,
        // which is how a countdown ends in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void challengeExpiresIntoChallengeAgainAfterItsCountdown() throws Exception {
        challenge("Ana", "expire_time", "5");
        challenge("Ben");
        Notification ana = postedFrom("Ana");
        assertEquals("Ana has send you friendly match request", ana.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Play", ana.actions[0].title);
        assertEquals("com.cymelix.football.play", button(ana).getAction());
        assertEquals("key-Ana", new JSONObject(button(ana).getStringExtra("notification_json_data")).getString("challenge_key"));
        int anaId = button(ana).getIntExtra("notification_id", 0);

        // Ana's countdown is 5 s: at 4 s the Play notification is still up, and one more second
        // posts the expired one.
        idle(4);
        assertEquals("Play", postedFrom("Ana").actions[0].title);
        idle(1);
        Notification expired = postedFrom("Ana");
        assertEquals("Ana's friendly match request has expired. Challenge now", expired.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Challenge", expired.actions[0].title);
        assertEquals("com.cymelix.football.challenge_again", button(expired).getAction());
        // The expired notification keeps the original id, so it replaces Ana's notification
        // instead of adding one, and the count stays at two.
        assertEquals(anaId, button(expired).getIntExtra("notification_id", 0));
        assertEquals(2, TestHost.posted().size());

        // Without expire_time the countdown is 40 s.
        idle(34);
        // Ben was posted at time 0, so after 4 + 1 + 34 = 39 s he still has Play, and at 40 s his
        // challenge expires.
        assertEquals("Play", postedFrom("Ben").actions[0].title);
        idle(1);
        assertEquals("Challenge", postedFrom("Ben").actions[0].title);
    }

    @Test
    public void cancelledChallengeIsNotRepostedAndItsIdIsThenForgotten() {
        challenge("Ana");
        int id = button(postedFrom("Ana")).getIntExtra("notification_id", 0);

        CancelNotification.cancel(RuntimeEnvironment.getApplication(), id);
        assertEquals(0, TestHost.posted().size());
        assertTrue(FCMUtils.isNotificationIdCancelled(id));

        // 41 s passes the default 40 s countdown. When it ends, the cancelled id is not reposted
        // and its mark is gone.
        idle(41);
        assertNull(postedFrom("Ana"));
        assertFalse(FCMUtils.isNotificationIdCancelled(id));
    }

    @Test
    public void cancelledIdsOlderThanTheKeepTimeArePrunedByTheNextPush() {
        CancelNotification.cancel(RuntimeEnvironment.getApplication(), 1001);
        // Puts 1001 more than the keep time in the past while 1002 stays fresh, so the prune run
        // by the next push removes only 1001.
        ShadowSystemClock.advanceBy(Duration.ofMillis(FCMUtils.CANCELLED_ID_KEEP_TIME_MS + 1000));
        CancelNotification.cancel(RuntimeEnvironment.getApplication(), 1002);

        service.onMessageReceived(TestHost.friendRequest());

        assertFalse(FCMUtils.isNotificationIdCancelled(1001));
        assertTrue(FCMUtils.isNotificationIdCancelled(1002));
    }
}
