/*
 * Builds a detached MyFlowAudit from one workflow audit entry in JSON, keyed by "id" and starting
 * from a copy of the stored record when there is one. Numeric fields are read as int or long, and
 * a nested "user" object becomes a user through UserHelper.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyFlowAudit;

import io.realm.Realm;

public class MyFlowAuditHelper extends DbHelper{

    public static MyFlowAudit flowAuditPastWithJson(JSONObject jsonObject) {
        long id = jsonObject.getLongValue("id");
        Realm realm = getRealm();
        MyFlowAudit myOldFlowAudit = findById(realm,MyFlowAudit.class, id);

        MyFlowAudit myFlowAudit;
        if (myOldFlowAudit == null) {
            myFlowAudit = new MyFlowAudit();
            myFlowAudit.setId(id);
        }else {
            // The copy is unmanaged, so it can be changed after closeReadRealm without a
            // transaction.
            myFlowAudit = realm.copyFromRealm(myOldFlowAudit);
        }

        upDateFlowAuditWithJson(myFlowAudit, jsonObject);
        closeReadRealm(realm);
        return myFlowAudit;
    }

    private static void upDateFlowAuditWithJson(MyFlowAudit myFlowAudit, JSONObject jsonObject) {

        // For a key present with a JSON null value, getLongValue and getIntValue return 0, which
        // resets the field to 0 instead of keeping the old value.
        if (jsonObject.containsKey("flow_id")) {
            myFlowAudit.setFlow_id(jsonObject.getLongValue("flow_id"));
        }
        if (jsonObject.containsKey("audit_type")) {
            myFlowAudit.setAudit_type(jsonObject.getIntValue("audit_type"));
        }
        if (jsonObject.containsKey("audit_date")) {
            myFlowAudit.setAudit_date(jsonObject.getLongValue("audit_date"));
        }
        if (jsonObject.containsKey("state")) {
            myFlowAudit.setState(jsonObject.getIntValue("state"));
        }
        if (jsonObject.containsKey("level")) {
            myFlowAudit.setLevel(jsonObject.getIntValue("level"));
        }


        if (jsonObject.containsKey("user")) {
            JSONObject userObject = jsonObject.getJSONObject("user");
            // A null "user" leaves the previously stored user in place.
            if (userObject != null) {
                myFlowAudit.setUser(UserHelper.userWithDictionary(userObject));
            }
        }



    }

}
