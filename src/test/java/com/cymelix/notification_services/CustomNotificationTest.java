/*
 * Checks the two notification builders directly. Each posts under the id it is given on the shared
 * channel: the legacy one through a custom RemoteViews layout, and the Android 12 one through the
 * standard title, text, action and large icon. Cancelling one id leaves the other posted. A second
 * test resolves each resource the code uses through the generated R classes and back, so a renamed
 * resource fails here.
 */
package com.cymelix.notification_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.cymelix.notification_services.custom_notification.LegacyNotification;
import com.cymelix.notification_services.custom_notification.PostAndroid12Notification;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class CustomNotificationTest {

    @Test
    public void directNotificationsArePostedUnderTheirIdAndCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PendingIntent intent = PendingIntent.getActivity(app, 0, new Intent("com.cymelix.football.open"), PendingIntent.FLAG_IMMUTABLE);
        String channelId = app.getString(R.string.notification_channel_id);

        // The last constructor argument is the notification id; 42 and 43 differ, so both
        // notifications stay posted side by side.
        new LegacyNotification(app, "Legacy", "Old body", "com.cymelix.football.open", "Go", new JSONObject(), intent, 42).showNotification();
        new PostAndroid12Notification(app, "Modern", "New body", "com.cymelix.football.open", "Open", new JSONObject(), intent, 43).showNotification();

        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification legacy = manager.getNotification(42);
        assertEquals(channelId, legacy.getChannelId());
        // contentView is a RemoteViews; applying it inflates the layout under a throwaway parent
        // so its TextViews can be read by id.
        View small = legacy.contentView.apply(app, new FrameLayout(app));
        assertEquals("Legacy", TestHost.text(small, R.id.notification_title));
        assertEquals("Old body", TestHost.text(small, R.id.notification_body));
        assertEquals("Go", TestHost.text(small, R.id.notification_button));

        Notification modern = manager.getNotification(43);
        assertEquals(channelId, modern.getChannelId());
        assertEquals("Modern", modern.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New body", modern.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Open", modern.actions[0].title);
        assertNotNull(modern.getLargeIcon());

        // Cancelling 42 must touch only that id, since 43 is still found afterwards.
        CancelNotification.cancel(app, 42);
        assertNull(manager.getNotification(42));
        assertNotNull(manager.getNotification(43));
    }

    @Test
    public void everyResourceTheCodeUsesHasItsRJavaId() throws Exception {
        String[] used = {"string/app_name", "string/notification_channel_id",
                "layout/notification_small_layout", "layout/notification_big_layout",
                "drawable/ic_football_world_icon", "drawable/ic_large_football_world_icon", "drawable/ic_notif_play_button",
                "id/notification_title", "id/notification_body", "id/notification_button",
                "id/notification_large_title", "id/notification_large_body", "id/notification_large_button"};
        for (String resource : used) {
            String[] typeAndName = resource.split("/");
            // Each entry is "type/name": "id/notification_title" loads the nested class R$id and
            // reads its static field notification_title, which is why getInt gets null as the
            // receiver.
            int id = Class.forName(R.class.getName() + "$" + typeAndName[0]).getField(typeAndName[1]).getInt(null);
            // getResourceName returns "package:type/name", so the id must map back to the same
            // name in the library's own package.
            assertEquals("com.cymelix.notification_services:" + resource,
                    RuntimeEnvironment.getApplication().getResources().getResourceName(id));
        }
    }
}
