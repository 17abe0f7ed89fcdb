/*
 * Shared constants for the app: type and status codes, result and request codes, tab titles, date
 * patterns and the parallel arrays behind the compose menu. Fields in an interface are implicitly
 * public static final. Plain int and String literals are compile-time constants and are copied
 * into the code that uses them. The arrays and RECEIVER_ACTION_TOKEN_EXPIRED are not compile-time
 * constants, so reading one of them initialises Constants and runs
 * IworkerApplication.getContext(). Indices such as TASK_INDEX through EXPENSE_APPLY_INDEX match
 * positions in WRITE_TYPE, WRITE_DRAWABLE and CREATE_ACTIVITY.
 */
package com.jw.iworker.commons;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.chat.ui.MultCallSelectPeopleActivity;
import com.jw.iworker.module.dynamicState.ui.CreateNewMessageActivity;
import com.jw.iworker.module.flow.ui.NewExpenseActivity;
import com.jw.iworker.module.flow.ui.NewLeaveActivity;
import com.jw.iworker.module.flow.ui.NewReturnMoneyActivity;
import com.jw.iworker.module.location.ui.CreateMyLocationActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.module.task.ui.CreateTaskActivity;
import com.jw.iworker.module.taskFlow.ui.SingleTaskFlowListActivity;
import com.jw.iworker.module.workplan.ui.CreateWorkPlanActivity;

public interface Constants {
    public static final int DATA_COUNT = 10;
    public static final int MAX_DATA_COUNT = 10;
    public static final String UTF_EIGHT = "UTF-8";
    public static final String PROJECT = "PROJECT";
    public static final String TASK = "TASK";
    public static final String BUSINESS = "BUSINESS";
    public static final String WORKFLOW = "WORKFLOW";
    public static final String TASKFLOW = "TASKFLOW";
    public static final String AFR = "AFR";
    public static final String BACKSECTION = "BACKSECTION";
    public static final String POST = "POST";
    /**
     * RESTART, FINISH and DELETE are separate codes 3, 2 and 1, compared by value rather than used
     * as array indices.
     */
    public static final int RESTART = 3;
    public static final int FINISH = 2;
    public static final int DELETE = 1;


    /**
     * Shared Key
     */
    public static final String KEY_SINCE = "key_since";
    /**
     * 微信appid
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final int PROJECT_TRENDS = 1;
    public static final int PROJRCT_COST = 2;
    public static final int PROJECT_MEMBER = 3;
    public static final int PROJECT_RETURN_NUMBER = 4;
    public static final int TYPE_CUSTOMER = 5;
    public static final int CUSTOMER_PROJECT = 5;
    public static final int CUSTOMER_BUSSINESS = 6;
    public static final int CUSTOMER_TASK_FLOW = 7;
    public static final int TASK_FLOW_BUSSINESS = 8;
    /**
     * Read by position: 0 tracking, 1 success, 2 failure, 3 on hold, 4 expired.
     */
    public static final String[] BUSINESS_STATE = {"跟踪", "成功", "失败", "搁置", "失效"};
    /**
     * Priorities run from -1 up to 1, so priority p matches PRIORITY_TEXT[p + 1]; for example LOW
     * -1 gives index 0, 低.
     */
    public static final int TASK_PRIORITY_HIGH = 1;
    public static final int TASK_PRIORITY_MIDDLE = 0;
    public static final int TASK_PRIORITY_LOW = -1;
    /**
     * Five status labels by position: in progress, not started, overdue, closed, none.
     */
    public static final String[] STATUS_NAME = {"进行中", "未启动", "已超期", "已关闭", "无"};
    /**
     * 工作流模块
     */
    public static final String[] FLOW_STATE_TEXT = {"审批中", "已通过"};
    public static final int TASK_FLOW_INDEX = 3;
    public static final int SELECT_TYPE_TIME_NO_ALL_DAY = 5;
    /**
     * Activity Params Result CODE
     */
    public static final int CUSTOMER_PARAMS_RESULT_CODE = 10011;
    /**
     * The result codes 10011 to 10013 are consecutive and do not clash with REQUEST_CODE_OPEN_FILE
     * (1002).
     */
    public static final int PROJECT_PARAMS_RESULT_CODE = 10012;
    public static final int BUSINESS_PARAMS_RESULT_CODE = 10013;
    public static final int REQUEST_CODE_OPEN_FILE = 1002;
    /**
     * User state codes are not contiguous: 1 verified, 0 and 2 the two unverified cases, -1
     * stopped, -3 deleted.
     */
    public static final int USER_STATE_VERIFY = 1;
    public static final int USER_STATE_UNVERIFY_INVITED = 0;
    public static final int USER_STATE_UNVERIFY_UNINVITED = 2;
    public static final int USER_STATE_STOP = -1;
    public static final int USER_STATE_DELETE = -3;
    public static final int SELECT_TYPE_TIME = 1;
    public static final int SELECT_TYPE_STR = 2;
    public static final int SELECT_TYPE_TIME_ALL_DAY = 3;
    /**
     * LEAVE_INDEX 8, RETURENED_MONEY_INDEX 9 and EXPENSE_APPLY_INDEX 10 match the 请假, 回款 and 费用申请
     * slots in WRITE_TYPE.
     */
    public static final int LEAVE_INDEX = 8;
    public static final int EXPENSE_APPLY_INDEX = 10;
    public static final int RETURENED_MONEY_INDEX = 9;

