/*
 * Carries out the status actions that a task-flow details screen offers for one task flow. Each
 * action is keyed by the post id captured at construction. Most actions follow one pattern: show a
 * progress dialog, send a NetworkLayerApi request built from a post_id map, and dismiss the dialog
 * in both the success and the error listener. A non-null reply is then parsed into a MyTaskFlow,
 * stored through DbHandler and handed to the activity's refresh. Finish and restart first ask the
 * server which path applies, then branch on the returned state into a direct request, an editor
 * screen or a confirm dialog. Edit, transfer, reply, attend and photo launch other activities for
 * a result; photo leaves the capture file path in tmpPath for later reading through getTmpPath.
 */
package com.jw.iworker.module.publicModule.statusAction.invoke;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.OnSimpleDialogClickInvoke;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyTaskFlowHelper;
import com.jw.iworker.db.Helper.StateClassHelper;
import com.jw.iworker.db.Helper.TaskFlowNodeModelHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.MyTaskFlowListReplace;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.entity.StateClass;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.parse.TaskFlowParse;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.ui.CreateMyLocationActivity;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.taskFlow.ui.EditTaskFlowActivity;
import com.jw.iworker.module.taskFlow.ui.TaskFlowDetailsActivity;
import com.jw.iworker.module.taskFlow.ui.TaskFlowListActivity;
import com.jw.iworker.module.taskFlow.ui.TaskFlowTransferActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the ActionMethod callbacks for a single task flow. The post id is read once in the
 * constructor and never reassigned here, so replies passed to refresh never change which post
 * later actions target.
 */
public class TaskFlowMethod extends ActionMethod {
    /**
     * Model shown on the details screen. Edit, transfer and finish-with-input read it or publish
     * it to the application singleton, where the editor screen picks it up.
     */
    private MyTaskFlow pTaskFlowDetailsModel;
    /**
     * Host activity: it owns the progress dialogs, launches child screens for results and receives
     * refresh calls with each updated model.
     */
    private BaseActivity mBaseActivity;
    /**
     * Sent as post_id in every request and result intent; copied from the model's id in the
     * constructor.
     */
    private long mPostId;

    /**
     * Returns the path of the file last created by getPicFromCapture, or null if no photo has been
     * requested yet; the host reads it once the camera result with code 10001 comes back.
     */
    public String getTmpPath() {
        return tmpPath;
    }

    private String tmpPath;
    /**
     * Whether the task flow needs claiming, as worked out by TaskFlowParse at construction; it is
     * only forwarded to the transfer screen as is_claim.
     */
    private final boolean mIsClaim;

    /**
     * The details activity is kept as a BaseActivity, and the id and claim flag are derived here
     * from the model, so the model must be non-null.
     */
    public TaskFlowMethod(TaskFlowDetailsActivity pTaskFlowDetailsActivity, MyTaskFlow pTaskFlowDetailsModel) {
        this.pTaskFlowDetailsModel = pTaskFlowDetailsModel;
        mBaseActivity = pTaskFlowDetailsActivity;
        mPostId = pTaskFlowDetailsModel.getId();
        mIsClaim = TaskFlowParse.getIsNeedClaim(pTaskFlowDetailsModel);
    }

