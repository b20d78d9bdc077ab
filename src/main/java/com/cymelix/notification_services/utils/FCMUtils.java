/*
 * Keeps a process-wide map from notification id to the elapsedRealtime of its cancellation. The
 * single-id calls add, test or drop one entry, and the prune call sweeps out stale entries. The
 * test ignores age, so an id counts as cancelled until it is removed or pruned.
 */
package com.cymelix.notification_services.utils;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers cancelled notification ids with the time they were cancelled, so a cancelled challenge
 * is not reposted as expired. The ids are hashCodes that mean nothing after a restart, so they are
 * kept in memory only; the calls come from several threads.
 */
public class FCMUtils
{
    /** How long a cancelled id is kept: longer than any challenge countdown. */
    public static final long CANCELLED_ID_KEEP_TIME_MS = 60 * 60 * 1000L;

    /**
     * elapsedRealtime counts from boot, so changes to the wall clock do not shift an entry's age.
     */
    private static final Map<Integer, Long> cancelledNotificationIds = new ConcurrentHashMap<>();

    /** Records the id as cancelled now, or refreshes its time. */
    public static void updateCancelledNotificationId(int notificationId)
    {
        cancelledNotificationIds.put(notificationId, SystemClock.elapsedRealtime());
    }

    public static boolean isNotificationIdCancelled(int notificationId)
    {
        return cancelledNotificationIds.containsKey(notificationId);
    }

    public static void removeNotificationId(int notificationId)
    {
        cancelledNotificationIds.remove(notificationId);
    }

    /** Forgets every id recorded longer ago than CANCELLED_ID_KEEP_TIME_MS. */
    public static void removeExpiredCancelledNotificationIds()
    {
        long now = SystemClock.elapsedRealtime();
        // The comparison is strictly greater than: an id recorded at 1,000 ms survives a prune at
        // 3,601,000 ms and is dropped at 3,601,001 ms.
        cancelledNotificationIds.values().removeIf(cancelledAt -> now - cancelledAt > CANCELLED_ID_KEEP_TIME_MS);
    }
}
