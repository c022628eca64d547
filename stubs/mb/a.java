// Stand-in for the Kotlin runtime's no-argument function type.
package mb;

public interface a<R> {
    R a();
}
