/*
 * One points-history entry with its explanation, creation time and score, all kept as strings
 * exactly as the reply gives them.
 */
package com.zenroza.cmifcar.bean;

/**
 * 积分记录
 */
public class FindScoreByUserIdInfo {

    private String explain;
    private String created;
    private String score;

    public String getExplain() {
        return explain;
    }

    public String getCreated() {
        return created;
    }

    public String getScore() {
        return score;
    }
}
