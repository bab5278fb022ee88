/*
 * Handles taps on the four menu entries. It first calls animateMenu(false), then opens a screen
 * chosen by the view id. f_A and f_C both open LocalVideoListActivity, and f_A also logs the
 * "menu_plus_police" analytics event. f_B opens LocalPhotoListActivity and f_D opens
 * HuoDongActivity.
 */
package com.teltelix.cardv;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.teltelix.cardv.activity.HuoDongActivity;
import com.teltelix.cardv.activity.LocalPhotoListActivity;
import com.teltelix.cardv.activity.LocalVideoListActivity;
import com.teltelix.cardv4g.R;

class MenuItemClickListener implements View.OnClickListener {
    final FristMainActivity activity;
    MenuItemClickListener(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // animateMenu(false) runs for every clicked view, including ids the switch ignores.
        this.activity.animateMenu(false);
        switch (view.getId()) {
            case R.id.f_A:
                MobclickAgent.onEvent(this.activity.context, "menu_plus_police");
                // All cases reuse this one intent variable, because the case blocks share a single
                // scope.
                Intent intent = new Intent(this.activity.context, LocalVideoListActivity.class);
                this.activity.startActivity(intent);
                return;
            case R.id.f_B:
                intent = new Intent(this.activity.context, LocalPhotoListActivity.class);
                this.activity.startActivity(intent);
                return;
            case R.id.f_C:
                intent = new Intent(this.activity.context, LocalVideoListActivity.class);
                this.activity.startActivity(intent);
                return;
            case R.id.f_D:
                intent = new Intent(this.activity.context, HuoDongActivity.class);
                this.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
