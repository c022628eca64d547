// Stand-in for a reactive library's scalar flatMap: maps the one known value to a source and relays that source.
package io.reactivex.internal.operators.observable;

import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Maps the held value at each subscription and relays the resulting source, skipping RxJava's
 * direct read of a callable one.
 */
public final class ScalarXMapObservable<T, R> extends Observable<R> {
    private final Object value;
    private final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public ScalarXMapObservable(Object value, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribeActual(Observer<? super R> observer) {
        ObservableSource<? extends R> source;
        try {
            source = Objects.requireNonNull(mapper.apply((T) value), "The mapper returned a null source");
        } catch (Throwable e) {
            RxJavaPlugins.throwIfFatal(e);
            observer.onSubscribe(() -> {
            });
            observer.onError(e);
            return;
        }
        source.subscribe(observer);
    }
}
