// Stand-in for the HTTP library's response holder: its two listener interfaces.
package t2;

public final class p_2 {

    private p_2() {
    }

    /** Receives the error of a failed request. */
    public interface a {
        void a(t_2 error);
    }

    /** Receives the parsed response of a successful request. */
    public interface b {
        void a(Object response);
    }
}
