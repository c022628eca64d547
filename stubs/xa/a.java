// Stand-in for a reactive library's action callback.
package xa;

public interface a {
    void a();
}
