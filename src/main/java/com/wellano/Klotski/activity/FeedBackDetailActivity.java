/*
 * Shows a help screen with three text lines, each partly recolored, and a QR code image whose
 * address comes from a remote config service. initView wires the views, applies the colored spans
 * and starts getContactInfo. When the config answer arrives, its first entry's value is stored in
 * img_url and loaded into mQrcode with Glide. Tapping the QR code opens that same address full
 * screen in an XPopup image viewer, and the other button opens the shared evaluate dialog.
 */
package com.wellano.Klotski.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.wellano.Klotski.R;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

public class FeedBackDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private SuperTextView mTofeedback;
    private LinearLayout mOne, mTwo, mThree;
    private TextView mTextOne, mTextTwo, mTextThree;
    private ImageView mQrcode;

    /**
     * Stays at its initial value until getContactInfo receives a usable config entry; the viewer
     * opened by tapping the QR code reads it at tap time, so an early tap uses the initial value.
     */
    private String img_url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }


    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        mTofeedback = findViewById(R.id.tofeedback);
        mTofeedback.setOnClickListener(this);

        mOne = findViewById(R.id.one);
        mTwo = findViewById(R.id.two);
        mThree = findViewById(R.id.three);

        // One span object in the layout's red text color is attached to all three lines.
        int textColor = getResources().getColor(R.color.text_red);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);

        mTextOne = findViewById(R.id.one_text);
        mTextTwo = findViewById(R.id.two_text);
        mTextThree = findViewById(R.id.three_text);

        // The text comes from the layout, and the span offsets below index into it, so each line
        // must be long enough for its range; a shorter layout text makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder spannedString1 = new SpannableStringBuilder(mTextOne.getText().toString());
        SpannableStringBuilder spannedString2 = new SpannableStringBuilder(mTextTwo.getText().toString());
        SpannableStringBuilder spannedString3 = new SpannableStringBuilder(mTextThree.getText().toString());

        // Ends are exclusive: the first line colors characters 4 through 8, the second 4 through
        // 12 and the third 10 through 13.
        spannedString1.setSpan(colorSpan, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString2.setSpan(colorSpan, 4, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString3.setSpan(colorSpan, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextOne.setText(spannedString1);
        mTextTwo.setText(spannedString2);
        mTextThree.setText(spannedString3);

        mQrcode = findViewById(R.id.qrcode);
        mQrcode.setOnClickListener(this);

        // The keyword picks which config entry the server returns; its value is expected to be the
        // image address.
        String keyWord = "app.qq_qrcode.img";
        getContactInfo(keyWord);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.tofeedback:
                EvaluateDialogUtil.showEvaluateDialog(FeedBackDetailActivity.this, null);
                break;
            case R.id.qrcode:
                // The viewer opens from the tapped ImageView with the current img_url, and its
                // Glide-based loader is given the same mipmap resource used as the placeholder in
                // getContactInfo.
                new XPopup.Builder(FeedBackDetailActivity.this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .asImageViewer(mQrcode, img_url, false, Color.parseColor("#f1f1f1"), -1,
                                0, true, 0xff000000, new SmartGlideImageLoader(R.mipmap.qrcode), new OnImageViewerLongPressListener() {
                                    @Override
                                    public void onLongPressed(BasePopupView popupView, int position) {
                                        // 长按图片的回调
                                    }
                                })
                        .show();
                break;
            default:
                break;

        }
    }

    /**
     * A network error is ignored: img_url and the displayed image stay as they were. Only a
     * successful response with at least one data entry changes them, and only the first entry is
     * used.
     */
    private void getContactInfo(String keyWord) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("Klotski");
            // The channel is read from the same SPUtils key as the submit screen, with its own
            // fallback value.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.1.0");
            reqConfig.setKeyword(keyWord);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // Glide.with throws on a destroyed activity, so an answer that arrives after
                    // the screen has closed is dropped.
                    if (isDestroyed()) {
                        return;
                    }
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        // The size check keeps get(0) from failing on an empty list, and the null
                        // checks cover a body that parses to nothing.
                        ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            img_url=configBean.getData().get(0).getConfigValue();
                            Glide.with(FeedBackDetailActivity.this)
                                    .load(configBean.getData().get(0).getConfigValue())
                                    .placeholder(R.mipmap.qrcode)
                                    .into(mQrcode);

                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only errors thrown while building or dispatching the request land here; they are
            // printed and the screen keeps its layout image.
            e.printStackTrace();
        }
    }
}
