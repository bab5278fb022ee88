/*
 * Opens ProtocolActivity with the points protocol page and its localized title.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class DaySignProtocolClickListener implements View.OnClickListener {
    final DaySignActivity activity;

    DaySignProtocolClickListener(DaySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent proIntent = new Intent(this.activity, ProtocolActivity.class);
        proIntent.putExtra("webTitle", this.activity.getResources().getString(R.string.xieyi_title));
        // The query parameter holds the current time to the minute in yyyyMMddHHmm form, so the
        // URL changes each minute and a copy cached by URL is not reused across minutes.
        proIntent.putExtra("webUrl", Const.cloudDvService + "/doc/jf.html" + "?t=" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis())));
        this.activity.startActivity(proIntent);
    }
}
