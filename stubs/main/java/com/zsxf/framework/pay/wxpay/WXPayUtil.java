// Stand-in for the maker's client framework (com.zsxf.framework): WeChat payment (billing: there is no WeChat here, nothing is paid).
package com.zsxf.framework.pay.wxpay;

import android.content.Context;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {

    public static void registerApp(Context context) {
    }

    /**
     * There is no WeChat on this machine, so the payment never starts and nothing is paid.
     */
    public static void startPay(RespOrderBean order, RechageBean product) {
    }
}
