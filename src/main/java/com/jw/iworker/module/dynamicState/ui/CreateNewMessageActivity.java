/*
 * Lets the user compose a post and send it to a chosen group or the whole company, either as text
 * with optional attached files or as a recorded voice clip. initView binds the views and title-bar
 * buttons. initEvent wires the mode switch, the record/play controls and the group picker, and
 * creates the AudioRecordHelper; its listener callbacks are what move mAudioState. initData seeds
 * the target and relation fields from the launching intent. On confirm, sendMessage validates by
 * mode, then wayToSend builds the parameters via getParameter or getFileMessage, which also set
 * mSendUrl, and posts them; a parsed reply is stored through DbHandler before the activity
 * finishes.
 */
package com.jw.iworker.module.dynamicState.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyPostHelper;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.help.AudioRecordHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.SelectGroupActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.LoadFileAndImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建新消息 可以发送到群组或者全公司
 */
public class CreateNewMessageActivity extends BaseActivity {
    /**
     * Result code passed to setResult in each success callback of wayToSend, just before finish.
     */
    public static int RESOUT_CODE =1;
    // 0 准备录音，1 正在录音，2 录音完成待播放，3 正在播放
    private int mAudioState = 0;
    /**
     * Starts in EDIT; initEvent calls showModeView(true) so the visible layout matches this
     * initial mode.
     */
    private EditMode editMode = EditMode.EDIT;
    private AtEditText mEditModeLayout;// 文字输入模式下输入框
    private Button mChangeModeBtn;// 切换模式按钮
    private RelativeLayout mRecordModeLayout;// 语音模式下布局
    private TextView mRecordTimetv;// 录音时间
    private ImageView mRecordOpratorIv;// 语音录制和播放
    private ImageButton mRecordIb;// 录制和播放停止按钮
    /**
     * Target group id is held as a string; "-1" or empty means no target, and sendMessage refuses
     * to send in that case. It is later parsed with Long.parseLong, so any non-numeric id would
     * throw NumberFormatException in wayToSend.
     */
    private String mTODoGroupId = "-1", mTODOGroupName = ""; //群组id 和 name
    private ProgressBar mReadyPb, mStartRecordPb, mPlayPb;//语音 准备录音，正在录音，播放录音
    private ContentRelativeLayout sendtocrl;//群组 右边
    private  String apptyName;//应用名字
    private String mAtUiserIds = "";//@的人员的Id
    private boolean isSendFile = false; //是否包含文件
    private boolean isVoice = false;//是否是录音
    private boolean is_relevance = false;//判断是否关联
    private int appType = 0;//关联应用类型
    private long apptyId = 0;//关联应用id
    private long group_id = -1;//群组ID
    /**
     * Empty until getParameter or getFileMessage assigns it; wayToSend reads it only after one of
     * them has run.
     */
    String mSendUrl = "";// 发送地址
    /**
     * Filled by the StopRecord callback and reset to 0 in changeToReadyRecordState; zero lets the
     * mode switch skip its confirmation dialog.
     */
    private int mVoiceTatalTime;//发送语音的总时长

    @Override
    protected int getLayoutResId() {
        return R.layout.create_new_message_layout;
    }

    @Override
    protected void initView() {
        setText(getString(R.string.is_new_message));
        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideInputManager(CreateNewMessageActivity.this);
                finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        // mLoadFileAndImageView is bound to this activity here because onActivityResult and
        // sendMessage both rely on it.
        mEditModeLayout = (AtEditText) findViewById(R.id.layout_tool_num);
        mRecordModeLayout = (RelativeLayout) findViewById(R.id.media_layout);
        mRecordTimetv = (TextView) findViewById(R.id.media_recorder_time_tv);
        mRecordOpratorIv = (ImageView) findViewById(R.id.recorder_media_oprator_iv);
        mRecordIb = (ImageButton) findViewById(R.id.record_ib);
        mReadyPb = (ProgressBar) findViewById(R.id.status_record_ready_rpb);
        mStartRecordPb = (ProgressBar) findViewById(R.id.status_record_rpb);
        mPlayPb = (ProgressBar) findViewById(R.id.status_play_rpb);
        mChangeModeBtn = (Button) findViewById(R.id.change_mode_btn);
        sendtocrl = (ContentRelativeLayout) findViewById(R.id.send_to);
        mEditModeLayout.setFragmentActivity(this);
        mLoadFileAndImageView = (LoadFileAndImageView) findViewById(R.id.loadfile);
        mLoadFileAndImageView.bindActivity(this);
    }

