// Stand-in for Dexter's MultiplePermissionsReport: which of the asked permissions the host holds,
// and whether any is denied for good.
package com.karumi.dexter;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;

import java.util.List;

public final class MultiplePermissionsReport {
    public final List<PermissionGrantedResponse> granted;
    public final List<PermissionDeniedResponse> denied;

    MultiplePermissionsReport(List<PermissionGrantedResponse> granted, List<PermissionDeniedResponse> denied) {
        this.granted = granted;
        this.denied = denied;
    }

    public boolean areAllPermissionsGranted() {
        return denied.isEmpty();
    }

    public boolean isAnyPermissionPermanentlyDenied() {
        for (PermissionDeniedResponse response : denied) {
            if (response.isPermanentlyDenied()) {
                return true;
            }
        }
        return false;
    }
}
