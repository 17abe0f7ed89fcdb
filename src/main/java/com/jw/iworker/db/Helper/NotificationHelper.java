/*
 * Maps a notification JSON dictionary onto a MyNotification that is looked up by integer "id" and
 * returned detached from Realm. Fields are copied only for keys that are present, so absent keys
 * keep the values of the stored record. The nested "sender" object is converted through
 * UserHelper.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyNotification;

import io.realm.Realm;

public class NotificationHelper extends DbHelper{

	public static MyNotification notificationWithDictionary(JSONObject dictJson){
		int id = dictJson.getInteger("id");
		Realm realm = getRealm();
		MyNotification myOldNotification = findById(realm,MyNotification.class,id);
		MyNotification myNotification;
		if(myOldNotification==null){
			myNotification = new MyNotification();
			myNotification.setId(id);
		}else {
			// This is a detached copy: the updates below change the returned object, not the
			// stored row, and nothing is written back here.
			myNotification = realm.copyFromRealm(myOldNotification);
		}
		updateNotifiacationWithDict(myNotification,dictJson);
		closeReadRealm(realm);
		return  myNotification;
	}

	private static void updateNotifiacationWithDict(MyNotification notificationyModel,JSONObject dictJson){
		if(dictJson.containsKey("group_id")){
			notificationyModel.setGroup_id(dictJson.getInteger("group_id"));
		}

		if(dictJson.containsKey("post_id")){
			notificationyModel.setPost_id(dictJson.getLong("post_id"));
		}
		if(dictJson.containsKey("is_system")){
			notificationyModel.setIs_system(dictJson.getBoolean("is_system"));
		}
		if(dictJson.containsKey("title")){
			notificationyModel.setTitle(dictJson.getString("title"));
		}
		if(dictJson.containsKey("text")){
			notificationyModel.setText(dictJson.getString("text"));
		}
		if(dictJson.containsKey("date")){
			notificationyModel.setDate(dictJson.getString("date"));
		}
		if(dictJson.containsKey("link_module")){
			notificationyModel.setLink_module(dictJson.getString("link_module"));
		}
		if(dictJson.containsKey("sender")){
			// The value is cast directly, so "sender" must hold a JSON object or null. It is
			// handed as is to UserHelper.userWithDictionary.
			JSONObject userObject =(JSONObject)dictJson.get("sender");
			notificationyModel.setSender(UserHelper.userWithDictionary(userObject));
		}
	}



}
