/*
 * Loads contact photos for rows of an AbsListView on one background thread per instance, which
 * starts in the constructor and runs until stopThread. displayImage tags the view with its row
 * position and serves a cached bitmap if one is still reachable, otherwise it queues a task and
 * wakes the worker. The worker takes tasks in order, loads them with BitmapUtils, and posts each
 * to the Handler. The Handler then looks up the view by position tag, so a row recycled to another
 * position in the meantime no longer matches and the result is dropped.
 */
package com.zenroza.cmifcar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zenroza.cmifcar.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片加载器
 */
public class ImageLoader {

	private AbsListView listView;
	/** 异步更新UI的Handler的what值 */
	public static final int HANDLER_LOAD_IMAGE_SUCCESS = 0;
	/** 缓存 */
	private Map<Integer, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<Integer, SoftReference<Bitmap>>());
	/** 任务列表，只在workThread的锁内增删 */
	private List<ImageLoaderTask> tasks = new ArrayList<ImageLoader.ImageLoaderTask>();

	private Context context;
	private Thread workThread;
	private volatile boolean isLoop = true;

	/**
	 * Created with the constructing thread's Looper, so the loader must be built on a thread that
	 * has one, such as the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_LOAD_IMAGE_SUCCESS: {
					ImageLoaderTask task = (ImageLoaderTask) msg.obj;
					ImageView imageView = (ImageView) listView
							.findViewWithTag(task.position);
					if (imageView != null) {

						if (task.bitmap != null) {

							imageView.setImageBitmap(task.bitmap);
						} else {
							imageView.setImageResource(R.drawable.ic_launcher);
						}

					}
					break;
				}
			}
		}
	};

	public ImageLoader(Context context, AbsListView listView) {
		this.context = context;
		this.listView = listView;
		workThread = new Thread() {

			@Override
			public void run() {
				while (isLoop) {

					// The empty check here is outside the lock, so it is repeated under the lock
					// before waiting; a task added and notified in between is therefore not
					// missed.
					if (!tasks.isEmpty()) {
						ImageLoaderTask task;
						synchronized (workThread) {
							// Removes from the head, so photos load in the order they were
							// requested.
							task = tasks.remove(0);
						}
						Bitmap bitmap = loadBitmap(task.photoId);
						task.bitmap = bitmap;
						Message msg = new Message();
						msg.what = HANDLER_LOAD_IMAGE_SUCCESS;
						msg.obj = task;
						handler.sendMessage(msg);

					} else {
						// 挂起线程
						synchronized (workThread) {
							try {
								if (isLoop && tasks.isEmpty()) {
									workThread.wait();
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		};
		workThread.start();
	}

	/** 从联系人读取图片 */
	public Bitmap loadBitmap(int photoId) {
		Bitmap bitmap = BitmapUtils.loadBitmap(context, photoId);
		cache.put(photoId, new SoftReference<Bitmap>(bitmap));
		return bitmap;
	}

	/***
	 * 展示图片
	 * 
	 * @param imageView
	 * @param photoId
	 * @param position
	 *            位置.
	 */
	public void displayImage(ImageView imageView, int photoId, int position) {
		// Tagging first means a task still pending for the row's previous position will not find
		// this view.
		imageView.setTag(position); // 设置一个唯一的标记.

		// Photo id 0 shows the default icon directly and queues nothing.
		if (photoId == 0) {
			imageView.setImageResource(R.drawable.ic_launcher);
			return;
		}
		// 从缓存中取图片
		SoftReference<Bitmap> sof = cache.get(photoId);
		if (sof != null) {
			Bitmap b = sof.get();
			if (b != null) {
				Log.i("info", "图片是从内存缓存中读取的...");
				imageView.setImageBitmap(b);
				return;
			}
		}
		// 如果内存缓存中没有，添加到任务中
		ImageLoaderTask task = new ImageLoaderTask();
		task.photoId = (photoId);
		task.position = position;
		// 唤醒线程
		synchronized (workThread) {
			tasks.add(task);
			// Adding and notifying under the same lock that the worker waits on wakes it if it is
			// waiting.
			workThread.notify();
		}

	}
	/** 停止线程循环 */
	public void stopThread() {
		// The notify wakes a waiting worker so it sees the flag and ends; tasks still queued are
		// never loaded.
		isLoop = false;
		synchronized (workThread) {
			workThread.notify();
		}
	}

	// 任务描述

	class ImageLoaderTask {
		int photoId;
		int position; //位置
		String path;
		Bitmap bitmap; //存放结果

	}

}
