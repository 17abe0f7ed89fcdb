/*
 * Builds a detached vote option from a JSON object. It looks up the stored row by id and either
 * copies it out of Realm or starts a new one, then overwrites only the fields present in the JSON.
 * The Realm is closed before the object is returned, and nothing here writes it back.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyVoteOption;

import io.realm.Realm;

public class VoteOptionHelper extends DbHelper {

    public static MyVoteOption voteOptionWithDictionary(JSONObject dictJson) {

        // getLongValue gives 0 when "id" is absent, so such a payload is matched against id 0.
        long id = dictJson.getLongValue("id");

        Realm realm = getRealm();
        MyVoteOption myVoteOption;
        MyVoteOption myOldVoteOption = findById(realm, MyVoteOption.class,id);
        if (myOldVoteOption == null) {
            myVoteOption = new MyVoteOption();
            myVoteOption.setId(id);
        } else {
            myVoteOption = realm.copyFromRealm(myOldVoteOption);
        }
        updateVoteOption(myVoteOption,dictJson);
        closeReadRealm(realm);
        return myVoteOption;
    }

    private static void updateVoteOption(MyVoteOption myVoteOption,JSONObject dictJson) {

        if (dictJson.containsKey("title")) {
            myVoteOption.setTitle(dictJson.getString("title"));
        }
        if (dictJson.containsKey("num")) {
            myVoteOption.setNum(dictJson.getIntValue("num"));
        }
        if (dictJson.containsKey("is_vote")) {
            myVoteOption.setIs_vote(dictJson.getBooleanValue("is_vote"));
        }
    }
}
