/*
 * A picture-in-picture frame screen: when its view is created it sets up the Fresco image
 * pipeline, picks one of 41 frame designs by the "position" argument, and loads the photo at
 * Camera_Activitypipimage.imageUri twice, once into a zoomable PhotoView under a mask and once
 * into a background ImageView. One second later a BlurTask takes the background view's drawing
 * cache on the UI thread and runs a radius-20 stack blur on a mutable copy in the background. The
 * task stores its outcome in the shared blurredBitmap field, not in its return value. When the
 * task finishes with a non-null bitmap, the background shows it and the progress overlay is
 * hidden.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.NativeCodeSetup;
import com.facebook.imagepipeline.systrace.FrescoSystrace;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.florent37.shapeofview.ShapeOfView;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import phone.camera.icamera.pip.blur.selfie.portrait.Pip.Camera_Activitypipimage;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

import touch.ImageTouchListener;

import androidx.fragment.app.Fragment;

/**
 * One frame page. onCreateView fills in the view fields, and the inner BlurTask reads them later;
 * the blur is posted only after every view lookup, so the task never sees unassigned fields.
 */
public class PipFrameFragment extends Fragment {
    /**
     * Index of the frame design, read from the arguments. Values 0 to 40 pick a design; any other
     * value hits the switch default and leaves the mask and frame image unset.
     */
    public int position;
    public PhotoView photoView;
    public ImageView blurView;
    public ShapeOfView shapeView;
    public ImageView solidView;
    public RelativeLayout progressLayout;
    /**
     * Written only by BlurTask.doInBackground and read in onPostExecute. Null means there is
     * nothing to show. A non-null value is either the blurred copy or, after a failure that kept
     * it, the unblurred copy.
     */
    public Bitmap blurredBitmap;
    /**
     * Last exception stored by BlurTask. The out-of-memory paths print it; while it is still null,
     * that print throws a NullPointerException, which those paths catch.
     */
    public Exception error;

