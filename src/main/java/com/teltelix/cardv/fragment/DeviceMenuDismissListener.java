/*
 * Receives the dismissal of the device popup menu for the home fragment and does nothing in
 * response.
 */
package com.teltelix.cardv.fragment;

import android.widget.PopupMenu;

class DeviceMenuDismissListener implements PopupMenu.OnDismissListener {
    final HomePageFragment homeFragment;

    DeviceMenuDismissListener(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
    }
}
