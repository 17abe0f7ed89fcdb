/*
 * Cordova plugin that answers three JavaScript actions: it hands out the stored OAuth token data,
 * the current user's profile, or triggers a passive logout. Login values come from
 * PreferencesUtils and the profile comes from the MyUser row read through DbHandler's shared read
 * Realm. Token and profile replies go back through the CallbackContext as a JSON object on success
 * or a fixed message on failure. Any other action falls through to BaseCordovaPlugin.
 */
package com.jw.iworker.cordova.plugins.authorization;

import android.content.Context;
import android.text.TextUtils;

import com.jw.iworker.cordova.plugins.BaseCordovaPlugin;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.homepage.ui.myselfModule.LoginOutHelper;
import com.jw.iworker.util.PreferencesUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationManager extends BaseCordovaPlugin {
    /**
     * Action names are compared with equalsIgnoreCase, so "GETTOKEN" or "getuserinfo" sent from
     * JavaScript reach the same handlers.
     */
    private String ACTION_FOR_GET_TOKEN = "getToken";
    private String ACTION_FOR_LOGOUT = "logout";
    private String ACTION_FOR_GET_USER_INFO = "getUserInfo";

    /**
     * Returns true for each of the three known actions even when the handler then reports an error
     * through the callback; for any other action the result of BaseCordovaPlugin.execute is
     * returned.
     */
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if(ACTION_FOR_GET_TOKEN.equalsIgnoreCase(action)){
            getTokenAction(callbackContext);
        } else if(ACTION_FOR_LOGOUT.equalsIgnoreCase(action)){
            logoutAction(args,callbackContext);
        } else if(ACTION_FOR_GET_USER_INFO.equalsIgnoreCase(action)){
            getUserInfoAction(args,callbackContext);
        } else {
            return super.execute(action, args, callbackContext);
        }
        return true;
    }

    /**
     * The work runs in a Runnable handed to mainThreadExecute, so the reply may arrive after
     * execute has already returned true.
     */
    private void getUserInfoAction(CordovaArgs args, final CallbackContext callbackContext) {
        mainThreadExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject userInfo = getUserInfo(cordova.getActivity());
                    // getString throws JSONException when user_id was never stored, for example
                    // because getUserInfo failed before its first put; that path sends the same
                    // error message as an empty id.
                    if (TextUtils.isEmpty(userInfo.getString("user_id"))) {
                        callbackContext.error("获取用户信息失败");
                    } else {
                        callbackContext.success(userInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callbackContext.error("获取用户信息失败");
                }
            }
        });
    }

    /**
     * Starts with the four login values from preferences, then adds profile fields from the MyUser
     * row whose id equals the stored user id; with no such row only the four login values are
     * returned.
     */
    private JSONObject getUserInfo(Context activity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferencesUtils.getUserID(activity));
            jsonObject.put("user_name", PreferencesUtils.getUserName(activity));
            jsonObject.put("company_id", PreferencesUtils.getCompanyID(activity));
            jsonObject.put("company_name", PreferencesUtils.getCompanyName(activity));
            MyUser curUser = DbHandler.findById(MyUser.class, PreferencesUtils.getUserID(activity));
            if(curUser != null){
                // org.json's put removes a key when given null, so null profile fields are missing
                // from the reply instead of present as null.
                jsonObject.put("email",curUser.getEmail());
                jsonObject.put("profile_image_url",curUser.getProfile_image_url());
                jsonObject.put("init_image_url",curUser.getInit_image_url());
                jsonObject.put("description",curUser.getDescription());
                jsonObject.put("employee_number",curUser.getEmployee_number());
                jsonObject.put("work_email",curUser.getWork_email());
                jsonObject.put("mobilephone",curUser.getMobilephone());
                jsonObject.put("phone",curUser.getPhone());
                jsonObject.put("created_at",curUser.getCreated_at());
                jsonObject.put("name",curUser.getName());
                jsonObject.put("screen_name",curUser.getScreen_name());
                jsonObject.put("fullname",curUser.getFullname());
                jsonObject.put("birthdate",curUser.getBirthdate());
                jsonObject.put("verified",curUser.getVerified());
                jsonObject.put("is_external",curUser.getIs_external());
                jsonObject.put("is_company_admin",curUser.getIs_company_admin());
                jsonObject.put("is_email_bind",curUser.getIs_email_bind());
                jsonObject.put("is_mobile_bind",curUser.getIs_mobile_bind());
            }
        } catch (Exception e) {
            // A failure is only logged; the partly filled object is still returned with whatever
            // keys were added before it.
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Reads an optional reason from the first argument and passes it, with the current activity,
     * to LoginOutHelper.loginoutPassive; the callback is not answered.
     */
    private void logoutAction(CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        String reason = "";
        if(args != null && !args.isNull(0)){
            reason = args.getString(0);
        }
        // A missing first argument, a JSON null or an empty string all fall back to the built-in
        // message.
        if(TextUtils.isEmpty(reason)){
            reason = "您的账户可能在其他地方登录，请重新登录后再试";
        }
        LoginOutHelper.loginoutPassive(cordova.getActivity(),reason);
    }

    /**
     * Unlike getUserInfoAction, this runs directly on the thread that called execute.
     */
    private void getTokenAction(CallbackContext callbackContext) {
        JSONObject oauthInfo = getOauthInfo(cordova.getActivity());
        try {
            // When getToken returns null the put drops the key, so getString throws and the catch
            // sends the same error as an empty token.
            if(TextUtils.isEmpty(oauthInfo.getString("access_token"))){
                callbackContext.error("获取Token失败");
            } else {
                callbackContext.success(oauthInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("获取Token失败");
        }
    }

    /**
     * Gathers token, token secret, consumer values and company id into one object; any exception
     * is logged and the partly filled object is returned.
     */
    private JSONObject getOauthInfo(Context activity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token",PreferencesUtils.getToken(activity));
            jsonObject.put("token_secret",PreferencesUtils.getTokenSecret(activity));
            jsonObject.put("consumer_key", "YOUR_CONSUMER_KEY");
            jsonObject.put("consumer_secret","YOUR_CONSUMER_SECRET");
            jsonObject.put("company_id",PreferencesUtils.getCompanyID(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
