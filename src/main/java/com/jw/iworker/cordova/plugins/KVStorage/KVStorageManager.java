/*
 * Serves a Cordova key-value store: execute maps the actions add, remove, update, get, getAll and
 * truncate onto KVStorageModel calls against the table that DatabaseHelper creates. Every read and
 * write is limited to rows whose companyId and appId match the values captured in initialize, so
 * initialize must run before any action. Each action first creates the model if needed and checks
 * the first argument object. It then runs the database work inside a runnable handed to
 * threadPoolExecute and sends the JSON reply from a runnable handed to mainThreadExecute.
 */
package com.jw.iworker.cordova.plugins.KVStorage;

import android.content.Intent;
import android.text.TextUtils;

import com.jw.iworker.cordova.plugins.BaseCordovaPlugin;
import com.jw.iworker.util.PreferencesUtils;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KVStorageManager extends BaseCordovaPlugin{

    /**
     * Both names are shared with DatabaseHelper and KVStorageModel, which build their SQL from
     * these same static fields.
     */
    public static String CORDOVA_KV_DB_NAME = "cordova_kv.db";
    public static String CORDOVA_KV_DB_TABLE = "kv";
    /**
     * Stays null until the first action calls initDatabase, then is reused for all later actions
     * and closed in onDestroy.
     */
    private KVStorageModel kvStorageModel;
    /**
     * appId and companyId form the scope bound into every where clause below; companyId is turned
     * into text with companyId + "" because the bind arguments are strings.
     */
    private String appId;
    private long companyId;

    /**
     * Reads appId from the launching activity's "intent_app_id" extra when an intent exists, and
     * reads companyId through PreferencesUtils, once per plugin instance.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        Intent intent = cordova.getActivity().getIntent();
        if (intent != null) {
            appId = intent.getStringExtra("intent_app_id");
        }
        companyId = PreferencesUtils.getCompanyID(cordova.getActivity());
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        // Returns true for the six handled actions; any other name goes to the base plugin, whose
        // answer is returned instead.
        boolean isHasAction = true;
        if ("add".equals(action)) {
            addAction(args,callbackContext);
        }
        else if ("remove".equals(action)) {
            removeAction(args,callbackContext);
        }
        else if ("update".equals(action)) {
            updateAction(args,callbackContext);
        }
        else if("get".equals(action)) {
            queryAction(args,callbackContext);
        }
        else if("getAll".equals(action)) {
            queryAllAction(args,callbackContext);
        }
        else if("truncate".equals(action)) {
            truncateAction(args,callbackContext);
        }else {
           isHasAction = super.execute(action, args, callbackContext);
        }
        return isHasAction;
    }

    /**
     * 清空数据
     * @param args
     * @param callbackContext
     */
    private void truncateAction(CordovaArgs args, final CallbackContext callbackContext) {
        // Deletes every row in the current companyId/appId scope and leaves rows of other scopes
        // untouched; the argument list is not read.
        initDatabase();
        try {
            threadPoolExecute(new Runnable() {
                @Override
                public void run() {
                    // An empty scope still reports success, because the delete does not check how
                    // many rows it removed.
                    kvStorageModel.delete("companyId=? and appId = ?", new String[]{companyId + "", appId});
                    mainThreadExecute(new Runnable() {
                        @Override
                        public void run() {
                            callbackContext.success(generateCallBackObj(RESPOSE_SUCCESSED_CODE, RESPOSE_SUCCESSED_TEXT));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE, e.getMessage()));
        }
    }

    /**
     * 查询所有数据
     * @param args
     * @param callbackContext
     */
    private void queryAllAction(CordovaArgs args, final CallbackContext callbackContext) {
        initDatabase();
        try {
            threadPoolExecute(new Runnable() {
                @Override
                public void run() {
                    // No key filter is added, so the reply lists every key stored for this
                    // companyId and appId, or an empty array when there are none.
                    List<KVBean> results = kvStorageModel.query("companyId=? and appId = ?", new String[]{companyId + "", appId});
                    final JSONArray callBackResults = converCallBackResults(results);
                    mainThreadExecute(new Runnable() {
                        @Override
                        public void run() {
                            // The array is sent as its string form inside the success object, so
                            // the JavaScript side receives JSON text.
                            callbackContext.success(generateCallBackObj(RESPOSE_SUCCESSED_CODE, callBackResults.toString()));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE, e.getMessage()));
        }
    }

    /**
     * Turns each KVBean into an object with id, key, val and modified_time, leaving out companyId
     * and appId; for example a row with id 3, key "a", val "b" and modifiedTime "5" becomes
     * [{"id":3,"key":"a","val":"b","modified_time":"5"}]. A null or empty list gives [].
     */
    private JSONArray converCallBackResults(List<KVBean> results) {
        JSONArray jsonArray = new JSONArray();
        if (results != null && results.size() > 0) {
            for (KVBean result : results) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", result.getId());
                    jsonObject.put("key", result.getKey());
                    jsonObject.put("val",result.getVal());
                    jsonObject.put("modified_time",result.getModifiedTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An object whose put failed part way is still added, holding only the fields set
                // before the failure.
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * 查询数据单条
     * @param args
     * @param callbackContext
     */
    private void queryAction(CordovaArgs args, final CallbackContext callbackContext) {
        // The key is read from the first argument object; a missing "key" or a first argument that
        // is not an object throws JSONException, which the catch below turns into an error
        // callback.
        initDatabase();
        if (args != null){
            try {
                if (args.getJSONObject(0) != null) {
                    final String  key = args.getJSONObject(0).getString("key");
                    if (!TextUtils.isEmpty(key)) {
                        threadPoolExecute(new Runnable() {
                            @Override
                            public void run() {
                                // The reply is always an array, even for one key, because the
                                // table itself does not stop duplicate keys within a scope.
                                List<KVBean> results = kvStorageModel.query("companyId=? and appId = ? and _key = ? ", new String[]{companyId + "", appId, key});
                                final JSONArray callBackResults = converCallBackResults(results);
                                mainThreadExecute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbackContext.success(generateCallBackObj(RESPOSE_SUCCESSED_CODE, callBackResults.toString()));
                                    }
                                });
                            }
                        });
                    } else {
                        // Both an empty string and a null key reach this branch, since
                        // TextUtils.isEmpty treats them alike.
                        callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE,"key is not be null"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE, e.getMessage()));
            }
        }
    }

    /**
     * 更新某一条数据
     * @param args
     * @param callbackContext
     */
    private void updateAction(CordovaArgs args, final CallbackContext callbackContext) {
        initDatabase();
        try {
            // Expects a first argument object with "key" and "val"; if either is absent, getString
            // throws and the catch sends the exception message as the error.
            if (args != null && args.getJSONObject(0) != null){
                JSONObject argsJsonObj = args.getJSONObject(0);
                final String key = argsJsonObj.getString("key");
                final String val = argsJsonObj.getString("val");
                if (!TextUtils.isEmpty(key)) {
                    // generateKVBean does not return null here because the key was checked as
                    // non-empty just above.
                    final KVBean kvBean = generateKVBean(key, val);
                    threadPoolExecute(new Runnable() {
                        @Override
                        public void run() {
                            // Only rows that already match the key in this scope are rewritten,
                            // keeping their id; val and modifiedTime are refreshed. When no row
                            // matches, nothing is written and success is still sent.
                            kvStorageModel.update(kvBean,"companyId=? and appId = ? and _key = ?", new String[]{companyId + "", appId, key});
                            mainThreadExecute(new Runnable() {
                                @Override
                                public void run() {
                                    callbackContext.success(generateCallBackObj(RESPOSE_SUCCESSED_CODE, RESPOSE_SUCCESSED_TEXT));
                                }
                            });
                        }
                    });
                } else {
                    callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE,"key is not be null"));
                }
            } else {
                callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE,"传入参数异常"));
            }
        } catch (Exception e) {
            callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE, e.getMessage()));
        }
    }

    /**
     * 根据key删除缓存值
     * @param args
     * @param callbackContext
     */
    private void removeAction(CordovaArgs args, final CallbackContext callbackContext) {
        initDatabase();
        if (args != null){
            try {
                if (args.getJSONObject(0) != null) {
                    final String key = args.getJSONObject(0).getString("key");
                    if (!TextUtils.isEmpty(key)) {
                        threadPoolExecute(new Runnable() {
                            @Override
                            public void run() {
                                // Removes every row with this key in the current scope; a key that
                                // is not stored still yields a success reply.
                                kvStorageModel.delete("companyId=? and appId = ? and _key = ?", new String[]{companyId + "", appId, key});
                                mainThreadExecute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbackContext.success(generateCallBackObj(RESPOSE_SUCCESSED_CODE, RESPOSE_SUCCESSED_TEXT));
                                    }
                                });
                            }
                        });
                    } else {
                        callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE,"key is not be null"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE, e.getMessage()));
            }
        }
    }

    /**
     * 新增数据 如果已存在相应的key 执行替换操作
     * @param args 参数 包含key与val
     * @param callbackContext
     */
    private void addAction(CordovaArgs args, final CallbackContext callbackContext) {
        initDatabase();
        if (args != null) {
            try {
                if (args.getJSONObject(0) != null) {
                    JSONObject argsJsonObj = args.getJSONObject(0);
                    final String key = argsJsonObj.getString("key");
                    final String val = argsJsonObj.getString("val");
                    if (TextUtils.isEmpty(key)) {
                        callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE,"key is not be null"));
                    }else {
                        threadPoolExecute(new Runnable() {
                            @Override
                            public void run() {
                                // Deleting the old rows for this key before inserting is what
                                // gives add its replace behaviour: after it, the scope holds
                                // exactly one row for the key, with a new AUTOINCREMENT id rather
                                // than the old one.
                                kvStorageModel.delete("companyId=? and appId = ? and _key = ?", new String[]{companyId + "", appId, key});
                                final KVBean kvBean = generateKVBean(key, val);
                                if (kvBean != null) {
                                    // insert assigns the id and stamps modifiedTime; the success
                                    // callback is sent only after the insert has returned.
                                    kvStorageModel.insert(kvBean);
                                    mainThreadExecute(new Runnable() {
                                        @Override
                                        public void run() {
                                            callbackContext.success(generateCallBackObj(RESPOSE_SUCCESSED_CODE, RESPOSE_SUCCESSED_TEXT));
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE, e.getMessage()));
            }
        }
    }

    /**
     * Builds a row for the current scope and returns null for an empty key. A null or empty val is
     * stored as "", so a value that is read back is never null when it was written here.
     */
    private KVBean generateKVBean(String key,String val) {
        KVBean kvBean = null;
        if (!TextUtils.isEmpty(key)) {
            kvBean = new KVBean();
            kvBean.setAppId(appId);
            kvBean.setCompanyId(companyId+"");
            kvBean.setKey(key);
            kvBean.setVal(TextUtils.isEmpty(val)  ? "" : val);
        }
        return kvBean;
    }

    /**
     * Creates the model from the activity context on first use only; every action calls this
     * before touching kvStorageModel.
     */
    private void initDatabase() {
        if (kvStorageModel == null) {
            kvStorageModel = new KVStorageModel(cordova.getActivity());
        }
    }

    /**
     * Closes the helper, and with it any database it still holds open, when the plugin is
     * destroyed; if no action ever ran, the model was never created and nothing is closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (kvStorageModel != null) {
            kvStorageModel.close();
        }
    }
}
