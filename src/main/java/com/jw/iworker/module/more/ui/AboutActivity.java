/*
 * Shows an about screen: it picks one of two information layouts by the application-wide
 * IworkerApplication.mShenhuaFlag, fills a version line and makes three phone entries tappable.
 * initView looks up every view the other hooks use, so it has to run before initEvent and
 * initData.
 */
package com.jw.iworker.module.more.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.AppUtils;
import com.jw.iworker.util.PromptManager;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvVersion;
    private TextView tvTelephoneOne, tvTelephoneTwo;
    private TextView mShenhuaPhoneTv;
    private RelativeLayout mServicePhomeLayout;
    private LinearLayout mAboutMessageLayout, mAboutShenhuaLayout;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

        tvVersion = (TextView) findViewById(R.id.version);
        tvTelephoneOne = (TextView) findViewById(R.id.telephoneOne);
        tvTelephoneTwo = (TextView) findViewById(R.id.telephoneTwo);

        mAboutMessageLayout = (LinearLayout) findViewById(R.id.about_iworker_message_layout);
        mAboutShenhuaLayout = (LinearLayout) findViewById(R.id.shenhua_meeage_layout);

        mServicePhomeLayout = (RelativeLayout) findViewById(R.id.customer_service_telephone_layout);
        mShenhuaPhoneTv = (TextView) findViewById(R.id.shenhua_phone_text);

        // Exactly one of the two layouts ends up visible: a flag of 1 shows mAboutShenhuaLayout,
        // and any other value shows the default message layout.
        if (IworkerApplication.mShenhuaFlag == 1) {
            mAboutMessageLayout.setVisibility(View.GONE);
            mAboutShenhuaLayout.setVisibility(View.VISIBLE);
        } else {
            mAboutMessageLayout.setVisibility(View.VISIBLE);
            mAboutShenhuaLayout.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initEvent() {
        tvTelephoneOne.setOnClickListener(this);
        tvTelephoneTwo.setOnClickListener(this);
        mServicePhomeLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setText(R.string.is_about_iworker);
        setLeftDefault();

        // The version line joins the app name, a fixed platform label and the version name from
        // AppUtils, with no separators between them.
        tvVersion.setText(getString(R.string.app_name) + "Android版" + AppUtils.getVersionName(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        // Each case passes the number shown as text to PromptManager.showTelephone, so the number
        // offered follows the layout text and is not held in this class.
        switch (v.getId()) {

            case R.id.telephoneOne:
                PromptManager.showTelephone(AboutActivity.this, tvTelephoneOne.getText().toString());
                break;
            case R.id.telephoneTwo:
                PromptManager.showTelephone(AboutActivity.this, tvTelephoneTwo.getText().toString());
                break;
            // A tap on the service row uses the text of mShenhuaPhoneTv, not any text of the row
            // itself.
            case R.id.customer_service_telephone_layout:
                PromptManager.showTelephone(AboutActivity.this, mShenhuaPhoneTv.getText().toString());
                break;
        }

    }

}
