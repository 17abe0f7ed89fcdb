package com.jw.iworker.util.wheel;

/**
 * One entry of a single-choice wheel: its text, id and whether it is the chosen one.
 */
public class SingleSelectInfo {

    private String name;
    private int id;
    private boolean selected;
    private int type;
    private int order;
    private Object mObj;

    public SingleSelectInfo() {
    }

    public SingleSelectInfo(String name, int id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

    /** Entries of one type and id share a key. */
    public String getViewKey() {
        return type + "_" + id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setmObj(Object mObj) {
        this.mObj = mObj;
    }
}
