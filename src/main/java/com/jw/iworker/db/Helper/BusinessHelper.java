/*
 * Turns a server JSON dictionary for a business into a MyBusiness, merged over any copy already
 * stored in Realm. businessWithDictionary looks the record up by id and takes a detached copy of
 * it, or starts a new object. updateBusinessWithDictJson then writes only the keys present in the
 * JSON, so absent keys keep their stored values. Nested objects and lists (pictures, files,
 * fields, manager, source, phase, team users, customer) are built by the matching helper classes,
 * and each shown helper does its own lookup and merge. A second pair of methods does the same for
 * a MyBusinessPhase.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyUser;

import io.realm.Realm;
import io.realm.RealmList;

public class BusinessHelper extends DbHelper {


    /**
     * Returns an unmanaged MyBusiness for the JSON's id, seeded from the stored record when one
     * exists. A missing or null id reads as 0 through getLongValue, so that case looks up, and if
     * needed creates, id 0. This method does not write the result back to Realm.
     */
    public static MyBusiness businessWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        // A null result means no business with this id is stored yet, so a fresh object is created
        // with only its id set.
        MyBusiness myOldBusiness = findById(realm, MyBusiness.class, id);
        MyBusiness myBusiness;
        if (myOldBusiness == null) {
            myBusiness = new MyBusiness();
            myBusiness.setId(id);
        } else {
            // copyFromRealm gives a detached in-memory copy, so the setters below run without a
            // write transaction and the object stays usable after the realm is closed.
            myBusiness = realm.copyFromRealm(myOldBusiness);
        }
        // The merge runs before closeReadRealm; the nested helpers it calls get their realms
        // through their own calls.
        updateBusinessWithDictJson(myBusiness, dictJson);
        closeReadRealm(realm);
        return myBusiness;

    }

    /**
     * Copies each key present in dictJson onto myBusiness and leaves fields for missing keys
     * unchanged. A key that is present but holds JSON null still overwrites: the numeric getters
     * give 0, getBooleanValue gives false and getString gives null. For example, {"comments":
     * null} sets comments to 0.
     */
    private static void updateBusinessWithDictJson(MyBusiness myBusiness, JSONObject dictJson) {
        if (dictJson.containsKey("created_at")) {
            myBusiness.setCreated_at(dictJson.getDoubleValue("created_at"));
        }
        if (dictJson.containsKey("lastreply")) {
            myBusiness.setLastreply(dictJson.getDoubleValue("lastreply"));
        }
        if (dictJson.containsKey("text")) {
            myBusiness.setText(dictJson.getString("text"));
        }
        if (dictJson.containsKey("source")) {
            myBusiness.setSource(dictJson.getString("source"));
        }
        if (dictJson.containsKey("is_media")) {
            myBusiness.setIs_media(dictJson.getIntValue("is_media"));
        }
        if (dictJson.containsKey("comments")) {
            myBusiness.setComments(dictJson.getIntValue("comments"));
        }
        if (dictJson.containsKey("amount")) {
            myBusiness.setAmount(dictJson.getString("amount"));
        }
        if (dictJson.containsKey("business_name")) {
            myBusiness.setBusiness_name(dictJson.getString("business_name"));
        }
        if (dictJson.containsKey("name")) {
            myBusiness.setName(dictJson.getString("name"));
        }
        if (dictJson.containsKey("signing_date")) {
            myBusiness.setSigning_date(dictJson.getDoubleValue("signing_date"));
        }
        if (dictJson.containsKey("possibility")) {
            myBusiness.setPossibility(dictJson.getString("possibility"));
        }
        if (dictJson.containsKey("status")) {
            myBusiness.setStatus(dictJson.getString("status"));
        }
        if (dictJson.containsKey("status_name")) {
            myBusiness.setStatus_name(dictJson.getString("status_name"));
        }
        if (dictJson.containsKey("type")) {
            myBusiness.setType(dictJson.getString("type"));
        }
        if (dictJson.containsKey("b_id")) {
            myBusiness.setB_id(dictJson.getLongValue("b_id"));
        }
        if (dictJson.containsKey("state")) {
            myBusiness.setState(dictJson.getIntValue("state"));
        }
        // Both group_id and groupid feed setGroupid. When both keys arrive, groupid wins because
        // it is applied later: group_id 3 and groupid 7 leave 7.
        if (dictJson.containsKey("group_id")) {
            myBusiness.setGroupid(dictJson.getIntValue("group_id"));
        }

        if (dictJson.containsKey("apptype")) {
            myBusiness.setApptype(dictJson.getIntValue("apptype"));
        }
        if (dictJson.containsKey("groupid")) {
            myBusiness.setGroupid(dictJson.getIntValue("groupid"));
        }
        if (dictJson.containsKey("relation_type")) {
            myBusiness.setRelation_type(dictJson.getIntValue("relation_type"));
        }

        if (dictJson.containsKey("is_complete_data")) {
            myBusiness.setIs_complete_data(dictJson.getBooleanValue("is_complete_data"));
        }

        if (dictJson.containsKey("group_can_view")) {
            myBusiness.setGroup_can_view(dictJson.getBooleanValue("group_can_view"));

        }
        if (dictJson.containsKey("can_view")) {
            myBusiness.setCan_view(dictJson.getBooleanValue("can_view"));

        }
        if (dictJson.containsKey("if_can_restart")) {
            myBusiness.setIf_can_restart(dictJson.getBooleanValue("if_can_restart"));

        }
        if (dictJson.containsKey("if_can_edit")) {
            myBusiness.setIf_can_edit(dictJson.getBooleanValue("if_can_edit"));

        }

        if (dictJson.containsKey("if_can_delete")) {
            myBusiness.setIf_can_delete(dictJson.getBooleanValue("if_can_delete"));

        }

        if (dictJson.containsKey("if_can_close")) {
            myBusiness.setIf_can_close(dictJson.getBooleanValue("if_can_close"));

        }

        if (dictJson.containsKey("link_customer")) {
            myBusiness.setLink_customer(dictJson.getBooleanValue("link_customer"));
        }

        if (dictJson.containsKey("link_project")) {
            myBusiness.setLink_project(dictJson.getBooleanValue("link_project"));

        }

        if (dictJson.containsKey("link_flow")) {
            myBusiness.setLink_flow(dictJson.getBooleanValue("link_flow"));

        }
        if (dictJson.containsKey("lng")) {
            myBusiness.setLng(dictJson.getDoubleValue("lng"));
        }
        if (dictJson.containsKey("lat")) {
            myBusiness.setLat(dictJson.getDoubleValue("lat"));
        }
        if (dictJson.containsKey("is_attend")) {
            myBusiness.setIs_attend(dictJson.getBooleanValue("is_attend"));
        }

        // Each list key replaces the whole stored list with one rebuilt from the JSON in array
        // order. An empty array gives an empty list, while a null value leaves the old list in
        // place.
        if (dictJson.containsKey("pictures")) {
            JSONArray jsonArray = dictJson.getJSONArray("pictures");

            if (jsonArray != null) {
                RealmList listPic = new RealmList<>();

                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    listPic.add(PostPicturesHelper.postPicturesWithDictionary(jsonObject));
                }
                myBusiness.setPictures(listPic);
            }
        }
        if (dictJson.containsKey("files")) {
            JSONArray jsonArray = dictJson.getJSONArray("files");
            if (jsonArray != null) {
                RealmList files = new RealmList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    files.add(PostFileHelper.fileWithDictionary(jsonObject));
                }
                myBusiness.setFiles(files);
            }
        }
        if (dictJson.containsKey("fields")) {
            JSONArray jsonArray = dictJson.getJSONArray("fields");
            if (jsonArray != null) {
                RealmList listFields = new RealmList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    listFields.add(CustomerFieldsHelper.CustomerFieldSourceDictionary(jsonObject));
                }
                myBusiness.setFields(listFields);
            }
        }
        // A nested object is only replaced when its JSON value is a non-null object; otherwise the
        // current reference stays.
        if (dictJson.containsKey("manager")) {
            JSONObject manageJson = dictJson.getJSONObject("manager");
            if (manageJson != null) {
                MyUser myUser = UserHelper.userWithDictionary(manageJson);
                myBusiness.setManager(myUser);
            }
        }
        if (dictJson.containsKey("business_source")) {
            JSONObject businessSourceJson = dictJson.getJSONObject("business_source");
            if (businessSourceJson != null) {
                myBusiness.setBusiness_source(BussinessSourceHelper.businessSourceWithDictionary(businessSourceJson));
            }
        }
        if (dictJson.containsKey("phase")) {
            JSONObject phaseJson = dictJson.getJSONObject("phase");
            if (phaseJson != null) {
                // The phase is built by BussinessPhaseHelper, which reads company_id as a long,
                // not by this class's own businessPhaseWithDictionary.
                myBusiness.setPhase(BussinessPhaseHelper.businessPhaseWithDictionary(phaseJson));
            }
        }

        // Team users are rebuilt in array order, one UserHelper result per element.
        if (dictJson.containsKey("team_users")) {
            JSONArray teamJsons = dictJson.getJSONArray("team_users");
            if (teamJsons != null) {
                RealmList<MyUser> teamList = new RealmList<MyUser>();
                for (int i = 0; i < teamJsons.size(); i++) {
                    JSONObject jsonObject = teamJsons.getJSONObject(i);
                    MyUser myUser = UserHelper.userWithDictionary(jsonObject);
                    teamList.add(myUser);
                }
                myBusiness.setTeam_users(teamList);
            }
        }
        if (dictJson.containsKey("customer")) {
            JSONObject customerjs = dictJson.getJSONObject("customer");
            if (customerjs != null) {
                myBusiness.setCustomer(CustomerHelper.customerWithDictionary(customerjs));
            }
        }
    }


    /**
     * Same lookup, copy and merge flow as businessWithDictionary, but for a MyBusinessPhase keyed
     * by an int id. A missing id reads as 0.
     */
    public static MyBusinessPhase businessPhaseWithDictionary(JSONObject dictJson) {
        int id = dictJson.getIntValue("id");
        Realm realm = getRealm();
        MyBusinessPhase myOldBusinessPhase = findById(realm, MyBusinessPhase.class, id);
        MyBusinessPhase myBusinessPhase;
        if (myOldBusinessPhase == null) {
            myBusinessPhase = new MyBusinessPhase();
            myBusinessPhase.setId(id);
        } else {
            myBusinessPhase = realm.copyFromRealm(myOldBusinessPhase);
        }
        updateBusinessPhaseWithDictJson(myBusinessPhase, dictJson);
        closeReadRealm(realm);
        return myBusinessPhase;
    }

    /**
     * Writes only the phase keys present in dictJson. company_id is read as an int here; present
     * keys holding null become 0 or null.
     */
    private static void updateBusinessPhaseWithDictJson(MyBusinessPhase myBusinessPhase, JSONObject dictJson) {
        if (dictJson.containsKey("company_id")) {
            myBusinessPhase.setCompany_id(dictJson.getIntValue("company_id"));
        }
        if (dictJson.containsKey("is_used")) {
            myBusinessPhase.setIs_used(dictJson.getIntValue("is_used"));
        }
        if (dictJson.containsKey("default_value")) {
            myBusinessPhase.setDefault_value(dictJson.getString("default_value"));
        }
        if (dictJson.containsKey("name")) {
            myBusinessPhase.setName(dictJson.getString("name"));
        }
        if (dictJson.containsKey("type")) {
            myBusinessPhase.setType(dictJson.getString("type"));
        }
        if (dictJson.containsKey("state")) {
            myBusinessPhase.setState(dictJson.getIntValue("state"));
        }
        if (dictJson.containsKey("grade")) {
            myBusinessPhase.setGrade(dictJson.getIntValue("grade"));
        }
    }


}
