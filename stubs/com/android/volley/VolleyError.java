// Stand-in for Volley's VolleyError: a failed connection, a timeout or an HTTP error status.
package com.android.volley;

public class VolleyError extends Exception {

    /** The HTTP status of the answer, or 0 when none came. */
    public final int statusCode;

    public VolleyError(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
