/*
 * Saves the OAuth token and secret from a login reply into preferences.
 */
package com.jw.iworker.io.parse;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.util.PreferencesUtils;

public class OauthTokenParse {
    /** *
     *{
     "oauth_token": "sss",
     "oauth_token_secret": "11"
     }
     */
    public static boolean parse(JSONObject jsonObject){

        if(jsonObject == null){
            return false;
        }

        if (jsonObject.containsKey("oauth_token")) {
            PreferencesUtils.setToken(IworkerApplication.getContext(),jsonObject.getString("oauth_token"));
        }
        if (jsonObject.containsKey("oauth_token_secret")) {
            PreferencesUtils.setTokenSecret(IworkerApplication.getContext(),jsonObject.getString("oauth_token_secret"));
        }

        return true;
    }
}
