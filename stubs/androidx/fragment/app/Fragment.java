// Stand-in for androidx.fragment's Fragment base class: a page of UI with its own view, created
// through onCreateView and hosted by an AppCompatActivity through its fragment manager (FragmentManager).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {
    /** The arguments given through setArguments. */
    public Bundle mArguments;
    /** Set by resume (onResume). */
    public boolean mCalled;
    AppCompatActivity host;
    View view;

    public Fragment() {
    }

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    /** Creates the fragment's view; a fragment with no UI returns null. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The fragment became resumed (its host resumed, or it was added to a resumed host). */
    public void onResume() {
        mCalled = true;
    }

    /** A result for an activity started from the host. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The host activity as a Context. */
    public Context getContext() {
        return host;
    }

    /** The host activity. */
    public AppCompatActivity getActivity() {
        return host;
    }

    public Resources getResources() {
        return requireHost().getResources();
    }

    /** Starts an activity from the host. */
    public void startActivity(Intent intent) {
        requireHost().startActivity(intent);
    }

    private AppCompatActivity requireHost() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }
}
