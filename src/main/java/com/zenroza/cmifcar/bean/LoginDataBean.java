/*
 * Holds one PersonalInfo under the name user, null until setUser runs; unlike most beans here it
 * does not extend Meta.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.PersonalInfo;

/**
 *
 * 描述 保持登录和登录成功的user对象
 */
public class LoginDataBean {

    PersonalInfo user;

    public PersonalInfo getUser() {
        return user;
    }

    public void setUser(PersonalInfo user) {
        this.user = user;
    }
}
