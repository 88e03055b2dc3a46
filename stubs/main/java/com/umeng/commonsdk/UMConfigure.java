// Stand-in for com.umeng.commonsdk (Umeng common SDK): analytics set-up that starts nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
