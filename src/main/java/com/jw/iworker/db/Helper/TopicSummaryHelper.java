/*
 * Stores the summary counters from a server response. topicSummarysWithDict checks the response
 * for each known summary type, skipping the flow counts and the return-money total for external
 * users. It passes each raw value string to topicSummaryWithDict, which merges it into the
 * TopicSummary row of that type and saves it through DbHandler.add. Each type is read and written
 * on its own.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.module.homepage.ui.myselfModule.MySelfFragment;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;

import io.realm.Realm;

public class TopicSummaryHelper extends DbHelper {

    public static void topicSummarysWithDict(JSONObject jsonObject){
        if(jsonObject != null){
            // The external flag is computed once from the stored user id and gates FLOW_NUMS,
            // TASK_FLOW_NUMS and RETURN_MONEY; over-time and running task counts are stored for
            // every user.
            boolean isExternal = PermissionUtils.isExternal(PreferencesUtils.getUserID(IworkerApplication.getContext()));
            if(jsonObject.containsKey(MySelfFragment.TopicSummaryType.OVER_TIME_TASK.getType())){
                topicSummaryWithDict(MySelfFragment.TopicSummaryType.OVER_TIME_TASK,jsonObject.getString(MySelfFragment.TopicSummaryType.OVER_TIME_TASK.getType()));
            }
            if(jsonObject.containsKey(MySelfFragment.TopicSummaryType.RUNNING_TASK.getType())){
                topicSummaryWithDict(MySelfFragment.TopicSummaryType.RUNNING_TASK,jsonObject.getString(MySelfFragment.TopicSummaryType.RUNNING_TASK.getType()));
            }
            if(jsonObject.containsKey(MySelfFragment.TopicSummaryType.FLOW_NUMS.getType())&&!isExternal){
                topicSummaryWithDict(MySelfFragment.TopicSummaryType.FLOW_NUMS,jsonObject.getString(MySelfFragment.TopicSummaryType.FLOW_NUMS.getType()));
            }
            if(jsonObject.containsKey(MySelfFragment.TopicSummaryType.TASK_FLOW_NUMS.getType())&&!isExternal){
                topicSummaryWithDict(MySelfFragment.TopicSummaryType.TASK_FLOW_NUMS,jsonObject.getString(MySelfFragment.TopicSummaryType.TASK_FLOW_NUMS.getType()));
            }
            // RETURN_MONEY is read from inside the "total" object, one level below the other
            // types.
            if(jsonObject.containsKey("total")){
                JSONObject totalJsonObject = jsonObject.getJSONObject("total");
                if(totalJsonObject != null){
                     if(totalJsonObject.containsKey(MySelfFragment.TopicSummaryType.RETURN_MONEY.getType())&&!isExternal){
                         topicSummaryWithDict(MySelfFragment.TopicSummaryType.RETURN_MONEY,totalJsonObject.getString(MySelfFragment.TopicSummaryType.RETURN_MONEY.getType()));
                    }
                }
            }

        }
    }

    /**
     * Rows are found by the "type" column, and title and type are rewritten from the enum each
     * time. The value is kept as the JSON string, for example "5" for a count of five.
     */
    private static void topicSummaryWithDict(MySelfFragment.TopicSummaryType topicSummaryType,String result){
        Realm realm = getRealm();
        TopicSummary mOldtopicSummary = findByElement(realm,TopicSummary.class,"type",topicSummaryType.getType());
        TopicSummary topicSummary;
        if(mOldtopicSummary == null){
            topicSummary = new TopicSummary();
        }else{
            topicSummary = realm.copyFromRealm(mOldtopicSummary);
        }
        topicSummary.setName(topicSummaryType.getTitle());
        topicSummary.setType(topicSummaryType.getType());
        topicSummary.setNumber(result);
        // The read realm is closed before the write, and the unmanaged copy stays usable after
        // closing.
        closeReadRealm(realm);
        DbHandler.add(topicSummary);
    }

}
