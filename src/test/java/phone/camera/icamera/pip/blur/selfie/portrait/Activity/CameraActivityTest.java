/*
 * Robolectric tests with native graphics for Camera_CameraActivity: capturing pictures and video
 * into the PhotoCamera folder of external storage, the settings and options panels and how their
 * choices reach the camera view, the interstitial on counted captures, and the way to the
 * collection and back. setUp resets the static capture counter and builds a new activity for each
 * test. Time is moved only by idling the main looper through run().
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import e9.Facing;
import e9.FlashMode;
import e9.WhiteBalance;
import e9.Mode;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private Camera_CameraActivity activity;

    @Before
    public void setUp() {
        // The counter is static and survives between tests; resetting it lets the interstitial
        // test count its taps from zero.
        Camera_CameraActivity.captureClickCount = 0;
        activity = Robolectric.buildActivity(Camera_CameraActivity.class).setup().get();
        // Runs the tasks posted while the activity started, so the camera view is ready before the
        // first tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pictureTapSavesJpegShowsItAndEnablesCaptureAgain() {
        tap(R.id.btn_capture);
        // The button is disabled as soon as it is tapped, before the capture result arrives.
        assertFalse(activity.captureButton.isEnabled());
        run(50);
        File[] jpegs = captures(".jpg");
        assertEquals(1, jpegs.length);
        assertTrue(jpegs[0].getName().matches("\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(jpegs[0].getPath());
        // The saved picture has the camera view's size in both dimensions.
        assertEquals(activity.cameraView.getWidth(), picture.getWidth());
        assertEquals(activity.cameraView.getHeight(), picture.getHeight());
        int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // JPEG is lossy, so the green channel of the centre pixel is allowed to differ from
        // DKGRAY's by at most 2.
        assertTrue(Math.abs(Color.green(pixel) - Color.green(Color.DKGRAY)) <= 2);
        assertNotNull(activity.thumbnailImage.getDrawable());
        assertFalse(shadowOf(activity.thumbnailImage).getAnimations().isEmpty());
        assertTrue(activity.captureButton.isEnabled());
        assertEquals(View.GONE, activity.overlayView.getVisibility());
    }

    @Test
    public void videoTapClosesPanelsRecordsMp4DisablesFor2sAndToastAnimatesAndHides() {
        // Both panels are opened first so that the test can check that a capture closes them.
        tap(R.id.btn_options);
        tap(R.id.rb_video);
        tap(R.id.btn_settings);
        assertEquals(View.VISIBLE, activity.optionsPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.settingsPanel.getVisibility());

        // Uptime at the tap, used to measure how long capture stays disabled.
        long tapped = SystemClock.uptimeMillis();
        tap(R.id.btn_capture);
        assertEquals(View.GONE, activity.optionsPanel.getVisibility());
        assertEquals(View.GONE, activity.settingsPanel.getVisibility());
        run(50);
        File[] videos = captures(".mp4");
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().matches("\\d+\\.mp4") && videos[0].length() > 0);
        assertEquals(0, captures(".jpg").length);
        assertEquals(View.VISIBLE, activity.toastView.getVisibility());
        assertFalse(shadowOf(activity.toastView).getAnimations().isEmpty());
        // Robolectric plays an animation to its end in one go, moving the clock; step on until capture is back.
        for (int step = 0; step < 300 && !activity.captureButton.isEnabled(); step++) {
            run(10);
        }
        long disabledFor = SystemClock.uptimeMillis() - tapped;
        // Capture stays disabled for at least 2000 ms and comes back before 2500 ms.
        assertTrue(disabledFor >= 2000 && disabledFor < 2500);
        // 100 ms later the toast is hidden again.
        run(100);
        assertEquals(View.GONE, activity.toastView.getVisibility());
    }

    @Test
    public void panelButtonsToggleAndChoicesReachTheCamera() {
        tap(R.id.btn_settings);
        assertEquals(View.VISIBLE, activity.settingsPanel.getVisibility());
        tap(R.id.rb_front);
        tap(R.id.rb_flash_on);
        tap(R.id.rb_cloudy);
        // Each choice is read back from the camera view's own getters.
        assertEquals(Facing.FRONT, activity.cameraView.getFacing());
        assertEquals(FlashMode.ON, activity.cameraView.getFlash());
        assertEquals(WhiteBalance.CLOUDY, activity.cameraView.getWhiteBalance());
        tap(R.id.btn_settings);
        assertEquals(View.GONE, activity.settingsPanel.getVisibility());

        tap(R.id.btn_options);
        tap(R.id.rb_video);
        assertEquals(Mode.VIDEO, activity.cameraView.getMode());
        tap(R.id.rb_picture);
        assertEquals(Mode.PICTURE, activity.cameraView.getMode());
        tap(R.id.btn_options);
        assertEquals(View.GONE, activity.optionsPanel.getVisibility());
    }

    @Test
    public void everyThirdCountedTapGoesThroughTheFailedInterstitialAndStillCaptures() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The current network info is kept so it can be restored; with none, the tap is not
        // counted, so the counter stays 0 but the photo is still saved.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(R.id.btn_capture);
        run(50);
        assertEquals(0, Camera_CameraActivity.captureClickCount);
        assertEquals(1, captures(".jpg").length);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online, counted taps 1 and 2 show no dialog and save right away, which makes 3 files.
        for (int count = 1; count <= 2; count++) {
            tap(R.id.btn_capture);
            run(50);
            assertNull(ShadowDialog.getLatestDialog());
        }
        assertEquals(3, captures(".jpg").length);
        // The third counted tap shows a ProgressDialog first, and nothing new is saved while it
        // shows.
        tap(R.id.btn_capture);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        assertEquals(3, captures(".jpg").length);
        // After 100 ms the interstitial has failed, the dialog is gone and the fourth photo is
        // saved.
        run(100);
        assertFalse(loading.isShowing());
        assertEquals(4, captures(".jpg").length);
        assertTrue(activity.captureButton.isEnabled());
    }

    @Test
    public void collectionButtonListsCapturesAndItsBackReturnsToTheCamera() {
        // One picture and one video, so the collection has two items to list.
        tap(R.id.btn_capture);
        run(50);
        tap(R.id.btn_options);
        tap(R.id.rb_video);
        tap(R.id.btn_capture);
        run(50);
        tap(R.id.btn_collection);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Camera_MyCollectionActivity.class.getName(), opened.getComponent().getClassName());
        // The "fromCamera" extra is what the collection's back button uses to return to the
        // camera.
        assertTrue(opened.getBooleanExtra("fromCamera", false));
        assertTrue(activity.isFinishing());

        Camera_MyCollectionActivity collection = Robolectric.buildActivity(Camera_MyCollectionActivity.class, opened).setup().get();
        assertEquals(2, collection.rvCreation.getAdapter().getItemCount());
        collection.findViewById(R.id.img_back).performClick();
        Intent back = shadowOf(collection).getNextStartedActivity();
        assertEquals(Camera_CameraActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(collection.isFinishing());
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Filters PhotoCamera by extension; listFiles returns null when the folder does not exist yet,
     * which becomes an empty array.
     */
    private static File[] captures(String extension) {
        File[] files = new File(Environment.getExternalStorageDirectory(), "PhotoCamera")
                .listFiles((dir, name) -> name.endsWith(extension));
        return files == null ? new File[0] : files;
    }

    private static void run(long millis) {
        // Moves the looper clock forward by millis and runs each task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
