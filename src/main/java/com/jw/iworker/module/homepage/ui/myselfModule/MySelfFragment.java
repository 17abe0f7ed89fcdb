/*
 * Builds the personal page of the home screen: a profile header, a company title, a grid of
 * workbench counters, and rows that open other screens or share dialogs. Cached data is drawn
 * first from the local database. Then user details and topic summaries are requested from the
 * server, and each response listener ignores its payload and re-reads the database, so the same
 * two local loaders serve both paths. initView must run before initEvent and before any user or
 * summary update, because both use the view fields it fills. TopicSummaryType links each grid item
 * to its target screen by matching the item's type string.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.ActivityStack;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.TopicSummaryHelper;
import com.jw.iworker.db.model.New.MyCompany;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.FlowActivity;
import com.jw.iworker.module.h5.ui.WebViewActivity;
import com.jw.iworker.module.homepage.ui.adapter.WorkerBeachAdapter;
import com.jw.iworker.module.returnMoney.ui.ReturnMoneyOrgDetailsActivity;
import com.jw.iworker.module.task.ui.TaskListActivity;
import com.jw.iworker.module.taskFlow.ui.TaskFlowListActivity;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.FixedGridView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySelfFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * A single instance created when the class loads; newInstance hands back this same object on
	 * each call rather than constructing a new one.
	 */
	private static MySelfFragment ourInstance = new MySelfFragment();
	private FixedGridView mWorkbenchItemGv;
	private WorkerBeachAdapter mWorkerBeachAdapter;
	CircleImageView circleImageView;
	RelativeLayout myCompanyBtn;
	RelativeLayout companyManageRelativeLayout;
	RelativeLayout helpRelativeLayout;
	RelativeLayout settingRelativeLayout;
	RelativeLayout sharetoParent;
	TextView tvExit;
	TextView tvMyCompany;
	TextView tvUsername;
	TextView tvPosition;
	ImageView ivUnreadFlag;

	public static MySelfFragment newInstance() {
		return ourInstance;
	}

	@Override
	protected int getResourceId() {
		return R.layout.my_self_fragment;
	}

	@Override
	protected void initView() {
		companyManageRelativeLayout = (RelativeLayout) findViewById(R.id.companymanagementrl);
		helpRelativeLayout = (RelativeLayout) findViewById(R.id.helperdocumentrl);
		settingRelativeLayout = (RelativeLayout) findViewById(R.id.settingrl);
		sharetoParent = (RelativeLayout) findViewById(R.id.sharetoparentrl);
		myCompanyBtn = (RelativeLayout) findViewById(R.id.my_company);

		mWorkbenchItemGv = (FixedGridView) findViewById(R.id.workbench_item_gv);
		// Color 0 is fully transparent, so grid cells show no selector highlight when pressed.
		mWorkbenchItemGv.setSelector(new ColorDrawable(0));

		// The adapter is bound empty here; loadSummaryFromLocal gives it rows later.
		mWorkerBeachAdapter = new WorkerBeachAdapter(getActivity().getBaseContext());
		mWorkbenchItemGv.setAdapter(mWorkerBeachAdapter);

		tvExit = (TextView) findViewById(R.id.exittv);
		tvMyCompany = (TextView) findViewById(R.id.title_tv);
		tvUsername = (TextView) findViewById(R.id.myusername);
		tvPosition = (TextView) findViewById(R.id.position);
		circleImageView = (CircleImageView) findViewById(R.id.circleImageView);
		ivUnreadFlag = (ImageView) findViewById(R.id.iv_company_unread_flag);
		// Runs only after every row field above is assigned, since it hides two of those rows.
		updateViewVisiable();
	}



	@Override
	protected void initEvent() {
		companyManageRelativeLayout.setOnClickListener(this);
		helpRelativeLayout.setOnClickListener(this);
		settingRelativeLayout.setOnClickListener(this);
		sharetoParent.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		myCompanyBtn.setOnClickListener(this);
		tvUsername.setOnClickListener(this);
		circleImageView.setOnClickListener(this);

		mWorkbenchItemGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The null checks skip positions that have no item. The item's type string is
				// compared with each TopicSummaryType key, and a type matching none of them does
				// nothing. For example, an item whose type is "running" opens TaskListActivity
				// with the running-task flag.
				if (mWorkerBeachAdapter != null && mWorkerBeachAdapter.getItem(position) != null) {
					TopicSummary pWorkbenchModel = (TopicSummary) mWorkerBeachAdapter.getItem(position);
					if (TopicSummaryType.OVER_TIME_TASK.type.equals(pWorkbenchModel.getType())) {
						Intent overTask = new Intent(getActivity(), TaskListActivity.class);
						overTask.putExtra("type_key", TaskListActivity.TaskType.TASK_OVER_TIME_FLAG);
						startActivity(overTask);
					} else if (TopicSummaryType.RUNNING_TASK.type.equals(pWorkbenchModel.getType())) {
						Intent overTask = new Intent(getActivity(), TaskListActivity.class);
						overTask.putExtra("type_key", TaskListActivity.TaskType.TASK_RUNNING_FLAG);
						startActivity(overTask);
					} else if (TopicSummaryType.TASK_FLOW_NUMS.type.equals(pWorkbenchModel.getType())) {
						Intent taskFlowIntent = new Intent(getActivity(), TaskFlowListActivity.class);
						taskFlowIntent.putExtra("type", TaskFlowListActivity.TaskFlowType.UN_DEAL);
						startActivity(taskFlowIntent);
					} else if(TopicSummaryType.FLOW_NUMS.type.equals(pWorkbenchModel.getType())) {
						Intent lIntent = new Intent(getActivity(), FlowActivity.class);
						lIntent.putExtra("post_type_key", FlowActivity.Type.UN_FINISH);
						startActivity(lIntent);
					}else if(TopicSummaryType.RETURN_MONEY.type.equals(pWorkbenchModel.getType())){
						Intent returnMoney = new Intent(getActivity(), ReturnMoneyOrgDetailsActivity.class);
						startActivity(returnMoney);
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Seeds zero-valued summary data before the first database reads. The user is then drawn
		// from the row whose id is stored in preferences, and updateUser does nothing if that row
		// is absent.
		createDefaultTopicSummary();
		updateUser(DbHandler.findById(MyUser.class, PreferencesUtils.getUserID(getActivity())));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cached rows are shown first so the page fills at once, and the two server requests
		// refresh the same views when their listeners fire. The unread flag is only switched on
		// here; hiding it is left to refreshUnReadFlag.
		loadUserInfoFromLocal();
		loadSummaryFromLocal();
		loadUserInfoFromServer();
		loadSummaryFormServer();
		if(IworkerApplication.getOtherCompanyHasUnread()){
			ivUnreadFlag.setVisibility(View.VISIBLE);
		}
	}

	private void loadUserInfoFromLocal() {
		Activity activity = getActivity();

		// The activity is null when the fragment is detached, for example when a late server
		// response calls this. runOnUiThread runs the body at once on the main thread or posts it
		// there from any other thread, so view updates stay on the main thread.
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateUser(DbHandler.findById(MyUser.class, PreferencesUtils.getUserID(getActivity())));
				}
			});
		}
	}

	/**
	 * A null user leaves every view untouched. The avatar is loaded only when a URL exists, so a
	 * user without one keeps whatever image the view already held.
	 */
	private void updateUser(MyUser myUser){
		if (myUser != null) {
			if (myUser.getProfile_image_url() != null) {
				Glide.with(getActivity()).load(myUser.getProfile_image_url()).centerCrop().into(circleImageView);
			}
			// A null description and an empty one both yield an empty position line.
			tvPosition.setText(null==myUser.getDescription() ? "" : (myUser.getDescription().length() == 0 ? "" : myUser.getDescription()));
			tvUsername.setText(myUser.getName());
			// Only company admins see the company management row; for everyone else it is removed
			// from the layout.
			if(myUser.getIs_company_admin()){
				companyManageRelativeLayout.setVisibility(View.VISIBLE);
			}else{
				companyManageRelativeLayout.setVisibility(View.GONE);
			}
			// The company row matching the stored company id is used first. When there is no such
			// row, the name saved in preferences is used, and a blank saved name leaves the title
			// as it was. Names are cut to 18 characters: a 25-character name shows its first 18,
			// while a name of exactly 18 passes through whole.
			MyCompany companyModel = DbHandler.findById(MyCompany.class, PreferencesUtils.getCompanyID(getActivity()));
			if (companyModel != null) {
				String companyName = companyModel.getName();
				tvMyCompany.setText(companyName.length() >= 18 ? companyName.substring(0, 18) : companyName);
			} else {
				String companyName = PreferencesUtils.getCompanyName(IworkerApplication.getContext());
				if (StringUtils.isNotBlank(companyName)) {
					tvMyCompany.setText(companyName.length() >= 18 ? companyName.substring(0, 18) : companyName);
				}
			}
			((ScrollView) findViewById(R.id.scrollview)).scrollTo(0, 0);
		}
	}
	private void loadUserInfoFromServer() {
		if (getActivity() == null) {
			return;
		}
		// An anonymous HashMap subclass whose initializer puts in only the stored user id.
		Map<String, Object> params = new HashMap<String, Object>() {{
			put("user_id", PreferencesUtils.getUserID(IworkerApplication.getContext()));
		}};
		// The response object is not read; the listener reloads the user from the database
		// instead.
		NetworkLayerApi.requestUserDetails(new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				loadUserInfoFromLocal();
			}
		}, params);
	}

	private void loadSummaryFormServer() {
		if (getActivity() == null) {
			return;
		}
		// As with user details, the payload is ignored and the grid is rebuilt from the database
		// rows.
		NetworkLayerApi.requestTopicSummary(new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				loadSummaryFromLocal();
			}
		});
	}

	public void updateViewVisiable(){
		// If either flag equals 1, the help and share rows are hidden; otherwise their visibility
		// stays as the layout sets it.
		if(IworkerApplication.mShenhuaFlag == 1 || IworkerApplication.mNewUrlFlag == 1) {
			helpRelativeLayout.setVisibility(View.GONE);
			sharetoParent.setVisibility(View.GONE);
		}
	}

	private void loadSummaryFromLocal() {
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null) {
			fragmentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					List<TopicSummary> topicSummaries = DbHandler.findAll(TopicSummary.class);
					// A null or empty table returns early, so the adapter keeps its previous items
					// rather than being cleared.
					if (topicSummaries == null || topicSummaries.isEmpty()) {
						return;
					}
					mWorkerBeachAdapter.setData(topicSummaries);
					mWorkerBeachAdapter.notifyDataSetChanged();
					((ScrollView) findViewById(R.id.scrollview)).scrollTo(0, 0);
				}
			});
		}
	}

	private void createDefaultTopicSummary() {
		// Every counter and total in this payload is zero. Its data keys match the
		// TopicSummaryType type strings, with rate nested under total.
		String defaultTopicSummaryString = "{\"ret\":0,\"msg\":\"\",\"data\":{\"overtime\":0,\"running\":0,\"flow_nums\":0,\"taskflow_nums\":0,\"total\":{\"plan\":\"0.00\",\"act\":\"0.00\",\"rate\":\"0.00\"}},\"time\":\"Fri Jan 22 01:57:29 +0000 2016\"}";
		TopicSummaryHelper.topicSummarysWithDict(JSON.parseObject(defaultTopicSummaryString));
	}

	public void refreshUnReadFlag(boolean notShowRedView){
		// The field is null until initView has run, so calls made before the view exists are
		// ignored. Passing false shows the red dot and passing true hides it.
		if(ivUnreadFlag != null){
			if(!notShowRedView){
				ivUnreadFlag.setVisibility(View.VISIBLE);
			}else{
				ivUnreadFlag.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// The name and the avatar share one case, and both open the profile editor.
			case R.id.myusername:
			case R.id.circleImageView:
				ActivityStack.navigationToAnOtherActivity(getActivity(), EditUserInfoActivity.class);
				break;
			case R.id.my_company:
				ActivityStack.navigationToAnOtherActivity(getActivity(), MyCompanyListActivity.class);
				break;
			case R.id.companymanagementrl:
				ActivityStack.navigationToAnOtherActivity(getActivity(), CompanyManagementActivity.class);
				break;
			case R.id.helperdocumentrl:
				// The help row opens an in-app web view, given a URL source type, the address and
				// a localized title.
				Intent intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("type", WebViewActivity.SourceType.URL);
				intent.putExtra("url", "https://www.app.example/helpmanual/help_catalogue_wap");
				intent.putExtra("title", getResources().getString(R.string.is_helper_document));
				getActivity().startActivity(intent);
				break;
			case R.id.sharetoparentrl:
				share();
				break;
			case R.id.settingrl:
				ActivityStack.navigationToAnOtherActivity(getActivity(), SettingActivity.class);
				break;
			case R.id.exittv:
				PromptManager.showExitCount(getActivity());
				break;
			default:
				break;
		}
	}

	private void share(){
		PromptManager.showListNoTitle(getActivity(), R.array.share_string, new PromptManager.OnListItemSelectedInvoke() {
			@Override
			public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
				// The package check comes first in this condition, so it is evaluated for every
				// choice and shows its toast when the app is missing. Index 0 shares to a chat
				// session, 1 shares to the timeline and 2 opens an SMS composer.
				if(checkCanShare() || pWhich == 3){
					if(pWhich == 0){
						wechatShare(0);
					}else if(pWhich == 1){
						wechatShare(1);
					}else if(pWhich == 2){
						// An smsto URI with no recipient lets the user pick one; the sms_body
						// extra prefills the message text.
						Uri smsToUri = Uri.parse("smsto:");
						Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
						mIntent.putExtra("sms_body", "这个iWorker有空可以试试，管理公司挺好的(www.app.example)");
						startActivity(mIntent);
					}
				}

			}
		});
	}

	private boolean checkCanShare(){
		// Looks for the WeChat app by package name. When it is absent, the user gets a long toast
		// and false is returned.
		if(!FileUtils.isFoundApp(IworkerApplication.getContext(),
				"com.tencent.mm")){
			ToastUtils.showLong(R.string.is_please_install_wx_app);
			return false;
		}
		return true;
	}

	private void wechatShare(int flag){
		// An API object is created and registered with the app id on every call, before any
		// request is sent.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "www.app.example";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Flag 0 sends a titled webpage card with the full-size logo as its thumbnail to a single
		// chat.
		if(flag == 0){
			msg.title = "iWorker,神器出没！";
			msg.description = "这个玩意，没点水平还真用不了。（已转发100万次，5万家公司正在使用！）";
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.iworker_more_wx_logo);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			//调用api接口发送数据到微信
			wxApi.sendReq(req);
		}else if(flag == 1){
			// Flag 1 targets the timeline. The logo is scaled to 150 by 150, and the full-size
			// bitmap is recycled right after, because only the scaled copy is used from then on.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.iworker_more_wx_logo);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
			thumb.recycle();
			msg.setThumbImage(thumbBmp);
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
			msg.title = "iWorker出没！（已转发100万次，5万家公司正在使用！）";
			msg.description = "";
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			//调用api接口发送数据到微信
			wxApi.sendReq(req);
		}else{
			ToastUtils.showShort("短信");
		}

	}


	/**
	 * Pairs each type string stored on a TopicSummary with a display title. The grid click handler
	 * compares these type strings to pick the screen to open.
	 */
	public enum TopicSummaryType {
		OVER_TIME_TASK("overtime", "超期任务"),
		RUNNING_TASK("running", "未完成任务"),
		FLOW_NUMS("flow_nums", "待处理审批"),
		TASK_FLOW_NUMS("taskflow_nums", "待处理工作流"),
		RETURN_MONEY("rate", "本月回款");

		private String type;
		private String title;

		TopicSummaryType(String type, String title) {
			this.type = type;
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}
	}
}
