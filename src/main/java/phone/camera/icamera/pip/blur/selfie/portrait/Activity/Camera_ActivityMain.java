/*
 * A home screen that opens the app's editing screens from its buttons, with some of those launches
 * gated behind an interstitial ad. The static clickCount is shared by every gated button, and the
 * shared AdLoader fields progressDialog and interstitialAd are replaced on each ad attempt. The
 * PIP path runs from a gallery pick through onActivityResult to a uCrop crop and then the PIP
 * editor. The sketch path hands a Bitmap over through SketchManager. The collection path goes
 * through a runtime permission check whose answer arrives in onRequestPermissionsResult. A
 * navigation drawer, filled by DrawerAdapter, offers status saver, rating, sharing and the privacy
 * policy.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mlsdev.rximagepicker.RxImageConverters;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;

import ads.AdLoader;

import app.camera.ui.CameraPermissionListener;
import app.camera.ui.GalleryPickerListener;
import app.camera.ui.ImagePickListener;

import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Camera_bluMainActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Shapeblur.Activity.Camera_bluShapeBlurActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.Pip.Camera_Activitypipimage;
import phone.camera.icamera.pip.blur.selfie.portrait.Sketch.Camera_ActivitySketch;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.WCamera_RootActivity;

import gallery.GallerySession;

import sc.SketchManager;

import util.CommonUtils;

public class Camera_ActivityMain extends AppCompatActivity {
    // Counts taps on ad-gated buttons; an ad is shown on every second tap
    public static int clickCount;
    public LinearLayout statusButton;
    public ImageView navMenu;
    public ListView navListView;
    public DrawerLayout drawerLayout;

    /**
     * Gallery pick (request 1) leads to a uCrop crop (request 69), which leads to the PIP editor.
     * 96 is uCrop's error result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the PICK intent from the PIP button. Any exception here, such as a null
        // data Intent, is printed and nothing else starts.
        if (resultCode == RESULT_OK&&requestCode==1) {
            try {
                Uri imageUriInSdCard=data.getData();
                // Every crop writes to the same cache file, so each new crop overwrites the
                // previous one.
                Uri destinationUri=Uri.fromFile(new File(getCacheDir(),"destination.jpg"));
                Intent intent=new Intent();
                Bundle extras=new Bundle();
                // uCrop reads its input and output Uris from these two extra keys.
                extras.putParcelable("com.yalantis.ucrop.InputUri",imageUriInSdCard);
                extras.putParcelable("com.yalantis.ucrop.OutputUri",destinationUri);
                intent.setClass(this, UCropActivity.class);
                intent.putExtras(extras);
                startActivityForResult(intent,69);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (resultCode==RESULT_OK&&requestCode==69){
            try {
                // The cropped image's Uri is read back from the same OutputUri extra and handed to
                // the PIP editor as a String.
                Uri imageUri=(Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                Intent intent=new Intent(this,Camera_Activitypipimage.class);
                intent.putExtra("imageUri",imageUri.toString());
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (resultCode==96){
            Throwable cropError=(Throwable)data.getSerializableExtra("com.yalantis.ucrop.Error");
        }
        else if (resultCode==RESULT_OK){
            startActivity(new Intent(Camera_ActivityMain.this, Camera_MyCollectionActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the app's own folder (named after app_name) and the external storage
        // root are both sent to the media scanner, so newly saved images reach the media store.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + getString(R.string.app_name));
        Intent fileScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Intent dirScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri fileUri = Uri.fromFile(file);
        Uri dirUri = Uri.fromFile(externalStorageDirectory);
        fileScanIntent.setData(fileUri);
        dirScanIntent.setData(dirUri);
        sendBroadcast(fileScanIntent);
        sendBroadcast(dirScanIntent);
    }

    /**
     * Each check returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), and the results are
     * summed into a running total. The total is 0 only when all six are granted. For example, if
     * camera is granted (0) and audio is denied (-1), the total is at most -1 and the request
     * branch runs.
     */
    public void checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionReadStorage = ContextCompat
                .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + cameraPermission;
        int permissionWriteStorage = ContextCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + permissionReadStorage;
        int permissionAudio = ContextCompat
                .checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                + permissionWriteStorage;
        int permissionFineLocation = ContextCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                + permissionAudio;
        int permissionCoarseLocation = ContextCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                + permissionFineLocation;
        if (permissionCoarseLocation == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Camera_ActivityMain.this, Camera_MyCollectionActivity.class));
        } else {
            // The six permissions are requested at once when none of them needs a rationale.
            // Otherwise a dialog explains first, its OK button sends the same request, and Cancel
            // does nothing.
            if (!ActivityCompat
                    .shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                    !ActivityCompat
                            .shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) &&
                    !ActivityCompat
                            .shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !ActivityCompat
                            .shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    !ActivityCompat
                            .shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat
                            .shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Request code 123 is the one onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        123);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Camera, Read External, and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat
                                .requestPermissions(Camera_ActivityMain.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION},
                                        123);
                    }
                };
                builder.setPositiveButton("OK", okClick);
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit screen instead of closing this activity. super is not called, so
        // this activity stays on the stack.
        startActivity(new Intent(this,Camera_Story_ExitActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_mainhome);

        statusButton=(LinearLayout)findViewById(R.id.btn_status);
        // The status button is ad-gated. Because of the short-circuit &&, clickCount only advances
        // while canShowInterstitial is true.
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Camera_ActivityMain.this, WCamera_RootActivity.class);
                // For example, with ads allowed, a shared count of 3 becomes 4 and the ad is
                // shown, while 4 becomes 5 and the screen opens at once. Taps on other gated
                // buttons move the same count.
                if (AdLoader.canShowInterstitial(Camera_ActivityMain.this) &&(++clickCount)%2 == 0) {
                    launchWithAd(intent);
                } else {
                    startActivity(intent);
                }
            }
        });

        navMenu = (ImageView) findViewById(R.id.nav_menu);
        drawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer_layout);
        navListView = (ListView) findViewById(R.id.nvlistview);
        navListView.setAdapter(new DrawerAdapter());

        navMenu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // A layout without a start-gravity drawer makes this tap throw, and the exception
                // is not caught here.
                View drawerView = drawerLayout.findDrawerWithGravity(Gravity.START);
                if (drawerView == null) {
                    throw new IllegalArgumentException(CommonUtils.newStringBuilder("No drawer view found with gravity ").append(DrawerLayout.gravityToString(Gravity.START)).toString());
                }
                // The second argument asks for the opening to be animated.
                drawerLayout.openDrawer(drawerView, true);
            }
        });

        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_navtive);
        // The native ad is placed into the ll_navtive container.
        AdLoader.loadNativeAd(this, adContainer);

        // The camera button is the only one here that opens its screen without any ad gate or
        // count.
        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Camera_ActivityMain.this,Camera_CameraActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_shap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Camera_ActivityMain.this,Camera_bluShapeBlurActivity.class);
                if (AdLoader.canShowInterstitial(Camera_ActivityMain.this) &&(++clickCount)%2 == 0) {
                    launchWithAd(intent);
                } else {
                    startActivity(intent);
                }
            }
        });
        // The sketch button always picks from the gallery. When an ad is due, the pick is not
        // started here; the ad's GalleryPickerListener, given this activity, takes over from
        // there.
        findViewById(R.id.btn_sketch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sources source=Sources.GALLERY;

                if (AdLoader.canShowInterstitial(Camera_ActivityMain.this)) {
                    if(++clickCount%2 == 0) {
                        AdLoader.progressDialog = new ProgressDialog(Camera_ActivityMain.this);
                        AdLoader.progressDialog.setMessage("LoadingAd...");
                        AdLoader.progressDialog.show();

                        // Each ad attempt replaces the shared AdLoader.interstitialAd and
                        // progressDialog, so only the latest attempt is reachable through
                        // AdLoader.
                        AdLoader.interstitialAd = new InterstitialAd(Camera_ActivityMain.this);
                        AdRequest adRequest = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
                        AdLoader.interstitialAd.loadAd(adRequest);
                        AdLoader.interstitialAd.setAdListener(new GalleryPickerListener(Camera_ActivityMain.this));
                    }else {
                        // The picked Uri becomes a Bitmap through RxImageConverters.uriToBitmap before
                        // the sketch screen starts.
                        RxImagePicker.with(Camera_ActivityMain.this).requestImage(source).flatMap(new Function() {
                            @Override
                            public Object apply(Object o) {
                                Uri uri = (Uri) o;
                                return RxImageConverters.uriToBitmap(Camera_ActivityMain.this, uri);
                            }
                        }).subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) {
                                Bitmap bitmap = (Bitmap) o;
                                // The Intent carries no image; the bitmap is left in the shared
                                // SketchManager before the sketch screen starts.
                                SketchManager.getInstance().originalBitmap = bitmap;
                                startActivity(new Intent(Camera_ActivityMain.this, Camera_ActivitySketch.class));
                            }
                        });
                    }
                }else {
                    // When ads cannot be shown, the same pick, convert and hand-off runs without
                    // touching clickCount.
                    RxImagePicker.with(Camera_ActivityMain.this).requestImage(source).flatMap(new Function() {
                        @Override
                        public Object apply(Object o) {
                            Uri uri = (Uri) o;
                            return RxImageConverters.uriToBitmap(Camera_ActivityMain.this, uri);
                        }
                    }).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            Bitmap bitmap = (Bitmap) o;
                            SketchManager.getInstance().originalBitmap = bitmap;
                            startActivity(new Intent(Camera_ActivityMain.this, Camera_ActivitySketch.class));
                        }
                    });
                }
            }
        });
        // For the PIP button, when an ad is due, an ImagePickListener given this activity takes
        // over. Otherwise the gallery PICK starts with request 1, which onActivityResult carries
        // on to the crop step.
        findViewById(R.id.btn_pip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdLoader.canShowInterstitial(Camera_ActivityMain.this)) {
                    if(++clickCount%2 == 0) {
                        AdLoader.progressDialog = new ProgressDialog(Camera_ActivityMain.this);
                        AdLoader.progressDialog.setMessage("LoadingAd...");
                        AdLoader.progressDialog.show();

                        AdLoader.interstitialAd = new InterstitialAd(Camera_ActivityMain.this);
                        AdRequest adRequest = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
                        AdLoader.interstitialAd.loadAd(adRequest);
                        AdLoader.interstitialAd.setAdListener(new ImagePickListener(Camera_ActivityMain.this));
                    }else{
                        GallerySession.getInstance();
                        // The PICK intent targets the MediaStore image collection, so only images
                        // are offered.
                        Camera_ActivityMain.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    }
                }else {
                    GallerySession.getInstance();
                    Camera_ActivityMain.this.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                }

            }
        });
        findViewById(R.id.btn_blure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Camera_ActivityMain.this, Camera_bluMainActivity.class);
                if (AdLoader.canShowInterstitial(Camera_ActivityMain.this) &&(++clickCount)%2 == 0) {
                    launchWithAd(intent);
                } else {
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions exist from API 23 (M). Below it they are granted at install,
                // so the collection screen opens at once.
                int sdkVersion = Build.VERSION.SDK_INT;
                if (AdLoader.canShowInterstitial(Camera_ActivityMain.this)) {
                    // When an ad is due, the collection flow is left to CameraPermissionListener,
                    // and the early return skips the permission check below.
                    if (++clickCount % 2 == 0) {
                        AdLoader.progressDialog = new ProgressDialog(Camera_ActivityMain.this);
                        AdLoader.progressDialog.setMessage("LoadingAd...");
                        AdLoader.progressDialog.show();

                        AdLoader.interstitialAd = new InterstitialAd(Camera_ActivityMain.this);
                        AdRequest adRequest = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
                        AdLoader.interstitialAd.loadAd(adRequest);
                        AdLoader.interstitialAd.setAdListener(new CameraPermissionListener(Camera_ActivityMain.this));
                        return;
                    }
                    // With ads allowed and no ad due, API levels below M open the collection at
                    // once. For example, on API 21 a count going from 4 to 5 lands here.
                    if (sdkVersion < Build.VERSION_CODES.M) {
                        startActivity(new Intent(Camera_ActivityMain.this, Camera_MyCollectionActivity.class));
                        return;
                    }
                } else if (sdkVersion < Build.VERSION_CODES.M) {
                    startActivity(new Intent(Camera_ActivityMain.this, Camera_MyCollectionActivity.class));
                    return;
                }
                // From API M up, with or without ads, the collection opens only through the
                // permission check.
                checkAndRequestPermissions();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 123, sent from checkAndRequestPermissions, is handled. Any other code is
        // ignored.
        switch (requestCode) {
            case 123: {
                // Only the first three results are summed: CAMERA, RECORD_AUDIO and
                // READ_EXTERNAL_STORAGE, in request order. A sum of 0 means those three are
                // granted; the write and location results are not looked at. For example, results
                // [0, 0, -1, ...] sum to -1 and only the toast shows. An empty array also leads to
                // the toast.
                if (grantResults.length > 0
                        && grantResults[0] + grantResults[1] + grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Camera_ActivityMain.this, Camera_MyCollectionActivity.class));
                } else {
                    Toast.makeText(this, "Permissions denied.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
    /**
     * Feeds the drawer's ListView from two parallel arrays indexed by position. getCount uses
     * iconIds' length, so titles must hold at least as many entries.
     */
    public class DrawerAdapter extends BaseAdapter implements ListAdapter {
        public int[] iconIds = {R.drawable.ic_saver, R.drawable.ic_rate, R.drawable.ic_share, R.drawable.ic_policy};
        public String[] titles = {"Status Saver", "Rate Us", "Share App", "Privacy Policy"};
        public LayoutInflater inflater;

        /**
         * The inflater comes from the enclosing activity, so the adapter must be built while that
         * activity is alive.
         */
        DrawerAdapter() {
            this.inflater = (LayoutInflater) Camera_ActivityMain.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.iconIds.length;
        }

        /**
         * The item for a position is its icon resource id, boxed.
         */
        public Object getItem(int pos) {
            return Integer.valueOf(this.iconIds[pos]);
        }

        /**
         * Every row reports id 0, so row ids cannot tell entries apart.
         */
        public long getItemId(int pos) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and only a missing row is inflated. With a null parent,
            // the item root's layout params are not applied.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.camera_drawer_item, null);
            }
            try {
                ImageView iconImageView = (ImageView) convertView.findViewById(R.id.iv_arrayimage);
                ((TextView) convertView.findViewById(R.id.tv_imagename)).setText(this.titles[position]);
                iconImageView.setImageResource(this.iconIds[position]);
                // A new listener is set on every bind, replacing any earlier one on a recycled
                // row. It captures this call's final position, so a reused row acts for its
                // current entry.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint({"WrongConstant"})
                    public void onClick(View v) {
                        if (position == 0) {
                            startActivity(new Intent(Camera_ActivityMain.this, WCamera_RootActivity.class));
                        } else if (position == 1) {
                            try {
                                // Rating first tries the market: scheme. If no app handles it,
                                // ActivityNotFoundException is caught and the web store page for
                                // the same package opens instead.
                                Camera_ActivityMain.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Camera_ActivityMain.this.getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                Camera_ActivityMain.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(CommonUtils.newStringBuilder("https://play.google.com/store/apps/details?id=").append(Camera_ActivityMain.this.getPackageName()).append("").toString())));
                            }
                        } else if (position == 2) {
                            shareApp();
                        } else if (position == 3) {
                            Camera_ActivityMain.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy-site.example/privacypolicy")));
                        } else {
                            // Positions outside 0 to 3 return before the drawer would be closed.
                            return;
                        }
                        // The drawer closes after any of the four known entries has started its
                        // action.
                        Camera_ActivityMain.this.drawerLayout.closeDrawer(Gravity.START);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }
    /**
     * Dexter checks WRITE_EXTERNAL_STORAGE before sharing, because the shared banner image is
     * first written to external storage.
     */
    public void shareApp() {
        Dexter.withContext(Camera_ActivityMain.this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                // No rationale is shown; the request simply goes on.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                // The banner drawable is decoded and written as temp.png under a .temp folder at
                // the external storage root, overwriting any earlier copy.
                Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File newFile = new File(extStorageDirectory + "/.temp");
                File file = new File(extStorageDirectory + "/.temp/" + "temp.png");
                // The folder is created only when it is missing.
                if (!newFile.exists()) {
                    new File(extStorageDirectory + "/.temp").mkdir();
                    new File(extStorageDirectory + "/.temp").mkdirs();
                }
                // A write failure is printed and shown, and nothing is shared.
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Camera_ActivityMain.this, "Share failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for a path covering the file. getUriForFile throws
                // IllegalArgumentException when it does not.
                Uri path = FileProvider.getUriForFile(Camera_ActivityMain.this, getPackageName() + ".provider", file);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // NEW_TASK lets the chooser start in its own task; the grant lets the receiver read
                // the content Uri.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The share text ends with the store link for this app's own package.
                shareIntent.putExtra("android.intent.extra.TEXT", CommonUtils.newStringBuilder("This Is An Amazing Iphone Camera App : \nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                shareIntent.putExtra("android.intent.extra.STREAM", path);
                shareIntent.setType("image/*");

                // The chooser lets the user pick which app receives the text and the image.
                startActivity(Intent.createChooser(shareIntent, "Share with"));

            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                // A denial shows a toast, then, unless it is for good, calls shareApp again, which
                // starts a new permission check.
                Toast.makeText(Camera_ActivityMain.this, "Please Allow Permission", Toast.LENGTH_SHORT).show();
                if (!permissionDeniedResponse.isPermanentlyDenied()) {
                    Camera_ActivityMain.this.shareApp();
                }

            }
        }).check();
    }

    /**
     * Shows a loading dialog, loads a fresh interstitial into the shared AdLoader field, and
     * starts the target Intent once the ad is closed or fails to load. A shown ad therefore always
     * comes before the screen it gates.
     */
    public void launchWithAd(final Intent intent) {
        AdLoader.progressDialog = new ProgressDialog(this);
        AdLoader.progressDialog.setMessage("LoadingAd...");
        AdLoader.progressDialog.show();

        AdLoader.interstitialAd = new InterstitialAd(this);
        AdRequest adRequest = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
        AdLoader.interstitialAd.loadAd(adRequest);
        // The listener holds the target Intent, since the screen opens only from these callbacks.
        AdLoader.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The dialog is dismissed here only when isLoaded() is true. Otherwise it stays up until
                // another callback dismisses it.
                if (AdLoader.interstitialAd.isLoaded()) {
                    AdLoader.progressDialog.dismiss();
                    AdLoader.interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                // The target starts only after the user closes the ad.
                Camera_ActivityMain.this.startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                // On failure, the loading dialog is dismissed and the target opens without any ad,
                // so a failed ad never blocks the screen.
                AdLoader.progressDialog.dismiss();
                Camera_ActivityMain.this.startActivity(intent);
            }
        });
    }
}
