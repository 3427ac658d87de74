/*
 * Shows the signed-in user's car rental state in one of three layouts (no order, active order,
 * reservation), sends remote commands to the car, and plans Baidu navigation to the car's pickup
 * point. On every resume, requestData fetches the order-or-reservation state. An active order
 * starts a loop in which getCarDetails refreshes the car panel about every five seconds. A
 * reservation starts a countdown that calls requestData again when it ends. Navigation needs
 * initDirs, then the permission checks in initNavi, then engine init, before routeplanToNavi can
 * launch the guide screen; permission answers come back through onRequestPermissionsResult. State
 * changes are reported to the registered StatusLinster.
 */
package com.zenroza.cmifcar.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.BNDemoGuideActivity;
import com.zenroza.cmifcar.activity.CancelOrderActivity;
import com.zenroza.cmifcar.activity.NotPayMentActivity;
import com.zenroza.cmifcar.activity.OpenDoorActivity;
import com.zenroza.cmifcar.api.CarDetailApi;
import com.zenroza.cmifcar.api.HaveOrderOrReserveApi;
import com.zenroza.cmifcar.api.LocalPointTwentyMeterApi;
import com.zenroza.cmifcar.api.LockCarApi;
import com.zenroza.cmifcar.api.ReturnCarApi;
import com.zenroza.cmifcar.api.UnlockCarApi;
import com.zenroza.cmifcar.api.WhistleSeekCarApi;
import com.zenroza.cmifcar.bean.LocalPointTwentyMeterBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.Response;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.global.MinutesDownUtil;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.CarDetailConditionInfo;
import com.zenroza.cmifcar.info.CarDetailInfo;
import com.zenroza.cmifcar.info.CarDetailsCarInfo;
import com.zenroza.cmifcar.info.CarDetailsInfo;
import com.zenroza.cmifcar.info.HaveOrderOrReserveInfo;
import com.zenroza.cmifcar.info.HaveReserveInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.utils.PreferenceUtil;
import com.zenroza.cmifcar.utils.SDCardUtils;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.NetProgressDialog;

