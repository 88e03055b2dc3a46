/*
 * Handles user login for the app and the follow-up user-info fetch. authLogin opens the shared
 * login screen for a result. umAuthListener turns a completed third-party authorization into a
 * login request, stores the returned token, and then calls getUserInfo to save the user type and
 * end date. Every step reports through the one PromptDialog bound to the activity passed in. The
 * token and user fields live in ResponseUtils, so the static getUserInfo does nothing unless a
 * login was stored earlier.
 */
package com.wellano.Klotski.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.wellano.Klotski.bean.ResponseUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class LoginUtils {
    private Activity activity;
    /**
     * One dialog, reused across calls: the auth callbacks dismiss it, and login outcomes are shown
     * on it.
     */
    private PromptDialog promptDialog;

    public LoginUtils(Activity activity) {
        this.activity = activity;
        promptDialog = new PromptDialog(activity);
    }

    /**
     * 2457 is passed both as an extra and as the request code, so the result comes back to this
     * activity's onActivityResult under 2457.
     */
    public void authLogin() {
        Intent intent = new Intent(activity, LoginBaseActivity.class);
        intent.putExtra("myAppId", "Klotski");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        // The channel falls back to "Umeng" when nothing is saved under app_channel_no.
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        intent.putExtra("appVersion", "1.1.0");
        intent.putExtra("platform", "android");
        activity.startActivityForResult(intent, 2457);
    }

    /**
     * Each end of the authorization (complete, error, cancel) dismisses the dialog. Only
     * onComplete goes on to send a login request.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            promptDialog.dismiss();
            // The source code is "3" for QQ, and "2" for WEIXIN and for any other platform. For
            // example, a QQ result gives "3", while an unlisted platform keeps the default "2".
            String source = "2";
            if ("QQ".equals(share_media.toString())) {
                source = "3";
            } else if ("WEIXIN".equals(share_media.toString())) {
                source = "2";
            }
            // The login request is built from the fields the platform returned together with the
            // source code.
            ReqLoginBean bean = ResponseUtils.getUserInfo(map, source);
            sendLogin(bean);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            promptDialog.dismiss();
        }
    };

    private void sendLogin(ReqLoginBean bean) {
        try {
            // The app id is overwritten on every request, whatever the bean held before.
            bean.setAppId("Klotski");
            RequestLogin.login(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped before the success check and the JSON parsing, so
                    // both work on the inner response.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        promptDialog.showSuccess("登录成功");
                        Gson gson = new Gson();
                        RespLoginBean loginBean = gson.fromJson(response, RespLoginBean.class);
                        // The token must be stored before getUserInfo runs, because that call
                        // reads it back through ResponseUtils.getUserToken.
                        ResponseUtils.setUserToken(loginBean.getData());
                        ResponseUtils.setUserDataUpdate("1");
                        getUserInfo();
                    } else {
                        Gson gson = new Gson();
                        RespCommon common = gson.fromJson(response, RespCommon.class);
                        // With no message from the server, a generic failure is shown. Otherwise
                        // the server's text appears in a confirm popup whose buttons only close
                        // it.
                        if (StringUtils.isEmpty(common.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            // The prompt is dismissed first so it does not sit over the popup.
                            promptDialog.dismiss();
                            new XPopup.Builder(activity).asConfirm("提示", common.getMsg(), "", "确定", () -> {

                            }, () -> {

                            }, false).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed. No message
            // is shown and the dialog stays as it was.
            e.printStackTrace();
        }
    }

    public static void getUserInfo() {
        try {
            // Without a stored login, no request is made and the saved user fields stay unchanged.
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("Klotski");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the request failed, so the stored login stays.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        response = ResponseBaseUtils.getRealResponse(response);
                        // Only a successful response updates the saved user type and end date. A
                        // failed response leaves the old values in place.
                        if (ResponseUtils.isSuccess(response)) {
                            Gson gson = new Gson();
                            RespUserInfoBean userInfo = gson.fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = userInfo.getData();
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Errors here are printed and swallowed, so callers such as the login callback
            // continue normally.
            e.printStackTrace();
        }
    }
}
