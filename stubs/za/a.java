// Stand-in for a reactive library's default callbacks.
package za;

public final class a {
    /** Completion that does nothing. */
    public static final xa.a b = () -> {
    };
    /** Subscription callback that ignores the handle. */
    public static final xa.b<Object> c = handle -> {
    };
    /** Error callback that hands the error to the global sink. */
    public static final xa.b<Throwable> d = ka.a::B;

    private a() {
    }
}
