/*
 * Runs in the background, opening the shared IWSocket connection when created and turning its
 * events into app-local broadcasts and appended log lines. onCreate reads the user and company ids
 * from SocketConfig before open() registers the callbacks, so getString can stamp every log line
 * with them. On connect, and on an Android push event whose news count is above zero,
 * requestUnPushNotify fetches pending push messages, and startPush and showNotification turn each
 * one into a system notification when settings and app state allow it. onDestroy clears the
 * application's service manager and releases the socket, and getIntent builds the Intent used to
 * start the service.
 */
package com.jw.iworker.module.globeNetwork;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.entity.PushMessage;
import com.jw.iworker.io.base.RequestHandler;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.MyCompanyListActivity;
import com.jw.iworker.receiver.CoreServiceReceiver;
import com.jw.iworker.util.DesUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.Logger;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.Utils;

import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 后台的服务
 */
public class SocketService extends Service {
	//重启服务所需要的Action
	public static final String RESTART_ACTION = "com.iworker.ui.chat.socket.SocketService.Socket.RestartAction";
	/**
	 * Passed as the type of the start Intent built by getIntent.
	 */
	public static final String SOCKET_TYPE = "com.iworker.ui.chat.socket.SocketService.Socket.RestartType";
	/**
	 * Added as a category to that same start Intent.
	 */
	public static final String SOCKET_CATEGORY = "com.iworker.ui.chat.socket.SocketService.Socket.RestartCategory";
	public static final String SERVICE_NAME = "com.iworker.ui.chat.socket.SocketService";
	
