/*
 * Sets a drawable resource on an ImageView, and does nothing when the view is null.
 */
package com.dorvalia.moodiary.util;

import android.widget.ImageView;

/**
 * 图片加载
 */
public class ImageLoader {

    public static void load(int resId, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
