package t8;

import android.content.Context;

public class b implements c_2 {

    public d_2 a_4;

    public b(Context context) {
        d_2 storage;
        // one shared storage instance for all callers
        synchronized (d_2.class) {
            if (d_2.b == null) {
                d_2.b = new d_2(context);
            }
            storage = d_2.b;
        }
        this.a_4 = storage;
    }

    @Override
    public c_2.a a(String packageName) {
        // Both checks use this one timestamp so they judge the same instant.
        long timestamp = System.currentTimeMillis();
        boolean sdkAllowed = a_4.a(packageName, timestamp);
        boolean globalAllowed;
        // The shared "fire-global" check runs while holding the storage's lock.
        synchronized (a_4) {
            globalAllowed = a_4.a("fire-global", timestamp);
        }

        if (sdkAllowed && globalAllowed) {
            return c_2.a.COMBINED;
        } else if (globalAllowed) {
            return c_2.a.GLOBAL;
        } else if (sdkAllowed) {
            return c_2.a.SDK;
        } else {
            return c_2.a.NONE;
        }
    }

}
