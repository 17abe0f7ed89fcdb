/*
 * Lets the user write a new work plan or edit a stored one, choosing a day, week or month type, a
 * date range, one recipient, copy users, attachments and optional project, customer or business
 * links. initView and initEvent bind the views and decide edit mode from the id extra. initData
 * then sets the default recipient and either loads the stored plan or builds the input area from
 * the locally saved work-plan settings, offering saved drafts. Content is either one free-text
 * AtEditText or one field per template question, tracked in templateQuestion and selected by
 * isTemplate. Picker screens report back through onActivityResult, and showTime must run after
 * every date or type change because prepareParams sends tempstartTime and mEndTime. The confirm
 * button runs checkDataCanPost, then createWorkPlan or editWorkPlan, which save the server's reply
 * to the local database.
 */
package com.jw.iworker.module.workplan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.BaseWorkPlanSettingHelper;
import com.jw.iworker.db.Helper.DraftHelper;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.Helper.WorkPlanHelper;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyWorkPlan;
import com.jw.iworker.entity.BaseWorkPlanSetting;
import com.jw.iworker.entity.DraftModel;
import com.jw.iworker.entity.Parameter;
import com.jw.iworker.entity.Template;
import com.jw.iworker.entity.WorkPlanQuestion;
import com.jw.iworker.entity.WorkPlanQuestionTemplate;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.ppc.bean.ProjectPassModel;
import com.jw.iworker.module.ppc.ui.MyPPCActivity;
import com.jw.iworker.module.publicModule.ui.SelectAtPeopleActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.LoadFileAndImageView;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 写/修改工作计划页面
 */
