/*
 * ShareSDK content callback for RecPhotoViewActivity. When the chosen platform is WeChat Moments,
 * it attaches the activity's loaded bitmap as the image data. For other platforms the share
 * parameters stay unchanged.
 */
package com.teltelix.cardv.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

class RecPhotoViewShareCustomizeCallback implements ShareContentCustomizeCallback {
    final RecPhotoViewActivity activity;

    RecPhotoViewShareCustomizeCallback(RecPhotoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareparams) {
        if (WechatMoments.NAME.equals(platform.getName())) {
            shareparams.setImageData(activity.currentBitmap);
        }
    }
}
