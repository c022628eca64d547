/*
 * Tests the brush blur editor and the shape blur editor from pick to save. Each test builds an
 * editor and answers the gallery pick it starts on create with a checkerboard photo. It then edits
 * by touch or taps and compares result pixels with both the sharp photo and a blurred copy. The
 * copy comes from the editor class's own blurBitmap and BLUR_RADIUS. A pixel counts as blurred
 * when it is near that copy at a point where the copy differs from the photo. Saving is checked
 * through the file on external storage, the media scanner paths and the finished screen the editor
 * opens.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Blureffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Shapeblur.Activity.Camera_bluShapeBlurActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Shapeblur.Activity.Camera_bluTouchImageView;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurEditorsTest {
    private Bitmap photo;
    private Bitmap blurred;
    private Uri photoUri;

    /** A 320x240 checkerboard of 8 px red and blue squares; its blur is an even purple. */
    @Before
    public void makePhoto() throws Exception {
        photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // The parity of x/8 + y/8 picks the colour of each 8 px square. At (164,124) it is
                // 20 + 15 = 35, which is odd, so that pixel is blue.
                photo.setPixel(x, y, (x / 8 + y / 8) % 2 == 0 ? Color.RED : Color.BLUE);
            }
        }
        // Blurring the whole photo once gives the reference each probe is compared against.
        blurred = Camera_bluMainActivity.blurBitmap(photo, Camera_bluMainActivity.BLUR_RADIUS);
        // Written as PNG to a temp file, so the pick result can carry a file Uri the editor
        // decodes.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoUri = Uri.fromFile(file);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the gallery pick the screen started on create. */
    private static void pick(Activity activity, int resultCode, Uri uri) {
        // Takes the editor's pending for-result request and checks that it is an image pick. It
        // then returns the given code and Uri, and idling lets the editor load the photo or
        // finish.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        shadowOf(activity).receiveResult(request.intent, resultCode, new Intent().setData(uri));
        idle();
    }

    private static void touch(View view, int action, float[] point) {
        // The event has a down time and event time of 0 and is recycled after dispatch, returning
        // it to the pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, point[0], point[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static boolean near(int expected, int actual) {
        // The tolerance of 40 per channel absorbs JPEG loss and soft stroke edges. Pure red and
        // pure blue still differ by 255 in two channels, far beyond it.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private void assertBlurred(Bitmap image, int x, int y) {
        // The first check guards the probe point. Blur must change the photo there, or a sharp
        // pixel would also pass as blurred.
        assertFalse(near(photo.getPixel(x, y), blurred.getPixel(x, y)));
        assertTrue(near(blurred.getPixel(x, y), image.getPixel(x, y)));
    }

    private void assertSharp(Bitmap image, int x, int y) {
        assertTrue(near(photo.getPixel(x, y), image.getPixel(x, y)));
    }

    private static File[] saved(String folder) {
        // listFiles returns null when the folder does not exist. Returning an empty array lets
        // callers assert zero saves.
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        return files == null ? new File[0] : files;
    }

    /** Opens the finished screen the editor started and returns the path it was given. */
    private static String finishedScreenShowsSave(Activity editor, String folder) {
        File[] files = saved(folder);
        // Exactly one file must exist, its name must be digits followed by .jpg, and the media
        // scanner must have been given its path.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("\\d+\\.jpg"));
        String path = files[0].getAbsolutePath();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        // The editor then starts the finished screen with that path in imageSaveLocation. Building
        // the screen checks that it keeps the path and shows a thumbnail.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Camera_bluFinishedWork.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("imageSaveLocation"));
        Camera_bluFinishedWork finished = Robolectric.buildActivity(Camera_bluFinishedWork.class, next).setup().get();
        // Robolectric's MediaStore hands the screen a stand-in bitmap for the file it names.
        assertEquals(path, finished.imagePath);
        assertTrue(((BitmapDrawable) ((ImageView) finished.findViewById(R.id.previewThumb)).getDrawable()).getBitmap() != null);
        return path;
    }

    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void blurEditorPaintsBlurUnderTheStrokeAndSaves() throws Exception {
        Camera_bluMainActivity editor = Robolectric.buildActivity(Camera_bluMainActivity.class).setup().get();
        pick(editor, Activity.RESULT_OK, photoUri);
        Camera_bluPaintView paintView = editor.paintView;
        // Before any stroke, the result bitmap equals the picked photo pixel for pixel.
        assertTrue(paintView.resultBitmap.sameAs(photo));

        // A stroke across the middle row of the photo.
        float[] from = {20, 124};
        float[] to = {300, 124};
        // Touches arrive in view coordinates, so the photo points are mapped through the view's
        // image matrix first.
        paintView.imageMatrix.mapPoints(from);
        paintView.imageMatrix.mapPoints(to);
        // Down, one move and up paint a straight stroke along photo row 124.
        touch(paintView, MotionEvent.ACTION_DOWN, from);
        touch(paintView, MotionEvent.ACTION_MOVE, to);
        touch(paintView, MotionEvent.ACTION_UP, to);
        // The probes are at x + 4 = 24, 64 and so on up to 304. Each is blurred on the stroke row
        // and sharp on row 20, far above it.
        for (int x = 20; x <= 300; x += 40) {
            assertBlurred(paintView.resultBitmap, x + 4, 124);
            assertSharp(paintView.resultBitmap, x + 4, 20);
        }

        // The saved JPEG must keep the blur on the stroke and the sharpness away from it.
        editor.findViewById(R.id.blurSaveBtn).performClick();
        Bitmap jpeg = decode(finishedScreenShowsSave(editor, "BlurImage"));
        assertBlurred(jpeg, 164, 124);
        assertSharp(jpeg, 164, 20);
    }

    @Test
    public void brushPreviewFollowsTheSeekBar() {
        Camera_bluMainActivity editor = Robolectric.buildActivity(Camera_bluMainActivity.class).setup().get();
        float density = editor.getResources().getDisplayMetrics().density;
        editor.brushSizeBar.setProgress(60);
        // Seek bar progress is taken in dp, so 60 becomes 60 × density pixels of brush.
        assertEquals(60 * density, editor.paintView.brushSize, 0.01);
        // The preview circle has the brush's diameter.
        Bitmap preview = Bitmap.createBitmap(editor.brushView.getWidth(), editor.brushView.getHeight(), Bitmap.Config.ARGB_8888);
        editor.brushView.draw(new Canvas(preview));
        int centre = preview.getWidth() / 2;
        assertTrue(Color.alpha(preview.getPixel(centre + (int) (28 * density), centre)) > 0);
        assertEquals(0, Color.alpha(preview.getPixel(centre + (int) (33 * density), centre)));
    }

    @Test
    public void leavingOrCancellingWritesNothing() {
        Camera_bluMainActivity editor = Robolectric.buildActivity(Camera_bluMainActivity.class).setup().get();
        pick(editor, Activity.RESULT_OK, photoUri);
        touch(editor.paintView, MotionEvent.ACTION_DOWN, new float[]{100, 100});
        // A touch followed by back finishes the editor without writing a file.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        Camera_bluMainActivity cancelled = Robolectric.buildActivity(Camera_bluMainActivity.class).setup().get();
        // A cancelled pick also finishes the editor.
        pick(cancelled, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        Camera_bluShapeBlurActivity unreadable = Robolectric.buildActivity(Camera_bluShapeBlurActivity.class).setup().get();
        // A file that cannot be read finishes the shape editor, and neither save folder gains a
        // file.
        pick(unreadable, Activity.RESULT_OK, Uri.fromFile(new File("/no/such/photo.png")));
        assertTrue(unreadable.isFinishing());
        assertEquals(0, saved("BlurImage").length);
        assertEquals(0, saved("ShapeBlurImage").length);
    }

    /** Draws the shape view as the screen would and returns what it made at the photo's size. */
    private static Bitmap draw(Camera_bluTouchImageView view) {
        // Drawing onto a throwaway canvas makes the view refresh outputBitmap. That bitmap is at
        // the photo's size, so photo coordinates can be probed in it directly.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view.outputBitmap;
    }

    private static float[] onScreen(Camera_bluTouchImageView view, float x, float y) {
        float[] values = view.matrixValues;
        // Uses only the scale entries (0 and 4) and the translation entries (2 and 5) of the
        // matrix. For example, x 160 with a scale of 2 and an offset of 10 gives 330.
        return new float[]{x * values[0] + values[2], y * values[4] + values[5]};
    }

    @Test
    public void shapeEditorBlursInsideTheShapeWhereDraggedAndSaves() throws Exception {
        Camera_bluShapeBlurActivity editor = Robolectric.buildActivity(Camera_bluShapeBlurActivity.class).setup().get();
        pick(editor, Activity.RESULT_OK, photoUri);
        Camera_bluTouchImageView view = editor.touchView;

        // The shape (a 128 px hexagon) starts in the middle of the photo.
        Bitmap output = draw(view);
        // The centred shape covers (164,124) and (204,124), which is 40 px to the right. Column 20
        // and row 20 lie outside it.
        assertBlurred(output, 164, 124);
        assertBlurred(output, 204, 124);
        assertSharp(output, 20, 124);
        assertSharp(output, 164, 20);

        // A drag takes it to the left.
        touch(view, MotionEvent.ACTION_DOWN, onScreen(view, 160, 120));
        touch(view, MotionEvent.ACTION_MOVE, onScreen(view, 80, 120));
        touch(view, MotionEvent.ACTION_UP, onScreen(view, 80, 120));
        output = draw(view);
        assertBlurred(output, 84, 124);
        assertBlurred(output, 36, 124);
        assertSharp(output, 204, 124);

        editor.findViewById(R.id.shapeSaveBtn).performClick();
        Bitmap jpeg = decode(finishedScreenShowsSave(editor, "ShapeBlurImage"));
        assertBlurred(jpeg, 84, 124);
        assertSharp(jpeg, 204, 124);
        assertSharp(jpeg, 84, 20);

        // The last shape of the strip is a ring: its middle shows the photo again.
        LinearLayout strip = editor.findViewById(R.id.shapeStrip);
        // Child 7 is the ring shape. At the shape's centre (84,124) the photo is sharp, and 40 px
        // to the right it is blurred.
        strip.getChildAt(7).performClick();
        output = draw(view);
        assertSharp(output, 84, 124);
        assertBlurred(output, 124, 124);

        // The toggle draws the gold ring of img7 around the shape.
        editor.findViewById(R.id.shapeOverlayToggle).performClick();
        output = draw(view);
        // With the overlay on, a pixel 57 px right of the shape centre on row 120 is strongly
        // green. The centre pixel keeps the photo's blue: at (84,124), 10 + 15 is odd, so its
        // green is 0.
        assertTrue(Color.green(output.getPixel(80 + 57, 120)) > 150);
        assertEquals(0, Color.green(output.getPixel(84, 124)));
    }
}
