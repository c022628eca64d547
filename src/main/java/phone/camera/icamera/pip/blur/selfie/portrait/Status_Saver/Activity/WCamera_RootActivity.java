/*
 * Builds a three-tab screen (Image, Videos, Message) over a ViewPager and keeps tabs and pages in
 * sync in both directions. Two image views get click listeners. On first launch it writes default
 * settings through the shared Camera_Application preferences.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Camera_Application;

import status.ui.CameraGuideClickListener;
import status.ui.CreateClickListener;
import status.ui.TabSelectedListener;

import adapters.TabPagerAdapter;

public class WCamera_RootActivity extends AppCompatActivity {

    /**
     * These views are looked up in onCreate and are null before it runs.
     */
    public TabLayout tabLayout;
    public ImageView guideImage, savedImage;
    public ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_wmain);
        this.tabLayout = findViewById(R.id.tablayout);
        this.viewPager = findViewById(R.id.viewpager);
        this.guideImage = findViewById(R.id.guide);
        this.savedImage = findViewById(R.id.saved);
        // The order of these addTab calls fixes the indexes 0, 1 and 2 that getTabAt uses below.
        tabLayout.addTab(tabLayout.newTab().setText("Image").setIcon(getResources().getDrawable(R.drawable.iv_imageicon)));
        tabLayout.addTab(tabLayout.newTab().setText("Videos").setIcon(getResources().getDrawable(R.drawable.iv_videoicon)));
        tabLayout.addTab(tabLayout.newTab().setText("Message").setIcon(getResources().getDrawable(R.drawable.iv_message)));
        // Replaces the icons set above with selector drawables, so each icon can change with the
        // tab's selected state.
        tabLayout.getTabAt(0).setIcon(R.drawable.image_selecter);
        tabLayout.getTabAt(1).setIcon(R.drawable.video_selecter);
        tabLayout.getTabAt(2).setIcon(R.drawable.message_selecter);
        // The first color is for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#777777"), Color.parseColor("#FFDE00"));
        // The adapter gets the tab count, here 3, so the number of pages matches the number of
        // tabs.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), this, tabLayout.getTabCount());
        this.viewPager.setAdapter(adapter);
        this.viewPager.setOffscreenPageLimit(1);
        // Swiping the pager moves the tab highlight, and the listener on the next line handles the
        // other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        guideImage.setOnClickListener(new CameraGuideClickListener(this));
        savedImage.setOnClickListener(new CreateClickListener(this));

        // First launch: store default settings.
        if (Camera_Application.prefs.getBoolean("first", true)) {
            // The location is the public Pictures directory followed by "/" and the app name.
            String location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + getResources().getString(R.string.app_name);
            Camera_Application.prefsEditor.putString("location", location);
            Camera_Application.prefsEditor.commit();
            Camera_Application.prefsEditor.putBoolean("auto", false);
            Camera_Application.prefsEditor.commit();
            Camera_Application.prefsEditor.putInt("color", 0);
            Camera_Application.prefsEditor.commit();
            // The flag is written last, so all defaults are stored before later launches skip this
            // block.
            Camera_Application.prefsEditor.putBoolean("first", false);
            Camera_Application.prefsEditor.commit();
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and passes the call to the normal back
     * handling.
     */
    public void onBack(View view) {
        onBackPressed();
    }
}
