// Stand-in for the obfuscated androidx fragment base class: a page of UI with its own view, created
// through P and hosted by an AppCompatActivity through its fragment manager (z0.c0_2).
package z0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class m_2 {
    /** The arguments given through setArguments. */
    public Bundle h;
    /** Set by resume (b0). */
    public boolean E;
    AppCompatActivity host;
    View view;

    public m_2() {
    }

    public void setArguments(Bundle arguments) {
        this.h = arguments;
    }

    /** Creates the fragment's view; a fragment with no UI returns null. */
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The fragment became resumed (its host resumed, or it was added to a resumed host). */
    public void b0() {
        E = true;
    }

    /** A result for an activity started from the host. */
    public void H(int requestCode, int resultCode, Intent data) {
    }

    /** The host activity as a Context. */
    public Context f() {
        return host;
    }

    /** The host activity. */
    public Activity j() {
        return host;
    }

    public AppCompatActivity getActivity() {
        return host;
    }

    public Resources x() {
        return requireHost().getResources();
    }

    /** Starts an activity from the host. */
    public void y0(Intent intent) {
        requireHost().startActivity(intent);
    }

    public void startActivity(Intent intent) {
        y0(intent);
    }

    private AppCompatActivity requireHost() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }
}
