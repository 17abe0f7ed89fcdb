/*
 * Turns a server JSON payload into a flat list of ApplicationModel entries for display.
 * parsingNetValue reads the oa_apps and erp_apps arrays through getApplicationListModelForPar.
 * That method builds each entry with getApplicationModelForPar, which sets type 0 and picks an
 * icon from the numeric id. parsingNetValue then reads the third_apps array through
 * getThirdApplicationModelForPar, which sets type 1, a string id, a url and a logo.
 * getHybridApplicationModelForPar builds type 2 entries that also carry version, download url and
 * count fields. For null or empty arrays the list helpers return null, not an empty list, so
 * parsingNetValue checks for null before merging.
 */
package com.jw.iworker.help;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.R;
import com.jw.iworker.entity.ApplicationModel;

import java.util.ArrayList;
import java.util.List;

public class ApplicationModelHelper {
    /**
     * Returns null only when jsonObject is null. Otherwise it returns a list, possibly empty, that
     * holds entries in key order oa_apps, erp_apps, third_apps. A missing key or a null array adds
     * nothing, so a payload with only third_apps yields only type 1 entries.
     */
    public static List<ApplicationModel> parsingNetValue(JSONObject jsonObject){
        List<ApplicationModel> applicationModelList=null;
        if(jsonObject!=null){
            applicationModelList=new ArrayList<>();
            if(jsonObject.containsKey("oa_apps")){
                JSONArray oa_apps=jsonObject.getJSONArray("oa_apps");
                if(oa_apps!=null){
                    List<ApplicationModel> applicationOAAndErpModelList=getApplicationListModelForPar(oa_apps);
                    // The null check is needed because the list builder returns null for an empty
                    // array instead of an empty list.
                    if(applicationOAAndErpModelList!=null)applicationModelList.addAll(applicationOAAndErpModelList);
                }
            }
            if(jsonObject.containsKey("erp_apps")){
                JSONArray erp_apps=jsonObject.getJSONArray("erp_apps");
                if(erp_apps!=null){
                    List<ApplicationModel> applicationOAAndErpModelList=getApplicationListModelForPar(erp_apps);
                    if(applicationOAAndErpModelList!=null)applicationModelList.addAll(applicationOAAndErpModelList);
                }
            }
            if(jsonObject.containsKey("third_apps")){
                JSONArray third_apps=jsonObject.getJSONArray("third_apps");
                if(third_apps!=null){
                    // Third-party entries use a separate parser because their id is read as a
                    // string and they carry url and logo fields instead of a visibility flag.
                    List<ApplicationModel> applicationOAAndErpModelList=getThirdApplicationModelForPar(third_apps);
                    if(applicationOAAndErpModelList!=null)applicationModelList.addAll(applicationOAAndErpModelList);
                }
            }
        }
        return applicationModelList;
    }

    /**
     * Returns null for a null or empty array. Otherwise it adds one entry per non-null element,
     * keeping element order, so three elements with one null give a list of two.
     */
    public static List<ApplicationModel> getApplicationListModelForPar(JSONArray jsonArray){
        List<ApplicationModel> applicationModelList = null;
        if (jsonArray != null&&jsonArray.size()>0) {
            applicationModelList = new ArrayList<>();
            int len=jsonArray.size();
            for(int i=0;i<len;i++) {
                JSONObject mItemJson = jsonArray.getJSONObject(i);
                if (mItemJson != null) {
                    ApplicationModel applicationOAAndErpModel= getApplicationModelForPar(mItemJson);
                    if (applicationOAAndErpModel!= null) {
                        applicationModelList.add(applicationOAAndErpModel);
                    }
                }
            }
        }
        return applicationModelList;
    }

    /**
     * Each field is set only when its key is present, so an absent key leaves the model's default
     * in place. The icon lookup must run after the id is set because it reads the id back from the
     * model.
     */
    public static ApplicationModel getApplicationModelForPar(JSONObject jsonObject){
        ApplicationModel  applicationModel=null;
        if(jsonObject!=null){
            applicationModel=new ApplicationModel();
            if(jsonObject.containsKey("id")){
                applicationModel.setAppId(jsonObject.getInteger("id"));
            }
            if(jsonObject.containsKey("visiable")){
                applicationModel.setVisiable(jsonObject.getBoolean("visiable"));
            }
            if(jsonObject.containsKey("name")){
                applicationModel.setTitle(jsonObject.getString("name"));
            }
            getApplicationCanViewModel(applicationModel);
            // Type 0 marks entries built from an integer id with a bundled drawable, unlike the
            // type 1 and type 2 entries built by the other parsers.
            applicationModel.setType(0);
        }
        return applicationModel;
    }

