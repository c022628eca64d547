/*
 * Shows a swipeable pager over one of Camera_MyCollectionActivity's static media lists, chosen by
 * the boolean extras, and opens it at the entry whose path equals the "currentimage" extra. Each
 * page is a SlideShowPageFragment built from that path.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import gallery.ui.SlideShowPageFragment;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

public class Camera_SlideShowActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public String currentImagePath;
    public boolean fromCamera, fromBlur, fromShapeBlur, fromPip, fromSketch;
    public int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_slide_show);
        viewPager = findViewById(R.id.view_pager);
        currentImagePath = getIntent().getStringExtra("currentimage");
        fromCamera = getIntent().getBooleanExtra("iscamera", false);
        fromBlur = getIntent().getBooleanExtra("isblur", false);
        fromShapeBlur = getIntent().getBooleanExtra("isshape", false);
        fromPip = getIntent().getBooleanExtra("ispip", false);
        fromSketch = getIntent().getBooleanExtra("issketch", false);
        // Flags are checked in a fixed order and the first true one wins. If none is set,
        // imagePaths stays the empty list created with the field and the pager has no pages. The
        // chosen list is the collection's own object, not a copy.
        if (fromCamera){
            imagePaths = Camera_MyCollectionActivity.cameraList;
        } else if (fromBlur) {
            imagePaths = Camera_MyCollectionActivity.blurList;
        } else if (fromShapeBlur){
            imagePaths = Camera_MyCollectionActivity.shapeBlurList;
        } else if (fromPip){
            imagePaths = Camera_MyCollectionActivity.pipList;
        } else if (fromSketch){
            imagePaths = Camera_MyCollectionActivity.sketchList;
        }
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(imagePagerAdapter);
        // Scans every entry and keeps the last match. For paths [a, b, c] with currentimage b,
        // currentIndex becomes 1; with no match it stays 0, the first page.
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).equals(currentImagePath)){
                currentIndex = i;
            }
        }
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Reads the outer imagePaths on each call, so its count and pages follow whatever that shared
     * list holds at the time.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Fragment getItem(int position) {
            return SlideShowPageFragment.forPath(imagePaths.get(position));
        }

    }
}
