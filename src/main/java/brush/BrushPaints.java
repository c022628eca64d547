package brush;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The path and the two paints a brush-size preview draws its circle with: a translucent fill and
 * a white outline.
 */
public class BrushPaints {
    public Path path = new Path();
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushPaints() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.argb(128, 255, 255, 255));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(3);
    }
}
