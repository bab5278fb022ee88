/*
 * First step of the SSID change: it ignores the content it is given and, unless the device is
 * recording, sends the new name to the device with SsidStatusCallback handling the reply.
 */
package com.teltelix.cardv.fragment;

import android.net.Uri;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv4g.R;

class SetSsidRequest implements StringResultCallback {
    final SettingsFragment owner;
    final String ssid;

    SetSsidRequest(SettingsFragment owner, String ssid) {
        this.owner = owner;
        this.ssid = ssid;
    }

    @Override
    public void run(String content) {

        DeviceSingleton instance = DeviceSingleton.getSingleton();
        // While recording the change is refused: the progress dialog is hidden, a toast is shown,
        // and no request is sent.
        if (instance.isRecording) {
            owner.progressDialog.hide();
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.operation_sep), Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.encode percent-escapes the name, so a space becomes "%20" before it is appended to
        // Const.setSSID.
        String urlParams = Const.setSSID + Uri.encode(ssid);
        NetworkGet.netword(owner.getActivity(), urlParams, new SsidStatusCallback(this));

    }
}
