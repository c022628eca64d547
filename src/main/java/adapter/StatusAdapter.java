package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_ShowActivity;

import xc.StatusItem;

/**
 * Grid of statuses or saved files. Each cell shows a thumbnail, with a play mark on videos; a tap
 * opens the viewer at that item with the whole list. The type (0 images, 1 videos, 2 saved files)
 * tells the viewer whether its button saves or deletes.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {
    public final Context context;
    public final ArrayList<StatusItem> items;
    public final int type;

    public StatusAdapter(Context context, ArrayList<StatusItem> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_status_item, parent, false);
        return new StatusHolder(view);
    }

    @Override
    public void onBindViewHolder(StatusHolder holder, final int position) {
        String path = items.get(position).filePath;
        holder.playMark.setVisibility(path.endsWith(".mp4") ? View.VISIBLE : View.GONE);
        Glide.with(context).load(path).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No FLAG_ACTIVITY_NEW_TASK, so the context must be an Activity.
                Intent intent = new Intent(context, Camera_ShowActivity.class);
                intent.putExtra("pos", position);
                intent.putExtra("type", type);
                intent.putExtra("photodata", items);
                context.startActivity(intent);
            }
        });
    }

    public static class StatusHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView playMark;

        public StatusHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.status_thumb);
            playMark = itemView.findViewById(R.id.status_play);
        }
    }
}
