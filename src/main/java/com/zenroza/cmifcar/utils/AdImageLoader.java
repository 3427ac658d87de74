/*
 * Image loader for the Banner carousel that hands each path to the shared Universal Image Loader
 * instance with one set of display options.
 */
package com.zenroza.cmifcar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.youth.banner.loader.ImageLoader;
import com.zenroza.cmifcar.R;

/**
 * 首页广告轮播的图片加载：用 Universal Image Loader 显示图片地址
 */
public class AdImageLoader extends ImageLoader {
    /**
     * Built once per loader: a placeholder for empty or failed URIs, memory and disk caching, and
     * RGB_565 bitmaps at 2 bytes per pixel instead of 4.
     */
    private DisplayImageOptions options;

    public AdImageLoader(Context context) {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_bg)
                .showImageOnFail(R.drawable.icon_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Banner passes paths as Object; each must be a String URI or the cast throws.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) path, imageView, options);
    }
}
