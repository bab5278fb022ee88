package cn.sharesdk.wechat.favorite;

/** Plain stand-in for the ShareSDK WechatFavorite platform: only its name. */
public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
