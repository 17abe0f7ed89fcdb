/*
 * Shows the task list for one of three list types, chosen by the REQUEST_TYPE_KEY extra, with
 * pull-to-refresh and load-more when scrolled to the bottom. The adapter is always filled from the
 * local database. Mapping rows tie task ids to a list type, and loadDataFromLocal joins them with
 * the stored tasks, sorted by last reply. Network loads pick an endpoint by type and store each
 * returned task plus a mapping row. They then re-read the database, so new data reaches the screen
 * only through that local query. Resuming or returning from a child screen redraws from the cache
 * and then asks the network for newer items.
 */
package com.jw.iworker.module.task.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.TaskHelper;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.MyTaskReplace;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.task.ui.adapter.TaskListAdapter;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private TaskListAdapter mTaskListAdapter;
    private RecyclerView mTaskListRv;

    /**
     * When not blank, prepareParams sends this as ids together with update_time 0.
     */
    private String          statusIds = "";
    /**
     * Replaced in initView by the intent extra; it selects the title, the local query and the
     * network endpoint.
     */
    private TaskType         mTaskType = TaskType.TASK_ALL_TASK_FLAG;
    public static final String REQUEST_TYPE_KEY="type_key";
    public static final int BACK_TO_REFRESH_REQUEST_CODE = 192;
    /**
     * Neither request code is checked on return: onActivityResult reloads for any result.
     */
    public static final int BACK_TO_REFRESH_FROM_CREATE_TASK = 123;

    @Override
    protected int getLayoutResId() {
        return R.layout.task_list_fragment_layout;
    }

    @Override
    protected void initView() {
        mTaskListRv = (RecyclerView) findViewById(R.id.recyclerview);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setRightImageRes(R.drawable.ttitle_create_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(TaskListActivity.this, CreateTaskActivity.class);
                startActivityForResult(intent,BACK_TO_REFRESH_FROM_CREATE_TASK);
            }
        });
        mTaskType = (TaskType) getIntent().getSerializableExtra(REQUEST_TYPE_KEY);
    }

    @Override
    protected void initEvent() {
        mLayoutManager = new LinearLayoutManager(getBaseContext());
        mTaskListAdapter = new TaskListAdapter();

        RecyclerItemClick mRecyclerItemClic = new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // Adapter items are MyTask objects taken from the local query.
                MyTask model=(MyTask) mTaskListAdapter.getDataAtPosition(position);
                Intent intent=new Intent();
                intent.setClass(TaskListActivity.this,TaskDetailActivity.class);
                intent.putExtra("user_url", model.getUser().getProfile_image_url());
                intent.putExtra("id", model.getId());
                startActivityForResult(intent, BACK_TO_REFRESH_REQUEST_CODE);
            }
        };
        mTaskListAdapter.setOnItemClickListener(mRecyclerItemClic);

        mTaskListRv.setLayoutManager(mLayoutManager);
        mTaskListRv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mTaskListRv.setAdapter(mTaskListAdapter);

        // The all-tasks type and any other value share the same title string.
        if (mTaskType == TaskType.TASK_ALL_TASK_FLAG){
            setText(getResources().getString(R.string.task_detail_title_value));
        } else if (mTaskType == TaskType.TASK_RUNNING_FLAG){
            setText(getResources().getString(R.string.is_unfinished_task));
        }else if (mTaskType == TaskType.TASK_OVER_TIME_FLAG){
            setText(getResources().getString(R.string.is_overtime_task));
        }else{
            setText(getResources().getString(R.string.task_detail_title_value));
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Offsets the refresh spinner by 24dp converted to pixels, e.g. 48px on a display with
        // density 2.0.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        mTaskListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the last row visible: with 10 rows, last visible
                // position 9 plus 1 equals the count of 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayoutManager.findLastVisibleItemPosition()+1 == mTaskListAdapter.getItemCount()) {
                    // Skips while a pull refresh is running and on an empty list, so the first
                    // page never comes from load-more.
                    if(!mSwipeRefreshLayout.isRefreshing() && mTaskListAdapter.getItemCount() != 0 ){
                        loadDataFromNet(mTaskType,true);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The spinner is cleared only by the network callbacks.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows at most 10 cached tasks, then requests newer ones from the network.
        loadDataFromLocal(10,true);
    }

    @Override
    public void onRefresh() {
        loadDataFromNet(mTaskType, false);
    }

    //*****************************
    //加载数据
    //*****************************

    private void loadDataFromLocal(int count, boolean loadData){
        // Mapping rows for the current type supply the task ids that belong to this list.
        List<MyTaskReplace> lTaskReplaceModels = DbHandler.findAllWithNoSort(MyTaskReplace.class,"task_type",mTaskType.taskTypeInt);
        List<Long> lLongList = new ArrayList<>();
        for (MyTaskReplace lTaskReplaceModel : lTaskReplaceModels) {
            lLongList.add(lTaskReplaceModel.getTask_id());
        }
        List<MyTask> lTaskModels = DbHandler.findAllOrderBy(MyTask.class,"lastreply");
        List<MyTask> pTaskModelList = new ArrayList<>();
        for (MyTask lTaskModel : lTaskModels) {
            // The id list is scanned linearly for each stored task, so the cost grows with both
            // table sizes.
            if (lLongList.contains(lTaskModel.getId())){
                pTaskModelList.add(lTaskModel);
            }
        }
        // Caps the rows at count, e.g. 25 matching tasks with count 10 shows the first 10 in
        // last-reply order.
        mTaskListAdapter.refreshWithLocalData(pTaskModelList.size() > count?pTaskModelList.subList(0,count):pTaskModelList);
        if (loadData){
            loadDataFromNet(mTaskType, false);
        }

    }

    /**
     * Only the three listed types issue a request.
     */
    private void loadDataFromNet(TaskType taskType,boolean isRefreshMore){
        switch (taskType){
            case TASK_ALL_TASK_FLAG:
                loadTaskTimeLine(isRefreshMore);
                break;
            case TASK_RUNNING_FLAG:
                loadRunningTask(isRefreshMore);
                break;
            case TASK_OVER_TIME_FLAG:
                loadOverTimeTask(isRefreshMore);
                break;
            default:
                break;
        }
    }

    private void loadTaskTimeLine(boolean isRefreshMore){
        NetworkLayerApi.requestTaskTimeLine(prepareParams(isRefreshMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The spinner is cleared on both success and error, before parsing.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response != null) {
                    parse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadRunningTask(boolean isRefreshMore){
        NetworkLayerApi.requestRunningTask(prepareParams(isRefreshMore), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Running and overdue responses wrap the task array under create_data; without
                // that key nothing is stored or redrawn.
                if (response != null && response.containsKey("create_data")){
                    JSONArray createDataJson = response.getJSONArray("create_data");
                    parse(createDataJson);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadOverTimeTask(boolean isRefreshMore){
        NetworkLayerApi.requestOverTimeTask(prepareParams(isRefreshMore), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response != null && response.containsKey("create_data")){
                    JSONArray createDataJson = response.getJSONArray("create_data");
                    parse(createDataJson);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds paging parameters with a page size of 10. The time cursor comes from the last reply
     * of the top row for a refresh, or the bottom row for load-more. The cursor stays 0 when the
     * list is empty.
     */
    private Map<String,Object> prepareParams(boolean isRefreshMore){
        Map<String, Object> params = new HashMap<>();
        params.put("count", 10);
        long time = 0;
        if (mTaskListAdapter.getItemCount() > 0){
            if (isRefreshMore){
                // The converted last reply is divided by 1000, e.g. 5000 becomes 5.
                time = DateUtils.mDoubletoLong(((MyTask) mTaskListAdapter.getDataAtPosition(mTaskListAdapter.getItemCount() - 1)).getLastreply())/1000;
            }else{
                time = DateUtils.mDoubletoLong(((MyTask) mTaskListAdapter.getDataAtPosition(0)).getLastreply())/1000;
            }
        }
        // Load-more asks for items up to max_time from the bottom row; a refresh asks for items
        // since the top row.
        if (isRefreshMore){
            params.put("max_time",time);
        }else{
            params.put("since_time",time);
        }

        if(StringUtils.isNotBlank(statusIds)){
            params.put("update_time", 0);
            params.put("ids",statusIds);
        }
        return params;
    }
    /**
     * Stores each task and its mapping row for the current type, then redraws from the database.
     */
    private void parse(JSONArray jsonArray){
        if(jsonArray!=null){
            for (int i = 0; i < jsonArray.size(); i++) {
                MyTask taskItemModel= TaskHelper.taskWithDictionary(jsonArray.getJSONObject(i));
                MyTaskReplace taskReplaceModel=new MyTaskReplace();
                taskReplaceModel.setTask_id(taskItemModel.getId());
                taskReplaceModel.setTask_type(mTaskType.taskTypeInt);
                // Row id folds task id and list type into one key, id*(number of types+1)+type.
                // Task 5 under type 2 gives 5*4+2 = 22, so the same task gets a separate mapping
                // row for each list type, and no two task and type pairs share a row.
                taskReplaceModel.setId(taskItemModel.getId()*(TaskType.values().length+1)+mTaskType.taskTypeInt);
                DbHandler.add(taskItemModel);
                DbHandler.add(taskReplaceModel);
            }
            // Widens the display cap by the number received, e.g. 10 shown plus 10 received allows
            // up to 20 rows.
            loadDataFromLocal(mTaskListAdapter.getItemCount()+jsonArray.size(), false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the current row count on return from any child screen and then fetches newer
        // items.
        loadDataFromLocal(mTaskListAdapter.getItemCount(),true);
    }

    /**
     * The int of each type is stored in the task_type column of mapping rows and feeds the row-id
     * formula in parse. With three types, that formula multiplies by 4.
     */
    public static enum TaskType {
        TASK_ALL_TASK_FLAG("任务列表",1),
        TASK_RUNNING_FLAG("未完成任务", 2),
        TASK_OVER_TIME_FLAG("超期任务",3);

        private String taskTypeString;
        private int taskTypeInt;

        TaskType(String taskTypeString, int taskTypeInt) {
            this.taskTypeString = taskTypeString;
            this.taskTypeInt = taskTypeInt;
        }
    }
}
