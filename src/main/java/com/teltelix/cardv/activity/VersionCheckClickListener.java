/*
 * On click, requests Const.getVersion from the device through NetworkGet and hands the reply to
 * XmlResponseCallback, which shows the reply's fields in a toast.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

class VersionCheckClickListener implements View.OnClickListener {

    final BanBenXinXiActivity activity;

    VersionCheckClickListener(BanBenXinXiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NetworkGet.netword(activity, Const.getVersion, new XmlResponseCallback(this));
    }
}
