/*
 * Holds three text values and a list of AginstRuleList entries, with getter and setter pairs that
 * do no checks or conversion, so every value arrives and leaves as a String.
 */
package com.zenroza.cmifcar.info;

import java.util.ArrayList;

public class IllegalDataInfo {
    private String Count_un_deal;
    private String total_fen;
    private String total_money;
    /**
     * The setter stores the caller's list itself, and the getter returns that same object, so a
     * change made through either side is seen by the other.
     */
    private ArrayList<AginstRuleList> againstRuleList;

    public ArrayList<AginstRuleList> getAgainstRuleList() {
        return againstRuleList;
    }

    public void setAgainstRuleList(ArrayList<AginstRuleList> againstRuleList) {
        this.againstRuleList = againstRuleList;
    }

    public String getCount_un_deal() {
        return Count_un_deal;
    }

    public void setCount_un_deal(String count_un_deal) {
        Count_un_deal = count_un_deal;
    }

    public String getTotal_fen() {
        return total_fen;
    }

    public void setTotal_fen(String total_fen) {
        this.total_fen = total_fen;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }
}
