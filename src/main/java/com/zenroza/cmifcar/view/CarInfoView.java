/*
 * Shows the cars at one point in a swipeable pager with previous and next arrows, plus reserve and
 * order actions for the car on screen. setData gives the same list to this view and to its
 * adapter, so the pager position indexes mCars directly. Each action reads the car at that
 * position and checks for a non-empty access token. It then starts an activity for result from the
 * hosting FragMainActivity, with the car as a parcelable extra, and finally notifies an optional
 * listener. Arrow enabling is recomputed whenever a page is selected.
 */
package com.zenroza.cmifcar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.FragMainActivity;
import com.zenroza.cmifcar.activity.OpenDoorNowActivity;
import com.zenroza.cmifcar.activity.OrderDialogActivity;
import com.zenroza.cmifcar.info.CarListByPointInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

import java.util.ArrayList;

public class CarInfoView extends LinearLayout{

	/**
	 * Context given to the constructor; the click handlers cast it to FragMainActivity, so this
	 * view must be created with that activity as its context.
	 */
	private Context mContext;
	private LinearLayout mLinearLayout;
	private ViewPager mCarItemViewpager;
	/**
	 * Null until setData runs; the right arrow and onPageChange call getCount on it, so setData
	 * must come before either is used.
	 */
	private CarAdatper mCarAdapter;
	private FrameLayout mCarItemViewLeftButton,mCarItemViewRightButton;
	private Button mCarItemReserveButton,mCarItemOrderButton;
	private OnCarInfoClickListener onCarInfoClickListener;
	/**
	 * Extra key under which the chosen car is parcelled into the launched activity's intent.
	 */
	public static final String CAR_INFO_FLAG = "car_info_flag";
	/**
	 * setData replaces this with the caller's list by reference, and the adapter holds that same
	 * reference.
	 */
	private ArrayList<CarListByPointInfo> mCars = new ArrayList<CarListByPointInfo>();

	public CarInfoView(Context context) {
		super(context);
		mContext = context;
		initView(mContext);
	}

