package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Camera_bluFinishedWork;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

/** My Collection's tabs, delete, share and open, the slide show and player, and the finished screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionTest {
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void resetCounter() {
        Camera_MyCollectionActivity.pendingAdCounter = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small image (or, for .mp4, a few bytes) at the path under storage; returns its absolute path. */
    private String write(String relative, int color) throws Exception {
        File file = new File(root, relative);
        file.getParentFile().mkdirs();
        if (relative.endsWith(".mp4")) {
            Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
            return file.getAbsolutePath();
        }
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(relative.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static Camera_MyCollectionActivity openCollection() {
        Camera_MyCollectionActivity activity = Robolectric.buildActivity(Camera_MyCollectionActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The cell of the shown tab that holds this path. */
    private static View cell(Camera_MyCollectionActivity activity, String path) {
        return activity.rvCreation.getChildAt(activity.galleryAdapter.paths.indexOf(path));
    }

    private static HashSet<String> shown(Camera_MyCollectionActivity activity) {
        assertEquals(activity.galleryAdapter.paths.size(), activity.rvCreation.getChildCount());
        return new HashSet<>(activity.galleryAdapter.paths);
    }

    @Test
    public void eachTabListsItsOwnFolderAndAnEmptyTabShowsNoData() throws Exception {
        String jpg = write("PhotoCamera/a.jpg", Color.RED);
        String png = write("PhotoCamera/b.png", Color.RED);
        String mp4 = write("PhotoCamera/c.mp4", 0);
        write("PhotoCamera/notes.txt", 0);
        String blur = write("BlurImage/blur.jpg", Color.RED);
        String shape = write("ShapeBlurImage/shape.png", Color.RED);
        String pip = write("PIPImage/pip.jpg", Color.RED);
        String sketch = write("SketchImage/old/sketch.jpg", Color.RED);

        Camera_MyCollectionActivity activity = openCollection();
        assertEquals(new HashSet<>(Arrays.asList(jpg, png, mp4)), shown(activity));
        assertEquals(View.GONE, Camera_MyCollectionActivity.txtNoData.getVisibility());
        activity.txtBlur.performClick();
        assertEquals(new HashSet<>(Arrays.asList(blur)), shown(activity));
        activity.txtShapeBlur.performClick();
        assertEquals(new HashSet<>(Arrays.asList(shape)), shown(activity));
        activity.txtSketch.performClick();
        assertEquals(new HashSet<>(Arrays.asList(sketch)), shown(activity));
        activity.txtPip.performClick();
        assertEquals(new HashSet<>(Arrays.asList(pip)), shown(activity));
        assertEquals(View.GONE, Camera_MyCollectionActivity.txtNoData.getVisibility());

        new File(pip).delete();
        activity.txtCamera.performClick();
        activity.txtPip.performClick();
        assertTrue(shown(activity).isEmpty());
        assertEquals(View.VISIBLE, Camera_MyCollectionActivity.txtNoData.getVisibility());
    }

    /** Deletes ask first; the third counted delete (online) goes through the failed interstitial and still deletes. */
    @Test
    public void deleteAsksThenRemovesFileAndItem() throws Exception {
        for (int i = 1; i <= 3; i++) {
            write("BlurImage/" + i + ".jpg", Color.RED);
        }
        Camera_MyCollectionActivity activity = openCollection();
        activity.txtBlur.performClick();
        for (int left = 2; left >= 0; left--) {
            String path = activity.galleryAdapter.paths.get(0);
            cell(activity, path).findViewById(R.id.img_delete).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(new File(path).exists());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            System.out.println("H8DBG online=" + ads.AdLoader.canShowInterstitial(activity) + " latest=" + ShadowDialog.getLatestDialog() + " counter=" + Camera_MyCollectionActivity.pendingAdCounter);
            if (left == 0) {
                assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            }
            idle();
            assertFalse(new File(path).exists());
            assertEquals(left, Camera_MyCollectionActivity.blurList.size());
            assertEquals(left, activity.rvCreation.getChildCount());
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, Camera_MyCollectionActivity.txtNoData.getVisibility());
    }

    @Test
    public void shareStartsChooserWithContentUri() throws Exception {
        String mp4 = write("PhotoCamera/clip.mp4", 0);
        Camera_MyCollectionActivity activity = openCollection();
        cell(activity, mp4).findViewById(R.id.img_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/clip.mp4"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static int colorShown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                ImageView image = page.findViewById(R.id.slide_image);
                return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
            }
        }
        throw new AssertionError("no page at the shown place");
    }

    private static void drag(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 4; step++) {
            float x = fromX + (toX - fromX) * step / 4;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void imageOpensSlideShowAtItAndSwipeShowsNext() throws Exception {
        HashMap<String, Integer> colors = new HashMap<>();
        int[] choices = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            colors.put(write("ShapeBlurImage/" + i + ".png", choices[i]), choices[i]);
        }
        Camera_MyCollectionActivity activity = openCollection();
        activity.txtShapeBlur.performClick();
        String second = activity.galleryAdapter.paths.get(1);
        cell(activity, second).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Camera_SlideShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(second, intent.getStringExtra("currentimage"));
        Camera_SlideShowActivity slideShow = Robolectric.buildActivity(Camera_SlideShowActivity.class, intent).setup().get();
        idle();
        ViewPager pager = slideShow.viewPager;
        assertEquals(1, pager.getCurrentItem());
        assertEquals((int) colors.get(second), colorShown(pager));

        drag(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals((int) colors.get(Camera_MyCollectionActivity.shapeBlurList.get(2)), colorShown(pager));
    }

    @Test
    public void videoOpensPlayerWithItsPath() throws Exception {
        String mp4 = write("PhotoCamera/clip.mp4", 0);
        Camera_MyCollectionActivity activity = openCollection();
        assertEquals(View.VISIBLE, cell(activity, mp4).findViewById(R.id.img_play).getVisibility());
        cell(activity, mp4).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Camera_PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mp4, intent.getStringExtra("playpath"));
        Camera_PlayVideoActivity player = Robolectric.buildActivity(Camera_PlayVideoActivity.class, intent).setup().get();
        assertEquals(mp4, player.videoPath);
    }

    @Test
    public void finishedScreenShowsImageSharesAndGoesHome() throws Exception {
        String saved = write("BlurImage/done.jpg", Color.RED);
        ComponentName target = new ComponentName("com.example.share", "com.example.share.Send");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);

        Intent start = new Intent().putExtra("imageSaveLocation", saved);
        Camera_bluFinishedWork finished = Robolectric.buildActivity(Camera_bluFinishedWork.class, start).setup().get();
        ImageView preview = finished.findViewById(R.id.previewThumb);
        assertEquals(8, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        finished.findViewById(R.id.all_share_btn).performClick();
        Intent chooser = shadowOf(finished).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());

        finished.findViewById(R.id.twitter_share_btn).performClick();
        assertEquals("WhatsApp App is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(finished).getNextStartedActivity());

        finished.findViewById(R.id.homeBtn).performClick();
        assertEquals(Camera_ActivityMain.class.getName(), shadowOf(finished).getNextStartedActivity().getComponent().getClassName());
    }
}
