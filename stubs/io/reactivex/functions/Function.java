// Stand-in for a reactive library's function callback: maps one value to another.
package io.reactivex.functions;

public interface Function<T, R> {
    R apply(T value);
}
