/*
 * Shows a list of expense detail rows (usage, amount, start date, end date, remark) and, in edit
 * mode, lets the user change, add and remove them before returning the list to the caller. Each
 * row is inflated into a vertical container under an integer key that only grows. In edit mode the
 * row's value TextViews are kept in a model map under that key, and every clickable part of the
 * row carries the key as its tag. A tap stores the key in mSelectIndex and then opens an editor
 * screen or a wheel date picker, and the result is written back into the row at that key. Confirm
 * reads the rows in the order they were added, checks them, rebuilds the MyExpenseDetail list,
 * sums the amounts and returns both as the activity result.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyExpenseDetail;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.wheel.WheelViewHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class MoreExpenseDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes for the amount and remark editors, matched again in onActivityResult; the
     * usage editor is started with the literal 103 and matched by that same number.
     */
    public final int REQUEST_MONEY = 1001;
    public final int REQUEST_REMAEK = 1002;
    public static final int FLOW_DETAIL_KEY = 177;
    public static final String IS_EDIT_KEY = "isEdit";
    public static final String DETAIL_NAME = "detail_name";
    /**
     * Always two decimals and at least one integer digit, so 3.5 becomes "3.50" and 0.4 becomes
     * "0.40"; used both to show row amounts and to format the returned total.
     */
    private DecimalFormat df = new DecimalFormat("##0.00");

    /**
     * Filled only for editable rows and keyed by the row's linkmanIndex value; insertion order
     * matters because confirm walks the values in this order to build the result list.
     */
    private Map<Integer,ExpenseDetailsModel> expenseDetailModels = new LinkedHashMap<>();
    /**
     * Running total built by addDetailsDeal; the confirm button sets it back to 0.0 before each
     * pass, because the loop only adds to it.
     */
    double detailsMoney = 0.0;
    /**
     * Only ever increments, so keys freed by removing a row are never reused and the keys of the
     * remaining rows can have gaps.
     */
    private int linkmanIndex;// 明细布局的自动标记
    private String detailName = "";

    /**
     * Every row view, read-only ones included, keyed like the model map, so a remove tap can find
     * the view to take out of the container.
     */
    private Map<Integer, View> mExpenseDetailsMap = new LinkedHashMap<>();
    private LinearLayout mMoreExpenseDetails;
    private boolean isEdit;
    private ArrayList<MyExpenseDetail> expenseDetails;
    /**
     * Key of the row whose editor or picker is open; onActivityResult and the wheel callbacks
     * write into this row, so it must be set before either is launched.
     */
    private int mSelectIndex;
    private TextView addtv;
    private double expenseMoney;
    private LinearLayout mBottomLayout;
    private WheelViewHelper mStartWheelViewHelper;
    private WheelViewHelper mEndWheelViewHelper;
    /**
     * Last picked start and end dates, shared by all rows. The wheel callbacks refresh the other
     * bound from the tapped row before comparing.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Last results read back from the amount and remark editors; each is used only within the
     * onActivityResult case that sets it.
     */
    private String mMoneyValue;
    String remarksValue;

    @Override
    protected int getLayoutResId() {
        return R.layout.more_expense_details;
    }

    @Override
    protected void initView() {
        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is rebuilt from scratch each time, since a confirm that stopped early
                // on a validation toast leaves a partial sum behind.
                detailsMoney = 0.0;
                addDetailsDeal();
            }
        });
        initFindView();
    }

    @Override
    protected void initData() {
        initValue();
        initEvent();
    }

    public void initFindView(){
        mBottomLayout = (LinearLayout) findViewById(R.id.writetask_bottomlayout);
        mMoreExpenseDetails = (LinearLayout) findViewById(R.id.add_more_expense_details_layout);
        addtv = (TextView) findViewById(R.id.add_expense_details_btn);
        // Both pickers share the bottom layout but each has its own callback, so the callback that
        // fires tells whether a start or an end date was picked.
        mStartWheelViewHelper = new WheelViewHelper(this, mBottomLayout);
        mStartWheelViewHelper.setCallBack(mStartTimeSelectCallBack);
        mEndWheelViewHelper = new WheelViewHelper(this, mBottomLayout);
        mEndWheelViewHelper.setCallBack(mEndTimeSelectCallBack);
    }

    @Override
    public void initEvent() {
        addtv.setOnClickListener(this);
    }

    public void initValue() {
        // Defaults both bounds to today only when they are still unset; the wheel callbacks
        // replace them later.
        mStartTime = mStartTime != null ? mStartTime : DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日");
        mEndTime = mEndTime != null ? mEndTime : DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日");
        Intent it = getIntent();
        // The list may be absent; both branches below check for that before looping.
        expenseDetails = (ArrayList<MyExpenseDetail>) it.getSerializableExtra("extra.param.obj.key");
        isEdit = it.getBooleanExtra(IS_EDIT_KEY, false);
        detailName = it.getStringExtra(DETAIL_NAME);
        expenseMoney = it.getExtras().getDouble("expense_all_money", 0D);

        // Read-only mode hides the add button and adds rows without listeners or models, so
        // confirm finds no models and just closes the screen.
        if (!isEdit) {
            addtv.setVisibility(View.GONE);
            linkmanIndex = 0;
            if (!CollectionUtils.isEmpty(expenseDetails)){
                for (MyExpenseDetail mExpenseDetails : expenseDetails) {
                    addExpenseDetailsViews(linkmanIndex, mExpenseDetails, isEdit);
                }
            }
        } else {
            // An explicit detail name wins; otherwise the title comes from the "type" extra, where
            // 3 gives one title and any other value, including a missing extra, gives the other.
            if (StringUtils.isBlank(detailName)){
                int type = getIntent().getIntExtra("type", -1);
                if (type == 3){
                    setText("报销明细");
                }else if (type == 14) {
                    setText("费用明细");
                }else {
                    setText("费用明细");
                }
            }else {
                setText(detailName);
            }

            addtv.setVisibility(View.VISIBLE);
            linkmanIndex = 0;
            if (!CollectionUtils.isEmpty(expenseDetails)){
                for (MyExpenseDetail mExpenseDetails : expenseDetails) {
                    addExpenseDetailsViews(linkmanIndex, mExpenseDetails, isEdit);
                }
            }else {
                // With nothing passed in, an empty list is created so confirm has one to fill, and
                // one blank row is added so there is always a row to edit.
                expenseDetails = new ArrayList<>();
                addExpenseDetailsViews(linkmanIndex, null, isEdit);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expense_application_layout:// 用途
                // The tag is the row key set in addExpenseDetailsViews; the current text is passed
                // on so the editor opens prefilled.
                mSelectIndex = (int) v.getTag();
                String application = "";
                if (!CollectionUtils.isEmpty(expenseDetailModels)){
                    ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
                    if (mExpenseDetailsModel != null){
                        application = mExpenseDetailsModel.getApplicationTv().getText().toString();
                    }
                }
                Intent it_application = new Intent();
                it_application.putExtra("title", "用途");
                it_application.putExtra("value", application);
                it_application.setClass(this, EditInformationActivity.class);
                startActivityForResult(it_application, 103);
                break;
            case R.id.expense_amount_money_layout:// 金额
                mSelectIndex = (int) v.getTag();
                String mMoneyValue = "";
                if (!CollectionUtils.isEmpty(expenseDetailModels)){
                    ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
                    if (mExpenseDetailsModel != null){
                        mMoneyValue = mExpenseDetailsModel.getmMoneyTv().getText().toString();
                    }
                }
                Intent it_money = new Intent();
                it_money.setClass(this, EditMoneyNumberActivity.class);
                it_money.putExtra("extra.param.back.name.key", "金额");
                it_money.putExtra("extra.param.obj.key", mMoneyValue);
                startActivityForResult(it_money, REQUEST_MONEY);
                break;
            case R.id.expense_start_time_layout:// 开始日期
                mSelectIndex = (int) v.getTag();
                // This local has the same name as the field, so opening the picker does not change
                // the shared mStartTime; the same holds for mEndTime and mMoneyValue in their
                // cases.
                String mStartTime = "";
                if (!CollectionUtils.isEmpty(expenseDetailModels)){
                    ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
                    if (mExpenseDetailsModel != null){
                        mStartTime = mExpenseDetailsModel.getmStartTimeTv().getText().toString();
                    }
                }
                mStartWheelViewHelper.disSelectDialog();
                mStartWheelViewHelper.setTime(mStartTime, 3, 1);
                mStartWheelViewHelper.showSelectDialog();
                break;
            case R.id.expense_end_time_layout:// 结束日期
                mSelectIndex = (int) v.getTag();
                String mEndTime = "";
                if (!CollectionUtils.isEmpty(expenseDetailModels)){
                    ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
                    if (mExpenseDetailsModel != null){
                        mEndTime = mExpenseDetailsModel.getmEndTimeTv().getText().toString();
                    }
                }
                mEndWheelViewHelper.disSelectDialog();
                mEndWheelViewHelper.setTime(mEndTime, 3, 1);
                mEndWheelViewHelper.showSelectDialog();
                break;
            case R.id.expense_remarks_value_layout:// 备注
                mSelectIndex = (int) v.getTag();
                remarksValue = "";
                if (!CollectionUtils.isEmpty(expenseDetailModels)){
                    ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
                    if (mExpenseDetailsModel != null){
                        remarksValue = mExpenseDetailsModel.getmRemarksTv().getText().toString();
                    }
                }
                Intent in_remark = new Intent();
                in_remark.setClass(this, EditInformationActivity.class);
                in_remark.putExtra("extra.param.back.name.key", "备注");
                in_remark.putExtra("extra.param.obj.key", remarksValue);
                startActivityForResult(in_remark, REQUEST_REMAEK);
                break;
            case R.id.remove_detail_layout:// 移除
                int index = (int) v.getTag();
                removeLinkManView(index);
                break;
            case R.id.add_expense_details_btn:// 添加明细
                // The new blank row takes the next key, which stays unique even after rows were
                // removed.
                addExpenseDetailsViews(linkmanIndex, null, isEdit);
                break;
            default:
                break;
        }
    }

    private void addExpenseDetailsViews(int index, MyExpenseDetail expenseDetail, boolean isEdit) {

        // Builds one row, puts it in the container and gives it the key index; every caller passes
        // linkmanIndex, which this method then moves on by one.
        View expenseDetailsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.expense_details_view, null);
        RelativeLayout applicationRl = (RelativeLayout) expenseDetailsView.findViewById(R.id.expense_application_layout);
        TextView applicationTv = (TextView) expenseDetailsView.findViewById(R.id.expense_application_tv);
        TextView mApplicationTv = (TextView) expenseDetailsView.findViewById(R.id.expense_application_value_tv);
       RelativeLayout mMoneyRl = (RelativeLayout) expenseDetailsView.findViewById(R.id.expense_amount_money_layout);
       TextView mMoneyTv = (TextView) expenseDetailsView.findViewById(R.id.expense_amount_money_value_tv);
       RelativeLayout mStartRl = (RelativeLayout) expenseDetailsView.findViewById(R.id.expense_start_time_layout);
       TextView mStartTimeTv =  (TextView) expenseDetailsView.findViewById(R.id.expense_start_time_value_tv);
        // Both dates start as today, so a new blank row always has valid dates; a passed-in detail
        // overwrites them below.
        mStartTimeTv.setText(DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日"));
        RelativeLayout mEndRl = (RelativeLayout) expenseDetailsView.findViewById(R.id.expense_end_time_layout);
       TextView mEndTimeTv =  (TextView) expenseDetailsView.findViewById(R.id.expense_end_time_value_tv);
        mEndTimeTv.setText(DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日"));
       RelativeLayout mRemarksRl = (RelativeLayout) expenseDetailsView.findViewById(R.id.expense_remarks_value_layout);
       TextView mRemarksTv =  (TextView) expenseDetailsView.findViewById(R.id.expense_remarks_value_tv);
       RelativeLayout mRemoveRl = (RelativeLayout) expenseDetailsView.findViewById(R.id.remove_detail_layout);

        if (expenseDetail != null){
            mApplicationTv.setText(expenseDetail.getUsage());
            // The stored amount string is parsed and reformatted, so "12.5" shows as "12.50"; the
            // begin and end values are also parsed as numbers before DateUtils formats them.
            mMoneyTv.setText(df.format(Double.parseDouble(expenseDetail.getAmount())));
            mStartTimeTv.setText(DateUtils.format(Double.parseDouble(expenseDetail.getBegin_date()),"yyyy年M月d日"));
            mEndTimeTv.setText(DateUtils.format(Double.parseDouble(expenseDetail.getEnd_date()),"yyyy年M月d日"));
            mRemarksTv.setText(expenseDetail.getRemark());
        }

        // Disabled rows get no listeners and no model entry, so they can't be edited and aren't
        // collected on confirm.
        if (!isEdit) {
            mApplicationTv.setEnabled(false);
            mMoneyTv.setEnabled(false);
            mStartTimeTv.setEnabled(false);
            mEndTimeTv.setEnabled(false);
            mRemarksTv.setEnabled(false);
        }else {

            // Each clickable part carries the row key as its tag, which onClick reads back with an
            // int cast.
            applicationRl.setOnClickListener(this);
            applicationRl.setTag(index);

            mMoneyRl.setOnClickListener(this);
            mMoneyRl.setTag(index);

            mStartRl.setOnClickListener(this);
            mStartRl.setTag(index);

            mEndRl.setOnClickListener(this);
            mEndRl.setTag(index);

            mRemoveRl.setOnClickListener(this);
            mRemoveRl.setTag(index);

            mRemarksRl.setOnClickListener(this);
            mRemarksRl.setTag(index);

            // The model holds the live value TextViews, so edits and confirm both read and write
            // the row's on-screen text directly.
            ExpenseDetailsModel details = new ExpenseDetailsModel();
            applicationTv.setText("用途");
            details.setApplicationTv(mApplicationTv);

            details.setmMoneyTv(mMoneyTv);

            details.setmStartTimeTv(mStartTimeTv);

            details.setmEndTimeTv(mEndTimeTv);

            details.setmRemarksTv(mRemarksTv);
            expenseDetailModels.put(index, details);

        }
        // Registered in both modes so the row can be found again by key; removal uses this map.
        mExpenseDetailsMap.put(index, expenseDetailsView);
        mMoreExpenseDetails.addView(expenseDetailsView);
        linkmanIndex++;
    }

    private void removeLinkManView(int index) {
        View viewMap = mExpenseDetailsMap.get(index);
        int count = mMoreExpenseDetails.getChildCount();
        // A key that is no longer mapped, such as from a second tap on a row already removed, does
        // nothing.
        if (count > 0 && viewMap != null) {
            mMoreExpenseDetails.removeView(viewMap);
            mExpenseDetailsMap.remove(index);
            // Dropping the model too keeps a removed row out of the list built on confirm.
            expenseDetailModels.remove(index);
        }
    }

    private void addDetailsDeal() {
        // The list is rebuilt from the rows each time; a validation return partway through leaves
        // it partly filled until the next confirm clears it again.
        expenseDetails.clear();
        if (!CollectionUtils.isEmpty(expenseDetailModels)){
           Collection<ExpenseDetailsModel> mDetailsModel =  expenseDetailModels.values();
            for (ExpenseDetailsModel mExpenseDetailsModel : mDetailsModel) {
                String application = mExpenseDetailsModel.getApplicationTv().getText().toString().trim();
                String money = mExpenseDetailsModel.getmMoneyTv().getText().toString().trim();
                // Checked before the usage check, so a blank amount stops the confirm first.
                if (StringUtils.isBlank(money)){
                    ToastUtils.showShort("金额必须填写!");
                    return;
                }
                // For example, rows of "12.50" and "7.5" add up to 20.0, which skipDetail returns
                // as the string "20.00".
                detailsMoney = detailsMoney + Double.parseDouble(money);
                // Row dates are parsed back with the display pattern, and the resulting value is
                // divided by 1000 with integer division before being stored as a string.
                String mStartTime = String.valueOf(DateUtils.format(mExpenseDetailsModel.getmStartTimeTv().getText().toString().trim(),"yyyy年M月d日").longValue()/1000);
                String mEndTime =  String.valueOf(DateUtils.format(mExpenseDetailsModel.getmEndTimeTv().getText().toString().trim(),"yyyy年M月d日").longValue()/1000);
                String remarks =  mExpenseDetailsModel.getmRemarksTv().getText().toString().trim();
                if (StringUtils.isBlank(application)){
                    ToastUtils.showShort("用途必须填写!");
                    return;
                }
                MyExpenseDetail mExpenseDetail = new MyExpenseDetail();
                mExpenseDetail.setUsage(application);
                mExpenseDetail.setAmount(money);
                mExpenseDetail.setBegin_date(mStartTime);
                mExpenseDetail.setEnd_date(mEndTime);
                mExpenseDetail.setRemark(remarks);
                expenseDetails.add(mExpenseDetail);
            }

            // Rows that all hold zero amounts, such as "0" and "0.00", add up to 0.0 and keep the
            // screen open with a toast.
            if (detailsMoney == 0.0){
                ToastUtils.showShort("明细总金额不能为0!");
            }else {
                skipDetail();
            }

        }else {
            // No rows to collect, in read-only mode or after every row was removed, closes the
            // screen without setting a result.
            finish();
        }

    }

    private void skipDetail(){
        Intent it = new Intent();
        it.putExtra("extra.param.obj.key", expenseDetails);
        // The total goes back as a formatted String, while the incoming "expense_all_money" extra
        // is read as a double.
        it.putExtra("expense_all_money", df.format(detailsMoney));
        it.putExtra("is_create_detail", true);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a returned Intent is handled, and the result code is not checked; a blank value
        // leaves the selected row unchanged.
        if (data != null) {
            switch (requestCode) {
                case 103://用途
                    String application = (String) data.getExtras().get("extra.param.obj.key");
                    if (StringUtils.isNotBlank(application)){
                        // Writes into the row recorded by the tap that launched the editor.
                        ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
                        mExpenseDetailsModel.getApplicationTv().setText(application);
                    }
                    break;
                case REQUEST_MONEY://金额
                    // Unlike the usage case, this and the remark case read the value with
                    // getString.
                    mMoneyValue = data.getExtras().getString("extra.param.obj.key").toString();
                    if (StringUtils.isNotBlank(mMoneyValue)){
                        ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
                        mExpenseDetailsModel.getmMoneyTv().setText(mMoneyValue);
                    }
                    break;
                case REQUEST_REMAEK://备注
                    remarksValue = data.getExtras().getString("extra.param.obj.key").toString();
                    if (StringUtils.isNotBlank(remarksValue)){
                        ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
                        mExpenseDetailsModel.getmRemarksTv().setText(remarksValue);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    WheelViewHelper.SelectCallBack mStartTimeSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            mStartTime = mTimeStr;
            ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
            // The shown end date may carry the weekday text that setTaskSelectTime appends;
            // splitting on the first space keeps only the date part before it is parsed.
            mEndTime = mExpenseDetailsModel.getmEndTimeTv().getText().toString().trim().split(" ")[0];
            setTaskSelectTime(mExpenseDetailsModel.getmEndTimeTv(),mExpenseDetailsModel.getmStartTimeTv(),true);
        }

        @Override
        public void dissmissCallBack() {

        }
    };

    WheelViewHelper.SelectCallBack mEndTimeSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            mEndTime = mTimeStr;
            ExpenseDetailsModel mExpenseDetailsModel = expenseDetailModels.get(mSelectIndex);
            // Same trimming as the start callback: the weekday suffix is cut so the start text can
            // be parsed with the date pattern.
            mStartTime = mExpenseDetailsModel.getmStartTimeTv().getText().toString().trim().split(" ")[0];
            setTaskSelectTime(mExpenseDetailsModel.getmEndTimeTv(),mExpenseDetailsModel.getmStartTimeTv(),false);
        }

        @Override
        public void dissmissCallBack() {

        }
    };

    /**
     * Compares the shared start and end bounds and keeps them ordered: a start picked after the
     * row's end pulls the end to the same day, and an end picked before the start pulls the start
     * to it. The picked bound is then shown with its weekday appended.
     */
    public void setTaskSelectTime(TextView mEndTimeTextView, TextView mStartTimeTextView, boolean isStartTime) {
        String format = "yyyy年M月d日";
        // Both bounds are parsed with the display pattern and divided by 1000 with integer
        // division, so only whole steps of that unit are compared.
        double startTimeEnter = Double.parseDouble(String.valueOf(DateUtils.format(mStartTime, format).longValue()/1000));
        double endTimeEnter = Double.parseDouble(String.valueOf(DateUtils.format(mEndTime, format).longValue()/1000));

        if (isStartTime) {
            // Equal bounds pass, so a start and an end on the same day are allowed.
            if (startTimeEnter > endTimeEnter) {
                mEndTime = mStartTime;
                mEndTimeTextView.setText(mEndTime + " " + DateUtils.dateStringToWeek(mEndTime));
            }
            mStartTimeTextView.setText(mStartTime + " " + DateUtils.dateStringToWeek(mStartTime));
        } else {
            // Mirror of the start case: the start is moved to the end and shown, then the end is
            // shown as picked.
            if (endTimeEnter < startTimeEnter) {
                mStartTime = mEndTime;
                mStartTimeTextView.setText(mStartTime + " " + DateUtils.dateStringToWeek(mStartTime));
            }

            mEndTimeTextView.setText(mEndTime + " " + DateUtils.dateStringToWeek(mEndTime));
        }
    }
}
