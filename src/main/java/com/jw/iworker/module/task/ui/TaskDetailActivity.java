/*
 * Shows one task's details above its comment list and lets the user play an attached voice note.
 * initData first renders the copy stored in the local database, then requests the server copy,
 * saves it, re-renders it through updateUI and, when the task has comments and a connection
 * exists, fetches and saves every comment. Both render paths set mTaskModel, the user's assignment
 * state and the task state, then fill the header through refreshLoadStatusContent and
 * showLineView. Voice playback moves through mAudioState, driven by the play button, the download
 * callback and AudioRecordHelper's play callbacks. Leaving the screen returns both states to the
 * caller.
 */
package com.jw.iworker.module.task.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.CommentHelper;
import com.jw.iworker.db.Helper.TaskHelper;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MySignInfo;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.MyTaskAssign;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.help.AudioRecordHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.ResponseCodeHandler;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.flow.ui.FlowDetailsActivity;
import com.jw.iworker.module.location.model.LocationOneModel;
import com.jw.iworker.module.location.ui.AttendDetailActivity;
import com.jw.iworker.module.ppc.ui.MyPPCDetailActivity;
import com.jw.iworker.module.publicModule.statusAction.ActionParse;
import com.jw.iworker.module.publicModule.statusAction.invoke.TaskActionMethod;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.NetworkUtil;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.util.voice.AsyncVoiceLoader;
import com.jw.iworker.util.voice.VoiceUtils;
import com.jw.iworker.widget.ActionLayout;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;
import com.jw.iworker.widget.logWidget.LogLinearLayout;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity extends BaseActivity {
    /**
     * Intent extra key holding the task's post id; initView reads it as a long, defaulting to 0.
     */
    public static final String ID_KEY = "id";
    /**
     * The task currently shown; replaced by every refresh and updateUI call, and read by the click
     * handlers and voice code, which assume a task has already loaded.
     */
    private MyTask mTaskModel;
    /**
     * Formats a number with one decimal place, so a point of 3.0 shows as "3.0"; used for both the
     * score and the limit days.
     */
    protected static final String WORKPLAN_SCORE_FORMAT = "%1$.1f";
    private TextView mSourceText, mCommentsText, mTypeText;
    private LogLinearLayout mFirstremindLy, mSecondremindLy, mPriorityLy, mTaskDayLy, mTaskAttendLy, mTaskProjectLy, mTaskCustomerLy, mTaskBussinessLy;
    /**
     * Assigned in initView and handed to ViewUtils when building the evaluation rows.
     */
    protected LayoutInflater mInflater = null;

    private LinearLayout mTaskTypeLayout, mTaskScoreLayout, mTaskLinkFlowLayout, mTaskEvaluateLayout, mTaskScoreDescLayout, mTaskEvaluateScoreDescLayout;
    private LogTextView mTaskTextTv, mTaskAssignUserTv, mTaskStartTv, mTaskEndTv, mTaskFirstremindTv, mTaskSecondremindTv, mPriorityTy, mTaskDayTv, mTaskAttendTv, mTaskProjectTv, mTaskCustomerTv, mTaskBusinessTv;
    private TextView mTaskPointTv, mTaskEvaluateDescTv, mTaskLinkFlowTv;
    private ListView mRepalyLV;
    private WorkPlanReplayAdapter adapter;
    /**
     * Length of the voice note, taken from the task media and shown as the right half of the timer
     * text.
     */
    private int mTotalVoiceTime;
    /**
     * Inflated separately and added as the list header, so the task fields scroll above the
     * comments and list position 0 is always this header.
     */
    private View mHeaderview;
    private ImageButton mRecordIb;
    private RelativeLayout mRecordModeLayout;
    private ImageGridView imageGridView;
    private ProgressBar mReadyPb, mStartRecordPb, mPlayPb;
    private TextView mRecordTimetv;
    private ImageView mRecordOpratorIv, mUserLoginView;
    private AudioRecordHelper audioRecordHelper;
    private LogTextView mTaskCreateNameTv;
    private FileDisplayView mFileDisplayView;
    private TaskActionMethod mTaskActionMethod;
    private ActionLayout mActionLayout;
    /**
     * Task id from the intent; it keys the local lookups, both network requests and the
     * link_status tag put on stored comments.
     */
    long postId;
    /**
     * Assignment state of the logged-in user, taken from the matching entry in the task's assigns
     * and returned to the caller as the "state" extra.
     */
    int state = 0;
    /**
     * State of the task itself, returned to the caller as the "taskstate" extra.
     */
    int taskstate = 0;

    // 1: loading voice, 2: ready to play, 3: playing
    private int mAudioState = 2;


    /**
     * Reads the intent, sets up the title bar and looks up every view. Most views come from
     * mHeaderview, while the action layout, avatar, creator name and comment list come from the
     * activity layout. A postId of 0 shows a toast and finishes.
     */
    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("user_url");
        postId = getIntent().getLongExtra(ID_KEY, 0);
        if (postId == 0) {
            ToastUtils.showShort("数据异常");
            finish();
        }
        setText(R.string.task_detail_title_value);
        // The title back button goes through backWithResult, as the system back key does, so both
        // ways out return the states to the caller.
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backWithResult();
            }
        });

        mActionLayout = findViewById(R.id.action_layout);
        mHeaderview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.myplatformlineview_header_task, null);
        mUserLoginView = findViewById(R.id.user_logo_imageview);

        // The avatar URL passed by the caller is shown before any task data exists;
        // refreshLoadStatusContent later loads the creator's profile image into the same view.
        if (StringUtils.isNotBlank(url) && mUserLoginView != null) {
            Glide.with(IworkerApplication.getContext()).load(url).centerCrop().placeholder(R.mipmap.icon_jw_portrait).crossFade().into(mUserLoginView);
        }

        // audioPlay receives the play callbacks that move mAudioState between ready and playing.
        audioRecordHelper = new AudioRecordHelper(this, audioPlay);
        mRecordModeLayout = mHeaderview.findViewById(R.id.media_layout);
        mRecordTimetv = mHeaderview.findViewById(R.id.media_recorder_time_tv);
        mRecordOpratorIv = mHeaderview.findViewById(R.id.recorder_media_oprator_iv);
        mReadyPb = mHeaderview.findViewById(R.id.status_record_ready_rpb);
        mStartRecordPb = mHeaderview.findViewById(R.id.status_record_rpb);
        mPlayPb = mHeaderview.findViewById(R.id.status_play_rpb);
        // The button starts with the play icon, matching the initial ready state 2.
        mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_icon_jw_voice_paly_start);

        mSourceText = mHeaderview.findViewById(R.id.source);
        mCommentsText = mHeaderview.findViewById(R.id.anno_comments);
        mTypeText = mHeaderview.findViewById(R.id.status_task_type_textview);
        mTaskTypeLayout = mHeaderview.findViewById(R.id.status_task_type_layout);
        mTaskCreateNameTv = findViewById(R.id.task_create_name_tv);

        mTaskTextTv = mHeaderview.findViewById(R.id.task_text_tv);
        mTaskAssignUserTv = mHeaderview.findViewById(R.id.task_users_textview);
        mTaskStartTv = mHeaderview.findViewById(R.id.status_task_starttime_textview);
        mTaskEndTv = mHeaderview.findViewById(R.id.status_task_endtime_textview);
        mFirstremindLy = mHeaderview.findViewById(R.id.task_firstremind_layout);
        mSecondremindLy = mHeaderview.findViewById(R.id.task_secondremind_layout);
        mTaskFirstremindTv = mHeaderview.findViewById(R.id.status_task_firstAlert_textview);
        mTaskSecondremindTv = mHeaderview.findViewById(R.id.status_task_secondAlert_textview);
        mPriorityLy = mHeaderview.findViewById(R.id.status_task_priority_layout);
        mPriorityTy = mHeaderview.findViewById(R.id.status_task_priority_textview);

        mTaskDayLy = mHeaderview.findViewById(R.id.status_task_days_layout);
        mTaskDayTv = mHeaderview.findViewById(R.id.status_task_days_textview);
        mTaskAttendLy = mHeaderview.findViewById(R.id.status_task_location_layout);
        mTaskAttendTv = mHeaderview.findViewById(R.id.status_task_location_textview);
        mTaskProjectLy = mHeaderview.findViewById(R.id.status_task_project_layout);
        mTaskProjectTv = mHeaderview.findViewById(R.id.status_task_project_textview);
        mTaskCustomerLy = mHeaderview.findViewById(R.id.status_task_customer_layout);
        mTaskCustomerTv = mHeaderview.findViewById(R.id.status_task_customer_textview);
        mTaskBussinessLy = mHeaderview.findViewById(R.id.status_task_business_layout);
        mTaskBusinessTv = mHeaderview.findViewById(R.id.status_task_business_textview);

        mTaskEvaluateLayout = mHeaderview.findViewById(R.id.status_task_evaluate_layout);
        mTaskEvaluateDescTv = mHeaderview.findViewById(R.id.status_evaluate_desc_textview);
        mTaskPointTv = mHeaderview.findViewById(R.id.status_point_textview);
        mTaskScoreLayout = mHeaderview.findViewById(R.id.score_layout);
        mTaskScoreDescLayout = mHeaderview.findViewById(R.id.status_task_evaluate_desc_layout);
        mTaskEvaluateScoreDescLayout = mHeaderview.findViewById(R.id.status_task_evaluate_score_desc_layout);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageGridView = mHeaderview.findViewById(R.id.gridView);
        mFileDisplayView = mHeaderview.findViewById(R.id.fileView);

        mTaskLinkFlowLayout = mHeaderview.findViewById(R.id.flow_task_layout);
        mTaskLinkFlowTv = mHeaderview.findViewById(R.id.link_flow_name_tv);

        mRepalyLV = findViewById(R.id.task_replaly_lv);
        // The header is added here, before initEvent calls setAdapter; older Android versions
        // reject addHeaderView once an adapter is set.
        mRepalyLV.addHeaderView(mHeaderview);
    }

    /**
     * Wires the voice button, comment taps and linked flow row, then creates the adapter.
     * loadTaskDetailFromLocal uses that adapter, so this must run before initData.
     */
    @Override
    protected void initEvent() {

        mRecordOpratorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 2 (ready) and state 3 (playing) act; in state 1 the button is hidden
                // while the file downloads.
                if (mAudioState == 2) {
                    // The cache path is the voice directory plus the file name taken from the
                    // sound URL. A file already there plays at once, otherwise it is downloaded
                    // first.
                    String voiceFileName = FileUtils.BASE_VOICE_DISK_DIR + VoiceUtils.getFileNameFromUrl(mTaskModel.getMedia().getSound_url());
                    File mStatusVoiceFile = new File(voiceFileName);
                    if (mStatusVoiceFile.exists()) {
                        audioRecordHelper.startPlay(voiceFileName);
                    } else {
                        loadDownVoice(mTaskModel.getMedia().getSound_url());
                    }
                } else if (mAudioState == 3) {
                    audioRecordHelper.stopPlay();
                }
            }
        });


        mRepalyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the task header, so only taps on comment rows open the action
                // list.
                if (position > 0) {
                    final MyComment commentModel = (MyComment) adapter.getItem(position);
                    String[] lCommentActions =  getResources().getStringArray(R.array.attend_comment_action);
                    // Comments whose type is not 2 get a fixed two-entry list; the resource array
                    // used for type 2 supplies a third entry, so index 2 (sign-in detail) can only
                    // be picked for those comments.
                    if (commentModel.getComment_type() != 2) {
                        lCommentActions = new String[]{"回复","复制"};
                    }
                    PromptManager.showListNoTitle(TaskDetailActivity.this,
                            lCommentActions, new PromptManager.OnListItemSelectedInvoke() {
                                @Override
                                public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                                    // Choice 0 opens the reply editor for this comment, 1 copies
                                    // its text through KeyBoardUtils and 2 opens its sign-in
                                    // record.
                                    if (pWhich == 0){
                                        replayComment(commentModel.getId());
                                    }else if(pWhich == 1){
                                        KeyBoardUtils.copyContent(getApplicationContext(), commentModel.getText());
                                    }else if (pWhich == 2){
                                        lookAttendDetail(commentModel.getAttend_record());
                                    }
                                }
                            });
                }
            }
        });

        mTaskLinkFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TaskDetailActivity.this, FlowDetailsActivity.class);
                // The link_flow_name label picks the apptype and postname extras: three fixed
                // labels map to 3, 14 and 7, each with its own postname, and any other name sends
                // 11 with no postname.
                intent.putExtra("postid", IntegerUtils.parse(mTaskModel.getLink_flow_postid()));
                if (mTaskModel.getLink_flow_name().equals("关联报销")) {
                    intent.putExtra("apptype", 3);
                    intent.putExtra("postname", "报销");
                } else if (mTaskModel.getLink_flow_name().equals("关联费用申请")) {
                    intent.putExtra("apptype", 14);
                    intent.putExtra("postname", "费用申请");
                } else if (mTaskModel.getLink_flow_name().equals("关联请假")) {
                    intent.putExtra("apptype", 7);
                    intent.putExtra("postname", "请假");
                } else {
                    intent.putExtra("apptype", 11);
                }
                startActivity(intent);
            }
        });
        adapter = new WorkPlanReplayAdapter(this);
        mRepalyLV.setAdapter(adapter);
    }


    /**
     * Renders the local copy first so the screen fills at once, then asks the server, whose reply
     * overwrites the views and both states when it arrives.
     */
    @Override
    protected void initData() {
        loadTaskDetailFromLocal();
        loadTaskDetailFromNet();
    }

    /**
     * Renders the stored task if one exists and, only in that case, the stored comments linked to
     * it through link_status. With no stored task the screen stays empty until the network reply.
     */
    public void loadTaskDetailFromLocal() {
        MyTask lTaskModel = DbHandler.findById(MyTask.class, postId);
        if (lTaskModel != null) {
            refresh(lTaskModel);
            List<MyComment> lCommentModels = DbHandler.findAllWithEqual(MyComment.class, "created_at", "link_status", postId);
            if (lCommentModels != null && lCommentModels.size() != 0 && CollectionUtils.isNotEmpty(lCommentModels)) {
                //有加载的数据
                adapter.setData(lCommentModels);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies a task read from the database: rebuilds the action buttons, records the user's
     * assignment state and the task state, and refills the header. Unlike updateUI it fetches no
     * comments.
     */
    @Override
    public void refresh(Object o) {
        mTaskModel = (MyTask) o;
        // A new TaskActionMethod is built for each task copy so the action buttons act on the
        // latest data.
        mTaskActionMethod = new TaskActionMethod(this, postId, mTaskModel);
        mActionLayout.addActionBtn(mTaskActionMethod, 2, ActionParse.parse(o, 2));
        if (CollectionUtils.isNotEmpty(mTaskModel.getAssigns())) {
            for (MyTaskAssign taskAssignModel : mTaskModel.getAssigns()) {
                // Compares each assignee's user id with the logged-in user's id; if several match,
                // the last match wins, and with no match state keeps its earlier value.
                if (taskAssignModel.getUser().getId() == PreferencesUtils.getUserID(getApplicationContext())) {
                    state = taskAssignModel.getState();
                }
            }
        }
        taskstate = mTaskModel.getState();
        refreshLoadStatusContent();
        showLineView();
    }

    /**
     * Requests the task by post_id. A reply is parsed, saved so the next local load shows it, and
     * rendered. On error a network toast appears, and when ResponseCodeHandler reports the task no
     * longer exists, the stored copy is deleted and the screen closes with RESULT_OK but without
     * the state extras.
     */
    public void loadTaskDetailFromNet() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", postId);
        NetworkLayerApi.requestStatusDetails(params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            //db 操作。
                            MyTask  lTaskModel = TaskHelper.taskWithDictionary(response);
                            DbHandler.add(lTaskModel);
                            updateUI(lTaskModel);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showNetErrorToast();
                        if (ResponseCodeHandler.isStatusNotExist()) {
                            DbHandler.delete(MyTask.class, postId);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * Same steps as refresh for a task from the server, followed by a comment fetch; a null task
     * is ignored.
     */
    public void updateUI(Object o) {
        if (o == null) {
            return;
        }
        mTaskModel = (MyTask) o;
        mTaskActionMethod = new TaskActionMethod(this, postId, mTaskModel);
        mActionLayout.addActionBtn(mTaskActionMethod, 2, ActionParse.parse(o, 2));
        if (CollectionUtils.isNotEmpty(mTaskModel.getAssigns())) {
            for (MyTaskAssign taskAssignModel : mTaskModel.getAssigns()) {
                if (taskAssignModel.getUser().getId() == PreferencesUtils.getUserID(getApplicationContext())) {
                    state = taskAssignModel.getState();
                }
            }
        }
        taskstate = mTaskModel.getState();
        refreshLoadStatusContent();
        showLineView();
        getComments(mTaskModel);
    }

    /**
     * Fills the creator name, avatar, source line, comment count badge and task type. The badge is
     * hidden when the count is 0, the type row when the type is blank.
     */
    private void refreshLoadStatusContent() {
        if (mTaskModel != null) {
            mTaskCreateNameTv.setText(mTaskModel.getUser().getName());
            if (StringUtils.isNotBlank(mTaskModel.getUser().getProfile_image_url()) && mUserLoginView != null) {
                Glide.with(IworkerApplication.getContext()).load(mTaskModel.getUser().getProfile_image_url()).centerCrop().placeholder(R.mipmap.icon_jw_portrait).crossFade().into(mUserLoginView);
            }
            // FlowManager builds the source line from the source, the creation time, the last
            // reply and the comment count.
            mSourceText.setText(FlowManager.getSourceWithTime(mTaskModel.getSource(), mTaskModel.getCreated_at(), mTaskModel.getLastreply(), mTaskModel.getComments()));
            if (mTaskModel.getComments() == 0) {
                mCommentsText.setVisibility(View.GONE);
            } else {
                mCommentsText.setVisibility(View.VISIBLE);
                mCommentsText.setText(mTaskModel.getComments() + "");
            }
            if (StringUtils.isNotBlank(mTaskModel.getTask_type())) {
                mTaskTypeLayout.setVisibility(View.VISIBLE);
                mTypeText.setText(mTaskModel.getTask_type());
            } else {
                mTaskTypeLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills the rest of the header from mTaskModel. It runs once per render, so it can run twice
     * (local copy, then server copy); every row is shown or hidden again on each run, and the
     * picture and file views are cleared before being refilled.
     */
    private void showLineView() {
        if (mTaskModel != null) {
            // An IllegalArgumentException while setting up the voice row is caught and reported
            // with a toast, so the rest of the header still fills.
            try {
                // The voice row appears only when is_media is 1 and media is present; the timer
                // starts as zero over the total length.
                if (mTaskModel.getIs_media() == 1 && mTaskModel.getMedia() != null) {
                    mRecordModeLayout.setVisibility(View.VISIBLE);
                    mTotalVoiceTime = mTaskModel.getMedia().getSound_len();
                    if (audioRecordHelper != null) {
                        audioRecordHelper.setTotalTime(mTotalVoiceTime);
                    }
                    mRecordTimetv.setText(AudioRecordHelper.getFormatTime(0) + "/" + AudioRecordHelper.getFormatTime(mTotalVoiceTime));
                } else {
                    mRecordModeLayout.setVisibility(View.GONE);
                }
            } catch (IllegalArgumentException e) {
                ToastUtils.showShort("语言文件不存在");
            }

            // Newlines become <br /> because Html.fromHtml treats raw newlines as plain
            // whitespace.
            String text = FlowManager.getAtContent(mTaskModel.getText()).replace("\n", "<br />");
            mTaskTextTv.setText(Html.fromHtml(text));

            mTaskAssignUserTv.setText(Html.fromHtml(showTaskDoUser(mTaskModel.getAssigns())));
            mTaskStartTv.setText(DateUtils.mDetailTime(mTaskModel.getStart_date(), mTaskModel.getIs_whole()));
            mTaskEndTv.setText(DateUtils.mDetailTime(mTaskModel.getEnd_date(), mTaskModel.getIs_whole()));

            // The linked flow row appears only for a positive link_flow_postid; its click handler
            // is set in initEvent.
            if (mTaskModel.getLink_flow_postid() > 0) {
                mTaskLinkFlowLayout.setVisibility(View.VISIBLE);
                mTaskLinkFlowTv.setText(mTaskModel.getLink_flow_name());
            } else {
                mTaskLinkFlowLayout.setVisibility(View.GONE);
            }
            // The evaluation rows need both a non-empty evaluation list and a positive point. A
            // list with a point of 0 or below hides the rows and shows a fixed text in place of
            // the score.
            if (CollectionUtils.isNotEmpty(mTaskModel.getList_evaluate())) {
                if (mTaskModel.getPoint() > 0) {
                    mTaskEvaluateLayout.setVisibility(View.VISIBLE);
                    mTaskScoreDescLayout.setVisibility(View.VISIBLE);
                    mTaskPointTv.setText(String.format(WORKPLAN_SCORE_FORMAT, mTaskModel.getPoint()).concat("分"));
                    if (!CollectionUtils.isEmpty(mTaskModel.getList_evaluate())) {
                        ViewUtils.addTaskEvaluateDescView(this, mInflater, mTaskModel.getList_evaluate(), mTaskEvaluateScoreDescLayout);
                    }
                    ViewUtils.addWorkPlanScore(this, mTaskModel.getPoint(), mTaskScoreLayout);
                } else {
                    mTaskEvaluateLayout.setVisibility(View.GONE);
                    mTaskScoreDescLayout.setVisibility(View.GONE);
                    mTaskPointTv.setText("未评分");
                }
            } else {
                mTaskEvaluateLayout.setVisibility(View.GONE);
                mTaskScoreDescLayout.setVisibility(View.GONE);
            }


            if (mTaskModel.getRemind1() != null) {
                mFirstremindLy.setVisibility(View.VISIBLE);
                mTaskFirstremindTv.setText(getResources().getString(R.string.task_remind1) + mTaskModel.getRemind1().getName());
            } else {
                mFirstremindLy.setVisibility(View.GONE);
            }
            if (mTaskModel.getRemind2() != null) {
                mSecondremindLy.setVisibility(View.VISIBLE);
                mTaskSecondremindTv.setText(getResources().getString(R.string.task_remind2) + mTaskModel.getRemind2().getName());
            } else {
                mSecondremindLy.setVisibility(View.GONE);
            }

            // Middle priority hides the row; any other value shows the label from
            // getPriorityLabel, which is empty for an out-of-range value.
            if (mTaskModel.getPriority() == Constants.TASK_PRIORITY_MIDDLE) {
                mPriorityLy.setVisibility(View.GONE);
            } else {
                mPriorityLy.setVisibility(View.VISIBLE);
                mPriorityTy.setText(getPriorityLabel(mTaskModel.getPriority()));
            }

            // Limit days of zero or less hide the row.
            if (mTaskModel.getLimit_day() <= 0) {
                mTaskDayLy.setVisibility(View.GONE);
            } else {
                mTaskDayLy.setVisibility(View.VISIBLE);
                mTaskDayTv.setText(String.format(WORKPLAN_SCORE_FORMAT, mTaskModel.getLimit_day()) + getResources().getString(R.string.task_linit_day));
            }
            if (mTaskModel.getAddress() == null || mTaskModel.getAddress().equals("")) {
                mTaskAttendLy.setVisibility(View.GONE);
            } else {
                mTaskAttendLy.setVisibility(View.VISIBLE);
                mTaskAttendTv.setText(mTaskModel.getAddress());
                // The address becomes a highlighted link to AttendDetailActivity only when both
                // coordinates are above 0.
                if (mTaskModel.getLng() > 0 && mTaskModel.getLat() > 0) {
                    mTaskAttendTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mTaskAttendLy.setOnClickListener(onAttendClick);
                }
            }

            // Project, customer and business rows each need the linked object and the matching
            // visibility preference, and become highlighted links only when its can_view flag is
            // set. The project listener sits on the whole row; the customer and business listeners
            // sit on the text view.
            if (mTaskModel.getProject() != null && PreferencesUtils.getCanVisibleProject()) {
                mTaskProjectLy.setVisibility(View.VISIBLE);
                mTaskProjectTv.setText(mTaskModel.getProject().getProject_name());
                if (mTaskModel.getProject().getCan_view()) {
                    mTaskProjectTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mTaskProjectLy.setOnClickListener(onProjectClick);
                }
            } else {
                mTaskProjectLy.setVisibility(View.GONE);
            }

            if (mTaskModel.getCustomer() != null && PreferencesUtils.getCanVisibleCustomer()) {
                mTaskCustomerLy.setVisibility(View.VISIBLE);
                mTaskCustomerTv.setText(mTaskModel.getCustomer().getCustomer_name());
                if (mTaskModel.getCustomer().isCan_view()) {
                    mTaskCustomerTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mTaskCustomerTv.setOnClickListener(onCustomer);
                }
            } else {
                mTaskCustomerLy.setVisibility(View.GONE);
            }

            if (mTaskModel.getBusiness() != null && PreferencesUtils.getCanVisibleBusiness()) {
                mTaskBussinessLy.setVisibility(View.VISIBLE);
                mTaskBusinessTv.setText(mTaskModel.getBusiness().getBusiness_name());
                if (mTaskModel.getBusiness().isCan_view()) {
                    mTaskBusinessTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mTaskBusinessTv.setOnClickListener(onBusiness);
                }
            } else {
                mTaskBussinessLy.setVisibility(View.GONE);
            }
            if (CollectionUtils.isNotEmpty(mTaskModel.getPictures())) {
                imageGridView.removeAllViews();
                imageGridView.setVisibility(View.VISIBLE);
                // Parallel arrays: index i holds the thumbnail and the original of the same
                // picture, so two pictures give two-element arrays in list order.
                String[] url = new String[mTaskModel.getPictures().size()];
                String[] bigurl = new String[mTaskModel.getPictures().size()];
                for (int i = 0; i < mTaskModel.getPictures().size(); i++) {
                    url[i] = mTaskModel.getPictures().get(i).getThumbnail_pic();
                    bigurl[i] = mTaskModel.getPictures().get(i).getOriginal_pic();
                }
                imageGridView.addImages(url, bigurl);
            } else {
                imageGridView.setVisibility(View.GONE);
            }

            if (CollectionUtils.isNotEmpty(mTaskModel.getFiles())) {
                mFileDisplayView.setVisibility(View.VISIBLE);
                mFileDisplayView.removeAllViews();
                // Same parallel layout for files: a file's URL and its name share an index.
                String[] url = new String[mTaskModel.getFiles().size()];
                String[] name = new String[mTaskModel.getFiles().size()];
                for (int i = 0; i < mTaskModel.getFiles().size(); i++) {
                    url[i] = mTaskModel.getFiles().get(i).getFile_original();
                    name[i] = mTaskModel.getFiles().get(i).getFilename();
                }
                mFileDisplayView.addFile(url, name);
            } else {
                mFileDisplayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the task address on the location detail screen, flagged as a task address, with the
     * data built by getLocationOneModel.
     */
    View.OnClickListener onAttendClick = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(TaskDetailActivity.this, AttendDetailActivity.class);
            intent.putExtra(AttendDetailActivity.SHOW_RIGHT_VIEW, true);
            intent.putExtra(AttendDetailActivity.IS_TASK_ADDRESS, true);
            intent.putExtra("data", getLocationOneModel());
            startActivity(intent);
        }

    };


    /**
     * Opens the linked project in MyPPCDetailActivity. The project, customer and business handlers
     * differ only in the apptype_key value and in which linked object's id they send.
     */
    View.OnClickListener onProjectClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (mTaskModel.getProject() != null) {
                Intent intent = new Intent(TaskDetailActivity.this, MyPPCDetailActivity.class);
                intent.putExtra("apptype_key", 5);
                intent.putExtra("id", mTaskModel.getProject().getId());
                startActivity(intent);
            }
        }
    };


    View.OnClickListener onCustomer = new View.OnClickListener() {
        public void onClick(View v) {
            if (mTaskModel.getCustomer() != null) {
                Intent intent = new Intent(TaskDetailActivity.this, MyPPCDetailActivity.class);
                intent.putExtra("apptype_key", 4);
                intent.putExtra("id", mTaskModel.getCustomer().getId());
                startActivity(intent);
            }
        }
    };

    View.OnClickListener onBusiness = new View.OnClickListener() {
        public void onClick(View v) {
            if (mTaskModel.getBusiness() != null) {
                Intent intent = new Intent(TaskDetailActivity.this, MyPPCDetailActivity.class);
                intent.putExtra("apptype_key", 13);
                intent.putExtra("id", mTaskModel.getBusiness().getId());
                startActivity(intent);
            }
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.task_detail_layout;
    }

    /**
     * Opens the comment editor with the comment id and request code 193; onActivityResult then
     * reloads the task, which refetches comments when the count is positive.
     */
    private void replayComment(long id) {
        Intent intent = new Intent(this, NewCommentActivity.class);
        intent.putExtra("extra.param.type.key", 0);
        intent.putExtra("extra.param.id.key", id);
        startActivityForResult(intent, 193);
    }

    /**
     * 查看签到备注详情
     */
    private void lookAttendDetail(MySignInfo mySignInfo) {
        // Builds a LocationOneModel from the comment's sign-in record. The sign-in id goes into
        // task_post_id, and the picture URLs are copied only when a picture exists.
        // IS_TASK_ADDRESS is not set here, unlike in onAttendClick.
        Intent intent = new Intent(this, AttendDetailActivity.class);
        LocationOneModel mLocationOneModel = new LocationOneModel();
        mLocationOneModel.setAddress(mySignInfo.getAddress());
        mLocationOneModel.setDate(mySignInfo.getDate());
        mLocationOneModel.setLat(mySignInfo.getLat());
        mLocationOneModel.setLng(mySignInfo.getLng());
        mLocationOneModel.setTask_post_id(mySignInfo.getId());
        mLocationOneModel.setNode(mySignInfo.getRemarks());
        if (mySignInfo.getPicture() != null) {
            mLocationOneModel.setOriginal_pic(mySignInfo.getPicture().getOriginal_pic());
            mLocationOneModel.setThumbnail_pic(mySignInfo.getPicture().getThumbnail_pic());
        }
        intent.putExtra(AttendDetailActivity.SHOW_RIGHT_VIEW, true);
        intent.putExtra("data", mLocationOneModel);
        startActivity(intent);
    }

    /**
     * Builds HTML for the assignee row: assignees with state 1 are wrapped in a green font tag,
     * others stay plain, and each is followed by a space. For A with state 1 and B with state 0 it
     * returns "<font color=#45bf7b>A</font> B ". A null or empty list gives "".
     */
    private String showTaskDoUser(List<MyTaskAssign> mAssignModelList) {
        StringBuffer sb = new StringBuffer();
        if (CollectionUtils.isNotEmpty(mAssignModelList)) {
            for (MyTaskAssign mModel : mAssignModelList) {
                if (mModel.getState() == 1) {
                    sb.append("<font color=#45bf7b>" + mModel.getUser().getName() + "</font>").append(" ");
                } else {
                    sb.append(mModel.getUser().getName() + " ");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Maps a priority to PRIORITY_TEXT[priority + 1], so -1 takes index 0. Accepted values run
     * from -1 to length - 2, which reaches every index; with four labels, priority 2 gives index 3
     * and priority 3 gives "".
     */
    public String getPriorityLabel(int priority) {

        return ((priority >= (-1) && priority < Constants.PRIORITY_TEXT.length - 1) ? Constants.PRIORITY_TEXT[priority + 1] : "");
    }

    /**
     * Fetches comments only when the task reports at least one and a network connection exists;
     * otherwise the list keeps what the local load set.
     */
    private void getComments(MyTask pTaskModel) {
        //获取评论
        if (pTaskModel != null && pTaskModel.getComments() > 0 && NetworkUtil.isNetworkConnected(getBaseContext())) {
            getComment();
        }
    }

    /**
     * Requests every comment of the task from time 0 and tags each with link_status = postId, so
     * loadTaskDetailFromLocal can find them later. It then saves them and replaces the list. An
     * empty reply leaves the current list in place, and no error listener is passed.
     */
    private void getComment() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("post_id", postId);
        params.put("count", Integer.MAX_VALUE); //为了获取全部数据
        params.put("since_time", 0);
        NetworkLayerApi.requestComments(params, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {

                if (response != null) {
                    List<MyComment> myComments = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {
                        MyComment myComment = CommentHelper.commentWithDictionary(response.getJSONObject(i));
                        myComment.setLink_status(postId);
                        myComments.add(myComment);
                    }
                    if (CollectionUtils.isNotEmpty(myComments)) {
                        //db 操作。
                        DbHandler.addAll(myComments);
                        adapter.setData(myComments);
                        adapter.notifyDataSetChanged();
                    }


                }
            }
        });
    }

    /**
     * Returns the player to state 2: play icon, timer reset to zero over the total, button shown
     * again and the ready progress bar visible.
     */
    private void changeReadyToPlayState() {
        mRecordTimetv.setText(AudioRecordHelper.getFormatTime(0) + " / " + AudioRecordHelper.getFormatTime(mTotalVoiceTime));
        mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_icon_jw_voice_paly_start);
        mAudioState = 2;
        mRecordOpratorIv.setVisibility(View.VISIBLE);
        mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
        setProgressVisble();

    }


    /**
     * Shows exactly one progress bar for the state: the loading bar for 1, the play bar for 3, and
     * the ready bar for 2 or any other value.
     */
    private void setProgressVisble() {
        switch (mAudioState) {
            case 1:
                mReadyPb.setVisibility(View.GONE);
                mStartRecordPb.setVisibility(View.VISIBLE);
                mPlayPb.setVisibility(View.GONE);
                break;
            case 3:
                mReadyPb.setVisibility(View.GONE);
                mStartRecordPb.setVisibility(View.GONE);
                mPlayPb.setVisibility(View.VISIBLE);
                break;
            default:
                mReadyPb.setVisibility(View.VISIBLE);
                mStartRecordPb.setVisibility(View.GONE);
                mPlayPb.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Enters state 3 with the stop icon; called from the StartPlay callback.
     */
    private void changePlayingState() {

        mAudioState = 3;
        mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_stop);
        mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mRecordOpratorIv.setVisibility(View.VISIBLE);
        setProgressVisble();
    }


    /**
     * 加载听音频
     */
    private void loadDownVoice(String url) {
        // Hides the button and enters state 1 while the file downloads, so taps during the
        // download do nothing.
        mRecordOpratorIv.setVisibility(View.GONE);
        mAudioState = 1;
        setProgressVisble();
        VoiceUtils.loadVoiceFile(AsyncVoiceLoader.getInstance(), url, new AsyncVoiceLoader.VoiceCallback() {

            @Override
            public void VoiceLoaded(File VoiceFile, String VoiceUrl) {

                // On success, playback starts from the same cache path computed in initEvent. On a
                // null file, the state returns to ready and the button is shown again.
                if (VoiceFile != null) {
                    mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    String voiceFileName = FileUtils.BASE_VOICE_DISK_DIR + VoiceUtils.getFileNameFromUrl(mTaskModel.getMedia().getSound_url());
                    //加载成功,直接播放
                    mAudioState = 3;
                    mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_stop);
                    audioRecordHelper.startPlay(voiceFileName);
                } else {
                    mAudioState = 2;
                }
                mRecordOpratorIv.setVisibility(View.VISIBLE);
                setProgressVisble();
            }
        }, true);
    }


    /**
     * Only the play callbacks act; the record callbacks are empty because this screen only plays.
     * Start and stop move between states 3 and 2, a failure shows a toast and returns to 2, and
     * each time tick rewrites the timer text.
     */
    private AudioRecordHelper.MediaPlayListner audioPlay = new AudioRecordHelper.MediaPlayListner() {

        @Override
        public void volumeLevel(int volumeLevel) {
        }

        @Override
        public void stopPlay() {
            changeReadyToPlayState();
        }

        @Override
        public void StopRecord(int second, String timeString) {
        }

        @Override
        public void StartRecord() {
        }

        @Override
        public void StartPlay() {
            changePlayingState();
        }

        @Override
        public void RecordTotalTime(int recordSecondTime, String timeString) {

        }

        @Override
        public void PlayFailed() {
            ToastUtils.showShort("播放失败!");
            changeReadyToPlayState();
        }

        @Override
        public void RecordFailed() {
        }

        @Override
        public void PlayCurrentTime(int second, String timeString) {

            mRecordTimetv.setText(timeString);

        }
    };


    /**
     * Reloads the task from the server on any result, including a cancel, so returning from the
     * comment editor shows fresh data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadTaskDetailFromNet();
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Carries only the task's address, coordinates and id, with no date or pictures.
     */
    private LocationOneModel getLocationOneModel() {
        LocationOneModel mLocationOneModel = new LocationOneModel();
        mLocationOneModel.setAddress(mTaskModel.getAddress());
        mLocationOneModel.setLat(mTaskModel.getLat());
        mLocationOneModel.setLng(mTaskModel.getLng());
        mLocationOneModel.setTask_post_id(mTaskModel.getId());
        return mLocationOneModel;
    }

    @Override
    public void onBackPressed() {
        backWithResult();
    }

    /**
     * Stops a voice note that is playing before leaving, then returns state and taskstate with
     * RESULT_OK, whatever happened on the screen.
     */
    private void backWithResult() {
        if (audioRecordHelper != null && mAudioState == 3) {
            audioRecordHelper.stopPlay();
        }
        Intent intent = new Intent();
        intent.putExtra("state", state);
        intent.putExtra("taskstate", taskstate);
        setResult(RESULT_OK, intent);
        finish();
    }
}