    /**
     * The steps run in a fixed order: pipeline setup, view lookup, frame selection, image loads,
     * then the delayed blur, which relies on the views found earlier.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing argument gives position 0, the first frame.
        this.position =      mArguments.getInt("position", 0);
        View rootView = inflater.inflate(R.layout.camera_fragment_pipframe1, container, false);
        Context context = getContext();
        FrescoSystrace.b();
        // An already-set flag only logs a warning, so every later onCreateView still runs the
        // whole setup below again.
        if (Fresco.sIsInitialized) {
            FLog.w(Fresco.class, "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            Fresco.sIsInitialized = true;
        }
        NativeCodeSetup.sUseNativeCode = true;
        // Once NativeLoader reports itself initialised, the reflective lookup below is skipped on
        // later calls.
        if (!NativeLoader.isInitialized()) {
            FrescoSystrace.b();
            try {
                try {
                    // The initializer is looked up by name at run time. If the class is absent, or
                    // any of the four reflective failures below occurs, NativeLoader.init falls
                    // back to a SystemDelegate.
                    Class<?> cls = Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer");
                    Method method = cls.getMethod("init", Context.class);
                    // init is static, so invoke gets null as its receiver.
                    method.invoke(null, context);
                } catch (ClassNotFoundException e) {
                    NativeLoader.init(new SystemDelegate());
                } catch (IllegalAccessException e) {
                    NativeLoader.init(new SystemDelegate());
                } catch (InvocationTargetException e) {
                    NativeLoader.init(new SystemDelegate());
                } catch (NoSuchMethodException e) {
                    NativeLoader.init(new SystemDelegate());
                }
            } finally {
                FrescoSystrace.b();
            }
        }
        Context applicationContext = context.getApplicationContext();
        // Building and passing the config happens while holding the lock on ImagePipelineFactory.class.
        synchronized (ImagePipelineFactory.class) {
            FrescoSystrace.b();
            // The builder gets only the application context and null; every other setting is left
            // to the builder.
            ImagePipelineConfig.Builder configBuilder = new ImagePipelineConfig.Builder(applicationContext, null);
            ImagePipelineFactory.initialize(new ImagePipelineConfig(configBuilder, null));
            FrescoSystrace.b();
        }
        FrescoSystrace.b();
        // Drawee views created later take their controllers from this supplier, which is built
        // from the same application context.
        Fresco.sDraweeControllerBuilderSupplier = new PipelineDraweeControllerBuilderSupplier(applicationContext);
        int i = x4.d_2.g;
        FrescoSystrace.b();
        FrescoSystrace.b();
        // Each id must exist in camera_fragment_pipframe1. A missing one makes findViewById return
        // null, and the later setDrawable or Glide calls then fail.
        this.progressLayout =  (RelativeLayout) rootView.findViewById(R.id.rlprogress);
        this.blurView =  (ImageView) rootView.findViewById(R.id.imgblur);
        this.photoView =  (PhotoView) rootView.findViewById(R.id.imgscale);
        this.solidView =  (ImageView) rootView.findViewById(R.id.imgsolid);

        this.shapeView =  (ShapeOfView) rootView.findViewById(R.id.myShape);
        // ALL keeps both the source and the transformed results on disk. skipMemoryCache(true) on
        // each load keeps them out of the memory cache, so each load reads from disk or from the
        // source.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        // Each case pairs a mask drawable for shapeView with a frame image loaded into solidView.
        // For example, position 3 sets fm4 as the mask and loads f4.
        switch (this.position) {
            case 0:
                shapeView.setDrawable(R.drawable.fm1);
                Glide.with(this).load(R.drawable.f1).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 1:
                shapeView.setDrawable(R.drawable.fm2);
                Glide.with(this).load(R.drawable.f2).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 2:
                shapeView.setDrawable(R.drawable.fm3);
                Glide.with(this).load(R.drawable.f3).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 3:
                shapeView.setDrawable(R.drawable.fm4);
                Glide.with(this).load(R.drawable.f4).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 4:
                shapeView.setDrawable(R.drawable.fm5);
                Glide.with(this).load(R.drawable.f5).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 5:
                shapeView.setDrawable(R.drawable.fm6);
                Glide.with(this).load(R.drawable.f6).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 6:
                shapeView.setDrawable(R.drawable.fm7);
                Glide.with(this).load(R.drawable.f7).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 7:
                shapeView.setDrawable(R.drawable.fm8);
                Glide.with(this).load(R.drawable.f8).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 8:
                shapeView.setDrawable(R.drawable.fm9);
                Glide.with(this).load(R.drawable.f9).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 9:
                shapeView.setDrawable(R.drawable.fm10);
                Glide.with(this).load(R.drawable.f10).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 10:
                shapeView.setDrawable(R.drawable.fm11);
                Glide.with(this).load(R.drawable.f11).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 11:
                shapeView.setDrawable(R.drawable.fm12);
                Glide.with(this).load(R.drawable.f12).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 12:
                shapeView.setDrawable(R.drawable.fm13);
                Glide.with(this).load(R.drawable.f13).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 13:
                shapeView.setDrawable(R.drawable.fm14);
                Glide.with(this).load(R.drawable.f14).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 14:
                shapeView.setDrawable(R.drawable.fm15);
                Glide.with(this).load(R.drawable.f15).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 15:
                shapeView.setDrawable(R.drawable.fm16);
                Glide.with(this).load(R.drawable.f16).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 16:
                shapeView.setDrawable(R.drawable.fm17);
                Glide.with(this).load(R.drawable.f17).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 17:
                shapeView.setDrawable(R.drawable.fm18);
                Glide.with(this).load(R.drawable.f18).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 18:
                shapeView.setDrawable(R.drawable.fm19);
                Glide.with(this).load(R.drawable.f19).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 19:
                shapeView.setDrawable(R.drawable.fm20);
                Glide.with(this).load(R.drawable.f20).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 20:
                shapeView.setDrawable(R.drawable.fm21);
                Glide.with(this).load(R.drawable.f21).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 21:
                shapeView.setDrawable(R.drawable.fm22);
                Glide.with(this).load(R.drawable.f22).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 22:
                shapeView.setDrawable(R.drawable.fm23);
                Glide.with(this).load(R.drawable.f23).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 23:
                shapeView.setDrawable(R.drawable.fm24);
                Glide.with(this).load(R.drawable.f24).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 24:
                shapeView.setDrawable(R.drawable.fm25);
                Glide.with(this).load(R.drawable.f25).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 25:
                shapeView.setDrawable(R.drawable.fm26);
                Glide.with(this).load(R.drawable.f26).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 26:
                shapeView.setDrawable(R.drawable.fm27);
                Glide.with(this).load(R.drawable.f27).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 27:
                shapeView.setDrawable(R.drawable.fm28);
                Glide.with(this).load(R.drawable.f28).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 28:
                shapeView.setDrawable(R.drawable.fm29);
                Glide.with(this).load(R.drawable.f29).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 29:
                shapeView.setDrawable(R.drawable.fm30);
                Glide.with(this).load(R.drawable.f30).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 30:
                shapeView.setDrawable(R.drawable.fm31);
                Glide.with(this).load(R.drawable.f31).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 31:
                shapeView.setDrawable(R.drawable.fm32);
                Glide.with(this).load(R.drawable.f32).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 32:
                shapeView.setDrawable(R.drawable.fm33);
                Glide.with(this).load(R.drawable.f33).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 33:
                shapeView.setDrawable(R.drawable.fm34);
                Glide.with(this).load(R.drawable.f34).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 34:
                shapeView.setDrawable(R.drawable.fm38);
                Glide.with(this).load(R.drawable.f38).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 35:
                shapeView.setDrawable(R.drawable.fm39);
                Glide.with(this).load(R.drawable.f39).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 36:
                shapeView.setDrawable(R.drawable.fm36);
                Glide.with(this).load(R.drawable.f36).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 37:
                shapeView.setDrawable(R.drawable.f35);
                Glide.with(this).load(R.drawable.fm35).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 38:
                shapeView.setDrawable(R.drawable.f37);
                Glide.with(this).load(R.drawable.fm37).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 39:
                shapeView.setDrawable(R.drawable.fm40);
                Glide.with(this).load(R.drawable.f40).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            case 40:
                shapeView.setDrawable(R.drawable.f41);
                Glide.with(this).load(R.drawable.fm41).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(solidView);
                break;
            // Out-of-range positions leave both the mask and the frame image unset.
            default:
                break;
        }
        // Both loads request a Bitmap from the same static Uri, so it must be set before this
        // fragment is created. The blurView copy becomes the blur source; the photoView copy stays
        // sharp and zoomable.
        Glide.with(this).asBitmap().load(Camera_Activitypipimage.imageUri).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(blurView);
        Glide.with(this).asBitmap().load(Camera_Activitypipimage.imageUri).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(photoView);
        photoView.setOnTouchListener(new ImageTouchListener());
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        new ColorMatrixColorFilter(colorMatrix);
        // The one-second delay gives the Glide load into blurView time to finish before its
        // drawing cache is taken. The task blurs whatever the view shows at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // buildDrawingCache must come before execute, because execute calls onPreExecute
                // right away on this thread and that method reads getDrawingCache.
                blurView.buildDrawingCache();
                // The empty String array only fills execute's varargs. doInBackground takes its
                // input from sourceBitmap, not from params.
                new BlurTask().execute(new String[0]);
            }
        }, 1000);
        return rootView;
    }

    /**
     * The AsyncTask uses raw types, so params and results are plain Objects. It reports back only
     * through the fragment's blurredBitmap and error fields; every return path of doInBackground
     * yields null.
     */
    public class BlurTask  extends AsyncTask {
        /**
         * Set in onPreExecute on the UI thread and read once at the start of doInBackground. It is
         * null if the view had no drawing cache.
         */
        public Bitmap sourceBitmap;
        private BlurTask() {
        }

