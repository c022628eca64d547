/*
 * Shows one slide-show page. forPath builds the fragment and stores the image path under the
 * "path" argument. onCreateView inflates camera_slide_show_page and has Glide load that path into
 * slide_image.
 */
package gallery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import phone.camera.icamera.pip.blur.selfie.portrait.R;

import androidx.fragment.app.Fragment;

/**
 * One slide-show page: the image at the "path" argument, zoomable.
 */
public class SlideShowPageFragment extends Fragment {

    /**
     * Create pages through this method rather than the constructor, because the view reads its
     * path only from the arguments set here.
     */
    public static SlideShowPageFragment forPath(String path) {
        SlideShowPageFragment page = new SlideShowPageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_slide_show_page, container, false);
        ImageView image = view.findViewById(R.id.slide_image);
        Glide.with(this).load(mArguments.getString("path")).into(image);
        return view;
    }
}
