/*
 * Page listener for the show screen. It records the current page in the static
 * Camera_ShowActivity.currentPosition and swaps the save button icon according to whether that
 * page's file name is in savedFileNames.
 */
package status.ui;

import android.widget.ImageView;

import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_ShowActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Extra.Camera_ViewPager;

public class ViewPagerListener implements Camera_ViewPager.OnPageChangeListener {

    public final Camera_ShowActivity activity;

    public ViewPagerListener(Camera_ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // This is set before the icon lookup, so it still updates if that lookup throws.
        Camera_ShowActivity.currentPosition = position;
        try {
            // already saved files show the delete icon, others the save icon
            if (activity.savedFileNames.contains(activity.mediaList.get(position).fileName) && (activity.savedFileNames.size() > 0))
                activity.saveButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.iv_delete));
            else
                activity.saveButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.iv_save));
        } catch (Exception e) {
            // An out-of-range position or a null list only logs here and leaves the icon
            // unchanged.
            e.printStackTrace();
        }
    }
}
