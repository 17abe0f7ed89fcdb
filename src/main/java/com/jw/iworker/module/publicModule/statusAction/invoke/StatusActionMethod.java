/*
 * Runs the actions on a status post's detail screen: reply, delete, like and unlike, each keyed by
 * the post id given at construction. Reply hands control to the comment screen and waits for its
 * result under request code 193. Delete, like and unlike call NetworkLayerApi with post_id. Like
 * and unlike parse the returned post, store it in the local database and pass it to refresh. A
 * successful delete removes the cached post and closes the screen with RESULT_OK.
 */
package com.jw.iworker.module.publicModule.statusAction.invoke;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyPostHelper;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.dynamicState.ui.StatusDetailsActivity;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态相关操作
 */
public class StatusActionMethod extends  ActionMethod{
    private StatusDetailsActivity mStatusDetailsActivity;
    private long mPostId;

    public StatusActionMethod(StatusDetailsActivity pStatusDetailsActivity , long pPostId) {
        this.mStatusDetailsActivity = pStatusDetailsActivity;
        this.mPostId = pPostId;
    }

    @Override
    public void replayInvoke() {
        Intent intent = new Intent(mStatusDetailsActivity, NewCommentActivity.class);
        // The comment screen reads the target post from extra.param.id.key. Its result comes back
        // to StatusDetailsActivity with request code 193.
        intent.putExtra("extra.param.id.key", mPostId);
        mStatusDetailsActivity.startActivityForResult(intent, 193);
    }

    @Override
    public void deleteInvoke() {
        Map<String,Object> params = new HashMap<>();
        params.put("post_id", mPostId);
        NetworkLayerApi.deleteStatus(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToastUtils.showShort(mStatusDetailsActivity.getString(R.string.is_delete_success));
                // The cached MyPost is deleted by id before RESULT_OK is set, so the copy is
                // already gone when the caller gets the result.
                DbHandler.delete(MyPost.class, "id", mPostId);
                mStatusDetailsActivity.setResult(Activity.RESULT_OK, new Intent());
                mStatusDetailsActivity.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(R.string.is_delete_failed);
            }
        });
    }

    @Override
    public void praise() {
        NetworkLayerApi.requestPraiseStatus(preparams(),new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null){
                    // The reply holds the updated post. It is parsed, saved with DbHandler.add and
                    // passed to refresh so the like state shown matches the server. A null reply
                    // does nothing and shows no toast.
                    MyPost myPost = MyPostHelper.postWithDictionary(response);
                    DbHandler.add(myPost);
                    mStatusDetailsActivity.refresh(myPost);
                    ToastUtils.showShort("点赞成功");

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort("点赞失败");

            }
        });
    }

    @Override
    public void cancelPraise() {
        NetworkLayerApi.requestUnPraiseStatus(preparams(),new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null){

                    // Same flow as praise: the returned post replaces the cached copy and
                    // refreshes the screen.
                    MyPost myPost = MyPostHelper.postWithDictionary(response);
                    DbHandler.add(myPost);
                    mStatusDetailsActivity.refresh(myPost);
                    ToastUtils.showShort("取消赞成功");

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort("取消赞失败");
            }
        });
    }

    /**
     * Builds a fresh map holding only post_id for each like or unlike request.
     */
    private Map<String,Object> preparams(){
        Map<String,Object> params = new HashMap<>();
        params.put("post_id", mPostId);
        return params;
    }

}
