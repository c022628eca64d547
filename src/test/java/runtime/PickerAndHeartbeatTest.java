package runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import b9.PickActivity;
import t8.c_2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerAndHeartbeatTest {

    @Test
    public void heartbeatFromTheContainerIsCombinedFirstThenNone() {
        Map<Class<?>, Object> components = new HashMap<>();
        components.put(Context.class, RuntimeEnvironment.getApplication());
        c_2 heartbeat = (c_2) t8.a.a.a(new r8.v_2(components));
        assertEquals(c_2.a.COMBINED, heartbeat.a("sdk.one"));
        assertEquals(c_2.a.NONE, heartbeat.a("sdk.one"));
        assertEquals(c_2.a.SDK, heartbeat.a("sdk.two"));
    }

    @Test
    public void pickerEmitsTheBitmapOfThePickedImageAndNothingOnCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Bitmap> bitmaps = new ArrayList<>();

        PickActivity cancelled = startPick(activity, bitmaps);
        ShadowActivity.IntentForResult cancelledPick = shadowOf(cancelled).getNextStartedActivityForResult();
        shadowOf(cancelled).receiveResult(cancelledPick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(0, bitmaps.size());

        PickActivity picker = startPick(activity, bitmaps);
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(1, bitmaps.size());
        assertEquals(30, bitmaps.get(0).getWidth());
        assertEquals(20, bitmaps.get(0).getHeight());
    }

    private static PickActivity startPick(Activity activity, List<Bitmap> bitmaps) {
        b9.b.b(activity).a(b9.c_2.GALLERY).c(uri -> b9.a.a(activity, uri)).e(bitmaps::add);
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(PickActivity.class, started).setup().get();
    }
}
