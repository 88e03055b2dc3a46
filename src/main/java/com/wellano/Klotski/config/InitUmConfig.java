/*
 * Sets up Umeng analytics for the stored channel, and registers the WeChat and QQ share platforms
 * with their app ids.
 */
package com.wellano.Klotski.config;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * Analytics and share (WeChat, QQ sign-in) set-up, run once the user has agreed to the terms.
 */
public class InitUmConfig {
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    private static final String WX_APPID = "YOUR_WX_APPID";
    private static final String WX_SECRET = "YOUR_WX_SECRET";
    private static final String QQ_APPID = "YOUR_QQ_APPID";
    private static final String QQ_APPKEY = "YOUR_QQ_APPKEY";

    public static void init(Context context) {
        // The channel comes from the "app_channel_no" preference, or "Umeng" when none is stored,
        // as in DeviceUtils.
        String channel = SPUtils.getInstance().getString("app_channel_no", "Umeng");
        UMConfigure.setLogEnabled(false);
        // preInit runs before init, with the same app key and channel.
        UMConfigure.preInit(context, UMENG_APPKEY, channel);
        UMConfigure.init(context, UMENG_APPKEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // The share platforms are registered after analytics, with their own ids.
        PlatformConfig.setWeixin(WX_APPID, WX_SECRET);
        PlatformConfig.setQQZone(QQ_APPID, QQ_APPKEY);
    }
}
