// Stand-in for ThinDownloadManager's DefaultRetryPolicy (the library is not served here): a
// timeout that grows by the backoff multiplier after each failed attempt, up to a number of retries.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
    private int timeoutMs;
    private int retriesLeft;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(5000, 1, 1f);
    }

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.retriesLeft = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public boolean retry() {
        if (retriesLeft <= 0) {
            return false;
        }
        retriesLeft--;
        timeoutMs += (int) (timeoutMs * backoffMultiplier);
        return true;
    }
}
