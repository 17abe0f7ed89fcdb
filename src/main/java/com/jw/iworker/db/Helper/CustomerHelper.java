/*
 * Maps a customer JSON dictionary onto an unmanaged MyCustomer. It reuses a detached copy of any
 * stored customer with the same id and overlays the keys the JSON carries. Nested users, pictures,
 * files, custom fields and contacts are each built by their own helper. Those helpers open and
 * close their own Realm instances while this method's instance is still open, and this method
 * closes its own only after they return. Nothing is written to the database, so callers must
 * persist the result themselves.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyCustomer;

import io.realm.Realm;
import io.realm.RealmList;

public class CustomerHelper extends DbHelper {
    public static MyCustomer customerWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        // A missing or null "id" becomes 0 through getLongValue, so the lookup matches only a
        // stored customer whose id is 0.
        MyCustomer myOldCustomer = findById(realm, MyCustomer.class, id);
        MyCustomer myCustomer;
        if (myOldCustomer == null) {
            myCustomer = new MyCustomer();
            myCustomer.setId(id);
        } else {
            myCustomer = realm.copyFromRealm(myOldCustomer);
        }
        updateCustomerWithDictJson(myCustomer, dictJson);
        // The Realm stays open until every nested helper has run, and closing it then leaves the
        // returned object intact because it is either new or detached.
        closeReadRealm(realm);
        return myCustomer;
    }


    private static void updateCustomerWithDictJson(MyCustomer myCustomer, JSONObject dictJson) {
        // Each scalar key is applied only when present, so absent keys keep the stored copy's
        // value. A key present with a null value still passes containsKey, giving 0, 0.0, false or
        // null depending on the getter.
        if (dictJson.containsKey("customer_id")) {
            myCustomer.setCustomer_id(dictJson.getLongValue("customer_id"));
        }
        if (dictJson.containsKey("customer_name")) {
            myCustomer.setCustomer_name(dictJson.getString("customer_name"));
        }
        if (dictJson.containsKey("is_attend")) {
            myCustomer.setIs_attend(dictJson.getBooleanValue("is_attend"));
        }
        if (dictJson.containsKey("can_view")) {
            myCustomer.setCan_view(dictJson.getBooleanValue("can_view"));
        }
        if (dictJson.containsKey("type")) {
            myCustomer.setType(dictJson.getString("type"));
        }
        if (dictJson.containsKey("created_at")) {
            // Timestamps are read as doubles, so fractional values survive. A null value becomes
            // 0.0.
            myCustomer.setCreated_at(dictJson.getDoubleValue("created_at"));
        }
        if (dictJson.containsKey("lastreply")) {
            myCustomer.setLastreply(dictJson.getDoubleValue("lastreply"));
        }
        if (dictJson.containsKey("text")) {
            myCustomer.setText(dictJson.getString("text"));
        }
        if (dictJson.containsKey("source")) {
            myCustomer.setSource(dictJson.getString("source"));
        }
        if (dictJson.containsKey("link_man")) {
            myCustomer.setLink_man(dictJson.getString("link_man"));
        }
        if (dictJson.containsKey("link_phone")) {
            myCustomer.setLink_phone(dictJson.getString("link_phone"));
        }
        if (dictJson.containsKey("link_email")) {
            myCustomer.setLink_email(dictJson.getString("link_email"));
        }
        if (dictJson.containsKey("link_position")) {
            myCustomer.setLink_position(dictJson.getString("link_position"));
        }
        if (dictJson.containsKey("property_name")) {
            myCustomer.setProperty_name(dictJson.getString("property_name"));
        }
        if (dictJson.containsKey("customer_type_name")) {
            myCustomer.setCustomer_type_name(dictJson.getString("customer_type_name"));
        }
        if (dictJson.containsKey("province")) {
            myCustomer.setProvince(dictJson.getString("province"));
        }
        if (dictJson.containsKey("city")) {
            myCustomer.setCity(dictJson.getString("city"));
        }
        if (dictJson.containsKey("fax")) {
            myCustomer.setFax(dictJson.getString("fax"));
        }
        if (dictJson.containsKey("customer_address")) {
            myCustomer.setCustomer_address(dictJson.getString("customer_address"));
        }
        if (dictJson.containsKey("customer_note")) {
            myCustomer.setCustomer_note(dictJson.getString("customer_note"));
        }
        if (dictJson.containsKey("is_media")) {
            myCustomer.setIs_media(dictJson.getIntValue("is_media"));
        }
        if (dictJson.containsKey("comments")) {
            myCustomer.setComments(dictJson.getIntValue("comments"));
        }
        if (dictJson.containsKey("apptype")) {
            myCustomer.setApptype(dictJson.getIntValue("apptype"));
        }
        if (dictJson.containsKey("groupid")) {
            myCustomer.setGroupid(dictJson.getIntValue("groupid"));
        }
        if (dictJson.containsKey("relation_type")) {
            myCustomer.setRelation_type(dictJson.getIntValue("relation_type"));
        }
        // Coordinates go through getDoubleValue; a null "lng" or "lat" stores 0.0 rather than
        // leaving the old value.
        if (dictJson.containsKey("lng")) {
            myCustomer.setLng(dictJson.getDoubleValue("lng"));
        }
        if (dictJson.containsKey("lat")) {
            myCustomer.setLat(dictJson.getDoubleValue("lat"));
        }
        if (dictJson.containsKey("property")) {
            myCustomer.setProperty(dictJson.getIntValue("property"));
        }
        if (dictJson.containsKey("group_can_view")) {
            myCustomer.setGroup_can_view(dictJson.getBooleanValue("group_can_view"));
        }
        if (dictJson.containsKey("if_can_edit")) {
            myCustomer.setIf_can_edit(dictJson.getBooleanValue("if_can_edit"));
        }
        if (dictJson.containsKey("if_can_delete")) {
            myCustomer.setIf_can_delete(dictJson.getBooleanValue("if_can_delete"));
        }
        if (dictJson.containsKey("is_complete_data")) {
            myCustomer.setIs_complete_data(dictJson.getBooleanValue("is_complete_data"));
        }
        if (dictJson.containsKey("manager")) {
            JSONObject manager = dictJson.getJSONObject("manager");
            // A null "manager" leaves the previous manager in place instead of clearing it.
            if (manager != null) {
                myCustomer.setManager(UserHelper.userWithDictionary(manager));
            }
        }
        if (dictJson.containsKey("view_users")) {
            JSONArray jsonArray = dictJson.getJSONArray("view_users");
            // Unlike pictures, files, fields and contacts below, an empty "view_users" array does
            // not replace the stored list. The old viewers survive both an empty and a null value.
            if (jsonArray != null && jsonArray.size() > 0) {
                RealmList realmList = new RealmList();
                for (int i = 0; i < jsonArray.size(); i++) {
                    realmList.add(UserHelper.userWithDictionary(jsonArray.getJSONObject(i)));
                }
                myCustomer.setView_users(realmList);
            }
        }
        if (dictJson.containsKey("link_customer")) {
            myCustomer.setLink_customer(dictJson.getBooleanValue("link_customer"));
        }
        if (dictJson.containsKey("link_project")) {
            myCustomer.setLink_project(dictJson.getBooleanValue("link_project"));
        }
        if (dictJson.containsKey("link_flow")) {
            myCustomer.setLink_flow(dictJson.getBooleanValue("link_flow"));
        }
        if (dictJson.containsKey("pictures")) {
            JSONArray jsonArray = dictJson.getJSONArray("pictures");
            // Any non-null array, even an empty one, replaces the stored pictures. For example,
            // "pictures": [] yields an empty list, while a null value keeps the old list.
            if (jsonArray != null) {
                RealmList realmList = new RealmList();
                for (int i = 0; i < jsonArray.size(); i++) {
                    realmList.add(PostPicturesHelper.postPicturesWithDictionary(jsonArray.getJSONObject(i)));
                }
                myCustomer.setPictures(realmList);
            }
        }
        // "files" is the only list cleared when its key is absent, through the else branch below.
        // A key present with a null value still leaves the old files.
        if (dictJson.containsKey("files")) {
            JSONArray jsonArray = dictJson.getJSONArray("files");
            if (jsonArray != null) {
                RealmList realmList = new RealmList();
                for (int i = 0; i < jsonArray.size(); i++) {
                    realmList.add(PostFileHelper.fileWithDictionary(jsonArray.getJSONObject(i)));
                }
                myCustomer.setFiles(realmList);
            }
        } else{
            // Passing null clears the Realm list on this object. Passing an empty RealmList in the
            // branch above has the same effect when the key is present.
            myCustomer.setFiles(null);//Realm的list数据，需要置空，才可以清空。且setFiles需要使用Realm list
        }
        // Here an empty array clears the custom fields, while CustomerContactsHelper ignores an
        // empty "fields" array for contacts.
        if (dictJson.containsKey("fields")) {
            JSONArray jsonArray = dictJson.getJSONArray("fields");
            if (jsonArray != null) {
                RealmList realmList = new RealmList();
                for (int i = 0; i < jsonArray.size(); i++) {
                    realmList.add(CustomerFieldsHelper.CustomerFieldSourceDictionary(jsonArray.getJSONObject(i)));
                }
                myCustomer.setFields(realmList);
            }
        }

        // Each contact is resolved against its own stored row by id through
        // CustomerContactsHelper. A non-null array therefore replaces the whole contact list, and
        // the order of the JSON array is kept.
        if (dictJson.containsKey("contacts")) {
            JSONArray jsonArray = dictJson.getJSONArray("contacts");
            if (jsonArray != null) {
                RealmList realmList = new RealmList();
                for (int i = 0; i < jsonArray.size(); i++) {
                    realmList.add(CustomerContactsHelper.contactsWithDictionary(jsonArray.getJSONObject(i)));
                }
                myCustomer.setContacts(realmList);
            }
        }

    }


}
