/*
 * Static request methods that funnel into five private senders (get, getList, post, upload,
 * uploadList), which resolve a path with URLConstants.getUrl before handing it to RequestHandler;
 * a few methods take a complete url and call RequestHandler directly. The sender fixes the reply
 * type: getList and uploadList deliver a JSONArray, the others a JSONObject. Prompt pairs a
 * progress dialog with the caller's listener and is passed as both success and error listener, so
 * the dialog closes on either outcome. login chains into requestVerifyCredentials, and several
 * loaders write the reply to preferences or the local database before the caller's listener runs.
 */
package com.jw.iworker.io;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.CompanyHelper;
import com.jw.iworker.db.Helper.TopicSummaryHelper;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.io.base.RequestHandler;
import com.jw.iworker.io.base.ResponseCodeHandler;
import com.jw.iworker.io.parse.ClientApi;
import com.jw.iworker.io.parse.OauthTokenParse;
import com.jw.iworker.module.homepage.engine.downloadFile.DownApkManager;
import com.jw.iworker.util.AppUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every call to the server: each method sends its parameters to its path (URLConstants) through
 * RequestHandler, GET for reads, POST for writes, multipart for uploads, and hands its listeners
 * what RequestHandler delivers. Methods taking a Context and no error listener show a progress
 * dialog and, on failure, the server's message.
 */
public class NetworkLayerApi {

    /**
     * xAuth: exchanges the account and password for the token pair (kept for signing), the
     * server's api_url/socket_url, then loads and stores the current user.
     */
    public static void login(final Context context, Map<String, Object> params, final Listener listener) {
        // Prompt wraps the success step, so the login dialog is closed before the parses and the
        // follow-up request run; if this POST fails only a toast is shown and the caller's
        // listener is never called.
        Prompt prompt = new Prompt(context, (Listener<JSONObject>) response -> {
            // Both parses read the same login reply and finish before requestVerifyCredentials is
            // called, so the user request is sent only after they return.
            OauthTokenParse.parse(response);
            ClientApi.parse(response);
            // A context with a null error listener makes requestVerifyCredentials open a second
            // progress dialog; the caller's listener finally receives the user object, not the
            // login reply, and a failure at this step again ends in a toast only.
            requestVerifyCredentials(listener, null, context);
        });
        // The same Prompt receives both outcomes of the login POST.
        post(URLConstants.LOGIN, params, prompt, prompt);
    }

    /**
     * Loads the current user and stores its id, company and row. With a context and no error
     * listener, shows a progress dialog.
     */
    public static void requestVerifyCredentials(final Listener listener, ErrorListener errorListener, Context context) {
        // Steps run in this order: user id, then company id and name, then the user row, and only
        // then the caller's listener, so a listener reading preferences or the database already
        // sees the new values. Preferences are written through the application context, not the
        // screen passed in.
        Listener<JSONObject> store = user -> {
            Context app = IworkerApplication.getContext();
            // getLongValue gives 0 when the reply has no id, and that 0 is then stored as the user
            // id.
            PreferencesUtils.setUserID(app, user.getLongValue("id"));
            JSONObject company = user.getJSONObject("company");
            // A reply without a company object leaves the stored company id and name as they were.
            if (company != null) {
                PreferencesUtils.setCompanyID(app, company.getLongValue("id"));
                PreferencesUtils.setCompanyName(app, company.getString("name"));
            }
            DbHandler.add(UserHelper.userWithDictionary(user));
            // listener must be non-null; a null listener throws here after the data has already
            // been stored.
            listener.onResponse(user);
        };
        // The dialog is used only with a context and no error listener: login passes (context,
        // null) and gets one, while a caller passing an error listener handles failures itself
        // with no dialog. With both null, a failure reaches nobody.
        if (context != null && errorListener == null) {
            Prompt prompt = new Prompt(context, store);
            get(URLConstants.REQUEST_VERIFY_CREDENTIALS, null, prompt, prompt);
        } else {
            get(URLConstants.REQUEST_VERIFY_CREDENTIALS, null, store, errorListener);
        }
    }

    /**
     * Asks for the newest Android version; offers a newer one in a dialog. Manual checks show a
     * progress dialog and the server's message when there is nothing newer.
     */
    public static void checkAppUpdate(final Context context, final boolean manual) {
        // Pairs read as name, value: platform=android and version_code set to the installed
        // version code.
        Map<String, Object> params = params("platform", "android", "version_code", AppUtils.getVersonCode(context));
        // Runs only on a successful reply; the check is marked done before the versions are
        // compared, whatever the comparison then decides.
        Listener<JSONObject> listener = version -> {
            PreferencesUtils.putHasCheckedUpdate(context);
            // Only a strictly greater code offers the update: server 12 against installed 11 shows
            // the dialog, 11 against 11 does not. A reply without version_code reads as 0 and
            // never offers one.
            if (version.getIntValue("version_code") > AppUtils.getVersonCode(context)) {
                new AlertDialog.Builder(context).setTitle(version.getString("version_name"))
                        .setMessage(version.getString("desc")).setNegativeButton(R.string.is_cancel, null)
                        .setPositiveButton(R.string.is_sure, (dialog, which) -> DownApkManager.getInstance(context,
                                version.getString("url")).startDownApk()).show();
            } else if (manual) {
                // Only a manual check reports that nothing is newer; the toast text is whatever
                // ResponseCodeHandler.message holds.
                ToastUtils.showShort(ResponseCodeHandler.message);
            }
        };
        // A manual check shows a dialog and toasts failures; an automatic one passes no error
        // listener, so a failed check is silent and is not marked done.
        if (manual) {
            Prompt prompt = new Prompt(context, listener);
            get(URLConstants.CHECK_APP_UPDATE, params, prompt, prompt);
        } else {
            get(URLConstants.CHECK_APP_UPDATE, params, listener, null);
        }
    }

