/*
 * Meta response carrying a UserParticularInfoDataBean payload, null until setData is called.
 */
package com.zenroza.cmifcar.bean;

public class UserParticularInfoBean extends Meta {
	private UserParticularInfoDataBean data;

	public UserParticularInfoDataBean getData() {
		return data;
	}

	public void setData(UserParticularInfoDataBean data) {
		this.data = data;
	}
}
