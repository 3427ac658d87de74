/*
 * A message-list reply: Meta's state and message plus the messages in data and a total count kept
 * as a string, which needs parsing before any arithmetic.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.AllMessageInfo;
import java.util.ArrayList;

/**
 * 消息列表
 */
public class AllMsgBean extends Meta {

    private ArrayList<AllMessageInfo> data;
    private String totalCount;

    public ArrayList<AllMessageInfo> getData() {
        return data;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
