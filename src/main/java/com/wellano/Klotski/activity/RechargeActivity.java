/*
 * Shows a membership purchase screen that fetches a product list into a horizontal strip, lets the
 * user pick a product and a payment method, and turns the confirm tap into a server order handed
 * to WeChat Pay (in-app SDK or an H5 web page) or Alipay. The fields rechageList, currentPosition
 * and payType are written by the item and button click handlers and by the list response callback,
 * and toPay reads all three. The user header is filled first from ResponseUtils stored state in
 * initView, then refreshed from the server by getUserInfo on every onResume, after a login result
 * and after a payment starts or finishes. Leaving the screen can open an image dialog instead;
 * tapping its image sets the vip_get preference, and check() then makes toPay order the single
 * product fetched by getProduct in place of a type-0 selection.
 */
package com.wellano.Klotski.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.wellano.Klotski.R;
import com.wellano.Klotski.adapter.RechageProductDataAdapter;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.config.InitAdConfig;
import com.wellano.Klotski.util.EmptyUtils;
import com.wellano.Klotski.util.LoginUtil;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.SuccOrderUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * All clicks wired with `this` (back arrow, name, avatar, the two pay-method rows and the confirm
 * button) go through the single onClick switch below; the agreement links use their own anonymous
 * listeners.
 */
