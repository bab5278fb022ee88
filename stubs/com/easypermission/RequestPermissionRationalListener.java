// Stand-in for the EasyPermission library: the RequestPermissionRationalListener, asked about a
// permission that is not yet granted before it is requested.
package com.easypermission;

public interface RequestPermissionRationalListener {
    /** shouldShowRationale is the platform's shouldShowRequestPermissionRationale for it. */
    void onRequestPermissionRational(String permission, boolean shouldShowRationale, NextAction nextAction);
}
