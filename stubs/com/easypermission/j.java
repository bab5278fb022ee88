// Stand-in for the EasyPermission library: the RequestPermissionRationalListener under its
// obfuscated name, asked about a permission that is not yet granted before it is requested.
package com.easypermission;

public interface j {
    /** shouldShowRationale is the platform's shouldShowRequestPermissionRationale for it. */
    void a(String permission, boolean shouldShowRationale, c nextAction);
}
