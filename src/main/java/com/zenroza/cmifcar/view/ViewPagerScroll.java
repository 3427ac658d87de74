/*
 * Drives an auto-rotating image banner on a ViewPager with a dot indicator. The constructor adds
 * one dot per URL and installs an adapter that reports a million virtual pages per URL, starting
 * mid-range so the user can swipe either way. Two timers move pages: the handler's self-reposting
 * 8 s message, and a 5 s executor task created by startTimer that posts to the handler. stopTimer
 * halts both. onPageSelected maps the virtual position back to a real index and moves the
 * highlighted dot, and page clicks report that real index.
 */
package com.zenroza.cmifcar.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.utils.CmifLog;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ViewPagerScroll {
	private ViewPager pager;
	private LinearLayout lay_view_select;
	private ArrayList<String> list;
	private MyPagerAdapter adapter;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private boolean mRefreshFlag;
	private OnViewPagerScrollClickListener listener;
	// 定时轮播图片
	private ScheduledExecutorService scheduledExecutorService;
	private int currentItem = 0; // 当前图片的索引号
	private int oldIndex = 0;
	/**
	 * Used as a millisecond delay: 8000 ms is 8 s between handler ticks.
	 */
	private static final int DELAY_AD_SECOND = 8000;
	private static final int HANDLER_REFRESH_AD_MSG = 200;
	/**
	 * Message 200 advances the index and posts itself again after 8 s. ScrollTask sends what 0,
	 * which falls to default after it has already advanced the index; both paths end in moving the
	 * pager one virtual page on, so it stays in the mid-range and onPageSelected keeps the index.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.v("startTimer", "handleMessage ");
			switch (msg.what) {
			case HANDLER_REFRESH_AD_MSG:
				Log.v("startTimer", "handleMessage 200 ");
				currentItem = (currentItem + 1) % list.size();
				handler.sendEmptyMessageDelayed(HANDLER_REFRESH_AD_MSG, DELAY_AD_SECOND);
				break;
			default:
				break;
			}
			Log.v("startTimer", "handleMessage default ");
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		};
	};
	private MyPagerAdapter myPagerAdapter;

	/**
	 * The list must not be empty, since indices are taken modulo its size. dotLayout must
	 * be non-null because it is cleared unconditionally.
	 */
	public ViewPagerScroll(Context context, ImageLoader imageLoader, DisplayImageOptions options, ViewPager viewPager, LinearLayout dotLayout, ArrayList<String> urls, boolean refresh, OnViewPagerScrollClickListener listener) {
		this.imageLoader = imageLoader;
		pager = viewPager;
		list = urls;
		lay_view_select = dotLayout;
		this.context = context;
		this.options = options;
		mRefreshFlag = refresh;
		this.listener = listener;
		setViewPager(urls, dotLayout);
	}

	private void setViewPager(final ArrayList<String> items, LinearLayout layout) {
		if (mRefreshFlag) {
			adapter = null;
			if (layout != null && layout.getChildCount() > 0) {
				layout.removeAllViews();
			}
		}
		lay_view_select.removeAllViews();
		// One dot per URL. Child 0 is re-marked as pressed after each add, so the first dot ends
		// up highlighted.
		for (int i = 0; i < items.size(); i++) {
			if (context == null) {
				CmifLog.d("ViewPagerScroll context = null");
			}
			ImageView viewSelect = new ImageView(context);
			viewSelect.setImageResource(R.drawable.point_normal);
			viewSelect.setPadding(6, 6, 6, 6);
			lay_view_select.addView(viewSelect);
			((ImageView)lay_view_select.getChildAt(0)).setImageResource(R.drawable.point_press);
		}
		myPagerAdapter = new MyPagerAdapter(listener);
		pager.setAdapter(myPagerAdapter);
		// count/2 equals size*500000, which is always a multiple of size, so the banner always
		// opens on image 0. With 3 URLs it starts at page 1,500,000, and 1,500,000 % 3 = 0.
		pager.setCurrentItem(myPagerAdapter.getCount() / 2);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the virtual page back to a URL index, for example page 1,500,004 with 3
				// URLs gives 1. The previous dot is cleared and oldIndex is updated for the next
				// change.
				currentItem = position % items.size();
				((ImageView)lay_view_select.getChildAt(oldIndex)).setImageResource(R.drawable.point_normal);
				((ImageView)lay_view_select.getChildAt(currentItem)).setImageResource(R.drawable.point_press);
				oldIndex = currentItem;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the ViewPager's own swipe handling.
				return false;
			}
		});
		// This 8 s loop is stopped by stopTimer and started again by startTimer.
		handler.sendEmptyMessageDelayed(HANDLER_REFRESH_AD_MSG, DELAY_AD_SECOND);
	}

	// 定时轮播图片
	public void startTimer() {
		Log.v("startTimer", "startTimer ");
		// An executor is created only when none is running, so repeated startTimer calls do not
		// stack tasks. The first run comes after 1 s and then every 5 s.
		if (this.scheduledExecutorService == null || this.scheduledExecutorService.isShutdown()) {
			this.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			this.scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
			Log.v("startTimer", "startTimer in ");
		}
		// The hasMessages check keeps a second 8 s loop from starting while one is pending.
		if (!handler.hasMessages(HANDLER_REFRESH_AD_MSG)) {
			handler.sendEmptyMessageDelayed(HANDLER_REFRESH_AD_MSG, DELAY_AD_SECOND);
		}
	}

	public void stopTimer() {
		if (this.scheduledExecutorService != null && !this.scheduledExecutorService.isShutdown()) {
			// shutdown stops future runs. The field is set to null so the next startTimer builds a
			// new executor.
			this.scheduledExecutorService.shutdown();
			this.scheduledExecutorService = null;
		}
		handler.removeMessages(HANDLER_REFRESH_AD_MSG);
	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// This runs on the executor thread, so the page change itself is handed to the handler
			// through a message whose what is 0. The handler handles it on the looper of the
			// thread that created it.
			synchronized (pager) {
				currentItem = (currentItem + 1) % list.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

	class MyPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		private OnViewPagerScrollClickListener listener;
		public MyPagerAdapter(OnViewPagerScrollClickListener listener) {
			inflater = LayoutInflater.from(context);
			// Replaces the outer imageLoader field, including the instance passed to the
			// constructor, with the ImageLoader singleton.
			imageLoader = ImageLoader.getInstance();
			this.listener = listener;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public int getCount() { return list.size() * 1000000; }

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// Inflated without attaching; the layout is added to the pager explicitly at index 0
			// just below.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			ImageView imageView = (ImageView)imageLayout.findViewById(R.id.image);
			// The virtual position is wrapped, for example page 1,500,004 with 3 URLs loads URL 1.
			imageLoader.displayImage(list.get(position % list.size()), imageView, options);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// listener comes from the constructor and is called without a null check.
					listener.onPageClick(arg0, position%list.size());
					
				}
			});
			((ViewPager)view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) { return view == object; }
	}

	public interface OnViewPagerScrollClickListener {
		public void onPageClick(View view, int position);
	}

}
