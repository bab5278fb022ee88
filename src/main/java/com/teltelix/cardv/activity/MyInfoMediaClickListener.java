/*
 * Opens MediaDetailActivity with a web page URL for the media at the given index, taken from
 * publishList on tab 0 and from collectionList on any other tab.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.teltelix.cardv.callback.IndexCallback;
import com.teltelix.cardv.entity.MediaModel;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Const;

class MyInfoMediaClickListener implements IndexCallback {
    final MyInfoActivity activity;

    MyInfoMediaClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        MediaModel media = null;
        if (this.activity.currentTab == 0) {
            media = this.activity.publishList.get(index);
        } else {
            media = this.activity.collectionList.get(index);
        }
        Intent intent = new Intent(this.activity, MediaDetailActivity.class);
        // The width comes from Tools.webViewUrlwidth and the uid from the PersonModel singleton,
        // not from the media.
        int width = Tools.webViewUrlwidth();
        String uid = PersonModel.getSingleton().getUserId();
        String mediaUrl = "";
        // Type "0" selects image.jsp and anything else vedio.jsp; e.g. width 360, uid 42 and media
        // id 7 give cloudMediaHost + "/h/image.jsp?t=0&w=360&uid=42&id=7&f=1".
        if (media.getType().equals("0")) {
            mediaUrl = Const.cloudMediaHost + "/h/image.jsp?t=0&w=" + width + "&uid=" + uid + "&id="
                    + media.getId() + "&f=1";
        } else {
            mediaUrl = Const.cloudMediaHost + "/h/vedio.jsp?t=0&w=" + width + "&uid=" + uid + "&id="
                    + media.getId() + "&f=1";
        }
        intent.putExtra("mediaUrl", mediaUrl);
        this.activity.startActivity(intent);
    }
}
