/*
 * Lets the user photograph or pick a driving-licence image, crops and saves it to external
 * storage, uploads it to a cloud photo bucket, and submits the returned image URL with a typed
 * licence number to the server. On start it asks the server for the current verification state and
 * shows or hides the badge, add and delete views to match. Image selection is a chain of activity
 * results: the chooser (0x01) leads to the gallery or camera, and both lead to the crop screen.
 * The upload needs mSignMore, which a background thread fetches in onCreate. Submitting also needs
 * mDriveCardImagePath, which only saveBitmap sets.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.Api;
import com.zenroza.cmifcar.api.ChangeCardImageApi;
import com.zenroza.cmifcar.api.DeleteDriverLicenseApi;
import com.zenroza.cmifcar.api.GetAuthenticationApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.Response;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.GetAuthenticationInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 
 * @ClassName: UserIdtentityVerifyActivity
 * @Description: 用户驾驶证拍照，图片获取，修改界面
 * 
 */
public class UserIdtentityVerifyActivity extends BaseActivity {
	/* 用户拍照得到的图片 */
	private static final String IMAGE_FILE_NAME = "driveCardImage.jpg";
	/* 裁剪请求码 */
	private static final int RESULT_REQUEST_CODE = 0x06;
	/* 拍照请求码 */
	private static final int CAMERA_REQUEST_CODE = 0x05;
	/* 相册请求码 */
	private static final int IMAGE_REQUEST_CODE = 0x04;
	/* 腾讯云文件管理类 */
	private UploadManager mFileUploadManager;
	/* 拍照图片的Uri */
	private Uri mDriveCardImageUri;
	/* 驾驶图路径 */
	private String mDriveCardImagePath = null;
	/* 主线程Handler */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	/* 持久性Id */
	private static final String PERSISTENCE_ID = "geekPersistenceId";
	/* 腾讯云上传签名 */
	protected String mSignMore = null;
	/* 用户ID */
	private String userId;
	/* 保存驾驶证图片 */
	protected String mDriverLicenseImg;
	/* 返回按钮 */
	private Button mBtnReturn;
	/* 修改按钮 */
	private Button mPutCard;
	/* 通过 */
	private ImageView mCardStatePass;
	/* 审核 */
	private ImageView mCardStateAudit;
	/* 拍照成功 */
	private ImageView mCardSucced;
	/* 删除，添加，新拍照 */
	private ImageView mCardDelete, mCardAdd, mNewUserCard;
	/* 证件号 */
	private EditText mInputCard;
	/* 输入的驾驶证号 */
	private String mInputCardText;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_cardid);
		/* 实例化腾讯云 */
		mFileUploadManager = new UploadManager(this, "YOUR_APP_ID",
				Const.FileType.Photo, PERSISTENCE_ID);
		/* 获得腾讯云上传图片的签名 */
		getUploadImageSign(Api.SIGN_URL);
		/* 初始化界面 */
		initView();
		/* button 的事件 */
		actionView();
	}

	/**
	 * 按钮操作事件
	 */
	private void actionView() {
		/* 删除图片 */
		mCardDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is hidden in onFinish, or right away below if request() returns null.
				showProgressDialog("请稍等。。。");
				/* 请求删除图片 */
				DeleteDriverLicenseApi driver = new DeleteDriverLicenseApi(
						userId);
				driver.setAttachToken(true);
				driver.setListener(new ResponseListener<Meta>() {
					@Override
					protected void onSuccess(Meta meta) {
						// After a delete, the passed badge and delete control are hidden and the
						// add icon appears. The photo view becomes tappable again so a new image
						// can be chosen.
						mCardDelete.setVisibility(View.INVISIBLE);
						mCardDelete.setClickable(false);
						mCardStatePass.setVisibility(View.INVISIBLE);
						mCardAdd.setVisibility(View.VISIBLE);
						mNewUserCard.setClickable(true);

					}

					@Override
					protected void onError(Meta meta) {
						// Only the token-error state is handled; any other error state leaves the
						// views unchanged.
						if (Constants.ERROR_TOKEN == meta.getState()) {
							ToastUtils.showToast(getApplicationContext(),
									"用户身份异常，请重新登录", 1000);
							UserManager.setDataIsNull(getApplicationContext());
						}
					}

					@Override
					protected void onFinish() {
						super.onFinish();
						hideProgressDialog();
					};
				});
				// A null return from request() is taken to mean no request started, so the dialog
				// is hidden here instead of being left for onFinish.
				if (driver.request() != null) {
				} else {
					hideProgressDialog();
				}
			}
		});
		mPutCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The trimmed number is kept in a field because post() sends it later, after the
				// asynchronous upload succeeds.
				mInputCardText = mInputCard.getText().toString().trim();
				// The checks run in this order: number not empty, then a saved image path, then
				// the number format. Only when all pass does the upload start.
				if (TextUtils.isEmpty(mInputCardText)) {
					ToastUtils.showToast(getApplicationContext(), "请输入驾驶证号码",
							1000);
				} else if (mDriveCardImagePath != null
						&& !"".equals(mDriveCardImagePath)) {
					/* 用户证件号的输入规则 */
					String reg = "^(\\d{14}|\\d{17})(\\d|[xX])$";
					// The pattern takes 14 or 17 digits followed by one digit or x/X, so only 15-
					// or 18-character values pass. For example, 17 digits plus "X" matches, but 16
					// digits plus "X" does not.
					if (mInputCardText.matches(reg)) {
						uploadImage();
					} else {
						ToastUtils.showToast(getApplicationContext(),
								"您的驾驶证号码输入格式不正确请重新输入", 1000);
					}

				} else {
					ToastUtils.showToast(getApplicationContext(), "驾驶执照图不能为空",
							1000);
				}
			}
		});
		mBtnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mNewUserCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserIdtentityVerifyActivity.this,
						CameraSelectDialogActivity.class);
				// Request code 0x01 sends the chooser's result to the first branch of
				// onActivityResult.
				startActivityForResult(intent, 0x01);
			}
		});
	}

	/**
	 * 处理选图、拍照、裁剪的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		// Every result code except RESULT_CANCELED reaches the request-code switch, not only
		// RESULT_OK.
		switch (resultCode) {
		case RESULT_CANCELED:
			break;
		default:
			switch (requestCode) {
			case 0x01:
				Bundle extras = paramIntent.getExtras();
				// The chooser's int extra "result" picks the source: 2 opens the gallery, 1 opens
				// the camera, and any other value starts nothing.
				int result = extras.getInt("result");

				switch (result) {
				case 2:
					Intent intent2 = new Intent();
					intent2.setType("image/*");
					intent2.setAction(Intent.ACTION_PICK);
					startActivityForResult(intent2, IMAGE_REQUEST_CODE);
					break;
				case 1:
					Intent intent1 = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可用，存储照片文件
					if (hasSdcard()) {
						// When storage is mounted, the camera is told to write its image to
						// IMAGE_FILE_NAME at the storage root, which copHeadavatar reads back.
						// Otherwise no output file is given.
						intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri
								.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										IMAGE_FILE_NAME)));
					}
					startActivityForResult(intent1, CAMERA_REQUEST_CODE);
					break;
				}
				break;
			case IMAGE_REQUEST_CODE:
				if (paramIntent != null) {
					// A gallery pick starts the crop screen and also decodes and saves the picked
					// image at once, so mDriveCardImagePath is set before the crop returns.
					startPhotoZoom(paramIntent.getData());
					getImageToView(paramIntent, paramIntent.getData());
				}
				break;
			case CAMERA_REQUEST_CODE:
				// The camera result's intent is not read; the image is taken from the fixed file
				// named in the capture request.
				copHeadavatar();

				break;
			case RESULT_REQUEST_CODE:
				if (paramIntent != null) {
					// The crop result is decoded from the intent's data URI and saved again,
					// replacing the file written earlier.
					getImageToView(paramIntent, paramIntent.getData());
				}
				break;
			}
		}
	}

	/**
	 * 裁剪拍照得到的图片
	 */
	private void copHeadavatar() {
		if (hasSdcard()) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/" + IMAGE_FILE_NAME);
			// The same Uri is used as crop input and, in startPhotoZoom, as crop output, so the
			// crop overwrites the camera file.
			mDriveCardImageUri = Uri.fromFile(file);
			startPhotoZoom(mDriveCardImageUri);
		} else {
			ToastUtils.showToast(getApplicationContext(), "未找到存储卡，无法存储照片！",
					1000);
		}
	}

	/**
	 * 裁剪图片的相关参数
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// 设置文件的类型
		intent.setDataAndType(uri, "image/*");
		// 开启裁剪
		intent.putExtra("crop", "true");
		// The aspect ratio and the output size are both 256 by 172, so the crop box has a fixed
		// shape and the result is scaled to 256x172 pixels.
		intent.putExtra("aspectX", 256);
		intent.putExtra("aspectY", 172);
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 172);
		// With return-data false, the crop app does not return the image in the intent extras. The
		// image is written to the EXTRA_OUTPUT Uri set below.
		intent.putExtra("return-data", false);
		/*
		 * 采用Uri约定存储地址的方式
		 */
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// 取消人脸识别功能
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 获取上传图片的签名
	 */
	private void getUploadImageSign(final String url) {
		// The request runs on a new thread so it stays off the UI thread. mSignMore stays null
		// until it succeeds, and any exception leaves it null, which uploadPhoto treats as an
		// upload failure.
		new Thread(new Runnable() {
			public void run() {
				String result = "";
				InputStreamReader in = null;

				try {
					URL httpUrl = new URL(url);
					HttpURLConnection urlConnection = (HttpURLConnection) httpUrl
							.openConnection();
					in = new InputStreamReader(urlConnection.getInputStream());
					BufferedReader buffer = new BufferedReader(in);
					String inpuLine = null;
					while ((inpuLine = buffer.readLine()) != null) {
						// Every line is re-joined with a newline, and the whole body is parsed as
						// one JSON object whose "sign" string becomes the upload auth.
						result += inpuLine + "\n";
					}
					JSONObject jsonData = new JSONObject(result);
					mSignMore = jsonData.getString("sign");

				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * 获取图片
	 */
	@SuppressWarnings("unused")
	private void getDriveFile() {
		if (hasSdcard()) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/" + IMAGE_FILE_NAME);
			// Decodes the camera file scaled within 640x640 bounds, saves it through saveBitmap,
			// and shows the audit badge.
			Bitmap bt = Utils.decodeSampledBitmapFromFile(file.getPath(), 640,
					640);
			saveBitmap(bt);
			mCardStateAudit.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 上传图片方法
	 */
	private void uploadImage() {
		uploadPhoto(mDriveCardImagePath);
	}

	/**
	 * 上传task请求
	 */
	private void uploadPhoto(String uri) {
		showProgressDialog("请稍后。。。");
		// With no signature yet, no task is created; the dialog is closed and the failure message
		// shown instead.
		if (mSignMore != null && !mSignMore.isEmpty()) {
			PhotoUploadTask photoUploadTask = new PhotoUploadTask(uri,
					new IUploadTaskListener() {

						@Override
						public void onUploadStateChange(ITask.TaskState arg0) {
							Log.d("uploadlog", "状态发生变化");
						}

						@Override
						public void onUploadSucceed(final FileInfo result) {
							// Success is posted to the main looper so the field write, the post()
							// call and its view updates run on the UI thread.
							mMainHandler.post(new Runnable() {
								@Override
								public void run() {
									mDriverLicenseImg = result.url;
									post();
								}

							});
						}

						@Override
						public void onUploadProgress(long arg0, long arg1) {
							Log.d("uploadlog", "正在上传");
						}

						@Override
						public void onUploadFailed(int arg0, String arg1) {
							// The failure path calls hideProgressDialog and showUploadFailed
							// directly from the listener, without posting to the main handler.
							hideProgressDialog();
							showUploadFailed();
							Log.d("uploadlog", "上传失败");
						}
					});
			// The bucket and auth must be set on the task before upload() hands it to the manager.
			photoUploadTask.setBucket("cmifphotos");
			photoUploadTask.setAuth(mSignMore);
			mFileUploadManager.upload(photoUploadTask);
		} else {
			hideProgressDialog();
			showUploadFailed();
		}
	}

	/**
	 * 提交驾驶证图片和号码
	 */
	private void post() {
		// Sends the uploaded image URL, the stored userId and the number captured when the submit
		// button was pressed.
		ChangeCardImageApi api = new ChangeCardImageApi(mDriverLicenseImg,
				userId, mInputCardText);
		api.setAttachToken(true);
		api.setListener(new ResponseListener<Meta>() {

			@Override
			protected void onSuccess(Meta meta) {
				// Only RESPONSE_OK changes the views: the audit badge shows, and both the delete
				// and photo views stop taking clicks.
				if (meta.getState() == Response.RESPONSE_OK) {
					ToastUtils.showToast(getApplicationContext(), "上传成功，正在审核",
							1000);
					mCardStateAudit.setVisibility(View.VISIBLE);
					mCardSucced.setVisibility(View.INVISIBLE);
					mCardDelete.setClickable(false);
					mNewUserCard.setClickable(false);
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				hideProgressDialog();
			}

			@Override
			protected void onError(Meta meta) {

				if (Constants.ERROR_TOKEN == meta.getState()) {

					ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录",
							1000);
					UserManager.setDataIsNull(getApplicationContext());

				}

			}
		});
		api.request();
	}

	/**
	 * 判断内存卡是否可用
	 */
	public static boolean hasSdcard() {
		// Any state other than MEDIA_MOUNTED, including read-only mounted, counts as no storage.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 保存裁剪之后的图片数据 对图片进行压缩
	 */
	private void getImageToView(Intent data, Uri uri) {
		try {
			// Decodes the image at full size. On any exception the stack trace is printed, and the
			// path field and success badge are left as they were.
			Bitmap photo = MediaStore.Images.Media.getBitmap(
					getApplicationContext().getContentResolver(), uri);
			saveBitmap(photo);
			mCardSucced.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存图片 创建文件夹，并判断图片是否存在
	 */
	private void saveBitmap(Bitmap bt) {
		// Saves into a cmif/ folder under external storage, using the same file name as the camera
		// file but in a subfolder, so the camera copy is not touched.
		File path = new File(Environment.getExternalStorageDirectory(), "cmif/");
		if (!path.exists()) {
			path.mkdirs();
		}
		String bitmapFileName = path + "/" + IMAGE_FILE_NAME;
		// The path is recorded before the write, so it stays set even if the write below fails.
		mDriveCardImagePath = bitmapFileName;
		File bitmapFile = new File(bitmapFileName);
		if (!bitmapFile.exists()) {
			try {
				bitmapFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(bitmapFile);
			// Writes PNG data; PNG is lossless, so the quality value 100 has no effect.
			bt.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {

		// The dialog covers the status request and is hidden in its onFinish.
		showProgressDialog("请稍等。。。");
		userId = UserManager.getPresonalId(getApplicationContext());
		// actionView registers listeners on these views and uses userId, so onCreate must call
		// initView first.
		mCardStatePass = (ImageView) findViewById(R.id.img_user_card_state_pass);
		mBtnReturn = (Button) findViewById(R.id.ben_user_change_card_return);
		mPutCard = (Button) findViewById(R.id.modify_user_card);
		mInputCard = (EditText) findViewById(R.id.edit_user_new_card);
		mNewUserCard = (ImageView) findViewById(R.id.img_user_card);
		mCardStateAudit = (ImageView) findViewById(R.id.img_user_card_state_audit);
		mCardDelete = (ImageView) findViewById(R.id.img_user_delete);
		mCardAdd = (ImageView) findViewById(R.id.img_user_card_add);
		mCardSucced = (ImageView) findViewById(R.id.img_user_card_succed);
		GetAuthenticationApi authentication = new GetAuthenticationApi(userId);
		authentication.setAttachToken(true);
		authentication
				.setListener(new ResponseListener<GetAuthenticationInfo>() {
					@Override
					protected void onSuccess(GetAuthenticationInfo info) {
						// On RESPONSE_OK the passed badge and delete control show and the photo
						// view is locked.
						if (info.getState() == Response.RESPONSE_OK) {
							mCardAdd.setVisibility(View.GONE);
							mCardSucced.setVisibility(View.GONE);
							mCardStateAudit.setVisibility(View.GONE);
							mCardStatePass.setVisibility(View.VISIBLE);
							mCardDelete.setVisibility(View.VISIBLE);
							mCardDelete.setClickable(true);
							mNewUserCard.setClickable(false);
						}
					}

					@Override
					protected void onError(Meta meta) {
						super.onError(meta);
						// State 1 shows only the audit badge and locks both the delete and photo
						// views. State 2 shows the add icon and makes the photo view tappable.
						if (1 == meta.getState()) {
							mCardStateAudit.setVisibility(View.VISIBLE);
							mCardAdd.setVisibility(View.GONE);
							mCardSucced.setVisibility(View.GONE);
							mCardDelete.setVisibility(View.GONE);
							mCardStatePass.setVisibility(View.GONE);
							mCardDelete.setClickable(false);
							mNewUserCard.setClickable(false);
						}
						if (2 == meta.getState()) {
							mCardAdd.setVisibility(View.VISIBLE);
							mCardSucced.setVisibility(View.GONE);
							mCardDelete.setVisibility(View.GONE);
							mCardStatePass.setVisibility(View.GONE);
							mCardStateAudit.setVisibility(View.GONE);
							mNewUserCard.setClickable(true);
							mCardDelete.setClickable(false);
						}

						// A token error clears the stored user data through UserManager after
						// showing a toast.
						if (Constants.ERROR_TOKEN == meta.getState()) {

							ToastUtils.showToast(getApplicationContext(),
									"用户身份异常，请重新登录", 1000);
							UserManager.setDataIsNull(getApplicationContext());

						}
					}

					@Override
					protected void onFinish() {
						super.onFinish();
						hideProgressDialog();
					}
				});
		authentication.request();
	}
}
