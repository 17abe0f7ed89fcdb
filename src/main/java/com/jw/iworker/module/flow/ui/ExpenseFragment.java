/*
 * Shows the overview of one expense (apptype 3) or fee-application (apptype 14) flow: a header
 * view with amounts, type, dates, linked records, pictures, attachments and detail rows, above a
 * list of comments. initView finds every header view and attaches the header and comment adapter
 * to the list, and refresh and the other methods rely on those views. refresh(Object) copies a
 * MyFlow into the header and keeps it in mMyFlow, and refreshComments fills the list below it.
 * getFlowToTaskContent and getToAfrContent read mMyFlow and the already filled header, so they
 * give meaningful output only after refresh has run with a flow.
 */
package com.jw.iworker.module.flow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.R;
import com.jw.iworker.db.Helper.BussinessPhaseHelper;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyExpenseDetail;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.ppc.ui.MyPPCDetailActivity;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;
import com.jw.iworker.widget.logWidget.LogLinearLayout;

import java.util.List;

/**
 * 报销概览
 */
public class ExpenseFragment extends BaseFragment {

    private int postId;
    private ListView mCommentListView;
    private WorkPlanReplayAdapter mWorkPlanReplayAdapter;
    private ImageGridView imageGridView;
    private FileDisplayView mFileDisplayView;
    private View mHeadView;
    private TextView expenseContent;
    private TextView expenseState;
    private TextView expenseType;
    private TextView expenseMoney;
    private TextView expenseTime;
    private TextView expenseProject;
    private TextView expenseCustomer;
    private TextView expenseBusiness;
    private TextView expenseDepartment;
    private TextView mSourceText, mComments;
    private TextView mDetailFlag;
    private LinearLayout mFlowExpnseDetailLayout;

    private LinearLayout mLinkFlowLayout;
    private TextView mLinkFlowNameTv;
    private MyFlow mMyFlow;
    private List<MyFlowAudit> mMyFlowAudites;

    private LinearLayout mflowLinkTaskLayout;
    private TextView mLinktaskNameTv;
    /**
     * Post id of the linked task; stays 0 until refresh finds a link, and the task click handler
     * ignores values of 0 or less.
     */
    private long taskPostId = 0;
    /**
     * Post id of the linked expense flow set by refresh; while 0 the link click opens no expense
     * detail.
     */
    private long linkExpenseId = 0;

    /**
     * Post id of the linked fee application set by refresh; while 0 the link click opens no
     * fee-application detail.
     */
    private long longApplyExpenseId = 0;

    /**
     * Builds the fragment with the flow post id stored as a long under the "id" argument key.
     */
    public static ExpenseFragment getInstance(long postId){
        ExpenseFragment mExpenseFragment = new ExpenseFragment();
        Bundle mBundle = new Bundle();
        mBundle.putLong("id",postId);
        mExpenseFragment.setArguments(mBundle);
        return mExpenseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getArguments().getInt("id");
    }

    @Override
    protected int getResourceId() {
        return R.layout.expense_layout;
    }