    /**
     * Elements are parsed inline, and every non-null element is kept even if it has none of the
     * expected keys. A null or empty array yields null rather than an empty list.
     */
    public static List<ApplicationModel> getThirdApplicationModelForPar(JSONArray thirdJsonArray){
        List<ApplicationModel> list=new ArrayList<>();
        if(thirdJsonArray!=null&&thirdJsonArray.size()>0){
            for(int i=0;i<thirdJsonArray.size();i++){
                JSONObject jsonObject=thirdJsonArray.getJSONObject(i);
                if(jsonObject!=null){
                    ApplicationModel applicationModel=new ApplicationModel();
                    if(jsonObject.containsKey("id")){
                       // The id goes into its own string field, leaving the integer app id unset.
                       applicationModel.setThirdAppId(jsonObject.getString("id"));
                    }
                    if(jsonObject.containsKey("title")){
                        applicationModel.setTitle(jsonObject.getString("title"));
                    }
                    if(jsonObject.containsKey("url")){
                        applicationModel.setThirdAppUrl(jsonObject.getString("url"));
                    }
                    if(jsonObject.containsKey("logo")){
                        applicationModel.setThirdAppLogo(jsonObject.getString("logo"));
                    }
                    applicationModel.setType(1);
                    list.add(applicationModel);
                }
            }
        }else{
            list=null;
        }
        return list;
    }
    /**
     * Assigns a bundled drawable resource only to ids 1001 through 1011. Any other id, for example
     * 1012, leaves the drawable id unset. The checks are separate ifs, but each compares against a
     * different value, so at most one matches.
     */
    private static void getApplicationCanViewModel(ApplicationModel applicationModel){
       if(applicationModel!=null) {
           int appId = applicationModel.getAppId();
           if (appId == 1001) {
               applicationModel.setDrawableResId(R.drawable.calendar_btn);
           }
           if (appId == 1002) {
               applicationModel.setDrawableResId(R.drawable.flow_btn);
           }
           if (appId == 1003) {
               applicationModel.setDrawableResId(R.drawable.project_btn);
           }
           if (appId == 1004) {
               applicationModel.setDrawableResId(R.drawable.customer_btn);
           }
           if (appId == 1005) {
               applicationModel.setDrawableResId(R.drawable.business_btn);
           }
           if (appId == 1006) {
               applicationModel.setDrawableResId(R.drawable.group_btn);
           }
           if (appId == 1007) {
               applicationModel.setDrawableResId(R.drawable.document_btn);
           }
           if (appId == 1008) {
               applicationModel.setDrawableResId(R.drawable.workplan_btn);
           }
           if (appId == 1009) {
               applicationModel.setDrawableResId(R.drawable.attend_btn);
           }
           if (appId == 1010) {
               applicationModel.setDrawableResId(R.drawable.wage_querry_btn);
           }
           if (appId == 1011) {
               applicationModel.setDrawableResId(R.drawable.application_attendance_manage_btn);
           }
       }
    }

    /**
     * Has the same shape as the third-party parser, adding optional version, download url and
     * numeric count fields and tagging entries with type 2. Returns null for a null or empty
     * array. It is not called from parsingNetValue.
     */
    public static List<ApplicationModel> getHybridApplicationModelForPar(JSONArray objects) {
        List<ApplicationModel> list=new ArrayList<>();
        if(objects!=null&&objects.size()>0){
            for(int i=0;i<objects.size();i++){
                JSONObject jsonObject=objects.getJSONObject(i);
                if(jsonObject!=null){
                    ApplicationModel applicationModel=new ApplicationModel();
                    if(jsonObject.containsKey("id")){
                        applicationModel.setThirdAppId(jsonObject.getString("id"));
                    }
                    if(jsonObject.containsKey("title")){
                        applicationModel.setTitle(jsonObject.getString("title"));
                    }
                    if(jsonObject.containsKey("url")){
                        applicationModel.setThirdAppUrl(jsonObject.getString("url"));
                    }
                    if(jsonObject.containsKey("logo")){
                        applicationModel.setThirdAppLogo(jsonObject.getString("logo"));
                    }
                    if(jsonObject.containsKey("app_version")){
                        applicationModel.setApp_version(jsonObject.getString("app_version"));
                    }
                    if(jsonObject.containsKey("down_mix_app_url")){
                        applicationModel.setDown_mix_app_url(jsonObject.getString("down_mix_app_url"));
                    }
                    if (jsonObject.containsKey("num")) {
                        applicationModel.setNum(jsonObject.getInteger("num"));
                    }
                    applicationModel.setType(2);
                    list.add(applicationModel);
                }
            }
        }else{
            list=null;
        }
        return list;
    }
}
