/*
 * Holds string constants: an app id value, plus key names for channel, app info, feature switches
 * and agreement settings; nothing here reads them.
 */
package com.wellano.Klotski.util;

public class Config {
    /**
     * 渠道信息
     */
    public static final String MY_APP_ID = "Klotski";
    /**
     * Apart from MY_APP_ID, these are key names, such as dotted setting keys, not the settings'
     * values.
     */
    public static final String APP_CHANNEL_NO = "app_channel_no";

    /**
     * app信息
     */
    public static final String COURSE_OTHERS = "course_others";

    /**
     * 备案开关
     */
    public static final String App_Filing_Switch = "app.filing.switch";
    /**
     *支付优惠
     */
    public static final String App_Pay_Preferential = "app.pay.preferential";
    /**
     * 微信群开关
     */
    public static final String App_Wx_Group_Switch = "app.wx.group.switch";
    /**
     * QQ群开关
     */
    public static final String APP_QQ_GROUP_SWITCH = "app.qq.group.switch";
    /**
     * VIP服务协议
     */
    public static final String App_Vip_Service_Protocol = "app.vip.service.protocol";
    /**
     * 自动续费协议
     */
    public static final String App_Renewal_Agreement = "app.renewal.agreement";
    /**
     * 频繁切换开关
     */
    public static final String APP_FREQUENTLY_SWITCH = "app.frequently.switch";
}
