/*
 * Shows a month calendar of schedules for the signed-in user, or for another user picked from the
 * permitted set, and opens a day's list when a date is chosen. ScheduleMonthViewHelp draws the
 * grid into the container layout. It reports the visible date range through mChangMonthListner,
 * which stores the range, can reload and retitles. loadData sends that range in seconds, together
 * with mScheduleUserId. It parses the reply into a ScheduleMonthCurrent and hands it back to the
 * helper. initEvent builds the helper from the container and screen width that initView looked up,
 * so initView must have run before it.
 */
package com.jw.iworker.module.mySchedule.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.db.Helper.ScheduleIndexHelper;
import com.jw.iworker.db.model.New.ScheduleIndex;
import com.jw.iworker.entity.ScheduleMonthCurrent;
import com.jw.iworker.help.ScheduleMonthViewHelp;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.SelectAtPeopleActivity;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PopupWindowUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.logWidget.LogButton;
import com.jw.iworker.widget.logWidget.LogLinearLayout;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarActivity extends BaseActivity {
    /**
     * These are the bounds, in milliseconds, of the dates the grid covers, set only by
     * CallBaskRefresh. Both stay 0 until the first report. loadData divides them by 1000, so
     * 1,700,000,000,000 ms is sent as 1,700,000,000.
     */
    public long mFirstDateOfView = 0;
    public long mEndDateOfView = 0;
    /**
     * 日历主界面的时间选择
     */
    private LogTextView mScheduleTimeTv;
    private LogButton mScheduleLeftBt;
    private LogButton mScheduleRightBt;

    private LogLinearLayout mScheduleContainerLayout;
    // 一月视图显示
    private ScheduleMonthViewHelp mScheduleMonthViewHelper;
    /**
     * This is the month on screen. The arrow buttons shift it, and setTitle formats it as year and
     * month.
     */
    private Calendar mCalSelected = Calendar.getInstance();
    private int scrrenWidth;
    String calendarTitleName;

    //选择日程用户的id
    long mScheduleUserId;

    /**
     * CallBaskRefresh always stores the new range and retitles, but reloads only when isRefresh is
     * true. onActivityResult also calls it directly, with the current range, to force a reload for
     * a newly picked user. CallBaskToDetail opens the day list with the tapped day's milliseconds
     * and the user being viewed.
     */
    private ScheduleMonthViewHelp.ChangMonthListner mChangMonthListner = new ScheduleMonthViewHelp.ChangMonthListner() {
        @Override
        public void CallBaskRefresh(long firstMonthTime, long lastMonthTime,
                                    boolean isRefresh) {
            mFirstDateOfView = firstMonthTime;
            mEndDateOfView = lastMonthTime;
            if (isRefresh) {
                loadData();
            }
            setTitle();
        }

        @Override
        public void CallBaskToDetail(Calendar calendar) {
            long sinceTime = calendar.getTimeInMillis();
            Intent intent = new Intent(CalendarActivity.this, ScheduleListActivity.class);
            intent.putExtra("time_key", sinceTime);
            intent.putExtra("user_id_key", mScheduleUserId);
            startActivity(intent);
        }
    };

    /**
     * The title becomes a picker only when more than one user is permitted. With one or none, it
     * stays plain text. The set is unboxed into a long[] because the picker takes the ids as an
     * array extra. Request code 161 is the one onActivityResult checks.
     */
    private void updateUIByPermission(final Set<Long> permissionUserIds) {
        if (permissionUserIds.size() > 1) {
            final long[] idslong = new long[permissionUserIds.size()];
            int i = 0;
            for (Long l : permissionUserIds) {
                idslong[i] = l;
                i++;
            }
            setText(calendarTitleName, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CalendarActivity.this, SelectAtPeopleActivity.class);
                    intent.putExtra("extra.param.back.name.key", 225);
                    intent.putExtra("type", SelectAtPeopleActivity.DataSourceType.MYSELF_USERS);
                    intent.putExtra("ids", idslong);
                    startActivityForResult(intent, 161);
                }
            });
        }
    }

    @Override
    protected void initView() {
        calendarTitleName = PreferencesUtils.getUserName(getApplicationContext()).concat("的日程");
        setText(calendarTitleName);
        // The permitted-user lookup happens only when PermissionUtils.isExternal is false for the
        // current user id.
        if (!PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))) {
            Set<Long> permissionUsers = PermissionUtils.getPermissionUsers(PreferencesUtils.getUserID(getApplicationContext()));
            updateUIByPermission(permissionUsers);
        }
        setLeftDefault();
        // The popup anchors on mScheduleContainerLayout, which is looked up a few lines below. The
        // field is read only when the icon is tapped, so it is set by then.
        setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindowUtils.showHomePageGridView(2, CalendarActivity.this, mScheduleContainerLayout);
            }
        });
        mScheduleContainerLayout = (LogLinearLayout) findViewById(R.id.schedule_view_container_layout);
        mScheduleTimeTv = (LogTextView) findViewById(R.id.tv_Top_Date);

        mScheduleLeftBt = (LogButton) findViewById(R.id.btn_pre_day);
        mScheduleRightBt = (LogButton) findViewById(R.id.btn_next_day);
        // The helper is built with this width in initEvent.
        scrrenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // This must come after mScheduleTimeTv is found, since setTitle writes to it.
        setTitle();
    }

    @Override
    protected void initEvent() {

        mScheduleLeftBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps the selected month back by one, pushes it to the helper and redraws before
                // retitling and reloading. loadData uses whatever range the fields hold at that
                // moment.
                Date d = DateUtils.dateAdd(mCalSelected.getTime(), Calendar.MONTH, -1);
                mCalSelected.setTime(d);
                mScheduleMonthViewHelper.setSelectCalcalendar(mCalSelected);
                mScheduleMonthViewHelper.refreshCalcalendarUi();
                setTitle();
                loadData();
            }
        });
        mScheduleRightBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This mirrors the left button, one month forward.
                Date d = DateUtils.dateAdd(mCalSelected.getTime(), Calendar.MONTH, 1);
                mCalSelected.setTime(d);
                mScheduleMonthViewHelper.setSelectCalcalendar(mCalSelected);
                mScheduleMonthViewHelper.refreshCalcalendarUi();
                setTitle();
                loadData();
            }
        });
        // The helper is created after the button listeners are set. They use it only on click, so
        // it exists by then. The listener is attached before initData and generateContentView.
        mScheduleMonthViewHelper = new ScheduleMonthViewHelp(this,
                mScheduleContainerLayout, scrrenWidth);
        mScheduleMonthViewHelper.setSelectCalcalendar(mCalSelected);
        mScheduleMonthViewHelper.setChangMonthListner(mChangMonthListner);
        mScheduleMonthViewHelper.initData();
        mScheduleMonthViewHelper.generateContentView();
    }


    @Override
    protected void initData() {
        // The signed-in user is the default until another one is picked in the selector.
        mScheduleUserId = PreferencesUtils.getUserID(getBaseContext());
        loadData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.schedule_manager_layout;
    }

    public void setTitle() {
        mScheduleTimeTv.setText(DateUtils.format(mCalSelected.getTime(), "yyyy年M月"));
    }

    /**
     * The request carries the range in seconds and the user id. On an error, only a network toast
     * is shown, and the helper keeps its current data.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("start_date", mFirstDateOfView / 1000);
        params.put("end_date", mEndDateOfView / 1000);
        params.put("user_id", mScheduleUserId);
        NetworkLayerApi.requestCalendar(this, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ScheduleMonthCurrent scheduleMonthCurrent = new ScheduleMonthCurrent();
                // Each section of the reply is optional. A missing key leaves that part of
                // ScheduleMonthCurrent unset before it is passed to the helper.
                if (response.containsKey("sheduleIndex")) {
                    JSONArray sheduleIndexArray = response.getJSONArray("sheduleIndex");
                    List<ScheduleIndex> scheduleIndexes = new ArrayList<>();
                    for (int i = 0; i < sheduleIndexArray.size(); i++) {
                        // Each JSON element is turned into one ScheduleIndex, in the order of the
                        // array.
                        ScheduleIndex scheduleIndex = ScheduleIndexHelper.sendScheduleIndexWithDictionary(sheduleIndexArray.getJSONObject(i));
                        scheduleIndexes.add(scheduleIndex);
                    }
                    scheduleMonthCurrent.setSheduleIndex(scheduleIndexes);
                }
                if (response.containsKey("holidays")) {
                    JSONArray holidaysArray = response.getJSONArray("holidays");
                    scheduleMonthCurrent.setHolidays(StringUtils.getStringFromJsonArray(holidaysArray));
                }
                if (response.containsKey("workdays")) {
                    JSONArray workdays = response.getJSONArray("workdays");
                    scheduleMonthCurrent.setWorkdays(StringUtils.getStringFromJsonArray(workdays));
                }
                mScheduleMonthViewHelper.refreshCalcalendarDatas(scheduleMonthCurrent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showNetErrorToast();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the picker started with code 161 is handled. The picker
        // returns both the name and the id as strings, so the id is parsed with Long.parseLong
        // before the reload for the new user.
        if (requestCode == 161 && resultCode == RESULT_OK) {
            ((TextView) findViewById(R.id.title_tv)).setText(data.getStringExtra("extra.param.user.name.key").concat("的日程"));
            mScheduleUserId = Long.parseLong(data.getStringExtra("extra.param.user.id.key"));
            mChangMonthListner.CallBaskRefresh(mFirstDateOfView, mEndDateOfView, true);
        }
        // super is called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
