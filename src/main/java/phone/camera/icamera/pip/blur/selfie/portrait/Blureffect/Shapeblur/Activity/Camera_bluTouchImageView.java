/*
 * Shows a photo with one shape-masked region swapped between the sharp and blurred versions of the
 * image, positioned at a touch point. onMeasure fits the drawable into the view and stores the
 * resulting matrix values. initShaders, which must run before drawing, loads the shape mask and
 * computes the bitmap-to-display scale. onDraw then rebuilds the output bitmap each frame from
 * those values and the static bitmaps, sizes and overlay toggle held by
 * Camera_bluShapeBlurActivity. Touches are routed to ShapeTouchListener, which receives this view.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Shapeblur.Activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import gesture.MoveDetector;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

import touch.ShapeTouchListener;

import touchstate.TouchState;

public class Camera_bluTouchImageView extends ImageView {
    public int mode;
    public Context context;
    public MoveDetector moveDetector;
    public Bitmap outputBitmap;
    public Canvas outputCanvas;
    public Paint paint;
    public Shader blurredShader, originalShader;
    public Bitmap frameBitmap;
    public Canvas maskCanvas;
    public Bitmap maskBitmap;
    public float density;
    public Matrix drawMatrix;
    public int maskWidth;
    public Bitmap overlayBitmap;
    public Matrix baseMatrix;
    public int width;
    public int height;
    public int previousHeight = 0;
    public boolean useOriginal = true;
    public boolean dragging = false;
    public float[] matrixValues;
    /**
     * Starts far outside the image, so a mask or overlay placed here lands off the bitmap until
     * the point is changed.
     */
    public PointF centerPoint = new PointF(-5000.0f, -5000.0f);

    public PointF touchPoint = new PointF(-5000.0f, -5000.0f);
    public PointF lastPoint;

    public int styleIndex= 0;
    /**
     * Column in Camera_bluShapeBlurActivity.shapeResIds for the mask; -1 makes initShaders fall
     * back to column 0.
     */
    public int shapeIndex = 6;
    public float rotation = 0;

    // Raw SVG resource drawn over the shape when the overlay toggle is checked
    public int overlayResId= R.raw.img7;
    public float zoomScale = 1;
    public float scaledWidth;
    public float scaledHeight;
    /**
     * Bitmap pixels per displayed pixel, set in initShaders and used to size the mask and overlay
     * in bitmap space.
     */
    public float scale;
    public ScaleGestureDetector scaleDetector;


    /**
     * Returning true from onScaleBegin keeps the detector delivering scale events, but no callback
     * changes any state.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return true;
        }
    }

    public class MoveListener extends MoveDetector.SimpleMoveListener {
        private MoveListener() {
        }
    }

    /**
     * Installs baseMatrix as the image matrix with MATRIX scale type, so the fit and edge
     * corrections made in onMeasure decide how the drawable is shown. Density is cached here for
     * renderOverlay.
     */
    public Camera_bluTouchImageView(Context context, AttributeSet attr) {
        super(context, attr);
        super.setClickable(true);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        new TouchState();
        this.moveDetector = new MoveDetector(context, new MoveListener());
        this.baseMatrix = new Matrix();
        this.matrixValues = new float[9];
        this.setImageMatrix(this.baseMatrix);
        this.setScaleType(ScaleType.MATRIX);
        this.setOnTouchListener(new ShapeTouchListener(this));
        this.setDrawingCacheEnabled(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Passes with a zero dimension are skipped, so the fit below never divides by a zero view
        // size.
        if ((previousHeight == width && previousHeight == height) || width == 0 || height == 0) {
            return;
        }
        this.previousHeight = height;
        if (this.zoomScale == 1) {
            Drawable drawable = getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                return;
            }
            int imageWidth = drawable.getIntrinsicWidth();
            int imageHeight = drawable.getIntrinsicHeight();
            float scaleX = width / (float) imageWidth;
            float scaleY = height / (float) imageHeight;
            // The smaller ratio fits the whole image; for a 1080x1440 view and a 2000x1000 image,
            // scaleX is 0.54 and scaleY is 1.44, so 0.54 is used.
            float scale = Math.min(scaleX, scaleY);
            this.baseMatrix.setScale(scale, scale);
            // Centres the image; in that example the shown height is 540, giving offsetY
            // (1440-540)/2 = 450 and offsetX 0.
            float offsetY = (height - scale * imageHeight) / 2.0f;
            float offsetX = (width - scale * imageWidth) / 2.0f;
            this.baseMatrix.postTranslate(offsetX, offsetY);
            this.scaledWidth = width - offsetX * 2;
                    this.scaledHeight = height - offsetY * 2;
            this.centerPoint = new PointF(width / 2, height / 2);
            new Rect((int) offsetX, (int) offsetY, (int) this.scaledWidth + (int) offsetX, (int) this.scaledHeight + (int) offsetY);

            this.setImageMatrix(baseMatrix);
        }

        // matrixValues holds scaleX at index 0, transX at 2, scaleY at 4 and transY at 5; onDraw
        // uses these to map touch points into bitmap coordinates.
        baseMatrix.getValues(this.matrixValues);
        float x = matrixValues[2];
        float y = matrixValues[5];
        float dx = getEdgeCorrection(x, width, this.scaledWidth * this.zoomScale);
        float dy = getEdgeCorrection(y, height, this.scaledHeight * this.zoomScale);
        if (dx != 0 || dy != 0) {
            this.baseMatrix.postTranslate(dx, dy);
        }
        // Re-read after the correction so onDraw sees the final translation.
        this.baseMatrix.getValues(this.matrixValues);
    }

    // Returns the translation that keeps the scaled image inside the window
    public float getEdgeCorrection(float currentValue, float windowSize, float scaledImageSize) {
        // When the image is smaller than the window, the allowed translation runs from 0 to the
        // free space. For window 1440 and image 540, the range is 0 to 900, so a value of 950
        // returns -50.
        float min = 0, max = windowSize - scaledImageSize;

        // When the image is larger, the range flips to run from negative to 0. For window 1080 and
        // image 2160, the range is -1080 to 0, so a value of 100 returns -100.
        if (scaledImageSize > windowSize) {
            min = windowSize - scaledImageSize;
            max = 0;
        }
        if (currentValue < min) {
            return -currentValue + min;
        }

        if (currentValue > max) {
            return -currentValue + max;
        }

        return 0;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void initShaders() {
        this.blurredShader = new BitmapShader(Camera_bluShapeBlurActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.originalShader = new BitmapShader(Camera_bluShapeBlurActivity.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // Drawing the alpha-only mask frame with this paint fills blurred pixels wherever the mask
        // is opaque.
        this.paint.setShader(this.blurredShader);
        if (this.shapeIndex != -1) {
            // Copying to ALPHA_8 keeps only the shape's alpha, which is all the mask frame needs.
            this.maskBitmap = BitmapFactory.decodeResource(this.getResources(), Camera_bluShapeBlurActivity.shapeResIds[this.styleIndex][this.shapeIndex]).copy(Bitmap.Config.ALPHA_8, true);
            BitmapFactory.decodeResource(this.getResources(), Camera_bluShapeBlurActivity.shapeResIds[this.styleIndex][shapeIndex]).copy(Bitmap.Config.ALPHA_8, true);

        } else {
            this.maskBitmap = BitmapFactory.decodeResource(this.getResources(), Camera_bluShapeBlurActivity.shapeResIds[this.styleIndex][0]).copy(Bitmap.Config.ALPHA_8, true);
            BitmapFactory.decodeResource(this.getResources(), Camera_bluShapeBlurActivity.shapeResIds[this.styleIndex][0]).copy(Bitmap.Config.ALPHA_8, true);

        }
        this.maskWidth = this.maskBitmap.getWidth();
        Canvas frameCanvas = new Canvas(frameBitmap);
        this.rotation = 0;
        this.useOriginal = true;
        this.outputCanvas = new Canvas();
        this.maskCanvas = new Canvas();
        this.drawMatrix = new Matrix();
        // The longer side of the bitmap decides the ratio. For a 4000x3000 bitmap and displayWidth
        // 1080, scale is about 3.7.
        scale = Camera_bluShapeBlurActivity.bitmapWidth > Camera_bluShapeBlurActivity.bitmapHeight ? Camera_bluShapeBlurActivity.bitmapWidth / (float) Camera_bluShapeBlurActivity.displayWidth : Camera_bluShapeBlurActivity.bitmapHeight / (float) Camera_bluShapeBlurActivity.displayView.getHeight();

    }

    public Bitmap renderOverlay(Resources resources, int id, int size) {
        try {
            // size is taken in dp and multiplied by density. For size 200 and density 2, the
            // bitmap is 400x400 and the canvas scale is 400/740.
            int s = (int) (((float) size) * this.density);
            SVG svg = SVG.getFromResource(resources, id);

            Bitmap bitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.rotate(this.rotation, (((float) s) / 2.0f) / density, (((float) s) / 2.0f) / density);
            canvas.scale(((float) s) / (this.density * 370.0f), ((float) s) / (this.density * 370.0f));
            svg.renderToCanvas(canvas);
            canvas.restore();

            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Camera_bluShapeBlurActivity.blurredBitmap != null) {
            try {
                // A fresh mutable copy is made each frame, so masks from earlier touch positions
                // do not pile up on the output.
                this.outputBitmap = this.useOriginal ? Camera_bluShapeBlurActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true) : Camera_bluShapeBlurActivity.blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.outputCanvas.setBitmap(this.outputBitmap);
                // A new, empty, full-size alpha frame is created each frame, so only the current
                // mask position is drawn on it.
                this.frameBitmap = Bitmap.createBitmap(Camera_bluShapeBlurActivity.bitmapWidth, Camera_bluShapeBlurActivity.bitmapHeight, Bitmap.Config.ALPHA_8);
                this.maskCanvas.setBitmap(this.frameBitmap);
                this.drawMatrix = new Matrix();
                this.drawMatrix.setScale(this.scale, this.scale);
                // Rotates about the centre of the scaled mask, which is treated as square with
                // side scale*maskWidth.
                this.drawMatrix.postRotate(this.rotation, (this.scale * ((float) this.maskWidth)) / 2.0f, (this.scale * ((float) this.maskWidth)) / 2.0f);
                // Converts the view touch point to bitmap coordinates, then subtracts half the
                // mask side to centre it. For x 540, transX 0, scaleX 0.36, scale 3.7 and
                // maskWidth 200, this gives 1500 - 370 = 1130.
                this.drawMatrix.postTranslate(((this.touchPoint.x - this.matrixValues[2]) / this.matrixValues[0]) - ((this.scale * ((float) this.maskWidth)) / 2.0f), ((this.touchPoint.y - this.matrixValues[5]) / this.matrixValues[4]) - ((this.scale * ((float) this.maskWidth)) / 2.0f));
                this.maskCanvas.drawBitmap(this.maskBitmap, this.drawMatrix, null);
                this.outputCanvas.drawBitmap(this.frameBitmap, 0.0f, 0.0f, this.paint);

                if (this.outputBitmap != null) {
                    this.setImageBitmap(this.outputBitmap);
                }
            } catch (Exception e) {
              e.printStackTrace();
            }
        }

        // The ornament goes onto the output just made, so the saved result and the next frame
        // show it; drawn first it would land on the previous frame's bitmap.
        if (Camera_bluShapeBlurActivity.overlayToggle.isChecked()) {
            try {
                // Passing the scaled mask side as the dp size makes renderOverlay multiply it by
                // density again.
                this.overlayBitmap = this.renderOverlay(this.context.getResources(), this.overlayResId, (int) (this.scale * ((float) this.maskWidth)));
                if (this.overlayBitmap == null) {
                    return;
                }
                this.drawMatrix = new Matrix();
                // Only a translation is applied here, because renderOverlay already applied the
                // rotation. The offset matches the mask's centring so the ornament sits over the
                // shape.
                this.drawMatrix.postTranslate(((this.touchPoint.x - this.matrixValues[2]) / this.matrixValues[0]) - ((this.scale * ((float) this.maskWidth)) / 2.0f), ((this.touchPoint.y - this.matrixValues[5]) / this.matrixValues[4]) - ((this.scale * ((float) this.maskWidth)) / 2.0f));
                this.outputCanvas.drawBitmap(this.overlayBitmap, this.drawMatrix, null);
            } catch (OutOfMemoryError ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
