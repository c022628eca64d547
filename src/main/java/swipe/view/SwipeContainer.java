package swipe.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * FrameLayout with a public view map; nothing in this class fills or reads it.
 */
public class SwipeContainer extends FrameLayout {
    /**
     * Views stored by integer key.
     */
    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, View> childViews = new HashMap<>();

    /**
     * @param context The context to use
     */
    public SwipeContainer(Context context) {
        super(context);
    }
}
