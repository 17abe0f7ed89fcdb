/*
 * Converts a work plan settings JSON object into a plain BaseWorkPlanSetting without using Realm.
 * Four flags are read directly. The day, week and month template arrays under "templates" are each
 * mapped through parseWorkPlanQuestionType, which builds one WorkPlanQuestionTemplate per entry
 * via detailSettingWihtDictionary.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.entity.BaseWorkPlanSetting;
import com.jw.iworker.entity.WorkPlanQuestionTemplate;

import java.util.ArrayList;
import java.util.List;

public class BaseWorkPlanSettingHelper {

    public static BaseWorkPlanSetting workPlanSettingWihtDictionary(JSONObject dictJson) {
        BaseWorkPlanSetting baseWorkPlanSetting = null;

        // A null dictionary returns null; a non-null one always returns an object, even if none of
        // the expected keys are present.
        if (dictJson == null){
            return null;
        }

        baseWorkPlanSetting = new BaseWorkPlanSetting();

        if (dictJson.containsKey("is_template")){
            baseWorkPlanSetting.setIs_template(dictJson.getBooleanValue("is_template"));
        }

        if (dictJson.containsKey("show_customer")){
            baseWorkPlanSetting.setShow_customer(dictJson.getBooleanValue("show_customer"));
        }

        if (dictJson.containsKey("show_project")){
            baseWorkPlanSetting.setShow_project(dictJson.getBooleanValue("show_project"));
        }

        if (dictJson.containsKey("show_business")){
            baseWorkPlanSetting.setShow_business(dictJson.getBooleanValue("show_business"));
        }

        // Each template list is set only when its own key holds an array; a missing or null array
        // leaves that list at the entity's default.
        if (dictJson.containsKey("templates")){
            JSONObject templatesJson = dictJson.getJSONObject("templates");
            if (templatesJson != null){
                if (templatesJson.containsKey("plan_day")){
                    JSONArray planDay = templatesJson.getJSONArray("plan_day");
                    if (planDay != null){
                        baseWorkPlanSetting.setPlanDays(parseWorkPlanQuestionType(planDay));
                    }
                }
                if (templatesJson.containsKey("plan_month")){
                    JSONArray planMonth = templatesJson.getJSONArray("plan_month");
                    if (planMonth != null){
                        baseWorkPlanSetting.setPlanMonths(parseWorkPlanQuestionType(planMonth));
                    }
                }
                if (templatesJson.containsKey("plan_week")){
                    JSONArray planWeek = templatesJson.getJSONArray("plan_week");
                    if (planWeek != null){
                        baseWorkPlanSetting.setPlanWeeks(parseWorkPlanQuestionType(planWeek));
                    }
                }
            }
        }
        return baseWorkPlanSetting;
    }


    /**
     * Count and order follow the JSON array: three entries give three templates in the same order,
     * and an empty array gives an empty list rather than null.
     */
    private static List<WorkPlanQuestionTemplate> parseWorkPlanQuestionType(JSONArray jsonArray) {
        List<WorkPlanQuestionTemplate> workPlanQuestionTemplates = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            WorkPlanQuestionTemplate workPlanQuestionTemplate = detailSettingWihtDictionary(jsonArray.getJSONObject(i));
            workPlanQuestionTemplates.add(workPlanQuestionTemplate);
        }
        return workPlanQuestionTemplates;
    }

    /**
     * Only id, state, grade and name are read. Absent keys leave those fields at the entity's
     * defaults, and getLongValue and getIntValue turn a JSON null into 0.
     */
    private static WorkPlanQuestionTemplate detailSettingWihtDictionary(JSONObject dictJson) {
        WorkPlanQuestionTemplate workPlanTypeSetting = new WorkPlanQuestionTemplate();
        if (dictJson.containsKey("id")) {
            workPlanTypeSetting.setId(dictJson.getLongValue("id"));
        }
        if (dictJson.containsKey("state")) {
            workPlanTypeSetting.setState(dictJson.getIntValue("state"));
        }
        if (dictJson.containsKey("grade")) {
            workPlanTypeSetting.setGrade(dictJson.getIntValue("grade"));
        }
        if (dictJson.containsKey("name")) {
            workPlanTypeSetting.setName(dictJson.getString("name"));
        }

        return workPlanTypeSetting;
    }
}
