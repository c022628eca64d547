// Stand-in for Volley's StringRequest: the body of the answer goes to the listener as a String.
package com.android.volley.toolbox;

import java.nio.charset.Charset;

import com.android.volley.Request;
import com.android.volley.Response;

public class StringRequest extends Request {

    public final Response.Listener listener;

    public StringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(byte[] body, String charset) {
        if (listener != null) {
            listener.onResponse(new String(body, Charset.forName(charset)));
        }
    }
}
