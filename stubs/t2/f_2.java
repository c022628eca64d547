// Stand-in for the HTTP library's retry policy: the socket timeout of the first try, how many times a
// timed-out request is tried again, and by how much the timeout grows each time.
package t2;

public class f_2 {

    public final int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public f_2(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
