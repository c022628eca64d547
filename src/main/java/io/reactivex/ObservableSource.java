package io.reactivex;

/**
 * Source contract: subscribe() attaches an observer that then receives the values.
 */
public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
