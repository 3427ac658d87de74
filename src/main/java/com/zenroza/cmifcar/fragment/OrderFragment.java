/*
 * Shows a Baidu map of rental pick-up points around the user, builds a numbered marker for each
 * point, and opens bottom panels with the cars of a tapped point or of the nearest point. A
 * LocationClient feeds two listeners: MyLocationListenner stores the latest fix in
 * mCurrentLocation, draws the location layer and saves the fix to preferences, while a second
 * anonymous listener reloads points around each fix. Every finished map move also reloads points
 * around the screen centre, so panning and the first auto-centring both lead to loadData. Results
 * pass through loadData into localPointInfos and then refreshPointViews, which redraws all
 * markers; a marker tap reads its LocalPointInfo back from the marker bundle and calls
 * GetPointCars.
 */
package com.zenroza.cmifcar.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.FragMainActivity;
import com.zenroza.cmifcar.activity.ServiceCenterActivity;
import com.zenroza.cmifcar.api.CarListByPointApi;
import com.zenroza.cmifcar.api.CarListByRecentlyPointApi;
import com.zenroza.cmifcar.api.GetLocalPointListApi;
import com.zenroza.cmifcar.bean.CarListByPointBean;
import com.zenroza.cmifcar.bean.CarListByRecentlyPointBean;
import com.zenroza.cmifcar.bean.LocalPointListBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.LocalPointInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.BitmapUtils;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.utils.PreferenceUtil;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.CarInfoView;
import com.zenroza.cmifcar.view.GetCarInfoView;
import com.zenroza.cmifcar.view.NetProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderFragment extends Fragment{

    /**
     * Bundle key under which refreshPointViews stores each point's LocalPointInfo in its marker,
     * and under which the marker click listener reads it back.
     */
    public static final String POINT_FLAG = "point_flag";
    public static final String NO_CAR = "no_car";

    public MyLocationListenner myListener = new MyLocationListenner();//定位监听
    private BDLocation mCurrentLocation;//地图 最新的定位信息

    private MapView mMapView;//地图的显示
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;//地图UI设置
    private String Longitude, Latitude;//经度，纬度
    private MyLocationConfiguration.LocationMode mCurrentMode;//定位标示的样式
    private BitmapDescriptor mCurrentMarker;//自己位置标注的图片资源
    boolean isRequest = false;
    /**
     * Cleared by the first location fix, so only that fix moves the map to the user's position;
     * later fixes only update the location layer.
     */
    boolean isFirstLoc = true;// 是否首次定位
    boolean refreshFlag = false;//默认是false
    private LatLng currentPt;//地图单击的位置
    private String touchType; //地图 单双击
    FragMainActivity fragMainActivity=new FragMainActivity();
    private BitmapDescriptor bdA,bdB,bdC;//覆盖物的图片

    private LocationClient mLocClient;    //位置客户端
    private AlertDialog myDialog;

    private CarInfoView mCarMessLayout;//底部弹出层：显示车辆信息
    private GetCarInfoView mGetCarMessLayout;//底部弹窗 显示预定信息（底部弹出层：显示车辆信息）
    private NetProgressDialog mDialog;//加载框

    private  String mProductId = "";//产品id

    /**
     * Ordered points drawn by refreshPointViews; filled by loadData's success callback after both
     * this list and hashLocalPointInfos are cleared at request time.
     */
    private ArrayList<LocalPointInfo> localPointInfos = new ArrayList<>();//自定义的网点，用来更新地图数据的
    /**
     * Lookup by the point's _id, used only to drop points that the reply lists more than once.
     */
    private HashMap<String, LocalPointInfo> hashLocalPointInfos = new HashMap<>();
    /**
     * Rebuilt together with the map overlays in refreshPointViews, one entry for each drawn
     * marker.
     */
    private ArrayList<OverlayOptions> mOverlayOptions = new ArrayList<>();//更新地图图标的


    private Button serviceButton, mGetCarButton, requestLocButton,locationButton;//服务中心；租车；回到中心

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the tab, wires every button and map listener, and starts location updates; the map
     * and location client created here are released in onDestroy, and onPause and onResume forward
     * to the MapView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CmifLog.d("OrderFragment onCreateView()");
        View view = inflater.inflate(R.layout.order_tab, null);
        mMapView = (MapView) view.findViewById(R.id.bmapView);//地图
        serviceButton = (Button) view.findViewById(R.id.button2);//服务
        mGetCarButton = (Button) view.findViewById(R.id.button1);//租车
        locationButton = (Button) view.findViewById(R.id.location);//回到中心
        mCarMessLayout = (CarInfoView) view.findViewById(R.id.CarMessage);//车辆信息
        mGetCarMessLayout = (GetCarInfoView) view.findViewById(R.id.GetCarMessage);//底部弹窗 租车预定
        mDialog = new NetProgressDialog(getActivity());//加载框   网点——车信息
        // Both panel actions only hide the car panel.
        mCarMessLayout.setOnCarInfoClickListener(new CarInfoView.OnCarInfoClickListener() {//selectCar 底部弹出层 显示车辆信息 召车、约车点击事件
            @Override
            public void onClickReserveCar() {//约车
                mCarMessLayout.setVisibility(View.GONE);

            }

            @Override
            public void onClickOrderCar() {//召车
                mCarMessLayout.setVisibility(View.GONE);
            }
        });

        // 地图初始化
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        serviceButton = (Button) view.findViewById(R.id.button2);//服务
        mGetCarButton = (Button) view.findViewById(R.id.button1);//租车
        locationButton = (Button) view.findViewById(R.id.location);//回到中心
        // 删除百度地图logo
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        mBaiduMap.setMyLocationEnabled(true);


        // The client is created with the activity context, so the fragment must be attached at
        // this point; a second listener registered further down in this method also receives each
        // fix.
        mLocClient=new LocationClient(getActivity());//位置客户端
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        // bd09ll makes the SDK return Baidu latitude/longitude, the same system the map uses, so
        // fixes can be drawn and sent to the server without conversion.
        LocationClientOption option=new LocationClientOption();

        option.setOpenGps(true); //是否打开GPS
        option.setCoorType("bd09ll");    // 设置返回值的坐标类型，返回百度经纬度坐标系 ：bd09ll

        mLocClient.setLocOption(option);
        mLocClient.start();



        mMapView.showZoomControls(false);//隐藏缩放控件
        mMapView.showScaleControl(false);//隐藏比例尺
        mUiSettings.setRotateGesturesEnabled(false);//取消地图 旋转覆盖物 and 俯视
        mUiSettings.setOverlookingGesturesEnabled(false);
        // 16 is the initial zoom level; rotate and overlook gestures stay off so the map remains
        // flat and north-up.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16));//设置缩放比例16
        mBaiduMap.setBaiduHeatMapEnabled(false);//关闭百度热力图
        mBaiduMap.setTrafficEnabled(false);//关闭交通图
        //点击定位按钮，回到定位的中心
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mCurrentLocation stays null until MyLocationListenner gets its first non-null
                // fix, so a tap before then only shows the wait toast.
                if (mCurrentLocation != null && mMapView != null) {
                    LatLng ll = new LatLng(mCurrentLocation.getLatitude(),
                            mCurrentLocation.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                } else {
                    ToastUtils.showToast(getActivity(), "正在定位中请稍后。。。", 1000);

                }
            }
        });

        serviceButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),ServiceCenterActivity.class);
                startActivity(intent);

            }
        });
        //租车按钮点击：查询最近网点的车辆
        mGetCarButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // GetRecentlyPointCars reads coordinates from mCurrentLocation, so it is called
                // only once a fix exists.
                if (mCurrentLocation != null){
                    GetRecentlyPointCars();
                }else {

                    ToastUtils.showToast(getActivity(), "正在获取中,请稍等", 1000);

                }
            }
        });

        /**
         * 地图状态改变的监听事件，以获取屏幕中心点并加载该位置的网点
         */
        BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {

                @Override
                public void onMapStatusChangeStart(MapStatus mapstatus) {
                }

                @Override
                public void onMapStatusChange(MapStatus mapstatus) {
                }

                // Runs after any pan, zoom or animateMapStatus ends, including the auto-centring
                // on the first fix, and reloads points around the new centre; note loadData takes
                // longitude first, then latitude.
                public void onMapStatusChangeFinish(MapStatus mapStatus) {

                    CmifLog.d("OrderFragment onMapStatusChangeFinish()");
                    MapStatus mmapStatus = mBaiduMap.getMapStatus();
                    LatLng center = mmapStatus.target;

                    String location = center.longitude + "," + center.latitude;

                    loadData(center.longitude+"", center.latitude+"");



                    Log.d("屏幕中心点的坐标", location);

                }
            };
            //设置地图状态改变的监听(随着地图的滑动，或者定位引起的地图状态的改变，都会触发这个监听)
            mBaiduMap.setOnMapStatusChangeListener(listener);

        //底部弹窗 租车预定监听
        mGetCarMessLayout.setActivity(getActivity());
