// Stand-in for the obfuscated image-pipeline config and its builder (j_2.a): the config holds the
// application context its builder was given.
package d5;

import android.content.Context;

public class j_2 {
    public final Context context;

    public j_2(a builder, Object unused) {
        this.context = builder.context;
    }

    /** Builds a config for this context. */
    public static class a {
        final Context context;

        public a(Context context, Object unused) {
            this.context = context;
        }
    }
}
