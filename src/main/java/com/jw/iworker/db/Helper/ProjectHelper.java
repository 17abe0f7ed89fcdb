/*
 * Turns a project JSON dictionary from fastjson into a detached MyProject. It starts from the
 * stored project with the same id when one exists, so keys missing from the JSON keep their stored
 * values. projectWithDictionary opens a realm, looks up the id, and copies or creates the object.
 * It then passes the object to updateProjectWithDictJson, which copies each present key and hands
 * nested users, customer, project type, files and pictures to their own helpers. The realm is
 * closed only after all of this, and nothing here writes the result back to the store.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyUser;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Project 的一些数据库操作
 */
public class ProjectHelper extends DbHelper {

    /**
     * Returns an unmanaged MyProject for dictJson. If "id" is missing, getLongValue yields 0, so
     * both the lookup and a newly created project use id 0.
     */
    public static MyProject projectWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyProject myOldProject = findById(realm, MyProject.class, id);
        MyProject mProject;
        if (myOldProject == null) {
            mProject = new MyProject();
            mProject.setId(id);
        } else {
            // copyFromRealm gives a detached copy, which stays usable after the realm is closed
            // below and can be edited outside a write transaction.
            mProject = realm.copyFromRealm(myOldProject);
        }
        updateProjectWithDictJson(mProject, dictJson);
        closeReadRealm(realm);
        return mProject;
    }

    /**
     * Merges dictJson into myProject key by key, changing a field only when its key is present.
     * For example, a stored project with state 2 and a JSON without "state" keeps state 2. A key
     * present with a null value still overwrites scalar fields: getString yields null, getIntValue
     * 0 and getBooleanValue false.
     */
    private static void updateProjectWithDictJson(MyProject myProject, JSONObject dictJson) {
        if (dictJson.containsKey("type")) {
            myProject.setType(dictJson.getString("type"));
        }
        if (dictJson.containsKey("project_id")) {
            myProject.setProject_id(dictJson.getLongValue("project_id"));
        }
        if (dictJson.containsKey("project_name")) {
            myProject.setProject_name(dictJson.getString("project_name"));
        }
        if (dictJson.containsKey("is_attend")) {
            myProject.setIs_attend(dictJson.getBooleanValue("is_attend"));
        }
        if (dictJson.containsKey("state")) {
            myProject.setState(dictJson.getIntValue("state"));
        }
        if (dictJson.containsKey("group_id")) {
            myProject.setGroup_id(dictJson.getIntValue("group_id"));
        }if (dictJson.containsKey("team_users")) {

            // The team list is replaced, not merged. An empty array sets an empty list, while a
            // null value leaves the previous list in place. Each element goes through
            // UserHelper.userWithDictionary, in array order.
            JSONArray jsonArray = dictJson.getJSONArray("team_users");
            if (jsonArray != null) {
                RealmList team_users = new RealmList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    MyUser user = UserHelper.userWithDictionary(jsonArray.getJSONObject(i));
                    team_users.add(user);
                }
                myProject.setTeam_users(team_users);

                }
        }
        if (dictJson.containsKey("can_view")) {
            myProject.setCan_view(dictJson.getBooleanValue("can_view"));
        }if (dictJson.containsKey("created_at")) {
            myProject.setCreated_at(dictJson.getDoubleValue("created_at"));
        }
        if (dictJson.containsKey("lastreply")) {
            myProject.setLastreply(dictJson.getString("lastreply"));
        }
        if (dictJson.containsKey("text")) {
            myProject.setText(dictJson.getString("text"));
        }if (dictJson.containsKey("source")) {

            myProject.setSource(dictJson.getString("source"));

        }
        if (dictJson.containsKey("is_media")) {
            myProject.setIs_media(dictJson.getIntValue("is_media"));
        }
        if (dictJson.containsKey("comments")) {
            myProject.setComments(dictJson.getIntValue("comments"));
        }
        if (dictJson.containsKey("apptype")) {
            myProject.setApptype(dictJson.getIntValue("apptype"));
        }if (dictJson.containsKey("groupid")) {
            myProject.setGroupid(dictJson.getIntValue("groupid"));
        }
        if (dictJson.containsKey("manager")) {
            // Nested objects are replaced only when the value is a JSON object; a null value keeps
            // the previous manager, user or customer.
            JSONObject manager = dictJson.getJSONObject("manager");
            if (manager != null) {
                myProject.setManager(UserHelper.userWithDictionary(manager));
            }
        }
        if (dictJson.containsKey("user")) {
            JSONObject user = dictJson.getJSONObject("user");
            if (user != null) {
                myProject.setUser(UserHelper.userWithDictionary(user));
            }
        }
        if (dictJson.containsKey("customer")) {
            JSONObject customer = dictJson.getJSONObject("customer");
            if (customer != null) {
                myProject.setCustomer(CustomerHelper.customerWithDictionary(customer));
            }
        }
        if (dictJson.containsKey("relation_type")) {
            myProject.setRelation_type(dictJson.getIntValue("relation_type"));
        }
        if (dictJson.containsKey("is_complete_data")) {
            myProject.setIs_complete_data(dictJson.getBooleanValue("is_complete_data"));
        }
        if (dictJson.containsKey("group_can_view")) {
            myProject.setGroup_can_view(dictJson.getBooleanValue("group_can_view"));
        }
        if (dictJson.containsKey("amount")) {
            // amount is kept as the string sent, with no numeric parsing.
            myProject.setAmount(dictJson.getString("amount"));
        }
        if (dictJson.containsKey("if_can_restart")) {
            myProject.setIf_can_restart(dictJson.getBooleanValue("if_can_restart"));
        }
        if (dictJson.containsKey("if_can_edit")) {
            myProject.setIf_can_edit(dictJson.getBooleanValue("if_can_edit"));
        }
        if (dictJson.containsKey("if_can_delete")) {
            myProject.setIf_can_delete(dictJson.getBooleanValue("if_can_delete"));
        }
        if (dictJson.containsKey("if_can_close")) {
            myProject.setIf_can_close(dictJson.getBooleanValue("if_can_close"));
        }
        if (dictJson.containsKey("start_date")) {
            myProject.setStart_date(dictJson.getString("start_date"));
        }
        if (dictJson.containsKey("end_date")) {
            myProject.setEnd_date(dictJson.getString("end_date"));
        }
        if (dictJson.containsKey("description")) {
            myProject.setDescription(dictJson.getString("description"));
        }if (dictJson.containsKey("projecttype")) {
            // The project type is resolved through ProjectTypeHelper, which does its own lookup by
            // the nested id.
            JSONObject projecttype = dictJson.getJSONObject("projecttype");
            if (projecttype != null) {
                myProject.setProjecttype(ProjectTypeHelper.projectTypeWithDictionary(projecttype));
            }
        }
        if (dictJson.containsKey("files")) {
            // Files and pictures follow the same rule as team_users: a non-null array replaces the
            // whole list, with elements built in order by PostFileHelper and PostPicturesHelper.
            JSONArray mFilesArray = dictJson.getJSONArray("files");
            if(mFilesArray != null){
                RealmList files = new RealmList<>();
                for(int n = 0; n < mFilesArray.size(); n++){
                    files.add(PostFileHelper.fileWithDictionary(mFilesArray.getJSONObject(n)));
                }
                myProject.setFiles(files);
            }
        }if (dictJson.containsKey("pictures")) {
            JSONArray pictures = dictJson.getJSONArray("pictures");
            if (pictures != null) {
                RealmList mPostPictures = new RealmList<>();
                for (int n = 0; n < pictures.size(); n++){
                    mPostPictures.add(PostPicturesHelper.postPicturesWithDictionary(pictures.getJSONObject(n)));
                }
                myProject.setPictures(mPostPictures);
            }
        }
    }

}
