/*
 * Robolectric tests of the splash, exit and home screens as they meet ad configuration, network
 * state and permission prompts. A local PromoServer stands in for the backend: its address goes
 * into the "app.server" system property before an activity is built, and the property is cleared
 * after each test. AdLoader's static fields are reset before each test, so a test can tell whether
 * the configuration was read and whether an interstitial was requested. Background work is waited
 * for by polling and idling the shadowed main looper, while delays are measured by advancing that
 * looper's clock.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_Story_ExitActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.R;
import server.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class AdsAndNetworkTest {

    /**
     * Granting these before the splash is built lets it go past the prompt; the prompt tests also
     * answer with this list.
     */
    private static final String[] SPLASH_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Action of the system permission prompt that DexterActivity starts for a result.
     */
    private static final String PERMISSION_PROMPT = "android.content.pm.action.REQUEST_PERMISSIONS";

    private HttpServer server;
    /**
     * Posted tasks and delayed runnables only run when a test idles this looper, so the tests
     * decide exactly when the clock moves.
     */
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    @Before
    public void resetAdState() {
        // These are static, so they would otherwise carry one test's ad state and unit ids into
        // the next test.
        AdLoader.interstitialAd = null;
        AdLoader.progressDialog = null;
        AdLoader.interstitialId = AdLoader.bannerId = AdLoader.nativeId = null;
    }

    @After
    public void stopServer() {
        // Cleared so that a later test with no server does not send requests to a port that has
        // already been stopped.
        System.clearProperty("app.server");
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from the server's
        // address.
        server = PromoServer.start(0);
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds of real time, idling the
        // main looper each round so callbacks that background network threads post to it get run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            mainLooper.idle();
        }
        // The condition is checked once more, so a run that ran out of attempts fails with "timed
        // out".
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, unlike peekNextStartedActivity, so
        // each start can be asserted once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network info the app sees the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void splashOnlineReadsConfigTriesInterstitialAndOpensHome() throws Exception {
        startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SPLASH_PERMISSIONS);
        final Camera_SplashActivity splash = Robolectric.buildActivity(Camera_SplashActivity.class).setup().get();

        // Waits for the real HTTP round trip, which ends with the splash starting its next
        // activity.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        // The server answers the posted app_package with this package's configuration.
        assertEquals("placeholder-interstitial-unit", AdLoader.interstitialId);
        assertEquals("placeholder-banner-unit", AdLoader.bannerId);
        assertEquals("placeholder-native-unit", AdLoader.nativeId);
        // The interstitial was requested with that id; its "no fill" sends the user on.
        assertEquals("placeholder-interstitial-unit", AdLoader.interstitialAd.adUnitId);
        assertStarted(splash, Camera_ActivityMain.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashGoesOnToHomeWhenTheConfigRequestFails() throws Exception {
        int closedPort;
        // The socket is closed when this block ends, so nothing listens on that port and the
        // configuration request fails to connect.
        try (ServerSocket probe = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        System.setProperty("app.server", "http://127.0.0.1:" + closedPort);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SPLASH_PERMISSIONS);
        final Camera_SplashActivity splash = Robolectric.buildActivity(Camera_SplashActivity.class).setup().get();

        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The interstitial is still requested without a configuration, and its failure lets the
        // splash go on.
        assertNotNull(AdLoader.interstitialAd);
        assertStarted(splash, Camera_ActivityMain.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOfflineOpensHomeAfterDelayWithoutRequest() throws Exception {
        // Here the probe stays open for the whole test, so any request from the splash would be
        // queued in its backlog and seen by the accept below.
        try (ServerSocket probe = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            System.setProperty("app.server", "http://127.0.0.1:" + probe.getLocalPort());
            goOffline();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SPLASH_PERMISSIONS);
            Camera_SplashActivity splash = Robolectric.buildActivity(Camera_SplashActivity.class).setup().get();
            mainLooper.idle();

            // 1499 ms pass with nothing started, then one more millisecond starts the home screen:
            // the offline splash waits exactly 1500 ms.
            mainLooper.idleFor(Duration.ofMillis(1499));
            assertNull(shadowOf(splash).peekNextStartedActivity());
            mainLooper.idleFor(Duration.ofMillis(1));
            assertStarted(splash, Camera_ActivityMain.class);
            assertTrue(splash.isFinishing());

            // The accept waits 300 ms; a timeout shows that no connection reached the port.
            probe.setSoTimeout(300);
            try {
                probe.accept().close();
                fail("the offline splash sent a request");
            } catch (SocketTimeoutException expected) {
                // no connection was made
            }
        }
    }

    /**
     * The user's answer to the permission prompt that the activity's request opened, delivered as
     * the system does.
     */
    public static void answerPermissionPrompt(Activity activity, String[] permissions, int answer) {
        // The permission request first opens DexterActivity; the test builds that activity from
        // the same intent so it can play the system's part.
        Intent asking = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), asking.getComponent().getClassName());
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, asking).setup().get();
        Intent prompt = shadowOf(dexter).getNextStartedActivityForResult().intent;
        assertEquals(PERMISSION_PROMPT, prompt.getAction());
        // The for-result start is also recorded as a plain start; reading it here checks that they
        // are the same intent.
        assertEquals(prompt, shadowOf(dexter).getNextStartedActivity());
        // One answer for each permission, all of them the same, under the framework's extras for a
        // permission result.
        int[] answers = new int[permissions.length];
        Arrays.fill(answers, answer);
        shadowOf(dexter).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers));
        // DexterActivity finishes once the answer has been delivered to it.
        assertTrue(dexter.isFinishing());
    }

    @Test
    public void splashAsksAgainAfterDenialAndGoesOnOnceGranted() {
        goOffline();
        Camera_SplashActivity splash = Robolectric.buildActivity(Camera_SplashActivity.class).setup().get();
        mainLooper.idle();

        // The user denies: the system will let the app explain and ask again, so the toast shows
        // and the permissions are asked for again.
        for (String permission : SPLASH_PERMISSIONS) {
            // With a rationale allowed, a denial counts as one the app may explain, which leads to
            // the toast and a new request.
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answerPermissionPrompt(splash, SPLASH_PERMISSIONS, PackageManager.PERMISSION_DENIED);
        mainLooper.idle();
        assertEquals("Please Allow Permission For Better Use", ShadowToast.getTextOfLatestToast());
        // Peek leaves the new DexterActivity start in place for answerPermissionPrompt to consume.
        assertEquals(DexterActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());

        // Granted: the splash goes on (offline, to the home screen after its delay).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SPLASH_PERMISSIONS);
        answerPermissionPrompt(splash, SPLASH_PERMISSIONS, PackageManager.PERMISSION_GRANTED);
        mainLooper.idleFor(Duration.ofMillis(1500));
        assertStarted(splash, Camera_ActivityMain.class);
    }

    @Test
    public void splashGoesOnWhenPermissionsAreDeniedForGood() {
        goOffline();
        Camera_SplashActivity splash = Robolectric.buildActivity(Camera_SplashActivity.class).setup().get();
        mainLooper.idle();
        // "Don't ask again": denied, and the system says not to explain or ask again.
        answerPermissionPrompt(splash, SPLASH_PERMISSIONS, PackageManager.PERMISSION_DENIED);
        mainLooper.idleFor(Duration.ofMillis(1500));
        assertStarted(splash, Camera_ActivityMain.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exitScreenListsServedAppsAndItsButtonsWork() throws Exception {
        startServer();
        final Camera_Story_ExitActivity exit = Robolectric.buildActivity(Camera_Story_ExitActivity.class).setup().get();
        // The adapter is set only once the list from the server has arrived.
        idleUntil(() -> exit.moreAppRecycler.getAdapter() != null);

        assertEquals(3, exit.moreAppRecycler.getChildCount());
        String[] names = {"Sample Notes", "Sample Puzzle", "Sample Weather"};
        for (int i = 0; i < names.length; i++) {
            TextView name = exit.moreAppRecycler.getChildAt(i).findViewById(R.id.moreapp_name);
            assertEquals(names[i], name.getText().toString());
        }
        // Each row's icon is its app's own placeholder, fetched from the server.
        int[] icons = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};
        // The icons are fetched and decoded asynchronously, so the test waits until all three rows
        // show bitmaps with the expected pixel.
        idleUntil(() -> IntStream.range(0, 3).allMatch(i -> {
            ImageView icon = exit.moreAppRecycler.getChildAt(i).findViewById(R.id.moreapp_icon);
            return icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24) == icons[i];
        }));
        // The second row opens, through ACTION_VIEW, the store page for its own app.
        exit.moreAppRecycler.getChildAt(1).performClick();
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.placeholder.puzzle", view.getDataString());

        exit.findViewById(R.id.tv_rate).performClick();
        Intent rate = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens the store page for this app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=" + exit.getPackageName(), rate.getDataString());

        exit.findViewById(R.id.tv_cancel).performClick();
        assertStarted(exit, Camera_ActivityMain.class);
        assertTrue(exit.isFinishing());

        // A new exit activity is needed because the first is already finishing; exiting finishes
        // it without starting anything.
        Camera_Story_ExitActivity second = Robolectric.buildActivity(Camera_Story_ExitActivity.class).setup().get();
        second.findViewById(R.id.tv_exit).performClick();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).peekNextStartedActivity());
    }

    @Test
    public void homePipButtonGoesOnToThePickerAfterTheFailedInterstitial() {
        Camera_ActivityMain home = Robolectric.buildActivity(Camera_ActivityMain.class).setup().get();
        mainLooper.idle();
        // Presets the static counter so that this click is one that goes through the interstitial.
        Camera_ActivityMain.clickCount = 1;

        home.findViewById(R.id.btn_pip).performClick();
        // The loading dialog shows at once on the click, before the looper has run the ad request.
        assertTrue(AdLoader.progressDialog.isShowing());
        // Running the looper delivers the "no fill" failure, which dismisses the dialog and goes
        // on to the pick.
        mainLooper.idle();

        // The interstitial failed with no fill: the loading dialog is gone and the pick starts.
        assertFalse(AdLoader.progressDialog.isShowing());
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
    }
}
