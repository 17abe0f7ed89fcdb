/*
 * Turns a task-type JSON dictionary into a MyTaskType and reuses the stored record with the same
 * string "id" when one exists.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyTaskType;

import io.realm.Realm;

public class MyTaskTypeHelp extends DbHelper {

	public static MyTaskType taskTypeWithDictionary(JSONObject dictJson){
		String id = dictJson.getString("id");
		Realm realm = getRealm();
		MyTaskType myOldTaskType = findByElement(realm,MyTaskType.class,"id",id);
		MyTaskType myTaskType;
		if(myOldTaskType==null){
			myTaskType = new MyTaskType();
			myTaskType.setId(id);
		}else {
			// copyFromRealm yields an unmanaged copy, so the setters below change only the
			// returned object and need no write transaction.
			myTaskType = realm.copyFromRealm(myOldTaskType);
		}
		upDateTaskTypeWithDictJson(myTaskType,dictJson);
		closeReadRealm(realm);
		return myTaskType;
	}

	private static void upDateTaskTypeWithDictJson(MyTaskType myTaskType,JSONObject dictJson){
		if(dictJson.containsKey("name")){
			myTaskType.setName(dictJson.getString("name"));
		}
	}
}
