/*
 * Converts platform JSON dictionaries into two model types: MyPlatform, keyed by int "id", and
 * MyPlatformInfo, keyed by long "id". Both public methods follow the same steps: open a read
 * Realm, copy any stored record out as a detached object or create one with the id, apply the keys
 * present in the dictionary, release the Realm and return the object. The nested "document" object
 * is flattened into one comma-joined string.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyPlatform;
import com.jw.iworker.db.model.New.MyPlatformInfo;

import io.realm.Realm;

public class PlatformHelper extends DbHelper{

	public static MyPlatform platformWithDictionary(JSONObject dictJson){
		int id = dictJson.getIntValue("id");
		Realm realm = getRealm();
		MyPlatform myOldPlatform = findById(realm,MyPlatform.class,id);
		MyPlatform myPlatform ;
		if(myOldPlatform==null){
			myPlatform = new MyPlatform();
			myPlatform.setId(id);
		}else {
			myPlatform = realm.copyFromRealm(myOldPlatform);
		}
		updatePlatformWithDictJson(myPlatform,dictJson);
		closeReadRealm(realm);
		return myPlatform;
	}

	private static void updatePlatformWithDictJson(MyPlatform myPlatform,JSONObject dictJson){
		if(dictJson.containsKey("type")){
			myPlatform.setType(dictJson.getIntValue("type"));
		}
		if(dictJson.containsKey("title")){
			myPlatform.setTitle(dictJson.getString("title"));
		}
		if(dictJson.containsKey("sumary")){
			myPlatform.setSumary(dictJson.getString("sumary"));
		}
		if(dictJson.containsKey("cover_url")){
			myPlatform.setCover_url(dictJson.getString("cover_url"));
		}
		if(dictJson.containsKey("date")){
			// A "date" that is present but null becomes 0.0 through getDoubleValue.
			myPlatform.setDate(dictJson.getDoubleValue("date"));
		}
		if(dictJson.containsKey("filesize")){
			myPlatform.setFilesize(dictJson.getString("filesize"));
		}
		if(dictJson.containsKey("deleted")){
			myPlatform.setDeleted(dictJson.getIntValue("deleted"));
		}
		if(dictJson.containsKey("content")){
			myPlatform.setContent(dictJson.getString("content"));
		}
		if(dictJson.containsKey("document")){
			// Example: {"filename":"a.pdf","url":"u1"} builds "a.pdf,u1,", which the trim below
			// turns into "a.pdf,u1". Parts keep the fixed order filename, url, filesize, so an
			// absent key shifts the later parts left.
			StringBuilder stringBuilder = new StringBuilder();
			JSONObject documentJson = dictJson.getJSONObject("document");
			// A null "document" value skips the block and keeps the document string already on the
			// record.
			if(documentJson!=null) {
				if (documentJson.containsKey("filename")) {
					stringBuilder.append(documentJson.getString("filename"));
					stringBuilder.append(",");
				}
				if (documentJson.containsKey("url")) {
					stringBuilder.append(documentJson.getString("url"));
					stringBuilder.append(",");
				}
				// This is the document's own "filesize", separate from the top-level one stored by
				// setFilesize.
				if (documentJson.containsKey("filesize")) {
					stringBuilder.append(documentJson.getString("filesize"));
					stringBuilder.append(",");
				}
				// Removes the trailing comma. With none of the three keys present, the builder is
				// empty and the document is stored as an empty string.
				if (stringBuilder.length() > 0) {
					stringBuilder.deleteCharAt(stringBuilder.length() - 1);
				}
				myPlatform.setDocument(stringBuilder.toString());
			}
		}
	}

	public static MyPlatformInfo platforminfoWithDictionary(JSONObject dictJson){
		long id = dictJson.getLongValue("id");
		Realm realm = getRealm();
		// Info records are looked up by a long id from getLongValue, so a missing "id" maps to
		// record 0.
		MyPlatformInfo myOldPlatformInfo = findById(realm,MyPlatformInfo.class,id);
		MyPlatformInfo myPlatformInfo ;
		if(myOldPlatformInfo==null){
			myPlatformInfo = new MyPlatformInfo();
			myPlatformInfo.setId(id);
		}else {
			myPlatformInfo = realm.copyFromRealm(myOldPlatformInfo);
		}
		updatePlatformInfoWithDictJson(myPlatformInfo,dictJson);
		closeReadRealm(realm);
		return myPlatformInfo;
	}

	private static void updatePlatformInfoWithDictJson(MyPlatformInfo myPlatformInfo , JSONObject dictJson){
		if(dictJson.containsKey("message")){
			myPlatformInfo.setMessage(dictJson.getString("message"));
		}
		if(dictJson.containsKey("title")){
			myPlatformInfo.setTitle(dictJson.getString("title"));
		}
		if(dictJson.containsKey("date")){
			myPlatformInfo.setDate(dictJson.getDoubleValue("date"));
		}
		if(dictJson.containsKey("avatar")){
			myPlatformInfo.setAvatar(dictJson.getString("avatar"));
		}
		if(dictJson.containsKey("number")){
			myPlatformInfo.setNumber(dictJson.getIntValue("number"));
		}
	}
}
