/*
 * Base class of the observable sources. subscribe(Observer) checks the observer and hands it to
 * the subclass's subscribeActual. flatMap wraps this source in a mapping operator.
 * subscribe(Consumer) wraps a single callback in a LambdaObserver and returns that observer as the
 * handle to dispose.
 */
package io.reactivex;

import java.util.Objects;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ScalarXMapObservable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class Observable<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(Observer<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            // A NullPointerException from subscribeActual is rethrown unchanged.
            throw e;
        } catch (Throwable e) {
            // Any other throwable is first checked for fatal errors and reported to
            // RxJavaPlugins.onError. It is then rethrown as a NullPointerException with the
            // original as its cause, so a caller only ever sees that one exception type.
            RxJavaPlugins.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void subscribeActual(Observer<? super T> observer);

    public final <R> Observable<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        int bufferSize = Flowable.BUFFER_SIZE;
        // maxConcurrency is fixed at Integer.MAX_VALUE and the buffer at Flowable.BUFFER_SIZE
        // (128), so both checks pass for these values.
        ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Observable result;
        // Sources of type ScalarCallable are read once through call(); a null value yields
        // ObservableEmpty.INSTANCE.
        if (this instanceof ScalarCallable) {
            Object value = ((ScalarCallable) this).call();
            result = value == null ? ObservableEmpty.INSTANCE : new ScalarXMapObservable<>(value, mapper);
        } else {
            result = new ObservableFlatMap<>(this, mapper, false, Integer.MAX_VALUE, bufferSize);
        }
        return result;
    }

    public final Disposable subscribe(Consumer<? super T> onNext) {
        // Only onNext is supplied by the caller; errors go to Functions.ON_ERROR_MISSING, and
        // completion and subscription get empty handlers.
        Consumer onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        Consumer onSubscribe = Functions.EMPTY_CONSUMER;
        LambdaObserver ls = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
        subscribe(ls);
        return ls;
    }
}
