/*
 * Shows one work plan post and its comments. The screen first draws the copy cached in the local
 * database, then asks the server for the post, saves it and draws it again. It fetches comments
 * from the server only when the post reports at least one. initData depends on the postId and
 * adapter that initEvent sets up, so initEvent has to run first. Tapping a comment opens the reply
 * screen, and any result that comes back reloads the post. Project, customer and business rows
 * link to their own detail screens when the post allows it.
 */
package com.jw.iworker.module.workplan.ui;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.CommentHelper;
import com.jw.iworker.db.Helper.WorkPlanHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyWorkPlan;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.entity.WorkPlanQuestion;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.ResponseCodeHandler;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.ppc.ui.MyPPCDetailActivity;
import com.jw.iworker.module.publicModule.statusAction.ActionParse;
import com.jw.iworker.module.publicModule.statusAction.invoke.WorkPlanActionInvoke;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.NetworkUtil;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.ActionLayout;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;
import com.jw.iworker.widget.logWidget.LogImageView;
import com.jw.iworker.widget.logWidget.LogLinearLayout;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkPlanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Formats the evaluation score to one decimal place, so a point of 4 becomes "4.0" before "分"
     * is added.
     */
    protected static final String WORKPLAN_SCORE_FORMAT = "%1$.1f";
    /**
     * Intent extra key that carries the id of the work plan post to show.
     */
    public static final String ID_KEY = "id";

    private WorkPlanActionInvoke mWorkPlanActionInvoke;
    /**
     * Post id read from the launching intent, or 0 when the extra is absent. It keys the local
     * lookup, the detail request, the comment request and the action invoker.
     */
    long postId;
    /**
     * Set only when the post's project has can_view, and read by onClick when the project row is
     * tapped; otherwise it stays 0.
     */
    private long projectId;
    /**
     * Same rule as projectId, for the customer row.
     */
    private long customerId;
    /**
     * Same rule as projectId, for the business row.
     */
    private long businessId;
    private TextView tvUserName;
    private LogImageView ivUserLogo;
    private ListView listView;
    private WorkPlanReplayAdapter adapter;
    private LogTextView sourceTv;
    private LogTextView commentsTv;
    private ImageGridView imageGridView;
    private LogLinearLayout llContent;
    private LogTextView user_sendToTv;
    private LogTextView typeTv;
    private LogTextView create_timeTv;
    private LogTextView create_time_toTv;
    private LogTextView user_copyToTv;
    private LogTextView projectTv;
    private LogTextView customerTv;
    private LogTextView bussinessTv;
    private FileDisplayView mFileDisplayView;
    /**
     * Rebuilt by every showDetail call to hold exactly one entry, the evaluating user, which may
     * be null.
     */
    List<MyUser> userModels = new ArrayList<>();
    private TextView mTaskPointTv;
    private LinearLayout mTaskScoreLayout;
    private MyWorkPlan mWorkPlanModel;
    private LogTextView workEvaluateTv;
    private LogLinearLayout taskcrouLayout;
    private ActionLayout mActionLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_work_plan_detail;
    }

    @Override
    protected void initView() {
        tvUserName = (TextView) findViewById(R.id.task_create_name_tv);
        ivUserLogo = (LogImageView) findViewById(R.id.user_logo_imageview);
        listView = (ListView) findViewById(R.id.comments_lv);
        llContent = (LogLinearLayout) findViewById(R.id.work_plan_content_ll);
        user_sendToTv = (LogTextView) findViewById(R.id.work_plan_user_sendTo_tv);
        typeTv = (LogTextView) findViewById(R.id.work_plan_type_tv);
        create_timeTv = (LogTextView) findViewById(R.id.work_plan_create_time_tv);
        create_time_toTv = (LogTextView) findViewById(R.id.work_plan_create_time_to_tv);
        user_copyToTv = (LogTextView) findViewById(R.id.work_plan_user_copyTo_tv);
        projectTv = (LogTextView) findViewById(R.id.work_plan_project_tv);
        customerTv = (LogTextView) findViewById(R.id.work_plan_customer_tv);
        bussinessTv = (LogTextView) findViewById(R.id.work_plan_bussiness_tv);
        sourceTv = (LogTextView) findViewById(R.id.source);
        commentsTv = (LogTextView) findViewById(R.id.anno_comments);
        imageGridView = (ImageGridView) findViewById(R.id.gridView);
        mFileDisplayView = (FileDisplayView) findViewById(R.id.fileView);
        taskcrouLayout = (LogLinearLayout) findViewById(R.id.status_task_evaluate_layout);
        mTaskPointTv = (TextView) this.findViewById(R.id.status_point_textview);
        this.mTaskScoreLayout = (LinearLayout) this.findViewById(R.id.score_layout);
        workEvaluateTv = (LogTextView) findViewById(R.id.work_plan_evaluate);
        mActionLayout = (ActionLayout) findViewById(R.id.action_layout);
    }

    @Override
    protected void initEvent() {
        adapter = new WorkPlanReplayAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is read at position + 1. When that lookup returns null, no
                // dialog is shown; choosing any entry in the dialog opens the reply screen for
                // that comment's id.
                final MyComment commentModel = (MyComment) adapter.getItem(position + 1);
                if (commentModel != null) {
                    PromptManager.showCommentActionDialog(WorkPlanDetailActivity.this, new PromptManager.OnListItemSelectedInvoke() {
                        @Override
                        public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                            replayComment(commentModel.getId());
                        }
                    }, commentModel.getText());
                }
            }
        });
        super.setText(com.jw.iworker.R.string.is_workplan);
        super.setLeftDefault();
        if (getIntent() == null) {
            finish();
        }
        // A missing extra gives 0L, and every later lookup and request then uses id 0.
        postId = getIntent().getLongExtra(ID_KEY, 0L);
        ScrollView scrollView = (ScrollView) findViewById(R.id.workplan);
        // Starts the detail view scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void initData() {
        // The cached copy is drawn first so the screen fills without waiting. The network result
        // later calls showDetail again and replaces it.
        loadDataFromLocal();
        loadDataFromNet(postId);
    }

    private void loadDataFromLocal() {
        // Returns null when nothing is cached for this id; the screen then stays empty until the
        // network answer arrives.
        MyWorkPlan myWorkPlan = DbHandler.findById(MyWorkPlan.class, "id", postId);
        if (myWorkPlan != null) {
            showDetail(myWorkPlan);
            // Stored comments are queried only when the cached counter is positive; otherwise the
            // adapter keeps whatever it already holds.
            if (myWorkPlan.getComments() > 0) {
                // Loads stored comments whose link_status column matches this post id.
                List<MyComment> lCommentModels = DbHandler.findAllWithEqual(MyComment.class, "created_at", "link_status", postId);
                adapter.setData(lCommentModels);
            }
        }
    }

    private void loadDataFromNet(final long postId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("post_id", postId);
        NetworkLayerApi.requestStatusDetails(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // The parsed post is saved before it is drawn, so the next local load shows
                    // this newer copy.
                    MyWorkPlan myWorkPlan = WorkPlanHelper.workPlanWithDictionary(response);
                    DbHandler.add(myWorkPlan);
                    showDetail(myWorkPlan);
                    // Comments are requested only when the fresh counter is positive; a post with
                    // 0 comments keeps the locally loaded list.
                    if (myWorkPlan.getComments() > 0) {
                        getComments();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network error toast appears for every failure. Only the not-exist case below
                // also changes state.
                ToastUtils.showNetErrorToast();
                // When the server reports that the status no longer exists, the cached row is
                // deleted, RESULT_OK tells the caller something changed, and the screen closes.
                if (ResponseCodeHandler.isStatusNotExist()) {
                    DbHandler.delete(MyWorkPlan.class, postId);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Can run twice per load (cache, then network), so the content, image and file containers are
     * emptied before they are refilled. Otherwise each call would stack duplicate views.
     */
    public void showDetail(MyWorkPlan data) {
        mWorkPlanModel = data;
        mWorkPlanActionInvoke = new WorkPlanActionInvoke(this, postId, mWorkPlanModel);
        mActionLayout.addActionBtn(mWorkPlanActionInvoke, 10, ActionParse.parse(mWorkPlanModel, 10));
        llContent.removeAllViews();
        imageGridView.removeAllViews();
        mFileDisplayView.removeAllViews();
        // Question/answer plans show each pair as two stacked TextViews. Newlines in the answer
        // become <br /> because Html.fromHtml collapses raw newlines. For example, "a\nb" renders
        // as two lines.
        if (data.getQuestions() != null) {
            for (WorkPlanQuestion question : WorkPlanHelper.parse(data.getQuestions())) {
                TextView textViewKey = new TextView(this);
                textViewKey.setTextColor(getResources().getColor(R.color.black));
                textViewKey.setTextSize(16);
                textViewKey.setText(question.getQuestion());
                TextView textViewValue = new TextView(this);
                textViewValue.setTextSize(16);
                textViewValue.setText(Html.fromHtml(question.getAnswer().replace("\n", "<br />")));
                llContent.addView(textViewKey);
                llContent.addView(textViewValue);
            }
        } else {
            // Plans without questions show their plain text in a single smaller TextView.
            TextView textViewKey = new TextView(this);
            textViewKey.setTextSize(14);
            textViewKey.setText(data.getText());
            llContent.addView(textViewKey);
        }

        // The evaluator name is written only when present; otherwise the row keeps its previous
        // text.
        if (data.getEvaluate_user() != null && data.getEvaluate_user().getName() != null) {
            user_sendToTv.setText(data.getEvaluate_user().getName());
        }
        if (userModels != null) {
            userModels.clear();
            userModels.add(data.getEvaluate_user());
        }

        typeTv.setVisibility(View.VISIBLE);
        // A day plan hides the end date. Week and month plans show it in the unpadded "yyyy-M-d"
        // form. Any other type leaves typeTv visible with its earlier text.
        if (data.getPlan_type() == Constants.WORK_PLAN_DAY) {
            typeTv.setText("日志");
            create_time_toTv.setVisibility(View.GONE);
        } else if (data.getPlan_type() == Constants.WORK_PLAN_WEEK) {
            typeTv.setText("周计划");
            create_time_toTv.setVisibility(View.VISIBLE);
            create_time_toTv.setText(DateUtils.format(data.getEnd_date(), "yyyy-M-d"));
        } else if (data.getPlan_type() == Constants.WORK_PLAN_MONTH) {
            typeTv.setText("月计划");
            create_time_toTv.setVisibility(View.VISIBLE);
            create_time_toTv.setText(DateUtils.format(data.getEnd_date(), "yyyy-M-d"));
        }
        create_timeTv.setVisibility(View.VISIBLE);
        create_timeTv.setText(DateUtils.format(data.getStart_date(), "yyyy-M-d"));

        StringBuilder copyUsers = new StringBuilder();
        // Copy-to names are joined with two trailing spaces each. Two users give "A  B  ", and an
        // empty list hides the row.
        for (MyUser user : data.getCopy_to_users()) {
            copyUsers.append(user.getName()).append("  ");
        }
        if (copyUsers.length() > 0) {
            user_copyToTv.setVisibility(View.VISIBLE);
            user_copyToTv.setText(copyUsers.toString());
        } else {
            user_copyToTv.setVisibility(View.GONE);
        }
        // Each of the three rows appears only when the post has that link and the matching
        // permission check passes. A row becomes tappable and stores its id only when can_view is
        // true. If an IllegalStateException is thrown, it is only printed, and the rows after the
        // failing one stay unfilled.
        try {
            if (data.getProject() != null && PermissionUtils.isProjectVisible()) {
                projectTv.setVisibility(View.VISIBLE);
                projectTv.setText(data.getProject().getProject_name());
                if (data.getProject().getCan_view()) {
                    projectTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    projectTv.setOnClickListener(this);
                    projectId = data.getProject().getId();
                }
            }
            if (data.getCustomer() != null && PermissionUtils.isCustomerVisible()) {
                customerTv.setVisibility(View.VISIBLE);
                customerTv.setText(data.getCustomer().getCustomer_name());
                if (data.getCustomer().isCan_view()) {
                    customerTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    customerTv.setOnClickListener(this);
                    customerId = data.getCustomer().getId();
                }
            }
            if (data.getBusiness() != null && PermissionUtils.isBusinessVisible()) {
                bussinessTv.setVisibility(View.VISIBLE);
                bussinessTv.setText(data.getBusiness().getName());
                if (data.getBusiness().isCan_view()) {
                    bussinessTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    bussinessTv.setOnClickListener(this);
                    businessId = data.getBusiness().getId();
                }
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // When the viewer may not see evaluations, the score views keep their current visibility.
        // When they may, a positive point shows the score text, the score widget and the
        // evaluation content, and a zero point hides them.
        if (data.getIf_can_view_eval_content()) {
            if (data.getPoint() > 0) {
                taskcrouLayout.setVisibility(View.VISIBLE);
                workEvaluateTv.setVisibility(View.VISIBLE);
                mTaskPointTv.setText(String.format(WORKPLAN_SCORE_FORMAT, data.getPoint()).concat("分"));
                ViewUtils.addWorkPlanScore(getBaseContext(), (float) data.getPoint(), mTaskScoreLayout);
                workEvaluateTv.setText(data.getContent());
            } else {
                taskcrouLayout.setVisibility(View.GONE);
                workEvaluateTv.setVisibility(View.GONE);
            }

        }
        // File URLs and names go into parallel arrays, so index i of each describes the same file.
        // A non-null but empty list still makes the view visible.
        if (data.getFiles() != null) {
            mFileDisplayView.setVisibility(View.VISIBLE);
            String[] fileUrl = new String[data.getFiles().size()];
            String[] fileName = new String[data.getFiles().size()];
            for (int i = 0; i < data.getFiles().size(); i++) {
                fileUrl[i] = data.getFiles().get(i).getFile_original();
                fileName[i] = data.getFiles().get(i).getFilename();
            }
            mFileDisplayView.addFile(fileUrl, fileName);
        } else {
            mFileDisplayView.setVisibility(View.GONE);
        }
        // Thumbnails and originals are also parallel arrays, so the grid can open the full picture
        // for the thumbnail tapped.
        if (data.getPictures() == null || data.getPictures().size() == 0) {
            imageGridView.setVisibility(View.GONE);
        } else {
            imageGridView.setVisibility(View.VISIBLE);
            if (data.getPictures() != null && data.getPictures().size() != 0) {
                String[] url = new String[data.getPictures().size()];
                String[] bigurl = new String[data.getPictures().size()];
                for (int i = 0; i < data.getPictures().size(); i++) {
                    url[i] = data.getPictures().get(i).getThumbnail_pic();
                    bigurl[i] = data.getPictures().get(i).getOriginal_pic();
                }
                imageGridView.addImages(url, bigurl);
            }
        }
        // Builds the footer as "来自", the source, two spaces and the formatted creation time.
        String text = "来自" + data.getSource() + "  " + DateUtils.getStatusFormatDate(data.getCreated_at());
        sourceTv.setText(text);
        commentsTv.setText(String.valueOf(data.getComments()));
        // Loads the author's avatar, showing the default portrait until the image arrives.
        Glide.with(getBaseContext()).load(data.getUser().getProfile_image_url()).centerCrop().placeholder(R.mipmap.icon_jw_portrait).crossFade().into(ivUserLogo);
        tvUserName.setText(UserManager.getName(data.getUser()));
    }

    /**
     * 获取评论列表
     */
    private void getComments() {
        // Without a connection nothing is requested, and the list keeps its local data. The
        // request passes no error listener.
        if (NetworkUtil.isNetworkConnected(this.getApplicationContext())) {
            Map<String, Object> params = new HashMap<>();
            params.put("post_id", postId);
            // A count of Integer.MAX_VALUE and a since_time of 0 ask for the whole comment history
            // in one response.
            params.put("count", Integer.MAX_VALUE);
            params.put("since_time", 0);
            NetworkLayerApi.requestComments(params, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (response != null) {
                        MyComment myComment;
                        List<MyComment> commentModels = new ArrayList<>();
                        // Each comment is stored as it is parsed, so loadDataFromLocal can show it
                        // next time.
                        for (int i = 0; i < response.size(); i++) {
                            myComment = CommentHelper.commentWithDictionary(response.getJSONObject(i));
                            DbHandler.add(myComment);
                            commentModels.add(myComment);
                        }
                        // An empty response leaves the current list in place instead of clearing
                        // it.
                        if (CollectionUtils.isNotEmpty(commentModels)) {
                            adapter.setData(commentModels);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the comment screen with type 0 and the chosen comment id. Whatever result it returns
     * makes onActivityResult reload the post.
     */
    private void replayComment(long id) {
        Intent intent = new Intent(this, NewCommentActivity.class);
        intent.putExtra("extra.param.type.key", 0);
        intent.putExtra("extra.param.id.key", id);
        startActivityForResult(intent, 193);
    }

    @Override
    public void onClick(View v) {
        // Every linked row opens the same detail screen. Its apptype_key code selects project (5),
        // customer (4) or business (13), and its id was stored by showDetail.
        switch (v.getId()) {
            case R.id.work_plan_project_tv: {
                Intent projectIntent = new Intent(this, MyPPCDetailActivity.class);
                projectIntent.putExtra("apptype_key", 5);
                projectIntent.putExtra("id", projectId);
                startActivity(projectIntent);
                break;
            }
            case R.id.work_plan_customer_tv: {
                Intent customerIntent = new Intent(this, MyPPCDetailActivity.class);
                customerIntent.putExtra("apptype_key", 4);
                customerIntent.putExtra("id", customerId);
                startActivity(customerIntent);
                break;
            }
            case R.id.work_plan_bussiness_tv: {
                Intent businessIntent = new Intent(this, MyPPCDetailActivity.class);
                businessIntent.putExtra("apptype_key", 13);
                businessIntent.putExtra("id", businessId);
                startActivity(businessIntent);
                break;
            }

        }
    }


    /**
     * Every returning activity triggers a reload, whatever its request or result code, so new
     * replies and counts refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadDataFromNet(postId);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the screen without setting a result, so only the not-exist path reports RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
