/*
 * Click listener holding the setting activity; clicking it has no effect at all.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class NoOpClickListenerB implements View.OnClickListener {
    final SettingActivity activity;
    NoOpClickListenerB(SettingActivity a) { activity = a; }
    @Override
    public void onClick(View v) { /* No-op */ }
}
