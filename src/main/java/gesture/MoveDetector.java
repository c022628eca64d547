package gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows a one-finger drag and reports how far the finger moved since the last event.
 */
public class MoveDetector {
    public interface OnMoveListener {
        void onMove(MoveDetector detector, float dx, float dy);
    }

    /**
     * Does nothing on a move; listeners extend it and override what they need.
     */
    public static class SimpleMoveListener implements OnMoveListener {
        @Override
        public void onMove(MoveDetector detector, float dx, float dy) {
        }
    }

    private final OnMoveListener listener;
    private float lastX;
    private float lastY;

    public MoveDetector(Context context, OnMoveListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onMove(this, event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return false;
        }
    }
}
