/*
 * Lists the .jpg files in the WhatsApp .Statuses folder on external storage and shows them in a
 * two-column staggered grid, newest first. When there is nothing to show, an empty view takes the
 * grid's place. onCreateView binds the views, loads a banner and runs loadImages, and onResume
 * runs it again so the grid is rebuilt each time the fragment resumes. checkFile holds the sorted
 * files, and statusFile holds the items built from them that StatusAdapter receives with mode 0.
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

public class StatusImageFragment extends Fragment {
    public RecyclerView statusRecycler;
    public FrameLayout adContainer;
    public RelativeLayout emptyView;
    /**
     * Cleared and refilled on every load, so files deleted since the last load drop out.
     */
    public List<File> checkFile = new ArrayList<>();
    public ArrayList<StatusItem> statusFile = new ArrayList<>();

    @SuppressLint({"WrongConstant"})
    public void loadImages() {
        File SDCardRoot = Environment.getExternalStorageDirectory();
        File statusesDirectory = new File(SDCardRoot.toString() + "/WhatsApp/Media/.Statuses");


        // A missing folder skips all of this and reaches the empty view at the end of the method.
        if (statusesDirectory.isDirectory()) {
            emptyView.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.VISIBLE);

            // The match is case-sensitive, so a name ending ".JPG" is skipped; listFiles returns
            // null when the folder cannot be read.
            File[] list = statusesDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".jpg");
                }
            });
            checkFile.clear();
            if (list != null && list.length > 0) {
                checkFile.addAll(Arrays.asList(list));
                if (checkFile.size() > 0) {
                    // Sorts oldest first by lastModified. The comparator returns the sign of the
                    // long difference instead of casting it to int, so large gaps cannot overflow.
                    // For example, o1 at 2000 and o2 at 1000 give a difference of 1000 and return
                    // 1, placing o1 after o2.
                    Collections.sort(checkFile, new Comparator<File>() {
                        public final int compare(File o1, File o2) {
                            long diff = o1.lastModified() - o2.lastModified();
                            return diff > 0 ? 1 : diff == 0 ? 0 : -1;
                        }
                    });
                }
            }
            statusFile.clear();
            // With no matching files, or a folder that cannot be read, the empty view replaces the
            // grid below.
            if (list != null) {
                for (int i = 0; i < checkFile.size(); i++) {
                    StatusItem item = new StatusItem();
                    item.fileName = checkFile.get(i).getName();
                    item.filePath = checkFile.get(i).getAbsolutePath();
                    statusFile.add(item);
                }
                if (statusFile.size() > 0) {
                    // Reversing the oldest-first list puts the newest status at the top of the
                    // grid.
                    Collections.reverse(statusFile);
                    // A new adapter is made on every load; mode 0 here matches the 1 passed by the
                    // video fragment.
                    StatusAdapter statusAdapter = new StatusAdapter(getContext(), statusFile, 0);
                    StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    // GAP_HANDLING_NONE stops the layout manager from shifting items around to
                    // close gaps between the columns.
                    mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                    statusRecycler.setLayoutManager(mLayoutManager);
                    statusRecycler.setAdapter(statusAdapter);
                    statusRecycler.setHasFixedSize(true);

                    // The cache size equals the item count, so every item view is kept after it
                    // scrolls off screen.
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
        View view = inflater.inflate(R.layout.camera_photo_frag, container, false);
        adContainer = (FrameLayout) view.findViewById(R.id.ad_view_container);
        AdLoader.loadBanner(getContext(), adContainer);
        //InitializeComponents
        statusRecycler = (RecyclerView) view.findViewById(R.id.new_recycler);
        emptyView = (RelativeLayout) view.findViewById(R.id.no_data);
        // Runs after statusRecycler and emptyView are found, since loadImages sets their
        // visibility.
        loadImages();
        return view;
    }

    @Override
    public void onResume() {
        // Sets the flag that the Fragment framework checks after onResume, so calling loadImages
        // without super.onResume() does not throw.
        mCalled = true;
        loadImages();
    }

}
