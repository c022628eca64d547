// Stand-in for the HTTP library's request base: method, URL, retry policy (field l), POST form
// parameters (m()), and the delivery of the answer or the error that the queue hands it.
package t2;

import java.util.Map;

public abstract class n_2 {

    public static final int METHOD_POST = 1;

    public final int method;
    public final String url;
    public final p_2.a errorListener;
    public f_2 l = new f_2(2500, 1, 1.0f);

    public n_2(int method, String url, p_2.a errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** The form parameters sent as the body of a POST; null sends an empty body. */
    public Map<String, String> m() {
        return null;
    }

    /** Parses the body of a successful answer and hands it to the response listener. */
    public abstract void deliverResponse(byte[] body, String charset);

    public void deliverError(t_2 error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }
}
