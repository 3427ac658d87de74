/*
 * A user registration screen that collects a phone number, an SMS verification code, name,
 * password (entered twice), address, a driving licence number and a photo of the licence, plus a
 * province/city/region choice read from a local SQLite database. A background thread fetches an
 * upload signature as soon as the screen is created. The licence photo is taken with the camera or
 * picked from the gallery, cropped into a fixed file, and shown in the image view. On submit the
 * inputs are checked in order, and the cropped photo is then uploaded with the stored signature;
 * on success the photo's URL is kept in a field.
 */
package com.zenroza.cmifcar.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.adapter.SpinnerAdapter;
import com.zenroza.cmifcar.api.Api;
import com.zenroza.cmifcar.api.PostLoginApi;
import com.zenroza.cmifcar.api.RegisterCodeApi;
import com.zenroza.cmifcar.bean.LoginBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.PersonalInfo;
import com.zenroza.cmifcar.info.SpinnerInfo;
import com.zenroza.cmifcar.manager.DBManager;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastTimeUtil;
import com.zenroza.cmifcar.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserRegistrActivity extends BaseActivity {

	/**
	 * Request codes for the photo flow: 5 for camera capture, 4 for gallery pick, 0 for the crop
	 * step. The codes 1 (camera/gallery choice screen) and 3 (terms page) are used as literals.
	 */
	private static final int CAMERA_REQUEST_CODE = 5;
	private static final int IMAGE_REQUEST_CODE = 4;
	private static final int REQUEST_CODE_CROP = 0;
	private TextView mTextRegistrWeb;
	private Button mRegisterCodeBtn; // 获取验证码按钮
	private EditText mUserPhoneEdit;// 获取手机号码
	private EditText mUserCodeEdit;// 验证码输入
	private EditText mUserNameEdit;
	private EditText mUserPassWordEdit; // 用户密码输入
	private EditText mUserPassWordProveEdit; // 用户密码确认
	private EditText mUserSiteEdit;
	private EditText mUserIdCardEdit;
	private Spinner mProvinceSpinner;
	private Spinner mCitySpinner;
	private Spinner mCountrySpinner;
	private Button mReturnBtn;
	private Button subMitBtn;
	private String mTel;
	private String mUserCode;
	private String mUserName;
	private String mUserPassWord;
	private String mUserPassWordProve;
	private String mUserSite;
	private String mUserIdCard;
	private Button mBtnRegistrFund;
	/**
	 * True when the user has accepted the service terms. The terms button toggles it, and
	 * returning from the terms page (request 3) sets it. Submit refuses to continue while it is
	 * false.
	 */
	private boolean mBtnState = false;// 用来记录点击状态
	private DBManager mDbmanager;// 数据库操作
	private SQLiteDatabase mSQdb; // 数据库
	private ContentResolver mContentResolver;

    public String mCaptcha;// 验证码
    public String mAddress;// 详细地址
    public String mDriverLicenseNum;// 身份证号
    /**
     * Set to the URL of the uploaded licence photo inside the upload success callback. It is null
     * until then.
     */
    public String mDriverLicenseImg;



	private static final int IO_EXCEPTION = 100;
	private String mPassword;
	private String mFullName;

	private ProgressDialog mProgressDialog;
	private ImageView mDriveCardImage;

	/**
	 * Upload signature parsed from the sign server's JSON. It stays null if that fetch fails or
	 * has not finished yet, and uploadPhoto then reports failure.
	 */
	protected String mSignMore = null;
	/**
	 * The ids of the currently chosen city, province and region. Only the spinner listeners write
	 * them.
	 */
	private String mCityMark;
	private String mProvinceMark;
	private String mRegionMark;
	private ToastTimeUtil mTimeCountutil;

	private UploadManager mFileUploadManager;
	private FileInfo mCurrPhotoInfo;
	/**
	 * Path of the cropped licence photo. It is set only when the crop step returns, and submit
	 * requires it to be non-empty.
	 */
	private String filepath;
	private AlertDialog myDialog;
	/**
	 * Bound to the main looper so that upload callbacks can update views and fields on the UI
	 * thread.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	private static final String PERSISTENCE_ID = "sampleUserPersistenceId";

	/**
	 * On an IO_EXCEPTION message it closes the progress dialog if it is showing and shows a
	 * network error toast.
	 */
	private Handler netHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IO_EXCEPTION:
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				ToastUtils.showToast(getApplicationContext(), "网络异常！", 1000);
				break;
			}
		}
	};

	/**
	 * Probes the camera by opening it and writing back its own parameters. Any exception during
	 * open or setup gives false. The camera is released afterwards, so the real capture app can
	 * open it later.
	 */
	public boolean cameraIsCanUse() {
		boolean isCanUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			isCanUse = false;
		}

		// mCamera is null when open() itself threw, so release is attempted only on a camera that
		// was actually obtained. A failure in release does not change the result.
		if (mCamera != null) {
			try {
				mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
				return isCanUse;
			}
		}
		return isCanUse;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_registr_main);
		mContentResolver = getContentResolver();

		mFileUploadManager = new UploadManager(this, "YOUR_UPLOAD_APP_ID", Const.FileType.Photo, PERSISTENCE_ID);
		// Starts the signature fetch early on its own thread. It is usually done before the user
		// reaches submit, but nothing waits for it.
		getUploadImageSign(Api.SIGN_URL);

		initView();
		actionView();
		// Must run after initView, because it fills mProvinceSpinner, which is looked up there.
		initProvince();
	}

	private void actionView() {

		mTextRegistrWeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), VipServeFundActivity.class);
				// Request code 3 is handled in onActivityResult, where it marks the terms as
				// accepted.
				startActivityForResult(intent, 3);
			}
		});

		mBtnRegistrFund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mBtnState) {
					mBtnRegistrFund.setBackgroundResource(R.drawable.mine_order_icon_unchoose);
					mBtnState = false;
				} else {
					mBtnRegistrFund.setBackgroundResource(R.drawable.mine_order_btn_choose);
					mBtnState = true;
				}
			}
		});
		// 获取验证码事件
		mRegisterCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new countdown helper is created on each click for this button. It is started
				// only after the phone check passes.
				mTimeCountutil = new ToastTimeUtil(mRegisterCodeBtn);
				mTel = mUserPhoneEdit.getText().toString();

				// An empty phone number only shows a toast. No countdown starts and no code is
				// requested.
				if ((mTel == null) || ("".equals(mTel))) {
					ToastUtils.showToast(getApplicationContext(), "请输入您的手机号码!", 1000);
				} else {
					mTimeCountutil.start();
					getRegisterCode();
				}
			}
		});

		// 返回键
		mReturnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 驾驶证照片
		mDriveCardImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// If the camera can be opened, a choice screen is launched. It returns result 1
				// for camera or 2 for gallery under request code 1.
				if (cameraIsCanUse() == true) {
					Intent intent = new Intent();
					intent.setClass(UserRegistrActivity.this, CameraSelectDialogActivity.class);
					startActivityForResult(intent, 1);
				} else {

					// The unavailable-camera dialog is built and shown only while myDialog is
					// null. After the first time, this branch does nothing more, because the field
					// keeps the dismissed dialog.
					if (myDialog == null) {
						myDialog = new AlertDialog.Builder(UserRegistrActivity.this).create();
						myDialog.show();
						myDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
						myDialog.getWindow().setContentView(R.layout.dialog_camera);
						myDialog.setCanceledOnTouchOutside(false); // 表示弹出的对话框不能通过点击Dialog以外的地方而取消

						View textView_mydialog_camera = myDialog.getWindow().findViewById(R.id.textView_mydialog_camera);
						textView_mydialog_camera.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								myDialog.dismiss();
							}
						});
					}
				}
			}
		});
		// 上传用户信息
		subMitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All inputs are read again at submit time, so edits made after an earlier attempt
				// are picked up.
				mTel = mUserPhoneEdit.getText().toString();
				mCaptcha = mUserCodeEdit.getText().toString();
				mFullName = mUserNameEdit.getText().toString();
				mPassword = mUserPassWordEdit.getText().toString();
				mUserPassWordProve = mUserPassWordProveEdit.getText().toString();
				mAddress = mUserSiteEdit.getText().toString();
				mDriverLicenseNum = mUserIdCardEdit.getText().toString();

				/**
				 * 输入检测
				 */
				if ((mTel == null) || ("".equals(mTel))) {
					ToastUtils.showToast(getApplicationContext(), "手机号码不能为空!", 1000);
					return;
				}
				if ((mCaptcha == null) || ("".equals(mCaptcha))) {
					ToastUtils.showToast(getApplicationContext(), "验证码不能为空!", 1000);
					return;
				}
				if ((mFullName == null) || ("".equals(mFullName))) {
					ToastUtils.showToast(getApplicationContext(), "用户名称不能为空!", 1000);
					return;
				}
				if ((mPassword == null) || ("".equals(mPassword))) {
					ToastUtils.showToast(getApplicationContext(), "密码不能为空!", 1000);
					return;
				}
				if ((mUserPassWordProve == null) || ("".equals(mUserPassWordProve))) {
					ToastUtils.showToast(getApplicationContext(), "请仔细确认您的密码!", 1000);
					return;
				}
				if ((mAddress == null) || ("".equals(mAddress))) {
					ToastUtils.showToast(getApplicationContext(), "详细地址不能为空!", 1000);
					return;
				}
				if ((mDriverLicenseNum == null) || ("".equals(mDriverLicenseNum))) {
					ToastUtils.showToast(getApplicationContext(), "证件号码不能为空!", 1000);
					return;
				}
				// Accepts 15 or 18 characters. That is 14 or 17 digits followed by a digit or x/X.
				// For example, 17 digits plus "X" matches, while 16 digits plus "X" does not.
				String regex = "^(\\d{14}|\\d{17})(\\d|[xX])$";
				if (!mDriverLicenseNum.matches(regex)) {
					ToastUtils.showToast(getApplicationContext(), "您的驾驶证号码输入格式不正确请重新输入", 1000);
					return;
				}

				// Compares against the confirmation field as it reads now. This is the same text
				// held in mUserPassWordProve.
				if (!mPassword.equals(mUserPassWordProveEdit.getText().toString())) {
					ToastUtils.showToast(getApplicationContext(), "两次输入密码不一致！", 1000);
					return;
				}

				// filepath is assigned only in the crop result branch of onActivityResult. A photo
				// that was taken but never cropped leaves it empty.
				if ((filepath == null) || ("".equals(filepath))) {
					ToastUtils.showToast(getApplicationContext(), "驾驶执照图不能为空", 1000);
					return;
				}

				if (mBtnState == false) {
					ToastUtils.showToast(getApplicationContext(), "请您先阅读服务条款", 1000);

				} else {
					// The progress dialog is closed by uploadPhoto's success or failure path, or
					// at once if no signature is available.
					showProgressDialog("请稍等。。。。");
					uploadPhoto(filepath);
				}
			}
		});
	}

	/**
	 * Asks the server to send a verification code to mTel without attaching an access token.
	 * Success only shows a toast, and exceptions thrown while building or sending the request are
	 * printed.
	 */
	private void getRegisterCode() {
		try {
			RegisterCodeApi api = new RegisterCodeApi(mTel);
			api.setAttachToken(false);
			api.setListener(new ResponseListener<Meta>() {
				@Override
				protected void onSuccess(Meta data) {
					ToastUtils.showToast(getApplicationContext(), "获取成功，请注意查收", 1000);
				}
			});
			api.request();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void uploadPhoto(String uploadPath) {
		// Without a signature no upload task is created, and the user sees the failure message at
		// once.
		if (mSignMore != null && !mSignMore.isEmpty()) {
			PhotoUploadTask photoUploadTask = new PhotoUploadTask(uploadPath, new IUploadTaskListener() {
				@Override
				public void onUploadSucceed(final FileInfo result) {

					// The result is applied on the main thread through mMainHandler because it
					// hides a dialog and writes fields the UI reads.
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							mCurrPhotoInfo = result;
							mDriverLicenseImg = result.url;
							hideProgressDialog();
							Log.d("reguser", "上传结果:成功!" + result.url);

						}
					});

				}

				@Override
				public void onUploadStateChange(ITask.TaskState state) {

					Log.d("reguser", "状态发生变化");
				}

				@Override
				public void onUploadProgress(long totalSize, long sendSize) {
					Log.d("reguser", "正在上传");
				}

				@Override
				public void onUploadFailed(int errorCode, String errorMsg) {
					// The error code and message are not shown to the user. Only the generic
					// failure path runs.
					hideProgressDialog();
					showUploadFailed();
					Log.d("reguser", "上传失败");
				}
			});
			photoUploadTask.setBucket("cmifphotos");
			photoUploadTask.setAuth(mSignMore);
			mFileUploadManager.upload(photoUploadTask);
		} else {
			hideProgressDialog();
			showUploadFailed();
		}
	}

	/**
	 * 登陆网络请求
	 */

	private void postlogin(final String userName, final String password) {

		// Logs in without a token. On success the user's id, full name, access token, address and
		// username (stored as mobile) are saved through UserManager.
		PostLoginApi api = new PostLoginApi(userName, password);
		api.setAttachToken(false);
		api.setListener(new ResponseListener<LoginBean>() {
			@Override
			protected void onSuccess(LoginBean data) {

				// 获取用户信息
				PersonalInfo persionInfo = null;

				// Both the data wrapper and the user may be missing. In that case nothing is
				// stored, but the screen still closes.
				if (data.getData() != null && data.getData().getUser() != null) {
					persionInfo = data.getData().getUser();
				}
				if (persionInfo != null) {

					UserManager.setPresonalId(getApplicationContext(), persionInfo.getId());
					UserManager.setPresonalName(getApplicationContext(), persionInfo.getFull_name());
					UserManager.setAccess_Token(getApplicationContext(), persionInfo.getAccess_token());
					UserManager.setPresonalAddress(getApplicationContext(), persionInfo.getAddress());
					UserManager.setPresonalMobile(getApplicationContext(), persionInfo.getUsername());
				}
				// finish runs after any successful response, whether or not user details were
				// present.
				finish();
			}

			@Override
			protected void onFinish() {
				super.onFinish();
			}
		});

        api.request();

	}

	/**
	 * Performs a plain GET on signUrl, reads the whole body as text, and stores its "sign" JSON
	 * field in mSignMore. It runs on a new thread because network access is not done on the UI
	 * thread.
	 */
	private void getUploadImageSign(final String signUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(signUrl);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
					BufferedReader buffer = new BufferedReader(in);
					String inpuLine = null;
					String result = "";
					// Each line is appended with a newline. The JSON parser ignores this
					// whitespace.
					while ((inpuLine = buffer.readLine()) != null) {
						result += inpuLine + "\n";

					}
					// A non-JSON body, a missing "sign" key or a network error is swallowed
					// silently, and mSignMore keeps its previous value.
					JSONObject jsonData = new JSONObject(result);
					mSignMore = jsonData.getString("sign");

				} catch (Exception e) {
				}
			}
		}).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled camera, gallery, crop or terms screen is ignored, so earlier state such as
		// filepath is left unchanged.
		if (resultCode != RESULT_CANCELED) {

			switch (requestCode) {

			// The choice screen returns "result" in its extras: 1 starts camera capture into
			// driver.jpg, 2 opens the gallery picker.
			case 1:
				int result = data.getExtras().getInt("result");
				switch (result) {
				case 1:
					Intent i_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					i_camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri());
					startActivityForResult(i_camera, CAMERA_REQUEST_CODE);
					break;
				case 2:
					Intent i_picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i_picture, IMAGE_REQUEST_CODE);
					break;
				}
				break;

			// The camera wrote its picture to photoUri(), so the crop reads from the same file and
			// writes to driver_license.jpg.
			case CAMERA_REQUEST_CODE:
				cropImageUri(photoUri(), photoCropUri(), 240, 151, REQUEST_CODE_CROP);
				break;
			case IMAGE_REQUEST_CODE:
				// The gallery result carries the picked image's content URI in data, and that URI
				// is cropped into driver_license.jpg.
				cropImageUri(data.getData(), photoCropUri(), 240, 151, REQUEST_CODE_CROP);
				break;
			// The crop was told to write to photoCropUri(), so the same driver_license.jpg path is
			// rebuilt here and then decoded for preview.
			case REQUEST_CODE_CROP: // 截取图片成功
				File stPicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				if (!stPicPath.exists())
					stPicPath.mkdirs();
				File file = new File(stPicPath, "driver_license.jpg");
				filepath = file.getPath();
				mDriveCardImage.setImageBitmap(BitmapFactory.decodeFile(filepath));
				break;
			// Returning normally from the terms page counts as acceptance, so the button is set to
			// its chosen look.
			case 3:
				mBtnRegistrFund.setBackgroundResource(R.drawable.mine_order_btn_choose);
				mBtnState = true;
				break;
			}
		}
	}

	/**
	 * Fixed capture target driver.jpg in the public Pictures folder. Each capture overwrites the
	 * previous one, and the folder is created if it is missing.
	 */
	private Uri photoUri() {

		File stPicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!stPicPath.exists())
			stPicPath.mkdirs();

		File file = new File(stPicPath, "driver.jpg");

		return Uri.fromFile(file);
	}

	/**
	 * Launches the system crop action on uri and saves the JPEG to mUri instead of returning
	 * bitmap data. The frame is locked to the 240:151 ratio.
	 */
	private void cropImageUri(Uri uri, Uri mUri, int outputX, int outputY, int requestCode) {
		Intent i_cropImage = new Intent("com.android.camera.action.CROP");
		i_cropImage.setDataAndType(uri, "image/*");
		i_cropImage.putExtra("crop", "true");
		i_cropImage.putExtra("aspectX", 240);
		i_cropImage.putExtra("aspectY", 151);
		// Output size is four times the given size. With the 240 and 151 passed by callers, this
		// gives 960 x 604 pixels, which matches the 240:151 aspect.
		i_cropImage.putExtra("outputX", outputX * 4);
		i_cropImage.putExtra("outputY", outputY * 4);
		i_cropImage.putExtra("scale", true);
		i_cropImage.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		i_cropImage.putExtra("return-data", false);
		i_cropImage.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		i_cropImage.putExtra("noFaceDetection", true);
		startActivityForResult(i_cropImage, requestCode);
	}

	/**
	 * Crop output file driver_license.jpg. onActivityResult reads this same path, so the two must
	 * stay in step.
	 */
	private Uri photoCropUri() {
		File stPicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!stPicPath.exists())
			stPicPath.mkdirs();

		File file = new File(stPicPath, "driver_license.jpg");

		return Uri.fromFile(file);
	}

	// --------------------------------------初始化组件
	private void initView() {
		mTextRegistrWeb = (TextView) findViewById(R.id.Text_registr_web);
				mProvinceSpinner = (Spinner) findViewById(R.id.province_spinner);
				mCitySpinner = (Spinner) findViewById(R.id.city_spinner);
				mCountrySpinner = (Spinner) findViewById(R.id.country_spinner);
		mBtnRegistrFund = (Button) findViewById(R.id.btn_registr_fund);
		mRegisterCodeBtn = (Button) findViewById(R.id.code_btn);
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		subMitBtn = (Button) findViewById(R.id.submit_btn);
		mUserPhoneEdit = (EditText) findViewById(R.id.input_tel);
		mUserCodeEdit = (EditText) findViewById(R.id.code_input);
		mUserNameEdit = (EditText) findViewById(R.id.name_input);
		mUserPassWordEdit = (EditText) findViewById(R.id.password_input);
		mUserPassWordProveEdit = (EditText) findViewById(R.id.password_input_prove);
		mUserSiteEdit = (EditText) findViewById(R.id.site_input);
		mUserIdCardEdit = (EditText) findViewById(R.id.idcard_input);
		mDriveCardImage = (ImageView) findViewById(R.id.dirve_code_image);
		// 初始化进度
		mProgressDialog = new ProgressDialog(getApplication());
		// Created in initView, then shown by showProgressDialog before the upload starts.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("正在注册...");
	}

	/**
	 * 初始化省
	 */
	public void initProvince() {
		// Loads every row of t_province into SpinnerInfo items, with the name for display and
		// province_id as the code. The database is closed before the adapter is set.
		mDbmanager = new DBManager(this);
		mDbmanager.openDatabase();
		mSQdb = mDbmanager.getDatabase();

        List<SpinnerInfo> list = new ArrayList<SpinnerInfo>();
		try {
			String sql = "select * from t_province";
			Cursor cursor = mSQdb.rawQuery(sql, null);
			// The loop runs getCount times after moveToFirst. An empty table gives an empty list,
			// and an error leaves the rows read so far.
			cursor.moveToFirst();
			SpinnerInfo myListItem;
			for (int i = 0; i < cursor.getCount(); i++) {
				String code = cursor.getString(cursor.getColumnIndex("province_id"));
				String name = cursor.getString(cursor.getColumnIndex("province_name"));
				myListItem = new SpinnerInfo();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list.add(myListItem);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbmanager.closeDatabase();
		SpinnerAdapter myAdapter = new SpinnerAdapter(this, list);
		mProvinceSpinner.setAdapter(myAdapter);
		mProvinceSpinner.setOnItemSelectedListener(new ProvinceOnSelectedListener());
	}

	/**
	 * 初始化市区
	 */
	public void initCity(String pcode) {
		// Reloads the city spinner with the rows of t_city whose province_id equals pcode, and
		// attaches the city listener.
		mDbmanager = new DBManager(this);
		mDbmanager.openDatabase();
		mSQdb = mDbmanager.getDatabase();

        List<SpinnerInfo> list = new ArrayList<SpinnerInfo>();
		try {
			String sql = "select * from t_city" + " where province_id=?";
			Cursor cursor = mSQdb.rawQuery(sql, new String[] { pcode });
			cursor.moveToFirst();
			SpinnerInfo myListItem;
			for (int i = 0; i < cursor.getCount(); i++) {
				String code = cursor.getString(cursor.getColumnIndex("city_id"));
				String name = cursor.getString(cursor.getColumnIndex("city_name"));
				myListItem = new SpinnerInfo();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list.add(myListItem);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbmanager.closeDatabase();
		mSQdb.close();
		SpinnerAdapter myAdapter = new SpinnerAdapter(this, list);
		mCitySpinner.setAdapter(myAdapter);
		mCitySpinner.setOnItemSelectedListener(new CityOnSelectedListener());
	}

	/**
	 * 初始化区
	 */
	public void initCountry(String pcode) {
		// Reloads the region spinner with the rows of t_region whose city_id equals pcode, and
		// attaches the region listener.
		mDbmanager = new DBManager(this);
		mDbmanager.openDatabase();
		mSQdb = mDbmanager.getDatabase();

        List<SpinnerInfo> list = new ArrayList<SpinnerInfo>();
		try {
			String sql = "select * from t_region" + " where city_id=?";
			Cursor cursor = mSQdb.rawQuery(sql, new String[] { pcode });
			cursor.moveToFirst();
			SpinnerInfo myListItem;
			for (int i = 0; i < cursor.getCount(); i++) {
				String code = cursor.getString(cursor.getColumnIndex("region_id"));
				String name = cursor.getString(cursor.getColumnIndex("region_name"));
				myListItem = new SpinnerInfo();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list.add(myListItem);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbmanager.closeDatabase();
		mSQdb.close();
		SpinnerAdapter myAdapter = new SpinnerAdapter(this, list);
		mCountrySpinner.setAdapter(myAdapter);
		mCountrySpinner.setOnItemSelectedListener(new DistrictOnSelectedListener());
	}


	/**
	 * 省的监听事件
	 */

	class ProvinceOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Stores the chosen province id, then reloads the city and region spinners with that
			// same id.
			mProvinceMark = ((SpinnerInfo) adapterView.getItemAtPosition(position)).getPcode();

			String pcode = ((SpinnerInfo) adapterView.getItemAtPosition(position)).getPcode();
			initCity(pcode);
			initCountry(pcode);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 市区的监听事件
	 */

	class CityOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Stores the chosen city id and refills the region spinner for that city.
			mCityMark = ((SpinnerInfo) adapterView.getItemAtPosition(position)).getPcode();
			String pcode = ((SpinnerInfo) adapterView.getItemAtPosition(position)).getPcode();
			initCountry(pcode);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * 区县的监听事件
	 */

	class DistrictOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Only records the chosen region id. No further spinner depends on it.
			mRegionMark = ((SpinnerInfo) adapterView.getItemAtPosition(position)).getPcode();

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}



}
