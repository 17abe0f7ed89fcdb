/*
 * Builds a MyComment from a JSON dictionary, merged over the stored comment with the same id when
 * there is one. Scalar fields are copied only when their key is present. The author, attendance
 * record, pictures and files are built by UserHelper, SingleInfoHelper, PostPicturesHelper and
 * PostFileHelper.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyComment;

import io.realm.Realm;
import io.realm.RealmList;

public class CommentHelper extends DbHelper {

    /**
     * Looks the comment up by the long id (0 when missing) and edits a detached copy or a new
     * object. The result is returned without being saved here.
     */
    public static MyComment commentWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyComment mOldComment = findById(realm, MyComment.class, id);
        MyComment myComment;
        if (mOldComment == null) {
            myComment = new MyComment();
            myComment.setId(id);
        } else {
            myComment = realm.copyFromRealm(mOldComment);
        }
        updateCommentWithDictionary(myComment, dictJson);
        closeReadRealm(realm);
        return myComment;
    }

    /**
     * Each present key overwrites its field, and absent keys keep the stored value. A present key
     * with null becomes 0, or null for reply_comment_user and text.
     */
    private static void updateCommentWithDictionary(MyComment myComment, JSONObject dictJson) {
        if (dictJson.containsKey("created_at")) {
            myComment.setCreated_at(dictJson.getDoubleValue("created_at"));
        }
        if(dictJson.containsKey("text")){
            myComment.setText(dictJson.getString("text"));
        }
        if(dictJson.containsKey("attend_id")){
            myComment.setAttend_id(dictJson.getIntValue("attend_id"));
        }
        if(dictJson.containsKey("link_status")){
            myComment.setLink_status(dictJson.getLongValue("link_status"));
        }
        if(dictJson.containsKey("comment_type")){
            myComment.setComment_type(dictJson.getIntValue("comment_type"));
        }
        // The reply target is stored as whatever string the JSON gives, not as a nested user
        // object.
        if(dictJson.containsKey("reply_comment_user")){
            myComment.setReply_comment_user(dictJson.getString("reply_comment_user"));
        }
        // The author is replaced only when user is a non-null object; UserHelper does the lookup
        // and merge for it.
        if(dictJson.containsKey("user")){
            JSONObject userjs = dictJson.getJSONObject("user");
            if(userjs!=null){
                myComment.setUser(UserHelper.userWithDictionary(userjs));
            }
        }
        if (dictJson.containsKey("handle_type")){
            myComment.setHandle_type(dictJson.getIntValue("handle_type"));
        }
        if(dictJson.containsKey("level")){
            myComment.setLevel(dictJson.getIntValue("level"));
        }
        // attend_record is converted by SingleInfoHelper and replaced only when it is a non-null
        // object.
        if(dictJson.containsKey("attend_record")){
            JSONObject singlejs = dictJson.getJSONObject("attend_record");
            if(singlejs!=null){
                myComment.setAttend_record(SingleInfoHelper.singleInfoWithDictionary(singlejs));
            }
        }

        // Pictures and files replace the stored lists wholesale in array order. An empty array
        // clears the list; a null value keeps the old one.
        if(dictJson.containsKey("pictures")){
            JSONArray jsonArray = dictJson.getJSONArray("pictures");

            if (jsonArray != null) {
                RealmList listPic = new RealmList<>();

                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    listPic.add(PostPicturesHelper.postPicturesWithDictionary(jsonObject));
                }
                myComment.setPictures(listPic);
            }
        }
        if (dictJson.containsKey("files")) {
            JSONArray jsonArray = dictJson.getJSONArray("files");
            if (jsonArray != null) {
                RealmList boundPerson = new RealmList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    boundPerson.add(PostFileHelper.fileWithDictionary(jsonObject));
                }
                myComment.setFiles(boundPerson);
            }
        }

    }
}
