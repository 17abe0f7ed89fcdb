/*
 * Lets the user pick one person, or several, from a searchable list and hands back their names and
 * ids through setResult. The intent's "type" extra chooses where the list comes from: every stored
 * user, the users of the "backsection" entries in the first stored base config, or an id array
 * plus the logged-in user. "extra.param.type.key" chooses single or multi mode. initData reads
 * mDataSourceType, which initEvent sets from the intent, so initEvent has to run before initData
 * for that extra to take effect.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jw.iworker.commons.ActivityConstants;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.SendBackConfig;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.adapter.SelectPeopleAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public class SelectAtPeopleActivity extends BaseActivity {
    private EditText mSearchEt;
    /**
     * Stays USE_LIST when the intent carries no "type" extra.
     */
    private DataSourceType mDataSourceType = DataSourceType.USE_LIST;
    private ListView mUserLv = null;
    /**
     * Users picked in multi mode, kept in tap order; getUserFormation joins them in this same
     * order.
     */
    private List<MyUser> mSelectUsers = Collections.synchronizedList(new ArrayList<MyUser>());
    /**
     * Single mode unless the intent supplies "extra.param.type.key".
     */
    private int mTodoType = ActivityConstants.SELECT_USER_SINGLE;
    private SelectPeopleAdapter selectUserHasImageAdatper;

    /**
     * Comma-joined ids of the current pick. An empty value means nothing was chosen, and the
     * confirm button then only shows a toast.
     */
    private String mTodoUserId = "";
    private String mUserName = "";
    private String mUserPhones = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.select_at_people;
    }

    @Override
    protected void initView() {

        setText("选择人员");
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAtPeopleActivity.this.finish();
            }
        });

        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilds the id and name fields from mSelectUsers. When the list is empty the
                // fields keep their previous values, which start out empty and lead to the toast
                // below.
                getUserFormation();

                if (mTodoUserId == null || mTodoUserId.length() == 0) {
                    ToastUtils.showShort("请选择人员");
                } else {
                    Intent it = new Intent();
                    it.putExtra("extra.param.user.name.key", mUserName);
                    it.putExtra("extra.param.user.id.key", mTodoUserId);
                    setResult(RESULT_OK, it);
                    finish();
                }
            }
        });

        mUserLv = (ListView) findViewById(R.id.select_user_gridview);
        mSearchEt = (EditText) findViewById(R.id.search_et);

        KeyBoardUtils.closeKeybord(mSearchEt, this);
        // The adapter starts with no data; initData fills it later through notifyDataSetChanged.
        selectUserHasImageAdatper = new SelectPeopleAdapter(this, null);

        mUserLv.setAdapter(selectUserHasImageAdatper);

    }

    @Override
    protected void initEvent() {

        if (getIntent().hasExtra("type")) {
            mDataSourceType = (DataSourceType) getIntent().getSerializableExtra("type");
        }

        if (getIntent().hasExtra("extra.param.type.key")) {
            mTodoType = getIntent().getIntExtra("extra.param.type.key", ActivityConstants.SELECT_USER_MUTI);
        }

        // Pushes each change in the search text into the adapter filter and redraws the list.
        mSearchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (selectUserHasImageAdatper != null) {
                    selectUserHasImageAdatper.setFilter(s.toString());
                    selectUserHasImageAdatper.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mUserLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // In single mode a tap returns the tapped user at once and closes the screen.
                if (mTodoType == ActivityConstants.SELECT_USER_SINGLE) {
                    MyUser user = (MyUser) selectUserHasImageAdatper.getItem(position);
                    if (user != null) {
                        mUserName = user.getName() + "";
                        mTodoUserId = user.getId() + "";
                        // Phone fallback: the personal phone if it is not blank, else the work
                        // mobile, else the personal phone anyway. For example, a blank phone and a
                        // work mobile of "5551234" give "5551234". Appending "" turns a null value
                        // into the text "null".
                        if (StringUtils.isNotBlank(user.getPhone())) {
                            mUserPhones = user.getPhone() + "";
                        } else if (StringUtils.isNotBlank(user.getWork_mobile())) {
                            mUserPhones = user.getWork_mobile() + "";
                        } else {
                            mUserPhones = user.getPhone() + "";
                        }

                        Intent it = new Intent();
                        // In single mode taps never add to mSelectUsers, so this call leaves the
                        // tapped user's name and id as they are.
                        getUserFormation();
                        it.putExtra("extra.param.user.name.key", mUserName);
                        it.putExtra("extra.param.user.id.key", mTodoUserId);
                        it.putExtra("extra.param.id.key", mUserPhones);
                        it.putExtra("url", user.getProfile_image_url());
                        setResult(RESULT_OK, it);
                        finish();
                    }
                } else if (mTodoType == ActivityConstants.SELECT_USER_MUTI) {
                    MyUser user = (MyUser) selectUserHasImageAdatper.getItem(position);
                    if (user != null) {
                        setUserSelect(user);
                    }

                }
                // Hands the current selection to the adapter after every tap so the checked rows
                // are redrawn.
                selectUserHasImageAdatper.setDataSelect(mSelectUsers);

            }
        });
    }

    /**
     * Toggles a user. Membership is tested with MyUser.equals, but removal matches on id. Example:
     * with [A, B], tapping B removes index 1 and leaves [A]; tapping C then gives [A, C].
     */
    private void setUserSelect(MyUser user) {
        int size = mSelectUsers.size();
        if (mSelectUsers.contains(user)) {
            for (int i = 0; i < size; i++) {
                if (mSelectUsers.get(i).getId() == user.getId()) {
                    mSelectUsers.remove(i);
                    break;
                }
            }
        } else {
            mSelectUsers.add(user);
        }
    }

    @Override
    protected void initData() {

        if (mDataSourceType == DataSourceType.USE_LIST) {
            List<MyUser> myUsers = DbHandler.findAll(MyUser.class);
            notifyDataSetChanged(myUsers);
        } else if (mDataSourceType == DataSourceType.LOCAL_AUDITS) {
            initBaseAllConfig();
        } else if (mDataSourceType == DataSourceType.MYSELF_USERS) {
            // MYSELF_USERS mode shows only the ids passed in "ids". A missing or empty array
            // leaves the list empty.
            long[] idses = getIntent().getLongArrayExtra("ids");
            if (idses == null || idses.length == 0) {
                return;
            }
            List<MyUser> userModels = new ArrayList<>();
            int length = idses.length;
            for (int i = 0; i < length; i++) {
                // Keeps only ids that pass the lookup with state equal to 1, then adds the record
                // fetched by plain id.
                MyUser myUser = DbHandler.findByIdWithState(MyUser.class, idses[i], "state", 1);
                if (myUser != null) {
                    userModels.add(DbHandler.findById(MyUser.class, idses[i]));
                }
            }
            // Makes sure the logged-in user is in the list by scanning for that user's id and
            // appending the stored record if it is missing.
            boolean hasSelf = false;
            for (int i = 0; i < userModels.size(); i++) {
                if (userModels.get(i) != null && userModels.get(i).getId() == PreferencesUtils.getUserID(IworkerApplication.getContext())) {
                    hasSelf = true;
                    break;
                }
            }
            if (!hasSelf) {
                userModels.add(DbHandler.findById(MyUser.class, PreferencesUtils.getUserID(IworkerApplication.getContext())));
            }
            // Any exception thrown while pushing the list is swallowed, and an empty list is never
            // pushed.
            try {
                if (userModels.size() > 0) {
                    notifyDataSetChanged(userModels);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Reads only the first MyBaseAll record. Each back_section entry whose type is "backsection"
     * replaces the adapter data, so when several entries match, the users of the last one stay on
     * screen.
     */
    private void initBaseAllConfig() {
        List<MyBaseAll> myBaseAlls = DbHandler.findAll(MyBaseAll.class);
        if (!CollectionUtils.isEmpty(myBaseAlls)) {
            MyBaseAll myBaseAll = myBaseAlls.get(0);
            if (myBaseAll != null) {
                RealmList<SendBackConfig> sendBackConfigs = myBaseAll.getBack_section();
                for (int i = 0; i < sendBackConfigs.size(); i++) {
                    SendBackConfig sendBackConfig = sendBackConfigs.get(i);
                    if (sendBackConfig != null && sendBackConfig.getType().equals("backsection")) {
                        notifyDataSetChanged(sendBackConfig.getUsers());
                    }
                }
            }
        }
    }

    /**
     * Replaces the list and reapplies the current search text, so reloading the data keeps the
     * active filter.
     */
    public synchronized void notifyDataSetChanged(List<MyUser> mData) {

        selectUserHasImageAdatper.setData(mData);
        selectUserHasImageAdatper.setFilter(mSearchEt.getText().toString());
        selectUserHasImageAdatper.notifyDataSetChanged();
    }


    /**
     * 合并userIds
     */
    private void getUserFormation() {
        // Example: users 5 "Ann" and 9 "Bo" give "5,9,", which is cut to "5,9", and "Ann,Bo" for
        // the names.
        StringBuffer userIds = new StringBuffer();
        StringBuffer userNames = new StringBuffer();
        MyUser u;
        int size = mSelectUsers.size();
        for (int i = 0; i < size; i++) {
            u = mSelectUsers.get(i);
            userIds.append(u.getId()).append(",");
            userNames.append(u.getName()).append(",");
        }
        if (userIds.length() > 0) {
            mTodoUserId = userIds.substring(0, userIds.length() - 1);
            mUserName = userNames.substring(0, userNames.length() - 1);
        }
    }

    /**
     * Sources for the list; the caller picks one with the "type" extra, and initData branches on
     * it.
     */
    public enum DataSourceType {
        LOCAL_AUDITS, USE_LIST, MYSELF_USERS
    }
}
