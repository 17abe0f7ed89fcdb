/*
 * Returns a TaskFlowTemplate for a JSON dictionary keyed by its string id. When findByElement
 * finds a stored template, a detached copy of it is reused; otherwise a new object is started.
 * name, nodes and fields are then overwritten from the keys present. The result is unmanaged and
 * not saved here.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.TaskFlowTemplate;

import io.realm.Realm;

/**
 * TaskFlowTemplate Helper
 */
public class TaskFlowTemplateHelper extends DbHelper{
    public static TaskFlowTemplate templatesWithDictionary(JSONObject dictJson) {
        String  id = dictJson.getString("id");
        Realm realm = getRealm();
        TaskFlowTemplate mOldTaskFlowTemplate = findByElement(realm,TaskFlowTemplate.class,"id",id);
        TaskFlowTemplate taskFlowTemplate = null;
        if(mOldTaskFlowTemplate == null){
            taskFlowTemplate = new TaskFlowTemplate();
            taskFlowTemplate.setId(id);
        }else{
            taskFlowTemplate = realm.copyFromRealm(mOldTaskFlowTemplate);
        }
        upDateTaskFlowTemplateWithDictJson(taskFlowTemplate,dictJson);
        closeReadRealm(realm);
        return taskFlowTemplate;
    }

    private static void upDateTaskFlowTemplateWithDictJson(TaskFlowTemplate taskFlowTemplate, JSONObject dictJson) {

        if(dictJson.containsKey("name")){
            taskFlowTemplate.setName(dictJson.getString("name"));
        }

        if(dictJson.containsKey("nodes")){
            // nodes and fields are stored as strings; for an array value, fastjson's getString
            // returns its JSON text, the form that TaskFlowNodeModelHelper's list parsers take as
            // input.
            taskFlowTemplate.setNodes(dictJson.getString("nodes"));
        }
        if(dictJson.containsKey("fields")){
            taskFlowTemplate.setFields(dictJson.getString("fields"));
        }


    }

}
