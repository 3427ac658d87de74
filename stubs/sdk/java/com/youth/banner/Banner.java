// Replacement for the youth banner library: shows the given images one at a time through the image loader, turning the page every delay; a click reports the 0-based position.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ImageView page;
    private int current;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = () -> {
        show(current + 1);
        startAutoPlay();
    };
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private Transformer animation;
    private OnBannerClickListener listener;
    private boolean autoPlay = true;
    private int delayTime = 2000;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setOnClickListener(v -> {
            if (listener != null && !images.isEmpty()) {
                listener.OnBannerClick(current);
            }
        });
        addView(page, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setBannerStyle(int style) {
    }

    public void setIndicatorGravity(int gravity) {
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setBannerAnimation(Transformer animation) {
        this.animation = animation;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /** Shows the first image and starts turning the pages. */
    public void start() {
        current = 0;
        if (images.isEmpty()) {
            page.setImageDrawable(null);
        } else {
            show(0);
        }
        startAutoPlay();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(turn);
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(turn, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(turn);
    }

    private void show(int position) {
        current = position % images.size();
        imageLoader.displayImage(getContext(), images.get(current), page);
        if (animation == Transformer.Accordion) {
            page.setPivotX(0);
            page.setScaleX(0);
            page.animate().scaleX(1).setDuration(300);
        }
    }
}
