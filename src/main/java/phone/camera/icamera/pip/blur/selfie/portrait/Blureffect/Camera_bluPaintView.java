package phone.camera.icamera.pip.blur.selfie.portrait.Blureffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo fitted in the view and lets a finger paint the blurred copy onto it: a stroke
 * draws the blurred image through a round brush, so only the pixels under the stroke change.
 */
public class Camera_bluPaintView extends View {
    /**
     * The photo with the strokes painted in, at the photo's own size.
     */
    public Bitmap resultBitmap;
    /**
     * Maps the photo into the view (centred, whole photo visible).
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Stroke width in view pixels.
     */
    public float brushSize = 40;
    private Canvas resultCanvas;
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix inverseMatrix = new Matrix();
    private final float[] point = new float[2];
    private float lastX;
    private float lastY;

    public Camera_bluPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setImages(Bitmap original, Bitmap blurred) {
        resultBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(resultBitmap);
        blurPaint.setShader(new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        fitImage();
        invalidate();
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        if (resultBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int w = resultBitmap.getWidth();
        int h = resultBitmap.getHeight();
        float scale = Math.min(getWidth() / (float) w, getHeight() / (float) h);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - scale * w) / 2f, (getHeight() - scale * h) / 2f);
        imageMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, imageMatrix, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (resultBitmap == null) {
            return false;
        }
        // The stroke is drawn on the photo itself, so the touch and the brush size are taken
        // into photo pixels.
        point[0] = event.getX();
        point[1] = event.getY();
        inverseMatrix.mapPoints(point);
        blurPaint.setStrokeWidth(inverseMatrix.mapRadius(brushSize));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resultCanvas.drawPoint(point[0], point[1], blurPaint);
                break;
            case MotionEvent.ACTION_MOVE:
                resultCanvas.drawLine(lastX, lastY, point[0], point[1], blurPaint);
                break;
            default:
                return true;
        }
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }
}
