/*
 * Serializable description of a task flow state: an int state plus four flags, for whether the
 * state needs a next-node assigner, an attachment, an attendance and a photo. Each flag is false
 * until set.
 */
package com.jw.iworker.entity;

import java.io.Serializable;

/**
 * What a task flow state asks for
 */
public class StateClass implements Serializable {

    private int state;
    private boolean need_next_node_assigner;
    private boolean need_attach;
    private boolean need_attend;
    private boolean need_photo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isNeed_next_node_assigner() {
        return need_next_node_assigner;
    }

    public void setNeed_next_node_assigner(boolean need_next_node_assigner) {
        this.need_next_node_assigner = need_next_node_assigner;
    }

    public boolean isNeed_attach() {
        return need_attach;
    }

    public void setNeed_attach(boolean need_attach) {
        this.need_attach = need_attach;
    }

    public boolean isNeed_attend() {
        return need_attend;
    }

    public void setNeed_attend(boolean need_attend) {
        this.need_attend = need_attend;
    }

    public boolean isNeed_photo() {
        return need_photo;
    }

    public void setNeed_photo(boolean need_photo) {
        this.need_photo = need_photo;
    }
}
