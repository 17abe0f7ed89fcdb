/*
 * Shows one list tied to a single record, whose kind is picked by an integer intent extra:
 * timeline entries, fee entries, team members, return-money entries, related projects or related
 * businesses. initView reads the extras and, through initType, fits the adapter, item clicks,
 * title and right-hand button to that kind. initData builds the refresh callbacks, which page
 * newer or older items through loadData using the first or last item's getLastreply value.
 * Responses are parsed, filtered against ids already shown and handed to the swipe layout. A child
 * screen returning RESULT_OK sets adapterRefreshing, so onResume clears the list before reloading.
 */
package com.jw.iworker.module.ppc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.BusinessHelper;
import com.jw.iworker.db.Helper.MyProjectDynamicHelper;
import com.jw.iworker.db.Helper.ProjectHelper;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.StatusManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.MyProjectDynamicModel;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.dynamicState.ui.StatusDetailsActivity;
import com.jw.iworker.module.flow.ui.FlowDetailsActivity;
import com.jw.iworker.module.flow.ui.NewReturnMoneyActivity;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.module.ppc.adapter.MyBusinessAdapter;
import com.jw.iworker.module.ppc.adapter.MyProjectAdapter;
import com.jw.iworker.module.ppc.adapter.MyProjectDynamicAdapter;
import com.jw.iworker.module.ppc.adapter.MyProjectMemberAdapter;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PopupWindowUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleMessageActivity extends BaseActivity{
    /**
     * Swipe-refresh wrapper around the list; besides holding the adapter it takes each parsed page
     * through notifyDataSetChanged and reports whether a refresh is in progress.
     */
    MySwipeRefreshLayout recyclerView;
    /**
     * Assigned in initType for types 1, 2, 4, 5 and 6 and left null for types 3 and 7; onResume
     * and refreshNew check it for null before reading items.
     */
    BaseRecyclerViewAdapter adapter;
    /**
     * Used only for type 3, where it replaces the recycler list and shows team members read from
     * the local database.
     */
    ListView lvMember;
    /**
     * Intent extra key for pbcType; that value picks the endpoint family in loadData, where 5, 4
     * and 13 are handled and any other value sends no request for the timeline and fee lists.
     */
    public static final String SINGLE_PBCTYPE_REQUEST="single_pcbType_request";
    /**
     * Screen kind from the "extra.param.type.key" extra, expected 1 to 7; initType and loadData
     * switch on the same values, so a new kind needs a case in both.
     */
    int type;
    /**
     * Id of the record whose list is shown; depending on type it is sent as post_id, project or
     * customer, and for type 3 it is the database key.
     */
    long postId;
    int pbcType;
    /**
     * Request code for every child screen started from this list; a RESULT_OK reply carrying it
     * marks the list for reload.
     */
    private static final int SINGLE_DELECT_REQUEST = 225;
    private static final int SINGLE_NEW_REQUEST = 226;
    /**
     * Set in onActivityResult when a child screen reports a change; onResume then empties the
     * adapter before the next refresh runs.
     */
    private boolean adapterRefreshing = false;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_message;
    }

    @Override
    protected void initView() {
        // Missing extras fall back to 0 for type, pbcType and postId; a type of 0 matches no case
        // in initType, so no adapter, title or button is set.
        type=getIntent().getIntExtra("extra.param.type.key",0);
        pbcType=getIntent().getIntExtra(SINGLE_PBCTYPE_REQUEST,0);
        postId=getIntent().getLongExtra("extra.param.obj.key",0);
        recyclerView= (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        lvMember= (ListView) findViewById(R.id.company_members_lv);
        // Runs after both views are found, because each branch shows, hides or fills one of them.
        initType();
    }
    private void initType(){
        // Each case sets the title and item clicks for its kind, and most also set the right-hand
        // button.
        switch (type){
            case 1:
                adapter=new MyProjectDynamicAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new RecyclerItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Chooses the details screen from the entry's apptype; apptypes not listed
                        // below open nothing on tap.
                        MyProjectDynamicModel myProjectDynamicModel= (MyProjectDynamicModel) adapter.getDataAtPosition(position);
                        int apptype= myProjectDynamicModel.getApptype();
                        Intent intent=new Intent();
                        switch (apptype) {
                            // For these apptypes a temporary MyPost is filled only so
                            // StatusManager and UserManager can derive the type name and author
                            // name placed in the extras; its id is the entry's id parsed through
                            // IntegerUtils.
                            case 1:
                            case 6:
                            case 8:
                            case 9:
                                MyPost statusModel = new MyPost();
                                statusModel.setApptype(apptype);
                                statusModel.setUser(myProjectDynamicModel.getUser());
                                statusModel.setId(IntegerUtils.parse(myProjectDynamicModel.getId()));
                                intent.setClass(SingleMessageActivity.this, StatusDetailsActivity.class);
                                intent.putExtra("postid", statusModel.getId());
                                intent.putExtra("postname", StatusManager.getStatusTypeName(statusModel));
                                intent.putExtra("apptype", statusModel.getApptype());
                                intent.putExtra("name", UserManager.getName(statusModel.getUser()));
                                startActivityForResult(intent, SINGLE_DELECT_REQUEST);
                            break;
                            // Tasks receive the entry id unparsed, together with the author's
                            // profile image URL.
                            case 2:
                                intent.setClass(SingleMessageActivity.this, TaskDetailActivity.class);
                                intent.putExtra("user_url", myProjectDynamicModel.getUser().getProfile_image_url());
                                intent.putExtra("id", myProjectDynamicModel.getId());
                                startActivityForResult(intent, SINGLE_DELECT_REQUEST);
                                break;
                            // Flow entries build a temporary MyFlow so FlowManager can name the
                            // flow from apptype and wf_name; the id is parsed as for status
                            // entries.
                            case 7:
                            case 11:
                            case 12:
                                MyFlow flowModel = new MyFlow();
                                flowModel.setId(IntegerUtils.parse(myProjectDynamicModel.getId()));
                                flowModel.setApptype(myProjectDynamicModel.getApptype());
                                flowModel.setUser(myProjectDynamicModel.getUser());
                                flowModel.setWf_name(myProjectDynamicModel.getWf_name());
                                intent.setClass(SingleMessageActivity.this, FlowDetailsActivity.class);
                                intent.putExtra("postid", flowModel.getId());
                                intent.putExtra("postname", FlowManager.getFlowTypeName(flowModel.getApptype(), flowModel.getWf_name()));
                                intent.putExtra("apptype", flowModel.getApptype());
                                intent.putExtra("name", UserManager.getName(flowModel.getUser()));
                                intent.putExtra("user_url", flowModel.getUser().getProfile_image_url());
                                startActivityForResult(intent, SINGLE_DELECT_REQUEST);
                                break;
                        }
                    }
                });
                setText(R.string.is_trender);
                // The right button opens a grid popup with selector 3 anchored to the list; the
                // fee list passes 4 instead.
                setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupWindowUtils.showHomePageGridView(3,SingleMessageActivity.this,recyclerView);
                    }
                });
                break;
            case 2:
                setText(R.string.is_cost);
                adapter=new MyProjectDynamicAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new RecyclerItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        MyProjectDynamicModel myProjectDynamicModel= (MyProjectDynamicModel) adapter.getDataAtPosition(position);
                        // Only apptypes 3 and 14 open a screen here, and the id is passed as getId
                        // returns it, without the parsing used in the timeline list.
                        switch (myProjectDynamicModel.getApptype()){
                            case 3:
                            case 14:
                                Intent intent = new Intent();
                                intent.setClass(SingleMessageActivity.this, FlowDetailsActivity.class);
                                intent.putExtra("postid", myProjectDynamicModel.getId());
                                intent.putExtra("postname", FlowManager.getFlowTypeName(myProjectDynamicModel.getApptype(), myProjectDynamicModel.getWf_name()));
                                intent.putExtra("apptype", myProjectDynamicModel.getApptype());
                                intent.putExtra("name", UserManager.getName(myProjectDynamicModel.getUser()));
                                intent.putExtra("user_url", myProjectDynamicModel.getUser().getProfile_image_url());
                                startActivityForResult(intent, SINGLE_DELECT_REQUEST);
                                break;
                        }
                    }
                });
                setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupWindowUtils.showHomePageGridView(4,SingleMessageActivity.this,recyclerView);
                    }
                });
            break;
            case 3:
                // Members use the ListView instead of the recycler list, so adapter stays null for
                // this type and the data only arrives when loadData runs.
                setText(R.string.is_member);
                recyclerView.setVisibility(View.GONE);
                lvMember.setVisibility(View.VISIBLE);
                // Created with no data; loadData case 3 sets the team users later. It is final so
                // the click listener below can read it.
                final MyProjectMemberAdapter memberAdapter=new MyProjectMemberAdapter(this,null);
                lvMember.setAdapter(memberAdapter);
                lvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(SingleMessageActivity.this, UserViewActivity.class);
                        intent.putExtra("is_to_change", true);
                        // The row's getItemId is sent as the user id; UserViewActivity is started
                        // without a request code, so returning from it never sets
                        // adapterRefreshing.
                        intent.putExtra("user_id", memberAdapter.getItemId(i));
                        startActivity(intent);
                    }
                });
                break;
            case 4:
                adapter=new MyProjectDynamicAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new RecyclerItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        MyProjectDynamicModel flowModel = (MyProjectDynamicModel) adapter.getDataAtPosition(position);
                        // Only apptype 12 entries open flow details in the return-money list.
                        switch (flowModel.getApptype()) {
                            case 12:
                                Intent intent = new Intent();
                                intent.setClass(SingleMessageActivity.this, FlowDetailsActivity.class);
                                intent.putExtra("postid", flowModel.getId());
                                intent.putExtra("postname", FlowManager.getFlowTypeName(flowModel.getApptype(), flowModel.getWf_name()));
                                intent.putExtra("apptype", flowModel.getApptype());
                                intent.putExtra("name", UserManager.getName(flowModel.getUser()));
                                intent.putExtra("user_url", flowModel.getUser().getProfile_image_url());
                                startActivityForResult(intent, SINGLE_DELECT_REQUEST);
                                break;
                        }
                    }
                });
                setText(R.string.is_return_money);
                setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SingleMessageActivity.this, NewReturnMoneyActivity.class);
                        intent.putExtra("is_relevance", true);
                        intent.putExtra("relecance_apptype", IworkerApplication.getInstance().getAppPBCType());
                        intent.putExtra("new", true);
                        // With PBC type 0 the group id comes from getProjectPostId and the post id
                        // is 0; with any other type the post id comes from getAppPBCId and the
                        // group id is 0, so only one of the two carries a record id.
                        if (IworkerApplication.getInstance().getAppPBCType()==0) {
                            intent.putExtra("apptype_postid", 0L);
                            intent.putExtra("apptype_groupid", IworkerApplication.getInstance().getProjectPostId());
                        }else {
                            intent.putExtra("apptype_groupid", 0L);
                            intent.putExtra("apptype_postid", IworkerApplication.getInstance().getAppPBCId());
                        }
                        intent.putExtra("apptype_name", IworkerApplication.getInstance().getAppPBCName());
                        startActivityForResult(intent, SINGLE_DELECT_REQUEST);
                    }
                });
                break;
            case 5:
                setText(R.string.is_project);
                // Related projects; items in this adapter are MyProject objects.
                adapter=new MyProjectAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new RecyclerItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        MyProject myProject= (MyProject) adapter.getDataAtPosition(position);
                        Intent intent = new Intent(SingleMessageActivity.this, MyPPCDetailActivity.class);
                        // The detail screen is told kind 5 for projects, while the business list
                        // passes 13.
                        intent.putExtra("apptype_key",5);
                        intent.putExtra("id",myProject.getId());
                        startActivityForResult(intent,SINGLE_DELECT_REQUEST);
                    }
                });
                setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SingleMessageActivity.this, CreateProjectActivity.class);
                        intent.putExtra("apptype_postid",IworkerApplication.getInstance().getAppPBCId());
                        intent.putExtra("apptype_name",IworkerApplication.getInstance().getAppPBCName());
                        startActivityForResult(intent,SINGLE_DELECT_REQUEST);
                    }
                });
                break;
            case 6:
                setText(R.string.is_bussiness);
                adapter=new MyBusinessAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new RecyclerItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        MyBusiness myProjectDynamicModel= (MyBusiness) adapter.getDataAtPosition(position);
                        Intent intent = new Intent(SingleMessageActivity.this, MyPPCDetailActivity.class);
                        intent.putExtra("apptype_key",13);
                        intent.putExtra("id",myProjectDynamicModel.getId());
                        startActivityForResult(intent,SINGLE_DELECT_REQUEST);
                    }
                });
                setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SingleMessageActivity.this, CreateBusinessActivity.class);
                        intent.putExtra("apptype_postid",IworkerApplication.getInstance().getAppPBCId());
                        intent.putExtra("apptype_name",IworkerApplication.getInstance().getAppPBCName());
                        startActivityForResult(intent,SINGLE_DELECT_REQUEST);
                    }
                });
                break;
            case 7:
                // Type 7 only sets a title; it has no adapter or click handler, and loadData for
                // it only stops the refresh animation.
                setText(R.string.is_task_flow_title);
                break;
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a child reported a change, existing rows are cleared and the view notified before
        // the refresh below runs.
        if (adapterRefreshing && adapter != null) {
            List data = adapter.getData();
            if (data != null && data.size() > 0) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Skips starting another load while one is already shown as running; refreshInterface must
        // already have been set in initData for this call.
        if (!recyclerView.isRefreshing()){
            refreshInterface.refreshNew();
        }
    }

    @Override
    protected void initData() {
        setLeftDefault();
        // Without an intent the screen closes before any refresh callback is created.
        if (getIntent()==null){
            finish();
        }else{
            // refreshNew asks for items newer than the first shown row, refreshMore for items
            // older than the last shown row; both end in loadData.
            refreshInterface=new MySwipeRefreshLayout.RefreshInterface() {
                @Override
                public void refreshNew() {
                    // The spinner is shown before the request, so onResume will not start a second
                    // refresh while this one is running.
                    recyclerView.setRefreshing(true);
                    Object object=null;
                    long sinceTime=0;
                    // the first item's last reply time bounds the newer page
                    if (adapter!=null&&(object=adapter.getDataAtPosition(0))!=null){
                        // getLastreply is looked up by reflection because the item class depends
                        // on the adapter; getDeclaredMethod only finds methods declared on that
                        // exact class, not inherited ones. On any failure the exception is printed
                        // and sinceTime stays 0.
                        Method method = null;
                        try {
                            method = object.getClass().getDeclaredMethod("getLastreply");
                            sinceTime= DateUtils.mDoubletoLong((Double) method.invoke(object));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A maxTime of 0 makes loadData take its since_time branch.
                    loadData(sinceTime, 0);
                }

                @Override
                public void refreshMore() {
                    // The last item's getLastreply value becomes the upper bound for the older
                    // page.
                    Object object=adapter.getDataAtPosition(adapter.getItemCount()-1);
                        Method method= null;
                        try {
                            method = object.getClass().getDeclaredMethod("getLastreply");
                            Double lastReply= (Double) method.invoke(object);
                            // sinceTime 0 with a positive maxTime makes loadData take its max_time
                            // branch.
                            loadData(0, DateUtils.mDoubletoLong(lastReply));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When the reflection fails no request is sent, so the animation is
                            // stopped here instead.
                            recyclerView.disMissRefreshAnimation();
                        }
                }
            };
            recyclerView.setRefreshAction(refreshInterface,false);
        }
    }
    /**
     * Builds request parameters for the current type and sends them; a positive maxTime asks for
     * an older page, otherwise sinceTime asks for newer items. Every page asks for 10 items.
     */
    public void loadData(long sinceTime,final long maxTime){
        Map<String, Object> mParamter;
        switch (type){
            // Timeline list sends module 1; pbcType 5, 4 or 13 selects the project, customer or
            // business endpoint, and all three responses go to statusShowDetail.
            case 1:
                mParamter=new HashMap<>();
                mParamter.put("post_id",postId);
                mParamter.put("module",1);
                // Only one of max_time and since_time is sent, each divided by 1000 with integer
                // division; for example a maxTime of 1700000000999 becomes max_time 1700000000.
                if (maxTime>0){
                    mParamter.put("max_time",maxTime/1000);
                }else{
                    mParamter.put("since_time",sinceTime/1000);
                }
                mParamter.put("count",10);
                if (pbcType==5) {
                    NetworkLayerApi.loadProjectTimeLine(mParamter, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            statusShowDetail(response,maxTime);
                        }
                    });
                }else if (pbcType==4){
                    NetworkLayerApi.loadCustomerTimeLine(mParamter, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            statusShowDetail(response, maxTime);
                        }
                    });
                }else if (pbcType==13){
                    NetworkLayerApi.loadBusinessTimeLine(mParamter, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            statusShowDetail(response,maxTime);
                        }
                    });
                }
                break;
            case 2:
                // Fee list uses the same keys without module, and sends the time value as a
                // string.
                Map<String, Object> mCostParamter = new HashMap<>();
                mCostParamter.put("post_id", postId);
                if (maxTime > 0) {
                    mCostParamter.put("max_time", String.valueOf(maxTime / 1000));
                } else {
                    mCostParamter.put("since_time", String.valueOf(sinceTime / 1000));
                }
                mCostParamter.put("count", 10);
                if (pbcType == 5) {
                    NetworkLayerApi.loadProjectFeeTimeLine(mCostParamter, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            statusShowDetail(response, maxTime);
                        }
                    });
                } else if (pbcType == 4) {
                    NetworkLayerApi.loadCustomerFeeTimeLine(mCostParamter, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            statusShowDetail(response,maxTime);
                        }
                    });
                }else if (pbcType == 13) {
                    NetworkLayerApi.loadBusinessFeeTimeLine(mCostParamter, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            statusShowDetail(response,maxTime);
                        }
                    });
                }
                break;
            case 3:
                // Members come from the local database by postId, with no network call; the
                // ListView adapter cast here is the one installed in initType.
                MyProject projectModel = DbHandler.findById(MyProject.class, postId);
                List<MyUser> team_users = projectModel.getTeam_users();
                ((MyProjectMemberAdapter)lvMember.getAdapter()).setData(team_users);
                ((MyProjectMemberAdapter)lvMember.getAdapter()).notifyDataSetChanged();
                break;
            case 4:
                // Return money uses key project for pbcType 5 and customer for 4; pbcType 13 gets
                // neither key and no request is sent below.
                Map<String,Object> mReturnParamter = new HashMap<>();
                if (pbcType==5) {
                    mReturnParamter.put("project",postId);
                }else if (pbcType==4){
                    mReturnParamter.put("customer",postId);
                }
                mReturnParamter.put("count",10);
                if (maxTime > 0) {
                    mReturnParamter.put("max_time", String.valueOf(maxTime / 1000));
                } else {
                    mReturnParamter.put("since_time", (sinceTime / 1000));
                }
                if (pbcType==5) {
                    NetworkLayerApi.loadProjectBackTimeLine(mReturnParamter, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            statusShowDetail(response, maxTime);
                        }
                    });
                }else if (pbcType==4){
                    NetworkLayerApi.loadCustomerBackTimeLine(mReturnParamter, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            statusShowDetail(response, maxTime);
                        }
                    });
                }
                break;
            case 5:
                // Related projects send module 2, where the timeline list sends 1.
                Map<String, Object> mProjectParater = new HashMap<>();
                mProjectParater.put("post_id", postId);
                mProjectParater.put("module", 2);
                mProjectParater.put("count", 10);
                if (maxTime > 0) {
                    mProjectParater.put("max_time", maxTime / 1000);
                } else {
                    mProjectParater.put("since_time", sinceTime / 1000);
                }
                NetworkLayerApi.loadCustomerRelatedProjectTimeLine(mProjectParater, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // A null or empty page leaves the list unchanged.
                        if (response==null||response.size()<=0){
                            return;
                        }
                        List<MyProject>projectList=new ArrayList<>();
                        for (int i=0;i<response.size();i++){
                            JSONObject projectObject=response.getJSONObject(i);
                            if (projectObject==null){
                                continue;
                            }
                            // Each parsed project is kept only when no item already in the adapter
                            // has the same id, so overlapping pages do not add repeat rows; with
                            // an empty adapter every parsed project is kept.
                            MyProject myProject=ProjectHelper.projectWithDictionary(projectObject);
                            List<MyProject> data=adapter.getData();
                            if (adapter.getItemCount()>0){
                                boolean tag=true;
                                for (int x = 0; x <data.size() ; x++) {
                                    if (myProject.getId()==data.get(x).getId()){
                                        tag=false;
                                        break;
                                    }
                                }
                                if (tag){
                                    projectList.add(myProject);
                                }
                            }else {
                                projectList.add(myProject);
                            }
                        }
                            // The flag is true for an older page (maxTime > 0) and false for a
                            // newer one.
                            recyclerView.notifyDataSetChanged(projectList, maxTime > 0 ? true : false);
                    }
                });
                break;
            case 6:
                Map<String, Object> mBussinessParater=new HashMap<>();
                // Related businesses are filtered by the customer key carrying postId.
                mBussinessParater.put("customer",postId);
                mBussinessParater.put("count",10);
                if (maxTime>0){
                    mBussinessParater.put("max_time",maxTime/1000);
                }else{
                    mBussinessParater.put("since_time",sinceTime/1000);
                }
                NetworkLayerApi.loadCustomerRelatedBusinessTimeLine(mBussinessParater, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response==null||response.size()<=0){
                            return;
                        }
                        List<MyBusiness> buinessList=new ArrayList<>();
                        for (int i=0;i<response.size();i++){
                            JSONObject buinessObject=response.getJSONObject(i);
                            if (buinessObject==null){
                                continue;
                            }
                            // Same id filter as for projects, applied to each parsed business.
                            MyBusiness myBusiness = BusinessHelper.businessWithDictionary(buinessObject);
                            List<MyBusiness> data=adapter.getData();
                            if (adapter.getItemCount()>0){
                                boolean tag=true;
                                for (int x = 0; x <data.size() ; x++) {
                                    if (myBusiness.getId()==data.get(x).getId()){
                                        tag=false;
                                        break;
                                    }
                                }
                                if (tag){
                                    buinessList.add(myBusiness);
                                }
                            }else {
                                buinessList.add(myBusiness);
                            }
                        }
                        recyclerView.notifyDataSetChanged(buinessList,maxTime>0?true:false);
                    }
                });
                break;
            case 7:
                // Type 7 has no data source, so this only stops the animation that refreshNew
                // started.
                if (recyclerView.isRefreshing()){
                    recyclerView.disMissRefreshAnimation();
                }
                break;

        }
        // Runs for every type as soon as the request is issued or the member list is set; the
        // network listeners run later and call back separately.
        if (recyclerView.isRefreshing()){
            recyclerView.disMissRefreshAnimation();
        }
    }

    /**
     * Shared response handler for types 1, 2 and 4, whose entries all parse to
     * MyProjectDynamicModel. Each non-null object is parsed, entries whose id already appears in
     * the adapter are dropped, and the rest go to the swipe layout with the flag maxTime > 0.
     * Example: the adapter shows ids a and b and the response holds a and c, so only c is handed
     * over.
     */
    private void statusShowDetail(JSONArray response,long maxTime) {
        if (response != null && response.size() > 0) {
            List<MyProjectDynamicModel> dynamicList = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                JSONObject dynamicObject = response.getJSONObject(i);
                if (dynamicObject == null) {
                    continue;
                }
                MyProjectDynamicModel myProjectDynamicModel = MyProjectDynamicHelper.projectDynamicWithJson(dynamicObject);
                List<MyProjectDynamicModel> mAdapterData = adapter.getData();
                if (adapter.getItemCount() > 0) {
                    boolean tag = true;
                    for (int x = 0; x < mAdapterData.size(); x++) {
                        if (myProjectDynamicModel.getId() == mAdapterData.get(x).getId()) {
                            tag = false;
                            break;
                        }
                    }
                    if (tag) {
                        dynamicList.add(myProjectDynamicModel);
                    }
                } else {
                    dynamicList.add(myProjectDynamicModel);
                }
            }
            recyclerView.notifyDataSetChanged(dynamicList, maxTime > 0 ? true : false);
        }

        // Stops the animation even when the page was null or empty.
        if (recyclerView.isRefreshing()) {
            recyclerView.disMissRefreshAnimation();
        }
    }

    /**
     * Created in initData and invoked from onResume as well as by the swipe layout.
     */
    MySwipeRefreshLayout.RefreshInterface refreshInterface;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results mark the list; a cancelled child screen leaves it as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == SINGLE_DELECT_REQUEST) {
                adapterRefreshing = true;
            }else if (requestCode == 193) {
                adapterRefreshing = true;
            }
        }
    }
}
