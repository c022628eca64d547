/*
 * Interface for a value that is supplied on demand through getValue.
 */
package ib;

public interface Lazy<T> {

    T getValue();
}
