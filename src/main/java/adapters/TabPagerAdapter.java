/*
 * Supplies a ViewPager with a newly built fragment for each position. Position 0 gives
 * StatusImageFragment, 1 gives StatusVideoFragment, and any other position gives
 * SendMessageFragment. The page count is the value the caller passes in.
 */
package adapters;

import app.whatsappstatus.SendMessageFragment;
import app.whatsappstatus.StatusImageFragment;
import app.whatsappstatus.StatusVideoFragment;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

/**
 * The status saver's three pages, one per tab: status images, status videos and the message sender.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final int count;

    public TabPagerAdapter(FragmentManager fragmentManager, WCamera_RootActivity activity, int count) {
        super(fragmentManager);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new StatusImageFragment();
        } else if (position == 1) {
            return new StatusVideoFragment();
        }
        // Every position from 2 up lands here; with a count of 3, that is only position 2.
        return new SendMessageFragment();
    }
}
