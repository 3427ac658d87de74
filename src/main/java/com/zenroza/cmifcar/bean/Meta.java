/*
 * Common part that the reply beans inherit: the state code and the message.
 */
package com.zenroza.cmifcar.bean;

/**
 * 接口返回的公共部分：state 为 0 表示成功
 */
public class Meta {

    /**
     * An int, so a reply that omits state leaves it at 0.
     */
    private int state;
    private String msg;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
