/*
 * Shows a consent dialog and, once it is accepted, a splash screen that fetches remote config
 * values into SPUtils storage, decides from the ad-switch value whether to request a splash ad,
 * and then opens MainActivity. initData fires several asynchronous config requests; the
 * "app.ad.switch" response in getConfigData either calls getPlatformAd or schedules navigation,
 * and each ad callback in getPlatformAd ends in goToMainActivity. Since several of these paths can
 * schedule navigation, toMainActivity ignores calls once the activity is finishing. Declining the
 * dialog exits the app instead.
 */
package com.wellano.Klotski.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.wellano.Klotski.App;
import com.wellano.Klotski.R;
import com.wellano.Klotski.base.DeviceUuidFactory;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.config.InitUmConfig;
import com.wellano.Klotski.game.SplashViewModel;
import com.wellano.Klotski.util.AdToponUtils;
import com.wellano.Klotski.util.EmptyUtils;
import com.wellano.Klotski.utils.CommonFuncsUtils;
import com.wellano.Klotski.view.YsDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

public class StartActivity extends AppCompatActivity {
    private static final String TAG = "StartActivity";
    /**
     * Set by each AdToponUtils listener callback in getPlatformAd and nowhere else, so on the
     * other ad paths it stays null and onDestroy skips the listener cleanup.
     */
    private ATSplashAd splashAd;
    /**
     * Container that both ad helpers render the splash into; most ad callbacks empty it before
     * scheduling navigation.
     */
    private FrameLayout mSplashContainer;
    /**
     * This field and context both hold this activity, so the anonymous callbacks below can hand it
     * to the ad helpers without writing StartActivity.this.
     */
    private Activity activity;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        StatusBarUtil.transparencyBar(this);
        mSplashContainer = findViewById(R.id.start_splash_container);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        context = this;
        activity = this;
        // Nothing else runs until the dialog answers: success starts initData, error exits the
        // whole app, so no config is fetched and no ad is requested before acceptance.
        YsDialog.showYsDialog(this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                initData();
            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });

    }

    /**
     * The requests are asynchronous, so responses can arrive in any order. The "app.ad.switch"
     * response from checkSplashAd normally drives navigation; the other getConfigData keys
     * navigate only on failure, and the getConfig calls never navigate.
     */
    private void initData() {
        App.initConfig();
        InitUmConfig.init(this);
        getConfigData("app.game.switch");
        getConfigData("app.vip.pop");
        getConfigData("app.qq.group.switch");
        initSplashViewModel();
        checkSplashAd();
        App.getApp().getData();
        // "app.qq.group.switch" is also fetched by getConfigData above; both responses write the
        // same key, getConfigData with "-1" and this one with "" when the list is empty, so
        // whichever arrives last wins.
        getConfig("app.qq.group.switch");
        getConfig("app.frequently.switch");
        getConfig("app.wx.group.switch");
        getConfig("app.pay.preferential");
        getConfig("app.filing.switch");
        getConfig("app.vip.service.protocol");
        getConfig("app.renewal.agreement");
    }

    private void initSplashViewModel() {
        SplashViewModel splashViewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        // Read with true as the default, so a fresh install takes the getTrigger branch.
        Boolean isFirstIn = CommonFuncsUtils.getIsFirstInAppSPFS(this, true);
        if (isFirstIn) {
            // Cleared before the trigger call, so every later launch goes to getData.
            CommonFuncsUtils.setIsFirstInAppSPFS(this, false);
            splashViewModel.getTrigger(this, isFirstIn);
        } else {
            splashViewModel.getData(this);
        }
    }

    /**
     * Any key getConfigData does not match explicitly falls into its ad branch; this key is the
     * one that decides between a splash ad and going straight on.
     */
    private void checkSplashAd() {
        //获取是否开屏广告
        getConfigData("app.ad.switch");
    }

    /**
     * Several callbacks can reach this method, for example a config error and an ad close. Each
     * call posts its own delayed start; only the first opens MainActivity, as it finishes this one.
     */
    private void goToMainActivity() {
        Handler handler = new Handler();
        // Each call waits 1500 ms, so the splash stays up at least that long after a decision; the
        // no-argument Handler runs the task on the looper of the calling thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toMainActivity();
            }
        }, 1500);
    }

    private void toMainActivity() {
        // Also stops the launch if the activity was closed some other way before the delay ran
        // out.
        if (isFinishing()) return;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing BACK and HOME keeps the user on the splash until navigation happens on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取广告开关
     */
    private void getConfigData(final String configKey) {
        try {
            // The request carries the fixed app id and app code, the key asked for and the stored
            // channel number, with a fixed default when none was saved.
            ReqConfig req = new ReqConfig();
            req.setAppId("Klotski");
            req.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            req.setAppCode("1.1.0");
            req.setKeyword(configKey);//要查询的值
            RequestConfig.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                    // A network error on any key, not only the ad switch, schedules navigation.
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, response);
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        Gson gson = new Gson();
                        ConfigBean bean = gson.fromJson(result, ConfigBean.class);
                        // Only the first entry of the data list is read. With an empty list the ad
                        // branch stores "-1", "csjad" and "-1"; since "-1" is not "0" it goes
                        // straight to navigation.
                        String configValue = "-1";//接口默认返回小于0不开启
                        String adType = "csjad";//接口默认穿山甲广告
                        String payType = "-1";//接口默认返回小于0不开启
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            configValue = bean.getData().get(0).getConfigValue();
                            adType = bean.getData().get(0).getAdType();
                            payType = bean.getData().get(0).getPayType();
                            // An empty ad type from the server is replaced by "csjad" before it is
                            // stored.
                            if (EmptyUtils.isEmpty(adType)) {
                                adType = "csjad";
                            }
                        }
                        if ("app.game.switch".equals(configKey)) {
                            SPUtils.getInstance().put("app.game.switch", configValue);
                        } else if ("app.qq.group.switch".equals(configKey)) {
                            SPUtils.getInstance().put("app.qq.group.switch", configValue);
                        } else if ("app.vip.pop".equals(configKey)) {
                            SPUtils.getInstance().put("app.vip.pop", configValue);
                        } else {
                            SPUtils.getInstance().put("app.ad.switch", configValue);
                            SPUtils.getInstance().put("app.ad.type", adType);
                            SPUtils.getInstance().put("app.pay.switch", payType);
                            Log.d(TAG, "getAppAdSwitch resutl= " + configValue);
                            // Only the exact string "0" requests a platform ad; any other value,
                            // including the "-1" default, skips the ad.
                            if ("0".equals(configValue)) {
                                getPlatformAd();
                            } else {
                                goToMainActivity();
                            }
                        }

                    } else {
                        // An unsuccessful response also navigates, for every key.
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request reach here; they end
            // the same way as a network error.
            goToMainActivity();
        }


    }


    /**
     * 获取配置项并保存
     */
    private void getConfig(String appConfigKey) {
        // Unlike getConfigData this never navigates, and errors and exceptions are ignored, so a
        // failed request leaves the previously stored value in place.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("Klotski");
            reqConfig.setKeyword(appConfigKey);
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.1.0");
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resp)) {
                        Gson gson = new Gson();
                        ConfigBean bean = gson.fromJson(resp, ConfigBean.class);
                        // With no entries the empty string is stored under the key, overwriting
                        // any earlier value.
                        String result = "";
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            result = bean.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put(appConfigKey, result);
                        // For "app.frequently.switch" the entry's remark is also stored, under the
                        // separate key "frequently".
                        if (StringUtils.equals(appConfigKey, "app.frequently.switch")) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                SPUtils.getInstance().put("frequently", bean.getData().get(0).getRemark());
                            }
                        }
                        // For "app.pay.preferential" the remark overwrites the config value just
                        // stored, so that key ends up holding the remark.
                        if (StringUtils.equals(appConfigKey, "app.pay.preferential")) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                SPUtils.getInstance().put(appConfigKey, bean.getData().get(0).getRemark());
                            }
                        }

                    }
                }

                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * 获取广告平台信息
     */
    private void getPlatformAd() {
        try {
            ReqPlatAdBean reqBean = new ReqPlatAdBean();
            // Asks for splash placement data for this app; the response decides which ad platform
            // and ad parameters are used.
            reqBean.setAdType("splash");
            reqBean.setAppId("Klotski");
            reqBean.setAdsenseCode("YOUR_ADSENSE_CODE");
            reqBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqBean.setAppCode("1.1.0");
            //获取统一id
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            // The device number sent is the stored "app_coid" when it is non-empty, otherwise the
            // device UUID.
            String app_coid = SPUtils.getInstance().getString("app_coid");
            reqBean.setDeviceNo(!StringUtils.isEmpty(app_coid) ? app_coid : uuid);
            RequestPlatAd.getAdsenseData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + resp);
                    if (ResponseUtils.isSuccess(resp)) {
                        Gson gson = new Gson();
                        RespPlatAdBean bean = gson.fromJson(resp, RespPlatAdBean.class);
                        if (bean != null && bean.getData() != null) {
                            ReqAdParamBean reqParam = bean.getData();
                            // In this branch download popups and permission requests are switched
                            // off on the returned parameters before any ad helper uses them.
                            reqParam.setDownloadPopup(false);
                            reqParam.setReqPermission(false);
                            // The platform name is compared ignoring case; "toponad" goes through
                            // ATSDK and AdToponUtils, anything else through AdCommonUtils with the
                            // same parameters.
                            if (StringUtils.equalsIgnoreCase(bean.getData().getAdPlatform(), "toponad")) { //聚合广告请求逻辑
                                ATSDK.setPersonalizedAdStatus(1);
                                // The SDK is initialised right before the splash request; its key
                                // argument is the ad key, or the remark when the ad key is empty.
                                ATSDK.init(context, bean.getData().getAdAppId(),
                                        StringUtils.isEmpty(bean.getData().getAdKey()) ? bean.getData().getRemark() : bean.getData().getAdKey());
                                AdToponUtils adToponUtils = new AdToponUtils(activity, context, "StartActivity");
                                adToponUtils.showSplashAd(bean.getData().getAdCodeId(), bean.getData().getAdPosition(), mSplashContainer, bean.getData().getAdSetting(),
                                        new AdToponUtils.StartListener() {
                                            // Loaded, no-ad, timeout and dismiss are handled
                                            // alike: keep the ad for onDestroy, empty the
                                            // container, schedule navigation.
                                            @Override
                                            public void onAdLoaded(ATSplashAd ad) {
                                                splashAd = ad;
                                                mSplashContainer.removeAllViews();
                                                goToMainActivity();
                                            }

                                            @Override
                                            public void onNoAdError(ATSplashAd ad) {
                                                splashAd = ad;
                                                mSplashContainer.removeAllViews();
                                                goToMainActivity();
                                            }

                                            @Override
                                            public void onAdLoadTimeout(ATSplashAd ad) {
                                                splashAd = ad;
                                                mSplashContainer.removeAllViews();
                                                goToMainActivity();
                                            }

                                            @Override
                                            public void onAdDismiss(ATSplashAd ad) {
                                                splashAd = ad;
                                                mSplashContainer.removeAllViews();
                                                goToMainActivity();
                                            }
                                        });
                            } else {
                                // All five outcomes empty the container and navigate, so a shown,
                                // failed, timed-out or closed ad all end at MainActivity.
                                AdCommonUtils.sendAdRequest(reqParam, context, activity, mSplashContainer, new AdCallBackListener() {
                                    @Override
                                    public void success(String s) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void fail(String s) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void error(String s) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onTimeout(String s) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void close(String s) {
                                        mSplashContainer.removeAllViews();
                                        goToMainActivity();
                                    }
                                });
                            }
                        } else {
                            // A success response without data skips the ad.
                            goToMainActivity();
                        }
                    } else {
                        // A non-success response is parsed again as RespCommon, and its code picks
                        // the fallback; codes other than "66" and "77" skip the ad.
                        RespCommon respCommon = new Gson().fromJson(resp, RespCommon.class);
                        if ("66".equals(respCommon.getCode())) {
                            // Code "66" builds its parameters locally for the "customad" platform
                            // instead of using response data; these callbacks navigate without
                            // emptying the container.
                            ReqAdParamBean reqParam = new ReqAdParamBean();
                            reqParam.setDownloadPopup(false);
                            reqParam.setReqPermission(false);
                            reqParam.setAdType("splash");
                            reqParam.setAdPlatform("customad");
                            AdCommonUtils.sendAdRequest(reqParam, StartActivity.this, StartActivity.this, mSplashContainer, new AdCallBackListener() {
                                @Override
                                public void success(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void fail(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void error(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void onTimeout(String s) {
                                    goToMainActivity();
                                }

                                @Override
                                public void close(String s) {
                                    goToMainActivity();
                                }
                            });
                        } else if ("77".equals(respCommon.getCode())) {
                            Gson gson = new Gson();
                            // Code "77" still reads placement data from the response body and
                            // sends it as received, without switching off download popups or
                            // permission requests.
                            RespPlatAdBean bean = gson.fromJson(resp, RespPlatAdBean.class);
                            if (bean != null && bean.getData() != null) {
                                ReqAdParamBean reqParam = bean.getData();
                                AdCommonUtils.sendAdRequest(reqParam, context, activity, mSplashContainer, new AdCallBackListener() {
                                    @Override
                                    public void success(String s) {
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void fail(String s) {
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void error(String s) {
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onTimeout(String s) {
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void close(String s) {
                                        goToMainActivity();
                                    }
                                });
                            } else {
                                goToMainActivity();
                            }
                        } else {
                            goToMainActivity();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions from building and sending the request are caught here; ones thrown
            // later inside the response callbacks are outside this try.
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
            goToMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashAd is set only on the AdToponUtils path; its three listeners are set to null so
        // none of this activity's callbacks stay attached to the ad.
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }
}
