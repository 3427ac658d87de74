/*
 * Application subclass that runs once per process before any activity. It stores itself and its
 * application context in static fields for other classes to read. It can redirect the API and
 * upload-signature URLs to a server named by a system property. It also creates the shared Volley
 * request queue and initializes the default image loader.
 */
package com.zenroza.cmifcar;

import android.app.Application;
import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenroza.cmifcar.api.Api;
import com.zenroza.cmifcar.https.VolleyQueueHolder;

/**
 * 应用入口：创建网络请求队列和图片加载器
 */
public class CMIFCarApp extends Application {

    /**
     * 系统属性：服务器根地址（如 http://127.0.0.1:8080），设置时接口和上传签名都指向它
     */
    public static final String SERVER_PROPERTY = "cmifcar.server";

    public static Context applicationContext;
    private static CMIFCarApp instance;

    public static CMIFCarApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        // A null or empty property leaves both Api URLs at their built-in values.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && server.length() > 0) {
            Api.URL = server;
            Api.SIGN_URL = server + "/txy/getTxwspSign.php?bucket=cmifphotos&service=photo";
        }
        VolleyQueueHolder.set(Volley.newRequestQueue(this));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
