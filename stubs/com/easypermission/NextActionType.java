// Stand-in for the EasyPermission library: what a rationale handler decides.
package com.easypermission;

public enum NextActionType {
    /** Go on with the request. */
    NEXT,
    /** Stop the request; the listener's cancel callback gets the permission. */
    IGNORE
}
