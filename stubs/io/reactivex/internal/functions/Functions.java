// Stand-in for a reactive library's default callbacks.
package io.reactivex.internal.functions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class Functions {
    /** Completion that does nothing. */
    public static final Action EMPTY_ACTION = () -> {
    };
    /** Subscription callback that ignores the handle. */
    public static final Consumer<Object> EMPTY_CONSUMER = handle -> {
    };
    /** Error callback that hands the error to the global sink. */
    public static final Consumer<Throwable> ON_ERROR_MISSING = RxJavaPlugins::onError;

    private Functions() {
    }
}
