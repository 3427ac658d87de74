/*
 * Holds one user's profile and session values as fourteen strings and moves them between three
 * forms: an Android Parcel, a JSONObject and JSON text. writeToParcel and the private Parcel
 * constructor are a pair that must list the fields in the same order, because a Parcel keeps no
 * field names. toJson and fromJson share the key constants below, and fromString parses text and
 * hands the result to fromJson. The getters and setters read and write the same public fields, so
 * direct field access and the accessors are interchangeable.
 */
package com.zenroza.cmifcar.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfo extends IdentityItem implements Parcelable {
	public String address;
	public String alias;
	public String _id;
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


	/**
	 * JSON key names used by both toJson and fromJson, so changing one value changes that key for
	 * writing and reading at once.
	 */
	public static final String ACCESS_TOKEN = "access_token";
	public static final String ID = "_id";
	public static final String REGION_ID = "region_id";
	public static final String CITY_ID = "city_id";
	public static final String CREATED = "created";
	public static final String DRIVER_LICENSE_IMG = "driver_license_img";
	public static final String ALIAS = "alias";
	public static final String ADDRESS = "address";
	public static final String DRIVER_LICENSE_NUM = "driver_license_num";
	public static final String FULL_NAME = "full_name";
	public static final String PROVINCE_ID = "province_id";
	public static final String STATUS = "status";
	public static final String USERNAME = "username";
	public static final String AUTHENTICATION = "authentication";



	public PersonalInfo() {
		super();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * 须按照规定的顺序进行写入
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// Strings go out in a fixed order that the private Parcel constructor reads back one by
		// one. Inserting or swapping a line here without the same change there shifts every later
		// value into the wrong field. Null fields are written as null and read back as null.
		dest.writeString(this._id);
		dest.writeString(this.alias);
		dest.writeString(this.address);

		dest.writeString(this.region_id);
		dest.writeString(this.city_id);
		dest.writeString(this.created);

		dest.writeString(this.driver_license_img);
		dest.writeString(this.driver_license_num);
		dest.writeString(this.full_name);

		dest.writeString(this.province_id);
		dest.writeString(this.status);
		dest.writeString(this.username);
		dest.writeString(this.access_token);

		dest.writeString(this.authentication);

	}

	/**
	 * Factory that the Android Parcelable framework uses to rebuild single instances and typed
	 * arrays from a Parcel.
	 */
	public static final Parcelable.Creator<PersonalInfo> CREATOR = new Parcelable.Creator<PersonalInfo>() {
		/**
		 * 须按照规定的顺序进行读取
		 */
		public PersonalInfo createFromParcel(Parcel in) {
			return new PersonalInfo(in);
		}

		public PersonalInfo[] newArray(int size) {
			return new PersonalInfo[size];
		}
	};

	/**
	 * Reads the fourteen strings in exactly the order writeToParcel wrote them.
	 */
	private PersonalInfo(Parcel in) {
		this._id = in.readString();
		this.alias = in.readString();
		this.address = in.readString();
		this.region_id = in.readString();
		this.city_id = in.readString();
		this.created = in.readString();
		this.driver_license_img = in.readString();
		this.driver_license_num = in.readString();
		this.full_name = in.readString();
		this.province_id = in.readString();
		this.status = in.readString();
		this.username = in.readString();
		this.access_token = in.readString();
		this.authentication = in.readString();
	}

	/**
	 * Builds a fresh object with the same fourteen keys. On Android's org.json, putting a null
	 * value removes the key, so null fields are absent from the result. Any exception makes the
	 * method return null instead of a partly filled object.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(ID, this._id);
			json.put(ALIAS, this.alias);
			json.put(ADDRESS, this.address);

			json.put(REGION_ID, this.region_id);
			json.put(CITY_ID, this.city_id);
			json.put(CREATED, this.created);

			json.put(DRIVER_LICENSE_IMG, this.driver_license_img);
			json.put(DRIVER_LICENSE_NUM, this.driver_license_num);
			json.put(FULL_NAME, this.full_name);


			json.put(PROVINCE_ID, this.province_id);
			json.put(STATUS, this.status);
			json.put(USERNAME, this.username);
			json.put(ACCESS_TOKEN, this.access_token);

			json.put(AUTHENTICATION, this.authentication);

		} catch (final Exception e) {
			json = null;
		}
		return json;
	}

	/**
	 * Returns null for null input. Otherwise optString gives an empty string for each missing key,
	 * so a round trip through toJson and back turns a null field into "". For example, a null
	 * access_token is left out by toJson and comes back from here as "".
	 */
	public static final PersonalInfo fromJson(final JSONObject json) {
		PersonalInfo post = null;
		if (null == json) {
			post = null;
		} else {
			post = new PersonalInfo();
			post._id = json.optString(ID);
			post.alias = json.optString(ALIAS);
			post.address = json.optString(ADDRESS);

			post.region_id = json.optString(REGION_ID);
			post.city_id = json.optString(CITY_ID);
			post.created = json.optString(CREATED);

			post.driver_license_img = json.optString(DRIVER_LICENSE_IMG);
			post.driver_license_num = json.optString(DRIVER_LICENSE_NUM);
			post.full_name = json.optString(FULL_NAME);

			post.province_id = json.optString(PROVINCE_ID);
			post.status = json.optString(STATUS);
			post.username = json.optString(USERNAME);
			post.access_token = json.optString(ACCESS_TOKEN);

			post.authentication = json.optString(AUTHENTICATION);

		}
		return post;
	}

	/**
	 * A JSONException is only printed. jsonObject then stays null and fromJson returns null, so
	 * callers get null for unparsable text rather than an exception.
	 */
	public static final PersonalInfo fromString(String string) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fromJson(jsonObject);
	}
	/**
	 * Static, and returns the key name "_id" rather than any instance's id; getId below returns
	 * the value.
	 */
	public static String getID() {
		return ID;
	}

	@Override
	public String getId() {
		return this._id;
	}

	public void setAlias(String alias){
		this.alias = alias;
	}

	public String getAlias(){
		return this.alias;
	}

	public void setId(String _id) {
		this._id = _id;
	}



	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}


	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getDriver_license_img() {
		return driver_license_img;
	}

	public void setDriver_license_img(String driver_license_img) {
		this.driver_license_img = driver_license_img;
	}

	public String getDriver_license_num() {
		return driver_license_num;
	}

	public void setDriver_license_num(String driver_license_num) {
		this.driver_license_num = driver_license_num;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}
}
