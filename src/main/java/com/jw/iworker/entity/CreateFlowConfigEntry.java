/*
 * One entry of a flow creation config that pairs an int level and an int audit_type with a list of
 * MyUser as audit_user; it has no logic and stores the list reference it is given.
 */
package com.jw.iworker.entity;

import com.jw.iworker.db.model.New.MyUser;

import java.util.List;

public class CreateFlowConfigEntry{

    private int level;
    private int audit_type;
    private List<MyUser> audit_user;

    public int getAudit_type() {
        return audit_type;
    }

    public void setAudit_type(int pAudit_type) {
        audit_type = pAudit_type;
    }

    public List<MyUser> getAudit_user() {
        return audit_user;
    }

    public void setAudit_user(List<MyUser> audit_user) {
        this.audit_user = audit_user;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int pLevel) {
        level = pLevel;
    }

}
