/*
 * Screen for creating a leave request or editing an existing one, then posting it to the server.
 * The "new" intent extra picks the mode: without it, the form is pre-filled from the flow held by
 * the application object. Local base data supplies the list of leave types, and a network request
 * supplies the approval chain shown on the flow button. A number keyboard sets the day count, and
 * wheel pickers set the type and the start and end times. On confirm, the form becomes a
 * LeaveParam and then a parameter map, which is posted. The returned flow is stored in the local
 * database, and the screen finishes.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.BaseOptionElementsHelper;
import com.jw.iworker.db.Helper.CreateFlowConfigHelper;
import com.jw.iworker.db.Helper.FlowHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.BaseOption;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.CreateFlowConfig;
import com.jw.iworker.entity.CreateFlowConfigEntry;
import com.jw.iworker.entity.LeaveParam;
import com.jw.iworker.help.NumberKeyBoardHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.wheel.SingleSelectInfo;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.LoadFileAndImageView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewLeaveActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the leave text and the @-mentioned user ids; sendLeave reads its text and
     * getLeaveParam reads its mention ids.
     */
    private AtEditText mAtEditText;              //正文内容
    private boolean isEditLeave = false;
    private RelativeLayout mDaysBtn;                    //天数
    private RelativeLayout mTypeBtn;                    //类型
    private RelativeLayout mFlowBtn;                    //审批流
    private RelativeLayout mStartBtn;               //开始时间
    private RelativeLayout mEndBtn;                   //结束时间
    private TextView mDaysText;                                 //天数text
    private TextView mTypeText;                                 //类型text
    private TextView mFlowText;                                 //审批流text
    private TextView mStartText;                //开始时间text
    private TextView mEndText;                    //结束时间text
    private ImageButton mGlobeDays;                //全天
    /**
     * First MyBaseAll record in the local database; its base options hold the leave type
     * definitions.
     */
    private MyBaseAll myBaseAll;
    /**
     * The base option whose type is "leave"; when null, the type picker only shows a toast and no
     * type list is built.
     */
    private BaseOption mBaseAllBaseOptionsModel;         //请假类型
    /**
     * Wheel entries for the leave types, rebuilt by initSingleSelectData; stays null if no "leave"
     * option or no state-1 elements exist.
     */
    private List<SingleSelectInfo> mSingleSelectData = null;
    private WheelViewHelper mWheelViewHelper;     //选择控件

    private NumberKeyBoardHelper mNumberKeyBoardHelper;
    private LoadFileAndImageView mLoadFileAndImageView;
    /**
     * Result code sent back after a successful send; -1 is the value of Activity.RESULT_OK.
     */
    private static int RESOUT_CODE = -1;

    private boolean isStartTime;    //是开始时间还是结束时间
    private boolean mIsWholeDay = true;    //默认是全天
    private WheelViewHelper mWheelTimeHelper;    //时间
    /**
     * Passed to the time wheel's setTime: 3 while whole-day (date only), 5 for date plus hour and
     * minute; toggleWholeDay and the edit branch of initEvent keep it in step with mIsWholeDay.
     */
    private int mTimeColNum = 3;//默认全天
    private Intent mIntent;

    /**
     * When true, toggleWholeDay and initDatePicker seed both times from mFromScheduleSettingTime
     * instead of the current time.
     */
    private boolean mFromSeheduleSettingFlag = false;    //判断是否来自日程
    /**
     * Stored as a formatted string, "yyyy年M月d日" when whole-day or "yyyy年M月d日 H:mm" otherwise; it
     * is parsed back with the format matching mIsWholeDay, so the two must agree.
     */
    private String mStartTime;    //开始时间
    private String mEndTime;    //结束时间
    private long mFromScheduleSettingTime;
    /**
     * Kept as text from the number keyboard; sendLeave parses it with Double.parseDouble, so a new
     * leave stays at "0" and is rejected until a day count is typed.
     */
    private String mLeaveDay = "0";    //请假天数
    private MyFlow mMyFlow;

    /**
     * Id of the edited leave, 0 for a new one; getParamter uses a value above 0 to choose the edit
     * URL.
     */
    private long mPostId;
    private String mLeaveTypeName;
    private int mLeaveTypeId;

    private Set<String> atUserIds = new HashSet<String>();
    private String mContextStr;

    /**
     * Starts empty so getFlowConfigInfo and the approval click work before the flow config
     * response arrives.
     */
    private List<CreateFlowConfigEntry> mEntryList = new ArrayList<CreateFlowConfigEntry>();
    private boolean isSendFile;

    @Override
    protected int getLayoutResId() {
        return R.layout.write_leave;
    }

    @Override
    protected void initView() {
        // When opened with a "key_since" time, both dates start on that day in date-only form;
        // initDatePicker then keeps them because mStartTime is no longer blank.
        if (getIntent().hasExtra("key_since")) {
            mStartTime = DateUtils.format(getIntent().getLongExtra("key_since", Calendar.getInstance().getTimeInMillis()), "yyyy年M月d日");
            mEndTime = DateUtils.format(getIntent().getLongExtra("key_since", Calendar.getInstance().getTimeInMillis()), "yyyy年M月d日");
        }
        setLeftText(R.string.is_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendLeave();
            }
        });
        mAtEditText = (AtEditText) findViewById(R.id.at_edit);
        mDaysBtn = (RelativeLayout) findViewById(R.id.leave_days_layout);
        mTypeBtn = (RelativeLayout) findViewById(R.id.leave_cause_layout);
        mFlowBtn = (RelativeLayout) findViewById(R.id.leave_approval_layout);
        mStartBtn = (RelativeLayout) findViewById(R.id.leave_start_time_layout);
        mEndBtn = (RelativeLayout) findViewById(R.id.leave_end_time_layout);
        mDaysText = (TextView) findViewById(R.id.leave_days_tv);
        mTypeText = (TextView) findViewById(R.id.leave_cause_tv);
        mFlowText = (TextView) findViewById(R.id.leave_approval_tv);
        mStartText = (TextView) findViewById(R.id.leave_start_time_value_tv);
        mEndText = (TextView) findViewById(R.id.leave_end_time_value_tv);
        mGlobeDays = (ImageButton) findViewById(R.id.write_Is_Wholeday_button);
        mLoadFileAndImageView = (LoadFileAndImageView) findViewById(R.id.loadfile);
        mLoadFileAndImageView.bindActivity(this);

    }

    @Override
    protected void onDestroy() {
        // Clears the shared flow only when this edit screen is really closing; on a configuration
        // change isFinishing is false, so the recreated screen can still read the flow in
        // initEvent.
        if (isEditLeave && isFinishing()) {
            IworkerApplication.getInstance().setMyFlow(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        mIntent = getIntent();
        // Edit mode is any launch without the "new" extra, not a launch with an explicit edit
        // flag.
        if (!getIntent().hasExtra("new"))// 编辑请假
        {
            mMyFlow = IworkerApplication.getInstance().getMyFlow();
            // The shared flow is cleared in onDestroy once the screen finishes, so a recreated
            // screen reads it again. Without the "new" extra, getMyFlow must be non-null here, or
            // the getId call below throws.
            isEditLeave = true;
            setText("编辑请假");
            mPostId = mMyFlow.getId();
            mIsWholeDay = mMyFlow.is_whole();
            mAtEditText.setEditText(mMyFlow.getText());
            mLoadFileAndImageView.addFiles(mMyFlow.getFiles());
            mLoadFileAndImageView.addPictures(mMyFlow.getPictures());

            // The stored date strings take the format that matches the record's whole-day flag, so
            // later parsing in setTaskSelectTime and getLeaveParam uses the same pattern.
            if(mIsWholeDay){
                mStartTime = DateUtils.format(mMyFlow.getStart_date(), "yyyy年M月d日");
                mEndTime = DateUtils.format(mMyFlow.getEnd_date(), "yyyy年M月d日");
            }else{
                mStartTime = DateUtils.format(mMyFlow.getStart_date(), "yyyy年M月d日 H:mm");
                mEndTime = DateUtils.format(mMyFlow.getEnd_date(), "yyyy年M月d日 H:mm");
            }
            mStartText.setText(mStartTime + " " + DateUtils.dateStringToWeek(mStartTime));
            mEndText.setText(mEndTime + " " + DateUtils.dateStringToWeek(mEndTime));

            // Column count and button image follow the whole-day flag of the record, just as
            // toggleWholeDay sets them.
            if (mIsWholeDay) {
                mTimeColNum = 3;
                mGlobeDays.setBackgroundDrawable(getResources().getDrawable(R.mipmap.whole_day_yes));
            } else {
                mTimeColNum = 5;
                mGlobeDays.setBackgroundDrawable(getResources().getDrawable(R.mipmap.whole_day_no));
            }
            mLeaveDay = String.valueOf(mMyFlow.getLeave_days());
            mDaysText.setText(mLeaveDay+"天");

            // The leave type text is read both as an id and as a JSON object whose "name" field is
            // kept; initSingleSelectData later replaces the id with the one of the listed type
            // whose name matches.
            if (mMyFlow.getLeave_type()!=null){
                mLeaveTypeId = IntegerUtils.parse(mMyFlow.getLeave_type());
                JSONObject typeModel = JSON.parseObject(mMyFlow.getLeave_type());
                mLeaveTypeName = typeModel.getString("name");
            }

        } else {
            isEditLeave = false;
            setText("新建请假");
        }


        mDaysBtn.setOnClickListener(this);
        mTypeBtn.setOnClickListener(this);
        mFlowBtn.setOnClickListener(this);
        mStartBtn.setOnClickListener(this);
        mEndBtn.setOnClickListener(this);
        mGlobeDays.setOnClickListener(this);
        mAtEditText.setFragmentActivity(this);
        // The keyboard callback writes the typed text into mLeaveDay and shows it with the "天"
        // suffix, e.g. typing 1.5 shows "1.5天".
        mNumberKeyBoardHelper = new NumberKeyBoardHelper(this, findViewById(R.id.writeleave_bottomlayout), isEditLeave, 1, new NumberKeyBoardHelper.Callback() {
            @Override
            public void callback(String moneyStr) {
                mLeaveDay = moneyStr;
                mDaysText.setText(mLeaveDay+"天");
            }

            @Override
            public void complete() {

            }

        });

        // Two helpers share the bottom layout: this one serves the leave type list and gets its
        // callback on each click, while the time helper below gets its callback once here.
        mWheelViewHelper = new WheelViewHelper(this, findViewById(R.id.writeleave_bottomlayout));
        mWheelTimeHelper = new WheelViewHelper(this, findViewById(R.id.writeleave_bottomlayout));
        mWheelTimeHelper.setCallBack(mTimeSelectCallBack);
        // Stays disabled until requestFlowConfig gets a response, so the approval chain is never
        // opened before entries exist.
        mFlowBtn.setEnabled(false);
    }


    @Override
    protected void initData() {
        List<BaseOption> lBaseAllBackSectionModels = null;
        // Uses only the first MyBaseAll record; the loop has no break, so if several base options
        // have type "leave" the last one wins.
        if (DbHandler.RealmDataCount(MyBaseAll.class) > 0) {
            myBaseAll = DbHandler.findAll(MyBaseAll.class).get(0);
            if (myBaseAll != null)
            lBaseAllBackSectionModels = myBaseAll.getBase_options();
        }
        if (lBaseAllBackSectionModels != null) {
            for (int i = 0; i < lBaseAllBackSectionModels.size(); i++) {
                if (lBaseAllBackSectionModels.get(i).getType().equals("leave")) {
                    mBaseAllBaseOptionsModel = lBaseAllBackSectionModels.get(i);
                }
            }
        }

        // Date labels are filled before the type list is built; initDatePicker keeps any times
        // already set by "key_since" or by edit mode.
        initDatePicker();

        initSingleSelectData();

        requestFlowConfig();

    }

    private void requestFlowConfig() {
        Map<String, Object> mConfigParamter = new HashMap<String, Object>();
        mConfigParamter.put("type","leave");
        // Asks the server for the "leave" approval chain; on success the entries replace
        // mEntryList, the flow label shows the first level's approvers and the button is enabled.
        // The error listener does nothing, so the button stays disabled.
        NetworkLayerApi.requestFlowConfig(mConfigParamter,new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {

                if (response != null){
                    CreateFlowConfig createFlowConfig = CreateFlowConfigHelper.configPartWithJson(response);
                    mEntryList = createFlowConfig.getEntrys();
                    mFlowText.setText(getFlowConfigInfo());
                    mFlowBtn.setEnabled(true);
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    /**
     * Joins only the first entry's audit users, each followed by a comma, then drops the last
     * comma: users A and B give "A,B", and no users give "".
     */
    private String getFlowConfigInfo() {
        StringBuilder mStringBuilder = new StringBuilder();
        if (CollectionUtils.isNotEmpty(mEntryList)){
            CreateFlowConfigEntry mEntry = mEntryList.get(0);
            if (CollectionUtils.isNotEmpty(mEntry.getAudit_user()))
                for (MyUser mUserModel : mEntry.getAudit_user()){
                    mStringBuilder.append(UserManager.getName(mUserModel)).append(",");
            }
        }
        if (mStringBuilder.toString().endsWith(",")){
            mStringBuilder.deleteCharAt(mStringBuilder.length()-1);
        }
        return mStringBuilder.toString();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leave_days_layout:
                // Hides the soft keyboard first so it does not overlap the number keyboard in the
                // shared bottom layout.
                KeyBoardUtils.closeNewKeybord(mAtEditText, getBaseContext());
                if (mNumberKeyBoardHelper != null) {
                    mNumberKeyBoardHelper.showKeyBoardMenu();
                }
                break;
            case R.id.leave_cause_layout:
                if (mBaseAllBaseOptionsModel != null) {
                    // Reloads the list and callback on each open because this helper is separate
                    // from the time helper; the list comes from initSingleSelectData.
                    mWheelViewHelper.setSingleSelectStrings(mSingleSelectData);
                    mWheelViewHelper.setTime("", 1, 2);
                    mWheelViewHelper.setCallBack(mSingleSelectCallBack);
                    mWheelViewHelper.showSelectDialog();
                } else {
                    ToastUtils.showShort("基础数据获取失败,建议退出账号重新登录!");
                }
                break;
            case R.id.leave_approval_layout:
                // Flattens every level into one MyFlowAudit list, each user carrying its entry's
                // audit type and level with state 0. The list goes through the application object,
                // while the intent only carries the level count (entry count) and a current level
                // of 0.
                if (CollectionUtils.isNotEmpty(mEntryList))
                {
                    List<MyFlowAudit> mListAuditEntrys = new ArrayList<MyFlowAudit>();
                    for (CreateFlowConfigEntry mEntry : mEntryList){
                        if (CollectionUtils.isNotEmpty(mEntry.getAudit_user()))
                        for (MyUser mUserModel : mEntry.getAudit_user()){
                            MyFlowAudit mAuditEntrys = new MyFlowAudit();
                            mAuditEntrys.setAudit_type(mEntry.getAudit_type());
                            mAuditEntrys.setLevel(mEntry.getLevel());
                            mAuditEntrys.setUser(mUserModel);
                            mAuditEntrys.setState(0);
                            mListAuditEntrys.add(mAuditEntrys);
                        }
                    }
                    Intent intent = new Intent(this, FlowImageActivity.class);
                    intent.putExtra("level", mEntryList.size());
                    intent.putExtra("currentlevel", 0);
                    IworkerApplication.getInstance().setFlowMyFlowAudit(mListAuditEntrys);
                    startActivity(intent);
                }
                break;
            case R.id.leave_start_time_layout:
                // isStartTime tells the time callback and setTaskSelectTime which end of the range
                // the picked value belongs to.
                isStartTime = true;
                showStartTimeDialog();
                break;
            case R.id.leave_end_time_layout:
                isStartTime = false;
                showEndTimeDialog();
                break;
            case R.id.write_Is_Wholeday_button:
                toggleWholeDay();
                break;
        }
    }

    /**
     * Switching mode resets both times to now (or to the schedule time) in the new format,
     * dropping the earlier picks, because a string in the old format could not be parsed with the
     * new pattern.
     */
    private void toggleWholeDay() {
        if (mIsWholeDay) {
            mIsWholeDay = false;
            mStartTime = DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日 H:mm");
            mEndTime = mStartTime;
            if (mFromSeheduleSettingFlag){
                mStartTime = DateUtils.format(mFromScheduleSettingTime, "yyyy年M月d日 H:mm");
                mEndTime = mStartTime;
            }
            mStartText.setText(mStartTime+" "+DateUtils.dateStringToWeek(mStartTime));
            mEndText.setText(mEndTime+" "+DateUtils.dateStringToWeek(mEndTime));
            mGlobeDays.setBackgroundDrawable(getResources().getDrawable(R.mipmap.whole_day_no));
            mTimeColNum = 5;
        } else {
            mIsWholeDay = true;
            mStartTime = DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日");
            mEndTime = mStartTime;
            if (mFromSeheduleSettingFlag){
                mStartTime = DateUtils.format(mFromScheduleSettingTime, "yyyy年M月d日");
                mEndTime = mStartTime;
            }
            mStartText.setText(mStartTime+" "+DateUtils.dateStringToWeek(mStartTime));
            mEndText.setText(mEndTime+" "+DateUtils.dateStringToWeek(mEndTime));
            mGlobeDays.setBackgroundDrawable(getResources().getDrawable(R.mipmap.whole_day_yes));
            mTimeColNum = 3;
        }
    }

    /**
     * Closes any open wheel first, then seeds the wheel with the current start string and the
     * column count for the current mode.
     */
    private void showStartTimeDialog() {
        mWheelTimeHelper.disSelectDialog();
        mWheelTimeHelper.setTime(mStartTime, mTimeColNum, 1);
        mWheelTimeHelper.showSelectDialog();
    }

    private void showEndTimeDialog() {
        mWheelTimeHelper.disSelectDialog();
        mWheelTimeHelper.setTime(mEndTime, mTimeColNum, 1);
        mWheelTimeHelper.showSelectDialog();
    }

    /**
     * 时间控件
     */
    private void initDatePicker() {
        // Fills defaults only when no start time exists yet, so times from the intent or from the
        // edited record are not overwritten; start and end begin equal.
        if (StringUtils.isBlank(mStartTime)) {
            mStartTime = DateUtils.format(System.currentTimeMillis(), mIsWholeDay?"yyyy年M月d日":"yyyy年M月d日 H:mm");
            mEndTime = mStartTime;
            if (mFromSeheduleSettingFlag){
                mStartTime = DateUtils.format(mFromScheduleSettingTime, mIsWholeDay?"yyyy年M月d日":"yyyy年M月d日 H:mm");
                mEndTime = mStartTime;
            }
        }
        mStartText.setText(mStartTime+" "+DateUtils.dateStringToWeek(mStartTime));
        mEndText.setText(mEndTime+" "+DateUtils.dateStringToWeek(mEndTime));
    }

    /**
     * Keeps start not later than end after a pick: moving the start past the end copies the start
     * into the end, and moving the end before the start copies the end into the start. E.g. end
     * 9:00, start picked at 10:00 gives end 10:00.
     */
    public void setTaskSelectTime(){
        String format = mIsWholeDay?"yyyy年M月d日":"yyyy年M月d日 H:mm";
        long startTimeEnter = DateUtils.format(mStartTime,format);
        long endTimeEnter = DateUtils.format(mEndTime,format);
        if (isStartTime){
            if (startTimeEnter > endTimeEnter){
                mEndTime = mStartTime;
                mEndText.setText(mEndTime+" "+DateUtils.dateStringToWeek(mEndTime));
            }
        }else{
            if (endTimeEnter < startTimeEnter){
                mStartTime = mEndTime;
                mStartText.setText(mStartTime+" "+DateUtils.dateStringToWeek(mStartTime));
            }
        }
    }

    /**
     * 选中条目
     */
    private void setItemSelect(int selectItem) {
        // Takes the id and name from the picked index, then flags entries by name equality, so
        // every entry sharing that name would be marked selected and shown.
        if (mBaseAllBaseOptionsModel != null) {
            SingleSelectInfo singleSelectInfo = mSingleSelectData.get(selectItem);
            mLeaveTypeId = singleSelectInfo.getId();
            mLeaveTypeName = singleSelectInfo.getName();
            int size = mSingleSelectData.size();
            for (int i = 0; i < size; i++) {
                if (StringUtils.isNotBlank(mLeaveTypeName) && mLeaveTypeName.equals(mSingleSelectData.get(i).getName())) {
                    mSingleSelectData.get(i).setSelected(true);
                    mTypeText.setText(mSingleSelectData.get(i).getName());
                } else {
                    mSingleSelectData.get(i).setSelected(false);
                }
            }

        }
    }

    WheelViewHelper.SelectCallBack mSingleSelectCallBack = new WheelViewHelper.SelectCallBack() {

        @Override
        public void dissmissCallBack() {

        }

        @Override
        public void callback(String mTimeStr, int selectIndex) {
            setItemSelect(selectIndex);
        }
    };

    WheelViewHelper.SelectCallBack mTimeSelectCallBack = new WheelViewHelper.SelectCallBack() {

        @Override
        public void dissmissCallBack() {

        }

        // The picked string comes straight from the wheel in the format set by mTimeColNum;
        // setTaskSelectTime then fixes the order of the two times.
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            if (isStartTime) {
                mStartTime = mTimeStr;
                mStartText.setText(mStartTime+" "+DateUtils.dateStringToWeek(mStartTime));
            } else {
                mEndTime = mTimeStr;
                mEndText.setText(mEndTime+" "+DateUtils.dateStringToWeek(mEndTime));
            }
            setTaskSelectTime();
        }
    };

    /**
     * 初始化数据
     */
    private void initSingleSelectData() {
        // Without a "leave" base option there is nothing to list, and mSingleSelectData stays
        // null.
        if (mBaseAllBaseOptionsModel == null) {
            return;
        }
        RealmList<MyBusinessPhase> myBusinessPhases = BaseOptionElementsHelper.parseBusinessPhase(mBaseAllBaseOptionsModel.getElements());
        if (mBaseAllBaseOptionsModel == null || CollectionUtils.isEmpty(myBusinessPhases)) {
            return;
        }
        try {
            mSingleSelectData = new ArrayList<SingleSelectInfo>();
            List<MyBusinessPhase> mTypeList = new ArrayList<MyBusinessPhase>();
            for (MyBusinessPhase mBaseAllElementsModel : myBusinessPhases){
                // Only elements with state 1 become choices; others are left out of the list.
                if (mBaseAllElementsModel.getState() == 1){
                    mTypeList.add(mBaseAllElementsModel);
                }
            }
            if (CollectionUtils.isNotEmpty(mTypeList)) {

                int size = mTypeList.size();
                for (int i = 0; i < size; i++) {
                    MyBusinessPhase option = mTypeList.get(i);
                    SingleSelectInfo mSingleSelectInfo;
                    // In edit mode the stored name picks the selected entry and its id; otherwise
                    // the first listed type becomes the default. If the stored name matches
                    // nothing, no entry is selected and the label is not set.
                    if (StringUtils.isNotBlank(mLeaveTypeName)) {
                        if (mLeaveTypeName.equals(option.getName())) {
                            mSingleSelectInfo = new SingleSelectInfo(mLeaveTypeName, option.getId(), true);
                            mTypeText.setText(mTypeList.get(i).getName());
                            mLeaveTypeId = option.getId();
                        } else {
                            mSingleSelectInfo = new SingleSelectInfo(option.getName(), option.getId(), false);
                        }
                    } else {
                        if (i == 0) {
                            mLeaveTypeName = option.getName();
                            mLeaveTypeId = option.getId();
                            mTypeText.setText(mLeaveTypeName);
                            mSingleSelectInfo = new SingleSelectInfo(option.getName(), option.getId(), true);
                        } else {
                            mSingleSelectInfo = new SingleSelectInfo(option.getName(), option.getId(), false);
                        }
                    }
                    mSingleSelectData.add(mSingleSelectInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送新建/编辑请假
     */
    private void sendLeave() {
        mContextStr = mAtEditText.getEditText();
        // Checks run in order: empty text is rejected first, then a day count of 0 or less; only
        // when both pass is the request built and sent.
        if (StringUtils.isBlank(mContextStr)){
            ToastUtils.showShort("请输入请假内容");
        }else if (Double.parseDouble(mLeaveDay) <= 0){
            ToastUtils.showShort("请输入请假天数");
        }else{
            // isSendFile records whether local files are attached to this send.
            if (CollectionUtils.isNotEmpty(mLoadFileAndImageView.getFileItems())){
                isSendFile = true;
            }else{
                isSendFile = false;
            }
            wayToSend(getLeaveParam());
        }
    }

    /**
     * Set as a side effect of getParamter, so getParamter must run before the request reads this
     * field, as it does in wayToSend.
     */
    private String mUrlString = "";//请求地址
    /**
     * 发送
     */
    private void wayToSend(final LeaveParam mLeaveParam) {
        final MaterialDialog mMaterialDialog = PromptManager.showIndeterminateProgressDialog(this, getResources().getString(R.string.is_sending));
        Map<String, Object> mParater = getParamter(mLeaveParam);
        // The progress dialog is dismissed on both success and error. On an error, or on a
        // response that does not parse into a flow, the screen stays open with the form intact.
        NetworkLayerApi.requestSendLeave(mUrlString, mParater, mLeaveParam.getFiles(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(mMaterialDialog);
                if (response != null) {
                    MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                    if (myFlow != null){
                        // When editing, the old local record with the returned id is deleted
                        // before the new one is added, so the database keeps one copy of the
                        // leave.
                        if (isEditLeave) {
                            DbHandler.delete(MyFlow.class,response.getLong("id"));
                        }
                        DbHandler.add(myFlow);
                        String strMessage = "新建请假成功";
                        if (isEditLeave) {
                            strMessage = "编辑请假成功";
                        }
                        ToastUtils.showShort(strMessage);
                        Intent inent = new Intent();
                        setResult(RESOUT_CODE, inent);
                        finish();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(mMaterialDialog);
            }
        });
    }

    /**
     * 获取请假对象
     */
    private LeaveParam getLeaveParam() {
        // Gathers the form into one object; start and end strings are parsed to millis with the
        // pattern that matches mIsWholeDay, the same one used to store them.
        LeaveParam mLeaveParam = new LeaveParam();
        mLeaveParam.setStatus(mContextStr);
        mLeaveParam.setDays(mLeaveDay);
        mLeaveParam.setAtUserIds(mAtEditText.getmAtUserIds());
        mLeaveParam.setIs_whole(mIsWholeDay);
        mLeaveParam.setPostId(mPostId);
        mLeaveParam.setmServiceFiles(mLoadFileAndImageView.getServiceFileItems());
        if (mIsWholeDay){
            mLeaveParam.setStartdate(DateUtils.format(mStartTime,"yyyy年M月d日"));
            mLeaveParam.setEnddate(DateUtils.format(mEndTime,"yyyy年M月d日"));
        }else{
            mLeaveParam.setStartdate(DateUtils.format(mStartTime,"yyyy年M月d日 H:mm"));
            mLeaveParam.setEnddate(DateUtils.format(mEndTime,"yyyy年M月d日 H:mm"));
        }
        mLeaveParam.setLeavetype(mLeaveTypeId);
        mLeaveParam.setFiles(mLoadFileAndImageView.getFileItems());
        return mLeaveParam;
    }

    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finds the attachment view again before passing on results; only RESULT_OK results are
        // handled.
        mLoadFileAndImageView = (LoadFileAndImageView) findViewById(R.id.loadfile);
        if (resultCode == RESULT_OK) {
            // 17: @用户选择返回
            if (requestCode == 17) {
                mAtEditText.onActivityResult(requestCode, data);
            } else {
                mLoadFileAndImageView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    private Map<String, Object> getParamter(final LeaveParam mLeaveParam){
        final Map<String, Object> mParamter = new HashMap<>();
        mParamter.put("status", mLeaveParam.getStatus());
        mParamter.put("leavetype", mLeaveParam.getLeavetype());
        // Millis are divided by 1000 and sent as text in seconds, e.g. 1700000000000 becomes
        // "1700000000".
        mParamter.put("startdate", String.valueOf(mLeaveParam.getStartdate()/1000));
        mParamter.put("enddate", String.valueOf(mLeaveParam.getEnddate()/1000));
        mParamter.put("days", mLeaveParam.getDays());
        // Sent as the text "true" or "false".
        mParamter.put("is_whole", String.valueOf(mLeaveParam.is_whole()));
        mParamter.put("at_user_ids", mLeaveParam.getAtUserIds());
        // A positive post id marks an edit: it adds the post id and the already-uploaded
        // attachments as JSON, and chooses the edit URL; otherwise the create URL is used.
        if (mLeaveParam.getPostId() > 0) {
            mParamter.put("post_id", mLeaveParam.getPostId());
            mParamter.put("attach_ids", JSON.toJSONString(mLeaveParam.getmServiceFiles()));
            mUrlString = URLConstants.getUrl(URLConstants.EDIT_LEAVE_URL);
        }else{
            mUrlString = URLConstants.getUrl(URLConstants.SEND_LEAVE_URL);
        }

        return mParamter;
    }

}
