// Stand-in for com.lxj.xpopup (XPopup): the builder of the confirm popup and the image viewer, on Android's own dialogs.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

public class XPopup {

    public static class Builder {

        private final Context context;
        private boolean destroyOnDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Kept as set: a stand-in popup holds nothing beyond its Dialog, so there is nothing more to free.
         */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /**
         * Title and content with a confirm button and, unless isHideCancel, a cancel button; each
         * button closes the popup after calling its listener. An empty button text leaves that
         * button out.
         */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                       CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(confirmBtnText, (dialog, which) -> confirmListener.onConfirm());
            if (!isHideCancel) {
                builder.setNegativeButton(cancelBtnText, (dialog, which) -> cancelListener.onCancel());
            }
            return new BasePopupView(builder.create());
        }

        /**
         * A full-screen viewer of one image on bgColor, loaded through imageLoader; a tap closes it
         * and a long press calls longPressListener with position 0. srcView, isInfinite, the
         * placeholder colour, stroke and radius and isShowSaveBtn are not used by this stand-in.
         */
        public BasePopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                           int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                           int bgColor, SmartGlideImageLoader imageLoader,
                                           OnImageViewerLongPressListener longPressListener) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(bgColor));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            BasePopupView popupView = new BasePopupView(dialog);
            imageLoader.loadImage(0, url, imageView);
            imageView.setOnClickListener(v -> popupView.dismiss());
            imageView.setOnLongClickListener(v -> {
                longPressListener.onLongPressed(popupView, 0);
                return true;
            });
            return popupView;
        }
    }
}
