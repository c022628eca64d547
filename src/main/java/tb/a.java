package tb;

import nb.d_2;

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
        d_2.d(it, "it");
        return this.a;
    }
}
