/*
 * Lists the .jpg and .mp4 files in the folder stored as the saved location in a two-column
 * staggered grid, or shows a no-data layout. The list, adapter, recycler view and empty layout are
 * static, so Camera_ShowActivity can remove entries and switch views after deleting a file.
 * loadMedia rebuilds everything from disk; it runs in onCreate and again in onResume, so on first
 * start it runs twice.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoader;

import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Camera_Application;

import adapter.StatusAdapter;

import xc.StatusItem;

public class Camera_CreationActivity extends AppCompatActivity {
    /**
     * Set by loadMedia only when at least one file is found; other screens call
     * notifyDataSetChanged on it.
     */
    public static StatusAdapter adapter;
    /**
     * Static and shared; Camera_ShowActivity removes items by index, so its order must match the
     * list that screen was given.
     */
    public static ArrayList<StatusItem> mediaList = new ArrayList<>();

    public static RecyclerView recyclerView;

    public static RelativeLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_wcreation);
       AdLoader.loadBanner(this,
                (FrameLayout) findViewById(R.id.fl_banner));

        recyclerView = (RecyclerView) findViewById(R.id.saved_recycler);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
        loadMedia();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    public void loadMedia() {
        File dir = new File(Camera_Application.getSavedLocation());
        // A missing path, or a path that is a plain file, falls through to the no-data layout at
        // the end.
        if (dir.isDirectory()) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            File[] listFile = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".jpg") || name.endsWith(".mp4");
                }
            });

            mediaList.clear();
            // listFiles returns null on an I/O error, which leaves the list empty and shows the
            // no-data layout.
            for (int i = 0; listFile != null && i < listFile.length; i++) {
                StatusItem statusItem = new StatusItem();
                statusItem.fileName = listFile[i].getName();
                statusItem.filePath = listFile[i].getAbsolutePath();

                mediaList.add(statusItem);
            }

            if (mediaList.size() > 0) {
                // newest files first
                Collections.reverse(mediaList);

                // A new adapter is built on each load, over the freshly filled static list.
                adapter = new StatusAdapter(this, mediaList, 2);
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
                // Cache size equals the item count, so every item view can stay cached.
                recyclerView.setItemViewCacheSize(mediaList.size());
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                return;
            }
            // The folder exists but holds no .jpg or .mp4 files.
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            return;
        }
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    public void onBack(View view) {
        onBackPressed();
    }

    public void onResume() {
        super.onResume();
        loadMedia();
    }
}
