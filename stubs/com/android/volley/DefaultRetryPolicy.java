// Stand-in for Volley's DefaultRetryPolicy: the socket timeout of the first try, how many times a
// timed-out request is tried again, and by how much the timeout grows each time.
package com.android.volley;

public class DefaultRetryPolicy {

    public final int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
