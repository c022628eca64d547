// Stand-in for a component container library: the container that components are looked up in.
package r8;

public interface e_2 {
    <T> T a(Class<T> type);
}
