package com.wellano.Klotski.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.Klotski.bean.ResponseUtils;

/**
 * The consent dialog for the user agreement and privacy policy, shown until the user agrees once.
 */
public class YsDialog {

    public interface YsDialogListener {
        void success();

        void error();
    }

    /**
     * Agreeing stores "ysxy" = "1" and calls success; disagreeing calls error. When consent is
     * already stored, success is called at once and no dialog is shown.
     */
    public static void showYsDialog(Activity activity, final YsDialogListener listener) {
        if (ResponseUtils.isAgreement()) {
            listener.success();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在使用本应用之前，"
                        + "请您仔细阅读《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的信息。"
                        + "点击“同意”即表示您已阅读并同意上述协议；如您不同意，将无法使用本应用。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPUtils.getInstance().put("ysxy", "1");
                        dialog.dismiss();
                        listener.success();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.error();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
