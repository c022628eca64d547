// Stand-in for a reactive library's lambda observer: an observer built from callbacks that can be disposed.
package bb;

import java.util.concurrent.atomic.AtomicReference;

public final class b<T> extends AtomicReference<va.b> implements ta.f_2<T>, va.b {
    private static final va.b DISPOSED = () -> {
    };

    private final xa.b<? super T> onNext;
    private final xa.b<? super Throwable> onError;
    private final xa.a onComplete;
    private final xa.b<? super va.b> onSubscribe;

    public b(xa.b<? super T> onNext, xa.b<? super Throwable> onError, xa.a onComplete,
            xa.b<? super va.b> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void b(va.b upstream) {
        if (!compareAndSet(null, upstream)) {
            upstream.a();
            return;
        }
        try {
            onSubscribe.a(this);
        } catch (Throwable e) {
            ka.a.J(e);
            upstream.a();
            d(e);
        }
    }

    @Override
    public void f(T value) {
        if (get() == DISPOSED) {
            return;
        }
        try {
            onNext.a(value);
        } catch (Throwable e) {
            ka.a.J(e);
            get().a();
            d(e);
        }
    }

    @Override
    public void d(Throwable error) {
        if (getAndSet(DISPOSED) == DISPOSED) {
            ka.a.B(error);
            return;
        }
        try {
            onError.a(error);
        } catch (Throwable e) {
            ka.a.J(e);
            e.addSuppressed(error);
            ka.a.B(e);
        }
    }

    @Override
    public void onComplete() {
        if (getAndSet(DISPOSED) == DISPOSED) {
            return;
        }
        try {
            onComplete.a();
        } catch (Throwable e) {
            ka.a.J(e);
            ka.a.B(e);
        }
    }

    /** Disposes the upstream once; later signals are dropped. */
    @Override
    public void a() {
        va.b upstream = getAndSet(DISPOSED);
        if (upstream != DISPOSED && upstream != null) {
            upstream.a();
        }
    }
}
