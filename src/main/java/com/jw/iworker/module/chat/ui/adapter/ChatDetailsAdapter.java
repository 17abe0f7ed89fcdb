/*
 * Binds a chat conversation's MyMessage list to an Android ListView, choosing one of eleven row
 * layouts by whether the row is a system entry, whether the sender is the logged-in user (right
 * side) or someone else (left side), and the content kind: text, image, voice, file or location.
 * getView inflates or reuses a row and stores its holder in one of the shared mHolder fields. It
 * then runs setChatTime, setChatStatus and a per-type binder, and all of them read that same
 * field, so the holder must be assigned first. Two side lists shadow mData: timePosition marks
 * which rows show a timestamp header, and urls collects image URLs for the full-screen viewer. The
 * list mutators rebuild these side lists after changing the data. Voice, location, resend and
 * unread-count taps go to host listeners set through the three setter methods.
 */
package com.jw.iworker.module.chat.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.module.chat.chatUtil.MessageType;
import com.jw.iworker.module.documenCenter.ui.FileViewActivity;
import com.jw.iworker.module.publicModule.ui.ImageShowActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.util.emoji.EmojiParser;
import com.jw.iworker.util.emoji.ParseEmojiMsgUtil;
import com.jw.iworker.util.voice.AsyncVoiceLoader;
import com.jw.iworker.util.voice.VoiceUtils;
import com.jw.iworker.widget.JWImageProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatDetailsAdapter extends BaseAdapter {
    private static final String TAG = ChatDetailsAdapter.class.getSimpleName();
    /**
     * Row type codes returned by getItemViewType. They must stay within 0 to getViewTypeCount()-1
     * (here 0 to 10) because ListView keeps one recycling pool per code. Each value is paired with
     * exactly one layout and one holder class in getView.
     */
    public static final int VALUE_SYSTEM_ITEM    = 0;
    public static final int VALUE_LEFT_TEXT   = 1;
    public static final int VALUE_LEFT_IMAGE  = 2;
    public static final int VALUE_LEFT_AUDIO  = 3;
    public static final int VALUE_RIGHT_TEXT  = 4;
    public static final int VALUE_RIGHT_IMAGE = 5;
    public static final int VALUE_RIGHT_AUDIO = 6;
    public static final int VALUE_RIGHT_FILE = 7;
    public static final int VALUE_LEFT_FILE = 8;
    public static final int VALUE_LEFT_LOCATION = 9;
    public static final int VALUE_RIGHT_LOCATION = 10;
    private Activity mActivity;
    /**
     * Live message list in display order. notifyDataChanged(List) replaces this reference with the
     * caller's own list rather than copying it, so the adapter and the caller then share one list.
     */
    private List<MyMessage> mData = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private CallBack mImageCallBack;
    private OnResendMessage onResendMessage;
    /**
     * One entry per row of mData: 1 when the row shows its timestamp header, 0 otherwise.
     * initTimeTip builds it, and setChatTime indexes it by position, so it must be rebuilt
     * whenever mData changes size.
     */
    private List<Integer> timePosition = new ArrayList<>();
    /**
     * In group chats the sender name appears above each bubble, and the read label shows an unread
     * count instead of a single unread hint.
     */
    private Boolean isGroup = false;
    private MediaPlayer mMediaPlayer;
    /**
     * Original-size URL of the first picture of each image message, in row order.
     * ImageShowActivity receives this as an array together with the index of the tapped image.
     */
    private List<String > urls = new ArrayList<>();
    private int position = -1;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Horizontal space reserved beside a bubble: the activity_48 dimension plus 30dp converted to
     * pixels. Text and voice bubbles are capped at the screen width minus twice this value.
     */
    private int mDialogMaxWidth;
    private int mScreenWidth;
    /**
     * Emoji size base in pixels, taken from the 14sp font dimension; text binders draw emoji at
     * this value plus 10.
     */
    private int mFaceSize;
    /**
     * Id of the logged-in user. getItemViewType compares each sender's id with it to put the
     * message on the right (own) or left side.
     */
    private int userId;
    /**
     * Bitmap cache keyed by string. It is only reached through addBitmapToMemoryCache and
     * getBitmapFromMemCache.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Last send-status drawable returned by setChatStatusImage; setChatStatus starts it while the
     * current message's send status is 0.
     */
    private AnimationDrawable animationDrawable;
    private NoReadMessageBack mNoReadMessageBack;
    public ChatDetailsAdapter(Activity pActivity) {
        mActivity = pActivity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        mData = new ArrayList<>();
        initTimeTip();
        // The stored user ID is concatenated into a string and parsed back to an int through
        // IntegerUtils.
        userId = IntegerUtils.parse(""+ PreferencesUtils.getUserID(IworkerApplication.getInstance().getContext()));
        // The application context serves resources, strings and some Glide loads. mActivity is
        // used to start screens and to tie message-image loads to the activity.
        mContext = IworkerApplication.getInstance().getContext();
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // The 30dp part is scaled by density, so on a density of 2.0 it adds 60 pixels to the
        // activity_48 dimension.
        mDialogMaxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.activity_48) + (int) (30 * mDisplayMetrics.density);
        mFaceSize  = mContext.getResources().getDimensionPixelSize(R.dimen.font_size_14sp);
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, read once here. All bubble width limits are derived from this
        // value.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        // Cache budget in kilobytes is one eighth of the VM's maximum heap. For example, a 256 MB
        // heap gives maxMemory/1024 = 262144 KB, so the cache gets 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        // On API 11 and lower the default LruCache sizing applies, which counts every entry as 1,
        // so cacheSize acts as an entry limit. Newer versions weigh each bitmap in kilobytes
        // through getByteCount, which needs API 12, hence the NewApi suppression.
        if (Build.VERSION.SDK_INT <= 11) {
            mMemoryCache = new LruCache<>(cacheSize);
        }else {
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                // Entries are weighed in kilobytes, the same unit as cacheSize, so the budget and
                // the entry sizes compare directly.
                @Override
                @SuppressLint("NewApi")
                protected int sizeOf(String key, Bitmap bitmap) {
                    // 在每次存入缓存的时候调用
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
    }


    /**
     * Returns the live list, not a copy. Edits made through it do not rebuild timePosition or
     * urls.
     */
    public List<MyMessage> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData==null?0:mData.size();
    }
    /**
     * Returns the first row whose send_unique_value equals the given message's value. Rows without
     * a unique value never match, and -1 means not found.
     */
    public int getPosition(MyMessage ormMessage){
        int position = -1;
        for (int i = 0; i < mData.size(); i++) {
            if(mData.get(i).getSend_unique_value()!=null&&mData.get(i).getSend_unique_value().equals(ormMessage.getSend_unique_value())){
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing. For example, with 3 rows,
        // positions -1 and 3 both give null.
        return position<0||position>getCount()-1?null:mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id changes when rows are inserted before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts as the system row type. A non-system message whose type matches none of the
        // branches below also keeps this value and is drawn as a system-style row showing its
        // text.
        int type = VALUE_SYSTEM_ITEM;
        MyMessage msg = mData.get(position);
        // An is_system value of 1 marks a system entry; every other value is handled as a user
        // message.
        if(msg.getIs_system() != 1){
            // Only a non-null sender with a different id goes to the left side. A null sender
            // falls through to the right-side branch.
            if (msg.getSender()!=null&&msg.getSender().getId()!= userId){
                if (msg.getType() == MessageType.TEXT_MESSAGE) {
                    type = VALUE_LEFT_TEXT;
                }else if (msg.getType() == MessageType.IMAGE_MESSAGE) {
                    type = VALUE_LEFT_IMAGE;
                }else if (msg.getType() == MessageType.VOICE_MESSAGE) {
                    type = VALUE_LEFT_AUDIO;
                }else if(!CollectionUtils.isEmpty(msg.getFiles())){
                    type = VALUE_LEFT_FILE;
                }else if(msg.getType() == MessageType.ADDRESS_MESSAGE){
                    type = VALUE_LEFT_LOCATION;
                }
            }else {
                if (msg.getType() == MessageType.TEXT_MESSAGE) {
                    type = VALUE_RIGHT_TEXT;
                }else if (msg.getType() == MessageType.IMAGE_MESSAGE) {
                    type = VALUE_RIGHT_IMAGE;
                }else if (msg.getType() == MessageType.VOICE_MESSAGE) {
                    type = VALUE_RIGHT_AUDIO;
                }else if(!CollectionUtils.isEmpty(msg.getFiles())){
                    type = VALUE_RIGHT_FILE;
                }else if(msg.getType() == MessageType.ADDRESS_MESSAGE){
                    type = VALUE_RIGHT_LOCATION;
                }
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct type codes (0 through 10), so that every value
        // getItemViewType returns has its own recycling pool.
        return 11;
    }

    /**
     * Removes the row by equals() and refreshes the list. It then calls DbHandler.delete with the
     * columns link_id and id and this message's values for them.
     */
    public void remove(MyMessage pChatMessageModel) {
        mData.remove(pChatMessageModel);
        notifyDataSetChanged();
        DbHandler.delete(MyMessage.class, "link_id", pChatMessageModel.getLink_id(), "id", pChatMessageModel.getId());
    }
    /**
     * Holder for the row currently being bound. getView sets the field matching the row type
     * before setChatTime, setChatStatus and the binders read it, so each field is meaningful only
     * during one getView call.
     */
    ViewHolderSystem mHolderSystem = null;
    ViewHolderRightText mHolderRightText = null;
    ViewHolderRightImg mHolderRightImg = null;
    ViewHolderRightAudio mHolderRightAudio = null;
    ViewHolderLeftText mHolderLeftText = null;
    ViewHolderLeftImg mHolderLeftImg = null;
    ViewHolderLeftAudio mHolderLeftAudio = null;
    ViewHolderLeftLocation mHolerLeftLocation = null;
    ViewHolderRightLocation mHolderRightLocation = null;
    ViewHolderLeftFile mHolderLeftFile = null;
    ViewHolderRightFile mHolderRightFile = null;
    private Context mContext;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView always comes from the pool of the same view type, so its tag holds the
        // holder class that matches type.
        final MyMessage msg = mData.get(position);
        int type = getItemViewType(position);
        // A fresh row inflates the layout for its type, looks up each child view once, and stores
        // the holder as the view's tag for later reuse.
        if(convertView == null){
            switch (type) {
                case VALUE_SYSTEM_ITEM:
                    mHolderSystem = new ViewHolderSystem();
                    convertView = mLayoutInflater.inflate(R.layout.chatting_item_system, null);
                    mHolderSystem.mSystemLogTv = (TextView) convertView.findViewById(R.id.chatting_system_log_tv);
                    mHolderSystem.createAtTv = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    convertView.setTag(mHolderSystem);
                    break;
                case VALUE_LEFT_TEXT:
                    mHolderLeftText = new ViewHolderLeftText();
                    convertView = mLayoutInflater.inflate(R.layout.chat_left_text, null);
                    mHolderLeftText.tvLeftChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolderLeftText.tvLeftUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolderLeftText.ivLeftUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolderLeftText.tvLeftContent = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(mHolderLeftText);
                    break;
                case VALUE_LEFT_IMAGE:
                    mHolderLeftImg = new ViewHolderLeftImg();
                    convertView = mLayoutInflater.inflate(R.layout.chat_left_image, null);
                    mHolderLeftImg.tvLeftChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolderLeftImg.tvLeftUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolderLeftImg.tvLeftContent = (TextView) convertView.findViewById(R.id.content);
                    mHolderLeftImg.ivLeftUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolderLeftImg.ivLeftImage = (ImageView) convertView.findViewById(R.id.chatting_img_iv);
                    convertView.setTag(mHolderLeftImg);
                    break;
                case VALUE_LEFT_AUDIO:
                    mHolderLeftAudio = new ViewHolderLeftAudio();
                    convertView = mLayoutInflater.inflate(R.layout.chat_left_video, null);
                    mHolderLeftAudio.tvLeftChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolderLeftAudio.tvLeftUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolderLeftAudio.ivLeftUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolderLeftAudio.tvLeftVoiceTime = (TextView) convertView.findViewById(R.id.private_voice_timelong);
                    mHolderLeftAudio.rlLeftPlayBack = (RelativeLayout) convertView.findViewById(R.id.private_voice_all);
                    mHolderLeftAudio.jwLeftVoiceProgress = (JWImageProgress) convertView.findViewById(R.id.private_loadingVoice);
                    mHolderLeftAudio.contentLayout = (RelativeLayout) convertView.findViewById(R.id.private_message_content);
                    mHolderLeftAudio.voiceBgIv = (ImageView) convertView.findViewById(R.id.private_playback);
                    convertView.setTag(mHolderLeftAudio);
                    break;
                case VALUE_RIGHT_TEXT:
                    mHolderRightText = new ViewHolderRightText();
                    convertView = mLayoutInflater.inflate(R.layout.chat_right_text, null);
                    mHolderRightText.tvRightChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolderRightText.tvRightUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolderRightText.ivRightUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolderRightText.tvRightContent = (TextView) convertView.findViewById(R.id.content);
                    mHolderRightText.ivRightChatStatus = (ImageView) convertView.findViewById(R.id.chat_sending_status);
                    mHolderRightText.tvReadNumber = (TextView) convertView.findViewById(R.id.message_read_tv);
                    // The read label starts hidden; setReadMessage shows it only for messages with
                    // send status 1.
                    mHolderRightText.tvReadNumber.setVisibility(View.GONE);
                    convertView.setTag(mHolderRightText);
                    break;
                case VALUE_RIGHT_IMAGE:
                    mHolderRightImg = new ViewHolderRightImg();
                    convertView = mLayoutInflater.inflate(R.layout.chat_right_image, null);
                    mHolderRightImg.tvRightChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolderRightImg.tvRightUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolderRightImg.tvRightContent = (TextView) convertView.findViewById(R.id.content);
                    mHolderRightImg.ivRightUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolderRightImg.ivRightImage = (ImageView) convertView.findViewById(R.id.chatting_img_iv);
                    mHolderRightImg.ivRightChatStatus = (ImageView) convertView.findViewById(R.id.chat_sending_status);
                    mHolderRightImg.tvReadNumber = (TextView) convertView.findViewById(R.id.message_read_tv);
                    mHolderRightImg.tvReadNumber.setVisibility(View.GONE);
                    convertView.setTag(mHolderRightImg);
                    break;
                case VALUE_RIGHT_AUDIO:
                    mHolderRightAudio = new ViewHolderRightAudio();
                    convertView = mLayoutInflater.inflate(R.layout.chat_right_voice, null);
                    mHolderRightAudio.tvRightChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolderRightAudio.tvRightUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolderRightAudio.ivRightUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolderRightAudio.tvRightVoiceTime = (TextView) convertView.findViewById(R.id.private_voice_timelong);
                    mHolderRightAudio.rlRightPlayBack = (RelativeLayout) convertView.findViewById(R.id.private_voice_all);
                    mHolderRightAudio.jwRightVoiceProgress = (JWImageProgress) convertView.findViewById(R.id.private_loadingVoice);
                    mHolderRightAudio.contentLayout = (RelativeLayout) convertView.findViewById(R.id.private_message_content);
                    mHolderRightAudio.voiceBgIv = (ImageView) convertView.findViewById(R.id.private_playback);
                    mHolderRightAudio.ivRightChatStatus = (ImageView) convertView.findViewById(R.id.chat_sending_status);
                    mHolderRightAudio.tvReadNumber = (TextView) convertView.findViewById(R.id.message_read_tv);
                    mHolderRightAudio.tvReadNumber.setVisibility(View.GONE);
                    convertView.setTag(mHolderRightAudio);
                    break;
                case VALUE_RIGHT_FILE:
                    mHolderRightFile = new ViewHolderRightFile();
                    convertView = mLayoutInflater.inflate(R.layout.chat_right_file, null);
                    mHolderRightFile.tvRightChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolderRightFile.tvRightUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolderRightFile.ivRightUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolderRightFile.tvRightFile = (TextView) convertView.findViewById(R.id.chatting_attachment_tv);
                    mHolderRightFile.tvReadNumber = (TextView) convertView.findViewById(R.id.message_read_tv);
                    mHolderRightFile.tvReadNumber.setVisibility(View.GONE);
                    convertView.setTag(mHolderRightFile);
                    break;
                case VALUE_LEFT_FILE:
                    mHolderLeftFile = new ViewHolderLeftFile();
                    convertView = mLayoutInflater.inflate(R.layout.chat_left_file, null);
                    mHolderLeftFile.tvLeftChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolderLeftFile.tvLeftUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolderLeftFile.ivLeftUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolderLeftFile.tvLeftFile = (TextView) convertView.findViewById(R.id.chatting_attachment_tv);
                    convertView.setTag(mHolderLeftFile);
                    break;
                case VALUE_LEFT_LOCATION:
                    mHolerLeftLocation = new ViewHolderLeftLocation();
                    convertView = mLayoutInflater.inflate(R.layout.chat_left_location, null);
                    mHolerLeftLocation.ivLeftUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolerLeftLocation.tvLeftChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolerLeftLocation.tvLeftContent = (TextView) convertView.findViewById(R.id.content);
                    mHolerLeftLocation.tvLeftUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolerLeftLocation.ivLeftAttendIv = (ImageView) convertView.findViewById(R.id.location_bg);
                    convertView.setTag(mHolerLeftLocation);
                    break;
                case VALUE_RIGHT_LOCATION:
                    mHolderRightLocation = new ViewHolderRightLocation();
                    convertView = mLayoutInflater.inflate(R.layout.chat_right_location, null);
                    mHolderRightLocation.ivRightAttendIv = (ImageView) convertView.findViewById(R.id.chatting_img_iv);
                    mHolderRightLocation.tvRightUserName = (TextView) convertView.findViewById(R.id.user_name_tv);
                    mHolderRightLocation.ivRightUserLogo = (ImageView) convertView.findViewById(R.id.user_logo_iv);
                    mHolderRightLocation.tvRightChattingTime = (TextView) convertView.findViewById(R.id.chatting_time_tv);
                    mHolderRightLocation.tvRightContent = (TextView) convertView.findViewById(R.id.content);
                    mHolderRightLocation.ivRightChatStatus = (ImageView) convertView.findViewById(R.id.chat_sending_status);
                    mHolderRightLocation.tvReadNumber = (TextView) convertView.findViewById(R.id.message_read_tv);
                    mHolderRightLocation.tvReadNumber.setVisibility(View.GONE);
                    convertView.setTag(mHolderRightLocation);
                    break;
            }
        }else {
            // A recycled row already carries the matching holder, because ListView reuses a view
            // only for the same type code.
            switch (type){
                case VALUE_SYSTEM_ITEM:
                    mHolderSystem = (ViewHolderSystem) convertView.getTag();
                    break;
                case VALUE_LEFT_TEXT:
                    mHolderLeftText= (ViewHolderLeftText) convertView.getTag();
                    break;
                case VALUE_LEFT_IMAGE:
                    mHolderLeftImg= (ViewHolderLeftImg) convertView.getTag();
                    break;
                case VALUE_LEFT_AUDIO:
                    mHolderLeftAudio= (ViewHolderLeftAudio) convertView.getTag();
                    break;
                case VALUE_RIGHT_TEXT:
                    mHolderRightText=(ViewHolderRightText) convertView.getTag();
                    break;
                case VALUE_RIGHT_IMAGE:
                    mHolderRightImg=(ViewHolderRightImg) convertView.getTag();
                    break;
                case VALUE_RIGHT_AUDIO:
                    mHolderRightAudio=(ViewHolderRightAudio) convertView.getTag();
                    break;
                case VALUE_RIGHT_FILE:
                    mHolderRightFile=(ViewHolderRightFile) convertView.getTag();
                    break;
                case VALUE_LEFT_FILE:
                    mHolderLeftFile=(ViewHolderLeftFile) convertView.getTag();
                    break;
                case VALUE_LEFT_LOCATION:
                    mHolerLeftLocation=(ViewHolderLeftLocation)convertView.getTag();
                    break;
                case VALUE_RIGHT_LOCATION:
                    mHolderRightLocation=(ViewHolderRightLocation)convertView.getTag();
                    break;
            }
        }
        // Timestamp and send-status handling run first, then the type-specific binding. Right-side
        // rows that have a read label also get setReadMessage.
        setChatTime(type,position,msg);
        setChatStatus(type,position,msg);
        switch (type) {
            case VALUE_SYSTEM_ITEM:
                mHolderSystem.mSystemLogTv.setText(msg.getText());
                // System text is limited to the screen width minus one reserved margin, which is
                // wider than the two-margin limit for chat bubbles.
                mHolderSystem.mSystemLogTv.setMaxWidth(mScreenWidth - mDialogMaxWidth);
                break;
            case VALUE_LEFT_TEXT:
                initUserHeaderData(mHolderLeftText.tvLeftUserName,mHolderLeftText.ivLeftUserLogo,msg,position);
                setLeftText(mHolderLeftText,msg,position);
                break;
            case VALUE_LEFT_IMAGE:
                initUserHeaderData(mHolderLeftImg.tvLeftUserName,mHolderLeftImg.ivLeftUserLogo,msg,position);
                setLeftImage(mHolderLeftImg,msg,position);
                break;
            case VALUE_LEFT_AUDIO:
                initUserHeaderData(mHolderLeftAudio.tvLeftUserName,mHolderLeftAudio.ivLeftUserLogo,msg,position);
                setLeftVoice(mHolderLeftAudio,msg,position);
                break;
            case VALUE_RIGHT_TEXT:
                initUserHeaderData(mHolderRightText.tvRightUserName,mHolderRightText.ivRightUserLogo,msg,position);
                setRightText(mHolderRightText,msg,position);
                setReadMessage(mHolderRightText.tvReadNumber,msg);
                break;
            case VALUE_RIGHT_IMAGE:
                initUserHeaderData(mHolderRightImg.tvRightUserName,mHolderRightImg.ivRightUserLogo,msg,position);
                setRightImage(mHolderRightImg,msg,position);
                setReadMessage(mHolderRightImg.tvReadNumber,msg);
                break;
            case VALUE_RIGHT_AUDIO:
                initUserHeaderData(mHolderRightAudio.tvRightUserName,mHolderRightAudio.ivRightUserLogo,msg,position);
                setRightVoice(mHolderRightAudio,msg,position);
                setReadMessage(mHolderRightAudio.tvReadNumber,msg);
                break;
            case VALUE_RIGHT_FILE:
                initUserHeaderData(mHolderRightFile.tvRightUserName,mHolderRightFile.ivRightUserLogo,msg,position);
                setRightAttachmentsData(mHolderRightFile,msg);
                setReadMessage(mHolderRightFile.tvReadNumber,msg);
                break;
            case VALUE_LEFT_FILE:
                initUserHeaderData(mHolderLeftFile.tvLeftUserName,mHolderLeftFile.ivLeftUserLogo,msg,position);
                setLeftAttachmentsData(mHolderLeftFile,msg);
                break;
            case VALUE_LEFT_LOCATION:
                initUserHeaderData(mHolerLeftLocation.tvLeftUserName,mHolerLeftLocation.ivLeftUserLogo,msg,position);
                setLeftLocation(mHolerLeftLocation,msg);
                break;
            case VALUE_RIGHT_LOCATION:
                initUserHeaderData(mHolderRightLocation.tvRightUserName,mHolderRightLocation.ivRightUserLogo,msg,position);
                setRightLocation(mHolderRightLocation,msg);
                setReadMessage(mHolderRightLocation.tvReadNumber,msg);
                break;
        }
        return convertView;
    }
    /**
     * Shows the address text and a map preview. Tapping the bubble reports the message through
     * locatioinClick.
     */
    private void setLeftLocation (ViewHolderLeftLocation pHolerLeftLocation, final MyMessage pChatMessageModel){
        pHolerLeftLocation.tvLeftContent.setText(pChatMessageModel.getAddress());
        ((ViewGroup)pHolerLeftLocation.tvLeftContent.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageCallBack != null) {
                    mImageCallBack.locatioinClick(pChatMessageModel);
                }
            }
        });
        // Only the first picture is used as the preview, loaded from its bmiddle_pic URL.
        if(CollectionUtils.isNotEmpty(pChatMessageModel.getPictures())){
            PostPicture postPicture = pChatMessageModel.getPictures().get(0);
            Glide.with(mContext)
                    .load(postPicture.getBmiddle_pic())
                    .into(pHolerLeftLocation.ivLeftAttendIv);
        }
    }
    /**
     * Right-side twin of setLeftLocation. The preview goes into the chatting_img_iv view of
     * chat_right_location.
     */
    private void setRightLocation(ViewHolderRightLocation pRightLocation ,final MyMessage pChatMessageModel){
        pRightLocation.tvRightContent.setText(pChatMessageModel.getAddress());
        ((ViewGroup)pRightLocation.tvRightContent.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageCallBack != null) {
                    mImageCallBack.locatioinClick(pChatMessageModel);
                }
            }
        });
        if(CollectionUtils.isNotEmpty(pChatMessageModel.getPictures())){
            PostPicture postPicture = pChatMessageModel.getPictures().get(0);
            Glide.with(mContext)
                    .load(postPicture.getBmiddle_pic())
                    .into(pRightLocation.ivRightAttendIv);
        }
    }

    /**
     * Only the four right-side types with a status icon (text, image, audio, location) refresh the
     * icon. File rows and left rows leave animationDrawable unchanged.
     */
    private void setChatStatus(int type, int position, final MyMessage msg) {
        switch (type) {
            case VALUE_RIGHT_TEXT:
                animationDrawable = setChatStatusImage(mHolderRightText.ivRightChatStatus,msg);
                break;
            case VALUE_RIGHT_IMAGE:
                animationDrawable = setChatStatusImage(mHolderRightImg.ivRightChatStatus,msg);
                break;
            case VALUE_RIGHT_AUDIO:
                animationDrawable = setChatStatusImage(mHolderRightAudio.ivRightChatStatus,msg);
                break;
            case VALUE_RIGHT_LOCATION:
               animationDrawable = setChatStatusImage(mHolderRightLocation.ivRightChatStatus,msg);
                break;

        }
        // The drawable is started only while this message is still in send status 0.
        if(animationDrawable!=null){
            if(msg.getSendStatus()==0){
                animationDrawable.start();
            }
        }

    }

    /**
     * Shows only the first attached file, and only when its file_original URL is non-blank.
     * Tapping the name opens FileViewActivity.
     */
    private void setLeftAttachmentsData(ViewHolderLeftFile holder, final MyMessage msg) {
        ((View)holder.tvLeftFile.getParent()).setVisibility(View.VISIBLE);
        int attachmentsSize = msg.getFiles().size();
        if (attachmentsSize>0){
            String attachmentsUrl = msg.getFiles().get(0).getFile_original();
            String attachmentsName = msg.getFiles().get(0).getFilename();
            if (StringUtils.isNotBlank(attachmentsUrl)){
                // The URL is kept as the view's tag. The click handler reads the file from the
                // message itself, not from this tag.
                holder.tvLeftFile.setTag(attachmentsUrl);
                holder.tvLeftFile.setText(attachmentsName);
                holder.tvLeftFile.setMaxWidth((int) mActivity.getResources().getDimension(R.dimen.write_taskContentHigh));
                // Not focusable and not copying the parent's state, so the name view takes its own
                // clicks and press highlight instead of the row's.
                holder.tvLeftFile.setFocusable(false);
                holder.tvLeftFile.setDuplicateParentStateEnabled(false);
                holder.tvLeftFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, FileViewActivity.class);
                        // The file is handed over by storing it on the application object before
                        // FileViewActivity starts.
                        IworkerApplication.getInstance().setFilesModel(msg.getFiles().get(0));
                        mActivity.startActivity(intent);
                    }
                });
            }
        }
    }
    /**
     * Mirror of setLeftAttachmentsData for the user's own messages, using the right-side holder.
     */
    private void setRightAttachmentsData(ViewHolderRightFile holder, final MyMessage msg) {
        ((View)holder.tvRightFile.getParent()).setVisibility(View.VISIBLE);
        int attachmentsSize = msg.getFiles().size();
        if (attachmentsSize>0){
            String attachmentsUrl = msg.getFiles().get(0).getFile_original();
            String attachmentsName = msg.getFiles().get(0).getFilename();
            if (StringUtils.isNotBlank(attachmentsUrl)){
                holder.tvRightFile.setTag(attachmentsUrl);
                holder.tvRightFile.setText(attachmentsName);
                holder.tvRightFile.setMaxWidth((int) mActivity.getResources().getDimension(R.dimen.write_taskContentHigh));
                holder.tvRightFile.setFocusable(false);
                holder.tvRightFile.setDuplicateParentStateEnabled(false);
                holder.tvRightFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, FileViewActivity.class);
                        IworkerApplication.getInstance().setFilesModel(msg.getFiles().get(0));
                        mActivity.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 设置发送状态,并返回动画
     * @param msg
     */
    private AnimationDrawable setChatStatusImage(ImageView imageView,final MyMessage msg){
        // Status 0 shows chat_sending_drawable, status -1 shows chat_error_select, and any other
        // value shows chat_ok.
        imageView.setImageResource(msg.getSendStatus()==0?R.drawable.chat_sending_drawable:msg.getSendStatus()==-1?R.drawable.chat_error_select:R.drawable.chat_ok);
        // Only a message with status -1 gets a tap handler, which asks the host to resend it
        // through OnResendMessage.
        if(msg.getSendStatus() == -1){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新发送消息
                    if (onResendMessage != null) {
                        onResendMessage.reSendMessage(msg);
                    }
                }
            });
        }
        // Returns the chosen icon when it is an AnimationDrawable and null otherwise, so only an
        // animated resource can be started by setChatStatus.
        return imageView.getDrawable() instanceof AnimationDrawable?(AnimationDrawable)imageView.getDrawable():null;
    }

    public void setOnResendMessage(OnResendMessage onResendMessage) {
        this.onResendMessage = onResendMessage;
    }

    /**
     * Host hook for resending a message whose status icon was tapped after a failed send.
     */
    public interface OnResendMessage {

        void reSendMessage(MyMessage ormMessage);
    }

    /**
     * Routes each row type to the TextView holding its timestamp. The system row handles its own
     * holder here and also sets its log text.
     */
    private void setChatTime(int type ,int position,MyMessage msg){
        switch (type) {
            case VALUE_SYSTEM_ITEM:
                // Cleared and hidden first, so a recycled row cannot keep the time of the message
                // it showed before.
                mHolderSystem.createAtTv.setText("");
                mHolderSystem.createAtTv.setVisibility(View.GONE);
                if (timePosition.get(position) == 1) {
                    mHolderSystem.createAtTv.setVisibility(View.VISIBLE);
                    if(msg.getCreated_at()!=0){
                        // created_at is in seconds, so it is multiplied by 1000 before formatting.
                        // A value of 0 leaves the header visible but empty.
                        mHolderSystem.createAtTv.setText(DateUtils.getMessageFormatDate(msg.getCreated_at()* 1000));
                    }
                }
                mHolderSystem.mSystemLogTv.setText(msg.getText());
                mHolderSystem.mSystemLogTv.setMaxWidth(mScreenWidth - mDialogMaxWidth);
                break;
            case VALUE_LEFT_TEXT:
                setChatTime(mHolderLeftText.tvLeftChattingTime,position,msg);
                break;
            case VALUE_LEFT_IMAGE:
                setChatTime(mHolderLeftImg.tvLeftChattingTime,position,msg);
                break;
            case VALUE_LEFT_AUDIO:
                setChatTime(mHolderLeftAudio.tvLeftChattingTime,position,msg);
                break;
            case VALUE_RIGHT_TEXT:
                setChatTime(mHolderRightText.tvRightChattingTime,position,msg);
                break;
            case VALUE_RIGHT_IMAGE:
                setChatTime(mHolderRightImg.tvRightChattingTime,position,msg);
                break;
            case VALUE_RIGHT_AUDIO:
                setChatTime(mHolderRightAudio.tvRightChattingTime,position,msg);
                break;
            case VALUE_RIGHT_FILE:
                setChatTime(mHolderRightFile.tvRightChattingTime,position,msg);
                break;
            case VALUE_LEFT_FILE:
                setChatTime(mHolderLeftFile.tvLeftChattingTime,position,msg);
                break;
            case VALUE_LEFT_LOCATION:
                setChatTime(mHolerLeftLocation.tvLeftChattingTime,position,msg);
                break;
            case VALUE_RIGHT_LOCATION:
                setChatTime(mHolderRightLocation.tvRightChattingTime,position,msg);
                break;
        }
    }
    /**
     * Shows the formatted time only on rows that timePosition marks with 1. Every other row gets
     * an empty, hidden header.
     */
    private void setChatTime(TextView textView, int position, MyMessage msg) {
        textView.setText("");
        textView.setVisibility(View.GONE);
        if (timePosition.get(position) == 1) {
            textView.setVisibility(View.VISIBLE);
            if(msg.getCreated_at()!=0){
                textView.setText(DateUtils.getMessageFormatDate(msg.getCreated_at() * 1000));
            }
        }

    }
    /**
     * Limits the bubble to the screen width minus twice mDialogMaxWidth; for example, 1080 - 2 ×
     * 156 gives 768 pixels. The raw text is kept as the tag. The displayed text goes through
     * EmojiParser.parseEmoji and then ParseEmojiMsgUtil.getExpressionString with an emoji size of
     * mFaceSize + 10.
     */
    private void setRightText(ViewHolderRightText viewHolderRightText,MyMessage msg, int position){
        viewHolderRightText.tvRightContent.setVisibility(View.VISIBLE);
        viewHolderRightText.tvRightContent.setMaxWidth(mScreenWidth - mDialogMaxWidth * 2);
        viewHolderRightText.tvRightContent.setTag(msg.getText());
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(msg.getText());
        viewHolderRightText.tvRightContent.setText(ParseEmojiMsgUtil.getExpressionString(mContext, unicode, mFaceSize + 10));

    }

    /**
     * Same text binding as setRightText, for left-side bubbles.
     */
    private void setLeftText(ViewHolderLeftText viewHolderLeftText, MyMessage msg, int position) {
        viewHolderLeftText.tvLeftContent.setMaxWidth(mScreenWidth - mDialogMaxWidth * 2);
        viewHolderLeftText.tvLeftContent.setTag(msg.getText());
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(msg.getText());
        viewHolderLeftText.tvLeftContent.setText(ParseEmojiMsgUtil.getExpressionString(mContext, unicode, mFaceSize + 10));
        viewHolderLeftText.tvLeftContent.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the user's own image message. The preview size is derived from the stored preview
     * dimensions, and a tap opens the full-screen gallery.
     */
    private void setRightImage(ViewHolderRightImg viewHolderRightImg, MyMessage msg, int position) {
        int imageSize = msg.getPictures().size();
        // The placeholder is set before anything else, so a recycled row never shows the previous
        // message's picture while the new one loads.
        BitmapDrawable lDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.icon_jw_stand_local_pic);
        viewHolderRightImg.ivRightImage.setImageBitmap(lDrawable.getBitmap());
        // Only a first picture that has an original_pic is rendered; otherwise the placeholder
        // stays and no click handler is attached here.
        if (imageSize > 0&&msg.getPictures().get(0).getOriginal_pic()!=null) {
            viewHolderRightImg.tvRightContent.setVisibility(View.GONE);
            String imageUrl =  msg.getPictures().get(0).getBmiddle_pic();
            // Without a bmiddle_pic URL, the image keeps the placeholder and is made disabled and
            // unclickable.
            if(imageUrl==null){
                viewHolderRightImg.ivRightImage.setClickable(false);
                viewHolderRightImg.ivRightImage.setEnabled(false);
                viewHolderRightImg.ivRightImage.setImageBitmap(null);
                BitmapDrawable drawable =(BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.icon_jw_stand_local_pic);
                viewHolderRightImg.ivRightImage.setImageBitmap(drawable.getBitmap());
            }else {
                BitmapDrawable drawable =(BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.icon_jw_stand_local_pic);
                viewHolderRightImg.ivRightImage.setImageBitmap(drawable.getBitmap());
                viewHolderRightImg.ivRightImage.setEnabled(true);
                viewHolderRightImg.ivRightImage.setClickable(true);
                viewHolderRightImg.ivRightImage.setFocusable(false);
                viewHolderRightImg.ivRightImage.setDuplicateParentStateEnabled(false);
                RelativeLayout.LayoutParams layoutParams;
                // Without preview dimensions, the image becomes a square whose side is the
                // write_taskContentHigh dimension.
                if(msg.getPictures().get(0).getSize_preview_json()==null){
                    layoutParams = new RelativeLayout.LayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.write_taskContentHigh),mContext.getResources().getDimensionPixelOffset(R.dimen.write_taskContentHigh));
                }else{
                    String sizeString = msg.getPictures().get(0).getSize_preview_json();
                    // size_preview_json is read as two comma-separated integers with one wrapping
                    // character on each side. For example, "[840,600]" yields 840 and 600.
                    String[] size = sizeString.substring(1, sizeString.length() - 1).split(",");
                    // Fits the image inside 420 by 300 pixels while keeping its aspect ratio. For
                    // 840x600, min(0.5, 0.5) = 0.5 gives 420x300. For 200x100, min(2.1, 3.0) = 2.1
                    // gives 420x210, so small images are enlarged.
                    float scale = Math.min(420.0F / Integer.parseInt(size[0]), 300.0F / Integer.parseInt(size[1]));
                    layoutParams = new RelativeLayout.LayoutParams((int) (Integer.parseInt(size[0]) * scale), (int) (Integer.parseInt(size[1]) * scale));
                }
                viewHolderRightImg.ivRightImage.setLayoutParams(layoutParams);
                // asBitmap makes Glide decode to a static bitmap; the left-side binder omits it.
                Glide.with(mActivity)
                        .load(imageUrl)
                        .asBitmap()
                        .placeholder(R.mipmap.icon_jw_stand_local_pic)
                        .centerCrop()
                        .into(viewHolderRightImg.ivRightImage);
                // Tapping opens the gallery positioned at this message's original picture.
                viewHolderRightImg.ivRightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImageDetail(msg);
                    }
                });

            }
        }
    }

    /**
     * Binds a received image message. Unlike the right side, it needs only a non-empty pictures
     * list and no original_pic.
     */
    private void setLeftImage(ViewHolderLeftImg viewHolderLeftImg, MyMessage msg, int position) {
        int imageSize = msg.getPictures().size();
        if (imageSize > 0) {
            viewHolderLeftImg.tvLeftContent.setVisibility(View.GONE);
            String imageUrl =  msg.getPictures().get(0).getBmiddle_pic();
            if(imageUrl==null){
                viewHolderLeftImg.ivLeftImage.setClickable(false);
                viewHolderLeftImg.ivLeftImage.setEnabled(false);
                viewHolderLeftImg.ivLeftImage.setImageBitmap(null);
                BitmapDrawable drawable =(BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.icon_jw_stand_local_pic);
                viewHolderLeftImg.ivLeftImage.setImageBitmap(drawable.getBitmap());
            }else {
                BitmapDrawable drawable =(BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.icon_jw_stand_local_pic);
                viewHolderLeftImg.ivLeftImage.setImageBitmap(drawable.getBitmap());
                viewHolderLeftImg.ivLeftImage.setFocusable(false);
                viewHolderLeftImg.ivLeftImage.setDuplicateParentStateEnabled(false);
                // LinearLayout params are used here while the right side uses RelativeLayout
                // params, because each must match the image view's parent in its own layout.
                LinearLayout.LayoutParams layoutParams;
                if(msg.getPictures().get(0).getSize_preview_json()==null){
                    layoutParams = new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.write_taskContentHigh),mContext.getResources().getDimensionPixelOffset(R.dimen.write_taskContentHigh));
                }else{
                    String sizeString = msg.getPictures().get(0).getSize_preview_json();
                    String[] size = sizeString.substring(1, sizeString.length() - 1).split(",");
                    float scale = Math.min(420.0F / Integer.parseInt(size[0]), 300.0F / Integer.parseInt(size[1]));
                    layoutParams = new LinearLayout.LayoutParams((int) (Integer.parseInt(size[0]) * scale), (int) (Integer.parseInt(size[1]) * scale));
                }
                viewHolderLeftImg.ivLeftImage.setLayoutParams(layoutParams);
                Glide.with(mActivity)
                        .load(imageUrl)
                        .placeholder(R.mipmap.icon_jw_stand_local_pic)
                        .centerCrop()
                        .into(viewHolderLeftImg.ivLeftImage);
                viewHolderLeftImg.ivLeftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImageDetail(msg);
                    }
                });

            }
        }else {
            // A message with no pictures still gets the placeholder, so a recycled row does not
            // show an old image.
            BitmapDrawable drawable =(BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.icon_jw_stand_local_pic);
            viewHolderLeftImg.ivLeftImage.setImageBitmap(drawable.getBitmap());
        }

    }

    /**
     * 添加缓存
     *
     * */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }
    /**
     * Returns null when the key is absent or has been evicted.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }



    /**
     * Passes the whole urls array plus the index of this message's original_pic, so the viewer can
     * page through every image in the chat. The index falls back to 0 when the URL is not in the
     * list.
     */
    private void loadImageDetail(MyMessage msg) {
        //查看大图
        Intent intent = new Intent(mActivity, ImageShowActivity.class);
        intent.putExtra("url", urls.toArray(new String[0]));
        intent.putExtra("position", getClickImagePosition(msg.getPictures().get(0).getOriginal_pic()));
        mActivity.startActivity(intent);
    }
    /**
     * Shows the sender's name (only in group chats) and avatar. When the sender is null, the views
     * are left untouched.
     */
    private void initUserHeaderData(TextView userName, ImageView userLogo,MyMessage msg, int position){
        final MyUser user = msg.getSender();
        if (user != null) {
            String headuserUrl = user.getProfile_image_url();
            if (isGroup) {
                userName.setVisibility(View.VISIBLE);
                userName.setText(user.getName());
            } else {
                userName.setVisibility(View.GONE);
            }
            // The default portrait is set first, so a blank URL or a slow load never shows the
            // previous sender's face on a recycled row.
            userLogo.setImageResource(R.mipmap.icon_jw_portrait);
            if (StringUtils.isNotBlank(headuserUrl)) {
                Glide.with(IworkerApplication.getContext())
                        .load(headuserUrl)
                        .centerCrop()
                        .placeholder(R.mipmap.icon_jw_portrait)
                        .crossFade()
                        .into(userLogo);
            }
            userLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
    /**
     * Sound URL of the voice message last tapped, or an empty string for none. initAnimation
     * compares each bound voice row against it, so the playing message keeps animating after its
     * row is rebound.
     */
    private String mVoiceTag = "";

    /**
     * Binds the user's own voice message. It shows a loading spinner, fetches the audio
     * asynchronously, then shows the play icon and duration, and allows playback once the message
     * is sent.
     */
    private void setRightVoice(final ViewHolderRightAudio holderRightAudio, final MyMessage msg,  int position) {
        // Every bind starts in the loading state: spinner visible, play icon and duration hidden.
        holderRightAudio.jwRightVoiceProgress.startAnimationDrawable();
        holderRightAudio.jwRightVoiceProgress.setVisibility(View.VISIBLE);
        holderRightAudio.rlRightPlayBack.setVisibility(View.GONE);
        holderRightAudio.tvRightVoiceTime.setVisibility(View.GONE);
        final String mVoiceUrl = msg.getSound_url();
        // The URL is stored as the bubble's tag before the async load, so the callback can tell
        // whether the row still shows this message.
        holderRightAudio.contentLayout.setTag(mVoiceUrl);
        // A URL of length 4 that contains "snap" is exactly "snap". Such a message skips loading
        // and shows the play icon at the width that getVoiceMinWidth gives for 6.
        if (mVoiceUrl.contains("snap") && mVoiceUrl.length() == 4) {
            holderRightAudio.jwRightVoiceProgress.stopAnimationDrawable();
            holderRightAudio.jwRightVoiceProgress.setVisibility(View.GONE);
            holderRightAudio.rlRightPlayBack.setVisibility(View.VISIBLE);
            holderRightAudio.voiceBgIv.setVisibility(View.VISIBLE);
            holderRightAudio.tvRightVoiceTime.setVisibility(View.GONE);
            holderRightAudio.contentLayout.setMinimumWidth(ViewUtils.getVoiceMinWidth(6, mScreenWidth - mDialogMaxWidth * 2, (int) mDisplayMetrics.density));
        } else {
            //语音
            holderRightAudio.tvRightVoiceTime.setVisibility(View.GONE);
            holderRightAudio.tvRightVoiceTime.setText("");
            if (StringUtils.isNotBlank(mVoiceUrl)) {
                holderRightAudio.voiceBgIv.setTag(mVoiceUrl);
                holderRightAudio.contentLayout.setTag(mVoiceUrl);
                // VoiceUtils.loadVoiceFile loads the audio through the shared AsyncVoiceLoader and
                // reports the file back to VoiceLoaded.
                VoiceUtils.loadVoiceFile(AsyncVoiceLoader.getInstance(), mVoiceUrl, new AsyncVoiceLoader.VoiceCallback() {
                    @Override
                    public void VoiceLoaded(File VoiceFile, String VoiceUrl) {
                        // Ignores the result when the bubble's tag no longer matches, which
                        // happens when ListView recycled the row for another message during the
                        // load.
                        if (!mVoiceUrl.equals(holderRightAudio.contentLayout.getTag())) {
                            return;
                        }
                        // With a file, the duration from sound_len is shown, for example 12'', and
                        // the bubble's minimum width grows with it through
                        // ViewUtils.getVoiceMinWidth.
                        if (VoiceFile != null) {
                            holderRightAudio.jwRightVoiceProgress.stopAnimationDrawable();
                            holderRightAudio.jwRightVoiceProgress.setVisibility(View.GONE);
                            holderRightAudio.rlRightPlayBack.setVisibility(View.VISIBLE);
                            holderRightAudio.voiceBgIv.setVisibility(View.VISIBLE);
                            initAnimation(msg, holderRightAudio.voiceBgIv);
                            holderRightAudio.tvRightVoiceTime.setVisibility(View.VISIBLE);
                            int time = msg.getSound_len();
                            holderRightAudio.tvRightVoiceTime.setText(time + "''");
                            holderRightAudio.contentLayout.setMinimumWidth(ViewUtils.getVoiceMinWidth(time, mScreenWidth - mDialogMaxWidth * 2, (int) mDisplayMetrics.density));

                        } else {
                            // Without a file, the play icon still appears, with no duration and
                            // the width for 6.
                            holderRightAudio.jwRightVoiceProgress.stopAnimationDrawable();
                            holderRightAudio.jwRightVoiceProgress.setVisibility(View.GONE);
                            holderRightAudio.rlRightPlayBack.setVisibility(View.VISIBLE);
                            holderRightAudio.voiceBgIv.setVisibility(View.VISIBLE);
                            holderRightAudio.tvRightVoiceTime.setVisibility(View.GONE);
                            holderRightAudio.contentLayout.setMinimumWidth(ViewUtils.getVoiceMinWidth(6, mScreenWidth - mDialogMaxWidth * 2, (int) mDisplayMetrics.density));
                        }
                    }
                }, true);
            }
        }
        // The duration and the tap-to-play handler apply only once the message has send status 1;
        // any other status hides the duration here.
        if(msg.getSendStatus()==1){
            holderRightAudio.tvRightVoiceTime.setVisibility(View.VISIBLE);
            holderRightAudio.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageCallBack != null) {
                        // Recording the tapped URL lets initAnimation keep this row's play
                        // animation running after the row is rebound.
                        mVoiceTag = msg.getSound_url();
                        mImageCallBack.voiceClick(msg,holderRightAudio.voiceBgIv);
                    }
                }
            });
        }else {
            holderRightAudio.tvRightVoiceTime.setVisibility(View.GONE);
        }


    }

    /**
     * Received-voice twin of setRightVoice. It differs in the "snap" width, in the failure
     * display, and in attaching the tap handler without a status check.
     */
    private void setLeftVoice(final ViewHolderLeftAudio holderLeftAudio, final MyMessage msg, int position) {
        holderLeftAudio.jwLeftVoiceProgress.startAnimationDrawable();
        holderLeftAudio.jwLeftVoiceProgress.setVisibility(View.VISIBLE);
        holderLeftAudio.rlLeftPlayBack.setVisibility(View.GONE);
        holderLeftAudio.tvLeftVoiceTime.setVisibility(View.GONE);
        final String mVoiceUrl = msg.getSound_url();
        holderLeftAudio.contentLayout.setTag(mVoiceUrl);
        if (mVoiceUrl.contains("snap") && mVoiceUrl.length() == 4) {
            holderLeftAudio.jwLeftVoiceProgress.stopAnimationDrawable();
            holderLeftAudio.jwLeftVoiceProgress.setVisibility(View.GONE);
            holderLeftAudio.rlLeftPlayBack.setVisibility(View.VISIBLE);
            holderLeftAudio.voiceBgIv.setVisibility(View.VISIBLE);
            holderLeftAudio.tvLeftVoiceTime.setVisibility(View.GONE);
            // Uses the width for 1 here, where the right side uses 6.
            holderLeftAudio.contentLayout.setMinimumWidth(ViewUtils.getVoiceMinWidth(1, mScreenWidth - mDialogMaxWidth * 2, (int) mDisplayMetrics.density));
        } else {
            //语音
            if (StringUtils.isNotBlank(mVoiceUrl)) {
                holderLeftAudio.voiceBgIv.setTag(mVoiceUrl);
                holderLeftAudio.contentLayout.setTag(mVoiceUrl);
                VoiceUtils.loadVoiceFile(AsyncVoiceLoader.getInstance(), mVoiceUrl, new AsyncVoiceLoader.VoiceCallback() {
                    @Override
                    public void VoiceLoaded(File VoiceFile, String VoiceUrl) {
                        if (!mVoiceUrl.equals(holderLeftAudio.contentLayout.getTag())) {
                            return;
                        }
                        if (VoiceFile != null) {
                            holderLeftAudio.jwLeftVoiceProgress.stopAnimationDrawable();
                            holderLeftAudio.jwLeftVoiceProgress.setVisibility(View.GONE);
                            holderLeftAudio.rlLeftPlayBack.setVisibility(View.VISIBLE);
                            holderLeftAudio.voiceBgIv.setVisibility(View.VISIBLE);
                            initAnimation(msg, holderLeftAudio.voiceBgIv);
                            holderLeftAudio.tvLeftVoiceTime.setVisibility(View.VISIBLE);
                            int time = msg.getSound_len();
                            holderLeftAudio.tvLeftVoiceTime.setText(time + "''");
                            holderLeftAudio.contentLayout.setMinimumWidth(ViewUtils.getVoiceMinWidth(time, mScreenWidth - mDialogMaxWidth * 2, (int) mDisplayMetrics.density));
                        } else {
                            holderLeftAudio.jwLeftVoiceProgress.stopAnimationDrawable();
                            holderLeftAudio.jwLeftVoiceProgress.setVisibility(View.GONE);
                            holderLeftAudio.rlLeftPlayBack.setVisibility(View.VISIBLE);
                            holderLeftAudio.voiceBgIv.setVisibility(View.VISIBLE);
                            holderLeftAudio.tvLeftVoiceTime.setVisibility(View.VISIBLE);
                            // On the left, a failed load shows a duration of 0''.
                            holderLeftAudio.tvLeftVoiceTime.setText(0 + "''");
                        }

                    }
                }, true);
            }
        }

        // Left rows attach the play handler whatever the message's send status.
        holderLeftAudio.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageCallBack != null) {
                    mVoiceTag = msg.getSound_url();
                    mImageCallBack.voiceClick(msg,holderLeftAudio.voiceBgIv);
                }

            }
        });
    }

    /**
     * Takes effect on the next getView call; visible rows change only after the list is refreshed.
     */
    public void setIsGroup(Boolean isGroup) {
        this.isGroup = isGroup;
    }


    /**
     * Stops and releases the player only while it is playing.
     */
    public void stopPlayer() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }
    /**
     * Adopts the caller's list itself, rebuilds timePosition and urls, then redraws. A null or
     * empty list is ignored, so clearing goes through removeAllData.
     */
    public void notifyDataChanged(List<MyMessage> data) {
        if(!CollectionUtils.isEmpty(data)){
            mData = data;
            initTimeTip();
            updateImageUrls();
            notifyDataSetChanged();
        }
    }
    /**
     * Appends one message and creates the list if it is null. Unlike addMessage, it rebuilds the
     * whole urls list from scratch instead of appending a single URL.
     */
    public void notifyDataChanged(MyMessage chatMessageModel) {
        if(chatMessageModel!=null){
            if(mData==null){
                mData = new ArrayList<>();
                mData.add(chatMessageModel);
            }else {
                mData.add(chatMessageModel);
            }
            initTimeTip();
            updateImageUrls();
            notifyDataSetChanged();
        }
    }
    /**
     * Rebuilds urls from scratch with one entry per image message whose first picture has an
     * original_pic, in row order. For rows [image A, text, image B], urls becomes [A, B].
     */
    public void updateImageUrls() {
        urls.clear();
        for (MyMessage lChatMessageModel : mData) {
            if (lChatMessageModel.getType() == MessageType.IMAGE_MESSAGE&&lChatMessageModel.getPictures()!=null&&lChatMessageModel.getPictures().size()>0&&lChatMessageModel.getPictures().get(0).getOriginal_pic()!=null) {
                urls.add(lChatMessageModel.getPictures().get(0).getOriginal_pic());
            }
        }
    }
    /**
     * Appends one URL under the same rule as updateImageUrls. The message's pictures list must be
     * non-null here, since its size is read without a null check.
     */
    public void updateImageUrl(MyMessage pChatMessageModel){
        if (pChatMessageModel.getType()  == MessageType.IMAGE_MESSAGE&&pChatMessageModel.getPictures().size()>0&&pChatMessageModel.getPictures().get(0).getOriginal_pic()!=null) {
            urls.add(pChatMessageModel.getPictures().get(0).getOriginal_pic());
        }
    }
    /**
     * Rebuilds timePosition before notifying, so getView never reads a missing index for the new
     * last row. The image URL is appended after the refresh.
     */
    public void addMessage(MyMessage pChatMessageModel) {
        if(pChatMessageModel!=null){
            mData.add(pChatMessageModel);
            initTimeTip();
            notifyDataSetChanged();
            updateImageUrl(pChatMessageModel);
        }
    }
    /**
     * Appends the messages and rebuilds the timestamp markers. A null list is ignored.
     */
    public void addMessage(List<MyMessage> pSnapChatMessageModels) {
        if(pSnapChatMessageModels!=null){
            mData.addAll(pSnapChatMessageModels);
            initTimeTip();
            notifyDataSetChanged();
        }
    }
    /**
     * Looks up a row by send_unique_value. It returns the first match, or -1 when mData is null or
     * nothing matches.
     */
    public int getPosition(String unique_value){
        int position = -1;
        if(mData!=null){
            for (int i = 0; i < mData.size(); i++) {
                if(mData .get(i).getSend_unique_value()!=null&&mData.get(i).getSend_unique_value().equals(unique_value)){
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
    /**
     * Looks up a row by server message id. It returns the first match or -1; any exception during
     * the scan is printed and the index found so far is returned.
     */
    public int getPosition(long messageId){
        int position = -1;
        try {
            if(mData!=null){
                for (int i = 0; i < mData.size(); i++) {
                    if(mData.get(i).getId() == messageId){
                        position = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Marks the first row and every row more than 1800 seconds (thirty minutes) after the last
     * marked row. For created_at values 1000, 2000, 2900 and 3100, the markers are 1, 0, 1, 0.
     */
    private void initTimeTip(){
        timePosition.clear();
        int size = mData.size();
        long firsttime = 0;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                timePosition.add(1);
                firsttime = mData.get(i).getCreated_at();
            } else {
                // The gap is measured from the last shown timestamp, not from the previous
                // message. Messages each 20 minutes apart (0, 1200, 2400, 3600) therefore get a
                // header on every other row.
                if (mData.get(i).getCreated_at() - firsttime > 1800) {
                    timePosition.add(1);
                    firsttime = mData.get(i).getCreated_at();
                } else {
                    timePosition.add(0);
                }
            }
        }
    }
    /**
     * Attaches a voice play animation as the icon's background and starts it only for the message
     * whose URL equals mVoiceTag.
     */
    private void initAnimation(MyMessage mOrmMessage, ImageView mImageView) {
        if(mOrmMessage!=null){
            AnimationDrawable animationDrawable;
            // Uses msg_voice_play_from_progress when is_system is 0 or the sender is the current
            // user, and msg_voice_play_to_progress otherwise. The sender must be non-null whenever
            // is_system is not 0.
            if (mOrmMessage.getIs_system()==0 || mOrmMessage.getSender().getId()== userId) {
                animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.msg_voice_play_from_progress);
            } else {
                animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.msg_voice_play_to_progress);
            }
            mImageView.setBackgroundDrawable(animationDrawable);
            // A null tag is reset to an empty string so the equals call below cannot fail.
            if (mVoiceTag == null) {
                setVoiceTagIsNull();
            }
            if (mVoiceTag.equals(mOrmMessage.getSound_url())) {
                animationDrawable.start();
            }
        }
    }
    /**
     * Clears the playing marker, so no voice row starts its animation on the next bind.
     */
    public void setVoiceTagIsNull() {
        mVoiceTag = "";
    }
    /**
     * Lets the host mark a voice URL as playing, so its row animates on the next bind.
     */
    public void setVoiceTag(String mVoiceTag) {
        this.mVoiceTag = mVoiceTag;
    }
    /**
     * Host handlers for row interactions. voiceClick receives the row's voice icon view together
     * with the message, and locatioinClick fires when a location bubble is tapped.
     */
    public interface CallBack {
        void longClick(MyMessage ormMessage);
        /**语音点击*/
        void voiceClick(MyMessage ormMessage, ImageView voiceIv);
        void locatioinClick(MyMessage ormMessage);
    }
    public void setImageCallBack(CallBack pCallBack) {
        this.mImageCallBack = pCallBack;
    }
    /**
     * Returns the index of the first exact match in urls, or 0 when there is none. With urls [a,
     * b, c], asking for c gives 2.
     */
    public int getClickImagePosition(String url) {
        int position = 0;
        for(int i = 0; i<urls.size(); i++) {
            if(urls.get(i).equals(url)) {
                position = i;
                break;
            }
        }
        return position;
    }
    /**
     * Shows the read state only for messages with send status 1 and hides it otherwise. Unread
     * messages get a blue, tappable label that reports the message id through NoReadMessageBack,
     * and fully read ones get a disabled grey label.
     */
    private void setReadMessage(TextView mReadTextVie, final MyMessage msg) {
        if(msg!=null&&msg.getSendStatus()==1){
            mReadTextVie.setVisibility(View.VISIBLE);
            if(isGroup){
                if(msg.getUn_read()>0){
                    // In a group, an un_read of 3 gives "3" followed by the message_has_no_read
                    // string.
                    mReadTextVie.setText(msg.getUn_read()+mContext.getString(R.string.message_has_no_read));
                    mReadTextVie.setTextColor(mContext.getResources().getColor(R.color.press_bule_color));
                    mReadTextVie.setEnabled(true);
                    final long message_id= msg.getId();
                    mReadTextVie.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mNoReadMessageBack!=null){
                                mNoReadMessageBack.noReadMessageBack(message_id);
                            }
                        }
                    });
                }else {
                    mReadTextVie.setText(mContext.getString(R.string.message_has_all_read));
                    mReadTextVie.setEnabled(false);
                    mReadTextVie.setTextColor(mContext.getResources().getColor(R.color.no_read_text_color));
                }
            }else {
                // In a one-to-one chat, any unread count shows the fixed message_no_read_hint text
                // instead of a number.
                if(msg.getUn_read()>0){
                    mReadTextVie.setText(mContext.getString(R.string.message_no_read_hint));
                    mReadTextVie.setTextColor(mContext.getResources().getColor(R.color.press_bule_color));
                    mReadTextVie.setEnabled(true);
                    final long message_id= msg.getId();
                    mReadTextVie.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mNoReadMessageBack!=null){
                                mNoReadMessageBack.noReadMessageBack(message_id);
                            }
                        }
                    });
                }else {
                    mReadTextVie.setText(mContext.getString(R.string.message_has_all_read) );
                    mReadTextVie.setEnabled(false);
                    mReadTextVie.setTextColor(mContext.getResources().getColor(R.color.no_read_text_color));
                }
            }
        }else {
            mReadTextVie.setVisibility(View.GONE);
        }
    }
    public void setNoReadMessageBack(NoReadMessageBack noReadMessageBack) {
        mNoReadMessageBack = noReadMessageBack;
    }
    /**
     * Host hook for opening the unread details of the message with the given id.
     */
    public interface NoReadMessageBack{
        void noReadMessageBack(long message_id);
    }
    /**
     * Clears the list in place, so a list passed earlier to notifyDataChanged is emptied as well.
     * urls is then rebuilt, which leaves it empty.
     */
    public void removeAllData() {
        if(mData!=null){
            mData.clear();
        }
        updateImageUrls();
        notifyDataSetChanged();
    }
    /**
     * Each holder caches a row's child views once at inflation, so rebinding a recycled row avoids
     * findViewById.
     */
    class ViewHolderSystem{
        private TextView mSystemLogTv, createAtTv;
    }
    class ViewHolderRightText{
        private TextView tvRightChattingTime, tvRightUserName, tvRightContent, tvReadNumber;
        private ImageView ivRightUserLogo,ivRightChatStatus;
    }
    class ViewHolderRightImg{
        private TextView tvRightChattingTime, tvRightUserName, tvRightContent;
        private ImageView ivRightUserLogo, ivRightImage,ivRightChatStatus;
        private TextView tvReadNumber;
    }
    /**
     * contentLayout's tag holds the voice URL currently bound; the async load callback checks it
     * before touching the views.
     */
    class ViewHolderRightAudio {
        private TextView tvRightChattingTime, tvRightUserName, tvRightVoiceTime;
        private ImageView ivRightUserLogo,ivRightChatStatus;
        private JWImageProgress jwRightVoiceProgress;
        private RelativeLayout rlRightPlayBack;
        public RelativeLayout contentLayout;
        public ImageView voiceBgIv;
        private TextView tvReadNumber;
    }
    class ViewHolderLeftText {
        private TextView tvLeftChattingTime, tvLeftUserName, tvLeftContent;
        private ImageView ivLeftUserLogo;
    }
    class ViewHolderLeftImg {
        private TextView tvLeftChattingTime, tvLeftUserName, tvLeftContent;
        private ImageView ivLeftUserLogo, ivLeftImage;
    }
    class ViewHolderLeftAudio {
        private TextView tvLeftChattingTime, tvLeftUserName, tvLeftVoiceTime;
        private ImageView ivLeftUserLogo;
        private JWImageProgress jwLeftVoiceProgress;
        private RelativeLayout rlLeftPlayBack;
        public RelativeLayout contentLayout;
        public ImageView voiceBgIv;
    }
    class ViewHolderRightFile{
        private TextView tvRightChattingTime, tvRightUserName, tvRightContent,tvRightFile,tvReadNumber;
        private ImageView ivRightUserLogo,ivRightChatStatus;
    }
    class ViewHolderLeftFile {
        private TextView tvLeftChattingTime, tvLeftUserName, tvLeftFile;
        private ImageView ivLeftUserLogo;
    }
    class ViewHolderLeftLocation {
        private TextView tvLeftChattingTime, tvLeftUserName, tvLeftContent;
        private ImageView ivLeftUserLogo, ivLeftAttendIv;
    }
    /**
     * Holds the location row views plus the status icon and read label that own messages add.
     */
    class ViewHolderRightLocation{
        private TextView tvRightChattingTime, tvRightUserName, tvRightContent,tvReadNumber;
        private ImageView ivRightUserLogo, ivRightAttendIv,ivRightChatStatus;
    }

}