        // Stack blur with radius 20: a 41-entry stack and a lookup table dividing by 21 * 21.
        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] params) {
            // The method copies the source, unpacks its pixels into an int array and fills a
            // division table. A horizontal pass then writes per-channel averages into r, g and b,
            // and a vertical pass reads those and writes the final colours into pix; setPixels
            // copies pix into the bitmap. Each catch sets blurredBitmap either to null or to the
            // copy.
            String[] strArr = (String[]) params;
            // A scale of 1.0 keeps the original size; for example, a 720x1280 cache gives a
            // 720x1280 copy, since each side is multiplied by scale and rounded.
            float scale = 1.0f;
            Bitmap source = sourceBitmap;
            Objects.requireNonNull(PipFrameFragment.this);
            Bitmap bitmap;
            try {
                // If sourceBitmap is null, getWidth throws a NullPointerException inside this try,
                // and the Exception branch leaves blurredBitmap null.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, Math.round(((float) source.getWidth()) * scale), Math.round(((float) source.getHeight()) * scale), false);
                // copy with true returns a mutable bitmap, which setPixels at the end needs. It
                // also keeps the result apart from the view's drawing cache.
                bitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                PipFrameFragment.this.blurredBitmap = null;
                return null;
            } catch (Exception e) {
                PipFrameFragment.this.blurredBitmap = null;
                return null;
            }
            int w;
            int h;
            int wm;
            int hm;
            int[] pix;
            int[] r;
            int[] g;
            int[] b;
            int[] vmin;
            int[] dv;
            try {
                w = bitmap.getWidth();
                h = bitmap.getHeight();
                // There are w*h pixels; for 720x1280 that is 921600 ints per array. Four such
                // arrays are allocated (pix, r, g, b), which is why each allocation step catches
                // OutOfMemoryError.
                int wh = w * h;
                pix = new int[wh];
                Log.e("pix", w + " " + h + " " + wh);
                // getPixels stores each pixel as one ARGB int, row by row with stride w, so pixel
                // (x, y) is at index y*w + x.
                bitmap.getPixels(pix, 0, w, 0, 0, w, h);
                // wm and hm are the last valid column and row. They clamp reads at the right and
                // bottom edges.
                wm = w - 1;
                hm = h - 1;
                r = new int[wh];
                g = new int[wh];
                b = new int[wh];
                // vmin caches clamped neighbour offsets. The horizontal pass fills entries 0..w-1
                // on its first row, and the vertical pass refills 0..h-1 on its first column, so
                // it needs max(w, h) entries.
                vmin = new int[Math.max(w, h)];
                // Window weights are 21-|i| for i from -20 to 20 and add up to 441, so a weighted
                // channel sum lies between 0 and 255*441. With 256*441 entries, every such sum is
                // a valid index.
                dv = new int[256 * 441];
            } catch (OutOfMemoryError e) {
                // Running out of memory here goes through the helper, which normally keeps the
                // unblurred copy.
                return keepCopyAfterOutOfMemory(bitmap);
            } catch (Exception e) {
                PipFrameFragment.this.blurredBitmap = null;
                return null;
            }
            try {
                for (int i = 0; i < 256 * 441; i++) {
                    // Example: a run of pixels with red 100 gives rsum 100*441 = 44100, and
                    // dv[44100] = 100. dv[440] is 0, because integer division rounds down.
                    dv[i] = i / 441;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // A failure while filling the table keeps the unblurred copy rather than clearing
                // the result.
                PipFrameFragment.this.blurredBitmap = bitmap;
                return null;
            } catch (Exception e) {
                PipFrameFragment.this.error = e;
                e.printStackTrace();
                PipFrameFragment.this.blurredBitmap = bitmap;
                return null;
            }
            int[][] stack;
            try {
                // 41 slots, one per pixel in the window, each holding r, g and b.
                // Array.newInstance with int.class and dimensions 41, 3 gives the same shape as
                // new int[41][3].
                stack = (int[][]) Array.newInstance(int.class, 41, 3);
            } catch (OutOfMemoryError e) {
                return keepCopyAfterOutOfMemory(bitmap);
            } catch (Exception e) {
                PipFrameFragment.this.blurredBitmap = null;
                return null;
            }

            // Horizontal pass
            int yw = 0;
            // yw is the start of the current row in pix, and yi is the write index into r, g and
            // b. yi advances once per x, so both sit at the next row's start after each row.
            int yi = 0;
            for (int y = 0; y < h; y++) {
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                try {
                    // These steps load the window centred on x = 0. Offsets below 0 reuse column
                    // 0, and offsets beyond wm reuse column wm. Slots 0..20 (the left half and the
                    // centre) go into outsum and slots 21..40 into insum. Each value is added to
                    // sum times its weight, for example the centre times 21 and each end times 1.
                    for (int i = -20; i <= 20; i++) {
                        int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                        int[] sir = stack[i + 20];
                        // Red comes from bits 16 to 23, green from bits 8 to 15 and blue from bits
                        // 0 to 7. Alpha is dropped here; the vertical pass takes it again from
                        // pix.
                        sir[0] = (p & 16711680) >> 16;
                        sir[1] = (p & 65280) >> 8;
                        sir[2] = p & 255;
                        int rbs = 21 - Math.abs(i);
                        rsum += sir[0] * rbs;
                        gsum += sir[1] * rbs;
                        bsum += sir[2] * rbs;
                        if (i > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                    }
                } catch (OutOfMemoryError e) {
                    // If memory runs out while the window is loading and no error is stored,
                    // printStackTrace throws, and that branch clears the result. Otherwise the
                    // unblurred copy is kept.
                    try {
                        PipFrameFragment.this.error.printStackTrace();
                    } catch (Exception e2) {
                        // no earlier error was stored
                        PipFrameFragment.this.blurredBitmap = null;
                        return null;
                    }
                    PipFrameFragment.this.blurredBitmap = bitmap;
                    return null;
                } catch (Exception e) {
                    PipFrameFragment.this.error = e;
                    e.printStackTrace();
                    PipFrameFragment.this.blurredBitmap = bitmap;
                    return null;
                }
                // stackpointer 20 marks the centre slot. (stackpointer - 20 + 41) % 41 is the slot
                // of the oldest, leftmost pixel, for example 0 on the first step.
                int stackpointer = 20;
                try {
                    for (int x = 0; x < w; x++) {
                        // Each step writes its output first, then slides the window. It takes the
                        // outgoing half from sum and the oldest pixel from that half, then
                        // overwrites that slot with the pixel at x+21, clamped to wm. That pixel
                        // is added to insum and insum to sum, and the new centre slot moves from
                        // insum to outsum. This leaves sum as the weighted window for x+1.
                        r[yi] = dv[rsum];
                        g[yi] = dv[gsum];
                        b[yi] = dv[bsum];
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        int[] sir = stack[((stackpointer - 20) + 41) % 41];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        if (y == 0) {
                            // These offsets depend only on x, so they are computed on the first
                            // row and reused. For example, with w = 100, x = 90 gives min(111, 99)
                            // = 99.
                            vmin[x] = Math.min(x + 20 + 1, wm);
                        }
                        // pix is read from the row start yw, while yi indexes the r/g/b output for
                        // the same row.
                        int p = pix[yw + vmin[x]];
                        sir[0] = (p & 16711680) >> 16;
                        sir[1] = (p & 65280) >> 8;
                        sir[2] = p & 255;
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        stackpointer = (stackpointer + 1) % 41;
                        // The modulo on the line above already keeps stackpointer below 41, so
                        // this % 41 leaves it unchanged.
                        sir = stack[stackpointer % 41];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        yi++;
                    }
                } catch (OutOfMemoryError e) {
                    return keepCopyAfterOutOfMemory(bitmap);
                } catch (Exception e) {
                    PipFrameFragment.this.error = e;
                    e.printStackTrace();
                    PipFrameFragment.this.blurredBitmap = bitmap;
                    return null;
                }
                // yw moves to the next row; yi has already advanced w times in the loop.
                yw += w;
            }

            // Vertical pass
            for (int x = 0; x < w; x++) {
                // The vertical pass runs the same sliding window down each column. It reads the
                // horizontal averages in r, g and b and writes the final colours into pix.
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                // yp starts 20 rows above the top, and max(0, yp) clamps those reads to row 0. yp
                // stops growing once i reaches hm, so short images reuse the last row. Example
                // with h = 3: i = 0, 1 and 2 read rows 0, 1 and 2, and every later i reads row 2.
                int yp = -20 * w;
                try {
                    for (int i = -20; i <= 20; i++) {
                        yi = Math.max(0, yp) + x;
                        int[] sir = stack[i + 20];
                        sir[0] = r[yi];
                        sir[1] = g[yi];
                        sir[2] = b[yi];
                        int rbs = 21 - Math.abs(i);
                        rsum += r[yi] * rbs;
                        gsum += g[yi] * rbs;
                        bsum += b[yi] * rbs;
                        if (i > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                        if (i < hm) {
                            yp += w;
                        }
                    }
                } catch (OutOfMemoryError e) {
                    return keepCopyAfterOutOfMemory(bitmap);
                } catch (Exception e) {
                    PipFrameFragment.this.error = e;
                    e.printStackTrace();
                    PipFrameFragment.this.blurredBitmap = bitmap;
                    return null;
                }
                yi = x;
                int stackpointer = 20;
                try {
                    for (int y = 0; y < h; y++) {
                        // The top byte (alpha) of each pixel is kept, and the three colour bytes
                        // are replaced with dv of the column sums.
                        pix[yi] = (pix[yi] & -16777216) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        int[] sir = stack[((stackpointer - 20) + 41) % 41];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        if (x == 0) {
                            // Row offsets are stored already multiplied by w, so x + vmin[y]
                            // indexes r, g and b directly. For example, w = 100, h = 50, y = 40
                            // gives min(61, 49) * 100 = 4900.
                            vmin[y] = Math.min(y + 20 + 1, hm) * w;
                        }
                        int p = x + vmin[y];
                        sir[0] = r[p];
                        sir[1] = g[p];
                        sir[2] = b[p];
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        stackpointer = (stackpointer + 1) % 41;
                        sir = stack[stackpointer];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        // yi moves one row down the same column.
                        yi += w;
                    }
                } catch (OutOfMemoryError e) {
                    return keepCopyAfterOutOfMemory(bitmap);
                } catch (Exception e) {
                    PipFrameFragment.this.blurredBitmap = bitmap;
                    return null;
                }
            }
            try {
                // Only this call writes blurred pixels into the copy. Until it runs, the copy
                // holds the original image, so any earlier failure that keeps the copy keeps an
                // unblurred one.
                bitmap.setPixels(pix, 0, w, 0, 0, w, h);
            } catch (OutOfMemoryError e) {
                return keepCopyAfterOutOfMemory(bitmap);
            } catch (Exception e) {
                PipFrameFragment.this.blurredBitmap = bitmap;
                return null;
            }
            // On success the fully blurred copy becomes the result.
            PipFrameFragment.this.blurredBitmap = bitmap;
            return null;
        }

        // Prints the stored error if there is one and keeps the copied bitmap as the result.
        private Object keepCopyAfterOutOfMemory(Bitmap bitmap) {
            // With no stored error, printStackTrace on null throws a NullPointerException; the
            // Exception branch below catches it and the copy is kept. With a stored error, it is
            // printed and the copy is kept. The result is cleared only if printing runs out of
            // memory.
            try {
                PipFrameFragment.this.error.printStackTrace();
            } catch (OutOfMemoryError e) {
                PipFrameFragment.this.error.printStackTrace();
                PipFrameFragment.this.blurredBitmap = null;
                return null;
            } catch (Exception e) {
                // no earlier error was stored
            }
            PipFrameFragment.this.blurredBitmap = bitmap;
            return null;
        }

        /**
         * onPostExecute runs on the UI thread after doInBackground. obj is always null here, so
         * the cast yields null, and the outcome comes from blurredBitmap. When that field is null,
         * the progress overlay stays visible.
         */
        @Override // android.os.AsyncTask
        public void onPostExecute(Object obj) {
            String str = (String) obj;
            if (PipFrameFragment.this.blurredBitmap != null) {
                PipFrameFragment.this.blurView.setImageBitmap(PipFrameFragment.this.blurredBitmap);
                PipFrameFragment.this.progressLayout.setVisibility(View.GONE);
            }
        }

        /**
         * onPreExecute runs on the UI thread inside execute, right after buildDrawingCache in the
         * posted Runnable, so the cache it reads has just been built.
         */
        @Override // android.os.AsyncTask
        public void onPreExecute() {
            sourceBitmap = PipFrameFragment.this.blurView.getDrawingCache();
        }
    }
}
