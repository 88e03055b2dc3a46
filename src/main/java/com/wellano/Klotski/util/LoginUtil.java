/*
 * Handles user sign-in, either by opening LoginBaseActivity for a result under request code 2457
 * or by running third-party authorization through UMShareAPI. For the authorization route,
 * umAuthListener turns the returned data into a ReqLoginBean and posts it with sendLogin. A
 * successful login stores the token in ResponseUtils and then fetches the profile; its name,
 * avatar, type and end date are saved before a DataInfoListener is told. The static fields
 * mactivity, mfragment, promptDialog and mdataInfoListener are shared by every callback here, and
 * the callbacks dereference them, so they need live values before those paths run.
 */
package com.wellano.Klotski.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.Klotski.base.Utils;
import com.wellano.Klotski.bean.ResponseUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.LoginDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class LoginUtil {

    private static final String TAG = "LoginUtil";
    private static Activity mactivity;
    private static Fragment mfragment;
    private static PromptDialog promptDialog;

    /**
     * Whoever launches the screen gets the result, so that fragment's or activity's
     * onActivityResult must match request code 2457, the same value sent in the "requestCode"
     * extra; the channel number comes from the SPUtils key app_channel_no, with a fixed fallback.
     */
    public static void toLogin(Activity activity,Fragment fragment){
            Intent intent = new Intent(activity, LoginBaseActivity.class);
            //当前应用的应用标识
            intent.putExtra("myAppId","Klotski");
            //当前应用的requestCode
            intent.putExtra("requestCode", 2457);
            //返回当前应用对应的key，同上
            intent.putExtra("resultKey","resultKey");
            intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
            intent.putExtra("appVersion", "1.1.0");
            intent.putExtra("platform", "android");
            // Preferring a non-null fragment routes the result to Fragment.onActivityResult rather
            // than to the host activity.
            if (fragment != null) {
                fragment.startActivityForResult(intent,2457);
            } else {
                activity.startActivityForResult(intent,2457);
            }
    }


    /**
     *  发送登录请求
     * @param loginBean
     */
    private static void sendLogin(ReqLoginBean loginBean){
        // The request runs asynchronously, so this try only covers building and enqueuing it;
        // exceptions thrown later inside the callbacks are not caught here.
        try {
            RequestLogin.login(loginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登陆超时,请稍后重试...");
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "sendLogin onResponse = " + realResponse);
                    // The body is parsed before the success check so both branches can use it; on
                    // failure the server's msg is shown through the same delayed dialog call.
                    RespLoginBean respLoginBean = new Gson().fromJson(realResponse, RespLoginBean.class);
                    if(ResponseUtils.isSuccess(realResponse)){
                        promptDialog.showSuccessDelay("登录成功", 300L);
                        // The token must be stored first, because getUserInfo only sends its
                        // request when ResponseUtils.isLogin() holds, and it reads the token back
                        // from ResponseUtils.
                        ResponseUtils.setUserToken(respLoginBean.getData());
                        //  登录成功之后,获取用户信息
                        getUserInfo();
                    } else {
                        promptDialog.showSuccessDelay( respLoginBean.getMsg(), 300L);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     *  获取用户信息
     */
    private static void getUserInfo(){
        // Mirrors the public getUserInfo but reports to the shared mdataInfoListener, so the login
        // chain can finish without a caller-supplied listener.
        try {
            // With no stored login nothing is sent and no listener is called.
            if(ResponseUtils.isLogin()){
                ReqUser reqUser = new ReqUser();
                reqUser.setToken(ResponseUtils.getUserToken());
                reqUser.setAppId("Klotski");
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mdataInfoListener.error("登陆超时,请稍后重试...");
                        // A network error also clears the stored login, so a later isLogin() check
                        // fails until the user signs in again.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG,"getUserInfo resp:"+realResponse);
                        // A non-success response is neither reported to the listener nor clears
                        // the login.
                        if(ResponseUtils.isSuccess(realResponse)){
                            RespUserInfoBean infoBean =  new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = infoBean.getData();
                            ResponseUtils.setUserName(userInfo.getUserName());//  登录用户名
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());//  用户头像
                            ResponseUtils.setUserType(userInfo.getUserType());//  用户类型
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());//  到期时间
                            mdataInfoListener.success(userInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * In onComplete the platform picks the login type: toString() of "QQ" gives "3", and "WEIXIN"
     * or any other platform gives "2". The raw data map is then converted into the login request.
     */
    private static UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//授权开始的回调
            promptDialog.showLoading("正在登录中...");
            Log.d(TAG,"onStart"+platform);
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
//授权成功的回调
            promptDialog.dismiss();
            Log.d(TAG,"onComplete"+"map"+data);
            Log.d(TAG,"onComplete"+platform.toString());
            String loginType = "2";
            if("QQ".equals(platform.toString())){
                loginType = "3";
            } else if("WEIXIN".equals(platform.toString())){
                loginType = "2";
            }
            ReqLoginBean loginBean = ResponseUtils.getUserInfo(data,loginType);
            loginBean.setAppId("Klotski");
            // The channel fallback here differs from the one used in toLogin, so the two routes
            // can send different channel numbers when the preference is unset.
            loginBean.setChannelNo(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            sendLogin(loginBean);
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
//授权失败的回调
            promptDialog.dismiss();
            mdataInfoListener.error("登陆超时,请稍后重试...");
            Log.d(TAG,"onError"+platform);
        }
        // Cancelling only closes the loading dialog; no listener is told, so callers get neither
        // success nor error.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
//授权取消的回调
            promptDialog.dismiss();
            Log.d(TAG,"onCancel"+platform);
        }
    };

    /**
     * Connected to the login dialog's three buttons; the two third-party paths configure
     * UMShareAPI to require authorization on getPlatformInfo before requesting the profile with
     * umAuthListener.
     */
    private static LoginDialogUtil.LoginListener listener = new LoginDialogUtil.LoginListener() {
        @Override
        public void loginFromWX() {
            if( UMShareAPI.get(mactivity).isInstall(mactivity, SHARE_MEDIA.WEIXIN)){
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(mactivity).setShareConfig(config);
                UMShareAPI.get(mactivity).getPlatformInfo(mactivity, SHARE_MEDIA.WEIXIN, umAuthListener);
            } else {
                promptDialog.showError("请先安装微信!");
            }
        }

        @Override
        public void loginFromQQ() {
            // QQ needs both Utils.isQQClientAvailable and isInstall to pass; if the first check
            // fails, nothing is shown to the user.
            if(Utils.isQQClientAvailable(mactivity)){
                if( UMShareAPI.get(mactivity).isInstall(mactivity, SHARE_MEDIA.QQ)){
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(mactivity).setShareConfig(config);
                    UMShareAPI.get(mactivity).getPlatformInfo(mactivity, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    promptDialog.showError("请先安装QQ!");
                }
            }

        }

        // Opens the same screen as toLogin with the same request code, but sends no channelNo,
        // appVersion or platform extras.
        @Override
        public void loginFromAccount() {
            Intent intent = new Intent(mactivity, LoginBaseActivity.class);
            //当前应用的应用标识
            intent.putExtra("myAppId","Klotski");
            //当前应用的requestCode
            intent.putExtra("requestCode", 2457);
            //返回当前应用对应的key，同上
            intent.putExtra("resultKey","resultKey");

            if (mfragment != null) {
                mfragment.startActivityForResult(intent,2457);
            } else {
                mactivity.startActivityForResult(intent,2457);
            }
        }
    };



    /**
     * Receives the outcome of the chain started by umAuthListener: errors from authorization or
     * the profile request, and the stored profile on success.
     */
    private static DataInfoListener mdataInfoListener;

    /**
     * success is called only after the profile fields are saved in ResponseUtils; error receives a
     * user-facing message string.
     */
    public interface DataInfoListener {
        void success(RespUserInfoBean.UserInfo userInfo);

        void error(String errorCode);
    }




    /**
     *  请求user信息
     */
    public static void getUserInfo(DataInfoListener dataInfoListener){
        // The given listener is used only for this request and does not replace mdataInfoListener;
        // as in the private version, a non-success reply calls neither method.
        try {
            if(ResponseUtils.isLogin()){
                ReqUser reqUser = new ReqUser();
                reqUser.setToken(ResponseUtils.getUserToken());
                reqUser.setAppId("Klotski");
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataInfoListener.error("登陆超时,请稍后重试...");
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG,"getUserInfo resp:"+realResponse);
                        if(ResponseUtils.isSuccess(realResponse)){
                            RespUserInfoBean infoBean =  new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = infoBean.getData();
                            ResponseUtils.setUserName(userInfo.getUserName());//  登录用户名
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());//  用户头像
                            ResponseUtils.setUserType(userInfo.getUserType());//  用户类型
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());//  到期时间
                            dataInfoListener.success(userInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
