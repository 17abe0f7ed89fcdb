/*
 * Converts server JSON for a group into a detached MyGroup. Any stored group with the same id is
 * copied out of Realm, or a new one is created, and then only the keys the JSON contains are
 * merged in. Member and admin lists are rebuilt user by user through UserHelper, so each call
 * reflects the server's current lists whenever those keys are sent.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.db.model.New.MyUser;

import io.realm.Realm;
import io.realm.RealmList;

public class GroupHelper extends DbHelper {

    public static MyGroup groupWithDictionary(JSONObject dictJson) {
        // The id is parsed with getIntValue and widened to long for findById; a missing id becomes
        // 0.
        long id = dictJson.getIntValue("id");
        Realm realm = getRealm();
        MyGroup mOldGroup = findById(realm, MyGroup.class, id);
        MyGroup myGroup = null;
        if (mOldGroup == null) {
            myGroup = new MyGroup();
            myGroup.setId(id);
        } else {
            // Copied out so the merge can run without a write transaction and the result outlives
            // the realm closed below.
            myGroup = realm.copyFromRealm(mOldGroup);
        }
        updateGroupWithDicJson(myGroup, dictJson);
        closeReadRealm(realm);
        return myGroup;
    }

    private static void updateGroupWithDicJson(MyGroup myGroup, JSONObject jsonObject) {
        if (jsonObject.containsKey("name")) {
            myGroup.setName(jsonObject.getString("name"));
        }
        if (jsonObject.containsKey("description")) {
            myGroup.setDescription(jsonObject.getString("description"));
        }
        if (jsonObject.containsKey("profile_image_url")) {
            myGroup.setProfile_image_url(jsonObject.getString("profile_image_url"));
        }

        if (jsonObject.containsKey("company_id")) {
            myGroup.setCompany_id(jsonObject.getLongValue("company_id"));
        }

        if (jsonObject.containsKey("messageCount")) {
            myGroup.setMessageCount(jsonObject.getLongValue("messageCount"));
        }

        if (jsonObject.containsKey("memberCount")) {
            myGroup.setMemberCount(jsonObject.getIntValue("memberCount"));
        }

        if (jsonObject.containsKey("is_special")) {
            myGroup.setIs_special(jsonObject.getIntValue("is_special"));
        }
        if (jsonObject.containsKey("project_post_id")) {
            myGroup.setProject_post_id(jsonObject.getLongValue("project_post_id"));
        }

        if (jsonObject.containsKey("is_deleted")) {
            myGroup.setIs_deleted(jsonObject.getBooleanValue("is_deleted"));
        }

        // Any non-null members array replaces the stored list entirely. An empty array leaves the
        // group with no members, while a missing key keeps the old ones.
        if (jsonObject.containsKey("members")) {
            JSONArray memberArray = jsonObject.getJSONArray("members");
            if (memberArray != null) {
                RealmList<MyUser> userModels = new RealmList<MyUser>();
                for (int i = 0; i < memberArray.size(); i++) {
                    userModels.add(UserHelper.userWithDictionary(memberArray.getJSONObject(i)));
                }
                myGroup.setMembers(userModels);
            }
        }

        // admins follows the same replace-on-present rule and is built on its own, so a user
        // present in both arrays goes through userWithDictionary twice.
        if (jsonObject.containsKey("admins")) {
            JSONArray memberArray = jsonObject.getJSONArray("admins");
            if (memberArray != null) {
                RealmList<MyUser> userModels = new RealmList<MyUser>();
                for (int i = 0; i < memberArray.size(); i++) {
                    userModels.add(UserHelper.userWithDictionary(memberArray.getJSONObject(i)));
                }
                myGroup.setAdmins(userModels);
            }
        }
    }
}
