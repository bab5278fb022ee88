/*
 * Applies the daily sign-in status reply. When sign_state is "1", the button gets the selected
 * background, is disabled and shows the alread_sign text. On any successful reply, the streak day
 * count and bonus are parsed, the score is stored in the PersonModel singleton, and all three are
 * shown through showSignInfo.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.DaySignStatusResponse;
import com.teltelix.cardv4g.R;

class DaySignStatusCallback extends ResultCallback {
    final DaySignActivity activity;

    DaySignStatusCallback(DaySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {
        handleResponse(call, (DaySignStatusResponse) response);
    }

    public void handleResponse(okhttp3.Request call, DaySignStatusResponse response) {
        if (response.responseIsSuccess()) {
            if (response.getSign_state().equals("1")) {
                activity.daySignBtn.setBackgroundResource(R.drawable.day_sign_select);
                activity.daySignBtn.setEnabled(false);
                activity.daySignBtn.setText(activity.getResources().getString(R.string.alread_sign));
            }
            // Both counts go through Integer.parseInt, so a null or non-numeric value throws
            // NumberFormatException before anything is shown.
            int contiDay = Integer.parseInt(response.getContinue_sign_day_count());
            int contiAdd = Integer.parseInt(response.getContinue_score_point());
            PersonModel.getSingleton().setGrowth(response.getScore());
            activity.showSignInfo(contiDay, contiAdd, response.getScore());
        }
    }
}
