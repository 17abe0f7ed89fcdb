/*
 * Shows a project list that is filled from the local store or straight from the network, depending
 * on the typeId set through refresh. With typeId 0, each response is stored and the list is
 * re-read from the store. With a non-zero typeId, the response replaces the list without being
 * stored. The fragment argument "type" filters both the local query and the request. Swipe
 * gestures reach loadDataFromNet through MyRefreshInvoke. A click either opens the detail screen
 * or, while MyPPCActivity.needToReplay is non-zero, returns the project to the host activity.
 */
package com.jw.iworker.module.ppc.ui;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.ProjectHelper;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.ppc.adapter.MyProjectAdapter;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.ppc.bean.ProjectPassModel;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectFragment extends BaseFragment {
    /**
     * Read from the "type" argument. With 0, all stored projects are queried and is_follow is not
     * sent. Any other value is sent as is_follow and limits the local query to rows whose type
     * field equals it.
     */
    private int type=0;
    /**
     * Set by refresh. With 0, the store-backed path runs and no ptype is sent. A non-zero value is
     * sent as ptype, and results are shown without being stored.
     */
    private int typeId=0;
    /**
     * The typeId whose first response was last applied. -1 means none, so the next response for
     * any typeId is shown.
     */
    private int lastTypeId=-1;
    private MyProjectAdapter myProjectAdapter;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private int currentPosition;
    /**
     * Kept as a field so refresh can start the same pull path that the swipe gesture uses.
     */
    private MyRefreshInvoke mMyRefreshInvoke;

    public static ProjectFragment getInstance() {
        return new ProjectFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.my_swipe_refresh_layout;
    }

    @Override
    protected void initView() {
        myProjectAdapter = new MyProjectAdapter();
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mySwipeRefreshLayout.setAdapter(myProjectAdapter);
    }

    @Override
    protected void initEvent() {
        // getInstance sets no arguments, so the caller must attach a Bundle before the fragment is
        // shown. A Bundle without "type" reads as 0.
        type = getArguments().getInt("type");
        myProjectAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                currentPosition = position;
                MyProject projectModel = (MyProject) myProjectAdapter.getDataAtPosition(position);
                // A non-zero needToReplay means the host is picking a project, so the click
                // fetches details and returns them instead of opening a screen.
                if (MyPPCActivity.needToReplay != 0) {
                    requestProjectDetails(projectModel.getId());
                } else {
                    Intent intent = new Intent(getActivity(), MyPPCDetailActivity.class);
                    intent.putExtra("apptype_key", projectModel.getApptype());
                    intent.putExtra("id", projectModel.getId());
                    getActivity().startActivity(intent);
                }
            }
        });
        mMyRefreshInvoke=new MyRefreshInvoke(this);
        mySwipeRefreshLayout.setRefreshAction(mMyRefreshInvoke, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads at least 10 rows, or as many as are shown so a scrolled list keeps its length:
        // 25 shown reads 25, 4 shown reads 10. It then asks for newer items. With a category set,
        // refresh drops the list and fetches it again.
        if(typeId==0){
            int count=myProjectAdapter.getItemCount();
            loadDataFromLocal((count>=10?count:10),true);
        }else{
            refresh(typeId);
        }
    }

    /**
     * size caps the rows read. The response handler passes false for isLoadFromNet so that
     * re-reading does not start another request.
     */
    private void loadDataFromLocal(int size, boolean isLoadFromNet) {
        List<MyProject> myProjects;
        if (type == 0) {
            myProjects = DbHandler.findTopElements(MyProject.class, "lastreply",size);
        } else {
            myProjects = DbHandler.findTopElementsByEqualFields(MyProject.class, "lastreply", "type", String.valueOf(type),size);
        }
        myProjectAdapter.refreshWithLocalData(myProjects);
        if (isLoadFromNet) {
            loadDataFromNet(false);
        }
    }

    /**
     * isLoadMore chooses max_time from the last shown item; otherwise since_time comes from the
     * first.
     */
    private void loadDataFromNet(boolean isLoadMore) {
        NetworkLayerApi.requestProject(prepareParams(isLoadMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The spinner stops before either branch runs, so it also stops when a response is
                // ignored.
                mySwipeRefreshLayout.disMissRefreshAnimation();
                if(typeId==0){
                    MyProject myProject;
                    int alreadyShownCount =0;
                    for (int i = 0; i < response.size(); i++) {
                        myProject = ProjectHelper.projectWithDictionary(response.getJSONObject(i));
                        // Only attended projects get the followed tab's type, and that is the field
                        // the type-filtered query in loadDataFromLocal matches on.
                        if (myProject.is_attend()){
                            myProject.setType(String.valueOf(1));
                        }
                        DbHandler.add(myProject);
                       // alreadyShownCount counts returned projects already on screen, so the re-read grows
                       // only by new rows. Example: with 15 shown, 10 returned and 3 already
                       // present, 22 rows are read.
                       if(myProjectAdapter.getData().contains(myProject)){
                           alreadyShownCount++;
                       }
                    }
                    int nextCount=myProjectAdapter.getItemCount()+response.size()-alreadyShownCount;
                    loadDataFromLocal(nextCount,false);
                }else{
                   // With a non-zero typeId the response is shown as it is and never stored. Only
                   // the first response for each typeId is applied. Later pulls or load-more for
                   // the same typeId are dropped until refresh() or onStop resets lastTypeId.
                   if(lastTypeId!=typeId){
                       MyProject myProject;
                       List<MyProject> myProjectList=new ArrayList<>();
                       for(int i=0;i<response.size();i++){
                           myProject=ProjectHelper.projectWithDictionary(response.getJSONObject(i));
                           myProjectList.add(myProject);
                       }
                       myProjectAdapter.refreshWithLocalData(myProjectList);
                       lastTypeId=typeId;
                   }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mySwipeRefreshLayout.disMissRefreshAnimation();
                ToastUtils.showNetErrorToast();
            }
        });
    }

    /**
     * Builds the request body from type, typeId and the timestamp of the first or last shown
     * project.
     */
    private Map<String, Object> prepareParams(boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        if (type != 0) {
            params.put("is_follow", type);
        }
        if (typeId != 0) {
            params.put("ptype", typeId);
        }
        long time = 0;
        // The store-backed path pages 10 at a time. A category request asks for as many rows as
        // DbHandler.RealmDataCount reports for MyProject.
        params.put("count",typeId==0?10:DbHandler.RealmDataCount(MyProject.class));
        // With an empty list, time stays 0, so the request sends since_time 0 or max_time 0.
        if (myProjectAdapter.getItemCount() > 0) {
            if (isLoadMore) {
                MyProject p = (MyProject) myProjectAdapter.getDataAtPosition(myProjectAdapter.getItemCount() - 1);
                // lastreply must parse as a number, or Double.parseDouble throws. It is divided by
                // 1000 before DateUtils.mDoubletoLong, so "4000" becomes 4.0.
                double d = Double.parseDouble(p.getLastreply()) / 1000;
                time = DateUtils.mDoubletoLong(d);
            } else {
                MyProject p = (MyProject) myProjectAdapter.getDataAtPosition(0);
                double d = Double.parseDouble(p.getLastreply()) / 1000;
                time = DateUtils.mDoubletoLong(d);
            }
        }
        if (isLoadMore) {
            params.put("max_time", time);
        } else {
            params.put("since_time", time);
        }
        return params;
    }

    /**
     * Fetches the full project by id, then hands the host a ProjectPassModel with id, name, team
     * users and customer id and name under PROJECT_PARAMS_RESULT_CODE.
     */
    private void requestProjectDetails(long id) {
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(getActivity(), getString(R.string.is_posting));
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", id);
        NetworkLayerApi.requestStatusDetails(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                MyProject projectModel = ProjectHelper.projectWithDictionary(response);
                // Stored before the activity check, so the project is saved even if the fragment
                // has been detached.
                DbHandler.add(projectModel);
                Intent it = new Intent();
                ProjectPassModel passModel = new ProjectPassModel();
                passModel.setId(projectModel.getId());
                passModel.setProject_name(projectModel.getProject_name());
                List<MyUser> teamUsers = projectModel.getTeam_users();
                // A null or empty team list leaves project_team_users unset.
                if (CollectionUtils.isNotEmpty(teamUsers)) {
                    ArrayList<MyUser> teamUserList = new ArrayList<MyUser>();
                    for (MyUser muser : teamUsers) {
                        teamUserList.add(muser);
                    }
                    passModel.setProject_team_users(teamUserList);
                }
                MyCustomer customer = projectModel.getCustomer();
                if (customer != null) {
                    CustomerPassModel customerPassModel = new CustomerPassModel();
                    customerPassModel.setId(customer.getId());
                    customerPassModel.setCustomer_name(customer.getCustomer_name());
                    passModel.setCustomerPassModel(customerPassModel);
                }
                it.putExtra("extra.param.obj.key", passModel);
                android.app.Activity activity = getActivity();
                // The response can arrive after the fragment is detached, when getActivity returns
                // null. In that case no result is set.
                if (activity == null) {
                    return;
                }
                activity.setResult(Constants.PROJECT_PARAMS_RESULT_CODE, it);
                activity.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
                ToastUtils.showNetErrorToast();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so the first response after the fragment comes back is shown again.
        lastTypeId=-1;
    }

    @Override
    public void refresh(Object o) {
        // Values other than Integer are ignored.
        if(o instanceof Integer){
            typeId= IntegerUtils.parse(o);
            // The adapter's list is emptied directly before the new request is built.
            myProjectAdapter.getData().clear();
            // Cleared so the coming response for this typeId passes the check in loadDataFromNet.
            lastTypeId=-1;
            mySwipeRefreshLayout.disMissRefreshAnimation();
            // Dismissing first and then setting refreshing shows the spinner for this programmatic
            // pull.
            mySwipeRefreshLayout.setRefreshing(true);
            mMyRefreshInvoke.refreshNew();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Static, holding the fragment only weakly, so the layout's callback does not keep a destroyed
     * fragment in memory. Once the fragment is collected, both gestures do nothing.
     */
    private static class MyRefreshInvoke implements MySwipeRefreshLayout.RefreshInterface{
        private WeakReference<ProjectFragment> mProjectFragmentWeakReference=null;

        public MyRefreshInvoke(ProjectFragment projectFragment) {
            mProjectFragmentWeakReference=new WeakReference<ProjectFragment>(projectFragment);
        }

        @Override
        public void refreshNew() {
            ProjectFragment projectFragment=mProjectFragmentWeakReference!=null?mProjectFragmentWeakReference.get():null;
            if(projectFragment!=null){
                projectFragment.loadDataFromNet(false);
            }
        }

        @Override
        public void refreshMore() {
            ProjectFragment projectFragment=mProjectFragmentWeakReference!=null?mProjectFragmentWeakReference.get():null;
            if(projectFragment!=null){
                projectFragment.loadDataFromNet(true);
            }
        }
    }
}
