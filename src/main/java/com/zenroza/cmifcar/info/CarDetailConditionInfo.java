/*
 * Holds a vehicle condition snapshot: one int energy figure plus string values for mileage, four
 * door states, coordinates, speed and central locking status, each with a getter and setter. Every
 * value except dump_enerty is kept as a String, so callers must parse numbers such as latitude or
 * speed themselves.
 */
package com.zenroza.cmifcar.info;

/**
 * Description: 汽车 condition
 */

public class CarDetailConditionInfo {
    /**
     * The only primitive field, so it reads 0 when never set, while each String field reads null.
     */
    private int dump_enerty;
    private String endurance_mileage;
    /**
     * The four door fields are independent strings with no combined check, so this class cannot
     * say whether all doors are closed; that judgment is left to the caller.
     */
    private String front_left_door;
    private String front_right_door;
    /**
     * latitude and longitude are stored separately, so code that places the car on a map has to
     * convert both and handle either being null or not numeric.
     */
    private String latitude;
    private String longitude;
    private String rear_left_door;
    private String rear_right_door;
    private String speed;
    /**
     * Named in camelCase while the other fields use underscores, so a mapper that matches by name
     * needs this exact form.
     */
    private String centralLckingStatus;
    public int getDump_enerty() {
        return dump_enerty;
    }

    public void setDump_enerty(int dump_enerty) {
        this.dump_enerty = dump_enerty;
    }

    public String getEndurance_mileage() {
        return endurance_mileage;
    }

    public void setEndurance_mileage(String endurance_mileage) {
        this.endurance_mileage = endurance_mileage;
    }

    public String getFront_left_door() {
        return front_left_door;
    }

    public void setFront_left_door(String front_left_door) {
        this.front_left_door = front_left_door;
    }

    public String getFront_right_door() {
        return front_right_door;
    }

    public void setFront_right_door(String front_right_door) {
        this.front_right_door = front_right_door;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRear_left_door() {
        return rear_left_door;
    }

    public void setRear_left_door(String rear_left_door) {
        this.rear_left_door = rear_left_door;
    }

    public String getRear_right_door() {
        return rear_right_door;
    }

    public void setRear_right_door(String rear_right_door) {
        this.rear_right_door = rear_right_door;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
    public String getCentralLckingStatus() {
        return centralLckingStatus;
    }

    public void setCentralLckingStatus(String centralLckingStatus) {
       this.centralLckingStatus = centralLckingStatus;
    }
}