    @Override
    protected void initEvent() {
        // Switching happens at once when the current mode holds nothing: empty text in EDIT, or a
        // zero recorded length in RECORD. Otherwise a confirm dialog is shown first, since
        // switching discards the content.
        mChangeModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode == EditMode.EDIT) {
                    // The empty branch is deliberate: non-empty text falls through to the
                    // confirmation dialog below.
                    if (mEditModeLayout.getEditText() != null && mEditModeLayout.getEditText().length() != 0) {
                    } else {
                        toggle();
                        return;
                    }

                } else if (editMode == EditMode.RECORD) {
                    if (mVoiceTatalTime == 0) {
                        toggle();
                        return;
                    }
                }
                PromptManager.showMessageWithBtnDialog(CreateNewMessageActivity.this, getString(R.string.is_iworker), (editMode == EditMode.EDIT ? "切换语音模式将清空当前文本" : "切换文字模式将清空当前录音"), new OnDialogClickInvoke() {
                    @Override
                    public void onPositiveInvoke() {
                        // The text is cleared in either direction before toggling; when leaving
                        // RECORD, toggle itself deletes the voice file.
                        mEditModeLayout.setEditText("");
                        toggle();
                    }

                    @Override
                    public void onNegativeInvoke() {

                    }
                });

            }
        });
        // One button cycles through the audio states: 0 starts recording (only when an SD card
        // exists), 1 stops recording, 2 plays the saved file, 3 stops playback. mAudioState is not
        // changed here; it changes only when the helper calls back into audioPlay.
        mRecordOpratorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioState == 0) {
                    if (!FileUtils.checkSDCardExist()) {
                        ToastUtils.showShort("没有SD卡");
                    } else {
                        mAudioRecordHelper.startRecord();
                    }
                } else if (mAudioState == 1) {
                    mAudioRecordHelper.stopRecord();
                } else if (mAudioState == 2) {
                    mAudioRecordHelper.startPlay(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME);
                } else if (mAudioState == 3) {
                    mAudioRecordHelper.stopPlay();
                }
            }
        });
        mRecordIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discard: any recording or playback is stopped, the voice file is deleted, and
                // the UI returns to state 0 with a zero total.
                closeVoiceHelper();
                File mVoiceFile = new File(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME);
                if (mVoiceFile != null && mVoiceFile.exists()) {
                    mVoiceFile.delete();
                }
                changeToReadyRecordState();
            }
        });
        sendtocrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CreateNewMessageActivity.this,SelectGroupActivity.class);
                intent.putExtra("type","发送到");
                // Request code 193 marks the group picker's reply in onActivityResult.
                startActivityForResult(intent,193);
            }
        });

        // Built with the application context and the audioPlay listener; it must exist before any
        // record control is tapped.
        mAudioRecordHelper = new AudioRecordHelper(getApplicationContext(), audioPlay);
        showModeView(true);
    }

    private AudioRecordHelper mAudioRecordHelper;//录音工具
    private MaterialDialog mMaterialDialog; //进度条
    private LoadFileAndImageView mLoadFileAndImageView;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If extras are missing, appType is -1 and apptyId is 0. group_id stays -1 unless
            // "apptype_groupid" is present, so mTODoGroupId becomes "-1" and sending is refused
            // until a group is picked.
            is_relevance = intent.getBooleanExtra("is_relevance", false);
            appType = intent.getIntExtra("relecance_apptype", -1);
            apptyId = intent.getLongExtra("apptype_postid", 0);
            if (intent.hasExtra("apptype_groupid")) {
                group_id = intent.getLongExtra("apptype_groupid", -1);
            }
            if (intent.hasExtra("apptype_name")) {
                apptyName = intent.getStringExtra("apptype_name");
                // The related item's name doubles as the displayed target name.
                mTODOGroupName=apptyName;
            }
        }
        mTODoGroupId = String.valueOf(group_id);
        if(StringUtils.isNotBlank(mTODOGroupName)){
            sendtocrl.setRightTextViewText(mTODOGroupName);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. A 193 reply sets the target group. Request 17 goes
        // to the input view; every other code, 193 included, is also forwarded to
        // mLoadFileAndImageView.
        if (resultCode == RESULT_OK) {
            if(requestCode==193 && data.getExtras()!=null){
                mTODoGroupId= data.getExtras().getString("id");
                mTODOGroupName=data.getExtras().getString("name");
                sendtocrl.setRightTextViewText(mTODOGroupName);
            }
            if (requestCode == 17) {
                mEditModeLayout.onActivityResult(requestCode, data);
            } else {
                mLoadFileAndImageView.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps helper events to UI states: StartRecord to 1, StopRecord to 2 (after saving the total
     * length), StartPlay to 3, stopPlay and PlayFailed to 2, and RecordFailed back to 0. Volume
     * levels are ignored.
     */
    private AudioRecordHelper.MediaPlayListner audioPlay = new AudioRecordHelper.MediaPlayListner() {
        @Override
        public void stopPlay() {
            changeReadyToPlayState();
        }

        @Override
        public void StartRecord() {
            changeRecordingState();
        }

        @Override
        public void RecordTotalTime(int mCurrentRecordTime, String recordTime) {
            mRecordTimetv.setText(recordTime);
        }

        @Override
        public void StartPlay() {
            changePlayingState();
        }

        @Override
        public void PlayCurrentTime(int mPlayPosTime, String currentPosTime) {
            mRecordTimetv.setText(currentPosTime);
        }

        @Override
        public void volumeLevel(int level) {

        }

        @Override
        public void StopRecord(int mTitleRecordTime, String recordTime) {
            // The saved length is used both in the ready-to-play time label and as sound_length in
            // getParameter.
            mVoiceTatalTime = mTitleRecordTime;
            changeReadyToPlayState();
        }

        @Override
        public void RecordFailed() {
            ToastUtils.showShort("录音失败!");
            changeToReadyRecordState();
        }

        @Override
        public void PlayFailed() {
            ToastUtils.showShort("播放失败!");
            changeReadyToPlayState();
        }
    };

    /**
     * Zeroing the total here also means a later mode switch will not prompt.
     */
    private void changeToReadyRecordState() {
        mVoiceTatalTime = 0;
        mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_speak);
        mAudioState = 0;
        mRecordTimetv.setText("0'/60'");
        mRecordTimetv.setTextColor(getResources().getColor(R.color.red));
        setProgressVisble();
    }

    private void setProgressVisble() {
        // The default case covers both state 0 and state 2. For example, in state 2 (recorded, not
        // playing) only mReadyPb is visible.
        switch (mAudioState) {
            default:
                mReadyPb.setVisibility(View.VISIBLE);
                mStartRecordPb.setVisibility(View.GONE);
                mPlayPb.setVisibility(View.GONE);
                break;
            case 1:
                mReadyPb.setVisibility(View.GONE);
                mStartRecordPb.setVisibility(View.VISIBLE);
                mPlayPb.setVisibility(View.GONE);
                break;
            case 3:
                mReadyPb.setVisibility(View.GONE);
                mStartRecordPb.setVisibility(View.GONE);
                mPlayPb.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Stops recording and playback without checking the current state, so callers need not know
     * which one is active.
     */
    private void closeVoiceHelper() {
        if (mAudioRecordHelper != null) {
            mAudioRecordHelper.stopRecord();
            mAudioRecordHelper.stopPlay();
        }
    }

    /**
     * EDIT to RECORD only swaps layouts. RECORD to EDIT stops audio, deletes the voice file and
     * resets the record UI to state 0, as changeToReadyRecordState does, but leaves
     * mVoiceTatalTime unchanged.
     */
    private void toggle() {
        switch (editMode) {
            case EDIT:
                editMode = EditMode.RECORD;
                showModeView(false);
                break;
            case RECORD:
                editMode = EditMode.EDIT;
                closeVoiceHelper();
                File mVoiceFile = new File(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME);
                if (mVoiceFile != null && mVoiceFile.exists()) {
                    mVoiceFile.delete();
                }
                mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_speak);
                mAudioState = 0;
                mRecordTimetv.setText("0'/60'");
                mRecordTimetv.setTextColor(getResources().getColor(R.color.red));
                setProgressVisble();
                showModeView(true);
                break;
        }
    }

    private enum EditMode {
        EDIT, RECORD
    }

    ;
    /**
     * Set only in EDIT mode by sendMessage and read by the text and file send paths.
     */
    private String mContextStr;//发送文本 的内容

    /**
     * In EDIT mode a non-blank text and a target are required. In RECORD mode an active recording
     * (state 1) is stopped first, then only a target is required; no text is needed. isSendFile
     * reflects whether any attachments are present.
     */
    private void sendMessage() {
        if (editMode == EditMode.EDIT) {
            isVoice = false;
            if (CollectionUtils.isNotEmpty(mLoadFileAndImageView.getFileItems())) {
                isSendFile = true;
            } else isSendFile = false;
            mContextStr = mEditModeLayout.getEditText();
            if (StringUtils.isBlank(mContextStr)) {
                ToastUtils.showShort("请输入消息内容");
                return;
            }

            if (mTODoGroupId == null || mTODoGroupId.equals("") || mTODoGroupId.equals("-1")) {
                ToastUtils.showShort("未填写发送到");
                return;
            }
        } else if (editMode == EditMode.RECORD) {
            isVoice = true;
            if (mAudioRecordHelper != null && mAudioState == 1) {
                mAudioRecordHelper.stopRecord();
            }
            if (mTODoGroupId == null || mTODoGroupId.equals("") || mTODoGroupId.equals("-1")) {
                ToastUtils.showShort("未填写发送到");
                return;
            }
            if (CollectionUtils.isNotEmpty(mLoadFileAndImageView.getFileItems())) {
                isSendFile = true;
            } else isSendFile = false;
        }
        // The mention ids are copied only when the input view returns non-null; otherwise the
        // previous value (initially "") is kept.
        if(mEditModeLayout.getmAtUserIds()!=null){
            mAtUiserIds=mEditModeLayout.getmAtUserIds();
        }
        wayToSend(isSendFile, isVoice);
    }

    private void showModeView(boolean isShowEdit) {
        mEditModeLayout.setVisibility(isShowEdit ? View.VISIBLE : View.GONE);
        mRecordModeLayout.setVisibility(isShowEdit == true ? View.GONE : View.VISIBLE);
        mChangeModeBtn.setText(isShowEdit ? "切换语音模式" : "切换文字模式");
    }

    private void changeRecordingState() {
        mAudioState = 1;
        mRecordOpratorIv.setBackgroundResource(R.mipmap.media_image_stop);
        mRecordTimetv.setTextColor(this.getResources().getColor(R.color.red));
        mRecordIb.setVisibility(View.VISIBLE);
        setProgressVisble();
    }

    private void changeReadyToPlayState() {
        // The label shows the formatted zero position against the formatted total length, and
        // playback then overwrites it through PlayCurrentTime.
        mRecordTimetv.setText(AudioRecordHelper.getFormatTime(0) + " / " + AudioRecordHelper.getFormatTime(mVoiceTatalTime));
        mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_icon_jw_voice_paly_start);
        mAudioState = 2;
        mRecordIb.setVisibility(View.VISIBLE);
        mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
        setProgressVisble();
    }

    private void changePlayingState() {
        mAudioState = 3;
        mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_stop);
        mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mRecordIb.setVisibility(View.VISIBLE);
        setProgressVisble();
    }


    /**
     * The progress dialog is shown first, and every response or error callback dismisses it. The
     * voice path sends the recorded file, typed 2, ahead of any attachments. If the file is
     * missing, the dialog is closed and the user is asked to record again.
     */
    private void wayToSend(boolean isFileSend, boolean isRECORD) {
        mMaterialDialog = PromptManager.showIndeterminateProgressDialog(CreateNewMessageActivity.this, "正在发送消息");
        if (isRECORD) { //发送语音
            Map<String, Object> parameter = null;
            File mFile = new File(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME);
            if (mFile.exists()) {
                FileItem mFileItem = new FileItem(mFile);
                if (mFileItem != null) {
                    mFileItem.setTypeUpdate(2);
                    List<FileItem> mRecordFileItem = new ArrayList<>();
                    if (mFileItem == null) {
                        ToastUtils.showShort("请重新录音");
                    }
                    mRecordFileItem.add(mFileItem);
                    if (isSendFile) {
                        mRecordFileItem.addAll(mLoadFileAndImageView.getFileItems());
                    }
                    // getParameter assigns mSendUrl, so it has to run before requestCreateMessage
                    // receives mSendUrl as an argument.
                    parameter = getParameter(Long.parseLong(mTODoGroupId), mVoiceTatalTime, is_relevance, appType, apptyId);
                    NetworkLayerApi.requestCreateMessage(mSendUrl, parameter, mRecordFileItem, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            PromptManager.dismissDialog(mMaterialDialog);
                            // The activity closes only when the reply parses into a MyPost.
                            // Otherwise, as with a network error, the dialog is dismissed and the
                            // screen stays open with its content intact.
                            if (response != null) {
                                MyPost myPost=MyPostHelper.postWithDictionary(response);
                                if(myPost!=null){
                                    DbHandler.add(myPost);
                                    Intent inent= new Intent();
                                    setResult(RESOUT_CODE,inent);
                                    finish();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            PromptManager.dismissDialog(mMaterialDialog);
                        }
                    });

                }
            } else {
                PromptManager.dismissDialog(mMaterialDialog);
                ToastUtils.showShort("请重新录音");
            }
        } else if (isFileSend) {//发送文件和文字
            // getFileMessage chooses mSendUrl as well as the fields, so the URL depends on the
            // group id and the relation flag.
            final Map<String, Object> parameter = getFileMessage(Long.parseLong(mTODoGroupId), mContextStr, is_relevance, appType, apptyId,mAtUiserIds);
            NetworkLayerApi.requestCreateMessage(mSendUrl, parameter, mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    PromptManager.dismissDialog(mMaterialDialog);
                    if (response != null) {
                        MyPost myPost=MyPostHelper.postWithDictionary(response);
                        if(myPost!=null){
                            DbHandler.add(myPost);
                            Intent inent= new Intent();
                            setResult(RESOUT_CODE,inent);
                            finish();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    PromptManager.dismissDialog(mMaterialDialog);
                }
            });

        } else {//只发送文字
            // Issues the same request as the file branch; the list passed is whatever getFileItems
            // returns, which sendMessage found empty.
            final Map<String, Object> parameter = getFileMessage(Long.parseLong(mTODoGroupId), mContextStr, is_relevance, appType, apptyId,mAtUiserIds);
            NetworkLayerApi.requestCreateMessage(mSendUrl, parameter, mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    PromptManager.dismissDialog(mMaterialDialog);
                    if (response != null) {
                        MyPost myPost=MyPostHelper.postWithDictionary(response);
                        if(myPost!=null){
                            DbHandler.add(myPost);
                            Intent inent= new Intent();
                            setResult(RESOUT_CODE,inent);
                            finish();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    PromptManager.dismissDialog(mMaterialDialog);
                }
            });
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the dialog is dismissed here; nothing cancels the request, so its callbacks can
        // still run later.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only playback is stopped on stop; a recording in progress is not stopped here.
        if (mAudioRecordHelper != null) {
            mAudioRecordHelper.stopPlay();
        }
    }

    //发送语音 的参数
    private Map<String, Object> getParameter(long groupId, int sound_length, boolean is_relevance, int appType, long apptyId) {
        // group_id, sound_length and the voice URL are added only when groupId is 0 or more; for
        // example, 0 is included. If the id is negative, mSendUrl keeps its previous value.
        // Relation fields are added whenever is_relevance is true.
        Map<String, Object> parameter = new HashMap<String, Object>();
        if(groupId >= 0 ) {
            parameter.put("group_id", groupId);
            parameter.put("sound_length", sound_length);
            mSendUrl = URLConstants.getUrl(URLConstants.CREATE_VOICE_URL);
        }
        if (is_relevance) {
            parameter.put("relation_type", appType);
            parameter.put("relation_id", apptyId);
        }
        return parameter;
    }

    //发送文字和文件的参数
    private Map<String, Object> getFileMessage(long groupId, String content, boolean is_relevance, int appType, long apptyId,String aTuserIds) {
        // A groupId of 0 means the whole company: group_id is left out and the company-wide URL is
        // used. Any other id is added with CREATE_MESSAGE_URL. With is_relevance true, group_id is
        // always put (even 0) and the URL becomes CREATE_MESSAGE_GROUP. For example, groupId 0
        // with a relation sends group_id=0 to CREATE_MESSAGE_GROUP.
        Map<String, Object> parameter = new HashMap<String, Object>();
        if(groupId !=0) {
            parameter.put("group_id", groupId);
        }
        parameter.put("status", content);
        parameter.put("at_user_ids",aTuserIds);
        mSendUrl = URLConstants.getUrl(URLConstants.CREATE_MESSAGE_URL);
        if(groupId ==0 ) {
            mSendUrl = URLConstants.getUrl(URLConstants.UPDATE_ALL_COMPANY_URL);
        }
        if (is_relevance) {
            // Relation fields are skipped only when appType is 0. The default of -1 from initData
            // therefore still adds relation_type -1.
            if(appType != 0) {
                parameter.put("relation_type", appType);
                parameter.put("relation_id", apptyId);
            }
            parameter.put("group_id", groupId);
            mSendUrl = URLConstants.getUrl(URLConstants.CREATE_MESSAGE_GROUP);

        }
        return parameter;
    }
}
