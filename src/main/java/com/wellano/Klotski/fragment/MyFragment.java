/*
 * Shows the account header (avatar, name, VIP line) and a menu of rows that open other screens.
 * onCreateView sets the system bars and calls initView, which binds the views, routes every row's
 * click to onClick and fills the header once. updateUserInfo reads only ResponseUtils, so it runs
 * again in onResume and after a login result. Tapping the header while logged out starts
 * LoginUtil.toLogin. The result comes back through onActivityResult, which stores the token, then
 * asks LoginUtil.getUserInfo for the profile and redraws the header from its callback.
 */
package com.wellano.Klotski.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.wellano.Klotski.R;
import com.wellano.Klotski.activity.AboutUsActivity;
import com.wellano.Klotski.activity.FeedBackActivity;
import com.wellano.Klotski.activity.RechargeActivity;
import com.wellano.Klotski.activity.WebViewActivity;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.setting.SettingActivity;
import com.wellano.Klotski.util.LoginUtil;
import com.zsxf.framework.bean.resp.RespUserInfoBean;

/**
 * 我的: a header with the login state (avatar, name, VIP line) and the entries to VIP recharge,
 * feedback, about us, settings, privacy policy and user agreement.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    private String TAG = "MyFragment";
    private ImageView myUserHead;// 头像
    private TextView myUserName;// 用户名
    private TextView myVipDesc;// 会员信息
    private String loginString = "点击登录";
    private String vipDescString = "专享服务 会员特权";
    /**
     * The %s takes the day count string unchanged, e.g. "30" gives 会员到期时间还剩30天.
     */
    private String vipDaysString = "会员到期时间还剩%s天";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my, null);
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        initView(view);
        return view;
    }

    private void initView(View view) {
        //顶部状态栏适应
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        myUserHead = view.findViewById(R.id.my_user_head);
        myUserName = view.findViewById(R.id.my_user_name);
        myVipDesc = view.findViewById(R.id.my_vip_desc);
        // The header and the six menu rows share this fragment as listener and are told apart by
        // view id in onClick.
        view.findViewById(R.id.my_user_container).setOnClickListener(this);
        view.findViewById(R.id.my_recharge).setOnClickListener(this);
        view.findViewById(R.id.my_feedback).setOnClickListener(this);
        view.findViewById(R.id.my_about).setOnClickListener(this);
        view.findViewById(R.id.my_setting).setOnClickListener(this);
        view.findViewById(R.id.my_privacy).setOnClickListener(this);
        view.findViewById(R.id.my_protocol).setOnClickListener(this);
        // This first fill runs before onResume fills the header again, so the header never shows
        // the layout's placeholder text.
        updateUserInfo();
    }

    /**
     * Fills the header from the login state kept by ResponseUtils.
     */
    private void updateUserInfo() {
        // Also reached from the login callback, when the view may be gone.
        if (myUserName == null || !isAdded()) {
            return;
        }
        if (ResponseUtils.isLogin()) {
            myUserName.setText(ResponseUtils.getUserName());
            // An empty avatar URL falls back to the bundled image. A non-empty one shows that
            // image as a placeholder until the URL loads.
            if (TextUtils.isEmpty(ResponseUtils.getUserAvatar())) {
                Glide.with(this).load(R.mipmap.default_avatar).fitCenter().into(myUserHead);
            } else {
                Glide.with(this)
                        .load(ResponseUtils.getUserAvatar())
                        .placeholder(R.mipmap.default_avatar)
                        .fitCenter()
                        .into(myUserHead);
            }
            if (ResponseUtils.isVipUser()) {
                // The day count arrives as a string: it is parsed only for the threshold test and
                // is shown as it stands, e.g. "3650" gives 尊敬的永久会员 and "30" gives the day line.
                String expiresDateDays = ResponseUtils.getExpiresDateDays();
                // As on the recharge screen, ten years or more count as permanent membership.
                if (Integer.parseInt(expiresDateDays) >= 3650) {
                    myVipDesc.setText("尊敬的永久会员");
                } else {
                    myVipDesc.setText(String.format(vipDaysString, expiresDateDays));
                }
            } else {
                myVipDesc.setText(vipDescString);
            }
        } else {
            // All three views are reset here, so after a logout the next onResume does not leave
            // the previous user's name, avatar or VIP line on screen.
            myUserName.setText(loginString);
            myVipDesc.setText(vipDescString);
            Glide.with(this).load(R.mipmap.default_avatar).fitCenter().into(myUserHead);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_user_container:
                // Only a logged-out user is sent to the login screen.
                if (!ResponseUtils.isLogin()) {
                    // The fragment itself is passed, and its onActivityResult handles the login
                    // reply.
                    LoginUtil.toLogin(getActivity(), this);
                }
                break;
            case R.id.my_recharge:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.my_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.my_about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.my_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.my_privacy:
                // Both document rows open the same WebViewActivity and differ only in the title
                // and configKey extras.
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("configKey", "app.privacy.url"));
                break;
            case R.id.my_protocol:
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("configKey", "app.protocol.url"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen returns the token under "resultKey" for request code 2457.
        if (requestCode == 2457 && data != null) {
            String token = data.getStringExtra("resultKey");
            // A missing token means login was abandoned.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            // The token is stored before the profile request is made; on success the header is
            // redrawn from the data that LoginUtil stored.
            ResponseUtils.setUserToken(token);
            LoginUtil.getUserInfo(new LoginUtil.DataInfoListener() {
                @Override
                public void success(RespUserInfoBean.UserInfo userInfo) {
                    // LoginUtil has stored the user's name, avatar, type and end date already.
                    updateUserInfo();
                }

                @Override
                public void error(String errorCode) {
                    // LoginUtil logs out only after this call returns, so the header is redrawn
                    // once it has.
                    myUserName.post(() -> updateUserInfo());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made on other screens, such as a recharge or
        // a logout in settings.
        updateUserInfo();
    }
}
