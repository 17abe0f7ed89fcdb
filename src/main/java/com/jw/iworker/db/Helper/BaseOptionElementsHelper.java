/*
 * Parses JSON text into a list of option elements, or into business phase or business source
 * lists. Each method returns null for blank text, for an empty array, or for any exception while
 * parsing, so callers must check for null rather than an empty list. Phase and source entries are
 * built by BussinessPhaseHelper and BussinessSourceHelper, while option elements are filled field
 * by field here.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.BaseOptionElements;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyBusinessSource;
import com.jw.iworker.util.StringUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class BaseOptionElementsHelper {
    /**
     * Each array entry yields one element, in array order. Fields are set only when their keys are
     * present, so missing ones keep the defaults of a fresh BaseOptionElements.
     */
    public static List<BaseOptionElements> parse(String baseAllElementsObj) {
        List<BaseOptionElements> baseOptionElementsList =null;
        // StringUtils.isNotBlank is negated here, so blank input returns null before any parsing.
        if (!StringUtils.isNotBlank(baseAllElementsObj)){
            return null;
        }
        try {
            JSONArray jsonArray = JSON.parseArray(baseAllElementsObj);
            if (jsonArray == null || jsonArray.size() == 0) {
                return null;
            }
            baseOptionElementsList = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                BaseOptionElements baseOptionElements = new BaseOptionElements();
                // An entry that is not a JSON object, or malformed text, throws inside the try.
                // The catch then discards any partly built list, so one bad entry makes the whole
                // result null.
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.containsKey("id")) {
                    baseOptionElements.setId(obj.getLongValue("id"));
                }
                if (obj.containsKey("company_id")) {
                    baseOptionElements.setCompany_id(obj.getIntValue("company_id"));
                }
                if (obj.containsKey("is_used")) {
                    baseOptionElements.setIs_used(obj.getIntValue("is_used"));
                }
                if (obj.containsKey("default_value")) {
                    baseOptionElements.setDefault_value(obj.getString("default_value"));
                }
                if (obj.containsKey("name")) {
                    baseOptionElements.setName(obj.getString("name"));
                }
                if (obj.containsKey("state")) {
                    baseOptionElements.setState(obj.getIntValue("state"));
                }
                if (obj.containsKey("grade")) {
                    baseOptionElements.setGrade(obj.getIntValue("grade"));
                }
                if (obj.containsKey("type")) {
                    baseOptionElements.setType(obj.getString("type"));
                }
                baseOptionElementsList.add(baseOptionElements);
            }
        } catch (Exception ex) {

            ex.printStackTrace();
            baseOptionElementsList = null;
        }
        return baseOptionElementsList;
    }

    /**
     * Each array entry is cast to JSONObject and passed to BussinessPhaseHelper; for example, a
     * two-object array gives a two-item list, while "[]" gives null.
     */
    public static RealmList<MyBusinessPhase> parseBusinessPhase(String optionElements) {
        RealmList<MyBusinessPhase>  list = null;
        if (!StringUtils.isNotBlank(optionElements)){
            return null;
        }
        try {
            JSONArray jsonArray = JSONArray.parseArray(optionElements);
            if (jsonArray.size() == 0){
                return null;
            }
            list = new RealmList<>();
            for (int i=0;i<jsonArray.size();i++){
                // A non-object entry fails the cast with ClassCastException, which the catch turns
                // into a null result.
                JSONObject dictJson = (JSONObject) jsonArray.get(i);
                list.add(BussinessPhaseHelper.businessPhaseWithDictionary(dictJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Works like parseBusinessPhase, building business sources through BussinessSourceHelper, with
     * the same null results for blank, empty or failing input.
     */
    public static RealmList<MyBusinessSource> parseBusinessSource(String optionElements) {
        RealmList<MyBusinessSource>  list = null;
        if (!StringUtils.isNotBlank(optionElements)){
            return null;
        }
        try {
            JSONArray jsonArray = JSONArray.parseArray(optionElements);
            if (jsonArray.size() == 0){
                return null;
            }
            list = new RealmList<>();
            for (int i=0;i<jsonArray.size();i++){
                JSONObject dictJson = (JSONObject) jsonArray.get(i);
                list.add(BussinessSourceHelper.businessSourceWithDictionary(dictJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

}
