// Stand-in for ThinDownloadManager's RetryPolicy (the library is not served here).
package com.thin.downloadmanager;

public interface RetryPolicy {
    /** The timeout of the next attempt, in milliseconds. */
    int getCurrentTimeout();

    /** Counts a failed attempt; false when no attempt is left. */
    boolean retry();
}
