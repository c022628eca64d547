package phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Extra;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Full-screen pager of the status viewer. Its one listener hears only where the shown page has
 * scrolled to.
 */
public class Camera_ViewPager extends ViewPager {
    private ScrollForwarder pageScrollForwarder;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float offset, int offsetPixels);
    }

    public Camera_ViewPager(Context context) {
        super(context);
    }

    public Camera_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the listener set before; it is told each scroll of the shown page. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (pageScrollForwarder == null) {
            pageScrollForwarder = new ScrollForwarder();
            addOnPageChangeListener(pageScrollForwarder);
        }
        pageScrollForwarder.listener = listener;
    }

    private static class ScrollForwarder implements ViewPager.OnPageChangeListener {
        OnPageChangeListener listener;

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
