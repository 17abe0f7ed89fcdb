/*
 * Turns the generic action hooks of ActionMethod into concrete behaviour for one flow post shown
 * in FlowDetailsActivity. Each overridden hook does one of two things: it opens another activity,
 * handing over the post id in extras and often the MyFlow through the IworkerApplication
 * singleton, or it posts to the server with a map keyed by "post_id". The mAppType number chooses
 * the target activity or URL in several switch statements, and each switch covers its own set of
 * values. Success handlers either store the returned MyFlow locally, or delete the cached MyFlow
 * and FlowReplaceModel rows, and then refresh or reload the hosting activity. Transfer takes two
 * calls: transferInvoke only opens the people picker with request code 17, and the picked user
 * reaches the server later through transfer(userId, names).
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
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.OnSimpleDialogClickInvoke;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.FlowHelper;
import com.jw.iworker.db.model.New.FlowReplaceModel;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.CreateCustomFlowActivity;
import com.jw.iworker.module.flow.ui.FlowDetailsActivity;
import com.jw.iworker.module.flow.ui.FlowImageActivity;
import com.jw.iworker.module.flow.ui.NewExpenseActivity;
import com.jw.iworker.module.flow.ui.NewLeaveActivity;
import com.jw.iworker.module.flow.ui.NewReturnMoneyActivity;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.publicModule.ui.SelectAtPeopleActivity;
import com.jw.iworker.module.task.ui.CreateTaskActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowActionInvoke extends ActionMethod {

    /**
     * Only the constructor assigns this, and it takes a FlowDetailsActivity, so the casts to
     * FlowDetailsActivity in the agree and anti-audit handlers always hold.
     */
    private BaseActivity mBaseActivity;
    /**
     * Id of the flow post; it is sent as "post_id" by the requests and used as the key when cached
     * rows are deleted.
     */
    private final long mPostId;
    private BaseFragment mCurrentFragment;
    /**
     * Type number that the switches map to an activity or URL; each switch accepts a different
     * subset of 2, 3, 6, 7, 11, 12 and 14.
     */
    private int mAppType;
    /**
     * May be null; flowInvoke checks it, while the edit path passes it on unchecked.
     */
    private MyFlow mFlowDetailsInfo;

    public FlowActionInvoke(FlowDetailsActivity pFlowDetailsActivity, int pAppType, long pPostId, MyFlow pFlowDetailsInfo, BaseFragment pBaseFragment) {
        mBaseActivity = pFlowDetailsActivity;
        mAppType = pAppType;
        mFlowDetailsInfo = pFlowDetailsInfo;
        mPostId = pPostId;
        mCurrentFragment = pBaseFragment;
    }

    /**
     * Needs both the flow and its audit list; otherwise it only shows a toast. The list goes
     * through the application singleton, and only the highest level and the current level travel
     * as extras.
     */
    @Override
    public void flowInvoke() {
        if(mFlowDetailsInfo != null && mFlowDetailsInfo.getAudit_entrys() != null) {
            Intent intent = new Intent(mBaseActivity, FlowImageActivity.class);
            intent.putExtra("level", getAllLevle(mFlowDetailsInfo.getAudit_entrys()));
            intent.putExtra("currentlevel", mFlowDetailsInfo.getCurrent_level());
            IworkerApplication.getInstance().setFlowMyFlowAudit(mFlowDetailsInfo.getAudit_entrys());
            mBaseActivity.startActivity(intent);
        }else {
            ToastUtils.showShort(mBaseActivity.getString(R.string.is_flow_image_not_use));
        }
    }

    /**
     * Uses request code 193, which edit, to-task and to-expense-claim also use, so the result code
     * alone does not tell the host which screen returned.
     */
    @Override
    public void replayInvoke() {
        Intent intent = new Intent(mBaseActivity, NewCommentActivity.class);
        intent.putExtra("extra.param.id.key",mPostId);
        mBaseActivity.startActivityForResult(intent, 193);
    }

    /**
     * Types 3 and 14 both open NewExpenseActivity; any type outside 3, 7, 11, 12 and 14 makes this
     * a no-op.
     */
    @Override
    public void editInvoke() {
        switch (mAppType){
            case  7:
                editInvoke(NewLeaveActivity.class, mFlowDetailsInfo);
                break;
            case  3:
                editInvoke(NewExpenseActivity.class, mFlowDetailsInfo);  //差旅报销
                break;
            case  14:  //费用申请
                editInvoke(NewExpenseActivity.class,mFlowDetailsInfo);
                break;
            case  11:
                editInvoke(CreateCustomFlowActivity.class, mFlowDetailsInfo);
                break;
            case 12:
                editInvoke(NewReturnMoneyActivity.class,mFlowDetailsInfo);   //回款
        }
    }

    /**
     * The MyTask is only a carrier for three values: the post id as id, -1 as task_id, and text
     * that the current fragment builds from the flow.
     */
    @Override
    public void toTaskInvoke() {
        MyTask lTaskModel = new MyTask();
        lTaskModel.setId(mPostId);
        lTaskModel.setText(mCurrentFragment.getFlowToTaskContent());
        lTaskModel.setTask_id(-1L);
        toTaskInvoke(lTaskModel);
    }

    @Override
    public void toAfrInvoke() {
        // The fragment's result is passed on without a null check, so the overload stores whatever
        // it returns.
        MyFlow lFlowDetailsInfo = mCurrentFragment.getToAfrContent();
        toAfrInvoke(lFlowDetailsInfo);
    }

    @Override
    public void urgeInvoke() {
        urgeInvokeStatus();
    }

    @Override
    public void transferInvoke() {
        // Only opens the picker with request code 17; the actual transfer happens when transfer is
        // called with the chosen user.
        Intent it_select_assign_users = new Intent();
        it_select_assign_users.setClass(mBaseActivity, SelectAtPeopleActivity.class);
        mBaseActivity.startActivityForResult(it_select_assign_users,17);
    }
    /**
     * Second step of transferring: it asks for confirmation, then posts to the URL chosen for
     * mAppType.
     */
    public void transfer(long userId, String pMAtNames) {
        transferFlowToOther(mAppType,userId,pMAtNames);
    }

    @Override
    public void backInvoke() {
        disagreeInvoke(mAppType);
    }

    /**
     * Audit and agree run the same request, so both reject the same types.
     */
    @Override
    public void auditInvoke() {
        agreeInvoke(mAppType);
    }

    @Override
    public void agree() {
        agreeInvoke(mAppType);
    }

    @Override
    public void unAuditInvoke() {
        // Passes mPostId and mAppType explicitly, because actionAntiTriai takes the post id as a
        // parameter instead of reading the field.
        actionAntiTriai(mPostId,mAppType);
    }

    @Override  //流程的删除
    public void deleteInvoke() {
        deleteInvoke("这个流程",MyFlow.class);
    }

    @Override
    public void praise() {
        praiseFlow();
    }

    @Override
    public void cancelPraise() {
        unPraise();
    }

    /**
     * Returns the highest audit level, or 0 when the list is null or empty; because it starts at
     * 0, negative levels never win. Example: levels 1, 3, 2 give 0→1→3, then 2 is skipped since 3
     * > 2, so the result is 3.
     */
    public static  int getAllLevle(List<MyFlowAudit> audits){
        int allLeave = 0;
        if (!CollectionUtils.isEmpty(audits)) {
            for (MyFlowAudit mAudit : audits) {
                if (allLeave > mAudit.getLevel()) {
                    continue;
                }
                allLeave = mAudit.getLevel();
            }
        }
        return  allLeave;
    }

    /**
     * Although the object is generic, it is cast to MyFlow, so any other type throws
     * ClassCastException. The flow goes through the singleton and the id through an extra.
     */
    public <T> void editInvoke(Class<? extends BaseActivity> activityClass,T o){
        Intent intent = new Intent(mBaseActivity, activityClass);
        IworkerApplication.getInstance().setMyFlow((MyFlow) o);
        intent.putExtra("extra.param.id.key",mPostId);
        mBaseActivity.startActivityForResult(intent, 193);
    }
    /**
     * A null task does nothing; otherwise id, task_id and text are copied one-to-one into extras
     * for CreateTaskActivity.
     */
    public void toTaskInvoke(MyTask taskModel) {
        if(taskModel != null) {
            Intent intent = new Intent(mBaseActivity, CreateTaskActivity.class);
            intent.putExtra("id", taskModel.getId());
            intent.putExtra("task_id", taskModel.getTask_id());
            intent.putExtra("text", taskModel.getText());
            mBaseActivity.startActivityForResult(intent, 193);
        }
    }

    /**
     * The parameter shadows the field of the same name, so the flow stored in the singleton is the
     * one supplied by the caller, not mFlowDetailsInfo.
     */
    public void toAfrInvoke(MyFlow mFlowDetailsInfo) {
        Intent intent = new Intent(mBaseActivity, NewExpenseActivity.class);
        intent.putExtra("isTOAFR", true);
        // NewExpenseActivity honours isTOAFR only with relecance_apptype 3.
        intent.putExtra("relecance_apptype", 3);
        IworkerApplication.getInstance().setMyFlow(mFlowDetailsInfo);
        mBaseActivity.startActivityForResult(intent, 193);
    }

    /**
     * The urge dialog returns its inputs positionally: data[0] becomes "reason" and data[1]
     * becomes "is_sms". The progress dialog is opened here and closed by postData on both
     * outcomes.
     */
    public void urgeInvokeStatus(){
        PromptManager.showUrgeDialog(mBaseActivity,new OnSimpleDialogClickInvoke(){
            @Override
            public void onPositiveInvoke(String... data) {
                MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, R.string.is_sending,null);
                Map<String, Object> mParameter = new HashMap<>();
                mParameter.put("post_id",mPostId);
                mParameter.put("is_sms",data[1]);
                mParameter.put("reason",data[0]);
                postData(materialDialog, mParameter);
            }
        });
    }

    /**
     * A null response only closes the dialog. A non-null one shows the success toast before
     * parsing, so the toast appears even when no MyFlow can be built and nothing is stored or
     * refreshed.
     */
    private void postData(final MaterialDialog materialDialog, Map<String, Object> mParameter) {
        NetworkLayerApi.statusUrge(mParameter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed first so the spinner closes whether or not the response can be used.
                PromptManager.dismissDialog(materialDialog);
                if (response != null) {
                    ToastUtils.showShort(mBaseActivity.getString(R.string.is_urge_success));
                    MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                    if(myFlow != null) {
                        DbHandler.add(myFlow);
                        mBaseActivity.refresh(myFlow);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(mBaseActivity.getString(R.string.is_urge_failed));
                PromptManager.dismissDialog(materialDialog);
            }
        });
    }

    /**
     * The parameters are final because the anonymous confirm callback reads them after this method
     * has returned.
     */
    public void transferFlowToOther(final int pAppType ,  final long userId, final String userName) {
        PromptManager.showMessageWithBtnDialog(mBaseActivity,
                mBaseActivity.getString(R.string.is_transfer_flow),
                mBaseActivity.getString(R.string.is_transfer_to) + userName,
                new OnDialogClickInvoke() {
            @Override
            public void onPositiveInvoke() {
                String strUrl = "";
                // Only types 11, 2, 7, 14 and 3 get a URL; any other type, 12 included, leaves
                // strUrl empty, and the empty string is still passed to the request.
                switch (pAppType) {
                    case 11:
                        strUrl = URLConstants.getUrl(URLConstants.STATUS_TRANSFER_URL);
                        break;
                    case 2:
                        strUrl = URLConstants.getUrl(URLConstants.TRANSFER_TASK_AUDIT);
                        break;
                    case 7:
                        strUrl = URLConstants.getUrl(URLConstants.LEAVE_TRANSFER_URL);
                        break;
                    case 14:
                        strUrl = URLConstants.getUrl(URLConstants.FEEAPPLY_TRANSFER_URL);
                        break;
                    case 3:
                        strUrl = URLConstants.getUrl(URLConstants.EXPENSE_TRANSFET_URL);
                        break;
                    default:
                        break;
                }
                // The progress dialog opens only after the user confirms, so cancelling makes no
                // network call.
                final MaterialDialog materialDialog= PromptManager.showIndeterminateProgressDialog(mBaseActivity,R.string.is_loading_relay, null);
                Map<String, Object> mParamter = new HashMap<>();
                mParamter.put("post_id", mPostId);
                mParamter.put("user_id", userId);
                NetworkLayerApi.transferFlowToOther(strUrl, mParamter,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                PromptManager.dismissDialog(materialDialog);
                                if (response == null)return;
                                MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                                // The returned flow is stored without a null check, unlike in the
                                // urge and praise handlers.
                                DbHandler.add(myFlow);
                                if(mBaseActivity instanceof FlowDetailsActivity) {
                                    FlowDetailsActivity mFlowDetailsActivity = (FlowDetailsActivity) mBaseActivity;
                                    // Reloads by an int id made through a String; an id above
                                    // Integer.MAX_VALUE makes parseInt throw
                                    // NumberFormatException.
                                    mFlowDetailsActivity.getData(Integer.parseInt(String.valueOf(mPostId)));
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
            public void onNegativeInvoke() {

            }
        });
    }

    /**
     * Accepts only 3, 7, 11, 12, 6 and 14, and throws IllegalArgumentException for anything else,
     * such as 2. After this guard every accepted type has a case, so the empty default URL is
     * never reached.
     */
    public void disagreeInvoke(int type) {
        if (!(type == 3 || type == 7 || type == 11 || type == 12
                || type ==6 || type == 14)) {
            throw new IllegalArgumentException(
                    "The parameter type must be expense or leave or customFlow or returnMoney or notic!");
        }
        String getRequestUrl;
        switch (type){
            case 7:
                getRequestUrl = URLConstants.getUrl(URLConstants.LEAVE_DISAGREE_AUDIT) ;
                break;
            case 3:
                getRequestUrl = URLConstants.getUrl(URLConstants.EXPENSES_BACK_STATUSES);
                break;
            case 11:
                getRequestUrl = URLConstants.getUrl(URLConstants.CUSTOMER_FLOW_UNAGREE_AUDIT);
                break;
            case 12:
                getRequestUrl =  URLConstants.getUrl(URLConstants.RETURN_MONEY_BACK_AUDIT);
                break;
            case 14:
                getRequestUrl = URLConstants.getUrl(URLConstants.COST_REQUEST_BACK_AUDIT);
                break;
            case  6:
                getRequestUrl = URLConstants.getUrl(URLConstants.ANNOUNCED_BACK_AUDIT);
                break;
            default:
                getRequestUrl = "";
                break;
        }
        // Copied into a final local so the anonymous dialog callback can capture the URL.
        final  String s = getRequestUrl;
        PromptManager.showEditTextDialog(mBaseActivity,
                R.string.is_rebut_reason,
                R.string.is_not_input_hello,
                R.string.is_rebut_plz_reason, new OnSimpleDialogClickInvoke(){
                    // The typed text is sent as "reason" with the post id; the progress dialog is
                    // shown only after input is confirmed.
                    @Override
                    public void onInputOkInvoke(CharSequence input) {
                        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, R.string.is_rebuting,null);
                        Map<String,Object>  mParamter = new HashMap<>();
                        mParamter.put("post_id", mPostId);
                        mParamter.put("reason", input.toString());
                        NetworkLayerApi.requestDisagree(s, mParamter,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        PromptManager.dismissDialog(materialDialog);
                                        if (response == null)return;
                                        // Both cached rows are removed before the reload, so the
                                        // details screen reads fresh server data instead of the
                                        // stale local flow.
                                        DbHandler.delete(MyFlow.class, mPostId);
                                        DbHandler.delete(FlowReplaceModel.class, "post_id", mPostId);
                                        if(mBaseActivity instanceof FlowDetailsActivity) {
                                            FlowDetailsActivity mFlowDetailsActivity = (FlowDetailsActivity) mBaseActivity;
                                            mFlowDetailsActivity.getData(Integer.parseInt(String.valueOf(mPostId)));
                                            // Set after getData is called on the activity; errors
                                            // only close the dialog, with no toast.
                                            mFlowDetailsActivity.mShouldSaveData = false;
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        PromptManager.dismissDialog(materialDialog);
                                    }
                                });
                    }
                });
    }
    /**
     * Same accepted set as disagreeInvoke, but with no confirmation dialog: the request is posted
     * as soon as this is called.
     */
    public void agreeInvoke( int type){
        if (!(type==3 || type == 7|| type == 11
                || type == 12 || type == 6 || type == 14) ) {
            throw  new IllegalArgumentException("The parameter type must be expense or leave or customFlow or returnMoney or notic!");
        }
        String url = "";
        switch (type){
            case 7:
                url=URLConstants.getUrl(URLConstants.LEAVE_AUDIT);
                break;
            case 3:
                url=URLConstants.getUrl(URLConstants.EXPENSES_AGREE_STATUSES);
                break;
            case 11:
                url=URLConstants.getUrl(URLConstants.CUSTOMER_FLOW_AGREE_AUDIT);
                break;
            case 12:
                url=URLConstants.getUrl(URLConstants.RETURN_MONEY_AGREE_AUDIT);
                break;
            case  6:
                url=URLConstants.getUrl(URLConstants.ANNOUNCED_AUDIT_AUDIT);
                break;
            case  14:
                url=URLConstants.getUrl(URLConstants.COST_REQUEST_AUDIT_AUDIT);
                break;
            default:
                break;
        }
        Map<String,Object>  params=new HashMap<>();
        params.put("post_id",mPostId);
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity,mBaseActivity.getString(R.string.is_posting));
        NetworkLayerApi.requestPostByUrlElment(url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        PromptManager.dismissDialog(materialDialog);
                        if (response == null)return;
                        DbHandler.delete(MyFlow.class, mPostId);
                        DbHandler.delete(FlowReplaceModel.class, "post_id", mPostId);
                        ToastUtils.showShort("处理成功");
                        // The cast needs no instanceof check, because the constructor only accepts
                        // a FlowDetailsActivity.
                        FlowDetailsActivity mFlowDetailsActivity = (FlowDetailsActivity) mBaseActivity;
                        mFlowDetailsActivity.getData(Integer.parseInt(String.valueOf(mPostId)));
                        mFlowDetailsActivity.mShouldSaveData = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The only action here that shows a network-error toast on failure.
                        ToastUtils.showNetErrorToast();
                        PromptManager.dismissDialog(materialDialog);
                    }
                });
    }
    /**
     * Has no type guard: types 3, 7, 11, 12 and 14 get a URL, and any other type, 6 included,
     * posts to an empty URL. The post id comes from the parameter, but the reload below uses
     * mPostId.
     */
    public void actionAntiTriai( final long postId,int type){
        String urlStr = "";
        switch (type){
            case 3:
                urlStr = URLConstants.getUrl(URLConstants.EXPENSE_DISAGREE_AUDIT);
                break;
            case  7:
                urlStr = URLConstants.getUrl(URLConstants.LEAVE_HAS_DISAGREE_AUDIT);
                break;
            case 11:
                urlStr = URLConstants.getUrl(URLConstants.WORKER_FLOW_DISAGREE_AUDIT);
                break;
            case 12:
                urlStr = URLConstants.getUrl(URLConstants.RETURN_MONEY_DISAGREE_AUDIT);
                break;
            case 14:
                urlStr = URLConstants.getUrl(URLConstants.FEEAPPLY_HAS_DISAGREE_AUDIT);
        }
        String mURl = urlStr;
        Map<String,Object> mPostParameter = new HashMap<>();
        mPostParameter.put("post_id", postId);
        // The final aliases let the anonymous button callback capture the URL and the map.
        final Map<String, Object> mNewPostParameter = mPostParameter;
        // Only the positive button is handled, so the other two buttons just close the dialog. No
        // progress dialog is shown, and errors are silent.
        PromptManager.showTriaiThreeBtn(mBaseActivity, R.string.is_flow_anti, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                NetworkLayerApi.requestPostByUrlElment(mURl, mNewPostParameter,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (response == null)return;
                                MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                                // The cache is cleared and the screen reloaded only when the
                                // response parses into a MyFlow; rows are deleted by the returned
                                // flow's id.
                                if (myFlow != null) {
                                    DbHandler.delete(MyFlow.class, myFlow.getId());
                                    DbHandler.delete(FlowReplaceModel.class, "post_id", myFlow.getId());
                                    ToastUtils.showShort("处理成功");
                                    FlowDetailsActivity mFlowDetailsActivity = (FlowDetailsActivity) mBaseActivity;
                                    mFlowDetailsActivity.getData(Integer.parseInt(String.valueOf(mPostId)));
                                    mFlowDetailsActivity.mShouldSaveData = false;
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
            }
        });
    }
    /**
     * The request sends only "post_id". On success the host ends with RESULT_OK and an "id" extra,
     * so whoever opened the details screen can drop the post from its list.
     */
    public <T extends RealmObject>  void deleteInvoke(String pString, Class<T> pTClass){
        Map<String,Object> paramList= new HashMap<String, Object>();
        paramList.put("post_id",mPostId);
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        NetworkLayerApi.deleteStatus(paramList,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null response is not checked here; any success callback deletes the
                        // cache and finishes the activity.
                        PromptManager.dismissDialog(materialDialog);
                        ToastUtils.showShort(R.string.is_delete_success);
                        DbHandler.delete(MyFlow.class, mPostId);
                        DbHandler.delete(FlowReplaceModel.class, "post_id", mPostId);
                        Intent intent = new Intent();
                        intent.putExtra("id", mPostId);
                        mBaseActivity.setResult(Activity.RESULT_OK, intent);
                        mBaseActivity.finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PromptManager.dismissDialog(materialDialog);
                        ToastUtils.showShort(R.string.is_delete_failed);
                    }
                });
    }

    /**
     * Fire-and-forget: there is no progress dialog and errors are ignored. The returned flow
     * replaces the cached one, and then the no-argument refresh is called.
     */
    public void praiseFlow() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", mPostId);
        NetworkLayerApi.requestPraiseStatus(params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null)return;
                        MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                        if (myFlow != null) {
                            DbHandler.add(myFlow);
                            mBaseActivity.refresh();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Mirrors praiseFlow with the un-praise request: the returned MyFlow is stored and the screen
     * refreshed, while null or unparsable responses and errors change nothing.
     */
    public void unPraise() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", mPostId);
        NetworkLayerApi.requestUnPraiseStatus(params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null)return;
                        MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                        if (myFlow != null) {
                            DbHandler.add(myFlow);
                            mBaseActivity.refresh();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }
}
