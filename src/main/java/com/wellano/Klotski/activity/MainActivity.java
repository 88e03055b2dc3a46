/*
 * Main screen: a ViewPager of tab fragments linked to a bottom tab bar. The game fragment and its
 * tab item are added only while InitAdConfig.isOpenGameFlag() is true. onCreate sets the global
 * dialog style and builds the tabs. It then registers the device, refreshes the login and checks
 * for updates, and requests a platform ad when ads are open and the user is not VIP. The activity
 * stores itself in App.instance, reports pause and resume to Umeng analytics, and passes activity
 * results to Umeng sharing. A login token arriving under request code 2457 is saved. Back asks for
 * confirmation before ending the process.
 */
package com.wellano.Klotski.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.wellano.Klotski.App;
import com.wellano.Klotski.R;
import com.wellano.Klotski.base.BottomTabView;
import com.wellano.Klotski.base.DeviceUtils;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.config.InitAdConfig;
import com.wellano.Klotski.fragment.ClassFragment;
import com.wellano.Klotski.fragment.IndexFragment;
import com.wellano.Klotski.fragment.MyFragment;
import com.wellano.Klotski.home.GatewayFragment;
import com.wellano.Klotski.util.AdToponUtils;
import com.wellano.Klotski.utils.LoginUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;
import com.zsxf.framework.util.UpdateChecker;

import java.util.ArrayList;

import okhttp3.Call;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private ViewPager viewPager;
    private BottomTabView bottomTabView;
    private FragmentPagerAdapter adapter;
    /**
     * Replaced in initTab; its order must match tabItemViews index for index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * initTab appends to this list without clearing it, and it runs once from onCreate.
     */
    private ArrayList<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        bottomTabView = findViewById(R.id.bottomTabView);
        // Global settings for the dialog library, set before any dialog is shown, including the
        // exit confirmation.
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;
        context = this;
        activity = this;

        initView();
        // runOnUiThread is called from onCreate, which is already on the UI thread, so this block
        // runs immediately. An exception in any step skips the steps after it and is swallowed.
        runOnUiThread(() -> {
            try {
                DeviceUtils.addDevice(this);
                ResponseUtils.updateLogin();
                checkUpdate();
            } catch (Exception e) {

            }
        });
        try {
            // Ads are requested only when the ad switch is on and the user is not VIP; a failure
            // is printed and onCreate continues.
            if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser()) {
                new AdToponUtils(this, this, TAG).getPlatformAd("1141022274862710784");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set again in onResume, so it points at whichever MainActivity was resumed most recently.
        App.instance = this;
    }


    @Override
    public void onClick(View view) {


    }

    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        // At most four tabs exist, so the furthest page is three away and every fragment stays
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);//缓存Fragment数量
        bottomTabView = findViewById(R.id.bottomTabView);
        initTab();

    }

    private void initTab() {
        fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new ClassFragment());
        // Must give the same answer as the check at the tab items; with the flag off there are
        // three fragments and three tabs, and "My" sits at index 2 in both lists.
        if (InitAdConfig.isOpenGameFlag()) {
            fragments.add(new GatewayFragment());
        }
        fragments.add(new MyFragment());

        // Returns the prebuilt instances, so each position always maps to the same fragment
        // object.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        viewPager.setAdapter(adapter);

        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_index_name), R.color.tab_two, R.color.tab_one, R.mipmap.video_teaching_n, R.mipmap.video_teaching_s));
        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_skill_name), R.color.tab_two, R.color.tab_one, R.mipmap.graphic_teaching_n, R.mipmap.graphic_teaching_s));
        if (InitAdConfig.isOpenGameFlag()) {
            tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_dry_name), R.color.tab_two, R.color.tab_one, R.mipmap.game_n, R.mipmap.game_s));
        }
        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_my_name), R.color.tab_two, R.color.tab_one, R.mipmap.personal_center_n, R.mipmap.personal_center_s));

        bottomTabView.setTabItemViews(tabItemViews);
        // Called after the adapter is set, so the tab bar can see the page count.
        bottomTabView.setUpWithViewPager(viewPager);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //统计时长
        App.instance = this;

    }

    @Override
    public void onBackPressed() {
        // Confirm calls the normal back handling, then ends the process with System.exit(0).
        // Cancel does nothing, and the dialog can also be dismissed.
        SelectDialog.show(this, "温馨提示", "您确定退出应用吗？", "确定", (dialog, which) -> {
            super.onBackPressed();
            System.exit(0);
        }, "取消", (dialog, which) -> {
        }).setCanCancel(true);

    }

    private void checkUpdate() {
        ReqVersion appUpdateBase = new ReqVersion();
        appUpdateBase.setAppId("Klotski");
        // The channel comes from stored preferences under "app_channel_no" and falls back to
        // "Umeng"; the app code is a fixed "1.1.0".
        appUpdateBase.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        appUpdateBase.setAppCode("1.1.0");
        appUpdateBase.setPackageName("com.wellano.Klotski");
        UpdateChecker.getInstance(this, appUpdateBase).checkForUpdates();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request-code check, so the share SDK receives every result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2457 that carry data are handled. An empty "resultKey"
        // token is ignored; otherwise the token is stored and user info is fetched.
        if (requestCode == 2457 && data != null) {
            try {
                String token = data.getStringExtra("resultKey");
                if (StringUtils.isEmpty(token)) return;
                ResponseUtils.setUserToken(token);
                LoginUtils.getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an in-screen ad request for the "index" position. Its channel fallback is "huawei",
     * and a successful response is turned into an ad request.
     */
    private void getPlatformAd() {
        try {
            ReqPlatAdBean adBean = new ReqPlatAdBean();
            adBean.setAdType("inscreen");
            adBean.setAppId("Klotski");
            adBean.setAdPosition("index");
            adBean.setAdsenseCode("950711485884006400");
            adBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            adBean.setAppCode("1.1.0");
            RequestPlatAd.getAdsenseData(adBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "返回" + response);
                    // The raw response is unwrapped first; the success check and JSON parsing both
                    // work on the unwrapped text.
                    String realData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realData)) {
                        RespPlatAdBean adInfo = new Gson().fromJson(realData, RespPlatAdBean.class);
                        // A missing body or data field ends the callback without showing anything.
                        if (adInfo == null || adInfo.getData() == null) return;
                        ReqAdParamBean adParamBean = adInfo.getData();
                        // The ad is sent without a permission request and with the download popup
                        // enabled.
                        adParamBean.setReqPermission(false);
                        adParamBean.setDownloadPopup(true);
                        AdCommonUtils.sendAdRequest(adParamBean, context, activity, null, null, false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }
}
