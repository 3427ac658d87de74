/*
 * Lets the user pick a start place by keyword search and returns it to the caller. Each edit of
 * the input field runs a PoiSearch keyword search in the city that UserManager has stored.
 * poiListener refills the shared names and addrs lists and binds SelectListAdapter to them.
 * Tapping a row finishes the screen with RESULT_OK and a "place" extra. The city label comes from
 * the stored city, from SelectCityActivity's result, or from a location fix when no city is
 * stored. A fix writes its city back through UserManager, so later searches in this screen use it.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SelectStartSiteActivity extends Activity {
    private EditText mEditPlace;
    private TextView mTextSelectCity;
    private TextView mSelectCancel;
    private ListView mListSelectSite;
    /**
     * Parallel to names: index i in both lists comes from the same PoiInfo. The adapter holds
     * these same list instances, so clearing them here also empties the visible list.
     */
    private ArrayList<String> addrs = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    private SelectListAdapter selectListAdapter;
    private RelativeLayout mSelectCity;
    private PoiSearch mPoiSearch;
    /**
     * Stays null unless initLocation found no stored city. Each retry replaces it with a new
     * client.
     */
    public LocationClient mLocationClient = null;
    /**
     * Checked before it is incremented, so values 0 through 10 each allow one more attempt: at
     * most 11 restarts before the label shows 请选择.
     */
    private int retryCount=0;//定位城市请求失败次数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_start_site);
        mPoiSearch = PoiSearch.newInstance();
        // Registered before actionView adds the text watcher, so every search that typing starts
        // reports to poiListener.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        initView();
        actionView();
        initLocation();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTextSelectCity = (TextView) findViewById(R.id.text_select_city);
        mSelectCity = (RelativeLayout) findViewById(R.id.relativeLayout_select_city);
        mSelectCancel = (TextView) findViewById(R.id.text_select_cancel);
        mListSelectSite = (ListView) findViewById(R.id.list_select_site);
        mEditPlace = (EditText) findViewById(R.id.edit_input_text_place);
        mEditPlace.setFocusable(true);
        if (UserManager.getCurrentcity(getApplicationContext()) != null) {
            mTextSelectCity.setText(UserManager.getCurrentcity(getApplicationContext()));
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard as soon as the screen is shown, so the user can type a place at
        // once.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the city picker, is handled. It changes the label only, while
        // searches here read the city from UserManager.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String citys = data.getStringExtra("city");
                    mTextSelectCity.setText(citys);
                    break;
                default:
                    break;
            }
        }
    }


    private void actionView() {
//启动切换城市的界面
        mSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SelectCityActivity.class);
                // Request code 1 is the one that onActivityResult's case 1 matches.
                startActivityForResult(intent, 1);
            }
        });
//点击搜索结果，返回所选地点
        mListSelectSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The row tag is the "name address" string built in getView.
                intent.putExtra("place", view.getTag().toString());
                // Hands the chosen "name address" string back to whichever activity started this
                // screen for a result.
                SelectStartSiteActivity.this.setResult(RESULT_OK, intent);
                SelectStartSiteActivity.this.finish();

            }
        });
        mSelectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectStartSiteActivity.this.finish();
            }
        });
//对搜索的信息的改变进行监听
        mEditPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires a new search on every keystroke with the trimmed text, scoped to the
                // stored city rather than the label. Results arrive later in poiListener.
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(UserManager.getCurrentcity(getApplicationContext()))
                        .keyword(mEditPlace.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            } else {
                // Cleared before refilling, so results from an older keyword never mix with the
                // new ones.
                if (addrs != null) {
                    addrs.clear();
                }
                if (names != null) {
                    names.clear();
                }
                if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                    List<PoiInfo> mPoiInfos = result.getAllPoi();
                    for (int i = 0; i < mPoiInfos.size(); i++) {
                        names.add(mPoiInfos.get(i).name);
                        addrs.add(mPoiInfos.get(i).address);

                    }
                    // A non-empty result always creates a new adapter, even though it wraps the
                    // same two lists as before.
                    selectListAdapter = new SelectListAdapter(getApplicationContext(), addrs, names);
                    mListSelectSite.setAdapter(selectListAdapter);
                } else if (selectListAdapter != null) {
                    // The current adapter's lists were emptied above.
                    selectListAdapter.notifyDataSetChanged();
                }
            }

        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
            //获取Place详情页检索结果
        }
    };


    /**
     * getCount follows names, and getView indexes addrs by the same position, so the two lists
     * must stay the same length.
     */
    public class SelectListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<String> addrs;
        private ArrayList<String> names;

        public SelectListAdapter(Context context, ArrayList<String> addrs, ArrayList<String> names) {
            this.context = context;
            this.addrs = addrs;
            this.names = names;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView. The holder is never
            // stored, and the view tag carries the place string instead.
            convertView = inflater.inflate(R.layout.activity_select_site_list, null);
            ViewHolder holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.Text_names);
            holder.mAddrs = (TextView) convertView.findViewById(R.id.Text_adds);
            holder.mName.setText(names.get(position).toString());
            holder.mAddrs.setText(addrs.get(position).toString());
            // For a name "Station A" and address "1 Road" the tag becomes "Station A 1 Road". That
            // is exactly what the item click returns as "place".
            convertView.setTag(names.get(position) + " " + addrs.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView mName;
            TextView mAddrs;
        }
    }

    /**
     * Locates only when the stored city is empty. Each retry stops the client and runs this method
     * again, which creates and starts a new client.
     */
    private void initLocation() {
        if (UserManager.getCurrentcity(getApplicationContext()).isEmpty()) {
            mLocationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            // The address option is what lets the fix carry the city name that the listener reads
            // through getCity.
            option.setIsNeedAddress(true);// 设置是否需要地址，默认不需要
            option.setOpenGps(true);// 设置是否使用gps，默认不使用
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
            option.setCoorType("gcj02");
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {

                    // A null location is simply ignored: no retry is counted and the label does
                    // not change.
                    if (bdLocation != null) {
                        bdLocation.getLocType();
                        String addrStr = bdLocation.getAddrStr();

                        // A non-empty city is both shown and stored. The next time this screen
                        // opens, initLocation then skips locating.
                        if (bdLocation.getCity() != null && !"".equals(bdLocation.getCity())) {
                            Log.d("location", "" + addrStr);
                            mTextSelectCity.setText(bdLocation.getCity());
                            UserManager.setCurrentcity(getApplicationContext(), bdLocation.getCity());
                        } else {
                            if (retryCount <= 10) {
                                retryCount++;
                                mTextSelectCity.setText("定位中");
                                Log.d("addrStr+", "" + bdLocation.getLocType());
                                // Stopped before initLocation overwrites mLocationClient, because
                                // onDestroy only stops whichever client the field holds last.
                                mLocationClient.stop();
                                initLocation();
                            } else {
                                mTextSelectCity.setText("请选择");
                            }
                        }
                    }
                }
            });
            // Starts locating in the background; the fix is delivered to the listener registered
            // above.
            mLocationClient.start();
        } else {
            mTextSelectCity.setText(UserManager.getCurrentcity(getApplicationContext()));
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mPoiSearch!=null){
            mPoiSearch.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPoiSearch!=null){
            mPoiSearch.destroy();
        }
        // The location client exists only if this screen had to locate.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
