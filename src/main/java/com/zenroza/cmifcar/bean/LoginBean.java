/*
 * Login reply: Meta's state and message, with the account details in data.
 */
package com.zenroza.cmifcar.bean;

/**
 * 登录结果
 */
public class LoginBean extends Meta {

    private LoginDataBean data;

    public LoginDataBean getData() {
        return data;
    }
}
