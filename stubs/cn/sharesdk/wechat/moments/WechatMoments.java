package cn.sharesdk.wechat.moments;

/** Plain stand-in for the ShareSDK WechatMoments platform: only its name. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
