package uc;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import phone.camera.icamera.pip.blur.selfie.portrait.Activity.Camera_PlayVideoActivity;
import phone.camera.icamera.pip.blur.selfie.portrait.R;
import phone.camera.icamera.pip.blur.selfie.portrait.Status_Saver.Activity.Camera_ShowActivity;

import xc.StatusItem;

/**
 * The viewer's pages: a zoomable image, or for a video its preview with a play mark that plays it
 * on tap. The count is read from the list on each call, because the viewer deletes from it.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final Camera_ShowActivity activity;
    public final ArrayList<StatusItem> items;

    public ImagePagerAdapter(Camera_ShowActivity activity, ArrayList<StatusItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.camera_status_page, container, false);
        ImageView image = page.findViewById(R.id.status_image);
        ImageView playMark = page.findViewById(R.id.status_page_play);
        final String path = items.get(position).filePath;
        Glide.with(activity).load(path).into(image);
        if (path.endsWith(".mp4")) {
            playMark.setVisibility(View.VISIBLE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Camera_PlayVideoActivity.class);
                    intent.putExtra("playpath", path);
                    activity.startActivity(intent);
                }
            });
        } else {
            playMark.setVisibility(View.GONE);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page counts as changed, so setting the adapter again after a delete rebuilds them all.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
