/*
 * Pairs an _id with a distance, both public Strings that also have getters and setters, with no
 * conversion.
 */
package com.zenroza.cmifcar.info;

public class LocalPointTwentyMeterInfo {
	public String _id;
	public String distance;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
