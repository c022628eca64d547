package network;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Makes the queue that the splash and exit screens hand their requests to.
 */
public final class RequestQueueFactory {

    private RequestQueueFactory() {
    }

    public static RequestQueue create(Context context) {
        return new RequestQueue();
    }
}
