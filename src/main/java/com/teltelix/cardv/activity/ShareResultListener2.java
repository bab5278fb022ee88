/*
 * After a share completes, maps the platform to a type code and POSTs a ShareSuccessRequest for
 * the current media; ShareSuccessCallback3 handles the reply. Cancel and error events are ignored.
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

class ShareResultListener2 implements PlatformActionListener {
  final NewPlayMediaDetailActivity.HeaderClickListener owner;

  ShareResultListener2(NewPlayMediaDetailActivity.HeaderClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(Platform arg0, int arg1) {

  }

  @Override
  public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
    String type;
    String name = platform.getName();
    // The codes are Wechat moments "0", Wechat favorite "1", QQ "2", and "3" for any other
    // platform, such as Sina Weibo.
    if (WechatMoments.NAME.equals(name)) {//朋友圈
      type = "0";
    } else if (WechatFavorite.NAME.equals(name)) {//微信收藏
      type = "1";
    } else if (QQ.NAME.endsWith(name)) {
      type = "2";
    } else {
      type = "3";
    }
    ShareSuccessRequest request = new ShareSuccessRequest(owner.activity.mediaDetail
        .getId(), type);
    CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST,
        new ShareSuccessCallback3(this));
  }

  @Override
  public void onError(Platform arg0, int arg1, Throwable arg2) {

  }
}
