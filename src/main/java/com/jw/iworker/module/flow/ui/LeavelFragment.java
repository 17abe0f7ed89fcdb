/*
 * Shows the detail of a leave request as a list whose header holds the leave fields, pictures and
 * files, and whose rows are comments. The host pushes data in through refresh (a MyFlow) and
 * refreshComments; the header views built in initView must exist before refresh runs. Tapping a
 * comment row opens an action dialog that starts NewCommentActivity to reply, and tapping the
 * link-task label opens TaskDetailActivity when a linked id is set. getFlowToTaskContent turns the
 * last refreshed flow into plain text that lists the reviewers for each audit level.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.R;
import com.jw.iworker.db.Helper.BussinessPhaseHelper;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;

import java.util.List;

//请假-详情
public class LeavelFragment extends BaseFragment {
	/**
	 * Read in onCreate from the "id" argument that getInstance stores.
	 */
	private long postId;
	private TextView mLeaveContent, mLeaveState, mLeaveDays, mLeaveType, mLeaveTime, mLinkTask, mSourceText;

	private ListView mCommentListView;
	private View mHeadView;
	private WorkPlanReplayAdapter mWorkPlanReplayAdapter;
	/**
	 * Filled by getFlowToTaskContent from the current flow's audit entries before it walks the
	 * levels.
	 */
	private List<MyFlowAudit> mAuditEntryses;
	/**
	 * Zero means no linked task, and the link click handler then does nothing; refresh overwrites
	 * it from each flow.
	 */
	private long link_task_postid = 0;

	private TextView mComments;
	private ImageGridView imageGridView;
	private FileDisplayView mFileDisplayView;

	/**
	 * Creating the fragment through this factory matters, because onCreate calls
	 * getArguments().getLong and would throw a NullPointerException if no arguments bundle had
	 * been set.
	 */
	public static LeavelFragment getInstance(long postId) {
		LeavelFragment lLeavelFragment = new LeavelFragment();
		Bundle lBundle = new Bundle();
		lBundle.putLong("id", postId);
		lLeavelFragment.setArguments(lBundle);
		return lLeavelFragment;
	}

	/**
	 * Stays null until refresh receives a flow; until then getFlowToTaskContent returns an empty
	 * string.
	 */
	private MyFlow mMyFlow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		postId = getArguments().getLong("id");

	}

	@Override
	protected int getResourceId() {
		return R.layout.leavel_layout;
	}

	@Override
	protected void initView() {
		mCommentListView = (ListView) findViewById(R.id.list_view);
		LayoutInflater lLayoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// The header is inflated with no parent and added before setAdapter, because older
		// platform versions reject addHeaderView once an adapter is set.
		mHeadView = lLayoutInflater.inflate(R.layout.leavel_headview, null);
		mLeaveContent = (TextView) mHeadView.findViewById(R.id.level_content);
		mLeaveState = (TextView) mHeadView.findViewById(R.id.level_state);
		mLeaveDays = (TextView) mHeadView.findViewById(R.id.level_days);
		mLeaveType = (TextView) mHeadView.findViewById(R.id.level_type);
		mLeaveTime = (TextView) mHeadView.findViewById(R.id.level_time);
		mLinkTask = (TextView) mHeadView.findViewById(R.id.link_task);
		mSourceText = (TextView) mHeadView.findViewById(R.id.source);
		mComments = (TextView) mHeadView.findViewById(R.id.anno_comments);
		imageGridView = (ImageGridView) mHeadView.findViewById(R.id.gridView);
		mFileDisplayView = (FileDisplayView) mHeadView.findViewById(R.id.fileView);
		mCommentListView.addHeaderView(mHeadView);
		mWorkPlanReplayAdapter = new WorkPlanReplayAdapter(getActivity());
		mCommentListView.setAdapter(mWorkPlanReplayAdapter);
	}

	@Override
	protected void initEvent() {
		mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header view, so only positions from 1 up are treated as
				// comment rows.
				if (position > 0) {
					final MyComment commentModel = (MyComment) mWorkPlanReplayAdapter.getItem(position);
					if (null != commentModel) {
						// Any item chosen in the dialog leads to a reply to this comment.
						PromptManager.showCommentActionDialog(getActivity(), new PromptManager.OnListItemSelectedInvoke() {
							@Override
							public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int index, CharSequence charSequence) {
								replayComment(commentModel.getId());
							}
						}, commentModel.getText());
					}
				}
			}
		});
		mLinkTask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (0 != link_task_postid) {
					Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
					intent.putExtra("extra.param.type.key", link_task_postid);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	private void replayComment(long id) {
		Intent intent = new Intent(getActivity(), NewCommentActivity.class);
		// Type 0 and the comment id tell the comment screen what is being replied to; the result
		// comes back under request code 193.
		intent.putExtra("extra.param.type.key", 0);
		intent.putExtra("extra.param.id.key", id);
		startActivityForResult(intent, 193);
	}

	@Override
	public void refresh(Object pObject) {
		if (null != pObject) {
			mMyFlow = (MyFlow) pObject;
			if (null != mMyFlow) {
				// Content is set only when is_media is 0; otherwise the view keeps whatever text
				// it already held.
				if (0 == mMyFlow.getIs_media()) {
					mLeaveContent.setText(Html.fromHtml(FlowManager.getAtContent(mMyFlow.getText())));
				}
				mLeaveState.setText(Html.fromHtml(FlowManager.getTypeString(7, mMyFlow)));
				mLeaveDays.setText(mMyFlow.getLeave_days() + "天");
				// leave_type holds a JSON object that is turned into a business phase for its
				// name; a blank value leaves the earlier type text in place.
				if (StringUtils.isNotBlank(mMyFlow.getLeave_type())) {
					MyBusinessPhase businessPhase = BussinessPhaseHelper.businessPhaseWithDictionary(JSONObject.parseObject(mMyFlow.getLeave_type()));
					mLeaveType.setText(businessPhase.getName());
				}
				// Start and end are each formatted with the whole-day flag and joined with "-->".
				mLeaveTime.setText(DateUtils.mLeaveDetailTime(mMyFlow.getStart_date(), mMyFlow.is_whole()) + "-->" +
						DateUtils.mDetailTime(mMyFlow.getEnd_date(), mMyFlow.is_whole()));
				mSourceText.setText(FlowManager.getSourceWithTime(mMyFlow.getSource(), mMyFlow.getCreated_at(), mMyFlow.getLastreply(), mMyFlow.getComments()));
				mLinkTask.setVisibility(mMyFlow.isLink_task() ? View.VISIBLE : View.GONE);

				link_task_postid = mMyFlow.getLink_task_postid();

				// The comment count badge is hidden at zero and shows the number otherwise.
				if (0 == mMyFlow.getComments()) {
					mComments.setVisibility(View.GONE);
				} else {
					mComments.setVisibility(View.VISIBLE);
					mComments.setText(mMyFlow.getComments() + "");
				}
				// Old images are removed first so that repeated refreshes do not pile up; the two
				// arrays run in parallel, so three pictures give index 0 to 2 in both, each
				// thumbnail paired with its original.
				if (CollectionUtils.isNotEmpty(mMyFlow.getPictures())) {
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
				// Files follow the same pattern, with url[i] and name[i] describing the same
				// attachment.
				if (CollectionUtils.isNotEmpty(mMyFlow.getFiles())) {
					mFileDisplayView.removeAllViews();
					mFileDisplayView.setVisibility(View.VISIBLE);
					String[] url = new String[mMyFlow.getFiles().size()];
					String[] name = new String[mMyFlow.getFiles().size()];

					for (int i = 0; i < mMyFlow.getFiles().size(); i++) {
						url[i] = mMyFlow.getFiles().get(i).getFile_original();
						name[i] = mMyFlow.getFiles().get(i).getFilename();
					}
					mFileDisplayView.addFile(url, name);
				} else {
					mFileDisplayView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void refreshComments(List<MyComment> comments) {
		// New comment lists replace the adapter's data through notifyDataChanged.
		notifyDataChanged(comments);
	}

	public void notifyDataChanged(List<MyComment> commentModels) {
		mWorkPlanReplayAdapter.setData(commentModels);
	}

	@Override
	public String getFlowToTaskContent() {
		StringBuilder lStringBuilder = new StringBuilder();
		if (null != mMyFlow) {
			// Only the "name" field of the leave type JSON is used; a blank type gives an empty
			// name.
			JSONObject lLeaveType = StringUtils.isNotBlank(mMyFlow.getLeave_type()) ? JSON.parseObject(mMyFlow.getLeave_type()) : null;
			lStringBuilder.append(FlowManager.getAtContent(mMyFlow.getText())).append("\n")
					.append("请假类型:").append(null != lLeaveType ? lLeaveType.getString("name") : "").append("\n");
			lStringBuilder.append("开始时间:");
			lStringBuilder.append(DateUtils.getStatusFormatDate(mMyFlow.getStart_date()));
			lStringBuilder.append("\n");
			lStringBuilder.append("结束时间:");
			lStringBuilder.append(DateUtils.getStatusFormatDate(mMyFlow.getEnd_date()));
			lStringBuilder.append("\n");
			lStringBuilder.append("请假天数");
			lStringBuilder.append(mMyFlow.getLeave_days());
			mAuditEntryses = mMyFlow.getAudit_entrys();
			// Levels are numbered from 1 up to the highest level found, so entries at levels 1, 2
			// and 2 give two lines, "第1级审核人:" and "第2级审核人:".
			for (int i = 0; i < getAllLevle(mAuditEntryses); i++) {
				lStringBuilder.append("\n").append("第" + (i + 1) + "级审核人:");
				// A single-reviewer level writes the first matching audit's user name; otherwise
				// every reviewer at that level is written, each followed by a comma.
				if (FlowImageActivity.isSingleCheck(mAuditEntryses, (i + 1))) {
					lStringBuilder.append(UserManager.getName(FlowImageActivity.getCurrentLevelAudit(mAuditEntryses, (i + 1)).get(0).getUser()));
				} else {
					List<MyFlowAudit> audits = FlowImageActivity.getCurrentLevelAudit(mAuditEntryses, (i + 1));
					for (int j = 0; j < audits.size(); j++) {
						lStringBuilder.append(UserManager.getName(audits.get(j).getUser())).append(",");
					}
				}
				// This strips the trailing comma left by the multi-reviewer loop, so "A,B,"
				// becomes "A,B" before the next level starts.
				if (lStringBuilder.toString().endsWith(",")) {
					lStringBuilder.deleteCharAt(lStringBuilder.toString().length() - 1);
				}
			}
			// A closing line adds the audit names summary built from the entries, the flow state
			// and the current level.
			lStringBuilder.append("\n").append(FlowManager.getAuditsNameString(mMyFlow.getAudit_entrys(), mMyFlow.getState(), mMyFlow.getCurrent_level()));
		}
		return lStringBuilder.toString();
	}

	// highest audit level among the given entries
	public static int getAllLevle(List<MyFlowAudit> audits) {
		// The result starts at 0, so a null or empty list yields 0 and getFlowToTaskContent writes
		// no level lines; levels 2, 1 and 3 yield 3.
		int allLeave = 0;
		if (!CollectionUtils.isEmpty(audits)) {
			for (MyFlowAudit mAudit : audits) {
				if (!(allLeave > mAudit.getLevel())) {
					allLeave = mAudit.getLevel();
				}
			}
		}
		return allLeave;
	}

}
