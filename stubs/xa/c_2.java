// Stand-in for a reactive library's function callback: maps one value to another.
package xa;

public interface c_2<T, R> {
    R a(T value);
}
