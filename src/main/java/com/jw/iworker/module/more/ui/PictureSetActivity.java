/*
 * Lets the user choose one of four upload image quality levels. initData reads the saved level and
 * shows the check mark of the matching row. Tapping a row hides every mark, shows that row's mark,
 * saves the level through PreferencesUtils, passes it back to the caller and finishes the screen.
 */
package com.jw.iworker.module.more.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.PreferencesUtils;

public class PictureSetActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout picAutomationLay;//自动
    private RelativeLayout picAdvancedLay;
    private RelativeLayout picMediumLay;
    private RelativeLayout picLowLay;
    private ImageView picAuImg;//自动图标
    private ImageView picAdImg;
    private ImageView picImg;//中
    private ImageView lowImg;//低
    /**
     * Holds one of the four PIC_LEAVE_* strings, which serve both as the saved preference value
     * and as the value returned to the caller.
     */
    private String pirtureType;//当前图片质量
    public static final String PIC_LEAVE_AUTO = "自动";
    public static final String PIC_LEAVE_H = "高";
    public static final String PIC_LEAVE_M = "中";
    public static final String PIC_LEAVE_L = "低";
    /**
     * Passed to setResult in place of a standard result code, so the caller must compare the
     * returned code against this constant.
     */
    public static final int PIC_SET_RESULT_CODE = 0x00A;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_picture_set;
    }

    @Override
    protected void initView() {
        picAutomationLay = (RelativeLayout) findViewById(R.id.picAutomationLay);//自动
        picAdvancedLay = (RelativeLayout) findViewById(R.id.picAdvancedLay);//高
        picMediumLay = (RelativeLayout) findViewById(R.id.picMediumLay);//普通
        picLowLay = (RelativeLayout) findViewById(R.id.picLowLay);//低
        picAuImg = (ImageView) findViewById(R.id.picAuImg);//选中标记
        picAdImg = (ImageView) findViewById(R.id.picAdImg);
        picImg = (ImageView) findViewById(R.id.picImg);
        lowImg = (ImageView) findViewById(R.id.lowImg);
    }

    @Override
    protected void initEvent() {
        picAutomationLay.setOnClickListener(this);
        picAdvancedLay.setOnClickListener(this);
        picMediumLay.setOnClickListener(this);
        picLowLay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        pirtureType = PreferencesUtils.getPictureType(getApplicationContext());
        setText(R.string.is_uploadingImageQulity);
        setLeftDefault();
        ImageShow();
    }

    /**
     * 判断复选框是否显示
     */
    private void ImageShow() {
        // Only the matching mark is made visible and none is hidden here. A stored value that
        // matches none of the four constants changes nothing.
        if (pirtureType.equals(PIC_LEAVE_AUTO)) {
            picAuImg.setVisibility(View.VISIBLE);
        } else if (pirtureType.equals(PIC_LEAVE_H)) {
            picAdImg.setVisibility(View.VISIBLE);
        } else if (pirtureType.equals(PIC_LEAVE_M)) {
            picImg.setVisibility(View.VISIBLE);
        } else if (pirtureType.equals(PIC_LEAVE_L)) {
            lowImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each row passes itself along with its level, because showDraw finds the check mark
        // inside the tapped row.
        switch (view.getId()) {
            case R.id.picAutomationLay:
                showDraw((RelativeLayout) view,PIC_LEAVE_AUTO);
                break;
            case R.id.picAdvancedLay:
                showDraw((RelativeLayout) view, PIC_LEAVE_H);
                break;
            case R.id.picMediumLay:
                showDraw((RelativeLayout) view, PIC_LEAVE_M);
                break;
            case R.id.picLowLay:
                showDraw((RelativeLayout) view, PIC_LEAVE_L);
                break;
        }
    }

    /**
     * 全部隐藏
     */
    private void VisibleSet() {
        picAuImg.setVisibility(View.GONE);
        picAdImg.setVisibility(View.GONE);
        picImg.setVisibility(View.GONE);
        lowImg.setVisibility(View.GONE);
    }

    /**
     * 把选择类型保存，并返回到上个Activity
     */
    public void showDraw(RelativeLayout picAdvancedLay, String pictureType) {
        // Whatever its name says, the first parameter is the tapped row. Hiding every mark first
        // ensures exactly one is visible after the next line.
        VisibleSet();
        // Assumes the check mark is the third child (index 2) of every row in the layout; a
        // different child order would reveal the wrong view.
        picAdvancedLay.getChildAt(2).setVisibility(View.VISIBLE);
        pirtureType = pictureType;
        PreferencesUtils.setPictureType(this, pirtureType);
        Intent intent = new Intent();
        // The level is returned under "extra.param.type.key" as the same string just saved, so the
        // caller can show it without reading preferences.
        intent.putExtra("extra.param.type.key", pirtureType);
        setResult(PIC_SET_RESULT_CODE, intent);

        // Finishing right after saving means one tap both records the choice and closes the
        // screen.
        finish();
    }

}
