package com.zenroza.cmifcar.bean;

/**
 * 用户信息（app/userInfo，各 infoType 的回复都在 UserParticularInfoDataBean 中）
 */
public class UserDataInfoBean extends UserParticularInfoBean {
}
