// Stand-in for androidx.fragment's FragmentManager: attaches fragments to its host activity,
// puts their views into containers, and passes the host's resume and activity results on to them.
package androidx.fragment.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final AppCompatActivity host;
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean resumed;

    public FragmentManager(AppCompatActivity host) {
        this.host = host;
    }

    /** Attaches the fragment, creates its view into the container, and resumes it if the host is resumed. */
    public View add(Fragment fragment, ViewGroup container) {
        fragment.host = host;
        fragments.add(fragment);
        View view = fragment.onCreateView(LayoutInflater.from(host), container, null);
        fragment.view = view;
        if (view != null && container != null) {
            container.addView(view);
        }
        if (resumed) {
            fragment.onResume();
        }
        return view;
    }

    /** Takes out the fragments shown in the container, then adds this one there. */
    public View replace(Fragment fragment, ViewGroup container) {
        for (Fragment shown : new ArrayList<>(fragments)) {
            if (shown.view != null && shown.view.getParent() == container) {
                remove(shown, container);
            }
        }
        return add(fragment, container);
    }

    /** Takes the fragment's view out of the container and detaches the fragment. */
    public void remove(Fragment fragment, ViewGroup container) {
        if (fragment.view != null && container != null) {
            container.removeView(fragment.view);
        }
        fragments.remove(fragment);
        fragment.view = null;
        fragment.host = null;
    }

    /** The host's view with this id, to hold a fragment's view. */
    public ViewGroup findContainer(int id) {
        return host.findViewById(id);
    }

    /** The view the fragment created, or null. */
    public static View viewOf(Fragment fragment) {
        return fragment.view;
    }

    public void dispatchResume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onResume();
        }
    }

    public void dispatchPause() {
        resumed = false;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
