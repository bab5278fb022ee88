/*
 * Reacts to a completed share by mapping the platform to a type code. It then posts
 * ShareSuccessRequest for the detail's id through CustomOkHttp, with progressHud passed along.
 * ShareSuccessCallback2 then raises the share count. Errors and cancels send nothing, so only a
 * completed share is recorded.
 */
package com.teltelix.cardv.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.ShareSuccessRequest;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final NewMediaDetailActivity.ClickActionListener parent;

    ShareActionListener(NewMediaDetailActivity.ClickActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // WechatMoments maps to "0", WechatFavorite to "1" and QQ to "2"; any other platform keeps
        // "3", so for example a SinaWeibo share reports "3".
        String type = "3";
        String name = platform.getName();
        if (WechatMoments.NAME.equals(name)) {
            type = "0";
        } else if (WechatFavorite.NAME.equals(name)) {
            type = "1";
        } else if (QQ.NAME.equals(name)) {
            type = "2";
        }

        ShareSuccessRequest shareSuccessRequest = new ShareSuccessRequest(parent.activity.detailModel.getId(), type);
        CustomOkHttp.getInstant().formRequest(shareSuccessRequest, CustomOkHttp.Method.POST, new ShareSuccessCallback2(this), parent.activity.progressHud);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
