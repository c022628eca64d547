// Stand-in for the ad SDK's initialiser: a process-wide singleton; the first c(...) initialises, later calls do nothing.
package y6;

import android.content.Context;

public class pm2 {

    private static pm2 instance;

    public boolean initialized;

    public static synchronized pm2 f() {
        if (instance == null) {
            instance = new pm2();
        }
        return instance;
    }

    public synchronized void c(Context context, String appId, Object settings) {
        initialized = true;
    }
}
