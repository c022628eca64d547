/*
 * Reacts to the interstitial ad that DeleteClickListener loads when its shared counter reaches a
 * multiple of three, and finishes the deletion that listener put off. It reads the static
 * interstitialAd and progressDialog in AdLoader, which the click listener sets before attaching
 * this listener. It reaches the gallery data through owner, whose adapter.paths and position pick
 * the file. After a successful delete it removes the path from the adapter's list and from the one
 * static list in Camera_MyCollectionActivity picked by the adapter's flags, then asks
 * MediaRefresher to rescan.
 */
package gallery.ui;

import java.io.File;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_MyCollectionActivity;
import media.MediaRefresher;
import ads.AdLoader;

import com.google.android.gms.ads.AdListener;

/**
 * Callbacks for the interstitial started by DeleteClickListener. Both onAdClosed and
 * onAdFailedToLoad delete the file,
 * with the same steps as DeleteClickListener, so changes must be mirrored there.
 */
public class DeleteAdListener extends AdListener {

    /**
     * The click listener whose adapter and position name the file to delete; it is the only state
     * this listener holds, so the index used is the one captured when the row was bound.
     */
    public final DeleteClickListener owner;

    public DeleteAdListener(DeleteClickListener deleteClickListener) {
        this.owner = deleteClickListener;
    }

    @Override
    public void onAdLoaded() {
        // The progress dialog is dismissed only when interstitialAd.isLoaded() is true. Otherwise it
        // stays open here.
        if (AdLoader.interstitialAd.isLoaded()) {
            AdLoader.progressDialog.dismiss();
            AdLoader.interstitialAd.show();
        }
    }

    /**
     * Deletion happens only here or in onAdFailedToLoad, so the file stays on disk while the ad is
     * on screen.
     */
    @Override
    public void onAdClosed() {
        // Requires owner.position to still index the intended entry of paths when the ad closes,
        // since the path is looked up now and not when the ad was requested.
        File f = new File(owner.adapter.paths.get(owner.position));
        // File.delete returns false when the file could not be removed; in that case neither list
        // changes and no media refresh is made.
        if (f.delete()) {
            // DELETE FROM LIST
            for (int i = 0; i < owner.adapter.paths.size(); i++) {
                // Matches on the deleted file's absolute path, so an entry stored in another form
                // is left in place; each removal is followed by notifyDataSetChanged.
                if (owner.adapter.paths.get(i).equals(f.getAbsolutePath())) {
                    owner.adapter.paths.remove(i);
                    owner.adapter.notifyDataSetChanged();
                }
            }
            // Flags are tested in the order camera, blur, shape, pip, sketch, and only the first
            // true one selects a static list; if none is set, only paths is updated.
            if (owner.adapter.isCamera) {
                for (int i = 0; i < Camera_MyCollectionActivity.cameraList.size(); i++) {
                    if (Camera_MyCollectionActivity.cameraList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.cameraList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } else if (owner.adapter.isBlur) {
                for (int i = 0; i < Camera_MyCollectionActivity.blurList.size(); i++) {
                    if (Camera_MyCollectionActivity.blurList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.blurList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } else if (owner.adapter.isShape) {
                for (int i = 0; i < Camera_MyCollectionActivity.shapeBlurList.size(); i++) {
                    if (Camera_MyCollectionActivity.shapeBlurList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.shapeBlurList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } else if (owner.adapter.isPip) {
                for (int i = 0; i < Camera_MyCollectionActivity.pipList.size(); i++) {
                    if (Camera_MyCollectionActivity.pipList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.pipList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } else if (owner.adapter.isSketch) {
                for (int i = 0; i < Camera_MyCollectionActivity.sketchList.size(); i++) {
                    if (Camera_MyCollectionActivity.sketchList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.sketchList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            }
            // The rescan uses the adapter's context and runs only after a successful delete.
            MediaRefresher.refresh(owner.adapter.context);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Dismisses the progress dialog first, whatever the error code, then deletes exactly as onAdClosed
        // does. errorCode is not otherwise used.
        AdLoader.progressDialog.dismiss();
        // Same path lookup, and the same precondition on owner.position, as in onAdClosed.
        File f = new File(owner.adapter.paths.get(owner.position));
        if (f.delete()) {
            // DELETE FROM LIST
            for (int i = 0; i < owner.adapter.paths.size(); i++) {
                if (owner.adapter.paths.get(i).equals(f.getAbsolutePath())) {
                    owner.adapter.paths.remove(i);
                    owner.adapter.notifyDataSetChanged();
                }
            }
            if (owner.adapter.isCamera) {
                for (int i = 0; i < Camera_MyCollectionActivity.cameraList.size(); i++) {
                    if (Camera_MyCollectionActivity.cameraList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.cameraList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } else if (owner.adapter.isBlur) {
                for (int i = 0; i < Camera_MyCollectionActivity.blurList.size(); i++) {
                    if (Camera_MyCollectionActivity.blurList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.blurList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } else if (owner.adapter.isShape) {
                for (int i = 0; i < Camera_MyCollectionActivity.shapeBlurList.size(); i++) {
                    if (Camera_MyCollectionActivity.shapeBlurList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.shapeBlurList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } else if (owner.adapter.isPip) {
                for (int i = 0; i < Camera_MyCollectionActivity.pipList.size(); i++) {
                    if (Camera_MyCollectionActivity.pipList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.pipList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } else if (owner.adapter.isSketch) {
                for (int i = 0; i < Camera_MyCollectionActivity.sketchList.size(); i++) {
                    if (Camera_MyCollectionActivity.sketchList.get(i).equals(f.getAbsolutePath())) {
                        Camera_MyCollectionActivity.sketchList.remove(i);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            }
            MediaRefresher.refresh(owner.adapter.context);
        }
    }

}
