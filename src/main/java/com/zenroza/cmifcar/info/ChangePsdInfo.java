/*
 * Carries a phone number, password and captcha for a password recovery request, and converts them
 * to and from a Parcel and a JSON object. writeToParcel and the private Parcel constructor share
 * the order tel, password, captcha, which differs from the declaration order. fromJson and
 * fromString build instances from JSON, and fromString returns null when the text does not parse.
 */
package com.zenroza.cmifcar.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:找回密码
 */

public class ChangePsdInfo extends IdentityItem implements Parcelable {

    public static final String TEL = "tel";
    public static final String PASSWORD ="password";
    public static final String CAPTCHA = "captcha";
    /**
     * Declared first, but every conversion in this class handles captcha last.
     */
    public String captcha;
    public String tel;
    public String password;

    public ChangePsdInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order tel, password, captcha must match the Parcel constructor exactly, or values
        // land in the wrong fields.
        dest.writeString(tel);
        dest.writeString(password);
        dest.writeString(captcha);
    }

    private ChangePsdInfo(Parcel in) {
        tel = in.readString();
        password = in.readString();
        captcha = in.readString();
    }

    public static final Parcelable.Creator<ChangePsdInfo> CREATOR = new Parcelable.Creator<ChangePsdInfo>() {
        @Override
        public ChangePsdInfo createFromParcel(Parcel in) {
            return new ChangePsdInfo(in);
        }

        @Override
        public ChangePsdInfo[] newArray(int size) {
            return new ChangePsdInfo[size];
        }
    };

    @SuppressWarnings("TryWithIdenticalCatches")
    public JSONObject toJson() {
        // Stays null if building fails, so any exception below makes the method return null.
        JSONObject object = null;
        try {
            object = new JSONObject();
            // Null fields drop out of the result, because org.json removes a key when it is given
            // a null value.
            object.put(TEL, tel);
            object.put(PASSWORD, password);
            object.put(CAPTCHA, captcha);
        } catch (JSONException e) {
            object = null;
        } catch (Exception e) {
            object = null;
        }
        return object;
    }

    public static final ChangePsdInfo fromJson(JSONObject obj) {
        if (null == obj) {
            return null;
        }
        ChangePsdInfo result = new ChangePsdInfo();
        // optString turns a missing key into an empty string, so JSON without a captcha key yields
        // captcha as an empty string rather than null.
        result.tel = obj.optString(TEL);
        result.password = obj.optString(PASSWORD);
        result.captcha = obj.optString(CAPTCHA);
        return result;
    }


    public static final ChangePsdInfo fromString(String string) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fromJson(jsonObject);
    }
    public String getTel() {
        return tel;
    }

    /**
     * The parameter is named id, but the value is stored in tel.
     */
    public void setTel(String id) {
        this.tel = id;
    }
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    @Override
    public String getId() {
        return null;
    }

}