	public CarInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(mContext);
	}

	public CarInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(mContext);
	}

	private void initView(Context context){
		// Inflated with no parent and then added as this layout's only child, so the inflated
		// root's own layout attributes are not applied.
		mLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.car_item_layout, null);
		mCarItemViewpager = (ViewPager) mLinearLayout.findViewById(R.id.car_item_viewpager);
		mCarItemViewLeftButton = (FrameLayout) mLinearLayout.findViewById(R.id.car_item_leftbutton);
		mCarItemViewRightButton = (FrameLayout) mLinearLayout.findViewById(R.id.car_item_rightbutton);
		mCarItemReserveButton = (Button) mLinearLayout.findViewById(R.id.car_item_reserve_button);
		mCarItemOrderButton = (Button) mLinearLayout.findViewById(R.id.car_item_order_button);
		// Listeners are wired before any data exists; they read the pager and adapter only when
		// clicked.
		setListener();
		addView(mLinearLayout);
	}

	private void setListener(){
		mCarItemViewLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = mCarItemViewpager.getCurrentItem();
				// Pre-decrement turns the current page into the target; on page 0 the target is -1
				// and nothing happens.
				if (--currentItem >= 0){
					mCarItemViewpager.setCurrentItem(currentItem);
				}
			}
		});
		mCarItemViewRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = mCarItemViewpager.getCurrentItem();
				// Example: with 3 cars on page 2 the target 3 exceeds 2, so the pager stays put.
				if (++currentItem <= mCarAdapter.getCount()-1){
					mCarItemViewpager.setCurrentItem(currentItem);
				}	
			}
		});
		mCarItemReserveButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Reserving needs a logged-in user: a null or empty access token skips the launch
				// and shows a toast instead.
				if (UserManager.getACCESS_token(mContext) != null&& !"".equals(UserManager.getACCESS_token(mContext))) {
					int position = mCarItemViewpager.getCurrentItem();
					Bundle bundle = new Bundle();
					// Indexes mCars by the pager's current item, so mCars and the adapter must
					// hold the same list.
					bundle.putParcelable(CAR_INFO_FLAG, mCars.get(position));
					Intent intent = new Intent();
					// The launch below uses request code 300 so the host's result callback can
					// tell it apart from the order flow's 200.
					intent.setClass(mContext, OrderDialogActivity.class);
					intent.putExtras(bundle);
					((FragMainActivity)mContext).startActivityForResult(intent,300);
					// The listener is optional and is notified only after the activity has been
					// started.
					if (onCarInfoClickListener != null){
						onCarInfoClickListener.onClickReserveCar();
					}
				} else {
					ToastUtils.showToast(mContext, "请先登录", 1000);
				}
			}
		});

		// Same flow as reserving, but it opens OpenDoorNowActivity with request code 200.
		mCarItemOrderButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (UserManager.getACCESS_token(mContext) != null&& !"".equals(UserManager.getACCESS_token(mContext))) {
					int position = mCarItemViewpager.getCurrentItem();
					Bundle bundle = new Bundle();
					bundle.putParcelable(CAR_INFO_FLAG, mCars.get(position));
					Intent intent = new Intent();
					intent.setClass(mContext, OpenDoorNowActivity.class);
					if (bundle != null){
						intent.putExtras(bundle); 
					}
					((FragMainActivity)mContext).startActivityForResult(intent,200);
					if (onCarInfoClickListener != null){
						onCarInfoClickListener.onClickOrderCar();
					}
				} else {
					ToastUtils.showToast(mContext, "请先登录", 1000);
				}
			}
		});
	}
	
	public void setOnCarInfoClickListener(OnCarInfoClickListener onCarInfoClickListener){
		this.onCarInfoClickListener = onCarInfoClickListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * 绑定车辆信息
	 */
	public void setData(ArrayList<CarListByPointInfo> carList) {
		// The caller's list is kept by reference; mCars and the adapter must hold the same list
		// for the action buttons' indexing to match the page shown.
		mCars = carList;
		// Clears page views left from a previous adapter before the new one is attached.
		mCarItemViewpager.removeAllViews();
		mCarAdapter = new CarAdatper(mContext,mCars);
		mCarItemViewpager.setAdapter(mCarAdapter);
		// Sets arrow state for the first page, because attaching an adapter fires no page-selected
		// event.
		onPageChange();
		// 页面切换监听
		mCarItemViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Recomputes arrow state on each newly selected page, whether reached by swipe or by
			// the arrows' setCurrentItem.
			@Override
			public void onPageSelected(int position) {
				onPageChange();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 页面切换监听 功能
	 */
	private void onPageChange() {
		// Example: with 3 cars, page 0 disables only left and page 2 disables only right; with no
		// cars both are disabled, since 0 > 0 and 0 < -1 are both false.
		int count = mCarAdapter.getCount();
		int currentItem = mCarItemViewpager.getCurrentItem();
		mCarItemViewLeftButton.setEnabled(currentItem > 0);
		mCarItemViewRightButton.setEnabled(currentItem < count-1);
	}

	/**
	 * 内部类 车辆信息适配器
	 */
	public class CarAdatper extends PagerAdapter {
		private Context mContext;
		private LayoutInflater inflater;
		private ImageLoader imageLoader;
		private DisplayImageOptions options;
		/**
		 * The constructor overwrites this with the list it is given, which is the outer view's
		 * mCars reference.
		 */
		private ArrayList<CarListByPointInfo> mCars = new ArrayList<CarListByPointInfo>();
 
		public  CarAdatper (Context context,ArrayList<CarListByPointInfo> carList) {
			mCars =carList;
			mContext = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance();
			// A null or empty image URI and a failed load both show the arrow drawable. Images are
			// cached in memory and on disk, EXIF orientation is honoured, and RGB_565 decoding
			// uses two bytes per pixel.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.commom_list_arrow)
					.showImageOnFail(R.drawable.commom_list_arrow)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

		}
		@Override
		public int getCount() {
			// Page count follows the list size, so an empty list yields no pages.
			return mCars.size();
		}

		/**
		 * Removes the page view that instantiateItem returned as this position's key.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated against the container so it gets its layout params, but not attached
			// (false); it is added to the pager explicitly further down.
			View carInfoLayout = inflater.inflate(R.layout.item_car_pager, container,false);
			ImageView imageView = (ImageView) carInfoLayout.findViewById(R.id.car_pager_image);
			TextView title = (TextView) carInfoLayout.findViewById(R.id.car_pager_title);
			TextView brand = (TextView) carInfoLayout.findViewById(R.id.car_pager_brand);
			TextView mile = (TextView) carInfoLayout.findViewById(R.id.car_pager_mile);
			TextView carPower = (TextView) carInfoLayout.findViewById(R.id.car_power);
			TextView costRules = (TextView) carInfoLayout.findViewById(R.id.cost_rules);
			String carImg = mCars.get(position).getimg();
			// Each field is set only when its value is non-empty, so a missing value leaves the
			// layout's default image or text.
			if (!TextUtils.isEmpty(carImg)) {
				imageLoader.displayImage(carImg, imageView,options);
			}
			String carModel = mCars.get(position).getcar_model();
			if (!TextUtils.isEmpty(carModel)) {
				title.setText(carModel);
			}
			String carNumber = mCars.get(position).getlicense_plate_number();
			if (!TextUtils.isEmpty(carNumber)) {
				brand.setText(carNumber);
			}
			String endurance_mileage = mCars.get(position).getEndurance_mileage();
			if (!TextUtils.isEmpty(endurance_mileage)) {
				// Mileage and charge get fixed labels and units; for example a charge of 80 shows
				// as 80 followed by %.
				mile.setText("续航："+endurance_mileage+"公里");
			}
			String dump_energy = mCars.get(position).getDump_energy();
			if (!TextUtils.isEmpty(dump_energy)) {
				carPower.setText("剩余电量："+dump_energy+"%");
			}
			String priceString = mCars.get(position).getPriceString();
			if (!TextUtils.isEmpty(priceString)) {
				costRules.setText(priceString);
		
			}
			((ViewPager) container).addView(carInfoLayout, 0);
			// Logs model and plate at error level for every page built.
			Log.e("carInfo", "title:"+mCars.get(position).getcar_model()+"brand:"+mCars.get(position).getlicense_plate_number());
			return carInfoLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works as the match because instantiateItem adds the page view at index 0
			// and returns that same view as its key.
			return view == object;
		}
	}

	//车辆点击监听接口回调
	public interface OnCarInfoClickListener{
		/**
		 * Called after the reserve activity has been started.
		 */
		public void onClickReserveCar();
		/**
		 * Called after the order activity has been started.
		 */
		public void onClickOrderCar();
	}

}
