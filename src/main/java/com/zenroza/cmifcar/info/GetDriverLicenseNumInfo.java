/*
 * Holds one driverLicenseNum string, which the only constructor requires and the setter can
 * replace.
 */
package com.zenroza.cmifcar.info;

public class GetDriverLicenseNumInfo {

    private String driverLicenseNum;

    public GetDriverLicenseNumInfo(String driverLicenseNum) {
        this.driverLicenseNum = driverLicenseNum;
    }

    public String getDriverLicenseNum() {
        return driverLicenseNum;
    }

    public void setDriverLicenseNum(String driverLicenseNum) {
        this.driverLicenseNum = driverLicenseNum;
    }
}
