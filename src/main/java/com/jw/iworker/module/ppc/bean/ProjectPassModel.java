/*
 * Serializable bean that carries a project's id, name, team members and the customer it belongs to
 * between screens, with plain getters and setters and no checks.
 */
package com.jw.iworker.module.ppc.bean;

import com.jw.iworker.db.model.New.MyUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Project handed from one screen to the next
 */
public class ProjectPassModel implements Serializable {

    private long id;
    private String project_name;
    /**
     * The setter keeps the caller's list object, so later changes to that list show here too; Java
     * serialization of this model succeeds only if each MyUser in it is serializable.
     */
    private ArrayList<MyUser> project_team_users;
    /**
     * Null unless set; when present, it is serialized along with the project.
     */
    private CustomerPassModel customerPassModel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public ArrayList<MyUser> getProject_team_users() {
        return project_team_users;
    }

    public void setProject_team_users(ArrayList<MyUser> project_team_users) {
        this.project_team_users = project_team_users;
    }

    public CustomerPassModel getCustomerPassModel() {
        return customerPassModel;
    }

    public void setCustomerPassModel(CustomerPassModel customerPassModel) {
        this.customerPassModel = customerPassModel;
    }
}
