/*
 * Computes a value once, on the first getValue call, by running a supplied function under
 * double-checked locking on a volatile field. UninitializedValue.INSTANCE marks the
 * not-yet-computed state, and the initializer is dropped after it succeeds. If invoke throws,
 * value stays unset and the initializer is kept, so the next call runs it again.
 */
package ib;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Function0 initializer, Object lock, int defaults) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        int lockDefaultMask = defaults & 2;
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        // the lock argument is ignored; this instance always serves as the lock
        this.lock = this;
    }

    @Override
    public String toString() {
        // Never triggers initialization: before the first getValue it returns a fixed message.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

    @Override
    public T getValue() {
        // Fast path: once value differs from UninitializedValue.INSTANCE, the volatile read returns
        // it without locking.
        Object current = this.value;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        if (current != uninitialized) {
            return (T) current;
        }
        Object result;
        synchronized (this.lock) {
            // Re-reads value under the lock because another thread may have finished initializing
            // between the fast-path check and taking the lock; without this the initializer could
            // run twice.
            result = this.value;
            if (result == uninitialized) {
                Function0<? extends T> init = this.initializer;
                Intrinsics.checkNotNull(init);
                result = init.invoke();
                this.value = result;
                this.initializer = null;
            }
        }
        return (T) result;
    }
}
