/*
 * Lets the user pick a city from the t_city table or take their current city. The choice is
 * returned as the "city" extra with RESULT_OK and also stored through UserManager. initView fills
 * the list with every city and wires the search box, whose onSearch reruns the query with a
 * substring match. initLocation shows a stored city if there is one; otherwise it starts Baidu
 * location and retries while no city comes back. mCurrentCity links location to the current-city
 * row and stays null until a city is stored or located.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.adapter.SelectCityAdapter;
import com.zenroza.cmifcar.info.SpinnerInfo;
import com.zenroza.cmifcar.manager.DBManager;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.view.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends Activity {
    public LocationClient mLocationClient = null;
    /**
     * Counts location retries across the repeated initLocation calls. Retries continue while it is
     * 10 or less, so there are at most 11 restarts before the manual-choice text appears.
     */
    private int locateAttempts = 0;

    private DBManager mDbmanager;
    private SQLiteDatabase mSQdb;
    private List<SpinnerInfo> mDbData;
    private ListView mListCity;
    private SelectCityAdapter CityAdapter;
    private SelectCityAdapter CityAdapter1;
    private List<SpinnerInfo> resultData;
    private List<SpinnerInfo> dbData;
    private TextView mTextCurrentCity;
    private RelativeLayout mRelativeCurrentCity;
    private TextView mTextChooseCity;
    private String mCurrentCity;
    private SearchView searchView;
    private ArrayAdapter<String> autoCompleteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        initView();
        actionView();
        initLocation();
    }

    private void actionView() {
        mListCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row view's tag supplies the city name, and both the returned result and the
                // stored city come from it.
                intent.putExtra("city", view.getTag().toString());
                setResult(RESULT_OK, intent);
                UserManager.setCurrentcity(getApplicationContext(),view.getTag().toString());
                finish();
            }
        });

        mRelativeCurrentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a city is stored or located there is none to return.
                if (mCurrentCity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("city", mCurrentCity);
                setResult(RESULT_OK, intent);
                UserManager.setCurrentcity(getApplicationContext(),mCurrentCity);
                finish();
            }
        });
    }

    private void getResultData(String data) {
        if (data != null || !"".equals(data)) {
            mListCity.setAdapter(null);
            mDbmanager = new DBManager(this);
            mDbmanager.openDatabase();
            mSQdb = mDbmanager.getDatabase();

            // The search text is wrapped in % on both sides, so "an" matches any name containing
            // "an", not just names starting with it. The ? binding passes the text as a value
            // rather than as SQL.
            String sql = "Select * from t_city where city_name like ?";

            Cursor cursor = mSQdb.rawQuery(sql, new String[]{"%" + data + "%"});
            cursor.moveToFirst();
            mDbData = new ArrayList<SpinnerInfo>();
            // The cursor is walked by count from the first row; an empty result adds nothing, and
            // the list then shows no rows.
            for (int i = 0; i < cursor.getCount(); i++) {
                String name = cursor.getString(cursor.getColumnIndex("city_name"));

                SpinnerInfo myListItem = new SpinnerInfo();
                myListItem.setName(name);
                mDbData.add(myListItem);
                cursor.moveToNext();
            }

            // Each search opens the database anew through DBManager and closes it after reading,
            // before the adapter is set.
            mDbmanager.closeDatabase();
            mSQdb.close();
            CityAdapter = new SelectCityAdapter(getApplicationContext(), mDbData);
            mListCity.setAdapter(CityAdapter);
        }
    }

    private void initView() {
        searchView = (SearchView) findViewById(R.id.main_search_layout);
        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String data) {
                getResultData(data);
            }

            @Override
            public void onRefreshAutoComplete(String text) {


            }
        });
        mRelativeCurrentCity = (RelativeLayout) findViewById(R.id.relative_current_city);
        mTextChooseCity = (TextView) findViewById(R.id.text_choose_city);
        mListCity = (ListView) findViewById(R.id.list_city);
        mTextCurrentCity = (TextView) findViewById(R.id.text_current_city);
        // The database is opened here only to load the full list and is closed again before the
        // adapter is attached.
        mDbmanager = new DBManager(this);
        mDbmanager.openDatabase();
        mSQdb = mDbmanager.getDatabase();
        dbData = new ArrayList<SpinnerInfo>();

        try {
            String sql = "select * from t_city";
            Cursor cursor = mSQdb.rawQuery(sql, null);
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {

                String name = cursor.getString(cursor.getColumnIndex("city_name"));
                SpinnerInfo myListItem = new SpinnerInfo();
                myListItem.setName(name);
                dbData.add(myListItem);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDbmanager.closeDatabase();
        mSQdb.close();
        CityAdapter = new SelectCityAdapter(getApplicationContext(), dbData);
        mListCity.setAdapter(CityAdapter);
    }

    private void initLocation() {


        // A stored city skips location entirely. It fills the choose-city text and mCurrentCity,
        // while the current-city text is left as laid out.
        if (!UserManager.getCurrentcity(getApplicationContext()).isEmpty()) {
            mCurrentCity = UserManager.getCurrentcity(getApplicationContext());
            mTextChooseCity.setText(UserManager.getCurrentcity(getApplicationContext()));
        } else {
            //声明LocationClient类
            mLocationClient = new LocationClient(getApplicationContext());
            //声明LocationClientOption对象
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setOpenGps(true);//设置使用gps
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            // Coordinates come back in the bd09ll system, and address details are requested so
            // that getCity can carry a value.
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系
            mLocationClient.setLocOption(option);

            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    //Receive Location
                    if (location == null) {
                        Log.d("addrStr+", "location  null");
                    } else {

                        String addrStr = location.getAddrStr();
                        // A null or empty city counts as no usable fix; for example, a city of ""
                        // triggers a retry while attempts remain.
                        if (location.getCity() == null || "".equals(location.getCity())) {
                            // 未取到城市时重新定位，超过次数后提示手动选择
                            if (locateAttempts <= 10) {
                                locateAttempts++;
                                mTextCurrentCity.setText("定位中");
                                Log.d("addrStr+", "" + location.getLocType());
                                // Stops the running client and runs initLocation again. If no city
                                // has been stored meanwhile, that call builds, registers and
                                // starts a fresh client, replacing mLocationClient.
                                mLocationClient.stop();
                                initLocation();
                            } else {
                                mTextCurrentCity.setText("请手动选择");
                            }
                        } else {
                            Log.d("location", "" + addrStr);
                            // Only here is mCurrentCity set from location, which makes the
                            // current-city row return a result when tapped.
                            mCurrentCity = location.getCity();
                            mTextCurrentCity.setText(mCurrentCity);
                        }

                    }
                }

            });
            mLocationClient.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only the latest client; the field is null when a stored city meant location never
        // started.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

}
