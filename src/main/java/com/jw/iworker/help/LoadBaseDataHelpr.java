/*
 * Loads a company's startup data (users, organisation, base configuration, and either inside or
 * outside members) and shows each part's progress in a dialog the user cannot cancel. A
 * per-company BasicDataStateModel read from the database decides which parts still need loading,
 * and each unfinished part becomes a PraperDataModle row in the dialog list. Only the first row
 * starts in state 0 and the rest wait in state 4. Each request callback writes its result to both
 * the row and the stored model, then promotes the next waiting row through reloadstate and
 * startPendingLoads. Failed rows can be retried by tapping them; once no row is loading or failed,
 * the dialog closes and the completion callback runs.
 */
package com.jw.iworker.help;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.BasicDataStateModel;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.NetworkProcessAPI;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.documenCenter.ui.download.DownloadFileTask;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.adapter.LoadBaseDataAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadBaseDataHelpr {

    /**
     * These codes are shared by the stored BasicDataStateModel fields and the dialog rows. For a
     * row, 0 means due to start or already running. For the stored model, a part in 1 or 2 is
     * skipped when the dialog is next built, while 0, 3 and 4 make it load again.
     */
    private static final int STATE_LOADING = 0;//开始加载
    private static final int STATE_NOT_NEEDED = 1;//无需加载
    private static final int STATE_LOADED = 2;//加载成功
    private static final int STATE_FAILED = 3;//下载失败
    private static final int STATE_QUEUED = 4;//队列状态

    /**
     * Row type keys. startPendingLoads maps each one to its request method, and reloadstate
     * matches rows by them.
     */
    private static final int TYPE_USERS = 0;//用户数据
    private static final int TYPE_ORG = 1;//组织架构
    private static final int TYPE_BASE_DATA = 2;//基本数据
    private static final int TYPE_INSIDE_MEMBERS = 3;//内部成员
    private static final int TYPE_OUTSIDE_MEMBERS = 4;//外部成员

    /**
     * Persisted progress for the current company. Its state fields are rewritten inside a Realm
     * transaction after every request result, and the next construction reads it to choose which
     * parts to load.
     */
    private BasicDataStateModel basicDataStateModel;
    /**
     * One-shot flag used by setDownState so that only the first row built gets state 0. It is
     * never reset, so a second controlStatus call on the same instance makes every new row start
     * in state 4.
     */
    private boolean hasStateTrue = true;

    /**
     * Rows shown in the dialog. The same list is given to the adapter, so state changes made here
     * appear after notifyDataSetChanged.
     */
    private List<PraperDataModle> paraData;

    private LoadBaseDataAdapter loadBaseDataAdapter;
    private MaterialDialog dialog;
    /**
     * Completion callback, called from startPendingLoads once no row is loading or failed.
     */
    private HomePageActivity.LoadBaseBacek loadSuccenseBack;

    private HomePageActivity bActivity;

    /**
     * Loading starts inside the constructor, so the completion callback must be set right after
     * construction. It is read only when startPendingLoads finds nothing left to load.
     */
    public LoadBaseDataHelpr(HomePageActivity bActivity) {
        this.bActivity=bActivity;
        // The stored model must be read before controlStatus, because controlStatus builds the
        // rows from it.
        prepareBasicData();
        controlStatus();
    }

    /**
     * The dialog is shown before any request starts, because every result callback ends in
     * reloadstate, which refreshes the adapter that showLoadBaseData creates.
     */
    public void showLoadSchedule(List<PraperDataModle> paraData){
        this.paraData=paraData;
        showLoadBaseData(bActivity,paraData);
        startPendingLoads();
    }

    public void prepareBasicData(){
        // Progress is looked up by the current company id, so each company keeps its own record.
        BasicDataStateModel basicDataStateModel = DbHandler.findById(BasicDataStateModel.class,PreferencesUtils.getCompanyID(bActivity.getApplicationContext()));
        // With no stored record, a fresh model is built in memory only; it reaches the database
        // with the first request result. External users load the inside-members list and skip the
        // outside one, and other users do the reverse.
        if (basicDataStateModel==null){
            boolean isExternal= PermissionUtils.isExternal(PreferencesUtils.getUserID(IworkerApplication.getContext()));
            basicDataStateModel=new BasicDataStateModel();
            basicDataStateModel.setId(PreferencesUtils.getCompanyID(bActivity.getApplicationContext()));
            basicDataStateModel.setUser_state(STATE_LOADING);
            basicDataStateModel.setOrg_state(STATE_QUEUED);
            basicDataStateModel.setBaseAll_state(STATE_QUEUED);
            if (isExternal){
                basicDataStateModel.setInSide_state(STATE_QUEUED);
                basicDataStateModel.setOutside_state(STATE_NOT_NEEDED);
            }else {
                basicDataStateModel.setOutside_state(STATE_QUEUED);
                basicDataStateModel.setInSide_state(STATE_NOT_NEEDED);
            }
        }
        this.basicDataStateModel=basicDataStateModel;
    }

    /**
     * Adds a row for each part whose stored state is neither 1 nor 2, always in the order users,
     * org, base data, inside, outside. The stored value only decides whether a row is added;
     * setDownState sets the row's state. For example, stored users 2, org 3, base 4, inside 1,
     * outside 4 gives three rows: org in 0, base and outside in 4. If every part is 1 or 2, no
     * dialog appears and the completion callback is not called from this class.
     */
    public void controlStatus(){
        if (basicDataStateModel!=null){
            List<PraperDataModle> praperData= new ArrayList<>();

            if (basicDataStateModel.getUser_state()!=STATE_NOT_NEEDED && basicDataStateModel.getUser_state()!=STATE_LOADED){
                PraperDataModle praperDataModle = new PraperDataModle();
                praperDataModle.setName("用户数据加载");
                praperDataModle.setState(setDownState());
                praperDataModle.setType(TYPE_USERS);
                praperData.add(praperDataModle);
            }
            if (basicDataStateModel.getOrg_state()!=STATE_NOT_NEEDED && basicDataStateModel.getOrg_state()!=STATE_LOADED) {
                PraperDataModle praperDataModle = new PraperDataModle();
                praperDataModle.setName("组织架构数据加载");
                praperDataModle.setState(setDownState());
                praperDataModle.setType(TYPE_ORG);
                praperData.add(praperDataModle);
            }
            if (basicDataStateModel.getBaseAll_state()!=STATE_NOT_NEEDED && basicDataStateModel.getBaseAll_state()!=STATE_LOADED) {
                PraperDataModle praperDataModle = new PraperDataModle();
                praperDataModle.setName("公司基本数据加载");
                praperDataModle.setState(setDownState());
                praperDataModle.setType(TYPE_BASE_DATA);
                praperData.add(praperDataModle);
            }
            if (basicDataStateModel.getInSide_state()!=STATE_NOT_NEEDED && basicDataStateModel.getInSide_state()!=STATE_LOADED){
                PraperDataModle praperDataModle = new PraperDataModle();
                praperDataModle.setName("公司关联内部成员数据加载");
                praperDataModle.setState(setDownState());
                praperDataModle.setType(TYPE_INSIDE_MEMBERS);
                praperData.add(praperDataModle);
            }
            if (basicDataStateModel.getOutside_state()!=STATE_NOT_NEEDED && basicDataStateModel.getOutside_state()!=STATE_LOADED){
                PraperDataModle praperDataModle = new PraperDataModle();
                praperDataModle.setName("外部成员数据加载");
                praperDataModle.setState(setDownState());
                praperDataModle.setType(TYPE_OUTSIDE_MEMBERS);
                praperData.add(praperDataModle);
            }

            if (praperData!=null && praperData.size()>0) {
                showLoadSchedule(praperData);
            }
        }
    }

    /**
     * Returns 0 on its first call for this instance and 4 on every later call.
     */
    private int setDownState(){
        int state;
        if(hasStateTrue) {
            hasStateTrue = false;
            state = LoadBaseDataHelpr.STATE_LOADING;
        }else {
            state = STATE_QUEUED;
        }
        return state;
    }

    /**
     * Applies a result or a retry to every row of the given type and clears started, so
     * startPendingLoads may dispatch that row again. It then promotes only the first row in state
     * 4 to 0, so each finished request starts at most one waiting part. On a retry, the tapped row
     * is set to 0 and a waiting row, if any remains, is promoted as well, so two requests may run
     * at once.
     */
    private void reloadstate(int type,int state){
        if (paraData!=null && paraData.size()>0){
            for (int i = 0; i < paraData.size(); i++) {
                if (paraData.get(i).getType()==type){
                    paraData.get(i).setState(state);
                    paraData.get(i).started=false;
                }
            }
            for (int i = 0; i < paraData.size(); i++) {
                PraperDataModle praperDataModle = paraData.get(i);
                if (praperDataModle.getState()==STATE_QUEUED){
                    praperDataModle.setState(STATE_LOADING);
                    break;
                }
            }
        }
        // The adapter is used right after this call, so showLoadBaseData must have run before any
        // result arrives.
        startPendingLoads();
        loadBaseDataAdapter.setData(paraData);
        loadBaseDataAdapter.notifyDataSetChanged();
    }

    public void setLoadSuccenseBack(HomePageActivity.LoadBaseBacek loadSuccenseBack) {
        this.loadSuccenseBack = loadSuccenseBack;
    }

    /**
     * Starts a request for every row in state 0 that has not been started yet. Rows in 2
     * (success) and 4 (queued) are left alone, so calling this again does not repeat loads.
     */
    private void startPendingLoads(){
        if(paraData!=null && paraData.size()>0) {
            // Stays false only when no row is in state 0, counting rows already started that still
            // await a response.
            boolean isCanShow=false;
            for (int i = 0; i < paraData.size(); i++) {
                if (paraData.get(i).getState()==STATE_LOADING){
                    isCanShow=true;
                    if (paraData.get(i).started){
                        continue;
                    }
                    paraData.get(i).started=true;
                    switch (paraData.get(i).getType()){
                        case TYPE_USERS:
                            loadComPanyUser();
                            break;
                        case TYPE_ORG:
                            loadCompanuOrg();
                            break;
                        case TYPE_BASE_DATA:
                            loadBaseAll();
                            break;
                        case TYPE_INSIDE_MEMBERS:
                            loadInSideUser();
                            break;
                        case TYPE_OUTSIDE_MEMBERS:

                            loadOutSideUser();
                            break;
                    }
                }
            }
            // A row in state 3 keeps the dialog open until a tap retries that row and the retry
            // succeeds.
            if (!isCanShow && !hasFailedLoad()){
                PromptManager.animationDismissDialog(dialog);
                if (loadSuccenseBack!=null) {
                    loadSuccenseBack.loadDataBack();
                }
            }
        }
    }

    private boolean hasFailedLoad(){
        if (CollectionUtils.isNotEmpty(paraData)){
            for (int i = 0; i < paraData.size(); i++) {
                if (paraData.get(i).getState()==STATE_FAILED){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Member loading takes two steps. This request only returns a download location under "file",
     * and downMemberTxt then fetches and stores the list. A response without that key counts as a
     * failure.
     */
    private void loadComPanyUser() {
        NetworkProcessAPI.requestCompanyMemberTxt(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String fileUrl = (response != null && response.containsKey("file")) ? response.getString("file") : null;
                if(fileUrl != null){
                    downMemberTxt(fileUrl);
                } else {
                    // Each result sets the stored model's field inside a Realm transaction, saves
                    // the model through DbHandler, then updates the row. Every callback below
                    // repeats the same sequence.
                    Realm realm = DbHandler.getRealm();
                    realm.beginTransaction();
                    basicDataStateModel.setUser_state(STATE_FAILED);
                    realm.commitTransaction();
                    DbHandler.add(basicDataStateModel);
                    reloadstate(TYPE_USERS,STATE_FAILED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                basicDataStateModel.setUser_state(STATE_FAILED);
                realm.commitTransaction();
                DbHandler.add(basicDataStateModel);
                reloadstate(TYPE_USERS,STATE_FAILED);
            }
        });
    }

    /**
     * Only the outcome of the request is used. The response body is not read, and success marks
     * the org part loaded.
     */
    private void loadCompanuOrg() {
        NetworkProcessAPI.requestOrg(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                basicDataStateModel.setOrg_state(STATE_LOADED);
                realm.commitTransaction();
                DbHandler.add(basicDataStateModel);
                reloadstate(TYPE_ORG,STATE_LOADED);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                basicDataStateModel.setOrg_state(STATE_FAILED);
                realm.commitTransaction();
                DbHandler.add(basicDataStateModel);
                reloadstate(TYPE_ORG,STATE_FAILED);
            }
        });
    }

    /**
     * Hides and disables the address list entry for external users, or when the contacts flow is
     * not visible; otherwise it shows and enables the entry. Does nothing while the activity or
     * that view is null.
     */
    private void showContacts() {
        if(bActivity != null && bActivity.mAddressListTv != null ) {
            if(PermissionUtils.isExternal(PreferencesUtils.getUserID(IworkerApplication.getContext()))) {
                bActivity.mAddressListTv.setVisibility(View.GONE);
                bActivity.mAddressListTv.setEnabled(false);
            } else {
                if(!PermissionUtils.isContactsFlowVisible()) {
                    bActivity.mAddressListTv.setVisibility(View.GONE);
                    bActivity.mAddressListTv.setEnabled(false);
                } else {
                    bActivity.mAddressListTv.setVisibility(View.VISIBLE);
                    bActivity.mAddressListTv.setEnabled(true);
                }
            }

        }
    }

    /**
     * On success this first updates the contacts entry through showContacts, then marks base data
     * loaded. The response body is not read.
     */
    private void loadBaseAll() {
        NetworkProcessAPI.checkConfigVersion(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showContacts();
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                basicDataStateModel.setBaseAll_state(STATE_LOADED);
                realm.commitTransaction();
                DbHandler.add(basicDataStateModel);
                reloadstate(TYPE_BASE_DATA,STATE_LOADED);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                basicDataStateModel.setBaseAll_state(STATE_FAILED);
                realm.commitTransaction();
                DbHandler.add(basicDataStateModel);
                reloadstate(TYPE_BASE_DATA,STATE_FAILED);
            }
        });
    }

    /**
     * Stores every parsed inside member and saves, as a comma-joined preference, the ids of those
     * in the three listed user states. For example, users 3 (verified), 8 (another state) and 3
     * again store "3". A null or empty array still counts as loaded and leaves the preference as
     * it was.
     */
    private void loadInSideUser() {
        NetworkLayerApi.requestInterUserList(new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if(response != null && response.size() > 0){
                    List<MyUser> myUsers = new ArrayList<MyUser>();
                    List<Long> mUserIdList = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {
                        MyUser myUser = UserHelper.userWithDictionary(response.getJSONObject(i));
                        // Entries that UserHelper does not turn into a user are skipped.
                        if (myUser!=null){
                            myUsers.add(myUser);
                            if(myUser.getState() == UserManager.USER_STATE_UNVERIFY_INVITED || myUser.getState() == UserManager.USER_STATE_VERIFY  || myUser.getState() == UserManager.USER_STATE_UNVERIFY_UNINVITED) {
                                if(!mUserIdList.contains(myUser.getId()))
                                    mUserIdList.add(Long.valueOf(myUser.getId()));
                            }
                        }
                    }
                    //获取关联内部成员的userid
                    PreferencesUtils.setOutCompanyLink(IworkerApplication.getContext(), StringUtils.join(mUserIdList,","));
                    DbHandler.addAll(myUsers);
                }
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                basicDataStateModel.setInSide_state(STATE_LOADED);
                realm.commitTransaction();
                DbHandler.add(basicDataStateModel);
                reloadstate(TYPE_INSIDE_MEMBERS,STATE_LOADED);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                basicDataStateModel.setInSide_state(STATE_FAILED);
                realm.commitTransaction();
                DbHandler.add(basicDataStateModel);
                reloadstate(TYPE_INSIDE_MEMBERS,STATE_FAILED);
            }
        });
    }

    /**
     * Stores each outside user, collects their distinct ids, appends the current user's own id and
     * saves the result comma-joined. For example, ids 5, 7, 5 with own id 9 give "5,7,9". A null
     * or empty response still marks the part loaded without touching the preference.
     */
    private void loadOutSideUser() {
        NetworkLayerApi.requestOutUserList(new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response!=null && response.size()>0) {
                    List<Long> mUserIds = new ArrayList<Long>();
                    for (int i = 0; i < response.size(); i++) {
                        MyUser myUser = UserHelper.userWithDictionary(response.getJSONObject(i));
                        DbHandler.add(myUser);
                        if(!mUserIds.contains(myUser.getId())) {
                            mUserIds.add(Long.valueOf(myUser.getId()));
                        }
                    }
                    // The own id is added after the duplicate check, so it is appended even if the
                    // list already holds it.
                    mUserIds.add(Long.valueOf(PreferencesUtils.getUserID(bActivity)));
                    PreferencesUtils.setOutSideUserId(bActivity,StringUtils.join(mUserIds,","));
                }
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                basicDataStateModel.setOutside_state(STATE_LOADED);
                realm.commitTransaction();
                DbHandler.add(basicDataStateModel);
                reloadstate(TYPE_OUTSIDE_MEMBERS,STATE_LOADED);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                basicDataStateModel.setOutside_state(STATE_FAILED);
                realm.commitTransaction();
                DbHandler.add(basicDataStateModel);
                reloadstate(TYPE_OUTSIDE_MEMBERS,STATE_FAILED);
            }
        });
    }

    /**
     * Builds a dialog the user cannot cancel over a shared layout, hides the layout's title and
     * divider line, and binds the rows through LoadBaseDataAdapter. Only startPendingLoads
     * dismisses this dialog.
     */
    public void showLoadBaseData(BaseActivity bActivity,List<PraperDataModle> mDataList) {
        View view = View.inflate(bActivity.getBaseContext(), R.layout.select_schedule_user, null);
        view.findViewById(R.id.select_title_tv).setVisibility(View.GONE);
        dialog = new MaterialDialog.Builder(bActivity)
                .customView(view, false).theme(Theme.LIGHT)
                .cancelable(false).show();
        ListView lvSelect = (ListView) view.findViewById(R.id.select_schedule_user_lv);
        lvSelect.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping a row in state 3 retries that part, and taps on other rows do nothing.
                // The position indexes paraData directly, which relies on the adapter showing rows
                // in list order.
                if(CollectionUtils.isNotEmpty(paraData)) {
                    PraperDataModle praperDataModle = paraData.get(position);
                    if(praperDataModle != null && praperDataModle.getState() == STATE_FAILED) {
                        reloadstate(praperDataModle.getType(),STATE_LOADING);
                    }
                }
            }
        });
        View grayView = view.findViewById(R.id.title_gray_line);
        grayView.setVisibility(View.GONE);
        loadBaseDataAdapter = new LoadBaseDataAdapter(bActivity, mDataList);
        lvSelect.setAdapter(loadBaseDataAdapter);
    }

    /**
     * Downloads the member file into files/down/memberTxt and handles the outcome in a Handler
     * bound to the thread that calls this method. Message 0 means the file is ready, -1 and -5
     * mean failure, and other codes change nothing here.
     */
    private void downMemberTxt(String fileUrl) {

        if(fileUrl != null){
            // A new pool is created on each call. Calling shutdown right after submit lets the
            // task finish while refusing any further tasks.
            ExecutorService exec = Executors.newCachedThreadPool();
            String savepath = IworkerApplication.getContext().getFilesDir() + File.separator + "down" + File.separator;
            DownloadFileTask mDownloadFileTask = new DownloadFileTask(fileUrl, savepath, "memberTxt", new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what == 0){
                        InputStreamReader inputStreamReader = null;
                        BufferedReader bufferedReader = null;
                        try {
                            // This path must match the save path and file name given to
                            // DownloadFileTask above.
                            String fileURl = IworkerApplication.getContext().getFilesDir() + File.separator + "down" + File.separator +"memberTxt";
                            File readfile = new File(fileURl);
                            // A missing file counts as a failure, and the return still runs the
                            // finally block.
                            if(!readfile.isFile() || !readfile.exists()){
                                Realm realm = DbHandler.getRealm();
                                realm.beginTransaction();
                                basicDataStateModel.setUser_state(STATE_FAILED);
                                realm.commitTransaction();
                                DbHandler.add(basicDataStateModel);
                                reloadstate(TYPE_USERS,STATE_FAILED);
                                return;
                            }
                            inputStreamReader = new InputStreamReader(new FileInputStream(readfile));
                            bufferedReader = new BufferedReader(inputStreamReader);
                            StringBuffer sbData = new StringBuffer();
                            String data;
                            // readLine strips line terminators, so the lines are joined with no
                            // separator before parsing.
                            while ((data = bufferedReader.readLine())!=null) {
                                sbData.append(data);
                            }
                            JSONObject jsonObject = JSONObject.parseObject(sbData.toString());
                            if (jsonObject!=null && jsonObject.containsKey("data")) {
                                final JSONArray userJsonArray = jsonObject.getJSONArray("data");
                                if(userJsonArray != null && userJsonArray.size() > 0) {
                                    // Users are converted and stored on a separate thread, while
                                    // the state below is set to loaded at once. The completion
                                    // callback can therefore run before every user is in the
                                    // database.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<RealmObject> myUsers = new ArrayList<RealmObject>();
                                            for (int i = 0; i < userJsonArray.size(); i++) {
                                                MyUser myUser = UserHelper.dictionaryHomeUser(userJsonArray.getJSONObject(i));
                                                myUsers.add(myUser);
                                            }
                                            DbHandler.addAll(myUsers);
                                        }
                                    }).start();
                                }
                            }
                            // A parsed file with no non-empty "data" array still counts as loaded.
                            Realm realm = DbHandler.getRealm();
                            realm.beginTransaction();
                            basicDataStateModel.setUser_state(STATE_LOADED);
                            realm.commitTransaction();
                            DbHandler.add(basicDataStateModel);
                            reloadstate(TYPE_USERS,STATE_LOADED);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Realm realm = DbHandler.getRealm();
                            realm.beginTransaction();
                            basicDataStateModel.setUser_state(STATE_FAILED);
                            realm.commitTransaction();
                            DbHandler.add(basicDataStateModel);
                            reloadstate(TYPE_USERS,STATE_FAILED);
                        }finally {
                            if(bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if(inputStreamReader != null) {
                                try {
                                    inputStreamReader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Deletes a memberTxt file under FileUtils.BASE_FILE_DISK_DIR whatever
                            // the outcome.
                            File readfile = new File(FileUtils.BASE_FILE_DISK_DIR +  "down" + File.separator + "memberTxt");
                            readfile.delete();
                        }
                    }else if (msg.what == -1 || msg.what == -5) {
                        Realm realm = DbHandler.getRealm();
                        realm.beginTransaction();
                        basicDataStateModel.setUser_state(STATE_FAILED);
                        realm.commitTransaction();
                        DbHandler.add(basicDataStateModel);
                        reloadstate(TYPE_USERS,STATE_FAILED);
                    }
                }
            });
            exec.submit(mDownloadFileTask);
            exec.shutdown();
        }
    }


    /**
     * One dialog row. started marks that the row's request has been dispatched, and it stays true
     * until reloadstate records a result for the row's type. As an inner class, each instance
     * holds a reference to the helper that created it.
     */
    public class PraperDataModle {
        private String name;
        private int state;
        private int type;
        private boolean started;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
