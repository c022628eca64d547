// Stand-in for a reactive library's consumer callback: takes one value.
package xa;

public interface b<T> {
    void a(T value);
}
