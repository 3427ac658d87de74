/*
 * Models a car entry of seven text fields and converts it to and from an Android Parcel and an
 * org.json JSONObject. The Java fields use camelCase while the key constants use snake_case, so
 * the mapping between them exists only in toJson and fromJson; the Parcel form depends on field
 * order instead.
 */
package com.zenroza.cmifcar.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OrderCarInfo extends IdentityItem implements Parcelable {
	public static final String ID ="id";
	public static final String CAR_MESSAGE ="car_message";
	public static final String CAR_PIC ="car_pic";
	public static final String CAR_TPYE ="car_tpye";
	public static final String CAR_NUM ="car_num";
	public static final String CAR_KM ="car_km";
	public static final String CAR_PRICE ="car_price";

	public String id;
	public String carMessage;
	public String carPic;
	public String carType;
	public String carNum;
	public String carKm;
	public String carPrice;
	public OrderCarInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes seven strings in the order the private Parcel constructor reads them; both lists must
	 * change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(carMessage);
		dest.writeString(carPic);
		dest.writeString(carType);
		dest.writeString(carNum);
		dest.writeString(carKm);
		dest.writeString(carPrice);
	}

	public static final Creator<OrderCarInfo> CREATOR = new Creator<OrderCarInfo>() {
		public OrderCarInfo createFromParcel(Parcel in) {
			return new OrderCarInfo(in);
		}

		public OrderCarInfo[] newArray(int size) {
			return new OrderCarInfo[size];
		}
	};

	private OrderCarInfo(Parcel in) {
		id = in.readString();
		carMessage = in.readString();
		carPic = in.readString();
		carType = in.readString();
		carNum = in.readString();
		carKm = in.readString();
		carPrice = in.readString();
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * carType is written under CAR_TPYE, and fromJson reads that same constant, so the pair stays
	 * consistent whatever the key text is. Null fields are dropped, and any exception returns
	 * null.
	 */
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(ID,id);

			json.put(CAR_MESSAGE,carMessage);
			json.put(CAR_PIC,carPic);

			json.put(CAR_TPYE,carType);
			json.put(CAR_NUM,carNum);

			json.put(CAR_KM,carKm);
			json.put(CAR_PRICE,carPrice);
		} catch (Exception e) {
			json = null;
		}
		return json;

	}

	/**
	 * Null input returns null; every missing key becomes an empty string, so no field set here is
	 * null.
	 */
	public static final OrderCarInfo fromJson(JSONObject json) {
		OrderCarInfo orderCarInfo;
		if (json == null) {
			orderCarInfo = null;
		} else {
			orderCarInfo = new OrderCarInfo();
			orderCarInfo.id = json.optString(ID);

			orderCarInfo.carMessage = json.optString(CAR_MESSAGE);
			orderCarInfo.carPic = json.optString(CAR_PIC);

			orderCarInfo.carType = json.optString(CAR_TPYE);
			orderCarInfo.carNum = json.optString(CAR_NUM);

			orderCarInfo.carKm = json.optString(CAR_KM);
			orderCarInfo.carPrice = json.optString(CAR_PRICE);
		}

		return orderCarInfo;
	}

}
