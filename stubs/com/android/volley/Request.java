// Stand-in for Volley's Request, the request base: method, URL, retry policy (field mRetryPolicy),
// POST form parameters (getParams()), and the delivery of the answer or the error that the queue
// hands it.
package com.android.volley;

import java.util.Map;

public abstract class Request {

    public interface Method {
        int POST = 1;
    }

    public final int method;
    public final String url;
    public final Response.ErrorListener errorListener;
    public DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(2500, 1, 1.0f);

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** The form parameters sent as the body of a POST; null sends an empty body. */
    public Map<String, String> getParams() {
        return null;
    }

    /** Parses the body of a successful answer and hands it to the response listener. */
    public abstract void deliverResponse(byte[] body, String charset);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
