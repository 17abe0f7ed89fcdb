/*
 * Lets the user write a new task or edit a stored one, send it to the server, and cache the task
 * the server returns. initView binds the widgets, initEvent wires each row to a wheel picker or a
 * child screen, and initData (which uses those bound views) loads cached base data before filling
 * the form from a stored MyTask or from defaults and intent extras. Child screens report back
 * through onActivityResult into shared fields such as mUserSet, mSelectNamesMap, the related ids,
 * addressStr and the coordinates. prepareParams turns those fields into the request map. editMode
 * picks typed text or a recorded clip, and sendTask chooses among the create, edit, voice-create
 * and voice-edit uploads.
 */
package com.jw.iworker.module.task.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.jw.iworker.db.Helper.BaseOptionElementsHelper;
import com.jw.iworker.db.Helper.TaskHelper;
import com.jw.iworker.db.model.New.BaseOption;
import com.jw.iworker.db.model.New.BaseOptionElements;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.MyTaskAssign;
import com.jw.iworker.db.model.New.MyTaskType;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.SendTaskConfig;
import com.jw.iworker.entity.Parameter;
import com.jw.iworker.help.AudioRecordHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.ui.CustomerLocationActivity;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.ppc.bean.ProjectPassModel;
import com.jw.iworker.module.ppc.ui.MyPPCActivity;
import com.jw.iworker.module.publicModule.ui.EditInformationActivity;
import com.jw.iworker.module.publicModule.ui.EditMoneyNumberActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.wheel.SingleSelectInfo;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.LoadFileAndImageView;
import com.jw.iworker.widget.logWidget.LogButton;
import com.jw.iworker.widget.logWidget.LogImageView;
import com.jw.iworker.widget.logWidget.LogRelativeLayout;

