/*
 * Holds an organisation-level collection report made of child organisations, users and an overall
 * total, each a ReturnSituation. parseInfoWithJson fills it from a server response. It converts
 * each non-null object in the users and orgs arrays, plus the total object, through
 * ReturnSituationHelper. A list stays null, not empty, when its key is absent or its array is
 * empty, so readers must check for null.
 */
package com.jw.iworker.module.returnMoney.dao;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.Helper.ReturnSituationHelper;
import com.jw.iworker.entity.ReturnSituation;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：回款的组织架构的数据数据
 */
public class ReturnMoneyOrgInfo {

    private List<ReturnSituation> orgs;

    private ReturnSituation total;

    private List<ReturnSituation> users;

    public ReturnSituation getTotal() {
        return total;
    }

    public void setTotal(ReturnSituation total) {
        this.total = total;
    }

    public List<ReturnSituation> getOrgs() {
        return orgs;
    }

    public void setOrgs(List<ReturnSituation> pOrgs) {
        orgs = pOrgs;
    }

    public List<ReturnSituation> getUsers() {
        return users;
    }

    public void setUsers(List<ReturnSituation> pUsers) {
        users = pUsers;
    }

    /**
     * 转化为此种对象
     */
    public static ReturnMoneyOrgInfo parseInfoWithJson(JSONObject response) {
        // Null is returned only for a null response; otherwise the result is an instance holding
        // whichever parts were present.
        ReturnMoneyOrgInfo lMoneyOrgInfo = null;

        if (response != null) {

            lMoneyOrgInfo = new ReturnMoneyOrgInfo();

            if (response.containsKey("users")) {
                JSONArray userArray = response.getJSONArray("users");
                // An empty array is treated like a missing one and leaves users null.
                if (userArray != null && userArray.size() > 0) {
                    List<ReturnSituation> lSituationList = new ArrayList<ReturnSituation>();
                    for (int i = 0; i < userArray.size(); i++) {
                        JSONObject jsonObject = userArray.getJSONObject(i);
                        // Null array elements are skipped, so the list can be shorter than the
                        // array.
                        if (jsonObject != null) {
                            ReturnSituation returnSituation = ReturnSituationHelper.returnSituationWithJson(jsonObject);
                            lSituationList.add(returnSituation);
                        }
                    }
                    lMoneyOrgInfo.setUsers(lSituationList);
                }
            }

            // Orgs go through the same conversion, and MonthReturnMoneyFragment later tags these
            // entries with 1 to tell them from users.
            if (response.containsKey("orgs")) {
                JSONArray orgArray = response.getJSONArray("orgs");
                if (orgArray != null && orgArray.size() > 0) {
                    List<ReturnSituation> lSituationList = new ArrayList<ReturnSituation>();
                    for (int i = 0; i < orgArray.size(); i++) {
                        JSONObject jsonObject = orgArray.getJSONObject(i);
                        if (jsonObject != null) {
                            ReturnSituation returnSituation = ReturnSituationHelper.returnSituationWithJson(jsonObject);
                            lSituationList.add(returnSituation);
                        }
                    }
                    lMoneyOrgInfo.setOrgs(lSituationList);
                }
            }

            // The total is a single object, not an array, and stays null when absent.
            if (response.containsKey("total")) {
                JSONObject total = response.getJSONObject("total");
                if (total != null) {
                    ReturnSituation returnSituation = ReturnSituationHelper.returnSituationWithJson(total);
                    lMoneyOrgInfo.setTotal(returnSituation);
                }
            }

        }
        return lMoneyOrgInfo;
    }


}
