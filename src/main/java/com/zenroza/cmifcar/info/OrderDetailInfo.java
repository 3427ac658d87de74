/*
 * Adds an OrderDetailsInfo payload to Meta; the only constructor requires it, though setData can
 * replace it later.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.Meta;

public class OrderDetailInfo extends Meta {

	private OrderDetailsInfo data;

	public OrderDetailInfo(OrderDetailsInfo data) {
		this.data = data;
	}

	public OrderDetailsInfo getData() {
		return data;
	}

	public void setData(OrderDetailsInfo data) {
		this.data = data;
	}

}
