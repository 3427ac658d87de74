/*
 * Models one point record and converts it between three forms: an Android Parcel, an org.json
 * JSONObject and a JSON string. The key constants at the top are the JSON names that both toJson
 * and fromJson use, while the Parcel form depends only on field order. fromString parses text and
 * passes the result to fromJson, so a parse failure shows up as a null return rather than an
 * exception. All twelve data fields are public Strings, so values such as longitude or the parking
 * counts are never parsed into numbers here.
 */
package com.zenroza.cmifcar.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalPointInfo extends IdentityItem implements Parcelable {
	public static final String ID = "_id";
	public static final String POINT_NAME = "point_name";
	public static final String POINT_ADDRESS = "point_address";
	public static final String CITY_ID = "city_id";
	public static final String ADMIN_ID = "admin_id";
	public static final String TOTAL_PARKING_SPACE = "total_parking_space";
	public static final String REMAIN_PARKING_SPACE = "remain_parking_space";
    public static final String STATUS = "status";

	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String CREATED = "created";
    public static final String DISTANCE = "distance";

	/**
	 * Each field name matches its JSON key text exactly, so the constants above and these fields
	 * pair one to one.
	 */
	public String _id;
    public String point_name;
    public String point_address;
    public String city_id;
    public String admin_id;
    public String total_parking_space;
    public String remain_parking_space;
    public String longitude;
    public String latitude;
    public String status;
    public String created;
    public String distance;

	public LocalPointInfo() {
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the twelve fields in a fixed order that the private Parcel constructor reads back one
	 * for one; adding, removing or reordering a field on only one side shifts every later value
	 * into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_id);
        dest.writeString(point_name);
        dest.writeString(point_address);
        dest.writeString(city_id);
        dest.writeString(admin_id);
        dest.writeString(total_parking_space);
        dest.writeString(remain_parking_space);
        dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(status);
		dest.writeString(created);
		dest.writeString(distance);
	}

	/**
	 * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only allocates
	 * an empty array of the requested size.
	 */
	public static final Parcelable.Creator<LocalPointInfo> CREATOR = new Parcelable.Creator<LocalPointInfo>() {
		public LocalPointInfo createFromParcel(Parcel in) {
			return new LocalPointInfo(in);
		}

		public LocalPointInfo[] newArray(int size) {
			return new LocalPointInfo[size];
		}
	};

	private LocalPointInfo(Parcel in) {
		_id = in.readString();
        point_name = in.readString();
        point_address = in.readString();
        city_id = in.readString();
        admin_id = in.readString();
        total_parking_space = in.readString();
        remain_parking_space = in.readString();
        longitude = in.readString();
        latitude = in.readString();
		status = in.readString();
		created = in.readString();
		distance = in.readString();
	}


	/**
	 * Null fields are left out, because org.json removes a key when put is given a null value; if
	 * anything throws, the whole result becomes null rather than a partial object.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(ID, _id);
            json.put(POINT_NAME, point_name);
            json.put(POINT_ADDRESS, point_address);
            json.put(CITY_ID, city_id);
            json.put(ADMIN_ID, admin_id);
            json.put(TOTAL_PARKING_SPACE, total_parking_space);
            json.put(REMAIN_PARKING_SPACE, remain_parking_space);
            json.put(LONGITUDE, longitude);
            json.put(LATITUDE, latitude);
            json.put(STATUS, status);
            json.put(CREATED, created);
            json.put(DISTANCE, distance);
		} catch (Exception e) {
			json = null;
		}
		return json;

	}

	/**
	 * Returns null for a null input; otherwise optString turns each missing key into an empty
	 * string, so no field built here is null. Example: a point whose distance was null loses the
	 * distance key in toJson and comes back from fromJson with distance as an empty string.
	 */
	public static final LocalPointInfo fromJson(JSONObject json) {
		LocalPointInfo pointInfoInfo;
		if (json == null) {
			pointInfoInfo = null;
		} else {
			pointInfoInfo = new LocalPointInfo();
            pointInfoInfo._id = json.optString(ID);
            pointInfoInfo.point_name = json.optString(POINT_NAME);
            pointInfoInfo.point_address = json.optString(POINT_ADDRESS);
            pointInfoInfo.city_id = json.optString(CITY_ID);
            pointInfoInfo.admin_id = json.optString(ADMIN_ID);
            pointInfoInfo.total_parking_space = json.optString(TOTAL_PARKING_SPACE);
            pointInfoInfo.remain_parking_space = json.optString(REMAIN_PARKING_SPACE);
            pointInfoInfo.longitude = json.optString(LONGITUDE);
            pointInfoInfo.latitude = json.optString(LATITUDE);
            pointInfoInfo.status = json.optString(STATUS);
            pointInfoInfo.created = json.optString(CREATED);
            pointInfoInfo.distance = json.optString(DISTANCE);
		}

		return pointInfoInfo;
	}

	/**
	 * Invalid JSON text is caught, its stack trace printed and json left null, so the call returns
	 * null instead of throwing.
	 */
	public static final LocalPointInfo fromString(String jsonData) {
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fromJson(json);
	}

	/**
	 * Returns the same _id value as get_id, so both accessors reflect set_id.
	 */
	@Override
	public String getId() {
		return _id;
	}

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public String getPoint_address() {
        return point_address;
    }

    public void setPoint_address(String point_address) {
        this.point_address = point_address;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getTotal_parking_space() {
        return total_parking_space;
    }

    public void setTotal_parking_space(String total_parking_space) {
        this.total_parking_space = total_parking_space;
    }

    public String getRemain_parking_space() {
        return remain_parking_space;
    }

    public void setRemain_parking_space(String remain_parking_space) {
        this.remain_parking_space = remain_parking_space;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
