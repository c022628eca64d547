// Stand-in for Dexter's PermissionToken: given with a rationale; continuing asks the host for the
// permissions.
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();
}
