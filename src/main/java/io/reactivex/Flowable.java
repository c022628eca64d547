package io.reactivex;

/**
 * Holds the default buffer size of the sources in this package.
 */
public abstract class Flowable {
    public static final int BUFFER_SIZE = 128;
}