    @Override
    protected void initView() {
        mCommentListView = (ListView)findViewById(R.id.list_view);
        // The header is inflated without a parent and then added as the list's header, so it
        // scrolls with the comments and takes list position 0.
        mHeadView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expense_head,null);
        expenseContent = (TextView)mHeadView.findViewById(R.id.expense_content);
        expenseState = (TextView)mHeadView.findViewById(R.id.expense_state);
        expenseMoney = (TextView)mHeadView.findViewById(R.id.expense_money);
        expenseType = (TextView)mHeadView.findViewById(R.id.expense_type);
        expenseDepartment = (TextView)mHeadView.findViewById(R.id.expense_aparment);
        expenseTime = (TextView)mHeadView.findViewById(R.id.expense_time);
        expenseProject = (TextView)mHeadView.findViewById(R.id.expense_project);
        expenseCustomer = (TextView)mHeadView.findViewById(R.id.expense_customer);
        expenseBusiness = (TextView)mHeadView.findViewById(R.id.expense_business);
        mflowLinkTaskLayout = (LinearLayout)mHeadView.findViewById(R.id.task_flow_layout);
        mLinktaskNameTv = (TextView)mHeadView.findViewById(R.id.link_task_name_tv);
        mSourceText = (TextView) mHeadView.findViewById(R.id.source);
        mDetailFlag = (TextView) mHeadView.findViewById(R.id.detail_flag);
        mLinkFlowLayout = (LogLinearLayout)mHeadView.findViewById(R.id.ling_flow_layout);
        mLinkFlowNameTv = (TextView)mHeadView.findViewById(R.id.ling_flow_tv);
        mComments = (TextView) mHeadView.findViewById(R.id.anno_comments);
        mFlowExpnseDetailLayout = (LinearLayout)mHeadView.findViewById(R.id.flow_detail_container_layout);
        imageGridView = (ImageGridView) mHeadView.findViewById(R.id.gridView);
        mFileDisplayView = (FileDisplayView)mHeadView.findViewById(R.id.fileView);
        // The header is added before setAdapter, which older Android list views require for header
        // views to appear.
        mCommentListView.addHeaderView(mHeadView);
        mWorkPlanReplayAdapter = new WorkPlanReplayAdapter(getActivity());
        mCommentListView.setAdapter(mWorkPlanReplayAdapter);
    }

    @Override
    protected void initEvent() {
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so only taps on comment rows open the action
                // dialog.
                if(position > 0){
                    final MyComment commentModel = (MyComment) mWorkPlanReplayAdapter.getItem(position);
                    if(commentModel != null){
                        // Whatever entry of the dialog is chosen, the handler opens a reply to the
                        // tapped comment; the comment text is handed to the dialog for display.
                        PromptManager.showCommentActionDialog(getActivity(), new PromptManager.OnListItemSelectedInvoke() {
                            @Override
                            public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                                    replayComment(commentModel.getId());
                            }
                        },commentModel.getText());
                    }
                }
            }
        });

        mLinktaskNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskPostId > 0){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TaskDetailActivity.class);
                    intent.putExtra("extra.param.type.key", taskPostId);
                    startActivity(intent);
                }
            }
        });
        mLinkFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expense and fee-application checks are independent: each non-zero id opens
                // FlowDetailsActivity with its own post name and apptype (3 for expense, 14 for
                // fee application).
                if(linkExpenseId > 0){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FlowDetailsActivity.class);
                    intent.putExtra("postid", IntegerUtils.parse(Long.valueOf(linkExpenseId)));
                    intent.putExtra("postname","报销");
                    intent.putExtra("apptype",3);
                    startActivity(intent);
                }
                if(longApplyExpenseId > 0){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FlowDetailsActivity.class);
                    intent.putExtra("postid", IntegerUtils.parse(Long.valueOf(longApplyExpenseId)));
                    intent.putExtra("postname","费用申请");
                    intent.putExtra("apptype",14);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Opens the comment editor with type 0 and the comment id to reply to, under request code 193.
     */
    private void replayComment(long id){
        Intent intent = new Intent(getActivity(), NewCommentActivity.class);
        intent.putExtra("extra.param.type.key",0);
        intent.putExtra("extra.param.id.key",id);
        startActivityForResult(intent, 193);
    }
    @Override
    public void refresh(Object object) {
        // A null object leaves every view as it was.
        if(object != null){
            mMyFlow = (MyFlow)object;
            // The text is only shown when is_media is 0; otherwise the content view keeps its
            // earlier text.
            if(mMyFlow.getIs_media() == 0){
                expenseContent.setText(Html.fromHtml(FlowManager.getAtContent(mMyFlow.getText())));
            }

            //状态
            expenseState.setText(Html.fromHtml(FlowManager.getTypeString(mMyFlow.getApptype(), mMyFlow)));

            // The detail container and its title are shown or hidden together, depending on
            // whether the flow has entry rows.
            if(CollectionUtils.isNotEmpty(mMyFlow.getEntry())){
                mFlowExpnseDetailLayout.setVisibility(View.VISIBLE);
                mDetailFlag.setVisibility(View.VISIBLE);
                setExpenseDetailsView(mMyFlow.getEntry());
            }else{
                mDetailFlag.setVisibility(View.GONE);
                mFlowExpnseDetailLayout.setVisibility(View.GONE);
            }

            if(mMyFlow.isLink_task()){
                taskPostId = mMyFlow.getLink_task_postid();
                mflowLinkTaskLayout.setVisibility(View.VISIBLE);
                mLinktaskNameTv.setText("关联任务");
            }else{
                mflowLinkTaskLayout.setVisibility(View.GONE);
            }

            //关联报销
            if(mMyFlow.isLink_afr()){
                linkExpenseId = mMyFlow.getLink_afr_postid();
                // The expense and fee-application links share one label, so when both flags are
                // set the fee-application text written next replaces this one.
                mLinkFlowNameTv.setText("关联报销");
            }

            //关联费用申请
            if(mMyFlow.isLink_feeapply()){
                longApplyExpenseId = mMyFlow.getLink_feeapply_postid();
                mLinkFlowNameTv.setText("关联费用申请");
            }

            // The link row is visible if either kind of link exists, even though only one label
            // can show.
            if(mMyFlow.isLink_feeapply() || mMyFlow.isLink_afr()){
                mLinkFlowLayout.setVisibility(View.VISIBLE);
            }else{
                mLinkFlowLayout.setVisibility(View.GONE);
            }

            // The detail title and the amount source depend on the apptype: 3 uses afr_amount, 14
            // uses feeapply_amount, and any other apptype leaves both views untouched.
            if(mMyFlow.getApptype() == 3){
                mDetailFlag.setText("报销明细");
                expenseMoney.setText("￥"+mMyFlow.getAfr_amount());
            }else if(mMyFlow.getApptype() == 14){
                mDetailFlag.setText("费用明细");
                expenseMoney.setText("￥"+mMyFlow.getFeeapply_amount());
            }


            // The fee type arrives as a JSON string; when it is blank or parses to null the type
            // falls back to a default label, e.g. apptype 14 with a blank fee type shows "费用申请".
            if(mMyFlow.getApptype() == 14){
                if(StringUtils.isNotBlank(mMyFlow.getFeeapply_fee_type())){
                    JSONObject jsonObject = JSONObject.parseObject(mMyFlow.getFeeapply_fee_type());
                    if(jsonObject != null){
                        MyBusinessPhase mBusinessPhase = BussinessPhaseHelper.businessPhaseWithDictionary(jsonObject);
                        expenseType.setText(mBusinessPhase.getName());
                    }else{
                        expenseType.setText("费用申请");
                    }
                }else{
                    expenseType.setText("费用申请");
                }
            }else if(mMyFlow.getApptype() == 3){
                if(StringUtils.isNotBlank(mMyFlow.getAfr_fee_type())){
                    JSONObject jsonObject = JSONObject.parseObject(mMyFlow.getAfr_fee_type());
                    if(jsonObject != null){
                        MyBusinessPhase mBusinessPhase = BussinessPhaseHelper.businessPhaseWithDictionary(jsonObject);
                        expenseType.setText(mBusinessPhase.getName());
                    }else{
                        expenseType.setText("报销");
                    }
                }else{
                    expenseType.setText("报销");
                }
            }

            expenseDepartment.setText(mMyFlow.getPay_org_name());
            // Start and end dates are formatted separately and joined with "-->".
            expenseTime.setText(DateUtils.mDetailTime(mMyFlow.getStart_date(),true) + "-->" + DateUtils.mDetailTime(mMyFlow.getEnd_date(),true));
            // The project row needs both a project and the project-visibility preference; a null
            // project name becomes an empty string.
            if(mMyFlow.getProject() != null && PreferencesUtils.getCanVisibleProject()){
                String projectName = "";
                if(mMyFlow.getProject().getProject_name() != null){
                    projectName = mMyFlow.getProject().getProject_name();
                }
                // Viewable projects are drawn in blue (#4a90e2) and open MyPPCDetailActivity with
                // apptype_key 5; otherwise the name is plain text with no click handler.
                if(mMyFlow.getProject().isCan_view()){
                    String html = "<font color=#4a90e2>" + projectName + "</font>";
                    expenseProject.setText(Html.fromHtml(html));
                    final MyProject project = mMyFlow.getProject();
                    expenseProject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MyPPCDetailActivity.class);
                            intent.putExtra("apptype_key",5);
                            intent.putExtra("id", project.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                }else{
                    expenseProject.setText(projectName);
                }
            }else{
                expenseProject.setVisibility(View.GONE);
            }
            // Same rule as the project row, with apptype_key 4 for the customer detail.
            if(mMyFlow.getCustomer() != null && PreferencesUtils.getCanVisibleCustomer()){
                String customerName = "";
                if(mMyFlow.getCustomer().getCustomer_name() != null){
                    customerName = mMyFlow.getCustomer().getCustomer_name();
                }
                //如果可查看
                if(mMyFlow.getCustomer().isCan_view()){
                    String html = "<font color=#4a90e2>" + customerName + "</font>";
                    expenseCustomer.setText(Html.fromHtml(html));
                    final MyCustomer customer = mMyFlow.getCustomer();
                    expenseCustomer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MyPPCDetailActivity.class);
                            intent.putExtra("apptype_key",4);
                            intent.putExtra("id", customer.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                }else{
                    expenseCustomer.setText(customerName);
                }
            }else{
                expenseCustomer.setVisibility(View.GONE);
            }
            // Same rule again for the business record, opened with apptype_key 13.
            if(mMyFlow.getBusiness() != null && PreferencesUtils.getCanVisibleBusiness()){
                String businessName = "";
                if(mMyFlow.getBusiness().getBusiness_name() != null){
                    businessName = mMyFlow.getBusiness().getBusiness_name();
                }
                if(mMyFlow.getBusiness().isCan_view()){
                    String html = "<font color=#4a90e2>" + businessName + "</font>";
                    expenseBusiness.setText(Html.fromHtml(html));
                    final MyBusiness business = mMyFlow.getBusiness();
                    expenseBusiness.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MyPPCDetailActivity.class);
                            intent.putExtra("apptype_key",13);
                            intent.putExtra("id", business.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                }else{
                    expenseBusiness.setText(businessName);
                }
            }else{
                expenseBusiness.setVisibility(View.GONE);
            }
            //发布详细信息  开始
            String source = "";
            if (mMyFlow.getSource() != null) {
                source = mMyFlow.getSource();
            }
            // The source line combines the source (empty when null) with creation time, last reply
            // and comment count.
            mSourceText.setText(FlowManager.getSourceWithTime(source, mMyFlow.getCreated_at(), mMyFlow.getLastreply(), mMyFlow.getComments()));
            //设置图片
            if (CollectionUtils.isNotEmpty(mMyFlow.getPictures())) {
                imageGridView.setVisibility(View.VISIBLE);
                // Old thumbnails are removed first so a second refresh does not append a duplicate
                // set.
                imageGridView.removeAllViews();
                // Thumbnail and original URLs are kept in two parallel arrays, index i of both
                // describing the same picture.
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
            //发布详细信息  结束
            //附件  开始
            if(CollectionUtils.isNotEmpty(mMyFlow.getFiles())){
                mFileDisplayView.setVisibility(View.VISIBLE);
                // Attachments are rebuilt the same way, with URL and file name arrays matched by
                // index.
                mFileDisplayView.removeAllViews();
                String[] url = new String[mMyFlow.getFiles().size()];
                String[] name = new String[mMyFlow.getFiles().size()];
                for(int i = 0;i < mMyFlow.getFiles().size();i++){
                    url[i] = mMyFlow.getFiles().get(i).getFile_original();
                    name[i] = mMyFlow.getFiles().get(i).getFilename();
                }
                mFileDisplayView.addFile(url,name);
            }else{
                mFileDisplayView.setVisibility(View.GONE);
            }
            //附件  结束
            if(mMyFlow.getComments() == 0){
                mComments.setVisibility(View.GONE);
            }
            else {
                mComments.setVisibility(View.VISIBLE);
                mComments.setText(""+mMyFlow.getComments());
            }

        }
    }

    @Override
    public void refreshComments(List<MyComment> mData){
        // Replaces the adapter's rows; the header stays at position 0.
        mWorkPlanReplayAdapter.setData(mData);
    }

    @Override
    public String getFlowToTaskContent() {
        // Builds a newline-separated plain-text summary; without a flow from refresh it returns an
        // empty string.
        StringBuilder businessBuilder = new StringBuilder();
        if(mMyFlow != null){
            // Content and fee type are read back from the header views, so this text matches what
            // refresh displayed.
            businessBuilder.append(expenseContent.getText().toString())
                    .append("\n").append("费用类型:").append(expenseType.getText().toString())
                    .append("\n").append("费用承担部门:").append(mMyFlow.getPay_org_name())
                    .append("\n").append("金额:").append((mMyFlow.getApptype() == 3)?mMyFlow.getAfr_amount():mMyFlow.getFeeapply_amount())
                    .append("\n").append("开始时间:").append(DateUtils.mDetailTime(mMyFlow.getStart_date(),true))
                    .append("\n").append("结束时间:").append(DateUtils.mDetailTime(mMyFlow.getEnd_date(),true));
            if(mMyFlow.getProject() != null){
                businessBuilder.append("\n").append("项目:").append(mMyFlow.getProject().getProject_name());
            }
            if(mMyFlow.getCustomer() !=null){
                businessBuilder.append("\n").append("客户:").append(mMyFlow.getCustomer().getCustomer_name());
            }
            if(mMyFlow.getBusiness() != null){
                businessBuilder.append("\n").append("商机:").append(mMyFlow.getBusiness().getBusiness_name());
            }

            mMyFlowAudites = mMyFlow.getAudit_entrys();
            //按层级列出每一级的审核人
            for(int i = 0; i < getAllLevle(mMyFlowAudites) ; i++){
                businessBuilder.append("\n");
                businessBuilder.append("第"+(i+1)+"级审核人:");
                if(FlowImageActivity.isSingleCheck(mMyFlowAudites,(i+1))){
                    businessBuilder.append(UserManager.getName(FlowImageActivity.getCurrentLevelAudit(mMyFlowAudites, (i + 1)).get(0).getUser()));
                }else{
                    List<MyFlowAudit> mMyAudits = FlowImageActivity.getCurrentLevelAudit(mMyFlowAudites, (i + 1));
                    for(int index = 0; index < mMyAudits.size();index++){
                        businessBuilder.append(UserManager.getName(mMyAudits.get(index).getUser()));
                        businessBuilder.append(",");
                    }
                }
                // Drops the trailing comma left by the multi-auditor loop, e.g. auditors A and B
                // at level 2 give "第2级审核人:A,B".
                if(businessBuilder.toString().endsWith(",")){
                    businessBuilder.deleteCharAt(businessBuilder.toString().length() - 1);
                }
            }
            // The final line is the audit status text built from the audit entries, state and
            // current level.
            businessBuilder.append("\n").append(FlowManager.getAuditsNameString(mMyFlow.getAudit_entrys(),mMyFlow.getState(),mMyFlow.getCurrent_level()));

        }
        return businessBuilder.toString();
    }

    /**
     * Returns the highest audit level in the list, or 0 for a null or empty list. For levels [1,
     * 3, 2]: 0 becomes 1, then 3, and 2 is skipped because 3 > 2, giving 3. Negative levels never
     * raise the result above 0.
     */
    public static int getAllLevle(List<MyFlowAudit> mMyFlowAudites){
        int allLeave = 0;
        if(!CollectionUtils.isEmpty(mMyFlowAudites)){
            for(MyFlowAudit mAudit : mMyFlowAudites){
                if(allLeave > mAudit.getLevel()){
                    continue;
                }
                allLeave = mAudit.getLevel();
            }
        }
        return allLeave;
    }

    @Override
    public MyFlow getToAfrContent() {
        // Copies the fields needed for a new expense flow; mMyFlow is dereferenced without a
        // check, so refresh must have set it.
        MyFlow mFlowDetailsInfo = new MyFlow();
        mFlowDetailsInfo.setId(mMyFlow.getId());
        mFlowDetailsInfo.setText(mMyFlow.getText());
        mFlowDetailsInfo.setEnd_date(mMyFlow.getEnd_date());
        mFlowDetailsInfo.setStart_date(mMyFlow.getStart_date());
        mFlowDetailsInfo.setAfr_fee_type(mMyFlow.getAfr_fee_type());
        // The fee-application amount becomes the expense amount, stored as a string.
        mFlowDetailsInfo.setAfr_amount(String.valueOf(mMyFlow.getFeeapply_amount()));
        mFlowDetailsInfo.setPay_org_id(mMyFlow.getPay_org_id());
        // Customer, project and business are copied only when present, otherwise they keep the new
        // object's defaults.
        if(mMyFlow.getCustomer() != null){
            mFlowDetailsInfo.setCustomer(mMyFlow.getCustomer());
        }

        if(mMyFlow.getProject() != null){
            mFlowDetailsInfo.setProject(mMyFlow.getProject());
        }

        if(mMyFlow.getBusiness() != null){
            mFlowDetailsInfo.setBusiness(mMyFlow.getBusiness());
        }
        // The copy is always marked as an expense (apptype 3), whatever type the source flow had.
        mFlowDetailsInfo.setApptype(3);
        return mFlowDetailsInfo;
    }

    private void setExpenseDetailsView(List<MyExpenseDetail> mDetails){

        // Existing rows are removed first so repeated refreshes do not stack duplicate detail
        // rows.
        mFlowExpnseDetailLayout.removeAllViews();
        if(CollectionUtils.isNotEmpty(mDetails)){
            for(int i = 0; i < mDetails.size();i++){
                MyExpenseDetail mEntryInfo = mDetails.get(i);
                // Null entries are skipped without adding a row.
                if(mEntryInfo != null){
                    Activity activity = getActivity();
                    // If the fragment has no activity the method stops; rows added before that
                    // point stay in the container.
                    if (activity == null) {
                        return;
                    }
                    View mDetailItem = LayoutInflater.from(getActivity()).inflate(R.layout.expense_detail_item,null);
                    TextView mUseAgeTv = (TextView)mDetailItem.findViewById(R.id.status_expense_useAge_textview);
                    TextView mMoneyTv = (TextView)mDetailItem.findViewById(R.id.status_expense_detail_money_tv);
                    TextView mTimeTv = (TextView)mDetailItem.findViewById(R.id.status_expense_detail_starttime_tv);
                    TextView mBzTv = (TextView)mDetailItem.findViewById(R.id.status_expense_detail_bz_tv);
                    mUseAgeTv.setText(mEntryInfo.getUsage());
                    mMoneyTv.setText(mEntryInfo.getAmount());
                    // Dates are numeric strings parsed with Double.parseDouble; the range is shown
                    // only when both are non-blank, and a non-numeric value would throw
                    // NumberFormatException.
                    if(StringUtils.isNotBlank(mEntryInfo.getBegin_date()) && StringUtils.isNotBlank(mEntryInfo.getEnd_date())){
                        mTimeTv.setText(DateUtils.mDetailTime(Double.parseDouble(mEntryInfo.getBegin_date()),true) + "~" + DateUtils.mDetailTime(Double.parseDouble(mEntryInfo.getEnd_date()),true));
                    }else{
                        mTimeTv.setText("");
                    }

                    mBzTv.setText(mEntryInfo.getRemark());

                    // The row was inflated without a parent, so width, height and the 10-pixel top
                    // and bottom margins are set here before adding it.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 10, 0, 10);
                    mDetailItem.setLayoutParams(params);

                    mFlowExpnseDetailLayout.addView(mDetailItem);
                }
            }
        }
    }

}
