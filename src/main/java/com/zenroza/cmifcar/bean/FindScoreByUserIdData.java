/*
 * Holds the score list of FindScoreByUserIdInfo entries, which starts null rather than empty until
 * setScore runs.
 */
package com.zenroza.cmifcar.bean;

import java.util.ArrayList;

public class FindScoreByUserIdData {

    private ArrayList<FindScoreByUserIdInfo> score ;//	积分

    public ArrayList<FindScoreByUserIdInfo> getScore() {
        return score;
    }

    public void setScore(ArrayList<FindScoreByUserIdInfo> score) {
        this.score = score;
    }
}
