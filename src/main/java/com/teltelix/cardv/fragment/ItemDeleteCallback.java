/*
 * Handles the device's reply to deleting one media item from ResGroupFragment. On status "0" it
 * drops the item from the adapter and from whichever side list mirrors the list on screen, updates
 * the selection counter, and shows the current page's empty view once nothing is left. Any other
 * status shows a delete-failed toast.
 */
package com.teltelix.cardv.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

class ItemDeleteCallback implements StringResultCallback {
    final ResGroupFragment fragment;

    final Item item;

    ItemDeleteCallback(ResGroupFragment fragment, Item item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run(String result) {
        if (!TextUtils.isEmpty(result)) {
            XmlParserModel model = new XmlParserModel(result);
            String status = model.getStatus();
            if (status.equals("0")) {
                // The identity checks below compare the adapter's backing list with the fragment's
                // own lists to pick which side list may also hold the item.
                ArrayList items = (ArrayList) this.fragment.currentAdapter.items;
                ArrayList selectedItems = fragment.currentAdapter.getSelectedItems();
                if (items == this.fragment.localVideos && this.fragment.videoListBackup.contains(this.item)) {
                    this.fragment.videoListBackup.remove(this.item);
                }
                if (items == this.fragment.recordVideos && this.fragment.pendingRefreshList.contains(this.item)) {
                    this.fragment.pendingRefreshList.remove(this.item);
                }
                this.fragment.currentAdapter.removeItem(this.item);

                // Videos use the fragment's own counter; other items show the selection size
                // captured above out of a fixed limit, so three selected gives "(3/10)".
                if (this.item instanceof Video) {
                    this.fragment.updateSelectionCount();
                } else {
                    this.fragment.rightText.setText("(" + selectedItems.size() + "/10)");
                }
                // After the last item goes, select mode ends and the empty view for the page index
                // appears: 0 videos, 1 pictures, 2 records; any other index shows none.
                if (items.size() == 0) {
                    this.fragment.resetSelectMode();
                    this.fragment.rightText.setVisibility(View.GONE);
                    switch (this.fragment.viewPager.getCurrentItem()) {
                        case 0:
                            this.fragment.videoEmptyView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            this.fragment.picturesEmptyView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            this.fragment.recordEmptyView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.delete_failed), Toast.LENGTH_LONG).show();
            }
        }
    }
}
