/*
 * Walks the installed package list looking for any of three QQ-family package names and says
 * whether one is present.
 */
package com.wellano.Klotski.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class Utils {

    /**
     * Whether a QQ app (QQ, TIM or QQ international) is installed.
     */
    public static boolean isQQClientAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks only for basic package info; the list is walked until the first match.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        // A null list counts as no QQ app installed.
        if (packages != null) {
            for (PackageInfo info : packages) {
                String name = info.packageName;
                if ("com.tencent.mobileqq".equals(name) || "com.tencent.tim".equals(name)
                        || "com.tencent.mobileqqi".equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
