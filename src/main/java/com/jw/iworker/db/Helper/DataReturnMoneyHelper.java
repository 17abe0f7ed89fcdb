/*
 * Maps a JSON object straight onto a fresh DataReturnMoneyBean. No database lookup is involved,
 * and the class does not extend DbHelper.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.entity.DataReturnMoneyBean;

public class DataReturnMoneyHelper {

    public static DataReturnMoneyBean returnMoneyParsWithJson(JSONObject jsonObject){
        DataReturnMoneyBean dataReturnMoneyBean = new DataReturnMoneyBean();
        // Keys that are absent leave the bean's initial values. "amount", "month" and "year" are
        // kept as strings, so a numeric JSON value is stored as its text.
        if (jsonObject.containsKey("id")){
            dataReturnMoneyBean.setId(jsonObject.getLongValue("id"));
        }
        if (jsonObject.containsKey("amount")){
            dataReturnMoneyBean.setAmount(jsonObject.getString("amount"));
        }
        if (jsonObject.containsKey("month")){
            dataReturnMoneyBean.setMonth(jsonObject.getString("month"));
        }
        if (jsonObject.containsKey("year")){
            dataReturnMoneyBean.setYear(jsonObject.getString("year"));
        }
        if (jsonObject.containsKey("fullname")){
            dataReturnMoneyBean.setFullname(jsonObject.getString("fullname"));
        }
        return dataReturnMoneyBean;
    }

}
