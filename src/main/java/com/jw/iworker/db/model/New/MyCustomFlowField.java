/*
 * Realm record for one field definition of a custom workflow, with optional links to a customer
 * and a project.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Field of a custom flow
 */
public class MyCustomFlowField extends RealmObject {

    /**
     * Only this long is the primary key; field_id is a separate String and nothing here makes it
     * unique.
     */
    @PrimaryKey
    private long id;
    private String company_id;
    private String field_id;
    /**
     * field_length, like level, order and scale below, is a String, so callers parse it before
     * doing arithmetic; sorted as text, "10" comes before "9".
     */
    private String field_length;
    private String field_name;
    private String field_type;
    private String field_value;
    /**
     * is_disable and is_required are Strings, not booleans, so checks compare text.
     */
    private String is_disable;
    private String is_required;
    private String level;
    /**
     * The field's choices, held as one String.
     */
    private String option_value;
    private String order;
    private String scale;
    /**
     * A String, while MyFlowTemplate's id is a long, so matching a field to its template needs a
     * conversion.
     */
    private String workflow_id;
    /**
     * To-one Realm links; each is null when no customer or project is attached, so callers check
     * before use.
     */
    private MyCustomer customer;
    private MyProject project;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getField_id() {
        return field_id;
    }

    public void setField_id(String field_id) {
        this.field_id = field_id;
    }

    public String getField_length() {
        return field_length;
    }

    public void setField_length(String field_length) {
        this.field_length = field_length;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getField_type() {
        return field_type;
    }

    public void setField_type(String field_type) {
        this.field_type = field_type;
    }

    public String getField_value() {
        return field_value;
    }

    public void setField_value(String field_value) {
        this.field_value = field_value;
    }

    public String getIs_disable() {
        return is_disable;
    }

    public void setIs_disable(String is_disable) {
        this.is_disable = is_disable;
    }

    public String getIs_required() {
        return is_required;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOption_value() {
        return option_value;
    }

    public void setOption_value(String option_value) {
        this.option_value = option_value;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public MyCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(MyCustomer customer) {
        this.customer = customer;
    }

    public MyProject getProject() {
        return project;
    }

    public void setProject(MyProject project) {
        this.project = project;
    }
}
