/*
 * Returns a list of MyUser records from one of two sources chosen by a UserDataSourceType: the
 * user list held on the application instance, or a database query on MyUser. getUserList picks the
 * source, and the two private readers do the fetching. closeDB has an empty body.
 */
package com.jw.iworker.module.publicModule.userList;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;

import java.util.List;

/**
 * 获取用户的逻辑层
 */
public class ObtainUserListEngine {

    /**
     * 获取用户的数据信息
     */

    public List<MyUser> getUserList(UserDataSourceType pUserDataSourceType) {
        // Stays null when the type is null or matches neither case, so callers must check the
        // result for null.
        List<MyUser> lMyUserList = null;
        if (pUserDataSourceType != null) {
            switch (pUserDataSourceType) {
                case FROM_PREVIOUS_DATA: // 从缓存数据中获取数据
                    lMyUserList = getPreviousData();
                    break;
                case FROM_LOACTION_DATA: // 从本地数据库获取数据
                    lMyUserList = getLocationData();
                    break;
            }
        }
        return lMyUserList;
    }

    /**
     * @descrtpion 获取缓存数据
     */
    private List<MyUser> getPreviousData() {
        return IworkerApplication.getInstance().getReplaceUserModel();
    }

    /**
     * @descrption 从本地数据库中获取用户信息
     */

    private List<MyUser> getLocationData() {
        return DbHandler.findResultByNamesValue(MyUser.class, "state", "is_external", 1, false);
    }

    public void closeDB() {

    }

}
