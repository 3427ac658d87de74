/*
 * App-wide static constants: string keys, paired integer request and result codes, the server base
 * address, a date-time pattern and Chinese words for date labels.
 */
package com.zenroza.cmifcar.global;

/**
 * @Description 全局静态常量。
 */
public class Constants {
    //全局key
    public static final String KEY = "YOUR_API_KEY";

    /**
     * Pattern in java.text.SimpleDateFormat syntax; HH is the 24-hour clock, so one in the
     * afternoon prints as 13.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    //app文件夹名称
    public static final String APP_FOLDER_NAME = "CmifCar";
    //最基本的图片保存路径
    public static final String IMAGE_PATH = "/mnt/sdcard/cmif/";
    public static final String CAPTCHA = "captcha";
    public static final String Phone_NUM = "phone_num";
    public static final String REGISTER = "正在注册...";

    public static final String INVOICE_PRICE = "invoice_price";
    public static final String INVOICE_ID = "invoice_id";

    /**
     * Request and result codes share values: get-captcha is 1 for both, user-deal 2, set-password
     * 3, so the caller's context tells them apart.
     */
    public static final int REQUEST_GET_CAPTCHA = 1;

    public static final int RESULT_GET_CAPTCHA = 1;
    public static final int RESULT_USER_DEAL = 2;
    public static final int RESULT_SET_PASSWORD = 3;

    public static final int REQUEST_USER_DEAL = 2;
    /**
     * Reply state (Meta.getState) of a request whose login is no longer valid: the user must log in again.
     */
    public static final int ERROR_TOKEN = -4;
    public static final int REQUEST_SET_PASSWORD = 3;

    /**
     * Request code 4 has no result code of the same name.
     */
    public static final int REQUEST_LOCATION = 4;
    public static final String CURRENT_LOCATION_ADDR = "current_location_addr";
    public static final String CURRENT_LONGITUDE = "current_longitude";
    public static final String CURRENT_LATITUDE = "current_latitude";

    /**
     * Ends with a slash, so relative paths can be appended directly.
     */
    public static final String BASE_URL = "http://dev.carapi.example/";

    /** description：日期元素：日 */
    public static final String DAY = "日";
    /** description：日期元素：月 */
    public static final String MONTH = "月";
    /** description：日期元素：年 */
    public static final String YEAR = "年";
    public static final String TODAY = "今天";
    
    /** description：日期元素：昨天 */
    public static final String YESTERDAY = "昨天";
    /** description：日期元素：明天 */
    public static final String TOMORO = "明天";
}
