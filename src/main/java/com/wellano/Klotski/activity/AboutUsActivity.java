/*
 * Shows the about screen: a fixed version label plus contact email and QQ fields, with a back icon
 * that finishes the activity with its transition. Each contact field first shows a built-in
 * default. It is then updated by its own remote config request, keyed by a keyword. When a request
 * succeeds and returns at least one entry, the field's text becomes the first entry's config
 * value. On error, failure or an empty result, the default stays.
 */
package com.wellano.Klotski.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.Klotski.R;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

/**
 * 关于我们
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView about_contact_email;
    private TextView about_contact_qq;
    private TextView about_app_version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.color_FFFFFF);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        about_contact_email = findViewById(R.id.about_contact_email);
        about_contact_email.setOnClickListener(this);
        about_contact_qq = findViewById(R.id.about_contact_qq);
        about_app_version = findViewById(R.id.about_app_version);
        // Version text is hard-coded and matches the appCode "1.1.0" sent with each config request
        // below.
        about_app_version.setText("1.1.0");

        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;

        }
    }

    private void initData() {
        // Defaults are set before the requests go out, so the fields are never blank while waiting
        // and keep these values if a request fails.
        about_contact_email.setText("support@mail.example");
        about_contact_qq.setText("QQ10000000");
        getContactInfo("app.contact.url",about_contact_email);
        getContactInfo("app.contact.qq.url",about_contact_qq);
    }

    /**
     * Builds a ReqConfig (app id, stored channel, app code, keyword) and sends it through
     * RequestConfig. The reply is unwrapped by ResponseBaseUtils.getRealResponse, checked with
     * ResponseUtils.isSuccess, then parsed with Gson into a ConfigBean.
     */
    private void getContactInfo(String keyword,TextView textView) {
        try
        {
            // A null target view ends the call before any request is built.
            if(textView==null){
                return;
            }
            ReqConfig config = new ReqConfig();
            config.setAppId("Klotski");
            // Uses the channel saved under "app_channel_no", or "huawei" when none is stored.
            config.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            config.setAppCode("1.1.0");
            config.setKeyword(keyword);

            RequestConfig.getData(config, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String resTemp = ResponseBaseUtils.getRealResponse(response);
                    if(ResponseUtils.isSuccess(resTemp)){
                        Gson gson = new Gson();
                        ConfigBean respBean =
                                gson.fromJson(resTemp,ConfigBean.class);
                        // Needs a non-null bean and a non-empty data list. Only element 0 is used,
                        // so extra entries are ignored.
                        if(respBean!=null&&respBean.getData()!=null&&respBean.getData().size()>0){
                            textView.setText(respBean.getData().get(0).getConfigValue());
                        }
                    }
                }
            });
        }catch (Exception e){

        }

    }
}
