// Stand-in for the obfuscated androidx fragment pager adapter: each ViewPager page is a fragment
// from getItem, attached through the fragment manager, its view being the page.
package z0;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class k0_2 extends PagerAdapter {
    private final c0_2 fragmentManager;

    public k0_2(c0_2 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The number of pages. */
    public abstract int c();

    /** The fragment of the page at this position. */
    public abstract m_2 getItem(int position);

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        m_2 fragment = getItem(position);
        fragmentManager.add(fragment, container);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentManager.remove((m_2) object, container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return c0_2.viewOf((m_2) object) == view;
    }
}
