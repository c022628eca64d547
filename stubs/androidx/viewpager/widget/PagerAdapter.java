// Stand-in for androidx.viewpager's PagerAdapter: supplies a ViewPager's pages. Each page is an
// object that instantiateItem creates (adding its view to the container) and destroyItem removes.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    final List<ViewPager> pagers = new ArrayList<>();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** Where the page now is: POSITION_UNCHANGED keeps it, POSITION_NONE drops it, else its new index. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /** The pages changed: every pager showing this adapter asks each page where it is now. */
    public void notifyDataSetChanged() {
        for (ViewPager pager : new ArrayList<>(pagers)) {
            pager.dataSetChanged();
        }
    }
}
