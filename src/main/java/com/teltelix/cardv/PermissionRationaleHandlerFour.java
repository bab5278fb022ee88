/*
 * When the permission library asks for a rationale, this continues at once with
 * NextActionType.NEXT, showing nothing and ignoring the permission name and flag.
 */
package com.teltelix.cardv;

import com.easypermission.NextActionType;

class PermissionRationaleHandlerFour implements com.easypermission.RequestPermissionRationalListener {
    final FristMainActivity activity;
    PermissionRationaleHandlerFour(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestPermissionRational(String permission, boolean flag, com.easypermission.NextAction nextAction) {
        nextAction.next(NextActionType.NEXT);
    }
}
