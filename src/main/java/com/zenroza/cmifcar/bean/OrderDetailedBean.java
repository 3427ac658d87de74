/*
 * Holds one order's fields and lets Android pass the order between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order, so the two methods must change together. The
 * parcel order differs from the field declaration order: end_point_name is written before
 * begin_point_name, and created goes last.
 */
package com.zenroza.cmifcar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailedBean implements Parcelable {
    private String _id;
    private String user_id;
    private String car_id;
    private int order_type;
    private String reserve_id;
    private String begin_point_id;
    private String price;
    private String total_price;
    private String return_time;
    private int order_state;
    private String status;
    /**
     * created is a boxed Long so it can be null. It is written with writeValue and read with
     * readValue, which carry null through the parcel where writeLong could not.
     */
    private Long created;
    private String begin_point_name;
    private String end_point_name;

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getReserve_id() {
        return reserve_id;
    }

    public void setReserve_id(String reserve_id) {
        this.reserve_id = reserve_id;
    }

    public String getBegin_point_id() {
        return begin_point_id;
    }

    public void setBegin_point_id(String begin_point_id) {
        this.begin_point_id = begin_point_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public String getEnd_point_name() {
        return end_point_name;
    }

    public void setEnd_point_name(String end_point_name) {
        this.end_point_name = end_point_name;
    }


    public String getBegin_point_name() {
        return begin_point_name;
    }

    public void setBegin_point_name(String begin_point_name) {
        this.begin_point_name = begin_point_name;
    }

    /**
     * The parameter list takes end_point_name before begin_point_name, the reverse of the field
     * declarations, so positional callers must pass them in this order.
     */
    public OrderDetailedBean(String _id, String user_id, String car_id, int order_type, String reserve_id, String begin_point_id, String price, String total_price, String return_time, int order_state, String status, Long created, String end_point_name, String begin_point_name) {
        this._id = _id;
        this.user_id = user_id;
        this.car_id = car_id;
        this.order_type = order_type;
        this.reserve_id = reserve_id;
        this.begin_point_id = begin_point_id;
        this.price = price;
        this.total_price = total_price;
        this.return_time = return_time;
        this.order_state = order_state;
        this.status = status;
        this.created = created;
        this.begin_point_name = begin_point_name;
        this.end_point_name = end_point_name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings, ints and a Long are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of writes here is the parcel layout. Each read in the Parcel constructor must
        // match the write at the same position, or fields receive each other's values.
        parcel.writeString(_id);
        parcel.writeString(user_id);
        parcel.writeString(car_id);
        parcel.writeInt(order_type);
        parcel.writeString(reserve_id);
        parcel.writeString(begin_point_id);
        parcel.writeString(price);
        parcel.writeString(total_price);
        parcel.writeString(return_time);
        parcel.writeInt(order_state);
        parcel.writeString(status);
        parcel.writeString(end_point_name);
        parcel.writeString(begin_point_name);
        // created goes last through writeValue, which stores a type tag with the value so that a
        // null Long survives the trip.
        parcel.writeValue(created);
    }


    protected OrderDetailedBean(Parcel in) {
        _id = in.readString();
        user_id = in.readString();
        car_id = in.readString();
        order_type = in.readInt();
        reserve_id = in.readString();
        begin_point_id = in.readString();
        price = in.readString();
        total_price = in.readString();
        return_time = in.readString();
        order_state = in.readInt();
        status = in.readString();
        end_point_name = in.readString();
        begin_point_name = in.readString();
        // readValue returns Object, so the cast restores the Long. The Long class loader is passed
        // for resolving the stored value's class.
        created = (Long) in.readValue(Long.class.getClassLoader());

    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a parcel, so it
     * must keep this name and stay static.
     */
    public static final Creator<OrderDetailedBean> CREATOR = new Creator<OrderDetailedBean>() {
        @Override
        public OrderDetailedBean createFromParcel(Parcel in) {
            return new OrderDetailedBean(in);
        }

        @Override
        public OrderDetailedBean[] newArray(int size) {
            // Returns an array of nulls of the given size, used when a whole array of these beans
            // is unparceled.
            return new OrderDetailedBean[size];
        }
    };
}
