/*
 * Collects a name and a phone number or email typed by hand, validates them and sends a single
 * invitation through NetworkLayerApi.invitePersonBySelf. The "type" intent extra, read in
 * initEvent, chooses the request: 1 sends an outside-member payload with the flag true, and any
 * other value sends a company payload with the flag false. On a successful response it shows a
 * success toast and closes the screen. Validation failures show a toast and send nothing.
 */
package com.jw.iworker.module.invite.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteBySelfActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameText;
    private EditText mPhoneText;
    private TextView mSureInviteBtn;
    /**
     * Copied from the "type" extra, defaulting to 0 when absent; only the value 1 switches invite
     * to the outside-member request.
     */
    private int mType;

    @Override
    protected void initView() {
        mNameText = (EditText) findViewById(R.id.invite_user_name_et);
        mPhoneText = (EditText) findViewById(R.id.invite_user_phone_et);
        mSureInviteBtn = (TextView) findViewById(R.id.sure_invite);
    }

    @Override
    protected void initEvent() {
        setText(R.string.is_invite_byhand);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteBySelfActivity.this.finish();
            }
        });
        mSureInviteBtn.setOnClickListener(this);
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_inviteself_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_invite:
                String name = mNameText.getText().toString();
                String phone = mPhoneText.getText().toString();
                // check already shows a toast for whichever rule failed, so nothing more is
                // reported here when it returns false.
                boolean isRight = check(name, phone);
                if (isRight) {
                    invite(name, phone);
                }
                break;
        }
    }

    /**
     * Tests run in order and stop at the first failure, showing one toast: blank name, then blank
     * contact, then a contact that is neither an email nor a mobile number. Returns true only when
     * all three pass.
     */
    private boolean check(String userName, String userPhone) {
        boolean result = false;
        if (StringUtils.isBlank(userName)) {
            ToastUtils.showShort(getString(R.string.is_name_not_null));
        } else if (StringUtils.isBlank(userPhone)) {
            ToastUtils.showShort(getString(R.string.is_phone_not_null));
        } else if (!StringUtils.isEmail(userPhone) && !StringUtils.isMobile(userPhone)) {
            ToastUtils.showShort(getString(R.string.is_phone_email_right));
        } else {
            result = true;
        }
        return result;
    }

    private void invite(String name, String phone) {
        // The boolean flag and the parameter map are chosen by the same mType test, so they always
        // agree. Only a success callback is passed here, so the toast and finish happen only when
        // the request succeeds.
        NetworkLayerApi.invitePersonBySelf(this, (mType == 1) ?
                        true : false,
                (mType == 1) ? prepareOutSideParams(name, phone) :
                        prepareCompanyParams(name, phone), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                ToastUtils.showShort(getString(R.string.is_invite_success));
                finish();
            }
        });
    }

    /**
     * Company payload: "names" and "accounts" are each a JSON array string with one element, e.g.
     * name Ann becomes ["Ann"], and "active" is the string "1".
     */
    private Map<String, Object> prepareCompanyParams(String name, String phone) {
        Map<String, Object> params = new HashMap<>();
        JSONArray nameArray = new JSONArray();
        JSONArray phoneArray = new JSONArray();
        nameArray.put(name);
        phoneArray.put(phone);
        params.put("names", nameArray.toString());
        params.put("accounts", phoneArray.toString());
        params.put("active", "1");
        return params;
    }

    private Map<String, Object> prepareOutSideParams(String name, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("members", prepareOutString(name, phone));
        return params;
    }

    /**
     * Builds a one-element JSON array holding a member object whose id is the current Unix time in
     * seconds, e.g. 1700000000123 ms gives 1700000000. The object is added to the array only after
     * all puts succeed, so if any put throws the result is "[]".
     */
    private String prepareOutString(String name, String phone) {
        JSONArray mDetailArray = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("id", System.currentTimeMillis() / 1000);
            json.put("fullname", name);
            json.put("mobile", phone);
            json.put("user_type", 1);
            mDetailArray.put(json);
        } catch (Exception e) {
        }
        return mDetailArray.toString();
    }
}
