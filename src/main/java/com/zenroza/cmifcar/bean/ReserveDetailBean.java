package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.ReserveDetailInfo;

/**
 * Meta response whose data payload is a ReserveDetailInfo, or null if none was set.
 */
public class ReserveDetailBean extends Meta {
	private ReserveDetailInfo data;

	public ReserveDetailInfo getData() {
		return data;
	}

	public void setData(ReserveDetailInfo data) {
		this.data = data;
	}
}
