// Stand-in for com.umeng.commonsdk (Umeng common SDK): keeps the settings it is given, starts nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static int DEVICE_TYPE_PHONE = 1;

    private static boolean preInitialized;
    private static boolean initialized;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        preInitialized = true;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isPreInitialized() {
        return preInitialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
