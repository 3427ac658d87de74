/*
 * Read-only message record; with no setters or constructor, its fields can be set only by
 * reflection or from inside the class.
 */
package com.zenroza.cmifcar.info;

/**
 * 消息：类型 3 订单、4 预约成功（other_id 为预约id）、7 身份审核
 */
public class AllMessageInfo {

    private String _id;
    private String message_type_id;
    private String other_id;
    private String title;
    private String content;
    /**
     * Stored as a long, unlike the string fields, so it can be used directly as a millisecond
     * timestamp.
     */
    private long created;

    public String get_id() {
        return _id;
    }

    public String getMessage_type_id() {
        return message_type_id;
    }

    public String getOther_id() {
        return other_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }
}
