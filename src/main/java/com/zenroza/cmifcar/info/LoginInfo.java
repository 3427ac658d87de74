/*
 * Models a login record and converts it between an Android Parcel, an org.json JSONObject and a
 * JSON string. The key constants drive both toJson and fromJson, while the Parcel form depends
 * only on the order of writes and reads. fromString passes its parsed object to fromJson, so text
 * that cannot be parsed ends as a null result. Apart from getId, the access token is the only
 * field with its own getter; the other fields are reached as public fields.
 */
package com.zenroza.cmifcar.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo extends IdentityItem implements Parcelable {
	public static final String ID = "_id";
	public static final String ADDRESS = "address";
	public static final String REGION_ID = "region_id";
	public static final String CITY_ID = "city_id";

	public static final String CREATED = "created";
	public static final String DRIVER_LICENSE_IMG = "driver_license_img";
	public static final String DRIVER_LICENSE_NUM = "driver_license_num";
	public static final String FULL_NAME = "full_name";
	public static final String PROVINCE_ID = "province_id";
	public static final String STATUS = "status";
	public static final String USERNAME = "username";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String AUTHENTICATION="authentication";

	public String id;
	public String address;
	public String region_id;
	public String city_id;
	public String created;
	public String driver_license_img;
	public String driver_license_num;
	public String full_name;
	public String province_id;
	public String status;
	public String username;
	public String access_token;
	public String authentication;
	public LoginInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes thirteen fields in an order that the private Parcel constructor must match exactly;
	 * inserting or moving a field in only one of the two lists shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(address);
		dest.writeString(region_id);
		dest.writeString(city_id);
		dest.writeString(created);
		dest.writeString(driver_license_img);
		dest.writeString(driver_license_num);
		dest.writeString(full_name);
		dest.writeString(province_id);
		dest.writeString(status);
		dest.writeString(username);
		dest.writeString(access_token);
		dest.writeString(authentication);
	}

	/**
	 * Static CREATOR that Android uses to rebuild a LoginInfo from a Parcel through the private
	 * constructor.
	 */
	public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
		public LoginInfo createFromParcel(Parcel in) {
			return new LoginInfo(in);
		}

		public LoginInfo[] newArray(int size) {
			return new LoginInfo[size];
		}
	};

	private LoginInfo(Parcel in) {
		id = in.readString();
		address = in.readString();
		region_id = in.readString();
		city_id = in.readString();
		created = in.readString();
		driver_license_img = in.readString();
		driver_license_num = in.readString();
		full_name = in.readString();
		province_id = in.readString();
		status = in.readString();
		username = in.readString();
		access_token = in.readString();
		authentication=in.readString();
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * The id field is stored under "_id". Null fields are dropped, and any exception returns null.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(ID,id);
			json.put(ADDRESS,address);
			json.put(REGION_ID,region_id);
			json.put(CITY_ID,city_id);
			json.put(CREATED,created);
			json.put(DRIVER_LICENSE_IMG,driver_license_img);
			json.put(DRIVER_LICENSE_NUM,driver_license_num);
			json.put(FULL_NAME,full_name);
			json.put(PROVINCE_ID,province_id);
			json.put(STATUS,status);
			json.put(USERNAME,username);
			json.put(ACCESS_TOKEN,access_token);
			json.put(AUTHENTICATION,authentication);
		} catch (Exception e) {
			json = null;
		}
		return json;

	}

	/**
	 * Returns null for a null object; otherwise optString turns every absent key into an empty
	 * string. Example: a LoginInfo with a null access_token loses that key in toJson and comes
	 * back from fromJson with access_token as an empty string, not null.
	 */
	public static final LoginInfo fromJson(JSONObject json) {
		LoginInfo loginInfo;
		if (json == null) {
			loginInfo = null;
		} else {
			loginInfo = new LoginInfo();
			// Reads the id from the same key that toJson writes it under, so a round trip keeps
			// it.
			loginInfo.id = json.optString(ID);
			loginInfo.address = json.optString(ADDRESS);
			loginInfo.region_id = json.optString(REGION_ID);
			loginInfo.city_id = json.optString(CITY_ID);
			loginInfo.created = json.optString(CREATED);
			loginInfo.driver_license_img = json.optString(DRIVER_LICENSE_IMG);
			loginInfo.driver_license_num = json.optString(DRIVER_LICENSE_NUM);
			loginInfo.full_name = json.optString(FULL_NAME);
			loginInfo.province_id = json.optString(PROVINCE_ID);
			loginInfo.status = json.optString(STATUS);
			loginInfo.username = json.optString(USERNAME);
			loginInfo.access_token = json.optString(ACCESS_TOKEN);
			loginInfo.authentication=json.optString(AUTHENTICATION);

		}

		return loginInfo;
	}

	/**
	 * A JSONException from bad text is printed and swallowed, leaving json null, so the result is
	 * null.
	 */
	public static final LoginInfo fromString(String jsonData) {
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fromJson(json);
	}


    public String getAccess_token() {
        return access_token;
    }
}
