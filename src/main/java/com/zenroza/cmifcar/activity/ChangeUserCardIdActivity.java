/*
 * Shows a user's real-name form and identity-document tiles. On create it loads provinces from a
 * local SQLite table into the first spinner and wires click and selection listeners; on every
 * resume it makes two server requests for the user's info. One response fills and locks the name,
 * ID number, province, city, region and address fields when all six are present; the other drives
 * judgeState, which sets each document tile's review label, image and clickability. The three
 * spinners cascade (province refills cities, city refills regions), each step storing the chosen
 * code in mProvinceMark, mCityMark or mRegionMark, which saveInfo sends after the save button's
 * checks pass.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.adapter.SpinnerAdapter;
import com.zenroza.cmifcar.api.SaveUserInfoApi;
import com.zenroza.cmifcar.api.UserInfoApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.UserDataInfoBean;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.SpinnerInfo;
import com.zenroza.cmifcar.manager.DBManager;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangeUserCardIdActivity extends BaseActivity {

	/**
	 * Review-status labels, one per document tile, written only by judgeState.
	 */
	private TextView mDriverState, mIdCardPositiveState,
			mIdCardReverseState, mIdHandHeldState, mIdCardStudentState;
	/**
	 * Tiles that each start an upload activity; judgeState disables a tile once its document is
	 * approved.
	 */
	private RelativeLayout mRlDriverImg, mRlIdCardPositive, mRlIdCardReverse,
			mRlIdCardHandHeld, mStudentIdCardLayout;
	/**
	 * Thumbnails inside the tiles, filled through mImageLoader with mOptions.
	 */
	private ImageView mImgAddDriver, mImgAddPositive, mImgAddReverse,
			mImgAddHandheld, mImgAddStudent;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * Last response from getImgInfo; judgeState reads only this field, so it must be set before
	 * judgeState runs.
	 */
	private UserDataInfoBean mUserState;
	private Button mReturn;
	
	private LinearLayout userInfoLayout;
	private EditText nameText;
	private EditText persionNumberText;
	
	/**
	 * Replaced by a fresh DBManager at the start of each query method; mSQdb is the database
	 * opened for that query.
	 */
	private DBManager mDbmanager;
	private SQLiteDatabase mSQdb;
	/**
	 * Each list is created once and cleared and refilled in place by its query method, so the
	 * adapter built around it on first use keeps showing the current rows after
	 * notifyDataSetChanged.
	 */
	List<SpinnerInfo> cityList = new ArrayList<SpinnerInfo>();
	private SpinnerAdapter cityAdapter;
	List<SpinnerInfo> provinceList = new ArrayList<SpinnerInfo>();
	private SpinnerAdapter provinceAdapter;
	List<SpinnerInfo> countrylist = new ArrayList<SpinnerInfo>();
	private SpinnerAdapter countryAdapter;
	/**
	 * Codes (SpinnerInfo pcode values), not names, of the chosen province, city and region; these
	 * are what saveInfo sends. mCityMark and mRegionMark are also preset to the first row's code
	 * whenever their list reloads, while mProvinceMark is set only by the province listener.
	 */
	private String mProvinceMark;
	private String mCityMark;
	private String mRegionMark;
	private EditText addressText;
	
	private Button saveBtn;
	private Spinner mProvinceSpinner;
	private Spinner mCitySpinner;
	private Spinner mCountrySpinner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_identity_verify);
		initView();
		// Runs after initView because it attaches its adapter to mProvinceSpinner, and before
		// actionView, so the province spinner already has rows when its listener is registered.
		queryProvince();
		actionView();
	}
	
	/**
	 * 每次回到页面时读取用户信息
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		// Two separate requests with the same arguments: getUserInfo handles the form fields,
		// getImgInfo the document tiles and the progress dialog.
		getUserInfo();
		getImgInfo();
	}
	/**
	 * 姓名、身份证号码、省、市、区和地址都不为空时才显示并锁定这些信息
	 * */
	private void getUserInfo() {
		String userId = UserManager.getPresonalId(getApplicationContext());
		// Same user id and type argument as getImgInfo; this response is used only for the text
		// fields and the spinners.
		UserInfoApi api = new UserInfoApi(userId, "2");
		api.setAttachToken(true);
		api.setListener(new ResponseListener<UserDataInfoBean>() {

			@Override
			protected void onSuccess(UserDataInfoBean data) {
				// 如果有姓名  需要显示  并且不能编辑姓名和身份证号码
				if (!TextUtils.isEmpty(data.getData().getReal_name()) && !TextUtils.isEmpty(data.getData().getId_card())
						&& !TextUtils.isEmpty(data.getData().getProvince()) && !TextUtils.isEmpty(data.getData().getCity()) && !TextUtils.isEmpty(data.getData().getRegion()) 
						&& !TextUtils.isEmpty(data.getData().getAddress())) {
				   // Reached only when all six fields are non-empty; otherwise nothing is filled
				   // in and the form stays editable.
				   nameText.setText(data.getData().getReal_name());
				   persionNumberText.setText(data.getData().getId_card());
					CmifLog.e("ChangeUserCardIdActivity province adapter.getCount = "+provinceAdapter.getCount() );
					// Matches the province by display name, not code, against the rows
					// queryProvince loaded in onCreate; no match leaves the spinner and city list
					// as they were.
					for (int i = 0; i < provinceAdapter.getCount(); i++) {
						if (data.getData().getProvince().equals(((SpinnerInfo) provinceAdapter.getItem(i)).getName().toString())) {
							CmifLog.d("ChangeUserCardIdActivity province getProvince = "+ data.getData().getProvince());
							CmifLog.d("ChangeUserCardIdActivity province adapter.getItem.getName = "+((SpinnerInfo) provinceAdapter.getItem(i)).getName().toString());
							String pcode = ((SpinnerInfo) provinceAdapter.getItem(i)).getPcode();
							CmifLog.d(i + "pcode:" + pcode);
							// queryCity runs here directly so that cityList already holds this
							// province's cities before the city loop below searches it.
							queryCity(pcode);
							queryCountry(pcode);
							// Moving the selection can also invoke ProvinceOnSelectedListener,
							// which reloads cities and regions and resets mCityMark and
							// mRegionMark to the first rows.
							mProvinceSpinner.setSelection(i,true);
							break;
						}
					}
					 
					CmifLog.e("ChangeUserCardIdActivity city cityAdapter.getCount = "+cityAdapter.getCount() );
					// Searches the just-loaded city list for the saved city name; its code then
					// loads that city's regions for the region loop below.
					for (int i = 0; i < cityAdapter.getCount(); i++) {
						if (data.getData().getCity().equals(((SpinnerInfo) cityAdapter.getItem(i)).getName().toString())) {
							CmifLog.d("ChangeUserCardIdActivity city getCity = "+ data.getData().getCity());
							CmifLog.d("ChangeUserCardIdActivity city getName = "+((SpinnerInfo) cityAdapter.getItem(i)).getName().toString());
							String pcode = ((SpinnerInfo) cityAdapter.getItem(i)).getPcode();
							CmifLog.d(i + "cityAdapter pcode:" + pcode);
							queryCountry(pcode);
							mCitySpinner.setSelection(i,true);
							break;
						}
					}
					
					CmifLog.e("ChangeUserCardIdActivity country cityAdapter.getCount = "+countryAdapter.getCount() );
					// Region match is by name among the rows from the last queryCountry call;
					// mRegionMark itself changes only through the district listener or a reload.
					for (int i = 0; i < countryAdapter.getCount(); i++) {
						if (data.getData().getRegion().equals(((SpinnerInfo) countryAdapter.getItem(i)).getName().toString())) {
							CmifLog.d(i + "ChangeUserCardIdActivity country region = " + data.getData().getRegion());
							CmifLog.d("ChangeUserCardIdActivity country getName = "+((SpinnerInfo) countryAdapter.getItem(i)).getName().toString());
							mCountrySpinner.setSelection(i,true);
							break;
						}
					}
							
				   addressText.setText(data.getData().getAddress());
				   // Locks every field and hides the save button, so a user with a complete
				   // profile can only view it; this repeats on each resume.
				   nameText.setEnabled(false);
				   persionNumberText.setEnabled(false);
				   mProvinceSpinner.setEnabled(false);
				   mCitySpinner.setEnabled(false);
				   mCountrySpinner.setEnabled(false);
				   addressText.setEnabled(false);
				   saveBtn.setEnabled(false);
				   saveBtn.setVisibility(View.GONE);
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
			}

			@Override
			protected void onError(Meta meta) {
				super.onError(meta);
			}

		});

		api.request();
	}
	
	private void actionView() {
		// Each document tile opens its own upload activity; onResume then refreshes the tiles when
		// the user comes back.
		mRlIdCardReverse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						UploadIdCardReverseActivity.class);
				startActivity(intent);
			}
		});
		mRlDriverImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						UploadDrverActivity.class);
				startActivity(intent);
			}
		});
		mRlIdCardPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						UploadIdCardPositiveActivity.class);
				startActivity(intent);
			}
		});
		mRlIdCardHandHeld.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						UploadIdCardHandHeldActivity.class);
				startActivity(intent);
			}
		});
		mReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are trimmed, so input made only of spaces counts as empty.
				String name = nameText.getText().toString().trim();
				String persionNumber = persionNumberText.getText().toString().trim();
				String address = addressText.getText().toString().trim();
				// Checks run in form order and stop at the first failure with one toast; e.g. a
				// filled name and ID number with no province code yields only the province
				// message. City and region usually pass because queryCity and queryCountry preset
				// their codes to the first row.
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showShort(
							getApplicationContext(),
							"您输入的姓名为空");
				} else if (TextUtils.isEmpty(persionNumber)) {
					ToastUtil.showShort(
							getApplicationContext(),
							"您输入的身份证号码为空");
				} else if (TextUtils.isEmpty(mProvinceMark)) {
					ToastUtil.showShort(
							getApplicationContext(),
							"请选择省份");
				} else if (TextUtils.isEmpty(mCityMark)) {
					ToastUtil.showShort(
							getApplicationContext(),
							"请选择城市");
				} else if (TextUtils.isEmpty(mRegionMark)) {
					ToastUtil.showShort(
							getApplicationContext(),
							"请选择地区");
				} else if (TextUtils.isEmpty(address)) {
					ToastUtil.showShort(
							getApplicationContext(),
							"您输入的详细地址为空");
				} else {
					saveInfo(name,persionNumber,address);
				}
			}
		});
		
		//点击学生证
		mStudentIdCardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						UploadStudentIdCardActivity.class);
				startActivity(intent);
			}
		});
		
		// Attached after the adapters exist; each listener stores its selection's code, and the
		// province and city ones also reload the level below.
		mProvinceSpinner.setOnItemSelectedListener(new ProvinceOnSelectedListener());
		mCitySpinner.setOnItemSelectedListener(new CityOnSelectedListener());
		mCountrySpinner.setOnItemSelectedListener(new DistrictOnSelectedListener());
	}
	
	//保存实名信息
	private void saveInfo(String name, String persionNumber, String address) {
		// The dialog shown here is hidden in onFinish, or right away below when request() returns
		// null.
		showProgressDialog("正在保存...");
		String userId = UserManager.getPresonalId(getApplicationContext());
		// Sends the codes held in mProvinceMark, mCityMark and mRegionMark, not the names shown in
		// the spinners.
		SaveUserInfoApi api = new SaveUserInfoApi(userId,name,persionNumber, address, mProvinceMark,mCityMark,mRegionMark);
		api.setAttachToken(true);
		api.setListener(new ResponseListener<Meta>() {

			@Override
			protected void onSuccess(Meta data) {
				ToastUtil.showShort(
						getApplicationContext(),
						"保存成功");
				// On success the activity closes, returning the user to the previous screen.
				saveBtn.setVisibility(View.GONE);
				finish();
			}

			@Override
			protected void onError(Meta meta) {
				super.onError(meta);
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				hideProgressDialog();
			}

		});

		if (api.request() == null) {
			hideProgressDialog();
		}
	}

	private void initView() {
		// Only looks up views; no data or listeners are attached here, so the query methods and
		// actionView must come after it.
		mRlDriverImg = (RelativeLayout) findViewById(R.id.rl_driver_img);
		mRlIdCardPositive = (RelativeLayout) findViewById(R.id.rl_id_car_positive_img);
		mRlIdCardReverse = (RelativeLayout) findViewById(R.id.rl_id_card_reverse_img);
		mRlIdCardHandHeld = (RelativeLayout) findViewById(R.id.rl_id_card_statehandheld);
		mStudentIdCardLayout = (RelativeLayout) findViewById(R.id.student_id_card_layout);
		mReturn = (Button) findViewById(R.id.ben_user_change_card_return1);
		mImgAddDriver = (ImageView) findViewById(R.id.img_add_driver);
		mImgAddPositive = (ImageView) findViewById(R.id.img_add_id_card_positive);
		mImgAddReverse = (ImageView) findViewById(R.id.img_id_card_reverse);
		mImgAddHandheld = (ImageView) findViewById(R.id.img_id_card_statehandheld);
		mImgAddStudent = (ImageView) findViewById(R.id.student_id_card_icon);
		saveBtn = (Button) findViewById(R.id.save);
		nameText = (EditText) findViewById(R.id.input_name);
		persionNumberText = (EditText) findViewById(R.id.input_persion_number);
		mProvinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		mCitySpinner = (Spinner) findViewById(R.id.city_spinner);
		mCountrySpinner = (Spinner) findViewById(R.id.country_spinner);
		addressText = (EditText) findViewById(R.id.address);
		userInfoLayout = (LinearLayout) findViewById(R.id.user_info);
		
		mDriverState = (TextView) findViewById(R.id.rl_driver_img_state);
		mIdCardPositiveState = (TextView) findViewById(R.id.rl_id_car_positive_state);
		mIdCardReverseState = (TextView) findViewById(R.id.img_id_card_reverse_state);
		mIdHandHeldState = (TextView) findViewById(R.id.rl_id_card_statehandheld_state);
		mIdCardStudentState = (TextView) findViewById(R.id.student_id_card_text);

	}

	private void getImgInfo() {
		// Hidden in onFinish, or by the null check at the end when no request is returned.
		showProgressDialog("请稍等。。。");
		mImageLoader = ImageLoader.getInstance();
		// Empty or failed image URLs fall back to icon_bg; images are cached in memory and on disk
		// and decoded as RGB_565, which takes half the bytes per pixel of ARGB_8888.
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_bg)
				.showImageOnFail(R.drawable.icon_bg).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		String userId = UserManager.getPresonalId(getApplicationContext());
		String infoType = "2";
		UserInfoApi api = new UserInfoApi(userId, infoType);
		api.setAttachToken(true);
		api.setListener(new ResponseListener<UserDataInfoBean>() {

			@Override
			protected void onSuccess(UserDataInfoBean data) {
				// The response is kept in mUserState, then judgeState reads it to refresh all five
				// tiles.
				mUserState = data;
				judgeState();
			}

			@Override
			protected void onError(Meta meta) {
				// Only a token error is reported: it shows a re-login message and clears the
				// stored user data through setDataIsNull. Other errors leave the tiles as they
				// were.
				if (Constants.ERROR_TOKEN == meta.getState()) {
					ToastUtil.showShort(getApplicationContext(), "用户身份异常，请重新登录");
					UserManager.setDataIsNull(getApplicationContext());
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				hideProgressDialog();
			}

		});

		if (api.request() == null) {
			hideProgressDialog();
		}
	}

	private void judgeState() {
		// 驾驶证
		// 0 待审核 1审核通过 2审核失败    
		String driverCardState = mUserState.getData()
				.getDriver_license_img_auth();
		// The same pattern repeats for all five documents: an empty state skips the tile; "0" and
		// "1" load the image, "2" does not, so a failed tile keeps whatever image it already
		// showed. Only "1" disables the tile, so an approved document cannot be uploaded again; a
		// value outside these three changes nothing.
		if (!TextUtils.isEmpty(driverCardState)) {
			String driverCardUrl = mUserState.getData().getDriver_license_img();
			switch (driverCardState) {
			case "0":
				mDriverState.setText("待审核");
				// Pending and failed share one label color, approved uses another.
				mDriverState.setTextColor(Color.parseColor("#DE9393"));
				mImageLoader.displayImage(driverCardUrl, mImgAddDriver, mOptions);
				mImgAddDriver.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				mRlDriverImg.setClickable(true);
				mRlDriverImg.setEnabled(true);
				break;
			case "1":
				mDriverState.setText("审核成功");
				mDriverState.setTextColor(Color.parseColor("#92CDA9"));
				mImageLoader.displayImage(driverCardUrl, mImgAddDriver, mOptions);
				mImgAddDriver.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				// Approved: clicks are turned off so the upload screen cannot be opened from this
				// tile.
				mRlDriverImg.setClickable(false);
				mRlDriverImg.setEnabled(false);
				break;
			case "2":
				mDriverState.setText("审核失败");
				mDriverState.setTextColor(Color.parseColor("#DE9393"));
				// No displayImage call here, so the thumbnail is not refreshed for a failed
				// review.
				mImgAddDriver.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				mRlDriverImg.setClickable(true);
				mRlDriverImg.setEnabled(true);
				break;
			}
		}

		// 身份证正面
		String frontIdCardState = mUserState.getData()
				.getIdcard_front_img_auth();
		// Same three-state handling as the driver license, applied to the ID front tile.
		if (!TextUtils.isEmpty(frontIdCardState)) {
			String frontIdCardUrl = mUserState.getData().getIdcard_front_img();
			switch (frontIdCardState) {
			case "0":
				mIdCardPositiveState.setText("待审核");
				mIdCardPositiveState.setTextColor(Color.parseColor("#DE9393"));
				mImageLoader.displayImage(frontIdCardUrl, mImgAddPositive, mOptions);
				mImgAddPositive.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mRlIdCardPositive.setClickable(true);
				mRlIdCardPositive.setEnabled(true);
				break;
			case "1":
				mIdCardPositiveState.setText("审核成功");
				mIdCardPositiveState
						.setTextColor(Color.parseColor("#92CDA9"));
				mImageLoader.displayImage(frontIdCardUrl, mImgAddPositive,
						mOptions);
				mImgAddPositive.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mRlIdCardPositive.setClickable(false);
				mRlIdCardPositive.setEnabled(false);
				break;
			case "2":
				mIdCardPositiveState.setText("审核失败");
				mIdCardPositiveState.setTextColor(Color.parseColor("#DE9393"));
				mImgAddPositive.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mRlIdCardPositive.setClickable(true);
				mRlIdCardPositive.setEnabled(true);
				break;
			}
		}

		// 身份证反面
		String backIdCardState = mUserState.getData()
				.getIdcard_back_img_auth();
		// Same three-state handling, applied to the ID back tile.
		if (!TextUtils.isEmpty(backIdCardState)) {
			String backIdCardUrl = mUserState.getData().getIdcard_back_img();
			switch (backIdCardState) {
			case "0":
				mIdCardReverseState.setText("待审核");
				mIdCardReverseState.setTextColor(Color.parseColor("#DE9393"));
				mImageLoader.displayImage(backIdCardUrl, mImgAddReverse, mOptions);
				mImgAddReverse.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mRlIdCardReverse.setClickable(true);
				mRlIdCardReverse.setEnabled(true);
				break;
			case "1":
				mIdCardReverseState.setText("审核成功");
				mIdCardReverseState
						.setTextColor(Color.parseColor("#92CDA9"));
				mImageLoader
						.displayImage(backIdCardUrl, mImgAddReverse, mOptions);
				mImgAddReverse.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mRlIdCardReverse.setClickable(false);
				mRlIdCardReverse.setEnabled(false);
				break;
			case "2":
				mIdCardReverseState.setText("审核失败");
				mIdCardReverseState.setTextColor(Color.parseColor("#DE9393"));
				mImgAddReverse.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mRlIdCardReverse.setClickable(true);
				mRlIdCardReverse.setEnabled(true);
				break;
			}
		}

		// 手持身份证
		String handIdCardState = mUserState.getData().getIdcard_hand_img_auth();
		// Same three-state handling, applied to the hand-held ID tile.
		if (!TextUtils.isEmpty(handIdCardState)) {
			String handIdCardUrl = mUserState.getData().getIdcard_hand_img();
			switch (handIdCardState) {
			case "0":
				mIdHandHeldState.setText("待审核");
				mIdHandHeldState.setTextColor(Color.parseColor("#DE9393"));
				mImageLoader.displayImage(handIdCardUrl, mImgAddHandheld, mOptions);
				mImgAddHandheld.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mRlIdCardHandHeld.setClickable(true);
				mRlIdCardHandHeld.setEnabled(true);
				break;
			case "1":
				mIdHandHeldState.setText("审核成功");
				mIdHandHeldState.setTextColor(Color.parseColor("#92CDA9"));
				mImageLoader
						.displayImage(handIdCardUrl, mImgAddHandheld, mOptions);
				mImgAddHandheld.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mRlIdCardHandHeld.setClickable(false);
				mRlIdCardHandHeld.setEnabled(false);
				break;
			case "2":
				mIdHandHeldState.setText("审核失败");
				mIdHandHeldState.setTextColor(Color.parseColor("#DE9393"));
				mImgAddHandheld.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mRlIdCardHandHeld.setClickable(true);
				mRlIdCardHandHeld.setEnabled(true);
				break;
			}
		}
		
		// 学生证
		String studentCardState = mUserState.getData().getStudent_img_auth();
		// Same three-state handling, applied to the student card tile.
		if (!TextUtils.isEmpty(studentCardState)) {
			String studentCardUrl = mUserState.getData().getStudent_img();
			switch (studentCardState) {
			case "0":
				mIdCardStudentState.setText("待审核");
				mIdCardStudentState.setTextColor(Color.parseColor("#DE9393"));
				mImageLoader.displayImage(studentCardUrl, mImgAddStudent, mOptions);
				mImgAddStudent.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mStudentIdCardLayout.setClickable(true);
				mStudentIdCardLayout.setEnabled(true);
				break;
			case "1":
				mIdCardStudentState.setText("审核成功");
				mIdCardStudentState.setTextColor(Color.parseColor("#92CDA9"));
				mImageLoader.displayImage(studentCardUrl, mImgAddStudent, mOptions);
				mImgAddStudent.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mStudentIdCardLayout.setClickable(false);
				mStudentIdCardLayout.setEnabled(false);
				break;
			case "2":
				mIdCardStudentState.setText("审核失败");
				mIdCardStudentState.setTextColor(Color.parseColor("#DE9393"));
				mImgAddStudent.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mStudentIdCardLayout.setClickable(true);
				mStudentIdCardLayout.setEnabled(true);
				break;
			}
		}
	}
	
	/**
	 * Loads every t_province row into provinceList as name plus province_id code. The adapter is
	 * built and attached only on the first call; later calls just refresh it.
	 */
	private void queryProvince() {
		mDbmanager = new DBManager(this);
		mDbmanager.openDatabase();
		mSQdb = mDbmanager.getDatabase();
		try {
			provinceList.clear();
			String sql = "select * from t_province";
			Cursor cursor = mSQdb.rawQuery(sql, null);
			// The cursor starts at the first row and advances once per row, getCount times; with
			// zero rows the loop body never runs and the list stays empty.
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				String code = cursor.getString(cursor
						.getColumnIndex("province_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("province_name"));
				SpinnerInfo myListItem = new SpinnerInfo();
				myListItem.setName(name);
				myListItem.setPcode(code);
				provinceList.add(myListItem);
				cursor.moveToNext();
			}
			cursor.close();

		} catch (Exception e) {
			// A failing query is only printed; the spinner then shows whatever rows were added
			// before the failure, since the list was already cleared.
			e.printStackTrace();
		}
		// The database is closed after each query and reopened by the next, so no connection is
		// held between calls.
		mDbmanager.closeDatabase();
		if (provinceAdapter == null) {
			provinceAdapter = new SpinnerAdapter(this, provinceList);
			mProvinceSpinner.setAdapter(provinceAdapter);
		}
		provinceAdapter.notifyDataSetChanged();
	}

	/**
	 * Reloads cityList with cities whose province_id equals pcode and presets mCityMark to the
	 * first city's code, matching the spinner's default first row; with no matching rows the list
	 * is empty and mCityMark keeps its old value.
	 */
	private void queryCity(String pcode) {
		mDbmanager = new DBManager(this);
		mDbmanager.openDatabase();
		mSQdb = mDbmanager.getDatabase();
		try {
			cityList.clear();
			String sql = "select * from t_city where province_id=?";
			Cursor cursor = mSQdb.rawQuery(sql, new String[] { pcode });
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				String code = cursor.getString(cursor
						.getColumnIndex("city_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("city_name"));
				SpinnerInfo myListItem = new SpinnerInfo();
				myListItem.setName(name);
				myListItem.setPcode(code);
				// E.g. rows with city_id c1 then c2 leave mCityMark as c1 until the city listener
				// picks another.
				if (i == 0) {
					mCityMark = code;
				}
				cityList.add(myListItem);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbmanager.closeDatabase();
		mSQdb.close();
		if (cityAdapter == null) {
			cityAdapter = new SpinnerAdapter(this, cityList);
			mCitySpinner.setAdapter(cityAdapter);
		}
		cityAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Same as queryCity for t_region filtered by city_id; presets mRegionMark to the first
	 * region's code, and leaves it unchanged when no rows match.
	 */
	private void queryCountry(String pcode) {
		mDbmanager = new DBManager(this);
		mDbmanager.openDatabase();
		mSQdb = mDbmanager.getDatabase();
		try {
			countrylist.clear();
			String sql = "select * from t_region where city_id=?";
			Cursor cursor = mSQdb.rawQuery(sql, new String[] { pcode });
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				String code = cursor.getString(cursor
						.getColumnIndex("region_id"));
				String name = cursor.getString(cursor
						.getColumnIndex("region_name"));
				SpinnerInfo myListItem = new SpinnerInfo();
				myListItem.setName(name);
				myListItem.setPcode(code);
				if (i == 0) {
					mRegionMark = code;
				}
				countrylist.add(myListItem);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbmanager.closeDatabase();
		mSQdb.close();
		if (countryAdapter == null) {
			countryAdapter = new SpinnerAdapter(this, countrylist);
			mCountrySpinner.setAdapter(countryAdapter);
		}
		countryAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only records the chosen region's code; nothing below a region needs reloading.
	 */
	class DistrictOnSelectedListener implements
			AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			mRegionMark = ((SpinnerInfo) parent.getItemAtPosition(position))
					.getPcode();
		}

		/**
		 * Leaves the previously stored code in place.
		 */
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class CityOnSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			mCityMark = ((SpinnerInfo) parent.getItemAtPosition(position))
					.getPcode();
			String pcode = ((SpinnerInfo) parent.getItemAtPosition(position))
					.getPcode();
			// Reloading regions also resets mRegionMark to the new city's first region, so a
			// region picked before the city change is not kept.
			queryCountry(pcode);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class ProvinceOnSelectedListener implements
			AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			mProvinceMark = ((SpinnerInfo) parent.getItemAtPosition(position))
					.getPcode();
			String pcode = ((SpinnerInfo) parent.getItemAtPosition(position))
					.getPcode();
			queryCity(pcode);
			// Must follow queryCity: it reads the first entry of the cityList that call just
			// refilled, so the region list and mRegionMark match the preset first city.
			queryCountry(cityList.get(0).getPcode());
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
}
