/*
 * Groups a car detail payload: the car record, its condition snapshot, a total price kept as a
 * string and a runtime kept as a double, with getters, setters and a toString.
 */
package com.zenroza.cmifcar.info;

/**
 * Description: 汽车data
 */

public class CarDetailsInfo {
    private CarDetailsCarInfo car;
    private CarDetailConditionInfo condition;
    private String  total_price;
    /**
     * A primitive double, so it reads 0.0 when never set, while total_price stays null until set.
     */
    private double runtime;

    public double getRuntime() {
        return runtime;
    }

    public void setRuntime(double runtime) {
        this.runtime = runtime;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public CarDetailsCarInfo getCar() {
        return car;
    }

    public void setCar(CarDetailsCarInfo car) {
        this.car = car;
    }

    public CarDetailConditionInfo getCondition() {
        return condition;
    }

    public void setCondition(CarDetailConditionInfo condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        // String concatenation calls the toString of car and condition, or prints null for either
        // one that is unset.
        return "CarDetailsInfo{" +
                "car=" + car +
                ", condition=" + condition +
                ", total_price='" + total_price + '\'' +
                ", runtime=" + runtime +
                '}';
    }

}
