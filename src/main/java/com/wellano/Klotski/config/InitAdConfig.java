package com.wellano.Klotski.config;

import com.blankj.utilcode.util.SPUtils;

/**
 * The feature switches StartActivity stores from the remote config; "0" means on.
 */
public class InitAdConfig {

    /**
     * Ads are on.
     */
    public static boolean isOpenFlag() {
        // A key that has not been stored yet reads as off; the same holds for the other switches.
        return "0".equals(SPUtils.getInstance().getString("app.ad.switch"));
    }

    /**
     * Paid content (the VIP gate) is on.
     */
    public static boolean isOpenPayFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.pay.switch"));
    }

    /**
     * The game tab is on.
     */
    public static boolean isOpenGameFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.game.switch"));
    }
}
