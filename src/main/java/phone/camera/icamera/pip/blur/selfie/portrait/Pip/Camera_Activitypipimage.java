/*
 * Runs the picture-in-picture editor. It takes the picked image's URI from the intent, hosts a
 * PipFrameFragment in the flPip container, and lists frame thumbnails in a horizontal strip.
 * Tapping Done either starts loading an interstitial ad, leaving later steps to PipAdListener, or
 * calls saveCompositeImage directly. Saving stacks the fragment's blur, shape and solid views into
 * one bitmap, writes it as a JPEG, requests a media scan and opens Camera_bluFinishedWork with the
 * file path.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Pip;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import util.CommonUtils;

import dialogs.LoadingDialog;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import media.MediaScanClient;

import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Camera_bluFinishedWork;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

import app.blur.PipFrameFragment;

import support.BackClickListener;
import support.BitmapHolder;
import support.PipAdListener;
import support.ThumbnailClickListener;

import androidx.fragment.app.FragmentManager;

@SuppressLint("WrongConstant")
public class Camera_Activitypipimage extends AppCompatActivity {
    /**
     * Static, so other classes can read the picked image's URI through the class.
     */
    public static Uri imageUri;
    public ImageView doneButton;
    public PipFrameFragment pipFragment = new PipFrameFragment();
    public RecyclerView thumbnailList;
    public FrameLayout pipContainer;
    /**
     * Forty-one frame drawables; the adapter shows them in this order, and each one's index is the
     * position passed to ThumbnailClickListener.
     */
    public int[] pipImageIds = {R.drawable.pip_img_1, R.drawable.pip_img_2, R.drawable.pip_img_3, R.drawable.pip_img_4, R.drawable.pip_img_5, R.drawable.pip_img_6, R.drawable.pip_img_7, R.drawable.pip_img_8, R.drawable.pip_img_9, R.drawable.pip_img_10, R.drawable.pip_img_11, R.drawable.pip_img_12, R.drawable.pip_img_13, R.drawable.pip_img_14, R.drawable.pip_img_15, R.drawable.pip_img_16, R.drawable.pip_img_17, R.drawable.pip_img_18, R.drawable.pip_img_19, R.drawable.pip_img_20, R.drawable.pip_img_21, R.drawable.pip_img_22, R.drawable.pip_img_23, R.drawable.pip_img_24, R.drawable.pip_img_25, R.drawable.pip_img_26, R.drawable.pip_img_27, R.drawable.pip_img_28, R.drawable.pip_img_29,R.drawable.pip_img_30,R.drawable.pip_img_31,R.drawable.pip_img_32,R.drawable.pip_img_33,R.drawable.pip_img_34,R.drawable.pip_img_35,R.drawable.pip_img_36,R.drawable.pip_img_37,R.drawable.pip_img_38,R.drawable.pip_img_39,R.drawable.pip_img_40, R.drawable.pip_img_41};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_activitypipimage);
        findViewById(R.id.Imgback).setOnClickListener(new BackClickListener(this));
        // Creates the generated view binding for this activity
        View decorView = getWindow().getDecorView();
        // A null constructor means no generated binding exists, and the activity continues without
        // one.
        Constructor constructor = ButterKnife.findBindingConstructorForClass(getClass());
        if (constructor != null) {
            try {
                Unbinder unbinder = (Unbinder) constructor.newInstance(this, decorView);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Unable to invoke " + constructor, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Unable to invoke " + constructor, e);
            } catch (InvocationTargetException e) {
                // Unwraps the binding constructor's own failure: runtime exceptions and errors are
                // rethrown as they are, and any other cause is wrapped.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException("Unable to create binding instance.", cause);
            }
        }
        AdLoader.loadBanner(this, (FrameLayout) findViewById(R.id.fl_banner));
        this.thumbnailList = (RecyclerView) findViewById(R.id.Rvthumbnails);
        this.pipContainer = (FrameLayout) findViewById(R.id.flPip);
        this.doneButton = (ImageView) findViewById(R.id.imgDone);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // When an interstitial may be shown, this click only starts loading the ad, and
                // saveCompositeImage is not called here.
                if (AdLoader.canShowInterstitial(Camera_Activitypipimage.this)) {
                    AdLoader.progressDialog = new ProgressDialog(Camera_Activitypipimage.this);
                    AdLoader.progressDialog.setMessage("LoadingAd...");
                    AdLoader.progressDialog.show();
                    AdLoader.interstitialAd = new InterstitialAd(Camera_Activitypipimage.this);
                    AdRequest request = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
                    AdLoader.interstitialAd.loadAd(request);
                    // The listener is attached after loadAd is called on the same ad object.
                    AdLoader.interstitialAd.setAdListener(new PipAdListener(Camera_Activitypipimage.this));
                } else {
                    saveCompositeImage();
                }

            }
        });
        imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        Bundle bundle = new Bundle();
        // Position 0 is passed as the fragment's starting position.
        bundle.putInt("position", 0);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=new FragmentTransaction(supportFragmentManager);
        this.pipFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flPip, this.pipFragment);
        fragmentTransaction.commit();
        this.thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The strip's item size is fixed, so RecyclerView may skip remeasuring the list when its
        // items change.
        this.thumbnailList.setHasFixedSize(true);
        this.thumbnailList.setAdapter(new PipAdapter(this, this.pipImageIds));

    }

    public void saveCompositeImage() {
        LoadingDialog.getInstance().show(this);
        // The loading dialog is shown first, and the work runs 500 ms later on this thread's
        // Handler, beginning with dismissing the dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoadingDialog.getInstance().dismiss();
                PipFrameFragment pipFragment = Camera_Activitypipimage.this.pipFragment;
                // The drawing cache must be enabled before getDrawingCache is read; the same is
                // done for each of the three views.
                pipFragment.blurView.setDrawingCacheEnabled(true);
                Bitmap blurImageBitmap = Bitmap.createBitmap(pipFragment.blurView.getDrawingCache());

                pipFragment.shapeView.setDrawingCacheEnabled(true);
                Bitmap shapeBitmap = Bitmap.createBitmap(pipFragment.shapeView.getDrawingCache());
                pipFragment.solidView.setDrawingCacheEnabled(true);
                Bitmap solidImageBitmap = Bitmap.createBitmap(pipFragment.solidView.getDrawingCache());
                BitmapHolder bitmapHolder = BitmapHolder.getInstance();
                // The composite takes the blur view's size and config. The three layers are drawn
                // at the origin in the order blur, shape, solid, so later layers cover earlier
                // ones.
                Bitmap compositeBitmap = Bitmap.createBitmap(blurImageBitmap.getWidth(), blurImageBitmap.getHeight(), blurImageBitmap.getConfig());
                Canvas canvas = new Canvas(compositeBitmap);
                canvas.drawBitmap(blurImageBitmap, new Matrix(), null);
                canvas.drawBitmap(shapeBitmap, new Matrix(), null);
                canvas.drawBitmap(solidImageBitmap, new Matrix(), null);
                // The composite goes into the BitmapHolder singleton and is read back from there
                // for saving.
                bitmapHolder.bitmap = compositeBitmap;
                AppCompatActivity fragmentActivity = pipFragment.getActivity();
                Bitmap savedBitmap = BitmapHolder.getInstance().bitmap;
                String imagePath;
                String pathForStoreImage;
                pathForStoreImage = Environment.getExternalStorageDirectory() + "/PIPImage";
                File folder = new File(pathForStoreImage);
                if (!folder.exists()) {
                    folder.mkdirs();
                    folder.mkdir();
                }
                // Each save gets a new name built from the current millisecond time, such as
                // PIPImage/<millis>.jpg under external storage.
                imagePath = CommonUtils.newStringBuilder(pathForStoreImage).append("/").append(System.currentTimeMillis()).append(".jpg").toString();

                File file = new File(imagePath);
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // Quality 100 is the highest JPEG setting.
                    savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (Exception ex) {
                    // Write failures are printed and the partial file removed. The exists check
                    // below decides whether to go on.
                    ex.printStackTrace();
                    file.delete();
                }


                // Only a file that survived the write is scanned and handed to the result screen.
                // A failed write deletes the file, so nothing further happens.
                if (file.exists()) {
                    MediaScanClient scanner = new MediaScanClient(imagePath);
                    // The scanner object is both the scan client and the holder of its own
                    // connection; connect starts the scan.
                    scanner.connection = new MediaScannerConnection(pipFragment.getActivity(), scanner);
                    scanner.connection.connect();
                    Intent intent = new Intent(fragmentActivity, Camera_bluFinishedWork.class);
                    intent.putExtra("imageSaveLocation", imagePath);
                    // The result screen receives the saved path in the imageSaveLocation extra.
                    pipFragment.startActivity(intent);
                }
            }
        }, 500);

    }

    /**
     * Binds each frame drawable id to a thumbnail. Each click listener receives this adapter and
     * the item's position.
     */
    public class PipAdapter extends RecyclerView.Adapter<PipAdapter.ThumbHolder> {
        public LayoutInflater inflater;
        public int[] images;

        public class ThumbHolder extends RecyclerView.ViewHolder {
            public ImageView shapeImage;

            public ThumbHolder(View view) {
                super(view);
                this.shapeImage = (ImageView) view.findViewById(R.id.imgShape);
            }
        }

        public PipAdapter(Context context, int[] images) {
            this.inflater = LayoutInflater.from(context);
            this.images = images;
        }

        public int getItemCount() {
            return this.images.length;
        }

        public ThumbHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            return new ThumbHolder(this.inflater.inflate(R.layout.camera_piplistitem, viewGroup, false));
        }

        public void onBindViewHolder(ThumbHolder viewHolder, int position) {
            viewHolder.shapeImage.setImageResource(this.images[position]);
            viewHolder.shapeImage.setOnClickListener(new ThumbnailClickListener(this, position));
        }
    }
}
