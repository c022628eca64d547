package sc;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import phone.camera.icamera.pip.blur.selfie.portrait.Sketch.Camera_ActivitySketch;

/**
 * The strength bar: shows the selected style at the bar's value, 0 being the original photo and
 * the bar's maximum the full sketch.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Camera_ActivitySketch activity;
    public final ProgressBar progressBar;

    public SeekBarListener(Camera_ActivitySketch activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progressBar.setVisibility(View.VISIBLE);
        activity.targetImage.setImageBitmap(activity.sketchFilter.getSketchBitmap(activity.selectedIndex, progress));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
