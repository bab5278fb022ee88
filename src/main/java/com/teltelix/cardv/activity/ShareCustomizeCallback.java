/*
 * Adjusts ShareSDK share parameters for the target platform just before sharing, using the text
 * and url given at construction. Platforms that match no branch keep their parameters unchanged.
 */
package com.teltelix.cardv.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareCustomizeCallback implements ShareContentCustomizeCallback{
    final ExoMediaDetailActivity.HeadClickListener owner;
    final String text;
    final String url;

    ShareCustomizeCallback(ExoMediaDetailActivity.HeadClickListener owner, String text, String url) {
        this.owner= owner;
        this.text= text;
        this.url= url;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        if (WechatMoments.NAME.equals(platform.getName())
                || WechatFavorite.NAME.equals(platform.getName())) {
            // WeChat Moments and WeChat Favorite get share type 4; QQ gets the same type below.
            shareParams.setShareType(4);
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            // Sina Weibo gets the url appended to the text after a colon. For example, text "Clip"
            // and url "u" give "Clip:u".
            shareParams.setText(text + ":" + url);
        } else if (QQ.NAME.equals(platform.getName())) {
            // 分享链接
            shareParams.setTitleUrl(url);
            shareParams.setShareType(4);
        }
    }
}
