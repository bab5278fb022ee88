/*
 * Both permission outcomes lead to no action. onCancel and onGrant have empty bodies, so the grant
 * results map is never examined.
 */
package com.teltelix.cardv;

import com.easypermission.GrantResult;

import java.util.Map;

class PermissionRequestCallback extends com.easypermission.PermissionRequestListener {
    final FristMainActivity activity;
    PermissionRequestCallback(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String permission) {
    }

    @Override
    public void onGrant(Map<String, GrantResult> results) {
    }

}
