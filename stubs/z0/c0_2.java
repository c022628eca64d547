// Stand-in for the obfuscated androidx FragmentManager: attaches fragments to its host activity,
// puts their views into containers, and passes the host's resume and activity results on to them.
package z0;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class c0_2 {
    private final AppCompatActivity host;
    private final List<m_2> fragments = new ArrayList<>();
    private boolean resumed;

    public c0_2(AppCompatActivity host) {
        this.host = host;
    }

    /** Attaches the fragment, creates its view into the container, and resumes it if the host is resumed. */
    public View add(m_2 fragment, ViewGroup container) {
        fragment.host = host;
        fragments.add(fragment);
        View view = fragment.P(LayoutInflater.from(host), container, null);
        fragment.view = view;
        if (view != null && container != null) {
            container.addView(view);
        }
        if (resumed) {
            fragment.b0();
        }
        return view;
    }

    /** Takes out the fragments shown in the container, then adds this one there. */
    public View replace(m_2 fragment, ViewGroup container) {
        for (m_2 shown : new ArrayList<>(fragments)) {
            if (shown.view != null && shown.view.getParent() == container) {
                remove(shown, container);
            }
        }
        return add(fragment, container);
    }

    /** Takes the fragment's view out of the container and detaches the fragment. */
    public void remove(m_2 fragment, ViewGroup container) {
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
    public static View viewOf(m_2 fragment) {
        return fragment.view;
    }

    public void dispatchResume() {
        resumed = true;
        for (m_2 fragment : new ArrayList<>(fragments)) {
            fragment.b0();
        }
    }

    public void dispatchPause() {
        resumed = false;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (m_2 fragment : new ArrayList<>(fragments)) {
            fragment.H(requestCode, resultCode, data);
        }
    }
}
