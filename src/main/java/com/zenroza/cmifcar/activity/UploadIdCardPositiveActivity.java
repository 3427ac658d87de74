/*
 * Lets the user take or choose a photo of the front of an ID card, crop it, upload it, and then
 * save the uploaded image URL on the server. onCreate starts a background request for an upload
 * signature, which is kept in mSignMore. Tapping the add-image area opens a source chooser, which
 * leads to the camera or the gallery and then to a crop step that writes idCard_positive.jpg in
 * the public Pictures folder. The crop result sets filepath and shows the image. Submit uploads
 * that file with the signature, and a successful upload hands the returned URL to saveImgUrl on
 * the main thread. The progress dialog opened on submit is hidden on every failure path and when
 * the save request finishes.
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
 * Uses showProgressDialog and hideProgressDialog from BaseActivity to wrap the whole submit,
 * upload and save sequence.
 */
public class UploadIdCardPositiveActivity extends BaseActivity {

    private static final String PERSISTENCE_ID = "examplePersistenceId";
    private Button mReturn;
    private RelativeLayout mRlAddImg;
    private ImageView mIdCardPositive;
    private ImageView mAdd;
    private Button mSubMit;
    private TextView mTextPrompt;
    /**
     * Request codes must stay distinct from each other and from the literal 1 used for the
     * chooser, because onActivityResult picks its branch by request code alone.
     */
    private static final int REQUEST_CODE_CROP = 0;
    private static final int IMAGE_REQUEST_CODE = 4;
    private static final int CAMERA_REQUEST_CODE = 5;
    /**
     * Stays null until a crop result arrives, and the submit handler checks it to decide whether
     * there is anything to upload.
     */
    private String filepath;
    private AlertDialog myDialog;
    private UploadManager mFileUploadManager;
    public String mIdCardFrontImg;
    /**
     * Written by the background thread in getUploadImageSign and null until that request succeeds;
     * uploadPhoto refuses to upload while it is null or empty.
     */
    protected String mSignMore = null;
    private FileInfo mCurrPhotoInfo;
    /**
     * Bound to the main looper so the upload success callback can be moved onto the UI thread
     * before it changes fields and starts the save request.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the signature fetch and the layout, so it already exists by the time the
        // user can press submit.
        mFileUploadManager = new UploadManager(this, "YOUR_APP_ID", Const.FileType.Photo, PERSISTENCE_ID);
        // The fetch starts as early as possible so the signature usually arrives before submit; if
        // submit comes first, uploadPhoto shows the failure message.
        getUploadImageSign(Api.SIGN_URL);
        setContentView(R.layout.activity_upload_id_card_positive);
        initView();
        actionView();
    }

    /**
     * Checks camera access by opening the camera and writing its own parameters back. Any
     * exception, such as no camera, a busy camera or a denied permission, makes the result false.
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
        // The camera is released whenever it was opened, so the camera app launched afterwards can
        // take it.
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
        // 返回
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 添加图片
        mRlAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraIsCanUse()) {
                    Intent intent = new Intent();
                    intent.setClass(UploadIdCardPositiveActivity.this, CameraSelectDialogActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // When the probe fails, an explanatory dialog is shown instead of the chooser.
                    // Outside touches are ignored, so only its text view closes it.
                    final AlertDialog myDialog = new AlertDialog.Builder(UploadIdCardPositiveActivity.this).create();
                    myDialog.show();
                    // A default ColorDrawable is transparent, so only the custom dialog_camera
                    // layout is visible.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    myDialog.getWindow().setContentView(R.layout.dialog_camera);
                    myDialog.setCanceledOnTouchOutside(false);
                    myDialog.getWindow().findViewById(R.id.textView_mydialog_camera).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                }
            }
        });
        // 提交
        mSubMit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the file check, so the empty-file branch must hide it
                // again.
                showProgressDialog("正在上传请稍等。。。");
                if (filepath == null) {
                    ToastUtils.showToast(getApplicationContext(), "请上传您的身份证正面照片", 1000);
                    hideProgressDialog();
                } else {
                    uploadPhoto(filepath);
                }
            }
        });
    }

    private void initView() {
        mReturn = (Button) findViewById(R.id.btn_id_card_positive_return);
        mRlAddImg = (RelativeLayout) findViewById(R.id.rl_id_card_positive);
        mIdCardPositive = (ImageView) findViewById(R.id.img_id_card_positive);
        mAdd = (ImageView) findViewById(R.id.img_add_id_card_positive);
        mSubMit = (Button) findViewById(R.id.btn_id_card_positive_submit);
        mTextPrompt = (TextView) findViewById(R.id.text_id_card_positive);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped here, which also keeps the chooser and gallery branches
        // from reading data after a cancel.
        if (resultCode != RESULT_CANCELED) { // 未取消时才处理结果
            switch (requestCode) {
                case 1:
                    // 选择图片来源
                    switch (data.getExtras().getInt("result")) {
                        // 相机
                        case 1:
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full image to positive.jpg and returns no
                            // data, so the camera branch below crops from photoUri() rather than
                            // from the result intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri());
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            break;
                        // 相册
                        case 2:
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, IMAGE_REQUEST_CODE);
                            break;
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // The crop tool wrote to the file given by photoCropUri(), so this rebuilt
                    // path must name the same file, idCard_positive.jpg.
                    File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!externalStorageDirectory.exists()) {
                        externalStorageDirectory.mkdirs();
                    }
                    File file = new File(externalStorageDirectory, "idCard_positive.jpg");
                    filepath = file.getPath();
                    mIdCardPositive.setImageBitmap(BitmapFactory.decodeFile(filepath));
                    // Once an image is shown, the placeholder icon and prompt text are hidden.
                    mAdd.setVisibility(View.GONE);
                    mTextPrompt.setVisibility(View.GONE);
                    break;
                case IMAGE_REQUEST_CODE:
                    // The gallery result carries the chosen image's content URI in data.getData().
                    cropImageUri(data.getData(), photoCropUri(), 240, 151, REQUEST_CODE_CROP);
                    break;
                case CAMERA_REQUEST_CODE:
                    cropImageUri(photoUri(), photoCropUri(), 240, 151, REQUEST_CODE_CROP);
                    break;
                default:
                    break;
            }
        }
    }

    private Uri photoUri() {
        File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!externalStorageDirectory.exists())
            externalStorageDirectory.mkdirs();
        File file = new File(externalStorageDirectory, "positive.jpg");
        return Uri.fromFile(file);
    }

    /**
     * Sends the image to the system crop action. The aspect ratio is always 240:151 whatever the
     * arguments are. The output size is each argument times four, so 240 and 151 give 960 by 604.
     * The crop is written to imageViewUriCrop instead of being returned as a bitmap, so the result
     * branch reads it from that file.
     */
    private void cropImageUri(Uri uri, Uri imageViewUriCrop, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 240);
        intent.putExtra("aspectY", 151);
        intent.putExtra("outputX", outputX * 4);
        intent.putExtra("outputY", outputY * 4);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageViewUriCrop);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    private Uri photoCropUri() {
        File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!externalStorageDirectory.exists())
            externalStorageDirectory.mkdirs();
        File file = new File(externalStorageDirectory, "idCard_positive.jpg");
        return Uri.fromFile(file);
    }

    private void uploadPhoto(final String uploadPath) {
        // Without a signature, the upload is skipped and the user sees the failure message at
        // once.
        if (mSignMore != null && !mSignMore.isEmpty()) {
            PhotoUploadTask photoUploadTask = new PhotoUploadTask(uploadPath, new IUploadTaskListener() {

                @Override
                public void onUploadSucceed(final FileInfo result) {
                    // Fields are set and saveImgUrl runs on the main thread, because saveImgUrl's
                    // listener shows toasts and may finish the activity.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCurrPhotoInfo = result;
                            mIdCardFrontImg = result.url;
                            saveImgUrl();
                            Log.d("uploader", "上传结果:成功!" + result.url);
                        }
                    });
                }

                @Override
                public void onUploadStateChange(ITask.TaskState arg0) {
                    Log.d("uploader", "状态发生变化");
                }

                @Override
                public void onUploadProgress(long arg0, long arg1) {
                    Log.d("uploader", "正在上传");
                }

                @Override
                public void onUploadFailed(int arg0, String arg1) {
                    // An upload failure ends the flow here; the dialog is hidden and no save
                    // request is made.
                    hideProgressDialog();
                    showUploadFailed();
                    Log.d("uploader", "上传失败");
                }
            });
            // The bucket name and the fetched signature go on the task before it is queued with
            // the manager.
            photoUploadTask.setBucket("cmifphotos");
            photoUploadTask.setAuth(mSignMore);
            mFileUploadManager.upload(photoUploadTask);
        } else {
            hideProgressDialog();
            showUploadFailed();
        }
    }

    /**
     * Reads the whole response body on a new thread, adding a newline after each line, then parses
     * it as JSON and stores its "sign" string. Any exception leaves mSignMore as it was, so it
     * stays null after a first failure.
     */
    private void getUploadImageSign(final String signUrl) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(signUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
                    BufferedReader buffer = new BufferedReader(in);
                    String inpuLine = null;
                    String result = "";
                    while ((inpuLine = buffer.readLine()) != null) {
                        result += inpuLine + "\n";
                    }
                    JSONObject jsonData = new JSONObject(result);
                    mSignMore = jsonData.getString("sign");
                } catch (Exception ex) {

                }
            }
        }).start();
    }

    /**
     * Records the uploaded URL for the current user under the fixed type "idcard_front_img", with
     * the auth token attached. On success it shows a toast and closes the screen.
     */
    private void saveImgUrl() {
        String userId = UserManager.getPresonalId(getApplicationContext());
        String imgType = "idcard_front_img";
        SaveImgUrlApi api = new SaveImgUrlApi(userId, imgType, mIdCardFrontImg);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<Meta>() {

            @Override
            protected void onSuccess(Meta data) {
                ToastUtils.showToast(getApplicationContext(), "成功", 1000);
                finish();
            }

            @Override
            protected void onError(Meta meta) {
                // A token error clears the stored user data so the user has to log in again; other
                // errors only end with onFinish hiding the dialog.
                if (Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideProgressDialog();
            }
        });
        // When request() returns null, the dialog is hidden directly here instead of waiting for
        // onFinish.
        if (api.request() == null) {
            hideProgressDialog();
        }
    }
}
