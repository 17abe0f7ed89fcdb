/*
 * A department, project or group shown for selection, with its id, name, type, selected flag and
 * two lists of member user ids and names. It can travel in an Android Parcel: writeToParcel writes
 * the fields in a fixed order, and the private Parcel constructor reads them back in exactly that
 * order.
 */
package com.jw.iworker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A department, project or group offered for selection
 */
public class SelectDepartmentData implements Parcelable {

    private long id;
    private String name;
    private int type;
    private boolean isSelected;
    private List<Long> mHasUserIdList;
    /**
     * A second list, held alongside mHasUserIdList and kept separately; nothing here keeps the two
     * lists the same length.
     */
    private List<String> mHasUserUserList;

    public SelectDepartmentData() {
    }

    /**
     * readSerializable returns an Object, so the cast to List<Long> cannot be checked at run time.
     */
    @SuppressWarnings("unchecked")
    private SelectDepartmentData(Parcel in) {
        id = in.readLong();
        name = in.readString();
        type = in.readInt();
        // A Parcel has no boolean, so the flag is sent as 1 or 0; any other int reads back as
        // false.
        isSelected = in.readInt() == 1;
        // Reads the ArrayList written in writeToParcel, or null when null was written.
        mHasUserIdList = (List<Long>) in.readSerializable();
        // Rebuilds the names as an ArrayList; a list written as null comes back null.
        mHasUserUserList = in.createStringArrayList();
    }

    public static final Creator<SelectDepartmentData> CREATOR = new Creator<SelectDepartmentData>() {
        @Override
        public SelectDepartmentData createFromParcel(Parcel in) {
            return new SelectDepartmentData(in);
        }

        @Override
        public SelectDepartmentData[] newArray(int size) {
            return new SelectDepartmentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(isSelected ? 1 : 0);
        // The list is copied into an ArrayList because the List interface itself is not
        // Serializable; a null list is written as null, so it survives the round trip.
        dest.writeSerializable(mHasUserIdList == null ? null : new ArrayList<Long>(mHasUserIdList));
        // Must stay last, so that it matches the read order in the Parcel constructor.
        dest.writeStringList(mHasUserUserList);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public List<Long> getmHasUserIdList() {
        return mHasUserIdList;
    }

    public void setmHasUserIdList(List<Long> mHasUserIdList) {
        this.mHasUserIdList = mHasUserIdList;
    }

    public List<String> getmHasUserUserList() {
        return mHasUserUserList;
    }

    public void setmHasUserUserList(List<String> mHasUserUserList) {
        this.mHasUserUserList = mHasUserUserList;
    }
}
