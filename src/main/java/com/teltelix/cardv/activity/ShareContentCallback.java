/*
 * Adjusts share parameters per platform before sending. Both Wechat targets share as a webpage.
 * SinaWeibo gets text and url in one string, and QQ gets url as its title link with webpage type.
 * Any other platform keeps its params unchanged.
 */
package com.teltelix.cardv.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

// Share content customization callback
class ShareContentCallback implements ShareContentCustomizeCallback {
    final NewMediaDetailActivity.ClickActionListener parent;
    final String text;
    final String url;

    ShareContentCallback(NewMediaDetailActivity.ClickActionListener parent, String text, String url) {
        this.parent = parent;
        this.text = text;
        this.url = url;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (WechatMoments.NAME.equals(platform.getName()) ||
                WechatFavorite.NAME.equals(platform.getName())) {
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            // Text and url are joined by a colon, so text "Clip" with url "u" becomes "Clip:u".
            paramsToShare.setText(text + ":" + url);
        } else if (QQ.NAME.equals(platform.getName())) {
            paramsToShare.setTitleUrl(url);  // Click-through URL
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        }
    }
}