import io.teldalio.common.http.ErrorType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CarInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Status codes sent through updateListener: CAR_INFO when there is no order or the order is
     * treated as unpaid, CAR_INFO_MORE with the order id for an active order, and CAR_INFO_HELP
     * with the reservation id.
     */
    public static final int CAR_INFO = 0x0001;
    public static final int CAR_INFO_MORE = 0x0002;
    public static final int CAR_INFO_HELP = 0x0003;
    /**
     * Delay in milliseconds between car-detail polls, so a resumed screen with an active order
     * refreshes about every five seconds.
     */
    private static final int REQUEST_CARINFO_TIME = 5000;
    private View mFragmentView;
    private TextView mOrderCarBrand, mOrderCarId, mTextPointName, mTextPointAddress, mTextElectriQuantity,
            mTextMileageNumber, mTextCarSpeedNumber, mTextTimeNumber, mTextPriceNumber, mTextMinute,
            mTextSecond, mTotalPrice, mTextCarOrderMinute;
    private TextView mReserverCarBrand, mReserverCarId, mReserverPower, mReserverUsableKm;
    private ImageView mElectricity, mCloseDoor, mOpenDoor, mBtnToggle;
    private Button mEndNeedCar;
    private LinearLayout mPickUpLine, mWhistleSeek, mOpenDoorView, mCancelOrderView;
    private LinearLayout mNotOrderFromLayout, mHaveOrderFromLayout, mHaveReservationList, mTimeoutBg;
    private LinearLayout mCarHonkingLayout;
    private NetProgressDialog mDialog;
    private HaveOrderOrReserveInfo mHaveOrderOrReserveInfo;
    public LocationClient mLocationClient = null;
    /**
     * Ids and coordinates kept as strings between calls: orderId and mCarId come from requestData,
     * Longitude and Latitude from the return-car location fix, pointId from the nearby-point
     * lookup, and carLongitude, carLatitude and carPointName from a reservation's point for route
     * planning.
     */
    private String userId, orderId, Longitude, Latitude, pointId, mCarId, carLongitude, carLatitude, carPointName, countDownTime;
    /**
     * Last status sent through updateListener; refreshListener sends it again with an empty id.
     */
    private int mStatus = CAR_INFO;
    private StatusLinster mStatusLinster;
    /**
     * Callback that tells the host which of the three states the tab is in, together with the
     * order id, the reservation id or an empty string.
     */
    public interface StatusLinster {
        void onStatuschanger(int type, String id);
    }
    /**
     * Reservation countdown. requestData creates one only while the field is null, and the field
     * is cleared when the countdown finishes or when the cancel or open-door screen returns OK.
     */
    private MinutesDownUtil minutesDownUtil;
    /**
     * Only loopRequestThread is posted here, so removeCallbacksAndMessages(null) on this handler
     * stops polling.
     */
    private Handler mHandler = new Handler();
    /**
     * True when the last known lock status is unlocked, that is status "1" from the car detail or
     * a successful unlock. The toggle button reads it to choose between lock and unlock.
     */
    private boolean isCarDoorState = false;

    /**
     * Shared by every instance. Each onCreate appends its host activity and onDestroy removes it,
     * and onJumpToNavigator scans it by class name.
     */
    public static List<Activity> linkedList = new LinkedList<Activity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the host activity so onJumpToNavigator can see whether a guide screen is already
        // open; onDestroy removes the same activity.
        linkedList.add(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.car_info_tab, null);
        mDialog = new NetProgressDialog(getActivity());
        mNotOrderFromLayout = (LinearLayout) mFragmentView.findViewById(R.id.car_detail_info_null);
        mHaveOrderFromLayout = (LinearLayout) mFragmentView.findViewById(R.id.car_detail_info_no_null);
        mHaveReservationList = (LinearLayout) mFragmentView.findViewById(R.id.have_reservation_list);
        // initView must run before actionView, which attaches click listeners to the views that
        // initView looked up.
        initView();
        actionView();

        BNOuterLogUtil.setLogSwitcher(true);
        CmifLog.d("百度导航 initDirs() = " + initDirs());
        // initDirs is evaluated twice, once for the log and once here, and each call sets
        // mSDCardPath. Engine setup starts only when an SD card path exists and the app folder
        // exists or could be created.
        if (initDirs()) {
            initNavi();
        }
        return mFragmentView;
    }


    /*百度导航SDK*/
    private void initNavi() {
        // Sets up the navigation engine. On Android 6.0 and later it first asks for storage and
        // fine location and returns; the permission callback calls this method again once every
        // base permission is granted.
        CmifLog.d("百度导航 initNavi");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            CmifLog.d("百度导航 hasBasePhoneAuth() = " + hasBasePhoneAuth());
            if (!hasBasePhoneAuth()) {
                // onRequestPermissionsResult matches authBaseRequestCode to call initNavi again once
                // the user answers.
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }
        }

        // Starts the navigation engine with the SD card path and app folder. The listener sets
        // hasInitSuccess and applies initSetting on success; on failure it only logs.
        BaiduNaviManager.getInstance().init(getActivity(), mSDCardPath, Constants.APP_FOLDER_NAME,
                new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(final int status, final String msg) {
                        // A status of 0 counts as a passed key check; any other status keeps the
                        // message returned with it.
                        if (0 == status) {
                            authinfo = "key校验成功!";
                        } else {
                            authinfo = "key校验失败, " + msg;
                        }
                        Log.d("onAuthResult", "status = " + status + "; msg = " + msg);
                        CmifLog.d("百度导航 onAuthResult status = " + status + "; msg = " + msg);
                        // The log is posted through runOnUiThread, so getActivity() must still
                        // return the activity when the auth callback arrives.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CmifLog.d("百度导航" + authinfo);
                            }
                        });
                    }

                    public void initSuccess() {
                        CmifLog.d("百度导航 引擎初始化成功");
                        hasInitSuccess = true;
                        initSetting();
                    }

                    public void initStart() {
                        CmifLog.d("百度导航 引擎初始化开始");
                    }

                    public void initFailed() {
                        CmifLog.d("百度导航 引擎初始化失败");
                    }

                }
                , mTTSCallback, ttsHandler, ttsPlayStateListener);

    }

    /**
     * TTS player handed to the engine. Every method only logs, and playTTSText and getTTSState
     * both return 1.
     */
    private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {
        @Override
        public void stopTTS() {
            CmifLog.d("百度导航 tts语音回调 stopTTS()");
        }

        @Override
        public void resumeTTS() {
            CmifLog.d("百度导航 tts语音回调 resumeTTS()");
        }

        @Override
        public void releaseTTSPlayer() {
            CmifLog.d("百度导航 tts语音回调 releaseTTSPlayer()");
        }

        @Override
        public int playTTSText(String speech, int bPreempt) {
            CmifLog.d("百度导航 tts语音回调 releaseTTSPlayer() : playTTSText_" + speech + "_" + bPreempt);
            return 1;
        }

        @Override
        public void phoneHangUp() {
            CmifLog.d("百度导航 tts语音回调 phoneHangUp()");
        }

        @Override
        public void phoneCalling() {
            CmifLog.d("百度导航 tts语音回调 phoneCalling()");
        }

        @Override
        public void pauseTTS() {
            CmifLog.d("百度导航 tts语音回调 pauseTTS()");
        }

        @Override
        public void initTTSPlayer() {
            CmifLog.d("百度导航 tts语音回调 initTTSPlayer()");
        }

        @Override
        public int getTTSState() {
            CmifLog.d("百度导航 tts语音回调 getTTSState()");
            return 1;
        }
    };

    /*百度导航SDK*/
    private String mSDCardPath = null;
    /**
     * Text of the last key-check result; onAuthResult sets it and only logs it.
     */
    private String authinfo = null;
    /**
     * Set only by initSuccess. routeplanToNavi checks it and shows a toast while it is still
     * false.
     */
    private boolean hasInitSuccess = false;
    /**
     * Makes sure READ_PHONE_STATE is requested at most once per fragment instance. A later route
     * attempt without the permission shows a toast and goes on to plan.
     */
    private boolean hasRequestComAuth = false;
    /**
     * Saved by routeplanToNavi so the phone-state permission callback can retry with the same
     * coordinate type.
     */
    private BNRoutePlanNode.CoordinateType mCoordinateType = null;
    /**
     * ROUTE_PLAN_NODE is the bundle key under which onJumpToNavigator passes the start node to
     * BNDemoGuideActivity.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
    public static final String RESET_END_NODE = "resetEndNode";
    public static final String VOID_MODE = "voidMode";
    /**
     * Request codes matched in onRequestPermissionsResult: authBaseRequestCode retries initNavi
     * and authComRequestCode retries routeplanToNavi.
     */
    private static final int authBaseRequestCode = 1;
    private static final int authComRequestCode = 2;
    private static final int REQUEST_CODE_ASK_WRITE_SETTINGS = 1;
    /**
     * Base permissions needed before engine init. Phone state, in authComArr, is only requested
     * when a route is planned.
     */
    private static final String[] authBaseArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] authComArr = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Returns false at the first permission in authBaseArr that this package does not hold, and
     * true once all of them are held.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = getActivity().getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Safe to call off the main thread, because the toast is posted to the UI thread through the
     * activity.
     */
    public void showToastMsg(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

        @Override
        public void playEnd() {
        }

        @Override
        public void playStart() {
        }
    };

    /**
     * Receives TTS playback messages from the engine; what values 1 and 2 are logged and all
     * others are ignored.
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                case 1: // TTS 开始播放
                    CmifLog.d("百度导航 Handler : TTS play start");
                    break;
                case 2: // TTS 播放结束
                    CmifLog.d("百度导航 Handler : TTS play end");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets mSDCardPath as a side effect. Returns false when no SD card path exists or creating the
     * folder throws; an existing folder is reused as it is.
     */
    private boolean initDirs() {
        mSDCardPath = SDCardUtils.getSDCardPath();
        CmifLog.d("百度导航 mSDCardPath = " + !TextUtils.isEmpty(mSDCardPath));
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, Constants.APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Applied once after the engine reports success: shows the full-route road condition bar, sets
     * the voice mode, turns on live road conditions and passes the TTS app id bundle.
     */
    private void initSetting() {
        // 设置是否显示全程路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置导航播报模式
        BNaviSettingManager.setVoiceMode(1);
        // 是否开启路况
        BNaviSettingManager.setRealRoadCondition(1);

        // 设置 TTS app ID
        Bundle ttsBundle = new Bundle();
        ttsBundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(ttsBundle);
    }

    /**
     * Plans a route from the user's stored position to the car's point and hands the result to
     * DemoRoutePlanListener, which opens the guide screen.
     */
    private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType) {

        mCoordinateType = coType;
        if (!hasInitSuccess) {
            Toast.makeText(getActivity(), "还未初始化!", Toast.LENGTH_SHORT).show();
        }
        // 权限申请
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On Android 6.0 and later, a missing READ_PHONE_STATE is requested on the first
            // attempt and the method returns. onRequestPermissionsResult then calls it again with
            // mCoordinateType, whatever the user answered.
            CmifLog.d("百度导航  hasCompletePhoneAuth() = " + hasCompletePhoneAuth());
            if (!hasCompletePhoneAuth()) {
                // 没有权限，申请权限。
                CmifLog.d("百度导航  hasRequestComAuth = " + hasRequestComAuth);
                if (!hasRequestComAuth) {
                    hasRequestComAuth = true;
                    requestPermissions(authComArr, authComRequestCode);
                    return;

                } else {
                    Toast.makeText(getActivity(), "没有完备的权限!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        // Only BD09LL, the type onClick passes, uses live data; every other type builds fixed
        // start and end nodes.
        switch (coType) {
            case GCJ02: {
                sNode = new BNRoutePlanNode(116.30142, 40.05087, "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(116.39750, 39.90882, "北京天安门", null, coType);
                break;
            }
            case WGS84: {
                sNode = new BNRoutePlanNode(116.300821, 40.050969, "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(116.397491, 39.908749, "北京天安门", null, coType);
                break;
            }
            case BD09_MC: {
                sNode = new BNRoutePlanNode(12947471, 4846474, "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(12958160, 4825947, "北京天安门", null, coType);
                break;
            }
            case BD09LL: {
                // The user's position is read from preferences with an empty default. It and the
                // car coordinates saved by updateReserveState must parse as doubles, or
                // Double.valueOf throws before any node is built.
                String latitude = PreferenceUtil.getString(Constants.CURRENT_LATITUDE, "", getActivity());
                String longitude = PreferenceUtil.getString(Constants.CURRENT_LONGITUDE, "", getActivity());
                String addrStr = PreferenceUtil.getString(Constants.CURRENT_LOCATION_ADDR, "", getActivity());
                CmifLog.d("百度导航 自己的位置 latitude = " + latitude);
                CmifLog.d("百度导航 自己的位置 longitude = " + longitude);
                CmifLog.d("百度导航 自己的位置 addrStr = " + addrStr);
                sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude),
                        addrStr, null, coType);
                CmifLog.d("百度导航 结束位置 carLongitude = " + carLongitude);
                CmifLog.d("百度导航 结束位置 carLatitude = " + carLatitude);
                CmifLog.d("百度导航 结束位置 carPointName = " + carPointName);
                eNode = new BNRoutePlanNode(Double.valueOf(carLongitude), Double.valueOf(carLatitude),
                        carPointName, null, coType);
                break;
            }
            default:
                break;
        }

        // Navigation starts only when both nodes were built, so an unlisted coordinate type plans
        // nothing. The start node is carried on to the guide screen through the listener.
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList();
            list.add(sNode);
            list.add(eNode);
            BaiduNaviManager.getInstance().launchNavigator(getActivity(), list, 1, true, new DemoRoutePlanListener(sNode));


        }
    }

    /**
     * Same check as hasBasePhoneAuth, applied to the phone-state permission in authComArr.
     */
    private boolean hasCompletePhoneAuth() {
        PackageManager pm = getActivity().getPackageManager();
        for (String auth : authComArr) {
            if (pm.checkPermission(auth, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //for routeplan
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        /**
         * Start node of the planned route, kept so onJumpToNavigator can pass it to the guide
         * screen.
         */
        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // Scans the host activities recorded by onCreate. If one already has a class name
            // ending in BNDemoGuideActivity, no second guide screen is started.
            for (Activity ac : linkedList) {

                if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            Toast.makeText(getActivity(), "算路失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches the order state again; for an active order, that reply also
        // restarts polling after onPause stopped it.
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is away; onResume starts it again through requestData.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        linkedList.remove(getActivity());
        if (minutesDownUtil != null) {
            minutesDownUtil.cancel();
        }
    }

    public void requestData() {
        userId = UserManager.getPresonalId(getActivity());
        // Without an access token, no request is made. Only the no-order view and a login prompt
        // are shown, and the progress dialog is never opened.
        if (UserManager.getACCESS_token(getActivity()) == null || "".equals(UserManager.getACCESS_token(getActivity()))) {
            mHaveOrderFromLayout.setVisibility(View.GONE);
            mHaveReservationList.setVisibility(View.GONE);
            mNotOrderFromLayout.setVisibility(View.VISIBLE);
            ToastUtils.showToast(getActivity(), "您还没有登录，请登录", 2000);
            return;
        } else {
            mDialog.showProgressDialog("正在加载请稍等。。。");
        }
        // Clears any queued poll before the request, so polling for the new state starts only from
        // this reply.
        mHandler.removeCallbacksAndMessages(null);
        HaveOrderOrReserveApi api = new HaveOrderOrReserveApi(userId);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<HaveOrderOrReserveInfo>() {
            @Override
            protected void onSuccess(HaveOrderOrReserveInfo data) {
                mHaveOrderOrReserveInfo = data;
                // Three outcomes. No data shows the no-order layout. An order takes priority over
                // a reservation. A reservation is shown only when there is no order.
                if (data.getData() == null) {
                    mHaveOrderFromLayout.setVisibility(View.GONE);
                    mHaveReservationList.setVisibility(View.GONE);
                    mNotOrderFromLayout.setVisibility(View.VISIBLE);
                    updateListener(CAR_INFO, "");
                    mDialog.hideProgressDialog();
                } else if (data.getData().getOrder() != null) {//订车
                    orderId = data.getData().getOrder().get_id();
                    mCarId = data.getData().getOrder().getCar_id();
                    mNotOrderFromLayout.setVisibility(View.GONE);
                    mHaveReservationList.setVisibility(View.GONE);
                    mHaveOrderFromLayout.setVisibility(View.VISIBLE);
                    // An order state other than 0 is treated as awaiting payment: the no-order
                    // layout and a toast are shown and no polling starts. For state 0, details are
                    // fetched now and a poll is queued; getCarDetails' success handler replaces
                    // that queued poll with its own, so only one stays pending.
                    if (data.getData().getOrder().getOrder_state() != 0) {
                        mHaveOrderFromLayout.setVisibility(View.GONE);
                        mHaveReservationList.setVisibility(View.GONE);
                        mNotOrderFromLayout.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(getActivity(), "您有未支付的订单,请到待支付款项中查看", 1000);
                        updateListener(CAR_INFO, "");
                        mDialog.hideProgressDialog();
                    } else {
                        updateListener(CAR_INFO_MORE, data.getData().getOrder().get_id());
                        getCarDetails();
                        mHandler.postDelayed(loopRequestThread, REQUEST_CARINFO_TIME);
                        mDialog.hideProgressDialog();

                    }
                } else if (data.getData().getReserve() != null) {//预约
                    Log.i("testReserve", "CarInfoFragment onResume _id : " + data.getData().getReserve().get_id());
                    HaveReserveInfo reserveInfo = data.getData().getReserve();
                    mCarId = reserveInfo.getCar_id();
                    mHaveOrderFromLayout.setVisibility(View.GONE);
                    mNotOrderFromLayout.setVisibility(View.GONE);
                    mHaveReservationList.setVisibility(View.VISIBLE);
                    updateListener(CAR_INFO_HELP, data.getData().getReserve().get_id());
                    // The remaining time is converted to an int for MinutesDownUtil, so it must
                    // fit in int range.
                    long time = reserveInfo.getRemain_time();
                    if (!TextUtils.isEmpty(String.valueOf(time))) {
                        // An existing countdown is kept across repeated replies. When a countdown
                        // finishes, it reloads the state through requestData and then clears the
                        // field so a later reply can create a new one.
                        if (minutesDownUtil == null) {
                            CmifLog.d("minutesDownUtil == null");
                            minutesDownUtil = new MinutesDownUtil(mTextCarOrderMinute, Integer.parseInt(String.valueOf(time)));
                            minutesDownUtil.setOnDownTimeFinishListener(new MinutesDownUtil.OnDownTimeFinishListener() {
                                @Override
                                public void onDownTimeFinish() {
                                    requestData();
                                    minutesDownUtil = null;
                                }
                            });
                            minutesDownUtil.start();
                        }
                    }
                    updateReserveState(reserveInfo);
                    mDialog.hideProgressDialog();
                }
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                // A token error clears the stored user data and shows the no-order layout; other
                // errors leave the layouts as they were.
                if ( Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getActivity(), "身份验证异常请重新登录", 1000);
                    mNotOrderFromLayout.setVisibility(View.VISIBLE);
                    UserManager.setDataIsNull(getActivity());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                Log.i("testReserve", "CarInfoFragment onResume-onFinish: 请求完成");
                mDialog.hideProgressDialog();
            }
        });
        // A null from request() is treated as the call not being made: the dialog is hidden and
        // the no-order layout is shown.
        if (api.request() == null) {
            Log.i("testReserve", "CarInfoFragment onResume api.request==null");
            mDialog.hideProgressDialog();
            mHaveOrderFromLayout.setVisibility(View.GONE);
            mHaveReservationList.setVisibility(View.GONE);
            mNotOrderFromLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the reservation panel, leaving a field's previous text whenever the new value is
     * empty. The electricity text keeps only what comes before the first slash, so "75/100" shows
     * "75%" and a value without a slash is shown whole. getPoint() must be non-null.
     */
    private void updateReserveState(HaveReserveInfo reserveInfo) {
        String car_model = reserveInfo.getCar_model();
        if (!TextUtils.isEmpty(car_model)) {
            mReserverCarBrand.setText(car_model);
        }
        String license_plate_number = reserveInfo.getLicense_plate_number();
        if (!TextUtils.isEmpty(license_plate_number)) {
            mReserverCarId.setText(license_plate_number);
        }
        String electricity = reserveInfo.getElectricity();
        if (!TextUtils.isEmpty(electricity)) {
            String[] split = electricity.split("/");
            mReserverPower.setText(split[0] + "%");
        }
        String mileage = reserveInfo.getMileage();
        if (!TextUtils.isEmpty(mileage)) {
            mReserverUsableKm.setText(mileage + "公里");
        }
        // The point's coordinates and name are saved here for routeplanToNavi; a pickup route
        // needs a reservation reply to have set them first.
        String latitude = reserveInfo.getPoint().getLatitude();
        if (!TextUtils.isEmpty(latitude)) {
            carLatitude = latitude;
        }
        String longitude = reserveInfo.getPoint().getLongitude();
        if (!TextUtils.isEmpty(longitude)) {
            carLongitude = longitude;
        }
        String point_name = reserveInfo.getPoint().getPoint_name();
        if (!TextUtils.isEmpty(point_name)) {
            mTextPointName.setText(point_name);
            carPointName = point_name;
        }
        String point_address = reserveInfo.getPoint().getPoint_address();
        if (!TextUtils.isEmpty(point_address)) {
            mTextPointAddress.setText(point_address);
        }
    }

    /**
     * 定时请求车辆信息
     */
    private Runnable loopRequestThread = new Runnable() {
        // Each run fetches the details once; the next run is queued by getCarDetails' success
        // handler and never by this runnable.
        @Override
        public void run() {
            getCarDetails();
        }
    };

    /**
     * 获取车辆信息--车辆详情
     */
    private void getCarDetails() {
        // Without order info there is nothing to poll, so any queued poll is dropped and no
        // request is made.
        if (mHaveOrderOrReserveInfo == null) {
            mHandler.removeCallbacksAndMessages(null);
            return;
        }
        CarDetailApi api = new CarDetailApi(mCarId, userId, orderId);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<CarDetailInfo>() {
            @Override
            protected void onSuccess(CarDetailInfo data) {
                // data.getData() must be non-null. The car panel is updated only when condition is
                // present, but the next poll is queued either way.
                CarDetailsInfo carDetailsInfo = data.getData();
                CarDetailConditionInfo condition = data.getData().getCondition();
                CarDetailsCarInfo carInfo = data.getData().getCar();
                if (condition != null) {
                    updateOrderState(carDetailsInfo, condition, carInfo);
                }
                // Each successful reply schedules the next poll in place of any pending one, whether
                // or not condition was present, while the fragment is resumed. Error replies do not
                // reschedule, so a failed request ends that chain.
                mHandler.removeCallbacks(loopRequestThread);
                if (isResumed()) {
                    mHandler.postDelayed(loopRequestThread, REQUEST_CARINFO_TIME);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                CmifLog.d("errorCode"+meta.getState()+"; errorMessage = "+meta.getMsg());
                // State 2 stops polling and switches to the no-order layout. A server-error
                // message only stops polling; meta.getMsg() must be non-null for this check.
                if (meta.getState() == 2) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHaveOrderFromLayout.setVisibility(View.GONE);
                    mHaveReservationList.setVisibility(View.GONE);
                    mNotOrderFromLayout.setVisibility(View.VISIBLE);
                }
                if (meta.getMsg().equals(ErrorType.SERVER_ERROR)) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
        if (api.request() != null) {
        }
    }

    /**
     * Fills the active-order panel from one detail reply and keeps the previous text for empty
     * string fields. carDetailsInfo.getCar() is read again for the price, so it must be the same
     * non-null car.
     */
    private void updateOrderState(CarDetailsInfo carDetailsInfo, CarDetailConditionInfo condition, CarDetailsCarInfo carInfo) {
        String car_model = carInfo.getCar_model();
        if (!TextUtils.isEmpty(car_model)) {
            mOrderCarBrand.setText(car_model);
        }
        String license_plate_number = carInfo.getLicense_plate_number();
        if (!TextUtils.isEmpty(license_plate_number)) {
            mOrderCarId.setText(license_plate_number);
        }
        String centralLckingStatus = condition.getCentralLckingStatus();
        if (!TextUtils.isEmpty(centralLckingStatus)) {
            // "0" shows the locked icons and clears isCarDoorState, and "1" shows the unlocked
            // icons and sets it. Any other value leaves both the icons and the flag unchanged.
            switch (centralLckingStatus) {
                case "0":
                    isCarDoorState = false;
                    mCloseDoor.setBackgroundResource(R.drawable.locked_highlight);
                    mBtnToggle.setBackgroundResource(R.drawable.carinfo_switch_off);
                    mOpenDoor.setBackgroundResource(R.drawable.carinfo_icon_opendoor_dark);
                    break;
                case "1":
                    isCarDoorState = true;
                    mCloseDoor.setBackgroundResource(R.drawable.carinfo_icon_closedoor_dark);
                    mBtnToggle.setBackgroundResource(R.drawable.carinfo_switch_on);
                    mOpenDoor.setBackgroundResource(R.drawable.unlock_highlight);
                    break;
            }
        }
        int dump_enerty = condition.getDump_enerty();
        if (!TextUtils.isEmpty(String.valueOf(dump_enerty))) {
            // Battery icon buckets are 100, 80–99, 60–79, 40–59 and 20–39, so 65 selects the 60
            // image. Values below 20 or above 100 keep the previous image, while the text still
            // shows the number, such as "15%".
            if (dump_enerty == 100) {
                mElectricity.setBackgroundResource(R.drawable.carinfo_image_electricity_100);
            } else if (dump_enerty < 100 && dump_enerty >= 80) {
                mElectricity.setBackgroundResource(R.drawable.carinfo_image_electricity_80);
            } else if (dump_enerty < 80 && dump_enerty >= 60) {
                mElectricity.setBackgroundResource(R.drawable.carinfo_image_electricity_60);
            } else if (dump_enerty < 60 && dump_enerty >= 40) {
                mElectricity.setBackgroundResource(R.drawable.carinfo_image_electricity_40);
            } else if (dump_enerty < 40 && dump_enerty >= 20) {
                mElectricity.setBackgroundResource(R.drawable.carinfo_image_electricity_20);
            }
            mTextElectriQuantity.setText(dump_enerty + "%");
        }
        String total_price = carDetailsInfo.getTotal_price();
        if (!TextUtils.isEmpty(total_price)) {
            mTotalPrice.setText(total_price);
        }
        String price = carDetailsInfo.getCar().getPrice();
        if (!TextUtils.isEmpty(price)) {
            mTextPriceNumber.setText(price);
        }
        String runtime = String.valueOf(carDetailsInfo.getRuntime());
        if (!TextUtils.isEmpty(runtime)) {
            mTextTimeNumber.setText(runtime);
            // The background follows runtime: 24 * 60 = 1440 or more selects red, 12 * 60 = 720 or
            // more yellow. For example, 1500 selects red, 800 yellow and 500 green.
            if (carDetailsInfo.getRuntime() >= 24 * 60) {
                mTimeoutBg.setBackgroundResource(R.drawable.carinfo_bg_red);
            } else if (carDetailsInfo.getRuntime() >= 12 * 60) {
                mTimeoutBg.setBackgroundResource(R.drawable.carinfo_bg_yellow);
            } else if (carDetailsInfo.getRuntime() < 12 * 60) {
                mTimeoutBg.setBackgroundResource(R.drawable.carinfo_bg_green);
            }
        }
        String endurance_mileage = condition.getEndurance_mileage();
        if (!TextUtils.isEmpty(endurance_mileage)) {
            mTextMileageNumber.setText(endurance_mileage);
        }
        String speed = condition.getSpeed();
        if (!TextUtils.isEmpty(speed)) {
            mTextCarSpeedNumber.setText(speed);
        }
    }


    /**
     * Looks up every widget once per view creation; car_info_tab must contain all of these ids,
     * since later updates use them without null checks.
     */
    private void initView() {
        mTimeoutBg = (LinearLayout)mFragmentView.findViewById(R.id.timeout_bg_layout);
        mElectricity = (ImageView) mFragmentView.findViewById(R.id.img_electricity_100);
        mTotalPrice = (TextView) mFragmentView.findViewById(R.id.text_total_price);
        mEndNeedCar = (Button) mFragmentView.findViewById(R.id.end_need_car); // 还车按钮
        mTextElectriQuantity = (TextView) mFragmentView.findViewById(R.id.Text_electricity); // 电量值
        mTextMileageNumber = (TextView) mFragmentView.findViewById(R.id.text_mileage_count_number); // 剩余里程数值
        mTextCarSpeedNumber = (TextView) mFragmentView.findViewById(R.id.text_car_speed_number); // 车辆车速数值
        mTextTimeNumber = (TextView) mFragmentView.findViewById(R.id.text_time_count_number); // 计时数值
        mTextPriceNumber = (TextView) mFragmentView.findViewById(R.id.text_price_count_number); // 计价数值
        mCloseDoor = (ImageView) mFragmentView.findViewById(R.id.img_closedoor); // 关闭车门
        mOpenDoor = (ImageView) mFragmentView.findViewById(R.id.img_opendoor); // 打开车门
        mBtnToggle = (ImageView) mFragmentView.findViewById(R.id.btn_toggle); // 车门开关按钮
        mCarHonkingLayout = (LinearLayout) mFragmentView.findViewById(R.id.car_honking_layout); // 鸣笛寻车
        mWhistleSeek = (LinearLayout) mFragmentView.findViewById(R.id.layout_whistle_seek); // 鸣笛寻车
        mOrderCarBrand = (TextView) mFragmentView.findViewById(R.id.order_car_brand); // 用车界面车品牌
        mOrderCarId = (TextView) mFragmentView.findViewById(R.id.order_car_id); // 用车界面车牌照
        mTextPointName = (TextView) mFragmentView.findViewById(R.id.text_point_name); // 车点标题
        mPickUpLine = (LinearLayout) mFragmentView.findViewById(R.id.layout_pick_up_line); // 取车路线
        mTextPointAddress = (TextView) mFragmentView.findViewById(R.id.text_point_address); // 车点地址
        mOpenDoorView = (LinearLayout) mFragmentView.findViewById(R.id.open_door_textview); // 预约开车门
        mCancelOrderView = (LinearLayout) mFragmentView.findViewById(R.id.cancel_order_extview); // 取消预约
        mTextCarOrderMinute = (TextView) mFragmentView.findViewById(R.id.text_car_order_minute); // 取消预约倒计时
        mReserverCarBrand = (TextView) mFragmentView.findViewById(R.id.reserve_car_brand); // 预约车品牌
        mReserverCarId = (TextView) mFragmentView.findViewById(R.id.reserve_car_id); // 预约车牌照
        mReserverPower = (TextView) mFragmentView.findViewById(R.id.reserve_power); // 预约车电量
        mReserverUsableKm = (TextView) mFragmentView.findViewById(R.id.reserve_usable_km); // 预约车可用公里
    }

    private void actionView() {
        // The views bound here match the cases in onClick; a view added here also needs a case
        // there, or its click does nothing.
        mOpenDoor.setOnClickListener(this);
        mCloseDoor.setOnClickListener(this);
        mBtnToggle.setOnClickListener(this);
        mEndNeedCar.setOnClickListener(this);
        mPickUpLine.setOnClickListener(this);
        mWhistleSeek.setOnClickListener(this);
        mCancelOrderView.setOnClickListener(this);
        mOpenDoorView.setOnClickListener(this);
        mCarHonkingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both honk views lead to the same whistleSeek request.
            case R.id.car_honking_layout:
            case R.id.layout_whistle_seek:
                whistleSeek();
                break;
            case R.id.img_closedoor:
                // 关闭车门
                immediatelyCloseDoor();
                break;
            // The choice relies on isCarDoorState, which reflects the last poll or command reply
            // and not a fresh status read.
            case R.id.btn_toggle:
                // 切换车门开关
                if (isCarDoorState) {
                    immediatelyCloseDoor();
                }else {
                    immediatelyOpenDoor();
                }
                break;
            case R.id.img_opendoor:
                immediatelyOpenDoor();
                break;
            case R.id.end_need_car:
                endNeedCar();
                break;
            case R.id.layout_pick_up_line:
                // 导航
                CmifLog.d("百度导航 BaiduNaviManager.isNaviInited() = " +
                        BaiduNaviManager.isNaviInited());
                // When the engine is not initialised, for example because the permissions were
                // denied or there is no SD card path, the click does nothing.
                if (BaiduNaviManager.isNaviInited()) {
                    routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
                }
                break;
            case R.id.open_door_textview:
                bespeakOpenDoor();
                break;
            case R.id.cancel_order_extview:
                cancelBespeakOrder(); // 取消预约
                break;
        }
    }

    /**
     * 立马关闭车门
     */
    private void immediatelyCloseDoor() {
        // Locks the car for the current orderId. The locked icons and the cleared flag are applied
        // only when the reply state equals RESPONSE_OK; otherwise the previous state is shown.
        mDialog.showProgressDialog("正在关闭车门,请稍后...");
        LockCarApi api = new LockCarApi(userId, orderId);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                if (data.getState() == Response.RESPONSE_OK) {
                    isCarDoorState = false;
                    mCloseDoor.setBackgroundResource(R.drawable.locked_highlight);
                    mBtnToggle.setBackgroundResource(R.drawable.carinfo_switch_off);
                    mOpenDoor.setBackgroundResource(R.drawable.carinfo_icon_opendoor_dark);
                    ToastUtils.showToast(getActivity(), "车门已关闭....", 1000);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }
        });
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }
    }

    /**
     * 立马打开车门
     */
    private void immediatelyOpenDoor() {
        // Unlocks the car for the current orderId; the UI switches to unlocked only when the reply
        // state equals RESPONSE_OK.
        mDialog.showProgressDialog("正在开车门，请稍候...");
        UnlockCarApi api = new UnlockCarApi(userId, orderId);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                if (data.getState() == Response.RESPONSE_OK) {
                    isCarDoorState = true;
                    mCloseDoor.setBackgroundResource(R.drawable.carinfo_icon_closedoor_dark);
                    mBtnToggle.setBackgroundResource(R.drawable.carinfo_switch_on);
                    mOpenDoor.setBackgroundResource(R.drawable.unlock_highlight);
                    ToastUtils.showToast(getActivity(), "车门已开启....", 1000);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }
        });
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }
    }

    /**
     * 结束用车
     */
    private void endNeedCar() {
        // Starts the return chain: a location fix leads to endCarPosition, which finds the nearby
        // point, then endCar sends the return, and success opens NotPayMentActivity. Each call
        // creates a new LocationClient that asks for GPS fixes in bd09ll.
        mDialog.showProgressDialog("结束用车中，请稍候...");
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Every non-null location the client delivers runs the lookup with those
                // coordinates; a null location is ignored.
                if (location != null) {
                    Longitude = location.getLongitude() + "";
                    Latitude = location.getLatitude() + "";
                    endCarPosition();
                }
            }
        });
        mLocationClient.start();
    }

    /**
     * 获取还车位置附近的车点
     */
    private void endCarPosition() {
        // Sends the return position and stores the id of the point the server returns for endCar.
        // data.getData() must be non-null on success.
        LocalPointTwentyMeterApi api = new LocalPointTwentyMeterApi(userId, Longitude, Latitude);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<LocalPointTwentyMeterBean>() {
            @Override
            protected void onSuccess(LocalPointTwentyMeterBean data) {
                pointId = data.getData().get_id();
                endCar();
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }
        });
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }
    }

    /**
     * 立刻还车
     */
    private void endCar() {
        mDialog.showProgressDialog("还车中，请稍等...");
        // Without order info, no return request is made and any queued poll is dropped.
        if (mHaveOrderOrReserveInfo == null) {
            mHandler.removeCallbacksAndMessages(null);
            return;
        }
        ReturnCarApi api = new ReturnCarApi(userId, orderId, pointId, Longitude, Latitude);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                ToastUtils.showToast(getActivity(), "还车成功", 1000);
                // After a return, polling stops and the payment screen opens, and this tab
                // switches to the no-order layout without another fetch.
                mHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getActivity(), NotPayMentActivity.class);
                startActivity(intent);
                mHaveOrderFromLayout.setVisibility(View.GONE);
                mHaveReservationList.setVisibility(View.GONE);
                mNotOrderFromLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
                ToastUtils.showToast(getActivity(), "还车失败", 1000);
            }
        });
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }
    }

    /**
     * 寻车
     */
    private void whistleSeek() {
        // Honks by mCarId, which requestData sets for both an order and a reservation.
        mDialog.showProgressDialog("鸣笛中，请稍等。。。");
        WhistleSeekCarApi api = new WhistleSeekCarApi(userId, mCarId);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                ToastUtils.showToast(getActivity(), "寻车成功", 1000);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }
        });
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }
    }

    /**
     * 取消预约
     */
    private void cancelBespeakOrder() {
        // Needs a reservation in mHaveOrderOrReserveInfo; without any info it only drops queued
        // polls.
        if (mHaveOrderOrReserveInfo == null) {
            mHandler.removeCallbacksAndMessages(null);
            return;
        }
        Intent intent = new Intent();
        // The reservation id is sent under the "CancelOrder" key, and the result returns with
        // request code 0.
        intent.putExtra("CancelOrder", mHaveOrderOrReserveInfo.getData().getReserve().get_id());
        intent.setClass(getActivity(), CancelOrderActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 预约开车门
     */
    private void bespeakOpenDoor() {
        if (mHaveOrderOrReserveInfo == null) {
            mHandler.removeCallbacksAndMessages(null);
            return;
        }
        Intent intent = new Intent();
        // The reservation's car id is sent under the same "CancelOrder" key, and the result
        // returns with request code 1.
        intent.putExtra("CancelOrder", mHaveOrderOrReserveInfo.getData().getReserve().getCar_id());
        intent.setClass(getActivity(), OpenDoorActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For both request codes, an OK result stops and drops the
        // countdown so its finish callback never reloads the state; the tab then refreshes in
        // onResume.
        if (resultCode == Activity.RESULT_CANCELED) {
        } else {
            switch (requestCode) {
                case 0:// 取消预约
                    if (resultCode == Activity.RESULT_OK) {
                        if (minutesDownUtil != null) {
                            minutesDownUtil.cancel();
                            minutesDownUtil = null;
                        }
                    }
                    break;
                case 1:// 开门
                    if (resultCode == Activity.RESULT_OK) {
                        CmifLog.d("预约用车 -- 开车门 回调");
                        if (minutesDownUtil != null) {
                            minutesDownUtil.cancel();
                            minutesDownUtil = null;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setCarInfoStatusLinster(StatusLinster linster) {
        mStatusLinster = linster;
    }

    /**
     * Stores the status before notifying, so refreshListener can repeat it even if no listener was
     * set yet.
     */
    private void updateListener(int status, String orderId) {
        mStatus = status;
        if (null != mStatusLinster) {
            mStatusLinster.onStatuschanger(mStatus, orderId);
        }
    }

    /**
     * Lets the host ask for the current status again; the id is sent empty.
     */
    public void refreshListener() {
        if (null != mStatusLinster) {
            Log.w("testReserve", "refreshListener");
            mStatusLinster.onStatuschanger(mStatus, "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied base permission shows a toast and stops. Otherwise initNavi runs again,
        // including when grantResults is empty, and checks the permissions itself.
        if (requestCode == authBaseRequestCode) {
            CmifLog.d("百度导航 授权回调 authBaseRequestCode");
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
                    CmifLog.d("百度导航 授权回调 authComRequestCode 缺少导航基本的权限");
                    return;
                } else {
                    CmifLog.d("百度导航 授权回调 authComRequestCode 0");
                }
            }
            initNavi();

        } else if (requestCode == authComRequestCode) {
            CmifLog.d("百度导航 授权回调 authComRequestCode");
            // Phone-state answers are only logged. Route planning is retried either way, and
            // hasRequestComAuth stops it from asking again.
            for (int ret : grantResults) {
                if (ret == PackageManager.PERMISSION_GRANTED) {
                    CmifLog.d("百度导航 授权回调 authComRequestCode 0");
                }
            }
            routeplanToNavi(mCoordinateType);
        }
    }


}
