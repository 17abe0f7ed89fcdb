/*
 * Produces a detached MyRemindOption for a JSON dictionary. The stored option with the same id is
 * copied when found; otherwise a new one carries that id. Name and grade are then overwritten when
 * their keys are present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyRemindOption;

import io.realm.Realm;

public class RemindOptionHelper extends DbHelper {

    public static MyRemindOption remindOptionWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyRemindOption myOldRemindOption = findById(realm, MyRemindOption.class, id);
        MyRemindOption mRemindOption;
        if (myOldRemindOption == null) {
            mRemindOption = new MyRemindOption();
            mRemindOption.setId(id);
        } else {
            // copyFromRealm detaches the object so it stays usable after closeReadRealm below.
            mRemindOption = realm.copyFromRealm(myOldRemindOption);
        }
        updateRemindOptionWithDictJson(mRemindOption, dictJson);
        closeReadRealm(realm);
        return mRemindOption;
    }

    private static void updateRemindOptionWithDictJson(MyRemindOption myRemindOption, JSONObject dictJson) {
        if (dictJson.containsKey("name")) {
            myRemindOption.setName(dictJson.getString("name"));
        }
        // A present grade with a null value becomes 0 through getIntValue.
        if (dictJson.containsKey("grade")) {
            myRemindOption.setGrade(dictJson.getIntValue("grade"));
        }
    }
}
