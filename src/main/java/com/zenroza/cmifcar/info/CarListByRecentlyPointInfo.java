/*
 * Models one car listed for the nearest parking point, with seventeen public string fields
 * covering ids, model, plate, price, state, electricity, range and distance. It converts three
 * ways: Parcelable for passing between Android components, toJson for building a JSON object, and
 * fromJson or fromString for reading one back. The key constants tie JSON names to fields, while
 * writeToParcel and the Parcel constructor share their own field order. Every value is a string,
 * so numeric fields such as distance or electricity must be parsed by the caller.
 */
package com.zenroza.cmifcar.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 最近停车点的车辆列表
 */

public class CarListByRecentlyPointInfo extends IdentityItem implements Parcelable {

    /**
     * JSON key names; toJson writes and fromJson reads each key against the field whose name
     * matches it, so a renamed constant changes both directions at once.
     */
    public static final String ID = "_id";
    public static final String DEVICE_ID ="device_id";
    public static final String CAR_MODEL ="car_model";
    public static final String TYPE = "type";
    public static final String LICENSE_PLATE_NUMBER = "license_plate_number";
    public static final String IMG = "img";
    public static final String PRICE = "price";
    public static final String ADMIN_ID = "admin_id";
    public static final String CITY_ID = "city_id";
    public static final String REGION_ID = "region_id";
    public static final String POINT_ID = "point_id";
    public static final String CAR_STATE = "car_state";
    public static final String STATUS = "status";
    public static final String CREATED = "created";
    public static final String ELECTRICITY = "electricity";
    public static final String RANGE = "range";
    public static final String DISTANCE = "distance";

    /**
     * The declaration order puts distance before range, but the parcel code writes range first;
     * the parcel methods, not this list, define the parcel order.
     */
    public String _id;
    public String device_id;
    public String car_model;
    public String type;
    public String license_plate_number;
    public String img;
    public String price;
    public String admin_id;
    public String city_id;
    public String region_id;
    public String point_id;
    public String car_state;
    public String status;
    public String created;
    public String electricity;
    public String distance;
    public String range;

    /**
     * Public no-argument constructor that fromJson uses to start an empty instance before filling
     * each field.
     */
    public CarListByRecentlyPointInfo() {
    }

    /**
     * 0 tells Android the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(device_id);
        dest.writeString(car_model);
        dest.writeString(type);
        dest.writeString(license_plate_number);
        dest.writeString(img);
        dest.writeString(price);
        dest.writeString(admin_id);
        dest.writeString(city_id);
        dest.writeString(region_id);
        dest.writeString(point_id);
        dest.writeString(car_state);
        dest.writeString(status);
        dest.writeString(created);
        dest.writeString(electricity);
        dest.writeString(range);
        dest.writeString(distance);
    }

    /**
     * Private mirror of writeToParcel, reachable only through CREATOR; a null string written there
     * comes back as null here.
     */
    private CarListByRecentlyPointInfo(Parcel in) {
        _id = in.readString();
        device_id = in.readString();
        car_model = in.readString();
        type = in.readString();
        license_plate_number = in.readString();
        img = in.readString();
        price = in.readString();
        admin_id = in.readString();
        city_id = in.readString();
        region_id = in.readString();
        point_id = in.readString();
        car_state = in.readString();
        status = in.readString();
        created = in.readString();
        electricity = in.readString();
        range = in.readString();
        distance = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so it must stay public,
     * static, final and keep that name.
     */
    public static final Parcelable.Creator<CarListByRecentlyPointInfo> CREATOR = new Parcelable.Creator<CarListByRecentlyPointInfo>() {
        @Override
        public CarListByRecentlyPointInfo createFromParcel(Parcel in) {
            return new CarListByRecentlyPointInfo(in);
        }

        @Override
        public CarListByRecentlyPointInfo[] newArray(int size) {
            return new CarListByRecentlyPointInfo[size];
        }
    };

    @SuppressWarnings("TryWithIdenticalCatches")
    public JSONObject toJson() {
        // Stays null if building fails, so a failure returns null rather than a partly filled
        // object.
        JSONObject object = null;
        try {
            object = new JSONObject();
            // With org.json, putting a null value removes the key, so unset fields are missing
            // from the output rather than written as JSON null.
            object.put(ID, _id);
            object.put(DEVICE_ID, device_id);
            object.put(CAR_MODEL, car_model);
            object.put(TYPE, type);
            object.put(LICENSE_PLATE_NUMBER, license_plate_number);
            object.put(IMG, img);
            object.put(PRICE, price);
            object.put(ADMIN_ID, admin_id);
            object.put(CITY_ID, city_id);
            object.put(REGION_ID, region_id);
            object.put(POINT_ID, point_id);
            object.put(CAR_STATE, car_state);
            object.put(STATUS, status);
            object.put(CREATED, created);
            object.put(ELECTRICITY, electricity);
            object.put(RANGE, range);
            object.put(DISTANCE, distance);
        } catch (JSONException e) {
            object = null;
        } catch (Exception e) {
            object = null;
        }
        return object;
    }

    public static final CarListByRecentlyPointInfo fromJson(JSONObject obj) {
        // A null input yields null, which is also how fromString reports text that failed to
        // parse.
        if (null == obj) {
            return null;
        }
        CarListByRecentlyPointInfo result = new CarListByRecentlyPointInfo();
        // optString returns an empty string for a missing key and converts other values to text,
        // so fields read here are never null; for example, a numeric distance of 1.2 becomes the
        // string "1.2", and an object holding only _id leaves device_id empty rather than null.
        result._id = obj.optString(ID);
        result.device_id = obj.optString(DEVICE_ID);
        result.car_model = obj.optString(CAR_MODEL);
        result.type = obj.optString(TYPE);
        result.license_plate_number = obj.optString(LICENSE_PLATE_NUMBER);
        result.img = obj.optString(IMG);
        result.price = obj.optString(PRICE);
        result.admin_id = obj.optString(ADMIN_ID);
        result.city_id = obj.optString(CITY_ID);
        result.region_id = obj.optString(REGION_ID);
        result.point_id = obj.optString(POINT_ID);
        result.car_state = obj.optString(CAR_STATE);
        result.status = obj.optString(STATUS);
        result.created = obj.optString(CREATED);
        result.electricity = obj.optString(ELECTRICITY);
        result.range = obj.optString(RANGE);
        result.distance = obj.optString(DISTANCE);
        return result;
    }

    public static final CarListByRecentlyPointInfo fromString(String string) {
        // Remains null unless parsing succeeds, and that null is what fromJson receives on
        // failure.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fromJson(jsonObject);
    }
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getcar_model() {
        return car_model;
    }

    public void setcar_model(String car_model) {
        this.car_model = car_model;
    }
    public String gettype() {
        return type;
    }

    public void settype(String type) {
        this.type = type;
    }
    public String getlicense_plate_number() {
        return license_plate_number;
    }

    public void setlicense_plate_number(String license_plate_number) {
        this.license_plate_number = license_plate_number;
    }
    public String getimg() {
        return img;
    }

    public void setimg(String img) {
        this.img = img;
    }
    public String getprice() {
        return price;
    }

    public void setprice(String price) {
        this.price = price;
    }
    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }
    public String getcity_id() {
        return city_id;
    }

    public void setcity_id(String city_id) {
        this.city_id = city_id;
    }
    public String getpoint_id() {
        return point_id;
    }

    public void setpoint_id(String point_id) {
        this.point_id = point_id;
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
    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }
    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getCar_state() {
        return car_state;
    }

    public void setCar_state(String car_state) {
        this.car_state = car_state;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String getId() {
        return null;
    }

}
