package app.subject;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Subjects are special objects that are both the source and the destination
 * of events between Observable and an Observer.
 *
 * @param <T> the value type received, the hosted value type
 */
public abstract class BaseSubject<T> extends Observable<T> implements Observer<T> {

}
