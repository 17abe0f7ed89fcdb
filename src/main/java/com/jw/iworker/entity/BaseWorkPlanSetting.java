/*
 * Plain holder for work plan settings: an is_template flag, three show_ flags and three lists of
 * WorkPlanQuestionTemplate for day, week and month plans. Setters store the given list references
 * as they are, so a null list stays null and callers must check before iterating. A later change
 * to a list passed in also shows through this object.
 */
package com.jw.iworker.entity;

import java.util.List;

public class BaseWorkPlanSetting {

    private boolean is_template;

    private boolean show_customer;
    private boolean show_project;
    private boolean show_business;

    private List<WorkPlanQuestionTemplate> planDays;
    private List<WorkPlanQuestionTemplate> planMonths;
    private List<WorkPlanQuestionTemplate> planWeeks;


    /**
     * Unlike the other three flags, this getter is named is_template() with no is or get prefix,
     * so callers must use that exact name.
     */
    public boolean is_template() {
        return is_template;
    }

    public void setIs_template(boolean is_template) {
        this.is_template = is_template;
    }

    public boolean isShow_customer() {
        return show_customer;
    }

    public void setShow_customer(boolean show_customer) {
        this.show_customer = show_customer;
    }

    public boolean isShow_project() {
        return show_project;
    }

    public void setShow_project(boolean show_project) {
        this.show_project = show_project;
    }

    public boolean isShow_business() {
        return show_business;
    }

    public void setShow_business(boolean show_business) {
        this.show_business = show_business;
    }

    public List<WorkPlanQuestionTemplate> getPlanDays() {
        return planDays;
    }

    public void setPlanDays(List<WorkPlanQuestionTemplate> planDays) {
        this.planDays = planDays;
    }

    public List<WorkPlanQuestionTemplate> getPlanMonths() {
        return planMonths;
    }

    public void setPlanMonths(List<WorkPlanQuestionTemplate> planMonths) {
        this.planMonths = planMonths;
    }

    public List<WorkPlanQuestionTemplate> getPlanWeeks() {
        return planWeeks;
    }

    public void setPlanWeeks(List<WorkPlanQuestionTemplate> planWeeks) {
        this.planWeeks = planWeeks;
    }
}
