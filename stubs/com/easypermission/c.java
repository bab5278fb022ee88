// Stand-in for the EasyPermission library: the NextAction a rationale handler answers through,
// under its obfuscated name.
package com.easypermission;

public interface c {
    /** next. */
    void a(NextActionType type);
}
