/*
 * An id paired with a name that can travel in an Android Parcel. writeToParcel writes the long id
 * and then the name, and the private Parcel constructor reads them back in that same order.
 */
package com.jw.iworker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An id and a name
 */
public class Parameter implements Parcelable {

    private long id;
    private String name;

    public Parameter() {
    }

    /**
     * The reads must match the write order in writeToParcel, long then String; swapping them would
     * mix up the fields.
     */
    private Parameter(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild Parameter objects and arrays from a Parcel.
     */
    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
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
}
