/*
 * Converts private-chat JSON into Realm models: MyMessage, keyed by long "id", and MyMessageGroup,
 * keyed by string "link_id". Each entry point opens a read Realm, copies any stored record out as
 * a detached object or creates one, applies the dictionary, then releases the Realm. Nested data
 * is delegated: senders and group members go to UserHelper, pictures to PostPicturesHelper and
 * files to PostFileHelper, so those helpers do their own lookups while this Realm is still open.
 * Sound details are flattened onto the message itself.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.db.model.New.MyMessageGroup;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;

import io.realm.Realm;
import io.realm.RealmList;

public class PrivateHelper extends DbHelper{

	public static MyMessage messageWithDictionary(JSONObject dictJson){
		long id = dictJson.getLongValue("id");
		Realm realm = getRealm();
		MyMessage myOldMessage = findById(realm,MyMessage.class,id);
		MyMessage myMessage;
		if(myOldMessage==null){
			myMessage = new MyMessage();
			myMessage.setId(id);
		}else {
			// This is a detached copy, so the changes below affect only the returned message.
			myMessage =realm.copyFromRealm(myOldMessage);
		}
		updateChatMessageModelWithDict(myMessage,dictJson);
		closeReadRealm(realm);
		return myMessage;
	}


	private static void updateChatMessageModelWithDict(MyMessage message,JSONObject jsonMessage){
		if(jsonMessage.containsKey("text")){
			message.setText(jsonMessage.getString("text"));
		}
		if(jsonMessage.containsKey("created_at")){
			// created_at, type, lat and lng use the boxed getters, so a key that is present with a
			// null value passes null to the setter.
			message.setCreated_at(jsonMessage.getLong("created_at"));
		}
		if(jsonMessage.containsKey("type")){
			message.setType(jsonMessage.getInteger("type"));
		}
		if(jsonMessage.containsKey("lat")){
			message.setLat(jsonMessage.getDouble("lat"));
		}
		if(jsonMessage.containsKey("lng")){
			message.setLng(jsonMessage.getDouble("lng"));
		}
		if(jsonMessage.containsKey("address")){
			message.setAddress(jsonMessage.getString("address"));
		}
		if(jsonMessage.containsKey("link_id")){
			message.setLink_id(jsonMessage.getString("link_id"));
		}
		if(jsonMessage.containsKey("source")){
			message.setSource(jsonMessage.getString("source"));
		}
		// Unlike the other fields, this runs without a containsKey check. is_system is therefore
		// assigned on every call and receives null when the key is absent.
		message.setIs_system(jsonMessage.getInteger("is_system"));
		if(jsonMessage.containsKey("send_unique_value")){
			message.setSend_unique_value(jsonMessage.getString("send_unique_value"));
		}
		if(jsonMessage.containsKey("un_read")){
			message.setUn_read(jsonMessage.getIntValue("un_read"));
		}
		if(jsonMessage.containsKey("sender")){
			JSONObject senderJson =(JSONObject)jsonMessage.get("sender");
			message.setSender(UserHelper.userWithDictionary(senderJson));
		}
		if(jsonMessage.containsKey("pictures")){
			JSONArray pictures = jsonMessage.getJSONArray("pictures");
			if(pictures!=null){
				// The list is built fresh, so a present array replaces the old pictures entirely.
				// An empty array clears them, while a null value keeps them.
				RealmList picturesRealmList = new RealmList();
				for(int i=0;i<pictures.size();i++){
					picturesRealmList.add(PostPicturesHelper.postPicturesWithDictionary(pictures.getJSONObject(i)));
				}
				message.setPictures(picturesRealmList);
			}
		}
		if (jsonMessage.containsKey("files")) {
			JSONArray mFilesArray = jsonMessage.getJSONArray("files");
			if (mFilesArray != null) {
				// The same rule as for pictures applies: each file goes through
				// PostFileHelper.fileWithDictionary in array order, and the new list replaces the
				// old one.
				RealmList<PostFile> arrayList = new RealmList<>();
				for (int i = 0; i < mFilesArray.size(); i++) {
					PostFile file = PostFileHelper.fileWithDictionary(mFilesArray.getJSONObject(i));
					arrayList.add(file);
				}
				message.setFiles(arrayList);
			}
		}
		if(jsonMessage.containsKey("sound")){
			// A null "sound" value leaves dictSound null and keeps the old sound data.
			// sound_len and id come from getInteger and are null when missing.
			JSONObject dictSound = (JSONObject) jsonMessage.get("sound");
			if(dictSound!=null){
				message.setSound_url(dictSound.getString("sound_url"));
				message.setSound_len(dictSound.getInteger("sound_len"));
				message.setSoundId(dictSound.getInteger("id"));
				message.setSoundType(dictSound.getString("file_type"));
			}
		}
	}


	public static MyMessageGroup messageGroupWithDictionary(JSONObject dictJson) {
		String link_id = dictJson.getString("link_id");
		Realm realm =getRealm();
		// Groups are matched on the string "link_id" through findByElement rather than by a
		// numeric id.
		MyMessageGroup mOldMessageGroup = findByElement(realm,MyMessageGroup.class,"link_id",link_id);
		MyMessageGroup myMessageGroup ;
		if(mOldMessageGroup==null){
			myMessageGroup = new MyMessageGroup();
			myMessageGroup.setLink_id(link_id);
		}else {
			myMessageGroup = realm.copyFromRealm(mOldMessageGroup);
		}
		updateMessageGroupModelWithDict(myMessageGroup, dictJson);
		closeReadRealm(realm);
		return myMessageGroup;
	}

	private static void updateMessageGroupModelWithDict(MyMessageGroup messageGroup,JSONObject jsonMessageGroup){
		if (jsonMessageGroup.containsKey("title")) { // 群聊标题
			messageGroup.setTitle(jsonMessageGroup.getString("title"));
		}
		if(jsonMessageGroup.containsKey("profile_image_url")){
			messageGroup.setProfile_image_url(jsonMessageGroup.getString("profile_image_url"));
		}
		if(jsonMessageGroup.containsKey("message")){
			messageGroup.setMessage(jsonMessageGroup.getString("message"));
		}
		if(jsonMessageGroup.containsKey("is_multi_prv")){
			// is_multi_prv and disable_push use getBoolean, which returns a boxed value that is
			// null when the key is present with a null value.
			messageGroup.setIs_multi_prv(jsonMessageGroup.getBoolean("is_multi_prv"));
		}
		if (jsonMessageGroup.containsKey("date")) {
			messageGroup.setDate(jsonMessageGroup.getDoubleValue("date"));
		}
		if(jsonMessageGroup.containsKey("create_user")){
			// A null "create_user" keeps the creator already on the group.
			JSONObject create_user = jsonMessageGroup.getJSONObject("create_user");
			if(create_user!=null){
				messageGroup.setCreate_user(UserHelper.userWithDictionary(create_user));
			}
		}
		if (jsonMessageGroup.containsKey("disable_push")) {
			messageGroup.setDisable_push(jsonMessageGroup.getBoolean("disable_push"));
		}
		if(jsonMessageGroup.containsKey("group_users")){
			JSONArray groupUserJson = jsonMessageGroup.getJSONArray("group_users");
			if(groupUserJson!=null){
				// Members are converted in array order into a new list that replaces the previous
				// group_users. A null array leaves them unchanged.
				RealmList<MyUser> myUsers = new RealmList<>();
				for(int i=0;i<groupUserJson.size();i++){
					myUsers.add(UserHelper.userWithDictionary(groupUserJson.getJSONObject(i)));
				}
				messageGroup.setGroup_users(myUsers);
			}

		}
	}


}
