/*
 * Routes the choice made in a device popup menu to another screen, acting on the device at the
 * fragment's selectedPosition. Find-car passes the whole device model. Unbind passes only the
 * device id to the confirmation screen, and move-out opens that same screen with no extras.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.teltelix.cardv.activity.ConfirmUserActivity;
import com.teltelix.cardv.activity.FindCarActivity;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv4g.R;

class DeviceMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final HomePageFragment homeFragment;

    DeviceMenuItemClickListener(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // selectedPosition indexes the adapter's device list directly, so it must be within range
        // or get throws.
        BindDeviceModel selectedDeviceModel = (BindDeviceModel) homeFragment.adapter.getDevices().get(homeFragment.selectedPosition);
        switch (item.getItemId()) {
            case R.id.findcar:
                Intent findCarIntent = new Intent(homeFragment.getActivity(), FindCarActivity.class);
                findCarIntent.putExtra("DeviceModel", selectedDeviceModel);
                homeFragment.startActivity(findCarIntent);
                break;
            case R.id.moveout:
                // No extra is put here, so ConfirmUserActivity gets no DeviceId for this item.
                homeFragment.startActivity(new Intent(homeFragment.getActivity(), ConfirmUserActivity.class));
                break;
            case R.id.unbind:
                Intent unbindIntent = new Intent(homeFragment.getActivity(), ConfirmUserActivity.class);
                // The id travels under the key DeviceId, the same key HomeItemClickListener uses
                // for the player.
                unbindIntent.putExtra("DeviceId", selectedDeviceModel.getDevice_id());
                homeFragment.startActivity(unbindIntent);
                break;
        }
        // Returns true for every item id, including ones not matched above, so the click always
        // counts as handled.
        return true;
    }
}
