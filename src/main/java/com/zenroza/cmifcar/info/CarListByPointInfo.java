/*
 * Models one car offered at a parking point as public string fields, passes it between Android
 * components through Parcelable, and builds a JSON object from it through toJson. The key
 * constants name the JSON keys, and toJson pairs each used key with the field of the same name.
 * writeToParcel and the private Parcel constructor write and read the same twelve strings in the
 * same order, and CREATOR connects Android's unparceling to that constructor.
 */
package com.zenroza.cmifcar.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 停车点下提供的车
 */

public class CarListByPointInfo extends IdentityItem implements Parcelable{

    /**
     * JSON key names; toJson pairs each key it writes with the field whose name matches it, so
     * renaming a constant changes the JSON output.
     */
    public static final String ID = "_id";
    public static final String CAR_MODEL ="car_model";
    public static final String TYPE = "type";
    public static final String LICENSE_PLATE_NUMBER = "license_plate_number";
    public static final String IMG = "img";
    public static final String PRICE = "price";
    public static final String ADMIN_ID = "admin_id";
    public static final String CITY_ID = "city_id";
    public static final String POINT_ID = "point_id";
    public static final String STATUS = "status";
    public static final String CREATED = "created";
    public static final String PRICE_STRING = "priceString";
    public static final String ELECTRICITY = "electricity";
    public static final String RANGE = "range";

    /**
     * The fields are public as well as exposed through accessors, so any holder can change them
     * directly without passing through a setter.
     */
    public String _id;
    public String car_model;
    public String type;
    public String license_plate_number;
    public String img;
    public String price;
    public String admin_id;
    public String city_id;
    public String point_id;
    public String status;
    public String created;
    public String priceString;
    public String endurance_mileage;
    public String dump_energy;

    /**
     * Returns the key constant "_id" itself, not this instance's id; get_id returns the field
     * value.
     */
    public static String getID() {
        return ID;
    }

    public String getDump_energy() {
        return dump_energy;
    }

    public void setDump_energy(String dump_energy) {
        this.dump_energy = dump_energy;
    }
    public String getEndurance_mileage() {
        return endurance_mileage;
    }

    public void setEndurance_mileage(String endurance_mileage) {
        this.endurance_mileage = endurance_mileage;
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
        dest.writeString(car_model);
        dest.writeString(type);
        dest.writeString(license_plate_number);
        dest.writeString(img);
        dest.writeString(price);
        dest.writeString(admin_id);
        dest.writeString(city_id);
        dest.writeString(point_id);
        dest.writeString(status);
        dest.writeString(created);
        dest.writeString(priceString);
    }

    /**
     * Private, so instances built from a Parcel come only through CREATOR; its read order must
     * mirror writeToParcel exactly.
     */
    private CarListByPointInfo(Parcel in) {
        _id = in.readString();
        car_model = in.readString();
        type = in.readString();
        license_plate_number = in.readString();
        img = in.readString();
        price = in.readString();
        admin_id = in.readString();
        city_id = in.readString();
        point_id = in.readString();
        status = in.readString();
        created = in.readString();
        priceString = in.readString();
    }
    /**
     * Android finds this field by the name CREATOR when unparceling, so it must stay public,
     * static, final and keep that name.
     */
    public static final Parcelable.Creator<CarListByPointInfo> CREATOR = new Parcelable.Creator<CarListByPointInfo>() {
        @Override
        public CarListByPointInfo createFromParcel(Parcel in) {
            return new CarListByPointInfo(in);
        }

        @Override
        public CarListByPointInfo[] newArray(int size) {
            return new CarListByPointInfo[size];
        }
    };

    @SuppressWarnings("TryWithIdenticalCatches")
    public JSONObject toJson() {
        // Starts null so that a failure while building leaves the method returning null rather
        // than a partly filled object.
        JSONObject object = null;
        try {
            object = new JSONObject();

            // With org.json, putting a null value removes the key, so a field left null is absent
            // from the result rather than written as JSON null.
            object.put(ID, _id);
            object.put(CAR_MODEL, car_model);
            object.put(TYPE, type);
            object.put(LICENSE_PLATE_NUMBER, license_plate_number);
            object.put(IMG, img);
            object.put(PRICE, price);
            object.put(ADMIN_ID, admin_id);
            object.put(CITY_ID, city_id);
            object.put(POINT_ID, point_id);
            object.put(STATUS, status);
            object.put(CREATED, created);
            object.put(PRICE_STRING, priceString);
        } catch (JSONException e) {
            object = null;
        } catch (Exception e) {
            object = null;
        }
        return object;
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
    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    @Override
    public String getId() {
        return null;
    }

}
