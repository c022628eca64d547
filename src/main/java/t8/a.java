package t8;

import android.content.Context;

import r8.e_2;
import r8.f_2;
import r8.v_2;

/**
 * Builds a b from the Context that the container resolves.
 */
public final class a implements f_2 {
    public static final a a = new a();

    @Override
    public final Object a(e_2 container) {
        v_2 componentContainer = (v_2) container;
        return new b(componentContainer.a(Context.class));
    }
}
