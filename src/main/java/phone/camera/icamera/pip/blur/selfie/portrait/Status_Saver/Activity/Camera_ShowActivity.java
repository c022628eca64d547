/*
 * Full-screen pager over status items passed in the intent, with a save/delete button and a share
 * button. onCreate reads the intent, then LoadFilesTask collects the names in the saved folder in
 * the background and, on the main thread, sets the button icon and attaches ImagePagerAdapter.
 * savedFileNames records which item names already have a copy in that folder. When type is 0 or 1
 * the button saves or removes that copy; for any other type it deletes the item's own file after
 * confirmation. Every third counted save or delete, when AdLoader allows, first loads an
 * interstitial; currentPosition and both counters are static and shared with listener classes.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoader;

import com.google.android.gms.ads.AdListener;

import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Camera_Application;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Extra.Camera_ViewPager;

import util.CommonUtils;

import status.ui.DeleteAction;
import status.ui.DeleteCallback;
import status.ui.SavedFileFilter;
import status.ui.ViewPagerListener;

import uc.ImagePagerAdapter;

import xc.StatusItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Camera_ShowActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Starts from the "pos" extra and is refreshed from the pager on each click; deleteCurrentFile
     * and the ad callbacks read it.
     */
    public static int currentPosition;
    /**
     * Static, so the count of saves continues across instances of this screen in the same process.
     */
    public static int saveAdCounter;
    /**
     * Counts deletes from both the confirmation dialog and the saved-copy removal, so they share
     * one every-third cycle.
     */
    public static int deleteAdCounter;
    public ArrayList<String> savedFileNames = new ArrayList<>();
    public ArrayList<StatusItem> mediaList;
    public ImagePagerAdapter pagerAdapter;
    public Camera_ViewPager viewPager;
    public ImageView saveButton;
    public ImageView shareButton;
    public Toolbar toolbar;
    /**
     * Read from the "type" extra, default 0; 0 and 1 give save mode, any other value gives delete
     * mode.
     */
    public int type;

    /**
     * A missing file returns without changing anything, and a failed delete only logs. On success
     * the same index is removed from this list and from Camera_CreationActivity's static list, so
     * both must hold the same items in the same order, and that screen's adapter must already
     * exist.
     */
    public static void deleteCurrentFile(Camera_ShowActivity photoShowActivity) {
        File file = new File(photoShowActivity.mediaList.get(currentPosition).filePath);
        if (!file.exists()) {
            return;
        }
        if (file.delete()) {
            StringBuilder stringBuilder = CommonUtils.newStringBuilder("file Deleted :");
            stringBuilder.append(photoShowActivity.mediaList.get(currentPosition).filePath);
            System.out.println(stringBuilder.toString());
            photoShowActivity.mediaList.remove(currentPosition);
            // Setting the adapter again rebuilds the pages from the shortened list; for example,
            // after deleting index 2 of 5 the pager shows the item that was at index 3.
            photoShowActivity.viewPager.setAdapter(photoShowActivity.pagerAdapter);
            photoShowActivity.viewPager.setCurrentItem(currentPosition);
            Camera_CreationActivity.mediaList.remove(currentPosition);
            Camera_CreationActivity.adapter.notifyDataSetChanged();
            Toast.makeText(photoShowActivity, "Deleted Successful", Toast.LENGTH_SHORT).show();
            // Deleting the last item closes this screen and switches the list screen to its
            // no-data layout.
            if (photoShowActivity.mediaList.size() == 0) {
                photoShowActivity.finish();
                Camera_CreationActivity.noDataLayout.setVisibility(View.VISIBLE);
                Camera_CreationActivity.recyclerView.setVisibility(View.GONE);
            }
        } else {
            StringBuilder stringBuilder = CommonUtils.newStringBuilder("file not Deleted :");
            stringBuilder.append(photoShowActivity.mediaList.get(currentPosition).filePath);
            System.out.println(stringBuilder.toString());
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            currentPosition = viewPager.getCurrentItem();
            if (mediaList.size() > 0) {
                // Delete mode: the item's own file is removed after the user confirms.
                if (this.type != 0 && this.type != 1) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.P.mTitle = "Delete";
                    builder.P.mMessage = "Do you want to Delete";
                    builder.P.mIconId = R.drawable.iv_delete1;
                    DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // every third delete shows an interstitial first
                            if (AdLoader.canShowInterstitial(Camera_ShowActivity.this)) {
                                deleteAdCounter++;
                                // On these counts this listener deletes nothing itself; the
                                // activity is handed to DeleteCallback along with the ad request.
                                if (deleteAdCounter % 3 == 0) {
                                    AdLoader.progressDialog = new ProgressDialog(Camera_ShowActivity.this);
                                    AdLoader.progressDialog.setMessage("LoadingAd...");
                                    AdLoader.progressDialog.show();
                                    AdLoader.interstitialAd = new InterstitialAd(Camera_ShowActivity.this);
                                    AdRequest request = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
                                    AdLoader.interstitialAd.loadAd(request);
                                    AdLoader.interstitialAd.setAdListener(new DeleteCallback(Camera_ShowActivity.this));
                                } else {
                                    Camera_ShowActivity.deleteCurrentFile(Camera_ShowActivity.this);
                                }
                            } else {
                                Camera_ShowActivity.deleteCurrentFile(Camera_ShowActivity.this);
                            }
                            // The dialog is dismissed on every path.
                            dialogInterface.dismiss();
                        }
                    };
                    builder.P.mPositiveButtonText = "Delete";
                    builder.P.mPositiveButtonListener = deleteListener;
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    };
                    builder.P.mNegativeButtonText = "cancel";
                    builder.P.mNegativeButtonListener = cancelListener;
                    builder.create().show();
                } else if (this.savedFileNames.contains(mediaList.get(currentPosition).fileName)
                        && this.savedFileNames.size() > 0) {
                    if (AdLoader.canShowInterstitial(this)) {
                        deleteAdCounter++;
                        if (deleteAdCounter % 3 == 0) {
                            AdLoader.progressDialog = new ProgressDialog(this);
                            AdLoader.progressDialog.setMessage("LoadingAd...");
                            AdLoader.progressDialog.show();
                            AdLoader.interstitialAd = new InterstitialAd(this);
                            AdRequest request = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
                            AdLoader.interstitialAd.loadAd(request);
                            // Returns before deleting; DeleteAction receives the activity with the
                            // ad request.
                            AdLoader.interstitialAd.setAdListener(new DeleteAction(this));
                            return;
                        }
                        File savedCopy = new File(Camera_Application.getSavedLocation() + "/" + mediaList.get(currentPosition).fileName);
                        // A missing copy, or one that cannot be deleted, returns and leaves
                        // savedFileNames and the icon as they are.
                        if (!savedCopy.exists() || !savedCopy.delete()) {
                            return;
                        }
                    } else {
                        File savedCopy = new File(Camera_Application.getSavedLocation() + "/" + mediaList.get(currentPosition).fileName);
                        if (!savedCopy.exists() || !savedCopy.delete()) {
                            return;
                        }
                    }
                    // Reached only after the copy was deleted; the name is dropped so the next
                    // press saves again.
                    this.savedFileNames.remove(mediaList.get(currentPosition).fileName);
                    Toast.makeText(this, "Deleted Successful", Toast.LENGTH_SHORT).show();
                    this.saveButton.setImageDrawable(getResources().getDrawable(R.drawable.iv_save));
                } else {
                    // The copy keeps the item's file name inside the saved folder, which is what
                    // the name checks above rely on.
                    File source = new File(mediaList.get(currentPosition).filePath);
                    File target = new File(Camera_Application.getSavedLocation() + "/" + mediaList.get(currentPosition).fileName);
                    // The name is recorded and the icon switched to delete before copying; a failed
                    // copy switches both back.
                    this.savedFileNames.add(mediaList.get(currentPosition).fileName);
                    this.saveButton.setImageDrawable(getResources().getDrawable(R.drawable.iv_delete));
                    try {
                        // every third save shows an interstitial first
                        if (AdLoader.canShowInterstitial(this)) {
                            saveAdCounter++;
                            // On every third counted save, for example the 3rd or the 6th,
                            // saveWithAd copies and shows the toast from its callbacks, so this
                            // method returns early.
                            if (saveAdCounter % 3 == 0) {
                                saveWithAd(source, target);
                                return;
                            }
                            copyFile(source, target);
                        } else {
                            copyFile(source, target);
                        }
                        Toast.makeText(this, "Saves Successful", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Puts back the save state that was recorded before the copy.
                        copyFailed(target);
                    }
                }
            }
        } else if (id == R.id.share) {
            currentPosition = viewPager.getCurrentItem();
            File file = new File(mediaList.get(currentPosition).filePath);
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared by the app.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // The MIME type is chosen by extension: only names ending in ".jpg" are sent as
            // images; everything else is sent as video.
            intent.setType(mediaList.get(currentPosition).fileName.endsWith(".jpg") ? "image/*" : "video/*");
            // Lets the receiving app read the content URI without storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
            intent.putExtra("android.intent.extra.STREAM", uri);
            String part = getResources().getString(R.string.app_name);
            String createdBy = " Created By :";
            // The share text is the app name plus " Created By :", a line break, and a store link
            // built from the package name.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(part);
            stringBuilder.append(createdBy);
            stringBuilder.append("\n");
            part = "https://play.google.com/store/apps/details?id=";
            stringBuilder.append(CommonUtils.newStringBuilder(part).append(getPackageName()).toString());
            intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
            startActivity(Intent.createChooser(intent, "Share with..."));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.camera_wphotoshow);
        // Index of the page to open first; defaults to 0.
        currentPosition = getIntent().getIntExtra("pos", 0);
        this.type = getIntent().getIntExtra("type", 0);
        // The list arrives serialized in the "photodata" extra.
        this.mediaList = (ArrayList) getIntent().getSerializableExtra("photodata");
        this.shareButton = (ImageView) findViewById(R.id.share);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.viewPager = (Camera_ViewPager) findViewById(R.id.image_viewpager);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Runs on the thread pool executor with an empty argument array.
        new LoadFilesTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        this.shareButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    /**
     * doInBackground fills savedFileNames off the main thread; onPostExecute then uses it on the
     * main thread to set the icon and pager.
     */
    public class LoadFilesTask extends AsyncTask {
        public LoadFilesTask(ViewPagerListener viewPagerListener) {
        }

        @Override
        public Object doInBackground(Object[] params) {
            File savedFolder = new File(Camera_Application.getSavedLocation());
            if (savedFolder.isDirectory()) {
                File[] listFiles = savedFolder.listFiles(new SavedFileFilter(this));
                // Cleared only when the folder exists, so a missing folder keeps the names from
                // before.
                Camera_ShowActivity.this.savedFileNames.clear();
                if (listFiles != null) {
                    for (File savedFile : listFiles) {
                        Camera_ShowActivity.this.savedFileNames.add(savedFile.getName());
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            // With no saved names the icon is left as the layout set it.
            if (Camera_ShowActivity.this.savedFileNames.size() > 0) {
                // A null list, or a current name not among the saved names, shows the save icon;
                // otherwise the button offers delete.
                if (Camera_ShowActivity.this.mediaList == null || !Camera_ShowActivity.this.savedFileNames.contains(Camera_ShowActivity.this.mediaList.get(Camera_ShowActivity.currentPosition).fileName)) {
                    Camera_ShowActivity.this.saveButton.setImageDrawable(Camera_ShowActivity.this.getResources().getDrawable(R.drawable.iv_save));
                } else {
                    Camera_ShowActivity.this.saveButton.setImageDrawable(Camera_ShowActivity.this.getResources().getDrawable(R.drawable.iv_delete));
                }
            }
            // The adapter is attached only for a non-empty list.
            if (Camera_ShowActivity.this.mediaList.size() > 0) {
                Camera_ShowActivity.this.pagerAdapter = new ImagePagerAdapter(Camera_ShowActivity.this, Camera_ShowActivity.this.mediaList);
                Camera_ShowActivity.this.viewPager.setAdapter(Camera_ShowActivity.this.pagerAdapter);
            }

            int limit;
            Camera_ViewPager pager;
            // Type 0 keeps one page on each side in memory; other types ask for 0.
            if (Camera_ShowActivity.this.type == 0) {
                pager = Camera_ShowActivity.this.viewPager;
                limit = 1;
            } else {
                pager = Camera_ShowActivity.this.viewPager;
                limit = 0;
            }
            pager.setOffscreenPageLimit(limit);
           // Set after the adapter so the pager can open on the requested page.
           Camera_ShowActivity.this.viewPager.setCurrentItem(Camera_ShowActivity.currentPosition);
            Camera_ShowActivity.this.viewPager.setOnPageChangeListener(new ViewPagerListener(Camera_ShowActivity.this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Creates the parent folders and the target file, then overwrites the target from offset 0
     * with the whole source. A failure while opening or transferring removes the target and
     * reaches the caller as an IOException.
     */
    public static void copyFile(File source, File target) throws IOException {
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            target.createNewFile();
        }

        FileChannel sourceChannel = null;
        FileChannel targetChannel = null;
        try {
            sourceChannel = new FileInputStream(source).getChannel();
            targetChannel = new FileOutputStream(target).getChannel();
            try {
                targetChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
                sourceChannel.close();
                targetChannel.close();
            } catch (Throwable th) {
                // close both channels before reporting the failure
                sourceChannel.close();
                targetChannel.close();
                throw th;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            target.delete();
            // The output may have failed to open after the input channel was.
            if (sourceChannel != null) {
                // Closing a channel that is already closed has no effect, so this is harmless
                // after the inner block has closed it.
                sourceChannel.close();
            }
            throw new IOException(th);
        }

    }

    /** The copy to target failed: the status is not saved, so the button offers save again. */
    public void copyFailed(File target) {
        // Removes the name that the save branch added, since the target keeps the item's file
        // name.
        this.savedFileNames.remove(target.getName());
        this.saveButton.setImageDrawable(getResources().getDrawable(R.drawable.iv_save));
    }


    /**
     * Shows a loading dialog and requests an interstitial. target is written only inside the
     * callbacks below, so nothing is copied unless one of them runs.
     */
    public void saveWithAd(File source, File target) {
        AdLoader.progressDialog = new ProgressDialog(this);
        AdLoader.progressDialog.setMessage("LoadingAd...");
        AdLoader.progressDialog.show();
        AdLoader.interstitialAd = new InterstitialAd(this);
        AdRequest request = adsetup.AdSetup.prepareRequest(AdLoader.interstitialAd, AdLoader.interstitialId);
        AdLoader.interstitialAd.loadAd(request);
        AdLoader.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The dialog is dismissed only when the ad is ready to show.
                if (AdLoader.interstitialAd.isLoaded()) {
                    AdLoader.progressDialog.dismiss();
                    AdLoader.interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                // The copy is made once the ad is closed, so the toast follows the ad.
                try {
                    Camera_ShowActivity.copyFile(source, target);
                    Toast.makeText(Camera_ShowActivity.this, "Saves Successful", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    copyFailed(target);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed ad load still completes the save, so the user's save is not lost.
                AdLoader.progressDialog.dismiss();
                try {
                    Camera_ShowActivity.copyFile(source, target);
                    Toast.makeText(Camera_ShowActivity.this, "Saves Successful", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    copyFailed(target);
                }
            }
        });
    }

}
