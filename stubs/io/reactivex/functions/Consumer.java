// Stand-in for a reactive library's consumer callback: takes one value.
package io.reactivex.functions;

public interface Consumer<T> {
    void accept(T value);
}
