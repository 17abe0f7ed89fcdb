/*
 * Shows one status post as a list header above its comments, and plays the post's voice clip when
 * it has one. The host calls refresh with a MyPost to fill the header, refreshComments to fill the
 * comment adapter and refreshPraisePeople to set the like line. All three touch views bound in
 * initView, so initView has to run first. Voice playback is a small state machine in mAudioState.
 * A click in the ready state plays a cached file or downloads it first, a click while playing
 * stops it, and the AudioRecordHelper listener moves the UI between the ready and playing states.
 * mMyPost is shared by refresh, the click handler and the download callback, so the play button
 * relies on refresh having stored a post whose media is set.
 */
package com.jw.iworker.module.dynamicState.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.help.AudioRecordHelper;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.voice.AsyncVoiceLoader;
import com.jw.iworker.util.voice.VoiceUtils;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;

import java.io.File;
import java.util.List;

public class StatusMessageFragment extends BaseFragment{
    private long postId;

    private TextView mContentText, mSourceText, mCommentsText;
    private ImageView mLineImgaeView;
    private ImageGridView imageGridView;
    private FileDisplayView mFileDisplayView;
    private RelativeLayout mRecordModeLayout;
    private TextView mRecordTimetv;
    private ProgressBar mReadyPb,mStartRecordPb,mPlayPb;
    private ImageView mRecordOpratorIv;
    private ImageButton mRecordIb;

    private View mHeadView;
    private ListView mCommentListView;
    private WorkPlanReplayAdapter mWorkPlanReplayAdapter;

    /**
     * This is the last post passed to refresh. The play button and the download callback read its
     * media, so they need a post whose getMedia() is non-null.
     */
    private MyPost mMyPost;
    // voice file is being downloaded
    private static final int AUDIO_LOADING_STATE = 1;
    /**
     * These are the ready and playing states that go with AUDIO_LOADING_STATE. setProgressVisble
     * picks one progress bar for each state.
     */
    private static final int AUDIO_READY_TO_START_STATE = 2;
    private static final int AUDIO_PLAYING_STATE = 3;
    private AudioRecordHelper audioRecordHelper;
    /**
     * This is the clip length taken from the post's media in refresh. changeReadyToPlayState
     * reuses it to reset the label to zero over the total.
     */
    private int mTotalVoiceTime;
    /**
     * It starts in the ready state so the first click tries to play. A click while loading matches
     * neither branch of the click handler and does nothing.
     */
    private int mAudioState = AUDIO_READY_TO_START_STATE;
    /**
     * Only the playback callbacks act here and the record callbacks are empty. StartPlay switches
     * the UI to playing, and both stopPlay and PlayFailed switch it back to ready.
     */
    private AudioRecordHelper.MediaPlayListner audioPlay = new AudioRecordHelper.MediaPlayListner() {
        @Override
        public void StartRecord() {
        }

        @Override
        public void RecordFailed() {
        }

        @Override
        public void RecordTotalTime(int mCurrentRecordTime, String recordTime) {

        }

        @Override
        public void StopRecord(int mTitleRecordTime, String recordTime) {

        }

        @Override
        public void StartPlay() {
            changePlayingState();
        }

        @Override
        public void PlayFailed() {
            // A failed play shows a short toast and returns to the ready state, so the button can
            // be clicked again.
            ToastUtils.showShort("播放失败!");
            changeReadyToPlayState();
        }

        @Override
        public void PlayCurrentTime(int mPlayPosTime, String currentPosTime) {
            // This overwrites the time label with the helper's formatted position while the clip
            // plays.
            mRecordTimetv.setText(currentPosTime);
        }

        @Override
        public void stopPlay() {
            changeReadyToPlayState();
        }

        @Override
        public void volumeLevel(int level) {

        }
    };


    private TextView mPraiseViewTextView;
    private ImageView mPraiseViewIcon;

    /**
     * The id is stored under the "id" key as a long, and onCreate reads it back with getLong.
     */
    public static StatusMessageFragment getInstance(long postId) {
        StatusMessageFragment lAnnouncementFragment = new StatusMessageFragment();
        Bundle lBundle = new Bundle();
        lBundle.putLong("id", postId);
        lAnnouncementFragment.setArguments(lBundle);
        return lAnnouncementFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getArguments().getLong("id");
    }

