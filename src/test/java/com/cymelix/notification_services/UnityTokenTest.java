/*
 * Checks token delivery to Unity. A token that comes before Unity registers reaches nobody.
 * Registering then sends it at once to the named object and method, and each later token is sent
 * as it arrives. Delivery is read from the log lines UnitySendMessage writes under the tag
 * "Unity".
 */
package com.cymelix.notification_services;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityTokenTest {

    /**
     * The log accumulates within a test, so each call returns every message so far, in order.
     */
    private static List<String> reachedUnity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void tokenReachesUnityWhenItRegistersAndAtOnceAfterwards() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Unity has not registered yet (the library's state is static).
        AndroidLibraryClassForFCMToken.initializeAndroidLibrary(null, null);
        FirebaseMessagingService service = TestHost.startService();

        service.onNewToken("early-token");
        assertEquals(List.of(), reachedUnity());

        AndroidLibraryClassForFCMToken.initializeAndroidLibrary("FCMManager", "OnToken");
        // Registration sends the token the service received earlier.
        assertEquals(List.of("FCMManager.OnToken(early-token)"), reachedUnity());

        service.onNewToken("new-token");
        assertEquals(List.of("FCMManager.OnToken(early-token)", "FCMManager.OnToken(new-token)"), reachedUnity());
    }
}
