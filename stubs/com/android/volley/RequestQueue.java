// Stand-in for Volley's RequestQueue: add(request) sends the request over real HTTP
// (HttpURLConnection) on a background thread, a POST carrying getParams() form-encoded, and
// delivers the body or the error on the main looper. The system property app.server (e.g.
// http://127.0.0.1:8765) takes the place of the scheme and host of every URL, so runs on this
// machine reach the server stand-in; without it the URL is used as written.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    public static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "network");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Request add(final Request request) {
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    private void perform(final Request request) {
        int timeoutMs = request.mRetryPolicy.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                final Response response = send(request, timeoutMs);
                if (response.status >= 200 && response.status < 300) {
                    mainHandler.post(() -> request.deliverResponse(response.body, response.charset));
                } else {
                    fail(request, new VolleyError(response.status, "HTTP " + response.status, null));
                }
                return;
            } catch (SocketTimeoutException e) {
                if (attempt >= request.mRetryPolicy.maxRetries) {
                    fail(request, new VolleyError(0, "timed out", e));
                    return;
                }
                timeoutMs += (int) (timeoutMs * request.mRetryPolicy.backoffMultiplier);
            } catch (IOException e) {
                fail(request, new VolleyError(0, e.toString(), e));
                return;
            }
        }
    }

    private void fail(final Request request, final VolleyError error) {
        mainHandler.post(() -> request.deliverError(error));
    }

    private static Response send(Request request, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(request.url)).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            if (request.method == Request.Method.POST) {
                byte[] body = formEncode(request.getParams());
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            byte[] body = status >= 200 && status < 300 ? readAll(connection.getInputStream()) : new byte[0];
            return new Response(status, body, charsetOf(connection.getContentType()));
        } finally {
            connection.disconnect();
        }
    }

    /** Puts the app.server setting in place of the URL's scheme and host. */
    public static String resolve(String url) throws IOException {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + new URL(url).getFile();
    }

    private static byte[] formEncode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    private static final class Response {
        final int status;
        final byte[] body;
        final String charset;

        Response(int status, byte[] body, String charset) {
            this.status = status;
            this.body = body;
            this.charset = charset;
        }
    }
}
