package ta;

import java.util.Objects;

public abstract class b<T> implements e_2<T> {

    @Override
    public final void a(f_2<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            g(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ka.a.J(e);
            ka.a.B(e);
            NullPointerException e1 = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            e1.initCause(e);
            throw e1;
        }
    }

    public abstract void g(f_2<? super T> observer);

    public final <R> b<R> c(xa.c_2<? super T, ? extends e_2<? extends R>> mapper) {
        int bufferSize = a.a;
        za.b.a(Integer.MAX_VALUE, "maxConcurrency");
        za.b.a(bufferSize, "bufferSize");
        b result;
        // Sources of type ab.b are read once through call(); a null value yields cb.c_2.b.
        if (this instanceof ab.b) {
            Object value = ((ab.b) this).call();
            result = value == null ? cb.c_2.b : new cb.g_2<>(value, mapper);
        } else {
            result = new cb.d_2<>(this, mapper, false, Integer.MAX_VALUE, bufferSize);
        }
        return result;
    }

    public final va.b e(xa.b<? super T> onNext) {
        xa.b onError = za.a.d;
        xa.a onComplete = za.a.b;
        xa.b onSubscribe = za.a.c;
        bb.b ls = new bb.b<>(onNext, onError, onComplete, onSubscribe);
        a(ls);
        return ls;
    }
}
