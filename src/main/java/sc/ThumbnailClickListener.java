package sc;

import android.view.View;

import phone.camera.icamera.pip.blur.selfie.portrait.Sketch.Camera_ActivitySketch;

/**
 * A style thumbnail of the sketch editor: applies the tapped style. The task takes the style as a
 * 1-based number.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public final Camera_ActivitySketch.SketchAdapter adapter;
    public final int position;

    public ThumbnailClickListener(Camera_ActivitySketch.SketchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's inflater was made from the editor itself. The task casts its parameters to
        // String[], so they go in as one.
        Camera_ActivitySketch activity = (Camera_ActivitySketch) adapter.inflater.getContext();
        activity.new ApplySketchTask(null).execute(new String[]{String.valueOf(position + 1)});
    }
}
