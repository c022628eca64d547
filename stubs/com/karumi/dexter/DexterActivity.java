// Stand-in for Dexter's own invisible activity: asks the host (the Android permission system) for
// the permissions Dexter names and passes the host's answer back to Dexter.
package com.karumi.dexter;

import android.app.Activity;
import android.os.Bundle;

public class DexterActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "com.karumi.dexter.permissions";
    static final String EXTRA_REQUEST_ID = "com.karumi.dexter.request_id";
    private static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    /**
     * An answer naming no permissions is a request the host cancelled because it is still asking
     * the user; the answer to that comes later.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissions.length == 0) {
            return;
        }
        Dexter.onHostAnswered(getIntent().getIntExtra(EXTRA_REQUEST_ID, 0));
        finish();
    }
}
