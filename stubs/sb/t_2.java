// Stand-in for an HTTP client library: the listener of a call's events.
package sb;

public abstract class t_2 {

    /** Makes the listener for a call. */
    public interface b {
        t_2 a(f_2 call);
    }
}
