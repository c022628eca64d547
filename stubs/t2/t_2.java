// Stand-in for the HTTP library's request error: a failed connection, a timeout or an HTTP error status.
package t2;

public class t_2 extends Exception {

    /** The HTTP status of the answer, or 0 when none came. */
    public final int statusCode;

    public t_2(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
