/*
 * Draws a brush-size preview: a circle centred in the view whose radius is half the product of two
 * ratios set by callers. When the diameter passes 150 pixels, the view enlarges itself through its
 * layout params. A flag chooses between a plain fill and a fill with an outline.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Blureffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import brush.BrushPaints;

public class Camera__bluBrushView extends View {

    public boolean filled = true;
    public float resRatio;
    public float shapeRadiusRatio;
    public BrushPaints brush = new BrushPaints();

    public Camera__bluBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w != 0 && h != 0) {
            float radius, cx = (float) w / 2, cy = (float) h / 2;
            // Example: shapeRadiusRatio 100 and resRatio 2 give radius 100. The diameter of 200
            // exceeds 150, so the view is resized to 240 by 240.
            radius = (this.shapeRadiusRatio * this.resRatio) / 2;
            if (((int) radius) * 2 > 150) {
                // The cast requires the parent to be a RelativeLayout, and setLayoutParams
                // requests a new layout pass.
                RelativeLayout.LayoutParams lpParams = (RelativeLayout.LayoutParams) getLayoutParams();
                int newSize = ((int) (2.0F * radius)) + 40;
                lpParams.height = newSize;
                lpParams.width = newSize;
                lpParams.alignWithParent = true;
                setLayoutParams(lpParams);
            }
            BrushPaints brushPaints = this.brush;
            Path.Direction dir = Path.Direction.CCW;
            // The path is reused across draws, so it is cleared before this frame's circle is
            // added.
            brushPaints.path.reset();
            brushPaints.path.addCircle(cx, cy, radius, dir);
            if (filled){
                canvas.drawPath(brushPaints.path, brushPaints.fillPaint);
            } else {
                canvas.drawPath(brushPaints.path, brushPaints.fillPaint);
                canvas.drawPath(brushPaints.path, brushPaints.strokePaint);
            }
        }
    }

    public void setResRatio(float ratio) {
        this.resRatio = ratio;
    }

    public void setShapeRadiusRatio(float ratio) {
        this.shapeRadiusRatio = ratio;
    }

}
