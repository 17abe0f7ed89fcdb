package com.jw.iworker.entity;

import java.util.List;

/**
 * A department, project or group offered for selection
 */
public class SelectDepartmentData {

    private long id;
    private String name;
    private int type;
    private boolean isSelected;
    private List<Long> mHasUserIdList;
    private List<String> mHasUserUserList;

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
