/*
 * Opens the tapped gallery item: a path ending in .mp4 goes to the video player activity under the
 * extra playpath, and any other path goes to the slideshow activity with the path and the
 * adapter's five type flags.
 */
package gallery.ui;

import android.content.Intent;
import android.view.View;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_PlayVideoActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SlideShowActivity;

public class ThumbnailClickListener implements View.OnClickListener {

    public final int position;
    public final GalleryAdapter adapter;

    public ThumbnailClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A case-sensitive suffix check on the entry at position, so position must still index the
        // intended path when the row is tapped.
        if (adapter.paths.get(position).endsWith(".mp4")) {
            intent = new Intent(adapter.context, Camera_PlayVideoActivity.class);
            intent.putExtra(("playpath"), adapter.paths.get(position));
        } else {
            intent = new Intent(adapter.context, Camera_SlideShowActivity.class);
            intent.putExtra("currentimage", adapter.paths.get(position));
            intent.putExtra("iscamera", adapter.isCamera);
            intent.putExtra("isblur", adapter.isBlur);
            intent.putExtra("isshape", adapter.isShape);
            intent.putExtra("ispip", adapter.isPip);
            intent.putExtra("issketch", adapter.isSketch);
        }
        adapter.context.startActivity(intent);
    }
}