    /** Creates the chat with the given users and opens it. */
    public static void createChatMessage(final Context context, Map<String, Object> params) {
        // Runs after the Prompt has closed its dialog; the reply's link_id, title and is_multi_prv
        // become the extras of the chat screen.
        Prompt prompt = new Prompt(context, (Listener<JSONObject>) group -> {
            // A null or empty title falls back to the fixed group label in the extras below;
            // getBooleanValue gives false when is_multi_prv is absent.
            String title = group.getString("title");
            // The activity is named by a string, so if that class is moved or renamed the mistake
            // shows only at run time, as an ActivityNotFoundException from startActivity.
            context.startActivity(new Intent().setClassName(context, "com.jw.iworker.module.chat.ui.ChatDetailsActivity")
                    .putExtra("link_id", group.getString("link_id"))
                    .putExtra("link_name", title != null && !title.equals("") ? title : "群聊")
                    .putExtra("link_mult", group.getBooleanValue("is_multi_prv")));
        });
        // Same path as createNewChatMessage, but here the reply opens a screen instead of going to
        // a caller, and failures become a toast.
        post(URLConstants.CREATE_NEW_CHAT_MESSAGE, params, prompt, prompt);
    }

    /**
     * Puts agree=1 for true or 0 for false into the caller's map, so params must be non-null and
     * mutable, and an earlier agree value is overwritten.
     */
    public static void acceptInvite(Context context, boolean isAgree, Map<String, Object> params, Listener<JSONObject> listener) {
        params.put("agree", isAgree ? 1 : 0);
        Prompt prompt = new Prompt(context, listener);
        post(URLConstants.ACCEPT_INVITE, params, prompt, prompt);
    }

    /** Invites into the company, or as outside contacts. */
    public static void invitePersonBySelf(Context context, boolean outside, Map<String, Object> params, Listener listener) {
        // Only the path depends on outside; the parameters and the dialog handling are the same
        // for both kinds of invitation.
        Prompt prompt = new Prompt(context, listener);
        post(outside ? URLConstants.INVITE_OUTSIDE_URL : URLConstants.INVITE_PERSON_BY_SELF, params, prompt, prompt);
    }

    /**
     * With showDialog the Prompt takes both outcomes; without it the raw listener gets the reply
     * directly and the error listener is null, so a failure is reported to nobody.
     */
    public static void removeChatMessage(Context context, boolean showDialog, Map<String, Object> params, Listener listener) {
        Prompt prompt = showDialog ? new Prompt(context, listener) : null;
        post(URLConstants.REMOVE_CHAT_MESSAGE, params, showDialog ? prompt : listener, prompt);
    }

    /** Loads the user's companies and stores them. */
    public static void requestMyCompanyList(final Listener<JSONArray> listener, ErrorListener errorListener) {
        // Each company is written to the database before the caller's listener sees the array; an
        // empty array stores nothing and still reaches the listener, which must be non-null.
        getList(URLConstants.COMPANY_LIST_URL, null, companies -> {
            for (int i = 0; i < companies.size(); i++) {
                DbHandler.add(CompanyHelper.companyWithDictionary(companies.getJSONObject(i)));
            }
            listener.onResponse(companies);
        }, errorListener);
    }

    /** The list of one kind of task flow (TaskFlowListActivity.TaskFlowType), sent as "type". */
    public static void requestTaskFlowList(Enum<?> type, Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        // Adds the constant's name in lower case to the caller's map, e.g. a constant named DONE
        // is sent as type=done; params must be non-null and mutable, and an earlier type is
        // replaced.
        params.put("type", type.name().toLowerCase());
        getList(URLConstants.REQUEST_TASK_FLOW_LIST, params, listener, errorListener);
    }

    /**
     * url is used as given, not resolved through URLConstants.getUrl, so the caller supplies the
     * complete address; params and files go out together in one multipart POST.
     */
    public static void sendChatMessage(Map<String, Object> params, String url, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequestForFile(url, params, files, listener, errorListener);
    }

    /**
     * The parameter map is built here from the three values, under the names action, device_id and
     * reg_id.
     */
    public static void updateMiPushRegInfo(String action, String deviceId, String regId, Listener listener, ErrorListener errorListener) {
        post(URLConstants.UPDATE_MI_PUSH_REG_INFO, params("action", action, "device_id", deviceId, "reg_id", regId), listener, errorListener);
    }

