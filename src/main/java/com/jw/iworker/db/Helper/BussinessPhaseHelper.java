/*
 * Builds a MyBusinessPhase from a JSON dictionary. It starts from the stored record with the same
 * id, or from a new object, and overwrites only the keys the JSON contains. BusinessHelper uses it
 * for a business's phase.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyBusinessPhase;

import io.realm.Realm;

public class BussinessPhaseHelper extends DbHelper {

    public static MyBusinessPhase businessPhaseWithDictionary(JSONObject dictJson) {
        // The id is read as an int. A missing or null id becomes 0, which is then looked up like
        // any other id.
        int id = dictJson.getIntValue("id");
        Realm realm = CustomerHelper.getRealm();
        MyBusinessPhase mOldBusinessPhase = findById(realm, MyBusinessPhase.class, id);
        MyBusinessPhase myBusinessPhase;
        if (mOldBusinessPhase == null) {
            myBusinessPhase = new MyBusinessPhase();
            myBusinessPhase.setId(id);
        } else {
            // Detached copy, so the setters below need no write transaction and do not change the
            // stored row.
            myBusinessPhase = realm.copyFromRealm(mOldBusinessPhase);
        }
        updateBusinessPhaseWithDictJson(myBusinessPhase, dictJson);
        closeReadRealm(realm);
        return myBusinessPhase;
    }

    /**
     * Applies the same seven keys as BusinessHelper's phase merge, in a different order, but reads
     * company_id as a long. A present key with a null value becomes 0 or null; an absent key keeps
     * the stored value.
     */
    private static void updateBusinessPhaseWithDictJson(MyBusinessPhase myBusinessPhase, JSONObject dictJson) {
        if (dictJson.containsKey("name")) {
            myBusinessPhase.setName(dictJson.getString("name"));
        }
        if (dictJson.containsKey("grade")) {
            myBusinessPhase.setGrade(dictJson.getIntValue("grade"));
        }
        if (dictJson.containsKey("state")) {
            myBusinessPhase.setState(dictJson.getIntValue("state"));
        }
        if (dictJson.containsKey("company_id")) {
            myBusinessPhase.setCompany_id(dictJson.getLongValue("company_id"));
        }
        if (dictJson.containsKey("type")) {
            myBusinessPhase.setType(dictJson.getString("type"));
        }
        if (dictJson.containsKey("default_value")) {
            myBusinessPhase.setDefault_value(dictJson.getString("default_value"));
        }
        if (dictJson.containsKey("is_used")) {
            myBusinessPhase.setIs_used(dictJson.getIntValue("is_used"));
        }

    }
}
