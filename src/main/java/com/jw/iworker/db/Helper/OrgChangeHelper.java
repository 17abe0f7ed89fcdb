/*
 * Produces an OrgChange for one company. The record stored under "company_id" is copied out of
 * Realm, or a new one is made, and then "since_time" is applied when present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.OrgChange;

import io.realm.Realm;

public class OrgChangeHelper extends DbHelper{


	public static OrgChange orgChangeWithDictionary(JSONObject dictJson){
		// getLongValue returns 0 for a missing key, so a dictionary without "company_id" is
		// matched against company 0.
		long company_id = dictJson.getLongValue("company_id");
		Realm realm = getRealm();
		OrgChange myOldOrgChange = findByKey(realm,OrgChange.class,"company_id",company_id);
		OrgChange myOrgChange;
		if(myOldOrgChange==null){
			myOrgChange = new OrgChange();
			myOrgChange.setCompany_id(company_id);
		}else {
			myOrgChange = realm.copyFromRealm(myOldOrgChange);
		}
		updateOrgChangeWithDict(myOrgChange,dictJson);
		closeReadRealm(realm);
		return myOrgChange;
	}

	private static void updateOrgChangeWithDict(OrgChange myOrgChange,JSONObject dictJson){
		if(dictJson.containsKey("since_time")){
			myOrgChange.setSince_time(dictJson.getDoubleValue("since_time"));
		}
	}

}