public class CreateWorkPlanActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Holds the content inputs. In free-text mode its child 0 is the single AtEditText that the
	 * back handler, checkDataCanPost, prepareParams and draftDictionary read.
	 */
	private LinearLayout mTemplateLayout;
	/**
	 * Container that ViewUtils.createContentRelativeLayout appends the project, customer and
	 * business rows to.
	 */
	private LinearLayout mRelationLayout;
	/**
	 * Null until updateTemplateUI or updateWorkPlanUI creates the row. The same holds for the
	 * customer and business rows below.
	 */
	private ContentRelativeLayout mProjectLayout;// 关联项目
	private ContentRelativeLayout mCustomerLayout;// 关联客户
	private ContentRelativeLayout mBusinessLayout;// 关联商机
	private ContentRelativeLayout mCreateWorkPlanDate;
	private TextView mTodayTextView;
	private TextView mWeekTextView;
	private TextView mMonthTextView;
	private ContentRelativeLayout mSendToUserLayout;
	private ContentRelativeLayout mCopyToUserLayout;
	private WheelViewHelper mStartTimeHelper;
	private LoadFileAndImageView mAttachFileLayout;
	/**
	 * Id of the plan being edited, or 0 for a new plan. A value above 0 turns on edit mode and
	 * adds post_id and attach_ids to the request.
	 */
	private long postId;
	/**
	 * Today's time is formatted with a date-only pattern and parsed back, so the time of day is
	 * dropped. showTime later derives the range that is actually sent.
	 */
	private long mStartTime = DateUtils.getLongDateTime(DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日"), "yyyy年M月d日");
	/**
	 * Overwritten by showTime for every plan type, so this starting value matters only until
	 * showTime first runs.
	 */
	private long mEndTime = DateUtils.getLongDateTime(DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日"), "yyyy年M月d日");
	/**
	 * Plan type: 1 is day, 2 is week and 3 is month. It selects the template list, the date range
	 * and the highlighted button, and is sent as plantype.
	 */
	private int mPlanType = 1;
	/**
	 * Candidate recipient ids passed to the recipient picker. Null when the current user is not in
	 * the local database or the lookup threw.
	 */
	private long[] mSendToUserIds;
	/**
	 * The day, week and month question lists are filled only when the settings enable template
	 * mode. showProblem picks one of them by plan type.
	 */
	private List<WorkPlanQuestionTemplate> mTodayTemplates;
	private List<WorkPlanQuestionTemplate> mWeekTemplates;
	private List<WorkPlanQuestionTemplate> mMonthTemplates;
	private boolean mIsEdit = false;
	/**
	 * Chosen recipient id. A value of 0 blocks submission in checkDataCanPost.
	 */
	private long mSendToUser = 0;
	/**
	 * Chooses between per-question fields and one free-text field. It comes from the saved
	 * settings for new plans and from the stored is_template flag for edits and drafts.
	 */
	boolean isTemplate;
	/**
	 * Start of the range that is sent, in milliseconds. Only showTime assigns it.
	 */
	long tempstartTime;
	/**
	 * Linked item ids. 0 means no link, and prepareParams sends only positive values.
	 */
	long projectID = 0;
	long customerID = 0;
	long businessID = 0;
	/**
	 * Copy-user ids, sent as a JSON array in cc_userids. They are seeded from preferences or from
	 * the stored plan and replaced by the copy-user picker's result.
	 */
	List<Long> copyUserIds = new ArrayList<>();
	/**
	 * Id-to-name map returned by the copy-user picker. It is passed back to the picker as the
	 * preselection and saved to preferences.
	 */
	HashMap<Long, String> mHasSelectUser;
	/**
	 * The LinkedHashMap keeps insertion order, so questions are validated, sent and summarized in
	 * the order they were added. Each key is a fresh Template carrying the question id and
	 * required state.
	 */
	Map<Template, AtEditText> templateQuestion = new LinkedHashMap<>();
	/**
	 * Id of the draft opened from the draft list. draftDictionary reuses it as the draft's key so
	 * saving again overwrites that draft. It is reset to 0 when the draft does not fit the current
	 * page.
	 */
	private long mDraftTagId = 0;
	/**
	 * Question list currently shown, as picked by showProblem. Draft restore matches saved answers
	 * against it by id.
	 */
	private List<WorkPlanQuestionTemplate> workPlanQuestionTemplates = null;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_create_work_plan;
	}

	@Override
	protected void initView() {
		//日程计划打开时带入时间
		if (getIntent().hasExtra("key_since")){
			// A "key_since" extra from the schedule screen sets the start and end to that day's
			// bounds; without a value the current time is used. showTime later recomputes mEndTime
			// from mStartTime.
			mStartTime = DateUtils.getStartTimeOfDate(getIntent().getLongExtra("key_since", Calendar.getInstance().getTimeInMillis()));
			mEndTime = DateUtils.getEndTimeOfDate(getIntent().getLongExtra("key_since", Calendar.getInstance().getTimeInMillis()));
		}
		//content_ll 内容布局
		mTemplateLayout = (LinearLayout) findViewById(R.id.content_ll);
		//关联布局
		mRelationLayout = (LinearLayout) findViewById(R.id.relation_content_ll);
		//时间选择器
		mCreateWorkPlanDate = (ContentRelativeLayout) findViewById(R.id.date_crl);
		//抄送用户选择
		mCopyToUserLayout = (ContentRelativeLayout) findViewById(R.id.copy_to_user_crl);
		//接受用户单人
		mSendToUserLayout = (ContentRelativeLayout) findViewById(R.id.send_to_user_crl);
		//日、周、月
		mTodayTextView = (TextView) findViewById(R.id.work_plan_type_day_btn);
		mWeekTextView = (TextView) findViewById(R.id.work_plan_type_week_btn);
		mMonthTextView = (TextView) findViewById(R.id.work_plan_type_month_btn);
		//附件处理布局
		mAttachFileLayout = (LoadFileAndImageView) findViewById(R.id.loadfile);

		// Back button: may save a draft before closing.
		setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new plan left unsent with its content written is kept as a draft, which the
				// next new plan offers to reopen.
				if (!mIsEdit && (isTemplate || (mTemplateLayout.getChildAt(0) instanceof AtEditText
						&& StringUtils.isNotBlank(((AtEditText) mTemplateLayout.getChildAt(0)).getEditText())))) {
					draftDictionary();
				}
				finish();
			}
		});

		// Confirm button: nothing is sent unless checkDataCanPost passes. mIsEdit then picks the
		// edit request or the create request.
		setRightText(R.string.is_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkDataCanPost()) {
					if (mIsEdit) {
						editWorkPlan();
					} else {
						createWorkPlan();
					}
				}
			}
		});
	}

	/**
	 * Opens the work-plan draft list with request code 232. The chosen draft comes back in
	 * onActivityResult.
	 */
	private void stagMessage() {
		Intent intent = new Intent(this, DraftListActivity.class);
		intent.putExtra("draft_type", DraftListActivity.draFtType.workerPlan);
		startActivityForResult(intent, 232);
	}

	@Override
	protected void initEvent() {
		mAttachFileLayout.bindActivity(this);
		mCreateWorkPlanDate.setOnClickListener(this);
		mCopyToUserLayout.setOnClickListener(this);
		mSendToUserLayout.setOnClickListener(this);
		// A "type" extra from a notification preselects the plan type. "new_workplan_day" gives
		// day, "new_workplan_week" gives week, and any other value gives month.
		if (getIntent().hasExtra("type")) {
			updateSwitchUIFromMyNotification(getIntent().getStringExtra("type"));
		}
		// A positive id extra means an existing plan is being edited. initData branches on the
		// resulting mIsEdit.
		postId = this.getIntent().getLongExtra("extra.param.id.key", 0);
		mIsEdit = postId > 0 ? true : false;
		if (mIsEdit) {
			setText(R.string.is_edit_workPlan);
		} else {

			setText(R.string.is_create_workPlan);
			// For new plans the type buttons become clickable here. In edit mode, updateWorkPlanUI
			// enables them only when the stored plan is not a template plan.
			mTodayTextView.setOnClickListener(this);
			mWeekTextView.setOnClickListener(this);
			mMonthTextView.setOnClickListener(this);
			//create plan try to get copy user
			getCopyUser();
		}
		// Wheel date picker tied to the date row, used by the date_crl click.
		mStartTimeHelper = new WheelViewHelper(this, mCreateWorkPlanDate);

	}

	@Override
	protected void initData() {
		try {
			// Besides returning candidate ids, getSendToUserId sets the default recipient's name
			// and mSendToUser. If it throws, only the candidate array falls back to null.
			mSendToUserIds = getSendToUserId();
		} catch (Exception e) {
			mSendToUserIds = null;
		}
		if (mIsEdit) {

			// Editing fills the page from the locally stored plan with id postId.
			loadWorkPlanFromLocal();

		} else {

			// A new plan first builds its input area from settings. If
			// DraftHelper.compareDraftData reports work-plan drafts, a dialog offers to open the
			// draft list.
			loadWorkPlanTemplate();
			if (DraftHelper.compareDraftData(DraftHelper.DraFtType.workerPlan))
			{
				PromptManager.showMessageWithBtnDialog(CreateWorkPlanActivity.this, getString(R.string.is_well_notify)
						, getString(R.string.is_create_worker_plan_no_send), new OnDialogClickInvoke()
				{
					@Override
					public void onPositiveInvoke()
					{
						// Choosing to continue opens the draft list. Declining keeps the empty new
						// plan.
						stagMessage();
					}

					@Override
					public void onNegativeInvoke()
					{
						//Do nothing~
					}
				});
			}

		}

	}

	// edit or create page. load and show providered info

	private void loadWorkPlanFromLocal() {

		// If the plan is not found locally, the page keeps the defaults set in initData.
		MyWorkPlan myWorkPlan = DbHandler.findById(MyWorkPlan.class, "id", postId);
		if (myWorkPlan != null) {
			updateWorkPlanUI(myWorkPlan, false);
		}


	}

	private void loadWorkPlanTemplate() {


		updateTemplateUI();


	}

	/**
	 * Fills the page from a plan, both when editing (isDraft false) and when restoring a draft
	 * (isDraft true). For drafts the caller has already filled the content, so the questions and
	 * text are skipped here. Attachments are added to any already in the view.
	 */
	public void updateWorkPlanUI(MyWorkPlan workPlanModel, boolean isDraft) {

		if (workPlanModel == null) {
			return;
		}
		mAttachFileLayout.addPictures(workPlanModel.getPictures());
		mAttachFileLayout.addFiles(workPlanModel.getFiles());
		//是否是草稿
		if (!isDraft) {
			updateWorkPlanQuestion(WorkPlanHelper.parse(workPlanModel.getQuestions()), workPlanModel.getText());
		}
		// A stored evaluator becomes the recipient and replaces the default from getSendToUserId.
		if (workPlanModel.getEvaluate_user() != null) {
			mSendToUserLayout.setRightTextViewText(workPlanModel.getEvaluate_user().getName());
			mSendToUser = workPlanModel.getEvaluate_user().getId();
		}
		// updateCopyUser adds to copyUserIds without clearing it first.
		updateCopyUser(workPlanModel.getCopy_to_users());
		// mPlanType comes from the stored plan and chooses which type button is highlighted. The other
		// two buttons are then set to black, overriding the colorPrimary set by
		// switchWorkPlanType.
		mPlanType = workPlanModel.getPlan_type();
		// Only an is_template value of 1 counts as template mode. Any other value means free text.
		isTemplate = (workPlanModel.getIs_template() == 1) ? true : false;
		// Switching type rebuilds the input from the template lists, so the type buttons are
		// enabled only for free-text plans.
		if (!isTemplate) {
			mTodayTextView.setOnClickListener(this);
			mWeekTextView.setOnClickListener(this);
			mMonthTextView.setOnClickListener(this);
		}
		if (mPlanType == 1) {
			switchWorkPlanType(R.id.work_plan_type_day_btn, R.drawable.icon_jw_type_left_btn_prs);
			mMonthTextView.setTextColor(getResources().getColor(R.color.text_black_color));
			mWeekTextView.setTextColor(getResources().getColor(R.color.text_black_color));
		} else if (mPlanType == 2) {
			switchWorkPlanType(R.id.work_plan_type_week_btn, R.drawable.icon_jw_type_center_btn_prs);
			mMonthTextView.setTextColor(getResources().getColor(R.color.text_black_color));
			mTodayTextView.setTextColor(getResources().getColor(R.color.text_black_color));
		} else if (mPlanType == 3) {
			switchWorkPlanType(R.id.work_plan_type_month_btn, R.drawable.icon_jw_type_right_btn_prs);
			mTodayTextView.setTextColor(getResources().getColor(R.color.text_black_color));
			mWeekTextView.setTextColor(getResources().getColor(R.color.text_black_color));
		}

		// The stored start and end are replaced by showTime according to mPlanType. For day plans, the
		// end becomes the start.
		mStartTime = DateUtils.mDoubletoLong(workPlanModel.getStart_date());
		mEndTime = DateUtils.mDoubletoLong(workPlanModel.getEnd_date());
		showTime();
		/*****************************相关联方面*********************************/
		if (workPlanModel.getProject() != null)
		{
			// The project row is created here if the settings did not already add it; otherwise
			// only its text changes. Its click opens the picker with type 5, the customer row uses
			// 4 and the business row uses 13.
			projectID = workPlanModel.getProject().getId();
			if (mProjectLayout == null)
			{
				mProjectLayout = ViewUtils.createContentRelativeLayout(mRelationLayout, "关联项目", workPlanModel.getProject().getProject_name(), true);
				mProjectLayout.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						naviagtionToPPCActivity(5, 1L);
					}
				});
			} else
			{
				mProjectLayout.setRightTextViewText(workPlanModel.getProject().getProject_name());

			}
		}
		if (workPlanModel.getCustomer() != null)
		{
			customerID = workPlanModel.getCustomer().getId();
			if (mCustomerLayout == null)
			{
				mCustomerLayout = ViewUtils.createContentRelativeLayout(mRelationLayout, "关联客户", workPlanModel.getCustomer().getCustomer_name(), true);
				mCustomerLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						naviagtionToPPCActivity(4, 1L);
					}
				});
			} else
			{
				mCustomerLayout.setRightTextViewText(workPlanModel.getCustomer().getCustomer_name());
			}
		}
		if (workPlanModel.getBusiness() != null)
		{
			businessID = workPlanModel.getBusiness().getId();
			if (mBusinessLayout == null)
			{
				mBusinessLayout = ViewUtils.createContentRelativeLayout(mRelationLayout, "关联商机", workPlanModel.getBusiness().getBusiness_name(), true);
				mBusinessLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						naviagtionToPPCActivity(13, 1L);
					}
				});
			} else
			{
				mBusinessLayout.setRightTextViewText(workPlanModel.getBusiness().getBusiness_name());

			}
		}
	}

	/**
	 * 跳转到关联项选择页面
	 */
	private void naviagtionToPPCActivity(int type, long value)
	{
		// Opens the linked-item picker with request code 193. onActivityResult tells the three
		// kinds apart by result code, not request code. Every caller in this class passes 1L as
		// the value.
		Intent intent = new Intent(this, MyPPCActivity.class);
		intent.putExtra("extra.param.type.key", type);
		intent.putExtra("extra.param.obj.key", value);
		startActivityForResult(intent, 193);

	}


	// set work plan basic info and comment to ui
	/*****************************设置工作计划范围********************************/
	private void updateWorkPlanQuestion(List<WorkPlanQuestion> questions, String workPlanText) {

		// Each stored question becomes a field built from its state, text, grade and saved answer.
		// Its Template key keeps the id and required state that checkDataCanPost and
		// getQuestionString need.
		mTemplateLayout.removeAllViews();
		//templateQuestion 保存所有的输入内容控件
		if (questions != null && questions.size() > 0) {
			for (WorkPlanQuestion question : questions) {
				AtEditText atEditText = ViewUtils.getEditTextWithText(mTemplateLayout, question.getState(), question.getQuestion(), question.getGrade(), question.getAnswer());
				Template template = new Template();
				template.setId(question.getId());
				template.setState(question.getState());
				template.setQuestStr(question.getQuestion());
				templateQuestion.put(template, atEditText);
			}
		} else {
			// With no questions, the plan's plain text goes into a single field at index 0, where
			// the free-text readers look for it.
			mTemplateLayout.removeAllViews();
			AtEditText atEditText = new AtEditText(this);
			atEditText.setEditText(workPlanText);
			mTemplateLayout.addView(atEditText, 0);
		}
	}

	/**
	 * Joins the copy users' names with commas and adds their ids. For example, users A (id 3) and
	 * B (id 7) give the text "A,B" and add ids 3 and 7; the trailing comma is trimmed below.
	 */
	private void updateCopyUser(RealmList<MyUser> copyUserList) {
		StringBuilder stringBuilder = new StringBuilder();
		if (copyUserList != null && copyUserList.size() > 0) {
			for (MyUser copy_to_user : copyUserList) {
				stringBuilder.append(copy_to_user.getName()).append(",");
				copyUserIds.add(copy_to_user.getId());
			}
		}
		String copyUserString = stringBuilder.toString();
		if (copyUserString.endsWith(",")) {
			copyUserString = copyUserString.substring(0, copyUserString.length() - 1);
		}
		mCopyToUserLayout.setRightTextViewText(copyUserString);
	}


	// create work plan
	private void createWorkPlan() {
		// The progress dialog is dismissed in both callbacks. On success the reply is parsed into
		// a MyWorkPlan and saved locally before the page closes; on failure the page stays open
		// with its input intact.
		final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
		NetworkLayerApi.createWorkPlan(prepareParams(), mAttachFileLayout.getFileItems(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						PromptManager.dismissDialog(materialDialog);
						MyWorkPlan myWorkPlan = WorkPlanHelper.workPlanWithDictionary(response);
						DbHandler.add(myWorkPlan);
						ToastUtils.showShort(getString(R.string.is_create_success));
						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						PromptManager.dismissDialog(materialDialog);
						ToastUtils.showNetErrorToast();
					}
				});
	}

	private void editWorkPlan() {
		final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
		NetworkLayerApi.editWorkPlan(prepareParams(), mAttachFileLayout.getFileItems(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						PromptManager.dismissDialog(materialDialog);
						// The local row with the returned id is deleted before the fresh copy is
						// added, so the stored plan is replaced rather than duplicated.
						long workPlanId = response.getLong("id");
						DbHandler.delete(MyWorkPlan.class, workPlanId);
						MyWorkPlan myWorkPlan = WorkPlanHelper.workPlanWithDictionary(response);
						DbHandler.add(myWorkPlan);
						ToastUtils.showShort(getString(R.string.is_edit_success));

						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						PromptManager.dismissDialog(materialDialog);
						ToastUtils.showNetErrorToast();
					}
				});
	}

	/**
	 * In template mode, every question with state 1 is required, and a blank answer stops
	 * submission. In free-text mode only the field at index 0 is checked. A recipient of 0 stops
	 * either mode.
	 */
	public boolean checkDataCanPost() {
		if (isTemplate) {
			for (Template mWorkPlanItem : templateQuestion.keySet()) {
				if (mWorkPlanItem == null){
					continue;
				}
				if (mWorkPlanItem.getState() == 1 && StringUtils.isBlank(templateQuestion.get(mWorkPlanItem).getEditText())) {
					ToastUtils.showShort(getString(R.string.is_plz_input_needed_field));
					return false;
				}
			}
		} else {
			if (mTemplateLayout != null && mTemplateLayout.getChildCount() > 0){
				View childAt = mTemplateLayout.getChildAt(0);
				if (childAt instanceof AtEditText && StringUtils.isBlank(((AtEditText)childAt).getEditText())){
					ToastUtils.showShort(getString(R.string.is_plz_input_content));
					return false;
				}
			}
		}
		if (mSendToUser == 0) {
			ToastUtils.showShort(getString(R.string.is_plz_put_sender));
			return false;
		}
		return true;
	}


	/**
	 * Builds the request map. draftDictionary also serializes this same map as the draft body.
	 * Times are sent in seconds: a tempstartTime of 1,700,000,000,000 ms becomes 1,700,000,000.
	 * Free text goes under "status" and question answers under "questions".
	 */
	private Map<String, Object> prepareParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		if (isTemplate) {
			params.put("is_template", 1);
			params.put("questions", getQuestionString(templateQuestion));
		} else {
			params.put("is_template", 0);

			if (mTemplateLayout.getChildAt(0) != null){
				params.put("status", ((AtEditText) mTemplateLayout.getChildAt(0)).getEditText());
			}

		}
		params.put("to_userid", mSendToUser);
		params.put("plantype", mPlanType);

		params.put("startdate", tempstartTime / 1000);
		params.put("enddate", mEndTime / 1000);
		if (postId > 0) {
			params.put("post_id", postId);
			// Edit requests also send the view's service file items as a JSON string in
			// attach_ids.
			String attach_ids = JSON.toJSONString(mAttachFileLayout.getServiceFileItems());
			params.put("attach_ids",attach_ids);
		}
		if (!CollectionUtils.isEmpty(copyUserIds)) {
			// The ids are sent as a JSON array string, for example "[3,7]".
			params.put("cc_userids", getCopyUserString(copyUserIds));
		}
		if (projectID > 0)
		{
			params.put("project_id", projectID);
		}
		if (customerID > 0)
		{
			params.put("customer_id", customerID);
		}
		if (businessID > 0)
		{
			params.put("business_id", businessID);
		}
		return params;
	}

	/**
	 * 保存抄送人
	 */
	private void saveCopyUser(Map<Long, String> copyUserIds) {
		if (!CollectionUtils.isEmpty(copyUserIds)) {
			StringBuilder stringBuilder = new StringBuilder();
			Map.Entry<Long, String> entry;
			for (Iterator<Map.Entry<Long, String>> copayHashMapIteartor = copyUserIds.entrySet().iterator(); copayHashMapIteartor.hasNext(); ) {
				entry = copayHashMapIteartor.next();
				stringBuilder.append(entry.getKey()).append("-").append(entry.getValue())
						.append(",");
			}
			if (stringBuilder.toString().endsWith(",")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			PreferencesUtils.setWorkplanLeader(stringBuilder.toString());
		}
	}

	/**
	 * 获取抄送人
	 */
	private void getCopyUser() {
		try {
			String copyUserIdString = PreferencesUtils.getWorkplanLeader();
			if (!StringUtils.isBlank(copyUserIdString)) {
				List<Long> copyUserIds = new ArrayList<Long>();
				List<String> copyUserNames = new ArrayList<String>();
				String[] userIds = copyUserIdString.split(",");
				for (int i = 0; i < userIds.length; i++) {
					String userIdNamePair = userIds[i];
					if (userIdNamePair != null && userIdNamePair.contains("-")) {
						String[] userIdNamePairs = userIdNamePair.split("-");
						copyUserIds.add(Long.parseLong(userIdNamePairs[0]));
						copyUserNames.add(userIdNamePairs[1]);
					}
				}
				this.copyUserIds.addAll(copyUserIds);
				mCopyToUserLayout.setRightTextViewText(StringUtils.getStringValueForList(copyUserNames));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds a JSON array of {"answer", "id"} objects in templateQuestion order, for example
	 * [{"answer":"X","id":12}]. A JSONException is printed, and the object is still added with
	 * whatever fields were set.
	 */
	private String getQuestionString(Map<Template, AtEditText> templateQuestion) {
		Iterator iter = templateQuestion.keySet().iterator();
		JSONArray jsonArray = new JSONArray();
		while (iter.hasNext()) {
			Template template = (Template) iter.next();
			org.json.JSONObject object = new org.json.JSONObject();
			try {
				object.put("answer", templateQuestion.get(template).getEditText());
				object.put("id", template.getId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(object);
		}
		return jsonArray.toString();
	}

	/**
	 * 获取抄送人id的JSON数组字符串
	 */
	private String getCopyUserString(List<Long> longs) {
		String string;

		if (!CollectionUtils.isEmpty(longs)) {
			JSONArray jsonArray = new JSONArray();
			for (Long ccUserId : longs) {
				jsonArray.put(ccUserId);
			}
			string = jsonArray.toString();
		} else {
			string = "";
		}

		return string;
	}

	/**
	 * Maps a notification type to a plan type: showProblem rebuilds the input, then the matching
	 * button is highlighted.
	 */
	private void updateSwitchUIFromMyNotification(String type) {
		if (type.equals("new_workplan_day")) {
			showProblem(1);
			switchWorkPlanType(R.id.work_plan_type_day_btn, R.drawable.icon_jw_type_left_btn_prs);
		} else if (type.equals("new_workplan_week")) {
			showProblem(2);
			switchWorkPlanType(R.id.work_plan_type_week_btn, R.drawable.icon_jw_type_center_btn_prs);
		} else {
			showProblem(3);
			switchWorkPlanType(R.id.work_plan_type_month_btn, R.drawable.icon_jw_type_right_btn_prs);
		}
	}

	// 按计划类型(1日 2周 3月)重建内容输入区
	private void showProblem(int flag) {
		mPlanType = flag;
		mTemplateLayout.removeAllViews();

		// Free-text mode gets a new empty field capped at 5000. Template mode clears the map and
		// rebuilds one field per question of the new type. Either way, text typed before the
		// switch is discarded with the old views.
		if (!(this.isTemplate)) {
			AtEditText atEditText = new AtEditText(this);
			atEditText.setMaxNumber(5000);
			mTemplateLayout.addView(atEditText, 0);
		} else {
			templateQuestion.clear();
			if (flag == 3) {
				workPlanQuestionTemplates = mMonthTemplates;
			} else if (flag == 1) {
				workPlanQuestionTemplates = mTodayTemplates;
			} else if (flag == 2) {
				workPlanQuestionTemplates = mWeekTemplates;
			}
			// sort grade
			if (workPlanQuestionTemplates != null) {
				// Sorts by grade, ascending: grades 3, 1, 2 become 1, 2, 3. The shared list itself
				// is reordered, so the order persists for later rebuilds and draft matching.
				Collections.sort(workPlanQuestionTemplates, new Comparator<WorkPlanQuestionTemplate>() {

					@Override
					public int compare(WorkPlanQuestionTemplate lhs, WorkPlanQuestionTemplate rhs) {
						return (lhs.getGrade() - rhs.getGrade());
					}

				});
				for (WorkPlanQuestionTemplate workPlanQuestionTemplate : workPlanQuestionTemplates) {
					changeHeaderView(workPlanQuestionTemplate, false);
				}
			}
		}
		// The date range depends on the type, so it is recomputed after every type change.
		showTime();
	}

	/**
	 * Derives the range that is sent from mStartTime and mPlanType. prepareParams reads tempstartTime
	 * and mEndTime, so this must run after any change to the date or type. Day: start and end are
	 * the same day. Week: Monday to Sunday of the week holding mStartTime. Month: first to last
	 * day of that month.
	 */
	private void showTime() {
		if (1 == mPlanType) {
			tempstartTime = mStartTime;
			// A day plan's range is a single day: the end equals the start.
			mEndTime = mStartTime;
			mCreateWorkPlanDate.setRightTextViewText(DateUtils.format(mStartTime, "yyyy年M月d日 EEEE"));
		} else if (2 == mPlanType) {
			// The displayed text is "Monday -> Sunday" of the week holding mStartTime. The same
			// two date strings are parsed back to give the sent start and end.
			mCreateWorkPlanDate.setRightTextViewText(DateUtils.getCurrentMonday(new Date(mStartTime)).concat(" -> ").concat(DateUtils.getSundayDate(new Date(mStartTime))));
			tempstartTime = DateUtils.getLongForDateString(DateUtils.getCurrentMonday(new Date(mStartTime)), "yyyy年M月d日");
			mEndTime = DateUtils.getLongForDateString(DateUtils.getSundayDate(new Date(mStartTime)), "yyyy年M月d日");
		} else if (3 == mPlanType) {
			String dateTime = DateUtils.format(mStartTime, "yyyy年M月d日");
			// The display text is cut just after the 月 character, leaving only the year and month.
			// The full date is then parsed with a year-month pattern to get a time within that
			// month.
			int index = dateTime.trim().indexOf("月");
			mCreateWorkPlanDate.setRightTextViewText(dateTime.substring(0, index + 1));
			//获取到时间long
			long tempTime = DateUtils.getLongForDateString(dateTime, "yyyy年M月");
			//获得月初、月末
			tempstartTime = DateUtils.getFirstDateOfMonth(tempTime);
			mEndTime = DateUtils.getLastDateOfMonth(tempTime);
		}

	}

	/**
	 * 计划内容控件展示
	 *
	 * @param model
	 */
	private void changeHeaderView(WorkPlanQuestionTemplate model, boolean isDraft) {
		//获取到可输入Edittext，是否必填状态，输入内容【草稿有内容】，限制长度
		AtEditText atEditText = null;
		// Builds one question field. Draft restore passes true so the answer stored on the
		// template object is shown; otherwise the field starts empty.
		if (isDraft){
			atEditText = ViewUtils.getEditTextWithText(mTemplateLayout, model.getState(), model.getName(), model.getGrade(), model.getAnswer());
		}else{
			atEditText = ViewUtils.getEditTextWithText(mTemplateLayout, model.getState(), model.getName(), model.getGrade(), "");
		}
		atEditText.setMaxNumber(5000);
		// A focused field grows to the write-content height. When it loses focus it returns to the
		// item height and wraps its content. The cast requires the field's layout params to be
		// RelativeLayout.LayoutParams.
		atEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.write_workerPlanContentHigh));
                } else {
                    v.setMinimumHeight((int) getResources().getDimension(R.dimen.item_min_high));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    v.setLayoutParams(params);
                }
            }
        });
		// Registering the key here is what makes the field visible to checkDataCanPost,
		// getQuestionString and getTitleQuest.
		Template template = new Template();
		template.setId(model.getId());
		template.setState(model.getState());
		template.setQuestStr(model.getName());
		templateQuestion.put(template, atEditText);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any click is handled, so pickers and dialogs open over a
		// collapsed keyboard.
		KeyBoardUtils.hideInputManager(this);

		switch (v.getId()) {
			case R.id.send_to_user_crl:
				// Recipient picker, request code 161, limited to the candidate ids from
				// getSendToUserId.
				Intent sendToIntent = new Intent(this, SelectAtPeopleActivity.class);
				sendToIntent.putExtra("extra.param.back.name.key", 225);
				sendToIntent.putExtra("type", SelectAtPeopleActivity.DataSourceType.MYSELF_USERS);
				sendToIntent.putExtra("ids", mSendToUserIds);
				startActivityForResult(sendToIntent, 161);
				break;
			case R.id.copy_to_user_crl:
				Intent intent = new Intent(this,SelectDGOUserActivity.class);
				intent.putExtra("select_holder_layout", 8);
				// The earlier selection is preselected only when both the ids and the id-to-name
				// map are present; copy users loaded from preferences or a stored plan have no map
				// yet.
				if (CollectionUtils.isNotEmpty(copyUserIds) && mHasSelectUser != null) {
					intent.putExtra("has_select_id", (Serializable)copyUserIds);
					intent.putExtra("has_select_name",mHasSelectUser);
				}
				startActivityForResult(intent, 215);
				break;
			// Each type button rebuilds the input and recomputes the range via showProblem, then
			// highlights itself.
			case R.id.work_plan_type_day_btn:
				showProblem(1);
				switchWorkPlanType(R.id.work_plan_type_day_btn, R.drawable.icon_jw_type_left_btn_prs);
				break;
			case R.id.work_plan_type_week_btn:
				showProblem(2);
				switchWorkPlanType(R.id.work_plan_type_week_btn, R.drawable.icon_jw_type_center_btn_prs);
				break;
			case R.id.work_plan_type_month_btn:
				showProblem(3);
				switchWorkPlanType(R.id.work_plan_type_month_btn, R.drawable.icon_jw_type_right_btn_prs);
				break;
			case R.id.date_crl:
				// The wheel opens at the current start day. The callback stores the picked day and
				// reruns showTime, so picking any day in week mode selects that week's Monday to
				// Sunday.
				String mWorkPlanStartTime = DateUtils.format(mStartTime, "yyyy年M月d日");
				mStartTimeHelper.setTime(mWorkPlanStartTime, 3, 1);
				mStartTimeHelper.setCallBack(new WheelViewHelper.SelectCallBack() {
					@Override
					public void callback(String mTimeStr, int selectIndex) {
						mStartTime = DateUtils.getLongDateTime(mTimeStr);
						showTime();
					}

					@Override
					public void dissmissCallBack() {

					}
				});
				mStartTimeHelper.showSelectDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * Looks up the current user. The candidate recipients are the managers up the organization
	 * chain plus the user's reporter. The reporter is the default recipient; without one the user
	 * is. Returns null when the user is not stored locally.
	 */
	private long[] getSendToUserId() {
		MyUser myUser = DbHandler.findById(MyUser.class, PreferencesUtils.getUserID(getApplicationContext()));
		long[] ids = null;
		if (myUser != null) {
			List<Long> mangers = getManagerIdList(myUser.getOrg_id());
			if (StringUtils.isNotBlank(myUser.getReportor())) {
				// The reporter is stored on the user as a JSON string and parsed into a MyUser.
				MyUser reportor = UserHelper.userWithDictionary(JSONObject.parseObject(myUser.getReportor()));
				mSendToUserLayout.setRightTextViewText(reportor.getName());
				mSendToUser = reportor.getId();
				if (!mangers.contains(reportor.getId())) {
					mangers.add(reportor.getId());
				}
			} else {
				mSendToUserLayout.setRightTextViewText(myUser.getName());
				mSendToUser = PreferencesUtils.getUserID(getApplicationContext());
			}
			// The candidate list is copied into a primitive array for the picker's "ids" extra.
			ids = new long[mangers.size()];
			for (int i = 0; i < mangers.size(); i++) {
				ids[i] = mangers.get(i);
			}

		}
		return ids;
	}

	// 沿组织层级向上收集组长id，直到根节点
	private List<Long> getManagerIdList(long orgId) {
		MyOrganization myOrganization = DbHandler.findById(MyOrganization.class, orgId);
		List<Long> manageIds = new ArrayList<>();
		if (myOrganization != null) {
			// An organization whose parent is itself is the root. flag becomes 1 there, so the
			// root is processed and the loop then ends.
			int flag = 0;
			while (flag < 1) {
				if (myOrganization.getParent() == myOrganization.getId()) {
					flag++;
				}
				long manager_id = myOrganization.getManager_id();
				String otherManagerString = myOrganization.getOtherManager();

				/**
				 * 是否含有其他组长.有的话加入
				 */
				if (otherManagerString != null) {
					// Extra managers are comma-separated ids, skipped if already collected. For
					// example, a team with extras "11,12" and manager 9 under a root also managed
					// by 9 gives [11, 12, 9].
					StringTokenizer stringTokenizer = new StringTokenizer(myOrganization.getOtherManager(), ",");
					while (stringTokenizer.hasMoreTokens()) {
						Long id = Long.parseLong(stringTokenizer.nextToken());
						if (!manageIds.contains(id)) {
							manageIds.add(id);
						}
					}
				}
				/**
				 * 增加主要组长
				 */
				if (manager_id != 0 && !manageIds.contains(manager_id)) {
					manageIds.add(manager_id);
				}
				// get parent level
				myOrganization = DbHandler.findById(MyOrganization.class, myOrganization.getParent());
			}
		}
		return manageIds;
	}

	// switch workplan work type
	private void switchWorkPlanType(int id, int imageId) {
		mMonthTextView.setBackgroundResource(R.drawable.icon_jw_type_right_btn_nor);
		mMonthTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
		mWeekTextView.setBackgroundResource(R.drawable.icon_jw_type_center_btn_nor);
		mWeekTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
		mTodayTextView.setBackgroundResource(R.drawable.icon_jw_type_left_btn_nor);
		mTodayTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
		TextView logButton = (TextView) findViewById(id);
		logButton.setBackgroundResource(imageId);
		logButton.setTextColor(Color.WHITE);
	}

	// add workplan template
	public void updateTemplateUI() {
		// The settings come from the first stored MyBaseAll. If none exists, an error toast is
		// shown and no input area or relation rows are built.
		List<MyBaseAll> myBaseAlls = DbHandler.findAll(MyBaseAll.class);

		if (CollectionUtils.isEmpty(myBaseAlls)) {
			ToastUtils.showShort(getResources().getString(R.string.is_workerplan_model_error));
			return;
		}

		MyBaseAll myBaseAll = myBaseAlls.get(0);

		if (myBaseAll == null) {
			ToastUtils.showShort(getResources().getString(R.string.is_workerplan_model_error));
			return;
		}
		// The workplan_setting JSON decides template mode and which relation rows appear.
		BaseWorkPlanSetting baseWorkPlanSetting = BaseWorkPlanSettingHelper.workPlanSettingWihtDictionary(JSON.parseObject(myBaseAll.getWorkplan_setting()));
		if (baseWorkPlanSetting != null) {
			isTemplate = baseWorkPlanSetting.is_template();
			//save three plan model to list
			if (isTemplate) {
				mTodayTemplates = baseWorkPlanSetting.getPlanDays();
				mWeekTemplates = baseWorkPlanSetting.getPlanWeeks();
				mMonthTemplates = baseWorkPlanSetting.getPlanMonths();
			}
			// Builds the input for the current type. The lists must be set first because template
			// mode reads them here.
			showProblem(mPlanType);
		    /**
			 * 相关项见插入
			 */
			if (baseWorkPlanSetting.isShow_business() && PermissionUtils.isBusinessVisible())
			{
				mBusinessLayout = ViewUtils.createContentRelativeLayout(mRelationLayout, "关联商机", "无", true);
				mBusinessLayout.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						naviagtionToPPCActivity(13, 1L);
					}
				});
			}
			if (baseWorkPlanSetting.isShow_customer() && PermissionUtils.isCustomerVisible())
			{
				mCustomerLayout = ViewUtils.createContentRelativeLayout(mRelationLayout, "关联客户", "无", true);
				mCustomerLayout.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						naviagtionToPPCActivity(4, 1L);
					}
				});
			}
			if (baseWorkPlanSetting.isShow_project() && PermissionUtils.isProjectVisible())
			{
				mProjectLayout = ViewUtils.createContentRelativeLayout(mRelationLayout, "关联项目", "无", true);
				mProjectLayout.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						naviagtionToPPCActivity(5, 1L);
					}
				});
			}
		}

	}
	//全获得ppc回调结果

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*************************处理关联**************************/
		if (resultCode == Constants.BUSINESS_PARAMS_RESULT_CODE)
		{
			//商机
			Parameter parameter = data.getParcelableExtra("extra.param.obj.key");
			// Relation results are matched by result code alone, whatever the request code was.
			mBusinessLayout.setRightTextViewText(parameter.getName());
			businessID = parameter.getId();
		} else if (resultCode == Constants.CUSTOMER_PARAMS_RESULT_CODE)
		{
			//客户
			CustomerPassModel customerPassModel = (CustomerPassModel) data.getSerializableExtra("extra.param.obj.key");
			if (customerPassModel != null)
			{
				mCustomerLayout.setRightTextViewText(customerPassModel.getCustomer_name());
				customerID = customerPassModel.getId();
			}
		} else if (resultCode == Constants.PROJECT_PARAMS_RESULT_CODE)
		{

			ProjectPassModel projectPassModel = (ProjectPassModel) data.getSerializableExtra("extra.param.obj.key");
			if (projectPassModel != null)
			{
				mProjectLayout.setRightTextViewText(projectPassModel.getProject_name());
				projectID = projectPassModel.getId();
				// Picking a project also links its customer. The customer id is set even when no
				// customer row exists; only the text update needs the row.
				CustomerPassModel customerPassModel = projectPassModel.getCustomerPassModel();
				//项目选择时候，会自动关联客户
				if (customerPassModel != null)
				{
					if (mCustomerLayout != null)
					{
						mCustomerLayout.setRightTextViewText(customerPassModel.getCustomer_name());
					}
					customerID = customerPassModel.getId();
				}
			}
		}
		/*****************************相关联方面*********************************/
		if (requestCode == 161 && resultCode == RESULT_OK) {
			mSendToUserLayout.setRightTextViewText(data.getStringExtra("extra.param.user.name.key"));
			// The recipient picker returns the id as a string, which is parsed to a long.
			mSendToUser = Long.parseLong(data.getStringExtra("extra.param.user.id.key"));
		}
		if (requestCode == 215 && resultCode == RESULT_OK) {
			// The picker's result replaces copyUserIds. The id-to-name map is kept for the next
			// preselection and saved to preferences for the next new plan.
			copyUserIds = (List<Long>) data.getExtras().get("extra.param.obj.key");
			mHasSelectUser = (HashMap<Long, String>) data.getExtras().get("extra.param.obj1.key");
			mCopyToUserLayout.setRightTextViewText(StringUtils.getSelectUserFormations(mHasSelectUser));
			saveCopyUser(mHasSelectUser);
		}
		//草稿回调数据
		if (resultCode == RESULT_OK && requestCode == 232 && data.getExtras() != null) {
			DraftModel draftModel = (DraftModel) data.getExtras().getSerializable("back_data");
			// Remembering the draft id makes the next save overwrite this draft.
			mDraftTagId = draftModel.getId();
			/**
			 * 草稿中的答案按问题id填入当前模板，id对不上则不是同一模板
			 */
            MyWorkPlan myWorkPlan = DraftHelper.partWithFileValue(draftModel);
            if (myWorkPlan != null) {
                if (isTemplate) {
                    if (myWorkPlan.getIs_template() == 1) {
                        List<WorkPlanQuestion> mNewRequestList = WorkPlanHelper.parse(myWorkPlan.getQuestions());
                        if (CollectionUtils.isNotEmpty(mNewRequestList)) {
                            // Each draft question must match a current template question by id,
                            // and the first miss stops the loop and rejects the draft. Matched
                            // answers are copied onto the template objects as they are found. For
                            // example, draft ids {4, 6} against template ids {4, 5, 6} are
                            // accepted.
                            boolean isSameTemplate = true;
                            for (WorkPlanQuestion workNewPlanQuestion : mNewRequestList) {
                                isSameTemplate = false;
                                for (WorkPlanQuestionTemplate workPlanQuestionTemplate : workPlanQuestionTemplates) {
									if (workNewPlanQuestion.getId() == workPlanQuestionTemplate.getId())
									{
										workPlanQuestionTemplate.setAnswer(workNewPlanQuestion.getAnswer());
										isSameTemplate = true;
										break;
									}
                                }
                                if (!isSameTemplate) {
                                    //并不是统一的草稿
                                    break;
                                }
                            }
                            if (isSameTemplate) {
                                if (mTemplateLayout != null) {
                                    // Rebuilds every field from the current templates so the
                                    // copied answers are shown. Questions missing from the draft
                                    // stay empty.
                                    mTemplateLayout.removeAllViews();
                                    templateQuestion.clear();
                                    for (WorkPlanQuestionTemplate workPlanQuestionTemplate : workPlanQuestionTemplates) {
                                             changeHeaderView(workPlanQuestionTemplate, true);
                                    }
                                }
                            } else {
                                // A rejected draft is forgotten, so saving later creates a new
                                // draft instead of overwriting the old one.
                                mDraftTagId = 0;
                                ToastUtils.showShort(getString(R.string.is_worker_plan_quest_conform_no));
                                return;
                            }
                        } else {
                            //问题格式不对劲/ 没有问题
                            mDraftTagId = 0;
                            ToastUtils.showShort(getString(R.string.is_worker_plan_quest_conform_no));
                            return;
                        }
                    } else {
                        mDraftTagId = 0;
                        ToastUtils.showShort(getString(R.string.is_worker_plan_quest_conform_no));
                        return;
                    }
                } else {
                    // A template draft cannot be loaded into a free-text page.
                    if (myWorkPlan.getIs_template() == 1) {
                        mDraftTagId = 0;
                        ToastUtils.showShort(getString(R.string.is_worker_plan_quest_conform_no));
                        return;
                    }
                    // updateWorkPlanUI leaves the content to this branch as it does for a template.
                    ((AtEditText) mTemplateLayout.getChildAt(0)).setEditText(myWorkPlan.getText());

                }
                // Fills in everything besides the content: recipient, copy users, type, dates,
                // relations and attachments.
                updateWorkPlanUI(myWorkPlan, true);
            }
		}
		// The attachment view receives every result so it can handle its own file and image picks.
		mAttachFileLayout.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获得提问内容
	 */
	private String getTitleQuest() {
		if (templateQuestion != null && templateQuestion.size() > 0) {
			StringBuffer mQuestSB = new StringBuffer();
			for (Template mWorkPlanItem : templateQuestion.keySet()) {
				if (mWorkPlanItem == null) {
					continue;
				}
				mQuestSB.append(mWorkPlanItem.getQuestStr());
				mQuestSB.append(":");
				mQuestSB.append(templateQuestion.get(mWorkPlanItem).getEditText());
			}
			return mQuestSB.toString();
		} else {
			return "";
		}
	}

	/**
	 * Saves the page as a draft. Its key is the opened draft's id, or the current time in
	 * milliseconds for a new draft. The title is the question summary or the free text. The body
	 * is prepareParams serialized as JSON and written through DraftHelper.
	 */
	private void draftDictionary() {
		DraftHelper draftHelper = new DraftHelper();
		if (mDraftTagId > 0) {
			draftHelper.setOnlySignId(mDraftTagId);
		} else {
			draftHelper.setOnlySignId(System.currentTimeMillis());
		}
		draftHelper.setCreateAt(System.currentTimeMillis() / 1000);
		if (isTemplate) {
			draftHelper.setTitleSHow(getTitleQuest());
		} else {
			draftHelper.setTitleSHow(((AtEditText) mTemplateLayout.getChildAt(0)).getEditText());
		}
		JSONObject jsonObject = new JSONObject(prepareParams());
		draftHelper.setDraftMessage(jsonObject.toString());
		DraftModel draftModel = draftHelper.getDraftModel();
		if (draftModel != null) {
			draftHelper.writeOutWorkerPlanFile(draftModel);
		}
	}
}
