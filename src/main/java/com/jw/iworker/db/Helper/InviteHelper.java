/*
 * Turns an invitation JSON object into a detached MyInvite keyed by its "id". The stored record
 * with that id is copied out of Realm, or a new one is created, and fields present in the JSON
 * then overwrite it. A nested "sender" becomes a user through UserHelper, and a nested
 * "invitation" object supplies the company and invite details.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyInvite;

import io.realm.Realm;

public class InviteHelper extends DbHelper{

    public static MyInvite inviteWithDictionary(JSONObject dictJson) {
        // fastjson's getLongValue yields 0 for a missing or null "id", so such input maps to the
        // record with id 0.
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyInvite myOldInVite = findById(realm, MyInvite.class, id);

        MyInvite myInvite;
        if(myOldInVite == null) {
            myInvite = new MyInvite();
            myInvite.setId(id);
        } else {
            // The unmanaged copy can be changed outside a transaction and is still valid after
            // closeReadRealm below.
            myInvite = realm.copyFromRealm(myOldInVite);
        }

        updateInviteWithDictJson(myInvite, dictJson);
        closeReadRealm(realm);

        return myInvite;
    }

    /**
     * Only keys that are present change a field, so a partial JSON leaves the rest as they were in
     * the stored copy.
     */
    private static void updateInviteWithDictJson(MyInvite myInvite,JSONObject dictJson) {

        if (dictJson.containsKey("title")) {
            myInvite.setTitle(dictJson.getString("title"));
        }

        if (dictJson.containsKey("text")) {
            myInvite.setText(dictJson.getString("text"));
        }

        if (dictJson.containsKey("date")) {
            // "date" is read as text and then parsed, so both a number and numeric text such as
            // "1.5" are accepted.
            // A JSON null or non-numeric text leaves the previous date in place.
            String date = dictJson.getString("date");
            if (date != null) {
                try {
                    myInvite.setDate(Double.parseDouble(date));
                } catch (NumberFormatException e) {
                }
            }
        }

        if (dictJson.containsKey("sender")) {
            JSONObject sender = dictJson.getJSONObject("sender");
            if (sender != null) {
                // A JSON null "sender" fails the check above and leaves the previous sender
                // unchanged.
                myInvite.setSender(UserHelper.userWithDictionary(sender));
            }
        }

        if (dictJson.containsKey("invitation")) {
            JSONObject invitationJson = dictJson.getJSONObject("invitation");
            if (invitationJson != null) {

                // For a key that is present with a JSON null value, getLongValue and getIntValue
                // give 0, so the field is reset to 0 rather than kept.
                if (invitationJson.containsKey("invite_id")) {
                    myInvite.setInviteId(invitationJson.getLongValue("invite_id"));
                }

                if (invitationJson.containsKey("company_id")) {
                    myInvite.setCompanyId(invitationJson.getLongValue("company_id"));
                }
                if (invitationJson.containsKey("company_name")) {
                    myInvite.setCompanyName(invitationJson.getString("company_name"));
                }
                if (invitationJson.containsKey("fullname")) {
                    myInvite.setFullname(invitationJson.getString("fullname"));
                }
                if (invitationJson.containsKey("data")) {
                    // The invite time comes from the key "data" inside "invitation", which is
                    // separate from the top-level "date" handled above.
                    myInvite.setInviteTime(invitationJson.getDoubleValue("data"));
                }
                if (invitationJson.containsKey("state")) {
                    myInvite.setInviteState(invitationJson.getIntValue("state"));
                }
            }
        }
    }
}
