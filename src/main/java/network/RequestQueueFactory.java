package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.net.URI;

/**
 * Makes the queue that the splash and exit screens hand their requests to.
 */
public final class RequestQueueFactory {

    private RequestQueueFactory() {
    }

    /**
     * A started Volley queue, as Volley.newRequestQueue makes it, whose HTTP stack applies resolve
     * to every URL.
     */
    public static RequestQueue create(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(RequestQueueFactory::resolve)));
        queue.start();
        return queue;
    }

    /**
     * Puts the system property app.server (e.g. http://127.0.0.1:8765), where it is set, in place
     * of the URL's scheme and host, so that runs on this machine reach the server stand-in.
     */
    public static String resolve(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        URI uri = URI.create(url);
        return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
