package phone.camera.icamera.pip.blur.selfie.portrait.Blureffect;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

/**
 * The blur editor: picks a photo from the gallery, makes a blurred copy, and lets the user paint
 * the blur onto the photo with a brush whose size the seek bar sets. Save writes the result to
 * BlurImage and opens the finished screen.
 */
public class Camera_bluMainActivity extends Activity {
    public static final int PICK_IMAGE = 1;
    public static final int BLUR_RADIUS = 20;
    /**
     * Photos are decoded at no more than this many pixels along their longer side.
     */
    public static final int MAX_IMAGE_SIDE = 1280;
    /**
     * The brush never gets thinner than this many dp.
     */
    public static final int MIN_BRUSH_SIZE = 5;
    public Camera_bluPaintView paintView;
    public Camera__bluBrushView brushView;
    public SeekBar brushSizeBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_blu_activity_main);
        paintView = findViewById(R.id.blurPaintView);
        brushView = findViewById(R.id.blurBrushPreview);
        brushSizeBar = findViewById(R.id.blurBrushSize);
        brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setBrushSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                brushView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                brushView.setVisibility(View.INVISIBLE);
            }
        });
        setBrushSize(brushSizeBar.getProgress());
        findViewById(R.id.blurBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.blurSaveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paintView.resultBitmap != null) {
                    saveAndShow(Camera_bluMainActivity.this, paintView.resultBitmap, "BlurImage");
                }
            }
        });
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    /**
     * The seek bar gives the brush diameter in dp; the preview shows it at the screen's density.
     */
    public void setBrushSize(int progress) {
        float density = getResources().getDisplayMetrics().density;
        int size = Math.max(progress, MIN_BRUSH_SIZE);
        paintView.setBrushSize(size * density);
        brushView.setShapeRadiusRatio(size);
        brushView.setResRatio(density);
        brushView.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        Bitmap picked = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            picked = decodePicked(getContentResolver(), data.getData());
        }
        // Nothing picked, or nothing readable: there is nothing to edit.
        if (picked == null) {
            finish();
            return;
        }
        paintView.setImages(picked, blurBitmap(picked, BLUR_RADIUS));
    }

    /**
     * Decodes the picked image, scaled down by a power of two to at most MAX_IMAGE_SIDE along its
     * longer side. Returns null when it cannot be read.
     */
    public static Bitmap decodePicked(ContentResolver resolver, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Box blur: every pixel becomes the average of the (2 * radius + 1) square around it, edges
     * repeated. Done as a row pass and a column pass.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] columns = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        blurRowsIntoColumns(pixels, columns, w, h, radius);
        blurRowsIntoColumns(columns, pixels, h, w, radius);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Averages each row of in (w x h) over a sliding window and writes row y as column y of out
     * (h x w), so a second call on out blurs the other direction and turns the image back.
     */
    private static void blurRowsIntoColumns(int[] in, int[] out, int w, int h, int radius) {
        int window = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(w - 1, Math.max(i, 0))];
                a += p >>> 24;
                r += (p >> 16) & 255;
                g += (p >> 8) & 255;
                b += p & 255;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int added = in[row + Math.min(w - 1, x + radius + 1)];
                int removed = in[row + Math.max(0, x - radius)];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 255) - ((removed >> 16) & 255);
                g += ((added >> 8) & 255) - ((removed >> 8) & 255);
                b += (added & 255) - (removed & 255);
            }
        }
    }

    /**
     * Writes the bitmap as &lt;time in ms&gt;.jpg under the named folder of external storage, has
     * the media scanner add it, and opens the finished screen with its path.
     */
    public static void saveAndShow(Activity activity, Bitmap bitmap, String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save the image", Toast.LENGTH_LONG).show();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
        Intent intent = new Intent(activity, Camera_bluFinishedWork.class);
        intent.putExtra("imageSaveLocation", file.getAbsolutePath());
        activity.startActivity(intent);
    }
}