	//变量
	private IWSocket             mIwSocket;
	/**
	 * Ids captured once in onCreate; getString prints these, while showNotification reads
	 * SocketConfig again so it compares against the current values.
	 */
	private long 				 userId;
	private long 				 companyId;
	private String               access_token;
	private String               token_secret;
	private NotificationManager  mNotifMan ;
	/**
	 * Created in onCreate and used only by getString to stamp log lines with the time.
	 */
	private SimpleDateFormat     df ;
	@Override
	public void onCreate() {
		super.onCreate();
		//初始化变量
		userId = SocketConfig.getUserId(getApplicationContext());
		companyId = SocketConfig.getCompanyId(getApplicationContext());
		access_token = SocketConfig.getToken(getApplicationContext());
		token_secret = SocketConfig.getTokenSecret(getApplicationContext());
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The guard keeps an existing socket; onDestroy sets the field back to null, so a
		// recreated service fetches the instance again, and the NotificationManager is fetched in
		// the same branch.
		if (mIwSocket == null) {
			mIwSocket = IWSocket.getInstance();
			mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		
		// A MalformedURLException from open() is only printed, so the service keeps running
		// without a connection.
		try {
			//执行socket打开操作
			open();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The socket is already opened in onCreate, so a start request has no extra work, and
		// START_NOT_STICKY tells the system not to recreate the service after killing it.
		return START_NOT_STICKY;
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound, so binding returns null.
		return null;
	}
	//打开socket
	private void open() throws MalformedURLException {
		// Each callback forwards its first argument as a broadcast, appends a log line, or does
		// both.
		mIwSocket.open(new OnServerResponse() {
			// 接收消息
			@SuppressLint("NewApi")
			public void onMessage(Object... args) {
				sendBroadCast(CoreServiceReceiver.CHATEVENT, args);
			}
			@Override
			public void onError(Object... args) {
				FileUtils.writeFile(getString(args,"错误的断开连接","onError"), true);
			}
			@Override
			public void onDisconnect(Object... args) {
				FileUtils.writeFile(getString(args,"失去连接","onDisconnect"), true);
				// Connect and disconnect broadcasts carry no data extra because null args are
				// passed.
				sendBroadCast(CoreServiceReceiver.DIS_CONNECT,null);
			}
			@Override
			public void onConnect(Object... args) {
				// Each connect also triggers a request for push messages that are still pending.
				FileUtils.writeFile(getString(args,"已经连上","onConnect"), true);
				sendBroadCast(CoreServiceReceiver.CONNECT,null);
				//请求离线消息
				requestUnPushNotify();
			}
			@Override
			public void onRed(Object... args) {
				sendBroadCast(CoreServiceReceiver.RED,args);
			}
			@Override
			public void onReconnect(Object... args) {
				FileUtils.writeFile(getString(args,"重连开始","onReconnect"), true);
			}
			@Override
			public void onReconnectAttempt(Object... args) {
				FileUtils.writeFile(getString(args,"尝试重连","onReconnectAttempt"), true);
			}
			@Override
			public void onReconnectFailed(Object... args) {
				FileUtils.writeFile(getString(args,"重连失败","onReconnectFailed"), true);
			}
			@Override
			public void onReconnectError(Object... args) {
				FileUtils.writeFile(getString(args,"重连错误","onReconnectError"), true);
			}
			@Override
			public void onReconnecting(Object... args) {
				FileUtils.writeFile(getString(args,"重连中","onReconnecting"), true);
			}
			// 接收到android推送消息
			@Override
			public void onAndroidPush(Object...args) {
				// Only args[0] is read and must be JSON object text; a missing news key reads as
				// 0, so no request is made.
				if(args==null||args.length==0) return;
				JSONObject pushObj = JSON.parseObject(args[0].toString());
				int news = pushObj.getIntValue("news");
				if(news>0){
					//表示有离线消息
					requestUnPushNotify();
				}
			}
			@Override
			public void onOrgChange(Object... args) {
				sendBroadCast(CoreServiceReceiver.ORG_CHANGE,args);
			}
			@Override
			public void onBaseConfig(Object... args) {
				sendBroadCast(CoreServiceReceiver.BASE_CONFIG,args);
			}
		});
	}
	//定义输出
	private String getString(Object []args,String content,String methodName){
		// Builds a line such as 公司ID:5.用户:7接受到了已经连上:<payload>[onConnect] 时间：<now>.
		return "公司ID:"+companyId+
				".用户:"+userId+
				"接受到了"+content+":"+getLogString(args)+
				"["+methodName+"] 时间："+df.format(new Date());
	}
	//得到日志的string
	private String getLogString(Object[] args){
		// Null or empty args give an empty payload; otherwise only args[0] is logged,
		// Base64-encoded from its default-charset bytes.
		if(args==null) return "";
		if(args.length==0) return "";
		return DesUtils.Base64.encode(args[0].toString().getBytes());
	}
	//发送广播
	private void sendBroadCast(String action,Object []args){
		// setPackage limits delivery to receivers in this app, and the "data" extra holds args[0]
		// as text only when args has an element.
		Intent intent = new Intent(action);
		intent.setPackage(getPackageName());
		if(args!=null&&args.length!=0)
			intent.putExtra("data", args[0].toString());
		sendBroadcast(intent);
	}
	//请求离线信息
	private void requestUnPushNotify() {
		// Fetches the pending push list with no parameters; the error listener does nothing, so a
		// failed request shows no notifications.
		RequestHandler.getSocketJsonArrayRequest(URLConstants.getUrl("android/push_list.json"), null,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// Null or empty responses do nothing; null entries are skipped and every
						// other entry is rebuilt from its JSON text by PushMessage.build.
						if(response != null && response.size() != 0){
							JSONArray jsonArray = response;
							List<PushMessage> pushMessages = new ArrayList<>();
							for(int i = 0; i < jsonArray.size(); i++){
								JSONObject childrenJson = jsonArray.getJSONObject(i);
								if(childrenJson == null) continue;
								String pushMessageString = childrenJson.toString();
								PushMessage message = PushMessage.build(pushMessageString);
								pushMessages.add(message);
							}
							startPush(pushMessages);

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
	}
	//执行法送
	private void startPush(List<PushMessage> pushMessages) {
		if(pushMessages == null || pushMessages.size() == 0){
			return;
		}
		boolean canPush = false;
		boolean isOpenPushMsg = SocketConfig.getIsOpenPushMsg(getApplicationContext());
		boolean isApplicationBroughtToBackground = Utils.isApplicationBroughtToBackground(getApplicationContext());
		boolean screenIsOn = SocketConfig.getScreenIsOn(getApplicationContext());
		// Notifications are shown only when push is enabled and the app is in the background or
		// the screen is off; for example enabled, foreground and screen on shows nothing.
		if(isOpenPushMsg&&(isApplicationBroughtToBackground||!screenIsOn)){
			canPush = true;
		}
		if(canPush){
			for(PushMessage pushMessage : pushMessages){
				showNotification(pushMessage);
			}
		}

	}
	//推送到notifaction
	private void showNotification(PushMessage text){
		try{
			if(text==null) return;
			// Messages with zero or negative badges are dropped; a badge value that fails to parse
			// throws into the catch below.
			if(Integer.parseInt(text.getBadges())<=0) return;
			long uid = SocketConfig.getUserId(getApplicationContext());
			// Only messages addressed to the user currently stored in SocketConfig are shown.
			if(uid!=Long.parseLong(String.valueOf(text.getUser_id()))){
				return ;
			}
			boolean otherLogin = SocketConfig.getOtherUserIsLogin(getApplicationContext());
			boolean adminLogin = SocketConfig.getUserIsLogin(getApplicationContext());
			// Skips the notification when the account is logged in elsewhere or is not logged in
			// here, logging which case applied.
			if(otherLogin|!adminLogin){
				if(otherLogin) Logger.v("账号在其它地方登陆了......");
				if(!adminLogin)  Logger.v("账号未登陆app......");
				return;
			}
			NotificationCompat.Builder mBuilder  = new NotificationCompat.Builder(this)
					.setSmallIcon(R.mipmap.icon_jw_app_icon)
					.setContentTitle(getResources().getString(R.string.app_name))
					.setContentText(text.getAlert())
					.setTicker(text.getAlert())
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setShowWhen(true);
			// Lights are always on and vibration is added when enabled; sound may be ORed in
			// below, which is why setDefaults is called again there.
			int defaults = Notification.DEFAULT_LIGHTS;
			boolean isHavePushVibration = SocketConfig.getPushVibration(getApplicationContext());
			if(isHavePushVibration)//表示要进行通一震动
				defaults |= Notification.DEFAULT_VIBRATE;
			mBuilder.setDefaults(defaults);
			Intent resultIntent = new Intent();
			//进行公司的判断
			boolean isThisEquealCompany = Long.parseLong(
					String.valueOf(text.getCompany_id())) == SocketConfig.getCompanyId(getApplicationContext());
			// A message for the current company opens the home page on tap, and one for any other
			// company opens the company list.
			if(isThisEquealCompany){
				resultIntent.setClass(this,HomePageActivity.class);
			}else{
				resultIntent.setClass(this,MyCompanyListActivity.class);
			}
			
			// With request code 0 and FLAG_CANCEL_CURRENT, each new notification cancels the
			// previous PendingIntent and replaces it with this target.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,resultIntent , PendingIntent.FLAG_CANCEL_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			// 推送设置
			boolean isHavePushMsgSound =  SocketConfig.getPushMsgSound(getBaseContext());
			if(isHavePushMsgSound) {
				// 判断铃声的各类型
				if(StringUtils.isNotBlank(text.getSound())){
					if (text.getSound().equals("default")) {
						defaults |= Notification.DEFAULT_SOUND;
						mBuilder.setDefaults(defaults);
					}
					if (text.getSound().equals("di")) {
						mBuilder.setSound(Uri.parse("android.resource://"+getBaseContext().getPackageName()+"/" + R.raw.di));
					}
					if (text.getSound().equals("dingdong")) {
						mBuilder.setSound(Uri.parse("android.resource://"+getBaseContext().getPackageName()+"/" + R.raw.dingdong));
					}
				}else{
					defaults |= Notification.DEFAULT_SOUND;
					mBuilder.setDefaults(defaults);
				}
			}
			// The company id is the notification id, so a newer message from the same company
			// replaces the shown one; two messages from company 12 leave a single notification.
			mNotifMan.notify(Integer.parseInt(String.valueOf(text.getCompany_id())),mBuilder.build());
		}catch(Exception e){
			// Any exception, such as a failed number parse, is logged and only this message is
			// skipped.
			Logger.v("显示通知失败了!"+ e.getMessage());
		}
	}
	//重载onDestroy
	public void onDestroy() {
		super.onDestroy();
		
		//释放资源
		IworkerApplication.getInstance().mServiceManager.clear();
		mIwSocket.release();
		mIwSocket = null;
		FileUtils.writeFile("后台服务被干掉了,资源已经释放", true);
	}

	//启动服务的intent
	public static Intent getIntent(Context conetxt){
		// Sets the restart action, type, category and data, and limits the Intent to this app's
		// package.
		Intent lIntent = new Intent(conetxt,SocketService.class);
		lIntent.setAction(RESTART_ACTION);
		lIntent.setType(SOCKET_TYPE);
		lIntent.addCategory(SOCKET_CATEGORY);
		lIntent.setData(Uri.parse("wwww.baidu.com"));
		lIntent.setPackage(conetxt.getPackageName());
		return lIntent;
	}
}
