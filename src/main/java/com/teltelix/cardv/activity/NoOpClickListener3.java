/*
 * Click listener that keeps a reference to the setting activity but does nothing on click.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class NoOpClickListener3 implements View.OnClickListener {
    final SettingActivity activity;
    NoOpClickListener3(SettingActivity a) { activity = a; }
    @Override
    public void onClick(View v) { /* No-op */ }
}
