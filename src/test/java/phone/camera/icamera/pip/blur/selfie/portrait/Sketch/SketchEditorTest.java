/*
 * Drives the sketch editor screen under Robolectric with native graphics, so bitmaps are really
 * drawn and their pixels can be read back. Before each test a 120×90 photo is built and handed to
 * the editor through the shared SketchManager singleton. Each test then opens the activity and
 * reads the bitmap held by its target image view. The tests check the pencil look, the thumbnail
 * strip that switches style through a background task, the strength bar, saving with the hand-off
 * to the finished screen, leaving, and opening with no photo.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Camera_bluFinishedWork;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

import sc.SketchManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchEditorTest {
    /**
     * Rebuilt before every test; tests compare the shown bitmap against it, for example at
     * strength 0 where the two must match.
     */
    private Bitmap photo;

    @Before
    public void pickPhoto() {
        // A yellowish field with a blue circle of radius 25 centred at (60, 45), so row 45 crosses
        // the circle's edges at x = 35 and x = 85, with flat paper on either side.
        photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(250, 220, 120));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(30, 60, 160));
        canvas.drawCircle(60, 45, 25, paint);
        // What the home screen leaves for this screen once the pick is done.
        SketchManager.getInstance().originalBitmap = photo;
    }

    /**
     * setup() takes the activity through create, start and resume, so the sketch is already drawn
     * when the test receives the activity.
     */
    private Camera_ActivitySketch open() {
        return Robolectric.buildActivity(Camera_ActivitySketch.class).setup().get();
    }

    private static Bitmap shown(Camera_ActivitySketch editor) {
        // Assumes the target view holds a BitmapDrawable; any other drawable would make this cast
        // throw.
        return ((BitmapDrawable) editor.targetImage.getDrawable()).getBitmap();
    }

    @Test
    public void showsThePhotoAsAPencilSketch() {
        Bitmap sketch = shown(open());
        assertFalse(sketch.sameAs(photo));
        // Samples row 45 every 7 pixels, crossing both edges of the circle; every sample must have
        // equal red, green and blue, so the whole sketch is gray.
        for (int x = 0; x < sketch.getWidth(); x += 7) {
            int pixel = sketch.getPixel(x, 45);
            assertEquals(Color.red(pixel), Color.green(pixel));
            assertEquals(Color.green(pixel), Color.blue(pixel));
        }
        // Flat paper is light, the circle's outline dark.
        assertTrue(Color.red(sketch.getPixel(5, 5)) > 180);
        // x = 36 lies one pixel inside the circle's left edge at 60 − 25 = 35, where the outline
        // is drawn.
        assertTrue(Color.red(sketch.getPixel(36, 45)) < 150);
    }

    @Test
    public void secondThumbnailSwitchesTheStyleAtFullStrength() throws Exception {
        // The style task's background part runs on a thread of its own, as on a phone.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Once the executor is swapped, the click's task only completes when this executor is shut
        // down and awaited, and its result only reaches the screen after the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Camera_ActivitySketch editor = open();
        Bitmap first = shown(editor);
        RecyclerView strip = editor.findViewById(R.id.Rvthumbnails);
        // One thumbnail row for each style file name; row 1 below is the second style.
        assertEquals(SketchManager.getInstance().fileNames.size(), strip.getChildCount());
        // The bar was moved before the tap: the new style comes back at full strength.
        editor.seekBar.setProgress(40);
        // Runs any UI work posted by the bar change before the thumbnail tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) strip.getChildAt(1)).findViewById(R.id.imgShape).performClick();
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        // This idle delivers the task's result on the main thread; without it the assertions would
        // still see the first style.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.selectedIndex);
        assertEquals(100, editor.seekBar.getProgress());
        // The shown image must equal the filter's output for style 1 at strength 100, and must
        // differ from the style 0 image shown at start.
        assertTrue(shown(editor).sameAs(editor.sketchFilter.getSketchBitmap(1, 100)));
        assertFalse(shown(editor).sameAs(first));
    }

    @Test
    public void barSetsTheStrength() {
        Camera_ActivitySketch editor = open();
        // At strength 0 the shown bitmap equals the untouched photo, pixel for pixel.
        editor.seekBar.setProgress(0);
        assertTrue(shown(editor).sameAs(photo));
        editor.seekBar.setProgress(50);
        int half = shown(editor).getPixel(60, 45);
        // At the circle's centre the photo's blue is 160. Half strength must fall strictly between
        // that and the full-strength sketch's blue, so the bar blends photo and sketch.
        int full = editor.sketchFilter.getSketchBitmap(0, 100).getPixel(60, 45);
        assertTrue(Color.blue(half) > Color.blue(photo.getPixel(60, 45)) && Color.blue(half) < Color.blue(full));
    }

    @Test
    public void doneSavesTheSketchAndOpensTheFinishedScreen() {
        Camera_ActivitySketch editor = open();
        editor.doneButton.performClick();
        // Exactly one file must appear in the SketchImage folder under external storage, named as
        // digits followed by .jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SketchImage").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Camera_bluFinishedWork.class.getName(), next.getComponent().getClassName());
        // The finished screen receives the saved file's absolute path in the imageSaveLocation
        // extra.
        assertEquals(saved[0].getAbsolutePath(), next.getStringExtra("imageSaveLocation"));
    }

    @Test
    public void backLeaves() {
        Camera_ActivitySketch editor = open();
        editor.backButton.performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void opensWithoutAPickedPhoto() {
        // With the shared photo cleared, the editor must still open, and its drawable holds no
        // bitmap.
        SketchManager.getInstance().originalBitmap = null;
        assertNull(((BitmapDrawable) open().targetImage.getDrawable()).getBitmap());
    }
}
