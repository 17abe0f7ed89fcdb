/*
 * Holds one custom field definition as a plain Serializable bean, not a Realm object, so it is
 * never a row in the store. Alongside the field's text and numeric settings, it carries references
 * to MyCustomer, MyBusiness and MyProject. Java serialization writes a non-null one of those along
 * with this bean only if its class is serializable too; otherwise writeObject throws
 * NotSerializableException when it reaches that reference.
 */
package com.jw.iworker.db.model.New;

import java.io.Serializable;

/**
 * Custom field of a task flow template, with the record it links to
 */
public class MyTaskFlowCustomerFields implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and any change
     * to the fields stops older serialized instances from being read back.
     */
    private long id;
    private long field_id;
    private String name;
    private String description;
    private String value;
    private String option_value;
    /**
     * The boxed Integer fields can be null, which tells "not sent" apart from 0. Unboxing one into
     * an int while it is null throws NullPointerException.
     */
    private Integer type;
    /**
     * is_required and input_enable are primitive ints, so an absent value reads 0 and cannot be
     * told apart from an explicit 0.
     */
    private int is_required;
    private Integer scale;
    private Integer order;
    private Integer length;
    private Integer size;
    private Integer date_type;
    /**
     * visible_scope and input_scope are kept as raw strings, and nothing here parses or checks
     * them.
     */
    private String visible_scope;
    private String input_scope;
    private int input_enable;
    /**
     * The setters store the given object itself, not a copy, so changes made through another
     * reference to it show here too.
     */
    private MyCustomer customer;
    private MyBusiness business;
    private MyProject project;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getField_id() {
        return field_id;
    }

    public void setField_id(long field_id) {
        this.field_id = field_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOption_value() {
        return option_value;
    }

    public void setOption_value(String option_value) {
        this.option_value = option_value;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getIs_required() {
        return is_required;
    }

    public void setIs_required(int is_required) {
        this.is_required = is_required;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getDate_type() {
        return date_type;
    }

    public void setDate_type(Integer date_type) {
        this.date_type = date_type;
    }

    public String getVisible_scope() {
        return visible_scope;
    }

    public void setVisible_scope(String visible_scope) {
        this.visible_scope = visible_scope;
    }

    public String getInput_scope() {
        return input_scope;
    }

    public void setInput_scope(String input_scope) {
        this.input_scope = input_scope;
    }

    public int getInput_enable() {
        return input_enable;
    }

    public void setInput_enable(int input_enable) {
        this.input_enable = input_enable;
    }

    public MyCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(MyCustomer customer) {
        this.customer = customer;
    }

    public MyBusiness getBusiness() {
        return business;
    }

    public void setBusiness(MyBusiness business) {
        this.business = business;
    }

    public MyProject getProject() {
        return project;
    }

    public void setProject(MyProject project) {
        this.project = project;
    }
}
