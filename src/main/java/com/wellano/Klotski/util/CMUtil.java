/*
 * Connects the app to Tencent YSDK login and anti-addiction callbacks and acts on what they
 * deliver. initYSListener registers a login listener that reports role info on each notice, then
 * sets isLogin and, for flag 0, starts the anti-addiction game session; for any other flag it
 * shows a toast where one is defined and logs out. initGameCMListener registers a listener that
 * passes time-limit and login-limit notices with ret 0 to executeInstruction. executeInstruction
 * picks a dialog or a web popup by instruction type and then reports the execution back to the
 * SDK. The two static flags are shared by every caller in the process.
 */
package com.wellano.Klotski.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v2.SelectDialog;
import com.wellano.Klotski.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class CMUtil {

    /**
     * True while the anti-addiction web window is open.
     */
    public static boolean mAntiAddictExecuteState = false;

    /**
     * True after a successful login (flag 0); every other login result logs out and clears it.
     */
    public static boolean isLogin = false;

    /**
     * YSDK 登录回调监听
     */
    public static void initYSListener(){
        // Only OnLoginNotify does any work; the relation and wakeup callbacks are left empty.
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                // 游戏上报角色角色信息 (也可以在其他合适的地方调用)
                YSDKApi.reportGameRoleInfo("zoneId", "zoneName", "roleId", "roleName", 9, 9, 9, null);

                // Cleared first so that every flag except 0 leaves isLogin false; e.g. flag 1002
                // keeps it false, shows the QQ failure toast and calls logout.
                isLogin = false;
                switch (ret.flag) {
                    case 0:
                        isLogin = true;
                        // A login with type 2 still counts as logged in, but only logins of other
                        // types start the anti-addiction game session.
                        if (ret.getLoginType() != 2) {
                            // 调用加入游戏的接口（此接口需要在上报角色信息的接口后调用）
                            YSDKApi.setAntiAddictGameStart();
                        }
                        break;

                    // Each failure branch shows its own toast and then calls logout; only the
                    // message text differs between them.
                    case 1001:
                        ToastUtils.showShort("用户取消授权，请重试");
                        YSDKApi.logout();
                        break;
                    case 1002:
                        ToastUtils.showShort("QQ登录失败，请重试");
                        YSDKApi.logout();
                        break;
                    case 1003:
                        ToastUtils.showShort("QQ登录异常，请重试");
                        YSDKApi.logout();
                        break;
                    case 1004:
                        ToastUtils.showShort("手机未安装手Q，请安装后重试");
                        YSDKApi.logout();
                        break;
                    case 1005:
                        ToastUtils.showShort("手机手Q版本太低，请升级后重试");
                        YSDKApi.logout();
                        break;

                    case 2000:
                        ToastUtils.showShort("手机未安装微信，请安装后重试");
                        YSDKApi.logout();
                        break;
                    case 2001:
                        ToastUtils.showShort("手机微信版本太低，请升级后重试");
                        YSDKApi.logout();
                        break;
                    case 2002:
                        ToastUtils.showShort("用户取消授权，请重试");
                        YSDKApi.logout();
                        break;
                    case 2003:
                        ToastUtils.showShort("用户拒绝了授权，请重试");
                        YSDKApi.logout();
                        break;
                    case 2004:
                        ToastUtils.showShort("微信登录失败，请重试");
                        YSDKApi.logout();
                        break;
                    // 3101 and 3103 both report a missing real-name check, with almost the same
                    // wording.
                    case 3103:
                        ToastUtils.showShort("您的账号没有进行实名认证，请完成实名认证后重试");
                        YSDKApi.logout();
                        break;
                    case 3105:
                        ToastUtils.showShort("您已退出登录，请重新登录");
                        YSDKApi.logout();
                        break;
                    case 3100:
                        ToastUtils.showShort("您尚未登录或者之前的登录已过期，请重试");
                        YSDKApi.logout();
                        break;
                    case 3101:
                        ToastUtils.showShort("您的账号没有进行实名认证，请实名认证后重试");
                        YSDKApi.logout();
                        break;
                    case 3104:
                        ToastUtils.showShort("免登录校验失败，请重启重试");
                        YSDKApi.logout();
                        break;
                    // Flags not listed above log out silently, with no toast.
                    default:
                        YSDKApi.logout();
                        break;
                }
            }

            @Override
            public void OnRelationNotify(UserRelationRet userRelationRet) {

            }

            @Override
            public void OnWakeupNotify(WakeupRet wakeupRet) {

            }
        });
    }

    /**
     * 设置防沉迷回调，收到指令后交给 executeInstruction 执行。
     */
    public static void initGameCMListener(Activity activity) {
        // 防沉迷设置回调
        YSDKApi.setAntiAddictListener(new AntiAddictListener() {
            @Override
            public void onTimeLimitNotify(AntiAddictRet ret) {
                // Notices with a nonzero ret are dropped here and never reach the execution
                // report.
                if (ret.ret == 0) {
                    executeInstruction(activity,ret);
                }
            }

            @Override
            public void onLoginLimitNotify(AntiAddictRet ret) {
                if (ret.ret == 0) {
                    executeInstruction(activity,ret);
                }
            }
        });
    }

    /**
     * 防沉迷指令执行
     *
     * @param activity
     * @param ret
     */
    private static void executeInstruction(final Activity activity, AntiAddictRet ret) {

        // Copied into a final local so the button handlers can read it later.
        final int modal = ret.modal;

        // type 1、2 弹出提示框，type 3 弹出网页窗口
        switch (ret.type) {

            // Type 1 is a cancellable notice whose buttons only close it.
            case 1:
                SelectDialog.show(activity, "温馨提示",
                                ret.content,
                                "确定",
                                (dialogInterface, i) -> {
                                },
                                "取消",
                                (dialogInterface, i) -> {
                                })
                        .setCanCancel(true);
                break;

            // Type 2 is a logout instruction: with modal 1 the dialog can't be cancelled and
            // either button logs the user out.
            case 2:
                // The same listener serves both buttons, so choosing 确定 or 取消 has the same effect;
                // with any modal other than 1 the dialog only closes.
                DialogInterface.OnClickListener logoutIfModal = (dialogInterface, i) -> {
                    if (modal == 1) {
                        YSDKApi.logout();
                    }
                };
                // setCanCancel(modal != 1) completes the rule: modal 1 gives false, so the only
                // way out is a button, and therefore a logout.
                SelectDialog.show(activity, "温馨提示",
                                ret.content,
                                "确定",
                                logoutIfModal,
                                "取消",
                                logoutIfModal)
                        .setCanCancel(modal != 1);
                break;

            // Type 3 shows a web page in a popup. The page URL comes from the SDK instruction.
            // While one is open, a further one is neither shown nor reported.
            case 3:
                // Returning here, unlike break, also skips the execution report after the switch.
                if (mAntiAddictExecuteState) {
                    return;
                }
                // Set before the view is built so that a second instruction arriving while this
                // popup is open hits the guard above; only the close button's handler clears it.
                mAntiAddictExecuteState = true;
                View popupView= View.inflate(activity,R.layout.pop_window_web_layout,null);
                WebView popWindowWebview=popupView.findViewById(R.id.pop_window_webview);
                WebSettings settings = popWindowWebview.getSettings();
                // JavaScript is enabled, and a plain WebViewClient makes links load inside this
                // WebView instead of handing them to an external browser.
                settings.setJavaScriptEnabled(true);
                popWindowWebview.setWebViewClient(new WebViewClient());
                popWindowWebview.loadUrl(ret.url);
                // Fixed at 1000 by 1000 pixels, whatever the screen size.
                PopupWindow popupWindow=new PopupWindow(popupView,1000,1000);
                popupWindow.setTouchable(true);//启用touch事件
                popupWindow.setOutsideTouchable(false);//设置点击window以外的区
                popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
                Button popWindowClose=popupView.findViewById(R.id.pop_window_close);
                popWindowClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For modal 1 the user is logged out before the popup closes; the flag is
                        // reset last so the next type 3 instruction can be shown.
                        if (modal==1){
                            YSDKApi.logout();
                        }
                        popupWindow.dismiss();
                        mAntiAddictExecuteState = false;
                    }
                });
                // 以 Activity 的根视图为父视图，保证有有效的窗口 token
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // Each path that ends the switch normally, including a type outside 1 to 3 that
                // matches no case, reaches the execution report below, stamped with
                // System.currentTimeMillis().
                break;
        }
        // 游戏上报限制信息执行日志
        YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
    }


}
