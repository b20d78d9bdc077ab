/*
 * Sets up what the host provides around the library and reads back the library's effects.
 * startService must run first in each test: it makes the game package launchable, grants
 * POST_NOTIFICATIONS and creates the messaging service named in the manifest. The builders then
 * make data messages to feed that service, and posted and text read the notifications it left in
 * the notification manager.
 */
package com.cymelix.notification_services;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** The host's part in tests and the example: what Android and Firebase do around the library. */
final class TestHost {
    static final String GAME_PACKAGE = "com.cymelix.football";

    private TestHost() {
    }

    /**
     * Makes the game launchable, grants POST_NOTIFICATIONS and creates the service that the manifest
     * registers for Firebase's MESSAGING_EVENT, as Android does when a message comes.
     */
    static FirebaseMessagingService startService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName gameActivity = new ComponentName(GAME_PACKAGE, "com.unity3d.player.UnityPlayerActivity");
        // Registers a launcher activity for the game package, so a lookup of the game's launch
        // intent resolves to it.
        packageManager.addActivityIfNotPresent(gameActivity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(gameActivity, launcher);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        // Takes the first service in this package that answers Firebase's MESSAGING_EVENT; if none
        // is registered, get(0) throws.
        String serviceName = services.get(0).serviceInfo.name;
        // create runs the service's onCreate, as Android does before delivering a message.
        return Robolectric.buildService(Class.forName(serviceName).asSubclass(FirebaseMessagingService.class)).create().get();
    }

    /** A data message as Firebase hands it to the service: key, value, key, value, ... */
    static RemoteMessage dataMessage(String... keysAndValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // Steps by two over the pairs; an odd count reads past the end at the last key and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        return builder.build();
    }

    static RemoteMessage friendRequest() {
        return dataMessage("click_action", "com.cymelix.football.friend_request", "notification_title", "Friend request",
                "sender_user_id", "u7", "sender_user_name", "Ana");
    }

    static String text(View root, int id) {
        // Throws if the id is not found or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Lists the notifications the shadow manager holds at this moment; a cancelled one is no
        // longer among them.
        return shadowOf(manager).getAllNotifications();
    }
}
