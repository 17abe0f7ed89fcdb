/*
 * Builds a plain CreateFlowConfig entity from JSON without touching Realm: first the top-level
 * strings, then one CreateFlowConfigEntry per object in entrys with its audit type, level and
 * audit users. The users are built through UserHelper. A new config is made on every call, so
 * fields for missing keys keep the entity's defaults.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.CreateFlowConfig;
import com.jw.iworker.entity.CreateFlowConfigEntry;

import java.util.ArrayList;
import java.util.List;

public class CreateFlowConfigHelper {
    public static CreateFlowConfig configPartWithJson(JSONObject jsonObject) {
        CreateFlowConfig createFlowConfig = new CreateFlowConfig();
        if (jsonObject.containsKey("level")) {
            createFlowConfig.setLevel(jsonObject.getString("level"));
        }
        // The JSON key pau_org fills the pay_org field.
        if (jsonObject.containsKey("pau_org")) {
            createFlowConfig.setPay_org(jsonObject.getString("pau_org"));
        }
        if (jsonObject.containsKey("wf_name")) {
            createFlowConfig.setWf_name(jsonObject.getString("wf_name"));
        }
        if (jsonObject.containsKey("entrys")) {
            JSONArray jsonArray = jsonObject.getJSONArray("entrys");
            if (jsonArray != null) {
                // A null or empty entrys array leaves entrys unset rather than setting an empty
                // list.
                if (jsonArray.size() > 0) {
                    List<CreateFlowConfigEntry> list = new ArrayList<CreateFlowConfigEntry>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject entrys = jsonArray.getJSONObject(i);
                        // Null elements are skipped, so the list can be shorter than the array:
                        // [{...}, null, {...}] yields two entries.
                        if (entrys != null) {
                            CreateFlowConfigEntry flowConfigEntry = new CreateFlowConfigEntry();
                            if (entrys.containsKey("audit_type")) {
                                flowConfigEntry.setAudit_type(entrys.getIntValue("audit_type"));
                            }
                            if (entrys.containsKey("level")) {
                                flowConfigEntry.setLevel(entrys.getIntValue("level"));
                            }
                            if (entrys.containsKey("audit_user")) {
                                JSONArray userArray = entrys.getJSONArray("audit_user");
                                if (userArray != null) {
                                    // The same rules hold for audit_user: an empty array leaves it
                                    // unset, and null users are skipped.
                                    if (userArray.size() > 0) {
                                        List<MyUser> mUserList = new ArrayList<MyUser>();
                                        for (int j = 0; j < userArray.size(); j++) {
                                            JSONObject userjs = userArray.getJSONObject(j);
                                            if (userjs != null) {
                                                MyUser myUser = UserHelper.userWithDictionary(userjs);
                                                mUserList.add(myUser);
                                            }
                                        }
                                        flowConfigEntry.setAudit_user(mUserList);
                                    }
                                }
                            }
                            // An entry is added even when it carries none of the known keys, so
                            // entry count follows the non-null array elements.
                            list.add(flowConfigEntry);
                        }
                    }
                    createFlowConfig.setEntrys(list);
                }
            }
        }
        return createFlowConfig;
    }
}
