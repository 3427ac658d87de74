/*
 * Holds one record of a dated event tied to a licence plate, with its info text, area, status and
 * two integer amounts, as plain mutable fields with getters, setters and a readable toString; it
 * does nothing beyond storing and printing what a caller or deserializer puts in.
 */
package com.zenroza.cmifcar.info;

/**
 * Description: 历史违章
 */

public class AginstRuleList {

    private String occur_date;
    private String license_plate_number;
    private String info;
    private String occur_area;
    private String against_status;
    /**
     * fen and money are primitive ints, so a record that never sets them reports 0 rather than
     * null, and toString prints them without quotes.
     */
    private int fen;
    private int money;

    @Override
    public String toString() {
        // Builds a one-line dump of every field for logging; string fields are wrapped in single
        // quotes and a null one prints as the text null, so the output cannot be parsed back
        // reliably.
        return "AginstRuleList{" +
                "occur_date='" + occur_date + '\'' +
                ", license_plate_number='" + license_plate_number + '\'' +
                ", info='" + info + '\'' +
                ", occur_area='" + occur_area + '\'' +
                ", against_status='" + against_status + '\'' +
                ", fen=" + fen +
                ", money=" + money +
                '}';
    }
    public String getOccur_date() {
        return occur_date;
    }

    public void setOccur_date(String occur_date) {
        this.occur_date = occur_date;
    }

    public String getLicense_plate_number() {
        return license_plate_number;
    }

    public void setLicense_plate_number(String license_plate_number) {
        this.license_plate_number = license_plate_number;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOccur_area() {
        return occur_area;
    }

    public void setOccur_area(String occur_area) {
        this.occur_area = occur_area;
    }

    public String getAgainst_status() {
        return against_status;
    }

    public void setAgainst_status(String against_status) {
        this.against_status = against_status;
    }

    public int getFen() {
        return fen;
    }

    public void setFen(int fen) {
        this.fen = fen;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
