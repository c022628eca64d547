// Stand-in for androidx.viewpager's ViewPager: shows its adapter's pages one at a time, full size,
// keeps the pages within the offscreen limit of the current one, follows a horizontal swipe to the
// next or previous page, and reports scrolls and page changes to its listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    /**
     * Only these two states are ever reported; the library also reports a settling state while a
     * page animates into place.
     */
    public static final int SCROLL_STATE_DRAGGING = 1;

    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private final List<Page> pages = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private boolean scrollReportPending;
    // Set by a new adapter: until the next layout, moves neither scroll nor report, as in the library.
    private boolean firstLayout;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;

    /** Told as pages scroll and as a new page becomes the current one. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class Page {
        Object object;
        int position;
    }

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.pagers.remove(this);
            for (Page page : pages) {
                this.adapter.destroyItem(this, page.position, page.object);
            }
            pages.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.pagers.add(this);
            populate();
        }
        scrollReportPending = true;
        firstLayout = true;
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = target != currentItem;
        currentItem = target;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(target);
            }
        }
        if (getWidth() > 0 && !firstLayout) {
            // The stub jumps straight to the page, whereas the library's setCurrentItem animates
            // the scroll once the pager has been laid out.
            scrollTo(currentItem * pageWidth(), 0);
            reportScroll(currentItem, 0f, 0);
        }
        // Reported again once the page is laid out at its place, for listeners added meanwhile.
        scrollReportPending = true;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Fewer than one page on each side is not kept; such a limit counts as one. */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    void dataSetChanged() {
        int count = adapter.getCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            int newPosition = adapter.getItemPosition(page.object);
            if (newPosition == PagerAdapter.POSITION_NONE || (newPosition == PagerAdapter.POSITION_UNCHANGED && page.position >= count)) {
                pages.remove(i);
                adapter.destroyItem(this, page.position, page.object);
            } else if (newPosition >= 0) {
                page.position = newPosition;
            }
        }
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        populate();
        scrollReportPending = true;
        requestLayout();
    }

    /** Creates the pages within the offscreen limit of the current one and destroys the others. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        // The library throws when the count changed without notifyDataSetChanged being called;
        // this stub takes the new count as it stands.
        int count = adapter.getCount();
        int first = Math.max(0, currentItem - offscreenPageLimit);
        int last = Math.min(count - 1, currentItem + offscreenPageLimit);
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (page.position < first || page.position > last) {
                pages.remove(i);
                adapter.destroyItem(this, page.position, page.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (pageAt(position) == null) {
                Page page = new Page();
                page.position = position;
                // The library brackets page creation and removal with startUpdate and finishUpdate
                // and marks the current page with setPrimaryItem; this stub calls none of them.
                page.object = adapter.instantiateItem(this, position);
                pages.add(page);
            }
        }
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private Page pageOf(View child) {
        for (Page page : pages) {
            if (adapter.isViewFromObject(child, page.object)) {
                return page;
            }
        }
        return null;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Page page = pageOf(child);
            int position = page == null ? currentItem : page.position;
            int left = getPaddingLeft() + position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(currentItem * width, 0);
        }
        firstLayout = false;
        if (scrollReportPending && adapter != null && adapter.getCount() > 0) {
            scrollReportPending = false;
            reportScroll(currentItem, 0f, 0);
        }
    }

    private void reportScroll(int position, float offset, int offsetPixels) {
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void reportState(int state) {
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            lastX = downX;
            return false;
        }
        // The library also declines a move that is more vertical than horizontal; this stub looks
        // only at the horizontal distance.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0 || pageWidth() <= 0) {
            return false;
        }
        int width = pageWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    dragging = true;
                    reportState(SCROLL_STATE_DRAGGING);
                }
                int maxScroll = (adapter.getCount() - 1) * width;
                int x = Math.max(0, Math.min(maxScroll, getScrollX() - Math.round(event.getX() - lastX)));
                scrollTo(x, 0);
                lastX = event.getX();
                reportScroll(x / width, (x % width) / (float) width, x % width);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A drag of a quarter page or more turns to the neighbouring page.
                float moved = event.getX() - downX;
                int target = currentItem;
                // The library chooses the page from fling speed and how far the scroll has gone
                // past a page, not from a fixed quarter of a page.
                if (dragging && moved <= -width / 4f) {
                    target = currentItem + 1;
                } else if (dragging && moved >= width / 4f) {
                    target = currentItem - 1;
                }
                boolean wasDragging = dragging;
                dragging = false;
                setCurrentItem(target);
                if (wasDragging) {
                    reportState(SCROLL_STATE_IDLE);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
