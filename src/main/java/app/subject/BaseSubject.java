package app.subject;

import ta.f_2;

/**
 * Subjects are special objects that are both the source and the destination
 * of events between Observable and an Observer.
 *
 * @param <T> the value type received, the hosted value type
 */
public abstract class BaseSubject<T> extends ta.b<T> implements f_2<T> {

}
