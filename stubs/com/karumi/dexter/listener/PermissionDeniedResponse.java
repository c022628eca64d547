// Stand-in for Dexter's PermissionDeniedResponse: a permission the host holds as denied, and whether
// for good (the host will not ask the user again).
package com.karumi.dexter.listener;

public final class PermissionDeniedResponse {
    public final PermissionRequest requestedPermission;
    private final boolean permanentlyDenied;

    public PermissionDeniedResponse(PermissionRequest requestedPermission, boolean permanentlyDenied) {
        this.requestedPermission = requestedPermission;
        this.permanentlyDenied = permanentlyDenied;
    }

    public boolean isPermanentlyDenied() {
        return permanentlyDenied;
    }
}
