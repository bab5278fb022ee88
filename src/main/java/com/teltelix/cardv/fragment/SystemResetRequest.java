/*
 * Ignores its input and sends Const.systemReset to the device, passing itself to
 * SystemResetCallback so the reply can reach the fragment.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

class SystemResetRequest implements StringResultCallback {
    final SettingsFragment owner;

    SystemResetRequest(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run(String content) {
        NetworkGet.netword(owner.getActivity(), Const.systemReset, new SystemResetCallback(this));
    }
}
