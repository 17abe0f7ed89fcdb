/*
 * A Realm row pairing one config_keys string with a company_version; the version is the primary
 * key, so each version value has at most one row.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 基础配置 --- 如部门 成员 角色 客户字段 业务字段 跟进类型 跟进状态 等可改变的配置数据存储的key值
 */
public class BaseConfigKeys extends RealmObject {

    /**
     * Saving again with the same version through copyToRealmOrUpdate replaces the stored keys
     * string.
     */
    @PrimaryKey
    private long company_version;
    private String config_keys;

    public long getCompany_version() {
        return company_version;
    }

    public void setCompany_version(long company_version) {
        this.company_version = company_version;
    }

    public String getConfig_keys() {
        return config_keys;
    }

    public void setConfig_keys(String config_keys) {
        this.config_keys = config_keys;
    }
}