//------------------------覆盖物 点击事件开始------------------------------------------
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Markers drawn by refreshPointViews carry the point under POINT_FLAG; a marker
                // whose bundle lacks it is ignored apart from the log.
                LocalPointInfo localPointInfo = marker.getExtraInfo().getParcelable(POINT_FLAG);
                if (localPointInfo != null) {
                    Log.e("localPointInfo:", localPointInfo.getId() + "  address: " + localPointInfo.getPoint_address());
                    GetPointCars(localPointInfo);
                }
                Log.e("zhiding", "点击了指定存车点");
                return isFirstLoc;
            }
        });
//------------------------覆盖物 点击事件结束------------------------------------------

//------------------------地图点击事件监听开始------------------------------------------
        //地图触摸监听
        BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {

            public void onTouch(MotionEvent event) {




            }
        };

        mBaiduMap.setOnMapTouchListener(touchListener);

        //点击事件响应监听
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // A tap on empty map hides both bottom panels and records the tapped point and tap
                // type in fields.
                touchType = "单击";
                currentPt = point;
                Log.d("danji","单机了一次");
                mCarMessLayout.setVisibility(View.GONE);
                mGetCarMessLayout.setVisibility(View.GONE);

            }
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });

//------------------------地图点击事件监听结束------------------------------------------


