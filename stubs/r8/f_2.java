// Stand-in for a component container library: a factory that builds a component from the container.
package r8;

public interface f_2 {
    Object a(e_2 container);
}
