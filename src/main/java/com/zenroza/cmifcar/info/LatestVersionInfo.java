/*
 * Carries six text fields about a released version; each is public and also has its own getter and
 * setter, so callers may use either.
 */
package com.zenroza.cmifcar.info;

/**
 * 判断是否需要更新的json解析
 */
public class LatestVersionInfo {
	public String created;
	public String explain;
	public String must;
	public String url;
	public String version_name;
	/**
	 * The version number and the must value are kept as text, so any numeric comparison or flag
	 * test has to parse them first.
	 */
	public String version_num;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getMust() {
		return must;
	}
	public void setMust(String must) {
		this.must = must;
	}
	public String getVersion_name() {
		return version_name;
	}
	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}
	public String getVersion_num() {
		return version_num;
	}
	public void setVersion_num(String version_num) {
		this.version_num = version_num;
	}

}
