/*
 * Models a message with mixed field types (two ints, a long and three Strings) and converts it to
 * and from an Android Parcel and an org.json JSONObject. Unlike the point and login types, it has
 * no fromString, so callers must parse text themselves before calling fromJson.
 */
package com.zenroza.cmifcar.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MessageInfo extends IdentityItem implements Parcelable {
    public static final String ID = "id";
    public static final String MESSAGE_PIC = "message_pic";
    public static final String MESSAGE_TITLE = "message_title";
    public static final String MESSAGE_CONTENT = "message_content";
    public static final String MESSAGE_TIME = "message_time";
    public static final String MESSAGE_INTO = "message_into";
    public String id;
    public int photoId;
    public String title;
    public String content;
    public long date;
    public int intoid;


    public MessageInfo() {
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, including the int and long writers, must match the reads in the private
     * constructor; reading an int where a long was written would misalign every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(photoId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(date);
        dest.writeInt(intoid);
    }

    public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };

    private MessageInfo(Parcel in) {
        id = in.readString();
        photoId = in.readInt();
        title = in.readString();
        content = in.readString();
        date = in.readLong();
        intoid=in.readInt();

    }


    /**
     * The int and long fields are always written, while a null id, title or content is left out by
     * org.json; any exception makes the result null.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(ID, id);
            json.put(MESSAGE_PIC, photoId);
            json.put(MESSAGE_TITLE, title);
            json.put(MESSAGE_CONTENT, content);
            json.put(MESSAGE_TIME, date);
            json.put(MESSAGE_INTO, intoid);
        } catch (Exception e) {
            json = null;
        }
        return json;

    }

    /**
     * Null input gives null; absent keys give empty strings for the text fields and 0 for the
     * numbers. Example: fromJson on {} yields id "", photoId 0, date 0 and intoid 0.
     */
    public static final MessageInfo fromJson(JSONObject json) {
        MessageInfo message;
        if (json == null) {
            message = null;
        } else {
            message = new MessageInfo();
            message.id = json.optString(ID);
            message.photoId = json.optInt(MESSAGE_PIC);
            message.title = json.optString(MESSAGE_TITLE);
            message.content = json.optString(MESSAGE_CONTENT);
            message.date = json.optLong(MESSAGE_TIME);
            message.intoid=json.optInt(MESSAGE_INTO);
        }

        return message;
    }


}
