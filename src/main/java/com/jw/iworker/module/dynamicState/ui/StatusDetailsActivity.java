/*
 * Shows one post in detail. initEvent reads the extras sent by the feed, picks a detail fragment
 * by apptype, and creates the handler and action helper. onResumeFragments then draws the stored
 * copy and requests the server copy. update is the shared render path: it queues the parsed action
 * list to MyHandler, fills the header and group line, hands the post to the fragment, and fetches
 * comments and praise users. Server replies for the post and its comments are written through
 * DbHandler before display.
 */
package com.jw.iworker.module.dynamicState.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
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
import com.jw.iworker.db.Helper.MyPostHelper;
import com.jw.iworker.db.Helper.RelationDataHelper;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MySurvey;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.RelationData;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.ResponseCodeHandler;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.AnnouncementFragment;
import com.jw.iworker.module.groupModule.ui.GroupDetailActivity;
import com.jw.iworker.module.ppc.ui.MyPPCDetailActivity;
import com.jw.iworker.module.publicModule.statusAction.ActionParse;
import com.jw.iworker.module.publicModule.statusAction.invoke.StatusActionMethod;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.NetworkUtil;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.ActionLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作圈详情页面Activity
 */
public class StatusDetailsActivity extends BaseActivity {
    private MyPost mStatusModel;
    private FragmentTransaction fragmentTransaction;
    /**
     * Set from the postid extra and left at -1 when that extra is missing; in that case initEvent
     * creates no fragment, handler or action helper.
     */
    public long postId;
    private int apptype;
    private TextView groupText;
    private BaseFragment mCurrentFragment;
    /**
     * 信息头像
     */
    private ImageView mHeadView;
    private ImageView mVipIcon;
    /**
     * 用户信息
     */
    private TextView mNameText;

    private String titleName = "";

