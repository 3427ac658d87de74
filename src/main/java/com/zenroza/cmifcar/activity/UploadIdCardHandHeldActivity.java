/*
 * Lets the user photograph or pick a photo of themselves holding their ID card, crop it, upload
 * it, and register the resulting URL with the server under the type tag "idcard_hand_img". On
 * create, a worker thread fetches the upload signature into mSignMore while the views are bound
 * and their listeners set. Picking an image runs a chain of activity results: chooser, then camera
 * capture or gallery pick, then a crop into a fixed file in the Pictures directory. Submit uploads
 * that file. A success posted back to the main thread calls saveImgUrl, which closes the screen
 * once the server accepts the URL.
 */
package com.zenroza.cmifcar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.Api;
import com.zenroza.cmifcar.api.SaveImgUrlApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Description:用户身份证上传界面
 * 
 */
public class UploadIdCardHandHeldActivity extends BaseActivity {

	/**
	 * Key passed to the UploadManager created in onCreate.
	 */
	private static final String PERSISTENCE_ID = "uploadPersistenceId";
	private Button mReturn;
	private RelativeLayout mRlAddImg;
	/**
	 * Codes 0, 1 (chooser), 4 and 5 are matched only by value in onActivityResult, so they must
	 * not collide.
	 */
	private static final int REQUEST_CODE_CROP = 0;
	private ImageView mIdCardHandheld;
	private ImageView mAdd;
	private Button mSubMit;
	private static final int IMAGE_REQUEST_CODE = 4;
	private static final int CAMERA_REQUEST_CODE = 5;
	/**
	 * Remains null until a crop completes, which makes submit show a prompt instead of uploading.
	 */
	private String filepath;
	private UploadManager mFileUploadManager;
	/**
	 * Filled in by the background signature fetch; a failed fetch leaves it null, and uploadPhoto
	 * then refuses to upload.
	 */
	protected String mSignMore = null;
	/**
	 * Holds the URL from the finished upload for saveImgUrl to send.
	 */
	public String mHandHeldImg;
	/**
	 * 上传文件的信息
	 */
	private FileInfo mCurrPhotoInfo;
	/**
	 * 主线程的handler
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	private TextView mTextPrompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One manager per activity; the signature request starts next, before setContentView.
		mFileUploadManager = new UploadManager(UploadIdCardHandHeldActivity.this,
				"YOUR_APP_ID", Const.FileType.Photo, PERSISTENCE_ID);
		getUploadImageSign(Api.SIGN_URL);
		setContentView(R.layout.activity_upload_id_card_handheld);
		initView();
		actionView();
	}

	// 判断相机是否可用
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

		// The probe camera is released when it was opened, leaving the device free for the later
		// capture intent.
		if (mCamera != null) {
			try {
				mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return isCanUse;
	}

	private void actionView() {
		mReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UploadIdCardHandHeldActivity.this.finish();
			}
		});

		mRlAddImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the probe fails, only the notice dialog appears and the gallery choice is not
				// offered either.
				if (cameraIsCanUse()) {
					Intent intent = new Intent();
					intent.setClass(UploadIdCardHandHeldActivity.this,
							CameraSelectDialogActivity.class);
					startActivityForResult(intent, 1);
				} else {
					final AlertDialog myDialog;
					myDialog = new AlertDialog.Builder(
							UploadIdCardHandHeldActivity.this).create();
					myDialog.show();
					myDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable());
					myDialog.getWindow().setContentView(R.layout.dialog_camera);
					myDialog.setCanceledOnTouchOutside(false);// 使得点击对话框外部不消失对话框
					View textView_ok = myDialog.getWindow()
							.findViewById(R.id.textView_mydialog_camera);
					textView_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
				}
			}
		});

		mSubMit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog goes up before filepath is checked; the null branch hides it here,
				// uploadPhoto hides it on failure, and saveImgUrl's onFinish hides it after the
				// server call.
				showProgressDialog("正在上传请稍等。。。");
				if (filepath == null) {
					ToastUtils.showToast(getApplicationContext(), "请上传您的身份证照片",
							1000);
					hideProgressDialog();
				} else {
					uploadPhoto(filepath);
				}
			}

		});
	}

	private void initView() {
		mReturn = (Button) findViewById(R.id.btn_id_card_handheld_return);
		mRlAddImg = (RelativeLayout) findViewById(R.id.rl_id_card_handheld);
		mIdCardHandheld = (ImageView) findViewById(R.id.img_id_card_handheld);
		mAdd = (ImageView) findViewById(R.id.img_add_id_card_handheld);
		mSubMit = (Button) findViewById(R.id.btn_id_card_handheld_submit);
		mTextPrompt = (TextView) findViewById(R.id.text_id_card_handheld);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled chooser, camera, gallery or crop lands here with no change to filepath or
		// the preview.
		if (resultCode == this.RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		// Since the crop returns no bitmap data, the result is decoded from the file photoCropUri
		// named; the file name here must match that one.
		case REQUEST_CODE_CROP:
			File outputDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!outputDir.exists()) {
				outputDir.mkdirs();
			}

			File file = new File(outputDir, "driver_license.jpg");
			filepath = file.getPath();
			Bitmap bm = BitmapFactory.decodeFile(filepath);
			mIdCardHandheld.setImageBitmap(bm);
			mAdd.setVisibility(View.GONE);
			mTextPrompt.setVisibility(View.GONE);
			break;
		case 1:// 选择拍照或相册
			// Result 1 starts the camera and 2 the gallery; other values fall through without
			// action.
			int result = data.getExtras().getInt("result");
			switch (result) {
			case 1:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The full capture goes to photoUri's file, which the CAMERA_REQUEST_CODE branch
				// then passes to the crop.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri());
				startActivityForResult(intent, CAMERA_REQUEST_CODE);
				break;
			case 2:

				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, IMAGE_REQUEST_CODE);
				break;
			}
			break;
		case CAMERA_REQUEST_CODE:
			cropImageUri(photoUri(), photoCropUri(), 240, 151, REQUEST_CODE_CROP);
			break;
		case IMAGE_REQUEST_CODE:

			// For a gallery pick the source is the URI returned in data, and it is cropped into
			// the same output file.
			cropImageUri(data.getData(), photoCropUri(), 240, 151, REQUEST_CODE_CROP);
			break;
		}

	}

	/**
	 * Makes the Pictures directory when absent; the fixed name means each new capture replaces the
	 * previous one.
	 */
	private Uri photoUri() {
		File outputDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
		File file = new File(outputDir, "driver.jpg");
		return Uri.fromFile(file);
	}

