/*
 * Asks for camera, storage, audio and coarse location permissions at launch and keeps asking until
 * all are granted or one is permanently denied. It then posts a config request whose listeners
 * receive this activity and handle what happens next. If AdLoader.canShowInterstitial says no, it
 * instead waits 1.5 seconds and opens Camera_ActivityMain.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.camera.ui.ConfigErrorListener;
import app.camera.ui.ConfigResponseListener;
import app.camera.ui.SplashConfigRequest;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoader;

import network.RequestQueueFactory;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

public class Camera_SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_splash);
        // Called from onCreate, so the prompt appears as soon as the splash layout is set.
        requestPermissions();
    }

    /**
     * Called again after any denial that is not for good, so the user is asked until all five
     * permissions are granted or the system will not ask any more.
     */
    public void requestPermissions() {
        Dexter.withContext(this).withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // All five must be granted, or one denied for good, which asking again
                        // cannot change. Any other denial re-requests the whole set.
                        if (multiplePermissionsReport.areAllPermissionsGranted() || multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            if (AdLoader.canShowInterstitial(Camera_SplashActivity.this)) {
                                Request configRequest = new SplashConfigRequest(Camera_SplashActivity.this, Request.Method.POST, "https://adconfig.example/Ad/getAds.php",
                                        new ConfigResponseListener(Camera_SplashActivity.this),
                                        new ConfigErrorListener(Camera_SplashActivity.this));
                                // Volley waits up to 75000 ms on the first attempt and retries
                                // once, growing the timeout by the 1.0 backoff multiplier, before
                                // the error listener is called.
                                configRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 1, 1.0f));
                                // The request goes on a queue made for this activity. Nothing else
                                // here moves the user on, so leaving the splash depends on the two
                                // listeners.
                                RequestQueueFactory.create(Camera_SplashActivity.this).add(configRequest);
                            } else {
                                // The 1500 ms delay keeps the splash visible, and finish after
                                // starting the main activity removes the splash from the back
                                // stack.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(Camera_SplashActivity.this, Camera_ActivityMain.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        finish();
                                    }
                                }, 1500);
                            }
                        } else {
                            // This toast shows before each new request, so every plain denial
                            // produces one.
                            Toast.makeText(Camera_SplashActivity.this, "Please Allow Permission For Better Use", Toast.LENGTH_SHORT).show();
                            requestPermissions();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing without a custom explanation lets the system permission
                        // dialog appear right away.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }
}
