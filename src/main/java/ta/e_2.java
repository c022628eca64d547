package ta;

/**
 * Source contract: a() attaches an observer that then receives the values.
 */
public interface e_2<T> {
    void a(f_2<? super T> observer);
}
