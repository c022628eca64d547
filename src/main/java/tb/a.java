package tb;

import kotlin.jvm.internal.Intrinsics;

import sb.f_2;
import sb.t_2;

public final class a implements t_2.b {
    public final t_2 a;

    public a(t_2 listener) {
        this.a = listener;
    }

    /**
     * Returns the listener given at construction, whatever the input.
     */
    @Override
    public final t_2 a(f_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return this.a;
    }
}
