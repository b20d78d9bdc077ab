/*
 * Holds one process-wide static flag telling whether the app is in the foreground; it starts
 * false.
 */
package com.cymelix.notification_services;

public class ApplicationForegroundStatus {

    private static boolean isAppInForeground = false;

    public static boolean isAppInForeground() {
        return isAppInForeground;
    }

    public static void setAppInForeground(boolean appInForeground) {
        isAppInForeground = appInForeground;
    }
}
