/*
 * Holds the deposit amount, whether it was paid and an end time, all as strings with no parsing or
 * checks.
 */
package com.zenroza.cmifcar.bean;

public class MemberCenterData {

    private String deposit ;//	保证金
    /**
     * Because is_pay is a string, it must be compared as text, for example "1".equals(is_pay), not
     * as a number.
     */
    private String  is_pay ;//	是否交了保证金1是0不是
    private String end_time ;//	截止时间


    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