public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "RechargeActivity";
    private Context mcontext;
    /**
     * Single product kept from getProduct's response; it stays null until that response arrives
     * with at least one item, and toPay uses it only when check() is true.
     */
    private RechageBean rechageBean;
    private Activity mActivity;
    private RecyclerView rechageRecView;
    /**
     * Starts as an empty list, which the adapter receives at construction; getProductDataList
     * later replaces the reference and hands the same list to the adapter, so adapter positions
     * index straight into this field.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    private RechageProductDataAdapter rechageAdapter;
    /**
     * Index into rechageList of the product that will be ordered; 0 means the first product is
     * bought even if the user never taps one.
     */
    private int currentPosition = 0;
    private TextView rechage_user_name;
    private TextView rechage_vip_desc;
    /**
     * Default header texts; vipDaysString has one %s that receives the remaining membership days,
     * e.g. "30" gives the text ending in 30天.
     */
    private String userNameString = "开通会员服务";
    private String vipDescString = "专享服务 会员特权";
    private String vipDaysString = "会员到期时间还剩%s天";
    private ImageView rechage_user_head;
    private ImageView recharge_user_vip;
    private LinearLayout rechage_wxpay_btn;
    private LinearLayout rechage_alipay_btn;
    private ImageView rechage_wxpay_img;
    private ImageView rechage_alipay_img;
    private RelativeLayout pay_confirm_btn;
    private TextView pay_price;
    private PromptDialog promptDialog;
    /**
     * Also overwritten whenever a product is shown or tapped, depending on its sign type and on
     * which pay SDKs report themselves initialised, so the visible choice and this value are set
     * together.
     */
    private int payType = 1; // 支付类型, 1: 微信支付，2：支付宝i支付
    private ImageView ivBack;
    private TextView pay_confirm_title; // 支付按钮title
    private ViewFlipper flipper; // 支付动图
    private TextView mBarOrderForm;
    private ViewFlipper mFlipper;
    /**
     * Agreement checkbox; toPay refuses to continue while it is unchecked, and it is cleared on
     * every product tap.
     */
    private AppCompatCheckBox box;
    /**
     * Preference keys. vip_yh is read with a default of true and this class never writes it;
     * vip_get is reset to false in onCreate and set to true only by tapping the dialog image.
     */
    private String vip_yh = "vip_yh";
    private String vip_get = "vip_get";

    private CustomDialog customDialog;
    private TextView renewalDescription;
    private TextView tvService;
    private TextView to_auto;
    /**
     * Template with one %s; it is formatted with a Double, so an amount of 15 prints as "15.0".
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        mcontext = this;
        mActivity = this;
        // Registers with the WeChat SDK up front so a later WXPayUtil.startPay from the order
        // callback has a registered app.
        WXPayUtil.registerApp(this);

        flipper = findViewById(R.id.flipper);
        // The flipper starts hidden and is passed to SuccOrderUtils together with a request for
        // page 1 with page size 20.
        flipper.setVisibility(View.GONE);
        ReqOrderBean reqOrderBean = new ReqOrderBean();
        reqOrderBean.setAppId("Klotski");
        reqOrderBean.setPageIndex("1");
        reqOrderBean.setPageSize("20");
        SuccOrderUtils.getSuccOrderList(reqOrderBean, mcontext, flipper);
        initView();
        // Runs on every creation, so check() stays false until the dialog image is tapped during
        // this visit.
        SPUtils.getInstance().put(vip_get, false);
    }

    /**
     * Binds the views, sets up the product strip, starts the list and single-product requests,
     * fills the header from stored login state and wires the agreement links. The list response
     * callback and the item listener use box, to_auto, tvService and renewalDescription, which are
     * only bound near the end of this method, so both rely on running after it returns.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // 动态设置状态栏高度
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        pay_confirm_title = findViewById(R.id.pay_confirm_title);
        rechageRecView = findViewById(R.id.rechage_rec_view);
        rechage_user_name = findViewById(R.id.rechage_user_name);
        rechage_user_name.setOnClickListener(this);
        rechage_vip_desc = findViewById(R.id.rechage_vip_desc);
        rechage_user_name.setText(userNameString);
        rechage_vip_desc.setText(vipDescString);
        rechage_user_head = findViewById(R.id.rechage_user_head);
        rechage_user_head.setOnClickListener(this);
        recharge_user_vip = findViewById(R.id.recharge_user_vip);

        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);
        pay_confirm_btn = findViewById(R.id.pay_confirm_btn);
        pay_price = findViewById(R.id.pay_price);
        // One span laid out horizontally gives a single scrolling row of product cards.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                RecyclerView.HORIZONTAL);
        rechageAdapter = new RechageProductDataAdapter(this, rechageList);
        getProductDataList();
        rechageRecView.setLayoutManager(layoutManager);
        rechageRecView.setAdapter(rechageAdapter);
        // Ignores positions outside the current list, then stores the selection, shows its price
        // and clears the checkbox so the agreements must be ticked again for the newly chosen
        // product.
        rechageAdapter.setOnItemClickListener((position) -> {
            try {
                if (position >= 0 && position < rechageList.size()) {
                    currentPosition = position;
                    RechageBean rechageBean1 = rechageList.get(position);
                    updatePriceDesc(rechageBean1);


                    box.setChecked(false);

                    // Sign type 1 marks a renewal (subscription) product: the WeChat row is hidden
                    // and Alipay is preselected only when the Alipay SDK flag is set; the renewal
                    // text and renewal-agreement link replace the service-agreement link.
                    if (rechageBean1.getSignType() != null && rechageBean1.getSignType() == 1) {
                        //签约商品
                        rechage_wxpay_btn.setVisibility(View.GONE);
                        rechage_wxpay_img.setImageResource(R.mipmap.select_s1); //默认
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            payType = 2;
                            rechage_alipay_btn.setVisibility(View.VISIBLE);
                            rechage_alipay_img.setImageResource(R.mipmap.select_s); //默认
                        }
                        to_auto.setVisibility(View.VISIBLE);
                        tvService.setVisibility(View.GONE);
                        renewalDescription.setVisibility(View.VISIBLE);
                        renewalDescription.setText(String.format(renewal, Double.valueOf(rechageBean1.getSingleAmount())));

                    } else {
                        // Non-renewal product: WeChat is shown and preselected when either the
                        // in-app or the H5 WeChat flag is set; the Alipay row's visibility is left
                        // as it was.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            rechage_wxpay_btn.setVisibility(View.VISIBLE);
                            rechage_wxpay_img.setImageResource(R.mipmap.select_s); //默认
                            payType = 1;
                            rechage_alipay_img.setImageResource(R.mipmap.select_s1);
                        }

                        to_auto.setVisibility(View.GONE);
                        tvService.setVisibility(View.VISIBLE);
                        renewalDescription.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn.setOnClickListener(this);
        pay_confirm_btn.setOnClickListener(this);
        //判断是否登录
        if (ResponseUtils.isLogin()) {
            rechage_user_name.setText(ResponseUtils.getUserName());
            if (StringUtils.isEmpty(ResponseUtils.getUserAvatar())) {
                Glide.with(this)
                        .load(R.mipmap.default_avatar)
                        .fitCenter()
                        .into(rechage_user_head);
            } else {
                Glide.with(this)
                        .load(ResponseUtils.getUserAvatar())
                        .fitCenter()
                        .into(rechage_user_head);
            }
            //如果是VIP显示
            if (ResponseUtils.isVipUser()) {

                // Days remaining come from ResponseUtils and fill the %s of vipDaysString.
                rechage_vip_desc.setText(String.format(vipDaysString, ResponseUtils.getExpiresDateDays()));

                recharge_user_vip.setVisibility(View.VISIBLE);
                Glide.with(mcontext).load(R.mipmap.rechage_vip).into(recharge_user_vip);
            }
        } else {
            Glide.with(this)
                    .load(R.mipmap.default_avatar)
                    .fitCenter()
                    .into(rechage_user_head);
            recharge_user_vip.setVisibility(View.GONE);
        }
        // Fetches the single product that toPay may substitute after the dialog has been claimed.
        getProduct();
        mBarOrderForm = findViewById(R.id.orderForm_bar);
        mFlipper = findViewById(R.id.flipper);
        box = findViewById(R.id.box);
        renewalDescription = findViewById(R.id.renewalDescription);
        tvService = findViewById(R.id.tvService);
        to_auto = findViewById(R.id.to_auto);
        // Both links open WebViewActivity with a title and a config key naming the URL setting it
        // should show.
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                        startActivity(new Intent(RechargeActivity.this, WebViewActivity.class).putExtra("title","隐私政策").putExtra("configKey","app.privacy.url"));
            }
        });findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, WebViewActivity.class).putExtra("title","用户协议")  .putExtra("configKey","app.protocol.url"));
            }
        });
        to_auto.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // When no renewal-agreement URL is stored in preferences, AutoActivity is opened
                // instead of the web page; the URL is read at tap time, so a value saved later
                // still takes effect.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("app.renewal.agreement"))) {
                    startActivity(new Intent(RechargeActivity.this, AutoActivity.class));
                } else {
                    startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class)
                            .putExtra("frequentlyBoole", true)
                            .putExtra("url", SPUtils.getInstance().getString("app.renewal.agreement"))
                            .putExtra("title", "自动续订协议"));
                }
            }
        });
        tvService.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The service-agreement URL is likewise read from preferences at tap time.
                startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class)
                        .putExtra("frequentlyBoole", true)
                        .putExtra("url", SPUtils.getInstance().getString("app.vip.service.protocol"))
                        .putExtra("title", "会员服务协议"));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // With the pay flag on, a non-VIP user and vip_yh not set to false, the back arrow
                // opens the image dialog instead of closing; only the dialog's close button then
                // finishes the screen.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && SPUtils.getInstance().getBoolean(vip_yh, true)) {
                    initDialog(R.mipmap.red_envelopes);
                } else {
                    supportFinishAfterTransition();
                }
                break;
            case R.id.rechage_user_name:
            // Name and avatar only act for logged-out users; for a logged-in user the tap does
            // nothing.
            case R.id.rechage_user_head:
                //名字
                if (!ResponseUtils.isLogin()) {
                    //起第三方登录页面
                    LoginUtil.toLogin(this, null);
                }
                break;
            case R.id.rechage_wxpay_btn:
                //选择微信
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                //选择支付宝
                updatePayBtnCss(2);
                payType = 2;
                break;
            case R.id.pay_confirm_btn:
                toPay(payType);
                break;
        }
    }


    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // Same condition as the back arrow; super.onBackPressed is never called, so the screen
        // closes only through supportFinishAfterTransition.
        if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && SPUtils.getInstance().getBoolean(vip_yh, true)) {
            initDialog(R.mipmap.red_envelopes);
        } else {
            supportFinishAfterTransition();
        }
    }


    /**
     * True only when vip_yh (default true) and vip_get (default false) are both true, e.g. right
     * after onCreate it is false because vip_get was just reset.
     */
    private boolean check() {
        return SPUtils.getInstance().getBoolean(vip_yh, true) && SPUtils.getInstance().getBoolean(vip_get, false);
    }

    // 获取单个兑换商品
    private void getProduct() {
        try {
            ReqRechageBean reqBase = new ReqRechageBean();
            reqBase.setAppId("Klotski");
            reqBase.setProductCode("comment");
            RequestGetProductInfo.getData(reqBase, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // Unwraps the raw response before logging and parsing it.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h返回:" + response);
                    RespRechageBean respRechageBean = new Gson().fromJson(response, RespRechageBean.class);
                    if (respRechageBean != null && "0".equals(respRechageBean.getCode())) {
                        if (respRechageBean.getData() != null && respRechageBean.getData().size() > 0) {
                            rechageBean = respRechageBean.getData().get(0);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    /**
     * id is a drawable resource that Glide loads into the dialog image; the close button dismisses
     * and finishes the screen, while tapping the image claims the offer and keeps the screen open.
     */
    private void initDialog(Integer id) {
        try {
            this.customDialog = CustomDialog.show(this, R.layout.layout_img_custom_dialog, (dialog, v) -> {
                ImageView vip_img = v.findViewById(R.id.vip_img);
                ImageView btn_close = v.findViewById(R.id.btn_close);
                Glide.with(this).load(id).into(vip_img);
                btn_close.setOnClickListener(v2 -> {
                    customDialog.doDismiss();
                    supportFinishAfterTransition();
                });

                vip_img.setOnClickListener(v2 -> {
                    // Makes check() true, so the next toPay on a product of type 0 orders
                    // rechageBean instead.
                    SPUtils.getInstance().put(vip_get, true);
                    Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
                    customDialog.doDismiss();
                });
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改支付选项
     */
    private void updatePayBtnCss(int  payType) {
        // 微信支付，选择状态
        if (payType == 1) {
            Glide.with(this).load(R.mipmap.select_s).into(rechage_wxpay_img);
            Glide.with(this).load(R.mipmap.select_s1).into(rechage_alipay_img);
        } else if (payType == 2) {
            // 支付宝支付，选择状态
            Glide.with(this).load(R.mipmap.select_s).into(rechage_alipay_img);
            Glide.with(this).load(R.mipmap.select_s1).into(rechage_wxpay_img);
        } else {
            Glide.with(this).load(R.mipmap.select_s).into(rechage_wxpay_img);
            Glide.with(this).load(R.mipmap.select_s1).into(rechage_alipay_img);
        }
    }

    // 获取商品列表集合
    public void getProductDataList() {
        try {
            ReqRechageBean reqBase = new ReqRechageBean();
            reqBase.setUseType("0");
            reqBase.setAppId("Klotski");
            reqBase.setProductCode("commen");
            RequestGetProductInfo.getData(reqBase, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                    promptDialog.showError("网络异常，请退出重进");
                }

                @Override
                public void onResponse(String response, int id) {
                    // Here the raw response is logged before it is unwrapped.
                    Log.d(TAG, "h返回:" + response);
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespRechageBean respRechageBean = new Gson().fromJson(response, RespRechageBean.class);
                        if (respRechageBean.getData() != null && respRechageBean.getData().size() > 0) {
                            // The list reference is replaced, and the adapter is given the same
                            // data, so click positions and currentPosition keep matching this
                            // list.
                            rechageList = respRechageBean.getData();
                            //没有点击的，使用默认支付类型
                            RechageBean rechageBean1 = rechageList.get(0);
                            updatePriceDesc(rechageBean1);
                            //加载数据
                            rechageAdapter.updateData(respRechageBean.getData());

                            if (rechageBean1.getSignType() != null && rechageBean1.getSignType() == 1) {
                                //签约商品
                                rechage_wxpay_btn.setVisibility(View.GONE);
                                rechage_wxpay_img.setImageResource(R.mipmap.select_s1); //默认
                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    payType = 2;
                                    rechage_alipay_btn.setVisibility(View.VISIBLE);
                                    rechage_alipay_img.setImageResource(R.mipmap.select_s); //默认
                                }
                                to_auto.setVisibility(View.VISIBLE);
                                tvService.setVisibility(View.GONE);
                                renewalDescription.setVisibility(View.VISIBLE);
                                renewalDescription.setText(String.format(renewal, Double.valueOf(rechageBean1.getSingleAmount())));

                            } else {
                                if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                    rechage_wxpay_btn.setVisibility(View.VISIBLE);
                                    rechage_wxpay_img.setImageResource(R.mipmap.select_s); //默认
                                    payType = 1;
                                    rechage_alipay_img.setImageResource(R.mipmap.select_s1);
                                }


                                to_auto.setVisibility(View.GONE);
                                tvService.setVisibility(View.VISIBLE);
                                renewalDescription.setVisibility(View.GONE);
                            }


                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    // 刷新优惠金额
    private void updatePriceDesc(RechageBean bean) {
        // 应支付金额
        pay_price.setText("¥(" + bean.getSalePrice() + ")");
        BigDecimal fullPrice = new BigDecimal(bean.getPrice());
        BigDecimal salePrice = new BigDecimal(bean.getSalePrice());
        double discount;
        BigDecimal difference = fullPrice.subtract(salePrice);
        discount = difference.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 支付
     */
    private void toPay(int type) {
        try {
            if (!box.isChecked()) {
                // Keeps the confirm button usable so the user can tap again after ticking the box.
                pay_confirm_btn.setEnabled(true);
                Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ResponseUtils.isLogin()) {
                // For an empty list the error prompt shows, and the bounds check below then fails,
                // so no order request is sent.
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {
                    // 已登录，跳转支付
                    RechageBean bean = rechageList.get(currentPosition);
                    // After the dialog has been claimed, a selected product of type 0 is swapped
                    // for the single product from getProduct.
                    if (check() && bean.getProductType() == 0) {
                        bean = rechageBean;
                    }
                    // An effectively final copy is needed so the anonymous callbacks below can
                    // capture the chosen product.
                    RechageBean finalRechageBean = bean;

                    ReqOrderBean reqOrderBean = new ReqOrderBean();
                    reqOrderBean.setPayType(type);
                    reqOrderBean.setProductId(bean.getProductId());
                    reqOrderBean.setAppId("Klotski");
                    reqOrderBean.setToken(ResponseUtils.getUserToken());
                    // Channel number comes from preferences, with a fixed fallback when none is
                    // stored.
                    reqOrderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                    RequestGetOrderInfo.getData(reqOrderBean, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The unwrapped response is parsed twice: first as RespCommon to check
                            // the code, then as RespOrderBean for the payment details.
                            response = ResponseBaseUtils.getRealResponse(response);
                            Log.d(TAG, "getPrepayId success=====" + response);
                            if (EmptyUtils.isNotEmpty(response)) {
                                RespCommon respCommon = new Gson().fromJson(response, RespCommon.class);
                                if (respCommon != null && "0".equals(respCommon.getCode())) {
                                    // 请求成功,获取订单消息成功
                                    RespOrderBean orderBean = new Gson().fromJson(response, RespOrderBean.class);
                                    // WeChat: a non-blank mweb URL selects the H5 flow in
                                    // PayWebBaseActivity with request code 2184, otherwise the
                                    // WeChat SDK is started; getUserInfo runs right after either
                                    // is launched, and onActivityResult refreshes again when the
                                    // H5 page returns.
                                    if (type == 1) {
                                        if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                            Intent intent = new Intent(mActivity, PayWebBaseActivity.class);
                                            intent.putExtra("appId", "Klotski");
                                            intent.putExtra("title", "正在支付...");
                                            intent.putExtra("url", orderBean.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                            intent.putExtra("domain", orderBean.getData().getPayDomain());
                                            intent.putExtra("requestCode", 2184);
                                            intent.putExtra("resultKey", "resultKey");
                                            startActivityForResult(intent, 2184);
                                        } else {
                                            // 微信支付
                                            WXPayUtil.startPay(orderBean, finalRechageBean);
                                        }
                                        getUserInfo();
                                    } else if (type == 2) {
                                        // 支付宝支付
                                        new AlipayUtils(RechargeActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object o) {
                                                AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                                ResponseUtils.updateLogin();
                                                new XPopup.Builder(mcontext)
                                                        .asConfirm("提示", "支付成功", "", "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {
                                                            }
                                                        }, false)
                                                        .show();
                                                getUserInfo();

                                            }

                                            @Override
                                            public void error(Object msg) {
                                                new XPopup.Builder(mcontext)
                                                        .asConfirm("提示", "支付失败", "", "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {
                                                            }
                                                        }, false)
                                                        .show();
                                            }
                                        }).startPay(orderBean, finalRechageBean);

                                    }
                                } else {
                                    // A non-"0" code shows the server's message; the "" + prefix
                                    // turns a null message into the text "null" rather than
                                    // failing.
                                    new XPopup.Builder(mcontext)
                                            .asConfirm("提示", "" + respCommon.getMsg(), "", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                }
                                            }, false)
                                            .show();
                                }
                            } else {
                                // An empty order response shows a generic retry message.
                                new XPopup.Builder(mcontext)
                                        .asConfirm("提示", "支付异常,请稍微重试", "", "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                            }
                                        }, false)
                                        .show();
                            }
                        }
                    });
                }
            } else {
                // 没有登录，跳到登录界面
                authLogin();
            }
        } catch (Exception e) {
            // Any exception while preparing or sending the order ends in the payment-failed
            // prompt.
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * Opens the shared login page with request code 2457 and the name of the extra ("resultKey")
     * under which the token is expected back; onActivityResult reads that token.
     */
    public void authLogin() {
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "Klotski");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.1.0");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first forwarded to UMShareAPI so its own login and share flows can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Login result: the token is the "resultKey" extra; an empty token returns early,
        // otherwise it is stored and the header is refreshed from the server.
        if (requestCode == 2457 && data != null) {
            try {
                String token = data.getStringExtra("resultKey");
                if (StringUtils.isEmpty(token)) {
                    return;
                }
                ResponseUtils.setUserToken(token);
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // H5 payment page result: user info is refreshed whatever the result code, but only when
        // the result carries data.
        if (requestCode == 2184 && data != null) {
            try {
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when logged out; on success it stores name, avatar, user type and end date in
     * ResponseUtils, then redraws the header from the response.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("Klotski");
                reqUser.setToken(ResponseUtils.getUserToken());
                // Captured because inside the anonymous callback `this` is the callback, not the
                // activity Glide needs.
                RechargeActivity context = this;
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the request failed, so the stored login stays.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "getUserInfo resp:" + response);
                        response = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(response)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            rechage_user_name.setText(userInfo.getUserName());
                            //保存一下用户用户名，头像
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            // Stored before the header reads ResponseUtils.getExpiresDateDays
                            // below.
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());

                            if (StringUtils.isEmpty(userInfo.getAvatar())) {
                                Glide.with((Context) context)
                                        .load(R.mipmap.default_avatar)
                                        .fitCenter()
                                        .into(rechage_user_head);
                            } else {
                                Glide.with((Context) context)
                                        .load(userInfo.getAvatar())
                                        .fitCenter()
                                        .into(rechage_user_head);
                            }
                            // User type "1" is shown as a member; 3650 or more remaining days
                            // shows the permanent-member text, e.g. "4000" gives that text while
                            // "30" fills the days template.
                            if ("1".equals(userInfo.getUserType())) {
                                String expiresDateDays = ResponseUtils.getExpiresDateDays();
                                Log.e(TAG, "会员时长" + expiresDateDays);
                                if (Integer.parseInt(expiresDateDays) >= 3650) {
                                    rechage_vip_desc.setText("尊敬的永久会员");
                                } else {
                                    rechage_vip_desc.setText(String.format(vipDaysString, expiresDateDays));
                                }
                                recharge_user_vip.setVisibility(View.VISIBLE);
                                Glide.with(mcontext).load(R.mipmap.rechage_vip).into(recharge_user_vip);
                            } else {
                                // Any other user type returns the header to the default
                                // description with the badge hidden.
                                rechage_vip_desc.setText(vipDescString);
                                recharge_user_vip.setVisibility(View.GONE);
                            }


                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume ---");
        if (ResponseUtils.isLogin()) {
            getUserInfo();
        } else {
            rechage_user_name.setText("请登录账号");
            Glide.with(this)
                    .load(R.mipmap.default_avatar)
                    .fitCenter()
                    .into(rechage_user_head);
            recharge_user_vip.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
