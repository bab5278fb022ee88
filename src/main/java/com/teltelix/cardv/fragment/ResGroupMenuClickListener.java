/*
 * Handles bottom-menu clicks in two modes chosen by isSelectMode. Outside select mode, each menu
 * item maps to a page index, and the highlighted tab and the ViewPager move there together. In
 * select mode the same items act on the selected entries: video_item deletes, picture_item shares
 * or downloads, and lock_item leaves select mode. The current page index and dataType decide which
 * delete, share or download path runs.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.ShareLocalVideoTool;
import com.teltelix.cardv.utils.ShareTool;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

/**
 * 底部菜单的点击事件：非选择模式下切换页面，选择模式下执行对应操作
 */
class ResGroupMenuClickListener implements android.view.View.OnClickListener {
    final ResGroupFragment fragment;

    ResGroupMenuClickListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void onClick(View paramView) {
        // Defaults to 0, so a click on any id not listed below, such as video_item, selects page
        // 0.
        int i = 0;
        int j = paramView.getId();
        int k = this.fragment.viewPager.getCurrentItem();
        if (!this.fragment.isSelectMode) {
            switch (j) {
                case R.id.picture_item: {
                    i = 1;
                    break;
                }
                case R.id.lock_item: {
                    i = 2;
                    break;
                }
                case R.id.gps_item: {
                    i = 3;
                    // A GPS refresh starts here only while gpsAdapter is still null.
                    if (this.fragment.gpsAdapter == null) {
                        this.fragment.gpsRefreshView.startRefresh();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            // changeTab and setCurrentItem get the same index, which keeps the highlighted tab and
            // the shown page in step.
            this.fragment.changeTab(i);
            this.fragment.viewPager.setCurrentItem(i);
        } else {
            switch (j) {
                case R.id.video_item: {
                    // i becomes 1 only on page 1, so the toggle gets true there and false
                    // elsewhere. dataType 1 deletes on the phone; other types on the device
                    // (confirmDeletePhone's dialog deletes on the device, confirmDeleteDevice's on
                    // the phone).
                    if (k == 1) {
                        i = 1;
                    }
                    if (this.fragment.dataType != 1) {
                        this.fragment.confirmDeletePhone(i != 0);
                        break;
                    }
                    this.fragment.confirmDeleteDevice(i != 0);
                    break;
                }
                // 文件分享或下载
                case R.id.picture_item: {
                    if (this.fragment.dataType == 1) {
                        ArrayList<Item>  list = this.fragment.currentAdapter.getSelectedItems();
                        // Only a selection of exactly one item is shared; with zero or several
                        // selected, the click does nothing.
                        if(list.size() == 1 ) {
                            Item item = list.get(0);
                            String filePath = item.getFpath();
                            // Pages 0 and 2 share the item as a video, which needs the selected
                            // Item to be a Video for the cast; any other page shares the file path
                            // as a picture.
                            if (k != 0 && k != 2) {
                                ShareTool.getSingleton().sharePictureFile(filePath,fragment.getActivity());
                            } else {
                                ShareLocalVideoTool shareLocalVideoTool = new ShareLocalVideoTool(fragment.getActivity(), (Video) item);
                                shareLocalVideoTool.shareVideo();
                            }

                        }
                    } else {
                        // For other data types, pages 0 and 2 download the selection and any other
                        // page stores it to the phone; for example, page 1 calls storeToPhone.
                        if (k != 0 && k != 2) {
                            this.fragment.storeToPhone();
                        } else this.fragment.downloadSelected();
                    }
                    break;
                }
                case R.id.lock_item: {
                    this.fragment.resetSelectMode();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
