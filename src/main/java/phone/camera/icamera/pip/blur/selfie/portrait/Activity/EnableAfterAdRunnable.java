/*
 * Re-enables the capture button; AdClickListener posts it 2000 ms after starting video while
 * interstitials are allowed.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

public class EnableAfterAdRunnable implements Runnable {
    public final AdClickListener listener;

    public EnableAfterAdRunnable(AdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.captureButton.setEnabled(true);
    }
}
