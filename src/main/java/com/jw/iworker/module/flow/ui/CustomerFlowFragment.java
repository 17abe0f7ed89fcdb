/*
 * Shows one custom flow record as a header view above a list of its comments, and can turn that
 * record into plain text. initView inflates the header, adds it to the ListView and attaches the
 * reply adapter. refresh fills the header from a MyFlow and keeps it, and refreshComments swaps
 * the list data. getFlowToTaskContent reads the kept flow and writes its text, its field values,
 * the approvers for each level and an audit summary. Header views must exist before refresh runs,
 * because refresh writes into them without creating them.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jw.iworker.R;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyCustomFlowField;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.widget.CustomerFlowFieldsLayout;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;
import com.jw.iworker.widget.logWidget.LogLinearLayout;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.List;

public class CustomerFlowFragment extends BaseFragment {

    private long postId;
    private ListView mCommentListView;
    private WorkPlanReplayAdapter mWorkPlanReplayAdapter;
    private View mHeadView;
    private CustomerFlowFieldsLayout customeFlowFieldsLayout;
    private TextView mContent;
    private TextView mState;
    private LinearLayout LinkTaskLayout;
    private TextView mLinkTaskTv;
    private TextView mSourceText;
    private TextView mComments;
    private ImageGridView imageGridView;
    private FileDisplayView mFileDisplayView;
    /**
     * The post id is stored in the arguments under "id", and onCreate reads it from there.
     * Creating the fragment any other way leaves getArguments() null, so onCreate would throw.
     */
    public static CustomerFlowFragment getInstance(long postId) {
        CustomerFlowFragment lAnnouncementFragment = new CustomerFlowFragment();
        Bundle lBundle = new Bundle();
        lBundle.putLong("id", postId);
        lAnnouncementFragment.setArguments(lBundle);
        return lAnnouncementFragment;
    }
    /**
     * Stays 0 until refresh receives a flow with a linked task, and the link click handler ignores
     * clicks while it is 0.
     */
    private long taskPostId=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getArguments().getLong("id");
    }
    @Override
    protected int getResourceId() {
        return R.layout.customer_flow_layout;
    }
    @Override
    protected void initView() {
        mCommentListView = (ListView) findViewById(R.id.list_view);
        // The header is inflated without a parent so that it can be handed to addHeaderView.
        mHeadView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.customer_flow_head, null);
        // The layout must declare these views as LogLinearLayout and LogTextView, or the casts
        // throw ClassCastException.
        LinkTaskLayout=(LogLinearLayout)mHeadView.findViewById(R.id.ling_task_layout);
        mLinkTaskTv=(LogTextView)mHeadView.findViewById(R.id.ling_task_tv);
        mContent=(TextView)mHeadView.findViewById(R.id.custom_flow_content);
        mState=(TextView)mHeadView.findViewById(R.id.custom_flow_state);
        customeFlowFieldsLayout=(CustomerFlowFieldsLayout)mHeadView.findViewById(R.id.custom_flow_fields);
        mSourceText=(TextView)mHeadView.findViewById(R.id.source);
        mComments=(TextView)mHeadView.findViewById(R.id.anno_comments);
        imageGridView = (ImageGridView) mHeadView.findViewById(R.id.gridView);
        mFileDisplayView=(FileDisplayView) mHeadView.findViewById(R.id.fileView);
        // The header is added before setAdapter, which older ListView versions require when adding
        // headers.
        mCommentListView.addHeaderView(mHeadView);
        mWorkPlanReplayAdapter = new WorkPlanReplayAdapter(getActivity());
        mCommentListView.setAdapter(mWorkPlanReplayAdapter);
    }

    @Override
    protected void initEvent() {
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyComment commentModel = (MyComment) mWorkPlanReplayAdapter.getItem(position);
                if (commentModel != null) {
                    // The action dialog receives the tapped comment's text.
                    PromptManager.showCommentActionDialog(getActivity(), new PromptManager.OnListItemSelectedInvoke() {
                        @Override
                        public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                        }
                    },commentModel.getText());
                }
            }
        });
        mLinkTaskTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the task screen only after refresh has stored a positive linked task id.
                if(taskPostId>0){
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), TaskDetailActivity.class);
                    // The linked task's post id is passed under this extra key.
                    intent.putExtra("extra.param.type.key",taskPostId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
    private MyFlow mMyFlow;

    /**
     * A null argument is ignored and the views keep their previous content. Any non-null value is
     * cast to MyFlow, so other types throw.
     */
    @Override
    public void refresh(Object o) {
        if (o != null) {
            mMyFlow = (MyFlow) o;
            if(mMyFlow.isLink_task()){
                LinkTaskLayout.setVisibility(View.VISIBLE);
                taskPostId=mMyFlow.getLink_task_postid();

            }else{
                LinkTaskLayout.setVisibility(View.GONE);
            }
            // Content text is set only when getIs_media() is 0, so otherwise mContent keeps
            // whatever it showed before.
            if (mMyFlow.getIs_media() == 0) {
                mContent.setText(Html.fromHtml(FlowManager.getAtContent(mMyFlow.getText())));
            }
            mState.setText(Html.fromHtml(FlowManager.getTypeString(11,mMyFlow)));
            if(mMyFlow != null && mMyFlow.getFields() != null && customeFlowFieldsLayout!=null){
                // Old field views are cleared first, so that repeated refreshes do not stack
                // duplicate rows.
                customeFlowFieldsLayout.removeAllViews();
                customeFlowFieldsLayout.addFileds(mMyFlow.getFields());
            }
            mSourceText.setText(FlowManager.getSourceWithTime(mMyFlow.getSource(), mMyFlow.getCreated_at(), mMyFlow.getLastreply(), mMyFlow.getComments()));
            if (CollectionUtils.isNotEmpty(mMyFlow.getPictures())) {
                // Old images are cleared so a repeated refresh does not add them twice. The two
                // arrays are index-aligned: with 3 pictures both have length 3, and url[i] and
                // bigurl[i] hold the thumbnail and original of the same picture.
                imageGridView.removeAllViews();
                imageGridView.setVisibility(View.VISIBLE);
                String[] url = new String[mMyFlow.getPictures().size()];
                String[] bigurl = new String[mMyFlow.getPictures().size()];
                for (int i = 0; i < mMyFlow.getPictures().size(); i++) {
                    url[i] = mMyFlow.getPictures().get(i).getThumbnail_pic();
                    bigurl[i] = mMyFlow.getPictures().get(i).getOriginal_pic();
                }
                imageGridView.addImages(url, bigurl);
            } else {
                imageGridView.setVisibility(View.GONE);
            }
            if(CollectionUtils.isNotEmpty(mMyFlow.getFiles())) {
                // The same pattern is used for files: url[i] and name[i] describe one file. The
                // view is hidden when the list is null or empty.
                mFileDisplayView.removeAllViews();
                mFileDisplayView.setVisibility(View.VISIBLE);
                String[] url = new String[mMyFlow.getFiles().size()];
                String[] name = new String[mMyFlow.getFiles().size()];
                for (int i = 0; i < mMyFlow.getFiles().size(); i++) {
                    url[i] = mMyFlow.getFiles().get(i).getFile_original();
                    name[i] = mMyFlow.getFiles().get(i).getFilename();
                }
                mFileDisplayView.addFile(url, name);
            }else{
                mFileDisplayView.setVisibility(View.GONE);
            }
            // The comment count is hidden when it is zero. Appending "" turns the count into text,
            // so setText gets a CharSequence rather than a number.
            if(mMyFlow.getComments()==0){
                mComments.setVisibility(View.GONE);
            }else{
                mComments.setVisibility(View.VISIBLE);
                mComments.setText(mMyFlow.getComments()+"");
            }
        }
    }
    /**
     * Replaces the adapter's data with the given list through notifyDataChanged.
     */
    @Override
    public void refreshComments(List<MyComment> models) {
        notifyDataChanged(models);
    }

    public void notifyDataChanged(List<MyComment> commentModels){
        mWorkPlanReplayAdapter.setData(commentModels);
    }

    @Override
    public String getFlowToTaskContent() {
        StringBuilder lStringBuilder = new StringBuilder();
        if (mMyFlow != null) {
            lStringBuilder.append(FlowManager.getAtContent(mMyFlow.getText())).append("\n");
            if (mMyFlow.getFields() == null || mMyFlow.getFields().size() == 0) {
            } else {
                for (MyCustomFlowField lFields : mMyFlow.getFields()) {
                    if (lFields != null) {
                        lStringBuilder.append(lFields.getField_name()).append(":").append(lFields.getField_value()).append("\n");
                    }
                }
            }
            // The audit entries are kept in a field, and this loop and the helpers read them from
            // there.
            mAuditEntryses = mMyFlow.getAudit_entrys();
            // Levels run from 1 up to the highest level found by getAllLevle, so i + 1 is the
            // level number being written.
            for (int i = 0; i < getAllLevle(mAuditEntryses); i++) {
                lStringBuilder.append("\n").append("第" + (i + 1) + "级审核人:");
                // For a single-approver level, only the first audit entry returned for that level
                // is named.
                if (FlowImageActivity.isSingleCheck(mAuditEntryses, i + 1)) {
                    lStringBuilder.append(UserManager.getName(FlowImageActivity.getCurrentLevelAudit(mAuditEntryses, i + 1).get(0).getUser()));
                } else {
                    List<MyFlowAudit> audit = FlowImageActivity.getCurrentLevelAudit(mAuditEntryses, i + 1);
                    for (int auditIndex = 0; auditIndex < audit.size(); auditIndex++) {
                        lStringBuilder.append(UserManager.getName(audit.get(auditIndex).getUser())).append(",");
                    }
                }
                // This removes the comma left after the last name of a multi-approver level. It is
                // checked once per level, so only that level's trailing comma is removed.
                if (lStringBuilder.toString().endsWith(",")) {
                    lStringBuilder.deleteCharAt(lStringBuilder.toString().length() - 1);
                }
            }
            // The summary line comes from FlowManager and uses the flow's state and current level.
            lStringBuilder.append("\n").append(FlowManager.getAuditsNameString(mMyFlow.getAudit_entrys(), mMyFlow.getState(), mMyFlow.getCurrent_level()));
        }
        return lStringBuilder.toString();
    }

    private List<MyFlowAudit> mAuditEntryses;

    /**
     * Returns the highest level among the entries, or 0 for a null or empty list. Because the
     * count starts at 0, the result is never negative. For levels [1, 3, 2] it gives 3, and equal
     * levels leave the value unchanged.
     */
    public static int getAllLevle(List<MyFlowAudit> audits) {
        int allLeave = 0;
        if (!CollectionUtils.isEmpty(audits)) {
            for (MyFlowAudit mAudit : audits) {

                if (allLeave > mAudit.getLevel()) {

                } else {
                    allLeave = mAudit.getLevel();
                }
            }
        }
        return allLeave;
    }

}
