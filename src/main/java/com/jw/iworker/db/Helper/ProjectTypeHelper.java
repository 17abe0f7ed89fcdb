/*
 * Builds a detached ProjectType from a JSON dictionary. It starts from the stored type with the
 * same id when one is found, then overwrites type and name only when those keys are present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.ProjectType;

import io.realm.Realm;

public class ProjectTypeHelper extends DbHelper {

    public static ProjectType projectTypeWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        ProjectType mOldProjectType = findById(realm, ProjectType.class, id);
        ProjectType mProjectType;
        if (mOldProjectType == null) {
            mProjectType = new ProjectType();
            mProjectType.setId(id);
        } else {
            // The detached copy can be returned after closeReadRealm and edited freely.
            mProjectType = realm.copyFromRealm(mOldProjectType);
        }
        updateProjectTypeWithDictJson(mProjectType, dictJson);
        closeReadRealm(realm);
        return mProjectType;

    }

    /**
     * Keys absent from the JSON leave the stored values untouched, and a present null value sets
     * null.
     */
    private static void updateProjectTypeWithDictJson(ProjectType projecttype, JSONObject dictJson) {
        if (dictJson.containsKey("type")) {
            projecttype.setType(dictJson.getString("type"));
        }
        if (dictJson.containsKey("name")) {
            projecttype.setName(dictJson.getString("name"));
        }
    }
}
