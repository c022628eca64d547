// Stand-in for androidx.recyclerview's RecyclerView: a ViewGroup that creates one view holder per
// adapter item, binds it, and lays the item views out as its layout manager arranges them
// (a vertical list when none is set). notifyDataSetChanged rebuilds and rebinds every item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private float lastTouchX;
    private float lastTouchY;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Every item view is kept, so a fixed size changes nothing here.
    }

    public void setItemViewCacheSize(int size) {
        // Every item view is kept, so there is no cache to size.
    }

    /** Creates and binds a holder for every item of the adapter. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        holders.clear();
        // A rebuild, notifyDataSetChanged included, returns to the top here, whereas the library
        // keeps the scroll position across a data change.
        scrollTo(0, 0);
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int position = 0; position < count; position++) {
                // Unlike the library, which creates holders only for the items in view and
                // recycles them as they scroll, this stub creates and keeps a view for every item
                // at once.
                ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
                adapter.onBindViewHolder(holder, position);
                holders.add(holder);
                addView(holder.itemView);
            }
        }
        requestLayout();
        invalidate();
    }

    private boolean isVertical() {
        // With no layout manager this stub lays the items out as a vertical list; the library lays
        // out nothing and shows no items.
        return layoutManager == null || layoutManager.orientation == LinearLayoutManager.VERTICAL;
    }

    private int spanCount() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.spanCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int spans = spanCount();
        boolean vertical = isVertical();
        int crossSize = (vertical ? width - getPaddingLeft() - getPaddingRight() : height - getPaddingTop() - getPaddingBottom()) / spans;
        boolean crossKnown = MeasureSpec.getMode(vertical ? widthMeasureSpec : heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int[] lines = new int[spans];
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int crossSpec = crossKnown
                    ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(crossSize, MeasureSpec.EXACTLY), crossMargins, vertical ? lp.width : lp.height)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int mainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if ((vertical ? lp.height : lp.width) >= 0) {
                mainSpec = MeasureSpec.makeMeasureSpec(vertical ? lp.height : lp.width, MeasureSpec.EXACTLY);
            }
            if (vertical) {
                child.measure(crossSpec, mainSpec);
            } else {
                child.measure(mainSpec, crossSpec);
            }
            int line = shortestLine(lines);
            lines[line] += vertical ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            widest = Math.max(widest, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins);
        }
        int longest = 0;
        for (int line : lines) {
            longest = Math.max(longest, line);
        }
        int contentWidth = vertical ? widest * spans : longest;
        int contentHeight = vertical ? longest : widest * spans;
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private static int shortestLine(int[] lines) {
        int shortest = 0;
        for (int i = 1; i < lines.length; i++) {
            if (lines[i] < lines[shortest]) {
                shortest = i;
            }
        }
        return shortest;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int spans = spanCount();
        boolean vertical = isVertical();
        boolean reverse = layoutManager != null && layoutManager.reverseLayout;
        int width = r - l;
        int height = b - t;
        int crossSize = (vertical ? width - getPaddingLeft() - getPaddingRight() : height - getPaddingTop() - getPaddingBottom()) / spans;
        int[] lines = new int[spans];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int line = shortestLine(lines);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (vertical) {
                int left = getPaddingLeft() + line * crossSize + lp.leftMargin;
                int top = getPaddingTop() + lines[line] + lp.topMargin;
                if (reverse) {
                    top = height - getPaddingBottom() - lines[line] - lp.bottomMargin - childHeight;
                }
                child.layout(left, top, left + childWidth, top + childHeight);
                lines[line] += childHeight + lp.topMargin + lp.bottomMargin;
            } else {
                int top = getPaddingTop() + line * crossSize + lp.topMargin;
                int left = getPaddingLeft() + lines[line] + lp.leftMargin;
                if (reverse) {
                    left = width - getPaddingRight() - lines[line] - lp.rightMargin - childWidth;
                }
                child.layout(left, top, left + childWidth, top + childHeight);
                lines[line] += childWidth + lp.leftMargin + lp.rightMargin;
            }
        }
    }

    /** The farthest the content can scroll along the layout's direction. */
    private int scrollRange() {
        int extent = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            extent = Math.max(extent, isVertical() ? child.getBottom() + lp.bottomMargin + getPaddingBottom()
                    : child.getRight() + lp.rightMargin + getPaddingRight());
        }
        return Math.max(0, extent - (isVertical() ? getHeight() : getWidth()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float moved = isVertical() ? event.getY() - lastTouchY : event.getX() - lastTouchX;
            return Math.abs(moved) > 8 * getResources().getDisplayMetrics().density;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scrolling follows the finger only; unlike the library there is no fling after the finger
        // lifts.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int range = scrollRange();
            if (isVertical()) {
                int y = Math.max(0, Math.min(range, getScrollY() - Math.round(event.getY() - lastTouchY)));
                // This stub scrolls through the view's own scroll offset; the library ignores
                // scrollTo and moves its children instead, so its getScrollY stays zero.
                scrollTo(0, y);
            } else {
                int x = Math.max(0, Math.min(range, getScrollX() - Math.round(event.getX() - lastTouchX)));
                scrollTo(x, 0);
            }
        }
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        return true;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Supplies the item views and binds each item's data to its holder. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** The data changed: every RecyclerView showing this adapter rebuilds and rebinds its items. */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.rebuild();
            }
        }
    }

    /** Holds one item view. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Arranges the items: the direction, the number of lines side by side and the reading order. */
    public abstract static class LayoutManager {
        int orientation = LinearLayoutManager.VERTICAL;
        int spanCount = 1;
        boolean reverseLayout;
    }
}
