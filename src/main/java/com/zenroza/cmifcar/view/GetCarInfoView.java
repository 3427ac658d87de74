/*
 * Lets the user request a pickup of a nearby car. A pager with arrows shows the cars passed to
 * setData, an address line is filled from a Baidu location fix or from setAddress, and a toggle
 * chooses whether a driver is wanted. The order button posts the car at the pager's current item
 * together with mAddress and mhaveDriver, so all three should be set before it is pressed.
 * Location lookup starts in the constructor and restarts itself while no address comes back, up to
 * a fixed retry count.
 */
package com.zenroza.cmifcar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.FragMainActivity;
import com.zenroza.cmifcar.activity.SelectStartSiteActivity;
import com.zenroza.cmifcar.api.PostOrderCarinApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.OrderCarBean;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.CarListByRecentlyPointInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

import java.util.ArrayList;

public class GetCarInfoView extends LinearLayout {
	private Context mContext;
	private LinearLayout mLinearLayout;
	private ViewPager mCarItemViewpager;
	private CarAdatper mCarAdapter;
	private FrameLayout mCarItemViewLeftButton, mCarItemViewRightButton;
	private Button mGetCarOrderButton;
	private TextView mDriverCostTextView;
	private GetCarToggleView mBtnSendCarDriver;
	public static final String CAR_INFO_FLAG = "car_info_flag";
	private ArrayList<CarListByRecentlyPointInfo> mCars = new ArrayList<CarListByRecentlyPointInfo>();
	public static final String CURRENT_POSITION="current_position";
	/**
	 * Holds the position of the page most recently built by the adapter, which can be a neighbour
	 * of the one shown because the pager also builds adjacent pages.
	 */
	private int mCurrentPosition;
	private Activity mActivity;

	private TextView mUserSite;
	/**
	 * Pickup address sent with the order. setAddress and a successful location fix both write it,
	 * and the later of the two wins; it stays null until one of them runs.
	 */
	private String mAddress;
	private LinearLayout mGetCarPositionLayout;
	/**
	 * 设置当前用户手动设定的位置地址
	 * @param tx
	 */
	public void setAddress(String tx){
		mAddress = tx;
		mUserSite.setText(tx);
	}
	
	public GetCarInfoView(Context context) {
		super(context);
		mContext = context;
		initView(mContext);
	}

