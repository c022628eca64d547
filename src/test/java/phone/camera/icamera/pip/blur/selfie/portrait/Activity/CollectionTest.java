/*
 * Tests write small image files into folders on external storage, open the screens under
 * Robolectric with native graphics, and check them through their views and the intents they start.
 * The activity's galleryAdapter.paths gives the order of rvCreation's children, so the helpers map
 * a file path to its cell and compare the listed paths as sets. Static members of
 * Camera_MyCollectionActivity (txtNoData, blurList, shapeBlurList, pendingAdCounter) are read or
 * reset directly, since they are shared across instances.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import static org.junit.Assert.*;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Camera_bluFinishedWork;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

/** My Collection (tabs, delete, share, open), the slide show, and the finished screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An 8x8 image of this colour (for .mp4 just the bytes) under storage; returns its absolute path. */
    private static String write(String relative, int color) throws Exception {
        // Paths are relative to external storage; the parent folders are created as needed.
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only ".jpg" names get JPEG; every other name, including .mp4 and .txt, gets PNG
            // bytes, so only the file name decides how the screen classifies it.
            bitmap.compress(relative.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static Camera_MyCollectionActivity open() {
        Camera_MyCollectionActivity activity = Robolectric.buildActivity(Camera_MyCollectionActivity.class).setup().get();
        // Idling after setup lets the first listing finish before the test looks at it.
        idle();
        return activity;
    }

    private static View cell(Camera_MyCollectionActivity activity, String path) {
        // Uses the list index as the child index, which holds only while every row is laid out as
        // a child.
        return activity.rvCreation.getChildAt(activity.galleryAdapter.paths.indexOf(path));
    }

    private static HashSet<String> shown(Camera_MyCollectionActivity activity, View tab) {
        // Clicking a tab rebuilds the list, and each listed path must have a laid-out child.
        tab.performClick();
        assertEquals(activity.galleryAdapter.paths.size(), activity.rvCreation.getChildCount());
        // Compared as a set, so the order in which the screen lists files does not matter.
        return new HashSet<>(activity.galleryAdapter.paths);
    }

    private static HashSet<String> set(String... paths) {
        return new HashSet<>(Arrays.asList(paths));
    }

    @Test
    public void eachTabListsItsOwnFolderAndAnEmptyTabShowsNoData() throws Exception {
        // The text file has the same folder but a different extension, and it must not appear in
        // the camera tab.
        String jpg = write("PhotoCamera/a.jpg", Color.RED), png = write("PhotoCamera/b.png", Color.RED);
        String mp4 = write("PhotoCamera/c.mp4", 0);
        write("PhotoCamera/notes.txt", 0);
        String pip = write("PIPImage/pip.jpg", Color.RED);
        Camera_MyCollectionActivity activity = open();
        assertEquals(set(jpg, png, mp4), shown(activity, activity.txtCamera));
        // These files are written after the activity opened and are still listed, so each tab
        // click scans its folder again.
        assertEquals(set(write("BlurImage/blur.jpg", Color.RED)), shown(activity, activity.txtBlur));
        assertEquals(set(write("ShapeBlurImage/shape.png", Color.RED)), shown(activity, activity.txtShapeBlur));
        // The sketch tab also lists a file one folder below SketchImage.
        assertEquals(set(write("SketchImage/old/sketch.jpg", Color.RED)), shown(activity, activity.txtSketch));
        assertEquals(set(pip), shown(activity, activity.txtPip));
        assertEquals(View.GONE, Camera_MyCollectionActivity.txtNoData.getVisibility());

        // Once the only PIP file is gone, clicking the tab again shows an empty list and the
        // no-data text.
        new File(pip).delete();
        assertEquals(set(), shown(activity, activity.txtPip));
        assertEquals(View.VISIBLE, Camera_MyCollectionActivity.txtNoData.getVisibility());
    }

    /** Each delete asks first; the third counted one (online) waits for the failed interstitial, then deletes. */
    @Test
    public void deleteAsksThenRemovesFileAndItem() throws Exception {
        // The counter is static; resetting it makes the third delete of this test the counted
        // third.
        Camera_MyCollectionActivity.pendingAdCounter = 0;
        for (int i = 1; i <= 3; i++) {
            write("BlurImage/" + i + ".jpg", Color.RED);
        }
        Camera_MyCollectionActivity activity = open();
        activity.txtBlur.performClick();
        // Each round deletes the first listed item; left counts down 2, 1, 0, the number of items
        // that should remain.
        for (int left = 2; left >= 0; left--) {
            String path = activity.galleryAdapter.paths.get(0);
            cell(activity, path).findViewById(R.id.img_delete).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The confirm dialog shows and the file still exists until the positive button is
            // pressed.
            assertTrue(dialog.isShowing() && new File(path).exists());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // Only the last round (left 0, the third delete) goes through a ProgressDialog for the
            // interstitial.
            assertEquals(left == 0, ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            // Whichever dialog was the latest has closed by now, and the file is gone.
            assertFalse(ShadowDialog.getLatestDialog().isShowing() || new File(path).exists());
            assertEquals(left, Camera_MyCollectionActivity.blurList.size());
            assertEquals(left, activity.rvCreation.getChildCount());
        }
        assertEquals(View.VISIBLE, Camera_MyCollectionActivity.txtNoData.getVisibility());
    }

    @Test
    public void videoSharesThroughChooserAndOpensPlayer() throws Exception {
        String mp4 = write("PhotoCamera/clip.mp4", 0);
        Camera_MyCollectionActivity activity = open();
        cell(activity, mp4).findViewById(R.id.img_share).performClick();
        // The share goes through a chooser; the actual share intent is in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's own provider, whose authority is the package
        // name plus ".provider".
        assertEquals("content " + activity.getPackageName() + ".provider", uri.getScheme() + " " + uri.getAuthority());
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Reading through the URI yields as many bytes as the file holds.
            assertEquals(new File(mp4).length(), in.readAllBytes().length);
        }

        cell(activity, mp4).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Camera_PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(mp4, play.getStringExtra("playpath"));
        // Registers a 1000 ms duration with no preparation delay for this source, so the shadow
        // media player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp4), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Camera_PlayVideoActivity player = Robolectric.buildActivity(Camera_PlayVideoActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.videoView.mMediaPlayer.isPlaying());
    }

    private static int colorShown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen; its
            // top-left pixel gives its colour.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                ImageView image = pager.getChildAt(i).findViewById(R.id.slide_image);
                return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void imageOpensSlideShowAtItAndSwipeShowsNext() throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            write("ShapeBlurImage/" + i + ".png", colors[i]);
        }
        Camera_MyCollectionActivity activity = open();
        activity.txtShapeBlur.performClick();
        // The list order is not assumed: the colour is looked up from the digit before ".png", for
        // example "1.png" gives index 1, GREEN.
        String second = activity.galleryAdapter.paths.get(1);
        cell(activity, second).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(second, intent.getStringExtra("currentimage"));
        ViewPager pager = Robolectric.buildActivity(Camera_SlideShowActivity.class, intent).setup().get().viewPager;
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(colors[second.charAt(second.length() - 5) - '0'], colorShown(pager));

        float y = pager.getHeight() / 2f;
        // A 50 ms swipe from 90% to 10% of the width moves the pager one page forward.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.9f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, pager.getWidth() * 0.5f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, pager.getWidth() * 0.1f, y, 0));
        idle();
        assertEquals(2, pager.getCurrentItem());
        // The slide show pages come from the static shapeBlurList, so its index 2 is the page now
        // shown.
        String third = Camera_MyCollectionActivity.shapeBlurList.get(2);
        assertEquals(colors[third.charAt(third.length() - 5) - '0'], colorShown(pager));
    }

    @Test
    public void finishedScreenShowsImageSharesAndGoesHome() throws Exception {
        // Registers an activity that accepts image sends, so a share from the finished screen has
        // a target to resolve.
        ComponentName target = new ComponentName("com.example.share", "com.example.share.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        Intent start = new Intent().putExtra("imageSaveLocation", write("BlurImage/done.jpg", Color.RED));
        Camera_bluFinishedWork finished = Robolectric.buildActivity(Camera_bluFinishedWork.class, start).setup().get();
        shadowOf(finished.getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(finished.getPackageManager()).addIntentFilterForActivity(target, filter);
        Bitmap shown = ((BitmapDrawable) ((ImageView) finished.findViewById(R.id.previewThumb)).getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());
        // The preview keeps the 8-pixel width, and its centre stays mostly red despite the JPEG
        // loss.
        assertTrue(Color.red(shown.getPixel(4, 4)) > 200 && Color.green(shown.getPixel(4, 4)) < 50);

        finished.findViewById(R.id.all_share_btn).performClick();
        Intent share = shadowOf(finished).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // The app this button looks for is not installed here, so it only shows a toast and starts
        // nothing.
        finished.findViewById(R.id.twitter_share_btn).performClick();
        assertEquals("WhatsApp App is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(finished).getNextStartedActivity());

        // The home button opens Camera_ActivityMain.
        finished.findViewById(R.id.homeBtn).performClick();
        assertEquals(Camera_ActivityMain.class.getName(), shadowOf(finished).getNextStartedActivity().getComponent().getClassName());
    }
}
