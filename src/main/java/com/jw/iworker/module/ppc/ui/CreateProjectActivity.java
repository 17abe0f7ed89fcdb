/*
 * Form screen that creates a new project or edits a stored one, chosen by whether a nonzero id
 * arrived under "extra.param.type.key". initEvent reads that id into postId, and initData then
 * relies on it to fill the rows, either from the locally saved project or from defaults (current
 * user as manager, both dates set to now). Tapping a row opens an editor activity or a wheel
 * picker. Their results land in onActivityResult or a picker callback, which write into the tapped
 * row (currentView) and update the shared ids, the member set and the dates. On confirm,
 * prepareParams builds the request from these fields and the row texts, and the success listener
 * saves the server's project locally before closing.
 */
package com.jw.iworker.module.ppc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.ProjectHelper;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.ProjectType;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.publicModule.ui.EditInformationActivity;
import com.jw.iworker.module.publicModule.ui.EditMoneyNumberActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.wheel.SingleSelectInfo;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.ContentRelativeLayout;

import io.realm.RealmList;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class CreateProjectActivity extends BaseActivity implements View.OnClickListener {
	private WheelViewHelper mSourceWheelViewHelper;
	private WheelViewHelper mStartTimeHelper;
	private LinearLayout content;

	private ContentRelativeLayout projectName;
	private ContentRelativeLayout projectManager;
	private ContentRelativeLayout projectStartTime;
	private ContentRelativeLayout projectEndTime;
	private ContentRelativeLayout projectType;
	private ContentRelativeLayout projectMember;
	private ContentRelativeLayout projectAmount;
	private ContentRelativeLayout projectLinkMan;
	private ContentRelativeLayout projectDescription;
	/**
	 * Manager id sent as "manager"; set from the saved project, the current user or the picker.
	 */
	private int mManagerId;
	/**
	 * Customer id, always sent; it stays 0 when none was passed in or picked.
	 */
	private long mCustomerId;
    /**
     * 0 means no type was picked, and "ptype" is then left out of the request.
     */
    private int mProjectTypeId;
	/**
	 * Last tapped row; edit results and date callbacks write their text into it.
	 */
	ContentRelativeLayout currentView;
	/**
	 * Id of the project being edited, or 0 when creating.
	 */
	private long postId;
	private MyProject myProjectModel;
    private List<SingleSelectInfo> mProjectTypes = new ArrayList<>();

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_create_project;
	}

	@Override
	protected void initView() {
		setLeftDefault();
		setRightText(R.string.is_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Equal times pass, and for a new project both default to the moment the screen
                // was built.
                if (projectStartTimeLong > projectEndTimeLong) {
                    ToastUtils.showShort("开始时间不能大于结束时间");
                } else if (postId > 0) {
                    updateProject();
                } else {
                    createProject();
                }
            }
		});
		content = (LinearLayout) findViewById(R.id.content_ll);

		projectName = (ContentRelativeLayout) findViewById(R.id.projectName_crl);
		projectManager = (ContentRelativeLayout) findViewById(R.id.projectManager_crl);
		projectStartTime = (ContentRelativeLayout) findViewById(R.id.projectStartTime_crl);
		projectEndTime = (ContentRelativeLayout) findViewById(R.id.projectEndTime_crl);
		projectType = (ContentRelativeLayout) findViewById(R.id.projectType_crl);
		projectMember = (ContentRelativeLayout) findViewById(R.id.projectMember_crl);
		projectAmount = (ContentRelativeLayout) findViewById(R.id.projectAmount_crl);
		projectLinkMan = (ContentRelativeLayout) findViewById(R.id.projectLinkMan_crl);
		projectDescription = (ContentRelativeLayout) findViewById(R.id.projectDescription_crl);
	}

	@Override
	protected void initEvent() {
		// The second helper serves both date rows, and each show call replaces its callback.
		mSourceWheelViewHelper = new WheelViewHelper(this, content);
		mStartTimeHelper = new WheelViewHelper(this, content);
		projectName.setOnClickListener(this);
		projectManager.setOnClickListener(this);

		projectStartTime.setOnClickListener(this);
		projectEndTime.setOnClickListener(this);
		projectType.setOnClickListener(this);
		projectMember.setOnClickListener(this);
		projectAmount.setOnClickListener(this);
		projectLinkMan.setOnClickListener(this);
		projectDescription.setOnClickListener(this);

		// A missing extra gives 0, which puts the screen in create mode.
		postId = getIntent().getLongExtra("extra.param.type.key", 0);
	}

	@Override
	protected void initData() {
		setProjectTypeList();
		if (postId != 0) {
			setText(R.string.is_edit_project);
			isEdit = true;

			// Loads the saved copy of the project from the local database to pre-fill every row.
			myProjectModel = DbHandler.findById(MyProject.class, postId);
			projectName.setRightTextViewText(myProjectModel.getProject_name());
			if (myProjectModel.getManager() != null) {
				projectManager.setRightTextViewText(myProjectModel.getManager().getName());
				mManagerId = IntegerUtils.parse(myProjectModel.getManager().getId());
			}

			// Stored dates are numeric strings, parsed as double and converted by
			// DateUtils.mDoubletoLong to the same scale as the millisecond defaults.
			projectEndTimeLong = DateUtils.mDoubletoLong(Double.parseDouble(myProjectModel.getEnd_date()));
			projectStartTimeLong = DateUtils.mDoubletoLong(Double.parseDouble(myProjectModel.getStart_date()));
			projectStartTime.setRightTextViewText(DateUtils.format(projectStartTimeLong, "yyyy年M月d日 EEEE"));
			projectEndTime.setRightTextViewText(DateUtils.format(projectEndTimeLong, "yyyy年M月d日 EEEE"));
			if (myProjectModel.getProjecttype() != null) {
				projectType.setRightTextViewText(myProjectModel.getProjecttype().getName());
			}
			// Each team user feeds three stores: the id set sent in the request, the shown text
			// and the id-to-name map handed to the picker; users A and B show as "A,B".
			StringBuffer stringBuffer = new StringBuffer();
			if (CollectionUtils.isNotEmpty(myProjectModel.getTeam_users())) {
				for (MyUser userModel : myProjectModel.getTeam_users()) {
					mAssignUserIds.add(IntegerUtils.parse(userModel.getId()));
					stringBuffer.append(userModel.getName()).append(",");
					member.put(userModel.getId(), userModel.getName());
				}
			}
			// Drop the trailing separator
			if (stringBuffer.length() > 0) {
				stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length() - 1);
			}
			projectMember.setRightTextViewText(stringBuffer.toString());

			projectAmount.setRightTextViewText(myProjectModel.getAmount());
			if(myProjectModel.getCustomer() != null)
			{
				projectLinkMan.setRightTextViewText(myProjectModel.getCustomer().getCustomer_name());
			}
			projectDescription.setRightTextViewText(myProjectModel.getDescription());
		} else {
			setText(R.string.is_create_project);
			isEdit = false;

			projectManager.setRightTextViewText(PreferencesUtils.getUserName(IworkerApplication.getContext()));
			projectStartTime.setRightTextViewText(DateUtils.format(projectStartTimeLong, "yyyy年M月d日 EEEE"));
			projectEndTime.setRightTextViewText(DateUtils.format(projectEndTimeLong, "yyyy年M月d日 EEEE"));
			// Local variable, separate from the postId field, so the field stays 0 and the screen
			// stays in create mode.
			long postId = 0;
			String name = "";
			Intent intent = getIntent();
			// When opened from a customer, its id and name arrive here; otherwise the link row is
			// empty and the id is 0.
			if(intent.hasExtra("apptype_postid")) {
				postId = intent.getLongExtra("apptype_postid", 0);
			}
			if(intent.hasExtra("apptype_name")) {
				name = intent.getStringExtra("apptype_name");
			}
			projectLinkMan.setRightTextViewText(name);
			mCustomerId = postId;
			mManagerId = IntegerUtils.parse(PreferencesUtils.getUserID(IworkerApplication.getContext()));
		}
	}

	/**
	 * Only the first MyBaseAll record is read; each type becomes a wheel entry whose list index
	 * the type picker callback uses to find it again.
	 */
	private void setProjectTypeList() {
		List<MyBaseAll> myBaseAllList = DbHandler.findAll(MyBaseAll.class);
		if (!CollectionUtils.isEmpty(myBaseAllList)){
			MyBaseAll myBaseAll = myBaseAllList.get(0);
			if(myBaseAll!=null){
				RealmList<ProjectType> projectTypes = myBaseAll.getProject_types();
				if (projectTypes != null) {
					for (ProjectType projectType : projectTypes) {
						// Converts the id through its string form to int, so an id outside int
						// range throws NumberFormatException.
						mProjectTypes.add(new SingleSelectInfo(projectType.getName(), Integer.parseInt(String.valueOf(projectType.getId())),false));
					}
				}
			}
		}
	}
	/**
	 * The error listener is null; on success the local record with the returned id is deleted and
	 * the parsed response stored in its place.
	 */
	private void updateProject() {
		NetworkLayerApi.updateProject(this, prepareParams(), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ToastUtils.showShort(R.string.is_edit_success);
				long id = response.getLongValue("id");
				DbHandler.delete(MyProject.class, id);
				MyProject myProject = ProjectHelper.projectWithDictionary(response);
				DbHandler.add(myProject);
				finish();
			}
		});
	}

	private void createProject() {
		// On success the returned project is parsed, stored locally, and the screen closes.
		NetworkLayerApi.createProject(this, prepareParams(), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ToastUtils.showShort(R.string.is_create_success);
				MyProject myProject = ProjectHelper.projectWithDictionary(response);
				DbHandler.add(myProject);
				finish();
			}
		});
	}

	private Map<String, Object> prepareParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("manager", mManagerId);
		params.put("name", projectName.getText());
		// Milliseconds become seconds by integer division, e.g. 1700000000123 gives 1700000000.
		params.put("startdate", projectStartTimeLong/1000);
		params.put("enddate", projectEndTimeLong/1000);
		params.put("assign_users", getAssignUsers());
		params.put("description", projectDescription.getText());
		params.put("customer",mCustomerId);
		String amountText = projectAmount.getText();
		// A blank amount counts as 0 and is left out; any other text must parse as a number or
		// Double.parseDouble throws.
		double amountDouble = (amountText == null || amountText.trim().length() == 0) ? 0 : Double.parseDouble(amountText);
		if (amountDouble > 0) {
			// Always two decimals, e.g. 1234.5 is sent as "1234.50".
			String amount = new DecimalFormat("###.00").format(amountDouble);
			params.put("amount",amount);
		}
		// Only an edit sends "post_id", which tells the update call which project to change.
		if (postId > 0) {
			params.put("post_id",postId);
		}
		if (mProjectTypeId > 0) {
			params.put("ptype",mProjectTypeId);
		}
		return params;
	}

	/**
	 * Selected member ids; the set collapses duplicates.
	 */
	private Set<Integer> mAssignUserIds = new HashSet<>();

	/**
	 * Serialises the set as a JSON array string, e.g. {3, 7} gives "[3,7]" in the set's iteration
	 * order; an empty set gives "".
	 */
	public String getAssignUsers() {
		String assignUsers = "";
		if (!CollectionUtils.isEmpty(mAssignUserIds)) {
			JSONArray jsonArray = new JSONArray();
			for (Integer integer : mAssignUserIds) {
				jsonArray.put(integer);
			}
			assignUsers = jsonArray.toString();
		}
		return assignUsers;
	}

	/**
	 * Both dates default to when the activity object is built; edit mode overwrites them from the
	 * saved project.
	 */
	private long projectStartTimeLong = Calendar.getInstance().getTimeInMillis();
	private long projectEndTimeLong = Calendar.getInstance().getTimeInMillis();
	/**
	 * In edit mode the date pickers open at the stored dates instead of today.
	 */
	boolean isEdit = false;
	/**
	 * Member id to name map, passed to the picker and used to build the member text.
	 */
	private Map<Long, String> member = new HashMap<>();

	@Override
	public void onClick(View v) {
		// Every row registered in initEvent is a ContentRelativeLayout, so the cast holds for each
		// click routed here.
		currentView = (ContentRelativeLayout) v;
		// External users get a picker limited to the ids from getOutCompanyLink and layout 0;
		// others get layout 4.
		boolean isExternal = PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()));
		switch (v.getId()) {
			case R.id.projectName_crl:
			case R.id.projectDescription_crl:
				Intent ediDescriptionIntent = new Intent(CreateProjectActivity.this, EditInformationActivity.class);
				ediDescriptionIntent.putExtra("title", currentView.getLeftText());
				ediDescriptionIntent.putExtra("value", currentView.getText());
				// Name and description share request code 1031 with the amount editor;
				// onActivityResult tells them apart only by result code and writes into
				// currentView.
				startActivityForResult(ediDescriptionIntent, 1031);
				break;
			case R.id.projectManager_crl:
				Intent intent = new Intent(CreateProjectActivity.this, SelectDGOUserActivity.class);
				intent.putExtra("single_user", true);
				if(isExternal){
					intent.putExtra("user_id_can_view", PreferencesUtils.getOutCompanyLink(getBaseContext()));
					intent.putExtra("user_id_can_view_boolean", true);
					intent.putExtra("select_holder_layout", 0);
				}else {
					intent.putExtra("select_holder_layout", 4);
				}
				// Request code 161 is shared with the customer picker below; the manager branch
				// needs RESULT_OK, the customer branch CUSTOMER_PARAMS_RESULT_CODE.
				startActivityForResult(intent, 161);
				break;
			case R.id.projectStartTime_crl:
				showStartDateTime();
				break;
			case R.id.projectEndTime_crl:
				showEndDateTime();
				break;
			case R.id.projectType_crl:
				mSourceWheelViewHelper.setSingleSelectStrings(mProjectTypes);
				mSourceWheelViewHelper.setTime("", 1, 2);
				mSourceWheelViewHelper.setCallBack(new WheelViewHelper.SelectCallBack() {
					@Override
					public void callback(String mTimeStr, int selectIndex) {
						// selectIndex is a position in mProjectTypes, the list this wheel was
						// filled from.
						projectType.setRightTextViewText(mProjectTypes.get(selectIndex).getName());
						mProjectTypeId = mProjectTypes.get(selectIndex).getId();
					}

					@Override
					public void dissmissCallBack() {

					}
				});
				mSourceWheelViewHelper.showSelectDialog();
				break;
			case R.id.projectMember_crl:
				Intent memberIntent = new Intent(CreateProjectActivity.this, SelectDGOUserActivity.class);
				// The current selection goes along as a Long list plus the name map so the picker
				// can show it preselected.
				memberIntent.putExtra("has_select_id", (Serializable) getAssignUser(mAssignUserIds));
				memberIntent.putExtra("has_select_name", (Serializable) member);
				if(isExternal){
					memberIntent.putExtra("user_id_can_view", PreferencesUtils.getOutCompanyLink(getBaseContext()));
					memberIntent.putExtra("user_id_can_view_boolean", true);
					memberIntent.putExtra("select_holder_layout", 0);
				}else {
					memberIntent.putExtra("select_holder_layout", 4);
				}
				startActivityForResult(memberIntent, 215);
				break;
			case R.id.projectAmount_crl:
				Intent projectMoneyIntent = new Intent(CreateProjectActivity.this, EditMoneyNumberActivity.class);
				projectMoneyIntent.putExtra("title", currentView.getLeftText());
				projectMoneyIntent.putExtra("value", currentView.getText());
				startActivityForResult(projectMoneyIntent, 1031);
				break;
			case R.id.projectLinkMan_crl:
				Intent linkCustomerIntent = new Intent(CreateProjectActivity.this, MyPPCActivity.class);
				linkCustomerIntent.putExtra("extra.param.type.key", 4);
				linkCustomerIntent.putExtra("extra.param.obj.key", 1L);
				startActivityForResult(linkCustomerIntent, 161);
				break;
		}
	}

	/**
	 * Widens each Integer id to Long, the type the picker reads and returns.
	 */
	public List<Long> getAssignUser(Set<Integer> mAssignUserIds) {
		List<Long> ids = new ArrayList<>();
		if (!CollectionUtils.isEmpty(mAssignUserIds)) {
			for (Integer aLong : mAssignUserIds) {
				ids.add(Long.valueOf(aLong.intValue()));
			}
		}
		return ids;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Edited text or amount comes back for the view that was tapped
		if (resultCode == EditInformationActivity.EDIT_FORMATION_RESULT_CODE
				|| resultCode == EditMoneyNumberActivity.EDIT_FORMATION_RESULT_CODE) {
			String value = data
					.getStringExtra("extra.param.obj.key");
			currentView.setRightTextViewText(value);
		} else if (requestCode == 161 && resultCode == RESULT_OK) {
			List<Long> managerID = (List<Long>) data.getSerializableExtra("extra.param.obj.key");
			HashMap<Long, String> serializable = (HashMap<Long, String>) data.getSerializableExtra("extra.param.obj1.key");
			// Only the first returned id is used; its name comes from the returned id-to-name map.
			projectManager.setRightTextViewText(serializable.get(managerID.get(0)));
			// The Long id passes through its string form, so a value beyond int range throws
			// NumberFormatException.
			mManagerId = Integer.parseInt(String.valueOf(managerID.get(0)));
		} else if (resultCode == Constants.CUSTOMER_PARAMS_RESULT_CODE) {
			CustomerPassModel customerPassModel = (CustomerPassModel) data.getSerializableExtra("extra.param.obj.key");
			if(customerPassModel != null){
				projectLinkMan.setRightTextViewText(customerPassModel.getCustomer_name());
				mCustomerId = customerPassModel.getId();
		    }
		}else if (requestCode == 215 && resultCode == RESULT_OK) {
			// The returned selection replaces the old one; ids are narrowed with intValue, so
			// values beyond int range wrap.
			mAssignUserIds.clear();
			List<Long> mHasSelectUserId = (List<Long>) data.getExtras().get("extra.param.obj.key");
			for (Long aLong : mHasSelectUserId) {
				mAssignUserIds.add(aLong.intValue());
			}
			// The returned map replaces the old one and becomes the name source for the next
			// picker call.
			member = (HashMap<Long, String>) data.getExtras().get("extra.param.obj1.key");
			projectMember.setRightTextViewText(StringUtils.getSelectUserFormations(member));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showStartDateTime() {
		// Opens at the stored start in edit mode and at today in create mode; the string has no
		// weekday, unlike the row text.
		String mWorkPlanStartTime = DateUtils.format(isEdit ? projectStartTimeLong : System.currentTimeMillis(), "yyyy年M月d日");
		mStartTimeHelper.setTime(mWorkPlanStartTime, 3, 1);
		mStartTimeHelper.setCallBack(new WheelViewHelper.SelectCallBack() {
			@Override
			public void callback(String mTimeStr, int selectIndex) {
				// The chosen date string is turned back into the long that prepareParams later
				// divides into seconds.
				projectStartTimeLong = DateUtils.getLongDateTime(mTimeStr);
				currentView.setRightTextViewText(DateUtils.format(projectStartTimeLong, "yyyy年M月d日 EEEE"));
			}

			@Override
			public void dissmissCallBack() {

			}
		});
		mStartTimeHelper.showSelectDialog();
	}

	public void showEndDateTime() {
		// Same shared helper as the start picker; only the callback target differs, here the end
		// time.
		String mWorkPlanStartTime = DateUtils.format(isEdit ? projectEndTimeLong : System.currentTimeMillis(), "yyyy年M月d日");
		mStartTimeHelper.setTime(mWorkPlanStartTime, 3, 1);
		mStartTimeHelper.setCallBack(new WheelViewHelper.SelectCallBack() {
			@Override
			public void callback(String mTimeStr, int selectIndex) {
				projectEndTimeLong = DateUtils.getLongDateTime(mTimeStr);
				currentView.setRightTextViewText(DateUtils.format(projectEndTimeLong, "yyyy年M月d日 EEEE"));
			}

			@Override
			public void dissmissCallBack() {

			}
		});
		mStartTimeHelper.showSelectDialog();
	}
}