	public GetCarInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(mContext);
	}

	public GetCarInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(mContext);
	}

	private void initView(Context context) {
		// Inflated without a parent, so the root's layout attributes are dropped; the MATCH_PARENT
		// width and WRAP_CONTENT height passed to addView below take their place.
		mLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.get_car_item_layout, null);
		mUserSite = (TextView) mLinearLayout.findViewById(R.id.user_site);
		mGetCarPositionLayout = (LinearLayout) mLinearLayout.findViewById(R.id.get_car_position);
		mBtnSendCarDriver = (GetCarToggleView) mLinearLayout.findViewById(R.id.btn_toggle_send_car);
		mCarItemViewpager = (ViewPager) mLinearLayout.findViewById(R.id.car_item_viewpager);
		mCarItemViewLeftButton = (FrameLayout) mLinearLayout.findViewById(R.id.car_item_leftbutton);
		mCarItemViewRightButton = (FrameLayout) mLinearLayout.findViewById(R.id.car_item_rightbutton);
		mGetCarOrderButton = (Button) mLinearLayout.findViewById(R.id.getcar_btn_order);
		mDriverCostTextView = (TextView) mLinearLayout.findViewById(R.id.driver_cost_textview);
		setListener();
		// Location lookup begins as soon as the view is built, before any car data is set.
		initLocation();
		addView(mLinearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * initLocation replaces this with a new client on every retry, so the field always points at
	 * the latest one.
	 */
	public LocationClient mLocationClient = null;

	public void setListener(){
	
		mGetCarPositionLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			//点击选择接车地点跳转到地点选择界面
			Intent intent = new Intent();
			// Request code 100 tags this site-selection launch; the context must be a
			// FragMainActivity or the cast fails.
			intent.setClass(mContext, SelectStartSiteActivity.class);
			((FragMainActivity) mContext).startActivityForResult(intent,100);
			}
		});
		
		mBtnSendCarDriver.setOnStateChangedListener(new GetCarToggleView.OnStateChangedListener() {
			@Override
			public void onStateChanged(boolean state) {
				// The flag is read only when an order is posted, so toggling after ordering does
				// not change that order.
				if (state) {
					mDriverCostTextView.setVisibility(View.VISIBLE);
					/** 是否需要司机 0不需要司机，1需要司机*/
					mhaveDriver="1";
				} else {
					mDriverCostTextView.setVisibility(View.GONE);
				/** 是否需要司机 0不需要司机，1需要司机*/
					mhaveDriver="0";
				}
			}
		});
		
		
		
		mCarItemViewLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = mCarItemViewpager.getCurrentItem();
				// On page 0 the decremented target is -1, so the pager stays put.
				if (--currentItem >= 0) {
					mCarItemViewpager.setCurrentItem(currentItem);
				}
			}
		});
		mCarItemViewRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = mCarItemViewpager.getCurrentItem();
				// For example, with 2 cars on page 1 the target 2 exceeds 1, so nothing moves; nor
				// before setData has set the adapter.
				if (mCarAdapter != null && ++currentItem <= mCarAdapter.getCount() - 1) {
					mCarItemViewpager.setCurrentItem(currentItem);
				}
			}
		});
		mGetCarOrderButton.setOnClickListener(new View.OnClickListener() {

			// Posts a pickup order for the car currently on screen.
			@Override
			public void onClick(View arg0) {
				//点击下接驾单
			getData();
			}
		});
	
	}
	/**
	 * 下接驾单 接口
	 */
	private void getData() {
		// With no car on the pager there is nothing to order.
		if (mCars.isEmpty()) {
			return;
		}
		// presonal_id comes from UserManager and identifies the ordering user in the request.
		String presonal_id = UserManager.getPresonalId(mContext);
		// 订单类型 "2"：接驾
		String type="2";

		// The car comes from the pager's current item rather than mCurrentPosition, which may
		// point at a preloaded neighbour; mAddress can still be null here.
		PostOrderCarinApi task = new PostOrderCarinApi(presonal_id,mCars.get(mCarItemViewpager.getCurrentItem()).get_id(),type,mAddress,mhaveDriver);
		task.setAttachToken(true);
		task.setListener(new ResponseListener<OrderCarBean>() {
			@Override
			protected void onSuccess(OrderCarBean data) {
				// Success only shows a toast; errors and completion fall back to the
				// ResponseListener defaults.
				ToastUtils.showToast(mContext,"下订单成功。。",1000);
				
			}

			@Override
			protected void onError(Meta meta) {
				super.onError(meta);
			}

			@Override
			protected void onFinish() {
				super.onFinish();
			}
		});
		if (task.request() != null) {
		}
	}




	/**
	 * 绑定车辆信息
	 */
	public void setData(ArrayList<CarListByRecentlyPointInfo> carList) {
		// Same binding as the point view: the list is kept by reference, old page views are
		// cleared, and arrow state is set for the first page.
		mCars = carList;
		mCarItemViewpager.removeAllViews();
		mCarAdapter = new CarAdatper(mContext, mCars);
		mCarItemViewpager.setAdapter(mCarAdapter);
		onPageChange();
		// 页面切换监听
		mCarItemViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Keeps the arrows in step with swipes and with the arrows' own setCurrentItem calls.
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
		// Example: with 2 cars, page 0 disables left and enables right, and page 1 does the
		// reverse; it reads mCarAdapter, so setData must have run.
		int count = mCarAdapter.getCount();
		int currentItem = mCarItemViewpager.getCurrentItem();
		mCarItemViewLeftButton.setEnabled(currentItem > 0);
		mCarItemViewRightButton.setEnabled(currentItem < count - 1);
	}

	/**
	 * 内部类 车辆信息适配器
	 */
	public class CarAdatper extends PagerAdapter {
		private Context mContext;
		private LayoutInflater inflater;
		private ImageLoader imageLoader;
		private DisplayImageOptions options;
		/**注入车辆信息*/
		private ArrayList<CarListByRecentlyPointInfo> mCars = new ArrayList<CarListByRecentlyPointInfo>();

		public CarAdatper(Context context,
				ArrayList<CarListByRecentlyPointInfo> carList) {
			// Keeps the caller's list itself, the same one the outer view indexes in getData.
			mCars = carList;
			mContext = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance();
			// A null or empty URI and a failed load both show the arrow drawable; images are
			// cached in memory and on disk and decoded as RGB_565.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.commom_list_arrow)
					.showImageOnFail(R.drawable.commom_list_arrow)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		}

		@Override
		public int getCount() {
			return mCars.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Records the position being built, which during preloading can be the page beside the
			// one displayed.
			mCurrentPosition = position;
			View carInfoLayout = inflater.inflate(R.layout.item_getcar_pager,container, false);
			ImageView imageView = (ImageView) carInfoLayout.findViewById(R.id.car_pager_image);
			TextView title = (TextView) carInfoLayout.findViewById(R.id.car_pager_title);
			// No empty checks here: an empty image URI falls back to the placeholder set in
			// options, and the model text is set as given.
			imageLoader.displayImage(mCars.get(position).getimg(), imageView, options);
			title.setText(mCars.get(position).getcar_model());
			((ViewPager) container).addView(carInfoLayout, 0);
			return carInfoLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works as the match because instantiateItem adds the page view and returns
			// that same view as its key.
			return view == object;
		}
	}

	public void setActivity(Activity a) {
		mActivity = a;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	//百度定位
	private void initLocation() {
		// Each call builds a fresh client and registers a fresh listener, so a retry never reuses
		// the stopped client.
		mLocationClient = new LocationClient(mContext);
		LocationClientOption option = new LocationClientOption();
		// Address lookup is requested so that getAddrStr can return text, which the listener below
		// depends on.
		option.setIsNeedAddress(true);
		// 可选，默认false,设置是否使用gps
		option.setOpenGps(true);
		// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 可选，默认gcj02，设置返回的定位结果坐标系
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {

				// A null fix is ignored and does not count toward the retries.
				if (location != null) {
					int loc_type = location.getLocType();
					String addrStr = location.getAddrStr(); // 获取详细地址信息
					// Accepts only a non-null, non-empty address; anything else counts as a failed
					// attempt.
					if (addrStr != null && !("").equals(addrStr) && addrStr != "") {
						Log.d("location", "" + addrStr);
						// The address goes into both mAddrstr and mAddress, so the next order uses
						// it unless setAddress replaces it.
						mAddrstr = addrStr;
						mAddress = mAddrstr;
						mUserSite.setText(addrStr);
					} else {
						// retryCount starts at 0 and is never reset, so at most 11 retries happen over
						// the view's lifetime before the manual-selection prompt.
						if (retryCount <= 10) {
							mUserSite.setText("正在获取位置信息...");
							Log.d("addrStr+", "" + loc_type);
							retryCount++;
							// Each retry stops this client and builds and starts a new one with the
							// same options.
							mLocationClient.stop();
							initLocation();
						} else {
							// Once the retries are used up, lookup is not restarted and the user
							// is asked to pick the site, which the position row opens.
							mUserSite.setText("请手动选择接车地点");
						}
					}
				}
			}
		});
		// Starts the lookup; results arrive through the listener registered above.
		mLocationClient.start();

	}

	/**
	 * Counts failed address attempts across every client that initLocation builds.
	 */
	int retryCount = 0;
	String mAddrstr;
	/**
	 * Defaults to "0", so an order placed without touching the toggle asks for no driver.
	 */
	private String mhaveDriver="0";

	/**
	 * Reads latitude, longitude and location type from a fix and logs its address and city; it
	 * stores nothing.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			double latitude = location.getLatitude(); // 获取纬度
			double longitude = location.getLongitude(); // 获取经度
			Log.i("TAG", "location.getAddrStr()="+location.getAddrStr());
			Log.i("TAG", "location.getCity()="+location.getCity());
			int loc_type = location.getLocType();
		}
	}

	

}
