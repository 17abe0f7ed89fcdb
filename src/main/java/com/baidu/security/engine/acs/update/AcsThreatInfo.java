/*
 * Serializable holder for one threat verdict: a name, an integer rating and five string lists.
 * Each list starts empty, but its setter stores the caller's list reference as given, so later
 * changes made by the caller show up here, and getters return these same live lists.
 */
package com.baidu.security.engine.acs.update;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AcsThreatInfo implements Serializable {
    private String name;
    private int rating;
    /**
     * Starting each list empty means the getters return non-null values unless a setter is passed
     * null.
     */
    private List<String> privacies = new ArrayList<String>();
    private List<String> risks = new ArrayList<String>();
    private List<String> styles = new ArrayList<String>();
    private List<String> actions = new ArrayList<String>();
    private List<String> behaviors = new ArrayList<String>();


    public List<String> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(List<String> behaviors) {
        this.behaviors = behaviors;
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

    public void setPrivacies(List<String> privacies) {
        this.privacies = privacies;
    }

    public List<String> getRisks() {
        return risks;
    }

    public void setRisks(List<String> risks) {
        this.risks = risks;
    }

    public List<String> getStyles() {
        return styles;
    }

    public void setStyles(List<String> styles) {
        this.styles = styles;
    }

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    @Override
    public String toString() {
        // A null name or list prints as an empty string rather than "null", e.g. a null name gives
        // name='' while an empty list still prints [].
        final StringBuilder sb = new StringBuilder("AcsThreatInfo{");
        sb.append("name='").append(name != null ? name.toString() : "").append('\'');
        sb.append(", rating=").append(rating);
        sb.append(", privacies=").append(privacies != null ? privacies.toString() : "");
        sb.append(", risks=").append(risks != null ? risks.toString() : "");
        sb.append(", styles=").append(styles != null ? styles.toString() : "");
        sb.append(", actions=").append(actions != null ? actions.toString() : "");
        sb.append(", behaviors=").append(behaviors != null ? behaviors.toString() : "");
        sb.append('}');
        return sb.toString();
    }
}
