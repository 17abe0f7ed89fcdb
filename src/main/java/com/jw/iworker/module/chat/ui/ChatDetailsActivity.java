/*
 * Runs one chat conversation screen, identified by the link id passed in the intent. History is
 * read from the local Realm store and topped up from the server in pages of 10. Each fetched page
 * is written back to the store and the list is rebuilt from the store. Outgoing text, image, voice
 * and location messages first appear as local snapshot rows keyed by a random uuid. A row is
 * swapped for the server's copy when the send succeeds or when the socket echoes it back, and
 * marked failed otherwise. A 5-second poll while resumed refreshes rows through the read helper,
 * and a draft is saved on pause and restored on resume.
 */
package com.jw.iworker.module.chat.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.PrivateHelper;
import com.jw.iworker.db.model.New.ChatLegacyInformation;
import com.jw.iworker.db.model.New.MessageGroupNumber;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.help.AudioRecordHelper;
import com.jw.iworker.help.ChatToolHelper;
import com.jw.iworker.help.SelectFaceHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.chat.chatUtil.CurrentBitmapWithPath;
import com.jw.iworker.module.chat.chatUtil.MessageParam;
import com.jw.iworker.module.chat.chatUtil.SendMessageController;
import com.jw.iworker.module.chat.chatUtil.SendMessageListener;
import com.jw.iworker.module.chat.chatUtil.MessageType;
import com.jw.iworker.module.chat.help.ChatDetailReaderHelp;
import com.jw.iworker.module.chat.info.LocationInfo;
import com.jw.iworker.module.chat.listener.EditGroupInfoListener;
import com.jw.iworker.module.chat.ui.adapter.ChatDetailsAdapter;
import com.jw.iworker.module.globeNetwork.SocketChatChangeListener;
import com.jw.iworker.module.location.model.LocationOneModel;
import com.jw.iworker.module.location.ui.AttendDetailActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.NetworkUtil;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.Utils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.util.emoji.ParseEmojiMsgUtil;
import com.jw.iworker.util.voice.VoiceUtils;
import com.jw.iworker.widget.ChatGalleryView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatDetailsActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,SwipeRefreshLayout.OnRefreshListener, SocketChatChangeListener {
	/**
	 * Conversation id used as the key for the Realm queries, the draft record, the server params
	 * and the socket filter; it is replaced in onNewIntent.
	 */
	private String mLinkId;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private TextView mNewMessageRemind;
	private ListView mRecyclerView;
	private ChatDetailsAdapter mChatDetailsAdapter;
	private EditGroupInfoListener lEditGroupInfoListener;
	/**
	 * Group-chat flag from the intent; it picks the title-bar icon and the adapter's group mode,
	 * and is passed to the tool helper and the edit screen.
	 */
	private boolean isMultChat = false;
	/**
	 * True while the list's last row is on screen; when false, incoming messages from others show
	 * the new-message banner instead of relying on the user seeing them.
	 */
	private Boolean isShowBottom = true;
	//聊天发送消息类型的初始化
	private ChatToolHelper mChatToolHelper;
	/**
	 * Pending location picked on another screen; while set, sendMessage builds an address message
	 * from it and then clears it.
	 */
	private LocationInfo mLocationInfo;
	/**
	 * Pending image, filled by sendImageFile and consumed by sendMessage, which sends an image
	 * message whenever this holds a bitmap and then sets it to null.
	 */
	private CurrentBitmapWithPath mSelectedBitmap;
	//聊天快拍
	private ChatGalleryView mChatGalleryView;
	//底部工具栏
	private ImageView mVoiceBtn, mImageBtn, mFaceBtn;
	private TextView mSpeakBtn;
	/**
	 * Path returned by the recorder for the current recording; sendMessage reads it for a voice
	 * message and then clears it.
	 */
	private String voiceFile;
	private MyHandler lMyHandler;
	private EditText mEditMessageEt;
	private TextView mSentBtn;
	private boolean isVisbilityFace = false;
	//更多View
	private View mMoreToolView;
	//表情
	private SelectFaceHelper mFaceHelper;
	private View addFaceToolView;
	/**
	 * Last-visible position and its on-screen y, stored by the scroll listener to spot a second
	 * scroll-state change at the same bottom spot.
	 */
	private int getLastVisiblePosition, lastVisiblePositionY;
	private AudioRecordHelper mAudioRecordHelper;
	private View mSpeakerView;
	private PopupWindow mPopSpeaker;
	/**
	 * Voice message compared against the tapped one in voiceClick to decide between switching to
	 * another message and toggling the current one.
	 */
	private MyMessage mCurrentVoiceMsg;
	private boolean isPlayingVoice;
	private boolean isCancelSendVoiceMsg;
	private LinearLayout mRecordingLayout, mCancelRecordingLayout;
	private TextView mRecorderTimeTv;
	private ImageView mRecordingVolumeIv;
	/**
	 * Recording length as last reported by RecordTotalTime; a release with a value below 1 is
	 * rejected as too short, and sendMessage needs it above 0 to attach the audio.
	 */
	private int mVoiceTitalTime;
	private AnimationDrawable mAnimationDrawable;
	private ImageView mVoiceIv;
	/**
	 * True when the voice message being played came from someone else; stopPlay uses it to pick
	 * which play animation to reset on the bubble.
	 */
	private boolean isFromMsg;
	private boolean isVisbilityMoreTool;
	private SendMessageController mSendMessageController;
	//图片相册
	private LinearLayout mSengGalleyLayout;
	private Button mSendGalleyBt;
	private List<FileItem> mGalleryFileList;
	/**
	 * Main-thread handler that runs the 5-second read-status poll; onResume posts it and onPause
	 * removes it.
	 */
	private Handler handler = new Handler();
	private ChatDetailReaderHelp chatDetailReaderHelp = null;
	// 相册选图的回调
	GallerySendBack gallerySendBack = new GallerySendBack() {

		@Override
		public void gallerySendMessage(List<FileItem> mGallerySelectFilm) {
			// A null or empty selection hides the send bar; otherwise the list is kept for the
			// send button and its size appears in the button label, e.g. 3 selected files give a
			// label with 3 in it.
			if (!CollectionUtils.isNotEmpty(mGallerySelectFilm) || mGallerySelectFilm.size() <= 0) {
				mSengGalleyLayout.setVisibility(View.GONE);
			} else {
				mGalleryFileList = mGallerySelectFilm;
				mSengGalleyLayout.setVisibility(View.VISIBLE);
				mSendGalleyBt.setText("发送" + mGalleryFileList.size() + "图片");
			}
		}
	};
	/**
	 * Poll body: it lazily creates the read helper bound to the link id current at first run, asks
	 * it to check the adapter's rows against the server, and always re-posts itself 5 seconds
	 * later. This runs even when the adapter is still null, so the chain continues until onPause
	 * removes it.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (mChatDetailsAdapter != null) {
				if (chatDetailReaderHelp == null) {
					chatDetailReaderHelp = new ChatDetailReaderHelp(mLinkId);
					chatDetailReaderHelp.setDetailOKBack(new ChatDetailReaderHelp.DetailOKBack() {

						@Override
						public void detailBack(List<MyMessage> mDetailData) {
							// Each returned message replaces the row with the same server id; the
							// list is refreshed once after the loop rather than per message.
							if (CollectionUtils.isNotEmpty(mDetailData)) {
								for (MyMessage msg : mDetailData) {
									if (msg != null) {
										replaceMessageToRealMessage(msg);
									}
								}
								if (mChatDetailsAdapter != null) {
									mChatDetailsAdapter.notifyDataSetChanged();
								}
							}
						}
					});
				}
				chatDetailReaderHelp.getUnReadMessageForNet(mChatDetailsAdapter.getData());
			}

			handler.postDelayed(this, 5000);
		}

	};
	//noReadMessage
	ChatDetailsAdapter.NoReadMessageBack mNoReadMessageBack = new ChatDetailsAdapter.NoReadMessageBack() {

		// A message id of 0 or below opens nothing; otherwise the read-user screen gets the
		// message id and the link id.
		@Override
		public void noReadMessageBack(long msg_id) {
			if (msg_id > 0) {
				Intent it_add = new Intent(ChatDetailsActivity.this, ChatReadUserActivity.class);
				it_add.putExtra(ChatReadUserActivity.MESSAGE_ID, msg_id);
				it_add.putExtra(ChatReadUserActivity.MESSAGE_LINK_ID, mLinkId);
				startActivityForResult(it_add, 0xc1);
				ChatDetailsActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}
	};

	// adapter 回调
	ChatDetailsAdapter.CallBack mCallBack = new ChatDetailsAdapter.CallBack() {

		/**
		 * 长时间按下，暂没用
		 * @param msg
		 */
		@Override
		public void longClick(MyMessage msg) {
		}


		// A tap on a voice bubble plays the audio from the local voice directory, using the file
		// name taken from the message's sound URL. One shared AudioRecordHelper is created on
		// demand and reports back through audioPlay. isFromMsg is set false only when the sender
		// id matches the logged-in user id.
		@Override
		public void voiceClick(MyMessage msg,ImageView iv) {

			if (msg != null) {
				// 开始播放录音
				if (mAudioRecordHelper == null) {
					mAudioRecordHelper = new AudioRecordHelper(ChatDetailsActivity.this, audioPlay, true);
				}

				isFromMsg = true;
				if (msg.getSender()!= null &&msg.getSender().getId()== PreferencesUtils.getUserID(getApplicationContext())) {
					isFromMsg = false;
				}
				// When mCurrentVoiceMsg holds a different message, current playback stops and the
				// tapped one starts; otherwise the tap toggles play and stop for the bubble based
				// on isPlayingVoice.
				if (mCurrentVoiceMsg != null && mCurrentVoiceMsg != msg) {
					mCurrentVoiceMsg = msg;
					mAudioRecordHelper.stopPlay();
					isPlayingVoice = false;
					mVoiceIv = iv;
					// The bubble's background must be an AnimationDrawable for StartPlay and
					// stopPlay to animate it; any other background leaves the previous animation
					// reference in place.
					if (iv.getBackground() != null && iv.getBackground() instanceof AnimationDrawable) {
						mAnimationDrawable = (AnimationDrawable) iv.getBackground();
					}
					String mSoundUrl = msg.getSound_url();
					if (StringUtils.isNotBlank(mSoundUrl)) {
						mChatDetailsAdapter.setVoiceTag(mSoundUrl);
						String Voice_Name = FileUtils.BASE_VOICE_DISK_DIR + VoiceUtils.getFileNameFromUrl(mSoundUrl);
						mAudioRecordHelper.startPlay(Voice_Name);
					}
				} else {
					mVoiceIv = iv;
					if (iv.getBackground() != null && iv.getBackground() instanceof AnimationDrawable) {
						mAnimationDrawable = (AnimationDrawable) iv.getBackground();
					}
					String mSoundUrl = msg.getSound_url();
					if (StringUtils.isNotBlank(mSoundUrl)) {
						if (!isPlayingVoice) {
							String Voice_Name = FileUtils.BASE_VOICE_DISK_DIR + VoiceUtils.getFileNameFromUrl(mSoundUrl);
							mAudioRecordHelper.startPlay(Voice_Name);
						} else {
							mAudioRecordHelper.stopPlay();
						}
					}
				}
			}
		}
		@Override
		public void locatioinClick(MyMessage pModel) {
			// A location message opens the detail map only when both coordinates are non-zero, so
			// a message with a 0.0 latitude or longitude does nothing on tap.
			if (pModel.getLat() != 0.0f && pModel.getLng() != 0.0f){
				Intent lIntent = new Intent(ChatDetailsActivity.this, AttendDetailActivity.class);
				LocationOneModel lLocationOneModel = new LocationOneModel();
				lLocationOneModel.setDate(DateUtils.mLongtoDouble(pModel.getCreated_at()));
				lLocationOneModel.setAddress(pModel.getAddress());
				lLocationOneModel.setLat(pModel.getLat());
				lLocationOneModel.setLng(pModel.getLng());
				lIntent.putExtra("data",lLocationOneModel);
				lIntent.putExtra("title","位置信息");
				lIntent.putExtra("location_type", 1);
				startActivity(lIntent);
			}
		}
	};


	@Override
	protected int getLayoutResId() {
		return R.layout.chat_details_layout;
	}

	@Override
	protected void initView() {
		// The back arrow returns RESULT_CANCELED to the caller and closes the screen.
		setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChatDetailsActivity.this, ChatGroupActivity.class);
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		mRecyclerView = (ListView) findViewById(R.id.recyclerview);
		mNewMessageRemind = (TextView)findViewById(R.id.new_chat_message_remind);
		// The send-tool views must exist before initEvent runs, because initEvent writes the
		// prefilled text into mEditMessageEt and toggles the send and image buttons.
		initSendToolsView();
	}

	@Override
	protected void initEvent() {
		// Every listener, the adapter and lMyHandler are set up only when an intent is present;
		// initData then uses the adapter created here.
		if (getIntent()!= null){
			lMyHandler = new MyHandler(this);
			String titeName = getIntent().getStringExtra("link_name");
			String message = getIntent().getStringExtra("link_message");
			// A non-blank link_message extra prefills the input and shows the send button in place
			// of the image button, as typing would.
			if (StringUtils.isNotBlank(message)){
				mEditMessageEt.setText(message);
				mEditMessageEt.setFocusable(true);
				ViewUtils.setBtnEnableSent(mSentBtn);
				mSentBtn.setVisibility(View.VISIBLE);
				mImageBtn.setVisibility(View.GONE);
			}
			setText(titeName);
			mLinkId = getIntent().getStringExtra("link_id");
			isMultChat = getIntent().getBooleanExtra("link_mult", false);
			setRightImage();
			mSwipeRefreshLayout.setOnRefreshListener(this);
			// Pushes the refresh spinner 24 dp down from the top edge, converted to pixels with
			// the screen density.
			mSwipeRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

			mRecyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Only a scroll-state change that ends on the last row can load newer
					// messages. The first such change stores the last position and its y and
					// returns early. A following change with the same position and the same y
					// starts the refresh and calls getData(false, false), which asks for messages
					// newer than the last row. Any other outcome clears the stored pair to 0.
					if(view.getLastVisiblePosition()==view.getCount()-1){
						try{
							isShowBottom = true;
							mNewMessageRemind.setVisibility(View.GONE);
							View v = view.getChildAt(view.getChildCount()-1);
							int[] location = new int[2];
							v.getLocationOnScreen(location);
							int y=location[1];
							if( view.getLastVisiblePosition()!=getLastVisiblePosition&&lastVisiblePositionY!=y){
								getLastVisiblePosition=view.getLastVisiblePosition();
								lastVisiblePositionY=y;
								return;
							}
							if( view.getLastVisiblePosition()==getLastVisiblePosition&&lastVisiblePositionY==y){
								if(!mSwipeRefreshLayout.isRefreshing()){
									mSwipeRefreshLayout.setRefreshing(true);
									getData(false, false);
								}

							}
						} catch (Exception e){
							isShowBottom = false;
						}
					}else{
						isShowBottom = false;
					}
					getLastVisiblePosition=0;
					lastVisiblePositionY=0;
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
			mRecyclerView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					Object object  = mChatDetailsAdapter.getItem(position);
					if(object!=null){
						final MyMessage msg = (MyMessage)object;
						if(msg!=null){
							// System messages (is_system == 1) get no menu.
							if(msg.getIs_system()==1){
								return false;
							}
							String[] actionLabels;
							// Address and image messages offer a single entry. Other messages
							// offer copy and SMS, and delete is added only when the sender id
							// equals the logged-in user id.
							if (msg.getType()== MessageType.ADDRESS_MESSAGE || msg.getType() == MessageType.IMAGE_MESSAGE){
								actionLabels = new String[]{"删除"};
							} else {
								if (msg.getSender()!= null && msg.getSender().getId()== PreferencesUtils.getUserID(getApplicationContext())) {
									actionLabels = new String[]{"拷贝","发短信","删除"};
								} else {
									actionLabels = new String[]{"拷贝","发短信"};
								}
							}

							PromptManager.showListNoTitle(ChatDetailsActivity.this,  actionLabels, new PromptManager.OnListItemSelectedInvoke() {
								@Override
								public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
									// pWhich is the index in actionLabels: 0 copies the message
									// text, 1 opens the SMS screen with the text and link id, and
									// 2 asks the server to remove the post. The row is dropped
									// from the adapter only when that request succeeds.
									switch (pWhich) {
										case 0:
											Utils.copyContent(getApplicationContext(),msg.getText());
											break;
										case 1:
											Intent intent = new Intent(ChatDetailsActivity.this,ChatSendSMSActivity.class);
											intent.putExtra("link_id",mLinkId);
											intent.putExtra("message",msg.getText());
											startActivity(intent);
											break;
										case 2:
											Map<String,Object> params = new HashMap<String, Object>();
											params.put("link_id",msg.getLink_id());
											params.put("post_id",msg.getId());
											params.put("company_id", PreferencesUtils.getCompanyID(getApplicationContext()));
											NetworkLayerApi.removeChatMessage(ChatDetailsActivity.this, true, params, new Response.Listener() {
												@Override
												public void onResponse(Object response) {
													mChatDetailsAdapter.remove(msg);
												}
											});
											break;
									}
								}
							});
						}
					}
					// Returning false leaves the long press unconsumed, so the menu is shown as a
					// side effect only.
					return false;
				}
			});
			mChatDetailsAdapter = new ChatDetailsAdapter(ChatDetailsActivity.this);
			mChatDetailsAdapter.setIsGroup(isMultChat);
			// A failed row's resend goes through reSendMessage1; a missing local file is only
			// logged.
			mChatDetailsAdapter.setOnResendMessage(new ChatDetailsAdapter.OnResendMessage() {
				@Override
				public void reSendMessage(MyMessage msg) {
					try {
						reSendMessage1(msg);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				}
			});
			mRecyclerView.setAdapter(mChatDetailsAdapter);
			mChatDetailsAdapter.setImageCallBack(mCallBack);
			mChatDetailsAdapter.setNoReadMessageBack(mNoReadMessageBack);
			mSendMessageController = new SendMessageController();
			// Each selected gallery file goes through sendImageFile, which sends one image message
			// per file, and the selection is cleared afterwards; an empty selection only shows a
			// prompt.
			mSendGalleyBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if( CollectionUtils.isNotEmpty(mGalleryFileList)){
						for (FileItem lFileItem : mGalleryFileList) {
							sendImageFile(lFileItem.getImageUrl());//发送分享的图片
						}
						mChatGalleryView.clearGallerySelectList();
					}else {
						ToastUtils.showShort(getResources().getString(R.string.is_please_select_send_picture));//请选择要发送的图片
					}
				}
			});
			initSendToolsEnent();
		}
	}
	@Override
	protected void initData() {
		// Registers for socket chat pushes before the first load, so onChatRefresh can add live
		// messages; onDestroy removes the registration.
		IworkerApplication.getInstance().mServiceManager.registerChatListener(this);
		// With an empty adapter this asks for 10 local rows, so the stored tail of up to 10
		// messages shows before the network reply arrives.
		loadLocalDatas(mChatDetailsAdapter.getCount() == 0 ? 10 : mChatDetailsAdapter.getCount(), false);
		// isFirst = true forces since_id 0, so the first server request does not depend on what
		// the local load put in the list.
		getData(false, true);
	}

	private void setRightImage() {
		int rightResID;
		if (isMultChat) {
			rightResID = R.drawable.message_mutip_operator;
		} else {
			rightResID = R.drawable.message_single_operator;
		}
		setRightImageRes(rightResID, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The edit screen gets the link id and group flag; a result is requested with the
				// same code the read-user screen uses.
				Intent it_add = new Intent(ChatDetailsActivity.this, EditChatGroupActivity.class);
				it_add.putExtra("link_id", mLinkId);
				it_add.putExtra("link_mult", isMultChat);
				startActivityForResult(it_add, 0xc1);
				ChatDetailsActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// A new intent reuses this screen for another conversation: title, link id, group flag and
		// icon are replaced and the list is emptied before reloading. The poll helper keeps the
		// link id it was built with.
		setText(intent.getStringExtra("link_name"));
		mLinkId = intent.getStringExtra("link_id");
		isMultChat = intent.getBooleanExtra("link_mult", false);
		setRightImage();
		if (mChatDetailsAdapter != null) {
			mChatDetailsAdapter.removeAllData();
			mChatDetailsAdapter.setIsGroup(isMultChat);
			loadLocalDatas(mChatDetailsAdapter.getCount() == 0 ? 10 : mChatDetailsAdapter.getCount(), false);
			getData(false, false);
		}
	}

	/***
	 * 新的初始化发送视图
	 */
	public void initSendToolsView() {
		// Finds the bottom bar views and builds the recording popup from its own inflated layout;
		// the popup's recording, cancel, timer and volume views are updated by onTouch and
		// audioPlay.
		mVoiceBtn = (ImageView) findViewById(R.id.btn_to_voice);
		mImageBtn = (ImageView) findViewById(R.id.btn_to_image);
		mSpeakBtn = (TextView) findViewById(R.id.btnSendVoice);
		mEditMessageEt = (EditText) findViewById(R.id.txtMessage);
		mEditMessageEt.setFocusable(true);
		mSentBtn = (TextView) findViewById(R.id.btnSend);
		mFaceBtn = (ImageView) findViewById(R.id.btn_to_face);
		addFaceToolView = findViewById(R.id.add_tool);
		mMoreToolView = findViewById(R.id.more_tool);
		mSengGalleyLayout = (LinearLayout)findViewById(R.id.gallery_send_layout);
		mSendGalleyBt = (Button)findViewById(R.id.send_gallery_select_image_bt);
		mChatGalleryView = (ChatGalleryView) findViewById(R.id.chat_gallery_layout);
		mChatGalleryView.setGalleryBack(gallerySendBack);
		mSpeakerView = getLayoutInflater().inflate(R.layout.jw_private_speaker, null);// 语音发送样式
		mRecordingLayout = (LinearLayout) mSpeakerView.findViewById(R.id.recording_layout);
		mCancelRecordingLayout = (LinearLayout) mSpeakerView.findViewById(R.id.cancel_layout);
		mPopSpeaker = new PopupWindow(mSpeakerView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mRecorderTimeTv = (TextView) mSpeakerView.findViewById(R.id.private_tv_timer);
		mRecordingVolumeIv = (ImageView) mSpeakerView.findViewById(R.id.volume_num_iv);
	}

	/***
	 * 新的底部按钮初始化事件
	 */
	public void initSendToolsEnent(){
		// Switches between the send button and the image button as the input turns blank or
		// non-blank; clearing the input after a send flips it back to the image button.
		mEditMessageEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtils.isBlank(s.toString())) {
					ViewUtils.setBtnUnEnableSent(mSentBtn);
					mSentBtn.setVisibility(View.GONE);
					mImageBtn.setVisibility(View.VISIBLE);
				} else {
					ViewUtils.setBtnEnableSent(mSentBtn);
					mSentBtn.setVisibility(View.VISIBLE);
					mImageBtn.setVisibility(View.GONE);
				}
			}
		});
		// Touching the input closes the emoji panel, the more-tools panel, the gallery strip and
		// its send bar; returning false lets the EditText still take focus and show the keyboard.
		mEditMessageEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isVisbilityFace = false;
				addFaceToolView.setVisibility(View.GONE);
				//更多弹框
				isVisbilityMoreTool = false;
				mMoreToolView.setVisibility(View.GONE);
				mChatGalleryView.setVisibility(View.GONE);
				mSengGalleyLayout.setVisibility(View.GONE);
				return false;
			}
		});
		// The speak button gets both a long-click listener (starts recording) and a touch listener
		// (tracks slide-to-cancel and release).
		mSentBtn.setOnClickListener(this);
		mFaceBtn.setOnClickListener(this);
		mVoiceBtn.setOnClickListener(this);
		mImageBtn.setOnClickListener(this);
		mSpeakBtn.setOnLongClickListener(this);
		mSpeakBtn.setOnTouchListener(this);
	}
	@Override
	public void onChatRefresh(final MyMessage cmm) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (cmm != null&& cmm.getLink_id().equals(mLinkId)) {
					if(!isShowBottom){
						if(cmm.getSender()!=null && cmm.getSender().getId()!= PreferencesUtils.getUserID(IworkerApplication.getContext())){
							mNewMessageRemind.setVisibility(View.VISIBLE);
						}
					}
					// An echo of a message sent from this Android client, recognised by its unique
					// value, own sender id and source, replaces the snapshot row instead of adding
					// a second row.
					if (cmm.getSend_unique_value() != null && cmm.getSender()!= null && cmm.getSender().getId()== PreferencesUtils.getUserID(IworkerApplication.getContext()) && "Android".equals(cmm.getSource())) {
						replaceSnapMessageToRealMessage(cmm);
					} else {
						boolean isContain = false;
						if (mChatDetailsAdapter.getData() != null) {
							// Other messages are appended only when the list does not already
							// contain them, and the stored unread counter record for this link is
							// deleted because the message is now on screen.
							if (mChatDetailsAdapter.getData().contains(cmm)) {
								isContain = true;
							}
							if(!isContain)
							mChatDetailsAdapter.notifyDataChanged(cmm);
							DbHandler.delete(MessageGroupNumber.class, "link_id", mLinkId);
						}
					}
					dismissRedNumber();

				}
			}
		});
	}

	private void registerGroupInfoEditedListener() {
		// The receiver gets lMyHandler, so a broadcast can update the title through MyHandler;
		// lMyHandler is created in initEvent.
		lEditGroupInfoListener = new EditGroupInfoListener(lMyHandler);
		registerReceiver(lEditGroupInfoListener, EditGroupInfoListener.getIntentFilter());
	}

	private void unRegisterGroupInfoEditedListener() {
		if (lEditGroupInfoListener != null) {
			unregisterReceiver(lEditGroupInfoListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the read-status poll one second after resuming.
		handler.postDelayed(runnable, 1 * 1000);
		try{
			// Restores a saved draft for this link into the input; any exception here, including
			// one from registering the group-info receiver, is swallowed.
			ChatLegacyInformation chatLegacyInformation = DbHandler.findById(ChatLegacyInformation.class,"linkId",mLinkId);
			if (chatLegacyInformation!= null && StringUtils.isNotBlank(chatLegacyInformation.getMessage()) && mEditMessageEt != null){
				mEditMessageEt.setText(chatLegacyInformation.getMessage());
			}
			registerGroupInfoEditedListener();
		}catch (Exception e){

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		KeyBoardUtils.hideInputManager(this);
		if (mEditMessageEt != null){
			// The draft is stored in emoji-code text form; a blank input deletes any saved draft
			// so an old one is not restored later.
			String msg = ParseEmojiMsgUtil.convertToMsg(mEditMessageEt.getText(), getApplicationContext());
			if (StringUtils.isNotBlank(msg)){
				ChatLegacyInformation chatLegacyInformation = new ChatLegacyInformation();
				chatLegacyInformation.setLinkId(mLinkId);
				chatLegacyInformation.setMessage(msg);
				DbHandler.add(chatLegacyInformation);
			}else {
				DbHandler.delete(ChatLegacyInformation.class,"linkId",mLinkId);
			}
		}
		// Stops the poll chain, which would otherwise keep re-posting itself every 5 seconds.
		handler.removeCallbacks(runnable);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Sends the mark-as-read request again whenever the screen stops.
		dismissRedNumber();
	}

	private void loadLocalDatas(int refreshDataCount, boolean isGetMoreData) {
		// Rebuilds the whole list from the store: every message with this link id, ordered with a
		// created_at ascending sort, cut to the last (refreshDataCount + current row count)
		// entries. For example, with 50 stored messages, 20 rows shown and 7 new ones, the last 27
		// are kept, which are indices 23 to 49.
		Realm realm = DbHandler.getRealm();
		RealmResults<MyMessage>lChatMessageModels = realm.where(MyMessage.class).equalTo("link_id", mLinkId).findAll();
		lChatMessageModels.sort("created_at", Sort.ASCENDING);
		Collection<MyMessage> chatMessageCollections = lChatMessageModels;
		List<MyMessage> chatMessageModels = new ArrayList<>(chatMessageCollections);
		int AllRefreshDataCount = refreshDataCount + mChatDetailsAdapter.getCount();
		ChatDetailsAdapter mChatDetailsAdapter = this.mChatDetailsAdapter;
		if (chatMessageModels.size() > AllRefreshDataCount) {
			chatMessageModels = chatMessageModels.subList(chatMessageModels.size() - AllRefreshDataCount, chatMessageModels.size());
		}
		mChatDetailsAdapter.notifyDataChanged(chatMessageModels);
		// A normal load jumps to the bottom; a load of older messages keeps the view near the rows
		// that were on screen before the older ones were added above them.
		if (!isGetMoreData) {
			scrollToLast();
		} else {
			scrollToIndexPosition(refreshDataCount);
		}
	}

	/**
	 * 进入已经读过后，启动此方法。修改红点为0
	 */
	private void dismissRedNumber() {
		// Asks for messages with since_id 0 on this link; both the response and the error are
		// ignored.
		NetworkLayerApi.requestChatMessageList(prepareParams("0", false, mLinkId),
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}

	private void getData(final boolean isGetMoreData, final boolean isFirst) {
		// Picks the paging anchor: "0" when the list is empty or on the first load; otherwise the
		// first row's id as max_id for older messages, or the last row's id as since_id for newer
		// ones.
		String id = "0";
		if (mChatDetailsAdapter.getCount() != 0 && !isFirst) {
			int idIndex = isGetMoreData ? 0 : mChatDetailsAdapter.getCount() - 1;
			Object object  = mChatDetailsAdapter.getItem(idIndex);
			if(object!=null){
				MyMessage msg = (MyMessage)object;
				id = String.valueOf(msg.getId());
			}
		}
		NetworkLayerApi.requestChatMessageList(prepareParams(id, isGetMoreData, mLinkId),
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// Every returned message is stored locally, and those already in the list
						// are counted, so only the new ones widen the window. For example, 10
						// returned with 3 already shown gives loadLocalDatas(7, ...).
						mSwipeRefreshLayout.setRefreshing(false);
						int repeatDataCount = 0;
						for (int i = 0; i < response.size(); i++) {
							JSONObject chatMessageJson = (JSONObject) response.get(i);
							MyMessage message = PrivateHelper.messageWithDictionary(chatMessageJson);
							DbHandler.add(message);
							if (mChatDetailsAdapter.getData().contains(message)) {
								repeatDataCount += 1;
							}
						}
						loadLocalDatas(response.size() - repeatDataCount, isGetMoreData);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the spinner stops and the list is left unchanged.
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});
	}

	/**
	 * refreshMore selects max_id (older than id) and otherwise since_id (newer than id). The page
	 * size is always 10, and the company id and link id go with every request.
	 */
	private Map<String, Object> prepareParams(String id, boolean refreshMore, String link_id) {
		HashMap<String, Object> params = new HashMap<>();
		if (refreshMore) {
			params.put("max_id", id);
		} else {
			params.put("since_id", id);
		}
		params.put("count", String.valueOf(10));
		params.put("company_id",String.valueOf(PreferencesUtils.getCompanyID(getApplicationContext())));
		params.put("link_id",link_id);
		return params;
	}

	private void scrollToLast() {
		// Passes the item count, one past the last index, so the list lands on its bottom row.
		mRecyclerView.setSelection(mChatDetailsAdapter.getCount());
	}

	private void scrollToIndexPosition(int size) {
		// Moves the selection by the number of added rows minus the span of rows visible right
		// now.
		mRecyclerView.setSelection(size - mRecyclerView.getLastVisiblePosition() + mRecyclerView.getFirstVisiblePosition());
	}

	/***
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Any click on the bottom bar first clears the gallery selection.
		if (mChatGalleryView != null) {
			//刷新点击后数据产生的变化
			mChatGalleryView.clearGallerySelectList();
		}
		switch (v.getId()) {
			case R.id.btn_to_voice:
				KeyBoardUtils.hideInputManager(this);
				// The voice button toggles: when the speak button is showing it goes back to text
				// mode; otherwise it enters voice mode and closes the emoji, tools and gallery
				// panels.
				if (mSpeakBtn.isShown()) {
					setMsgState();
				} else {
					setVoiceState();
					//表情
					isVisbilityFace = false;
					addFaceToolView.setVisibility(View.GONE);
					//更多弹框
					isVisbilityMoreTool = false;
					mMoreToolView.setVisibility(View.GONE);
					mChatGalleryView.setVisibility(View.GONE);
					mSengGalleyLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_to_face:
				KeyBoardUtils.hideInputManager(this);
				isVisbilityMoreTool = false;
				mMoreToolView.setVisibility(View.GONE);

				mChatGalleryView.setVisibility(View.GONE);
				mSengGalleyLayout.setVisibility(View.GONE);
				// The emoji panel helper is built on first use and wired to mOnFaceOprateListener;
				// opening the panel also forces text mode so picked emoji have a visible input.
				if (mFaceHelper == null) {
					mFaceHelper = new SelectFaceHelper(getApplicationContext(), addFaceToolView);
					mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
				}
				if (isVisbilityFace) {
					isVisbilityFace = false;
					addFaceToolView.setVisibility(View.GONE);
				} else {
					isVisbilityFace = true;
					addFaceToolView.setVisibility(View.VISIBLE);
					setMsgState();
				}
				break;
			case R.id.btnSend:
				isVisbilityFace = false;
				addFaceToolView.setVisibility(View.GONE);
				sendMessage();
				break;
			case R.id.btn_to_image:
				KeyBoardUtils.hideInputManager(this);
				addFaceToolView.setVisibility(View.GONE);
				isVisbilityFace = false;
				// The more-tools helper is built on first use with the link id current at that
				// moment; opening the panel also shows the gallery strip and forces text mode.
				if (mChatToolHelper == null) {
					mChatToolHelper = new ChatToolHelper(this, isMultChat, getApplicationContext(), mMoreToolView, mLinkId);
				}
				if (isVisbilityMoreTool) {
					isVisbilityMoreTool = false;
					mMoreToolView.setVisibility(View.GONE);
					mChatGalleryView.setVisibility(View.GONE);
					mSengGalleyLayout.setVisibility(View.GONE);
				} else {
					isVisbilityMoreTool = true;
					mMoreToolView.setVisibility(View.VISIBLE);
					mChatGalleryView.setVisibility(View.VISIBLE);
					setMsgState();
				}
				break;
			default:
				break;
		}
	}

	/***
	 * 切换语音按钮状态
	 */
	private void setVoiceState() {
		// Voice mode hides the input and the send button, shows the hold-to-talk button and keeps
		// the image button visible.
		mVoiceBtn.setBackgroundResource(R.drawable.jw_msg_selct);
		mSpeakBtn.setVisibility(View.VISIBLE);
		mImageBtn.setVisibility(View.VISIBLE);
		mSentBtn.setVisibility(View.GONE);
		mEditMessageEt.setVisibility(View.GONE);
	}

	/***
	 * 切换文字按钮状态
	 */
	private void setMsgState() {
		// Text mode shows the input and picks the send button or the image button from whether the
		// current text is blank.
		mSpeakBtn.setVisibility(View.GONE);
		mVoiceBtn.setBackgroundResource(R.drawable.jw_voice_select);
		mEditMessageEt.setVisibility(View.VISIBLE);
		if (StringUtils.isBlank(mEditMessageEt.getText().toString())) {
			mSentBtn.setVisibility(View.GONE);
			mImageBtn.setVisibility(View.VISIBLE);
		} else {
			mSentBtn.setVisibility(View.VISIBLE);
			mImageBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// 长按录音按钮实现录音聊天功能
		switch (v.getId()) {
			case R.id.btnSendVoice:
				// Starts a recording: resets the cancel flag and timer, shows the popup over the
				// button (or closes it if it is already showing) and starts the recorder. Nothing
				// happens when no SD card is found.
				isCancelSendVoiceMsg = false;
				mCancelRecordingLayout.setVisibility(View.GONE);
				mRecordingLayout.setVisibility(View.VISIBLE);
				mSpeakBtn.setText(getString(R.string.release_tosent));
				mVoiceTitalTime = 0;
				mRecorderTimeTv.setText(mVoiceTitalTime + "''");
				if (FileUtils.checkSDCardExist()) {
					if (mPopSpeaker != null) {
						if (mPopSpeaker.isShowing()) {
							mPopSpeaker.dismiss();
						} else {
							mPopSpeaker.showAtLocation(v, Gravity.CENTER, 0, 0);
						}
					}
					startRecord();
				}
				break;
		}
		// Returning false keeps the press unconsumed, so onTouch still receives the move and
		// release events of the same gesture.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 按住说话：上滑取消，松开发送
		switch (event.getAction()) {
			// Pressing the speak button stops any voice playback first.
			case MotionEvent.ACTION_DOWN:
				if (mAudioRecordHelper != null) {
					mAudioRecordHelper.stopPlay();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// event.getY() is relative to the button's top edge, so a finger dragged more than
				// 150 pixels above it arms cancel mode, and moving back below disarms it.
				if ((event.getY()) < -150) {
					mSpeakBtn.setText("松开手指,取消发送");
					mSpeakBtn.setBackgroundResource(R.drawable.icon_jw_private_voice_prs);
					isCancelSendVoiceMsg = true;
					mRecordingLayout.setVisibility(View.GONE);
					mCancelRecordingLayout.setVisibility(View.VISIBLE);
				} else {
					mSpeakBtn.setText("松开发送");
					isCancelSendVoiceMsg = false;
					mSpeakBtn.setBackgroundResource(R.drawable.icon_jw_private_voice_prs);
					mRecordingLayout.setVisibility(View.VISIBLE);
					mCancelRecordingLayout.setVisibility(View.GONE);
				}
				break;
			case MotionEvent.ACTION_UP:// 松开，停止录音
				// On release the popup is closed and the recorder stopped and dropped. The clip is
				// sent only when not cancelled and at least one time unit was recorded;
				// sendMessage then builds a voice message because no image or location is pending.
				ViewUtils.dissmissPopWindow(mPopSpeaker);
				mSpeakBtn.setBackgroundResource(R.drawable.speak_voice_select);
				mSpeakBtn.setText("按住说话");
				setRrcorderExit();
				if (!isCancelSendVoiceMsg) {
					if (mVoiceTitalTime < 1) {
						mVoiceTitalTime = 0;
						ToastUtils.showShort("录音时间太短了!");
					} else {
						sendMessage();
					}
				} else {
					if (mVoiceTitalTime > 0) {
						mVoiceTitalTime = 0;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture only hides the cancel layout; the recorder keeps running
				// until a later release or onDestroy.
				mCancelRecordingLayout.setVisibility(View.GONE);
				break;
		}
		return false;
	}

	public void startRecord() {
		// Refuses to record when no SD card is found or when it reports too little free space.
		if (!FileUtils.checkSDCardExist()) {
			ToastUtils.showShort(R.string.is_no_sd_card);//没有SD卡
			return ;
		}
		if (!FileUtils.checkSdCardSpaceIsUseful()) {
			ToastUtils.showShort(R.string.is_sd_card_is_full);//SD卡空间不够
			return ;
		}
		// A fresh helper is made for each recording, replacing any helper used for playback; its
		// returned file path becomes voiceFile for the next sendMessage.
		mAudioRecordHelper = new AudioRecordHelper(this, audioPlay, true);
		voiceFile = mAudioRecordHelper.startRecord();
	}

	/**
	 * 停止录音按钮
	 */
	private void setRrcorderExit() {
		// Stops recording and drops the helper, so a later voice tap creates a new one.
		if (mAudioRecordHelper != null) {
			mAudioRecordHelper.stopRecord();
			mAudioRecordHelper = null;
		}
	}
	/**
	 * 处理选图、拍照和位置选择返回的结果
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			//图片来自相册
			if (requestCode == 10000) {
				// The selected images are copied from the application-wide selection list before
				// being sent, one image message per item.
				List<FileItem> lFileItems = new ArrayList<FileItem>();
				lFileItems.addAll(IworkerApplication.getInstance().getSelctImages());
				for (FileItem lFileItem : lFileItems) {
					sendImageFile(lFileItem.getImageUrl());//发送分享的图片
				}
			} else if (requestCode == 10001) {
				// The camera result carries no path; the photo path is read back from preferences
				// under a fixed key.
				takePhotoLastPath = (String) PreferencesUtils.get(getApplicationContext(), "iworker.take.photo.path", "");
				sendImageFile(takePhotoLastPath);
			} else if (requestCode == 17) {
				// A location result becomes the pending mLocationInfo, with lat and lng turned
				// into strings by concatenation (for example 31.5 becomes "31.5"), and is sent at
				// once.
				String address = data.getStringExtra("address");
				Double lat = data.getDoubleExtra("lat", 0);
				Double lng = data.getDoubleExtra("lng", 0);
				FileItem fileItem = (FileItem) data.getSerializableExtra("file");
				String status = data.getStringExtra("status");
				mLocationInfo = new LocationInfo(address, ""+lat, ""+lng, status, fileItem);
				sendMessage();
			}
		}
	}

	/***
	 * 检查图片是否旋转 以及后续发送路径
	 *
	 * @param path
	 */
	private void sendImageFile(String path) {
		// Creates the holder when the previous send cleared it, which sendMessage does after every
		// send; this lets the gallery loop send several images one after another. A blank path
		// does nothing.
		if (mSelectedBitmap == null) {
			mSelectedBitmap = new CurrentBitmapWithPath();
		}
		if(StringUtils.isNotBlank(path)){
			try {
				ExifInterface exifInterface = new ExifInterface(path);
				//获取图片的旋转信息
				int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				int rotationAngle = 0;
				// Only the 90, 180 and 270 EXIF orientations rotate the image; every other value,
				// including a missing tag, keeps angle 0 and the bitmap as loaded.
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotationAngle = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotationAngle = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotationAngle = 270;
						break;
					default:
						break;
				}
				Log.d("旋转", String.valueOf(rotationAngle));
				Bitmap bitmap;
				if (rotationAngle > 0) {
					bitmap = rotateBitmapByDegree(ImageUtils.getSuitableBitmap(path), rotationAngle);
				} else {
					bitmap = ImageUtils.getSuitableBitmap(path);
				}
				mSelectedBitmap.setBitmap(bitmap);
				// The "path" tag tells sendMessage that the url is a file path, not a content URI.
				mSelectedBitmap.setTag("path");
				mSelectedBitmap.setUrl(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If reading the file failed or no bitmap could be built, the holder has no bitmap, so
			// the user gets a failure toast and nothing is sent.
			if (mSelectedBitmap == null || mSelectedBitmap.getBitmap() == null) {
				ToastUtils.showShort("选择图片失败");
			}else {
				sendMessage();
			}
		}
	}
	/**
	 * 旋转图片，使图片保持正确的方向。
	 * @param bm         原始图片
	 * @param degree     旋转角度，可正可负
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		// Out of memory while rotating falls back to returning the input unchanged. The input is
		// recycled only when a different bitmap comes back, because Bitmap.createBitmap can return
		// its source and that one must stay usable.
		Bitmap returnBm = null;
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		if (returnBm == null) {
			returnBm = bm;
		}
		if (bm != returnBm) {
			bm.recycle();
		}
		return returnBm;
	}
	/**
	 * 重新发送消息
	 */
	private void reSendMessage1(MyMessage msg) throws FileNotFoundException {
		if (msg != null) {
			// Without a network connection the resend stops with a toast and the row keeps its
			// failed state.
			if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
				ToastUtils.showNetErrorToast();
				return;
			}
			MessageParam  mMessageParam = new MessageParam();
			mMessageParam.setContent(msg.getText());
			if (!StringUtils.isBlank(msg.getLink_id())) {
				mMessageParam.setLinkId(msg.getLink_id());
			}
			// Reusing the failed row's uuid lets the success callback find and replace that same
			// row instead of adding a new one.
			mMessageParam.setUuid(msg.getSend_unique_value());
			mMessageParam.setType(MessageType.TEXT_MESSAGE);
			// Image messages are rebuilt from the stored local file path or, failing that, from
			// the stored content URI; the text becomes the image placeholder and the message keeps
			// its original type.
			if (isImageMsg(msg)) {
				if (msg.getLocalImagePath() != null) {
					mMessageParam.addFile(new FileItem(ImageUtils
							.bitmap2Bytes(ImageUtils.getSuitableBitmap(msg.getLocalImagePath()))));
				} else if (msg.getLocalImageUrl() != null) {
					mMessageParam.addFile(new FileItem(ImageUtils.bitmap2Bytes(ImageUtils
							.getSuitableBitmap(getContentResolver(), Uri.parse(msg.getLocalImageUrl())))));
				}
				mMessageParam.setContent("[图片]");
				mSelectedBitmap = null;
				mMessageParam.setType(msg.getType());
			} else {
				// A voice file is attached only if it still exists and the stored length is above
				// 0; otherwise the message is resent as text.
				if (msg.getLocalVoicePath() != null) {
					FileItem mVoiceFile = null;
					try {
						File mFile = new File(msg.getLocalVoicePath());
						if (mFile.exists() && msg.getSound_len() > 0) {
							mVoiceFile = new FileItem(mFile);
							mVoiceFile.setTypeUpdate(2);// 2:录音类型
						}
					} catch (Exception e) {
					}
					if (mVoiceFile != null) {
						mMessageParam.setVoiceFile(mVoiceFile);
						mMessageParam.setVoiceFileLength(msg.getSound_len());
						mMessageParam.setType(MessageType.VOICE_MESSAGE);
					}
				} else if (msg.getLocalVoicePath() == null && msg.getLat() != 0.0f && msg.getLng() != 0.0f) {
					// 位置信息
					mMessageParam.setType(MessageType.ADDRESS_MESSAGE);
					// Coordinates are formatted to two decimals, so 31.23456 becomes "31.23".
					mMessageParam.setAddress(msg.getAddress());
					mMessageParam.setLat(String.format("%.2f", msg.getLat()));
					mMessageParam.setLng(String.format("%.2f", msg.getLng()));
					mMessageParam.setContent(msg.getText());
					mLocationInfo = null;
				}
			}
			int position = mChatDetailsAdapter.getPosition(msg.getSend_unique_value());
			// The row goes to send status 0 before the request starts; success sets it to 1
			// through the replace method and failure sets it to -1.
			if (position != -1) {
				Object object  = mChatDetailsAdapter.getItem(position);
				if(object!=null){
					MyMessage myMessage = (MyMessage)object;
					myMessage.setSendStatus(0);
					mChatDetailsAdapter.notifyDataSetChanged();
				}
			}
			mSendMessageController.executeSendTask(mMessageParam, new SendMessageListener() {

				@Override
				public void success(MyMessage ormMessage) {
					boolean isContain = false;
					if (mChatDetailsAdapter.getData().contains(ormMessage)) {
						isContain = true;
					}
					if (!isContain) {
						replaceSnapMessageToRealMessage(ormMessage);
					}
				}

				@Override
				public void failed(String uuid) {
					int position = mChatDetailsAdapter.getPosition(uuid);
					if (position != -1) {
						Object object = mChatDetailsAdapter.getItem(position);
						if(object!=null){
							MyMessage myMessage = (MyMessage)object;
							myMessage.setSendStatus( -1);
							mChatDetailsAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void cancle(String uuid) {

				}
			});
		}
	}
	/***
	 * 发送消息
	 */
	private void sendMessage() {
		// Without a network connection only a toast is shown and the input, recording and pending
		// image stay as they are.
		if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
			MessageParam  mMessageParam = new MessageParam();
			String msg = ParseEmojiMsgUtil.convertToMsg(mEditMessageEt.getText(), getApplicationContext());
			mMessageParam.setContent(msg);//转换表情一系列文本信息
			if (!StringUtils.isBlank(mLinkId)) {
				mMessageParam.setLinkId(mLinkId);
			}
			MyMessage mSnapOrmMessage = null;
			// A fresh random uuid is the key that links the snapshot row to the server reply and
			// to the socket echo.
			mMessageParam.setUuid(UUID.randomUUID()+"");
			mMessageParam.setType(MessageType.TEXT_MESSAGE);
			// A pending bitmap wins over everything else: it is sent as an image with its file
			// path or content URI kept for a later resend.
			if (mSelectedBitmap != null && mSelectedBitmap.getBitmap() != null) {
				mMessageParam.addFile(new FileItem(ImageUtils.bitmap2Bytes(mSelectedBitmap.getBitmap())));
				mMessageParam.setContent("[图片]");
				mMessageParam.setType(MessageType.IMAGE_MESSAGE);
				if ("path".equals(mSelectedBitmap.getTag())) {
					mMessageParam.setLocalImagePath(mSelectedBitmap.getUrl());
				} else {
					mMessageParam.setLocalImageUrl(mSelectedBitmap.getUrl());
				}
				mSnapOrmMessage = mSendMessageController.createSnapMessage(mMessageParam, true, false, false);
			} else if ( mLocationInfo == null){
				// With no location pending, a recorded file longer than 0 time units makes a voice
				// message. When voiceFile is null the File constructor throws, the catch leaves
				// mVoiceFile null, and a typed text message falls through to the plain text
				// snapshot.
				FileItem mVoiceFile = null;
				try {
					File mFile = new File(voiceFile);
					if (mFile.exists() && mVoiceTitalTime > 0) {
						mVoiceFile = new FileItem(mFile);
						mVoiceFile.setTypeUpdate(2);// 2:录音类型
					}
				} catch (Exception e) {
				}
				if (mVoiceFile != null) {
					mMessageParam.setLocalVoicePath(voiceFile);
					mMessageParam.setVoiceFile(mVoiceFile);
					mMessageParam.setVoiceFileLength(mVoiceTitalTime);
					mMessageParam.setType(MessageType.VOICE_MESSAGE);
					mSnapOrmMessage = mSendMessageController.createSnapMessage(mMessageParam, false, true, false);
				}
				mVoiceTitalTime = 0;
			} else if (mLocationInfo != null){
				// A location message carries address, coordinates, status text and the screenshot
				// file as its only attachment; the pending location is cleared after use.
				mMessageParam.setType(MessageType.ADDRESS_MESSAGE);
				mMessageParam.setAddress(mLocationInfo.getAddress());
				mMessageParam.setLat(mLocationInfo.getLat());
				mMessageParam.setLng(mLocationInfo.getLng());
				mMessageParam.setContent(mLocationInfo.getStatus());
				List<FileItem> mScreenShot = new ArrayList<>();
				mScreenShot.add(mLocationInfo.getmAttendImage());
				mMessageParam.setFiles(mScreenShot);
				mSnapOrmMessage = mSendMessageController.createSnapMessage(mMessageParam, false, false, false);
				mLocationInfo = null;
			}
			// No image, voice or location applied, so the snapshot is a text message with the
			// converted input text.
			if(mSnapOrmMessage ==null){
				mSnapOrmMessage = mSendMessageController.createSnapMessage(mMessageParam, false, false, false);
			}
			// The snapshot row is shown at once, before the network call finishes.
			mChatDetailsAdapter.addMessage(mSnapOrmMessage);
			mSendMessageController.executeSendTask(mMessageParam, new SendMessageListener() {

				@Override
				public void success(MyMessage ormMessage) {
					boolean isContain = false;
					// If the socket echo already put the server copy in the list, the success
					// reply changes nothing.
					if (mChatDetailsAdapter.getData().contains(ormMessage)) {
						isContain = true;
					}
					if (!isContain) {
						replaceSnapMessageToRealMessage(ormMessage);
					}
				}

				@Override
				public void failed(String uuid) {
					// A failed send marks the snapshot row -1 and scrolls down so the failed row
					// is visible; a cancelled send marks it -1 without scrolling.
					int position = mChatDetailsAdapter.getPosition(uuid);
					if (position != -1) {
						Object object = mChatDetailsAdapter.getItem(position);
						if(object!=null){
							MyMessage myMessage = (MyMessage)object;
							myMessage.setSendStatus( -1);
							mChatDetailsAdapter.notifyDataSetChanged();
							scrollToLast();
						}
					}
				}

				@Override
				public void cancle(String uuid) {
					int position = mChatDetailsAdapter.getPosition(uuid);
					if (position != -1) {
						Object object = mChatDetailsAdapter.getItem(position);
						if(object!=null){
							MyMessage myMessage = (MyMessage)object;
							myMessage.setSendStatus(-1);
							mChatDetailsAdapter.notifyDataSetChanged();
						}
					}
				}
			});
			// Clears the input, the recording path and the pending image so the next send starts
			// empty; clearing the text also switches back to the image button.
			mEditMessageEt.setText("");
			voiceFile = null;
			mSelectedBitmap = null;
		} else {
			ToastUtils.showShort("网络连接错误");
		}
	}
	/**
	 * 发送成功后用真实消息替换列表中的本地快照消息
	 * @param msg
	 */
	private synchronized void replaceSnapMessageToRealMessage(final MyMessage msg) {
		// Marks the reply as sent (status 1) and puts it at the position of the row with the same
		// unique value. The swap is skipped when that row is already sent with the same server id,
		// so a success reply and a socket echo of one message refresh the list only once. Rows
		// without a unique value are never matched.
		if (msg != null && msg.getSend_unique_value() != null) {

			msg.setSendStatus(1);
			int position = mChatDetailsAdapter.getPosition(msg.getSend_unique_value());
			MyMessage readyToReplaceCmm;
			if (position != -1 && mChatDetailsAdapter.getData() != null) {
				Object object = mChatDetailsAdapter.getItem(position);
				if(object!=null){
					readyToReplaceCmm = (MyMessage)object;
					if (!(readyToReplaceCmm.getSendStatus()== 1 && (msg.getId() == readyToReplaceCmm.getId()))) {
						mChatDetailsAdapter.getData().set(position, msg);
						mChatDetailsAdapter.updateImageUrl(msg);
						mChatDetailsAdapter.notifyDataSetChanged();
						scrollToLast();
					}
				}
			}
		}
	}

	/**
	 * Swaps a row by server id without refreshing the list; the poll callback refreshes once after
	 * all swaps. Ids of 0 or below are ignored.
	 */
	private synchronized void replaceMessageToRealMessage(final MyMessage msg) {
		if (msg != null && msg.getId() > 0L && mChatDetailsAdapter.getData() != null) {
			int position = mChatDetailsAdapter.getPosition(msg.getId());
			if (position != -1) {
				mChatDetailsAdapter.getData().set(position, msg);
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Stops any recording still running, then drops the broadcast receiver and the socket
		// listener registered earlier.
		setRrcorderExit();
		unRegisterGroupInfoEditedListener();
		IworkerApplication.getInstance().mServiceManager.unRegisterChatListener(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		backOprater();
	}

	private void backOprater() {
		// Back first closes an open emoji or more-tools panel and stays on the screen; only with
		// both closed does it stop adapter playback and leave.
		if ((addFaceToolView.isShown() || mMoreToolView.isShown())) {
			addFaceToolView.setVisibility(View.GONE);
			isVisbilityFace = false;
			isVisbilityMoreTool = false;
			mMoreToolView.setVisibility(View.GONE);
			mChatGalleryView.setVisibility(View.GONE);
			mSengGalleyLayout.setVisibility(View.GONE);
		} else {
			if (mChatDetailsAdapter != null) {
				mChatDetailsAdapter.stopPlayer();
			}
			super.onBackPressed();
		}
	}

	public interface GallerySendBack {
		void gallerySendMessage(List<FileItem> files);
	}

	/**
	 * 判断消息是不是图片类型
	 *
	 * @param chatMessageModel
	 * @return
	 */
	public boolean isImageMsg(MyMessage chatMessageModel) {
		// A message counts as an image when its text is exactly the image placeholder and it has a
		// pictures value; reSendMessage1 uses this to choose the image path.
		return "[图片]".equals(chatMessageModel.getText()) && chatMessageModel.getPictures() != null;
	}

	@Override
	public void onRefresh() {
		// Pulling down asks for newer messages since id 0 when the list is empty, and otherwise
		// for older ones before the first row.
		if (mChatDetailsAdapter.getCount() == 0) {
			getData(false, false);
		} else {
			getData(true, false);
		}
	}

	/**
	 * Recorder and player events feed the screen state: recording length into mVoiceTitalTime,
	 * playback state into isPlayingVoice, and the bubble animation.
	 */
	private AudioRecordHelper.MediaPlayListner audioPlay = new AudioRecordHelper.MediaPlayListner() {

		@Override
		public void volumeLevel(int level) {
			// 语音录音音量
			mRecordingVolumeIv.setVisibility(View.VISIBLE);
			// Level 0 hides the volume icon and levels 1 to 7 pick a matching image; any other
			// level leaves the icon visible with its previous image.
			switch (level) {
				case 0:
					mRecordingVolumeIv.setVisibility(View.INVISIBLE);
					break;
				case 1:
					mRecordingVolumeIv.setBackgroundResource(R.mipmap.iworker_voice_volume_level_1);
					break;
				case 2:
					mRecordingVolumeIv.setBackgroundResource(R.mipmap.iworker_voice_volume_level_2);
					break;
				case 3:
					mRecordingVolumeIv.setBackgroundResource(R.mipmap.iworker_voice_volume_level_3);
					break;
				case 4:
					mRecordingVolumeIv.setBackgroundResource(R.mipmap.iworker_voice_volume_level_4);
					break;
				case 5:
					mRecordingVolumeIv.setBackgroundResource(R.mipmap.iworker_voice_volume_level_5);
					break;
				case 6:
					mRecordingVolumeIv.setBackgroundResource(R.mipmap.iworker_voice_volume_level_6);
					break;
				case 7:
					mRecordingVolumeIv.setBackgroundResource(R.mipmap.iworker_voice_volume_level_7);
					break;
				default:
					break;
			}
		}

		@Override
		public void StartRecord() {
		}

		@Override
		public void RecordTotalTime(int mTitleRecordTime, String recordTime) {

			// Kept as the latest recording length; the release handler and sendMessage read this
			// value.
			mVoiceTitalTime = mTitleRecordTime;
		}

		@Override
		public void StopRecord(int mTitleRecordTime, String recordTime) {
			if (mSpeakBtn != null) {
				mSpeakBtn.setText(R.string.pressed_tospeaker);
			}
			ViewUtils.dissmissPopWindow(mPopSpeaker);
		}

		@Override
		public void StartPlay() {
			isPlayingVoice = true;
			if (mAnimationDrawable != null) {
				mAnimationDrawable.start();
			}
		}

		@Override
		public void PlayCurrentTime(int mPlayPosTime, String currentPosTime) {
		}

		@Override
		public void RecordFailed() {
			// Resetting the length makes the following release show the too-short toast instead of
			// sending.
			mVoiceTitalTime = 0;
			ToastUtils.showShort("录音失败!");
		}

		@Override
		public void PlayFailed() {
			isPlayingVoice = false;
		}

		@Override
		public void stopPlay() {
			// Builds a fresh animation from resources for the last tapped bubble, choosing the
			// incoming or outgoing style from isFromMsg, so the next play starts from the first
			// frame.
			isPlayingVoice = false;
			mChatDetailsAdapter.setVoiceTagIsNull();
			if (mAnimationDrawable != null) {
				mAnimationDrawable.stop();
			}
			mAnimationDrawable = null;
			if (isFromMsg) {
				mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.msg_voice_play_from_progress);
			} else {
				mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.msg_voice_play_to_progress);
			}
			mVoiceIv.setBackgroundDrawable(mAnimationDrawable);
			mChatDetailsAdapter.notifyDataSetChanged();
		}

	};

	// 输入法的表情处理
	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {
		@Override
		public void onFaceSelected(SpannableString spanEmojiStr) {
			// An emoji is appended only when the emoji utility allows adding another to the
			// current text.
			if (spanEmojiStr != null && ParseEmojiMsgUtil.canAddFace(mEditMessageEt.getText(), getApplicationContext())) {
				mEditMessageEt.append(spanEmojiStr);
			}
		}

		@Override
		public void onFaceDeleted() {
			// Backspace removes a whole bracketed emoji code when the cursor follows a "]". For
			// example, in "ab[x]" with the cursor at 5, the last "[" before index 4 is at 2, so
			// "[x]" is deleted and "ab" stays. With no "[" found, or any other character before
			// the cursor, one character is deleted, and a cursor at 0 deletes nothing.
			int selection = mEditMessageEt.getSelectionStart();
			String text = mEditMessageEt.getText().toString();
			if (selection > 0) {
				String charBeforeCursor = text.substring(selection - 1, selection);
				if ("]".equals(charBeforeCursor)) {
					// 有可能是emoji表情
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					if (start >= 0) {
						mEditMessageEt.getText().delete(start, end);
						return;
					}
				}
				mEditMessageEt.getText().delete(selection - 1, selection);
			}
		}
	};

	/**
	 * Holds the activity weakly so a pending broadcast message does not keep a destroyed screen
	 * alive; a message whose obj is a String becomes the title, and nothing happens once the
	 * activity is gone.
	 */
	private static class MyHandler extends Handler {

		private WeakReference<ChatDetailsActivity> mChatDetailsActivityWeakReference;

		public MyHandler(ChatDetailsActivity pChatDetailsActivity) {
			mChatDetailsActivityWeakReference = new WeakReference<ChatDetailsActivity>(pChatDetailsActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mChatDetailsActivityWeakReference.get() != null) {
				ChatDetailsActivity lChatDetailsActivity = mChatDetailsActivityWeakReference.get();
				if (msg != null) {
					String title = (String) msg.obj;
					if (title != null) {
						lChatDetailsActivity.setText(title);
					}
				}
			}
		}
	}
}
