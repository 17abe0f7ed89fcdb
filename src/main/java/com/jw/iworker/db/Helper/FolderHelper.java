/*
 * Builds a detached Folder from server JSON. A stored folder with the same id is copied out of
 * Realm, or a new one is made, and then parent_id, title, has_children and perm are overwritten
 * only when their keys are present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.Folder;

import io.realm.Realm;

public class FolderHelper extends DbHelper{

    public static Folder folderWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        Folder mOldFolder = findById(realm, Folder.class, id);
        Folder folder = null;
        if (mOldFolder == null) {
            folder = new Folder();
            folder.setId(id);
        } else {
            folder = realm.copyFromRealm(mOldFolder);
        }
        upDataFolderWithDictJson(folder, dictJson);
        closeReadRealm(realm);
        return folder;
    }

    private static void upDataFolderWithDictJson(Folder folder, JSONObject dictJson) {

        if (dictJson.containsKey("parent_id")) {
            folder.setParent_id(dictJson.getLongValue("parent_id"));
        }
        if (dictJson.containsKey("title")) {
            folder.setTitle(dictJson.getString("title"));
        }
        if (dictJson.containsKey("has_children")) {
            // getInteger returns an Integer that is null for a null JSON value, unlike
            // getIntValue, which yields 0.
            folder.setHas_children(dictJson.getInteger("has_children"));
        }

        if (dictJson.containsKey("perm")) {
            folder.setPerm(dictJson.getInteger("perm"));
        }
    }
}