    public static final String[] GROUP_TABLES = {"群组动态", "群组成员", "群组详情"};
    public static final String[] RETURN_MONEY_TABLES = {"月度", "年度"};

    /**
     * 多人通话
     */
    public static final String[] MUTIP_CALL_CATEGORY_TABLES = {"选择参会人", "通话记录"};
    public static final int MUTIP_CALL_INDEX = 5;
    public static final int MESSAGE_INDEX = 2;
    /**
     * A single pipe character, used as a text separator.
     */
    public static final String INTERVAL = "|";
    public static final int ATTEND_TYPE = 1000;


    /**
     * TYPE_DAY/WEEK/MONTH and WORK_PLAN_DAY/WEEK/MONTH use the same values 1 to 3, so either set
     * identifies the same period.
     */
    public static final int TYPE_DAY = 1;
    public static final int TYPE_WEEK = 2;
    public static final int TYPE_MONTH = 3;
    public static final int WORK_PLAN_DAY = 1;
    public static final int WORK_PLAN_WEEK = 2;
    public static final int WORK_PLAN_MONTH = 3;
    public static final int WORK_PLAN_INDEX = 6;
    public static final int EXPENSE_INDEX = 7;
    /**
     * Index i of WRITE_TYPE, WRITE_DRAWABLE and CREATE_ACTIVITY describes one compose entry. For
     * example, index 7 is 报销 with the expense icon and NewExpenseActivity.
     */
    public static final String[] WRITE_TYPE = {"消息", "任务", "私信", "工作流", "签到", "电话会议", "日志", "报销", "请假", "回款", "费用申请"};
    public static final int[] WRITE_DRAWABLE = {R.mipmap.icon_jw_to_write_msg_logo_nor, R.mipmap.icon_jw_to_write_task_logo_nor,
            R.mipmap.icon_jw_to_write_statu_logo_nor, R.mipmap.icon_jw_create_task_flow_logo_nor, R.mipmap.icon_adress_select_nor,
            R.mipmap.icon_jw_mutip_call_nor, R.mipmap.icon_jw_write_workplan_nor, R.mipmap.icon_jw_to_write_expense_logo_nor,
            R.mipmap.icon_jw_to_write_leave_logo_nor, R.mipmap.icon_jw_return_money_nor, R.mipmap.icon_jw_to_write_expense_apply_logo_nor,
            R.mipmap.icon_jw_create_custom_flow_nor};

    /**
     * Indexed like WRITE_TYPE, so the entry at EXPENSE_APPLY_INDEX (10) reuses NewExpenseActivity.
     * The last slot, index 11, holds null, so any lookup there must check for null before starting
     * an activity.
     */
    public static final Class[] CREATE_ACTIVITY = new Class[]{
            CreateNewMessageActivity.class,
            CreateTaskActivity.class,
            SelectDGOUserActivity.class,
            SingleTaskFlowListActivity.class,
            CreateMyLocationActivity.class,
            MultCallSelectPeopleActivity.class,
            CreateWorkPlanActivity.class,
            NewExpenseActivity.class,
            NewLeaveActivity.class,
            NewReturnMoneyActivity.class,
            //费用申请使用新建报销页面
            NewExpenseActivity.class,
            //自定义流程，无对应页面
            null
    };


