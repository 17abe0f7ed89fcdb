/*
 * One question of a work plan together with its answer: an id, an int state, the question text, an
 * int grade and the answer text. parse fills an instance from a JSON object whose keys match those
 * field names.
 */
package com.jw.iworker.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Question of a work plan with its answer
 */
public class WorkPlanQuestion {

    private long id;
    private int state;
    private String question;
    /**
     * Reads 0 when the JSON gives no grade.
     */
    private int grade;
    private String answer;

    /** Fills a WorkPlanQuestion from the JSON keys named like its fields. */
    public static WorkPlanQuestion parse(JSONObject json) {
        // fastjson sets each field from the key of the same name and leaves unmatched fields at
        // their defaults: 0 for numbers and null for Strings.
        return JSON.toJavaObject(json, WorkPlanQuestion.class);
    }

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

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
