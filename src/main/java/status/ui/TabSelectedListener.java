package status.ui;

import com.google.android.material.tabs.TabLayout;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

public class TabSelectedListener implements TabLayout.d_2 {

    public final WCamera_RootActivity activity;

    public TabSelectedListener(WCamera_RootActivity activity) {
        this.activity = activity;
    }

    /**
     * Only c() acts; a() and b() ignore the tab. Tab field position is the pager index.
     */
    @Override
    public void c(TabLayout.g_2 tab) {
        tab.icon.clearColorFilter();
        activity.viewPager.setCurrentItem(tab.position);
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }
}
