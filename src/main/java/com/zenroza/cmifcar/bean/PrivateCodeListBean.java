/*
 * Holds one QR code record: its address, id, single-unit code, product id, visit count and a print
 * flag. The accessors store and return each value as given, with no checks or conversion. The two
 * numeric fields are plain ints, so they read as 0 until set.
 */
package com.zenroza.cmifcar.bean;

/**
 * 单个二维码相关信息
 */
public class PrivateCodeListBean {
	/**
	 * privateTwoUrl 专属二维码地址
	 */
	private String privateTwoUrl;
	/**
	 * _id 二维码ID
	 */
	private String _id;
	/**
	 * product_single_code 产品单体ID
	 */
	private String product_single_code;
	/**
	 * product_id 产品ID
	 */
	private String product_id;
	/**
	 * visit_num 访问次数
	 */
	private int visit_num;
	/**
	 * 是否可打印标签
	 */
	private int print;

	/**
	 * The print flag is kept as a raw int; no values are mapped or checked here.
	 */
	public int getPrint() {
		return print;
	}

	public void setPrint(int print) {
		this.print = print;
	}

	public String getPrivateTwoUrl() {
		return privateTwoUrl;
	}

	public void setPrivateTwoUrl(String privateTwoUrl) {
		this.privateTwoUrl = privateTwoUrl;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getProduct_single_code() {
		return product_single_code;
	}

	public void setProduct_single_code(
			String product_single_code) {
		this.product_single_code = product_single_code;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public int getVisit_num() {
		return visit_num;
	}

	public void setVisit_num(int visit_num) {
		this.visit_num = visit_num;
	}
}
