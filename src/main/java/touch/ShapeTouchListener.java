/*
 * Forwards every touch on the shape-blur view to that view's scale and move detectors, then keeps
 * the view's touchPoint and dragging flag in step with the finger. The view and its drawing read
 * that shared state.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Shapeblur.Activity.Camera_bluTouchImageView;

/**
 * Moves the shape of the shape-blur view to the finger: a touch or a drag puts touchPoint under
 * it and redraws.
 */
public class ShapeTouchListener implements View.OnTouchListener {
    private final Camera_bluTouchImageView view;

    public ShapeTouchListener(Camera_bluTouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event, including the pointer-down and pointer-up events that
        // the switch below ignores.
        view.scaleDetector.onTouchEvent(event);
        view.moveDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // getX() and getY() without an index read the first pointer, so a second finger
                // does not move the shape.
                view.touchPoint.set(event.getX(), event.getY());
                view.dragging = true;
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.dragging = false;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
