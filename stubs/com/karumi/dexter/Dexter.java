// Stand-in for the Dexter permission library: reports, posted on the main looper, the state the
// host (the Android permission system) holds for each asked permission. It grants nothing itself:
// when some are not granted, it first offers the rationale (for those the host says to explain),
// then asks the host from an activity of its own (DexterActivity), so the asking activity needs no
// hook, and reports once the host has answered; a denial is for good when the host says not to
// explain it any more.
package com.karumi.dexter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Imitates Dexter: check posts to the main looper, finds the permissions not held, offers a
 * rationale through the listener when the host asks for one, then asks the host from
 * DexterActivity. The request is parked in waitingForHost under a fresh id until onHostAnswered,
 * and report then hands the granted and denied lists to the listeners.
 */
public final class Dexter {
    private static final Map<Integer, Dexter> waitingForHost = new HashMap<>();
    private static int lastRequestId;

    private final Context context;
    private List<String> permissions = new ArrayList<>();
    private PermissionListener singleListener;
    private MultiplePermissionsListener multipleListener;

    private Dexter(Context context) {
        this.context = context;
    }

    public static Dexter withContext(Context context) {
        return new Dexter(context);
    }

    public Dexter withPermission(String permission) {
        permissions = new ArrayList<>(Arrays.asList(permission));
        return this;
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        singleListener = listener;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        multipleListener = listener;
        return this;
    }

    public void check() {
        post(new Runnable() {
            @Override
            public void run() {
                checkNow();
            }
        });
    }

    /** The host answered the request that DexterActivity made under this id. */
    static void onHostAnswered(int requestId) {
        final Dexter waiting = waitingForHost.remove(requestId);
        if (waiting != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    waiting.report();
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private List<String> notGranted() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void checkNow() {
        List<String> denied = notGranted();
        // With a non-Activity context this stub reports the current state without asking the host;
        // Dexter itself starts its activity as a new task and asks from any context.
        if (denied.isEmpty() || !(context instanceof Activity)) {
            report();
            return;
        }
        Activity activity = (Activity) context;
        List<PermissionRequest> toExplain = new ArrayList<>();
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                toExplain.add(new PermissionRequest(permission));
            }
        }
        if (toExplain.isEmpty()) {
            askHost();
            return;
        }
        PermissionToken token = new PermissionToken() {
            @Override
            public void continuePermissionRequest() {
                askHost();
            }
        };
        if (multipleListener != null) {
            multipleListener.onPermissionRationaleShouldBeShown(toExplain, token);
        } else if (singleListener != null) {
            singleListener.onPermissionRationaleShouldBeShown(toExplain.get(0), token);
        }
    }

    private void askHost() {
        waitingForHost.put(++lastRequestId, this);
        context.startActivity(new Intent(context, DexterActivity.class)
                .putExtra(DexterActivity.EXTRA_PERMISSIONS, notGranted().toArray(new String[0]))
                .putExtra(DexterActivity.EXTRA_REQUEST_ID, lastRequestId));
    }

    private void report() {
        List<PermissionGrantedResponse> granted = new ArrayList<>();
        List<PermissionDeniedResponse> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                granted.add(new PermissionGrantedResponse(new PermissionRequest(permission)));
            } else {
                boolean forGood = context instanceof Activity
                        && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
                denied.add(new PermissionDeniedResponse(new PermissionRequest(permission), forGood));
            }
        }
        if (multipleListener != null) {
            multipleListener.onPermissionsChecked(new MultiplePermissionsReport(granted, denied));
        }
        if (singleListener != null) {
            if (denied.isEmpty()) {
                singleListener.onPermissionGranted(granted.get(0));
            } else {
                singleListener.onPermissionDenied(denied.get(0));
            }
        }
    }
}
