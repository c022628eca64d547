/*
 * Holds one sketch editor and finishes it on each click; the clicked view is ignored, so one
 * instance can serve any button.
 */
package sc;

import android.view.View;

import phone.camera.icamera.pip.blur.selfie.portrait.Sketch.Camera_ActivitySketch;

/**
 * The sketch editor's back button: closes the screen.
 */
public class BackClickListener implements View.OnClickListener {
    public final Camera_ActivitySketch activity;

    public BackClickListener(Camera_ActivitySketch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
