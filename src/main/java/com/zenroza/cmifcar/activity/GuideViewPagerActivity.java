package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class GuideViewPagerActivity extends Activity {
	private ViewPager myViewPager;
	private ViewPagerAdapter myPagerAdapter;
	/**
	 * Holds the two inflated guide pages in display order, so the last index is 1.
	 */
	private ArrayList pageList;
	/**
	 * Set to false while the user is dragging and to true once the pager settles or reaches idle.
	 */
	private Boolean flag = true;

	private View mPage1, mPage2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_view_pager);
		initView();
	}

	private void initView() {
		myViewPager = (ViewPager) findViewById(R.id.guide_view_pager);
		LayoutInflater inflater = getLayoutInflater();
		mPage1 = inflater.inflate(R.layout.guide_view_pager1, null);
		mPage2 = inflater.inflate(R.layout.guide_view_pager2, null);
		pageList = new ArrayList<View>();
		pageList.add(mPage1);
		pageList.add(mPage2);
		myPagerAdapter = new ViewPagerAdapter(pageList);
		myViewPager.setAdapter(myPagerAdapter);
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// finishes the guide when an overscroll past the last page settles
			public void onPageScrollStateChanged(int arg0) {
				switch (arg0) {
				case ViewPager.SCROLL_STATE_IDLE:
					if (myViewPager.getCurrentItem() == myViewPager.getAdapter()
							.getCount() - 1 && !flag) {
						finish();
					}
					// Set to true on every idle, so only an idle reached straight from a drag can
					// end the guide.
					flag = true;
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					flag = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					flag = true;
					break;
				}
			}
		});
	}



}
