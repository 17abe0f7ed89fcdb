/*
 * Pairs a field id with its string value, forming one entry of SendAllTaskFLowModel's fields list.
 */
package com.jw.iworker.module.taskFlow.model;

public class SendTaskFlowFieldModel {

    private long field_id;

    private String value;


    public long getField_id() {
        return field_id;
    }

    public void setField_id(long pField_id) {
        this.field_id = pField_id;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String pValue) {
        this.value = pValue;
    }

}
