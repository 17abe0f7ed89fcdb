/*
 * Lets the user edit a profile (name, position, phone, description, gender and avatar) and posts
 * the changes to the server. initData loads the MyUser for the "id" extra, or for the signed-in
 * user id from preferences when no extra is given, and fills the form. The avatar can come from
 * the camera or from a single-choice gallery picker; onActivityResult turns either result into
 * lPhotoItems and shows a preview. The confirm button sends a request only when
 * isUserFormationChanged reports a difference, and the screen closes once the server answers with
 * success.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.ImageMultChoiceActivity;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.TakePhotoUtil;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心 编辑功能的修改
 */
public class EditUserInfoActivity extends BaseActivity implements OnClickListener,OnTouchListener {

    private EditText mUserNameText;//姓名
    private EditText mJobText;//职位
    private EditText mMobliePhoneNumber;//手机号
    private EditText mIntroSelftText;//个人简介
    private RadioGroup mUserSexRg = null;//性别
    private RadioButton mUserSexMan = null;//男
    private RadioButton mUserSexWomen = null;//女
    private int mUserId = -1;//-1代表自己的id
    private RelativeLayout mGetImageFileBtn;
    /**
     * Avatar to upload. It stays null until a picture result arrives, and any non-null value
     * counts as a change.
     */
    private ArrayList<FileItem> lPhotoItems;
    private ImageView mUserIcon;
    /**
     * File path of the camera shot, read back when the capture result returns.
     */
    private String tmpPath;
    /**
     * User record loaded in initData. If no row matched it is null, the form stays empty, and any
     * submit counts as a change.
     */
    private MyUser mUserModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.edit_user_info_layout;
    }

    @Override
    protected void initView() {
        setLeftText(R.string.is_cancel, new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_sure, new OnClickListener() {

            @Override
            public void onClick(View v) {
                updateUserInfo();
            }
        });
        setText("编辑用户信息");

        mGetImageFileBtn = (RelativeLayout) findViewById(R.id.change_user_image_btn);
        mUserNameText = (EditText) findViewById(R.id.et_username);
        mJobText=(EditText)findViewById(R.id.edit_user_position_edittext);
        mIntroSelftText=(EditText)findViewById(R.id.edit_user_discription_edittext);
        mMobliePhoneNumber=(EditText)findViewById(R.id.edit_user_phone_edittext);
        mUserSexRg = (RadioGroup) findViewById(R.id.user_sex_radiogroup);
        mUserSexMan = (RadioButton) findViewById(R.id.man_rb);
        mUserSexMan.setButtonDrawable(R.drawable.vote_sigle_select);
        mUserSexWomen = (RadioButton) findViewById(R.id.women_rb);
        mUserSexWomen.setButtonDrawable(R.drawable.vote_sigle_select);
        mUserIcon=(ImageView)findViewById(R.id.User_author_icon);
        // Touching any of these three fields opens the soft keyboard through onTouch.
        mJobText.setOnTouchListener(this);
        mMobliePhoneNumber.setOnTouchListener(this);
        mIntroSelftText.setOnTouchListener(this);

    }

    @Override
    protected void initEvent() {
        mGetImageFileBtn.setOnClickListener(this);
        mUserSexRg.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("id")) {
            mUserId = getIntent().getIntExtra("id", mUserId);
        }
        // An id of -1 means no extra was passed, so the signed-in user's id from preferences is
        // used; an int extra is widened to long for the lookup.
        long userId = mUserId == -1 ? PreferencesUtils.getUserID(getApplicationContext()) : (long)mUserId;
        mUserModel = DbHandler.findById(MyUser.class,userId);
        if(mUserModel != null){
            mUserNameText.setText(UserManager.getName(mUserModel));
            mJobText.setText(mUserModel.getPosition());
            mMobliePhoneNumber.setText(mUserModel.getPhone());
            mIntroSelftText.setText(mUserModel.getDescription());
            Glide.with(getApplicationContext()).load(mUserModel.getProfile_image_url()).asBitmap().centerCrop().into(mUserIcon);
            // Gender "m" selects the male button, any other non-null value selects female, and
            // null leaves both unselected. Only the selected flag is set here, and updateUserInfo
            // reads that flag back when building the request.
            if (mUserModel.getGender() != null) {
                if (mUserModel.getGender().equals("m")) {
                    mUserSexMan.setSelected(true);
                } else {
                    mUserSexWomen.setSelected(true);
                }
            }
        }
    }

    /**
     * Builds the request from the untrimmed field text and sends it with any picked avatar while a
     * progress dialog shows. The dialog is dismissed on success and on failure, but the screen
     * closes only on success.
     */
    private void updateUserInfo() {
        if(isUserFormationChanged()){
            final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getResources().getString(R.string.is_posting));
            String name = mUserNameText.getText().toString();
            // Female is sent whenever the male button is not selected, including when neither
            // button is selected.
            String sex = mUserSexMan.isSelected() ? "m" : "f";
            String intro_self=mIntroSelftText.getText().toString();
            String mobile_phone=mMobliePhoneNumber.getText().toString();
            String job=mJobText.getText().toString();
            // Location is passed as null, so makeParamter leaves that key out of the map.
            Map<String, Object> user = makeParamter(name, intro_self, null, sex, mobile_phone, job);
            NetworkLayerApi.updateUser(user, this.lPhotoItems, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    PromptManager.dismissDialog(materialDialog);
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    PromptManager.dismissDialog(materialDialog);
                    ToastUtils.showNetErrorToast();
                }
            });
        }else{
            ToastUtils.showShort(getString(R.string.is_data_no_change));
        }

    }

    /**
     * Compares the trimmed field text with the stored record. Any difference, a missing record or
     * a picked avatar counts as a change. The gender compared here comes from the checked state of
     * the male button.
     */
    private boolean isUserFormationChanged() {
        String username = mUserNameText.getText().toString().trim();
        String userPositon = mJobText.getText().toString().trim();
        String userMobile = mMobliePhoneNumber.getText().toString().trim();
        String userDis = mIntroSelftText.getText().toString().trim();
        String mSex;
        if(mUserSexMan.isChecked()){
            mSex = "m";
        }else{
            mSex = "f";
        }

        return mUserModel == null || !username.equals(mUserModel.getName())
                || !userDis.equals(mUserModel.getDescription())
                || !userPositon.equals(mUserModel.getPosition())
                || !userMobile.equals(mUserModel.getPhone())
                || !mSex.equals(mUserModel.getGender()) || lPhotoItems != null;
    }

    /**
     * 创建提交参数
     */
    private Map<String, Object> makeParamter(String name, String description,
                                             String location, String gender,String mobliePhone,String position) {
        // Every key except location is always put, even when its value is an empty string.
        Map<String, Object> lPostParameters = new HashMap<String, Object>();
        lPostParameters.put("name",name);
        lPostParameters.put("description",description);
        if (location != null) {
            lPostParameters.put("location",location);
        }
        lPostParameters.put("gender",gender);
        lPostParameters.put("phone",mobliePhone);
        lPostParameters.put("position",position);
        return lPostParameters;
    }


    /**
     * Keeps the selected flag of both buttons in line with the checked button, because the form
     * loads and submits gender through the selected flag.
     */
    private OnCheckedChangeListener mCheckedChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.man_rb:
                    mUserSexMan.setSelected(true);
                    mUserSexWomen.setSelected(false);
                    break;
                case R.id.women_rb:
                    mUserSexMan.setSelected(false);
                    mUserSexWomen.setSelected(true);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_user_image_btn:
                // List item 0 takes a photo and item 1 opens the gallery; any other position does
                // nothing.
                PromptManager.showListNoTitle(this, R.array.get_image_list, new PromptManager.OnListItemSelectedInvoke() {
                    @Override
                    public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                        if (pWhich == 0) {
                            getPicFromCapture();
                        } else if (pWhich == 1) {
                            getPicFromGalley();
                        }
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * The temp path is read after the camera intent is sent, so onActivityResult can locate the
     * file. An exception from either call is swallowed, and tmpPath keeps its previous value.
     */
    private void getPicFromCapture() {
        try {
            TakePhotoUtil.dispatchTakePictureIntent(this, 10001);
            tmpPath = TakePhotoUtil.getPath();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any successful result replaces lPhotoItems with a new list, even when no image ends up
        // being added to it.
        if(resultCode == RESULT_OK){
            lPhotoItems = new ArrayList<FileItem>();
            if(requestCode == 10001){
                if (StringUtils.isNotBlank(tmpPath)) {
                    File tmpFile = new File(tmpPath);
                    if(tmpFile != null && tmpFile.isFile()){
                        Bitmap tmpBitmap = null;
                        // The bitmap is rotated only when getBigMapRotation reports a positive
                        // angle. The same bitmap then feeds both the upload bytes and the preview.
                        int degree = ImageUtils.getBigMapRotation(tmpPath);
                        if (degree > 0) {
                            tmpBitmap = ImageUtils.rotateBitmapByDegree(ImageUtils.getSuitableBitmap(tmpPath), degree);
                        } else {
                            tmpBitmap = ImageUtils.getSuitableBitmap(tmpPath);
                        }
                        lPhotoItems.add(new FileItem(ImageUtils.bitmap2Bytes(tmpBitmap)));
                        if (tmpBitmap != null) {

                            mUserIcon.setImageBitmap(tmpBitmap);
                        }
                    }

                }
            }else if(requestCode == 10000){
                // Gallery picks are read from the application's shared selection list, not from
                // the result intent, and only the first item is previewed.
                lPhotoItems.addAll(IworkerApplication.getInstance().getSelctImages());
                if(lPhotoItems != null && lPhotoItems.size() > 0){
                    FileItem photoItem = lPhotoItems.get(0);
                    Glide.with(getApplicationContext()).load(new File(photoItem.getImageUrl().startsWith("file://") ? photoItem.getImageUrl().substring(6) : photoItem.getImageUrl())).asBitmap().centerCrop().into(mUserIcon);
                }
            }
        }
    }

    private void getPicFromGalley() {
        // Without external storage the picker is not opened; only a toast is shown.
        if (!FileUtils.checkSDCardExist()) {
            ToastUtils.showShort("没有SD卡");
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ImageMultChoiceActivity.class);
            intent.putExtra("type", ImageMultChoiceActivity.MultipleChoiceType.SINGLE);
            startActivityForResult(intent, 10000);
        }
    }
    /**
     * 触摸输入框时弹出软键盘
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch still reaches the EditText for focus and cursor placement.
        KeyBoardUtils.openKeybord((EditText) v, getApplicationContext());

        return false;
    }
}
