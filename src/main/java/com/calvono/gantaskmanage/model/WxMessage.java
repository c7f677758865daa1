/*
 * Carries an openId, an int type and five more strings between Android components by implementing
 * Parcelable. writeToParcel writes the seven fields in one fixed order, and the Parcel constructor
 * reads them back in that same order, which lets CREATOR rebuild an equal object. Any field added
 * later has to go into both methods at the same position.
 */
package com.calvono.gantaskmanage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WxMessage implements Parcelable {
    // 用户的openId
    private String openId;
    private int type;
    private String pakageName;
    private String className;
    private String ioskey;
    private String iosurl;
    private String url;

    public String getPakageName() {
        return pakageName;
    }

    public void setPakageName(String pakageName) {
        this.pakageName = pakageName;
    }

    /**
     * The only constructor declared, so instances come from CREATOR or from subclasses. Each read
     * must match the type and position of its write, because a Parcel stores no field names, and
     * one step out of order shifts every later value.
     */
    protected WxMessage(Parcel in) {
        openId = in.readString();
        type = in.readInt();
        pakageName = in.readString();
        className = in.readString();
        ioskey = in.readString();
        iosurl = in.readString();
        url = in.readString();
    }

    /**
     * Parcelable requires this static field by name. newArray returns an array of the given size
     * whose slots are all null.
     */
    public static final Creator<WxMessage> CREATOR = new Creator<WxMessage>() {
        @Override
        public WxMessage createFromParcel(Parcel in) {
            return new WxMessage(in);
        }

        @Override
        public WxMessage[] newArray(int size) {
            return new WxMessage[size];
        }
    };

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIoskey() {
        return ioskey;
    }

    public void setIoskey(String ioskey) {
        this.ioskey = ioskey;
    }

    public String getIosurl() {
        return iosurl;
    }

    public void setIosurl(String iosurl) {
        this.iosurl = iosurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout that the Parcel constructor reads back. A null string is
        // written as null and read back as null.
        dest.writeString(openId);
        dest.writeInt(type);
        dest.writeString(pakageName);
        dest.writeString(className);
        dest.writeString(ioskey);
        dest.writeString(iosurl);
        dest.writeString(url);
    }
}
