/*
 * Holds the settings and current state of one node in a task flow as plain fields with getters and
 * setters, with no logic of its own. Each setter simply overwrites its field, so nothing checks
 * ranges or keeps fields consistent with each other. For example, assign_users_count is stored
 * apart from optional_assign_users and is not taken from that list's size. The class implements
 * Serializable so an instance can be passed whole, while optional_assign_users is a RealmList of
 * MyUser held by reference.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;

import java.io.Serializable;

public class TaskFlowNodeModel implements Serializable {
    private String status;

    /**
     * finish_date and begin_date are doubles rather than a date type, so whatever unit the source
     * uses is kept unchanged and no conversion happens here.
     */
    private double finish_date;

    private double begin_date;

    /**
     * claim_limit, is_need_claim, level, assign_type and the require_ and only_need_ values are
     * ints with no range checks, so any number is accepted and the class gives no meaning to
     * particular values.
     */
    private int claim_limit;

    private int assign_users_count;

    /**
     * assigns and optional_assign are raw strings kept beside the structured optional_assign_users
     * list; neither is parsed into the other, so a caller that changes one must update the other
     * itself.
     */
    private String assigns;

    private String optional_assign;

    private int is_need_claim;

    private int level;

    private int assign_type;

    private RealmList<MyUser> optional_assign_users;//分流可选人
    private int require_attach;
    private int require_attend;
    private int require_photo;
    private int only_need_one_finish;
    private String state_description;
    private String remark;

    public String getStatus() {
        return status;
    }

    public void setStatus(String pStatus) {
        status = pStatus;
    }

    public double getFinish_date() {
        return finish_date;
    }

    public void setFinish_date(double pFinish_date) {
        finish_date = pFinish_date;
    }

    public double getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(double pBegin_date) {
        begin_date = pBegin_date;
    }

    public int getClaim_limit() {
        return claim_limit;
    }

    public void setClaim_limit(int pClaim_limit) {
        claim_limit = pClaim_limit;
    }

    public int getAssign_users_count() {
        return assign_users_count;
    }

    public void setAssign_users_count(int pAssign_users_count) {
        assign_users_count = pAssign_users_count;
    }

    public String getAssigns() {
        return assigns;
    }

    public void setAssigns(String assigns) {
        this.assigns = assigns;
    }

    public String getOptional_assign() {
        return optional_assign;
    }

    public void setOptional_assign(String optional_assign) {
        this.optional_assign = optional_assign;
    }

    public int getIs_need_claim() {
        return is_need_claim;
    }

    public void setIs_need_claim(int pIs_need_claim) {
        is_need_claim = pIs_need_claim;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAssign_type() {
        return assign_type;
    }

    public void setAssign_type(int assign_type) {
        this.assign_type = assign_type;
    }

    public RealmList<MyUser> getOptional_assign_users() {
        return optional_assign_users;
    }

    /**
     * Stores the given list reference, so later changes to that RealmList show through this model,
     * and null is kept as null.
     */
    public void setOptional_assign_users(RealmList<MyUser> pOptional_assign_users) {
        optional_assign_users = pOptional_assign_users;
    }

    public int getRequire_attach() {
        return require_attach;
    }

    public void setRequire_attach(int require_attach) {
        this.require_attach = require_attach;
    }

    public int getRequire_attend() {
        return require_attend;
    }

    public void setRequire_attend(int require_attend) {
        this.require_attend = require_attend;
    }

    public int getRequire_photo() {
        return require_photo;
    }

    public void setRequire_photo(int require_photo) {
        this.require_photo = require_photo;
    }

    public int getOnly_need_one_finish() {
        return only_need_one_finish;
    }

    public void setOnly_need_one_finish(int only_need_one_finish) {
        this.only_need_one_finish = only_need_one_finish;
    }

    public String getState_description() {
        return state_description;
    }

    public void setState_description(String state_description) {
        this.state_description = state_description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
