package sc;

import android.view.View;

import phone.camera.icamera.pip.blur.selfie.portrait.Sketch.Camera_ActivitySketch;

/**
 * The sketch editor's done button: saves the shown sketch.
 */
public class DoneClickListener implements View.OnClickListener {
    public final Camera_ActivitySketch activity;

    public DoneClickListener(Camera_ActivitySketch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveImage();
    }
}
