/*
 * Shows the task flows of one list type (all, pending, or those tied to a customer, project or
 * opportunity post), first from the local Realm cache and then refreshed from the server. Each
 * fetched flow is stored as a MyTaskFlow row plus a MyTaskFlowListReplace membership row that
 * links the flow id to the list type. The screen shows only flows that have a membership row for
 * its type. Network results are parsed and saved on a background pool, then the list is rebuilt on
 * the UI thread from the database. The static finish and delete methods let other screens update
 * the pending list's membership rows.
 */
package com.jw.iworker.module.taskFlow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyTaskFlowHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.MyTaskFlowListReplace;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.manager.thread.ThreadPoolManager;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.taskFlow.ui.adapter.TaskFlowListAdapter;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import io.realm.Realm;
import io.realm.Sort;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskFlowListActivity extends BaseActivity {
    /**
     * Intent extra key holding a TaskFlowType; when absent the list type stays ALL.
     */
    public static final String TYPE_STRING = "type";
    /**
     * Intent extra key holding the post id, which is sent to the server only for the three
     * post-bound list types.
     */
    public static final String CONTNNT_POST_ID = "content_post_id";
    private ImageView mImageView;
    private TaskFlowListAdapter mTaskFlowListAdapter;
    private MySwipeRefreshLayout.RefreshInterface refreshInterface;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Request code for the details screen; onActivityResult only calls super, so returning from it
     * refreshes through onResume instead.
     */
    private static final int REQUEST_CODE_FOR_EDIT = 147;
    private TaskFlowType mTaskFlowType = TaskFlowType.ALL;
    private long mPostId;
    private final Object mObject = new Object();

    @Override
    protected int getLayoutResId() {
        return R.layout.act_flow_layout;
    }

    @Override
    protected void initView() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskFlowListActivity.this.finish();
            }
        });
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mImageView = (ImageView) findViewById(R.id.default_bg);
        // The empty-state image stays visible until loadLocalDatas finds at least one matching
        // flow.
        mImageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        if (getIntent().hasExtra(TYPE_STRING)) {
            // The extra is cast directly, so it must have been put as a TaskFlowType.
            mTaskFlowType = (TaskFlowType) getIntent().getSerializableExtra(TYPE_STRING);
        }
        setText(mTaskFlowType.typeString);
        if (getIntent().hasExtra(CONTNNT_POST_ID)) {
            mPostId = getIntent().getLongExtra(CONTNNT_POST_ID, 0);
        }
        // Lists bound to a post get no create button; only ALL and UN_DEAL offer one.
        if (mTaskFlowType != TaskFlowType.CONTANT_BUSINESS &&
                mTaskFlowType != TaskFlowType.CONTANT_PROJECT &&
                mTaskFlowType != TaskFlowType.CONTANT_CUSTONER) {
            setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent lIntent = new Intent(TaskFlowListActivity.this, SingleTaskFlowListActivity.class);
                    startActivityForResult(lIntent, 217);
                }
            });
        }

        mTaskFlowListAdapter = new TaskFlowListAdapter();
        swipeRefreshLayout.setAdapter(mTaskFlowListAdapter);
        mTaskFlowListAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                MyTaskFlow lTaskFlowListModel = (MyTaskFlow) mTaskFlowListAdapter.getDataAtPosition(position);
                Intent intent = new Intent(TaskFlowListActivity.this, TaskFlowDetailsActivity.class);
                intent.putExtra("id", lTaskFlowListModel.getId());
                intent.putExtra("task_flow_name", lTaskFlowListModel.getName());
                // Assumes every cached flow has a user, since getUser() is dereferenced without a
                // check.
                intent.putExtra("user_url", lTaskFlowListModel.getUser().getProfile_image_url());
                intent.putExtra("name",UserManager.getName(lTaskFlowListModel.getUser()));
                startActivityForResult(intent,REQUEST_CODE_FOR_EDIT);
            }
        });
        // Pull-to-refresh asks for items newer than the top row, and load-more asks for items
        // older than the bottom row (see getTime).
        refreshInterface = new MySwipeRefreshLayout.RefreshInterface() {
            @Override
            public void refreshNew() {
                loadDataFromNet(false);
            }

            @Override
            public void refreshMore() {
                loadDataFromNet(true);
            }
        };
    }

    @Override
    protected void initData() {
        // The list itself is first filled by onResume, which reads the cache and then starts a
        // network refresh.
        swipeRefreshLayout.setRefreshAction(refreshInterface, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first show this loads 10 items; afterwards it reloads as many as are already
        // shown, so coming back with 23 rows keeps 23 instead of shrinking to 10.
        loadLocalDatas(mTaskFlowListAdapter.getItemCount() == 0 ? 10 : mTaskFlowListAdapter.getItemCount(), true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The time goes under max_time when paging to older items and under since_time when refreshing
     * newer ones. The page size is fixed at 10. UN_DEAL adds an empty ids value, the post-bound
     * types add post_id, and ALL adds neither.
     */
    private Map<String, Object> prepareParams(TaskFlowType pTaskFlowType, String time, boolean hasMore, long postId) {
        Map<String, Object> mParams = new HashMap<>();
        if (hasMore) {
            mParams.put("max_time", time);
        } else {
            mParams.put("since_time", time);
        }
        mParams.put("count", 10);
        if (pTaskFlowType == TaskFlowType.UN_DEAL) {
            mParams.put("ids", "");
        } else if (pTaskFlowType == TaskFlowType.CONTANT_CUSTONER ||
                pTaskFlowType == TaskFlowType.CONTANT_PROJECT ||
                pTaskFlowType == TaskFlowType.CONTANT_BUSINESS) {
            mParams.put("post_id", postId);
        }
        return mParams;

    }

    /**
     * Collects the flow ids that have a membership row for the current type. It then scans every
     * cached MyTaskFlow by lastreply, newest first, and keeps only the listed ones. The result is
     * capped at count rows, so the order always comes from lastreply, whatever the list type.
     */
    private void loadLocalDatas(int count, boolean shouldLoadNet) {
        Realm realm = DbHandler.getRealm();
        Collection<MyTaskFlowListReplace> taskFlowListReplaceModelCollection = realm.where(MyTaskFlowListReplace.class).equalTo("task_flow_type", mTaskFlowType.typeInt).findAll();
        List<MyTaskFlowListReplace> taskFlowListReplaceModels = new ArrayList<MyTaskFlowListReplace>(taskFlowListReplaceModelCollection);
        List<Long> taskFlowReplaceModelIds = new ArrayList<Long>();
        for (MyTaskFlowListReplace taskFlowListReplaceModel : taskFlowListReplaceModels) {
            taskFlowReplaceModelIds.add(taskFlowListReplaceModel.getTask_flow_id());
        }
        Collection<MyTaskFlow> taskFlowListModelCollection = realm.where(MyTaskFlow.class).findAllSorted("lastreply", Sort.DESCENDING);
        List<MyTaskFlow> taskFlowListModels = new ArrayList<MyTaskFlow>(taskFlowListModelCollection);
        List<MyTaskFlow> usefulTaskFlowModels = new ArrayList<MyTaskFlow>();
        Iterator<MyTaskFlow> taskFlowListModelIterator = taskFlowListModels.iterator();
        while (taskFlowListModelIterator.hasNext()) {
            MyTaskFlow taskFlowListModel = taskFlowListModelIterator.next();
            if (taskFlowListModel != null) {
                // A membership row whose flow was deleted matches no MyTaskFlow here, so it is
                // silently ignored.
                if (taskFlowReplaceModelIds.contains(taskFlowListModel.getId())) {
                    usefulTaskFlowModels.add(taskFlowListModel);
                }
            }
        }
        // With 15 matches and count 10, only the first 10 (most recent reply) are shown; with 4
        // matches all 4 are shown.
        mTaskFlowListAdapter.refreshWithLocalData(usefulTaskFlowModels.size() > count ? usefulTaskFlowModels.subList(0, count) : usefulTaskFlowModels);
        if (usefulTaskFlowModels.size() == 0) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        // Called with false from mainThreadRefreshData, so reloading after a fetch does not start
        // another fetch.
        if (shouldLoadNet) {
            loadDataFromNet(false);
        }
    }

    /**
     * The pending list uses its own endpoint, whose reply is an object rather than a bare array.
     */
    private void loadDataFromNet(boolean hasMore) {
        if (mTaskFlowType == TaskFlowType.UN_DEAL) {
            loadUnFinshData(hasMore);
        } else {
            loadNetData(hasMore);
        }
    }

    /**
     * The flows come in the create_data array of the reply. A missing or empty array stores
     * nothing and only stops the refresh animation.
     */
    private void loadUnFinshData(boolean hasMore) {
        NetworkLayerApi.requestUnFinishTaskFlowList(prepareParams(mTaskFlowType, getTime(hasMore), hasMore, mPostId),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.disMissRefreshAnimation();
                        }
                        if (jsonObject != null) {
                            final JSONArray response = jsonObject.getJSONArray("create_data");
                            if (response != null && response.size() > 0) {
                                // Parsing and database writes run off the UI thread; the UI update
                                // is posted back in mainThreadRefreshData.
                                ThreadPoolManager.getLongRunThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<MyTaskFlow> taskFlowsList = new ArrayList<MyTaskFlow>();
                                        List<MyTaskFlowListReplace> taskFlowListReplaceModels = new ArrayList<MyTaskFlowListReplace>();
                                        for (int i = 0; i < response.size(); i++) {
                                            MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response.getJSONObject(i));
                                            taskFlowsList.add(myTaskFlow);
                                            // The membership id mixes flow id and list type. For
                                            // flow 5, ALL (1) gives 5*6+1 = 31, and UN_DEAL
                                            // (2) gives 5*6+2 = 32.
                                            MyTaskFlowListReplace taskFlowListReplaceModel = new MyTaskFlowListReplace();
                                            // id derived from task flow id and list type
                                            taskFlowListReplaceModel.setId(myTaskFlow.getId() * (TaskFlowType.values().length + 1) + mTaskFlowType.typeInt);
                                            taskFlowListReplaceModel.setTask_flow_id(myTaskFlow.getId());
                                            taskFlowListReplaceModel.setTask_flow_type(mTaskFlowType.typeInt);
                                            taskFlowListReplaceModels.add(taskFlowListReplaceModel);
                                        }
                                        // Flows are written before their membership rows, and both
                                        // are written before the UI reloads from the database.
                                        DbHandler.addAll(taskFlowsList);
                                        DbHandler.addAll(taskFlowListReplaceModels);
                                        mainThreadRefreshData(taskFlowsList);
                                    }
                                });
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.disMissRefreshAnimation();
                        }
                    }
                });
    }

    /**
     * Same handling as loadUnFinshData, but the endpoint is chosen by list type and the reply is
     * the flow array itself.
     */
    private void loadNetData(boolean hasMore) {
        NetworkLayerApi.requestTaskFlowList(mTaskFlowType, prepareParams(mTaskFlowType, getTime(hasMore), hasMore, mPostId),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(final JSONArray response) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.disMissRefreshAnimation();
                        }
                        if (response != null && response.size() > 0) {
                            ThreadPoolManager.getLongRunThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    List<MyTaskFlow> taskFlowsList = new ArrayList<MyTaskFlow>();
                                    List<MyTaskFlowListReplace> taskFlowListReplaceModels = new ArrayList<MyTaskFlowListReplace>();
                                    for (int i = 0; i < response.size(); i++) {
                                        MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response.getJSONObject(i));
                                        taskFlowsList.add(myTaskFlow);
                                        MyTaskFlowListReplace taskFlowListReplaceModel = new MyTaskFlowListReplace();
                                        // id derived from task flow id and list type
                                        taskFlowListReplaceModel.setId(myTaskFlow.getId() * (TaskFlowType.values().length + 1) + mTaskFlowType.typeInt);
                                        taskFlowListReplaceModel.setTask_flow_id(myTaskFlow.getId());
                                        taskFlowListReplaceModel.setTask_flow_type(mTaskFlowType.typeInt);
                                        taskFlowListReplaceModels.add(taskFlowListReplaceModel);
                                    }
                                    DbHandler.addAll(taskFlowsList);
                                    DbHandler.addAll(taskFlowListReplaceModels);
                                    mainThreadRefreshData(taskFlowsList);
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.disMissRefreshAnimation();
                        }
                    }
                });
    }

    /**
     * Works out how many fetched flows are new to the adapter and widens the local reload by that
     * many. Example: 10 rows shown, 10 fetched, 3 of them already shown gives 10 + (10 - 3) = 17
     * rows.
     */
    private void mainThreadRefreshData(final List<MyTaskFlow> taskFlowsList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int refreshCount = 0;
                for (MyTaskFlow myTaskFlow : taskFlowsList) {
                    if (mTaskFlowListAdapter != null) {
                        if (mTaskFlowListAdapter.contains(myTaskFlow)) {
                            refreshCount++;
                        }
                    }
                }
                // Runs without shouldLoadNet so the cache reload does not trigger another request.
                loadLocalDatas(mTaskFlowListAdapter.getItemCount() + (taskFlowsList.size() - refreshCount), false);
            }
        });
    }

    /**
     * An empty adapter sends "0". Otherwise load-more uses the last (oldest) row and refresh uses
     * the first row. ALL pages by the lastreply string; every other type pages by created_at,
     * written through BigDecimal.toPlainString so a large value is never sent in exponent form.
     */
    private String getTime(boolean hasMore) {
        String s;
        if (mTaskFlowListAdapter.getItemCount() == 0) {
            s = "0";
        } else {
            MyTaskFlow lTaskFlowListModel = (MyTaskFlow) mTaskFlowListAdapter.getDataAtPosition(hasMore ? mTaskFlowListAdapter.getItemCount() - 1 : 0);
            s = mTaskFlowType == TaskFlowType.ALL ? lTaskFlowListModel.getLastreply() : new BigDecimal(lTaskFlowListModel.getCreated_at()).toPlainString();
        }
        return s;
    }

    /**
     * Stores the flow parsed from a details JSON string. If its state is 1, or its creator is not
     * the signed-in user, its pending-list membership row is removed. Any exception, for example
     * from malformed JSON, is only printed.
     */
    public static void finish(String taskFlowDetailsEntityJsonString) {
        try {
            JSONObject mJSONObject = JSONObject.parseObject(taskFlowDetailsEntityJsonString);
            MyTaskFlow lTaskFlowListModel = MyTaskFlowHelper.taskFlowWithDictionary(mJSONObject);
            DbHandler.add(lTaskFlowListModel);
            if (lTaskFlowListModel.getState() == 1 || lTaskFlowListModel.getUser().getId() != PreferencesUtils.getUserID(IworkerApplication.getContext())) {
                Realm realm = DbHandler.getRealm();
                // Realm requires deletes to run inside a write transaction; the clear on the query
                // result removes the matching rows.
                realm.beginTransaction();
                realm.where(MyTaskFlowListReplace.class).equalTo("task_flow_id", lTaskFlowListModel.getId()).equalTo("task_flow_type", TaskFlowType.UN_DEAL.typeInt).findAll().clear();
                realm.commitTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the flow and its pending-list membership row in one transaction. Membership rows for
     * other types may remain, but loadLocalDatas starts from MyTaskFlow rows, so they no longer
     * show.
     */
    public static void delete(long id) {
        Realm realm = DbHandler.getRealm();
        realm.beginTransaction();
        realm.where(MyTaskFlowListReplace.class).equalTo("task_flow_id", id).equalTo("task_flow_type", TaskFlowType.UN_DEAL.typeInt).findAll().clear();
        realm.where(MyTaskFlow.class).equalTo("id", id).findAll().clear();
        realm.commitTransaction();
    }

    /**
     * typeString is the screen title and typeInt the value stored in task_flow_type. Membership
     * ids are flowId * (values().length + 1) + typeInt, so ids stay unique per flow only while
     * every typeInt stays between 0 and values().length. Currently that is 1 to 5 against a
     * multiplier of 6.
     */
    public enum TaskFlowType {
        ALL("工作流", 1), UN_DEAL("待处理工作流", 2), CONTANT_CUSTONER("客户工作流", 3), CONTANT_PROJECT("项目工作流", 4), CONTANT_BUSINESS("商机工作流", 5);
        public int typeInt;
        private String typeString;

        TaskFlowType(String type, int typeInt) {
            this.typeString = type;
            this.typeInt = typeInt;
        }
    }
}
