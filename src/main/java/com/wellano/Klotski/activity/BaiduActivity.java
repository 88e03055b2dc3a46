/*
 * Loads a Baidu search for the game's name into a WebView and keeps browsing inside it. onCreate
 * sets up the bars, enables JavaScript, DOM storage and page scaling, and installs a client that
 * loads each followed link in the same view. The back icon closes the screen at once, while the
 * back key first steps through the page history.
 */
package com.wellano.Klotski.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellano.Klotski.R;
import com.wellano.Klotski.base.system.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 更多课程: a Baidu web search for the game in a WebView.
 */
public class BaiduActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "BaiduActivity";
    private ImageView ivBack;
    private WebView baiduWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        baiduWebView = findViewById(R.id.baidu_webView);
        WebSettings settings = baiduWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport and overview mode together fit the search page's width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this view instead of another browser.
        baiduWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL is already handled, so it is not loaded
                // a second time.
                view.loadUrl(url);
                return true;
            }
        });
        try {
            // The query text is percent-encoded from its UTF-8 bytes so it is valid inside the
            // URL.
            baiduWebView.loadUrl("https://www.baidu.com/s?wd=" + URLEncoder.encode("华容道", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run; if it did, the
            // page would stay blank.
            Log.e(TAG, "encode: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Unlike the back key, the back icon ignores the page history and closes the
                // screen at once.
                supportFinishAfterTransition();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, then closes the screen.
        if (baiduWebView.canGoBack()) {
            baiduWebView.goBack();
        } else {
            supportFinishAfterTransition();
        }
    }
}
