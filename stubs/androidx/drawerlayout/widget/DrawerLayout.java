// Stand-in for androidx's DrawerLayout: a FrameLayout whose children with a start/end (left/right)
// layout_gravity are drawers. A closed drawer is hidden beyond its edge; an open one lies over the
// content at its edge, and a tap on the content beside it closes it.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class DrawerLayout extends FrameLayout {
    private final Set<View> openDrawers = new HashSet<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The edge (Gravity.LEFT or RIGHT) a child sits at, 0 for the content. */
    private int edgeOf(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK
                & (Gravity.LEFT | Gravity.RIGHT);
    }

    /** The drawer child at this gravity, or null. */
    public View findDrawerWithGravity(int gravity) {
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childEdge = edgeOf(child);
            if (childEdge != 0 && (childEdge & edge) == childEdge) {
                return child;
            }
        }
        return null;
    }

    /** A gravity's name for messages. */
    public static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    /** Opens this drawer (at once; there is no animation here). */
    public void openDrawer(View drawer, boolean animate) {
        if (edgeOf(drawer) == 0) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        openDrawers.add(drawer);
        drawer.setVisibility(VISIBLE);
        requestLayout();
    }

    /** Closes the drawer at this gravity. */
    public void closeDrawer(int gravity) {
        // Closes at once, where androidx's closeDrawer(int) slides the drawer shut with an
        // animation.
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        }
        close(drawer);
    }

    private void close(View drawer) {
        openDrawers.remove(drawer);
        drawer.setVisibility(INVISIBLE);
        requestLayout();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (edgeOf(child) != 0 && !openDrawers.contains(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int edge = edgeOf(child);
            if (edge == 0) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int childLeft;
            if (edge == Gravity.LEFT) {
                childLeft = openDrawers.contains(child) ? 0 : -width;
            } else {
                childLeft = openDrawers.contains(child) ? right - left - width : right - left;
            }
            child.layout(childLeft, child.getTop(), childLeft + width, child.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only taps are handled here, whereas androidx also lets a drawer be dragged open from its
        // edge or swiped shut, and dims the content behind an open drawer with a scrim.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !openDrawers.isEmpty()) {
            for (View drawer : openDrawers) {
                if (event.getX() >= drawer.getLeft() && event.getX() < drawer.getRight()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !openDrawers.isEmpty()) {
            for (View drawer : new HashSet<>(openDrawers)) {
                close(drawer);
            }
        }
        return !openDrawers.isEmpty() || super.onTouchEvent(event);
    }
}
