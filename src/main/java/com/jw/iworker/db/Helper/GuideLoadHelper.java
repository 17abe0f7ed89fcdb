/*
 * Builds a detached GuideLoadModel for the current company from a JSON dictionary. The company id
 * kept in preferences is the key: a stored record with that id is copied out of Realm, or else a
 * new one is made. Only the keys present in the dictionary then overwrite its fields, and nothing
 * is written back to the database here.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.GuideLoadModel;
import com.jw.iworker.util.PreferencesUtils;

import io.realm.Realm;

public class GuideLoadHelper extends DbHelper{

    public static GuideLoadModel guideLoadModelWithDictionary(JSONObject dictionary){
        long id = PreferencesUtils.getCompanyID(IworkerApplication.getContext());
        Realm realm = getRealm();
        GuideLoadModel oldGuideLoadModel = DbHandler.findById(GuideLoadModel.class, id);
        GuideLoadModel loadModel ;
        if(oldGuideLoadModel == null){
            loadModel = new GuideLoadModel();
            loadModel.setId(id);
        }else {
            // copyFromRealm gives an unmanaged copy, so the setters below run without a write
            // transaction and the object stays usable after the realm is closed.
            loadModel = realm.copyFromRealm(oldGuideLoadModel);
        }
        updateGuideLoadWithDic(loadModel,dictionary);
        closeReadRealm(realm);
        return loadModel;
    }

    /**
     * Absent keys keep their old values, and a null "urls" or "paths" array also keeps the old
     * value; arrays are stored as their JSON text, so ["a","b"] is saved as that same string.
     */
    private static void updateGuideLoadWithDic(GuideLoadModel loadModel ,JSONObject dictionray){
        if(dictionray.containsKey("status")){
            loadModel.setStatus(dictionray.getIntValue("status"));
        }
        if(dictionray.containsKey("last_time")){
            loadModel.setLast_time(dictionray.getLongValue("last_time"));
        }
        if(dictionray.containsKey("urls") && dictionray.getJSONArray("urls") != null){
            loadModel.setUrls(dictionray.getJSONArray("urls").toString());
        }
        if(dictionray.containsKey("paths") && dictionray.getJSONArray("paths") != null){
            loadModel.setPaths(dictionray.getJSONArray("paths").toString());
        }
    }
}