    @Override
    public void stop() {
        // Unlike the other state changes, stop does not add the returned model to the database; it
        // clears cached list rows for this task flow and then refreshes.
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.requestTaskFLowStop(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    // Rows are matched on task_flow_id against the post id, so every cached
                    // MyTaskFlowListReplace row for this post is removed.
                    DbHandler.delete(MyTaskFlowListReplace.class, "task_flow_id", mPostId);
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    @Override
    public void claim() {
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.requestTaskFlowClaim(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                // A null reply leaves both the screen and the database unchanged; the dialog is
                // already gone either way.
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    // Saving before refresh keeps the stored copy in step with what the screen
                    // then shows.
                    DbHandler.add(myTaskFlow);
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    @Override
    public void accept() {
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("post_id", mPostId);
        // Accept sends state 1 to its own endpoint; reject sends state 0 to a separate one.
        mParamter.put("state", 1);
        NetworkLayerApi.requestTaskFlowAccept(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    DbHandler.add(myTaskFlow);
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    @Override
    public void reject() {
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));

        Map<String, Object> mParamter = new HashMap<String, Object>();
        // Reject sends state 0, where accept sends 1.
        mParamter.put("state", 0);
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.requestTaskFlowReject(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    DbHandler.add(myTaskFlow);
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    @Override
    public void pause() {
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> mParamter = new HashMap<String, Object>();
        // Pause sends state 1 to the pause endpoint; resume reuses that same endpoint with state
        // 0.
        mParamter.put("state", 1);
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.requestTaskFlowPause(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    DbHandler.add(myTaskFlow);
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    @Override
    public void resume() {
        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("state", 0);
        mParamter.put("post_id", mPostId);
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));

        // The same request as pause, told apart only by the state value put into the map above.
        NetworkLayerApi.requestTaskFlowPause(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    DbHandler.add(myTaskFlow);
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    @Override
    public void replayInvoke() {
        // Opens the comment editor for this post; its result comes back to the host under request
        // code 193.
        Intent lIntent = new Intent(mBaseActivity, NewCommentActivity.class);
        lIntent.putExtra("extra.param.id.key", mPostId);
        mBaseActivity.startActivityForResult(lIntent, 193);
    }

    @Override
    public void restartInvoke() {
        // This first call only asks which restart path applies. It shows no progress dialog, and
        // an error reply does nothing.
        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.requestTaskFlowRestart(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    StateClass stateClass = StateClassHelper.stateClassWithJson(response);
                    if (stateClass != null) {
                        // State 0 restarts directly, and state 1 needs the sender to confirm
                        // first. Any other value, or a null StateClass, does nothing.
                        if (stateClass.getState() == 0) {
                            assignRestart();
                        } else if (stateClass.getState() == 1) {
                            showSenderCheckRestartDialog();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Direct restart path, using the same dialog, save and refresh steps as the other state
     * changes.
     */
    private void assignRestart() {
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.requestAssignRestart(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    DbHandler.add(myTaskFlow);
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    /**
     * Title and message use the same string. Only the positive button goes on to senderRestart;
     * the negative one just closes the dialog.
     */
    private void showSenderCheckRestartDialog() {
        PromptManager.showMessageWithBtnDialog(mBaseActivity, mBaseActivity.getString(R.string.is_task_node_restart), mBaseActivity.getString(R.string.is_task_node_restart), new OnDialogClickInvoke() {
            @Override
            public void onPositiveInvoke() {
                senderRestart();
            }

            @Override
            public void onNegativeInvoke() {

            }
        });
    }

    /**
     * Runs only after confirmation in showSenderCheckRestartDialog, against the sender restart
     * endpoint.
     */
    private void senderRestart() {
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.requestSenderRestart(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    DbHandler.add(myTaskFlow);
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    @Override
    public void finishInvoke() {
        // The dialog is dismissed before branching, so each branch shows its own dialog or screen
        // rather than sharing this one.
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> paramter = new HashMap<String, Object>();
        paramter.put("post_id", mPostId);
        NetworkLayerApi.requestFinishInvoke(paramter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    StateClass stateClass = StateClassHelper.stateClassWithJson(response);
                    if (stateClass != null) {
                        // State 0 finishes at once, 1 opens the editor with the returned
                        // StateClass so the user can give input, and 2 asks for confirmation. For
                        // example, a reply parsed to state 2 reaches sendFinish only after OK.
                        // Other states do nothing.
                        if (stateClass.getState() == 0) {
                            assignFinish();
                        } else if (stateClass.getState() == 1) {
                            assignFinishWithInput(stateClass);
                        } else if (stateClass.getState() == 2) {
                            showCheckFinishDialog();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }


    private void assignFinish() {
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> paramter = new HashMap<String, Object>();
        paramter.put("post_id", mPostId);
        NetworkLayerApi.requestEditFinishField(paramter, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    DbHandler.add(myTaskFlow);
                    // Besides refreshing this screen, the list screen is told about the finish
                    // through a static call that receives the whole reply re-serialised as a JSON
                    // string.
                    TaskFlowListActivity.finish(JSONObject.toJSONString(response));
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    /**
     * The model travels through the application singleton rather than the intent. The StateClass
     * goes as an extra, so it must be a Serializable or Parcelable type for putExtra to accept it.
     */
    private void assignFinishWithInput(StateClass pData) {
        Intent lIntent = new Intent(mBaseActivity, EditTaskFlowActivity.class);
        IworkerApplication.getInstance().setTaskFlowDetailsModel(pTaskFlowDetailsModel);
        // mEditOther selects the finish-input mode; edit and editAssign use mEditAllTaskFlow and
        // mEditNode with the same request code 225, so the host tells them apart only by what the
        // editor returns.
        lIntent.putExtra("is_select_edit_type", EditTaskFlowActivity.mEditOther);
        lIntent.putExtra("is_back_finish_edit_model", pData);
        mBaseActivity.startActivityForResult(lIntent, 225);

    }

    /**
     * Same confirm pattern as the restart dialog: one string serves as both title and message, and
     * only OK sends the finish.
     */
    private void showCheckFinishDialog() {
        PromptManager.showMessageWithBtnDialog(mBaseActivity, mBaseActivity.getString(R.string.is_task_node_finish),
                mBaseActivity.getString(R.string.is_task_node_finish), new OnDialogClickInvoke() {
                    @Override
                    public void onPositiveInvoke() {
                        sendFinish();
                    }

                    @Override
                    public void onNegativeInvoke() {

                    }
                });
    }

    /**
     * Runs only after confirmation in showCheckFinishDialog; the reply is saved and refreshed like
     * the other state changes.
     */
    private void sendFinish() {
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.requestSendFinish(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    DbHandler.add(myTaskFlow);
                    mBaseActivity.refresh(myTaskFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    @Override
    public void transferInvoke() {
        try {
            // Does nothing when the model carries a blank nodes string.
            if (StringUtils.isNotBlank(pTaskFlowDetailsModel.getNodes())) {
                List<TaskFlowNodeModel> mTaskFlowNodeModels = TaskFlowNodeModelHelper.nodeListWithCreateFlowDictionary(pTaskFlowDetailsModel.getNodes());
                // current_level is one-based, so level 2 reads element 1. A level of 0, or one
                // past the node list, throws; the catch below prints it and the transfer screen is
                // not opened.
                List<MyUser> mCanSelectUser = mTaskFlowNodeModels.get(pTaskFlowDetailsModel.getCurrent_level() - 1)
                        .getOptional_assign_users();
                // Candidates are split into outside users and company users; only the company
                // users' ids go into the intent, as a comma list.
                List<MyUser> mOutSideUser = UserManager.getOutSiseForSource(mCanSelectUser);
                List<MyUser> mCompanyUser = UserManager.getCompanyUserForSource(mCanSelectUser);
                String selectUserId = getCanSelectUserId(mCompanyUser);
                Intent lIntent = new Intent(mBaseActivity, TaskFlowTransferActivity.class);
                lIntent.putExtra("is_claim", mIsClaim);
                lIntent.putExtra("post_id", mPostId);
                lIntent.putExtra("can_select_id", selectUserId);
                // Outside users are handed over through the application singleton, and a flag
                // tells the screen to read them. When there are none, neither the flag nor the
                // singleton is set.
                if (CollectionUtils.isNotEmpty(mOutSideUser)) {
                    lIntent.putExtra("can_select_out_user", true);
                    IworkerApplication.getInstance().setTaskFlowCanSelect(mOutSideUser);
                }
                mBaseActivity.startActivityForResult(lIntent, 401);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Joins user ids with commas: users with ids 5 and 9 give "5,9", and an empty list gives an
     * empty string.
     */
    private String getCanSelectUserId(List<MyUser> mCanSelectUser) {
        String selectUserId = "";
        if (CollectionUtils.isNotEmpty(mCanSelectUser)) {
            List<Long> mUserIds = new ArrayList<>();
            for (MyUser userModel : mCanSelectUser) {
                mUserIds.add(userModel.getId());
            }
            selectUserId = StringUtils.join(mUserIds, ",");
        }
        return selectUserId;
    }

    @Override
    public void editInvoke() {
        // Asks the server whether and how editing is allowed before any editor opens, showing the
        // check-data text meanwhile.
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_check_data));
        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.requestCheckEdit(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    // state stays -1 when the key is absent, which matches neither branch below,
                    // so nothing opens.
                    int state = -1;
                    List<Integer> can_edit_nodes = new ArrayList<Integer>();
                    if (response.containsKey("state")) {
                        state = response.getIntValue("state");
                    }
                    // Node numbers are copied one by one into an ArrayList; an absent or empty
                    // array leaves the list empty.
                    if (response.containsKey("can_edit_nodes")) {
                        JSONArray nodes = response.getJSONArray("can_edit_nodes");
                        if (nodes != null && nodes.size() > 0) {
                            for (int i = 0; i < nodes.size(); i++) {
                                can_edit_nodes.add(nodes.getIntValue(i));
                            }
                        }
                    }
                    // 0 opens the editor for the whole flow; 1 limits editing to the listed nodes.
                    if (state == 0) {
                        edit();
                    } else if (state == 1) {
                        editAssign(can_edit_nodes);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    /**
     * Publishes the model to the application singleton before launching, because the intent
     * carries only the edit mode.
     */
    public void edit() {
        Intent lIntent = new Intent(mBaseActivity, EditTaskFlowActivity.class);
        IworkerApplication.getInstance().setTaskFlowDetailsModel(pTaskFlowDetailsModel);
        lIntent.putExtra("is_select_edit_type", EditTaskFlowActivity.mEditAllTaskFlow);
        mBaseActivity.startActivityForResult(lIntent, 225);
    }

    /**
     * Does nothing when the model is null. The ArrayList cast holds for the list editInvoke
     * builds; a caller passing another List type would get a ClassCastException.
     */
    public void editAssign(List<Integer> pArray) {
        if (pTaskFlowDetailsModel != null) {
            IworkerApplication.getInstance().setTaskFlowDetailsModel(pTaskFlowDetailsModel);
            Intent lIntent = new Intent(mBaseActivity, EditTaskFlowActivity.class);
            lIntent.putExtra("is_select_edit_type", EditTaskFlowActivity.mEditNode);
            lIntent.putIntegerArrayListExtra("is_back_node_task_flow_model", (ArrayList<Integer>) pArray);
            mBaseActivity.startActivityForResult(lIntent, 225);
        }
    }

    @Override
    public void attendInvoke() {
        // Opens the location check-in screen in task-flow mode for this post; the result comes
        // back under code 12576.
        Intent lIntent = new Intent(mBaseActivity, CreateMyLocationActivity.class);
        lIntent.putExtra("request_type", CreateMyLocationActivity.RequestType.TASK_FLOW);
        lIntent.putExtra("request_post_id", mPostId);
        mBaseActivity.startActivityForResult(lIntent, 12576);
    }

    @Override
    public void photo() {
        getPicFromCapture();
    }

    @Override
    public void urgeInvoke() {
        // The request starts only inside the dialog's positive callback. That callback supplies
        // the reason at data[0] and the SMS choice at data[1], so it must pass at least two
        // values.
        PromptManager.showUrgeDialog(mBaseActivity, new OnSimpleDialogClickInvoke() {
            @Override
            public void onPositiveInvoke(String... data) {
                final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
                Map<String, Object> mParamter = new HashMap<String, Object>();
                mParamter.put("post_id", mPostId);
                mParamter.put("is_sms", data[1]);
                mParamter.put("reason", data[0]);
                NetworkLayerApi.statusUrge(mParamter, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        PromptManager.dismissDialog(lMaterialDialog);
                        if (response != null) {
                            MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                            DbHandler.add(myTaskFlow);
                            mBaseActivity.refresh(myTaskFlow);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PromptManager.dismissDialog(lMaterialDialog);
                    }
                });
            }
        });
    }

    @Override
    public void deleteInvoke() {
        // On success the local row is removed and the details screen closes, returning RESULT_OK
        // with the id and type "delete" to its caller.
        final MaterialDialog lPromptManager = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_deleting));

        Map<String, Object> mParamter = new HashMap<String, Object>();
        mParamter.put("post_id", mPostId);
        NetworkLayerApi.deleteStatus(mParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply's content is never inspected; any success response counts as a
                // deletion.
                DbHandler.delete(MyTaskFlow.class, "id", mPostId);
                ToastUtils.showShort(R.string.is_delete_success);
                PromptManager.dismissDialog(lPromptManager);
                Intent intent = new Intent();
                intent.putExtra("id",mPostId);
                intent.putExtra("type", "delete");
                mBaseActivity.setResult(Activity.RESULT_OK,intent);
                mBaseActivity.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lPromptManager);
                ToastUtils.showShort(R.string.is_delete_failed);
            }
        });
    }


    /**
     * 开启相机拍照
     */
    private void getPicFromCapture() {
        // Creates an empty file under the image directory and passes its Uri as EXTRA_OUTPUT, so
        // the camera writes the image there. tmpPath is set before launching so it is ready when
        // the result with code 10001 arrives.
        try {
            // Without external storage this only shows a toast, and tmpPath keeps its previous
            // value.
            if (!FileUtils.checkSDCardExist()) {
                ToastUtils.showShort("没有SD卡");
                return;
            }
            File mImgOutPut = new File(FileUtils.BASE_DISK_IMAGE_DIR, ImageUtils.getPhotoFileName());
            tmpPath = mImgOutPut.getPath();
            if (!mImgOutPut.exists()) {
                // Parent directories are created first because createNewFile throws an IOException
                // when they are missing.
                mImgOutPut.getParentFile().mkdirs();
                mImgOutPut.createNewFile();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = Uri.fromFile(mImgOutPut);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mBaseActivity.startActivityForResult(intent, 10001);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
