package ib;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public mb.a<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(mb.a initializer, Object lock, int defaults) {
        nb.d_2.d(initializer, "initializer");
        int lockDefaultMask = defaults & 2;
        this.initializer = initializer;
        this.value = f_2.a;
        // the lock argument is ignored; this instance always serves as the lock
        this.lock = this;
    }

    @Override
    public String toString() {
        // Does not trigger initialization, so printing never runs the initializer.
        return this.value != f_2.a ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

    @Override
    public T getValue() {
        // Fast path: once value differs from f_2.a, the volatile read returns it without locking.
        Object current = this.value;
        f_2 uninitialized = f_2.a;
        if (current != uninitialized) {
            return (T) current;
        }
        Object result;
        synchronized (this.lock) {
            // Re-checked under the lock, so only one thread runs the initializer.
            result = this.value;
            if (result == uninitialized) {
                mb.a<? extends T> init = this.initializer;
                nb.d_2.b(init);
                result = init.a();
                this.value = result;
                // Dropped after use. Later calls always take the fast path and never need it
                // again.
                this.initializer = null;
            }
        }
        return (T) result;
    }
}
