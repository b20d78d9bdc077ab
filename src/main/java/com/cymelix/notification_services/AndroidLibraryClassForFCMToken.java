/*
 * Keeps the Firebase messaging token and the Unity game object and method names in static fields,
 * and hands the token to Unity through UnitySendMessage on the UI thread. A send is attempted on
 * registration if a non-empty token is already stored; otherwise the token's setter must be
 * followed by sendTokenToUnity.
 */
package com.cymelix.notification_services;

import com.unity3d.player.UnityPlayer;

public class AndroidLibraryClassForFCMToken {
    private static String fcmToken;
    private static String gameObjectName;
    private static String methodName;

    public static void initializeAndroidLibrary(String gameObject, String method) {
        gameObjectName = gameObject;
        methodName = method;
        if (fcmToken != null && !fcmToken.isEmpty()) {
            sendTokenToUnity();
        }
    }

    public static void setFcmToken(String token) {
        fcmToken = token;
    }

    public static void sendTokenToUnity() {
        if (UnityPlayer.currentActivity != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Checked inside the Runnable, which runs later on the UI thread, because a
                    // send can be requested before Unity has registered a target.
                    if (gameObjectName != null && methodName != null && fcmToken != null) {
                        UnityPlayer.UnitySendMessage(gameObjectName, methodName, fcmToken);
                    }
                }
            });
        }
    }
}
