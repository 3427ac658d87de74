/*
 * Adds a GetDriverLicenseNumInfo payload as data on top of Meta, passed through the single
 * constructor and replaceable through setData.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.Meta;

/**
 * Description: 是否认证
 */

public class GetAuthenticationInfo extends Meta {
    private GetDriverLicenseNumInfo data;

    public GetAuthenticationInfo(GetDriverLicenseNumInfo data) {
        this.data = data;
    }

    public GetDriverLicenseNumInfo getData() {
        return data;
    }

    public void setData(GetDriverLicenseNumInfo data) {
        this.data = data;
    }
}
