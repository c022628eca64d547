package io.reactivex;

import io.reactivex.disposables.Disposable;

/**
 * Receives a Disposable handle, then values, an error or completion.
 */
public interface Observer<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();

}
