/*
 * Wraps one OkHttp event listener as a factory, so every call it serves shares that single
 * listener and its state.
 */
package tb;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.EventListener;

public final class FixedEventListenerFactory implements EventListener.Factory {
    public final EventListener listener;

    public FixedEventListenerFactory(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the listener given at construction, whatever the input.
     */
    @Override
    public final EventListener create(Call it) {
        // Throws on a null call before the listener is returned.
        Intrinsics.checkNotNullParameter(it, "it");
        return this.listener;
    }
}
