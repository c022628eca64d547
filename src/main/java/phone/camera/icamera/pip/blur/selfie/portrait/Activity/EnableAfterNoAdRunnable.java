/*
 * Re-enables the capture button; AdClickListener posts it 2000 ms after starting video while
 * interstitials are not allowed.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

public class EnableAfterNoAdRunnable implements Runnable {
    public final AdClickListener listener;

    public EnableAfterNoAdRunnable(AdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.captureButton.setEnabled(true);
    }
}
