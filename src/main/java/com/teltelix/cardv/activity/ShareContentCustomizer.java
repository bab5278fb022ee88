/*
 * Adjusts share parameters per platform: Wechat Moments gets the activity's bitmap as image data,
 * Sina Weibo gets the share text resource, and any other platform's parameters stay unchanged.
 */
package com.teltelix.cardv.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltelix.cardv4g.R;

class ShareContentCustomizer implements ShareContentCustomizeCallback {

    final CaptureImagePagerActivity activity;

    ShareContentCustomizer(CaptureImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        if (WechatMoments.NAME.equals(platform.getName())) {
            shareParams.setImageData(activity.bitmap);
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            shareParams.setText(activity.getResources().getString(R.string.share_text));
        }
    }
}
