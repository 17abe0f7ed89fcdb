/*
 * Shows the user's applications as a three-column grid of tiles and opens the matching screen when
 * a tile is tapped. At start the grid is filled from a per-company database row holding four JSON
 * strings. A network request then fetches fresh strings, writes them to that row and re-runs the
 * same database load, so the grid is always built from the stored copy. The shared list
 * mApplicationModels backs both the adapter and the click handler, which looks up the tapped tile
 * by position. A tap goes one of three ways by the entry's type: a native activity picked by
 * numeric id, a web page with credentials added to its URL, or a hybrid app.
 */
package com.jw.iworker.module.homepage.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.entity.ApplicationJsonModel;
import com.jw.iworker.entity.ApplicationModel;
import com.jw.iworker.help.ApplicationModelHelper;
import com.jw.iworker.hybridApp.HybridAppManager;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.documenCenter.ui.DocumentCenterActivity;
import com.jw.iworker.module.flow.ui.FlowActivity;
import com.jw.iworker.module.groupModule.ui.GroupListActivity;
import com.jw.iworker.module.h5.ui.WebViewActivity;
import com.jw.iworker.module.homepage.ui.adapter.ApplicationAdapter;
import com.jw.iworker.module.location.ui.LocationListActivity;
import com.jw.iworker.module.mySchedule.ui.CalendarActivity;
import com.jw.iworker.module.ppc.ui.MyPPCActivity;
import com.jw.iworker.module.wageQuery.ui.WageQueryActivity;
import com.jw.iworker.module.workplan.ui.WorkPlanListActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ApplicationFragment extends BaseFragment {
    private static ApplicationFragment ourInstance = new ApplicationFragment();
    private LogTextView mTitleView;
    private RecyclerView mApplicationRv;
    /**
     * The click listener looks up tiles in this list by adapter position. loadLocalData refills it
     * in place rather than replacing it, so the listener and the adapter keep working on the same
     * object.
     */
    private List<ApplicationModel> mApplicationModels = new ArrayList<>();
    private ApplicationAdapter mAdapter;
    private HybridAppManager hybridAppManager;
    /**
     * Sets the order of the built-in tiles that createDefaultApplicationModuleList turns into
     * models, each keyed by its enum ordinal.
     */
    private static final ArrayList<ApplicationModelEnum> sApplicationModelEnums =  new ArrayList<ApplicationModelEnum>(Arrays.asList(ApplicationModelEnum.FLOWMODEL, ApplicationModelEnum.PROJECTMODEL, ApplicationModelEnum.CUSTOMERMODEL, ApplicationModelEnum.BUSINESSMODEL, ApplicationModelEnum.GROUPMODEL, ApplicationModelEnum.DOCUMENTMODEL, ApplicationModelEnum.WORKPLANMODEL, ApplicationModelEnum.ATTENDMODEL, ApplicationModelEnum.WAGEQUERRY, ApplicationModelEnum.CALENDARMODEL));
    /**
     * Each call builds a separate fragment.
     */
    public static ApplicationFragment newInstance() {
        return new ApplicationFragment();
    }
    /**
     * Kept in step with the user-visible hint by setUserVisibleHint.
     */
    protected boolean isVisible;
    @Override
    protected int getResourceId() {
        return R.layout.application_fragment;
    }

    @Override
    protected void initView() {
        // initEvent reads both fields without null checks, so they must be set before it runs.
        mApplicationRv = (RecyclerView) findViewById(R.id.application_fragment_rv);
        mTitleView = (LogTextView) findViewById(R.id.title_tv);
    }

    @Override
    public void initEvent() {
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(getResources().getString(R.string.iworker_tab_application));
        // Span count 3: each row holds three tiles, so ten tiles fill four rows.
        GridLayoutManager mManager = new GridLayoutManager(getActivity(), 3);
        mApplicationRv.setLayoutManager(mManager);
        mApplicationRv.setHasFixedSize(true);
        mAdapter = new ApplicationAdapter();
        mApplicationRv.setAdapter(mAdapter);
        // The position maps into mApplicationModels because loadLocalData passes that same list to
        // the adapter.
        mAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                onClickModel(mApplicationModels.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        // The cached list is shown first so the grid is not empty while the request is running. A
        // successful response then refreshes it through the same loader.
        loadLocalData();
        getApplications();
    }

    private void loadLocalData() {
        try {
            // The row is looked up by the current company id, so each company has its own cache.
            // If there is no row, the method leaves the grid as it is.
            ApplicationJsonModel applicationJsonModel = DbHandler.findById(ApplicationJsonModel.class, "companyId", PreferencesUtils.getCompanyID(getActivity().getBaseContext()));
            if (applicationJsonModel != null) {
                String oaStr = applicationJsonModel.getOa_apps();
                String erpStr = applicationJsonModel.getErp_apps();
                String thirdStr = applicationJsonModel.getThird_apps();
                String hybirdAppStr = applicationJsonModel.getHybrid_apps();
                // Sections are added in a fixed order: oa, erp, third-party, then hybrid. Blank
                // strings and null parse results are skipped. Third-party and hybrid sections use
                // their own parsers, which set up the type values that onClickModel later
                // dispatches on.
                List<ApplicationModel> applicationModels = new ArrayList<>();
                if(StringUtils.isNotBlank(oaStr)){
                    List<ApplicationModel> oaList = ApplicationModelHelper.getApplicationListModelForPar(JSONArray.parseArray(oaStr));
                    if(oaList != null){
                        applicationModels.addAll(oaList);
                    }
                }
                if(StringUtils.isNotBlank(erpStr)){
                    List<ApplicationModel> erpList = ApplicationModelHelper.getApplicationListModelForPar(JSONArray.parseArray(erpStr));
                    if(erpList != null){
                        applicationModels.addAll(erpList);
                    }
                }
                if(StringUtils.isNotBlank(thirdStr)){
                    List<ApplicationModel> thirdList = ApplicationModelHelper.getThirdApplicationModelForPar(JSONArray.parseArray(thirdStr));
                    if(thirdList != null){
                        applicationModels.addAll(thirdList);
                    }
                }
                if(StringUtils.isNotBlank(hybirdAppStr)){
                    List<ApplicationModel> hybirdAppList = ApplicationModelHelper.getHybridApplicationModelForPar(JSONArray.parseArray(hybirdAppStr));
                    if(hybirdAppList != null){
                        applicationModels.addAll(hybirdAppList);
                    }
                }


                if(applicationModels!=null){
                    int size = applicationModels.size();
                    if(size > 0){
                        //find 运营监测的应用，移到第一位
                        for (int i = size - 1; i >= 0; i--) {
                            ApplicationModel suApplicationModel = applicationModels.get(i);
                            if(suApplicationModel!= null){
                                String title = suApplicationModel.getTitle();
                                if(StringUtils.isNotBlank(title) && title.equals("运营监测")){
                                    ApplicationModel newApplicationModel = suApplicationModel;
                                    applicationModels.remove(i);
                                    applicationModels.add(0,newApplicationModel);
                                    break;
                                }
                            }
                        }

                    }
                }

                // The shared list is cleared and refilled before the adapter is told to redraw, so
                // tap positions match what is drawn.
                if(applicationModels != null && mApplicationModels != null && mAdapter != null){

                    mApplicationModels.clear();
                    mApplicationModels.addAll(applicationModels);
                    mAdapter.refreshData(mApplicationModels);
                    mAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The TreeMap sorts by ordinal, so iteration follows enum declaration order. For example,
     * FLOWMODEL is key 0 and CALENDARMODEL is key 9. Removing a key leaves a gap, but the order of
     * the rest stays the same.
     */
    private TreeMap<Integer, ApplicationModel> createDefaultApplicationModuleList() {
        Iterator<ApplicationModelEnum> iterator = sApplicationModelEnums.iterator();
        TreeMap<Integer, ApplicationModel> applicationModels = new TreeMap<>();
        while (iterator.hasNext()) {
            ApplicationModel applicationModel = new ApplicationModel();
            ApplicationModelEnum applicationModelEnum = iterator.next();
            applicationModel.setDrawableResId(applicationModelEnum.getDrawable());
            applicationModel.setTitle(applicationModelEnum.getTitle());
            applicationModel.setOrder(applicationModelEnum.ordinal());
            applicationModels.put(applicationModel.getOrder(), applicationModel);
        }
        return applicationModels;
    }
    /**
     * Removes entries from the map it is given, keyed by enum ordinal, and returns that same map.
     * It returns null when the fragment has no activity. External users lose flow, customer,
     * business, document and work-plan tiles. Free users lose flow, project, customer and business
     * tiles. This method never removes ATTENDMODEL.
     */
    private Map<Integer, ApplicationModel> filterApplicationModuleList(Map<Integer, ApplicationModel> applicationModelMap){
        if(getActivity()==null){
            return null;
        }
        boolean isExternal = PermissionUtils.isExternal(PreferencesUtils.getUserID(getActivity().getApplicationContext()));
        boolean isFreeUser = PermissionUtils.isFreeUser(PreferencesUtils.getUserID(getActivity().getApplicationContext()));
        // When this flag is 1, free-user status is ignored for the checks below.
        if(IworkerApplication.mNewUrlFlag == 1){
            isFreeUser = false;
        }
        List<MyBaseAll> myBaseAlls = DbHandler.findAll(MyBaseAll.class);
        MyBaseAll all = null;
        if(CollectionUtils.isNotEmpty(myBaseAlls)&&myBaseAlls.get(0)!=null){
            all = myBaseAlls.get(0);
        }

        if(!PermissionUtils.isStatusVisible()){
            applicationModelMap.remove(ApplicationModelEnum.CALENDARMODEL.ordinal());
        }

        if(!PermissionUtils.isFlowVisible() || isExternal || isFreeUser){
            applicationModelMap.remove(ApplicationModelEnum.FLOWMODEL.ordinal());
        }

        if(!PermissionUtils.isProjectVisible() || isFreeUser){
            applicationModelMap.remove(ApplicationModelEnum.PROJECTMODEL.ordinal());
        }

        if(!PermissionUtils.isCustomerVisible() ||  isExternal || isFreeUser){
            applicationModelMap.remove(ApplicationModelEnum.CUSTOMERMODEL.ordinal());
        }

        if( !PermissionUtils.isBusinessVisible() || isExternal || isFreeUser){
            applicationModelMap.remove(ApplicationModelEnum.BUSINESSMODEL.ordinal());
        }

        if(!PermissionUtils.isGroupVisible()){
            applicationModelMap.remove(ApplicationModelEnum.GROUPMODEL.ordinal());
        }

        if(!PermissionUtils.isDocumentVisible() || isExternal){
            applicationModelMap.remove(ApplicationModelEnum.DOCUMENTMODEL.ordinal());
        }

        if(!PermissionUtils.isWorkPlanVisible() || isExternal){
            applicationModelMap.remove(ApplicationModelEnum.WORKPLANMODEL.ordinal());
        }

        // The wage-query tile stays only when this flag is 1 and the user is not external. In
        // every other case it is removed.
        if(IworkerApplication.mShenhuaFlag == 1){
            if(isExternal){
                applicationModelMap.remove(ApplicationModelEnum.WAGEQUERRY.ordinal());
            }
        }else{
            applicationModelMap.remove(ApplicationModelEnum.WAGEQUERRY.ordinal());
        }

        return applicationModelMap;
    }

    /**
     * Type 0 opens a native screen, 1 opens a third-party web page, and 2 opens a hybrid app. Any
     * other type is ignored.
     */
    private void onClickModel(ApplicationModel app) {
        if(app == null){
            return;
        }
        if(app.getType() == 0){
            appClick(app);
        }else if(app.getType() == 1){
            Intent intent = getWebViewIntent(app.getThirdAppUrl(),app.getTitle(),true);
            try {
                getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(app.getType() == 2){
            // The manager is created on the first hybrid tap and reused afterwards. onDestroyView
            // releases it.
            if(hybridAppManager == null){
                hybridAppManager = new HybridAppManager(getActivity());
            }
            hybridAppManager.startApp(app);
            // Clears the tile's badge count in memory and redraws, then clears the stored count.
            // The stored count uses the numeric app id as its key, or the third-party id when the
            // numeric id is 0. For example, appId 42 gives "42", while appId 0 with thirdAppId
            // "abc" gives "abc".
            app.setNum(0);
            mAdapter.notifyDataSetChanged();
            HybridAppManager.clearAppRedNum(app.getAppId() == 0?app.getThirdAppId() : "" + app.getAppId());
        }
    }

    private void appClick(ApplicationModel app) {
        Intent intent = new Intent();
        // Ids 1003 to 1005 all open MyPPCActivity and differ only in the type extra: 5, 4 and 13.
        // An id with no case leaves the Intent without a target class. Anything startActivity
        // throws for it is caught below.
        switch (IntegerUtils.parse(app.getAppId())) {
            case 1001:
                intent.setClass(getActivity(), CalendarActivity.class);
                break;
            case 1002:
                intent.setClass(getActivity(), FlowActivity.class);
                intent.putExtra("post_type_key", FlowActivity.Type.APP_POST);
                break;
            case 1003:
                intent.putExtra("extra.param.type.key", 5);
                intent.setClass(getActivity(), MyPPCActivity.class);
                break;
            case 1004:
                intent.putExtra("extra.param.type.key", 4);
                intent.setClass(getActivity(), MyPPCActivity.class);
                break;
            case 1005:
                intent.putExtra("extra.param.type.key", 13);
                intent.setClass(getActivity(), MyPPCActivity.class);
                break;
            case 1006:
                intent.setClass(getActivity(), GroupListActivity.class);
                break;
            case 1007:
                intent.setClass(getActivity(), DocumentCenterActivity.class);
                break;
            case 1008:
                intent.setClass(getActivity(), WorkPlanListActivity.class);
                intent.putExtra("work_plan_type_key", WorkPlanListActivity.WorkPlanType.WORK_PLAN_APPLICATION);
                break;
            case 1009:
                intent.setClass(getActivity(), LocationListActivity.class);
                break;
            case 1010://工资查询
                intent.setClass(getActivity(), WageQueryActivity.class);
                break;
            case 1011://考勤管理
                // If no pending URL is stored, the Intent stays empty, the same as for an unknown
                // id.
                String mPendingUrl = PreferencesUtils.getPendingUrl();
                if(mPendingUrl != null){
                    intent = getWebViewIntent(mPendingUrl,getResources().getString(R.string.app_name_attendance_manage),true);
                }
                break;
        }
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds '&' if the URL already has a query and '?' if not, then appends access_token. With
     * isWithSecret it also appends token_secret, consumer_key, consumer_secret and company_id,
     * each value URL-encoded as UTF-8. For example, "page" becomes "page?access_token=T" and
     * "page?a=1" becomes "page?a=1&access_token=T". If a step throws, the URL built up to that
     * point is still put into the Intent.
     */
    private Intent getWebViewIntent(String url,String title,boolean isWithSecret){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("type", WebViewActivity.SourceType.URL);
        StringBuffer sbUrl  = new StringBuffer();
        try {
            sbUrl.append(url);
            if(url.contains("?")){
                sbUrl.append("&");
            }else{
                sbUrl.append("?");
            }
            sbUrl.append("access_token=" + URLEncoder.encode(PreferencesUtils.getToken(getActivity()),"UTF-8"));
            if(isWithSecret){
                sbUrl.append("&token_secret=" + URLEncoder.encode(PreferencesUtils.getTokenSecret(getActivity()),"UTF-8"));
                sbUrl.append("&consumer_key=" + URLEncoder.encode("YOUR_CONSUMER_KEY", "UTF-8"));
                sbUrl.append("&consumer_secret=" + URLEncoder.encode("YOUR_CONSUMER_SECRET", "UTF-8"));
                sbUrl.append("&company_id=" + URLEncoder.encode(String.valueOf(PreferencesUtils.getCompanyID(IworkerApplication.getContext())), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("url", sbUrl.toString());
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public void refreshIntent() {
        getApplications();
    }

    /*******
     * function:网络加载模块列表，缓存到数据库后刷新
     */

    private void getApplications(){

        // company_id is the only parameter, and it is the same id used later as the cache key.
        Map<String, Object> mGetParam = new HashMap<>();
        mGetParam.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        NetworkLayerApi.getLightApplicationsToNet(mGetParam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment has left its activity. Skipping it
                // then avoids calling methods on a null activity.
                if(response != null && getActivity()!=null){
                    try {
                        // A new model is filled only from keys present in the response, so a
                        // missing section leaves its field unset. loadLocalData skips that section
                        // if the value is blank.
                        ApplicationJsonModel applicationJsonModel = new ApplicationJsonModel();
                        applicationJsonModel.setCompanyId(PreferencesUtils.getCompanyID(getActivity().getBaseContext()));
                        if(response.containsKey("oa_apps")){
                            applicationJsonModel.setOa_apps(response.getString("oa_apps"));
                        }
                        if(response.containsKey("erp_apps")){
                            applicationJsonModel.setErp_apps(response.getString("erp_apps"));
                        }
                        if(response.containsKey("third_apps")){
                            applicationJsonModel.setThird_apps(response.getString("third_apps"));
                        }
                        if(response.containsKey("hybrid_apps")){
                            applicationJsonModel.setHybrid_apps(response.getString("hybrid_apps"));
                        }
                        DbHandler.add(applicationJsonModel);
                        // Re-reads from the database instead of from the response, so startup and
                        // refresh build the grid the same way.
                        loadLocalData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }


    @Override
    public void onDestroyView() {
        // Nulling the field after destroy means a tap on a recreated view builds a new manager
        // instead of reusing a destroyed one.
        if(hybridAppManager != null){
            hybridAppManager.destroy();
            hybridAppManager = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    /**
     * Titles are read from resources through the application context once, when this enum is first
     * initialized. That context must be available by then, and the titles stay as they were read
     * at that point. Ordinals serve both as map keys and as display order.
     */
    enum ApplicationModelEnum {
        FLOWMODEL(IworkerApplication.getContext().getResources().getString(R.string.app_name_approval), R.drawable.flow_btn),
        PROJECTMODEL(IworkerApplication.getContext().getResources().getString(R.string.app_name_project), R.drawable.project_btn),
        CUSTOMERMODEL(IworkerApplication.getContext().getResources().getString(R.string.app_name_customer), R.drawable.customer_btn),
        BUSINESSMODEL(IworkerApplication.getContext().getResources().getString(R.string.app_name_business), R.drawable.business_btn),
        GROUPMODEL(IworkerApplication.getContext().getResources().getString(R.string.app_name_group), R.drawable.group_btn),
        DOCUMENTMODEL(IworkerApplication.getContext().getResources().getString(R.string.app_name_document), R.drawable.document_btn),
        WORKPLANMODEL(IworkerApplication.getContext().getResources().getString(R.string.app_name_workplan), R.drawable.workplan_btn),
        ATTENDMODEL(IworkerApplication.getContext().getResources().getString(R.string.app_name_attend), R.drawable.attend_btn),
        WAGEQUERRY(IworkerApplication.getContext().getResources().getString(R.string.app_name_wage_querry), R.drawable.wage_querry_btn),
        CALENDARMODEL(IworkerApplication.getContext().getResources().getString(R.string.app_name_calendar), R.drawable.calendar_btn);
        /**
         * Display text captured at enum initialization.
         */
        private String title;
        /**
         * Drawable resource id for the tile icon.
         */
        private int drawable;

        ApplicationModelEnum(String title, int drawable) {
            this.title = title;
            this.drawable = drawable;
        }

        public String getTitle() {
            return title;
        }

        public int getDrawable() {
            return drawable;
        }
    }


}
