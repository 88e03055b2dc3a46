// Stand-in for me.leefeng.promptlibrary (PromptDialog): loading, error, success and info prompts in one small Dialog.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * One small Dialog per PromptDialog whose text each show replaces. The loading prompt stays until
 * dismiss; the error, success and info prompts also close on back or a touch outside.
 */
public class PromptDialog {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private TextView textView;
    private long viewAnimDuration;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only kept: this stub shows its Dialog without animation, unlike PromptDialog, which animates
     * its prompt over this duration.
     */
    public void setViewAnimDuration(long duration) {
        this.viewAnimDuration = duration;
    }

    public void showLoading(String msg) {
        show(msg, false);
    }

    public void showError(String msg) {
        show(msg, true);
    }

    public void showSuccess(String msg) {
        show(msg, true);
    }

    public void showInfo(String msg) {
        show(msg, true);
    }

    /**
     * Shows the success prompt once delay milliseconds have passed; a dismiss before then cancels it.
     */
    public void showSuccessDelay(final String msg, long delay) {
        handler.postDelayed(() -> showSuccess(msg), delay);
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(String msg, boolean cancelable) {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            textView = new TextView(activity);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            dialog.setContentView(textView);
        }
        textView.setText(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
