/*
 * Keeps the company's local base configuration, organization tree and member list in step with the
 * server through chained Volley requests. Base data runs checkConfigVersion, then
 * requestConfigVersion, then requestBaseConfig; organization changes run checkOrgChange, then
 * requestOrgChange, then requestOrgChangeList; requestOrg reloads the whole tree. Each chain reads
 * a stored since_time to build its request and, after a successful write, stores a new since_time
 * taken from the shared ResponseCodeHandler.time field. Results go to successListener wrapped by
 * retJSONObject with a ret flag, so callers must check ret. Only Volley failures reach
 * errorListener, and requestCompanyMemberTxt passes its response through unwrapped.
 */
package com.jw.iworker.io;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.BaseAllHelper;
import com.jw.iworker.db.Helper.ConfigVersionHelper;
import com.jw.iworker.db.Helper.OrgChangeHelper;
import com.jw.iworker.db.Helper.OrganizationHelper;
import com.jw.iworker.db.Helper.UserChangeHelper;
import com.jw.iworker.db.model.New.ConfigVersion;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.OrgChange;
import com.jw.iworker.db.model.New.UserChange;
import com.jw.iworker.io.base.RequestHandler;
import com.jw.iworker.io.base.ResponseCodeHandler;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkProcessAPI {

    /**
     * 配置基本数据业务
     * @param successListener
     * @param errorListener
     */
    public static void checkConfigVersion(final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener){
        // Exceptions thrown while building the request are caught here and reported through
        // successListener with ret false, not through errorListener.
        try {
            long company_id = PreferencesUtils.getCompanyID(IworkerApplication.getContext());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("company_id", company_id);
            // The record comes from a dictionary holding only the company id, and only its
            // since_time is used below.
            ConfigVersion out_configVersion = ConfigVersionHelper.configVersionWithDictionary(jsonObject);

            Map<String, Object> param = new HashMap<String, Object>();
            param.put("company_id", company_id);
            // Integer division truncates: a converted value of 1500000001999 is sent as
            // 1500000001.
            param.put("since_time", DateUtils.mDoubletoLong(out_configVersion.getSince_time()) / 1000);

            requestConfigVersion(param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    successListener.onResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onErrorResponse(error);
                }
            });
        } catch (Exception e) {
            //生成错误信息
            e.printStackTrace();
            // This failure result is delivered at once on the calling thread, before any request
            // is made.
            successListener.onResponse(retJSONObject(false,"检查基本数据更新发生异常：" + e.getMessage(),null));
        }
    }

    /**
     * 获取需要更新的key并更新数据
     * @param param
     * @param successListener
     * @param errorListener
     */
    private static void requestConfigVersion(Map<String, Object> param,
                                             final Response.Listener<JSONObject> successListener,
                                             final Response.ErrorListener errorListener){
        // The reply is expected to list the configuration keys that changed since since_time, and
        // only those keys are requested in the second step.
        RequestHandler.getJsonObjectRequest(URLConstants.getUrl("company/config_version.json"),param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing config_keys entry makes the size check below throw, and the catch
                    // turns that into a failure result.
                    JSONArray configKeysArr = response.getJSONArray("config_keys");
                    // With no changed keys the chain stops here with ret true, and neither the
                    // base data nor the stored since_time is touched.
                    if (configKeysArr.size() == 0) {
                        successListener.onResponse(retJSONObject(true, "没有发生变化的基本配置数据！", null));
                    } else {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
                        params.put("config_keys", configKeysArr);

                        // The same listeners are handed on, so the caller receives exactly one
                        // result, from whichever step ends the chain.
                        requestBaseConfig(params,successListener,errorListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing failures are reported as ret false through successListener, so
                    // errorListener only ever sees network errors.
                    successListener.onResponse(retJSONObject(false, "获取基本数据发生异常：" + e.getMessage(), null));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * 请求服务器更新基本表数据
     * @param params
     * @param successListener
     * @param errorListener
     */
    public static void requestBaseConfig(Map<String,Object> params,final Response.Listener<JSONObject> successListener,
                                           final Response.ErrorListener errorListener){
        RequestHandler.getJsonObjectRequest(URLConstants.getUrl("company/base_config.json"), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject baseConfigJSONObject) {
                try {
                    // The base data is stored before the since_time is advanced, so a failure in
                    // this block leaves the old time and the next check asks again.
                    MyBaseAll all = BaseAllHelper.baseAllKeysWithDictionary(baseConfigJSONObject);
                    DbHandler.add(all);

                    //基本数据更新完成，修改ConfigVersion表中的时间
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
                    // The new since_time is built from the shared ResponseCodeHandler.time rather
                    // than the device clock, so it holds whatever value that field has when this
                    // callback runs.
                    jsonObject.put("since_time", DateUtils.mLongtoDouble((DateUtils.getDateTime(ResponseCodeHandler.time) / 1000)));

                    ConfigVersion configVersion =ConfigVersionHelper.configVersionWithDictionary(jsonObject);
                    // The saved version record is the one checkConfigVersion reads back next time
                    // to build its since_time parameter.
                    DbHandler.add(configVersion);
                    //基础数据更新完毕
                    successListener.onResponse(retJSONObject(true,"",all));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The caller learns of the failure only through the ret flag and this message.
                    successListener.onResponse(retJSONObject(false,"更新基本数据发生异常："+e.getMessage(),null));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * 组织架构业务
     */
    public static void requestOrg(final Response.Listener<JSONObject> successListener,
                                  final Response.ErrorListener errorListener){
        // Full load of the organization list with no parameters, unlike checkOrgChange, which asks
        // only for changes since the stored time.
        RequestHandler.getJsonArrayRequest(URLConstants.getUrl(URLConstants.GET_ORG_LIST_URL),null,new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // A null or empty list counts as a failure here, and the OrgChange time is not
                    // advanced.
                    if (response != null && response.size() > 0){
                        List<MyOrganization> myOrganizations = new ArrayList<MyOrganization>();
                        for (int i = 0; i < response.size(); i++) {
                            MyOrganization myOrganization = OrganizationHelper.OrganizationWithDictionary(response.getJSONObject(i));
                            myOrganizations.add(myOrganization);
                        }
                        // All parsed organizations are written in one call, after the loop, so a
                        // parse error on any entry stores none of them.
                        DbHandler.addAll(myOrganizations);

                        //公司组织架构更新完毕,更新OrgChange表数据
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
                        // Advancing the OrgChange time after a full load keeps the next
                        // checkOrgChange from refetching what was just stored.
                        jsonObject.put("since_time", DateUtils.mLongtoDouble((DateUtils.getDateTime(ResponseCodeHandler.time) / 1000)));

                        OrgChange myOrgChange = OrgChangeHelper.orgChangeWithDictionary(jsonObject);
                        DbHandler.add(myOrgChange);
                        successListener.onResponse(retJSONObject(true,"",myOrganizations));
                    } else {
                        // The empty case is still delivered through successListener, with ret
                        // false.
                        successListener.onResponse(retJSONObject(false,"没有组织架构数据！",null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    successListener.onResponse(retJSONObject(false,"请求组织架构数据时发生异常：" + e.getMessage(),null));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * 更新组织架构时使用
     * @param successListener
     * @param errorListener
     */
    public static void checkOrgChange(final Response.Listener<JSONObject> successListener,
                                    final Response.ErrorListener errorListener){
        // Same shape as checkConfigVersion: read the stored since_time, ask for changes, and let
        // the next steps store data and advance the time.
        try {
            long company_id =  PreferencesUtils.getCompanyID(IworkerApplication.getContext());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("company_id", company_id);
            OrgChange my_orgChange = OrgChangeHelper.orgChangeWithDictionary(jsonObject);

            Map<String, Object> param = new HashMap<String, Object>();
            param.put("company_id", company_id);
            // The stored double is converted to long and divided by 1000 before sending, exactly
            // as in checkConfigVersion.
            param.put("since_time", DateUtils.mDoubletoLong(my_orgChange.getSince_time()) / 1000);

            requestOrgChange(param,new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    successListener.onResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onErrorResponse(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // As with the base data check, setup errors surface as a ret false result.
            successListener.onResponse(retJSONObject(false,"检查组织架构变化发生异常：" + e.getMessage(),null));
        }
    }

    /**
     * 请求服务器获取需要更新的组织架构
     * @param param
     * @param successListener
     * @param errorListener
     */
    private static void requestOrgChange(Map<String,Object> param,
                                           final Response.Listener<JSONObject> successListener,
                                           final Response.ErrorListener errorListener){
        // The reply is an array of changed organizations, and only their ids are kept to request
        // full records in the next step.
        RequestHandler.getJsonArrayRequest(URLConstants.getUrl("org/change.json"),param, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // With no changes the chain ends here and the OrgChange time stays as it was.
                    if (response.size() == 0) {
                        successListener.onResponse(retJSONObject(true,"没有组织变更的数据！",null));
                    } else {
                        JSONArray org_ids = new JSONArray();
                        for (int i = 0; i < response.size(); i++) {
                            JSONObject indexObj = response.getJSONObject(i);
                            // The id at index i goes to slot i, keeping request order equal to
                            // response order, and fastjson's getLongValue yields 0 when an entry
                            // has no id.
                            org_ids.add(i,indexObj.getLongValue("id"));
                        }
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
                        // The id array is sent under org_ids together with the company id.
                        params.put("org_ids", org_ids);

                        requestOrgChangeList(params,successListener,errorListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    successListener.onResponse(retJSONObject(false,"获取组织架构变化数据发生异常：" + e.getMessage(),null));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * 向服务器请求组织架构列表json
     * @param params
     * @param successListener
     * @param errorListener
     */
    public static void requestOrgChangeList(Map<String,Object> params,final Response.Listener<JSONObject> successListener,
                                            final Response.ErrorListener errorListener){
        // Called from requestOrgChange and, being public, callable directly with a prepared
        // org_ids parameter map.
        RequestHandler.getJsonArrayRequest(URLConstants.getUrl("org/list.json"), params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    List<MyOrganization> myOrganizations = new ArrayList<MyOrganization>();
                    // The org state-change flag is set only when at least one organization comes
                    // back; nothing here clears it.
                    if (response != null && response.size() > 0) {
                        PreferencesUtils.setStateChangeOrg(IworkerApplication.getContext(), true);
                    }
                    // A null response gets past the check above and throws at size() here, which
                    // the catch reports as a failure result.
                    for (int i = 0; i < response.size(); i++) {
                        MyOrganization myOrganization = OrganizationHelper.OrganizationWithDictionary(response.getJSONObject(i));
                        myOrganizations.add(myOrganization);
                    }
                    // An empty reply still stores an empty list and advances the OrgChange time,
                    // then reports success.
                    DbHandler.addAll(myOrganizations);
                    //组织架构数据更新完成，修改OrgChange表数据
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
                    jsonObject.put("since_time", DateUtils.mLongtoDouble((DateUtils.getDateTime(ResponseCodeHandler.time) / 1000)));

                    OrgChange my_OrgChange = OrgChangeHelper.orgChangeWithDictionary(jsonObject);
                    DbHandler.add(my_OrgChange);
                    // The data field carries the parsed MyOrganization list.
                    successListener.onResponse(retJSONObject(true,"",myOrganizations));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The OrgChange time is not advanced on this path because the exception stops
                    // the block before it.
                    successListener.onResponse(retJSONObject(false,"更新组织架构数据发生异常：" + e.getMessage(),null));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * 公司人员列表
     * @param successListener
     * @param errorListener
     */
    public static void requestUserList(final Response.Listener<JSONObject> successListener,final Response.ErrorListener errorListener){
        // The stored UserChange since_time limits the member list to changes after that time.
        long company_id =  PreferencesUtils.getCompanyID(IworkerApplication.getContext());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("company_id", company_id);
        final UserChange out_UserChange = UserChangeHelper.userChangeWithDictionary(jsonObject);
        //请求人员数据
        Map<String, Object> params = new HashMap<String, Object>();
        // Integer.MAX_VALUE, 2147483647, is sent as the count so the server applies no smaller
        // page size.
        params.put("count", Integer.MAX_VALUE);
        // Unlike the other requests, no company_id is added to these parameters.
        params.put("since_time", DateUtils.mDoubletoLong(out_UserChange.getSince_time()) / 1000);

        // The member array is not stored here and is handed to the caller in the data field.
        RequestHandler.getJsonArrayRequest(URLConstants.getUrl(URLConstants.USER_LIST_URL),params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Only a non-empty reply advances the UserChange time, so an empty reply keeps the
                // old since_time for the next call.
                if (response != null && response.size() > 0) {
                    //修改UserChange表数据
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
                    jsonObject.put("since_time", DateUtils.mLongtoDouble((DateUtils.getDateTime(ResponseCodeHandler.time) / 1000)));

                    UserChange userChangeData = UserChangeHelper.userChangeWithDictionary(jsonObject);
                    // The new time is saved before the caller is notified.
                    DbHandler.add(userChangeData);
                    if(successListener != null){
                        successListener.onResponse(retJSONObject(true,"",response));
                    }
                } else {
                    // No changed members is reported as ret true with data null, unlike requestOrg
                    // where an empty list is ret false.
                    successListener.onResponse(retJSONObject(true,"没有公司人员变化！",null));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * 请求所有公司人员资讯
     * @param successListener
     * @param errorListener
     */
    public static void requestCompanyMemberTxt(final Response.Listener<JSONObject> successListener,final Response.ErrorListener errorListener){
        // Requests the full member text with no parameters and no since_time.
        RequestHandler.getJsonObjectRequest(URLConstants.getUrl("company/members_txt.json"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The raw response is forwarded without the ret and msg envelope, and before the
                // UserChange time below is saved.
                successListener.onResponse(response);
                //只更新user_changes的时间
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
                // Only the UserChange time is advanced here; the member data itself is left to the
                // listener.
                jsonObject.put("since_time", DateUtils.mLongtoDouble((DateUtils.getDateTime(ResponseCodeHandler.time) / 1000)));

                UserChange userChangeData = UserChangeHelper.userChangeWithDictionary(jsonObject);
                DbHandler.add(userChangeData);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * 没有传Data，msg的返回
     * @param ret
     * @return
     */
    private static  JSONObject retJSONObject(boolean ret){
        // Shortcut for an empty message and no data, so msg holds only the fixed prefix.
        return retJSONObject(ret,"",null);
    }

    /**
     * Builds the result envelope every path in this class delivers through successListener, except
     * requestCompanyMemberTxt.
     */
    private static  JSONObject retJSONObject(boolean ret, String msg,Object data){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ret",ret);
        // The message is the fixed success or failure text followed by msg: ret false with "x"
        // gives the failure text ending in "x".
        jsonObject.put("msg",(ret ? "数据处理成功！" : "数据处理失败！")+ msg);
        // data is stored as given, so it may be null, a MyBaseAll, a list of MyOrganization, or
        // the raw JSONArray of members.
        jsonObject.put("data",data);
        return jsonObject;
    }
}
