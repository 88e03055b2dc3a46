// Stand-in for com.kongzue.dialog.v2 (Kongzue Dialog v2): a dialog showing the caller's own layout.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class CustomDialog {

    /**
     * Called once the layout is inflated, before the dialog shows, so the caller can look up its
     * views and set their listeners.
     */
    public interface BindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private final Dialog dialog;

    private CustomDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static CustomDialog show(Context context, int layoutId, BindView bindView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(rootView);
        CustomDialog customDialog = new CustomDialog(dialog);
        bindView.onBind(customDialog, rootView);
        dialog.show();
        return customDialog;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
