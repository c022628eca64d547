/*
 * Tests the picture-in-picture editor opened on a cropped striped photo. Setup builds the editor
 * with the file's Uri in the imageUri extra and advances the clock past the delayed blur. The
 * tests then inspect the frame fragment's blurred layer, shape layer and overlay, as well as the
 * thumbnail strip, dragging, saving and back. Sharp and blurred are told apart by the green-blue
 * contrast of the stripes, not by exact pixel values. Positions are given on a 96-step grid so
 * they scale with any bitmap size.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ads.AdLoader;

import app.blur.PipFrameFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Camera_bluFinishedWork;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipEditorTest {
    private Camera_Activitypipimage editor;

    @Before
    public void openEditorOnCroppedPhoto() throws Exception {
        // The blur task's background part runs where it is started; its result still goes
        // through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Thin green and blue stripes: sharp they stay apart, blurred they mix.
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        for (int x = 0; x < 320; x += 6) {
            // Stripes 6 px wide alternate by the parity of x / 6: columns 0 to 5 are green and 6
            // to 11 are blue.
            paint.setColor((x / 6) % 2 == 0 ? Color.rgb(0, 200, 0) : Color.rgb(0, 0, 220));
            canvas.drawRect(x, 0, x + 6, 320, paint);
        }
        Context context = RuntimeEnvironment.getApplication();
        // The photo is saved as JPEG in the cache and passed on as a file Uri string.
        File cropped = new File(context.getCacheDir(), "destination.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // As the home screen starts the editor once the crop is done.
        Intent intent = new Intent(context, Camera_Activitypipimage.class)
                .putExtra("imageUri", Uri.fromFile(cropped).toString());
        editor = Robolectric.buildActivity(Camera_Activitypipimage.class, intent).setup().get();
        // The blur starts a second after the frame is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The largest green-blue difference in the row around x/96, y/96 of the bitmap (the grid the
     * frame art is drawn on): high where the stripes are sharp, low where they are blurred.
     */
    private static int stripes(Bitmap bitmap, int x, int y) {
        // The grid position is a fraction of the width. On a 320 px bitmap, x 48 becomes column
        // 160, and scanning 6 px to either side spans two full stripes.
        int centerX = bitmap.getWidth() * x / 96;
        int largest = 0;
        // The left edge is clamped at 0 but the right edge is not, so centerX + 6 must lie inside
        // the bitmap.
        for (int i = Math.max(0, centerX - 6); i <= centerX + 6; i++) {
            int pixel = bitmap.getPixel(i, bitmap.getHeight() * y / 96);
            largest = Math.max(largest, Math.abs(Color.green(pixel) - Color.blue(pixel)));
        }
        return largest;
    }

    private static boolean sharp(Bitmap bitmap, int x, int y) {
        // Sharp stripes differ by about 200 between green and blue, which clears 120.
        return stripes(bitmap, x, y) > 120;
    }

    private static boolean blurred(Bitmap bitmap, int x, int y) {
        int pixel = at(bitmap, x, y);
        // Blurred pixels must fall below 100 in contrast and still carry both colours above 50,
        // which rules out a dark or transparent pixel.
        return stripes(bitmap, x, y) < 100 && Color.green(pixel) > 50 && Color.blue(pixel) > 50;
    }

    private static int at(Bitmap bitmap, int x, int y) {
        return bitmap.getPixel(bitmap.getWidth() * x / 96, bitmap.getHeight() * y / 96);
    }

    private void assertOverlay(PipFrameFragment frame, int overlayId) {
        // The overlay must match the drawable resource pixel for pixel, compared with sameAs.
        Bitmap overlay = ((BitmapDrawable) frame.solidView.getDrawable()).getBitmap();
        assertTrue(overlay.sameAs(((BitmapDrawable) editor.getDrawable(overlayId)).getBitmap()));
    }

    @Test
    public void showsFrameZeroWithThePhotoInItsShapeOverTheBlurredCopy() {
        PipFrameFragment frame = editor.pipFragment;
        assertEquals(0, frame.position);
        // The progress layout is gone only once the blur has finished, which the one-second wait
        // in setup allows for.
        assertEquals(View.GONE, frame.progressLayout.getVisibility());
        // The blur view must show the very bitmap object the fragment holds.
        assertSame(frame.blurredBitmap, ((BitmapDrawable) frame.blurView.getDrawable()).getBitmap());
        Bitmap shape = render(frame.shapeView);
        assertTrue(blurred(frame.blurredBitmap, 48, 48));
        assertTrue(sharp(shape, 48, 48));
        // Outside the oval of fm1 nothing of the photo shows.
        assertEquals(0, Color.alpha(at(shape, 2, 2)));
        assertEquals(0, Color.alpha(at(shape, 16, 16)));
        assertOverlay(frame, R.drawable.f1);
    }

    @Test
    public void sixthThumbnailShowsFrameSixShapeAndOverlay() {
        ViewGroup strip = editor.findViewById(R.id.Rvthumbnails);
        // The strip holds 41 thumbnails.
        assertEquals(41, strip.getChildCount());
        PipFrameFragment first = editor.pipFragment;
        // Clicking the shape image of child 5 replaces the fragment with a new instance at
        // position 5, and the flPip container still holds only one child.
        strip.getChildAt(5).findViewById(R.id.imgShape).performClick();
        PipFrameFragment frame = editor.pipFragment;
        assertTrue(frame != first);
        assertEquals(5, frame.position);
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.flPip)).getChildCount());
        // Idling lets the new fragment finish its setup before it is rendered.
        shadowOf(Looper.getMainLooper()).idle();
        // fm6 is a rounded square: its corner region shows the photo, fm1's oval hid it.
        assertTrue(sharp(render(frame.shapeView), 16, 16));
        assertOverlay(frame, R.drawable.f6);
    }

    @Test
    public void dragMovesThePhoto() {
        ImageView photo = editor.pipFragment.photoView;
        float[] before = new float[9];
        photo.getImageMatrix().getValues(before);
        long now = SystemClock.uptimeMillis();
        // A drag of +30 and +20 view pixels must shift the image matrix by the same amounts and
        // leave its scale unchanged.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 130, 120, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 130, 120, 0));
        float[] after = new float[9];
        photo.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01);
        assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.0001);
    }

    @Test
    public void doneSavesTheThreeLayersAndOpensTheFinishedScreen() throws Exception {
        // Cleared first, so the assertion reads the dialog this click creates.
        AdLoader.progressDialog = null;
        editor.doneButton.performClick();
        // The ad turn (the device is online) fails with no fill, then the save runs half a
        // second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AdLoader.progressDialog.isShowing());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PIPImage").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        Bitmap image = BitmapFactory.decodeByteArray(Files.readAllBytes(saved[0].toPath()), 0, (int) saved[0].length());
        // The saved image has the blur view's width, so the layers are combined at view size.
        assertEquals(editor.pipFragment.blurView.getWidth(), image.getWidth());
        // The corner shows the blurred layer and the centre shows the sharp photo.
        assertTrue(blurred(image, 2, 2));
        assertTrue(sharp(image, 48, 48));
        // The red ring of f1 at the top of the oval.
        assertTrue(Color.red(at(image, 48, 7)) > 180);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Camera_bluFinishedWork.class.getName(), next.getComponent().getClassName());
        // The finished screen receives the saved file's absolute path.
        assertEquals(saved[0].getAbsolutePath(), next.getStringExtra("imageSaveLocation"));

        // Offline there is no ad turn: Done saves at once.
        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        editor.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The offline tap adds a second file beside the first.
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "PIPImage").listFiles().length);
    }

    @Test
    public void backLeaves() {
        // The back image finishes the editor.
        editor.findViewById(R.id.Imgback).performClick();
        assertTrue(editor.isFinishing());
    }
}