    @Override
    protected int getResourceId() {
        return R.layout.announcement_layout;
    }

    @Override
    protected void initView() {
        mCommentListView = (ListView) findViewById(R.id.list_view);
        // The header is inflated with a null parent and added with addHeaderView before
        // setAdapter, so the list shows it above the comment rows.
        mHeadView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.status_message_headview, null);
        mCommentListView.addHeaderView(mHeadView);
        mWorkPlanReplayAdapter = new WorkPlanReplayAdapter(getActivity());
        mCommentListView.setAdapter(mWorkPlanReplayAdapter);
        mContentText = (TextView) mHeadView.findViewById(R.id.announce_content);
        mSourceText = (TextView) mHeadView.findViewById(R.id.source);
        mCommentsText = (TextView) mHeadView.findViewById(R.id.anno_comments);

        imageGridView = (ImageGridView) mHeadView.findViewById(R.id.gridView);
        mFileDisplayView = (FileDisplayView) mHeadView.findViewById(R.id.fileView);
        mLineImgaeView = (ImageView) mHeadView.findViewById(R.id.line);

        // The helper is built with audioPlay, so its callbacks update views that are already
        // bound. refresh still checks it for null before setting the total time.
        audioRecordHelper=new AudioRecordHelper(getActivity(),audioPlay);
        mRecordModeLayout = (RelativeLayout) mHeadView.findViewById(R.id.media_layout);
        mRecordTimetv = (TextView) mHeadView.findViewById(R.id.media_recorder_time_tv);
        mRecordOpratorIv = (ImageView) mHeadView.findViewById(R.id.recorder_media_oprator_iv);
        mReadyPb= (ProgressBar) mHeadView.findViewById(R.id.status_record_ready_rpb);
        mStartRecordPb= (ProgressBar) mHeadView.findViewById(R.id.status_record_rpb);
        mPlayPb= (ProgressBar) mHeadView.findViewById(R.id.status_play_rpb);
        // The play-start icon matches the initial ready state.
        mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_icon_jw_voice_paly_start);

        mPraiseViewTextView = (TextView) mHeadView.findViewById(R.id.praises);
        mPraiseViewIcon = (ImageView) mHeadView.findViewById(R.id.praise_icon);
    }

    @Override
    public void onStop() {
        super.onStop();
        mAudioState=AUDIO_PLAYING_STATE;
        // Any playback is stopped when the fragment is no longer visible.
        audioRecordHelper.stopPlay();
    }

    @Override
    protected void initEvent() {
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final MyComment commentModel = (MyComment) mWorkPlanReplayAdapter.getItem(position);
                // If the adapter returns null for the clicked position, no dialog is shown.
                if (commentModel != null) {
                    PromptManager.showCommentActionDialog(getActivity(), new PromptManager.OnListItemSelectedInvoke() {
                        @Override
                        public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                            // Any choice in the action dialog opens the reply screen for this
                            // comment, whatever pWhich is.
                            replayComment(commentModel.getId());
                        }
                    }, commentModel.getText());
                }
            }
        });

        mRecordOpratorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mAudioState == AUDIO_READY_TO_START_STATE)) {
                    // The local path is FileUtils.BASE_VOICE_DISK_DIR plus the file name taken
                    // from the sound URL. If that file exists it plays at once; otherwise
                    // loadDownVoice fetches it first.
                    String  voiceFileName= FileUtils.BASE_VOICE_DISK_DIR + VoiceUtils.getFileNameFromUrl(mMyPost.getMedia().getSound_url());
                    File mStatusVoiceFile= new File(voiceFileName);
                    if(mStatusVoiceFile.exists()){
                        audioRecordHelper.startPlay(voiceFileName);
                    }else{
                        loadDownVoice(mMyPost.getMedia().getSound_url());
                    }
                } else if (mAudioState == AUDIO_PLAYING_STATE) {
                    audioRecordHelper.stopPlay();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * This opens NewCommentActivity with type 0 and the comment id as its target, under request
     * code 193.
     */
    private void replayComment(long id) {
        Intent intent = new Intent(getActivity(), NewCommentActivity.class);
        intent.putExtra("extra.param.type.key", 0);
        intent.putExtra("extra.param.id.key", id);
        startActivityForResult(intent, 193);
    }

    @Override
    public void refresh(Object o) {
        if (o != null) {
            mMyPost = (MyPost) o;
            // Any exception in the media block is caught and shown as a toast, so the text,
            // pictures and files below are still filled.
            try {
                // The voice bar shows only when is_media is 1 and media is set. The label starts
                // at getFormatTime(0) over getFormatTime of the clip length.
                if(mMyPost.getIs_media()==1&&mMyPost.getMedia()!=null){
                    mRecordModeLayout.setVisibility(View.VISIBLE);
                    mTotalVoiceTime=mMyPost.getMedia().getSound_len();
                    if (audioRecordHelper!=null){
                        audioRecordHelper.setTotalTime(mTotalVoiceTime);
                    }
                    mRecordTimetv.setText(AudioRecordHelper.getFormatTime(0) + "/" + AudioRecordHelper.getFormatTime(mTotalVoiceTime));
                }else{
                    mRecordModeLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                ToastUtils.showShort("语言文件不存在");
            }
            // Text is set only for non-media posts, so for a media post the content view keeps its
            // earlier text.
            if (mMyPost.getIs_media()==0){
                mContentText.setText(Html.fromHtml(FlowManager.getAtContent(mMyPost.getText())));
            }
            mSourceText.setText(FlowManager.getSourceWithTime(mMyPost.getSource(), mMyPost.getCreated_at(),mMyPost.getLastreply(),mMyPost.getComments()));
            // With zero comments both the count and its divider line are hidden.
            if (mMyPost.getComments() == 0) {
                mCommentsText.setVisibility(View.GONE);
                mLineImgaeView.setVisibility(View.GONE);
            } else {
                mCommentsText.setVisibility(View.VISIBLE);
                mLineImgaeView.setVisibility(View.VISIBLE);
                mCommentsText.setText(mMyPost.getComments() + "");
            }
            if (CollectionUtils.isNotEmpty(mMyPost.getPictures())) {
                imageGridView.setVisibility(View.VISIBLE);
                // Old images are removed first, so a repeated refresh does not stack a second set.
                imageGridView.removeAllViews();
                // These are parallel arrays. Index i holds the thumbnail and the original URL of
                // picture i.
                String[] url = new String[mMyPost.getPictures().size()];
                String[] bigurl = new String[mMyPost.getPictures().size()];
                for (int i = 0; i < mMyPost.getPictures().size(); i++) {
                    url[i] = mMyPost.getPictures().get(i).getThumbnail_pic();
                    bigurl[i] = mMyPost.getPictures().get(i).getOriginal_pic();
                }
                imageGridView.addImages(url, bigurl);
            } else {
                imageGridView.setVisibility(View.GONE);
            }


            // Files follow the same pattern, with matching URL and name arrays by index, after the
            // old file views are removed.
            if (CollectionUtils.isNotEmpty(mMyPost.getFiles())) {
                mFileDisplayView.setVisibility(View.VISIBLE);
                mFileDisplayView.removeAllViews();
                String[] url = new String[mMyPost.getFiles().size()];
                String[] name = new String[mMyPost.getFiles().size()];
                for (int i = 0; i < mMyPost.getFiles().size(); i++) {
                    url[i] = mMyPost.getFiles().get(i).getFile_original();
                    name[i] = mMyPost.getFiles().get(i).getFilename();
                }
                mFileDisplayView.addFile(url, name);
            } else {
                mFileDisplayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshComments(List<MyComment> models) {
        notifyDataChanged(models);
    }

    @Override
    public void refreshPraisePeople(boolean isPrase, List<MyUser> pUserModels) {
        // pUserModels must be non-null because size() is called on it directly. An empty list
        // shows the "nobody yet" text with the unliked icon.
        int size = pUserModels.size();
        if (size == 0) {
            mPraiseViewTextView.setText("还没有人赞过");
            mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_un_praise));
        } else {
            mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_yes_praise));
            lStringBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                lStringBuilder.append(UserManager.getName(pUserModels.get(i))).append(",");
            }
            // Each name is followed by a comma, so names X and Y build "X,Y,". The trailing comma
            // is then dropped to give "X,Y", and "已赞" is appended.
            if (lStringBuilder.toString().endsWith(",")) {
                lStringBuilder.deleteCharAt(lStringBuilder.length() - 1);
            }
            lStringBuilder.append("已赞");
            mPraiseViewTextView.setText(lStringBuilder.toString());
            // The builder is cleared after its text is set. The next non-empty call creates a
            // fresh one anyway.
            lStringBuilder.setLength(0);
        }

    }

    private StringBuilder lStringBuilder;

    /**
     * The list is handed straight to the adapter, and refreshComments routes through here.
     */
    public void notifyDataChanged(List<MyComment> commentModels) {
        mWorkPlanReplayAdapter.setData(commentModels);
    }

    /**
     * This resets the label to zero over the clip length, restores the play icon, sets the ready
     * state and shows the button. setProgressVisble is called last because it reads the new state.
     */
    private void changeReadyToPlayState(){
        mRecordTimetv.setText(AudioRecordHelper.getFormatTime(0) + " / " + AudioRecordHelper.getFormatTime(mTotalVoiceTime));
        mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_icon_jw_voice_paly_start);
        mAudioState = AUDIO_READY_TO_START_STATE;
        mRecordOpratorIv.setVisibility(View.VISIBLE);
        mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
        setProgressVisble();
    }

    /**
     * It shows one of three progress bars based on mAudioState. Loading shows mStartRecordPb,
     * playing shows mPlayPb, and ready or any other value shows mReadyPb. Callers set the state
     * before calling it.
     */
    private void setProgressVisble(){
        switch (mAudioState){
            case AUDIO_LOADING_STATE:
                mReadyPb.setVisibility(View.GONE);
                mStartRecordPb.setVisibility(View.VISIBLE);
                mPlayPb.setVisibility(View.GONE);
                break;
                case AUDIO_PLAYING_STATE:
                mReadyPb.setVisibility(View.GONE);
                mStartRecordPb.setVisibility(View.GONE);
                mPlayPb.setVisibility(View.VISIBLE);
                break;

                default:
                    mReadyPb.setVisibility(View.VISIBLE);
                    mStartRecordPb.setVisibility(View.GONE);
                    mPlayPb.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * This is called from the StartPlay callback. It sets the stop icon and the playing state
     * before updating the progress bars.
     */
    private void changePlayingState(){
        mAudioState = AUDIO_PLAYING_STATE;
        mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_stop);
        mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mRecordOpratorIv.setVisibility(View.VISIBLE);
        setProgressVisble();
    }

    /**
     * 下载语言
     *
     * @param url
     */
    private void loadDownVoice(final String url) {
        // The play button is hidden during the download, so it cannot be clicked, and the loading
        // progress bar is shown.
        mRecordOpratorIv.setVisibility(View.GONE);
        mAudioState= AUDIO_LOADING_STATE;
        setProgressVisble();
        VoiceUtils.loadVoiceFile(AsyncVoiceLoader.getInstance(), mMyPost.getMedia().getSound_url(), new AsyncVoiceLoader.VoiceCallback() {

            @Override
            public void VoiceLoaded(File VoiceFile, String VoiceUrl) {
                // On success the path is built the same way the click handler builds it, and it is
                // played at once with the stop icon set. A null file returns to the ready state.
                // Either way the button reappears and the progress bars follow the new state.
                if (VoiceFile != null) {
                    mRecordTimetv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    String voiceFileName= FileUtils.BASE_VOICE_DISK_DIR + VoiceUtils.getFileNameFromUrl(mMyPost.getMedia().getSound_url());
                    mAudioState = AUDIO_PLAYING_STATE;
                    mRecordOpratorIv.setBackgroundResource(R.mipmap.iworker_media_image_stop);
                    audioRecordHelper.startPlay(voiceFileName);
                } else {
                    mAudioState = AUDIO_READY_TO_START_STATE;
                }
                mRecordOpratorIv.setVisibility(View.VISIBLE);
                setProgressVisble();
            }
        }, true);


    }


}
