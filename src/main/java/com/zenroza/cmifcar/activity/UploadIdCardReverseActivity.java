/*
 * Lets the user photograph or pick the back of an ID card, crop it, upload it to cloud photo
 * storage and record the returned URL on the server. onCreate starts fetching an upload signature
 * into mSignMore on a background thread while the views are wired up. Tapping the image area
 * checks the camera and opens CameraSelectDialogActivity. onActivityResult then chains the camera
 * or gallery result into a crop step, which writes a fixed file whose path lands in filepath.
 * Submit needs both filepath and the signature: uploadPhoto sends the file, and on success
 * saveImgUrl posts the URL and finishes the activity.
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
 * 上传反面身份证照片页面
 */
public class UploadIdCardReverseActivity extends BaseActivity {
    /**
     * 相机的requestCode
     */
    private final static int CAMERA_REQUEST_CODE = 5;
    /**
     * 系统相册的requestCode
     */
    private final static int IMAGE_REQUEST_CODE = 4;

    /**
     * Request code for the crop screen. It differs from 1 (the chooser), 4 and 5, so
     * onActivityResult can tell the four results apart.
     */
    private final static int REQUEST_CODE_CROP = 0;

    private final static String PERSISTENCE_ID = "samplePersistenceId";// 自己应用的持久化ID，用来标识上传任务队列

    /**
     * Path of the cropped image. It stays null until a crop result arrives, and submit refuses to
     * upload while it is null.
     */
    private String filepath;

    private Button mReturn;
    private RelativeLayout mRlAddImg;
    private ImageView mIdCardReverse;
    private ImageView mAdd;
    private Button mSubMit;
    private TextView mTextPrompt;

    private FileInfo mCurrPhotoInfo;// 保存每次上传结果的对象
    private UploadManager mFileUploadManager;
    /**
     * URL of the uploaded back-side image, set on the main thread in onUploadSucceed just before
     * saveImgUrl reads it.
     */
    public String mIdCardBackImg;
    /**
     * Upload signature written by the background thread in getUploadImageSign and read on the main
     * thread by uploadPhoto. It stays null until that request succeeds.
     */
    protected String mSignMore = null;
    /**
     * Bound to the main looper so upload callbacks can hand their results to the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Manager for photo-type uploads in the queue named by PERSISTENCE_ID; uploadPhoto hands
        // its tasks to it.
        mFileUploadManager = new UploadManager(this, "YOUR_APP_ID", Const.FileType.Photo, PERSISTENCE_ID);
        // Started before the layout is set so the signature can arrive while the user is still
        // choosing a photo.
        getUploadImageSign(Api.SIGN_URL);
        setContentView(R.layout.activity_upload_id_card_reverse);
        initView();
        actionView();
    }

    /**
     * Probes the camera by opening it and writing its own parameters back. Any exception makes the
     * result false, including the NullPointerException that follows when Camera.open() returns
     * null on a device without a back camera.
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

        // Only an opened camera is released, so the capture app can open it later. A failed
        // release is logged, and the value computed so far is still returned.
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

    private void actionView() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRlAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the probe passes, the chooser is started with request code 1, and its
                // answer comes back through onActivityResult.
                if (cameraIsCanUse()) {
                    Intent intent = new Intent();
                    intent.setClass(UploadIdCardReverseActivity.this, CameraSelectDialogActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // Otherwise a dialog showing the dialog_camera layout appears. Its content
                    // view is set only after show(), and touching outside does not close it, so
                    // its text view is the way out.
                    final AlertDialog myDialog = new AlertDialog.Builder(UploadIdCardReverseActivity.this).create();
                    myDialog.show();
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable());// 设置透明背景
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

        mSubMit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the check, so the null branch must hide it again.
                showProgressDialog("正在上传请稍等。。。");
                if (filepath == null) {
                    ToastUtils.showToast(getApplicationContext(), "请上传您的身份证反面照片", 1000);
                    hideProgressDialog();
                } else {
                    uploadPhoto(filepath);
                }
            }
        });
    }

    private void initView() {
        mReturn = (Button) findViewById(R.id.btn_id_card_reverse_return);
        mRlAddImg = (RelativeLayout) findViewById(R.id.rl_id_card_reverse);
        mIdCardReverse = (ImageView) findViewById(R.id.img_id_card_reverse);
        mAdd = (ImageView) findViewById(R.id.img_add_id_card_reverse);
        mSubMit = (Button) findViewById(R.id.btn_id_card_reverse_submit);
        mTextPrompt = (TextView) findViewById(R.id.text_id_card_handheld);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts on the output of an earlier step, so a cancelled result stops the whole
        // chain.
        if (resultCode != RESULT_CANCELED) {// 判断用户是否取消
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:// 调用系统画册获得图片
                    // The gallery returns a content URI in data, and it is cropped into the same
                    // fixed file as a camera shot. With 240 and 151, the crop asks for 960 by 604
                    // pixels.
                    cropImageUri(data.getData(), photoCropUri(), 240, 151, REQUEST_CODE_CROP);
                    break;
                case CAMERA_REQUEST_CODE:// 调用相机获得图片
                    // The camera wrote its image to the file behind photoUri(), so that URI is the
                    // crop input and no intent data is read.
                    cropImageUri(photoUri(), photoCropUri(), 240, 151, REQUEST_CODE_CROP);
                    break;
                case REQUEST_CODE_CROP:  //截取后显示图片
                    // 先检查临时文件夹是否存在，不存在则新建
                    final File file;
                    File fileDir = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    // The crop tool wrote to photoCropUri(), so this file name must match the one
                    // there or the displayed bitmap will not be the cropped image.
                    file = new File(fileDir, "idCard_positive.jpg");
                    // Setting filepath is what lets submit proceed to uploadPhoto.
                    filepath = file.getPath();
                    mIdCardReverse.setImageBitmap(BitmapFactory
                            .decodeFile(filepath));
                    mAdd.setVisibility(View.GONE);
                    mTextPrompt.setVisibility(View.GONE);
                    break;
                // Answer from CameraSelectDialogActivity: extra "result" is 1 for the camera and 2
                // for the gallery, and any other value starts nothing.
                case 1:

                    int result = data.getExtras().getInt("result");
                    switch (result) {
                        case 1:
                            // 拿相机
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full image to photoUri() instead of returning
                            // it in the intent, which is why the CAMERA_REQUEST_CODE branch reads
                            // that file.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri());
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            break;
                        case 2:
                            // 拿相册
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, IMAGE_REQUEST_CODE);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 相机保存文件的路径
     */
    private Uri photoUri() {
        // 先检查临时文件夹是否存在，不存在则新建
        final File file;
        File fileDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        file = new File(fileDir, "positive.jpg");
        return Uri.fromFile(file);
    }

