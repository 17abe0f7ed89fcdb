/*
 * Carries out the actions offered on a work plan's detail screen: editing, replying, scoring and
 * deleting. Each action works only from the plan model and the detail activity stored at
 * construction. Edit, reply and score open another screen with startActivityForResult, so their
 * results return to the detail activity under request code 193 or 200. Delete posts the plan id to
 * the server, and only on success removes the local row, sets RESULT_OK and finishes the detail
 * activity.
 */
package com.jw.iworker.module.publicModule.statusAction.invoke;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyWorkPlan;
import com.jw.iworker.entity.MyTaskGrade;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.task.ui.ScoreActivity;
import com.jw.iworker.module.workplan.ui.CreateWorkPlanActivity;
import com.jw.iworker.module.workplan.ui.WorkPlanDetailActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作计划的详细操作方法(编辑,删除,回复,评分)
 *
 */
public class WorkPlanActionInvoke extends ActionMethod {

    /**
     * The plan acted on; every action sends its id, either in an intent extra or in the delete
     * request.
     */
    private MyWorkPlan mWorkPlanModel;
    private WorkPlanDetailActivity mWorkPlanDetailActivity;

    /**
     * Only the activity and the plan are kept; every action reads from these two fields.
     */
    public WorkPlanActionInvoke(WorkPlanDetailActivity pWorkPlanDetailActivity , long pPostId, MyWorkPlan pWorkPlanModel) {
         this.mWorkPlanModel = pWorkPlanModel;
        this.mWorkPlanDetailActivity = pWorkPlanDetailActivity;
    }

    @Override
    public void editInvoke() {
        Intent intent = new Intent(mWorkPlanDetailActivity,CreateWorkPlanActivity.class);
        intent.putExtra("extra.param.id.key",mWorkPlanModel.getId());
        // Request code 193 is also used by replayInvoke, so the detail activity cannot tell these
        // two results apart by code alone.
        mWorkPlanDetailActivity.startActivityForResult(intent,193);
    }

    /**
     * 删除工作计划
     */
    @Override
    public void deleteInvoke() {
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("post_id", mWorkPlanModel.getId());
        // The dialog is opened before the request and closed in both the success and the error
        // callback.
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(mWorkPlanDetailActivity, mWorkPlanDetailActivity.getResources().getString(R.string.is_posting));
        NetworkLayerApi.deleteStatus(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                ToastUtils.showShort(R.string.is_delete_success);
                // The local copy is removed only after the server confirms, so a failed request
                // leaves the cached plan in place; RESULT_OK then tells the opener the plan is
                // gone.
                DbHandler.delete(MyWorkPlan.class,"id", mWorkPlanModel.getId());
                mWorkPlanDetailActivity.setResult(Activity.RESULT_OK);
                mWorkPlanDetailActivity.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
                ToastUtils.showShort(R.string.is_delete_failed);
            }
        });
    }

    @Override
    public void replayInvoke() {
        Intent intent = new Intent(mWorkPlanDetailActivity,NewCommentActivity.class);
        intent.putExtra("extra.param.id.key", mWorkPlanModel.getId());
        mWorkPlanDetailActivity.startActivityForResult(intent, 193);
    }

    @Override
    public void evaluate() {
        // The list holds one user, the signed-in user read from preferences, who becomes the
        // single entry to be scored.
        List<MyUser> userModels = new ArrayList<>();
        MyUser userModel = new MyUser();
        userModel.setId(PreferencesUtils.getUserID(IworkerApplication.getContext()));
        userModel.setName(PreferencesUtils.getUserName(IworkerApplication.getContext()));
        userModels.add(userModel);
        Intent it = new Intent();
        it.setClass(mWorkPlanDetailActivity, ScoreActivity.class);
        it.putExtra("postId",mWorkPlanModel.getId());
        it.putExtra("type", ScoreActivity.ScoreType.WORKPLAN);
        // The cast holds because buidleMyTaskGrade builds an ArrayList.
        it.putExtra("extra.param.obj.key", (Serializable)buidleMyTaskGrade(userModels,mWorkPlanModel));
        mWorkPlanDetailActivity.startActivityForResult(it, 200);
    }

    /**
     * Turns each user into a MyTaskGrade with that user's id, the plan content as its final
     * description and the plan's point as a string. For example, one user with id 5 and a plan
     * point of 3 gives one grade with id 5 and point "3". Returns null, not an empty list, when
     * the user list is empty or the plan is null.
     */
    private List<Object > buidleMyTaskGrade( List<MyUser> mAssignsUser, MyWorkPlan mWorkPlanModel){
        List<Object> list = null;
        if(CollectionUtils.isNotEmpty(mAssignsUser) && mWorkPlanModel != null){
            int mUserL = mAssignsUser.size();
            list = new ArrayList<>();
            for (int i = 0 ; i <mUserL ; i++){
                MyUser mNowUser = mAssignsUser.get(i);
                MyTaskGrade mMyTaskGrade = new MyTaskGrade();
                mMyTaskGrade.setId(mNowUser.getId());
                mMyTaskGrade.setDesc(mNowUser.getName());
                mMyTaskGrade.setDesc(mWorkPlanModel.getContent());
                mMyTaskGrade.setPoint(String.valueOf(mWorkPlanModel.getPoint()));
                list.add(mMyTaskGrade);
            }
        }
        return list;
    }
}
