/*
 * Acts on a row chosen in the dialog built by CheckCollectCallback, reaching the activity and the
 * media item through that callback's fields. A logged-out user is sent to LoginActivity whichever
 * row was picked.
 */
package com.teltelix.cardv.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.CollectionRequest;

class CollectDialogClick implements DialogInterface.OnClickListener {
    final CheckCollectCallback parent;

    CollectDialogClick(CheckCollectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!PersonModel.getSingleton().isLogin()) {
            Intent loginIntent = new Intent(this.parent.activity, LoginActivity.class);
            this.parent.activity.startActivity(loginIntent);
        } else {
            Intent reportIntent;
            // Row 0 opens ReportReasonActivity with the media id under "mediaId"; any other row
            // posts a CollectionRequest for that id and leaves the reply to
            // CollectResultCallback2.
            if(which == 0) {
                reportIntent = new Intent(this.parent.activity, ReportReasonActivity.class);
                reportIntent.putExtra("mediaId", this.parent.media.getId());
                this.parent.activity.startActivity(reportIntent);
            } else {
                String mediaId = this.parent.media.getId();
                CollectionRequest request = new CollectionRequest(mediaId);
                CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new CollectResultCallback2(this));
            }
        }

    }
}
