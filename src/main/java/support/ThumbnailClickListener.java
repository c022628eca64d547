package support;

import android.os.Bundle;
import android.view.View;

import app.blur.PipFrameFragment;

import androidx.fragment.app.FragmentTransaction;

import phone.camera.icamera.pip.blur.selfie.portrait.Pip.Camera_Activitypipimage;
import phone.camera.icamera.pip.blur.selfie.portrait.R;

/**
 * A frame thumbnail of the PIP editor: shows the tapped frame in a new PipFrameFragment, which
 * replaces the shown one and becomes the fragment the editor saves from.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public final Camera_Activitypipimage.PipAdapter adapter;
    public final int position;

    public ThumbnailClickListener(Camera_Activitypipimage.PipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's inflater was made from the editor itself.
        Camera_Activitypipimage activity = (Camera_Activitypipimage) adapter.inflater.getContext();
        PipFrameFragment fragment = new PipFrameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = new FragmentTransaction(activity.getSupportFragmentManager());
        transaction.replace(R.id.flPip, fragment);
        transaction.commit();
        activity.pipFragment = fragment;
    }
}
