// Stand-in for the HTTP library's string request: the body of the answer goes to the listener as a String.
package u2;

import java.nio.charset.Charset;

import t2.n_2;
import t2.p_2;

public class i_2 extends n_2 {

    public final p_2.b listener;

    public i_2(int method, String url, p_2.b listener, p_2.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(byte[] body, String charset) {
        if (listener != null) {
            listener.a(new String(body, Charset.forName(charset)));
        }
    }
}
