/*
 * Wallet figures are kept as strings: remaining money, score and deposit. The accessors neither
 * parse nor format them, so callers must convert them before doing arithmetic and must expect null
 * until each one is set.
 */
package com.zenroza.cmifcar.bean;

public class WalletBean {
	/**
	 * remain_money 个人的剩余金额
	 * score
	 * 个人积分
	 * deposit 押金金额(单位:元)
	 *
	 */
	private String remain_money,score,deposit;


    public String getRemain_money() {
        return remain_money;
    }

    public void setRemain_money(String remain_money) {
        this.remain_money = remain_money;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }
}
