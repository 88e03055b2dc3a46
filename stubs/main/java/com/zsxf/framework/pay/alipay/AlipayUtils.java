// Stand-in for the maker's client framework (com.zsxf.framework): Alipay payment (billing: never takes money, every payment fails).
package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class AlipayUtils {
    private final Activity activity;
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * There is no Alipay on this machine: the listener hears an error and nothing is paid.
     */
    public void startPay(RespOrderBean order, RechageBean product) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.error("支付宝不可用"));
        }
    }

    /**
     * Would tell the backend an order was paid; nothing is ever paid here.
     */
    public static void notifyOrder(String prepayId) {
    }
}
