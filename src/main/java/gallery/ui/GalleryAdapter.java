/*
 * Feeds a RecyclerView one thumbnail row per entry in paths, loading each image with Glide. Each
 * bind attaches new delete, share and thumbnail click listeners that hold this adapter and the
 * row's position. Those listeners read and change paths and the five type flags stored here.
 */
package gallery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_MyCollectionActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

public class GalleryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> paths;
    /**
     * Tell which collection the paths belong to. Delete handlers test them in the order camera,
     * blur, shape, pip, sketch, and the thumbnail click passes all five to the slideshow.
     */
    public boolean isBlur, isPip, isShape, isCamera, isSketch;

    public GalleryAdapter(Context context, ArrayList<String> paths, boolean isCamera, boolean isBlur, boolean isShape, boolean isPip, boolean isSketch) {
        this.context = context;
        this.isCamera = isCamera;
        this.isBlur = isBlur;
        this.isShape = isShape;
        this.isPip = isPip;
        this.isSketch = isSketch;
        this.paths = paths;
    }


    @Override
    public int getItemCount() {
        // Also shows or hides the static empty-list text of Camera_MyCollectionActivity as a side
        // effect, so that view must exist whenever the RecyclerView asks for the count.
        if (paths.isEmpty())
            Camera_MyCollectionActivity.txtNoData.setVisibility(View.VISIBLE);
        else
            Camera_MyCollectionActivity.txtNoData.setVisibility(View.GONE);
        return paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.camera_creation_tem, parent, false);

        return new ThumbnailViewHolder(v);
    }

    /**
     * The play icon depends only on a case-sensitive suffix test: a.mp4 shows it, while a.MP4 and
     * a.jpg hide it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ThumbnailViewHolder) holder).playButton.setVisibility(paths.get(position).endsWith(".mp4") ? View.VISIBLE : View.GONE);
        // The listeners below capture the position passed to this bind rather than looking it up
        // when clicked.
        Glide.with(context).load(paths.get(position)).into(((ThumbnailViewHolder) holder).thumb);
        ((ThumbnailViewHolder) holder).deleteButton.setOnClickListener(new DeleteClickListener(this,position));
        ((ThumbnailViewHolder) holder).shareButton.setOnClickListener(new ShareClickListener(this,position));
        ((ThumbnailViewHolder) holder).itemView.setOnClickListener(new ThumbnailClickListener(this,position));
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb, deleteButton, playButton, shareButton;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            this.thumb = itemView.findViewById(R.id.img_thumb);
            this.deleteButton = itemView.findViewById(R.id.img_delete);
            this.shareButton = itemView.findViewById(R.id.img_share);
            this.playButton = itemView.findViewById(R.id.img_play);
        }
    }

}
