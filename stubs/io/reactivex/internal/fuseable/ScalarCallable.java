// Stand-in for a reactive library's scalar marker: a one-value source whose value is read at once (null means empty).
package io.reactivex.internal.fuseable;

public interface ScalarCallable<T> {
    T call();
}
