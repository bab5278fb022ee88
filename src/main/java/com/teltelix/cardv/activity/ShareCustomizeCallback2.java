/*
 * Adjusts ShareSDK content per platform when sharing from the photo view. WeChat Moments gets the
 * activity's bitmap as image data, Sina Weibo gets the share_text string, and other platforms keep
 * the parameters unchanged.
 */
package com.teltelix.cardv.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltelix.cardv4g.R;

class ShareCustomizeCallback2 implements ShareContentCustomizeCallback {
    final LocalPhotoViewActivity activity;

    ShareCustomizeCallback2(LocalPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if(WechatMoments.NAME.equals(platform.getName())) {
            // The bitmap must already be loaded by the activity, because it is passed as it is.
            paramsToShare.setImageData(activity.bitmap);
        } else if(SinaWeibo.NAME.equals(platform.getName())) {
            paramsToShare.setText(activity.getResources().getString(R.string.share_text));
        }

    }
}
