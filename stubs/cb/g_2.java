// Stand-in for a reactive library's scalar flatMap: maps the one known value to a source and relays that source.
package cb;

import java.util.Objects;

public final class g_2<T, R> extends ta.b<R> {
    private final Object value;
    private final xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper;

    public g_2(Object value, xa.c_2<? super T, ? extends ta.e_2<? extends R>> mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void g(ta.f_2<? super R> observer) {
        ta.e_2<? extends R> source;
        try {
            source = Objects.requireNonNull(mapper.a((T) value), "The mapper returned a null source");
        } catch (Throwable e) {
            ka.a.J(e);
            observer.b(() -> {
            });
            observer.d(e);
            return;
        }
        source.a(observer);
    }
}
