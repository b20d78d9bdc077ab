// Stand-in for the Unity engine's UnityPlayer, which the game supplies at run time: only the
// members this library calls. UnitySendMessage logs what reached Unity under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Unlike Unity's, this sends nothing to a GameObject; it only logs.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
