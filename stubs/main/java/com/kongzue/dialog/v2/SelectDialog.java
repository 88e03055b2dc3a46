// Stand-in for com.kongzue.dialog.v2 (Kongzue Dialog v2): a two-button dialog on Android's AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {

    private final AlertDialog alertDialog;

    private SelectDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    /**
     * Shows title and message with the ok button (positive) and the cancel button (negative); each
     * button closes the dialog after calling its listener.
     */
    public static SelectDialog show(Context context, String title, String message,
                                    String okButtonCaption, DialogInterface.OnClickListener okButtonClickListener,
                                    String cancelButtonCaption, DialogInterface.OnClickListener cancelButtonClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButtonCaption, okButtonClickListener)
                .setNegativeButton(cancelButtonCaption, cancelButtonClickListener)
                .create();
        alertDialog.show();
        return new SelectDialog(alertDialog);
    }

    /**
     * Whether back and a touch outside close the dialog.
     */
    public SelectDialog setCanCancel(boolean canCancel) {
        alertDialog.setCancelable(canCancel);
        alertDialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }
}
