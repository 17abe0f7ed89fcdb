/*
 * Produces an OrgChangeList by long "id". It starts from a detached copy of the stored record or a
 * fresh object, then applies "time" when that key is present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.OrgChangeList;

import io.realm.Realm;

public class OrgChangeListHelper extends DbHelper {

	public static OrgChangeList orgChangeListWithDictionary(JSONObject dictJson) {
		// A missing "id" reads as 0 through getLongValue, so such input looks up, or creates,
		// record 0.
		long id = dictJson.getLongValue("id");
		Realm realm = getRealm();
		OrgChangeList myOldOrgChangeList = findById(realm,OrgChangeList.class,id);
		OrgChangeList myOrgChangeList;
		if (myOldOrgChangeList == null) {
			myOrgChangeList = new OrgChangeList();
			myOrgChangeList.setId(id);
		} else {
			myOrgChangeList = realm.copyFromRealm(myOldOrgChangeList);
		}
		updateOrgChangeListWithDict(myOrgChangeList, dictJson);
		closeReadRealm(realm);
		return myOrgChangeList;
	}

	private static void updateOrgChangeListWithDict(OrgChangeList myOrgChangeList, JSONObject dictJson) {
		if (dictJson.containsKey("time")) {
			myOrgChangeList.setTime(dictJson.getLongValue("time"));
		}
	}
}
