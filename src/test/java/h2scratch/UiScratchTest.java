package h2scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;
import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SplashActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Pip.Camera_Activitypipimage;
import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_ShowActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;
import xc.StatusItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiScratchTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File image(String name, int w, int h) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("/tmp/h2shots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("/tmp/h2shots/" + a.getClass().getSimpleName() + (shots++) + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) { throw new RuntimeException(e); }
    }
    static int shots;

    @Test
    public void fileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = image("x/a b.jpg", 10, 10);
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", f);
        System.out.println("URI " + uri);
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void ucrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File in = image("in.jpg", 40, 20);
        File out = new File(app.getCacheDir(), "destination.jpg");
        Intent i = new Intent(app, UCropActivity.class);
        i.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(in));
        i.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(out));
        Activity a = Robolectric.buildActivity(UCropActivity.class, i).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap b = BitmapFactory.decodeFile(out.getPath());
        assertEquals(20, b.getWidth());
        assertEquals(20, b.getHeight());
    }

    @Test
    public void showActivity() throws Exception {
        ArrayList<StatusItem> items = new ArrayList<>();
        for (int n = 0; n < 3; n++) {
            StatusItem it = new StatusItem();
            File f = image("st/" + n + ".jpg", 30, 30);
            it.fileName = f.getName();
            it.filePath = f.getPath();
            items.add(it);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Camera_ShowActivity.class);
        i.putExtra("photodata", items);
        i.putExtra("pos", 1);
        Camera_ShowActivity a = Robolectric.buildActivity(Camera_ShowActivity.class, i).setup().get();
        for (int k = 0; k < 20 && a.pagerAdapter == null; k++) {
            Thread.sleep(50);
            idle();
        }
        layout(a);
        assertNotNull(a.toolbar.getNavigationIcon());
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertEquals(1, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(2);
        layout(a);
        assertEquals(2, Camera_ShowActivity.currentPosition);
        ImageButton nav = null;
        for (int c = 0; c < a.toolbar.getChildCount(); c++) {
            if (a.toolbar.getChildAt(c) instanceof ImageButton) nav = (ImageButton) a.toolbar.getChildAt(c);
        }
        nav.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void root() throws Exception {
        WCamera_RootActivity a = Robolectric.buildActivity(WCamera_RootActivity.class).setup().get();
        idle();
        layout(a);
        assertEquals(3, a.tabLayout.getTabCount());
        ((ViewGroup) a.tabLayout).getChildAt(2).performClick();
        assertEquals(2, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(1);
        assertTrue(((ViewGroup) a.tabLayout).getChildAt(1).isSelected());
        layout(a);
        System.out.println("pager children " + a.viewPager.getChildCount());
        long t = android.os.SystemClock.uptimeMillis();
        a.viewPager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 400, 300, 0));
        a.viewPager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, 2, 300, 300, 0));
        a.viewPager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, 2, 100, 300, 0));
        a.viewPager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, 1, 100, 300, 0));
        assertEquals(2, a.viewPager.getCurrentItem());
        assertTrue(((ViewGroup) a.tabLayout).getChildAt(2).isSelected());
    }

    @Test
    public void smoke() throws Exception {
        File v = image("PhotoCamera/v.jpg", 30, 30);
        image("PhotoCamera/w.jpg", 30, 30);
        Class<?>[] cls = {phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_PlayVideoActivity.class,
            phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_MyCollectionActivity.class,
            phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_CreationActivity.class,
            phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_Story_ExitActivity.class,
            phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SlideShowActivity.class};
        for (Class<?> c : cls) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
            i.putExtra("playpath", v.getPath());
            i.putExtra("iscamera", true);
            i.putExtra("currentimage", v.getPath());
            Activity a = Robolectric.buildActivity((Class<Activity>) c, i).setup().get();
            idle();
            layout(a);
            System.out.println("OPENED " + c.getSimpleName());
            if (a instanceof phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_MyCollectionActivity) {
                RecyclerView rv = a.findViewById(R.id.rv_creation);
                System.out.println("collection items " + rv.getChildCount() + " h=" + rv.getHeight() + " first h=" + (rv.getChildCount() > 0 ? rv.getChildAt(0).getHeight() : -1));
            }
            if (a instanceof phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_SlideShowActivity) {
                ViewPager vp = a.findViewById(R.id.view_pager);
                System.out.println("slides " + vp.getAdapter().getCount() + " children " + vp.getChildCount());
            }
            if (a instanceof phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_PlayVideoActivity) {
                System.out.println("player " + ((phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_PlayVideoActivity) a).videoView.g + " state " + ((phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_PlayVideoActivity) a).videoView.d);
            }
        }
    }

    @Test
    public void recyclerNotify() {
        final java.util.List<String> data = new ArrayList<>(java.util.Arrays.asList("a", "b"));
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return new RecyclerView.ViewHolder(new android.widget.TextView(p.getContext())) {}; }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) { ((android.widget.TextView) h.itemView).setText(data.get(pos)); }
            public int getItemCount() { return data.size(); }
        };
        rv.setAdapter(ad);
        assertEquals(2, rv.getChildCount());
        data.add("c");
        ad.notifyDataSetChanged();
        assertEquals("c", ((android.widget.TextView) rv.getChildAt(2)).getText().toString());
        rv.setLayoutManager(new androidx.recyclerview.widget.StaggeredGridLayoutManager(2, 1));
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 400);
        assertEquals(200, rv.getChildAt(1).getLeft());
        assertEquals(0, rv.getChildAt(2).getLeft());
    }

    @Test
    public void drawer() throws Exception {
        Camera_ActivityMain a = Robolectric.buildActivity(Camera_ActivityMain.class).setup().get();
        idle();
        layout(a);
        ListView list = a.findViewById(R.id.nvlistview);
        assertNotEquals(View.VISIBLE, list.getVisibility());
        a.findViewById(R.id.nav_menu).performClick();
        layout(a);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(0, list.getLeft());
        list.getChildAt(3).performClick();
        assertNotEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void pip() throws Exception {
        File f = image("p.jpg", 50, 50);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Camera_Activitypipimage.class);
        i.putExtra("imageUri", Uri.fromFile(f).toString());
        Camera_Activitypipimage a = Robolectric.buildActivity(Camera_Activitypipimage.class, i).setup().get();
        idle();
        layout(a);
        assertEquals(41, a.thumbnailList.getChildCount());
        assertNotNull(a.pipFragment.photoView.getDrawable());
        a.thumbnailList.getChildAt(3).findViewById(R.id.imgShape).performClick();
        assertEquals(1, a.pipContainer.getChildCount());
    }

    @Test
    public void splashDenied() throws Exception {
        ActivityController<Camera_SplashActivity> c = Robolectric.buildActivity(Camera_SplashActivity.class).setup();
        idle();
        ShadowActivity.PermissionsRequest req = shadowOf(c.get()).getLastRequestedPermission();
        assertNotNull(req);
        int[] res = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(res, -1);
        c.get().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, res);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent n;
        while ((n = shadowOf(c.get()).getNextStartedActivity()) != null) System.out.println("next " + n);
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