    public static final String[] SHENHUA_INVITR = {"集团内", "集团外"};

    /**
     * M, d and H are not zero-padded, so single-digit months, days and hours print as one digit. H
     * is the 0–23 hour.
     */
    public static final String DATE_FORMATE_Y_M_D = "yyyy-M-d";
    public static final String DATE_FORMATE_YM = "yyyy年M月";
    public static final String DATE_FORMAT_YMD = "yyyy年M月d日";
    public static final String DATE_FORMATE_YMDHM = "yyyy年M月d日 H:mm";
    public static final String PARAMS_WITHOUT_STRIP_ILLEGAL = "without_strip_illegal";//不过滤非法表情


    /**
     * Built when Constants is first initialised, from the application package name followed
     * directly by this suffix with no separator. It therefore needs the application context to
     * exist by then.
     */
    public static final String RECEIVER_ACTION_TOKEN_EXPIRED = IworkerApplication.getContext().getPackageName() + "public.receiver.action.token.expired";

    /**
     * Labels are looked up by status type number; for example index 2 is 任务 and index 14 is 费用申请.
     */
    public static final String[] STATUS_TYPE = {"", "", "任务", "报销", "客户", "项目", "公告", "请假", "投票", "问卷", "日志", "流程", "回款", "商机", "费用申请"};

    public static final String KEY_TAKE_PHOTO_IMG_PATH = "iworker.take.photo.path";
    /**
     * These keys match the map entries read by the popup grid: GridViewAdapter reads "text" and
     * "pic", and MyViewPagerGridViewAdapter reads "click".
     */
    public static final String POPUP_GRID_VIEW_TEXT = "text";
    public static final String POPUP_GRID_VIEW_PICTURE = "pic";
    public static final String POPUP_GRID_VIEW_CLICK = "click";
    public static final String[] TABLE_TRAVEL = {"日志", "周计划", "月计划"};
    public static final String[] CUSTOMER_NEW_CATEGORY_TABLES = {"全部", "已关注"};
    public static final String[] FLOW_TABLES = {"待审批", "我发起", "全部"};
    public static final int MEMBER = 15;
    public static final int DYNAMIC = 16;
    /**
     * Ordered from low to high priority to match the -1, 0, 1 priority codes above.
     */
    public static final String[] PRIORITY_TEXT = {"低", "中", "高"};
    /**
     * TASK_FLOW_* values from 1 to 12 are field type codes for task-flow form rows. Values 9 to 12
     * cover the dropdown, radio, more-button and divider rows.
     */
    public static final int TASK_FLOW_DROP_DOWN_LIST = 9;
    public static final int TASK_FLOW_RADIO_BUTTOM = 10;
    public static final int TASK_FLOW_MORE_BUTTOM = 11;
    public static final int TASK_FLOW_DIVIDER_TYPE = 12;
    public static final int TASK_INDEX = 1;
    public static final int STATUS_INDEX = 0;
    public static final int TASK_FLOE_LINE_TEXT = 1;
    public static final int TASK_FLOE_MORE_LINE_TEXT = 2;
    public static final  int TASK_FLOW_NUMBER = 4;
    public static final  int TASK_FLOW_DATE = 5;
    public static final int TASK_FLOW_PROJECT = 6;
    public static final int TASK_FLOW_CUSTOMER = 7;
    public static final int ATTEND_INDEX = 4;
    /**
     * Same value as the nine-item page size that MyViewPagerGridViewAdapter keeps as its own
     * private constant.
     */
    public static final int LENGTH = 9;
    /**
     * Visibility flags and open/close statuses both use 1 for on and 0 for off.
     */
    public static final int MODLE_UNVISBLE = 0;
    public static final int MODLE_VISBLE = 1;
    public static final int INT_STATUS_OPEN = 1;
    public static final int INT_STATUS_CLOSE = 0;
    /**
     * Field kind codes; this list defines no value 5.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_NUMBER = 2;
    public static final int TYPE_DATE = 3;
    public static final int TYPE_PROJECT = 4;
    public static final int TYPE_OPTIONS = 6;
    public static final int TYPE_TIME = 7;
    public static final int DAY_END_LEN = 2;
}
