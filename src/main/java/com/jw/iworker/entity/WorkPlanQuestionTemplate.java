/*
 * One question of a work plan template, with an id, an int state, an int grade, the question as
 * name and an answer string. Each value is set and read only through its own accessor pair.
 */
package com.jw.iworker.entity;

/**
 * Question of a work plan template
 */
public class WorkPlanQuestionTemplate {

    private long id;
    private int state;
    private int grade;
    /**
     * Holds the question text under the name name, where WorkPlanQuestion uses question.
     */
    private String name;
    private String answer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
