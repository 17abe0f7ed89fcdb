/*
 * Converts user JSON into MyUser objects and reads users back from the database.
 * userWithDictionary merges into the stored user with the same id, while dictionaryHomeUser always
 * builds a new object. Both go through updateUserWithDict, which also derives a first letter from
 * the user's name. The remaining methods query stored users: one starts an async query on an
 * integer column, and the other resolves the comma-separated outside user ids kept in preferences.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class UserHelper  extends DbHelper{

    public static MyUser userWithDictionary(JSONObject dictJson){
        MyUser user;
        // An empty object is treated like null and gives null, so callers must handle a null user.
        if(dictJson != null&&!dictJson.isEmpty()){
            long userID = dictJson.getLongValue("id");
            Realm realm = getRealm();
            MyUser myOldUser =  findById(realm,MyUser.class,userID);
            if(myOldUser == null){
                user = new MyUser();
                user.setId(userID);
            }else{
                user =  realm.copyFromRealm(myOldUser);
            }
            updateUserWithDict(user,dictJson);
            closeReadRealm(realm);
        }else{
            user = null;
        }
        return user;
    }

    /**
     * There is no database lookup, so stored values missing from the JSON stay at their defaults
     * and a missing "id" becomes 0. Unlike userWithDictionary, an empty object still produces a
     * user.
     */
    public static MyUser dictionaryHomeUser(JSONObject dictJson){
        MyUser user;
        if(dictJson != null){
            user = new MyUser();
            user.setId(dictJson.getLongValue("id"));
            updateUserWithDict(user,dictJson);
        }else{
            user = null;
        }
        return user;
    }

    /**
     * Absent keys leave fields unchanged. The boolean and org_id fields use the *Value getters, so
     * a JSON null becomes false or 0.
     */
    private static void updateUserWithDict(MyUser userModel,JSONObject userJson){
        if(userJson.containsKey("name")){
            userModel.setName(userJson.getString("name"));
        }

        if(userJson.containsKey("position")){
            userModel.setPosition(userJson.getString("position"));
        }

        if(userJson.containsKey("state")){
            userModel.setState(userJson.getInteger("state"));
        }
        if(userJson.containsKey("profile_image_url")){
            userModel.setProfile_image_url(userJson.getString("profile_image_url"));
        }
        if(userJson.containsKey("init_image_url")){
            userModel.setInit_image_url(userJson.getString("init_image_url"));
        }
        if(userJson.containsKey("email")){
            userModel.setEmail(userJson.getString("email"));
        }
        if(userJson.containsKey("is_vip")){
            userModel.setIs_vip(userJson.getBooleanValue("is_vip"));
        }
        if(userJson.containsKey("phone")){
            userModel.setPhone(userJson.getString("phone"));
        }

        if(userJson.containsKey("work_mobile")){
            userModel.setWork_mobile(userJson.getString("work_mobile"));
        }
        if(userJson.containsKey("work_email")){
            userModel.setWork_email(userJson.getString("work_email"));
        }
        if(userJson.containsKey("mobilephone")){
            userModel.setMobilephone(userJson.getString("mobilephone"));
        }

        if(userJson.containsKey("location")){
            userModel.setLocation(userJson.getString("location"));
        }
        if(userJson.containsKey("employee_number")){
            userModel.setEmployee_number(userJson.getString("employee_number"));
        }
        if(userJson.containsKey("gender")){
            userModel.setGender(userJson.getString("gender"));
        }
        if(userJson.containsKey("id_card")){
            userModel.setId_card(userJson.getString("id_card"));
        }
        if(userJson.containsKey("birthdate")){
            userModel.setBirthdate(userJson.getString("birthdate"));
        }
        if(userJson.containsKey("description")){
            userModel.setDescription(userJson.getString("description"));
        }

        if(userJson.containsKey("is_company_admin")){
            userModel.setIs_company_admin(userJson.getBooleanValue("is_company_admin"));
        }

        if(userJson.containsKey("is_external")){
            userModel.setIs_external(userJson.getBooleanValue("is_external"));
        }

        if(userJson.containsKey("is_paid")){
            userModel.setIs_paid(userJson.getBooleanValue("is_paid"));
        }

        if(userJson.containsKey("org_id")){
            userModel.setOrg_id(userJson.getLongValue("org_id"));
        }

        if(userJson.containsKey("company")){
            JSONObject companyJson = userJson.getJSONObject("company");
            if(companyJson != null){
                userModel.setCompany(CompanyHelper.companyWithDictionary(companyJson));
            }
        }

        // This runs after all fields above are set, so the name read by UserManager.getName
        // reflects this payload. A blank name keeps the previous first letter.
        String name = UserManager.getName(userModel);
        if(StringUtils.isNotBlank(name)){
            userModel.setFirstLetter(StringUtils.getChinesModel(name).getFirstLetter());
        }

        if(userJson.containsKey("reportor")){
            userModel.setReportor(userJson.getString("reportor"));
        }

    }

    /**
     * The realm is left open because findAllAsync results start empty, are filled in later and are
     * usable only while their realm stays open.
     */
    public static RealmResults findAsyncResultByNamesValue(Class className,String name1,int type){
        Realm realm = DbHandler.getRealm();
        return realm.where(className).equalTo(name1, Integer.valueOf(type)).findAllAsync();
    }

    /**
     * Reads the saved outside user ids, for example "12,34", splitting on commas only when one is
     * present. It returns, in list order, the stored users with those ids whose state equals
     * USER_STATE_VERIFY.
     */
    public static List<MyUser> throughOutSideGetData(){
        List<MyUser> users = new ArrayList<>();
        String outsideUserIds = PreferencesUtils.getOutSideUserId(IworkerApplication.getContext());
        if(StringUtils.isNotBlank(outsideUserIds)){
            List<String> idStrings = new ArrayList<>();
            if(outsideUserIds.contains(",")){
                idStrings = StringUtils.converStringToList(outsideUserIds,",");
            }else{
                idStrings.add(outsideUserIds);
            }
            try {
                long mMyId = PreferencesUtils.getUserID(IworkerApplication.getContext());
                for (int i =0 ;i<idStrings.size();i++){
                    long muserId = Long.parseLong(idStrings.get(i));
                    // Reaching the current user's own id ends the scan and returns only the users
                    // gathered before it; with ids "12,34" and own id 12 the list is empty.
                    if(mMyId == muserId){
                        return users;
                    }
                    MyUser myUser =  DbHandler.findById(MyUser.class,muserId);
                    if(myUser != null && myUser.getState()==UserManager.USER_STATE_VERIFY){
                        users.add(myUser);
                    }
                }
                return users;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return users;
    }

}
