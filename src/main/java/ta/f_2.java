package ta;

/**
 * Receives a va.b handle, then values, an error or completion.
 */
public interface f_2<T> {

    void b(va.b d);

    void f(T t);

    void d(Throwable e);

    void onComplete();

}
