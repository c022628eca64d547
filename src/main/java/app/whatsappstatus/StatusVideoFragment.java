/*
 * Shows the .mp4 files from the WhatsApp .Statuses folder on external storage in a two-column
 * staggered grid, newest first. When the folder is missing, unreadable or has no videos, an empty
 * view is shown in its place. loadVideos runs from onCreateView after the views are bound, and
 * again from onResume so returning to the fragment rescans the folder. checkFile holds the files
 * sorted by time, and statusFile holds the StatusItem list that is handed to StatusAdapter with
 * mode 1.
 */
package app.whatsappstatus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adapter.StatusAdapter;
import ads.AdLoader;
import xc.StatusItem;
import phone.camera.icamera.pip.blur.selfie.portrait.R;
import androidx.fragment.app.Fragment;

public class StatusVideoFragment extends Fragment {
    public RecyclerView statusRecycler;
    public FrameLayout adContainer;

    public RelativeLayout emptyView;
    /**
     * Reset at the start of each load, then holds this scan's files.
     */
    public List<File> checkFile = new ArrayList<>();

    public ArrayList<StatusItem> statusFile = new ArrayList<>();

    @SuppressLint({"WrongConstant"})
    public void loadVideos() {
        File SDCardRoot = Environment.getExternalStorageDirectory();

        File statusesDirectory = new File(SDCardRoot.toString() + "/WhatsApp/Media/.Statuses");
        // If the folder does not exist, control skips to the end of the method and shows the empty
        // view.
        if (statusesDirectory.isDirectory()) {
            emptyView.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.VISIBLE);

            // Only names ending exactly in ".mp4" are kept; listFiles gives null if the folder
            // cannot be read.
            File[] list = statusesDirectory.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".mp4");
                }
            });
            checkFile.clear();
            if (list != null) {
                checkFile.addAll(Arrays.asList(list));
            }
            if (checkFile.size() > 0) {
                // Sorts by lastModified ascending, comparing the sign of the long difference so no
                // int overflow occurs. For example, files at 500 and 900 give -400, so the 500
                // file comes first.
                Collections.sort(checkFile, new Comparator<File>() {
                    public final int compare(File o1, File o2) {
                        long diff = o1.lastModified() - o2.lastModified();
                        return diff > 0 ? 1 : diff == 0 ? 0 : -1;
                    }
                });
            }
            statusFile.clear();
            // With no .mp4 files, or a folder that cannot be read, the empty view replaces the grid
            // below.
            if (list != null) {
                for (int i = 0; i < checkFile.size(); i++) {
                    StatusItem item = new StatusItem();
                    item.fileName = checkFile.get(i).getName();
                    item.filePath = checkFile.get(i).getAbsolutePath();
                    statusFile.add(item);
                }
                if (statusFile.size() > 0) {
                    // Reversal turns the ascending order into newest first.
                    Collections.reverse(statusFile);
                    // Mode 1 is passed here, where the image fragment passes 0.
                    StatusAdapter statusAdapter = new StatusAdapter(getContext(), statusFile, 1);
                    StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    statusRecycler.setLayoutManager(mLayoutManager);
                    statusRecycler.setAdapter(statusAdapter);
                    statusRecycler.setHasFixedSize(true);
                    // With the cache as large as the list, no item view is recycled while
                    // scrolling.
                    statusRecycler.setItemViewCacheSize(statusFile.size());
                    statusRecycler.setDrawingCacheEnabled(true);
                    statusRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                } else {
                    statusRecycler.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                statusRecycler.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        statusRecycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_frag_vid, container, false);
        adContainer = (FrameLayout) view.findViewById(R.id.ad_view_container);
        AdLoader.loadBanner(getContext(), adContainer);
        //InitializeComponents
        statusRecycler = (RecyclerView) view.findViewById(R.id.new_recycler);
        emptyView = (RelativeLayout) view.findViewById(R.id.no_data);
        loadVideos();
        return view;
    }

    @Override
    public void onResume() {
        // Marks the super call as done for the Fragment framework's check, so the override can
        // skip super.onResume() without throwing.
        mCalled = true;
        loadVideos();
    }
}
