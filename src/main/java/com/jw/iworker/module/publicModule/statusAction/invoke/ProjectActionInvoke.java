/*
 * Carries out the status actions of a project, customer or business detail screen: republish,
 * delete, edit, close, and follow or unfollow. Each network action sends the held id as post_id
 * through NetworkLayerApi. On a non-null reply it either calls loadDetail on the detail screen or,
 * after delete, finishes that screen with RESULT_OK. The app type given at construction picks
 * which cached table is touched and which create screen edit opens; types 4, 5 and 13 are handled,
 * and any other type skips those steps. Where a progress dialog is shown before a request, it is
 * dismissed in both the success and error listeners, since the callbacks run later.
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
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.ppc.ui.CreateBusinessActivity;
import com.jw.iworker.module.ppc.ui.CreateCustomerActivity;
import com.jw.iworker.module.ppc.ui.CreateProjectActivity;
import com.jw.iworker.module.ppc.ui.MyPPCDetailActivity;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectActionInvoke extends ActionMethod{

    /**
     * Post id sent with every request; -1 means no id, and only restartInvoke checks for it.
     */
    private long id = -1;
    private MyPPCDetailActivity mBaseActivity;
    /**
     * Selects the record kind: 5 pairs with MyProject and CreateProjectActivity, 4 with MyCustomer
     * and CreateCustomerActivity, and 13 with MyBusiness and CreateBusinessActivity.
     */
    private int mAppType;

    public ProjectActionInvoke(MyPPCDetailActivity pMyProjectDetailActivity , long id, int pAppType) {
        this.mBaseActivity = pMyProjectDetailActivity;
        this.id = id;
        this.mAppType = pAppType;
    }

    //再次发布
    @Override
    public void restartInvoke() {
        // With no id, nothing happens: no dialog is shown and no request is sent.
        if (id != -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("post_id", id);
            final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
            NetworkLayerApi.restartProject(params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    PromptManager.dismissDialog(materialDialog);
                    // Calls loadDetail so the screen shows the republished record; on error only
                    // the network toast appears.
                    mBaseActivity.loadDetail();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    PromptManager.dismissDialog(materialDialog);
                    ToastUtils.showNetErrorToast();
                }
            });
        }
    }

    @Override
    public void deleteInvoke() {
        // The request is sent only after the user confirms; the negative button does nothing.
        PromptManager.showMessageWithBtnDialog(mBaseActivity, "提示", "是否删除", new OnDialogClickInvoke() {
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
        Map<String,Object> params = new HashMap<>();
        params.put("post_id", id);
        NetworkLayerApi.deleteProject(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToastUtils.showShort(R.string.is_delete_success);
                // The success toast comes before this null check, so a null reply still shows it
                // but leaves the cache and the screen as they are.
                if (response != null) {
                    // Removes the cached row of the matching kind. An unknown type removes nothing
                    // but still closes the screen.
                    if (mAppType == 5){
                        DbHandler.delete(MyProject.class, "id", id);
                    }
                    else if (mAppType == 4){
                        DbHandler.delete(MyCustomer.class, "id", id);
                    }
                    else if (mAppType == 13){
                        DbHandler.delete(MyBusiness.class, "id", id);
                    }
                    // RESULT_OK tells the calling screen that the record was deleted, before this
                    // screen closes.
                    mBaseActivity.setResult(Activity.RESULT_OK);
                    mBaseActivity.finish();
                }
            }
        });
    }

    @Override
    public void editInvoke() {
        // Each known type opens its own create screen in edit mode; other types do nothing.
        if (mAppType == 4){
            navigationToActivity(CreateCustomerActivity.class);
        }
        else if (mAppType == 5){
            navigationToActivity(CreateProjectActivity.class);
        }
        else if (mAppType == 13){
            navigationToActivity(CreateBusinessActivity.class);
        }
    }


    /**
     * Passes the id under extra.param.type.key for the opened screen. It is started without a
     * request code, so no result comes back here.
     */
    private void navigationToActivity (Class clz) {
        Intent intent = new Intent(mBaseActivity, clz);
        intent.putExtra("extra.param.type.key",id);
        mBaseActivity.startActivity(intent);
    }


    @Override
    public void addAttend() {
        // Flag 1 is sent to follow and 0 to unfollow; both go through attend.
        attend(1);
    }

    @Override
    public void cancelAttend() {
        attend(0);
    }

    @Override
    public void close() {
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        Map<String, Object> params = new HashMap();
        params.put("post_id", id);
        NetworkLayerApi.closeProject(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                // For types 4, 5 and 13 the detail is reloaded to show the new state. Other types
                // and a null reply leave the screen unchanged.
                if (response != null) {
                    if (mAppType == 5){
                        mBaseActivity.loadDetail();
                    }
                    else if (mAppType == 4){
                        mBaseActivity.loadDetail();
                    }
                    else if (mAppType == 13){
                        mBaseActivity.loadDetail();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
            }
        });
    }

    private void attend (final int attendFlag) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("post_id", id);
        // type carries the follow flag, 1 or 0, as chosen by addAttend or cancelAttend.
        params.put("type", attendFlag);
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(mBaseActivity, mBaseActivity.getString(R.string.is_posting));
        NetworkLayerApi.attentionPPC(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                if (response != null) {
                    // Deletes the cached row for this id, then calls loadDetail to refill the
                    // screen. The same pair of steps is done for each of the three known types.
                    if (mAppType == 5){
                        DbHandler.delete(MyProject.class, "id", id);
                        mBaseActivity.loadDetail();
                    }
                    else if (mAppType == 4){
                        DbHandler.delete(MyCustomer.class, "id", id);
                        mBaseActivity.loadDetail();
                    }
                    else if (mAppType == 13){
                        DbHandler.delete(MyBusiness.class, "id", id);
                        mBaseActivity.loadDetail();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
            }
        });
    }
}
