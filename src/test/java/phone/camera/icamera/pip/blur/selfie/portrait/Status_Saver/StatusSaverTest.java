/*
 * Exercises the status saver screens under Robolectric by writing real files into a status folder
 * and a saved folder on emulated external storage, then opening activities and clicking through
 * them. The root activity's three-page pager holds image statuses, video statuses and a message
 * form. Clicking a row starts the viewer, and the saved button opens a grid of saved files whose
 * rows start the same viewer. Every started activity is rebuilt from a parcelled copy of its
 * recorded intent, and the main looper is idled after each step, so posted results, closed ad
 * dialogs and list updates are in place before asserting. Static counters on the viewer decide
 * which save or delete goes through an interstitial's loading dialog.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import adapter.StatusAdapter;
import categories.CategoryList;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_PlayVideoActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_CreationActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_ShowActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

/** The status saver: tabs, status lists, the viewer, the saved grid and the message tab. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * The folder the image and video pages scan; tests that need statuses create it through write.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates the folder if needed and writes the file's own name as its content, so a copy can
     * later be checked byte for byte. The modification time sets list order: 2_000_000 lists
     * before 1_000_000.
     */
    private static File write(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    /** Starts the activity as the system does, from a parcelled copy of the intent. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Round-tripping through a Parcel means only extras that survive parcelling reach the
        // activity, as on a device; the assertion above first checks that the intent names the
        // expected class.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The viewer's folder scan runs at once; its result arrives through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        T activity = Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        idle();
        return activity;
    }

    private static WCamera_RootActivity openRoot() {
        WCamera_RootActivity root = Robolectric.buildActivity(WCamera_RootActivity.class).setup().get();
        idle();
        return root;
    }

    /** The status list of the image (0) or video (1) page. */
    private static RecyclerView list(WCamera_RootActivity root, int page) {
        return root.viewPager.getChildAt(page).findViewById(R.id.new_recycler);
    }

    private static boolean showsIcon(ImageView view, int drawable) {
        // Two drawables loaded from the same resource share a ConstantState, so comparing the
        // states tells which icon the view shows without comparing pixels.
        return view.getDrawable().getConstantState().equals(view.getResources().getDrawable(drawable).getConstantState());
    }

    /** Drags a finger across the pager from one fraction of its width to another. */
    private static void swipe(ViewPager pager, float from, float to) {
        float y = pager.getHeight() / 2f, w = pager.getWidth();
        // Down at 0 ms, a move to the midpoint at 10 ms and up at 50 ms make a quick drag; the
        // middle move lets the pager start dragging before the finger lifts.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w * from, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w * (from + to) / 2, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, w * to, y, 0));
        idle();
    }

    /** Whether the latest dialog is the interstitial's loading dialog, still showing. */
    private static boolean loadingAdShows() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // The interstitial shows a ProgressDialog while loading; after the ad fails the dialog is
        // dismissed, which the tests see once they idle.
        return latest instanceof android.app.ProgressDialog && latest.isShowing();
    }

    @Test
    public void rootShowsTabsInStepWithPagerGuideDefaultsAndEmptyViews() throws Exception {
        WCamera_RootActivity root = openRoot();
        assertEquals(3, root.tabLayout.getTabCount());
        assertEquals(3, root.viewPager.getAdapter().getCount());
        // Dragging from 90% to 10% of the width moves one page forward, and the selected tab
        // follows; clicking a tab moves the pager the other way round.
        swipe(root.viewPager, 0.9f, 0.1f);
        assertEquals(1, root.viewPager.getCurrentItem());
        assertTrue(root.tabLayout.getChildAt(1).isSelected() && !root.tabLayout.getChildAt(0).isSelected());
        root.tabLayout.getChildAt(2).performClick();
        assertEquals(2, root.viewPager.getCurrentItem());

        root.guideImage.performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.gotit).performClick();
        assertFalse(guide.isShowing());
        // After the guide, the application reports a PhotoCamera folder under public Pictures as
        // the place for saved files.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PhotoCamera",
                Camera_Application.getSavedLocation());

        // Without a status folder the empty view shows; with a folder but no videos, the video page's.
        assertEquals(View.VISIBLE, root.viewPager.getChildAt(0).findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, list(root, 0).getVisibility());
        write(statuses, "a.jpg", 1_000_000L);
        // A second root is opened to pick up the new file; its video page still shows the empty
        // view because the folder holds no video.
        root = openRoot();
        assertEquals(View.GONE, root.viewPager.getChildAt(0).findViewById(R.id.no_data).getVisibility());
        assertEquals(View.VISIBLE, root.viewPager.getChildAt(1).findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void statusTabsListTheirFilesNewestFirstAndAVideoPagePlays() throws Exception {
        write(statuses, "old.jpg", 1_000_000L);
        write(statuses, "new.jpg", 2_000_000L);
        File clip = write(statuses, "clip.mp4", 1_000_000L);
        // Only the jpg files reach the image page and only the mp4 reaches the video page; the txt
        // file appears on neither.
        write(statuses, "note.txt", 1_000_000L);
        WCamera_RootActivity root = openRoot();
        ArrayList<String> names = new ArrayList<>();
        for (xc.StatusItem item : ((StatusAdapter) list(root, 0).getAdapter()).items) {
            names.add(item.fileName);
        }
        // Newer modification time comes first: new.jpg at 2_000_000 before old.jpg at 1_000_000.
        assertEquals(Arrays.asList("new.jpg", "old.jpg"), names);
        // The play overlay is hidden on image rows and shown on video rows.
        assertEquals(View.GONE, list(root, 0).getChildAt(0).findViewById(R.id.status_play).getVisibility());
        assertEquals(1, list(root, 1).getChildCount());
        assertEquals(View.VISIBLE, list(root, 1).getChildAt(0).findViewById(R.id.status_play).getVisibility());

        list(root, 1).getChildAt(0).performClick();
        Camera_ShowActivity viewer = start(Camera_ShowActivity.class, shadowOf(root).getNextStartedActivity());
        // In the viewer, tapping a video's image starts the player with the file's absolute path
        // as playpath.
        viewer.viewPager.getChildAt(0).findViewById(R.id.status_image).performClick();
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Camera_PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), play.getStringExtra("playpath"));
    }

    @Test
    public void viewerSavesThenDeletesTheCopyAndShares() throws Exception {
        // Setting both counters to 1 makes the first pass of the loop below reach count 2 and the
        // second pass count 3, for save and delete alike.
        Camera_ShowActivity.saveAdCounter = Camera_ShowActivity.deleteAdCounter = 1;
        write(statuses, "a.jpg", 1_000_000L);
        write(statuses, "b.jpg", 2_000_000L); // listed first, and already saved
        WCamera_RootActivity root = openRoot();
        // Written into the saved folder after the root opens, so b.jpg counts as already saved
        // when the viewer checks.
        write(new File(Camera_Application.getSavedLocation()), "b.jpg", 1L);
        // Row 1 is a.jpg, because b.jpg's newer time lists it first; the viewer must open at that
        // same position.
        list(root, 0).getChildAt(1).performClick();
        Intent open = shadowOf(root).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("pos", -1));
        Camera_ShowActivity viewer = start(Camera_ShowActivity.class, open);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // a.jpg has no copy in the saved folder yet, so the button offers save.
        assertTrue(showsIcon(viewer.saveButton, R.drawable.iv_save));
        File copy = new File(Camera_Application.getSavedLocation(), "a.jpg");
        // Counts 2 act at once; counts 3 are the ad turns, going on after the failed interstitial.
        for (boolean adTurn : new boolean[] {false, true}) {
            viewer.saveButton.performClick();
            assertEquals(adTurn, loadingAdShows());
            idle();
            assertFalse(loadingAdShows());
            // The copy's bytes are the text a.jpg, so it was copied from the a.jpg status.
            assertArrayEquals("a.jpg".getBytes(), Files.readAllBytes(copy.toPath()));
            assertTrue(showsIcon(viewer.saveButton, R.drawable.iv_delete));
            // The same button now deletes the copy and switches its icon back to save.
            viewer.saveButton.performClick();
            assertEquals(adTurn, loadingAdShows());
            idle();
            assertFalse(loadingAdShows());
            assertFalse(copy.exists());
            assertTrue(showsIcon(viewer.saveButton, R.drawable.iv_save));
        }

        // Paging to the saved status shows delete, and back shows save.
        for (int page : new int[] {0, 1}) {
            // Page 0 is b.jpg, which has a saved copy, so delete shows; page 1 is a.jpg, whose
            // copy was deleted, so save shows. The static currentPosition must track the pager.
            swipe(viewer.viewPager, page == 0 ? 0.1f : 0.9f, page == 0 ? 0.9f : 0.1f);
            assertEquals(page, viewer.viewPager.getCurrentItem());
            assertEquals(page, Camera_ShowActivity.currentPosition);
            assertTrue(showsIcon(viewer.saveButton, page == 0 ? R.drawable.iv_delete : R.drawable.iv_save));
        }

        viewer.shareButton.performClick();
        // Sharing starts a chooser whose wrapped EXTRA_INTENT carries an image type and a content
        // URI rather than a file path.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void savedGridOpensThroughFailedAdAndItsViewerDeletesFromTheLast() throws Exception {
        Camera_ShowActivity.deleteAdCounter = 1; // the second delete is the 3rd count, an ad turn
        WCamera_RootActivity root = openRoot();
        File saved = new File(Camera_Application.getSavedLocation());
        write(saved, "one.jpg", 1_000_000L);
        write(saved, "two.mp4", 2_000_000L);
        write(saved, "three.jpg", 3_000_000L);
        // The saved button first shows the interstitial's loading dialog; idling lets the failed
        // ad close it and the grid start.
        root.savedImage.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Camera_CreationActivity grid = start(Camera_CreationActivity.class, shadowOf(root).getNextStartedActivity());
        // One grid row for each saved file, the images and the video alike.
        assertEquals(3, Camera_CreationActivity.recyclerView.getChildCount());

        Camera_CreationActivity.recyclerView.getChildAt(2).performClick();
        Camera_ShowActivity viewer = start(Camera_ShowActivity.class, shadowOf(grid).getNextStartedActivity());
        // Deletes from the last item backwards; each delete must remove the file and shrink the
        // viewer's list, and the grid must show the same items.
        for (int left = 2; left >= 0; left--) {
            assertEquals(left, viewer.viewPager.getCurrentItem()); // the last, then the middle, then the first
            File shown = new File(viewer.mediaList.get(left).filePath);
            viewer.saveButton.performClick();
            // The confirmation's last row holds its buttons, "Delete" last.
            ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup buttons = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            buttons.getChildAt(buttons.getChildCount() - 1).performClick();
            // Only the second delete, when left is 1, is an ad turn.
            assertEquals(left == 1, loadingAdShows());
            idle();
            assertFalse(loadingAdShows());
            assertFalse(shown.exists());
            assertEquals(left, viewer.mediaList.size());
            // After every delete the viewer and the grid must hold the same paths in the same
            // order.
            assertEquals(viewer.mediaList.stream().map(item -> item.filePath).collect(Collectors.toList()),
                    Camera_CreationActivity.mediaList.stream().map(item -> item.filePath).collect(Collectors.toList()));
            assertEquals(left, Camera_CreationActivity.recyclerView.getChildCount());
        }
        // Deleting the last item closes the viewer, and the grid falls back to its empty view.
        assertTrue(viewer.isFinishing());
        assertEquals(View.VISIBLE, Camera_CreationActivity.noDataLayout.getVisibility());
    }

    @Test
    public void messageTabChecksFieldsAndSends() {
        WCamera_RootActivity root = openRoot();
        // Tab 2 holds the message form.
        root.tabLayout.getChildAt(2).performClick();
        EditText mobile = root.findViewById(R.id.mobile), message = root.findViewById(R.id.edit_msg);
        View whatsApp = root.findViewById(R.id.btn_whatsapp);
        ((ViewGroup) root.findViewById(R.id.category_recycler)).getChildAt(1).performClick();
        // Picking category row 1 fills the message field with that category's text.
        assertEquals(CategoryList.names[1], message.getText().toString());
        whatsApp.performClick();
        // An empty number is caught first; after that, a message made only of a space counts as
        // empty.
        assertEquals("Enter Mobile Number", mobile.getError().toString());
        mobile.setText("5550100");
        message.setText(" ");
        whatsApp.performClick();
        assertEquals("Enter some message", message.getError().toString());
        message.setText("hi & bye");
        whatsApp.performClick();
        // With no app registered for the WhatsApp link, a toast shows and no activity is started.
        assertEquals("You don't have WhatsApp", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(root).getNextStartedActivity());

        ComponentName chat = new ComponentName("com.whatsapp", "com.whatsapp.Chat");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Registering a com.whatsapp activity that handles https VIEW intents lets the package
        // manager resolve the link.
        shadowOf(root.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(root.getPackageManager()).addIntentFilterForActivity(chat, filter);
        // The country code selected in the picker is read back here, so the expected number does
        // not rest on the picker's default.
        String code = ((com.rilixtech.widget.countrycodepicker.CountryCodePicker) root.findViewById(R.id.ccp)).getSelectedCountryCode();
        whatsApp.performClick();
        Intent view = shadowOf(root).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " com.whatsapp", view.getAction() + " " + view.getPackage());
        // The number carries the country code prefix, and the message is form-encoded in the link:
        // the spaces become + and & becomes %26.
        assertEquals("https://api.whatsapp.com/send?phone=" + code + "5550100&text=hi+%26+bye", view.getDataString());
        root.findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(root).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // SMS gets the same prefixed number as address and the unencoded message as sms_body.
        assertEquals(code + "5550100 hi & bye", sms.getStringExtra("address") + " " + sms.getStringExtra("sms_body"));
    }
}
