/*
 * Handles two kinds of ad. getPlatformAd builds a slot request with channel and device
 * identifiers, and when the platform answers with success and data, it hands those ad parameters
 * to AdCommonUtils.sendAdRequest. showSplashAd builds an ATSplashAd, starts loading it, and
 * forwards each SDK callback to a StartListener together with the ad instance. The activity,
 * context and log tag are fixed in the constructor and used by both paths.
 */
package com.wellano.Klotski.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.wellano.Klotski.base.DeviceUuidFactory;
import com.wellano.Klotski.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

/**
 * Ads through the AnyThink (TopOn) SDK and the platform's ad slots.
 */
public class AdToponUtils {
    private final Activity activity;
    private final Context context;
    private final String tag;

    /**
     * The outcome of a splash ad; each ends the splash.
     */
    public interface StartListener {
        void onAdLoaded(ATSplashAd ad);

        void onNoAdError(ATSplashAd ad);

        void onAdLoadTimeout(ATSplashAd ad);

        void onAdDismiss(ATSplashAd ad);
    }

    public AdToponUtils(Activity activity, Context context, String tag) {
        this.activity = activity;
        this.context = context;
        this.tag = tag;
    }

    /**
     * Asks the platform for the ad of this slot code and, when it answers with one, sends the ad
     * request.
     */
    public void getPlatformAd(String code) {
        ReqPlatAdBean reqBean = new ReqPlatAdBean();
        reqBean.setAppId("Klotski");
        reqBean.setAdsenseCode(code);
        // The channel comes from the app_channel_no preference, or Umeng when that preference is
        // unset.
        reqBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        reqBean.setAppCode("1.1.0");
        String appCoid = SPUtils.getInstance().getString("app_coid");
        // A non-empty stored app_coid is used as the device number; otherwise it is the UUID from
        // DeviceUuidFactory.
        reqBean.setDeviceNo(!StringUtils.isEmpty(appCoid) ? appCoid
                : String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid()));
        RequestPlatAd.getAdsenseData(reqBean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is only logged; no ad request follows.
                Log.e(tag, "getPlatformAd ERROR:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                String result = ResponseBaseUtils.getRealResponse(response);
                // A non-success reply, a null bean or missing data ends here without any ad.
                if (!ResponseUtils.isSuccess(result)) {
                    return;
                }
                RespPlatAdBean bean = new Gson().fromJson(result, RespPlatAdBean.class);
                if (bean == null || bean.getData() == null) {
                    return;
                }
                ReqAdParamBean param = bean.getData();
                // Set before sending: no permission request, and the download pop-up is turned on.
                param.setReqPermission(false);
                param.setDownloadPopup(true);
                AdCommonUtils.sendAdRequest(param, context, activity, null, null, false);
            }
        });
    }

    /**
     * Loads the splash ad of placement codeId into the container; the listener hears how it ends.
     */
    public void showSplashAd(String codeId, String position, ViewGroup container, String setting,
                             final StartListener listener) {
        Log.d(tag, "showSplashAd codeId=" + codeId + " position=" + position);
        // A one-element array lets the listener, which is built before the ad exists, reach the ad
        // instance once it is assigned.
        final ATSplashAd[] holder = new ATSplashAd[1];
        holder[0] = new ATSplashAd(context, codeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // A load flagged as timed out goes to onAdLoadTimeout, the same as the SDK's
                // separate timeout callback.
                if (isTimeout) {
                    listener.onAdLoadTimeout(holder[0]);
                } else {
                    listener.onAdLoaded(holder[0]);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                listener.onAdLoadTimeout(holder[0]);
            }

            @Override
            public void onNoAdError(String errorMessage) {
                Log.d(tag, "showSplashAd no ad: " + errorMessage);
                listener.onNoAdError(holder[0]);
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss(holder[0]);
            }
        });
        // Loading starts only after holder[0] is set, so callbacks from this load hand the
        // listener the ad instance.
        holder[0].loadAd();
    }
}
