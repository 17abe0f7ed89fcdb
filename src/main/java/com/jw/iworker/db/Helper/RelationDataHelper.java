/*
 * Maps a relation JSON object onto a new RelationData, with no database access.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.entity.RelationData;

public class RelationDataHelper {
    /**
     * 关联数据
     */
    public static RelationData parsRelationWihtJson(JSONObject jsonObject){
        RelationData relationData = new RelationData();
        if (jsonObject.containsKey("id")){
            relationData.setId(jsonObject.getLongValue("id"));
        }
        if (jsonObject.containsKey("apptype")){
            relationData.setApptype(jsonObject.getIntValue("apptype"));
        }
        if (jsonObject.containsKey("customer_name")){
            relationData.setCustomer_name(jsonObject.getString("customer_name"));
        }
        if (jsonObject.containsKey("business_name")){
            relationData.setBusiness_name(jsonObject.getString("business_name"));
        }
        return relationData;
    }
}
