/*
 * Describes one node of a task flow being sent: its level, an is_claim flag stored as an int, and
 * its assignees split into user, group and org id lists.
 */
package com.jw.iworker.module.taskFlow.model;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, any list stored in it must itself be serializable for Java
 * serialization to succeed.
 */
public class SendTaskFlowNodeModel implements Serializable {

   private int level;

   /**
    * is_claim is an int rather than a boolean, and its value is stored and returned unchanged.
    */
   private int is_claim;

    /**
     * The three assignee lists are set on their own, and each setter stores the caller's list
     * reference rather than a copy.
     */
    private List<Long> assign_users_user;

    private List<Long> assign_users_group;

    private List<Long> assign_users_org;



    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIs_claim() {
        return is_claim;
    }

    public void setIs_claim(int is_claim) {
        this.is_claim = is_claim;
    }

    public List<Long> getAssign_users_user() {
        return assign_users_user;
    }

    public void setAssign_users_user(List<Long> pAssign_users_user) {
        this.assign_users_user = pAssign_users_user;
    }

    public List<Long> getAssign_users_group() {
        return assign_users_group;
    }

    public void setAssign_users_group(List<Long> pAssign_users_group) {
        this.assign_users_group = pAssign_users_group;
    }

    public List<Long> getAssign_users_org() {
        return assign_users_org;
    }

    public void setAssign_users_org(List<Long> pAssign_users_org) {
        this.assign_users_org = pAssign_users_org;
    }
}