    /**
     * Same shape as updateMiPushRegInfo, with the token sent under the name token instead of
     * reg_id.
     */
    public static void updateHuaweiPushToken(String action, String deviceId, String token, Listener listener, ErrorListener errorListener) {
        post(URLConstants.UPDATE_HUAWEI_PUSH_TOKEN, params("action", action, "device_id", deviceId, "token", token), listener, errorListener);
    }

    /**
     * POST with no error listener, so a failed request is invisible to the caller.
     */
    public static void addUserToChatGroup(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.ADD_USER_TO_CHAT_GROUP, params, listener, null);
    }

    /**
     * Success is the only outcome the caller can observe; no error listener is passed.
     */
    public static void appendUserToMultiTalk(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.APPEND_USER_TO_MULTI_TALK, params, listener, null);
    }

    /**
     * POST; both outcomes go straight to the caller's listeners, with no dialog.
     */
    public static void attentionPPC(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.ATTENTION_PPC, params, listener, errorListener);
    }

    /**
     * POST with the caller's own error handling; nothing is stored locally here, unlike the
     * company and user loaders.
     */
    public static void changeCompany(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.CHANGE_COMPANY, params, listener, errorListener);
    }

    /**
     * GET whose reply must be a JSON array, since it goes through getList.
     */
    public static void chatUnReadMessage(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.CHAT_UN_READ_MESSAGE, params, listener, errorListener);
    }

    /**
     * GET with no parameters and no error listener.
     */
    public static void checkCanTalk(Listener<JSONObject> listener) {
        get(URLConstants.CHECK_CAN_TALK, null, listener, null);
    }

    /**
     * POST behind a progress dialog; on failure the dialog closes, a toast appears and the
     * listener is not called.
     */
    public static void checkRegisterCode(Context context, Map<String, Object> params, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        post(URLConstants.CHECK_REGISTER_CODE, params, prompt, prompt);
    }

    /**
     * POST; success and failure both reach the caller unchanged.
     */
    public static void clearApplicationBadgeNum(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.CLEAR_APPLICATION_BADGE_NUM, params, listener, errorListener);
    }

    /**
     * POST with the caller's listeners and no dialog.
     */
    public static void closeProject(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.CLOSE_PROJECT, params, listener, errorListener);
    }

    /**
     * Multipart POST of the fields plus files; the reply is one JSON object.
     */
    public static void createBusiness(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.CREATE_BUSINESS, params, files, listener, errorListener);
    }

    /**
     * No error listener, so only a successful creation is observable.
     */
    public static void createCompany(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.CREATE_COMPANY, params, listener, null);
    }

    /**
     * Multipart POST under a progress dialog that closes on either outcome.
     */
    public static void createCustomer(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        upload(URLConstants.CREATE_CUSTOMER, params, files, prompt, prompt);
    }

    /**
     * Multipart POST; failures go to the given error listener and no dialog is shown.
     */
    public static void createGroup(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.CREATE_GROUP, params, files, listener, errorListener);
    }

    /**
     * Same path as createChatMessage, but the caller handles the reply and failures itself.
     */
    public static void createNewChatMessage(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.CREATE_NEW_CHAT_MESSAGE, params, listener, errorListener);
    }

    /**
     * Multipart POST under a progress dialog; a failure ends in a toast only.
     */
    public static void createProject(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        upload(URLConstants.CREATE_PROJECT, params, files, prompt, prompt);
    }

    /**
     * Multipart POST with caller-supplied listeners.
     */
    public static void createReturnMoney(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.CREATE_RETURN_MONEY, params, files, listener, errorListener);
    }

    /**
     * Multipart POST to CREATE_TASK; this method opens no dialog.
     */
    public static void createTask(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.CREATE_TASK, params, files, listener, errorListener);
    }

    /**
     * Multipart POST to CREATE_VOICE_TASK, handled like createTask otherwise.
     */
    public static void createVoiceTask(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.CREATE_VOICE_TASK, params, files, listener, errorListener);
    }

    /**
     * Multipart POST; the files list travels with the fields.
     */
    public static void createWorkPlan(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.CREATE_WORK_PLAN, params, files, listener, errorListener);
    }

    /**
     * POST without an error listener.
     */
    public static void deleteGroup(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.DELETE_GROUP, params, listener, null);
    }

    /**
     * POST without an error listener; failure is not reported back.
     */
    public static void deleteProject(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.DELETE_PROJECT, params, listener, null);
    }

    /**
     * POST with both listeners supplied by the caller.
     */
    public static void deleteStatus(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.DELETE_STATUS, params, listener, errorListener);
    }

    /**
     * Multipart POST, so files are sent along with the edited fields.
     */
    public static void editTask(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.EDIT_TASK, params, files, listener, errorListener);
    }

    /**
     * Plain POST: no files, unlike the other task-flow edits.
     */
    public static void editTaskFlowSingleField(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.EDIT_TASK_FLOW_SINGLE_FIELD, params, listener, errorListener);
    }

    /**
     * Multipart POST to EDIT_VOICE_TASK with the caller's listeners.
     */
    public static void editVoiceTask(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.EDIT_VOICE_TASK, params, files, listener, errorListener);
    }

    /**
     * Multipart POST with the caller's listeners.
     */
    public static void editWorkPlan(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.EDIT_WORK_PLAN, params, files, listener, errorListener);
    }

    /**
     * POST; the reply object goes straight to the listener.
     */
    public static void evaluateTask(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.EVALUATE_TASK, params, listener, errorListener);
    }

    /**
     * POST with caller-supplied listeners.
     */
    public static void evaluateWorkPlan(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.EVALUATE_WORK_PLAN, params, listener, errorListener);
    }

    /**
     * Takes a raw Listener, so the JSONObject reply reaches it unchecked; failures are not
     * reported.
     */
    public static void exit(Map<String, Object> params, Listener listener) {
        post(URLConstants.EXIT, params, listener, null);
    }

    /**
     * POST with no error listener.
     */
    public static void exitChatGroup(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.EXIT_CHAT_GROUP, params, listener, null);
    }

    /**
     * POST under a progress dialog; on failure the dialog closes and a toast is shown instead of
     * calling the listener.
     */
    public static void exitGroup(Context context, Map<String, Object> params, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        post(URLConstants.EXIT_GROUP, params, prompt, prompt);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void finishTask(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.FINISH_TASK, params, listener, errorListener);
    }

    /**
     * GET returning one JSON object.
     */
    public static void getAnnouncement(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.GET_ANNOUNCEMENT, params, listener, errorListener);
    }

    /**
     * GET; the reply is expected as an object, not an array.
     */
    public static void getChatReadMessageForNet(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.GET_CHAT_READ_MESSAGE_FOR_NET, params, listener, errorListener);
    }

    /**
     * GET with caller-supplied listeners.
     */
    public static void getLightApplicationsToNet(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.GET_LIGHT_APPLICATIONS_TO_NET, params, listener, errorListener);
    }

    /**
     * GET whose reply object goes straight to the listener.
     */
    public static void getPushSetFotNet(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.GET_PUSH_SET_FOT_NET, params, listener, errorListener);
    }

    /**
     * GET parsed as a JSON array.
     */
    public static void getWageQuery(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.GET_WAGE_QUERY, params, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void inviteUnUser(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.INVITE_UN_USER, params, listener, errorListener);
    }

    /**
     * Array GET with no error listener, like the other timeline loaders below.
     */
    public static void loadBusinessFeeTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_BUSINESS_FEE_TIME_LINE, params, listener, null);
    }

    /**
     * Array GET; failures are not reported.
     */
    public static void loadBusinessTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_BUSINESS_TIME_LINE, params, listener, null);
    }

    /**
     * Array GET without an error listener.
     */
    public static void loadCustomerBackTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_CUSTOMER_BACK_TIME_LINE, params, listener, null);
    }

    /**
     * Array GET; only the success path reaches the caller.
     */
    public static void loadCustomerFeeTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_CUSTOMER_FEE_TIME_LINE, params, listener, null);
    }

    /**
     * Array GET with a null error listener.
     */
    public static void loadCustomerRelatedBusinessTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_CUSTOMER_RELATED_BUSINESS_TIME_LINE, params, listener, null);
    }

    /**
     * Array GET; no failure callback.
     */
    public static void loadCustomerRelatedProjectTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_CUSTOMER_RELATED_PROJECT_TIME_LINE, params, listener, null);
    }

    /**
     * Array GET without an error listener.
     */
    public static void loadCustomerTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_CUSTOMER_TIME_LINE, params, listener, null);
    }

    /**
     * Delegates to the three-argument form with a null error listener.
     */
    public static void loadGroupMembers(Map<String, Object> params, Listener<JSONObject> listener) {
        loadGroupMembers(params, listener, null);
    }

    /**
     * GET; the reply is one object, not an array.
     */
    public static void loadGroupMembers(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.LOAD_GROUP_MEMBERS, params, listener, errorListener);
    }

    /**
     * Array GET with no error listener.
     */
    public static void loadProjectBackTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_PROJECT_BACK_TIME_LINE, params, listener, null);
    }

    /**
     * Array GET; failures go nowhere.
     */
    public static void loadProjectFeeTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_PROJECT_FEE_TIME_LINE, params, listener, null);
    }

    /**
     * Array GET without an error listener.
     */
    public static void loadProjectTimeLine(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.LOAD_PROJECT_TIME_LINE, params, listener, null);
    }

    /**
     * POST with no error listener, so a rejected change is not reported here.
     */
    public static void modifyPassword(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.MODIFY_PASSWORD, params, listener, null);
    }

    /**
     * POST; only success is observable.
     */
    public static void newMultTalk(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.NEW_MULT_TALK, params, listener, null);
    }

    /**
     * POST without an error listener.
     */
    public static void recallMultiTalk(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.RECALL_MULTI_TALK, params, listener, null);
    }

    /**
     * POST under a progress dialog; the listener runs after the dialog is dismissed.
     */
    public static void register(Context context, Map<String, Object> params, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        post(URLConstants.REGISTER, params, prompt, prompt);
    }

    /**
     * POST with no error listener.
     */
    public static void removeUserFromChatGroup(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.REMOVE_USER_FROM_CHAT_GROUP, params, listener, null);
    }

    /**
     * POST; only success reaches the caller.
     */
    public static void removeUserFromMulitTalk(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.REMOVE_USER_FROM_MULIT_TALK, params, listener, null);
    }

    /**
     * Multipart POST with the caller's listeners.
     */
    public static void replay(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.REPLAY, params, files, listener, errorListener);
    }

    /**
     * GET returning one object.
     */
    public static void requestAppFlowList(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_APP_FLOW_LIST, params, listener, errorListener);
    }

    /**
     * GET parsed as an array.
     */
    public static void requestApplicationWorkPlanList(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_APPLICATION_WORK_PLAN_LIST, params, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void requestAssignRestart(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_ASSIGN_RESTART, params, listener, errorListener);
    }

    /**
     * Array GET with the caller's error listener.
     */
    public static void requestBusiness(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_BUSINESS, params, listener, errorListener);
    }

    /**
     * Array GET; no error listener.
     */
    public static void requestBusinessStatusCount(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.REQUEST_BUSINESS_STATUS_COUNT, params, listener, null);
    }

    /**
     * GET; the context is not needed for the request itself.
     */
    public static void requestCalendar(Context context, Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_CALENDAR, params, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestCalendarList(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_CALENDAR_LIST, params, listener, errorListener);
    }

    /**
     * Same request as the three-argument overload, with a null error listener.
     */
    public static void requestChatGroupDetail(Map<String, Object> params, Listener<JSONObject> listener) {
        get(URLConstants.REQUEST_CHAT_GROUP_DETAIL, params, listener, null);
    }

    /**
     * GET with the caller's own error handling.
     */
    public static void requestChatGroupDetail(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_CHAT_GROUP_DETAIL, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void requestChatGroupList(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_CHAT_GROUP_LIST, params, listener, errorListener);
    }

    /**
     * Array GET with both listeners from the caller.
     */
    public static void requestChatMessageList(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_CHAT_MESSAGE_LIST, params, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestCheckEdit(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_CHECK_EDIT, params, listener, errorListener);
    }

    /**
     * Array GET without an error listener.
     */
    public static void requestComments(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.REQUEST_COMMENTS, params, listener, null);
    }

    /**
     * url is used as given, without URLConstants.getUrl; multipart POST.
     */
    public static void requestCreateExpense(String url, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequestForFile(url, params, files, listener, errorListener);
    }

    /**
     * Full url supplied by the caller; fields and files go in one multipart POST.
     */
    public static void requestCreateMessage(String url, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequestForFile(url, params, files, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestCustomFlowModel(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_CUSTOM_FLOW_MODEL, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void requestCustomer(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_CUSTOMER, params, listener, errorListener);
    }

    /**
     * Array GET; failures are not reported.
     */
    public static void requestCustomerStatusCount(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.REQUEST_CUSTOMER_STATUS_COUNT, params, listener, null);
    }

    /**
     * Plain POST to a caller-supplied complete url; no files.
     */
    public static void requestDisagree(String url, Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequest(url, params, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestDocument(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_DOCUMENT, params, listener, errorListener);
    }

    /**
     * Multipart POST; note files comes before params in this signature.
     */
    public static void requestEditAllTaskFlow(List<FileItem> files, Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.REQUEST_EDIT_ALL_TASK_FLOW, params, files, listener, errorListener);
    }

    /**
     * Multipart POST with the caller's listeners.
     */
    public static void requestEditFinishField(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.REQUEST_EDIT_FINISH_FIELD, params, files, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void requestFinishInvoke(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_FINISH_INVOKE, params, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestFlowConfig(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_FLOW_CONFIG, params, listener, errorListener);
    }

    /**
     * Dialog-wrapped POST; the raw listener gets the reply once the dialog has closed.
     */
    public static void requestForgetPasswordCode(Context context, Map<String, Object> params, Listener listener) {
        Prompt prompt = new Prompt(context, listener);
        post(URLConstants.REQUEST_FORGET_PASSWORD_CODE, params, prompt, prompt);
    }

    /**
     * Array GET.
     */
    public static void requestGroup(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_GROUP, params, listener, errorListener);
    }

    /**
     * Array GET with caller-supplied listeners.
     */
    public static void requestGroupDynamicList(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_GROUP_DYNAMIC_LIST, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void requestGroupList(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_GROUP_LIST, params, listener, errorListener);
    }

    /**
     * Array GET with the caller's error handling.
     */
    public static void requestHomeFlowList(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_HOME_FLOW_LIST, params, listener, errorListener);
    }

    /**
     * GET with neither parameters nor error listener.
     */
    public static void requestHomeMessage(Listener<JSONObject> listener) {
        get(URLConstants.REQUEST_HOME_MESSAGE, null, listener, null);
    }

    /**
     * Array GET without parameters.
     */
    public static void requestInterUserList(Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_INTER_USER_LIST, null, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void requestInviteList(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_INVITE_LIST, params, listener, errorListener);
    }

    /**
     * Multipart POST, so files accompany the fields.
     */
    public static void requestLoaction(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.REQUEST_LOACTION, params, files, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestLocationCompanyAndCustomer(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_LOCATION_COMPANY_AND_CUSTOMER, params, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestLocationList(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_LOCATION_LIST, params, listener, errorListener);
    }

    /**
     * GET with the caller's listeners.
     */
    public static void requestNodeTask(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_NODE_TASK, params, listener, errorListener);
    }

    /**
     * Array GET; no error listener.
     */
    public static void requestNotificationList(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.REQUEST_NOTIFICATION_LIST, params, listener, null);
    }

    /**
     * Array GET without parameters.
     */
    public static void requestOutUserList(Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_OUT_USER_LIST, null, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestOverTimeTask(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_OVER_TIME_TASK, params, listener, errorListener);
    }

    /**
     * Array GET without parameters.
     */
    public static void requestPlatform(Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_PLATFORM, null, listener, errorListener);
    }

    /**
     * GET with no error listener.
     */
    public static void requestPlatformDetails(Map<String, Object> params, Listener<JSONObject> listener) {
        get(URLConstants.REQUEST_PLATFORM_DETAILS, params, listener, null);
    }

    /**
     * Array GET; failures are not reported.
     */
    public static void requestPlatformMessageList(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.REQUEST_PLATFORM_MESSAGE_LIST, params, listener, null);
    }

    /**
     * Plain POST to a complete url chosen by the caller.
     */
    public static void requestPostByUrlElment(String url, Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequest(url, params, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void requestPraiseStatus(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_PRAISE_STATUS, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void requestPraiseUser(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_PRAISE_USER, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void requestProject(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_PROJECT, params, listener, errorListener);
    }

    /**
     * Array GET; no error listener.
     */
    public static void requestProjectStatusCount(Map<String, Object> params, Listener<JSONArray> listener) {
        getList(URLConstants.REQUEST_PROJECT_STATUS_COUNT, params, listener, null);
    }

    /**
     * POST under a progress dialog; failures end in a toast.
     */
    public static void requestRegisterCode(Context context, Map<String, Object> params, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        post(URLConstants.REQUEST_REGISTER_CODE, params, prompt, prompt);
    }

    /**
     * Array GET.
     */
    public static void requestReturnMoneyTargets(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_RETURN_MONEY_TARGETS, params, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestRunningTask(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_RUNNING_TASK, params, listener, errorListener);
    }

    /**
     * Multipart POST to a caller-supplied complete url.
     */
    public static void requestSendCustomFlow(String url, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequestForFile(url, params, files, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void requestSendFinish(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_SEND_FINISH, params, listener, errorListener);
    }

    /**
     * Multipart POST to a complete url passed in.
     */
    public static void requestSendLeave(String url, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequestForFile(url, params, files, listener, errorListener);
    }

    /**
     * Multipart POST; files comes first in this signature, as in requestEditAllTaskFlow.
     */
    public static void requestSendTaskFlow(List<FileItem> files, Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.REQUEST_SEND_TASK_FLOW, params, files, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void requestSenderRestart(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_SENDER_RESTART, params, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestStatusDetails(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_STATUS_DETAILS, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void requestStatusList(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_STATUS_LIST, params, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void requestTaskFLowStop(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_TASK_FLOW_STOP, params, listener, errorListener);
    }

    /**
     * POST.
     */
    public static void requestTaskFlowAccept(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_TASK_FLOW_ACCEPT, params, listener, errorListener);
    }

    /**
     * POST with both listeners supplied.
     */
    public static void requestTaskFlowClaim(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_TASK_FLOW_CLAIM, params, listener, errorListener);
    }

    /**
     * GET returning an object.
     */
    public static void requestTaskFlowModel(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_TASK_FLOW_MODEL, params, listener, errorListener);
    }

    /**
     * POST.
     */
    public static void requestTaskFlowPause(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_TASK_FLOW_PAUSE, params, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void requestTaskFlowReject(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_TASK_FLOW_REJECT, params, listener, errorListener);
    }

    /**
     * POST.
     */
    public static void requestTaskFlowRestart(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_TASK_FLOW_RESTART, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void requestTaskTimeLine(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_TASK_TIME_LINE, params, listener, errorListener);
    }

    /** Loads the counts of the "me" page and stores them. */
    public static void requestTopicSummary(final Listener listener) {
        get(URLConstants.REQUEST_TOPIC_SUMMARY, null, summary -> {
            // The summary is handed to TopicSummaryHelper before the listener sees it; listener
            // must be non-null, and with no error listener a failure reaches nobody.
            TopicSummaryHelper.topicSummarysWithDict(summary);
            listener.onResponse(summary);
        }, null);
    }

    /**
     * GET with no error listener.
     */
    public static void requestTotalBackMoney(Map<String, Object> params, Listener<JSONObject> listener) {
        get(URLConstants.REQUEST_TOTAL_BACK_MONEY, params, listener, null);
    }

    /**
     * GET returning an object.
     */
    public static void requestUnFinishFlowList(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_UN_FINISH_FLOW_LIST, params, listener, errorListener);
    }

    /**
     * GET with the caller's listeners.
     */
    public static void requestUnFinishTaskFlowList(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_UN_FINISH_TASK_FLOW_LIST, params, listener, errorListener);
    }

    /**
     * POST; the counterpart of requestPraiseStatus on its own path.
     */
    public static void requestUnPraiseStatus(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.REQUEST_UN_PRAISE_STATUS, params, listener, errorListener);
    }

    /**
     * GET without an error listener.
     */
    public static void requestUserBackMoney(Map<String, Object> params, Listener<JSONObject> listener) {
        get(URLConstants.REQUEST_USER_BACK_MONEY, params, listener, null);
    }

    /** Loads a user and stores its row. */
    public static void requestUserDetails(final Listener<JSONObject> listener, Map<String, Object> params) {
        get(URLConstants.REQUEST_USER_DETAILS, params, user -> {
            // The row is written before the listener runs, as in requestVerifyCredentials, but
            // preferences are left alone; listener must be non-null.
            DbHandler.add(UserHelper.userWithDictionary(user));
            listener.onResponse(user);
        }, null);
    }

    /**
     * Array GET.
     */
    public static void requestUserDynamicUrl(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_USER_DYNAMIC_URL, params, listener, errorListener);
    }

    /**
     * GET with no error listener.
     */
    public static void requestUserSpGropList(Map<String, Object> params, Listener<JSONObject> listener) {
        get(URLConstants.REQUEST_USER_SP_GROP_LIST, params, listener, null);
    }

    /**
     * GET with the caller's listeners; unlike login, nothing is parsed or stored here.
     */
    public static void requestVolleyLogin(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(URLConstants.REQUEST_VOLLEY_LOGIN, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void requestWorkPlanTimeLine(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.REQUEST_WORK_PLAN_TIME_LINE, params, listener, errorListener);
    }

    /**
     * POST under a progress dialog; failure ends in a toast.
     */
    public static void resetPassword(Context context, Map<String, Object> params, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        post(URLConstants.RESET_PASSWORD, params, prompt, prompt);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void restartProject(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.RESTART_PROJECT, params, listener, errorListener);
    }

    /**
     * POST; no dialog is opened here.
     */
    public static void restartTask(Context context, Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.RESTART_TASK, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void searchBusiness(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.SEARCH_BUSINESS, params, listener, errorListener);
    }

    /**
     * Array GET with the caller's listeners.
     */
    public static void searchCustomer(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.SEARCH_CUSTOMER, params, listener, errorListener);
    }

    /**
     * Array GET.
     */
    public static void searchProject(Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        getList(URLConstants.SEARCH_PROJECT, params, listener, errorListener);
    }

    /**
     * Multipart POST with the caller's listeners.
     */
    public static void sendFeedBack(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.SEND_FEED_BACK, params, files, listener, errorListener);
    }

    /**
     * POST.
     */
    public static void sendReturnMoneyTargets(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.SEND_RETURN_MONEY_TARGETS, params, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void setModelPush(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.SET_MODEL_PUSH, params, listener, errorListener);
    }

    /**
     * POST.
     */
    public static void setPushMusicToNet(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.SET_PUSH_MUSIC_TO_NET, params, listener, errorListener);
    }

    /**
     * POST with both listeners supplied.
     */
    public static void statusUrge(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.STATUS_URGE, params, listener, errorListener);
    }

    /**
     * POST with no error listener.
     */
    public static void stopMulitTalk(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.STOP_MULIT_TALK, params, listener, null);
    }

    /**
     * POST.
     */
    public static void survery(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.SURVERY, params, listener, errorListener);
    }

    /**
     * GET with no error listener.
     */
    public static void syncMultiTalkState(Map<String, Object> params, Listener<JSONObject> listener) {
        get(URLConstants.SYNC_MULTI_TALK_STATE, params, listener, null);
    }

    /**
     * Multipart POST.
     */
    public static void taskFlowAttend(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.TASK_FLOW_ATTEND, params, files, listener, errorListener);
    }

    /**
     * Multipart POST with the caller's listeners.
     */
    public static void taskFlowTaskPhoto(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.TASK_FLOW_TASK_PHOTO, params, files, listener, errorListener);
    }

    /**
     * Plain POST to a complete url passed in by the caller.
     */
    public static void transferFlowToOther(String url, Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequest(url, params, listener, errorListener);
    }

    /**
     * POST under a progress dialog.
     */
    public static void transferGroup(Context context, Map<String, Object> params, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        post(URLConstants.TRANSFER_GROUP, params, prompt, prompt);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void transferTask(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.TRANSFER_TASK, params, listener, errorListener);
    }

    /**
     * POST.
     */
    public static void transferTaskFlow(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.TRANSFER_TASK_FLOW, params, listener, errorListener);
    }

    /**
     * The only multipart call whose reply is a JSON array, which is why it uses uploadList.
     */
    public static void upFileToService(Map<String, Object> params, List<FileItem> files, Listener<JSONArray> listener, ErrorListener errorListener) {
        uploadList(URLConstants.UP_FILE_TO_SERVICE, params, files, listener, errorListener);
    }

    /**
     * Multipart POST.
     */
    public static void updateBusiness(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.UPDATE_BUSINESS, params, files, listener, errorListener);
    }

    /**
     * POST with no error listener.
     */
    public static void updateChatGruopTitle(Map<String, Object> params, Listener<JSONObject> listener) {
        post(URLConstants.UPDATE_CHAT_GRUOP_TITLE, params, listener, null);
    }

    /**
     * Multipart POST under a progress dialog.
     */
    public static void updateCustomer(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        upload(URLConstants.UPDATE_CUSTOMER, params, files, prompt, prompt);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void updateDeviceToken(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.UPDATE_DEVICE_TOKEN, params, listener, errorListener);
    }

    /**
     * Multipart POST; this method shows no dialog.
     */
    public static void updateGroup(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.UPDATE_GROUP, params, files, listener, errorListener);
    }

    /**
     * Multipart POST under a progress dialog; failures end in a toast.
     */
    public static void updateProject(Context context, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener) {
        Prompt prompt = new Prompt(context, listener);
        upload(URLConstants.UPDATE_PROJECT, params, files, prompt, prompt);
    }

    /**
     * Multipart POST.
     */
    public static void updateReturnMoney(Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        upload(URLConstants.UPDATE_RETURN_MONEY, params, files, listener, errorListener);
    }

    /**
     * Raw Listener: the JSONObject reply is passed on unchecked.
     */
    public static void updateUser(Map<String, Object> params, List<FileItem> files, Listener listener, ErrorListener errorListener) {
        upload(URLConstants.UPDATE_USER, params, files, listener, errorListener);
    }

    /**
     * POST with the caller's listeners.
     */
    public static void vote(Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        post(URLConstants.VOTE, params, listener, errorListener);
    }

    /**
     * Resolves the path to a full URL and asks RequestHandler for an object reply; params may be
     * null, as several callers pass.
     */
    private static void get(String path, Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.getJsonObjectRequest(URLConstants.getUrl(path), params, listener, errorListener);
    }

    /**
     * Same as get, but the reply is delivered as a JSONArray.
     */
    private static void getList(String path, Map<String, Object> params, Listener<JSONArray> listener, ErrorListener errorListener) {
        RequestHandler.getJsonArrayRequest(URLConstants.getUrl(path), params, listener, errorListener);
    }

    /**
     * Resolves the path and sends params as a POST expecting an object reply.
     */
    private static void post(String path, Map<String, Object> params, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequest(URLConstants.getUrl(path), params, listener, errorListener);
    }

    /**
     * Resolves the path and sends params plus files in one request expecting an object reply.
     */
    private static void upload(String path, Map<String, Object> params, List<FileItem> files, Listener<JSONObject> listener, ErrorListener errorListener) {
        RequestHandler.postJsonObjectRequestForFile(URLConstants.getUrl(path), params, files, listener, errorListener);
    }

    /**
     * Array-reply variant of upload; only upFileToService uses it.
     */
    private static void uploadList(String path, Map<String, Object> params, List<FileItem> files, Listener<JSONArray> listener, ErrorListener errorListener) {
        RequestHandler.postJsonArrayRequestForFile(URLConstants.getUrl(path), params, files, listener, errorListener);
    }

    /**
     * Takes alternating names and values: params("a", 1, "b", 2) gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException, a non-String name a ClassCastException, and a
     * repeated name keeps the later value.
     */
    private static Map<String, Object> params(Object... namesAndValues) {
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * A progress dialog shown until the answer comes: the answer goes on to the listener, a
     * failure is shown as a toast with the server's message.
     */
    private static class Prompt implements Listener, ErrorListener {
        /**
         * Kept only to look up the error strings after the request ends.
         */
        private final Context context;
        /**
         * May be null; then a reply just closes the dialog.
         */
        private final Listener listener;
        /**
         * Created in the constructor and closed only by onResponse or onErrorResponse.
         */
        private final MaterialDialog dialog;

        /**
         * Shows the dialog as soon as it is built, so a Prompt is created right before its request
         * and must be passed as both listeners or the dialog stays open.
         */
        Prompt(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
            dialog = PromptManager.showIndeterminateProgressDialog(context, context.getString(R.string.is_loading));
        }

        @Override
        public void onResponse(Object response) {
            // Dismissed before the listener runs, so a listener that starts another Prompt, as
            // login does, never has two dialogs open at once.
            PromptManager.dismissDialog(dialog);
            if (listener != null) {
                listener.onResponse(response);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Failures never reach the wrapped listener; the caller learns of them only through
            // the toast.
            PromptManager.dismissDialog(dialog);
            String message = error.getMessage();
            // Three cases: a null message shows the connection-failed string, exactly "code error"
            // shows ResponseCodeHandler.message, and any other message is shown as is.
            ToastUtils.showShort(message == null ? context.getString(R.string.iw_net_connect_failed)
                    : "code error".equals(message) ? ResponseCodeHandler.message : message);
        }
    }
}
