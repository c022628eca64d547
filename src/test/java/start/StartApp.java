/*
 * start() brings up a local server and publishes its address in the app.server property before any
 * activity exists. It then passes the launch Intent, and later the splash's next Intent, to
 * show(). The finally block stops the server and clears the property whatever happens. show()
 * builds each activity through its lifecycle setup, drains the main looper, then draws the
 * activity's decor view into a 480x800 bitmap.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.PromoServer;

/**
 * Starts the app as a phone does: the manifest's application and launcher activity, the
 * permissions it requests granted as a user would, the promo server stand-in on this machine
 * (app.server), the main looper run until the splash hands over. Prints each activity on screen
 * and saves its screenshot to target/screens/.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; the port actually bound is read back from the
        // server's address on the next line.
        HttpServer server = PromoServer.start(0);
        // Set before the launch activity is built, so anything reading app.server during its setup
        // sees this local address.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            String[] requested = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(requested);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = show(launch);
            Intent next = null;
            // Polls up to 300 rounds of 100 ms looper time each, 30 s emulated in all. The 20 ms
            // real sleep per round gives background threads wall-clock time to post their results
            // to the main looper.
            for (int i = 0; i < 300 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError("the splash did not hand over");
            }
            show(next);
            System.out.println("splash finished: " + splash.isFinishing());
        } finally {
            server.stop(0);
            System.clearProperty("app.server");
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // The Intent must name a component; its class is loaded and checked to be an Activity, or
        // asSubclass throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("On screen: " + type.getSimpleName());
        View root = activity.getWindow().getDecorView();
        // Measure and layout must run before draw, or the views keep zero size and the screenshot
        // comes out blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by the activity's simple class name, so each run overwrites the previous
        // screenshot of the same activity.
        try (FileOutputStream out = new FileOutputStream(new File(dir, type.getSimpleName() + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
