/*
 * Handles the delete button on one gallery row by asking for confirmation in an alert dialog. On
 * DELETE it removes the file at the row's position from disk, from the adapter's paths and from
 * the matching static list in Camera_MyCollectionActivity, then triggers a media refresh. When
 * AdLoader.canShowInterstitial allows ads, a shared counter decides whether the deletion runs at
 * once or is handed to DeleteAdListener after an interstitial is requested. The deletion steps
 * appear three times here and twice in DeleteAdListener, so a change to one copy must be made in
 * all five.
 */
package gallery.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import java.io.File;

import media.MediaRefresher;
import ads.AdLoader;

import com.google.android.gms.ads.AdRequest;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_MyCollectionActivity;
import com.google.android.gms.ads.InterstitialAd;

public class DeleteClickListener implements View.OnClickListener {

    /**
     * Adapter index of the row, fixed when onBindViewHolder created this listener; it is read only
     * after the user confirms, so it must still index the same entry of adapter.paths then.
     */
    public final int position;
    /**
     * Shared adapter whose context shows the dialogs and whose paths and flags choose the file and
     * the static list to update.
     */
    public final GalleryAdapter adapter;

    public DeleteClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);
        alertDialogBuilder.setTitle("Delete Alert");
        alertDialogBuilder.setMessage("Are You Sure Want To Delete This File ?");
        // Choosing No only closes the dialog; nothing is deleted and the ad counter is left as it
        // is.
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The counter below advances only when this check passes; otherwise the outer else
                // branch deletes the file at once.
                if (AdLoader.canShowInterstitial(adapter.context)) {
                    // pendingAdCounter is static on Camera_MyCollectionActivity, so it counts
                    // confirmed deletes across all rows and adapters.
                    Camera_MyCollectionActivity.pendingAdCounter++;
                    // Every third counted delete requests an ad: counts 1 and 2 delete
                    // immediately, count 3 loads an interstitial, 4 and 5 delete immediately
                    // again, and 6 loads another.
                    if (Camera_MyCollectionActivity.pendingAdCounter % 3 == 0) {
                        // The dialog goes into the static AdLoader.progressDialog so that
                        // DeleteAdListener can dismiss it in onAdLoaded or onAdFailedToLoad.
                        AdLoader.progressDialog = new ProgressDialog(adapter.context);
                        AdLoader.progressDialog.setMessage("LoadingAd...");
                        AdLoader.progressDialog.show();

                        // A new InterstitialAd replaces the static AdLoader.interstitialAd each
                        // time, and that static field is what DeleteAdListener reads.
                        AdLoader.interstitialAd = new InterstitialAd(adapter.context);
                        AdRequest adConfig = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);

                        AdLoader.interstitialAd.loadAd(adConfig);
                        // Returning straight after this skips the media refresh at the end of the
                        // method; DeleteAdListener makes its own refresh.
                        AdLoader.interstitialAd.setAdListener(new DeleteAdListener(DeleteClickListener.this));
                        // the ad listener deletes the file once the ad is closed or fails to load
                        return;
                    } else {
                        // On this turn of the counter no ad is requested, and the file named by
                        // paths.get(position) is deleted right away.
                        File f = new File(adapter.paths.get(position));
                        // If File.delete returns false, the else branch returns, so no list
                        // changes and no media refresh happen.
                        if (f.delete()) {
                            // DELETE FROM LIST
                            for (int i = 0; i < adapter.paths.size(); i++) {
                                // Matches on the file's absolute path, so an entry stored in
                                // another form, such as a relative path, stays; each removal is
                                // followed by notifyDataSetChanged.
                                if (adapter.paths.get(i).equals(f.getAbsolutePath())) {
                                    adapter.paths.remove(i);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // Flags are tested as camera, blur, shape, pip, sketch; only the first
                            // true one picks a static list, and with none set only paths changes.
                            if (adapter.isCamera) {
                                for (int i = 0; i < Camera_MyCollectionActivity.cameraList.size(); i++) {
                                    if (Camera_MyCollectionActivity.cameraList.get(i).equals(f.getAbsolutePath())) {
                                        Camera_MyCollectionActivity.cameraList.remove(i);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (adapter.isBlur) {
                                for (int i = 0; i < Camera_MyCollectionActivity.blurList.size(); i++) {
                                    if (Camera_MyCollectionActivity.blurList.get(i).equals(f.getAbsolutePath())) {
                                        Camera_MyCollectionActivity.blurList.remove(i);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (adapter.isShape) {
                                for (int i = 0; i < Camera_MyCollectionActivity.shapeBlurList.size(); i++) {
                                    if (Camera_MyCollectionActivity.shapeBlurList.get(i).equals(f.getAbsolutePath())) {
                                        Camera_MyCollectionActivity.shapeBlurList.remove(i);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (adapter.isPip) {
                                for (int i = 0; i < Camera_MyCollectionActivity.pipList.size(); i++) {
                                    if (Camera_MyCollectionActivity.pipList.get(i).equals(f.getAbsolutePath())) {
                                        Camera_MyCollectionActivity.pipList.remove(i);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (adapter.isSketch) {
                                for (int i = 0; i < Camera_MyCollectionActivity.sketchList.size(); i++) {
                                    if (Camera_MyCollectionActivity.sketchList.get(i).equals(f.getAbsolutePath())) {
                                        Camera_MyCollectionActivity.sketchList.remove(i);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    // Taken when canShowInterstitial is false: the counter is not advanced, and
                    // the deletion runs at once with the same steps as above.
                    File f = new File(adapter.paths.get(position));
                    if (f.delete()) {
                        // DELETE FROM LIST
                        for (int i = 0; i < adapter.paths.size(); i++) {
                            if (adapter.paths.get(i).equals(f.getAbsolutePath())) {
                                adapter.paths.remove(i);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (adapter.isCamera) {
                            for (int i = 0; i < Camera_MyCollectionActivity.cameraList.size(); i++) {
                                if (Camera_MyCollectionActivity.cameraList.get(i).equals(f.getAbsolutePath())) {
                                    Camera_MyCollectionActivity.cameraList.remove(i);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (adapter.isBlur) {
                            for (int i = 0; i < Camera_MyCollectionActivity.blurList.size(); i++) {
                                if (Camera_MyCollectionActivity.blurList.get(i).equals(f.getAbsolutePath())) {
                                    Camera_MyCollectionActivity.blurList.remove(i);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (adapter.isShape) {
                            for (int i = 0; i < Camera_MyCollectionActivity.shapeBlurList.size(); i++) {
                                if (Camera_MyCollectionActivity.shapeBlurList.get(i).equals(f.getAbsolutePath())) {
                                    Camera_MyCollectionActivity.shapeBlurList.remove(i);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (adapter.isPip) {
                            for (int i = 0; i < Camera_MyCollectionActivity.pipList.size(); i++) {
                                if (Camera_MyCollectionActivity.pipList.get(i).equals(f.getAbsolutePath())) {
                                    Camera_MyCollectionActivity.pipList.remove(i);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (adapter.isSketch) {
                            for (int i = 0; i < Camera_MyCollectionActivity.sketchList.size(); i++) {
                                if (Camera_MyCollectionActivity.sketchList.get(i).equals(f.getAbsolutePath())) {
                                    Camera_MyCollectionActivity.sketchList.remove(i);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
                // Reached only after a successful immediate delete in either branch, because the
                // ad path and failed deletes returned earlier.
                MediaRefresher.refresh(adapter.context);
            }
        });
        // onClick itself deletes nothing; all the work happens in the DELETE button handler after
        // this dialog is shown.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
