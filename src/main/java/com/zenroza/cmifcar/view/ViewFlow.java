/*
 * HorizontalScrollView-based paging container that declares the callback for page switches.
 */
package com.zenroza.cmifcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向翻页容器；翻到某页时由 ViewSwitchListener（如 FlowIndicator）得知
 */
public class ViewFlow extends HorizontalScrollView {

    public interface ViewSwitchListener {
        /**
         * Gets the page's view together with its position.
         */
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
