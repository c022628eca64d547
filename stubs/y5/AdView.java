// Stand-in for the ad SDK's banner and native ad views. There is no ad server here, so every load
// fails with "no fill" (error 3), reported to the listener's t(int) on the main looper; the view
// then has nothing to show.
package y5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public String adUnitId;
    public c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(c_2 listener) {
        this.listener = listener;
    }

    public void load(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.t(l_2.ERROR_NO_FILL);
                }
            }
        });
    }
}
