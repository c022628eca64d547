/*
 * Shows the image saved at the path given in the "imageSaveLocation" extra and lets the user share
 * it, either through the system chooser or aimed at Facebook, Instagram or WhatsApp. onCreate
 * loads the bitmap, wires the buttons to onClick and wires the preview to a zoom animation.
 * onClick checks that the target app is installed and passes its package name to shareImage, which
 * wraps the file in a FileProvider URI and opens a chooser. If the image cannot be read, the
 * screen closes at once.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Blureffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import ads.AdLoader;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_ActivityMain;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

@SuppressLint("WrongConstant")
public class Camera_bluFinishedWork extends Activity implements View.OnClickListener, Animation.AnimationListener {
    public ImageView allShareButton;
    public Context context;
    public ImageView facebookButton;
    public boolean firstClick = true;
    public String imagePath;
    public ImageView instagramButton;
    public ProgressDialog myDialog;
    public ImageView imageViewBackBtn;
    public ImageView imageViewHomeBtn;
    public Animation zoomInAnimation;
    public Bitmap bitmap;
    public ImageView savedImage;
    public ImageView whatsappButton;

    /**
     * Asks the package manager for the package, and any exception, such as the name-not-found
     * error for a missing app, is reported as not installed.
     */
    public final boolean isAppInstalled(String packageName) {
        boolean installed;
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    /**
     * app_package is "all" for the system-wide chooser, or a package id passed from onClick.
     */
    public void shareImage(String app_package) {
        File imgFileShare = new File(imagePath);
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String shareBody;
            // This compares references: onClick passes the literal "all", which is the same
            // interned string, so no package is set and any app may answer. Every other value
            // limits the intent to that package.
            if (app_package != "all")
                shareIntent.setPackage(app_package);

            // Both branches build the same message, with a store link made from this app's package
            // name.
            if (app_package.equals("com.whatsapp")) {
                shareBody = "Use This Amazing Camera With Cool Photo Editor," + "You Will Get It From Here :\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
            } else {
                shareBody = "Use This Amazing Camera With Cool Photo Editor," + "You Will Get It From Here :\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);


            // The authority is the application id plus ".provider" and must match a declared
            // FileProvider. A file outside that provider's paths makes getUriForFile throw, and
            // the catch below logs it.
            Uri uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName()+".provider",imgFileShare);


            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this flag the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If no activity can handle the intent, the share is dropped without any message.
            if (shareIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress dialog prepared in onCreate each time a started activity returns.
        this.myDialog.hide();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only zoomInAnimation has this listener, so the finished animation is the same object and
        // the field keeps pointing at it for the next tap.
        this.zoomInAnimation = animation;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onBackPressed() {
        // Closes only this screen; the activity that opened it stays underneath.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_share_btn:
                // firstClick is cleared by the first share from any button, and both branches then
                // share the same way.
                if (firstClick) {
                    firstClick = false;
                    shareImage("all");
                    return;
                } else {
                    shareImage("all");
                    return;
                }
            case R.id.backBtn:
                finish();
                return;
            case R.id.fb_share_btn:
                // The app is checked first, so when it is missing the user sees a toast and
                // nothing is shared.
                if (!isAppInstalled("com.facebook.katana")) {
                    Toast.makeText(this.context, "Facebook App is not installed", Toast.LENGTH_LONG).show();
                    return;
                } else if (firstClick) {
                    firstClick = false;
                    shareImage("com.facebook.katana");
                    return;
                } else {
                    shareImage("com.facebook.katana");
                    return;
                }
            case R.id.homeBtn:
                // Opens the main screen on top without finishing this one, so going back returns
                // here.
                startActivity(new Intent(this, Camera_ActivityMain.class));
                return;
            case R.id.instagram_share_btn:
                if (!isAppInstalled("com.instagram.android")) {
                    Toast.makeText(this.context, "Instagram App is not installed", Toast.LENGTH_LONG).show();
                    return;
                } else if (firstClick) {
                    firstClick = false;
                    shareImage("com.instagram.android");
                    return;
                } else {
                    shareImage("com.instagram.android");
                    return;
                }
            // This button's id carries the twitter name, but it targets WhatsApp.
            case R.id.twitter_share_btn:
                if (!isAppInstalled("com.whatsapp")) {
                    Toast.makeText(this.context, "WhatsApp App is not installed", Toast.LENGTH_LONG).show();
                    return;
                } else if (firstClick) {
                    firstClick = false;
                    shareImage("com.whatsapp");
                    return;
                } else {
                    shareImage("com.whatsapp");
                    return;
                }
            default:
                return;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_finished_work);
        // The banner is requested before the image is read, so it loads even if the screen then
        // closes.
        AdLoader.loadBanner(this, (FrameLayout) findViewById(R.id.fl_banner));
        this.context = this;
        AnimationUtils.loadAnimation(this, R.anim.shake_xads);
        AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        final Handler handler = new Handler();
        handler.post(null);
        Bundle extras = getIntent().getExtras();
        // Without extras, imagePath stays null. Building the File below then throws, and the catch
        // closes the screen.
        if (extras != null) {
            this.imagePath = extras.getString("imageSaveLocation");
        }
        ImageView saveButton ;
        try {
            // Any failure from here on skips the rest of the view setup and closes the screen.
            this.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(this.imagePath)));
            this.savedImage = findViewById(R.id.previewThumb);
            this.facebookButton =  findViewById(R.id.fb_share_btn);
            this.whatsappButton =  findViewById(R.id.twitter_share_btn);
            this.instagramButton = findViewById(R.id.instagram_share_btn);
            this.allShareButton =  findViewById(R.id.all_share_btn);
            this.imageViewBackBtn =  findViewById(R.id.backBtn);
            this.imageViewHomeBtn = findViewById(R.id.homeBtn);
            saveButton = findViewById(R.id.saveBtn);
            // The zoom animation is loaded once and replayed on each tap of the preview, with this
            // activity as its listener.
            this.zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            this.zoomInAnimation.setAnimationListener(this);
            // The indeterminate dialog is only configured here, and onActivityResult hides it.
            this.myDialog = new ProgressDialog(this);
            this.myDialog.setIndeterminate(true);
            this.myDialog.setMessage("Loading...");
            // The bitmap decoded above at full size is shown directly in the preview.
            this.savedImage.setImageBitmap(this.bitmap);
            this.savedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Camera_bluFinishedWork.this.savedImage.startAnimation(Camera_bluFinishedWork.this.zoomInAnimation);
                }
            });

            this.facebookButton.setOnClickListener(this);
            this.whatsappButton.setOnClickListener(this);
            this.instagramButton.setOnClickListener(this);
            this.allShareButton.setOnClickListener(this);
            this.imageViewBackBtn.setOnClickListener(this);
            this.imageViewHomeBtn.setOnClickListener(this);

            this.imageViewBackBtn.setOnClickListener(this);
            new Handler();

            handler.post(null);
        }catch (Exception e){
            // Without the saved image there is nothing to show or share: say so and leave.
            e.printStackTrace();
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finished_work, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action, and other items fall through to the
        // default handling.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
