package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 我的审批的投诉建议的固定字段配置
 */

public class SendTaskConfig extends RealmObject implements Serializable {

    //项目      id：project_name   title:项目名称
    //客户      id：customer_name  title:客户名称
    // 省份     id：prov title:省份
    // 城市     id：city title:城市
    // 描述     id：mark  title:描述
    // 处理意见 id： deal_advice title:处理意见
    // 结案标记 id： finish_mark title 结案标记
    //是否发布到门户 id：is_publish title 是否发布到门户
    //是否和RM共享 id: is_syn_crm title 是否和RM共享
    @PrimaryKey
    private String id;
    /**
     * Each row is one field, keyed by the ids listed above. Both flags default to false, so a new
     * entry reads as hidden and not required until they are set.
     */
    private boolean is_show;
    private boolean must_input;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    /**
     * The boolean getters here use the get prefix, unlike is_show() and isMust_input() in
     * SendBackBaseConfig.
     */
    public boolean getIs_show() {
        return is_show;
    }

    public void setMust_input(boolean must_input) {
        this.must_input = must_input;
    }

    public boolean getMust_input() {
        return must_input;
    }
}
