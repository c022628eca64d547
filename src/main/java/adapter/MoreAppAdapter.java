/*
 * Binds a list of MoreAppItem entries to rows inflated from camera_moreapp_item. The holder looks
 * up the icon and name views once per row. Each bind fills them and sets a click listener that
 * opens the item's link with ACTION_VIEW. The adapter keeps the list it is given by reference, and
 * the row count is that list's size.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ads.MoreAppItem;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

/**
 * The exit screen's row of other apps: each shows its icon and name, and a tap opens its link.
 */
public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppViewHolder> {

    public final ArrayList<MoreAppItem> items;
    public final Context context;

    /**
     * The context is used for two things: Glide loads icons with it, and a tap starts the link's
     * activity through it.
     */
    public MoreAppAdapter(ArrayList<MoreAppItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreAppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.camera_moreapp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MoreAppViewHolder holder, int position) {
        final MoreAppItem item = items.get(position);
        holder.name.setText(item.name);
        // A recycled row gets its icon replaced by the image at item.image, since Glide loads into
        // the same view.
        Glide.with(context).load(item.image).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse takes the link string as it is, and the system picks the activity that
                // handles ACTION_VIEW for it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MoreAppViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView name;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.moreapp_icon);
            name = itemView.findViewById(R.id.moreapp_name);
        }
    }
}
