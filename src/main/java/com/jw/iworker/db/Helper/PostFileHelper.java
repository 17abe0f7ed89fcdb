/*
 * Builds a PostFile attachment from a JSON dictionary. It reuses a detached copy of the stored
 * record with the same long "id" or creates a new one, then copies the filename, size, original
 * name and attach type for the keys that are present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.PostFile;

import io.realm.Realm;

public class PostFileHelper  extends DbHelper{


	public static PostFile fileWithDictionary(JSONObject dictJson){
		long id = dictJson.getLongValue("id");
		Realm realm = getRealm();
		PostFile mOldPostFile = findById(realm,PostFile.class,id);
		PostFile mPostFile ;
		if(mOldPostFile==null){
			mPostFile = new PostFile();
			mPostFile.setId(id);
		}else {
			mPostFile = realm.copyFromRealm(mOldPostFile);
		}
		upDatePostFileWithDictJson(mPostFile,dictJson);
		closeReadRealm(realm);
		return mPostFile;
	}

	private static void upDatePostFileWithDictJson(PostFile postFile,JSONObject dictJson){
		if(dictJson.containsKey("filename")){
			postFile.setFilename(dictJson.getString("filename"));
		}
		if(dictJson.containsKey("filesize")){
			// The size is parsed as a float through getFloatValue, and a value that is present but
			// null gives 0.
			postFile.setFilesize(dictJson.getFloatValue("filesize"));
		}
		if(dictJson.containsKey("file_original")){
			postFile.setFile_original(dictJson.getString("file_original"));
		}
		if(dictJson.containsKey("data_attach_type")){
			postFile.setData_attach_type(dictJson.getIntValue("data_attach_type"));
		}
	}

}
