/*
 * LinearLayout container that also declares the callback pages use to learn of a header
 * pull-to-refresh.
 */
package com.zenroza.cmifcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新的容器：页面实现 OnHeaderRefreshListener 接收下拉刷新
 */
public class PullToRefreshView extends LinearLayout {

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 头部下拉刷新的回调
	 */
	public interface OnHeaderRefreshListener {
		/**
		 * Receives the view that was pulled, so one listener can serve several containers.
		 */
		void onHeaderRefresh(PullToRefreshView view);
	}
}
