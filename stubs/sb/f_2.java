// Stand-in for an HTTP client library: a call.
package sb;

public interface f_2 {
}
