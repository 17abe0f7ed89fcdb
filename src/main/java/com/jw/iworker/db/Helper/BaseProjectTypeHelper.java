/*
 * Builds a ProjectType from a JSON dictionary keyed by id. It reuses a detached copy of the stored
 * row with that id, then overwrites type and name only when their keys are present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.ProjectType;

import io.realm.Realm;

public class BaseProjectTypeHelper extends DbHelper {
    public static ProjectType projectTypeWihtDictionary(JSONObject dictJson){
        // getLongValue returns 0 for a missing id, so such entries look up, or create, a project
        // type with id 0.
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        ProjectType mOldProjectType = findById(realm, ProjectType.class, id);
        ProjectType projectType;
        if (mOldProjectType == null){
            projectType = new ProjectType();
            projectType.setId(id);
        } else {
            projectType = realm.copyFromRealm(mOldProjectType);

        }
        upDataWihtDictionary(projectType, dictJson);
        closeReadRealm(realm);
        return projectType;
    }

    private static void upDataWihtDictionary(ProjectType projectType, JSONObject dictJson){

        if (dictJson.containsKey("type")){
            projectType.setType(dictJson.getString("type"));
        }

        if (dictJson.containsKey("name")){
            projectType.setName(dictJson.getString("name"));
        }
    }
}
