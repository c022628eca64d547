// Stand-in for Dexter's PermissionRequest: one permission that was asked for.
package com.karumi.dexter.listener;

public final class PermissionRequest {
    public final String name;

    public PermissionRequest(String name) {
        this.name = name;
    }
}
