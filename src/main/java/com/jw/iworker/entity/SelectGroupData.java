/*
 * Holds the three lists a picker offers, org, group and project, each made of id-and-name Items.
 * parse fills them from a JSON answer whose keys match those field names. getNewOrg makes a loose
 * Item that is not put into any list.
 */
package com.jw.iworker.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The departments, groups and projects a user may pick from.
 */
public class SelectGroupData {

    /** One department, group or project. */
    public static class Item {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A list stays null when the answer has no array under its key, so a caller must check for
     * null before iterating.
     */
    private List<Item> org;
    private List<Item> group;
    private List<Item> project;

    /** Reads the "org", "group" and "project" arrays of the answer. */
    public static SelectGroupData parse(JSONObject json) {
        // fastjson copies each JSON array into its list of Items, matching them by field name.
        return JSON.toJavaObject(json, SelectGroupData.class);
    }

    /**
     * Builds a new Item from the given id and name. The Item is not added to org, so the caller
     * decides where it goes.
     */
    public Item getNewOrg(long id, String name) {
        Item item = new Item();
        item.setId(id);
        item.setName(name);
        return item;
    }

    public List<Item> getOrg() {
        return org;
    }

    public void setOrg(List<Item> org) {
        this.org = org;
    }

    public List<Item> getGroup() {
        return group;
    }

    public void setGroup(List<Item> group) {
        this.group = group;
    }

    public List<Item> getProject() {
        return project;
    }

    public void setProject(List<Item> project) {
        this.project = project;
    }
}
