/*
 * Turns one picture entry into a PostPicture, found by int "id" and copied out of Realm when
 * stored, or else created new. Only keys present in the dictionary overwrite its URL, filename and
 * size-preview fields.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.PostPicture;

import io.realm.Realm;

public class PostPicturesHelper extends DbHelper{

	public static PostPicture postPicturesWithDictionary(JSONObject dictJson){
		// getIntValue yields 0 for a missing "id", so all such entries resolve to picture 0.
		int id = dictJson.getIntValue("id");
		Realm realm = getRealm();
		PostPicture mOldPostPicture = findById(realm,PostPicture.class,id);
		PostPicture postPicture;
		if(mOldPostPicture==null){
			postPicture = new PostPicture();
			postPicture.setId(id);
		}else {
			postPicture =realm.copyFromRealm(mOldPostPicture);
		}
		updatePostPicturesWithDic(postPicture,dictJson);
		closeReadRealm(realm);
		return postPicture;
	}

	private static void updatePostPicturesWithDic(PostPicture postPictures,JSONObject dictJson){
		if(dictJson.containsKey("thumbnail_pic")){
			postPictures.setThumbnail_pic(dictJson.getString("thumbnail_pic"));
		}
		if(dictJson.containsKey("bmiddle_pic")){
			postPictures.setBmiddle_pic(dictJson.getString("bmiddle_pic"));
		}
		if(dictJson.containsKey("original_pic")){
			postPictures.setOriginal_pic(dictJson.getString("original_pic"));
		}
		if(dictJson.containsKey("filename")){
			postPictures.setFilename(dictJson.getString("filename"));
		}
		if(dictJson.containsKey("size_preview_json")){
			// The size preview is stored as the string getString returns and is not parsed here.
			postPictures.setSize_preview_json(dictJson.getString("size_preview_json"));
		}
	}

}
