/*
 * Shows saved media in five tabs (camera, blur, shape blur, PIP, sketch), each backed by a fixed
 * folder under external storage. Every tab click hides all five indicator views and shows its own.
 * It then clears all five static lists, refills them all from disk, and sets a fresh
 * GalleryAdapter for its list on the RecyclerView. The lists are static so
 * Camera_SlideShowActivity can page through the same entries by reference. The camera tab is
 * selected once in onCreate.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gallery.ui.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import media.MediaRefresher;

import ads.AdLoader;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

public class Camera_MyCollectionActivity extends AppCompatActivity {
    public static int position;
    public static int pendingAdCounter;
    public static TextView txtNoData;
    /**
     * These shared, mutable lists of path strings are filled by loadMediaFiles and read directly
     * by Camera_SlideShowActivity. They outlive any single instance of this activity until
     * clearLists runs.
     */
    public static ArrayList<String> cameraList = new ArrayList<>();
    public static ArrayList<String> blurList = new ArrayList<>();
    public static ArrayList<String> shapeBlurList = new ArrayList<>();
    public static ArrayList<String> pipList = new ArrayList<>();
    public static ArrayList<String> sketchList = new ArrayList<>();
    public ImageView imgBack;
    public TextView txtCamera;
    public TextView txtBlur;
    public TextView txtShapeBlur;
    public TextView txtPip;
    public TextView txtSketch;
    public RecyclerView rvCreation;
    public String cameraPath;
    public String blurPath;
    public String shapeBlurPath;
    public String pipPath;
    public String sketchPath;
    public View viewCamera;
    public View viewBlur;
    public View viewShape;
    public View viewPip;
    public View viewSketch;
    public GalleryAdapter galleryAdapter;
    /**
     * Set from the "fromCamera" intent extra, and it decides where back navigation goes.
     */
    public boolean fromCamera;

    @Override
    public void onBackPressed() {
        // When opened from the camera screen, back starts a new camera activity and finishes this
        // one with a fade, instead of returning to whatever was below.
        if (fromCamera) {
            startActivity(new Intent(this, Camera_CameraActivity.class));
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out_2);
        } else {
            // default back handling
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_my_collection);
        // Defaults to false when the extra is absent, which gives the default back behavior.
        fromCamera = getIntent().getBooleanExtra("fromCamera", false);
        FrameLayout bannerFrame = findViewById(R.id.fl_banner);
        AdLoader.loadBanner(this, bannerFrame);
        imgBack = findViewById(R.id.img_back);
        txtCamera = findViewById(R.id.txt_camera);
        txtBlur = findViewById(R.id.txt_blur);
        txtShapeBlur = findViewById(R.id.txt_shape_blur);
        txtPip = findViewById(R.id.txt_pip);
        txtSketch = findViewById(R.id.txt_sketch);
        rvCreation = findViewById(R.id.rv_creation);
        viewCamera = findViewById(R.id.view_camera);
        viewBlur = findViewById(R.id.view_blur);
        viewShape = findViewById(R.id.view_shape);
        viewPip = findViewById(R.id.view_pip);
        viewSketch = findViewById(R.id.view_sketch);
        txtNoData = findViewById(R.id.txt_nodata);
        // The camera folder is named by the app_name string resource, so changing that resource
        // changes where captures are looked up.
        blurPath = Environment.getExternalStorageDirectory() + "/BlurImage";
        shapeBlurPath = Environment.getExternalStorageDirectory() + "/ShapeBlurImage";
        pipPath = Environment.getExternalStorageDirectory() + "/PIPImage";
        cameraPath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        sketchPath = Environment.getExternalStorageDirectory() + "/SketchImage";
        // Must run after the views and paths above are assigned, because it touches the indicator
        // views and reads the folder paths.
        showCameraTab();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera_MyCollectionActivity.this.onBackPressed();
            }
        });
        txtBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIndicators();
                viewBlur.setVisibility(View.VISIBLE);
                clearLists();
                loadMediaFiles();
                // The five booleans mark which tab the adapter serves, with exactly one true flag
                // in the order camera, blur, shape blur, PIP, sketch; here it is the second.
                galleryAdapter = new GalleryAdapter(Camera_MyCollectionActivity.this, blurList, false, true, false, false, false);
                rvCreation.setAdapter(galleryAdapter);
            }
        });
        txtShapeBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIndicators();
                viewShape.setVisibility(View.VISIBLE);
                clearLists();
                loadMediaFiles();
                galleryAdapter = new GalleryAdapter(Camera_MyCollectionActivity.this, shapeBlurList, false, false, true, false, false);
                rvCreation.setAdapter(galleryAdapter);
            }
        });
        txtPip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIndicators();
                viewPip.setVisibility(View.VISIBLE);
                clearLists();
                loadMediaFiles();
                galleryAdapter = new GalleryAdapter(Camera_MyCollectionActivity.this, pipList, false, false, false, true, false);
                rvCreation.setAdapter(galleryAdapter);
            }
        });
        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraTab();
            }
        });
        txtSketch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIndicators();
                viewSketch.setVisibility(View.VISIBLE);
                clearLists();
                loadMediaFiles();
                galleryAdapter = new GalleryAdapter(Camera_MyCollectionActivity.this, sketchList, false, false, false, false, true);
                rvCreation.setAdapter(galleryAdapter);
            }
        });
    }

    /**
     * Appends to the five lists without clearing them, so every caller clears first; two calls in
     * a row would duplicate every entry. The four effect folders go through MediaRefresher, while
     * the camera folder is scanned here and only its direct children are listed.
     */
    public void loadMediaFiles() {
        MediaRefresher.Recursive_Fetch_Image(new File(blurPath), blurList);
        MediaRefresher.Recursive_Fetch_Image(new File(shapeBlurPath), shapeBlurList);
        MediaRefresher.Recursive_Fetch_Image(new File(pipPath), pipList);
        String dirPath = cameraPath;
        ArrayList<String> fileList = cameraList;
        File cameraFolder = new File(dirPath);
        ArrayList<File> filesList = new ArrayList<>();
        File[] files = cameraFolder.listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves the camera
        // list empty instead of throwing.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only exact all-lowercase or all-uppercase extensions match, so "IMG_1.JPG" and
                // "clip.mp4" are kept but "a.Jpg" is skipped. Order follows listFiles, which
                // guarantees no ordering.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")
                        || file.getName().endsWith(".png") || file.getName().endsWith(".PNG")|| file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPEG") ||
                        file.getName().endsWith(".mp4") || file.getName().endsWith(".MP4")) {
                    filesList.add(file);
                    // Each kept file's path string goes into cameraList, the list the camera tab's
                    // adapter shows.
                    fileList.add(String.valueOf(files[i]));
                }
            }
        }
        MediaRefresher.Recursive_Fetch_Image(new File(sketchPath), sketchList);
        Log.e("The_Wolf", "fillAllList: " + cameraList.size());
        Log.e("The_Wolf", "fillAllList: " + blurList.size());
        Log.e("The_Wolf", "fillAllList: " + shapeBlurList.size());
        Log.e("The_Wolf", "fillAllList: " + pipList.size());
        Log.e("The_Wolf", "fillAllList: " + sketchList.size());
    }

    /**
     * Empties the shared lists in place, so an adapter or slideshow still holding them sees them
     * empty until the refill.
     */
    public void clearLists() {
        blurList.clear();
        shapeBlurList.clear();
        pipList.clear();
        cameraList.clear();
        sketchList.clear();
    }

    /**
     * Each tab handler calls this before showing its own indicator, so only one is visible.
     */
    public void hideAllIndicators() {
        viewCamera.setVisibility(View.GONE);
        viewBlur.setVisibility(View.GONE);
        viewShape.setVisibility(View.GONE);
        viewPip.setVisibility(View.GONE);
        viewSketch.setVisibility(View.GONE);
    }

    /**
     * Used both at startup and for the camera tab click, and it reloads every list, not only the
     * camera one.
     */
    public void showCameraTab() {
        hideAllIndicators();
        viewCamera.setVisibility(View.VISIBLE);
        clearLists();
        loadMediaFiles();
        GalleryAdapter cameraAdapter = new GalleryAdapter(Camera_MyCollectionActivity.this, cameraList, true, false, false, false, false);
        galleryAdapter = cameraAdapter;
        rvCreation.setAdapter(cameraAdapter);
    }
}
