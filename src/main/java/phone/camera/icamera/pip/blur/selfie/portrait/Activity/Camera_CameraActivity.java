/*
 * Camera screen with a preview, a capture button, two panels the user can toggle and four radio
 * groups. The radio groups set mode, facing, flash and white balance on the CameraView. Capture
 * taps go to AdClickListener. A picture comes back as JPEG bytes to ToastCallback, which writes it
 * to saveFolder, shows it in the thumbnail and plays the toast. A video is recorded into the file
 * that captureVideo names. The collection button opens My Collection and closes this screen.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.camera.ui.HideViewRunnable;
import app.camera.ui.ShowCapturedImageRunnable;
import app.camera.ui.ToastAnimationRunnable;

import e9.CameraView;
import e9.Facing;
import e9.FlashMode;
import e9.WhiteBalance;
import e9.Mode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.appcompat.app.AppCompatActivity;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

/**
 * Photo and video camera. Captures are saved as <ms>.jpg / <ms>.mp4 in the folder named after app_name
 * under the external storage root, which the collection's camera tab lists.
 */
public class Camera_CameraActivity extends AppCompatActivity {
    /** Capture taps counted while ads may show; AdClickListener loads an interstitial on every third. */
    public static int captureClickCount;
    /**
     * Every radio group and both capture methods act on this view.
     */
    public CameraView cameraView;
    public View optionsPanel;
    public View settingsPanel;
    public View optionsButton;
    public View settingsButton;
    public View overlayView;
    public View captureButton;
    public ImageView thumbnailImage;
    public View toastView;
    /**
     * Only the path is set in onCreate; mkdirs runs just before each write, so the first capture
     * works even when the folder does not exist yet.
     */
    public File saveFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_camera);
        cameraView = findViewById(R.id.camera_view);
        optionsPanel = findViewById(R.id.options_panel);
        settingsPanel = findViewById(R.id.settings_panel);
        optionsButton = findViewById(R.id.btn_options);
        settingsButton = findViewById(R.id.btn_settings);
        overlayView = findViewById(R.id.overlay_view);
        captureButton = findViewById(R.id.btn_capture);
        thumbnailImage = findViewById(R.id.thumbnail_image);
        toastView = findViewById(R.id.toast_view);
        saveFolder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // This comes after saveFolder and the views are set, because ToastCallback reads them from
        // the activity when a capture arrives.
        cameraView.setCaptureListener(new ToastCallback(this));
        captureButton.setOnClickListener(new AdClickListener(this));
        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(optionsPanel);
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(settingsPanel);
            }
        });
        RadioGroup.OnCheckedChangeListener choiceListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The buttons of each group are laid out in the order of the option's constants.
                int index = group.indexOfChild(group.findViewById(checkedId));
                // For example, the second button of rg_flash gives index 1 and sets
                // FlashMode.values()[1]. The final else covers rg_white_balance, the only other
                // group given this listener.
                if (group.getId() == R.id.rg_mode) {
                    cameraView.setMode(Mode.values()[index]);
                } else if (group.getId() == R.id.rg_facing) {
                    cameraView.setFacing(Facing.values()[index]);
                } else if (group.getId() == R.id.rg_flash) {
                    cameraView.setFlash(FlashMode.values()[index]);
                } else {
                    cameraView.setWhiteBalance(WhiteBalance.values()[index]);
                }
            }
        };
        ((RadioGroup) findViewById(R.id.rg_mode)).setOnCheckedChangeListener(choiceListener);
        ((RadioGroup) findViewById(R.id.rg_facing)).setOnCheckedChangeListener(choiceListener);
        ((RadioGroup) findViewById(R.id.rg_flash)).setOnCheckedChangeListener(choiceListener);
        ((RadioGroup) findViewById(R.id.rg_white_balance)).setOnCheckedChangeListener(choiceListener);
        findViewById(R.id.btn_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Camera_CameraActivity.this, Camera_MyCollectionActivity.class);
                intent.putExtra("fromCamera", true);
                startActivity(intent);
                // Closing the camera here means it is not left running under the collection
                // screen.
                finish();
            }
        });
    }

    public void togglePanel(View panel) {
        // A panel that is INVISIBLE counts as not visible, so the first tap makes it VISIBLE.
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** The picture arrives in ToastCallback.onPictureTaken, which saves it. */
    public void capturePicture() {
        cameraView.takePicture();
    }

    public void captureVideo() {
        saveFolder.mkdirs();
        // The name is the current time in milliseconds, for example 12345.mp4.
        cameraView.takeVideo(new File(saveFolder, System.currentTimeMillis() + ".mp4"));
    }

    /**
     * Receives the captures from the camera view: saves a picture, shows it in the thumbnail and enables
     * capture again; for both pictures and videos shows the toast view, animates it and hides it.
     */
    public static class ToastCallback implements CameraView.CaptureListener {
        /**
         * The activity whose folder, thumbnail, capture button and toast view the callbacks use.
         */
        public final Camera_CameraActivity outer;

        public ToastCallback(Camera_CameraActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onPictureTaken(byte[] jpeg) {
            outer.saveFolder.mkdirs();
            File file = new File(outer.saveFolder, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            } catch (IOException e) {
                Log.e("Camera_CameraActivity", "picture not saved: " + file, e);
                Toast.makeText(outer, "Picture not saved", Toast.LENGTH_SHORT).show();
                outer.captureButton.setEnabled(true);
                return;
            }
            // This runs only after the try block has closed the fully written file; the thumbnail
            // update is posted to the UI thread.
            outer.runOnUiThread(new ShowCapturedImageRunnable(outer, file));
            outer.captureButton.setEnabled(true);
            showToast();
        }

        @Override
        public void onVideoTaken(File video) {
            // Nothing is written here, because the recording goes to the file captureVideo passed
            // to takeVideo.
            showToast();
        }

        /** R.anim.toast fades the view in and out again; the view is hidden once that has played. */
        public void showToast() {
            outer.toastView.setVisibility(View.VISIBLE);
            // Both runnables run on the main looper: the animation starts at once, and the hide
            // follows 2000 ms later.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ToastAnimationRunnable(this));
            handler.postDelayed(new HideViewRunnable(this), 2000);
        }
    }
}
