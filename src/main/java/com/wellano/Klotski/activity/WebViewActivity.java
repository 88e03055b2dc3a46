/*
 * Shows a web page under a title bar. The URL comes from the "url" extra, or, when that is empty,
 * from the first entry of a remote config item named by the "configKey" extra. initView reads the
 * extras and calls setData either directly or through getWebViewUrl. setData installs a
 * WebViewClient, configures the settings and loads the page, with a loading dialog shown until the
 * page finishes. The back icon and the back key both step back through web history before closing.
 */
package com.wellano.Klotski.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.wellano.Klotski.R;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private WebView webCommonView;
    private TextView titleView;
    private String TAG = "WebViewActivity";
    /**
     * Loading dialog shown by setData and getWebViewUrl, dismissed on page finish, config
     * response, request error or exception.
     */
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setNavbarColor(this);
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_FFFFFF)
                .autoDarkModeEnable(true)
                .init();
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        // Any exception while reading extras or starting a load is only printed, leaving the page
        // empty.
        try {
            String title = getIntent().getStringExtra("title");
            String webUrl = getIntent().getStringExtra("url");
            // The title extra is optional; without it the layout's own title stays.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (EmptyUtils.isNotEmpty(webUrl)) {
                setData(webUrl);
            } else {
                // If "configKey" is also absent, getStringExtra returns null and null is sent as
                // the keyword.
                getWebViewUrl(getIntent().getStringExtra("configKey"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setData(String webUrl) {
        // On the configKey path the dialog was dismissed when the response arrived, so it shows
        // again here until onPageFinished.
        promptDialog.showLoading("加载中...");
        webCommonView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each followed link is loaded in this same WebView instead of being handed to
                // another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url); //页面加载完成
                promptDialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // A page with a certificate error is cancelled rather than loaded.
                handler.cancel();
            }
        });
        WebSettings webSetting = webCommonView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCachePath(getCacheDir().getAbsolutePath());
        webSetting.setBlockNetworkLoads(false);
        webSetting.setJavaScriptEnabled(true);
        // A cached copy is used whenever one exists, even if expired, and the network only when
        // nothing is cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setDomStorageEnabled(true);
        webCommonView.loadUrl(webUrl);

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                if (webCommonView.canGoBack()) {
                    webCommonView.goBack();
                } else {
                    supportFinishAfterTransition();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Same rule as the back icon, so the key and the icon always act alike.
        if (webCommonView.canGoBack()) {
            webCommonView.goBack();
        } else {
            supportFinishAfterTransition();
        }
    }

    private void getWebViewUrl(String appConfigKey) {
        try {
            promptDialog.showLoading("加载中...");
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("Klotski");
            // The default channel here differs from the one StartActivity uses for its requests.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.1.0");
            reqConfig.setKeyword(appConfigKey);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network error the dialog closes and the page stays empty.
                    promptDialog.dismiss();
                    Log.e(TAG, "error:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The body is parsed without a success check; only the first entry's config
                    // value is used as the URL, and with no entries nothing is loaded.
                    promptDialog.dismiss();
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "resp:" + resp);
                    Gson gson = new Gson();
                    ConfigBean bean = gson.fromJson(resp, ConfigBean.class);
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        String webUrl = bean.getData().get(0).getConfigValue();
                        setData(webUrl);
                    }
                }
            });
        } catch (Exception e) {
            promptDialog.dismiss();
        }
    }
}
