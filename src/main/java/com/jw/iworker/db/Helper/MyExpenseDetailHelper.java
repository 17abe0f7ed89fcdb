/*
 * Parses one expense detail entry from JSON into a detached MyExpenseDetail keyed by "id",
 * starting from a copy of the stored record when one exists. Every field set here, amounts and
 * dates included, is kept as the text that getString returns.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyExpenseDetail;

import io.realm.Realm;

public class MyExpenseDetailHelper extends DbHelper{

    public static MyExpenseDetail expenseParsWithJson(JSONObject jsonObject) {
        long id = jsonObject.getLongValue("id");
        Realm realm = getRealm();
        MyExpenseDetail myOldExpense = findById(realm, MyExpenseDetail.class, id);

        MyExpenseDetail myExpenseDetail;
        if (myOldExpense == null) {
            myExpenseDetail = new MyExpenseDetail();
            myExpenseDetail.setId(id);
        } else {
            // The unmanaged copy lets the setters run without a transaction and after the realm is
            // closed.
            myExpenseDetail = realm.copyFromRealm(myOldExpense);
        }

        upDataExpenseParsWithJson(myExpenseDetail, jsonObject);
        closeReadRealm(realm);
        return myExpenseDetail;
    }


    /**
     * Only keys present in the JSON overwrite fields. A numeric amount 12.5 is stored as "12.5",
     * and a key with a JSON null value clears that field to null.
     */
    private static void upDataExpenseParsWithJson(MyExpenseDetail myExpenseDetail, JSONObject jsonObject) {

        if (jsonObject.containsKey("afr_id")) {
            myExpenseDetail.setAfr_id(jsonObject.getString("afr_id"));
        }
        if (jsonObject.containsKey("post_id")) {
            myExpenseDetail.setPost_id(jsonObject.getString("post_id"));
        }
        if (jsonObject.containsKey("company_id")) {
            myExpenseDetail.setCompany_id(jsonObject.getString("company_id"));
        }
        if (jsonObject.containsKey("entry_id")) {
            myExpenseDetail.setEntry_id(jsonObject.getString("entry_id"));
        }
        if (jsonObject.containsKey("usage")) {
            myExpenseDetail.setUsage(jsonObject.getString("usage"));
        }
        if (jsonObject.containsKey("amount")) {
            myExpenseDetail.setAmount(jsonObject.getString("amount"));
        }
        if (jsonObject.containsKey("begin_date")) {
            myExpenseDetail.setBegin_date(jsonObject.getString("begin_date"));
        }
        if (jsonObject.containsKey("end_date")) {
            myExpenseDetail.setEnd_date(jsonObject.getString("end_date"));
        }
        if (jsonObject.containsKey("remark")) {
            myExpenseDetail.setRemark(jsonObject.getString("remark"));
        }

    }

}
