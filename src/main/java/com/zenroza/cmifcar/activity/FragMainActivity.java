package com.zenroza.cmifcar.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.fragment.CarInfoFragment;
import com.zenroza.cmifcar.fragment.HomeFragment;
import com.zenroza.cmifcar.fragment.MeFragment;
import com.zenroza.cmifcar.fragment.MessageFragment;
import com.zenroza.cmifcar.fragment.OrderFragment;
import com.zenroza.cmifcar.manager.UpdateManger;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.utils.ExampleUtil;
import com.zenroza.cmifcar.utils.ToastUtil;
import com.zenroza.cmifcar.utils.ToastUtils;

public class FragMainActivity extends Activity implements View.OnClickListener {
    private long exitTime = 0;
    private FragmentManager fragmentManager;
    private Fragment messageFragment, orderFragment, meFragment, carInfoFragment, homeFragment;
    private ImageView orderImg, carInfoImg, messageImg, homeImg, meImg;
    private TextView orderTv, carInfoTv, messageTv, meTv, homeTv;
    public static final String MESSAGE_RECEIVED_ACTION = "com.zenroza.cmifcar.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private FrameLayout mMessage;
    public static boolean isForeground = false;
    private TextView mTextCarinfo;
    private ImageView mImgTitleIcon;
    private ImageView mImgCarinfoHelp;
    private Button mImgCarInfoMore;
    private int marker;
    public static final int CAR_INFO = 1;
    public static final int CAR_INFO_MORE = 2;
    public static final int CAR_INFO_HELP = 3;
    private MessageReceiver mMessageReceiver;
    private LayoutInflater inflater;
    private AlertDialog myDialog;
    private String authinfo;
    private String mSDCardPath;
    private ScreenReceiver receiver;
    private IntentFilter intentFilter;

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("Fragment:    ", "onRestart");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are kept in fields and added anew by setTabSelection, so the ones the
        // system saved are not restored under them.
        super.onCreate(null);
        Log.d("Fragment:    ", "onCreate");
        // The first-run flag is cleared and committed synchronously before the guide starts, so
        // the guide appears only once even if the app is killed while it shows. The guide opens on
        // top of this activity, which keeps building underneath and is shown when the guide
        // finishes.
        SharedPreferences preferences = getSharedPreferences("share", 0);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = preferences.edit();
        // 判断程序是否第一次运行，如果是第一次运行则跳转到引导界面
        if (isFirstRun) {
            // 将首次运行标志位设置为false
            editor.putBoolean("isFirstRun", false);
            editor.commit();
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(
                    ), GuideViewPagerActivity.class);
            startActivity(intent);
        }
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed versionCode is what the update check receives.
        int versionNum = info.versionCode;
        UpdateManger manger = new UpdateManger(FragMainActivity.this);
        // 检查软件更新
        manger.showNoticeDialog(versionNum);
        // The layout must be set before initView, because initView looks up every tab and title
        // view by id.
        setContentView(R.layout.activity_main_);
        fragmentManager = getFragmentManager();
        initView();
        // Tab 0 is selected here, so orderFragment exists from the first frame; onActivityResult
        // and isGpsEnabled both reach it.
        setTabSelection(0);
        receiver = new ScreenReceiver();
        intentFilter = new IntentFilter();
        // Maximum priority puts this receiver first among ordered receivers of "The.custom.radio",
        // so its abortBroadcast can stop lower-priority receivers from seeing the broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction("The.custom.radio");
        // Registered once here and unregistered in onDestroy; keep the two calls paired.
        registerReceiver(receiver, intentFilter);

    }

    /**
     * main view
     *
     * @param index
     */
    private void setTabSelection(int index) {
        // 每次选中之前清除掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Indices 0 to 4 map to the five tabs in onClick. Any other index commits a transaction
        // that only hides fragments, so no tab is shown or highlighted.
        switch (index) {
            case 0:
                // marker records the current tab so CarInfoFragment callbacks can tell whether the
                // car-info header is still on screen.
                marker = 0;
                Log.d(" case 0", " carInfoFragment).setStatusLinster");
                mImgCarInfoMore.setVisibility(View.GONE);
                mTextCarinfo.setVisibility(View.GONE);
                mImgCarinfoHelp.setVisibility(View.GONE);
                mImgTitleIcon.setVisibility(View.VISIBLE);
                // Each fragment is created on the first visit and kept afterwards. Later visits
                // only show it again and ask it to reload, so a fragment that was just added gets
                // no reload call.
                if (orderFragment == null) {
                    // 如果OrderFragment为空，则创建一个并添加到界面上
                    orderFragment = new OrderFragment();
                    transaction.add(R.id.content_layout, orderFragment);

                } else {
                    transaction.show(orderFragment);
					((OrderFragment)orderFragment).handCallRequest();

                }
                // 切换选中样式
                orderImg.setImageResource(R.drawable.main_press);
                orderTv.setTextColor(getResources().getColor(R.color.new_green));
                break;
            case 1:
                marker = CAR_INFO;
                mTextCarinfo.setText("车辆信息");
                mImgCarinfoHelp.setVisibility(View.GONE);
                mImgCarInfoMore.setVisibility(View.GONE);
                mTextCarinfo.setVisibility(View.VISIBLE);
                mImgTitleIcon.setVisibility(View.GONE);
                if (carInfoFragment == null) {
                    // 如果CarInfoFragment为空，则创建一个并添加到界面上
                    carInfoFragment = new CarInfoFragment();
                    transaction.add(R.id.content_layout, carInfoFragment);
                    ((CarInfoFragment)carInfoFragment).setCarInfoStatusLinster(new CarInfoFragment.StatusLinster() {
                        @Override
                        public void onStatuschanger(int status, String data) {
                            // Callbacks that arrive after the user has left the car-info tab are
                            // ignored, so they cannot overwrite another tab's header.
                            if (marker == CAR_INFO) {
                                switch (status) {
                                    case CAR_INFO:
                                        mImgCarinfoHelp.setVisibility(View.GONE);
                                        mImgCarInfoMore.setVisibility(View.GONE);
                                        mTextCarinfo.setVisibility(View.VISIBLE);
                                        mImgTitleIcon.setVisibility(View.GONE);
                                        break;
                                    case CAR_INFO_MORE:
                                        mImgTitleIcon.setVisibility(View.GONE);
                                        mImgCarInfoMore.setVisibility(View.GONE);
                                        mImgCarinfoHelp.setVisibility(View.VISIBLE);
                                        mTextCarinfo.setVisibility(View.VISIBLE);
                                        setLisenter(data);
                                        break;
                                    case CAR_INFO_HELP:
                                        mImgTitleIcon.setVisibility(View.GONE);
                                        mImgCarInfoMore.setVisibility(View.VISIBLE);
                                        mImgCarinfoHelp.setVisibility(View.GONE);
                                        mTextCarinfo.setVisibility(View.VISIBLE);
                                        actionViews(data);
                                        break;
                                }
                            }
                        }
                    });
                } else {
                    // 如果CarInfoFragment不为空，则直接将它显示出来
                    transaction.show(carInfoFragment);
                    ((CarInfoFragment)carInfoFragment).requestData();

                }
                if(UserManager.getACCESS_token(getApplicationContext()).isEmpty()){
                    ToastUtils.showToast(getApplicationContext(),"您还没有登录，请登录",2000);
                }
                ((CarInfoFragment)carInfoFragment).refreshListener();
                carInfoImg.setImageResource(R.drawable.carinfo_press);
                carInfoTv.setTextColor(getResources().getColor(R.color.new_green));
                break;
            case 2:
                marker = 2;
                mTextCarinfo.setText("消息");
                // Opening the message tab hides the unread badge that ScreenReceiver shows.
                mMessage.setVisibility(View.GONE);
                mImgCarInfoMore.setVisibility(View.GONE);
                mImgCarinfoHelp.setVisibility(View.GONE);
                mTextCarinfo.setVisibility(View.VISIBLE);
                mImgTitleIcon.setVisibility(View.GONE);
                if (messageFragment == null) {
                    // 如果MessageFragment为空，则创建一个并添加到界面上
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.content_layout, messageFragment);
                } else {
                    transaction.show(messageFragment);
					((MessageFragment)messageFragment).mXRefreshView.startRefresh();

                }
                messageImg.setImageResource(R.drawable.message_press);
                messageTv.setTextColor(getResources().getColor(R.color.new_green));
                break;
            case 3:
                marker = 3;
                mTextCarinfo.setText("中机汇");
                mImgCarinfoHelp.setVisibility(View.GONE);
                mImgCarInfoMore.setVisibility(View.GONE);
                mTextCarinfo.setVisibility(View.VISIBLE);
                mImgTitleIcon.setVisibility(View.GONE);
                if (homeFragment == null) {
                    // 如果HomeFragment为空，则创建一个并添加到界面上
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content_layout, homeFragment);
                } else {
                    transaction.show(homeFragment);
                    ((HomeFragment)homeFragment).handCallRequest();
                }
                homeImg.setImageResource(R.drawable.home_press);
                homeTv.setTextColor(getResources().getColor(R.color.new_green));
                break;
            case 4:
                marker = 4;
                mTextCarinfo.setText("我的");
                mImgCarInfoMore.setVisibility(View.GONE);
                // Hidden and then shown again two lines later, so on this tab the title ends up
                // visible.
                mTextCarinfo.setVisibility(View.GONE);
                mImgCarinfoHelp.setVisibility(View.GONE);
                mTextCarinfo.setVisibility(View.VISIBLE);
                mImgTitleIcon.setVisibility(View.GONE);
                if (meFragment == null) {
                    // 如果MeFragment为空，则创建一个并添加到界面上
                    meFragment = new MeFragment();
                    transaction.add(R.id.content_layout, meFragment);
                } else {
                    // 如果MeFragment不为空，则直接将它显示出来
                    transaction.show(meFragment);
                    ((MeFragment)meFragment).judgeState();
                }
                meImg.setImageResource(R.drawable.mine_press);
                meTv.setTextColor(getResources().getColor(R.color.new_green));
                break;
        }
        transaction.commit();
    }

    /**
     * Only fragments that have been created are hidden, because each one is created lazily on its
     * first visit.
     */
    private void hideFragments(FragmentTransaction transaction) {
        // 隐藏所有Fragment
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (carInfoFragment != null) {
            transaction.hide(carInfoFragment);
        }
    }

    /**
     * clear btn font style
     */
    private void clearSelection() {
        // Every tab is reset to its normal icon and color, and the chosen tab is highlighted
        // afterwards in setTabSelection.
        orderImg.setImageResource(R.drawable.main_normal);
        carInfoImg.setImageResource(R.drawable.carinfo_normal);
        messageImg.setImageResource(R.drawable.message_normal);
        homeImg.setImageResource(R.drawable.home_normal);
        meImg.setImageResource(R.drawable.mine_normal);
        orderTv.setTextColor(getResources().getColor(R.color.text_color_));
        carInfoTv.setTextColor(getResources().getColor(R.color.text_color_));
        messageTv.setTextColor(getResources().getColor(R.color.text_color_));
        homeTv.setTextColor(getResources().getColor(R.color.text_color_));
        meTv.setTextColor(getResources().getColor(R.color.text_color_));
    }

    private void initView() {

        inflater = LayoutInflater.from(getApplicationContext());
        LinearLayout orderLayout = (LinearLayout) findViewById(R.id.id_tab_order);
        LinearLayout carInfoLayout = (LinearLayout) findViewById(R.id.id_tab_car_info);
        RelativeLayout messageLayout = (RelativeLayout) findViewById(R.id.id_tab_message);
        LinearLayout communityLayout = (LinearLayout) findViewById(R.id.id_tab_home);
        LinearLayout meLayout = (LinearLayout) findViewById(R.id.id_tab_me);
        orderLayout.setOnClickListener(this);
        carInfoLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        meLayout.setOnClickListener(this);

        mMessage = (FrameLayout) findViewById(R.id.img_unread_messages);

        orderImg = (ImageView) findViewById(R.id.id_tab_order_img);
        carInfoImg = (ImageView) findViewById(R.id.id_tab_car_info_img);
        messageImg = (ImageView) findViewById(R.id.id_tab_message_img);
        homeImg = (ImageView) findViewById(R.id.id_tab_home_img);
        meImg = (ImageView) findViewById(R.id.id_tab_me_img);

        orderTv = (TextView) findViewById(R.id.id_tab_order_text);
        carInfoTv = (TextView) findViewById(R.id.id_tab_car_info_text);
        messageTv = (TextView) findViewById(R.id.id_tab_message_text);
        homeTv = (TextView) findViewById(R.id.id_tab_home_text);
        meTv = (TextView) findViewById(R.id.id_tab_me_text);
        mTextCarinfo = (TextView) findViewById(R.id.text_carinfo);
        mImgTitleIcon = (ImageView) findViewById(R.id.img_title_icon);
        mImgCarinfoHelp = (ImageView) findViewById(R.id.img_carinfo_help);
        mImgCarInfoMore = (Button) findViewById(R.id.img_carinfo_more);
    }

    /**
     * click btn action which change fragment content
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tab_order:
                setTabSelection(0);
                break;
            case R.id.id_tab_car_info:
                setTabSelection(1);
                break;
            case R.id.id_tab_message:
                setTabSelection(2);
                break;
            case R.id.id_tab_home:
                setTabSelection(3);
                break;
            case R.id.id_tab_me:
                setTabSelection(4);
                break;
        }
    }

    /**
     * Each call replaces the button's click listener, so the most recent reserveId wins.
     */
    private void actionViews(final String data) {
        mImgCarInfoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplication(),MsgOrderSuccessActivity.class);
                intent.putExtra("reserveId",data);
                startActivity(intent);
            }
        });
    }

    // used for check location is open or not
    private boolean isGpsEnabled() {
        // Goes through orderFragment, so this only works once the order tab has been created and
        // attached.
        LocationManager locationManager = (LocationManager) orderFragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // checks the coarse location permission
    public static boolean hasLocationPermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    protected void onResume() {
        super.onResume();
        CmifLog.d("onRequestPermissionsResult onResume");
        // Runs on every resume. It only shows a toast; it never asks for the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showShort(getApplicationContext(), "定位失败，请检查是否打开定位权限");
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The badge is shown only when a user is logged in (non-empty token). Aborting then
            // stops the ordered broadcast from reaching lower-priority receivers.
            if (!UserManager.getACCESS_token(getApplicationContext()).isEmpty()) {
                mMessage.setVisibility(View.VISIBLE);
                abortBroadcast();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY is the highest priority an app filter is meant to use.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                // The extras line is added only when extras is not empty.
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so data is read only when the request
        // succeeded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String addrss = data.getStringExtra("place");
                    // The "place" address goes to the order fragment only if the order tab has
                    // been created.
                    if (orderFragment != null){
                        ((OrderFragment)orderFragment).getGetCarInfoView().setAddress(addrss);
                    }
                    break;
                case 200:
                    // Request codes 200, 300 and 400 all switch back to the car-info tab.
                    setTabSelection(1);
                    break;
                case 300:
                    setTabSelection(1);
                    break;
                case 400:
                    setTabSelection(1);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Each call replaces the help icon's click listener, so the most recent orderId wins.
     */
    public void setLisenter(final String data){
        mImgCarinfoHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplication(),HandReturnCarActivity.class);
                intent.putExtra("orderId",data);
                startActivity(intent);
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first back press always shows the toast. For example, a
            // press at 10,000 ms records that time; a second press at 11,500 ms is 1,500 ms later,
            // within 2,000, so the app exits. A press at 12,500 ms would only show the toast again
            // and reset the time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(getApplication(), "再按一次退出应用", 1000);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // finish alone would leave the process running; exit ends it after the activity is
                // finished.
                System.exit(0);
            }
            // The back key is consumed here so the default handling does not also close the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
