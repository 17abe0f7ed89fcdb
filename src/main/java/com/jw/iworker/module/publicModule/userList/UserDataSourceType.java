package com.jw.iworker.module.publicModule.userList;

/**
 * Where the user list screen takes its users from.
 */
public enum UserDataSourceType {
    FROM_LOACTION_DATA, //本地数据
    FROM_PREVIOUS_DATA //上个页面传来的数据
}
