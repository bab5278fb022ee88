/*
 * Shows a toast for the reply to the POST sent from CollectDialogClick, reaching the activity
 * through parent.parent. A type of "0" selects string quxiao_shoucang and any other type
 * shoucang_success; an unsuccessful reply shows nothing.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CheckCollectResponse;
import com.teltelix.cardv4g.R;

class CollectResultCallback2 extends ResultCallback {
    final CollectDialogClick parent;

    CollectResultCallback2(CollectDialogClick parent) {
        this.parent = parent;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object response) {
        this.a(request, (CheckCollectResponse)response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception e) {
    }

    /**
     * The text is chosen by the response type alone, not by which dialog row was tapped.
     */
    public void a(okhttp3.Request request, CheckCollectResponse response) {
        if(response.responseIsSuccess()) {
            int message = response.getType().equals("0")?R.string.quxiao_shoucang:R.string.shoucang_success;
            Toast.makeText(this.parent.parent.activity, this.parent.parent.activity.getString(message), Toast.LENGTH_SHORT).show();
        }
    }
}
