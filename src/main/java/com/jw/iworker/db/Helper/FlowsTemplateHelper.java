/*
 * Maps a server JSON flow template onto a detached MyFlowTemplate using the same lookup-copy-merge
 * steps as the other helpers. The stored template with the JSON's id is copied out of Realm, or a
 * new one is created, and then only keys present in the JSON overwrite its fields. The attached
 * file and custom fields are built by PostFileHelper and MyCustomFlowFieldHelper.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyCustomFlowField;
import com.jw.iworker.db.model.New.MyFlowTemplate;

import io.realm.Realm;
import io.realm.RealmList;

public class FlowsTemplateHelper extends DbHelper {

    /**
     * id is read as a long, so a missing id becomes 0. The copy is taken before closeReadRealm, so
     * the caller can edit and use the result after the realm is closed.
     */
    public static MyFlowTemplate sendFlowsTemplateWithDictionary(JSONObject dictJson){
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyFlowTemplate myOldFlowTemplate = findById(realm, MyFlowTemplate.class, id);
        MyFlowTemplate myFlowTemplate = null;
        if (myOldFlowTemplate == null) {
            myFlowTemplate = new MyFlowTemplate();
            myFlowTemplate.setId(id);
        } else {
            myFlowTemplate = realm.copyFromRealm(myOldFlowTemplate);
        }
        updateFlowsTemplateWithDictJson(myFlowTemplate, dictJson);
        closeReadRealm(realm);
        return myFlowTemplate;
    }

    private static void updateFlowsTemplateWithDictJson(MyFlowTemplate myFlowTemplate, JSONObject dictJson) {
        if (dictJson.containsKey("auditor_modify")) {
            myFlowTemplate.setAuditor_modify(dictJson.getIntValue("auditor_modify"));
        }
        if (dictJson.containsKey("state")) {
            myFlowTemplate.setState(dictJson.getIntValue("state"));
        }
        if (dictJson.containsKey("level")) {
            myFlowTemplate.setLevel(dictJson.getIntValue("level"));
        }
        if (dictJson.containsKey("type")) {
            myFlowTemplate.setType(dictJson.getString("type"));
        }
        if (dictJson.containsKey("wf_name")) {
            myFlowTemplate.setWf_name(dictJson.getString("wf_name"));
        }
        if (dictJson.containsKey("remark")) {
            myFlowTemplate.setRemark(dictJson.getString("remark"));
        }
        // A null file object leaves the stored file in place.
        if (dictJson.containsKey("file")) {
            JSONObject file = dictJson.getJSONObject("file");
            if (file != null) {
                myFlowTemplate.setFile(PostFileHelper.fileWithDictionary(file));
            }
        }
        // A non-empty array rebuilds the field list, skipping null items; an empty array keeps the
        // stored list.
        if (dictJson.containsKey("fields")) {
            JSONArray fieldsArray = dictJson.getJSONArray("fields");

            if (fieldsArray != null && fieldsArray.size() > 0) {
                RealmList<MyCustomFlowField> fildsList = new RealmList<MyCustomFlowField>();
                for (int i = 0; i < fieldsArray.size(); i++) {
                    JSONObject fieldItemt = fieldsArray.getJSONObject(i);
                    if (fieldItemt != null) {
                        MyCustomFlowField myCustomFlowField = MyCustomFlowFieldHelper.CustomFlowFieldWithDictionary(fieldItemt);
                        fildsList.add(myCustomFlowField);
                    }
                }
                myFlowTemplate.setFields(fildsList);
            }
        }
        // entrys is kept as a string rather than parsed into objects; if the value is a JSON
        // array, getString returns its JSON text.
        if (dictJson.containsKey("entrys")) {
            myFlowTemplate.setEntrys(dictJson.getString("entrys"));
        }

    }
}
