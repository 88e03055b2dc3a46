// Stand-in for com.umeng.socialize (Umeng social login): takes the platform app ids; no WeChat or QQ app is here to use them.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
