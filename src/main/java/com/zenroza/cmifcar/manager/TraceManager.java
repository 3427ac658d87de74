/*
 * Persists two JSON strings under the keys jsonString and addJsonString in the userTraceFile
 * preferences file. Each setter commits synchronously, and each getter re-reads the file and
 * returns "" when the key is absent.
 */
package com.zenroza.cmifcar.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轨迹数据保存在SharedPreferences中
 *
 */
@SuppressWarnings("deprecation")
public class TraceManager {
    private static final String TRACESUCCESSFILE = "userTraceFile";

    private SharedPreferences sharedPre = null;

    public TraceManager(Context context) {
        sharedPre = context.getSharedPreferences(TRACESUCCESSFILE,
                Context.MODE_MULTI_PROCESS);
    }
    /**
     * Removes both stored strings at once.
     */
    public void clearData(){
        sharedPre.edit().clear().commit();
    }

    /**
     * Only caches the last value the getter read; writes never go through it.
     */
    private String jsonString;

    public String getJsonString() {
        jsonString=sharedPre.getString("jsonString", "");
        return jsonString;
    }

    public void setJsonString(String value) {
        sharedPre.edit().putString("jsonString", value).commit();
    }


    private String addJsonString;

    public String getAddJsonString() {
        addJsonString=sharedPre.getString("addJsonString", "");
        return addJsonString;
    }

    public void setAddJsonString(String value) {
        sharedPre.edit().putString("addJsonString", value).commit();
    }

}
