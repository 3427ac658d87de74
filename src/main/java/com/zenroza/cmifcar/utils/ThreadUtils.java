/*
 * Fetches a URL on a new thread and hands a non-empty response body to a listener on the thread
 * whose Looper the Handler took at construction. startThread stores the path and listener in
 * instance fields before starting the worker, and both are read later. If one instance is reused
 * for overlapping requests, each result goes to whichever listener was set last.
 */
package com.zenroza.cmifcar.utils;

import android.os.Handler;
import android.os.Message;

import com.zenroza.cmifcar.https.HttpConnProp;
import com.zenroza.cmifcar.https.HttpHelper;

import java.io.IOException;

public class ThreadUtils {
	/**
	 * restful路径
	 */
	private String pathurl;

	public interface OnResultListener {
		void jsonResult(String json);
	}

	private OnResultListener onResultListener;

	public void startThread(final String path, OnResultListener onResultListener) {
		pathurl = path;
		this.onResultListener=onResultListener;
		startThread();
	}

	// 在主线程中把请求结果交给回调
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onResultListener.jsonResult((String) msg.obj);
		}
	};

	private void startThread() {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// 返回结果是json格式数据
				String json = "";
				try {
					json = HttpHelper
							.getHtml(pathurl, new HttpConnProp(), "UTF-8");

				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// 返回结果不能为空，json结果集不能为空串
				if (json != null && !"".equals(json)) {
					Message message = new Message();
					message.obj = json;
					handler.sendMessage(message);
				}
			}
		});
		thread.start();
	}
}
