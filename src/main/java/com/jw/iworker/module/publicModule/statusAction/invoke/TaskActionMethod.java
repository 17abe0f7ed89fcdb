/*
 * Runs the actions on a task detail screen for the MyTask given at construction: reply, check-in,
 * transfer, urge, finish, restart, evaluate, edit and delete. Actions that open another screen
 * pass the task id and use startActivityForResult with request code 193 or 200, so
 * TaskDetailActivity receives the outcome. Network actions send post_id through NetworkLayerApi.
 * Urge and restart store the task parsed from the reply, and finish clears cached task rows; each
 * then calls loadTaskDetailFromNet. Urge, finish and delete first show a dialog and send their
 * request only from its positive callback.
 */
package com.jw.iworker.module.publicModule.statusAction.invoke;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.OnSimpleDialogClickInvoke;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.TaskHelper;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.MyTaskAssign;
import com.jw.iworker.db.model.New.MyTaskReplace;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.MyTaskGrade;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.location.ui.CreateMyLocationActivity;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.task.ui.CreateTaskActivity;
import com.jw.iworker.module.task.ui.ScoreActivity;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.module.task.ui.TaskTranslateActivity;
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
 * 任务详情操作
 */
public class TaskActionMethod extends  ActionMethod{
    /**
     * Source of the task id, user, assigns and earlier evaluations. Every action reads it, so it
     * must be non-null.
     */
    private MyTask mTaskModel;
    private TaskDetailActivity mTaskDetailActivity;

    public TaskActionMethod(TaskDetailActivity pTaskDetailActivity , long pPostId, MyTask pTaskModel) {
        this.mTaskModel = pTaskModel;
        this.mTaskDetailActivity = pTaskDetailActivity;
    }

    @Override
    public void replayInvoke() {
        Intent intent = new Intent(mTaskDetailActivity, NewCommentActivity.class);
        // extra.param.type.key is set to 1 alongside the task id for the comment screen; the
        // result arrives with request code 193.
        intent.putExtra("extra.param.type.key", 1);
        intent.putExtra("extra.param.id.key", mTaskModel.getId());
        mTaskDetailActivity.startActivityForResult(intent, 193);
    }

    @Override
    public void attendInvoke() {
        Intent it = new Intent();
        it.setClass(mTaskDetailActivity, CreateMyLocationActivity.class);
        // The id is sent as a string under taskId, while the transfer and score screens receive it
        // as a number under postId.
        it.putExtra("taskId",""+mTaskModel.getId());
        mTaskDetailActivity.startActivityForResult(it, 200);
    }

    @Override
    public void transferInvoke() {
        Intent it = new Intent();
        it.setClass(mTaskDetailActivity, TaskTranslateActivity.class);
        it.putExtra("postId", mTaskModel.getId());
        mTaskDetailActivity.startActivityForResult(it, 200);
    }

    @Override
    public void urgeInvoke() {
        PromptManager.showUrgeDialog(mTaskDetailActivity, new OnSimpleDialogClickInvoke() {
            @Override
            public void onPositiveInvoke(String... data) {
                urge(data);
            }
        });
    }

