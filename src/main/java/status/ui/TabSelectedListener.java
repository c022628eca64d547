package status.ui;

import com.google.android.material.tabs.TabLayout;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final WCamera_RootActivity activity;

    public TabSelectedListener(WCamera_RootActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onTabSelected acts; onTabReselected and onTabUnselected ignore the tab. Tab field
     * position is the pager index.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.icon.clearColorFilter();
        activity.viewPager.setCurrentItem(tab.position);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
