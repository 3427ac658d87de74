/*
 * Adds a MemberCenterData held in data to Meta, null until set.
 */
package com.zenroza.cmifcar.bean;

public class MemberCenterBean extends Meta {

    private MemberCenterData data;

    public MemberCenterData getData() {
        return data;
    }

    public void setData(MemberCenterData data) {
        this.data = data;
    }
}
