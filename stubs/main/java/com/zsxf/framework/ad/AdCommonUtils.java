// Stand-in for the maker's client framework (com.zsxf.framework): ad requests (ads: there is never an ad, the listener hears fail).
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdCommonUtils {

    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity, ViewGroup container,
                                     AdCallBackListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.fail("no ad"));
        }
    }

    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity, ViewGroup container,
                                     AdCallBackListener listener, boolean preload) {
        sendAdRequest(param, context, activity, container, listener);
    }
}
