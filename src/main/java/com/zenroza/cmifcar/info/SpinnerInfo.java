/*
 * Plain holder for a display name and its pcode string, with a toString that prints both values
 * inside braces.
 */
package com.zenroza.cmifcar.info;

public class SpinnerInfo {
	private String mName;
	private String mPcode;

	public String getName() {
		return mName;
	}

	public String getPcode() {
		return mPcode;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setPcode(String pcode) {
		this.mPcode = pcode;
	}

	@Override
	public String toString() {
		return "SpinnerInfo{" +
				"mName='" + mName + '\'' +
				", mPcode='" + mPcode + '\'' +
				'}';
	}
}
