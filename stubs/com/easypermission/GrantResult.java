// Stand-in for the EasyPermission library: the outcome for one permission.
package com.easypermission;

public enum GrantResult {
    GRANT, DENIED
}
