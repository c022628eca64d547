// Stand-in for androidx.recyclerview's StaggeredGridLayoutManager: spanCount lines side by side,
// each item going to the line that is shortest so far.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;
    public static final int GAP_HANDLING_NONE = 0;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    /** Items stay in the line they were placed in, so there are no gaps to handle whatever the strategy. */
    public void setGapStrategy(int gapStrategy) {
    }
}
