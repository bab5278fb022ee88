// Stand-in for the EasyPermission library: the PermissionRequestListener under its obfuscated
// name.
package com.easypermission;

import java.util.Map;

public abstract class g {
    /** onGrant: the result for every permission of the request. */
    public abstract void a(Map<String, GrantResult> results);

    /** onCancel: a rationale handler stopped the request at this permission. */
    public abstract void a(String permission);
}
