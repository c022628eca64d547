package phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Shapeblur.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Camera_bluMainActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

/**
 * The shape-blur editor: picks a photo from the gallery and shows it with a shape in which the
 * blurred copy shows. A drag moves the shape, the strip below picks another shape, the toggle
 * draws the frame ornament over it. Save writes the view's output to ShapeBlurImage and opens
 * the finished screen. Camera_bluTouchImageView reads the statics.
 */
public class Camera_bluShapeBlurActivity extends Activity {
    public static Bitmap originalBitmap;
    public static Bitmap blurredBitmap;
    public static int[][] shapeResIds = {{
            R.drawable.shape_mask_1, R.drawable.shape_mask_2, R.drawable.shape_mask_3, R.drawable.shape_mask_4,
            R.drawable.shape_mask_5, R.drawable.shape_mask_6, R.drawable.shape_mask_7, R.drawable.shape_mask_8}};
    public static int bitmapWidth;
    public static int bitmapHeight;
    public static int displayWidth;
    public static View displayView;
    public static CompoundButton overlayToggle;
    public Camera_bluTouchImageView touchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_blu_activity_shape_blur);
        // The view draws as soon as blurredBitmap is set, so an earlier screen's copy must not
        // reach it before its shaders are ready.
        blurredBitmap = null;
        touchView = findViewById(R.id.shapeBlurView);
        displayView = touchView;
        displayWidth = getResources().getDisplayMetrics().widthPixels;
        overlayToggle = findViewById(R.id.shapeOverlayToggle);
        overlayToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                touchView.invalidate();
            }
        });
        LinearLayout strip = findViewById(R.id.shapeStrip);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < shapeResIds[0].length; i++) {
            final int shapeIndex = i;
            ImageView shape = new ImageView(this);
            shape.setImageResource(shapeResIds[0][i]);
            shape.setPadding(size / 8, size / 8, size / 8, size / 8);
            shape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectShape(shapeIndex);
                }
            });
            strip.addView(shape, new LinearLayout.LayoutParams(size, size));
        }
        findViewById(R.id.shapeBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.shapeSaveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchView.outputBitmap != null) {
                    Camera_bluMainActivity.saveAndShow(Camera_bluShapeBlurActivity.this, touchView.outputBitmap, "ShapeBlurImage");
                }
            }
        });
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, Camera_bluMainActivity.PICK_IMAGE);
    }

    public void selectShape(int shapeIndex) {
        touchView.shapeIndex = shapeIndex;
        // Before the first set-up there are no shaders to renew; the set-up reads shapeIndex.
        if (blurredBitmap != null) {
            touchView.initShaders();
            touchView.invalidate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != Camera_bluMainActivity.PICK_IMAGE) {
            return;
        }
        Bitmap picked = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            picked = Camera_bluMainActivity.decodePicked(getContentResolver(), data.getData());
        }
        if (picked == null) {
            finish();
            return;
        }
        originalBitmap = picked;
        bitmapWidth = picked.getWidth();
        bitmapHeight = picked.getHeight();
        // The view fits the photo in onMeasure, and initShaders needs displayView's height, so
        // the rest waits for the layout that follows setImageBitmap.
        touchView.setImageBitmap(picked);
        touchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                touchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // initShaders opens a canvas on frameBitmap, which onDraw only makes later.
                touchView.frameBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ALPHA_8);
                blurredBitmap = Camera_bluMainActivity.blurBitmap(originalBitmap, Camera_bluMainActivity.BLUR_RADIUS);
                touchView.initShaders();
                // The shape starts in the middle of the photo.
                touchView.touchPoint.set(touchView.centerPoint.x, touchView.centerPoint.y);
                // The overlay is drawn on the output canvas, which initShaders has just made.
                overlayToggle.setEnabled(true);
                touchView.invalidate();
            }
        });
    }
}
