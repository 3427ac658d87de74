/*
 * Read-only user record whose field names follow the reply's snake_case keys; profile, wallet,
 * real-name and document fields share one class, and each document image has a paired status
 * string.
 */
package com.zenroza.cmifcar.bean;

/**
 * 用户信息：资料、钱包、实名信息和五种证件（*_auth：0 审核中，1 通过，2 未通过）
 */
public class UserParticularInfoDataBean {

    private String full_name;
    private String mobile;
    private String email;
    private String head_img;
    /**
     * A nested object in the reply rather than a string, parsed into WalletBean.
     */
    private WalletBean wallet;
    private String driver_license_num;
    /**
     * The real-name fields use the same keys that SaveUserInfoApi sends.
     */
    private String real_name;
    private String id_card;
    private String province;
    private String city;
    private String region;
    private String address;
    private String driver_license_img;
    /**
     * Status codes are strings, so compare with "1".equals(...) rather than as numbers; a missing
     * value stays null.
     */
    private String driver_license_img_auth;
    private String idcard_front_img;
    private String idcard_front_img_auth;
    private String idcard_back_img;
    private String idcard_back_img_auth;
    private String idcard_hand_img;
    private String idcard_hand_img_auth;
    /**
     * The student card follows the same image-plus-status pattern as the driver licence and
     * identity card images.
     */
    private String student_img;
    private String student_img_auth;

    public String getFull_name() {
        return full_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getHead_img() {
        return head_img;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public String getDriver_license_num() {
        return driver_license_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getId_card() {
        return id_card;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public String getDriver_license_img() {
        return driver_license_img;
    }

    public String getDriver_license_img_auth() {
        return driver_license_img_auth;
    }

    public String getIdcard_front_img() {
        return idcard_front_img;
    }

    public String getIdcard_front_img_auth() {
        return idcard_front_img_auth;
    }

    public String getIdcard_back_img() {
        return idcard_back_img;
    }

    public String getIdcard_back_img_auth() {
        return idcard_back_img_auth;
    }

    public String getIdcard_hand_img() {
        return idcard_hand_img;
    }

    public String getIdcard_hand_img_auth() {
        return idcard_hand_img_auth;
    }

    public String getStudent_img() {
        return student_img;
    }

    public String getStudent_img_auth() {
        return student_img_auth;
    }
}
