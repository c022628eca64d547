// Stand-in for a reactive library's lambda observer: an observer built from callbacks that can be disposed.
package io.reactivex.internal.observers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class LambdaObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    private static final Disposable DISPOSED = () -> {
    };

    private final Consumer<? super T> onNext;
    private final Consumer<? super Throwable> onError;
    private final Action onComplete;
    private final Consumer<? super Disposable> onSubscribe;

    public LambdaObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
            Consumer<? super Disposable> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable upstream) {
        // A second upstream is only disposed here, unlike RxJava, which also reports a protocol
        // violation to the global error handler.
        if (!compareAndSet(null, upstream)) {
            upstream.dispose();
            return;
        }
        try {
            onSubscribe.accept(this);
        } catch (Throwable e) {
            RxJavaPlugins.throwIfFatal(e);
            upstream.dispose();
            onError(e);
        }
    }

    @Override
    public void onNext(T value) {
        if (get() == DISPOSED) {
            return;
        }
        try {
            onNext.accept(value);
        } catch (Throwable e) {
            RxJavaPlugins.throwIfFatal(e);
            get().dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (getAndSet(DISPOSED) == DISPOSED) {
            RxJavaPlugins.onError(error);
            return;
        }
        try {
            onError.accept(error);
        } catch (Throwable e) {
            RxJavaPlugins.throwIfFatal(e);
            // The original error is attached as suppressed, unlike RxJava, which reports both
            // errors together in a CompositeException.
            e.addSuppressed(error);
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (getAndSet(DISPOSED) == DISPOSED) {
            return;
        }
        try {
            onComplete.run();
        } catch (Throwable e) {
            RxJavaPlugins.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    /** Disposes the upstream once; later signals are dropped. */
    @Override
    public void dispose() {
        Disposable upstream = getAndSet(DISPOSED);
        if (upstream != DISPOSED && upstream != null) {
            upstream.dispose();
        }
    }
}