	/**
	 * Aspect is always 240:151; the requested size is scaled by 4, so the 240 and 151 passed in
	 * give 960x604 pixels.
	 */
	private void cropImageUri(Uri uri, Uri outUri, int outputX, int outputY,
			int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 240);
		intent.putExtra("aspectY", 151);
		intent.putExtra("outputX", outputX * 4);
		intent.putExtra("outputY", outputY * 4);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	private Uri photoCropUri() {
		File outputDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}

		File file = new File(outputDir, "driver_license.jpg");

		return Uri.fromFile(file);
	}

	/**
	 * An empty or missing signature ends here with the dialog hidden and the failure message
	 * shown, without contacting the upload service.
	 */
	private void uploadPhoto(String path) {
		if (mSignMore != null && !mSignMore.isEmpty()) {
			PhotoUploadTask task = new PhotoUploadTask(path,
					new IUploadTaskListener() {
						@Override
						public void onUploadSucceed(final FileInfo result) {
							// The success handling is moved onto the main looper before it updates
							// fields and calls the server.
							mMainHandler.post(new Runnable() {
								@Override
								public void run() {
									mCurrPhotoInfo = result;
									mHandHeldImg = result.url;
									saveImgUrl();
									Log.d("uploader", "上传结果:成功!" + result.url);
								}
							});
						}

						@Override
						public void onUploadStateChange(ITask.TaskState state) {
							Log.d("uploader", "状态发生变化");

						}

						@Override
						public void onUploadProgress(long totalSize,
								long sendSize) {
							Log.d("uploader", "正在上传");
						}

						@Override
						public void onUploadFailed(int errorCode,
								String errorMsg) {
							hideProgressDialog();
							showUploadFailed();
							Log.d("uploader", "上传失败");

						}
					});
			// The task needs its bucket and signature before the manager takes it.
			task.setBucket("cmifphotos");
			task.setAuth(mSignMore);
			mFileUploadManager.upload(task);
		} else {
			hideProgressDialog();
			showUploadFailed();
		}
	}

	/**
	 * Description:获取上传腾讯云通行证
	 * 
	 * @param signUrl
	 *            上传腾讯云通行证链接
	 */
	private void getUploadImageSign(final String signUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				try {
					URL authUrl = new URL(signUrl);
					HttpURLConnection conn = (HttpURLConnection) authUrl
							.openConnection();
					InputStreamReader reader = new InputStreamReader(
							conn.getInputStream());
					BufferedReader buffer = new BufferedReader(reader);
					String inpuLine = null;
					while ((inpuLine = buffer.readLine()) != null) {
						result += inpuLine + "\n";
					}
					JSONObject jsUrl = new JSONObject(result);
					mSignMore = jsUrl.getString("sign");
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * Posts the user id, the type tag and the uploaded URL with the token attached; success toasts
	 * and closes the activity.
	 */
	private void saveImgUrl() {
		String id = UserManager.getPresonalId(this.getApplicationContext());
		String type = "idcard_hand_img";
		SaveImgUrlApi saveImgUrlApi = new SaveImgUrlApi(id, type, mHandHeldImg);
		saveImgUrlApi.setAttachToken(true);
		saveImgUrlApi.setListener(new ResponseListener<Meta>() {
			@Override
			protected void onSuccess(Meta data) {
				ToastUtils.showToast(getApplicationContext(), "成功", 1000);
				UploadIdCardHandHeldActivity.this.finish();
			}

			@Override
			protected void onError(Meta meta) {
				// Only a token-error state is handled: the user is told to log in again and the
				// stored user data is cleared.
				if (Constants.ERROR_TOKEN == meta.getState()) {
					ToastUtils.showToast(
							UploadIdCardHandHeldActivity.this
									.getApplicationContext(), "用户身份异常，请重新登录",
							1000);
					UserManager.setDataIsNull(getApplicationContext());
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				hideProgressDialog();
			}
		});
		// A null from request() is read as no request sent, so no onFinish will hide the dialog
		// and it is hidden here.
		if (saveImgUrlApi.request() == null) {
			hideProgressDialog();
		}
	}

}
