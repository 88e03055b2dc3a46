// Stand-in for the maker's client framework (com.zsxf.framework): a rating dialog.
package com.zsxf.framework.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

public class EvaluateDialogUtil {
    private static final String TAG = "EvaluateDialogUtil";

    public interface EvaluateListener {
        /** The user chose to rate the app. */
        void onEvaluate();

        /** The user put the rating off. */
        void onCancel();
    }

    /**
     * Asks for a rating. "去评价" tells the listener, or with no listener opens the app's page in
     * the market; "以后再说" tells the listener and closes.
     */
    public static AlertDialog showEvaluateDialog(Activity activity, EvaluateListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("给个好评吧")
                .setMessage("如果您喜欢这个应用，请给我们一个评价，您的支持是我们最大的动力！")
                .setPositiveButton("去评价", (dialog, which) -> {
                    if (listener != null) {
                        listener.onEvaluate();
                    } else {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (Exception e) {
                            Log.d(TAG, "no market: " + e.getMessage());
                        }
                    }
                })
                .setNegativeButton("以后再说", (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
