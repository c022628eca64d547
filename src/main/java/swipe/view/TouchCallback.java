package swipe.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Callbacks for a view created inside a parent view group.
 */
public interface TouchCallback {
    /**
     * Creates the view to display.
     *
     * @param context  The context to use
     * @param viewPort The parent view group
     * @return The view to display
     */
    View createView(Context context, ViewGroup viewPort);

    /**
     * @param mode The input mode used.
     */
    void onPointerUp(InputMode mode, boolean hit, PointF point);


    /**
     * @param mode The input mode used.
     */
    void onPointerDown(InputMode mode, PointF point);

}
