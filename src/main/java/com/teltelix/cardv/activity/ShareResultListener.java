/*
 * After a ShareSDK share completes, reports it to the server with the media id and a platform
 * code. ShareSuccessCallback then raises the share count when the server replies with success.
 * Errors and cancels are ignored.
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

class ShareResultListener implements PlatformActionListener {
    final ExoMediaDetailActivity.HeadClickListener owner;

    ShareResultListener(ExoMediaDetailActivity.HeadClickListener owner) {
        this.owner= owner;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Platform codes are WeChat Moments "0", WeChat Favorite "1", QQ "2", and "3" for any
        // other platform, Sina Weibo included.
        String type;
        if (WechatMoments.NAME.equals(platform.getName())) {
            type = "0";
        } else if (WechatFavorite.NAME.equals(platform.getName())) {
            type = "1";
        } else if (QQ.NAME.equals(platform.getName())) {
            type = "2";
        } else {
            type = "3";
        }
        ShareSuccessRequest request = new ShareSuccessRequest(owner.activity.mediaDetail.getId(), type);
        // Posts the form request through the shared CustomOkHttp instance and passes the
        // activity's progressHud along with it.
        CustomOkHttp.getInstant().formRequest(request,
                CustomOkHttp.Method.POST,
                new ShareSuccessCallback(this),
                owner.activity.progressHud);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }
}
