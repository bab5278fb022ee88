package com.teltelix.cardv;

import com.easypermission.NextActionType;

class PermissionRationaleHandlerTwo implements com.easypermission.j {
    final FristMainActivity activity;

    PermissionRationaleHandlerTwo(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String permission, boolean flag, com.easypermission.c nextAction) {
        nextAction.a(NextActionType.NEXT);
    }
}
