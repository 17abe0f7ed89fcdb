/*
 * Turns a post received as JSON into a MyPost object. postWithDictionary looks the post up by id
 * in the local Realm store. When the post is found, it works on a detached copy, so keys missing
 * from the JSON keep their stored values; otherwise it starts from an empty post with that id.
 * updatePostWithDict then copies each present key across, handing nested objects and arrays to
 * other helpers, and finally calls organizingContent. That step fills the display title and
 * content from the now-updated fields according to apptype. Nothing in this class writes the
 * result back to Realm.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MySurvey;
import com.jw.iworker.db.model.New.MySurveyQuest;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyVoteOption;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.entity.RelationData;
import com.jw.iworker.util.StringUtils;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Relies on getRealm, findById and closeReadRealm from DbHelper; every method here is static and
 * keeps no state between calls.
 */
public class MyPostHelper extends DbHelper {
    /**
     * Expects a JSON object carrying an id; fastjson's getLongValue gives 0 when id is absent or
     * null, so such input is looked up and built as post 0.
     */
    public static MyPost postWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        // A null result means the post is not stored locally yet, so there are no previous values
        // to merge over.
        MyPost myOldPost = findById(realm, MyPost.class, id);

        MyPost myPost;
        if (myOldPost == null) {
            myPost = new MyPost();
            myPost.setId(id);
        } else {
            // copyFromRealm returns an unmanaged copy, so the setters below can run outside a
            // write transaction and the object stays usable after closeReadRealm.
            myPost = realm.copyFromRealm(myOldPost);
        }
        updatePostWithDict(myPost, dictJson);
        closeReadRealm(realm);
        return myPost;
    }


    /**
     * Scalar keys are copied only when present, so absent keys keep the current value. Nested
     * arrays, when present and non-null, replace the existing list wholesale rather than merging
     * items. Must end with organizingContent, which reads apptype, group, user and relation_data
     * as set here.
     */
    private static void updatePostWithDict(MyPost myPost, JSONObject dictJson){
        if (dictJson.containsKey("created_at")){
            myPost.setCreated_at(dictJson.getDouble("created_at"));
        }
        if (dictJson.containsKey("lastreply")){
            myPost.setLastreply(dictJson.getDouble("lastreply"));
        }
        if (dictJson.containsKey("is_media")){
            myPost.setIs_media(dictJson.getIntValue("is_media"));
        }
        // A present but null media object leaves the previous media in place; user and group below
        // follow the same rule.
        if (dictJson.containsKey("media")){
            JSONObject media = dictJson.getJSONObject("media");
            if (media != null){
                myPost.setMedia(MyMediaHelp.mediaWithDictionary(media));
            }
        }
        if (dictJson.containsKey("text")){
            myPost.setText(dictJson.getString("text"));
        }
        if (dictJson.containsKey("comments")){
            myPost.setComments(dictJson.getIntValue("comments"));
        }
        if (dictJson.containsKey("source")){
            myPost.setSource(dictJson.getString("source"));
        }
        if (dictJson.containsKey("apptype")){
            myPost.setApptype(dictJson.getInteger("apptype"));
        }
        if (dictJson.containsKey("groupid")){
            myPost.setGroupid(dictJson.getLongValue("groupid"));
        }
        if (dictJson.containsKey("title")){
            myPost.setTitle(dictJson.getString("title"));
        }
        if (dictJson.containsKey("if_can_praise")){
            myPost.setIf_can_praise(dictJson.getBooleanValue("if_can_praise"));
        }
        if (dictJson.containsKey("praises")){
            myPost.setPraises(dictJson.getIntValue("praises"));
        }
        // The list is rebuilt from scratch, so a present empty array clears the options, while a
        // present null array leaves them unchanged.
        if (dictJson.containsKey("opt_list") && dictJson.getJSONArray("opt_list") != null){
            JSONArray mOptArray = dictJson.getJSONArray("opt_list");
            if (mOptArray != null){
                RealmList arrayList = new RealmList<>();
                for (int i = 0;i < mOptArray.size();i++){
                    MyVoteOption  myVoteOption = VoteOptionHelper.voteOptionWithDictionary(mOptArray.getJSONObject(i));
                    arrayList.add(myVoteOption);
                }
                myPost.setOpt_list(arrayList);
            }
        }
        // Survey records here and survey titles below follow the same replace-the-whole-list rule
        // as opt_list.
        if (dictJson.containsKey("su_records") && dictJson.getJSONArray("su_records") != null){
            JSONArray mRecordsArray = dictJson.getJSONArray("su_records");
            if (mRecordsArray != null){
                RealmList arrayList = new RealmList<>();
                for (int i = 0;i < mRecordsArray.size();i++){
                    MySurveyQuest mySurveyQuest = MySurveyQuestHelper.surveyQuestWithDictionary(mRecordsArray.getJSONObject(i));
                    arrayList.add(mySurveyQuest);
                }
                myPost.setSu_records(arrayList);
            }
        }
        if (dictJson.containsKey("su_title") && dictJson.getJSONArray("su_title") != null){
            JSONArray mTitleArray = dictJson.getJSONArray("su_title");
            if (mTitleArray != null){
                RealmList arrayList = new RealmList<>();
                for (int i = 0;i < mTitleArray.size();i++){
                    MySurvey mySurvey = MySurveyHelp.surveyWithDictionary(mTitleArray.getJSONObject(i));
                    arrayList.add(mySurvey);
                }
                myPost.setSu_title(arrayList);
            }
        }
        if (dictJson.containsKey("type")){
            myPost.setType(dictJson.getIntValue("type"));
        }
        if (dictJson.containsKey("all_p_hit")){
            myPost.setAll_p_hit(dictJson.getIntValue("all_p_hit"));
        }
        if (dictJson.containsKey("all_hit")){
            myPost.setAll_hit(dictJson.getIntValue("all_hit"));
        }
        if (dictJson.containsKey("endtime")){
            myPost.setEndtime(dictJson.getDoubleValue("endtime"));
        }
        if (dictJson.containsKey("is_vote")){
            myPost.setIs_vote(dictJson.getBooleanValue("is_vote"));
        }
        if (dictJson.containsKey("is_end")){
            myPost.setIs_end(dictJson.getBooleanValue("is_end"));
        }
        // Kept as the raw JSON string; organizingContent parses it again for apptype 1 to pick a
        // customer or business name for the title.
        if (dictJson.containsKey("relation_data")){
            myPost.setRelation_data(dictJson.getString("relation_data"));
        }
        if (dictJson.containsKey("pictures")){
            if (dictJson.getJSONArray("pictures") != null){
                JSONArray mPicturesArray = dictJson.getJSONArray("pictures");
                if (mPicturesArray != null){
                    RealmList arrayList = new RealmList<>();
                    for (int i = 0;i < mPicturesArray.size();i++){
                        PostPicture postPicture = PostPicturesHelper.postPicturesWithDictionary(mPicturesArray.getJSONObject(i));
                        arrayList.add(postPicture);
                    }
                    myPost.setPictures(arrayList);
                }
            }
        }
        // Unlike every other key, a missing files key clears the attachments to null, while a
        // present but null array leaves them as they were.
        if (dictJson.containsKey("files")){
            if (dictJson.getJSONArray("files") != null){
                JSONArray mFilesArray = dictJson.getJSONArray("files");
                if (mFilesArray != null){
                    RealmList arrayList = new RealmList<>();
                    for (int i = 0;i < mFilesArray.size();i++){
                        PostFile file = PostFileHelper.fileWithDictionary(mFilesArray.getJSONObject(i));
                        arrayList.add(file);
                    }
                    myPost.setFiles(arrayList);
                }
            }
        }else {
            myPost.setFiles(null);
        }
        if (dictJson.containsKey("group_can_view")){
            myPost.setGroup_can_view(dictJson.getBooleanValue("group_can_view"));
        }
        if (dictJson.containsKey("sound_url")){
            myPost.setSound_url(dictJson.getString("sound_url"));
        }
        if (dictJson.containsKey("user")){
            JSONObject user = dictJson.getJSONObject("user");
            if (user != null){
                myPost.setUser(UserHelper.userWithDictionary(user));
            }
        }
        if (dictJson.containsKey("group")){
            JSONObject group = dictJson.getJSONObject("group");
            if (group != null){
                myPost.setGroup(GroupHelper.groupWithDictionary(group));
            }
        }
        if(dictJson.containsKey("if_can_delete")){
            myPost.setIf_can_delete(dictJson.getBooleanValue("if_can_delete"));
        }
        // Runs last because title and content are derived from the group, user, relation data and
        // apptype updated above.
        organizingContent(myPost,dictJson);
    }

    /**
     * Sets display title and content, both of which may hold inline font markup, by apptype; any
     * apptype other than 1, 2, 6, 8 or 9 leaves them as they are. Content is read from dictJson
     * rather than from the post, so in cases 1, 6, 8 and 9 a missing text key sets content to null
     * even when the stored post had text.
     */
    private static void organizingContent(MyPost statusModel,JSONObject dictJson){
        StringBuffer stringBuffer = null;
        JSONArray jsonArray = null;
        switch (statusModel.getApptype()) {
            case 1:
                // The bracketed label starts as the group name and may be replaced by a name from
                // the relation data below.
                String groupName = "";
                if (statusModel.getGroup() != null) {
                    groupName = statusModel.getGroup().getName();
                }
                if (StringUtils.isNotBlank(statusModel.getRelation_data())) {//动态有客户或商机
                    JSONObject mRelationData = JSONObject.parseObject(statusModel.getRelation_data());
                    RelationData relationData = RelationDataHelper.parsRelationWihtJson(mRelationData);
                    // Customer is checked after business, so when both are set the customer wins:
                    // with group G, business B and customer C the label becomes C.
                    if (relationData != null && StringUtils.isNotBlank(relationData.getBusiness_name())) {
                        groupName = relationData.getBusiness_name();
                    }
                    if (relationData != null && StringUtils.isNotBlank(relationData.getCustomer_name())) {
                        groupName = relationData.getCustomer_name();
                    }
                }
                // With user name N and label C the title is N<font color=#999999>【C】</font>; a
                // blank label drops the bracket and leaves just the name.
                if (StringUtils.isNotBlank(groupName)) {
                    statusModel.setTitle(UserManager.getName(statusModel.getUser()) + "<font color=#999999>【" + groupName + "】</font>");
                } else {
                    statusModel.setTitle(UserManager.getName(statusModel.getUser()));
                }
                statusModel.setContent(dictJson.getString("text"));
                break;
            case 2:
                // For apptype 2 the title is the post text itself rather than the author's name.
                if (dictJson.containsKey("text")) {
                    statusModel.setTitle(dictJson.getString("text"));
                }
                // Content becomes the list of assignees; an absent assigns key sets it empty,
                // while a present but null array leaves the previous content.
                if (dictJson.containsKey("assigns")) {
                    stringBuffer = new StringBuffer();
                    jsonArray = dictJson.getJSONArray("assigns");
                    if (jsonArray != null) {
                        int length = jsonArray.size();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // getIntValue yields 0 when state is missing, so such an assignee is
                            // shown as a plain name.
                            int state = jsonObject.getIntValue("state");
                            if (jsonObject.containsKey("user")) {
                                JSONObject userJson = jsonObject.getJSONObject("user");
                                if (userJson != null) {
                                    MyUser assignUser = UserHelper.userWithDictionary(userJson);
                                    // State 0 gives a plain name and any other state wraps it in
                                    // green; every entry ends with two spaces. Example: A with
                                    // state 0 then B with state 1 give "A  <font size='10sp'
                                    // color='#45bf7b'>B</font>  ".
                                    stringBuffer.append((state == 0 ? assignUser.getName() + "  " : "<font size='10sp' color='#45bf7b'>" + assignUser.getName() + "</font>  "));
                                }
                            }
                        }
                        statusModel.setContent(stringBuffer.toString());
                    }
                } else {
                    statusModel.setContent("");
                }
                break;
            case 6:
                statusModel.setTitle(UserManager.getName(statusModel.getUser()));
                statusModel.setContent(dictJson.getString("text"));
                break;
            // Apptypes 8 and 9 use the same group label as case 1, but without the relation-data
            // override.
            case 8:
            case 9:
                if (statusModel.getGroup() != null) {
                    statusModel.setTitle(UserManager.getName(statusModel.getUser()) + "<font color=#999999>【" + statusModel.getGroup().getName() + "】</font>");
                } else {
                    statusModel.setTitle(UserManager.getName(statusModel.getUser()));
                }
                statusModel.setContent(dictJson.getString("text"));
                break;
        }
    }

}
