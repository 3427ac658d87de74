/*
 * Stores the logged-in user's data by two separate routes. The instance methods read and write the
 * userLoginFile preferences file (verify, password, userPhone and userType). The static methods
 * pass the key constants to PreferenceUtil, with "" as the default on reads. clearData empties
 * only userLoginFile, while the PreferenceUtil values are reset by setDataIsNull, which writes
 * null for each of them.
 */
package com.zenroza.cmifcar.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenroza.cmifcar.utils.PreferenceUtil;

/**
 * 用户账号验证通过数据保存在本地目录中
 * 将用户信息采用SharedPreference保存在本地目录中
 *
 */
@SuppressWarnings("deprecation")
public class UserManager {
    /**
     * Hold only the last value their getters read; every getter re-reads the preferences.
     */
    private int verify;
    private String password;
    private SharedPreferences sharedPre = null;
    private static final String USERSUCCESSFILE = "userLoginFile";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String PRESONAL_NAME = "presonal_name";
    public static final String PRESONAL_ID = "presonal_id";
    public static final String PRESONAL_MOBILE = "presonal_mobile";
    public static final String PRESONAL_PHONE = "presonal_phone";
    public static final String PRESONAL_ADDRESS = "presonal_address";
    public static final String PRESONAL_HEADIMG = "head_img";
    public static final String CONTENT = "content";
    public static final String CREATED = "created";
    public static final String TITLE = "title";
    public static final String DEPOSIT= "deposit";
    public static final String CURRENTCITY= "current_city";
    public static final String RECHARGEID = "rechargeId";

    /**
     * 上下文对象
     */
    private Context mCcontext;

    /**
     * MODE_MULTI_PROCESS is deprecated in Android, and the class-level SuppressWarnings silences
     * that warning.
     */
    public UserManager(Context context) {
        sharedPre = context.getSharedPreferences(USERSUCCESSFILE,
                Context.MODE_MULTI_PROCESS);
        mCcontext = context;
    }

    public void clearData() {
        sharedPre.edit().clear().commit();
    }

    public int getVerify() {
        // Returns -1 when no verify value has been stored.
        verify = sharedPre.getInt("verify", -1);
        return verify;
    }

    public void setVerify(int value) {
        sharedPre.edit().putInt("verify", value).commit();
    }

    /**
     * Writes userPhone to userLoginFile, and getUserPhone reads it back from there.
     */
    public void setUserPhone(String value) {
        sharedPre.edit().putString("userPhone", value).commit();
    }
    public void setUserType(int value) {
        sharedPre.edit().putInt("userType", value).commit();
    }


    public String getPassword() {
        // Returns "" when no password has been stored.
        password = sharedPre.getString("password", "");
        return password;
    }
    public void setPassword(String value) {
        sharedPre.edit().putString("password", value).commit();
    }

    /**
     * 当前用户的access_token,用PreferenceUtil保存
     */

    //1、token
    public static String getACCESS_token(Context context) {
        // Returns "" when PreferenceUtil holds nothing under access_token.
        return PreferenceUtil.getString(ACCESS_TOKEN, "", context);
    }


    //当前余额
    public static String getDeposit(Context context) {
        // The balance is stored and returned as text, and is "" when absent.
        return PreferenceUtil.getString(DEPOSIT, "", context);
    }



    //2、手机号
    public static String getPresonalMobile(Context context) {
        return PreferenceUtil.getString(PRESONAL_MOBILE, "", context);
    }

    //1、token
    public static void setAccess_Token(Context context, String accessToken) {
        PreferenceUtil.putString(ACCESS_TOKEN, accessToken, context);
    }

    //当前余额
    public static void setDeposit(Context context,String deposit) {
        PreferenceUtil.putString(DEPOSIT, deposit, context);
    }

    //手机号
    public static void setPresonalMobile(Context context,String mobile) {
        PreferenceUtil.putString(PRESONAL_MOBILE, mobile, context);
    }

    //3、用户ID
    public static String getPresonalId(Context context) {
        return PreferenceUtil.getString(PRESONAL_ID, "", context);
    }





    //4、名字
    public static String getPresonalName(Context context) {
        return PreferenceUtil.getString(PRESONAL_NAME, "", context);
    }

    //3、用户Id
    public static void setPresonalId(Context context,String Id) {
        PreferenceUtil.putString(PRESONAL_ID, Id, context);
    }

    //4、名字
    public static void setPresonalName(Context context,String name) {
        PreferenceUtil.putString(PRESONAL_NAME, name, context);
    }


    //4、用户手机号
    public String getUserPhone(Context context) {
        // Ignores its context argument and reads userPhone from userLoginFile. It is therefore
        // independent of getPresonalMobile and getPresonalPhone, which go through PreferenceUtil
        // under other keys.
        return sharedPre.getString("userPhone", "");
    }

    //5、Phone
    public static String getPresonalPhone(Context context) {
        return PreferenceUtil.getString(PRESONAL_PHONE, "", context);
    }

    //5、Phone
    public static void setPresonalPhone(Context context,String phone) {
        PreferenceUtil.putString(PRESONAL_PHONE, phone, context);
    }


    //6、用户地址
    public static String getPresonalAddress(Context context) {
        return PreferenceUtil.getString(PRESONAL_ADDRESS, "", context);
    }
    //6、用户地址
    public static void setPresonalAddress(Context context,String address) {
        PreferenceUtil.putString(PRESONAL_ADDRESS, address, context);
    }


    //7、用户头像
    public static String getPresonalUserHeadImg(Context context) {
        return PreferenceUtil.getString(PRESONAL_HEADIMG, "", context);
    }

    //7、用户头像
    public static void setPresonalUserHeadImg(Context context,String headImg) {
        PreferenceUtil.putString(PRESONAL_HEADIMG, headImg, context);
    }

    //8、当前登陆城市
    public static String getCurrentcity(Context context) {
        // Returns "" when no city has been saved.
        return PreferenceUtil.getString(CURRENTCITY, "", context);
    }

    //8、当前登陆城市
    public static void setCurrentcity(Context context,String currentcity) {
        PreferenceUtil.putString(CURRENTCITY, currentcity, context);
    }
    //9、充值ID
    public static String getRechargeId(Context context) {
        // Returns "" when no recharge id has been saved.
        return PreferenceUtil.getString(RECHARGEID, "", context);
    }
    //9、充值ID
    public static void setRechargeId(Context context,String rechargeId) {
        PreferenceUtil.putString(RECHARGEID, rechargeId, context);
    }


    /**
     * Writes null, one key after another, under all ten keys the static setters use. It leaves
     * userLoginFile untouched, so verify, password, userPhone and userType keep their values.
     */
    public static void setDataIsNull(Context context) {//清除数据
        setPresonalMobile(context,null);
        setAccess_Token(context,null);
        setPresonalAddress(context, null);
        setPresonalId(context,null);
        setPresonalPhone(context,null);
        setPresonalName(context,null);
        setDeposit(context,null);
        setPresonalUserHeadImg(context,null);
        setCurrentcity(context,null);
        setRechargeId(context,null);

    }
}
