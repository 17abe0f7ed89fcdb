/*
 * Shows and edits notification settings: a master push switch plus sound and vibration switches
 * kept in PreferencesUtils, and a push tone stored on the server. initData draws the three switch
 * icons from local preferences and asks the server for the current tone, whose name fills the
 * label. Tapping a switch flips its preference and redraws the icon. Tapping the tone row opens a
 * list dialog; the chosen tone is previewed through a shared SoundPool and sent to the server. The
 * order of mShowStr (default, di, dingdong) is the index shared by playback, the server mapping
 * and the label.
 */
package com.jw.iworker.module.more.ui;

import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.alertView.AlertViewLikeIp;

import java.util.HashMap;
import java.util.Map;

public class MorePushSoundSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each switch icon shows push_image_prs when its preference is true and push_image_on when it
     * is false.
     */
    private ImageView ivMusic , ivArrow , ivVibration;
    private RelativeLayout mPushVoiceLayout;
    private TextView mPushMusicName;
    /**
     * Created once in initData and reused for every preview, so its load listener plays whichever
     * sample finishes loading.
     */
    SoundPool soundPool;
    private String[] mShowStr;
    private AlertViewLikeIp alertViewLikeIp;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_more_push_sound_set;
    }

    @Override
    protected void initView() {
        ivMusic = (ImageView) findViewById(R.id.push_music_Arrow);//声音
        ivArrow = (ImageView) findViewById(R.id.pushArrow);//新消息通知
        ivVibration = (ImageView) findViewById(R.id.push_vibration_Arrow);//振动开关
        mPushVoiceLayout = (RelativeLayout) findViewById(R.id.push_voice_type_layout);
        mPushMusicName = (TextView) findViewById(R.id.push_voice_type_tv);


        setText(R.string.is_alert_message_setting);
        setLeftDefault();

    }

    @Override
    protected void initEvent() {
        ivMusic.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        ivVibration.setOnClickListener(this);
        mPushVoiceLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Allows up to three streams at once on the system audio stream; the last argument is the
        // sample-rate conversion quality.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
        // A tone is played once its asynchronous load has finished.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Status 0 means the load succeeded. The sample is then played once at full left
                // and right volume, with priority 0, no loop and normal rate.
                if (status == 0) {
                    pool.play(sampleId, 1, 1, 0, 0, 1);
                }
            }
        });
        mShowStr = new String[]{
                getString(R.string.message_music_the_default),// 默认
                getString(R.string.message_music_the_ding),
                getString(R.string.message_music_the_dingdong)
        };
        switchClickShow();
        getSetMusicForNet();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // setOpen means different things per branch: for the master switch it holds the new value,
        // while for sound and vibration it holds the old value before the flip.
        boolean setOpen = true;
        if (i == R.id.pushArrow) {//推送消息
            setOpen = !PreferencesUtils.getIsOpenPushMsg(getApplicationContext());
            PreferencesUtils.setIsOpenPushMsg(getApplicationContext(),
                    setOpen);
            // Turning the master switch on or off also forces sound and vibration to the same
            // value, so all three icons and preferences end up equal.
            switchClickClose(setOpen);
        } else if (i == R.id.push_music_Arrow) {//消息铃声
            setOpen = PreferencesUtils.getPushMsgSound(getApplicationContext());
            PreferencesUtils.setPushMsgSound(getApplicationContext(), !setOpen);
            // The icon is drawn from the preference read back after the write, so it shows the
            // flipped value.
            ivMusic.setBackgroundResource(PreferencesUtils.getPushMsgSound(getApplicationContext()) ? R.mipmap.push_image_prs : R.mipmap.push_image_on);
        } else if (i == R.id.push_vibration_Arrow) {//振动
            setOpen = PreferencesUtils.getPushVibration(getApplicationContext());
            PreferencesUtils.setPushVibration(getApplicationContext(), !setOpen);
            ivVibration.setBackgroundResource(!PreferencesUtils.getPushVibration(getApplicationContext()) ? R.mipmap.push_image_on : R.mipmap.push_image_prs);
        } else if (i == R.id.push_voice_type_layout) {//推送消息铃声
            getSelectMusicPupWind();
        }
    }

    /**
     * 总开关切换时同步所有开关
     */
    public void switchClickClose(boolean setOpen) {
        // The master switch preference is written again below, along with sound and vibration, so
        // all three always end up holding setOpen.
        ivArrow.setBackgroundResource(setOpen ? R.mipmap.push_image_prs : R.mipmap.push_image_on);
        ivMusic.setBackgroundResource(setOpen ? R.mipmap.push_image_prs : R.mipmap.push_image_on);
        ivVibration.setBackgroundResource(!setOpen ? R.mipmap.push_image_on : R.mipmap.push_image_prs);

        PreferencesUtils.setIsOpenPushMsg(getApplicationContext(),
                setOpen);
        PreferencesUtils.setPushMsgSound(getApplicationContext(), setOpen);
        PreferencesUtils.setPushVibration(getApplicationContext(), setOpen);
    }

    private void switchClickShow() {
        // Reads local preferences only. It runs in initData before the server request, so the
        // icons show their state without waiting for the network.
        boolean isSourceOpen = PreferencesUtils.getIsOpenPushMsg(getApplicationContext());
        ivArrow.setBackgroundResource(isSourceOpen ? R.mipmap.push_image_prs : R.mipmap.push_image_on);

        boolean isMessageOpen = PreferencesUtils.getPushMsgSound(getApplicationContext());
        ivMusic.setBackgroundResource(isMessageOpen ? R.mipmap.push_image_prs : R.mipmap.push_image_on);

        boolean isVibration = PreferencesUtils.getPushVibration(getApplicationContext());
        ivVibration.setBackgroundResource(!isVibration ? R.mipmap.push_image_on : R.mipmap.push_image_prs);
    }

    /**
     * 选择推送铃声
     */
    private void getSelectMusicPupWind() {
        alertViewLikeIp = new AlertViewLikeIp(mShowStr, this, new AlertViewLikeIp.OnItemClickListener() {
            @Override
            public void onItemClick(Object alertView, int position) {
                // Position -1 closes the dialog without a choice. Any other index is previewed,
                // sent to the server and shown in the label.
                if (position != -1) {
                    playMusice(position);
                    setPushMusicToNet(position);
                    mPushMusicName.setText(mShowStr[position]);
                } else {
                    ((AlertViewLikeIp) alertView).dismiss();
                }
            }
        });
        alertViewLikeIp.show();
    }

    @Override
    protected void onPause() {

        // alertViewLikeIp stays null until the tone dialog has been opened once, hence the check
        // before dismissing it on pause.
        if (alertViewLikeIp != null)
            alertViewLikeIp.dismiss();
        super.onPause();
    }

    /*
     * 播放对应铃声
     */
    private void playMusice(int position) {
        // Index 0 loads nothing, so the default tone has no preview. Index 1 loads di and index 2
        // loads dingdong.
        int mLoadId = -1;
        switch (position) {
            case 1:
                mLoadId = soundPool.load(this, R.raw.di, 1);
                break;
            case 2:
                mLoadId = soundPool.load(this, R.raw.dingdong, 2);
                break;
        }
        // Playback starts from the load listener set in initData once mLoadId is ready.
    }

    /**
     * 获取推送铃声
     */
    private void getSetMusicForNet() {
        Map<String, Object> mParam = new HashMap<>();
        // Sends an empty parameter map and reads the tone name from the response's "data" field.
        NetworkLayerApi.getPushSetFotNet(mParam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    if (response.containsKey("data")) {
                        String mShow = response.getString("data");
                        if (StringUtils.isNotBlank(mShow)) {
                            // "di" selects index 1 and "dingdong" index 2; a blank value or any
                            // other name falls back to index 0. A response without "data" leaves
                            // the label unchanged.
                            if (mShow.equals("di")) {
                                mPushMusicName.setText(mShowStr[1]);
                            } else if (mShow.equals("dingdong")) {
                                mPushMusicName.setText(mShowStr[2]);
                            } else {
                                mPushMusicName.setText(mShowStr[0]);
                            }
                        } else {
                            mPushMusicName.setText(mShowStr[0]);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /*
     *设置推送铃声
     */
    private void setPushMusicToNet(int point) {
        // The response body is not read; onItemClick has already set the label.
        Map<String, Object> mParam = getSetParam(point);
        NetworkLayerApi.setPushMusicToNet(mParam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private Map<String, Object> getSetParam(int p) {
        Map<String, Object> mParam = new HashMap<>();
        // Maps the list index to the server's tone name: 1 gives "di", 2 gives "dingdong" and 0
        // gives "default". Example: p = 2 puts sound=dingdong. A negative or too-large index
        // returns an empty map, so no sound key is sent.
        if (p > 0 && p < mShowStr.length) {
            String mShoud = "";
            switch (p) {
                case 1:
                    mShoud = "di";
                    break;
                case 2:
                    mShoud = "dingdong";
                    break;
                default:
                    mShoud = "default";
            }
            mParam.put("sound", mShoud);
        } else if (p == 0) {
            mParam.put("sound", "default");
        }
        return mParam;
    }
}
