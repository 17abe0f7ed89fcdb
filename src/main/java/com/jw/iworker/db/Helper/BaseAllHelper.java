/*
 * Turns the server's base dictionary JSON into a MyBaseAll object, setting scalar settings
 * directly and building nested lists through the sibling helpers. baseAllWithDictionary first
 * deletes every stored MyBaseAll row and starts from a blank object stamped with the dictionary's
 * version. baseAllKeysWithDictionary instead starts from a detached copy of the first stored row,
 * or a blank one with version "0", and merges into it. Both then hand off to upDataWithDictionary
 * and release the Realm with closeReadRealm. This code does not write the returned object back to
 * Realm, so saving it is up to the caller.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyBusinessSource;
import com.jw.iworker.db.model.New.MyFlowTemplate;
import com.jw.iworker.db.model.New.MyTaskType;
import com.jw.iworker.db.model.New.SendBackConfig;
import com.jw.iworker.db.model.New.SendTaskConfig;
import com.jw.iworker.db.model.New.TaskFlowType;

import io.realm.Realm;
import io.realm.RealmList;

public class BaseAllHelper extends DbHelper {
    /**
     * Full-replace path: the version is read before the old rows are wiped so the new object still
     * carries it; a missing "version" key gives a null version.
     */
    public static MyBaseAll baseAllWithDictionary(JSONObject dictJson){
        String version = dictJson.getString("version");

        Realm realm = getRealm();
        realm.beginTransaction();
        // The delete is committed in its own transaction before parsing starts, so the old
        // MyBaseAll rows stay gone even if parsing later throws or the result is never saved.
        realm.clear(MyBaseAll.class);
        realm.commitTransaction();

        MyBaseAll myBaseAll = new MyBaseAll();
        myBaseAll.setVersion(version);

        upDataWithDictionary(myBaseAll, dictJson);
        closeReadRealm(realm);
        return myBaseAll;
    }

    /**
     * Merge path for partial dictionaries: fields whose keys are absent keep the stored row's
     * values, so a dictionary holding only "schedule" changes just the weekend flags.
     */
    public static MyBaseAll baseAllKeysWithDictionary(JSONObject dictJson){

        Realm realm = getRealm();

        MyBaseAll myOldBaseAll = realm.where(MyBaseAll.class).findFirst();
        MyBaseAll myBaseAll;
        if (myOldBaseAll == null){
            myBaseAll = new MyBaseAll();
            myBaseAll.setVersion("0");
        } else {
            // copyFromRealm yields an unmanaged copy, so the setters below can run outside a write
            // transaction and the copy stays usable after the Realm is closed.
            myBaseAll = realm.copyFromRealm(myOldBaseAll);
        }

        upDataWithDictionary(myBaseAll, dictJson);
        closeReadRealm(realm);
        return myBaseAll;
    }

    /**
     * Every block is guarded by containsKey, so an absent key leaves the field as it was. A
     * present key holding JSON null becomes false or 0 through getBooleanValue and getIntValue,
     * and null through getString.
     */
    private static void upDataWithDictionary(MyBaseAll myBaseAll, JSONObject dictJson) {
        if (dictJson.containsKey("can_send_company")){
            myBaseAll.setCan_send_company(dictJson.getBooleanValue("can_send_company"));
        }

        if (dictJson.containsKey("can_invite_ext")){
            myBaseAll.setCan_invite_ext(dictJson.getBooleanValue("can_invite_ext"));
        }

        if (dictJson.containsKey("share_schedule")){
            myBaseAll.setShare_schedule(dictJson.getBooleanValue("share_schedule"));
        }

        // Only attend_distance is read from the attend object; a null attend value is skipped and
        // does not clear the distance.
        if (dictJson.containsKey("attend")){
            JSONObject mAttendObject = dictJson.getJSONObject("attend");
            if (mAttendObject != null){
                if (mAttendObject.containsKey("attend_distance")){
                    myBaseAll.setAttend_distance(mAttendObject.getIntValue("attend_distance"));
                }
            }
        }

        // Each list block builds a new RealmList and replaces the whole field, so entries missing
        // from the dictionary are dropped rather than merged. Here an empty array still sets an
        // empty list. Each entry goes through BaseProjectTypeHelper, which starts from the stored
        // project type with the same id.
        if (dictJson.containsKey("project_types")){
            JSONArray mTypeArray = dictJson.getJSONArray("project_types");
            if (mTypeArray != null){
                RealmList realmList = new RealmList<>();
                for (int i = 0 ; i < mTypeArray.size() ; i++){
                    realmList.add(BaseProjectTypeHelper.projectTypeWihtDictionary(mTypeArray.getJSONObject(i)));
                }
                myBaseAll.setProject_types(realmList);
            }
        }

        // workplan_setting, business_def, customer_def and module_setting are kept as the raw text
        // from getString and are not parsed here.
        if (dictJson.containsKey("workplan_setting")){
            myBaseAll.setWorkplan_setting(dictJson.getString("workplan_setting"));
        }

        if (dictJson.containsKey("base_options")){
            JSONArray mOptionsArray = dictJson.getJSONArray("base_options");
            if (mOptionsArray != null){
                RealmList realmList = new RealmList<>();
                for (int i = 0 ; i < mOptionsArray.size() ; i++){
                    realmList.add(BaseOptionHelper.optionWithDictionary(mOptionsArray.getJSONObject(i)));
                }
                myBaseAll.setBase_options(realmList);
            }
        }

        if (dictJson.containsKey("business_def")){
            myBaseAll.setBusiness_def(dictJson.getString("business_def"));
        }

        if (dictJson.containsKey("customer_def")){
            myBaseAll.setCustomer_def(dictJson.getString("customer_def"));
        }

        // flows_new and custom_flows use the same parser,
        // FlowsTemplateHelper.sendFlowsTemplateWithDictionary, but are stored in separate lists.
        if (dictJson.containsKey("flows_new")){
            JSONArray mFlowArray = dictJson.getJSONArray("flows_new");
            if (mFlowArray != null){
                RealmList realmList = new RealmList<>();
                for (int i = 0 ; i < mFlowArray.size() ; i++){
                    MyFlowTemplate myFlowTemplate = FlowsTemplateHelper.sendFlowsTemplateWithDictionary(mFlowArray.getJSONObject(i));
                    realmList.add(myFlowTemplate);
                }

                myBaseAll.setFlows_new(realmList);
            }
        }

        if (dictJson.containsKey("schedule")){
            JSONObject scheduleJson = dictJson.getJSONObject("schedule");
            if (scheduleJson != null) {
                // The key looked up is spelled "sunnday". getBoolean returns a boxed value, so a
                // JSON null reaches setSunday or setSaturday as null rather than false.
                if (scheduleJson.containsKey("sunnday")){
                    myBaseAll.setSunday(scheduleJson.getBoolean("sunnday"));
                }

                if (scheduleJson.containsKey("saturday")){
                    myBaseAll.setSaturday(scheduleJson.getBoolean("saturday"));
                }
            }
        }

        if (dictJson.containsKey("custom_flows")){
            JSONArray mCustomFlow = dictJson.getJSONArray("custom_flows");
            if (mCustomFlow != null){
                RealmList realmList = new RealmList<>();
                for (int i = 0 ; i < mCustomFlow.size() ; i++){
                    MyFlowTemplate myFlowTemplate = FlowsTemplateHelper.sendFlowsTemplateWithDictionary(mCustomFlow.getJSONObject(i));
                    realmList.add(myFlowTemplate);
                }

                myBaseAll.setCustom_flows(realmList);
            }
        }

        // task_setting holds two independent arrays, and each is replaced only when its own key is
        // present. Null elements are skipped, so a list can come out shorter than its JSON array.
        if (dictJson.containsKey("task_setting")){
            JSONObject mTaskSettingJson = dictJson.getJSONObject("task_setting");
            if (mTaskSettingJson != null){
                if (mTaskSettingJson.containsKey("task_type")){
                    JSONArray mTaskType = mTaskSettingJson.getJSONArray("task_type");
                    if (mTaskType != null){
                        RealmList typeList = new RealmList<MyTaskType>();
                        for (int i = 0; i < mTaskType.size() ; i++) {
                            JSONObject typeObject = mTaskType.getJSONObject(i);
                            if (typeObject != null) {
                                MyTaskType myTaskType = MyTaskTypeHelp.taskTypeWithDictionary(typeObject);
                                typeList.add(myTaskType);
                            }
                        }
                        myBaseAll.setTask_type(typeList);
                    }
                }

                if (mTaskSettingJson.containsKey("task_config")){
                    JSONArray mTaskConfigJson = mTaskSettingJson.getJSONArray("task_config");
                    if (mTaskConfigJson != null) {
                        RealmList configList = new RealmList<SendTaskConfig>();
                        for (int i = 0; i < mTaskConfigJson.size(); i++) {
                            JSONObject configObject = mTaskConfigJson.getJSONObject(i);
                            if (configObject != null) {
                                SendTaskConfig sendTaskConfig = SendTaskConfigHelper.sendTaskConfigWithDictionary(configObject);
                                configList.add(sendTaskConfig);
                            }
                        }
                        myBaseAll.setTask_config(configList);
                    }
                }
            }
        }

        if (dictJson.containsKey("module_setting")){
            myBaseAll.setModule_setting(dictJson.getString("module_setting"));
        }

        if (dictJson.containsKey("business_phase")){
            JSONArray phaseArray = dictJson.getJSONArray("business_phase");
            // Unlike project_types, an empty business_phase array is ignored, so in the merge path
            // it keeps the previously stored phases. The same size check guards back_section,
            // business_source and taskflows.
            if (phaseArray != null && phaseArray.size() > 0){
                RealmList realmList = new RealmList<>();
                for (int i = 0 ; i < phaseArray.size() ; i++){
                    JSONObject phaseObject = phaseArray.getJSONObject(i);
                    if (phaseObject != null){
                        MyBusinessPhase myBusinessPhase = BussinessPhaseHelper.businessPhaseWithDictionary(phaseObject);
                        realmList.add(myBusinessPhase);
                    }
                }
                myBaseAll.setBusiness_phase(realmList);
            }
        }

        if (dictJson.containsKey("back_section")){
            JSONArray sectionArray = dictJson.getJSONArray("back_section");
            if (sectionArray != null && sectionArray.size() > 0){
                RealmList sectionList = new RealmList<SendBackConfig>();
                for (int i = 0 ; i <sectionArray.size() ; i++){
                    JSONObject sectionJSOn = sectionArray.getJSONObject(i);
                    if (sectionJSOn != null){
                        SendBackConfig sendBackConfig = SendBackConfigHelper.configWithDictionary(sectionJSOn);
                        sectionList.add(sendBackConfig);
                    }
                }
                myBaseAll.setBack_section(sectionList);
            }
        }

        // company and user are single nested objects converted by their own helpers; a null value
        // leaves the existing field untouched.
        if (dictJson.containsKey("company")){
            JSONObject companyJson = dictJson.getJSONObject("company");
            if (companyJson != null){
                myBaseAll.setCompany(CompanyHelper.companyWithDictionary(companyJson));
            }
        }

        if (dictJson.containsKey("business_source")){
            JSONArray jsonArray = dictJson.getJSONArray("business_source");
            if (jsonArray != null && jsonArray.size() > 0) {
                RealmList realmList = new RealmList<MyBusinessSource>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject sourceObject = jsonArray.getJSONObject(i);
                    if (sourceObject != null) {
                        MyBusinessSource myBusinessSource = BussinessSourceHelper.businessSourceWithDictionary(sourceObject);
                        realmList.add(myBusinessSource);
                    }
                }
                myBaseAll.setBusiness_source(realmList);
            }
        }

        if (dictJson.containsKey("taskflows")){
            JSONArray jsonArray = dictJson.getJSONArray("taskflows");
            if (jsonArray != null && jsonArray.size() > 0) {
                RealmList realmList = new RealmList<TaskFlowType>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        TaskFlowType taskFlowType = TaskFlowTypeHelper.taskFlowTypeWithDictionary(jsonObject);
                        realmList.add(taskFlowType);
                    }
                }
                myBaseAll.setTaskflows(realmList);
            }
        }
        // Every element goes to CustomerTypeHelper with no null filter, and an empty array sets an
        // empty list, as with project_types and base_options.
        if (dictJson.containsKey("customer_types")) {
            JSONArray jsonArray = dictJson.getJSONArray("customer_types");
            if (jsonArray != null) {
                RealmList realmList = new RealmList<>();
                for (int i = 0 ; i < jsonArray.size() ; i++) {
                    realmList.add(CustomerTypeHelper.customerTypeWithDictionary(jsonArray.getJSONObject(i)));
                }
                myBaseAll.setCustomer_types(realmList);
            }
        }

        if (dictJson.containsKey("user")){
            JSONObject userJson = dictJson.getJSONObject("user");
            if (userJson != null) {
                myBaseAll.setUser(UserHelper.userWithDictionary(userJson));
            }
        }
    }
}
