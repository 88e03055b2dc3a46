/*
 * Shows either a web page or a static text, chosen by the boolean intent extra "frequentlyBoole".
 * onCreate sets the status and navigation bar style, inflates the layout, binds the annotated
 * views, and lets initView set up the refresh container and find the title before any intent
 * extras are read. On the true branch the refresh layout holding the WebView is shown and setData
 * configures the WebView and loads the "url" extra. On the false branch only the text view is
 * shown and no URL is loaded. Tapping the back image finishes the activity.
 */
package com.wellano.Klotski.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.wellano.Klotski.R;
import com.wellano.Klotski.base.system.StatusBarUtil;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class FrequentlyActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.web_common_view)
    WebView webPrivacy;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.smoothRefreshLayout_test_scale_effect)
    SmoothRefreshLayout refreshLayout;
    @BindView(R.id.txtFrequently)
    TextView txtFrequently;
    private TextView title;
    /**
     * Read from the intent in onCreate, defaulting to false, so a launch without the extra shows
     * the static text.
     */
    private boolean frequentlyBoole = false;
    private String frequently = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar text, transparent navigation bar, and automatic dark mode handling.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//  状态栏字体是深色，不写默认为亮色-》android 6.0以后可以对状态栏文字颜色和状态栏填色
                .navigationBarColor(R.color.transparent)//设置底部导航栏颜色。不写默认黑色 -》状态栏图标和文字颜色变为深色 以及导航栏颜色
                .autoDarkModeEnable(true)
                .init();
//标题栏返回按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_frequently);
        // Binding must follow setContentView because the bindings look views up in the decor view;
        // before it, every annotated field is still null.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar, this);
        // Has to run before the title extra is applied, because title is only assigned inside
        // initView.
        initView();
        frequentlyBoole = getIntent().getBooleanExtra("frequentlyBoole", false);
        String url = getIntent().getStringExtra("url");
        // The layout's own title text stays unless the extra is non-empty.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }
        Log.d("frequently2", "frequently2: " + frequentlyBoole);
        // Only the visible branch loads a page, so the "url" extra is read but never used when the
        // flag is false.
        if (frequentlyBoole) {
            refreshLayout.setVisibility(View.VISIBLE);
            txtFrequently.setVisibility(View.GONE);
            setData(url);
        } else {
            refreshLayout.setVisibility(View.GONE);
            txtFrequently.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        refreshLayout.setDisableLoadMore(false);

        refreshLayout.setMode(1);

        refreshLayout.setDurationToClose(550);

        // With t = input - 1 and tension 1.7, the result is t²(2.7t + 1.7) + 1. For example, input
        // 0 gives 0, input 1 gives 1, and input 0.8 gives 0.04 × 1.16 + 1 = 1.0464, a slight
        // overshoot before it settles.
        refreshLayout.setSpringBackInterpolator(input -> {
            input--;
            // This is the interpolation algorithm of Android own OvershootInterpolator
            return (float) (input * input * ((1.7 + 1) * input + 1.7) + 1);
        });
        // Looked up by hand because title has no binding annotation.
        title = findViewById(R.id.title);

    }

    /**
     * Sets up the WebView client and settings, then loads webUrl; the settings are applied before
     * loadUrl so the first load already uses them.
     */
    private void setData(String webUrl) {
        Log.d("setData", "setData: URl" + webUrl);
        webPrivacy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded into this same WebView, then the base class result is
                // returned.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // No proceed path exists, so a page with any certificate error is never shown.
                handler.cancel();// 证书无效时取消加载
            }
        });
        WebSettings settings = webPrivacy.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新的窗口
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setDomStorageEnabled(true);
// HTML5 数据存储
        settings.setDatabaseEnabled(true);
// 应用可以有数据库
        settings.setAppCacheEnabled(true);
        // Cache files go into the app's private cache directory.
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
// 应用可以有缓存
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webPrivacy.loadUrl(webUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.imageBack)
    @Override
    public void onClick(View view) {
        // Only the back image reacts, although the method also serves as the class's general click
        // listener.
        if (view.getId() == R.id.imageBack) {
            // Finishes the activity and lets any shared-element return transition play first.
            FrequentlyActivity.this.supportFinishAfterTransition();
        }
    }
}
