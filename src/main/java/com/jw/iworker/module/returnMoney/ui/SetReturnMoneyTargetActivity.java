/*
 * Lets the user view, edit and submit per-user return-money target amounts for one month. getData
 * fetches targets for the month in mCalSelected and parses them into DataReturnMoneyBean rows for
 * the adapter. It then looks up a MyUser for each row id so the search box can filter rows by
 * name, first letter, full name or email. Tapping a row stores mClickPosition and opens
 * EditMoneyNumberActivity, and onActivityResult writes the returned amount into that row's bean.
 * The previous and next buttons shift mCalSelected and reload. The confirm button posts the
 * adapter's amounts, keyed by id, together with the selected year and month.
 */
package com.jw.iworker.module.returnMoney.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.DataReturnMoneyHelper;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.DataReturnMoneyBean;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.EditMoneyNumberActivity;
import com.jw.iworker.module.returnMoney.ui.adapter.SetReturnMoneyTargetAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class SetReturnMoneyTargetActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView mPreButton;
    private ImageView mNextButton;
    private TextView mTopDateTv;
    /**
     * Selected month shared by the header label, makeParams and prepareParams, so the list loaded
     * and the targets sent always refer to the same period.
     */
    private Calendar mCalSelected = Calendar.getInstance();
    private EditText mEditText;
    private RecyclerView mRecyclerView;
    private SetReturnMoneyTargetAdapter mSetReturnMoneyTargetAdapter;
    /**
     * Adapter index of the last tapped row. It stays -1 until a row is tapped, and
     * onActivityResult ignores results while it is -1.
     */
    private int mClickPosition = -1;
    /**
     * Rebuilt by addUser after each successful load. The search can only match rows whose id has a
     * user here.
     */
    private List<MyUser> mUser = new ArrayList<>();
    /**
     * Last list loaded from the server. An empty or null response sets it to an empty list.
     */
    private List<DataReturnMoneyBean> lDataReturnMoneyBeans;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    protected int getLayoutResId() {
        return R.layout.act_set_returnmoney_target;
    }

    @Override
    protected void initView() {
        setText("设置回款目标");

        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSend();
            }
        });

        mPreButton = (ImageView) findViewById(R.id.btn_pre_day);
        mNextButton = (ImageView) findViewById(R.id.btn_next_day);
        mTopDateTv = (TextView) findViewById(R.id.tv_Top_Date);
        mEditText = (EditText)findViewById(R.id.search_et);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initEvent() {
        // Sets the initial year-month label for the current date, before the first getData call.
        mTopDateTv.setText(DateUtils.format(mCalSelected.getTime(), "yyyy年M月"));
        mPreButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mSetReturnMoneyTargetAdapter = new SetReturnMoneyTargetAdapter();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mSetReturnMoneyTargetAdapter);
        mSetReturnMoneyTargetAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                mClickPosition = position;
                Intent it_text = new Intent();
                it_text.putExtra("textNumber", 0);
                it_text.setClass(SetReturnMoneyTargetActivity.this, EditMoneyNumberActivity.class);
                // The request code is not checked later: onActivityResult recognises the edit
                // result by its result code only.
                startActivityForResult(it_text, 193);
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, so the list always reflects the current search text.
                showSearchEt(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getData();
    }

    @Override
    protected void initData() {

    }

    /**
     * 获取设置回款目标的所有目标
     */
    private void getData() {
        // Shows the spinner before the request. Both the success and error callbacks hide it
        // again.
        mSwipeRefreshLayout.setRefreshing(true);
        NetworkLayerApi.requestReturnMoneyTargets(makeParams(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (mSwipeRefreshLayout != null) {
                   mSwipeRefreshLayout.setRefreshing(false);
                }
                // Null entries, and entries the helper cannot parse (it returns null), are
                // skipped, so the list can be shorter than the response.
                if (response != null && response.size() > 0) {
                    List<DataReturnMoneyBean> mDataBeanList = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        if (jsonObject != null) {
                            DataReturnMoneyBean dataReturnMoneyBean = DataReturnMoneyHelper.returnMoneyParsWithJson(jsonObject);
                            if (dataReturnMoneyBean != null) {
                                mDataBeanList.add(dataReturnMoneyBean);
                            }
                        }
                    }
                    lDataReturnMoneyBeans =mDataBeanList;
                } else {
                    lDataReturnMoneyBeans = new ArrayList<>();
                }
                // The adapter is refreshed before the user lookup. mUser always follows the newest
                // lDataReturnMoneyBeans, so search results match what was loaded.
                mSetReturnMoneyTargetAdapter.refreshWithLocalData(lDataReturnMoneyBeans);
                mUser = addUser(lDataReturnMoneyBeans);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the list, lDataReturnMoneyBeans and mUser keep the previous month's
                // data while the header already shows the new month.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取设置回款目标接口的参数，年月，年
     * @return
     */
    private Map<String, Object> makeParams() {
        // Year and month come from mCalSelected. The "M" pattern gives the month without a leading
        // zero, so the third month is sent as "3", not "03".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("year",DateUtils.format(mCalSelected.getTime(),"yyyy"));
        params.put("month",DateUtils.format(mCalSelected.getTime(),"M"));
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves every row unchanged. Only EDIT_FORMATION_RESULT_CODE
        // carries an amount.
        if (null != data) {
            if (resultCode == EditMoneyNumberActivity.EDIT_FORMATION_RESULT_CODE) {
                String content = (String) data.getExtras().get("extra.param.obj.key");
                if (content != null && mClickPosition != -1) {
                    // mClickPosition indexes the adapter's current list, which may be a search
                    // result. showSearchEt adds the same bean objects from lDataReturnMoneyBeans,
                    // so an edit made while filtering also updates the full list.
                    DataReturnMoneyBean lDataReturnMoneyBean = (DataReturnMoneyBean) mSetReturnMoneyTargetAdapter.getDataAtPosition(mClickPosition);
                    // Takes the text after the first dot, so "12.34" gives "34". A two-digit
                    // remainder gets "00" appended, so "12.34" is stored as "12.3400". A whole
                    // number, such as "10", is kept as it is.
                    String contentString = content.substring(content.indexOf(".") + 1, content.length());
                    if (content.contains(".") && contentString.length() == 2)
                            {
                        content = content + "00";
                    }
                    // The bean is changed in place, and notifyItemChanged redraws only that row.
                    lDataReturnMoneyBean.setAmount(content);
                    mSetReturnMoneyTargetAdapter.notifyItemChanged(mClickPosition);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre_day:
                preAction();
                break;
            case R.id.btn_next_day:
                nextAction();
                break;

            default:
                break;
        }

    }

    /**
     * 通过拼音和邮箱，全名进行搜索
     * @param search
     */
    public void showSearchEt(String search) {
        // For each user the code builds one string to search in: the first letter in upper case
        // and lower case, then the name, then "|" and the full name, then "|" and the lower-cased
        // email. For example, letter "a" and name "Ann" give "AaAnn", and the full name "Ann Lee"
        // extends it to "AaAnn|Ann Lee".
        ArrayList<DataReturnMoneyBean> mSearchDatas = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(mUser))
        {
            for(MyUser  u:mUser){
                String mLetter = u.getFirstLetter() == null ? "" : u.getFirstLetter();
                String mSearchStr = mLetter.toUpperCase().concat(mLetter.toLowerCase()).concat(u.getName());
                if(StringUtils.isNotBlank(u.getFullname())){
                    String mobileStr = "|".concat(u.getFullname());
                    mSearchStr = mSearchStr.concat(mobileStr) ;
                }

                if(StringUtils.isNotBlank(u.getEmail())){
                    String emialStr = "|".concat(u.getEmail().toLowerCase(Locale.getDefault()));
                    mSearchStr = mSearchStr.concat(emialStr) ;
                }
                // The match is a case-sensitive substring test. An empty search string matches
                // every user, so clearing the box shows again every row that has a user record.
                if(mSearchStr.contains(search)){
                    for (DataReturnMoneyBean mSearchData:lDataReturnMoneyBeans){
                        // A row is shown once for each matching user with its id. Rows without a
                        // user in mUser never appear in search results.
                        if(mSearchData.getId()==u.getId()){
                            mSearchDatas.add(mSearchData);
                        }

                    }
                }

            }
        }
        if (CollectionUtils.isEmpty(mSearchDatas)) {
            mSetReturnMoneyTargetAdapter.refreshWithLocalData(new ArrayList<DataReturnMoneyBean>());
        } else {
            mSetReturnMoneyTargetAdapter.refreshWithLocalData(mSearchDatas);
        }
    }

    /**
     * 筛选出回款列表中用户信息
     * @param mDatas
     * @return 用户列表
     */
    public List<MyUser>  addUser(List<DataReturnMoneyBean> mDatas){
        // Each row id is looked up in the local database in list order. A lookup that throws is
        // skipped, so the result can hold fewer entries than mDatas.
        List<MyUser> mOrmUsers = new ArrayList<MyUser>();;
        for(int i =0;i< mDatas.size();i++){
            DataReturnMoneyBean mDataReturnMoney = mDatas.get(i);
            try {
                mOrmUsers.add(DbHandler.findById(MyUser.class,mDataReturnMoney.getId()));
            }catch (Exception  e){

            }
        }
        return  mOrmUsers;
    }

    /**
     * 向前调整时间
     */
    private void preAction() {
        // Moves mCalSelected back one step through DateUtils.dateAdd, then updates the label and
        // reloads, so later sends use the new month.
        Date d = DateUtils.dateAdd(mCalSelected.getTime(), 2, -1);
        mCalSelected.setTime(d);
        mTopDateTv.setText(DateUtils.format(d.getTime(), "yyyy年M月"));
        getData();
    }

    /**
     * 向后调整时间
     */
    private void nextAction() {
        // The forward counterpart of preAction: the same call with +1, then the same label update
        // and reload.
        Date d = DateUtils.dateAdd(mCalSelected.getTime(), 2, 1);
        mCalSelected.setTime(d);
        mTopDateTv.setText(DateUtils.format(d.getTime(), "yyyy年M月"));
        getData();
    }

    /**
     * 发送新修改的目标信息
     */
    public void toSend() {
        // Builds an id-to-amount JSON object from the rows the adapter holds now. For example, id
        // 42 with amount "12.3400" becomes the entry "42":"12.3400".
        org.json.JSONObject json = new org.json.JSONObject();
        for (DataReturnMoneyBean mDataReturnMoney : (List<DataReturnMoneyBean>) mSetReturnMoneyTargetAdapter.getData()) {
            try {
                json.put(mDataReturnMoney.getId() + "", mDataReturnMoney.getAmount());
            } catch (Exception e) {
                // A failed put is only logged, so that row is left out of the request and the rest
                // are still sent.
                e.printStackTrace();
            }

        }
        // The progress dialog is dismissed in both callbacks. The success toast appears only when
        // the response is non-null.
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
        NetworkLayerApi.sendReturnMoneyTargets(prepareParams(json), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                if (response != null) {
                    ToastUtils.showShort("设置成功");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
                ToastUtils.showShort("设置失败");

            }
        });

    }

    /**
     * 发送新修改信息的json参数
     * @param jsonObject
     * @return 参数json
     */
    private Map<String, Object> prepareParams(org.json.JSONObject jsonObject) {
        // Wraps the id map as t_data, next to t_type 1 and the year and month from mCalSelected.
        // The whole object is sent as one string under "data". If a put throws, the map comes back
        // without "data".
        Map<String, Object> sendParam = new HashMap<>();
        org.json.JSONObject jsons = new org.json.JSONObject();
        try {
            jsons.put("t_type", 1);
            jsons.put("t_year", DateUtils.format(mCalSelected.getTime(), "yyyy"));
            jsons.put("t_month", DateUtils.format(mCalSelected.getTime(), "M"));
            jsons.put("t_data", jsonObject);
            sendParam.put("data", jsons.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendParam;
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
