/*
 * Converts a task JSON object into a MyTask for the caller. taskWithDictionary looks up the stored
 * task with the same "id" and detaches a copy, or creates a new task. upDateTaskWithDict then
 * copies each scalar key that is present and builds nested objects and lists through the other
 * helpers: media, assigns, user, business, customer, project, reminders, grades, pictures and
 * files. Because the read realm is closed before returning, the returned task is an unmanaged
 * object. Nothing is persisted in this file.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyRemindOption;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.entity.MyTaskGrade;

import io.realm.Realm;
import io.realm.RealmList;

public class TaskHelper extends DbHelper {

    public static MyTask taskWithDictionary(JSONObject dictJson){
        // getLongValue turns a missing "id" into 0, so such a task is looked up and created with
        // id 0.
        long taskId = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyTask myOldTask = findById(realm,MyTask.class,taskId);
        MyTask myTask;
        if(myOldTask == null){
            myTask = new MyTask();
            myTask.setId(taskId);
        }else{
            // copyFromRealm gives a detached copy, so the setters below can run outside a write
            // transaction and the object survives closing the realm.
            myTask =realm.copyFromRealm(myOldTask);
        }
        upDateTaskWithDict(myTask,dictJson);
        closeReadRealm(realm);
        return myTask;

    }

    /**
     * Only keys present in the JSON are applied, so a partial payload keeps the earlier values of
     * the other fields. The one exception is "files", which is cleared when the key is absent.
     */
    private static void upDateTaskWithDict(MyTask taskModel, JSONObject taskJson){
        // These boxed getters return null when the key holds a JSON null, so such a value
        // overwrites the field with null rather than with a default.
        if(taskJson.containsKey("task_id")){
            taskModel.setTask_id(taskJson.getLong("task_id"));
        }
        if(taskJson.containsKey("apptype")){
            taskModel.setApptype(taskJson.getInteger("apptype"));
        }
        if(taskJson.containsKey("text")){
            taskModel.setText(taskJson.getString("text"));
        }
        if(taskJson.containsKey("source")){
            taskModel.setSource(taskJson.getString("source"));
        }
        if(taskJson.containsKey("created_at")){
            // Timestamps such as created_at, lastreply, start_date and end_date are kept as the
            // doubles sent in the JSON, without conversion.
            taskModel.setCreated_at(taskJson.getDouble("created_at"));
        }
        if(taskJson.containsKey("comments")){
            taskModel.setComments(taskJson.getInteger("comments"));
        }
        if(taskJson.containsKey("state")){
            taskModel.setState(taskJson.getInteger("state"));
        }
        if(taskJson.containsKey("lastreply")){
            taskModel.setLastreply(taskJson.getDouble("lastreply"));
        }

        if(taskJson.containsKey("start_date")){
            taskModel.setStart_date(taskJson.getDouble("start_date"));
        }

        if(taskJson.containsKey("end_date")){
            taskModel.setEnd_date(taskJson.getDouble("end_date"));
        }

        if(taskJson.containsKey("is_whole")){
            taskModel.setIs_whole(taskJson.getBoolean("is_whole"));
        }
        if(taskJson.containsKey("if_can_edit")){
            taskModel.setIf_can_edit(taskJson.getBoolean("if_can_edit"));
        }
        if(taskJson.containsKey("if_can_delete")){
            taskModel.setIf_can_delete(taskJson.getBoolean("if_can_delete"));
        }

        if(taskJson.containsKey("if_can_finish")){
            taskModel.setIf_can_finish(taskJson.getBoolean("if_can_finish"));
        }
        if(taskJson.containsKey("if_can_restart")){
            taskModel.setIf_can_restart(taskJson.getBoolean("if_can_restart"));
        }

        if(taskJson.containsKey("if_can_urge")){
            taskModel.setIf_can_urge(taskJson.getBoolean("if_can_urge"));
        }

        if(taskJson.containsKey("if_can_transfer")){
            taskModel.setIf_can_transfer(taskJson.getBoolean("if_can_transfer"));
        }

        if(taskJson.containsKey("if_can_evaluate")){
            taskModel.setIf_can_evaluate(taskJson.getBoolean("if_can_evaluate"));
        }

        if(taskJson.containsKey("has_attend")){
            taskModel.setHas_attend(taskJson.getBoolean("has_attend"));
        }

        if(taskJson.containsKey("lng")){
            taskModel.setLng(taskJson.getDouble("lng"));
        }

        if(taskJson.containsKey("lat")){
            taskModel.setLat(taskJson.getDouble("lat"));
        }
        if(taskJson.containsKey("address")){
            taskModel.setAddress(taskJson.getString("address"));
        }

        if(taskJson.containsKey("priority")){
            taskModel.setPriority(taskJson.getInteger("priority"));
        }

        if(taskJson.containsKey("limit_day")){
            taskModel.setLimit_day(taskJson.getFloat("limit_day"));
        }

        if(taskJson.containsKey("task_type")){
            taskModel.setTask_type(taskJson.getString("task_type"));
        }
        if(taskJson.containsKey("is_media")){
            taskModel.setIs_media(taskJson.getInteger("is_media"));
        }
        if(taskJson.containsKey("link_flow_name")){
            taskModel.setLink_flow_name(taskJson.getString("link_flow_name"));
        }
        if(taskJson.containsKey("link_flow_postid")){
            taskModel.setLink_flow_postid(taskJson.getLong("link_flow_postid"));
        }
        if(taskJson.containsKey("link_flow")){
            taskModel.setLink_flow(taskJson.getBoolean("link_flow"));
        }
        if(taskJson.containsKey("is_attend")){
            taskModel.setIs_attend(taskJson.getBoolean("is_attend"));
        }
        // A key that is present but holds null leaves the existing media untouched. The same guard
        // applies to user, business, customer, project and both reminders below.
        if(taskJson.containsKey("media")){
            JSONObject media = taskJson.getJSONObject("media");
            if(media != null){
                taskModel.setMedia(MyMediaHelp.mediaWithDictionary(media));
            }
        }
        if(taskJson.containsKey("assigns")){
            JSONArray mAssignsArray = taskJson.getJSONArray("assigns");
            // The assign list replaces the stored one whenever the key holds an array, including
            // an empty array. Each entry is converted in array order.
            if(mAssignsArray != null){
                RealmList mList = new RealmList<>();
                for(int i =0 ;i<mAssignsArray.size();i++){
                    mList.add(TaskAssignHelper.myTaskAssignWithDictionary(mAssignsArray.getJSONObject(i)));
                }
                taskModel.setAssigns(mList);
            }
        }
        if(taskJson.containsKey("user")){
            JSONObject userJson = taskJson.getJSONObject("user");
            if(userJson != null){
                taskModel.setUser(UserHelper.userWithDictionary(userJson));
            }
        }
        if(taskJson.containsKey("link_customer")){
            taskModel.setLink_customer(taskJson.getBoolean("link_customer"));
        }
        if(taskJson.containsKey("link_project")){
            taskModel.setLink_project(taskJson.getBoolean("link_project"));
        }
        if(taskJson.containsKey("business")){
            JSONObject business = taskJson.getJSONObject("business");
            if(business != null){
                taskModel.setBusiness(BusinessHelper.businessWithDictionary(business));
            }
        }
        if(taskJson.containsKey("customer")){
            JSONObject customer = taskJson.getJSONObject("customer");
            if(customer != null){
                taskModel.setCustomer(CustomerHelper.customerWithDictionary(customer));
            }
        }
        if(taskJson.containsKey("project")){
            JSONObject project = taskJson.getJSONObject("project");
            if(project != null){
                taskModel.setProject(ProjectHelper.projectWithDictionary(project));
            }
        }
        // Both reminders go through TaskRemindHelp, which resolves each one by its own "id" and
        // applies name and grade.
        if(taskJson.containsKey("remind1")){
            JSONObject remind1 = taskJson.getJSONObject("remind1");
            if(remind1 != null){
                MyRemindOption myRemindOption = TaskRemindHelp.taskRemindWithDictionary(remind1);
                taskModel.setRemind1(myRemindOption);
            }
        }
        if(taskJson.containsKey("remind2")){
            JSONObject remind2 = taskJson.getJSONObject("remind2");
            if(remind2 != null){
                taskModel.setRemind2(TaskRemindHelp.taskRemindWithDictionary(remind2));
            }
        }
        if(taskJson.containsKey("remind1_time")){
            taskModel.setRemind1_time(taskJson.getString("remind1_time"));
        }

        if(taskJson.containsKey("remind2_time")){
            taskModel.setRemind2_time(taskJson.getString("remind2_time"));
        }

        if(taskJson.containsKey("point")){
            taskModel.setPoint(taskJson.getFloat("point"));
        }

        if(taskJson.containsKey("list_evaluate")){
            JSONArray evaluateArray = taskJson.getJSONArray("list_evaluate");
            // Unlike assigns, an empty evaluation array keeps the previous grades. Null elements
            // are skipped, so for example three entries with one null give a list of two.
            if(evaluateArray != null && evaluateArray.size()>0){
                RealmList<MyTaskGrade> gradeList = new RealmList<>();
                for(int i = 0;i<evaluateArray.size();i++){
                    JSONObject gradeObject =  evaluateArray.getJSONObject(i);
                    if(gradeObject != null){
                        MyTaskGrade myTaskGrade = MyTaskGradeHelper.gradeWithDictionary(gradeObject);
                        gradeList.add(myTaskGrade);
                    }
                }
                taskModel.setList_evaluate(gradeList);
            }
        }


        if(taskJson.containsKey("pictures")){
            JSONArray mPicturesArray = taskJson.getJSONArray("pictures");
            // Pictures are rebuilt whenever the key holds an array, including an empty one, and
            // each element is converted and added in order.
            if(mPicturesArray != null){
                RealmList<PostPicture> realmList = new RealmList<>();
                for(int i = 0;i<mPicturesArray.size();i++){
                    JSONObject mPictureObject = mPicturesArray.getJSONObject(i);
                    PostPicture postPicture = PostPicturesHelper.postPicturesWithDictionary(mPictureObject);
                    realmList.add(postPicture);
                }
                taskModel.setPictures(realmList);
            }
        }

        if(taskJson.containsKey("files")){
            JSONArray mFileArray = taskJson.getJSONArray("files");
            // Files are rebuilt from the array, for example {"files":[a,b]} gives a two-entry
            // list.
            if(mFileArray != null){
                RealmList<PostFile> realmList = new RealmList<>();
                for (int i =0;i<mFileArray.size();i++){
                    JSONObject mFileObject = mFileArray.getJSONObject(i);
                    PostFile mPostFile = PostFileHelper.fileWithDictionary(mFileObject);
                    realmList.add(mPostFile);
                }
                taskModel.setFiles(realmList);
            }
        }else{
            // Without a "files" key the files are set to null, so an update that omits them drops
            // attachments loaded earlier; every other field is left alone when its key is missing.
            taskModel.setFiles(null);
        }

    }

}
