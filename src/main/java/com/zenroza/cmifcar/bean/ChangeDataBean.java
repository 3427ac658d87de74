/*
 * Holds a single ChangePsdInfo under the name user, null until setUser is called.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.ChangePsdInfo;

public class ChangeDataBean {

    ChangePsdInfo user;

    public ChangePsdInfo getUser() {
        return user;
    }

    public void setUser(ChangePsdInfo user) {
        this.user = user;
    }
}
