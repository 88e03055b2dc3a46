/*
 * Shows the bundled page class.html in a WebView, with a header link that opens BaiduActivity.
 * onCreateView inflates the layout, records the host activity and context, and styles the status
 * and navigation bars through StatusBarUtil and ImmersionBar. It then hands the view to initView,
 * which sets up the page. The WebView's client keeps clicked links in the same view and dismisses
 * the prompt dialog each time a page finishes loading.
 */
package com.wellano.Klotski.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.wellano.Klotski.R;
import com.wellano.Klotski.activity.BaiduActivity;
import com.wellano.Klotski.base.system.StatusBarUtil;

import me.leefeng.promptlibrary.PromptDialog;

public class ClassFragment extends Fragment implements View.OnClickListener {
    private String TAG = "ClassFragment";
    /**
     * The activity and context of this fragment's view, set on every onCreateView.
     */
    private Activity activity;
    private Context context;
    private WebView class_webView;
    private PromptDialog promptDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the fragment framework attaches the returned view
        // itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_class,null);
        context=getContext();
        activity=getActivity();
        StatusBarUtil.setNavbarColor(getActivity());
        // ImmersionBar is bound to the host activity, so the dark status-bar font, white
        // navigation bar and auto dark mode apply to the whole activity window, not only this
        // fragment.
        ImmersionBar.with(activity).statusBarDarkFont(true).navigationBarColor(R.color.color_FFFFFF).autoDarkModeEnable(true).init();
        initView(view);
        return view;
    }

    private void initView(View view) {
        //网络加载动画
        promptDialog=new PromptDialog(getActivity());
        //顶部状态栏适应
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar),getContext());
        TextView class_more=view.findViewById(R.id.class_more);
        // The header link has its own anonymous listener, so the fragment's onClick is never
        // involved.
        class_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),BaiduActivity.class));
            }
        });
        class_webView=view.findViewById(R.id.class_webView);
        //支持js
        WebSettings settings = class_webView.getSettings();
        // Every setting below is applied before loadUrl, so the first load of the page already
        // uses them.
        settings.setJavaScriptEnabled(true);
        // 允许JavaScript自动打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持viewport元标签
        settings.setUseWideViewPort(true);
        // 以概览模式加载页面，使内容适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        // 是否放大缩小
        settings.setSupportZoom(true);
        // Pinch zoom stays available while setDisplayZoomControls(false) hides the on-screen zoom
        // buttons.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // 设置是否开启文件访问，默认true
        // 设置网页运行在SD卡时此属性仍起作用，但SD卡网页不能再访问assets、resources目录下的内容。
        settings.setAllowFileAccess(true);
        // 是否使用DOM storage API，默认false
        settings.setDomStorageEnabled(true);
        // 是否使用Web SQL Database storage API，默认false
        settings.setDatabaseEnabled(true);
        // 是否开启HTML5 AppCache功能
        settings.setAppCacheEnabled(true);

        //允许从网络加载资源
        settings.setBlockNetworkLoads(false);
        //允许JavaScript执行
        settings.setJavaScriptEnabled(true);

        //有缓存时优先使用缓存，没有缓存的话从网络加载
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //开启DOM
        settings.setDomStorageEnabled(true);

        // The page is read from the app's assets folder. The client that handles later navigation
        // is installed in the same call, right after this line.
        class_webView.loadUrl("file:///android_asset/class.html");
        class_webView.setWebViewClient(new WebViewClient(){
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                // The clicked URL is loaded into this same WebView, so links stay inside the
                // fragment instead of opening an external browser.
                return super.shouldOverrideUrlLoading(view, url);
            }

            //开始加载网页时要做的工作
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //加载完毕后要做的工作
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including pages reached through links, not only
                // the first load.
                promptDialog.dismiss();
            }
        });
    }

    /**
     * No view registers the fragment itself as its listener, so this method receives no clicks.
     */
    @Override
    public void onClick(View v) {

    }
}
