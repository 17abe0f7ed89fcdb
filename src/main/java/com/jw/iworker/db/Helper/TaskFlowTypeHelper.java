/*
 * Builds a TaskFlowType from a JSON dictionary keyed by "folder_id". If a stored row with that
 * folder id exists, the code works on an unmanaged Realm copy of it; otherwise it starts a new
 * object. upDateTaskFlowType then overlays the JSON fields, and the read realm is closed. The
 * result is returned without being written back.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.TaskFlowTemplate;
import com.jw.iworker.db.model.New.TaskFlowType;

import io.realm.Realm;
import io.realm.RealmList;

public class TaskFlowTypeHelper extends DbHelper{


    public static TaskFlowType taskFlowTypeWithDictionary(JSONObject dictJson){
        String mFolderId = dictJson.getString("folder_id");
        Realm realm = getRealm();
        // Editing an unmanaged copy needs no write transaction, and the copy stays valid after
        // closeReadRealm.
        TaskFlowType mOldtaskFlowType = findByElement(realm,TaskFlowType.class,"folder_id",mFolderId);
        TaskFlowType taskFlowType;
        if(mOldtaskFlowType == null){
            taskFlowType = new TaskFlowType();
            taskFlowType.setFolder_id(mFolderId);
        }else{
            taskFlowType = realm.copyFromRealm(mOldtaskFlowType);
        }
        upDateTaskFlowType(taskFlowType,dictJson);
        closeReadRealm(realm);
        return taskFlowType;
    }

    private static void upDateTaskFlowType(TaskFlowType taskFlowType, JSONObject dictJson) {
        if(dictJson.containsKey("folder_name")){
            taskFlowType.setFolder_name(dictJson.getString("folder_name"));
        }

        if(dictJson.containsKey("templates")){
            JSONArray jsonArray = dictJson.getJSONArray("templates");
            // An absent, null or empty "templates" array keeps the existing templates. Entries the
            // template helper turns into null are dropped, so the new list can be shorter than the
            // array.
            if(jsonArray != null && jsonArray.size()>0){
                RealmList<TaskFlowTemplate> templates = new RealmList<>();
                for(int i =0;i<jsonArray.size();i++){
                    TaskFlowTemplate taskFlowTemplate = TaskFlowTemplateHelper.templatesWithDictionary(jsonArray.getJSONObject(i));
                    if(taskFlowTemplate!= null) {
                        templates.add(taskFlowTemplate);
                    }
                }
                taskFlowType.setTemplates(templates);
            }
        }

    }

}
