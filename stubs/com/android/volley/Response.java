// Stand-in for Volley's Response, the response holder: its two listener interfaces.
package com.android.volley;

public final class Response {

    private Response() {
    }

    /** Receives the error of a failed request. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /** Receives the parsed response of a successful request. */
    public interface Listener {
        void onResponse(Object response);
    }
}