    private void urge(String... data){
        Map<String,Object> params = new HashMap<>();
        // data comes from the urge dialog: index 0 is the reason and index 1 the is_sms value. The
        // dialog must pass at least two strings, or this throws ArrayIndexOutOfBoundsException.
        params.put("is_sms", data[1]);
        params.put("reason", data[0]);
        params.put("post_id", mTaskModel.getId());
        NetworkLayerApi.statusUrge(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    ToastUtils.showShort(R.string.is_sending_success);
                    // The reply is parsed as the updated task and stored before the detail is
                    // reloaded from the network; a null reply does nothing.
                    MyTask myTask = TaskHelper.taskWithDictionary(response);
                    DbHandler.add(myTask);
                    mTaskDetailActivity.loadTaskDetailFromNet();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showNetErrorToast();
            }
        });
    }

    @Override
    public void finishInvoke() {
        // The question text depends on whether the task's user id equals the signed-in user id
        // read from preferences.
        PromptManager.showMessageWithBtnDialog(mTaskDetailActivity,
                mTaskModel.getUser().getId() == PreferencesUtils.getUserID(mTaskDetailActivity.getApplicationContext()) ?
                        "是否确认任务全部完成" : "是否确认完成该任务",
                "",
                new OnDialogClickInvoke() {
                    @Override
                    public void onPositiveInvoke() {
                        finish();
                    }

                    @Override
                    public void onNegativeInvoke() {

                    }
                });
    }

    private void finish(){
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(mTaskDetailActivity, mTaskDetailActivity.getString(R.string.is_posting));

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("post_id", mTaskModel.getId());
        NetworkLayerApi.finishTask( param,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                if (response != null){
                    // The parsed task is not kept. Cached MyTaskReplace and MyTask rows keyed by
                    // task_id are deleted, then the detail is reloaded from the network.
                    TaskHelper.taskWithDictionary(response);
                    DbHandler.delete(MyTaskReplace.class, "task_id", mTaskModel.getId());
                    DbHandler.delete(MyTask.class, "task_id", mTaskModel.getId());

                    mTaskDetailActivity.loadTaskDetailFromNet();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
            }
        });
    }

    @Override
    public void restartInvoke() {
        Map<String,Object> param = new HashMap<String, Object>();
        param.put("post_id", mTaskModel.getId());
        // Unlike the other calls, restartTask also receives the activity. No progress dialog is
        // shown, and errors are ignored.
        NetworkLayerApi.restartTask( mTaskDetailActivity,param,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null){
                    MyTask myTask = TaskHelper.taskWithDictionary(response);
                    DbHandler.add(myTask);
                    mTaskDetailActivity.loadTaskDetailFromNet();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void evaluate() {
        List<MyUser> lUserModels = new ArrayList<>();
        // Collects each assignee's user in order. Every assign must have a user, because
        // buidleMyTaskGrade reads each user's name.
        for (int i = 0; i < mTaskModel.getAssigns().size(); i++) {
            lUserModels.add(mTaskModel.getAssigns().get(i).getUser());
        }
        // A task with no assigns yields a null list, which is still sent to the score screen.
        scoreInvoke(buidleMyTaskGrade(lUserModels), ScoreActivity.ScoreType.TASK);
    }

    private List<MyTaskGrade> buidleMyTaskGrade(List<MyUser> mAssignsUser) {
        // Stays null when the user list is empty or the task is missing. Otherwise it holds one
        // row per user, with the user's name as the default description.
        List<MyTaskGrade> list = null;
        if (CollectionUtils.isNotEmpty(mAssignsUser) && mTaskModel != null) {
            int mUserL = mAssignsUser.size();
            list = new ArrayList<>();
            for (int i = 0; i < mUserL; i++) {
                MyUser mNowUser = mAssignsUser.get(i);
                MyTaskGrade mMyTaskGrade = new MyTaskGrade();
                mMyTaskGrade.setUser(mNowUser);
                mMyTaskGrade.setDesc(mNowUser.getName());
                list.add(mMyTaskGrade);
            }
            // Earlier evaluations are copied back only when the task point is above 0. Each is
            // matched by the row's user id against the evaluation user's id, and the first match
            // wins. An evaluation with no matching row is dropped.
            if (CollectionUtils.isNotEmpty(mTaskModel.getList_evaluate()) && mTaskModel.getPoint() > 0) {
                List<MyTaskGrade> mEvaluateModelList = mTaskModel.getList_evaluate();
                for (MyTaskGrade mEvaluateModel : mEvaluateModelList) {
                    for (MyTaskGrade mMyTaskGrade : list) {
                        // For example, with rows for users 7 and 9 and an evaluation by user 9
                        // with point 4, only row 9 gets point 4 and that evaluation's desc; row 7
                        // keeps its name.
                        if (mMyTaskGrade.getUser().getId() == mEvaluateModel.getUser().getId()) {
                            mMyTaskGrade.setPoint(mEvaluateModel.getPoint());
                            mMyTaskGrade.setDesc(mEvaluateModel.getDesc());
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    public void scoreInvoke(List<MyTaskGrade> taskExecutor, ScoreActivity.ScoreType pScoreType) {
        Intent it = new Intent();
        it.setClass(mTaskDetailActivity, ScoreActivity.class);
        it.putExtra("postId", mTaskModel.getId());
        it.putExtra("type", pScoreType);
        // The list is cast to Serializable, so a list type that is not serializable would throw
        // ClassCastException; the ArrayList built here works. The score result returns with code
        // 200.
        it.putExtra("extra.param.obj.key", (Serializable) taskExecutor);
        mTaskDetailActivity.startActivityForResult(it, 200);
    }

    @Override
    public void editInvoke() {
        Intent intent = new Intent(mTaskDetailActivity, CreateTaskActivity.class);
        // Opens the task editor on this id; the result returns with code 193.
        intent.putExtra("extra.param.id.key", mTaskModel.getId());
        mTaskDetailActivity.startActivityForResult(intent, 193);
    }

    @Override
    public void deleteInvoke() {
        PromptManager.showMessageWithBtnDialog(mTaskDetailActivity, "是否删除该任务", "", new OnDialogClickInvoke() {
            @Override
            public void onPositiveInvoke() {
                delete();
            }

            @Override
            public void onNegativeInvoke() {

            }
        });
    }
    private void delete() {
        Map<String,Object> param = new HashMap<>();
        param.put("post_id", mTaskModel.getId());
        // Tasks are deleted through the same deleteStatus call that StatusActionMethod uses for
        // posts.
        NetworkLayerApi.deleteStatus(param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToastUtils.showShort(mTaskDetailActivity.getString(R.string.is_delete_success));
                // Replace rows are removed by task_id and the task row by id. RESULT_OK then tells
                // the caller the task is gone before the screen closes.
                DbHandler.delete(MyTaskReplace.class, "task_id", mTaskModel.getId());
                DbHandler.delete(MyTask.class, "id", mTaskModel.getId());
                mTaskDetailActivity.setResult(Activity.RESULT_OK);
                mTaskDetailActivity.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(R.string.is_delete_failed);
            }
        });
    }
}
