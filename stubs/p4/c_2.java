// Stand-in for the obfuscated drawee controller-builder supplier of the image pipeline: holds the
// application context it is built with.
package p4;

import android.content.Context;

public class c_2 {
    public final Context context;

    public c_2(Context context) {
        this.context = context;
    }
}
