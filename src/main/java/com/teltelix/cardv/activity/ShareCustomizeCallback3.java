/*
 * Adjusts the share parameters for each target platform before they are sent. Wechat moments and
 * Wechat favorites go out as a webpage, and Sina Weibo gets the text and URL joined by a colon, so
 * "Clip" and "u" become "Clip:u". QQ gets the URL as its title link, and other platforms keep
 * their parameters.
 */
package com.teltelix.cardv.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareCustomizeCallback3 implements ShareContentCustomizeCallback {
  final NewPlayMediaDetailActivity.HeaderClickListener owner;
  final OnekeyShare share;
  final String url;
  final String text;

  ShareCustomizeCallback3(NewPlayMediaDetailActivity.HeaderClickListener owner, OnekeyShare share, String text,
                          String url) {
    this.owner = owner;
    this.share = share;
    this.text = text;
    this.url = url;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
    // 朋友圈和微信收藏按网页类型分享
    if (WechatMoments.NAME.equals(platform.getName()) ||
        WechatFavorite.NAME.equals(platform.getName())) {
      paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
    } else {
      // 给微博分享消息设置一个Text
      if (SinaWeibo.NAME.equals(platform.getName())) {
        // The text and url go on paramsToShare, which is what gets sent.
        paramsToShare.setText(text + ":" + url);
      } else if (QQ.NAME.endsWith(platform.getName())) {
        // The QQ test is QQ.NAME.endsWith(platform.getName()), so it matches any platform name
        // that QQ's name ends with.
        paramsToShare.setTitleUrl(url);
      }
    }
  }
}
