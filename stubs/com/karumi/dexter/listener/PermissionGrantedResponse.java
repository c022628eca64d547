// Stand-in for Dexter's PermissionGrantedResponse: a permission the host holds as granted.
package com.karumi.dexter.listener;

public final class PermissionGrantedResponse {
    public final PermissionRequest requestedPermission;

    public PermissionGrantedResponse(PermissionRequest requestedPermission) {
        this.requestedPermission = requestedPermission;
    }
}