    private String mUserHeadUrl;
    private ActionLayout postActionLayout;
    /**
     * Created in initEvent or lazily in update; carries the parsed action list to the action bar.
     */
    private MyHandler mMyHandler;
    /**
     * Holds the last message sent; update builds a new Message on each call rather than resending
     * this one.
     */
    private Message msg;
    private StatusActionMethod mStatusActionMethod;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_flow_details;
    }

    @Override
    protected void initView() {
        postActionLayout = (ActionLayout) findViewById(R.id.action_layout);
        mNameText = (TextView) findViewById(R.id.name);
        mHeadView = (ImageView) findViewById(R.id.user_logo_imageview);
        mVipIcon = (ImageView) findViewById(R.id.user_vip_logo_iv);
        groupText = (TextView) findViewById(R.id.group);
    }


    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backWithResult();
            }
        });
        if (getIntent() == null) {
            ToastUtils.showDataEmpty();
            setText(R.string.is_status);
        } else {
            // Missing postname and name extras fall back to "", so the title and name views never
            // receive null.
            titleName = getIntent().getStringExtra("postname") == null ? "" : getIntent().getStringExtra("postname");
            setText(titleName);
            mNameText.setText(getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name"));
            postId = getIntent().getLongExtra("postid", -1);
            apptype = getIntent().getIntExtra("apptype", -1);
            mUserHeadUrl = getIntent().getStringExtra("user_url");
            // The avatar from the extra is drawn at once; refreshHeadView loads it again from the
            // post's user once data arrives.
            if (StringUtils.isNotBlank(mUserHeadUrl) && mHeadView != null) {
                Glide.with(this.getBaseContext()).load(mUserHeadUrl).centerCrop()
                        .placeholder(R.mipmap.icon_jw_portrait).crossFade().into(mHeadView);
            }
            if (postId == -1) {
                ToastUtils.showDataEmpty();
            } else {
                // MyHandler reads mStatusActionMethod when it builds buttons, so the fragment,
                // handler and action helper must all exist before the first update in
                // onResumeFragments.
                replaceViewToFragment(apptype);
                mMyHandler = new MyHandler(this);
                mStatusActionMethod = new StatusActionMethod(this, postId);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The stored copy is drawn first, and the server copy replaces it when its reply arrives.
        loadDataFromLocal();
        loadDataFromServer();
    }

    @Override
    public void refresh(Object object) {
        // Callers must pass a MyPost, because any other object fails the cast.
        update((MyPost) object);
    }

    /**
     * 从本地获取数据并且刷新
     */
    public void loadDataFromLocal() {
        // When no stored copy exists, nothing is drawn here and the screen waits for
        // loadDataFromServer.
        MyPost lStatusDetailsInfo = DbHandler.findById(MyPost.class, postId);//根据ID 查找本地存储，详情
        if (lStatusDetailsInfo != null) {
            update(lStatusDetailsInfo);
            //查找评论
            List<MyComment> lCommentModels = DbHandler.findAllWithEqual(MyComment.class, "created_at", "link_status", postId);
            if (mCurrentFragment != null && lCommentModels != null && lCommentModels.size() != 0) {
                mCurrentFragment.refreshComments(lCommentModels);
            }
        }
    }

    public void loadDataFromServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", postId);
        //从网络端获取状态详情
        NetworkLayerApi.requestStatusDetails(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    MyPost mStatus = MyPostHelper.postWithDictionary(response);
                    // A non-null reply that does not parse into a post shows the empty-data toast
                    // and stores nothing.
                    if (mStatus == null) {
                        ToastUtils.showDataEmpty();
                    } else {
                        int is_media = response.getIntValue("is_media");
                        // When is_media is 0, the title of su_title element i in the raw JSON is
                        // copied onto element i of the parsed post's su_title list. The parsed
                        // list must therefore hold at least as many entries as the JSON array.
                        if (is_media == 0) {
                            JSONArray su_title = response.getJSONArray("su_title");
                            if (su_title != null && su_title.size() > 0) {

                                for (int i = 0; i < su_title.size(); i++) {
                                    String title = ((JSONObject) su_title.get(i)).getString("title");
                                    mStatus.getSu_title().get(i).setTitle(title);
                                }
                            }
                        }
                        // The post is stored before display, so the next loadDataFromLocal shows
                        // this version.
                        DbHandler.add(mStatus);
                        mStatusModel = mStatus;
                        update(mStatus);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showNetErrorToast();
                // If the server reports that the post no longer exists, the stored copy is removed
                // and RESULT_OK is set so the feed reloads without it.
                if (ResponseCodeHandler.isStatusNotExist()) {
                    DbHandler.delete(MyPost.class, postId);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void update(MyPost mStatus) {
        if (mStatus != null) {
            //刷新头部信息
            if (mMyHandler == null) {
                // update can run before a handler exists, for example through refresh when
                // initEvent skipped setup because postId was -1.
                mMyHandler = new MyHandler(this);
            }
            msg = new Message();
            // The action list from ActionParse.parse is passed by message, so MyHandler adds the
            // buttons on its looper after this call returns, not inside it.
            msg.obj = ActionParse.parse(mStatus, mStatus.getApptype());
            mMyHandler.sendMessage(msg);
            refreshHeadView(mStatus);
            if (mCurrentFragment != null) {
                mCurrentFragment.refresh(mStatus);
            }
            //获取评论（可算是留言回复）
            getComments(mStatus);
            //获得点赞用户
            getPraiseUsers(mStatus);
        }
    }





    /**
     * Fills the header from the post: the avatar, an outside-company icon for external users, and
     * a group line whose text, style and click target depend on the cases below.
     */
    private void refreshHeadView(MyPost pStatusEntity) {

        if (pStatusEntity.getUser() != null) {
            if (pStatusEntity.getUser().getProfile_image_url() != null) {
                Glide.with(this.getBaseContext()).load(pStatusEntity.getUser().getProfile_image_url()).centerCrop()
                        .placeholder(R.mipmap.icon_jw_portrait).crossFade().into(mHeadView);
            }
            // The icon is only ever shown here, never hidden, so a view already showing it keeps
            // it.
            if (pStatusEntity.getUser().getIs_external()) {
                mVipIcon.setVisibility(View.VISIBLE);
                mVipIcon.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
            }
        }
        String groupName = "";
        if (pStatusEntity.getGroup() != null) {
            groupName = pStatusEntity.getGroup().getName();
        }
        // Set before the listeners below are built. They read mStatusModel at click time, so a
        // later update retargets them without creating a new listener.
        mStatusModel = pStatusEntity;
        // The line is made visible in every case; when the post has neither a viewable group nor
        // relation_data, its text keeps its earlier content.
        groupText.setVisibility(View.VISIBLE);
        View.OnClickListener onClickListener;

        // First case, a viewable group. A nonzero project_post_id opens MyPPCDetailActivity with
        // apptype_key 5 and that id; otherwise GroupDetailActivity opens with the group id. Both
        // use request code 161.
        if (pStatusEntity.isGroup_can_view() && pStatusEntity.getGroup() != null) {
            groupName = pStatusEntity.getGroup().getName();
            if (pStatusEntity.getGroup().getProject_post_id() != 0) {
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StatusDetailsActivity.this, MyPPCDetailActivity.class);
                        intent.putExtra("apptype_key", 5);
                        intent.putExtra("id", mStatusModel.getGroup().getProject_post_id());
                        startActivityForResult(intent, 161);
                    }
                };
            } else {
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(StatusDetailsActivity.this, GroupDetailActivity.class);
                        intent.putExtra("extra.param.type.key", mStatusModel.getGroup().getId());
                        startActivityForResult(intent, 161);
                    }
                };
            }
            // The name is wrapped in 【 and 】, inserted into the is_gourp_name string and parsed as
            // HTML, so Sales shows as 【Sales】 inside that template.
            groupText.setText(Html.fromHtml(getString(R.string.is_gourp_name, "【".concat(groupName).concat("】"))));
            groupText.setOnClickListener(onClickListener);
        } else if (StringUtils.isNotBlank(pStatusEntity.getRelation_data())) {
            // Second case: there is no viewable group, but relation_data holds JSON. It is parsed
            // into a RelationData whose id is captured for the listeners.
            final JSONObject mRelationData = JSONObject.parseObject(pStatusEntity.getRelation_data());
            final RelationData relationData = RelationDataHelper.parsRelationWihtJson(mRelationData);
            final long relationDataId = relationData.getId();
            // A viewable relation links to MyPPCDetailActivity. It uses apptype_key 13 with the
            // business name as label, or apptype_key 4 with the customer name when there is no
            // business name.
            if (relationData.getCan_view()) {
                if (StringUtils.isNotBlank(relationData.getBusiness_name())) {
                    groupName = relationData.getBusiness_name();
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(StatusDetailsActivity.this, MyPPCDetailActivity.class);
                            intent.putExtra("apptype_key", 13);
                            intent.putExtra("id", relationDataId);
                            startActivityForResult(intent, 161);
                        }
                    };
                } else {
                    groupName = relationData.getCustomer_name();
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(StatusDetailsActivity.this, MyPPCDetailActivity.class);
                            intent.putExtra("apptype_key", 4);
                            intent.putExtra("id", relationDataId);
                            startActivityForResult(intent, 161);
                        }
                    };
                }

                groupText.setText(Html.fromHtml(getString(R.string.is_gourp_name, "【".concat(groupName).concat("】"))));
                groupText.setOnClickListener(onClickListener);
            } else {
                // This branch reads the group name first, when the post has a group.
                // A business name, if present, wins over a customer name. No click listener is set
                // here.
                if (pStatusEntity.getGroup() != null) {
                    groupName = pStatusEntity.getGroup().getName();
                }
                if (pStatusEntity.getRelation_data() != null && StringUtils.isNotBlank(relationData.getBusiness_name())) {
                    groupName = relationData.getBusiness_name();
                } else if (pStatusEntity.getRelation_data() != null && StringUtils.isNotBlank(relationData.getCustomer_name())) {
                    groupName = relationData.getCustomer_name();
                }
                groupText.setText(Html.fromHtml(getString(R.string.is_gourp_gray_name, "【".concat(groupName).concat("】"))));
            }
        }
        // Runs after every case. A group whose is_special is 3 shows its own name in the gray
        // template, and the view is disabled, overriding any text or link set above.
        if (pStatusEntity.getGroup() != null && pStatusEntity.getGroup().getIs_special() == 3) {
            groupName = pStatusEntity.getGroup().getName();
            groupText.setText(Html.fromHtml(getString(R.string.is_gourp_gray_name, "【".concat(groupName).concat("】"))));
            groupText.setEnabled(false);
        }
    }

    /**
     * 获取或刷新评论
     */
    private void getComments(MyPost pTaskModel) {
        // Comments are fetched only when the post reports more than zero and the device has a
        // connection; otherwise the comments from loadDataFromLocal stay on screen.
        if (pTaskModel != null && pTaskModel.getComments() > 0 && NetworkUtil.isNetworkConnected(getBaseContext())) {
            getComment();
        }
    }


    /**
     * 获取留言
     */
    protected void getComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", postId);
        // A count of Integer.MAX_VALUE with since_time 0 asks for every comment of the post in one
        // reply.
        params.put("count", Integer.MAX_VALUE);
        params.put("since_time", 0);


        // Only a success listener is passed, so a failed request changes nothing on screen.
        NetworkLayerApi.requestComments(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    List<MyComment> myComments = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {

                        MyComment myComment = CommentHelper.commentWithDictionary(response.getJSONObject(i));
                        // Each comment is stored as it is parsed. The fragment is refreshed only
                        // when the reply held at least one comment and a fragment exists.
                        DbHandler.add(myComment);
                        myComments.add(myComment);
                    }
                    if (CollectionUtils.isNotEmpty(myComments)) {
                        if (mCurrentFragment != null) {
                            commentModels = myComments;
                            mCurrentFragment.refreshComments(commentModels);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获得点赞用户
     */
    public void getPraiseUsers(final MyPost pStatusEntity) {
        Map<String, Object> paratmer = new HashMap<>();
        paratmer.put("post_id", postId);
        NetworkLayerApi.requestPraiseUser(paratmer, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // A null reply yields an empty list, which is still passed to the fragment along
                // with the post's if_can_praise flag.
                List<MyUser> userList = new ArrayList<>();
                if (response != null) {
                    for (int i = 0; i < response.size(); i++) {
                        JSONObject userObject = response.getJSONObject(i);
                        if (userObject != null) {
                            MyUser myUser = UserHelper.userWithDictionary(userObject);
                            userList.add(myUser);
                        }
                    }
                }
                // When no fragment was chosen, mCurrentFragment is null; the resulting exception
                // is caught and printed, and the reply is dropped.
                try {
                    mCurrentFragment.refreshPraisePeople(pStatusEntity.isIf_can_praise(), userList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }


    /**
     * The last comment list from the server that was handed to the fragment.
     */
    private List<MyComment> commentModels;

    /**
     * 显示详情Fragment
     */
    private void replaceViewToFragment(final int apptype) {
        // apptype -1 means the extra was missing. Values 1, 9, 8 and 6 map to their fragments, and
        // any other value leaves mCurrentFragment null, so the fragment calls elsewhere are
        // skipped.
        if (apptype != -1) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (apptype) {
                case 1:
                    mCurrentFragment = StatusMessageFragment.getInstance(postId);
                    break;
                case 9:
                    mCurrentFragment = StatusSurveyFragment.getInstance(postId);
                    break;
                case 8:
                    mCurrentFragment = StatusVoteFragment.getInstance(postId);
                    break;
                case 6:
                    mCurrentFragment = AnnouncementFragment.getInstance(postId);
                    break;

                default:
                    break;
            }
            if (mCurrentFragment != null) {
                // The chosen fragment replaces whatever R.id.container holds.
                fragmentTransaction.replace(R.id.container, mCurrentFragment);
                fragmentTransaction.commit();
            }


        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the title's back button.
        backWithResult();
    }

    /**
     * 退出时返回状态刷新
     */
    private void backWithResult() {
        // Sets RESULT_OK with a non-null empty Intent, which passes StatusActivity's check for
        // request code 0 and makes it reload.
        Intent lIntent = new Intent();
        setResult(RESULT_OK, lIntent);
        finish();
    }

    /**
     * Static and holding the activity only through a WeakReference, so a queued message does not
     * keep a finished activity in memory; once the activity is collected, messages are dropped.
     */
    private static final class MyHandler extends Handler {
        private WeakReference<StatusDetailsActivity> mStatusDetailsActivityWeakReference;

        public MyHandler(StatusDetailsActivity pStatusDetailsActivity) {
            mStatusDetailsActivityWeakReference = new WeakReference<>(pStatusDetailsActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            StatusDetailsActivity lStatusDetailsActivity = mStatusDetailsActivityWeakReference.get();
            if (lStatusDetailsActivity != null) {
                // msg.obj must be the List built by ActionParse.parse. Buttons are added using
                // mStatusActionMethod and apptype as they stand when the message is handled.
                lStatusDetailsActivity.postActionLayout.addActionBtn(lStatusDetailsActivity.mStatusActionMethod,
                        lStatusDetailsActivity.apptype, (List) msg.obj);
            }
        }
    }
}