import io.realm.RealmList;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CreateTaskActivity extends BaseActivity{

	/**
	 * Request code for CustomerLocationActivity. onActivityResult matches it to read back lat, lng
	 * and address.
	 */
	private static int CREATE_MYLOCATION_RESOUT=111;

	/**
	 * The key constants below are compared with SendTaskConfig ids in updateUIWithTaskConfig.
	 * TASK_TYPE and TASK_ADDRESS are also keys of mItemRecord, which canSendTask checks for
	 * required fields.
	 */
	public static final String TASK_TYPE="task_type";

	public static final String TASK_PRIORITY="priority";
	public static final String TASK_LIMITE_DAY="limit_day";
	public final static String TASK_CUSTOMER ="customer";
	public final static String TASK_PROJECT ="project";
	public final static String TASK_BUSINESS ="business";
	//定位地址
	public final static String TASK_ADDRESS ="address";



	/**
	 * Form rows. Each row shows its current value as right-hand text set through
	 * setRightTextViewText, and most open a picker or a child screen when tapped.
	 */
	private ContentRelativeLayout mTaskToduUserLayout;
	private ContentRelativeLayout mTaskStartTimeLayout;
	private ContentRelativeLayout mTaskEndTimeLayout;
	private ContentRelativeLayout mTaskTheDayLayout;
	private ContentRelativeLayout mTaskRemindLayout;
	private ContentRelativeLayout mTaskRemind2Layout;
	private ContentRelativeLayout mTaskTypeLayout;
	private ContentRelativeLayout mTaskAdressLayout;
	private ContentRelativeLayout mTaskAttenLayout;
	private ContentRelativeLayout mTaskProjectLayout;
	private ContentRelativeLayout mTaskCustomerLayout;
	private ContentRelativeLayout mTaskBusinessLayout;
	private ContentRelativeLayout mTaskSMSRemindLayout;


	/**
	 * Chosen remind option ids and names. A value of 0 matches the leading 无 entry that addRemind
	 * puts at the head of every remind list, and prepareParams sends these ids as remind1 and
	 * remind2.
	 */
	private int mTaskFirstRemindId;
	private String mTaskFirstRemindName;
	private int mTaskSecondRemindId;
	private String mTaskSecondRemindName;

	/**
	 * Length of the last recording as reported by the StopRecord callback. The mode button shows
	 * its confirm dialog only when this is non-zero, and prepareParams sends it as sound_length.
	 */
	private int mVoiceTatalTime;

	private int mtaskTypeId;

	private String mTaskTypeName;
	/**
	 * Records whether the start or the end row opened the shared time wheel, so mTaskTimeCallBack
	 * knows which field to update.
	 */
	private boolean isTaskStartTime=true;
	/**
	 * Display strings for the two time rows. They use the yyyy年M月d日 form for whole-day tasks and
	 * add hours and minutes otherwise.
	 */
	private String  mTaskStartTime=null;
	private String  mTaskEndTime=null;
	/**
	 * Raw start and end values read from a stored task. DateUtils.mDoubletoLong turns them into
	 * the millisecond fields below.
	 */
	private double mGetTaskStartTime=0;
	private double mGetTaskEndTime=0;
	/**
	 * Column count handed to the time wheel: 3 while the task is whole-day, 5 when a time of day
	 * is included. mAllDayClick and initData keep it in step with mIsWholeDay.
	 */
	private int mColNum=3;
	private boolean mIsWholeDay=true;

	/**
	 * Limit in days, kept as text. It is edited through EditMoneyNumberActivity under request code
	 * 193 and sent unchanged as limit_day.
	 */
	private String mDayValue="0.0";

	private AtEditText mContextEt;
	private String mContextStr ="";

	/**
	 * Related project, customer and business ids, where 0 means none is chosen. mPostId is the id
	 * of the stored task being edited; when it is above 0, prepareParams adds post_id and
	 * attach_ids.
	 */
	private long mProjectId;
	private long mCustomerId;
	private long mBusinessId;
	private long mPostId;

	private List<Long> mUserSet=new ArrayList<Long>();
	private LinkedHashMap<Long, String> mSelectNamesMap =new LinkedHashMap<Long, String>();

	private RelativeLayout taskPriorityLayout;
	private Button mPriorityHighBt;
	private Button mPriorityMiddleBt;
	private Button nPriorityLowBt;
	/**
	 * Priority value. thePrioritieState styles the buttons for -1, 0 and 1 and leaves them
	 * unchanged for any other value.
	 */
	private int mTaskPriority=0;
	private ImageView mAllDayIv;
	private ImageView mSmsNotificationIv;
	/**
	 * Flag toggled by the SMS notification icon and sent as send_sms in text form.
	 */
	private boolean mIsMessageAlert =false;
	private AudioRecordHelper mAudioRecordHelper;
	private Button mChangeModeBtn;
	private RelativeLayout mRecordModeLayout;
	private RelativeLayout mChangMoreLayout;
	private TextView mRecordTimetv;
	private ImageView mRecordOpratorIv;
	private ImageButton mRecordIb;
	private ProgressBar mReadyPb;
	private ProgressBar mStartRecordPb;
	private ProgressBar mPlayPb;

	private LoadFileAndImageView mLoadFileAndImageView;


	/**
	 * Read from the id extra when the launching intent has one.
	 */
	long id;
	private boolean isEditTask;

	/**
	 * Read from the task_id extra, which defaults to -1 when absent. That -1, together with a
	 * non-null text extra, makes initData prefill the editor with that text.
	 */
	long task_id;
	String text;

	/**
	 * Recorder state driven by the change*State methods: 0 ready to record, 1 recording, 2 clip
	 * recorded and ready to play, 3 playing. The recorder button's click handler branches on it.
	 */
	private int mAudioState=0;

	/**
	 * When non-zero, prepareParams adds it as linked_flow. While isFlowToTask is true, initData
	 * keeps the existing time strings instead of reformatting the stored dates.
	 */
	private long flowPostId;
	private boolean isFlowToTask=false;

	/**
	 * True when the first remind row opened the remind wheel, false for the second row.
	 * mRemindSingleSelectCallBack uses it to choose which slot to fill.
	 */
	private boolean isTaskRemindOneClick =true;

	/**
	 * Toggled by the SMS remind row and sent as is_sms_remind.
	 */
	private boolean isSmsMind=true;
	/**
	 * Task address text. It can be set by the address editor, the location screen, a chosen
	 * customer or project, or the stored task. canSendTask requires it when the config marks the
	 * address as required.
	 */
	private String addressStr="";
	/**
	 * Request code for the EditInformationActivity address editor.
	 */
	private static int CREATE_ADDRESS_VALUE=112;

	//客户经纬度
	private double mLatitude;
	/**
	 * Both coordinates are passed to the location screen only when both are above 0 and an address
	 * exists. updateTaskLocationLogo switches the icon when both are non-zero.
	 */
	private double mLongitude;

	/**
	 * Two wheel helpers share the bottom layout: one shows times, the other shows the remind and
	 * task type single-choice lists.
	 */
	private WheelViewHelper mTaskTimeHelper;
	private WheelViewHelper mRemindWheelViewHelper;


	/**
	 * Set by setMovedProjectMemberFlag when choosing a project drops some assignees who are not on
	 * its team. It triggers a notice dialog.
	 */
	private boolean isMovedProjectMemberFlag=false;

	/**
	 * Remind choices for whole-day and timed tasks. setTaskRemindData fills them from base
	 * options, and each list opens with a 无 entry whose id is 0.
	 */
	private List<SingleSelectInfo> mRemindSingleSelectDataWholeDay =new ArrayList<>();
	private List<SingleSelectInfo> mRemindSingleSelectDataNotWholeDay =new ArrayList<>();

	/**
	 * Task type choices built by makeTaskTypeList, with 无 (id 0) as the first entry.
	 */
	private List<SingleSelectInfo> mTaskTypeList;
	/**
	 * EDIT means the content is typed text, RECORD means it is a voice clip. toggle switches
	 * between the two.
	 */
	private EditMode editMode=EditMode.EDIT;

	/**
	 * Last project returned by the project picker. Its team members limit who the assignee picker
	 * offers.
	 */
	private ProjectPassModel projectPassModel;
	/**
	 * Start and end times in epoch milliseconds. prepareParams sends them divided by 1000, so the
	 * time pickers must keep them in step with the display strings.
	 */
	private long startTimeLong=System.currentTimeMillis();
	private long endTimeLong=System.currentTimeMillis();

	/**
	 * Stored task found by mPostId. When it is non-null, initData switches the screen into edit
	 * mode.
	 */
	private MyTask mTaskModel ;
	MyProject projectModel;

	/**
	 * Maps a config field key to its must-input flag. updateUIWithTaskConfig fills it, and
	 * canSendTask reads it.
	 */
	private Map<String,Boolean> mItemRecord=new HashMap<>();

	@Override
	protected int getLayoutResId() {
		return R.layout.act_create_task_layout;
	}



	@Override
	protected void initView() {
		setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightText(R.string.is_positive_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTask();
			}
		});
		mContextEt=(AtEditText)findViewById(R.id.header_content_layout);
		mContextEt.setFragmentActivity(this);
		// Holds the editor text at setup. canSendTask reads it again before validating.
		mContextStr= mContextEt.getEditText();

		mTaskToduUserLayout= (ContentRelativeLayout) findViewById(R.id.task_todo_user_layout);
		mTaskStartTimeLayout= (ContentRelativeLayout) findViewById(R.id.task_start_time_layout);
		mTaskEndTimeLayout= (ContentRelativeLayout) findViewById(R.id.task_end_time_layout);
		mTaskTheDayLayout= (ContentRelativeLayout) findViewById(R.id.task_the_day_layout);
		mTaskTheDayLayout.setRightTextViewText(mDayValue);
		mTaskRemindLayout= (ContentRelativeLayout) findViewById(R.id.task_the_remind_layout);
		mTaskRemind2Layout= (ContentRelativeLayout) findViewById(R.id.task_the_remind2_layout);
		mTaskSMSRemindLayout= (ContentRelativeLayout) findViewById(R.id.task_the_sms_remind_layout);
		mTaskAdressLayout= (ContentRelativeLayout) findViewById(R.id.task_adress_layout);
		mTaskAttenLayout= (ContentRelativeLayout) findViewById(R.id.task_atten_layout);
		mTaskAttenLayout.setRightImageView(R.mipmap.icon_jw_create_customer_location_logo_nor);
		mTaskCustomerLayout= (ContentRelativeLayout) findViewById(R.id.task_customer_layout);
		mTaskProjectLayout= (ContentRelativeLayout) findViewById(R.id.task_project_layout);
		mTaskBusinessLayout= (ContentRelativeLayout) findViewById(R.id.task_business_layout);

		// updateUIWithTaskConfig repeats these permission checks before it shows any of these rows
		// again, so a row hidden here stays hidden.
		if(!PermissionUtils.isBusinessVisible()){
			mTaskBusinessLayout.setVisibility(View.GONE);
		}
		if(!PermissionUtils.isProjectVisible()) {
			mTaskProjectLayout.setVisibility(View.GONE);
		}
		if (!PermissionUtils.isCustomerVisible()) {
			mTaskCustomerLayout.setVisibility(View.GONE);
		}
		// The views are cast to the Log* widget classes but kept in fields of their base types.
		mAllDayIv= (LogImageView) findViewById(R.id.task_select_all_day_iv);
		mSmsNotificationIv= (LogImageView) findViewById(R.id.task_sms_notification_iv);
		mPriorityHighBt= (LogButton) findViewById(R.id.task_priority_high_btn);
		mPriorityMiddleBt= (LogButton) findViewById(R.id.task_priority_middle_btn);
		nPriorityLowBt= (LogButton) findViewById(R.id.task_priority_low_btn);
		taskPriorityLayout= (LogRelativeLayout) findViewById(R.id.task_taskPriority_layout);
		mTaskTypeLayout= (ContentRelativeLayout) findViewById(R.id.task_type_layout);
		mChangMoreLayout= (RelativeLayout) findViewById(R.id.change_more_btn_layout);
		mRecordModeLayout= (RelativeLayout) findViewById(R.id.media_layout);
		mRecordTimetv= (TextView) findViewById(R.id.media_recorder_time_tv);
		mRecordOpratorIv= (ImageView) findViewById(R.id.recorder_media_oprator_iv);
		mRecordIb= (ImageButton) findViewById(R.id.record_ib);
		mReadyPb= (ProgressBar) findViewById(R.id.status_record_ready_rpb);
		mStartRecordPb= (ProgressBar) findViewById(R.id.status_record_rpb);
		mPlayPb= (ProgressBar) findViewById(R.id.status_play_rpb);

		mChangeModeBtn= (Button) findViewById(R.id.change_mode_btn);
		mLoadFileAndImageView=(LoadFileAndImageView)findViewById(R.id.loadfile);
		mLoadFileAndImageView.bindActivity(this);
		// Recorder and player events come back through audioPlay, which moves mAudioState through
		// the change*State methods.
		mAudioRecordHelper=new AudioRecordHelper(getApplicationContext(),audioPlay);


		LinearLayout mBottomLayout= (LinearLayout) findViewById(R.id.task_bottom_layout);
		// Both helpers draw into the same bottom layout.
		mTaskTimeHelper=new WheelViewHelper(this,mBottomLayout);
		mRemindWheelViewHelper=new WheelViewHelper(this,mBottomLayout);
	}

	@Override
	protected void initEvent() {
		this.mTaskRemind2Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is cleared before the wheel opens so that the shared remind callback
				// writes to the second remind slot.
				isTaskRemindOneClick =false;
				setTaskRemindClick();

			}
		});
		this.mTaskSMSRemindLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSmsMind=!isSmsMind;
				mTaskSMSRemindLayout.setRightImageView(isSmsMind?R.mipmap.whole_day_yes:R.mipmap.whole_day_no);
			}
		});
		this.mTaskToduUserLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// External users get a picker limited to the linked ids from
				// PreferencesUtils.getOutCompanyLink. Internal users are limited to the chosen
				// project's team when one is set, and otherwise get the select_send_type mode.
				// Every path returns under request code 2.
				if(PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))){
					Intent intent = new Intent();
					intent.putExtra("has_select_id", (Serializable) mUserSet);
					intent.putExtra("has_select_name", mSelectNamesMap);
					intent.putExtra("user_id_can_view", PreferencesUtils.getOutCompanyLink(getBaseContext()));
					intent.putExtra("user_id_can_view_boolean", true);
					intent.putExtra("select_holder_layout", 2);
					intent.setClass(CreateTaskActivity.this, SelectDGOUserActivity.class);
					startActivityForResult(intent, 2);

				}else{
					Intent intent = new Intent();
					intent.putExtra("has_select_id", (Serializable) mUserSet);
					intent.putExtra("has_select_name", mSelectNamesMap);
					if(projectPassModel!=null && projectPassModel.getProject_team_users() !=null) {
						List<Long> canSelectUserids=new ArrayList<>();
						for(MyUser userModel:projectPassModel.getProject_team_users()){
							canSelectUserids.add(userModel.getId());
						}
						// The allowed ids are joined with commas: a team of users 5 and 9 gives
						// "5,9".
						intent.putExtra("user_id_can_view", StringUtils.join(canSelectUserids,","));
						intent.putExtra("user_id_can_view_boolean", true);
						intent.putExtra("select_holder_layout", 0);
					}else{
						intent.putExtra("select_send_type", 1);
					}
					intent.setClass(CreateTaskActivity.this, SelectDGOUserActivity.class);
					startActivityForResult(intent, 2);
				}

			}
		});
		this.mTaskStartTimeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isTaskStartTime=true;
				setStartAndEndTimeClick();
			}
		});
		this.mTaskEndTimeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isTaskStartTime=false;
				setStartAndEndTimeClick();
			}
		});
		this.mAllDayIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag flips first so that theAllDayState draws the icon for the new mode.
				mAllDayClick();
				theAllDayState();
			}
		});
		this.mTaskTheDayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// Opens the number editor with the current day limit. Its result arrives under
				// request code 193.
				intent.putExtra("extra.param.back.name.key", getResources().getString(R.string.is_day_to_task));
				if(StringUtils.isNotBlank(mDayValue)) {
					intent.putExtra("extra.param.obj.key", mDayValue);
				}
				intent.putExtra("textNumber",1);
				intent.putExtra("extra.param.type.key",1);
				intent.setClass(CreateTaskActivity.this, EditMoneyNumberActivity.class);
				startActivityForResult(intent, 193);
			}
		});
		this.mPriorityHighBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the button that is already selected does nothing. Otherwise the value is
				// stored and the three buttons are restyled.
				if(mTaskPriority!=Constants.TASK_PRIORITY_HIGH) {
					mTaskPriority=Constants.TASK_PRIORITY_HIGH;
					thePrioritieState(mTaskPriority);
				}
			}
		});
		this.mPriorityMiddleBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mTaskPriority!=Constants.TASK_PRIORITY_MIDDLE) {
					mTaskPriority=Constants.TASK_PRIORITY_MIDDLE;
					thePrioritieState(mTaskPriority);
				}
			}
		});
		this.nPriorityLowBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mTaskPriority!=Constants.TASK_PRIORITY_LOW) {
					mTaskPriority=Constants.TASK_PRIORITY_LOW;
					thePrioritieState(mTaskPriority);
				}
			}
		});

		this.mSmsNotificationIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mIsMessageAlert) {
					mIsMessageAlert =false;
				}else {
					mIsMessageAlert =true;
				}
				theShortMessageNotice();

			}
		});
		// Switching away from content that is present asks for confirmation first: typed text in
		// EDIT mode, or a clip in RECORD mode (mVoiceTatalTime not 0). The confirmed path clears
		// the editor text, and toggle stops audio and deletes the recording file when leaving
		// RECORD.
		this.mChangeModeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(editMode==EditMode.EDIT ) {
					if(mContextEt.getEditText()!=null && mContextEt.getEditText().length()!=0) {
						PromptManager.showMessageWithBtnDialog(CreateTaskActivity.this, getString(R.string.is_iworker), editMode == EditMode.EDIT ? "切换语音模式将清空当前文本" : "切换文字模式将清空当前录音", new OnDialogClickInvoke() {
							@Override
							public void onPositiveInvoke() {
								//如果当前模式为文本模式,先将文本模式的text内容设置为空
								mContextEt.setEditText("");
								toggle();
							}

							@Override
							public void onNegativeInvoke() {

							}
						});
					}else{
						toggle();
					}
				}else if(editMode==EditMode.RECORD) {
					if (mVoiceTatalTime != 0) {
						PromptManager.showMessageWithBtnDialog(CreateTaskActivity.this, getString(R.string.is_iworker), editMode == EditMode.EDIT ? "切换语音模式将清空当前文本" : "切换文字模式将清空当前录音", new OnDialogClickInvoke() {
							@Override
							public void onPositiveInvoke() {
								mContextEt.setEditText("");
								toggle();
							}

							@Override
							public void onNegativeInvoke() {

							}
						});
					} else {
						toggle();
					}
				}
			}
		});
		this.mRecordOpratorIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action depends on mAudioState. The state itself changes only when the helper
				// reports back through audioPlay, not here. Recording is refused when FileUtils
				// reports no SD card.
				if(mAudioState==0){
					if (!FileUtils.checkSDCardExist()) {
						ToastUtils.showShort("没有SD卡");
						return;
					}
					mAudioRecordHelper.startRecord();
				}else if(mAudioState==1){
					mAudioRecordHelper.stopRecord();
				}else if(mAudioState==2){
					mAudioRecordHelper.startPlay(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME);
				}else if(mAudioState==3){
					mAudioRecordHelper.stopPlay();
				}
			}
		});
		this.mRecordIb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-record: stops any recording or playback, deletes the clip file, and returns
				// the recorder to state 0 with a zero length.
				closeVoiceHelper();
				File mVoiceFile=new File(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME);
				if(mVoiceFile!=null && mVoiceFile.exists()){
					mVoiceFile.delete();
				}
				changeToReadyRecordState();
			}
		});

		this.mTaskTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty or null type list, the tap does nothing.
				if(CollectionUtils.isNotEmpty(mTaskTypeList)) {
					mRemindWheelViewHelper.setSingleSelectStrings(mTaskTypeList);
					mRemindWheelViewHelper.setTime("", 1, 2);
					mRemindWheelViewHelper.setCallBack(mTypeSelectCallBack);
					mRemindWheelViewHelper.showSelectDialog();
				}
			}
		});

		this.mTaskRemindLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isTaskRemindOneClick =true;
				setTaskRemindClick();

			}
		});
		this.mTaskAttenLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("type",true);
				intent.putExtra("title_name","任务定位");
				intent.putExtra("right_name","发送");
				// The current location is passed on only when an address exists and both
				// coordinates are positive. The result comes back under CREATE_MYLOCATION_RESOUT.
				if(StringUtils.isNotBlank(addressStr) && mLatitude >0 && mLongitude >0){
					intent.putExtra("address",addressStr);
					intent.putExtra("lat",mLatitude);
					intent.putExtra("lng",mLongitude);
				}
				intent.setClass(CreateTaskActivity.this, CustomerLocationActivity.class);
				startActivityForResult(intent,CREATE_MYLOCATION_RESOUT);
			}
		});
		// The business, project and customer rows all open MyPPCActivity under the same request
		// code 161. onActivityResult tells them apart by resultCode.
		this.mTaskBusinessLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(CreateTaskActivity.this, MyPPCActivity.class);
				intent.putExtra("extra.param.type.key",13);
				intent.putExtra("extra.param.obj.key", 1L);
				startActivityForResult(intent,161);
			}
		});
		this.mTaskProjectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(CreateTaskActivity.this, MyPPCActivity.class);
				intent.putExtra("extra.param.type.key",5);
				intent.putExtra("extra.param.obj.key", 1L);
				startActivityForResult(intent,161);
			}
		});
		this.mTaskCustomerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(CreateTaskActivity.this, MyPPCActivity.class);
				intent.putExtra("extra.param.type.key",4);
				intent.putExtra("extra.param.obj.key", 1L);
				startActivityForResult(intent,161);
			}
		});
		this.mTaskAdressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(CreateTaskActivity.this, EditInformationActivity.class);
				intent.putExtra("title",mTaskAdressLayout.getLeftText());
				// A row that shows 无 is handed to the editor as an empty value.
				intent.putExtra("value","无".equals(mTaskAdressLayout.getText())?"":mTaskAdressLayout.getText());
				startActivityForResult(intent,CREATE_ADDRESS_VALUE);

			}
		});
	}

	/**
	 * Opens the remind wheel on the list for the current mode, either whole-day or timed. When
	 * that list is empty, it only shows a toast telling the user to sign in again.
	 */
	private void setTaskRemindClick(){

		if(!CollectionUtils.isEmpty(mIsWholeDay?mRemindSingleSelectDataWholeDay:mRemindSingleSelectDataNotWholeDay)) {
			mRemindWheelViewHelper.setSingleSelectStrings(mIsWholeDay?mRemindSingleSelectDataWholeDay:mRemindSingleSelectDataNotWholeDay);
			mRemindWheelViewHelper.setTime("", 1, 2);
			mRemindWheelViewHelper.setCallBack(mRemindSingleSelectCallBack);
			mRemindWheelViewHelper.showSelectDialog();
		}else{
			ToastUtils.showShort("数据获取失败,建议退出账号重新登录!");
		}
	}

	/**
	 * Seeds the wheel with the current string of whichever row was tapped, using mColNum columns.
	 */
	private void setStartAndEndTimeClick(){
		mTaskTimeHelper.setTime(isTaskStartTime?mTaskStartTime:mTaskEndTime,mColNum,1);
		mTaskTimeHelper.setCallBack(mTaskTimeCallBack);
		mTaskTimeHelper.showSelectDialog();
	}

	/**
	 * Flips whole-day mode and rebuilds both display strings from startTimeLong and endTimeLong,
	 * so the chosen instants stay the same. Leaving whole-day adds " HH:mm" and uses 5 wheel
	 * columns; returning drops the time and uses 3.
	 */
	private void mAllDayClick(){
		if(mIsWholeDay){
			mIsWholeDay=false;
			String formateYmdhm="yyyy年M月d日 HH:mm";
			mTaskStartTime=DateUtils.format(startTimeLong,formateYmdhm);
			mTaskEndTime=DateUtils.format(endTimeLong,formateYmdhm);
			mTaskStartTimeLayout.setRightTextViewText(mTaskStartTime+" "+ DateUtils.dateStringToWeek(mTaskStartTime));
			mTaskEndTimeLayout.setRightTextViewText(mTaskEndTime+" "+DateUtils.dateStringToWeek(mTaskEndTime));
			mColNum=5;
		}else{
			mIsWholeDay=true;
			String formateYmdhm="yyyy年M月d日";
			mTaskStartTime=DateUtils.format(startTimeLong,formateYmdhm);
			mTaskEndTime=DateUtils.format(endTimeLong,formateYmdhm);
			mTaskStartTimeLayout.setRightTextViewText(mTaskStartTime+" "+ DateUtils.dateStringToWeek(mTaskStartTime));
			mTaskEndTimeLayout.setRightTextViewText(mTaskEndTime+" "+DateUtils.dateStringToWeek(mTaskEndTime));
			mColNum=3;
		}
	}


	@Override
	protected void initData() {
		List<MyBaseAll> myBaseAllList=DbHandler.findAll(MyBaseAll.class);

		if(!CollectionUtils.isEmpty(myBaseAllList)){
			MyBaseAll myBaseAll=myBaseAllList.get(0);
			if(myBaseAll!=null){
				// This runs before mTaskModel is loaded, so mTaskTypeName is still null and every
				// type is added unselected.
				makeTaskTypeList(myBaseAll.getTask_type());
				updateUIWithTaskConfig(myBaseAll.getTask_config());
				setTaskRemindData(myBaseAll.getBase_options());
			}
		}

		if(getIntent().getExtras()!=null && !getIntent().hasExtra("type")){


			Intent intent = getIntent();
			long apptyId=0;
			long group_id=0;
			String apptyName="";
			// A related record handed over by the launching screen. relecance_apptype 0 sets the
			// project from the group id, 1 the customer and 2 the business from the post id, and
			// any other value is ignored.
			if(intent.hasExtra("apptype_postid")){
				apptyId = intent.getLongExtra("apptype_postid",0);
			}
			if(intent.hasExtra("apptype_groupid")){
				group_id = intent.getLongExtra("apptype_groupid", -1);
			}
			if(intent.hasExtra("apptype_name")){
				apptyName = intent.getStringExtra("apptype_name");
			}
			if (this.getIntent().hasExtra("relecance_apptype")){

				int appType = intent.getIntExtra("relecance_apptype",-1);
				switch (appType){
					case 0:
						mProjectId=group_id;
						mTaskProjectLayout.setRightTextViewText(apptyName);
						break;
					case 1:
						mCustomerId=apptyId;
						mTaskCustomerLayout.setRightTextViewText(apptyName);
						break;
					case 2:
						mBusinessId=apptyId;
						mTaskBusinessLayout.setRightTextViewText(apptyName);
						break;
					default:
						break;
				}

			}
			// Defaults to 0 when absent. A failed lookup is caught and leaves mTaskModel null,
			// which keeps the screen in create mode.
			mPostId= getIntent().getLongExtra("extra.param.id.key",0);
			try {
				mTaskModel = DbHandler.findById(MyTask.class, mPostId);
			}catch (Exception e){
				e.printStackTrace();
			}

			if (getIntent().hasExtra("id")) {
				id = getIntent().getLongExtra("id", 0);
				task_id = getIntent().getLongExtra("task_id", -1);
				text = getIntent().getStringExtra("text");
				this.setText("编辑任务");
			}
		}
		// task_id is -1 here only when the id extra was present and task_id was missing or -1.
		// Without the id extra, the field stays 0 and no text is prefilled.
		if (task_id == -1 && text != null) {
			mContextEt.setEditText(text);
		}
		// In edit mode the recorder and mode-switch views are hidden, so editMode stays EDIT and
		// sendTask takes the text path.
		if(mTaskModel!=null) {//修改提交
			isEditTask=true;
			this.setText(getResources().getString(R.string.is_edit_task));
			mLoadFileAndImageView.addFiles(mTaskModel.getFiles());
			mLoadFileAndImageView.addPictures(mTaskModel.getPictures());
			mRecordModeLayout.setVisibility(View.GONE);
			mChangMoreLayout.setVisibility(View.GONE);
			mContextEt.setEditText(mTaskModel.getText());
			mTaskToduUserLayout.setRightTextViewText(getAssignUserNames());
			// Copies the stored assignees into mUserSet and mSelectNamesMap. Users that are null
			// are skipped, and ids already present are not added twice.
			if(CollectionUtils.isNotEmpty(mTaskModel.getAssigns())){
				int len=mTaskModel.getAssigns().size();
				for(int i=0;i<len;i++){

					MyUser user=mTaskModel.getAssigns().get(i).getUser();
					if(user !=null) {
						if(!mUserSet.contains(user.getId())){
							mUserSet.add(user.getId());
						}
						if(!mSelectNamesMap.containsKey(user.getId())){
							mSelectNamesMap.put(user.getId(),user.getName());
						}
					}
				}
			}

			// The stored limit is turned into text by concatenating it with an empty string, then
			// shown with the 天 suffix.
			mDayValue=mTaskModel.getLimit_day()+"";
			mTaskTheDayLayout.setRightTextViewText(mDayValue+"天");
			mTaskTypeLayout.setRightTextViewText(mTaskModel.getTask_type());
			mTaskAdressLayout.setRightTextViewText(mTaskModel.getAddress());

			// A remind row is filled only when both the option and its time are stored. The id is
			// converted to int through its text, so an id beyond int range throws
			// NumberFormatException.
			if(mTaskModel.getRemind1_time()!=null && mTaskModel.getRemind1()!=null) {
				mTaskRemindLayout.setVisibility(View.VISIBLE);
				mTaskFirstRemindId=Integer.parseInt(mTaskModel.getRemind1().getId()+"");
				mTaskFirstRemindName=mTaskModel.getRemind1().getName();
				mTaskRemindLayout.setRightTextViewText(mTaskModel.getRemind1().getName());

			}
			if(mTaskModel.getRemind2()!=null && mTaskModel.getRemind2_time()!=null) {
				mTaskRemind2Layout.setVisibility(View.VISIBLE);
				mTaskSecondRemindId=Integer.parseInt(mTaskModel.getRemind2().getId()+"");
				mTaskSecondRemindName=mTaskModel.getRemind2().getName();
				mTaskRemind2Layout.setRightTextViewText(mTaskModel.getRemind2().getName());
			}

			mTaskTypeName=mTaskModel.getTask_type();
			mIsWholeDay =mTaskModel.getIs_whole();
			// Keeps the wheel column count matched to the stored whole-day flag.
			mColNum=mIsWholeDay?3:5;

			//任务经纬度
			mLatitude=mTaskModel.getLat();
			mLongitude=mTaskModel.getLng();

			// Must run after mLatitude and mLongitude are assigned, because the icon depends on
			// them.
			updateTaskLocationLogo(mTaskModel.getAddress());

			mGetTaskStartTime=mTaskModel.getStart_date();
			mGetTaskEndTime=mTaskModel.getEnd_date();

			// The millisecond fields are what prepareParams sends, so they are derived from the
			// stored dates even if the strings are kept.
			startTimeLong=DateUtils.mDoubletoLong(mGetTaskStartTime);
			endTimeLong=DateUtils.mDoubletoLong(mGetTaskEndTime);

			if(mIsWholeDay){
				// When isFlowToTask is set, the existing strings are kept and only the all-day
				// icon is updated.
				if(!isFlowToTask) {
					mTaskStartTime = DateUtils.format(mGetTaskStartTime, "yyyy年M月d日");
					mTaskEndTime = DateUtils.format(mGetTaskEndTime, "yyyy年M月d日");
				}
				mAllDayIv.setImageResource(R.mipmap.whole_day_yes);
			}else{
				if(!isFlowToTask) {
					mTaskStartTime = DateUtils.format(mGetTaskStartTime, "yyyy年M月d日 H:mm");
					mTaskEndTime = DateUtils.format(mGetTaskEndTime, "yyyy年M月d日 H:mm");
				}
				mAllDayIv.setImageResource(R.mipmap.whole_day_no);
			}
			mTaskStartTimeLayout.setRightTextViewText(mTaskStartTime+" "+ DateUtils.dateStringToWeek(mTaskStartTime));
			mTaskEndTimeLayout.setRightTextViewText(mTaskEndTime+" "+ DateUtils.dateStringToWeek(mTaskEndTime));

			//项目客户
			if(mTaskModel.getProject()!=null){
				mProjectId=mTaskModel.getProject().getId();
				mTaskProjectLayout.setRightTextViewText(mTaskModel.getProject().getProject_name());
			}
			if(mTaskModel.getCustomer()!=null){
				mCustomerId=mTaskModel.getCustomer().getId();
				mTaskCustomerLayout.setRightTextViewText(mTaskModel.getCustomer().getCustomer_name());
			}
			if(mTaskModel.getBusiness()!=null){
				mBusinessId=mTaskModel.getBusiness().getId();
				mTaskBusinessLayout.setRightTextViewText(mTaskModel.getBusiness().getName());
			}
			// Restores the stored priority and also writes it into mTaskPriority.
			thePrioritieState(mTaskModel.getPriority());
		}else {//新建提交
			this.setText(getResources().getString(R.string.is_create_new_task));
			isEditTask=false;
			// Keeps strings already set, and otherwise uses today's date in whole-day form.
			mTaskStartTime=mTaskStartTime!=null?mTaskStartTime:DateUtils.format(System.currentTimeMillis(),"yyyy年M月d日");
			mTaskEndTime=mTaskEndTime!=null?mTaskEndTime:DateUtils.format(System.currentTimeMillis(),"yyyy年M月d日");
			// key_since sets both start and end to the same instant, formatted as a date.
			if(getIntent().hasExtra("key_since")){
				mTaskStartTime=DateUtils.format(getIntent().getLongExtra("key_since",Calendar.getInstance().getTimeInMillis()),"yyyy年M月d日");
				mTaskEndTime=DateUtils.format(getIntent().getLongExtra("key_since",Calendar.getInstance().getTimeInMillis()),"yyyy年M月d日");
				startTimeLong=getIntent().getLongExtra("key_since",Calendar.getInstance().getTimeInMillis());
				endTimeLong=getIntent().getLongExtra("key_since",Calendar.getInstance().getTimeInMillis());
			}
			mTaskStartTimeLayout.setRightTextViewText(mTaskStartTime+" "+ DateUtils.dateStringToWeek(mTaskStartTime));
			mTaskEndTimeLayout.setRightTextViewText(mTaskEndTime+" "+ DateUtils.dateStringToWeek(mTaskEndTime));
			theAllDayState();
			theShortMessageNotice();
			thePrioritieState(mTaskPriority);
			showModeView(true);

			// The signed-in user becomes the default assignee unless a type extra is present. An
			// id plus name extra adds one more assignee; mUserSet appends it without a contains
			// check, while the name map overwrites, and the row then shows only that last name.
			if(PreferencesUtils.getUserID(getBaseContext())>0 && !getIntent().hasExtra("type")){
				long selseUserID=PreferencesUtils.getUserID(getBaseContext());
				String selseUserName=PreferencesUtils.getUserName(getBaseContext());
				mUserSet.add(selseUserID);
				mSelectNamesMap.put(selseUserID, selseUserName);
				mTaskToduUserLayout.setRightTextViewText(selseUserName);
			}
			if(getIntent().hasExtra("id") && getIntent().hasExtra("name")){
				long selseUserID=getIntent().getLongExtra("id",0);
				String selseUserName=getIntent().getStringExtra("name");
				mUserSet.add(selseUserID);
				mSelectNamesMap.put(selseUserID, selseUserName);
				mTaskToduUserLayout.setRightTextViewText(selseUserName);
			}

		}


	}

	/**
	 * Stores the picked type's id and name, then marks only entries whose name matches as selected
	 * and shows that name on the row. Picking the leading entry stores 无 with id 0, which
	 * canSendTask treats as no type when the type is required.
	 */
	WheelViewHelper.SelectCallBack mTypeSelectCallBack =new WheelViewHelper.SelectCallBack() {
		@Override
		public void callback(String mTimeStr, int selectIndex) {
			int size=mTaskTypeList.size();
			mtaskTypeId=mTaskTypeList.get(selectIndex).getId();
			mTaskTypeName= mTaskTypeList.get(selectIndex).getName();
			for(int i=0;i<size;i++){
				if(StringUtils.isNotBlank(mTaskTypeName) && mTaskTypeName.equals(mTaskTypeList.get(i).getName())) {
					mTaskTypeList.get(i).setSelected(true);
					mTaskTypeLayout.setRightTextViewText(mTaskTypeList.get(i).getName());
				}else{
					mTaskTypeList.get(i).setSelected(false);
				}
			}
		}

		@Override
		public void dissmissCallBack() {

		}
	};

	/**
	 * Saves the picked string into the start or end field, parses it into milliseconds with the
	 * pattern for the current mode, refreshes the row with its weekday, then calls
	 * setTaskSelectTime so the start never ends up after the end.
	 */
	WheelViewHelper.SelectCallBack mTaskTimeCallBack =new WheelViewHelper.SelectCallBack() {
		@Override
		public void callback(String mTimeStr, int selectIndex) {
			//用于比较时间大小
			if (isTaskStartTime) {
				mTaskStartTime=mTimeStr;
				if(mIsWholeDay) {
					// Whole-day strings are parsed with the one-argument overload, and timed
					// strings with the explicit pattern.
					startTimeLong=DateUtils.getLongDateTime(mTimeStr);
				}else{
					startTimeLong=DateUtils.getLongDateTime(mTimeStr,"yyyy年M月d日 HH:mm");
				}


			}else{
				mTaskEndTime=mTimeStr;
				if(mIsWholeDay){
					endTimeLong=DateUtils.getLongDateTime(mTimeStr);
				}else{
					endTimeLong=DateUtils.getLongDateTime(mTimeStr,"yyyy年M月d日 HH:mm");
				}

			}
			(isTaskStartTime?mTaskStartTimeLayout:mTaskEndTimeLayout).setRightTextViewText(mTimeStr+" "+ DateUtils.dateStringToWeek(mTimeStr));

			setTaskSelectTime(isTaskStartTime);
		}
		@Override
		public void dissmissCallBack() {

		}
	};
	/**设置时间,保证开始时间不晚于结束时间
	 * @param isStartTime
	 */
	public void setTaskSelectTime(boolean isStartTime){
		String format;
		if(!mIsWholeDay){
			format="yyyy年M月d日 H:mm";
		}else{
			format="yyyy年M月d日";
		}
		long startTimeEnter= DateUtils.format(mTaskStartTime,format);
		long endTimeEnter= DateUtils.format(mTaskEndTime,format);
		if(isStartTime){
			if(startTimeEnter>endTimeEnter){
				mTaskEndTime = mTaskStartTime;
				endTimeLong = startTimeEnter;
				mTaskEndTimeLayout.setRightTextViewText(mTaskEndTime+" "+ DateUtils.dateStringToWeek(mTaskEndTime));
			}
		}else{
			if(endTimeEnter<startTimeEnter){
				mTaskStartTime = mTaskEndTime;
				startTimeLong = endTimeEnter;
				mTaskStartTimeLayout.setRightTextViewText(mTaskStartTime+" "+ DateUtils.dateStringToWeek(mTaskStartTime));
			}
		}
	}


	/**
	 * For the first remind row, picking 无 or an empty value hides the second remind and SMS rows;
	 * any other pick shows them and resets the SMS icon. The picked id and name then go into the
	 * first or second slot, taken from the list for the current mode, and only matching entries
	 * are marked selected and shown on the row.
	 */
	WheelViewHelper.SelectCallBack mRemindSingleSelectCallBack =new WheelViewHelper.SelectCallBack() {
		@Override
		public void callback(String mTimeStr, int selectIndex) {
			if(isTaskRemindOneClick){
				if((getString(R.string.is_string_none).equals(mTimeStr) || "".equals(mTimeStr))){
					mTaskRemind2Layout.setVisibility(View.GONE);
					mTaskSMSRemindLayout.setVisibility(View.GONE);
				}else{
					mTaskRemind2Layout.setVisibility(View.VISIBLE);
					mTaskSMSRemindLayout.setVisibility(View.VISIBLE);
					mTaskSMSRemindLayout.setRightImageView(R.mipmap.whole_day_no);
				}
			}

			if(isTaskRemindOneClick){
				mTaskFirstRemindId= mIsWholeDay?mRemindSingleSelectDataWholeDay.get(selectIndex).getId():mRemindSingleSelectDataNotWholeDay.get(selectIndex).getId();
				mTaskFirstRemindName=mIsWholeDay?mRemindSingleSelectDataWholeDay.get(selectIndex).getName():mRemindSingleSelectDataNotWholeDay.get(selectIndex).getName();
			}else{
				mTaskSecondRemindId= mIsWholeDay?mRemindSingleSelectDataWholeDay.get(selectIndex).getId():mRemindSingleSelectDataNotWholeDay.get(selectIndex).getId();
				mTaskSecondRemindName=mIsWholeDay?mRemindSingleSelectDataWholeDay.get(selectIndex).getName():mRemindSingleSelectDataNotWholeDay.get(selectIndex).getName();
			}


			int size=(mIsWholeDay?mRemindSingleSelectDataWholeDay.size():mRemindSingleSelectDataNotWholeDay.size());
			for(int i=0;i<size;i++){


				if(StringUtils.isNotBlank(isTaskRemindOneClick?mTaskFirstRemindName:mTaskSecondRemindName) && (isTaskRemindOneClick?mTaskFirstRemindName:mTaskSecondRemindName).equals((mIsWholeDay?mRemindSingleSelectDataWholeDay.get(i).getName():mRemindSingleSelectDataNotWholeDay.get(i).getName()))) {
					(mIsWholeDay ? mRemindSingleSelectDataWholeDay : mRemindSingleSelectDataNotWholeDay).get(i).setSelected(true);
					(isTaskRemindOneClick ? mTaskRemindLayout : mTaskRemind2Layout).setRightTextViewText((mIsWholeDay ? mRemindSingleSelectDataWholeDay : mRemindSingleSelectDataNotWholeDay).get(i).getName());
				}else{
					(mIsWholeDay?mRemindSingleSelectDataWholeDay:mRemindSingleSelectDataNotWholeDay).get(i).setSelected(false);
				}
			}


		}
		@Override
		public void dissmissCallBack() {

		}
	};

	/**
	 * Shows the yes or no icon to match mIsWholeDay.
	 */
	private void theAllDayState(){
		if(mIsWholeDay){
			mAllDayIv.setImageResource(R.mipmap.whole_day_yes);
		}else{
			mAllDayIv.setImageResource(R.mipmap.whole_day_no);
		}
	}

	/**
	 * Stores the priority and highlights one button: -1 presses the low (right) button, 0 the
	 * middle one, 1 the high (left) one. Any other value keeps the stored number but leaves the
	 * button styles as they were.
	 */
	private void thePrioritieState(int mTaskPriority){
		this.mTaskPriority=mTaskPriority;
		switch (this.mTaskPriority){
			case -1:
				mPriorityHighBt.setBackgroundResource(R.drawable.icon_jw_type_left_btn_nor);
				mPriorityHighBt.setTextColor(getResources().getColor(R.color.colorPrimary));
				mPriorityMiddleBt.setBackgroundResource(R.drawable.icon_jw_type_center_btn_nor);
				mPriorityMiddleBt.setTextColor(getResources().getColor(R.color.colorPrimary));
				nPriorityLowBt.setBackgroundResource(R.drawable.icon_jw_type_right_btn_prs);
				nPriorityLowBt.setTextColor(getResources().getColor(R.color.white));
				break;
			case 0:
				mPriorityHighBt.setBackgroundResource(R.drawable.icon_jw_type_left_btn_nor);
				mPriorityHighBt.setTextColor(getResources().getColor(R.color.colorPrimary));
				mPriorityMiddleBt.setBackgroundResource(R.drawable.icon_jw_type_center_btn_prs);
				mPriorityMiddleBt.setTextColor(getResources().getColor(R.color.white));
				nPriorityLowBt.setBackgroundResource(R.drawable.icon_jw_type_right_btn_nor);
				nPriorityLowBt.setTextColor(getResources().getColor(R.color.colorPrimary));
				break;
			case 1:
				mPriorityHighBt.setBackgroundResource(R.drawable.icon_jw_type_left_btn_prs);
				mPriorityHighBt.setTextColor(getResources().getColor(R.color.white));
				mPriorityMiddleBt.setBackgroundResource(R.drawable.icon_jw_type_center_btn_nor);
				mPriorityMiddleBt.setTextColor(getResources().getColor(R.color.colorPrimary));
				nPriorityLowBt.setBackgroundResource(R.drawable.icon_jw_type_right_btn_nor);
				nPriorityLowBt.setTextColor(getResources().getColor(R.color.colorPrimary));
				break;

			default:
				break;
		}
	}

	/**短信通知状态
	 *
	 */
	private void theShortMessageNotice(){
		// Shows the yes or no icon to match mIsMessageAlert.
		if(mIsMessageAlert){
			mSmsNotificationIv.setImageResource(R.mipmap.whole_day_yes);
		}else{
			mSmsNotificationIv.setImageResource(R.mipmap.whole_day_no);
		}
	}

	/**
	 * Runs canSendTask first. In RECORD mode it stops a recording still in progress before the
	 * voice upload reads the clip file, then it picks edit or create from isEditTask.
	 */
	private void sendTask() {
		if(canSendTask()){

			if(editMode==EditMode.RECORD){//在语音模式下
				if(mAudioRecordHelper!=null && mAudioState==1){
					mAudioRecordHelper.stopRecord();
				}
				if(isEditTask){//编辑
					editVoiceTask();
				}else{//新建
					createVoiceTask();
				}
			}else{

				if(isEditTask){//编辑
					editTask();
				}else{//新建
					createTask();
				}

			}

		}
	}

	/**修改普通任务任务
	 *
	 */
	private void editTask(){

		// Shows a progress dialog and uploads prepareParams with the attachment items. On a reply,
		// the cached task is replaced by deleting it by the returned id and adding the parsed
		// task, then the screen closes. A null reply dismisses the dialog but keeps the screen
		// open.
		final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));

		NetworkLayerApi.editTask(this, prepareParams(), mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				PromptManager.dismissDialog(materialDialog);
				if (response != null) {
					ToastUtils.showShort(R.string.is_edit_success);

					DbHandler.delete(MyTask.class, response.getLong("id"));
					MyTask myTask = TaskHelper.taskWithDictionary(response);
					DbHandler.add(myTask);

					finish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				PromptManager.dismissDialog(materialDialog);
				ToastUtils.showShort(R.string.is_edit_fail);
			}

		});
	}
	/**创建普通任务任务
	 *
	 */
	private void createTask() {
		final MaterialDialog materialDialog = PromptManager
				.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
		// Same flow as editTask, but creates a task. The parsed task is cached only when it is not
		// null.
		NetworkLayerApi.createTask(this, prepareParams(), mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				PromptManager.dismissDialog(materialDialog);
				if (response != null) {
					ToastUtils.showShort(R.string.is_create_success);
					MyTask myTask = TaskHelper.taskWithDictionary(response);
					if(myTask != null){
						DbHandler.add(myTask);
					}
					finish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				PromptManager.dismissDialog(materialDialog);
				ToastUtils.showShort(R.string.is_create_fail);
			}
		});
	}
	/**修改语音任务
	 *
	 */
	private void editVoiceTask(){
		final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
		// Voice version of editTask: the upload carries the list from makeVoiceFile instead of the
		// attachment view's items.
		NetworkLayerApi.editVoiceTask(this, prepareParams(), makeVoiceFile(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				PromptManager.dismissDialog(materialDialog);
				if (response != null) {
					ToastUtils.showShort(R.string.is_edit_success);

					DbHandler.delete(MyTask.class, response.getLong("id"));
					MyTask myTask = TaskHelper.taskWithDictionary(response);
					DbHandler.add(myTask);

					finish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				PromptManager.dismissDialog(materialDialog);
				ToastUtils.showShort(R.string.is_edit_fail);
			}

		});
	}
	/**创建语音任务任务
	 *
	 */
	private void createVoiceTask() {
		final MaterialDialog materialDialog = PromptManager
				.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
		// Voice version of createTask. The parsed reply is added to the cache without a null
		// check, then the screen closes.
		NetworkLayerApi.createVoiceTask(this, prepareParams(), makeVoiceFile(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				PromptManager.dismissDialog(materialDialog);
				if (response != null) {
					ToastUtils.showShort(R.string.is_create_success);
					MyTask myTask = TaskHelper.taskWithDictionary(response);
					DbHandler.add(myTask);
					finish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				PromptManager.dismissDialog(materialDialog);
				ToastUtils.showShort(R.string.is_create_fail);
			}
		});
	}

	/**
	 * Wraps the recorded clip as a FileItem with update type 2. The list always has exactly one
	 * element, and it is null when the clip file does not exist.
	 */
	private List<FileItem> makeVoiceFile(){
		FileItem fileItem= null;
		File file=new File(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME);
		if(file.exists()){
			fileItem = new FileItem(file);
			fileItem.setTypeUpdate(2);
		}
		List<FileItem> fileItems = new ArrayList<FileItem>();
		fileItems.add(fileItem);
		return fileItems;
	}


	/**判断是否能发送
	 * @return
	 */
	private boolean canSendTask(){
		// Checks run in this order and stop at the first failure, showing a toast: at least one
		// assignee, non-blank text (EDIT mode only, so a voice task skips it), then the address
		// and task type when mItemRecord marks them required. Without any task config, mItemRecord
		// is empty and only the first two checks apply.
		boolean flag=false;
		if(CollectionUtils.isEmpty(mUserSet)){
			ToastUtils.showShort(R.string.is_please_select_executor);
			return flag;
		}

		if(editMode==EditMode.EDIT){
			mContextStr= mContextEt.getEditText();
			if(StringUtils.isBlank(mContextStr)){
				ToastUtils.showShort(R.string.is_please_enter_the_send_content);
				return flag;
			}
		}

		if(this.mItemRecord!=null && mItemRecord.size()>0){
			if((mItemRecord.containsKey(TASK_ADDRESS)) && mItemRecord.get(TASK_ADDRESS)){

				if(StringUtils.isBlank(addressStr)){
					ToastUtils.showShort(getString(R.string.is_select_task_address));
					return flag;
				}
			}

			if((mItemRecord.containsKey(TASK_TYPE)) && mItemRecord.get(TASK_TYPE)){

				if(StringUtils.isBlank(mTaskTypeName) || getString(R.string.is_string_none).equals(mTaskTypeName)){
					ToastUtils.showShort(getString(R.string.is_select_task_type));
					return flag;
				}
			}

		}

		flag=true;

		return flag;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(data!=null) {
			//提醒天数

			if (requestCode == 193) {
				// A blank result leaves the day limit unchanged.
				String content = data.getExtras().getString("extra.param.obj.key");
				if (StringUtils.isNotBlank(content)) {
					mDayValue = content;
					mTaskTheDayLayout.setRightTextViewText(mDayValue + getResources().getString(R.string.task_linit_day));
				}
			}
			if (requestCode == 17) {
				// Request code 17 is passed to the text editor widget to handle.
				mContextEt.onActivityResult(requestCode, data);
			}

			if (requestCode == 2) {
				// Replaces the assignees with the returned id list, in its order. Names are copied
				// only for ids that appear in the returned map, and the row text is rebuilt from
				// mSelectNamesMap. A result that is not OK under this code goes to the attachment
				// view instead.
				if (resultCode == RESULT_OK) {
					List<Long> mHasSelectUserId =(List<Long>) data.getExtras().get("extra.param.obj.key");
					HashMap<Long, String> mHasSelectUser = (HashMap<Long, String>) data.getExtras().get("extra.param.obj1.key");

					mUserSet.clear();
					mUserSet.addAll(mHasSelectUserId);
					mSelectNamesMap.clear();

					for (Long userID : mHasSelectUserId) {
						if (mHasSelectUser.containsKey(userID)) {
							mSelectNamesMap.put(userID, mHasSelectUser.get(userID));
						}
					}
					getSelectUserFormations(mSelectNamesMap);
				} else {
					mLoadFileAndImageView.onActivityResult(requestCode, resultCode, data);
				}
			}

			if (requestCode == CREATE_MYLOCATION_RESOUT) {
				final String newAress=data.getExtras().getString("address");
				// The coordinates and the pressed icon are applied at once. When an address
				// already exists, only the address text waits for the user to confirm, so
				// declining keeps the old text with the new coordinates.
				mTaskAttenLayout.setRightImageView(R.mipmap.icon_jw_create_customer_location_logo_prs);
				mLatitude = data.getExtras().getDouble("lat");
				mLongitude = data.getExtras().getDouble("lng");

				if (StringUtils.isNotBlank(addressStr)) {
					PromptManager.showMessageWithBtnDialog(this, getString(R.string.is_well_notify),
							getString(R.string.is_replace_location_address_to_task_address), new OnDialogClickInvoke() {
								@Override
								public void onPositiveInvoke() {
									addressStr=newAress;
									mTaskAdressLayout.setRightTextViewText(addressStr);
								}

								@Override
								public void onNegativeInvoke() {

								}
							});
				} else {
					addressStr = newAress;
					mTaskAdressLayout.setRightTextViewText(addressStr);
				}
			}
			if (resultCode == Constants.BUSINESS_PARAMS_RESULT_CODE){
				Parameter parameter = data.getParcelableExtra("extra.param.obj.key");
				mTaskBusinessLayout.setRightTextViewText(parameter.getName());
				mBusinessId=parameter.getId();
			}else if (resultCode == Constants.CUSTOMER_PARAMS_RESULT_CODE) {
				// A customer with an address and positive coordinates also supplies the task
				// address and coordinates. Its address text goes on the location row.
				if (data != null) {
					CustomerPassModel customerPassModel = (CustomerPassModel) data.getSerializableExtra("extra.param.obj.key");
					if (customerPassModel != null) {
						mTaskCustomerLayout.setRightTextViewText(customerPassModel.getCustomer_name());
						mCustomerId = customerPassModel.getId();
						if (customerPassModel.getCustomer_address() != null && customerPassModel.getLat() > 0 && customerPassModel.getLng() > 0) {
							mTaskAttenLayout.setRightTextViewText(customerPassModel.getCustomer_address());
							addressStr = customerPassModel.getCustomer_address();
							mLatitude = customerPassModel.getLat();
							mLongitude = customerPassModel.getLng();
						}
					}
				}
			}else if (resultCode == Constants.PROJECT_PARAMS_RESULT_CODE){

				// Picking a project sets its id and name, takes over its customer the same way the
				// customer pick does, and trims the assignees to the project's team.
				projectPassModel = (ProjectPassModel) data.getSerializableExtra("extra.param.obj.key");
				if (projectPassModel!=null){
					mProjectId=projectPassModel.getId();
					CustomerPassModel customerPassModel=projectPassModel.getCustomerPassModel();
					if(customerPassModel!=null && mTaskCustomerLayout!=null){
						mTaskCustomerLayout.setRightTextViewText(customerPassModel.getCustomer_name());
						mCustomerId=customerPassModel.getId();
						if(StringUtils.isNotBlank(customerPassModel.getCustomer_address()) && customerPassModel.getLat()>0 && customerPassModel.getLng()>0) {
							mTaskAttenLayout.setRightTextViewText(customerPassModel.getCustomer_address());
							addressStr = customerPassModel.getCustomer_address();
							mLatitude = customerPassModel.getLat();
							mLongitude = customerPassModel.getLng();
						}
					}
					mTaskProjectLayout.setRightTextViewText(projectPassModel.getProject_name());

					List<MyUser> team_users=projectPassModel.getProject_team_users();

					if(CollectionUtils.isNotEmpty(team_users)){
						List<Long> tempUsersID=new ArrayList<>();
						StringBuffer s=new StringBuffer();
						mSelectNamesMap.clear();
						// Keeps only assignees who are team members, in mUserSet order. Example:
						// assignees 1, 2, 3 and team 2, 3, 7 keep 2 and 3, show their names joined
						// by commas, and set the moved flag because 3 differs from 2. When no
						// assignee is on the team, the list and the row both end up empty and no
						// notice is shown.
						for(Long aLong:mUserSet){
							for(MyUser team_user:team_users){
								if(team_user.getId()==aLong){
									tempUsersID.add(aLong);
									s.append(team_user.getName()).append(",");
									mSelectNamesMap.put(aLong,team_user.getName());
								}
							}
						}
						setMovedProjectMemberFlag(mUserSet,tempUsersID);
						mUserSet.clear();
						mUserSet.addAll(tempUsersID);
						String todoUserString=s.toString();
						// Removes the trailing comma the loop leaves after the last name.
						if(todoUserString.endsWith(",")){
							todoUserString=todoUserString.substring(0,todoUserString.length()-1);
						}
						mTaskToduUserLayout.setRightTextViewText(todoUserString);

						if(isMovedProjectMemberFlag){
							PromptManager.showMessageDialog(this, getString(R.string.is_well_notify), getString(R.string.is_task_just_can_be_project_person));
						}
					}
				}
			}

			if(requestCode==CREATE_ADDRESS_VALUE){
				// The editor's text replaces the address and the row text.
				addressStr=data.getStringExtra("extra.param.obj.key");
				mTaskAdressLayout.setRightTextViewText(addressStr);
			}
		}
		mLoadFileAndImageView.onActivityResult(requestCode, resultCode, data);
	}

	/**判断旗下成员是否需要从新设置
	 * @param mUserSet
	 * @param tempUsersID
	 */
	private void setMovedProjectMemberFlag(List<Long> mUserSet,List<Long> tempUsersID){
		if(tempUsersID.size()!=0) {
			if (mUserSet.size() != tempUsersID.size()) {
				isMovedProjectMemberFlag = true;
			}
		}
	}

	/**
	 * Switching to RECORD only swaps the visible views. Switching back to EDIT stops the audio,
	 * deletes the clip file, resets the recorder widgets to state 0, and shows the editor again.
	 */
	private void toggle(){
		switch (editMode) {
			case EDIT:
				editMode=EditMode.RECORD;
				showModeView(false);
				break;

			case RECORD:
				editMode=EditMode.EDIT;
				closeVoiceHelper();
				File mVoiceFile=new File(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME);
				if(mVoiceFile.exists()){
					mVoiceFile.delete();
				}
				mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_speak);
				mAudioState=0;
				mRecordTimetv.setText("0'/60'");
				mRecordTimetv.setTextColor(getResources().getColor(R.color.red));
				setProgressVisble();
				showModeView(true);
				break;

		}
	}

	/**
	 * Shows either the text editor or the recorder panel, and labels the button with the mode it
	 * would switch to.
	 */
	private void showModeView(boolean isShowEdit){
		mContextEt.setVisibility(isShowEdit?View.VISIBLE:View.GONE);
		mRecordModeLayout.setVisibility(isShowEdit?View.GONE:View.VISIBLE);
		mChangeModeBtn.setText(isShowEdit?"切换语音模式":"切换文字模式");
	}
	/**
	 * Shows one progress bar per state. States 0 and 2 and any unknown value show the ready bar,
	 * state 1 the recording bar, and state 3 the playback bar.
	 */
	private void setProgressVisble(){
		switch (mAudioState){
			case 0:
				mReadyPb.setVisibility(View.VISIBLE);
				mStartRecordPb.setVisibility(View.GONE);
				mPlayPb.setVisibility(View.GONE);
				break;
			case 1:
				mReadyPb.setVisibility(View.GONE);
				mStartRecordPb.setVisibility(View.VISIBLE);
				mPlayPb.setVisibility(View.GONE);
				break;
			case 2:
				mReadyPb.setVisibility(View.VISIBLE);
				mStartRecordPb.setVisibility(View.GONE);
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
	 * Calls both stop methods, whichever of recording or playback is active.
	 */
	private void closeVoiceHelper(){
		if (mAudioRecordHelper!=null){
			mAudioRecordHelper.stopRecord();
			mAudioRecordHelper.stopPlay();
		}
	}

	/**
	 * Recorder and player events that update the time label and move mAudioState. A finished
	 * recording keeps its length and goes to state 2. A recording failure resets to state 0, while
	 * a playback failure or the end of playback returns to state 2.
	 */
	private AudioRecordHelper.MediaPlayListner audioPlay=new AudioRecordHelper.MediaPlayListner() {
		@Override
		public void stopPlay() {
			//播放完毕
			changeReadyToPlayState();
		}

		@Override
		public void RecordTotalTime(int mCurrentRecordTime, String recordTime) {
			mRecordTimetv.setText(recordTime);

		}

		@Override
		public void volumeLevel(int level) {

		}

		@Override
		public void PlayCurrentTime(int mPlayPosTime, String currentPosTime) {
			mRecordTimetv.setText(currentPosTime);
		}

		@Override
		public void StopRecord(int mTitleRecordTime, String recordTime) {
			//停止录音
			mVoiceTatalTime=mTitleRecordTime;
			changeReadyToPlayState();
		}

		@Override
		public void RecordFailed() {
			//录音失败
			ToastUtils.showShort("录音失败!");
			changeToReadyRecordState();
		}

		@Override
		public void PlayFailed() {
			//播放失败
			ToastUtils.showShort("播放失败!");
			changeReadyToPlayState();
		}

		@Override
		public void StartRecord() {
			//开始录音
			changeRecordingState();
		}

		@Override
		public void StartPlay() {
			//开始播放
			changePlayingState();
		}
	};

	private void changeReadyToPlayState(){
		// The label shows 0 against the clip length in AudioRecordHelper's time format, and the
		// state becomes 2 (ready to play).
		mRecordTimetv.setText(AudioRecordHelper.getFormatTime(0)+" / "+AudioRecordHelper.getFormatTime(mVoiceTatalTime));
		mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_icon_jw_voice_paly_start);
		mAudioState=2;
		mRecordIb.setVisibility(View.VISIBLE);
		mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
		setProgressVisble();
	}
	private void changePlayingState(){
		// Playing: state 3, with the stop icon and the play progress bar.
		mAudioState=3;
		mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_stop);
		mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
		mRecordIb.setVisibility(View.VISIBLE);
		setProgressVisble();
	}
	private void changeRecordingState(){
		// Recording: state 1, with a red time label and the record progress bar.
		mAudioState=1;
		mRecordOpratorIv.setBackgroundResource(R.mipmap.media_image_stop);
		mRecordTimetv.setTextColor(getResources().getColor(R.color.red));
		mRecordIb.setVisibility(View.VISIBLE);
		setProgressVisble();
	}
	private void changeToReadyRecordState(){
		// Back to state 0 with a zero clip length, so the mode button no longer asks for
		// confirmation.
		mVoiceTatalTime=0;
		mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_speak);
		mAudioState=0;
		mRecordTimetv.setText("0'/60'");
		mRecordTimetv.setTextColor(getResources().getColor(R.color.red));
		setProgressVisble();
	}

	/**
	 * Joins the names in the map's iteration order with commas. The caller passes a LinkedHashMap,
	 * so the order is the order of selection. Example: {1:A, 2:B} gives "A,B"; an empty map gives
	 * an empty label.
	 */
	private void getSelectUserFormations(HashMap<Long, String> mHasSelectUser){
		//拼接已选择用户的名称
		String user_names = "";
		if(!mHasSelectUser.isEmpty()){

			Iterator<Map.Entry<Long, String>> iter = mHasSelectUser.entrySet().iterator();
			StringBuffer mNameSb=new StringBuffer();
			while (iter.hasNext()) {
				Map.Entry<Long, String> entry =iter.next();

				entry.getKey();
				String val= entry.getValue();
				mNameSb.append(val+",");
			}

			// Drops the trailing comma after the last name.
			if(mNameSb.length()-1>=0){
				user_names= mNameSb.toString().substring(0,mNameSb.length()-1);
			}
		}
		mTaskToduUserLayout.setRightTextViewText(user_names);
	}

	/**获取任务类型
	 * @param myTaskTypes
	 */
	private void makeTaskTypeList(RealmList<MyTaskType> myTaskTypes){

		mTaskTypeList =new ArrayList<>();
		mTaskTypeList.add(new SingleSelectInfo("无",0,false));

		SingleSelectInfo singleSelectInfo=null;
		for(MyTaskType myTaskType:myTaskTypes){
			if(StringUtils.isNotBlank(mTaskTypeName)){
				if(mTaskTypeName.equals(myTaskType.getName())){
					singleSelectInfo=new SingleSelectInfo(mTaskTypeName,Integer.parseInt(myTaskType.getId()),true);
					mTaskTypeLayout.setRightTextViewText(myTaskType.getName());
					mtaskTypeId=Integer.parseInt(myTaskType.getId());
				}

			}else{
				singleSelectInfo=new SingleSelectInfo(myTaskType.getName(), Integer.parseInt(myTaskType.getId()),false);
			}
			mTaskTypeList.add(singleSelectInfo);
		}

		mtaskTypeId=0;mTaskTypeName="";
		mTaskTypeLayout.setRightTextViewText(mTaskTypeList.get(0).getName());

	}

	/**获取提醒数据
	 * @param baseOptions
	 */
	private void setTaskRemindData(RealmList<BaseOption> baseOptions){
		if(baseOptions!=null){
			for(BaseOption lBaseAllBaseOptionsModel:baseOptions){
				if("task_remind_option_whole".equals(lBaseAllBaseOptionsModel.getType())){
					mRemindSingleSelectDataWholeDay.addAll(addRemind(lBaseAllBaseOptionsModel));
				}else if("task_remind_option".equals(lBaseAllBaseOptionsModel.getType())){
					mRemindSingleSelectDataNotWholeDay.addAll(addRemind(lBaseAllBaseOptionsModel));
				}
			}
		}
	}

	/**获取具体提醒时间点
	 * @param baseOption
	 * @return
	 */
	private List<SingleSelectInfo> addRemind(BaseOption baseOption){
		List<SingleSelectInfo> remindTimeList=new ArrayList<>();
		if(baseOption!=null){
			SingleSelectInfo mTempSingleSelectInfo=new SingleSelectInfo("无",0,false);
			remindTimeList.add(mTempSingleSelectInfo);

			List<BaseOptionElements> baseOptionElementses= BaseOptionElementsHelper.parse(baseOption.getElements());
			if(CollectionUtils.isNotEmpty(baseOptionElementses)) {
				for (BaseOptionElements mBaseAllElementsModel : baseOptionElementses) {
					SingleSelectInfo mSingleSelectInfo = new SingleSelectInfo(mBaseAllElementsModel.getName(),
							Integer.parseInt("" + mBaseAllElementsModel.getId()), false);
					remindTimeList.add(mSingleSelectInfo);
				}
			}
		}
		return remindTimeList;
	}


	/**
	 * Builds the request map from the current form state. Times go as seconds in text form,
	 * is_whole and send_sms as boolean text, and both relation pairs carry mBusinessId.
	 * linked_flow is added only when flowPostId is non-zero, and post_id with the existing
	 * attachment ids only when editing a stored post.
	 */
	public Map<String, Object> prepareParams(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("status", mContextEt.getEditText());
		params.put("priority", mTaskPriority);
		// Integer division drops the milliseconds: 90500 ms is sent as "90".
		params.put("startdate", String.valueOf(startTimeLong/1000));
		params.put("enddate",String.valueOf(endTimeLong/1000));
		params.put("project",mProjectId);
		params.put("customer",mCustomerId);
		params.put("is_whole",String.valueOf(mIsWholeDay));
		params.put("assign_users", getAssignUsersStr(mUserSet));
		params.put("at_user_ids", mContextEt.getmAtUserIds());
		params.put("send_sms", String.valueOf(mIsMessageAlert));
		params.put("remind1",mTaskFirstRemindId);
		params.put("remind2",mTaskSecondRemindId);
		params.put("sound_length",mVoiceTatalTime);
		params.put("is_sms_remind",isSmsMind);
		params.put("address",addressStr);
		params.put("lng",mLongitude);
		params.put("lat",mLatitude);
		params.put("limit_day",mDayValue);
		params.put("task_type", StringUtils.isBlank(mTaskTypeName)?"":mTaskTypeName);
		//关联商机
		params.put("relation_type", 2);
		params.put("relation_id", mBusinessId);
		params.put("link_type", 3);
		params.put("link_data", mBusinessId);
        if(flowPostId!=0){
            params.put("linked_flow", flowPostId);
        }
		if (mPostId > 0) {
			params.put("post_id", mPostId);
			params.put("attach_ids", JSON.toJSONString(mLoadFileAndImageView.getServiceFileItems()));
		}
		return params;
	}

	/**
	 * Encodes the ids as JSON array text, so ids 5 and 9 give "[5,9]". An empty or null list gives
	 * an empty string.
	 */
	private String getAssignUsersStr(List<Long> mAssignUsers) {
		if(CollectionUtils.isNotEmpty(mAssignUsers)) {
			JSONArray mJArray = new JSONArray();
			for (Long mAssignUser : mAssignUsers) {
				mJArray.put(mAssignUser);
			}
			return mJArray.toString();
		}else{
			return "";
		}
	}

	/**
	 * Joins the stored task's assignee names with commas and removes the last comma, so two
	 * assignees A and B give "A,B". Without a stored task it returns an empty string.
	 */
	public String getAssignUserNames(){
		if(mTaskModel != null) {
			StringBuffer sb = new StringBuffer();
            for(MyTaskAssign assign: mTaskModel.getAssigns()){
                sb.append(assign.getUser().getName()).append(",");
            }
            if(sb.length() > 0){
                sb.delete(sb.length()-1, sb.length());
            }
            return sb.toString();
		}else{
			return "";
		}
	}

	/**更新定位
	 * @param address
	 */
	private void updateTaskLocationLogo(String address){
		if(mLatitude!=0.0 && mLongitude !=0.0){
			mTaskAttenLayout.setRightImageView(R.mipmap.icon_jw_create_customer_location_logo_prs);
		}else{
			mTaskAttenLayout.setRightImageView(R.mipmap.icon_jw_create_customer_location_logo_nor);
		}
		if(StringUtils.isNotBlank(address)){
			addressStr =address;
		}
	}


    /**
     * A null or empty config leaves the rows as initView set them. Otherwise every configurable
     * row is hidden, then shown again only if a matching config entry has is_show set. Type and
     * address also store their must-input flag in mItemRecord and show the red marker. Customer
     * and business rows also need permission and a non-external user, and the project row needs
     * permission only.
     */
    private void updateUIWithTaskConfig(RealmList<SendTaskConfig> sendTaskConfigs){
        if(CollectionUtils.isNotEmpty(sendTaskConfigs)){
			mTaskTheDayLayout.setVisibility(View.GONE);
            this.mTaskTypeLayout.setVisibility(View.GONE);
            this.taskPriorityLayout.setVisibility(View.GONE);
            this.mTaskAdressLayout.setVisibility(View.GONE);
            this.mTaskAttenLayout.setVisibility(View.GONE);
            this.mTaskCustomerLayout.setVisibility(View.GONE);
            this.mTaskProjectLayout.setVisibility(View.GONE);
			this.mTaskBusinessLayout.setVisibility(View.GONE);
            for(SendTaskConfig mConfig:sendTaskConfigs){
                if(TASK_LIMITE_DAY.equals(mConfig.getId())  && mConfig.getIs_show()){
                    this.mTaskTheDayLayout.setVisibility(View.VISIBLE);
                }
                if(TASK_PRIORITY.equals(mConfig.getId())  && mConfig.getIs_show()){
                    this.taskPriorityLayout.setVisibility(View.VISIBLE);
                }
                if(TASK_TYPE.equals(mConfig.getId())  && mConfig.getIs_show()){
                    this.mTaskTypeLayout.setVisibility(View.VISIBLE);
				if(mConfig.getMust_input()){
					mTaskTypeLayout.setLeftRedTvVisible(true);
					mItemRecord.put(TASK_TYPE,true);
				}else{
					mTaskTypeLayout.setLeftRedTvVisible(false);
					mItemRecord.put(TASK_TYPE,false);
				}
                }
                if(TASK_ADDRESS.equals(mConfig.getId())  && mConfig.getIs_show()){
                    this.mTaskAdressLayout.setVisibility(View.VISIBLE);
					this.mTaskAttenLayout.setVisibility(View.VISIBLE);
				if(mConfig.getMust_input()){
					mTaskAdressLayout.setLeftRedTvVisible(true);
					mItemRecord.put(TASK_ADDRESS,true);
				}else{
					mTaskAdressLayout.setLeftRedTvVisible(false);
					mItemRecord.put(TASK_ADDRESS,false);
				}
                }
                if(TASK_CUSTOMER.equals(mConfig.getId())  && mConfig.getIs_show() && PermissionUtils.isCustomerVisible()
                        && !PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))){
                    this.mTaskCustomerLayout.setVisibility(View.VISIBLE);
                }
                if(TASK_PROJECT.equals(mConfig.getId())  && mConfig.getIs_show() && PermissionUtils.isProjectVisible()){
                    this.mTaskProjectLayout.setVisibility(View.VISIBLE);
                }
                if(TASK_BUSINESS.equals(mConfig.getId())  && mConfig.getIs_show() && PermissionUtils.isBusinessVisible()
                        && !PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))){
					this.mTaskBusinessLayout.setVisibility(View.VISIBLE);
				}
            }
        }
    }

	/**
	 * EDIT means typed content, RECORD means a voice clip. toggle alternates between them.
	 */
	private enum EditMode{
		EDIT,RECORD
	}
}
