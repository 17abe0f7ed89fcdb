/*
 * Searches customers, projects or business records by keyword. The intent extra
 * "extra.param.type.key" (4, 5 or 13) fixes which kind is searched. A search sends the keyword
 * with an unbounded count, converts the returned JSON with the matching helper and puts the list
 * into the swipe layout. Tapping a result opens MyPPCDetailActivity or, while
 * MyPPCActivity.needToReplay is non-zero, returns the record through setResult and closes.
 * Customers and projects are fetched again by id before being returned. A business record is
 * returned from the list item itself.
 */
package com.jw.iworker.module.ppc.ui;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.Helper.BusinessHelper;
import com.jw.iworker.db.Helper.CustomerHelper;
import com.jw.iworker.db.Helper.ProjectHelper;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.Parameter;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.ppc.adapter.MyBusinessAdapter;
import com.jw.iworker.module.ppc.adapter.MyCustomerAdapter;
import com.jw.iworker.module.ppc.adapter.MyProjectAdapter;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.ppc.bean.ProjectPassModel;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The search button and back arrow are both handled in onClick.
     */
    ImageView ivSearchBtn,ivBack;
    private EditText etKeyWord;
    MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in initData to match activityType. It stays null for an unknown type, and the
     * activity then finishes.
     */
    BaseRecyclerViewAdapter adapter;
    /**
     * 4 means customers, 5 projects and 13 business records. A missing extra reads as 0, which
     * closes the screen.
     */
    private int activityType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // Makes the window fill the width and wrap the height of its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ivSearchBtn=(ImageView)findViewById(R.id.imageView3);
        etKeyWord=(EditText)findViewById(R.id.keyword_et);
        ivBack = (ImageView) findViewById(R.id.backIv);
        swipeRefreshLayout= (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initEvent() {
        ivSearchBtn.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        activityType=getIntent().getIntExtra("extra.param.type.key",0);
        if(activityType== 4){
            adapter=new MyCustomerAdapter();
        }else if (activityType == 5) {
            adapter = new MyProjectAdapter();
        }else if (activityType==13){
            adapter=new MyBusinessAdapter();
        }else{
            // For an unknown type, a toast is shown and the activity closes. The return skips
            // attaching a listener and an adapter that were never created.
            ToastUtils.showShort("数据有问题，请稍后再试");
            finish();
            return;
        }
        // The cast in each branch matches the adapter chosen above for the same activityType.
        adapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                if (activityType == 4) {
                    MyCustomer customer = (MyCustomer) adapter.getDataAtPosition(position);
                    if (customer != null) {
                        // A non-zero needToReplay means the caller is picking a record, so its
                        // details are fetched and returned instead of a screen being opened.
                        if(MyPPCActivity.needToReplay!=0){
                            getDetailModelForNet(customer.getId());
                        }else{
                            navigationToPPCDetailsActivity(activityType, customer.getId());
                        }
                    }
                }else if (activityType == 5) {
                    MyProject project = (MyProject) adapter.getDataAtPosition(position);
                    if (project != null) {
                        if(MyPPCActivity.needToReplay!=0){
                            getDetailModelForNet(project.getId());
                        }else{
                            navigationToPPCDetailsActivity(activityType, project.getId());
                        }
                    }
                }else if (activityType==13){
                    MyBusiness business=(MyBusiness)adapter.getDataAtPosition(position);
                    // A business record goes back to the caller at once, as a Parameter holding
                    // only id and name, with no detail request.
                    if(MyPPCActivity.needToReplay!=0){
                        Intent it = new Intent();
                        Parameter parameter = new Parameter();
                        parameter.setId(business.getId());
                        parameter.setName(business.getBusiness_name());
                        it.putExtra("extra.param.obj.key", parameter);
                        setResult(Constants.BUSINESS_PARAMS_RESULT_CODE, it);
                        finish();
                    }else{
                        navigationToPPCDetailsActivity(activityType, business.getId());
                    }
                }
            }
        });
        swipeRefreshLayout.setAdapter(adapter);
    }

    /**
     * type is passed as apptype_key, so the detail screen receives 4, 5 or 13 as given to this
     * activity.
     */
    private void navigationToPPCDetailsActivity(int type,long id){
        Intent intent=new Intent(SearchActivity.this,MyPPCDetailActivity.class);
        intent.putExtra("apptype_key",type);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backIv:
                finish();
                break;
            case R.id.imageView3:
                doSearch(etKeyWord.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on activityType. 5 and 4 are matched directly, and any other value falls to the
     * business search.
     */
    public void doSearch(String key){
        if(StringUtils.isNotBlank(key)){
            if(activityType==5){
                searchProject(key);
            }else if(activityType==4){
                searchCustomer(key);
            }else{
                searchBusiness(key);
            }
        }else{
            // A blank keyword sends no request. Any running spinner is stopped and a toast is
            // shown.
            swipeRefreshLayout.disMissRefreshAnimation();
            ToastUtils.showShort("没有输入任何数据");
        }
    }

    /**
     * Sends the keyword to the project search and shows every returned project. The previous
     * results are replaced only when at least one project comes back.
     */
    private void searchProject(String key){
        Map<String,Object> params=new HashMap<>();
        // Integer.MAX_VALUE asks for all matches in one response, since this screen does no
        // paging.
        params.put("count",Integer.MAX_VALUE);
        params.put("keywords",key);
        // The dialog stays until one of the two callbacks dismisses it.
        final MaterialDialog materialDialog=PromptManager.showIndeterminateProgressDialog(this,getString(R.string.is_search_doing));
        NetworkLayerApi.searchProject(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                PromptManager.dismissDialog(materialDialog);
                if (response != null && response.size() > 0) {
                    JSONObject projectObject;
                    MyProject project;
                    List<MyProject> projectList=new ArrayList<>();
                    for(int i=0;i<response.size();i++){
                        projectObject=response.getJSONObject(i);
                        // Null entries in the array are skipped rather than converted.
                        if(projectObject!=null){
                            project= ProjectHelper.projectWithDictionary(projectObject);
                            projectList.add(project);
                        }
                    }
                    // The list becomes empty when every entry was null. The toast then shows, and
                    // the earlier results stay on screen.
                    if(CollectionUtils.isNotEmpty(projectList)) {
                        swipeRefreshLayout.notifyDataSetChanged(projectList,false);
                    }else{
                        ToastUtils.showShort(getResources().getString(R.string.is_no_search_some));
                    }
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.is_no_search_some));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
                ToastUtils.showNetErrorToast();
            }
        });
    }

    /**
     * Same flow as searchProject, using the customer endpoint and CustomerHelper.
     */
    private void searchCustomer(String key){
        Map<String,Object> params=new HashMap<>();
        params.put("count",Integer.MAX_VALUE);
        params.put("keywords",key);
        final MaterialDialog materialDialog=PromptManager.showIndeterminateProgressDialog(this,getString(R.string.is_search_doing));
        NetworkLayerApi.searchCustomer(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                PromptManager.dismissDialog(materialDialog);
                if (response != null && response.size() > 0) {
                    JSONObject customerObject;
                    MyCustomer customer;
                    List<MyCustomer> customerList=new ArrayList<>();
                    for(int i=0;i<response.size();i++){
                        customerObject=response.getJSONObject(i);
                        if(customerObject!=null){
                            customer= CustomerHelper.customerWithDictionary(customerObject);
                            customerList.add(customer);
                        }
                    }
                    if(CollectionUtils.isNotEmpty(customerList)) {
                        swipeRefreshLayout.notifyDataSetChanged(customerList,false);
                    }else{
                        ToastUtils.showShort(getResources().getString(R.string.is_no_search_some));
                    }
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.is_no_search_some));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
                ToastUtils.showNetErrorToast();
            }
        });
    }

    /**
     * Same flow as searchProject, using the business endpoint and BusinessHelper. doSearch reaches
     * it for any type other than 4 and 5.
     */
    private void searchBusiness(String key){
        Map<String,Object> params=new HashMap<>();
        params.put("count",Integer.MAX_VALUE);
        params.put("keywords",key);
        final MaterialDialog materialDialog=PromptManager.showIndeterminateProgressDialog(this,getString(R.string.is_search_doing));
        NetworkLayerApi.searchBusiness(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                PromptManager.dismissDialog(materialDialog);
                if (response != null && response.size() > 0) {
                    JSONObject businessObject;
                    MyBusiness business;
                    List<MyBusiness> businessList=new ArrayList<>();
                    for(int i=0;i<response.size();i++){
                        businessObject=response.getJSONObject(i);
                        if(businessObject!=null){
                            business= BusinessHelper.businessWithDictionary(businessObject);
                            businessList.add(business);
                        }
                    }
                    if(CollectionUtils.isNotEmpty(businessList)) {
                        swipeRefreshLayout.notifyDataSetChanged(businessList,false);
                    }else{
                        ToastUtils.showShort(getResources().getString(R.string.is_no_search_some));
                    }
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.is_no_search_some));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
                ToastUtils.showNetErrorToast();
            }
        });
    }

    /**
     * Fetches the record by id as post_id. It builds a CustomerPassModel for type 4 or a
     * ProjectPassModel for type 5, returns it under "extra.param.obj.key" with the matching result
     * code, and closes.
     */
    private void getDetailModelForNet(final long id) {
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(SearchActivity.this, getString(R.string.is_posting));
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", id);
        NetworkLayerApi.requestStatusDetails(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                // A null response only closes the dialog, and the user stays on the list.
                if (response == null) {
                    return;
                }
                // A returned customer carries more than the customer inside a project model:
                // address, lng, lat, link_man and link_phone.
                if (activityType == 4) {
                    MyCustomer customer = CustomerHelper.customerWithDictionary(response);
                    if (customer != null) {
                        Intent it = new Intent();
                        CustomerPassModel passModel = new CustomerPassModel();
                        passModel.setId(customer.getId());
                        passModel.setCustomer_name(customer.getCustomer_name());
                        passModel.setCustomer_address(customer.getCustomer_address());
                        passModel.setLng(customer.getLng());
                        passModel.setLat(customer.getLat());
                        passModel.setLink_man(customer.getLink_man());
                        passModel.setLink_phone(customer.getLink_phone());
                        it.putExtra("extra.param.obj.key", passModel);
                        setResult(Constants.CUSTOMER_PARAMS_RESULT_CODE, it);
                        finish();
                    }
                }else if (activityType == 5) {
                    // Builds the same model ProjectFragment returns for a project.
                    MyProject projectModel = ProjectHelper.projectWithDictionary(response);
                    if (projectModel != null) {
                        Intent it = new Intent();
                        ProjectPassModel passModel = new ProjectPassModel();
                        passModel.setId(projectModel.getId());
                        passModel.setProject_name(projectModel.getProject_name());
                        List<MyUser> teamUsers=projectModel.getTeam_users();
                        // The team users are copied into an ArrayList only when there are any.
                        // Otherwise project_team_users stays unset.
                        if(CollectionUtils.isNotEmpty(teamUsers)){
                            ArrayList<MyUser> teamUserList=new ArrayList<MyUser>();
                            for(MyUser muser:teamUsers){
                                teamUserList.add(muser);
                            }
                            passModel.setProject_team_users(teamUserList);
                        }
                        MyCustomer customer=projectModel.getCustomer();
                        if(customer!=null){
                            CustomerPassModel customerPassModel=new CustomerPassModel();
                            customerPassModel.setId(customer.getId());
                            customerPassModel.setCustomer_name(customer.getCustomer_name());
                            passModel.setCustomerPassModel(customerPassModel);
                        }
                        it.putExtra("extra.param.obj.key", passModel);
                        setResult(Constants.PROJECT_PARAMS_RESULT_CODE, it);
                        finish();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog closes. Unlike the searches, no error toast is shown,
                // and the user can tap again.
                PromptManager.dismissDialog(materialDialog);
            }
        });
    }
}
