package com.jw.iworker.module.chat.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接收到的简短的用户信息
 */
public class UserSimpleInfo implements Parcelable {
    private long id;
    private String name;
    private String phone;
    private String url;
    private int  state;

    public long getId() {
        return id;
    }

    public void setId(long pId) {
        id = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String pPhone) {
        phone = pPhone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String pUrl) {
        url = pUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int pState) {
        state = pState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, name, url, phone, state, which is not the field order.
        // createFromParcel must read in this same order, so change both together.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(phone);
        dest.writeInt(state);
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares only id and name.
        if(this == other)
            return true;
        if(other==null || getClass()!=other.getClass())
            return false;
        UserSimpleInfo that = (UserSimpleInfo) other;
        if(!(this.id == that.id)){
            return false;
        }else if( !(this.name!=null?this.name.equals(that.name):that.name==null)){
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int. For example, id 4294967298 (high word 1, low word 2)
        // gives 1 ^ 2 = 3.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public static final Parcelable.Creator<UserSimpleInfo> CREATOR = new Parcelable.Creator<UserSimpleInfo>(){
        @Override
        public UserSimpleInfo createFromParcel(Parcel source) {
            // Relies on the implicit no-argument constructor.
            UserSimpleInfo lUserSimpleInfo = new UserSimpleInfo();
            lUserSimpleInfo.setId(source.readLong());
            lUserSimpleInfo.setName(source.readString());
            lUserSimpleInfo.setUrl(source.readString());
            lUserSimpleInfo.setPhone(source.readString());
            lUserSimpleInfo.setState(source.readInt());
            return lUserSimpleInfo;
        }

        @Override
        public UserSimpleInfo[] newArray(int size) {
            return new UserSimpleInfo[size];
        }
    };
}
