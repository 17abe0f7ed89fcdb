/*
 * Converts an organization JSON dictionary into a MyOrganization keyed by "id", copying the stored
 * record out of Realm when one exists. Scalar fields are set only for keys that are present.
 * "other_manager_ids" is flattened from a JSON array into one comma-separated string and passed to
 * setOtherManager.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyOrganization;

import io.realm.Realm;

public class OrganizationHelper extends DbHelper{

	public static MyOrganization OrganizationWithDictionary(JSONObject jsonObject) {
		// The id is read as an int and widened to long, and a missing "id" gives 0.
		long id = jsonObject.getIntValue("id");
		Realm realm = getRealm();
		MyOrganization myOldOrganization = findById(realm, MyOrganization.class, id);
		MyOrganization myOrganization;
		if (myOldOrganization == null) {
			myOrganization = new MyOrganization();
			myOrganization.setId(id);
		} else {
			myOrganization = realm.copyFromRealm(myOldOrganization);
		}
		updateOrganizationWithDic(myOrganization, jsonObject);
		closeReadRealm(realm);
		return myOrganization;
	}

	private static void updateOrganizationWithDic(MyOrganization myOrganization, JSONObject dicJson) {
		if (dicJson.containsKey("parent")) {
			// getLongValue, getIntValue and getBooleanValue turn a key that is present but null
			// into 0 or false, so such keys overwrite the field instead of leaving it alone.
			myOrganization.setParent(dicJson.getLongValue("parent"));
		}
		if (dicJson.containsKey("order")) {
			myOrganization.setOrder(dicJson.getIntValue("order"));
		}
		if (dicJson.containsKey("name")) {
			myOrganization.setName(dicJson.getString("name"));
		}
		if (dicJson.containsKey("manager_id")) {
			myOrganization.setManager_id(dicJson.getLongValue("manager_id"));
		}
		if (dicJson.containsKey("share_schedule")) {
			myOrganization.setShare_schedule(dicJson.getBooleanValue("share_schedule"));
		}
		if (dicJson.containsKey("company_id")) {
			myOrganization.setCompany_id(dicJson.getLongValue("company_id"));
		}
		if (dicJson.containsKey("other_manager_ids")) {
			JSONArray jsonArray = dicJson.getJSONArray("other_manager_ids");

			StringBuilder stringBuilder = new StringBuilder();
			// Example: [3, 7] builds "3,7," and is stored as "3,7". An empty or null array leaves
			// the builder empty, so "" is stored and replaces any earlier list.
			for(int i = 0;jsonArray != null && i<jsonArray.size();i++){
				stringBuilder.append(jsonArray.getLongValue(i)).append(",");
			}
			// drop the trailing comma, if any ids were appended
			myOrganization.setOtherManager(stringBuilder.length() > 0 ? stringBuilder.substring(0,stringBuilder.length() - 1) : "");
		}
		if (dicJson.containsKey("status")) {
			myOrganization.setStatus(dicJson.getIntValue("status"));
		}


	}

}
