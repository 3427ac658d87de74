package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.HaveReserveInfo;

/**
 * Meta response whose data payload is a HaveReserveInfo, or null if none was set.
 */
public class ReserveDetailBean extends Meta {
	private HaveReserveInfo data;

	public HaveReserveInfo getData() {
		return data;
	}

	public void setData(HaveReserveInfo data) {
		this.data = data;
	}
}
