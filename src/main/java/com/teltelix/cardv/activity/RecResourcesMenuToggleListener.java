/*
 * Click listener that toggles RecResourcesActivity's slide menu. It opens the menu while the main
 * screen is showing and closes it otherwise.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class RecResourcesMenuToggleListener implements View.OnClickListener {
    final RecResourcesActivity activity;

    RecResourcesMenuToggleListener(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.slideMenu.isMainScreenShowing()) {
            activity.slideMenu.openMenu();
        } else {
            activity.slideMenu.closeMenu();
        }
    }
}
