/*
 * Serializable holder for one stage content item: id, address, type, summary, time and URL. Only
 * setContentTime transforms its input. It turns a millisecond timestamp string into a formatted
 * date, passes that through Utils.parseDate and stores the result, so getContentTime never returns
 * the raw input.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 舞台Bean
 */
public class StageContentBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps instances serialized before a field change readable
	 * afterwards.
	 */
	private static final long serialVersionUID = 1866068413559460319L;
	/**
	 * contentId 用户ID
	 */
	private String contentId;
	/**
	 * contentAddress 地址信息
	 */
	private String contentAddress;
	/**
	 * contentType 内容类别
	 */
	private String contentType;
	/**
	 * contentInfo 内容简介
	 */
	private String contentInfo;
	/**
	 * contentTime 时间戳
	 */
	private String contentTime;

	private String contentUrl;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentAddress() {
		return contentAddress;
	}

	public void setContentAddress(String contentAddress) {
		this.contentAddress = contentAddress;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentInfo() {
		return contentInfo;
	}

	public void setContentInfo(String contentInfo) {
		this.contentInfo = contentInfo;
	}

	public String getContentTime() {
		return contentTime;
	}

	/**
	 * Precondition: contentTime must be a decimal long; null or non-numeric text makes
	 * Long.parseLong throw NumberFormatException, and contentTime is then left unchanged.
	 */
	public void setContentTime(String contentTime) {
		// 毫秒时间戳转为格式化时间后再处理
		Date curDate = new Date(Long.parseLong(contentTime));
		// The formatter uses the device's default time zone, so the same timestamp can format
		// differently across devices; for example 0 gives "1970-01-01 00:00:00" only under UTC.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String t = formatter.format(curDate);
		this.contentTime = Utils.parseDate(t);
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
