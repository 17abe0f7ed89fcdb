/*
 * Holds user state, type and manager constants and static helpers over MyUser. The helpers choose
 * a display name, label inactive states, look a user up by id through DbHandler and split a list
 * into external and internal users. FlowManager calls getName to render auditor names.
 */
package com.jw.iworker.db.manager;

import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserManager {

    /**
     * getUserStateString compares getState() against these values. USER_STATE_VERIFY and
     * USER_STATE_DELETE get no label there.
     */
    public static final int USER_STATE_STOP = -1;
    public static final int USER_STATE_VERIFY = 1;
    public static final int USER_STATE_UNVERIFY_INVITED = 0;
    public static final int USER_STATE_UNVERIFY_UNINVITED = 2;
    public static final int USER_STATE_DELETE = -3;

    public static final int TYPE_INSIDE = 0;
    public static final int TYPE_OUTSIDE = 1;
    public static final int TYPE_IS_MY = 1;

    public static final int USER_MAIN_MANAGRE = 2;
    public static final int USER_MINOR_MANAGER = 1;

    /**
     * screen_name is used whenever it is not blank, and name is the fallback. A null user, or a
     * user with both names blank, gives "".
     */
    public static String getName(MyUser userModel) {
        if (userModel == null) {
            return "";
        } else {
            if (StringUtils.isBlank(userModel.getScreen_name()) && StringUtils.isBlank(userModel.getName())) {
                return "";
            } else if (!StringUtils.isBlank(userModel.getScreen_name())) {
                return userModel.getScreen_name();
            } else {
                return userModel.getName();
            }
        }
    }

    public static MyUser findById(long userId){
        return DbHandler.findById(MyUser.class, userId);
    }

    /**
     * Both unverified states share one label, and stopped users get another. Every other state
     * gives "". A null user throws NullPointerException.
     */
    public static String getUserStateString(MyUser mUserModel) {
        String stateStr = "";
        if (mUserModel.getState() == USER_STATE_STOP) {
            stateStr = "(已停用)";
        } else if (mUserModel.getState() == USER_STATE_UNVERIFY_INVITED) {
            stateStr = "(未激活)";
        } else if (mUserModel.getState() == USER_STATE_UNVERIFY_UNINVITED) {
            stateStr = "(未激活)";
        }
        return stateStr;
    }

    /**
     * Returns a new list and leaves the input unchanged, and null or empty input gives an empty
     * list. getCompanyUserForSource applies the opposite test, so the two methods split the source
     * users between them.
     */
    public static List<MyUser> getOutSiseForSource(List<MyUser> mSourceUser) {
        List<MyUser> mOutSideUser = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mSourceUser)) {
            for (MyUser userModel : mSourceUser) {
                if (userModel.getIs_external()) {
                    mOutSideUser.add(userModel);
                }
            }
        }
        return mOutSideUser;
    }

    public static List<MyUser> getCompanyUserForSource(List<MyUser> mSourceUser) {
        List<MyUser> mConpanyUser = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mSourceUser)) {
            for (MyUser userModel : mSourceUser) {
                if (!userModel.getIs_external()) {
                    mConpanyUser.add(userModel);
                }
            }
        }
        return mConpanyUser;
    }

}
