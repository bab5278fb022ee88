// Stand-in for the EasyPermission library: the NextAction a rationale handler answers through.
package com.easypermission;

public interface NextAction {
    void next(NextActionType type);
}
