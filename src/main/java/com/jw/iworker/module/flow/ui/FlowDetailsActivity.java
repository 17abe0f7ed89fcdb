/*
 * Shows one flow post, identified by the "postid" extra, inside a fragment picked by the "apptype"
 * extra, with action buttons, comments and praise users. initEvent reads the extras, fills the
 * header from them, installs the fragment and creates MyHandler. initData then starts the network
 * load. onResumeFragments fills the screen from the local database until a network result is
 * stored in mMyFlow. update pushes a flow into the header, the action bar and the fragment, then
 * fetches praise users and comments. refresh calls and any RESULT_OK activity result reload
 * through getData.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.CommentHelper;
import com.jw.iworker.db.Helper.FlowHelper;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.ResponseCodeHandler;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.publicModule.statusAction.ActionParse;
import com.jw.iworker.module.publicModule.statusAction.invoke.FlowActionInvoke;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.NetworkUtil;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.ActionLayout;
import com.jw.iworker.widget.logWidget.LogImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowDetailsActivity extends BaseActivity {
    private ImageView mHeadView;
    private String mUserHeadUrl = "";
    /**
     * While true, each flow fetched in getData is written to DbHandler before it is shown.
     */
    public boolean mShouldSaveData = true;
    private ActionLayout postActionLayout;
    /**
     * Stays -1 when the intent has no "postid"; then no fragment or handler is set up.
     */
    private long postId;
    /**
     * Set only by replaceViewToFragment, and only for apptype 3, 6, 7, 11, 12 or 14.
     */
    private BaseFragment mCurrentFragment;
    private MyFlow mMyFlow;
    private TextView mNameText;
    private int apptype;
    private boolean hasEdit = false; //是否编辑过
    private List<MyComment> commentModels;//评论
    private FragmentTransaction fragmentTransaction;
    /**
     * Created only when postId is valid; update sends through it, so update needs it to exist.
     */
    private MyHandler mMyHandler;
    private Message msg;
    /**
     * Rebuilt on every loaded flow with the current fragment. The action buttons and the transfer
     * result in onActivityResult both use it.
     */
    private FlowActionInvoke mFlowActionInvoke;


    @Override
    protected void initView() {
        mHeadView = (LogImageView) findViewById(R.id.user_logo_imageview);
        postActionLayout = (ActionLayout) findViewById(R.id.action_layout);
        mNameText = (TextView) findViewById(R.id.name);
    }

    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                backWithResult();
            }
        });

        if (getIntent() == null) {
            ToastUtils.showDataEmpty();
            setText(R.string.is_flow);
        } else {
            setText(getIntent().getStringExtra("postname") == null ? "" : getIntent()
                    .getStringExtra("postname"));
            mNameText.setText(getIntent().getStringExtra("name") == null ? "" : getIntent()
                    .getStringExtra("name"));
            // -1 is the marker for a missing id, checked below.
            postId = getIntent().getLongExtra("postid", -1);
            apptype = getIntent().getIntExtra("apptype", -1);
            mUserHeadUrl = getIntent().getStringExtra("user_url");
            // Shows the avatar passed in by the caller before any data loads; update later reloads
            // it from the flow's user.
            if (StringUtils.isNotBlank(mUserHeadUrl) && null != mHeadView) {
                Glide.with(getBaseContext())
                        .load(mUserHeadUrl)
                        .centerCrop()
                        .placeholder(R.mipmap.icon_jw_portrait)
                        .crossFade()
                        .into(mHeadView);
            }

            if (postId == -1) {
                ToastUtils.showDataEmpty();
            } else {
                // The fragment must be in place before update runs, because update calls
                // mCurrentFragment.refresh without a null check.
                replaceViewToFragment(apptype);
                mMyHandler = new MyHandler(this);
            }
        }
    }

    @Override
    protected void initData() {
        getData(postId);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs only until the network result sets mMyFlow. The cached flow is not stored in
        // mMyFlow, so each resume reads the database again until then.
        if (mMyFlow == null) {
            MyFlow mNewFlow = DbHandler.findById(MyFlow.class, postId);
            if (mNewFlow != null) {
                mFlowActionInvoke = new FlowActionInvoke(this, apptype, postId, mNewFlow, mCurrentFragment);
                update(mNewFlow);
                // Loads cached comments whose link_status matches postId, and passes them to the
                // fragment only if there is at least one.
                List<MyComment> lCommentModels = DbHandler.findAllWithEqual(MyComment.class, "created_at", "link_status", postId);
                if (mCurrentFragment != null && lCommentModels != null && lCommentModels.size() != 0) {
                    mCurrentFragment.refreshComments(lCommentModels);
                }
            }
        }
    }

    public void getData(long postId) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("post_id", postId);
        NetworkLayerApi.requestStatusDetails(parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                    if (mShouldSaveData) {
                        DbHandler.add(myFlow);
                    }
                    // Storing the flow here stops onResumeFragments from overwriting the screen
                    // with the cached copy.
                    mMyFlow = myFlow;
                    mFlowActionInvoke = new FlowActionInvoke(FlowDetailsActivity.this, apptype, postId, mMyFlow, mCurrentFragment);
                    update(mMyFlow);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showNetErrorToast();
                // When the server says the post no longer exists, its cached copy is deleted and
                // the activity closes with RESULT_OK.
                if (ResponseCodeHandler.isStatusNotExist()) {
                    DbHandler.delete(MyFlow.class, postId);
                    setResult(RESULT_OK);
                    FlowDetailsActivity.this.finish();
                }
            }
        });
    }


    private void update(MyFlow myFlow) {
        // For apptype 11 the title becomes the flow's getWf_name value instead of the "postname"
        // extra.
        if (apptype == 11) {
            setText(myFlow.getWf_name());
        }
        mNameText.setText(UserManager.getName(myFlow.getUser()));
        if (StringUtils.isNotBlank(myFlow.getUser().getProfile_image_url()) && null != mHeadView) {
            Glide.with(getBaseContext())
                    .load(myFlow.getUser().getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait)
                    .crossFade()
                    .into(mHeadView);
        }
        // The action list is parsed now but added to postActionLayout later, when MyHandler
        // handles the message. arg1 carries the intent's apptype, while parse uses the flow's own
        // apptype.
        msg = new Message();
        msg.obj = ActionParse.parse(myFlow, myFlow.getApptype());
        msg.arg1 = apptype;
        mMyHandler.sendMessage(msg);
        mCurrentFragment.refresh(myFlow);

        // Praise users are fetched only for apptype 6, which uses AnnouncementFragment.
        if (apptype == 6) {
            getPraiseUsers();
        }

        // Any non-zero count reaches getComments, which rechecks that the count is positive and
        // that the device is online.
        if (myFlow.getComments() != 0) {
            getComments(myFlow);
        }
    }


    private void getComments(MyFlow myFlow) {
        if (myFlow != null && myFlow.getComments() > 0) {
            if (NetworkUtil.isNetworkConnected(getBaseContext())) {
                // When offline nothing is fetched here, and the fragment keeps whatever comments
                // it already shows.
                getComment();
            }
        }
    }

    /**
     * @Description 获取评论列表
     */
    private void getComment() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("post_id", postId);
        // A count of Integer.MAX_VALUE and a since_time of 0 ask for the whole comment list from
        // the start.
        params.put("count", Integer.MAX_VALUE);
        params.put("since_time", 0);
        NetworkLayerApi.requestComments(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    List<MyComment> myComments = new ArrayList<MyComment>();
                    for (int i = 0; i < response.size(); i++) {
                        MyComment myComment = CommentHelper.commentWithDictionary(response.getJSONObject(i));
                        // Each comment is stored as it is parsed, so onResumeFragments can show it
                        // from the database later.
                        DbHandler.add(myComment);
                        myComments.add(myComment);
                    }
                    // An empty response leaves commentModels and the fragment unchanged.
                    if (CollectionUtils.isNotEmpty(myComments)) {
                        commentModels = myComments;
                        mCurrentFragment.refreshComments(commentModels);
                    }
                }
            }
        });
    }


    /**
     * @Description 获取点赞人列表
     */
    public void getPraiseUsers() {
        Map<String, Object> mParamter = new HashMap<>();
        mParamter.put("post_id", postId);
        NetworkLayerApi.requestPraiseUser(mParamter, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An empty or null list is ignored, and entries that fail to parse are skipped.
                if (response != null && response.size() > 0) {
                    List<MyUser> mUserDataList = new ArrayList<MyUser>();
                    for (int i = 0; i < response.size(); i++) {

                        JSONObject userObject = response.getJSONObject(i);
                        if (userObject != null) {
                            MyUser myUser = UserHelper.userWithDictionary(userObject);
                            if (myUser != null) {
                                mUserDataList.add(myUser);
                            }
                        }
                    }
                    // mMyFlow is set only by the network path, so a flow shown only from the cache
                    // does not get its praise list displayed.
                    if (mCurrentFragment != null && mMyFlow != null) {
                        mCurrentFragment.refreshPraisePeople(mMyFlow.isIf_can_praise(), mUserDataList);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void refresh(Object o) {
        getData(postId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_flow_details;
    }

    /**
     * Maps apptype to a fragment placed in R.id.container; 3 and 14 both use ExpenseFragment.
     */
    private void replaceViewToFragment(int apptype) {
        if (apptype != -1) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (apptype) {
                case 7:
                    mCurrentFragment = LeavelFragment.getInstance(postId);
                    break;
                case 3:
                    mCurrentFragment = ExpenseFragment.getInstance(postId);
                    break;
                case 6:
                    mCurrentFragment = AnnouncementFragment.getInstance(postId);
                    break;
                case 11:
                    mCurrentFragment = CustomerFlowFragment.getInstance(postId);
                    break;
                case 14:
                    mCurrentFragment = ExpenseFragment.getInstance(postId);
                    break;
                case 12:
                    mCurrentFragment = ReturnMoneyFragment.getInstance(postId);
                    break;
            }
            fragmentTransaction.replace(R.id.container, mCurrentFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 returns a picked user whose id string is parsed as a long for transfer. This
        // needs mFlowActionInvoke to be set and the id to be numeric, or parseLong throws
        // NumberFormatException.
        if (requestCode == 17) {
            if (data != null) {
                String mAtNames =
                        data.getStringExtra("extra.param.user.name.key");
                String mAtIds = data.getStringExtra("extra.param.user.id.key");
                mFlowActionInvoke.transfer(Long.parseLong(mAtIds), mAtNames);
            }
        }
        // Any RESULT_OK, including a transfer result, reloads the post from the server.
        if (resultCode == RESULT_OK) {
            getData(postId);
        }
    }

    @Override
    public void refresh() {
        getData(postId);
    }

    @Override
    public void onBackPressed() {
        backWithResult();
    }

    /**
     * Both the title back button and the system back key return RESULT_OK with an empty intent.
     */
    private void backWithResult() {
        Intent lIntent = new Intent();
        setResult(RESULT_OK, lIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a finished activity alive; a
     * message is dropped once the activity has been collected.
     */
    private static final class MyHandler extends Handler {
        private WeakReference<FlowDetailsActivity> mFlowDetailsActivityWeakReference;

        public MyHandler(FlowDetailsActivity pFlowDetailsActivity) {
            mFlowDetailsActivityWeakReference = new WeakReference<>(pFlowDetailsActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FlowDetailsActivity lFlowDetailsActivity = mFlowDetailsActivityWeakReference.get();
            if (lFlowDetailsActivity != null) {
                // msg.obj is the list from ActionParse.parse built in update, passed on as a raw
                // List.
                lFlowDetailsActivity.postActionLayout.addActionBtn(lFlowDetailsActivity.mFlowActionInvoke, msg.arg1, (List) msg.obj);
            }
        }
    }
}
