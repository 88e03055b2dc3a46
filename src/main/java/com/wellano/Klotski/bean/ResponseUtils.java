/*
 * Keeps login and membership state as string entries in SPUtils' default store and checks server
 * replies. isSuccess decodes a JSON reply with Gson and treats code "0" as success; updateLogin
 * uses it to decide whether to refresh the stored user fields or clear the login. Each value lives
 * under a fixed key, and readers fall back to an empty or "0" default when a key is absent.
 * getUserInfo turns a third-party profile map into a login request.
 */
package com.wellano.Klotski.bean;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.Klotski.base.DateUtils;
import com.wellano.Klotski.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Date;
import java.util.Map;

import okhttp3.Call;

public class ResponseUtils {

    /**
     * 返回result结果
     * @param result
     * @return
     */
    public static boolean isSuccess(String result){
        // A null or empty input, malformed JSON or a missing code returns false; parse exceptions
        // are caught and printed rather than thrown.
        boolean isSuccess = false;
        try {
            if (EmptyUtils.isNotEmpty(result)) {
                Gson gson = new Gson();
                RespCommon respCommon = gson.fromJson(result,RespCommon.class);
                if ("0".equals(respCommon.getCode())){
                    isSuccess = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isSuccess;
    }


    public static void setUserToken(String token){
        SPUtils.getInstance().put("login_token",token);
    }

    public static String getUserToken(){
        return SPUtils.getInstance().getString("login_token","");
    }

    public static boolean isLogin(){
        // Logged in means only that a non-empty token is stored; the token is not checked against
        // the server here.
        if (EmptyUtils.isNotEmpty(SPUtils.getInstance().getString("login_token",""))){
            return true;
        }
        return false;
    }


    /**
     * 0：非会员用户  1:会员用户
     * @param type
     */
    public static void setUserType(String type){
        SPUtils.getInstance().put("user_type",type);
    }

    public static void setUserName(String userName){
        SPUtils.getInstance().put("user_name",userName);
    }

    public static String getUserName(){
        return SPUtils.getInstance().getString("user_name","");
    }

    public static void setUserAvatar(String userAvatar){
        SPUtils.getInstance().put("user_avatar",userAvatar);
    }

    public static String getUserAvatar(){
        return SPUtils.getInstance().getString("user_avatar","");
    }

    /**
     * 设置会员过期时间
     * @param date
     */
    public static void setExpiresDate(String date){
        SPUtils.getInstance().put("expires_date",date);
    }

    /**
     * 获取会员过期时间
     * @return
     */
    public static String getExpiresDate(String format){
        try {
            // A stored empty string, as written by loginOut, returns "" without formatting, and a
            // conversion failure is printed and also gives "".
            String date = SPUtils.getInstance().getString("expires_date");
            if (EmptyUtils.isNotEmpty(date)){
                return DateUtils.dateToString(date,format);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应该过期时间离当前天数
     * @return
     */
    public static String getExpiresDateDays(){
        try {
            // Formats the stored date to "yyyy-MM-dd HH:mm:ss" and parses it back with the same
            // pattern, so both patterns must match; no stored date or any failure yields "0".
            String date = getExpiresDate("yyyy-MM-dd HH:mm:ss");
            if (EmptyUtils.isNotEmpty(date)){
                Date time = DateUtils.parseDate(date,"yyyy-MM-dd HH:mm:ss");
                // Passes now first and the expiry second; the sign and rounding of the count come
                // from DateUtils.differentDays.
                return String.valueOf(DateUtils.differentDays(new Date(),time));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0";
    }

    public static boolean isVipUser(){
        String user = SPUtils.getInstance().getString("user_type","");
        // Only the exact string "1" counts as a member; "0", empty or any other value does not.
        return EmptyUtils.isNotEmpty(user) && "1".equals(user);
    }

    /**
     * Clears the token, sets the type to "0" and blanks the expiry date, but leaves the name,
     * avatar and update flag stored.
     */
    public static void loginOut(){
        setUserToken("");
        setUserType("0");
        setExpiresDate("");
    }

    /**
     * Does nothing when no one is logged in. The refresh is asynchronous; a non-success response
     * logs the user out locally, while a network error keeps the stored login.
     */
    public static void updateLogin(){
        try {
            if (ResponseUtils.isLogin()){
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
                        // The raw response is unwrapped first, and the same result string is
                        // parsed twice: as RespCommon for the code inside isSuccess, then as
                        // RespUserInfoBean for the data.
                        String result = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(result)){
                            Gson gson = new Gson();
                            RespUserInfoBean userInfoBean = gson.fromJson(result,RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo user = userInfoBean.getData();

                            // The outer try only wraps sending the request, so it does not catch
                            // exceptions raised in this callback, such as from a null data object.
                            ResponseUtils.setUserType(user.getUserType());
                            ResponseUtils.setExpiresDate(user.getEndDate());
                            ResponseUtils.setUserName(user.getUserName());
                            ResponseUtils.setUserAvatar(user.getAvatar());
                        }else {
                            ResponseUtils.loginOut();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies uid to the login account, iconurl to the avatar and screen_name to the nickname; keys
     * absent from the map leave those fields null.
     */
    public static ReqLoginBean getUserInfo(Map<String, String>  map, String type){
        ReqLoginBean reqLoginBean = new ReqLoginBean();
        //第三方用户信息

        String uid =  map.get("uid");

        String gender =  map.get("gender");
        String iconurl = map.get("iconurl");

        String screen_name = map.get("screen_name");

        reqLoginBean.setAccountType(type);
        reqLoginBean.setAvatar(iconurl);
        reqLoginBean.setLoginAccount(uid);
        reqLoginBean.setNickName(screen_name);
        // Gender "男" becomes "0", "女" becomes "1", and anything else, including null, becomes "2".
        if ("男".equals(gender)) {
            reqLoginBean.setSex("0");
        } else if ("女".equals(gender)) {
            reqLoginBean.setSex("1");
        } else {
            reqLoginBean.setSex("2");
        }
        return reqLoginBean;
    }

    public static void setUserDataUpdate(String update){
        SPUtils.getInstance().put("user_data_update",update);
    }
    /**
     * Stores "0", the same value isUserDataUpdate assumes when nothing is stored, so the flag
     * reads false afterwards.
     */
    public static void clearUserDataUpdate(){
        SPUtils.getInstance().put("user_data_update","0");
    }
    public static boolean isUserDataUpdate(){
        if ("1".equals(SPUtils.getInstance().getString("user_data_update","0"))){
            return true;
        }
        return false;
    }

    public static boolean isAgreement(){
        // True only when the "ysxy" entry is exactly "1"; this class never writes that key.
        if ("1".equals(SPUtils.getInstance().getString("ysxy","0"))){
            return true;
        }
        return false;
    }
}
