/*
 * Checks how the service handles friend request pushes. It posts nothing without
 * POST_NOTIFICATIONS or while the app is in the foreground. Otherwise it posts one standard
 * notification whose button and body both launch the game with the push data, and it uses custom
 * small and big layouts when SDK_INT is 32. Pushes with no data or no known click_action post
 * nothing.
 */
package com.cymelix.notification_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    private FirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        service = TestHost.startService();
    }

    @After
    public void tearDown() {
        ApplicationForegroundStatus.setAppInForeground(false);
    }

    @Test
    public void friendRequestPostsStandardNotificationOnlyWithPermission() throws Exception {
        // startService granted the permission; denying it here must make the first push post
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.onMessageReceived(TestHost.friendRequest());
        assertEquals(0, TestHost.posted().size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.onMessageReceived(TestHost.friendRequest());

        assertEquals(1, TestHost.posted().size());
        Notification notification = TestHost.posted().get(0);
        assertEquals("Friend request", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ana has send you a friend request", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());
        assertEquals("Accept", notification.actions[0].title);

        Intent launch = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        // The body tap and the Accept button carry the same launch intent.
        assertEquals(launch, shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(TestHost.GAME_PACKAGE, launch.getComponent().getPackageName());
        assertEquals("com.cymelix.football.friend_request_click_action", launch.getAction());
        assertTrue(launch.hasExtra("notification_id"));
        // The push's data comes back as a JSON string extra, click_action included.
        JSONObject data = new JSONObject(launch.getStringExtra("notification_json_data"));
        assertEquals("u7", data.getString("sender_user_id"));
        assertEquals("Ana", data.getString("sender_user_name"));
        assertEquals("com.cymelix.football.friend_request", data.getString("click_action"));
    }

    @Test
    public void friendRequestUsesCustomLayoutsOnApi32() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field. Setting it to S_V2 (API 32) makes the service build the
        // custom layouts. The finally restores the old value so later tests see the real SDK even
        // if the push throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            service.onMessageReceived(TestHost.friendRequest());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        assertEquals(1, TestHost.posted().size());
        Notification notification = TestHost.posted().get(0);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View small = notification.contentView.apply(RuntimeEnvironment.getApplication(), parent);
        assertEquals("Friend request", TestHost.text(small, R.id.notification_title));
        assertEquals("Ana has send you a friend request", TestHost.text(small, R.id.notification_body));
        assertEquals("Accept", TestHost.text(small, R.id.notification_button));
        // bigContentView holds the expanded layout, whose views use the separate
        // notification_large ids.
        View big = notification.bigContentView.apply(RuntimeEnvironment.getApplication(), parent);
        assertEquals("Friend request", TestHost.text(big, R.id.notification_large_title));
        assertEquals("Ana has send you a friend request", TestHost.text(big, R.id.notification_large_body));
        assertEquals("Accept", TestHost.text(big, R.id.notification_large_button));
    }

    @Test
    public void nothingIsShownInTheForeground() {
        // While the flag is true the push posts nothing, and switching it back lets the same push
        // through.
        ApplicationForegroundStatus.setAppInForeground(true);
        service.onMessageReceived(TestHost.friendRequest());
        assertEquals(0, TestHost.posted().size());

        ApplicationForegroundStatus.setAppInForeground(false);
        service.onMessageReceived(TestHost.friendRequest());
        assertEquals(1, TestHost.posted().size());
    }

    @Test
    public void pushesWithoutAKnownClickActionShowNothing() {
        // Three pushes that name no known type: no data at all, an unknown click_action, and no
        // click_action.
        service.onMessageReceived(TestHost.dataMessage());
        service.onMessageReceived(TestHost.dataMessage("click_action", "com.cymelix.football.unknown",
                "sender_user_id", "u7", "sender_user_name", "Ana"));
        service.onMessageReceived(TestHost.dataMessage("sender_user_id", "u7", "sender_user_name", "Ana"));
        assertEquals(0, TestHost.posted().size());
    }
}
