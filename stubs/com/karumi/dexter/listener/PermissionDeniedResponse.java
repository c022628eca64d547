// Stand-in for Dexter's PermissionDeniedResponse: a permission the host holds as denied.
package com.karumi.dexter.listener;

public final class PermissionDeniedResponse {
    public final PermissionRequest requestedPermission;

    public PermissionDeniedResponse(PermissionRequest requestedPermission) {
        this.requestedPermission = requestedPermission;
    }
}
