package adapters;

import app.whatsappstatus.SendMessageFragment;
import app.whatsappstatus.StatusImageFragment;
import app.whatsappstatus.StatusVideoFragment;

import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

import z0.c0_2;
import z0.k0_2;
import z0.m_2;

/**
 * The status saver's three pages, one per tab: status images, status videos and the message sender.
 */
public class TabPagerAdapter extends k0_2 {
    public final int count;

    public TabPagerAdapter(c0_2 fragmentManager, WCamera_RootActivity activity, int count) {
        super(fragmentManager);
        this.count = count;
    }

    @Override
    public int c() {
        return count;
    }

    @Override
    public m_2 getItem(int position) {
        if (position == 0) {
            return new StatusImageFragment();
        } else if (position == 1) {
            return new StatusVideoFragment();
        }
        return new SendMessageFragment();
    }
}
