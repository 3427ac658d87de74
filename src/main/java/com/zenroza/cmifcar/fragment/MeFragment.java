/*
 * Drives the "me" tab: it shows either a login prompt or the signed-in user's profile and wallet
 * figures, opens the related screens, and lets the user replace their head image. onCreateView
 * inflates the layout, starts a background fetch of an upload signature, finds the views and sets
 * click handlers. onResume then checks the stored token and, when one is present, loads user info
 * through UserInfoApi into mUserInfo and the text views. Changing the head image is a chain of
 * activity results: a picker dialog, the camera or gallery, a 640x640 square crop, an upload to
 * Tencent cloud with the fetched signature, then ChangeUserHeadImgApi to record the new URL.
 */
package com.zenroza.cmifcar.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.CameraSelectDialogActivity;
import com.zenroza.cmifcar.activity.ChangeUserCardIdActivity;
import com.zenroza.cmifcar.activity.InvoiceActivity1;
import com.zenroza.cmifcar.activity.LoginActivity;
import com.zenroza.cmifcar.activity.MeCouponsActivity;
import com.zenroza.cmifcar.activity.MemberCenterActivity;
import com.zenroza.cmifcar.activity.MoreSettingsActivity;
import com.zenroza.cmifcar.activity.NotPayMentActivity;
import com.zenroza.cmifcar.activity.OrderListActivity;
import com.zenroza.cmifcar.activity.ServiceCenterActivity;
import com.zenroza.cmifcar.activity.UserBalanceActivity;
import com.zenroza.cmifcar.activity.UserDataActivity;
import com.zenroza.cmifcar.activity.UserDepositActivity;
import com.zenroza.cmifcar.activity.UserIntegralActivity;
import com.zenroza.cmifcar.activity.ViolationListActivity;
import com.zenroza.cmifcar.api.Api;
import com.zenroza.cmifcar.api.ChangeUserHeadImgApi;
import com.zenroza.cmifcar.api.UserInfoApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.UserDataInfoBean;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.NetProgressDialog;
import com.zenroza.cmifcar.view.RoundImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class MeFragment extends Fragment {
    /**
     * Key under which UploadManager keeps its task state; it is passed only to the UploadManager
     * constructor in onCreateView.
     */
    private static final String PERSISTENCE_ID = "geechenPersistenceId";
    private View mFragmentView;
    private RoundImageView mHeadImage;
    private TextView mLoginButton;
    private TextView mUserNameText, mUserMobileText, mUserBalanceText, mUserIntegralText, mUserDepositText;
    private RelativeLayout mWaitingPayments, mMeOrder, mMeCoupons, mInvoiceAndReimbursement, mViolation, mIdentity, mInvoiceManager, mServerCenter, mMoreSettings;
    private LinearLayout mUserBalance;
    private LinearLayout mUserDeposit, mUserIntegral, mUserChangeData;
    private CommunitySDK mCommSDK;
    private UserDataInfoBean mUserInfo;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private NetProgressDialog mDialog;
    private LinearLayout layoutNotLogin, layoutUserInfo;
    /**
     * Bound to the main looper so that upload callbacks, which may arrive on another thread, can
     * update fields and views from the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UploadManager mFileUploadManager;
    private Drawable drawable;
    /**
     * URL returned by a successful cloud upload; uploadHeadImage sends it to the server and, on
     * success, loads it into mHeadImage.
     */
    private String mHeadImageUrl = null;
    /**
     * Upload signature read from the "sign" field of the response fetched in getUploadImageSign;
     * it stays null until that background request finishes, and uploadPhoto does not upload while
     * it is null or empty.
     */
    protected String mSignMore = null;
    /**
     * Local path of the cropped image, set only when the crop result arrives and then handed to
     * uploadPhoto.
     */
    private String filepath;
    /**
     * Request codes for the head image chain: 0 for the crop, 4 for the gallery pick and 5 for the
     * camera, alongside the literal 1 used for the source picker dialog; they must stay distinct
     * because onActivityResult switches on them.
     */
    private static final int REQUEST_CODE_CROP = 0;
    private static final int IMAGE_REQUEST_CODE = 4;
    private static final int CAMERA_REQUEST_CODE = 5;
    private static final int RESULT_REQUEST_CODE = 6;
    private static final String IMAGE_FILE_NAME = "HeadImage.jpg";
    private FrameLayout mMemberCenterLayout;//会员中心

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Gets the community SDK instance, inflates me_tab and creates the upload manager before
     * requesting the signature, so the signature fetch runs while the views are set up; initView
     * must run before antionView because the handlers are attached to the views it finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CmifLog.d("MeFragment onCreateView");
        mCommSDK = CommunityFactory.getCommSDK(getActivity());
        mFragmentView = inflater.inflate(R.layout.me_tab, null);
        layoutNotLogin = (LinearLayout) mFragmentView.findViewById(R.id.layout_not_login);
        layoutUserInfo = (LinearLayout) mFragmentView.findViewById(R.id.layout_user_info);
        mFileUploadManager = new UploadManager(getActivity(), "YOUR_APP_ID", Const.FileType.Photo, PERSISTENCE_ID);
        // The signature arrives asynchronously; an upload attempted before it lands fails at once
        // in uploadPhoto.
        getUploadImageSign(Api.SIGN_URL);
        mDialog = new NetProgressDialog(getActivity());
        initView();
        antionView();
        return mFragmentView;
    }


    /**
     * Login state is checked again each time the fragment resumes, so coming back from
     * LoginActivity or from screens that change the profile refreshes what is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        CmifLog.d("MeFragment onResume");
        judgeState();
    }

    /**
     * 判断登陆状态
     */
    public void judgeState() {
        // A null or empty token counts as logged out: a toast is shown and only the login prompt
        // layout stays visible. Otherwise the profile layout is shown at once, before its data
        // arrives, and getUserInfo fills it in.
        if (UserManager.getACCESS_token(getActivity()) == null || "".equals(UserManager.getACCESS_token(getActivity()))) {
            ToastUtils.showToast(getActivity(), "您还沒有登录,请先登录", 1000);
            layoutNotLogin.setVisibility(View.VISIBLE);
            layoutUserInfo.setVisibility(View.GONE);
        } else {
            layoutUserInfo.setVisibility(View.VISIBLE);
            layoutNotLogin.setVisibility(View.GONE);
            getUserInfo();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Looks up each view once from the inflated layout; every handler in antionView and every
        // update in updataState depends on these fields being set here.
        mViolation = (RelativeLayout) mFragmentView.findViewById(R.id.violation_of_the_query);
        mLoginButton = (TextView) mFragmentView.findViewById(R.id.layout_not_login_button);
        mWaitingPayments = (RelativeLayout) mFragmentView.findViewById(R.id.not_payment);
        mUserDeposit = (LinearLayout) mFragmentView.findViewById(R.id.user_deposit);
        mUserIntegral = (LinearLayout) mFragmentView.findViewById(R.id.user_integral);
        mUserBalance = (LinearLayout) mFragmentView.findViewById(R.id.user_balance);
        mUserChangeData = (LinearLayout) mFragmentView.findViewById(R.id.user_change_data);
        mHeadImage = (RoundImageView) mFragmentView.findViewById(R.id.user_head_image);
        mUserNameText = (TextView) mFragmentView.findViewById(R.id.user_name);
        mUserBalanceText = (TextView) mFragmentView.findViewById(R.id.user_balance_text);
        mUserMobileText = (TextView) mFragmentView.findViewById(R.id.user_mobile);
        mUserIntegralText = (TextView) mFragmentView.findViewById(R.id.user_integral_text);
        mUserDepositText = (TextView) mFragmentView.findViewById(R.id.user_deposit_text);
        mMeOrder = (RelativeLayout) mFragmentView.findViewById(R.id.me_order_form_);
        mMeCoupons = (RelativeLayout) mFragmentView.findViewById(R.id.me_coupons_);
        mIdentity = (RelativeLayout) mFragmentView.findViewById(R.id.identity_verify_rlt);
        mMoreSettings = (RelativeLayout) mFragmentView.findViewById(R.id.more_setting_);
        mServerCenter = (RelativeLayout) mFragmentView.findViewById(R.id.call_center_);
        mInvoiceAndReimbursement = (RelativeLayout) mFragmentView.findViewById(R.id.invoice_and_reimbursement);
        mMemberCenterLayout = (FrameLayout) mFragmentView.findViewById(R.id.member_center_layout);
    }

    //判断相机是否可用
    public boolean cameraIsCanUse() {
        // Tests the camera by actually opening it. Camera.open() takes the first back-facing
        // camera and returns null when there is none; getParameters then throws and the result is
        // false, as it is when the camera is busy or refused. Applying the camera's own parameters
        // back exercises it without changing its settings.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // The camera is released so that the camera app launched afterwards can open it; a failure
        // to release is only logged, and the value found above is returned either way.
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

    /**
     * 设置按钮点击事件
     */
    private void antionView() {
        // Handlers that open screens needing wallet or profile data (deposit, points, balance,
        // service centre) check mUserInfo first and do nothing until a user info load has
        // succeeded; the other handlers open their screens unconditionally.
        mViolation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ViolationListActivity.class);
                startActivity(intent);
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        mWaitingPayments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NotPayMentActivity.class);
                startActivity(intent);
            }
        });

        mUserDeposit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mUserInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserDepositActivity.class);
                    startActivity(intent);
                }
            }
        });

        mUserIntegral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mUserInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserIntegralActivity.class);
                    // Passes the points value under the extra key "积分", which UserIntegralActivity
                    // has to read with the same key.
                    intent.putExtra("积分", mUserInfo.getData().getWallet().getScore());
                    startActivity(intent);
                }
            }
        });

        mUserChangeData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserDataActivity.class);
                startActivity(intent);
            }
        });

        mUserBalance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mUserInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserBalanceActivity.class);
                    startActivity(intent);
                }
            }
        });

        mHeadImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The source picker opens under request code 1 only when the camera can be opened;
                // otherwise a dialog built from dialog_camera is shown, and it closes only through
                // its text view because touches outside it are ignored.
                if (cameraIsCanUse()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CameraSelectDialogActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    final AlertDialog myDialog = new AlertDialog.Builder(getActivity()).create();
                    myDialog.show();
                    // A ColorDrawable created with no colour is transparent, so the custom layout
                    // set next is drawn without the default dialog background.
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

        mMeOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderListActivity.class);
                // Started through the host activity rather than the fragment, so the result for
                // request code 400 goes to the activity's onActivityResult, not to the one in this
                // class.
                getActivity().startActivityForResult(intent, 400);
            }
        });

        mIdentity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChangeUserCardIdActivity.class);
                startActivity(intent);
            }
        });

        mMoreSettings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MoreSettingsActivity.class);
                startActivity(intent);
            }
        });

        mServerCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mUserInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ServiceCenterActivity.class);
                    Bundle bundle = new Bundle();
                    // Hands the current head image URL to ServiceCenterActivity under the key
                    // "image".
                    bundle.putString("image", mUserInfo.getData().getHead_img());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mInvoiceAndReimbursement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), InvoiceActivity1.class);
                startActivity(intent);
            }
        });

        //会员中心
        mMemberCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MemberCenterActivity.class));
            }
        });

        //我的优惠券
        mMeCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MeCouponsActivity.class));
            }
        });
    }

    /**
     * Each step of the head image chain lands here, and any result other than RESULT_CANCELED is
     * accepted. For example, choosing the gallery in the dialog returns result 2 under request 1,
     * which starts ACTION_PICK with code 4. Its result crops the chosen URI into
     * driver_license.jpg under code 0, and that result starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // The gallery's result intent carries the chosen image URI, which becomes the
                    // crop source.
                    cropImageUri(data.getData(), photoCropUri(), 640, 640, REQUEST_CODE_CROP);
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera wrote its picture to the EXTRA_OUTPUT file it was given when
                    // started, so the crop reads from that same photoUri path rather than from the
                    // result intent.
                    cropImageUri(photoUri(), photoCropUri(), 640, 640, REQUEST_CODE_CROP);
                    break;
                case 1:
                    // The picker dialog returns its choice in the "result" int extra: 1 starts the
                    // camera writing to driver.jpg and 2 opens the gallery; any other value does
                    // nothing.
                    int result = data.getExtras().getInt("result");
                    switch (result) {
                        case 1:
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri());
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            break;
                        case 2:
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, IMAGE_REQUEST_CODE);
                            break;
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // Rebuilds the path that photoCropUri gave the crop as its output, so the
                    // uploaded file is the cropped 640x640 image; the two file names must stay the
                    // same.
                    File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!externalStorageDirectory.exists()) {
                        externalStorageDirectory.mkdirs();
                    }
                    File file = new File(externalStorageDirectory, "driver_license.jpg");
                    filepath = file.getPath();
                    uploadImage();
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImageUri(Uri source, Uri output, int outputX, int outputY, int requestCode) {
        // Asks a crop activity for a square image. aspectX and aspectY of 1 fix a 1:1 frame, and
        // outputX and outputY set the output size, 640 by 640 from both callers. return-data false
        // makes it write a JPEG to the output URI instead of returning a bitmap in the result
        // intent, and the result comes back under the given request code.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);

    }

    //照相保存图片
    private Uri photoUri() {
        // Target file for the camera. The public Pictures directory is created if it is missing,
        // because the camera app writes the photo here and the crop later reads it back.
        File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        File file = new File(externalStorageDirectory, "driver.jpg");
        return Uri.fromFile(file);
    }

    //裁剪保存图片
    private Uri photoCropUri() {
        // Output file for the crop step, reused as the upload source in onActivityResult; each new
        // crop overwrites the previous file.
        File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        File file = new File(externalStorageDirectory, "driver_license.jpg");
        return Uri.fromFile(file);
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // The dialog is hidden by onUploadFailed, by a missing signature or by the head image API's onFinish.
        mDialog.showProgressDialog("正在上传请稍等。。。");
        uploadPhoto(filepath);
    }

    /**
     * 上传图片到腾讯云
     */
    private void uploadPhoto(String uploadpath) {
        // If the signature has not arrived yet, or never will, nothing is uploaded and the failure is shown.
        if (mSignMore != null && !"".equals(mSignMore)) {
            PhotoUploadTask photoUploadTask = new PhotoUploadTask(uploadpath, new IUploadTaskListener() {
                @Override
                public void onUploadSucceed(final FileInfo result) {
                    // The success callback is posted to the main thread, which stores the URL and
                    // makes the server call, so uploadHeadImage and the views it touches run on
                    // the UI thread.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHeadImageUrl = result.url;
                            uploadHeadImage();
                        }
                    });
                }

                @Override
                public void onUploadFailed(int errorCode, String errorMessage) {
                    // The progress dialog is hidden here, and the failure toast is posted through
                    // mMainHandler so it is shown from the main thread.
                    mDialog.hideProgressDialog();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getActivity(), "上传失败", 1000);
                        }
                    });
                }

                @Override
                public void onUploadProgress(long bytesUploaded, long bytesTotal) {
                }

                @Override
                public void onUploadStateChange(ITask.TaskState taskState) {
                }
            });
            // Uploads into the bucket "cmifphotos", authorised by the signature fetched earlier;
            // the resulting URL comes back in FileInfo.url.
            photoUploadTask.setBucket("cmifphotos");
            photoUploadTask.setAuth(mSignMore);
            mFileUploadManager.upload(photoUploadTask);
        } else {
            mDialog.hideProgressDialog();
            ToastUtils.showToast(getActivity(), "上传失败", 1000);
        }
    }

    /**
     * 修改头像接口
     */
    private void uploadHeadImage() {
        // Records the new image URL against the stored personal id, with the access token
        // attached, and onFinish hides the progress dialog that uploadImage showed. On success,
        // the head image is reloaded from the new URL without the display options built in
        // updataState.
        String userId = UserManager.getPresonalId(getActivity());
        ChangeUserHeadImgApi api = new ChangeUserHeadImgApi(userId, mHeadImageUrl);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<Meta>() {

            @Override
            protected void onSuccess(Meta data) {
                ToastUtils.showToast(getActivity(), "上传成功", 1000);
                CmifLog.d("修改成功");
                ImageLoader.getInstance().displayImage(mHeadImageUrl, mHeadImage);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }

        });
        if (api.request() != null) {

        }
    }

    /**
     * 获取腾讯云图片上传签名
     */
    private void getUploadImageSign(final String url) {
        // Runs on a separate thread because Android does not allow HttpURLConnection traffic on
        // the main thread. Each line read gets a trailing newline, so the lines "{" and "}" become
        // "{\n}\n". An empty body leaves result null, so the JSON parse throws. Any exception
        // leaves mSignMore as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL signUrl = new URL(url);
                    HttpURLConnection urlConnection = (HttpURLConnection) signUrl.openConnection();
                    InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
                    BufferedReader buffer = new BufferedReader(in);
                    String inpuLine = null;
                    String result = null;
                    while ((inpuLine = buffer.readLine()) != null) {
                        result = (result == null ? "" : result) + inpuLine + "\n";
                    }
                    JSONObject jsonData = new JSONObject(result);
                    mSignMore = jsonData.getString("sign");
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * 请求获取用户信息
     */
    public void getUserInfo() {
        // Requests info type "0" for the stored personal id; post handles the response.
        String userId = UserManager.getPresonalId(getActivity());
        String infoType = "0";
        post(userId, infoType);
    }

    private void post(String userId, String infoType) {
        // Shows "加载中" while the request runs; onFinish hides it again.
        mDialog.showProgressDialog("加载中");
        UserInfoApi api = new UserInfoApi(userId, infoType);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<UserDataInfoBean>() {
            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }

            @Override
            protected void onSuccess(UserDataInfoBean data) {
                // Stores the bean and refreshes the views only when the response is non-null.
                if (data != null && !"".equals(data)) {
                    mUserInfo = data;
                    updataState();

                }
            }

            @Override
            protected void onError(Meta meta) {
                Log.d("MeFragment", "meta.getState = " + meta.getState());
                // Only a state equal to Constants.ERROR_TOKEN is handled here: the toast asks the
                // user to log in again, the login prompt replaces the profile layout, and
                // UserManager.setDataIsNull is called for the stored user data. Other error states
                // leave the current view unchanged.
                if (Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getActivity(), "用户身份异常，请重新登录", 1000);
                    layoutNotLogin.setVisibility(View.VISIBLE);
                    layoutUserInfo.setVisibility(View.GONE);
                    UserManager.setDataIsNull(getActivity());
                }
            }
        });
        if (api.request() != null) {

        }
    }

    /**
     * 更新用户信息
     */
    private void updataState() {
        // Runs only after a successful load has set mUserInfo. It reads the nested getData() and
        // getWallet() results directly, so both must be present in the response.
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_bg) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_bg) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build(); // 构建完成
        mUserNameText.setText(mUserInfo.getData().getFull_name());
        mUserMobileText.setText(mUserInfo.getData().getMobile());
        mUserBalanceText.setText(mUserInfo.getData().getWallet().getRemain_money());
        mUserIntegralText.setText(mUserInfo.getData().getWallet().getScore());
        mUserDepositText.setText(mUserInfo.getData().getWallet().getDeposit());
        // The head image URL is saved to UserManager even when it is empty; only a non-empty URL
        // is displayed and sent to the community SDK.
        UserManager.setPresonalUserHeadImg(getActivity(), mUserInfo.getData().getHead_img());
        final String url = mUserInfo.getData().getHead_img();
        if (url != null && !"".equals(url)) {
            imageLoader.displayImage(url, mHeadImage, options);
            // Pushes the same URL to the community SDK as the user's portrait; the callback copies
            // the URL into the response's mIconUrl field.
            mCommSDK.updateUserProtrait(url, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {

                @Override
                public void onComplete(PortraitUploadResponse stCode) {
                    stCode.mIconUrl = url;
                }

            });
        }
    }

}
