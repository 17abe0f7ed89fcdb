/*
 * Bundles company-wide base settings into one Realm row keyed by the version string. The row holds
 * booleans such as saturday and sunday, a few ints, free-form setting strings, single links to a
 * MyUser, a MyCompany and a SendWorkPlanConfig, and many typed RealmLists. Because version is the
 * primary key, a save with copyToRealmOrUpdate replaces the row holding the same version, while a
 * new version value adds another row. Copying an instance into Realm also copies its linked graph,
 * so the lists' elements are stored as rows of their own types.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 基础信息模块模型
 */

public class MyBaseAll extends RealmObject {

    /**
     * workplan_setting, module_setting, business_def and customer_def are plain strings; any
     * structure inside them is parsed by the code that reads them, not by Realm.
     */
    private String workplan_setting;
    private String module_setting;
    /**
     * This is an int, while ids in other models such as MyBusiness are long, so values beyond the
     * int range cannot be held here.
     */
    private int report_user_id;

    /**
     * The key is a String, so two saves whose version text differs in any character create
     * separate rows rather than replacing one.
     */
    @PrimaryKey
    private String version;
    private boolean can_invite_ext;
    private boolean saturday;
    private boolean sunday;
    /**
     * Single links such as user and company may be null; readers must check before use.
     */
    private MyUser user;
    private boolean can_send_company;
    private boolean share_schedule;
    /**
     * Stored as a whole number; it defaults to 0 when never set.
     */
    private int attend_distance;

    private String business_def;
    private String customer_def;
    /**
     * Each RealmList stays null on an unmanaged instance until its setter runs, so code that
     * builds this object by hand must set or null-check the lists.
     */
    private RealmList<ProjectType> project_types;
    private RealmList<TaskFlowType> taskflows;
    private RealmList<CustomerType> customer_types;
    /**
     * flows_new and custom_flows share the MyFlowTemplate element type but are separate lists,
     * read and written through separate getters and setters.
     */
    private RealmList<MyFlowTemplate> flows_new;
    private RealmList<MyFlowTemplate> custom_flows;
    private MyCompany company;
    private RealmList<BaseOption> base_options;
    private RealmList<MyBusinessSource> business_source;
    private RealmList<MyBusinessPhase> business_phase;
    private RealmList<MyTaskType> task_type;
    private RealmList<SendTaskConfig> task_config;
    private RealmList<SendBackConfig> back_section;
    private SendWorkPlanConfig workplan_config;

    /**
     * Getters here return the stored references directly; on a managed object a returned RealmList
     * is live, so changes to it must happen inside a write transaction.
     */
    public int getAttend_distance() {
        return attend_distance;
    }

    public void setAttend_distance(int attend_distance) {
        this.attend_distance = attend_distance;
    }

    public RealmList<SendBackConfig> getBack_section() {
        return back_section;
    }

    public void setBack_section(RealmList<SendBackConfig> back_section) {
        this.back_section = back_section;
    }

    public RealmList<BaseOption> getBase_options() {
        return base_options;
    }

    public void setBase_options(RealmList<BaseOption> base_options) {
        this.base_options = base_options;
    }

    public boolean isCan_invite_ext() {
        return can_invite_ext;
    }

    public void setCan_invite_ext(boolean can_invite_ext) {
        this.can_invite_ext = can_invite_ext;
    }

    public MyCompany getCompany() {
        return company;
    }

    public void setCompany(MyCompany company) {
        this.company = company;
    }

    public RealmList<MyFlowTemplate> getCustom_flows() {
        return custom_flows;
    }

    public void setCustom_flows(RealmList<MyFlowTemplate> custom_flows) {
        this.custom_flows = custom_flows;
    }

    public RealmList<CustomerType> getCustomer_types() {
        return customer_types;
    }

    public void setCustomer_types(RealmList<CustomerType> customer_types) {
        this.customer_types = customer_types;
    }

    public RealmList<MyFlowTemplate> getFlows_new() {
        return flows_new;
    }

    public void setFlows_new(RealmList<MyFlowTemplate> flows_new) {
        this.flows_new = flows_new;
    }

    public String getModule_setting() {
        return module_setting;
    }

    public void setModule_setting(String module_setting) {
        this.module_setting = module_setting;
    }

    public RealmList<ProjectType> getProject_types() {
        return project_types;
    }

    public void setProject_types(RealmList<ProjectType> project_types) {
        this.project_types = project_types;
    }

    public int getReport_user_id() {
        return report_user_id;
    }

    public void setReport_user_id(int report_user_id) {
        this.report_user_id = report_user_id;
    }

    /**
     * saturday and sunday are independent flags; either, both or neither can be true.
     */
    public boolean isSaturday() {
        return saturday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public boolean isShare_schedule() {
        return share_schedule;
    }

    public void setShare_schedule(boolean share_schedule) {
        this.share_schedule = share_schedule;
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public RealmList<SendTaskConfig> getTask_config() {
        return task_config;
    }

    public void setTask_config(RealmList<SendTaskConfig> task_config) {
        this.task_config = task_config;
    }

    public RealmList<MyTaskType> getTask_type() {
        return task_type;
    }

    public void setTask_type(RealmList<MyTaskType> task_type) {
        this.task_type = task_type;
    }

    public RealmList<TaskFlowType> getTaskflows() {
        return taskflows;
    }

    public void setTaskflows(RealmList<TaskFlowType> taskflows) {
        this.taskflows = taskflows;
    }

    public String getVersion() {
        return version;
    }

    /**
     * This sets the primary key; Realm does not allow changing it on an object that is already
     * managed, so set it before the first save.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public SendWorkPlanConfig getWorkplan_config() {
        return workplan_config;
    }

    public void setWorkplan_config(SendWorkPlanConfig workplan_config) {
        this.workplan_config = workplan_config;
    }

    public boolean isCan_send_company() {
        return can_send_company;
    }

    public void setCan_send_company(boolean can_send_company) {
        this.can_send_company = can_send_company;
    }

    public RealmList<MyBusinessSource> getBusiness_source() {
        return business_source;
    }

    public void setBusiness_source(RealmList<MyBusinessSource> business_source) {
        this.business_source = business_source;
    }

    public RealmList<MyBusinessPhase> getBusiness_phase() {
        return business_phase;
    }

    public void setBusiness_phase(RealmList<MyBusinessPhase> business_phase) {
        this.business_phase = business_phase;
    }

    public String getWorkplan_setting() {
        return workplan_setting;
    }

    public void setWorkplan_setting(String workplan_setting) {
        this.workplan_setting = workplan_setting;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public String getBusiness_def() {
        return business_def;
    }

    public void setBusiness_def(String business_def) {
        this.business_def = business_def;
    }

    public String getCustomer_def() {
        return customer_def;
    }

    public void setCustomer_def(String customer_def) {
        this.customer_def = customer_def;
    }

}
