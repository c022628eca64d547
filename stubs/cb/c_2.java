// Stand-in for a reactive library's empty source: completes at once with no value.
package cb;

public final class c_2 extends ta.b<Object> {
    public static final ta.b<Object> b = new c_2();

    private c_2() {
    }

    @Override
    public void g(ta.f_2<? super Object> observer) {
        observer.b(() -> {
        });
        observer.onComplete();
    }
}
