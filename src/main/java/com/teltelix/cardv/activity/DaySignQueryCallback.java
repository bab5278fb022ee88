/*
 * Processes the monthly sign-in query for DaySignActivity: a successful response marks the current
 * month as queried and merges its signed days into signedDays as month-day keys.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.QueryDaySignResponse;

class DaySignQueryCallback extends ResultCallback {
    final DaySignActivity activity;

    DaySignQueryCallback(DaySignActivity activity) {
        this.activity = activity;
    }

    public void onRespose(okhttp3.Request request, Object result) {
        handleQueryDaySignResponse(request, (QueryDaySignResponse) result);
    }

    public void onError(okhttp3.Request request, Exception e) {}

    public void handleQueryDaySignResponse(okhttp3.Request request, QueryDaySignResponse response) {
        if (response.responseIsSuccess()) {
            // This is recorded before any parsing, so the month counts as queried even if a parse
            // below throws.
            this.activity.queriedDays.add(this.activity.currentMonth);
            // A non-numeric count throws NumberFormatException, which stops the day merge below.
            int sign_day_count = Integer.parseInt(response.getContinue_sign_day_count());
            int score_point = Integer.parseInt(response.getContinue_score_point());
            String days = response.getDays();
            // An empty days string adds nothing.
            if (days.length() > 0) {
                String[] ds = days.split(",");
                for (int i = 0; i < ds.length; i++) {
                    // Each day is zero-padded to two digits, so currentMonth M with day 5 gives
                    // the key M-05.
                    String monthDay = this.activity.currentMonth + "-" + String.format("%02d", new Object[]{Integer.valueOf(Integer.parseInt(ds[i]))});
                    // The contains check stops a day that comes back in repeated queries from
                    // being added twice.
                    if (!this.activity.signedDays.contains(monthDay)) {
                        this.activity.signedDays.add(monthDay);
                    }
                }
            }
        }
    }
}
