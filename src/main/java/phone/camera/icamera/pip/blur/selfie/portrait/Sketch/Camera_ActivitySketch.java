/*
 * Lets the user pick a sketch style for the bitmap held by the SketchManager singleton, preview
 * it, and save what is shown as a JPEG. onCreate collects every asset whose name contains
 * "sketch", sorts the names, and loads each into the manager's drawable array. SketchAdapter shows
 * that array as a horizontal thumbnail strip. Thumbnail, seek bar, back and done clicks go to
 * listener objects built with this activity, or with the adapter and a position. ApplySketchTask
 * re-renders through sketchFilter off the main thread, and saveImage writes targetImage's current
 * look to storage; selectedIndex and maxValue are shared by onCreate, the task and the seek bar.
 */
package phone.camera.icamera.pip.blur.selfie.portrait.Sketch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import media.MediaScanClient;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoader;

import phone.camera.icamera.pip.blur.selfie.portrait.Blureffect.Camera_bluFinishedWork;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

import sc.BackClickListener;
import sc.DoneClickListener;
import sc.SeekBarListener;
import sc.SketchManager;
import sc.ThumbnailClickListener;

import y3.SketchEffect;

public class Camera_ActivitySketch extends AppCompatActivity {

    /**
     * Built from the manager's original bitmap, and asked for a rendered bitmap by style index and
     * maxValue.
     */
    public SketchEffect sketchFilter;
    /**
     * Serves as the seek bar's maximum, its reset position, and the second argument of every
     * render call, so all three stay at 100 together.
     */
    public int maxValue = 100;
    public SeekBar seekBar;
    public ImageView targetImage, backButton, doneButton;
    /**
     * Zero-based style index; ApplySketchTask sets it from a one-based string, so "3" becomes 2.
     */
    public int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_sketch_layout);
        AdLoader.loadBanner(this, (FrameLayout) findViewById(R.id.fl_banner));
        SketchManager manager = SketchManager.getInstance();
        String[] files = null;
        // The list lives in a singleton, so it is emptied here; otherwise each new instance of
        // this screen would append the same asset names again.
        manager.fileNames.clear();
        // load every "sketch" asset as a thumbnail drawable
        try {
            // An empty path lists the asset root; any name containing "sketch" anywhere qualifies.
            files = getAssets().list("");
            for (int i = 0; i < files.length; i++) {
                if (files[i].contains("sketch")) {
                    manager.fileNames.add(files[i]);
                }
            }
            // Plain String order fixes which drawable sits at each index, so a thumbnail's
            // position matches the style index; for example "sketch10" sorts before "sketch2".
            Collections.sort(manager.fileNames);
            // Sized to the name list so drawables[i] always pairs with fileNames.get(i).
            manager.drawables = new Drawable[manager.fileNames.size()];
            for (int i = 0; i < manager.fileNames.size(); i++) {
                try (InputStream in = getAssets().open(manager.fileNames.get(i))) {
                    manager.drawables[i] = Drawable.createFromStream(in, null);
                }
            }
        } catch (IOException exception) {
            // Any IOException from listing or opening stops the loading loop; the trace is printed
            // and onCreate carries on with whatever was set up.
            try {
                exception.printStackTrace();
            } catch (Exception unused) {
            }

        }
        // The same source bitmap is shown first and then handed to the sketch effect.
        Bitmap bitmap = manager.originalBitmap;

        targetImage = (ImageView) findViewById(R.id.iv_target);
        doneButton = (ImageView) findViewById(R.id.imgdone);
        backButton = (ImageView) findViewById(R.id.Imgback);
        backButton.setOnClickListener(new BackClickListener(this));
        targetImage.setImageBitmap(bitmap);

        sketchFilter = new SketchEffect(
                new SketchEffect.Builder(this, bitmap), null);
        seekBar = (SeekBar) findViewById(R.id.simpleSeekBar);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb);

        //setting up SeekBar
        seekBar.setMax(maxValue);
        seekBar.setProgress(maxValue);
        // Replaces the raw bitmap shown above with style 0 rendered at the full value of 100.
        targetImage.setImageBitmap(sketchFilter.getSketchBitmap(selectedIndex, maxValue));

        RecyclerView rvThumbnails = findViewById(R.id.Rvthumbnails);
        rvThumbnails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvThumbnails.setHasFixedSize(true);
        // setting up recycler view for filters thumbnail
        SketchAdapter sketchAdapter = new SketchAdapter(this, manager.drawables);
        rvThumbnails.setAdapter(sketchAdapter);
        doneButton.setOnClickListener(new DoneClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, progressBar));

    }

    /**
     * Expects a String[] whose first element is a one-based style number. onPreExecute and
     * onPostExecute bracket the render with the manager's progress display.
     */
    public class ApplySketchTask extends AsyncTask {
        public ApplySketchTask(BackClickListener listener) {
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] styleNumbers = (String[]) params;
            try {
                // A non-numeric string throws before the assignment and leaves selectedIndex as it
                // was; a render failure after this line keeps the new index but the old image,
                // because the catch below is empty.
                selectedIndex = Integer.parseInt(styleNumbers[0]) - 1;
                final Bitmap sketch = sketchFilter.getSketchBitmap(selectedIndex, maxValue);
                // Views may only be touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The new style is rendered at maxValue, so the seek bar is moved back to
                        // its maximum to match.
                        seekBar.setMax(maxValue);
                        seekBar.setProgress(maxValue);
                        targetImage.setImageBitmap(sketch);
                    }
                });
            } catch (Exception e) {
            }
            // Always null, so the String cast in onPostExecute receives null.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            try {
                SketchManager.getInstance().dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the progress display is up while
            // rendering.
            SketchManager.getInstance().showProgress(Camera_ActivitySketch.this);
        }
    }



    //saving the file
    public void saveImage() {
        // Captures the ImageView as drawn, including any scaling, rather than the bitmap passed to
        // it.
        targetImage.setDrawingCacheEnabled(true);
        Bitmap drawingCache = targetImage.getDrawingCache();
        Bitmap newImg = Bitmap.createBitmap(drawingCache);
        String root = Environment.getExternalStorageDirectory()
                + "/SketchImage";
        File myDir = new File(root);

        // mkdirs also creates missing parent folders.
        if (!myDir.exists()) {
            myDir.mkdirs();
            myDir.mkdir();
        }

        // A millisecond timestamp gives each save a distinct name unless two saves land in the
        // same millisecond.
        String fname = "/" + System.currentTimeMillis() + ".jpg";
        String savedLocation = root + fname;
        File file = new File(savedLocation);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100. A write error is printed and not rethrown, the partial file is
            // removed, and the existence check below still runs.
            newImg.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }

        // Reached after either outcome of the write; only an existing file is scanned and passed
        // on.
        if (file.exists()) {
            MediaScanClient fileConnectionClient = new MediaScanClient(savedLocation);
            // The client receives the scanner connection's callbacks for this path.
            fileConnectionClient.connection = new MediaScannerConnection(Camera_ActivitySketch.this, fileConnectionClient);
            fileConnectionClient.connection.connect();
            Intent intent = new Intent(this, Camera_bluFinishedWork.class);
            // The next screen receives the full path under the key "imageSaveLocation".
            intent.putExtra("imageSaveLocation", savedLocation);
            startActivity(intent);
        }


    }


    /**
     * Shows one thumbnail per drawable; an item's adapter position is the style index handed to
     * its click listener.
     */
    public class SketchAdapter extends RecyclerView.Adapter<SketchAdapter.SketchViewHolder> {
        //thumbnail drawables
        public Drawable[] drawables;
        public LayoutInflater inflater;

        public SketchAdapter(Context context, Drawable[] drawables) {
            inflater = LayoutInflater.from(context);
            this.drawables = drawables;


        }

        @Override
        public SketchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder ignores its second constructor argument, so null is passed.
            return new SketchViewHolder(inflater.inflate(R.layout.camera_listitem_sketch, parent, false), null);

        }

        @Override
        public void onBindViewHolder(SketchViewHolder holder, final int position) {
            holder.thumbnail.setImageDrawable(drawables[position]);
            // A new listener is made on each bind, so a recycled view always carries its current
            // position.
            holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return drawables.length;
        }

        public class SketchViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public SketchViewHolder(View itemView, BackClickListener listener) {
                super(itemView);

                thumbnail = (ImageView) itemView.findViewById(R.id.imgShape);
            }
        }
    }

}
