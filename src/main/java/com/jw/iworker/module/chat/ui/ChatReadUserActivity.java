/*
 * Shows which members have read one chat message and which have not. initData takes the
 * conversation link id and message id from the launching intent and the company id from
 * preferences, then requests the read state from the server. The reply's "read" and "unread"
 * arrays become MyUser lists for two grid adapters. Each grid stays hidden until its list has a
 * member, and tapping a member opens their profile screen.
 */
package com.jw.iworker.module.chat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.chat.ui.adapter.EditChatGroupAdapter;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.FixedGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息已读未读
 */
public class ChatReadUserActivity extends BaseActivity {

    private FixedGridView mReadLV;
    private FixedGridView mNoReadLV;
    private TextView mReadTv;
    private TextView mUnReadTv;


    private EditChatGroupAdapter mReadChatGroupAdapter;
    private EditChatGroupAdapter mNoReadChatGroupAdapter;

    /**
     * Extra keys that initData reads: callers put the link id as a String and the message id as a
     * long.
     */
    public static String MESSAGE_LINK_ID = "message_linl_id";
    public static String MESSAGE_ID = "message_id";
    private String link_id;
    private long message_id;
    private long mCompany_id;

    /**
     * Request code used when a member's profile is opened from either grid.
     */
    public static final int SHOW_USER_MESSAGE = 19;


    @Override
    protected int getLayoutResId() {
        return R.layout.act_chat_read_message_layout;
    }

    @Override
    protected void initView() {
        setText(getString(R.string.message_read_title));
        mReadLV = (FixedGridView) findViewById(R.id.message_read_fv);
        mNoReadLV = (FixedGridView) findViewById(R.id.message_no_read_fv);
        mUnReadTv = (TextView) findViewById(R.id.act_chat_message_no_read_tv);
        mReadTv = (TextView) findViewById(R.id.act_chat_message_read_tv);
        mReadChatGroupAdapter = new EditChatGroupAdapter(getApplicationContext());
        mNoReadChatGroupAdapter = new EditChatGroupAdapter(getApplicationContext());
        mReadLV.setAdapter(mReadChatGroupAdapter);
        mNoReadLV.setAdapter(mNoReadChatGroupAdapter);
        // Both grids start hidden; detailNetTOShow shows each one only when it has at least one
        // member.
        mReadLV.setVisibility(View.GONE);
        mNoReadLV.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatReadUserActivity.this.finish();
            }
        });
        //人员点击已读点击事件
        mReadLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the adapter, then opens the tapped user's profile by
                // id.
                if (position < 0 || position >= mReadChatGroupAdapter.getCount()) return;
                final MyUser user = (MyUser) mReadChatGroupAdapter.getItem(position);
                Intent intet = new Intent(ChatReadUserActivity.this, UserViewActivity.class);
                intet.putExtra("user_id", user.getId());
                startActivityForResult(intet, SHOW_USER_MESSAGE);
            }
        });

        //人员点击未读点击事件
        mNoReadLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same bounds check and profile navigation as the read grid, using the unread
                // adapter.
                if (position < 0 || position >= mNoReadChatGroupAdapter.getCount()) return;
                final MyUser user = (MyUser) mNoReadChatGroupAdapter.getItem(position);
                Intent intet = new Intent(ChatReadUserActivity.this, UserViewActivity.class);
                intet.putExtra("user_id", user.getId());
                startActivityForResult(intet, SHOW_USER_MESSAGE);
            }
        });
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();
        // Without extras the fields keep their defaults (null link id, ids of 0), so
        // getDetailMessageForNet shows a toast and sends nothing.
        if (intent.getExtras() != null) {
            link_id = intent.getExtras().getString(MESSAGE_LINK_ID);
            message_id = intent.getExtras().getLong(MESSAGE_ID, 0);
            mCompany_id = PreferencesUtils.getCompanyID(getBaseContext());
        }
        getDetailMessageForNet();
    }


    /**
     * 查看消息详情
     */
    private void getDetailMessageForNet() {
        // All three values are required: a blank link id, or a message or company id of zero or
        // below, shows a toast and no request is made.
        if (StringUtils.isBlank(link_id) || message_id <= 0 || mCompany_id <= 0) {
            ToastUtils.showShort(getString(R.string.message_unread_message_param));
        } else {
            Map<String, Object> mSendParam = getParam();
            // Only a non-null response is shown. The error listener does nothing, so after a
            // failure both grids stay hidden.
            NetworkLayerApi.getChatReadMessageForNet(mSendParam, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        detailNetTOShow(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    private Map<String, Object> getParam() {
        // Request body built from the three fields set in initData.
        Map<String, Object> mParam = new HashMap<>();
        mParam.put("company_id", mCompany_id);
        mParam.put("link_id", link_id);
        mParam.put("message_id", message_id);
        return mParam;
    }

    /**
     * 细节数据展示
     *
     * @param response
     */
    private void detailNetTOShow(final JSONObject response) {
        if (response != null) {
            try {
                // A missing key leaves that section's grid and label as they were. A key with an
                // empty array still sets the label, with a count of 0.
                if (response.containsKey("read")) {
                    List<MyUser> mReadUser = new ArrayList<>();
                    JSONArray mReadUserArray = response.getJSONArray("read");
                    if (mReadUserArray != null && mReadUserArray.size() > 0) {
                        // The current user is left out of the read list, so the label counts only
                        // other members. Example: 4 read entries that include the current user
                        // give "(3)".
                        long mUserId = PreferencesUtils.getUserID(IworkerApplication.getContext());
                        for (int i = 0, num = mReadUserArray.size(); i < num; i++) {
                            JSONObject myUserObject = mReadUserArray.getJSONObject(i);
                            MyUser myUser = UserHelper.userWithDictionary(myUserObject);
                            if (myUser != null && myUser.getId() != mUserId) {
                                mReadUser.add(myUser);
                            }
                        }
                    }
                    if (mReadUser.size() > 0) {
                        mReadLV.setVisibility(View.VISIBLE);
                    }
                    mReadTv.setText(getString(R.string.message_read_hint) + "(" + mReadUser.size() + ")");
                    // The adapter gets the filtered list even when it is empty, replacing any
                    // earlier data.
                    mReadChatGroupAdapter.setData(mReadUser);
                }

                if (response.containsKey("unread")) {
                    List<MyUser> mNoReadUser = new ArrayList<>();
                    JSONArray mUnreadUserArray = response.getJSONArray("unread");
                    if (mUnreadUserArray != null && mUnreadUserArray.size() > 0) {
                        for (int i = 0, num = mUnreadUserArray.size(); i < num; i++) {
                            JSONObject myUserObject = mUnreadUserArray.getJSONObject(i);
                            MyUser myUser = UserHelper.userWithDictionary(myUserObject);
                            // Unlike the read list, only null results are skipped here; the
                            // current user is kept.
                            if (myUser != null) {
                                mNoReadUser.add(myUser);
                            }
                        }
                    }
                    if (mNoReadUser.size() > 0) {
                        mNoReadLV.setVisibility(View.VISIBLE);
                    }
                    // The label shows the kept unread count, which here can include the current
                    // user.
                    mUnReadTv.setText(getString(R.string.message_no_read_hint) + "(" + mNoReadUser.size() + ")");
                    mNoReadChatGroupAdapter.setData(mNoReadUser);
                }
            } catch (Exception e) {
                // A parse failure is logged and ends processing. If it happens in the read
                // section, the unread section is never applied.
                e.printStackTrace();
            }
        }
    }
}
