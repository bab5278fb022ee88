// Stand-in for the EasyPermission library: the PermissionRequestListener.
package com.easypermission;

import java.util.Map;

public abstract class PermissionRequestListener {
    /** The result for every permission of the request. */
    public abstract void onGrant(Map<String, GrantResult> results);

    /** A rationale handler stopped the request at this permission. */
    public abstract void onCancel(String permission);
}
