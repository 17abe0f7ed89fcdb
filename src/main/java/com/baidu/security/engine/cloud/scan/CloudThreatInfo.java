/*
 * One named threat matched by a cloud scan: an integer rating plus five string lists for risks,
 * privacies, styles, actions and behaviors. The lists are created with the object and have getters
 * but no setters, so CloudClient fills them in place through the returned references.
 */
package com.baidu.security.engine.cloud.scan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudThreatInfo implements Serializable {

    private String name;
    /**
     * Defaults to 0 until setRating is called.
     */
    private int rating;
    private List<String> risks = new ArrayList<String>();
    private List<String> privacies = new ArrayList<String>();
    private List<String> styles = new ArrayList<String>();
    private List<String> actions = new ArrayList<String>();
    private List<String> behaviors = new ArrayList<String>();

    public CloudThreatInfo() {

    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this object; the other list
     * getters behave the same way.
     */
    public List<String> getStyles() {
        return styles;
    }



    public List<String> getActions() {
        return actions;
    }

    public List<String> getBehaviors() {
        return behaviors;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public List<String> getPrivacies() {
        return privacies;
    }



    public List<String> getRisks() {
        return risks;
    }



    /**
     * Null guards print an empty string in place of a missing name or list.
     */
    @Override
    public String toString() {
        return "CloudThreatInfo{" +
                "name='" + (name != null ? name.toString() : "") + '\'' +
                ", rating=" + rating +
                '\'' +
                ", privacies=" + (privacies != null ? privacies.toString() : "") +
                ", risks=" + (risks != null ? risks.toString() : "") +
                ", styles=" + (styles != null ? styles.toString() : "") +
                ", actions=" + (actions != null ? actions.toString() : "") +
                ", behaviors=" + (behaviors != null ? behaviors.toString() : "") +
                '}';
    }
}
