/*
 * Builds a BaseOption for one option type from a JSON dictionary. It starts from a detached copy
 * of the stored row with the same type when there is one, then copies in the elements.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.BaseOption;

import io.realm.Realm;

public class BaseOptionHelper extends DbHelper {
    public static BaseOption optionWithDictionary(JSONObject dictJson) {
        String type = dictJson.getString("type");

        Realm realm = getRealm();
        // Lookup is by the "type" string; a missing type gives null, which leads to a fresh option
        // with a null type.
        BaseOption mOldBaseOption = findByElement(realm, BaseOption.class, "type", type);
        BaseOption baseOption;
        if (mOldBaseOption == null) {
            baseOption = new BaseOption();
            baseOption.setType(type);
        } else {
            baseOption = realm.copyFromRealm(mOldBaseOption);
        }
        updataWithDictionary(baseOption, dictJson);
        closeReadRealm(realm);
        return baseOption;
    }

    private static void updataWithDictionary(BaseOption baseOption, JSONObject dictJson){
        if (dictJson.containsKey("elements")){
            JSONArray mElementsArray = dictJson.getJSONArray("elements");
            if (mElementsArray != null) {
                // The elements array is stored as serialized JSON text, the form that
                // BaseOptionElementsHelper.parse takes as input.
                baseOption.setElements(mElementsArray.toString());
            }
        }
    }
}
