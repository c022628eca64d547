/*
 * Drives the home screen under Robolectric. Each test builds a fresh activity, then taps a button,
 * a drawer row or the back key. It drains the main looper and checks which activity started, which
 * dialog or toast appeared, or which permission request went out. The static click counter is
 * reset before each build, because counted taps decide when a tap goes through the interstitial
 * path. Helpers cut the network, idle the looper and write small PNG files into the app cache, so
 * the pick and crop flows get a real image Uri with known dimensions.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.mlsdev.rximagepicker.PickActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.AdLoader;
import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Camera_bluMainActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Shapeblur.Activity.Camera_bluShapeBlurActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Pip.Camera_Activitypipimage;
import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Sketch.Camera_ActivitySketch;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;
import sc.SketchManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    /**
     * These are the permissions the gallery button checks. With all six granted it opens the
     * collection at once. Denying even one, as the gallery test does with fine location, makes the
     * tap request them instead.
     */
    private static final String[] SIX = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Camera_ActivityMain home;

    @Before
    public void setUp() {
        // clickCount is static and so outlives each activity. It is zeroed before the build so
        // that the counts asserted in a test come only from that test's taps.
        Camera_ActivityMain.clickCount = 0;
        home = Robolectric.buildActivity(Camera_ActivityMain.class).setup().get();
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow report no connection. Offline, taps are not
        // counted and go through no ad step, as the first test shows with a count of 0.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void idle() {
        // Runs every task already posted to the main looper. Work the screen posts after a click,
        // such as closing a dialog or a delayed start, is then done before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view, drains the looper and pops the next started intent. It returns that
     * intent's class name, or null if nothing started. Popping means each call sees only the start
     * caused by its own tap.
     */
    private String tapAndGetStarted(int buttonId) {
        home.findViewById(buttonId).performClick();
        idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static Uri pngUri(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank ARGB_8888 bitmap of the given size as PNG, so later decoding sees a
            // real width and height, for example 60x40 in the pip test.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void eachButtonOpensItsScreen() {
        offline();
        // Offline, each of these buttons opens its screen straight away and none of the four taps
        // is counted.
        assertEquals(Camera_CameraActivity.class.getName(), tapAndGetStarted(R.id.btn_camera));
        assertEquals(Camera_bluShapeBlurActivity.class.getName(), tapAndGetStarted(R.id.btn_shap));
        assertEquals(Camera_bluMainActivity.class.getName(), tapAndGetStarted(R.id.btn_blure));
        assertEquals(WCamera_RootActivity.class.getName(), tapAndGetStarted(R.id.btn_status));
        assertEquals(0, Camera_ActivityMain.clickCount);
    }

    @Test
    public void everySecondCountedTapGoesThroughTheFailedInterstitial() {
        // This test leaves the device online, so the loader allows an interstitial. As the test
        // name says, its load fails here.
        assertTrue(AdLoader.canShowInterstitial(home));
        // Without these grants, the third pair of gallery taps would request permissions instead
        // of opening the collection.
        shadowOf(home.getApplication()).grantPermissions(SIX);
        int[] buttons = {R.id.btn_blure, R.id.btn_sketch, R.id.btn_gallery};
        Class<?>[] opened = {Camera_bluMainActivity.class, PickActivity.class, Camera_MyCollectionActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The first tap of each pair opens the screen directly.
            assertEquals(opened[i].getName(), tapAndGetStarted(buttons[i]));
            // The second tap shows a progress dialog and starts nothing until the looper runs.
            // Once the failed interstitial is handled, the dialog closes and the same screen
            // opens.
            home.findViewById(buttons[i]).performClick();
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(null, shadowOf(home).getNextStartedActivity());
            idle();
            assertFalse(dialog.isShowing());
            assertEquals(opened[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Three buttons tapped twice each gives six: the direct taps and the delayed ones are both
        // counted.
        assertEquals(6, Camera_ActivityMain.clickCount);
    }

    @Test
    public void sketchOpensThePickerAndThePickedImageOpensTheSketchScreen() throws Exception {
        offline();
        // The sketch button starts the picker library's activity. Building that activity on the
        // same intent makes it send the system ACTION_PICK, which the test answers as a gallery
        // would.
        home.findViewById(R.id.btn_sketch).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PickActivity.class, pick).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, system.intent.getAction());
        // A 40x30 PNG comes back as the pick. After idling, home opens the sketch screen and the
        // manager holds the decoded bitmap, so a width of 40 shows this image reached it.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(pngUri("sketch.png", 40, 30)));
        idle();
        assertEquals(Camera_ActivitySketch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(40, SketchManager.getInstance().originalBitmap.getWidth());
    }

    @Test
    public void pipPicksCropsAndOpensTheEditorWithTheCroppedImage() throws Exception {
        offline();
        home.findViewById(R.id.btn_pip).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Pip starts its pick for result from home itself with request code 1, not through the
        // picker library.
        assertEquals(1, pick.requestCode);
        // Returning a 60x40 image makes home go on to start the crop, with request code 69.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(pngUri("pip.png", 60, 40)));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // Building the crop activity on the crop intent produces its result. Handing that result
        // back to home opens the pip editor with the cropped file in the imageUri extra.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(Camera_Activitypipimage.class.getName(), editor.getComponent().getClassName());
        Uri cropped = Uri.parse(editor.getStringExtra("imageUri"));
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // A bounds-only decode reads the size without loading pixels. The 60x40 source comes out
        // as a 40x40 square.
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(40, size.outWidth);
        assertEquals(40, size.outHeight);
    }

    @Test
    public void galleryIsGatedByTheSixPermissions() {
        offline();
        shadowOf(home.getApplication()).grantPermissions(SIX);
        assertEquals(Camera_MyCollectionActivity.class.getName(), tapAndGetStarted(R.id.btn_gallery));

        // After fine location is revoked, the same tap no longer opens the collection and instead
        // requests permissions with code 123.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.findViewById(R.id.btn_gallery).performClick();
        assertEquals(123, shadowOf(home).getLastRequestedPermission().requestCode);
        // Every result is -1, PERMISSION_DENIED, which leads to the denial toast.
        home.onRequestPermissionsResult(123, SIX, new int[]{-1, -1, -1, -1, -1, -1});
        assertEquals("Permissions denied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsDoTheirJobAndCloseTheDrawer() throws Exception {
        // The drawer view is itself the ListView. Its adapter rows are built and clicked directly,
        // as a tap on a row would do.
        View drawer = home.findViewById(R.id.nvlistview);
        ListView list = (ListView) drawer;
        // Expected outcomes by row: row 0 starts a class, rows 1 and 3 start intents whose data
        // string is checked, and row 2 is null because the share row is checked field by field.
        String[] expected = {WCamera_RootActivity.class.getName(), "market://details?id=" + home.getPackageName(), null,
                "https://policy-site.example/privacypolicy"};
        // Write permission is granted so the share row writes its banner file instead of asking
        // first.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 4; i++) {
            // The menu button shows the drawer before each row, and every row click must hide it
            // again, as checked at the end of each pass.
            home.findViewById(R.id.nav_menu).performClick();
            assertEquals(View.VISIBLE, drawer.getVisibility());
            list.getAdapter().getView(i, null, list).performClick();
            idle();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (i == 0) {
                assertEquals(expected[0], started.getComponent().getClassName());
            } else if (i == 2) {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                // The chooser wraps the share intent in EXTRA_INTENT, and the share text ends with
                // the package name.
                Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getPackageName()));
                // Before sharing, the row writes a banner image to .temp/temp.png on external
                // storage; a non-zero length shows the file was written.
                File banner = new File(Environment.getExternalStorageDirectory(), ".temp/temp.png");
                assertTrue(banner.length() > 0);
                // Another app opens the banner through a content Uri that it may read.
                Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
                assertEquals("content", stream.getScheme());
                assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
                // Reading the content Uri through the resolver must give the same bytes as the
                // banner file, so the shared Uri points at that file.
                try (java.io.InputStream in = home.getContentResolver().openInputStream(stream)) {
                    assertArrayEquals(Files.readAllBytes(banner.toPath()), in.readAllBytes());
                }
            } else {
                assertEquals(expected[i], started.getDataString());
            }
            assertEquals(View.INVISIBLE, drawer.getVisibility());
        }
    }

    @Test
    public void shareAppAsksAgainAfterADenialButNotOnceDeniedForGood() {
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        shadowOf(home.getApplication()).denyPermissions(write);
        ListView list = home.findViewById(R.id.nvlistview);
        // With write permission denied, clicking row 2 (share) asks for the permission instead of
        // sharing.
        list.getAdapter().getView(2, null, list).performClick();
        idle();
        // First the system may ask again (it says to explain); then "don't ask again".
        for (boolean mayAskAgain : new boolean[] {true, false}) {
            shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(write, mayAskAgain);
            // Answers the open prompt with -1 (denied). The screen shows the same toast in both
            // rounds.
            ads.AdsAndNetworkTest.answerPermissionPrompt(home, new String[] {write}, -1);
            idle();
            assertEquals("Please Allow Permission", ShadowToast.getTextOfLatestToast());
            // The only difference between the rounds is whether a start follows: one is expected
            // only while the system still allows asking.
            assertEquals(mayAskAgain, shadowOf(home).peekNextStartedActivity() != null);
        }
        // When both rounds are over, no started intent is left to take.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void resumeAsksForTwoScansAndBackOpensTheExitScreen() {
        List<Intent> broadcasts = shadowOf(home.getApplication()).getBroadcastIntents();
        // Building the activity runs onResume, which sends media scanner broadcasts. The filter
        // counts only those broadcasts, and there must be exactly two.
        assertEquals(2, broadcasts.stream().filter(b -> "android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(b.getAction())).count());
        // Back does not simply finish; it starts the exit screen.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertNotNull(exit);
        assertEquals(Camera_Story_ExitActivity.class.getName(), exit.getComponent().getClassName());
    }
}
