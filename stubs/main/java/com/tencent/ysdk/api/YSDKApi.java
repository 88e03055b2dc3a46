// Stand-in for com.tencent.ysdk (Tencent YSDK): keeps the listeners and records what the game reports; no login happens.
package com.tencent.ysdk.api;

import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Nothing here calls the listeners by itself: a test fetches them with getUserListener or
 * getAntiAddictListener and delivers an event.
 */
public class YSDKApi {

    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static int logoutCount;
    private static int antiAddictGameStartCount;
    private static String reportedRoleId;
    private static final List<AntiAddictRet> antiAddictReports = new ArrayList<>();

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static UserListener getUserListener() {
        return userListener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static AntiAddictListener getAntiAddictListener() {
        return antiAddictListener;
    }

    public static void logout() {
        logoutCount++;
    }

    public static int getLogoutCount() {
        return logoutCount;
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long fight, long level, long roleCreateTime, Map<String, String> params) {
        reportedRoleId = roleId;
    }

    public static String getReportedRoleId() {
        return reportedRoleId;
    }

    public static void setAntiAddictGameStart() {
        antiAddictGameStartCount++;
    }

    public static int getAntiAddictGameStartCount() {
        return antiAddictGameStartCount;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long executeTime) {
        antiAddictReports.add(ret);
    }

    /**
     * The instructions reported as executed, oldest first.
     */
    public static List<AntiAddictRet> getAntiAddictReports() {
        return antiAddictReports;
    }
}