    /**
     * Builds a crop intent with a fixed 240:151 aspect and output sides four times the given
     * sizes. The result is written to outUri, and the given request code routes it to the crop
     * branch of onActivityResult.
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
        // With return-data false, the bitmap is not carried back in the result intent; the image
        // is read from outUri instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪之后额文件存的路径，获得图片的额Uri
     */
    private Uri photoCropUri() {
        // 先检查临时文件夹是否存在，不存在则新建
        final File file;
        File fileDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        file = new File(fileDir, "idCard_positive.jpg");
        return Uri.fromFile(file);
    }

    /**
     * Uploads only once a non-empty signature has arrived; otherwise it hides the progress dialog
     * and reports failure at once. The task goes to bucket "cmifphotos" with the signature as its
     * auth.
     */
    private void uploadPhoto(String uploadPath) {
        if (mSignMore != null && !mSignMore.isEmpty()) {
            PhotoUploadTask uploadTask = new PhotoUploadTask(
                    uploadPath, new IUploadTaskListener() {
                @Override
                public void onUploadSucceed(final FileInfo result) {
                    // The result is posted to the main handler, so the fields are set and the save
                    // request is started on the UI thread.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCurrPhotoInfo = result;
                            // mIdCardBackImg must be set before saveImgUrl, because the save
                            // request is built from it.
                            mIdCardBackImg = result.url;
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
                public void onUploadProgress(long totalSize, long sendSize) {
                    Log.d("uploader", "正在上传");
                }

                @Override
                public void onUploadFailed(final int errorCode, final String errorMsg) {
                    hideProgressDialog();
                    showUploadFailed();
                    Log.d("uploader", "上传失败");
                }
            });
            uploadTask.setBucket("cmifphotos");
            uploadTask.setAuth(mSignMore);
            mFileUploadManager.upload(uploadTask);
        } else {
            hideProgressDialog();
            showUploadFailed();
        }
    }

    //获得腾讯云图片上传权限
    private void getUploadImageSign(final String signUrl) {
        // Runs the blocking HTTP read off the UI thread. It joins the whole body line by line,
        // parses it as JSON and stores its "sign" string. Any exception, from connecting to a
        // missing key, leaves mSignMore as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    URL url = new URL(signUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
                    BufferedReader buffer = new BufferedReader(in);
                    String inpuLine;
                    while ((inpuLine = buffer.readLine()) != null) {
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
     * Sends the personal ID, the type tag "idcard_back_img" and the uploaded URL with the user
     * token attached. Success shows a toast and closes the activity. A token error shows a
     * re-login message and clears the stored user data, and other errors get no message here.
     */
    private void saveImgUrl() {
        String personalId = UserManager.getPresonalId(getApplicationContext());
        String type = "idcard_back_img";
        SaveImgUrlApi saveImgUrlApi = new SaveImgUrlApi(personalId, type, mIdCardBackImg);
        saveImgUrlApi.setAttachToken(true);
        saveImgUrlApi.setListener(new ResponseListener<Meta>() {

            @Override
            protected void onSuccess(Meta data) {
                ToastUtils.showToast(getApplicationContext(), "成功", 1000);
                UploadIdCardReverseActivity.this.finish();
            }

            @Override
            protected void onError(Meta meta) {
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
        // A null from request() is treated as nothing sent, so the dialog is hidden here rather
        // than left for onFinish.
        if (null == saveImgUrlApi.request()) {
            hideProgressDialog();
        }
    }

}