//------------------------地图获取定位信息开始------------------------------------------
        //获取定位信息设置经纬度
       mLocClient.registerLocationListener(new BDLocationListener() {
           @Override
           public void onReceiveLocation(BDLocation bdLocation) {
               CmifLog.d("OrderFragment mLocClient.registerLocationListener");

                   // This listener queries points around every non-null fix, separately from the
                   // map-centre queries, so each fix can start its own loadData request.
                   if (bdLocation != null) {
                       Longitude = bdLocation.getLongitude() + "";
                       Latitude = bdLocation.getLatitude() + "";
                       Log.d("定位  ：", "1+2+2+2+");
                       loadData(Longitude, Latitude);
                   }

               }

       });

        return view;
    }



    /**
     * 处理呼叫请求
     */
    public void handCallRequest() {
        // Same behaviour as the location button: animate to the last fix, or show the wait toast
        // if no fix has arrived yet.
        if (mCurrentLocation != null && mMapView != null) {
            LatLng ll = new LatLng(mCurrentLocation.getLatitude(),
                    mCurrentLocation.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        } else {
            ToastUtils.showToast(getActivity(), "正在定位中请稍后。。。", 1000);

        }
    }

    /**
     * 判断GPS 是否为开启
     * @return
     */
    private boolean isGpsEnabled() {
        // Reports only the GPS provider; network location being on does not count.
        LocationManager lm = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        return lm
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 检查是否已授予定位权限
     */
    public static boolean hasLocationPermission(Context context) {
        // Checks only coarse location, which is granted whenever fine location is granted, so
        // either grant returns true.
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * 底部弹窗 租车预定
     */

    public GetCarInfoView getGetCarInfoView(){
        // Lets the host reach the reservation panel, for example to set its address as setAddress
        // does.
        return mGetCarMessLayout;
    }

    /**
     * Loads the cars of one tapped point into the car panel; the progress dialog shown first is
     * hidden in onFinish, or right away when request() returns null.
     */
    private void  GetPointCars(LocalPointInfo localPointInfo){

        mDialog.showProgressDialog("正在加载。。。");
        // The point is identified by getId(); no token is attached to this request.
        CarListByPointApi api = new CarListByPointApi(localPointInfo.getId());
        api.setAttachToken(false);

        // Callbacks run after the request returns, so they must tolerate the fragment being
        // detached by then.
        api.setListener(new ResponseListener<CarListByPointBean>() {
            @Override
            protected void onSuccess(CarListByPointBean data) {//显示车信息
                // A reply that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }

                // An empty or missing list hides the car panel and shows a centred toast instead.
                if (data.getData().getCarList() == null || data.getData().getCarList().size() <= 0) {

                    Toast toast = Toast.makeText(getActivity(), "抱歉，该网点没有可用车辆！", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    Log.e("判断有没有车！！！！", "显示出来");
                    mCarMessLayout.setVisibility(View.GONE);

                }else {
                        if (data.getData().getCarList()!=null) {
                            mCarMessLayout.setVisibility(View.VISIBLE);
                            mCarMessLayout.setData(data.getData().getCarList());
                            mGetCarMessLayout.setVisibility(View.GONE);
                        }
               }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }
            protected void onError(Meta meta){
                 // Only the token-error state is handled: the user is told to log in again and
                 // stored user data is cleared; other error states show nothing here.
                 if(Constants.ERROR_TOKEN == meta.getState()){
                     ToastUtils.showToast(getActivity(),"身份验证异常，请重新登录",1000);
                     UserManager.setDataIsNull(getActivity());
                 }
            }

        });
        // A null return from request() hides the dialog here, so it is not left on screen.
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }
    }

    /**
     * 最近的 停车点的 信息
     */
    private void GetRecentlyPointCars(){
        // Precondition: mCurrentLocation is non-null; the only caller in this file, the rent
        // button, checks it before calling.
        mDialog.showProgressDialog("正在加载。。。");
        // Coordinates are sent as longitude then latitude, e.g. 116.40 and 39.90 become "116.4"
        // and "39.9" via String.valueOf.
        CarListByRecentlyPointApi api = new CarListByRecentlyPointApi(String.valueOf(mCurrentLocation.getLongitude()),String.valueOf(mCurrentLocation.getLatitude()));
        api.setAttachToken(false);

        api.setListener(new ResponseListener<CarListByRecentlyPointBean>() {
            @Override
            protected void onSuccess(CarListByRecentlyPointBean data) {

                // setData is called and the panel is shown only when the car list is there.
                if (data.getData().getCarList()!=null) {
                    Log.e("最近的停车点",data.getMsg());
                    mGetCarMessLayout.setData(data.getData().getCarList());
                    mGetCarMessLayout.setVisibility(View.VISIBLE);
                }



            }

            // Any error state gives the same generic retry toast, unlike GetPointCars, which
            // reacts only to a token error.
            @Override
            protected void onError(Meta meta) {
                ToastUtils.showToast(getActivity(),"发生了一个错误,请稍后重试",1000);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2 is acted on, whatever the requestCode; every other result is ignored.
        switch (resultCode) {
            case 2:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CarInfoFragment.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * 组合成用户相关参数的map
     *
     * @param accessToken        --- sdk token
     * @param nickName           --- 昵称
     * @return
     */
    private Map<String, String> getUserInfo(String accessToken, String nickName) {
        // Maps the two values under the keys "sdk_token" and "nick_name"; null values are stored
        // as given.
        Map<String, String> userInfoMap = new HashMap<String, String>();
        userInfoMap.put("sdk_token", accessToken);
        userInfoMap.put("nick_name", nickName);
        return userInfoMap;
    }

    /**
     * 设置地址
     *
     * @param address
     */
    public void setAddress(String address) {
        // Forwards to the reservation panel, so it needs onCreateView to have run first.
        mGetCarMessLayout.setAddress(address);
    }

    /**
     * 查询 当前位置附近的 网点的信息，并显示在地图上
     *
     * @param longitude
     * @param latitude
     */
    private void loadData(String longitude, String latitude) {

        // Both collections are emptied when the request is sent, not when its reply arrives, so
        // markers drawn later reflect only replies received after this point.
        hashLocalPointInfos.clear();
        localPointInfos.clear();
        GetLocalPointListApi api =new GetLocalPointListApi(longitude,latitude);
        api.setAttachToken(false);
        api.setListener(new ResponseListener<LocalPointListBean>() {
            @Override
            protected void onSuccess(LocalPointListBean data) {

                // A reply that arrives after the fragment has left its activity draws nothing.
                if(getActivity()!=null && data!=null && data.getData()!=null&&data.getData().getPointList()!=null) {

                    if(data.getData().getPointList().size()<=0){
                    }

                    // Duplicates are dropped by _id: a reply listing points A, B, A adds A and B
                    // once each, in that order.
                    for (int i = 0; i < data.getData().getPointList().size(); i++) {
                        LocalPointInfo localPointInfo = data.getData().getPointList().get(i);
                        if (!hashLocalPointInfos.containsKey(localPointInfo.get_id())) {
                            localPointInfos.add(localPointInfo);
                            hashLocalPointInfos.put(localPointInfo.get_id(), localPointInfo);
                            Log.d("LocalPointInfo:", localPointInfo.get_id() + "  ::" + localPointInfo.getPoint_address());

                        }

                    }
                    // Runs even for an empty list, which clears every marker from the map.
                    refreshPointViews();
                }

            }
        });
        // No dialog is shown by this method; the null check only hides the shared dialog when
        // request() returns null.
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }

    }

    private void refreshPointViews() {

        // Redraws from scratch: every overlay on the map is removed, then one marker is added for
        // each non-null point.
        CmifLog.d("OrderFragment refreshPointViews() localPointInfos.size() = " + localPointInfos.size());


        mOverlayOptions.clear();
        mBaiduMap.clear();
        for (int i = 0; i < localPointInfos.size(); i++) {
            if (localPointInfos.get(i) != null) {
                // Server coordinates are strings; Double.parseDouble throws NumberFormatException
                // on a non-numeric or missing value, which would stop the redraw midway.
                Double longitude = Double.parseDouble(localPointInfos.get(i).longitude);
                Double latitude = Double.parseDouble(localPointInfos.get(i).latitude);

                // LatLng takes latitude first, the reverse of the order in which the point stores
                // and logs them.
                LatLng point = new LatLng(latitude,longitude);
                Log.i("mapdev","longitude: "+point.longitude + "latitude: "+point.latitude);

                // A new bundle for each marker, so each click resolves to its own point.
                Bundle bundle = new Bundle();
                bundle.putParcelable(POINT_FLAG, localPointInfos.get(i));
                //构建MarkerOption，用于在地图上添加Marker
               OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(getBD(localPointInfos.get(i).getRemain_parking_space(),localPointInfos.get(i).getTotal_parking_space())) //获取 覆盖物图片
                        .zIndex(17)
                       .draggable(true)
                       .extraInfo(bundle);

                mOverlayOptions.add(option);
                mBaiduMap.addOverlay(option);
            }
        }
    }


    /**
     * 获取自定义数字覆盖物图片
     * @return
     */
    private BitmapDescriptor getBD(String remain_parking_space,String total_parking_space) {

        // Both counts arrive as strings and must be integers; Integer.parseInt throws on an empty
        // or non-numeric value.
        int remainPark = Integer.parseInt(remain_parking_space);//剩余车的个数
        int totalPark = Integer.parseInt(total_parking_space);//总车的个数
        // The number drawn on the icon is total minus remaining, e.g. total "10" and remain "3"
        // give carNum 7, shown against total 10.
        int carNum = totalPark-remainPark;
        CmifLog.d("remainPark = " + remainPark+"; carNum = " + carNum + "; totalPark ="+totalPark);
        if(getActivity()==null) {
            CmifLog.d("OrderFragment getActivity() = null");
        }
        if(getActivity() !=null) {
            CmifLog.d("OrderFragment getActivity() != null");
        }
        // Needs an attached activity for resources and context; the two checks above only log
        // which case applies.
        Bitmap bitmap = BitmapUtils.decodeResource(getActivity().getResources(), R.drawable.mainpage_map_track);
       return BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmapDescriptor(bitmap, carNum, totalPark, getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView must follow the fragment's lifecycle, paired here with onResume and
        // onDestroy.
        mMapView.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * GPS 开启时关闭提示框，未开启时弹出提示框引导用户打开定位服务
     */
    public void GPS() {
        // Three outcomes: no permission gives a toast; GPS on dismisses any existing prompt; GPS
        // off builds the prompt only if none exists yet.
        Boolean permission = hasLocationPermission(getActivity());
        if (permission) {
            if (isGpsEnabled()) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            } else {
                // Because myDialog is kept after dismiss, this branch builds and shows the prompt
                // at most once per fragment instance.
                if (myDialog == null) {
                    // show() comes before setContentView so the custom layout replaces the content
                    // the AlertDialog installs when first shown.
                    myDialog = new AlertDialog.Builder(getActivity()).create();
                    myDialog.show();
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable());//这行主要控制背景颜色
                    myDialog.getWindow().setContentView(R.layout.dialog_gps);
                    myDialog.setCanceledOnTouchOutside(false);
                    myDialog.getWindow().findViewById(R.id.textView_mydialog1)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(
                                            "android.settings.LOCATION_SOURCE_SETTINGS");
                                    // Opens the system location settings with request code 0; the
                                    // result arrives in onActivityResult, which ignores the
                                    // request code.
                                    startActivityForResult(intent, 0);
                                }
                            });
                }
            }
        } else {
            ToastUtils.showToast(getActivity(), "请打开您的定位权限", 1000);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes map rendering paused in onPause.
        mMapView.onResume();
        CmifLog.d("orderFragment onResume()");

    }

    @Override
    public void onDestroy() {
        // Stops location updates before the map is destroyed so no listener callback uses a
        // destroyed map.
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        public void onReceivePoi(BDLocation poiLocation) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            //保存最新的定位信息
            mCurrentLocation = location;

            // Heading is fixed at 100 degrees rather than taken from the fix; accuracy uses the
            // fix radius.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);
            CmifLog.d("百度导航 定位：location.getLatitude() = " + location.getLatitude());
            CmifLog.d("百度导航 定位：location.getLongitude() = " + location.getLongitude());
            CmifLog.d("百度导航 定位：location.getAddrStr() = " + location.getAddrStr());
            // Latitude, longitude and address string are saved to preferences on every fix, using
            // the fragment's activity as the context.
            PreferenceUtil.putString(Constants.CURRENT_LATITUDE,String.valueOf(location.getLatitude()),getActivity() );
            PreferenceUtil.putString(Constants.CURRENT_LONGITUDE,String.valueOf(location.getLongitude()),getActivity() );
            PreferenceUtil.putString(Constants.CURRENT_LOCATION_ADDR,location.getAddrStr(),getActivity() );
            // 是否首次定位
            if (isFirstLoc) {
                    // The flag is cleared before the map is animated; the animation then ends in
                    // onMapStatusChangeFinish, which loads points around the user.
                    isFirstLoc = false;
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LatLng ll = new LatLng(latitude, longitude);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
            }
        }
    }


}
