// Stand-in for com.lxj.xpopup (XPopup): loads an image viewer's picture through Glide.
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The placeholder shows while the picture loads and stays when it cannot be loaded (for instance
 * an empty URL).
 */
public class SmartGlideImageLoader {

    private final int placeholderRes;

    public SmartGlideImageLoader(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public void loadImage(int position, Object url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }
}
