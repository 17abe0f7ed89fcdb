/*
 * Lets the user tick one or more outside users from a searchable list and returns their ids and
 * names to the calling screen. initData picks the source from an intent extra. For FOR_SUPERIOR it
 * takes the task-flow candidates held by the application and keeps only external users whose id is
 * in the stored outside-user id string. Otherwise it loads outside users from the database. Either
 * list goes through setnotifdata, which removes repeated ids, and notifdata, which sorts by name
 * and pushes the list to the adapter. Taps toggle entries in mSelectId and mSelectName, and the
 * confirm button returns both with RESULT_OK.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.adapter.SelectDGOUserAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.UserNameComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelectOutSideUserActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent extra key whose value must be an OutSideValue. If the intent has extras but not this
     * key, the cast gives null and initData falls back to the database source.
     */
    public static final String OUT_SIDE_VALUE_COME_TYPE = "out_side_value_come_type";//从不同地方进入的值 type
    private ListView mUserLv = null;
    /**
     * The list behind the adapter; setnotifdata replaces its contents and notifdata sorts it in
     * place.
     */
    private List<MyUser> mOutSideUserData = new ArrayList<>() ;//原有的数据
    private SelectDGOUserAdapter mSelectDGOUserAdapter ;
    /**
     * Ids ticked so far, in tap order. The same list object is handed to the adapter to draw check
     * marks and is returned on confirm.
     */
    private List<Long> mSelectId = new ArrayList<>();//已经选中的id
    /**
     * The same selection keyed by id; setUserSelect keeps it in step with mSelectId.
     */
    private HashMap<Long, String> mSelectName = new HashMap<>();//已经选中的名字
    private EditText mSearchEt;//搜索的输入框
    private ImageView mTextSearclick;//清除的按钮
    private OutSideValue mDataType = OutSideValue.FOR_SERVICE ;//进入来源的type
    /**
     * Only assigned on the FOR_SUPERIOR path.
     */
    private List<MyUser> mAllCanSelectUser;//全部的数据

    //根据type 进行判断进入的这个方法来自于哪里
    public enum OutSideValue{
        FOR_SERVICE,
        FOR_SUPERIOR
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.select_at_people;
    }

    @Override
    protected void initView() {
        setText(getResources().getString(R.string.is_select_outUser));
        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelect();

            }
        });
        mUserLv = (ListView) findViewById(R.id.select_user_gridview);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mTextSearclick = (ImageView) findViewById(R.id.search_text_clear_iv) ;
        mSelectDGOUserAdapter = new SelectDGOUserAdapter(getBaseContext());
        mUserLv.setAdapter(mSelectDGOUserAdapter);
    }

    @Override
    protected void initEvent() {
        mUserLv.setOnItemClickListener(this);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//搜索查询
                if (mSelectDGOUserAdapter != null && s != null ) {
                    // The whole current text is passed on each edit, not just the changed part.
                    mSelectDGOUserAdapter.setFilter(s.toString());
                }
            }
        });
        //清除输入框按钮
        mTextSearclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged with "", which passes an empty filter
                // to the adapter.
                mSearchEt.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent() ;
        // With no extras at all, mDataType keeps its FOR_SERVICE default.
        if (intent.getExtras() != null ){
            mDataType = (OutSideValue)intent.getExtras().get(OUT_SIDE_VALUE_COME_TYPE);
        }
        if (mDataType != null && mDataType == OutSideValue.FOR_SUPERIOR){//流程上拿到的SuPerior的人员
            mAllCanSelectUser = IworkerApplication.getInstance().getTaskFlowCanSelect() ;
            getDataForSuperior(mAllCanSelectUser);
        }else{//默认从数据库获取外部人员
            throughGetDBData();
        }
    }

    /**
     * desc:服务内部的拿到的人员
     */
    private void throughGetDBData() {
        List<MyUser> mListUser = UserHelper.throughOutSideGetData();
        setnotifdata(mListUser);
    }

    /**
     * 数据来源于流程的节点选人数据，只保留外部人员
     */
    private void getDataForSuperior(List<MyUser> mSuperiorData) {
        if (CollectionUtils.isNotEmpty(mSuperiorData)){
            List<MyUser> mListUser = new ArrayList<>() ;
            for (MyUser mItemUser  : mSuperiorData) {
                // The stored id string is read again for every user in the loop.
                String outSideUserIds = PreferencesUtils.getOutSideUserId(IworkerApplication.getContext());
                // A user is kept only when flagged external and their id is one of the ids in
                // the stored comma-separated outside-user id string.
                if (mItemUser != null && mItemUser.getIs_external() && ("," + outSideUserIds + ",").contains("," + mItemUser.getId() + ",")){
                    mListUser.add(mItemUser) ;
                }
            }
            // Only reached for a non-empty list; a null or empty list leaves the shown data and
            // adapter as they were.
            setnotifdata(mListUser);
        }
    }

    public void setnotifdata(List<MyUser> users) {
        // A null list skips the replacement but still re-sorts and re-pushes the current data.
        if (users != null) {
            mOutSideUserData.clear();
            // Repeats are removed from the caller's own list before it is copied, so the caller's
            // list is changed too.
            mToHeavy(users);
            mOutSideUserData.addAll(users);
        }
        notifdata();

    }
    public void notifdata() {
        if (mOutSideUserData != null && mSelectDGOUserAdapter != null) {
            Collections.sort(mOutSideUserData, new UserNameComparator());
            mSelectDGOUserAdapter.setData(mOutSideUserData);
            mSelectDGOUserAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bound check uses the size of the unfiltered list.
        if (position >= 0 && position < mOutSideUserData.size()){
            Object mItem = parent.getItemAtPosition(position) ;
            // Prefers the adapter's item for the tapped row and falls back to the same index in
            // the unfiltered list only when the adapter does not return a MyUser.
            MyUser mUser = mItem instanceof MyUser ? (MyUser) mItem : mOutSideUserData.get(position) ;
            if (mUser != null){
                setUserSelect(mUser);
            }
            mSelectDGOUserAdapter.setDataSelect(mSelectId);
            mSelectDGOUserAdapter.notifyDataSetChanged();
        }
    }
    private void setUserSelect(MyUser user) {
        // A second tap on the same user removes them from both the id list and the name map.
        if (mSelectId.contains(user.getId())) {
            mSelectId.remove(user.getId());
            mSelectName.remove(user.getId());
        } else {
            mSelectId.add(user.getId());//id
            mSelectName.put(user.getId(), user.getName());//名字
        }
    }
    /**
     * 选中的内容返回给上一个界面
     */
    private void sendSelect(){
        // With nothing chosen, a toast is shown and the screen stays open.
        if (CollectionUtils.isEmpty(mSelectId)){
            ToastUtils.showShort("请选择外部成员");
            return ;
        }
        Intent intent = new Intent() ;
        // Ids go out as a serializable list and names as the id-to-name map under a second key;
        // the caller reads both keys.
        intent.putExtra("extra.param.obj.key", (Serializable) mSelectId);
        intent.putExtra("extra.param.obj1.key", mSelectName);
        setResult(RESULT_OK,intent);
        finish() ;
    }
    /**
     * 去重
     */
    private void mToHeavy(List<MyUser> pUserModels) {//当数据不为空的时候根据id去重
        if (CollectionUtils.isNotEmpty(pUserModels)) {
            List<MyUser> mNewUserData = new ArrayList<>();
            for (int i = 0; i < pUserModels.size(); i++) {
                // Scans from the end down to i+1, adding the element at i once for every later
                // element with the same id. For example, ids [5, 7, 5] add the element at index 0
                // once.
                for (int j = pUserModels.size() - 1; j > i; j--) {
                    if (pUserModels.get(i).getId() == pUserModels.get(j).getId()) {
                        mNewUserData.add(pUserModels.get(i));
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(mNewUserData)) {
                // removeAll drops every element equal to a collected one, as decided by MyUser's
                // equals.
                pUserModels.removeAll(mNewUserData);
            }

        }
    }
}
