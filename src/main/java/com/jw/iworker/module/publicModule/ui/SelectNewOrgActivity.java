/*
 * Lets the user pick departments, either from a nested tree of departments and their members or
 * from a flat list of departments, and returns the choice to the calling screen. The launching
 * intent sets the mode, any preselected rows and, with the lower-department flag, the candidate
 * departments. initView reads these, initEvent wires the clicks, and initData loads data for the
 * chosen mode. In tree mode, a Realm query of users with state 0 and is_external false feeds a
 * change listener, which rebuilds the whole tree from those users and the status-1 organizations
 * each time it fires. Selections collect in mHasSelectOrg (tree) or mHasSelectData (list), and
 * confirm turns them into SelectDepartmentData rows returned under "extra.param.type.key"; in tree
 * mode with the lower-department flag, a single tap instead returns only the tapped node id.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.OrgNode;
import com.jw.iworker.entity.SelectDepartmentData;
import com.jw.iworker.entity.TaskFlowAssignModel;
import com.jw.iworker.io.NetworkProcessAPI;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.adapter.SelectDepartmentAdapter;
import com.jw.iworker.module.publicModule.ui.adapter.SelectOrgAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.ToastUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class SelectNewOrgActivity extends BaseActivity {

    /**
     * 模式类型参数：select_org_model_type
     */
    public static final String SELECT_ORG_MODEL_TYPE = "select_org_model_type";
    /**
     * 是否只选择下级部门参数：is_select_lower_org_boolean
     */
    public static final String IS_SELECT_LOWER_ORG_BOOLEAN = "is_select_lower_org_boolean";


    /**
     * 传入已选择数据参数：is_has_select_org_data
     */
    public static final String IS_HAS_SELECT_ORG_DATA = "is_has_select_org_data";

    /**
     * 传入下级部门数据参数：is_select_lower_org
     */
    public static final String IS_SELECT_LOWER_ORG = "is_select_lower_org";

    /**
     * 当前登录人
     */
    private MyUser myUser;

    /**
     * Filled by getMyUpOrgIds with a new list on each tree build, so it holds only the current
     * user's own org id.
     */
    private List<Long> mMyUpOrgIds;

    /**
     * 部门列表UI对象
     */
    private ListView mOrgListView;

    /**
     * 获取当前部门用户
     */
    private List<MyUser> mData;

    /**
     * 获取当前部门
     */
    private List<MyOrganization> mOrgData;

    /**
     * 根目录
     */
    private OrgNode<MyUser> orgTree;

    /**
     * 默认选择下级部门
     **/
    private boolean mOnlyLowOrg = false;
    /**
     * Department ids received under IS_SELECT_LOWER_ORG in tree mode; getSubOrg starts matching
     * nodes expanded, and notifdata passes the list to the adapter's SelectLowerOrg.
     */
    private List<Long> mLowerOrg;

    /**
     * realm Query
     */
    private RealmResults realmResults;

    /**
     * 部门展示UI
     */
    private SelectOrgAdapter mMyOrgAdapter;

    /**
     * 部门列表选择UI
     */
    private SelectDepartmentAdapter mDepartAdapter;

    /**
     * 传入选中的对象及本地部门数据
     */
    private List<TaskFlowAssignModel> mLocatData;

    /**
     * 列表模式展示数据
     */
    private List<SelectDepartmentData> mSelectList;

    /**
     * 模式类型
     */
    private SelectNewOrgActivity.ModelType modelType = ModelType.tree_model;

    /**
     * 树形结构回调接口
     */
    private SelectOrgAdapter.SelectOrgBack mSelectOrgBack;

    /**
     * 获取传递参数
     */
    private Intent intent;

    /**
     * 存储已选择数据，树形结构
     */
    private List<OrgNode<MyUser>> mHasSelectOrg = new ArrayList<>();

    /**
     * 存储已选择数据，一维数组
     */
    private ArrayList<SelectDepartmentData> mHasSelectData = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.select_org_layout;
    }

    @Override
    protected void initView() {
        /**
         *  初始化
         *  获取传入参数
         */
        intent = this.getIntent();
        // Without extras every field keeps its default, so the screen opens in tree_model with
        // nothing preselected.
        if (intent.getExtras() != null) {

            // The mode arrives as a serialized ModelType enum; later code compares it against the
            // two constants by identity, so any other value leaves both adapters unset.
            modelType = (SelectNewOrgActivity.ModelType) intent.getExtras().get(SELECT_ORG_MODEL_TYPE);
            mOnlyLowOrg = intent.getBooleanExtra(IS_SELECT_LOWER_ORG_BOOLEAN, false);
            // Preselected rows are appended to mHasSelectData; only the list-mode paths read this
            // list afterwards.
            if (intent.hasExtra(IS_HAS_SELECT_ORG_DATA))
                mHasSelectData.addAll((ArrayList<SelectDepartmentData>) intent.getSerializableExtra(IS_HAS_SELECT_ORG_DATA));
            // The same key IS_SELECT_LOWER_ORG carries a different element type per mode:
            // department ids for the tree, TaskFlowAssignModel candidates for the list.
            if (mOnlyLowOrg) {
                if (modelType == SelectNewOrgActivity.ModelType.tree_model) {
                    /**父层传入有选择部门*/
                    mLowerOrg = (ArrayList<Long>) intent.getExtras().get(IS_SELECT_LOWER_ORG);
                } else if (modelType == SelectNewOrgActivity.ModelType.list_model) {
                    /**父层传入有选择部门*/
                    mLocatData = (ArrayList<TaskFlowAssignModel>) intent.getExtras().get(IS_SELECT_LOWER_ORG);
                    // Created empty so the list-mode click handler has a non-null list before
                    // thiListModelInitialize replaces it.
                    mSelectList = new ArrayList<>();
                }
            }
        }
        /** 初始化标题*/
        setText(getResources().getString(R.string.is_select_department));
        mOrgListView = (ListView) findViewById(R.id.org_List);
        // Only the adapter for the current mode is created and the other stays null, which is why
        // later calls check the mode or null first.
        if (modelType == ModelType.tree_model) {
            /** 树形结构 */
            mMyOrgAdapter = new SelectOrgAdapter(getBaseContext(), orgTree);
            // orgTree may not yet hold the built tree here; notifdata later hands the finished
            // tree over through setData.
            mOrgListView.setAdapter(mMyOrgAdapter);
        } else if (modelType == ModelType.list_model) {
            /** 一维数组 */
            mDepartAdapter = new SelectDepartmentAdapter(getBaseContext());
            mOrgListView.setAdapter(mDepartAdapter);
        }
    }

    @Override
    protected void initEvent() {
        // The back icon closes without setting a result, so the caller receives Android's default
        // cancelled result.
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectNewOrgActivity.this.finish();
            }
        });

        //列表模式
        if (modelType == ModelType.list_model) {
            // Only list mode needs row clicks here; in tree mode, taps reach the
            // SelectOrgAdapter.SelectOrgBack callback installed in theTreeModelInitialize.
            mOrgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //监听选择部门数据
                    if (position >= 0 && position < mSelectList.size()) {
                        // position indexes mSelectList, the same list last given to
                        // mDepartAdapter.setData, so row N maps to entry N.
                        SelectDepartmentData mSelectDepartmentData = mSelectList.get(position);
                        if (mSelectDepartmentData != null) {
                            // Toggles the row in mHasSelectData; the whole selected list is then
                            // pushed back to the adapter so it can redraw its check marks.
                            toDoSelectData(mSelectDepartmentData);
                    /*UI展示*/
                            if (mDepartAdapter != null && mHasSelectData != null) {
                                mDepartAdapter.setHasSelectData(mHasSelectData);
                                mDepartAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
        // Confirm builds the result from whichever selection list belongs to the current mode.
        setRightText(R.string.is_positive_btn,  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSelectData();
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on modelType having been read in initView; the list branch applies the
        // preselected rows after loading the rows so that they show as checked.
        if (modelType == ModelType.tree_model) {
            //树形结构初始化
            theTreeModelInitialize();
        } else if (modelType == ModelType.list_model) {
            //一维数组模式
            thiListModelInitialize();
            //刷新
            if (CollectionUtils.isNotEmpty(mHasSelectData)) {
                mDepartAdapter.setHasSelectData(mHasSelectData);
                mDepartAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 树形结构数据初始化
     */
    private void theTreeModelInitialize() {
        // Placeholder root with id 0 and the company name; buildOrgData replaces it with the
        // database's id-0 organization once the listener runs.
        orgTree = new OrgNode<>(0L, 0L, PreferencesUtils.getCompanyName(getBaseContext()));
        // The stored user id is a string and is parsed to look up the current user, whose org id
        // buildOrgData records.
        myUser = UserManager.findById(IntegerUtils.parse(PreferencesUtils.getUserID(getBaseContext())));
        mData = new ArrayList<>();
        // Users with state 0 and is_external false form the member pool for every department; this
        // is a live RealmResults, so its listener runs again when those rows change.
        realmResults = DbHandler.findResultWithFilterUserList(MyUser.class,
                "state", 0,
                "is_external", false);
        realmResults
                .addChangeListener(new RealmChangeListener() {

                    @Override
                    public void onChange() {
                        // mData is cleared and refilled rather than replaced, so the same list
                        // object is kept across refreshes.
                        mData.clear();
                        mData.addAll(realmResults);
                        // Organizations with status 1 are reloaded on every change, so each
                        // rebuild uses current department data.
                        mOrgData = new ArrayList<>();
                        mOrgData.addAll((DbHandler.findAllWithEqual(
                                MyOrganization.class, "status",
                                1L)));
                        // The callback is recreated on every change and installed on the adapter
                        // before notifdata redraws the rows.
                        mSelectOrgBack = new SelectOrgAdapter.SelectOrgBack() {
                            @Override
                            public void convertViewClick(int position, View view) {
                                // Rows are flattened tree nodes; getItem maps the visible position
                                // back to its OrgNode, which may be a department or a user leaf.
                                OrgNode<MyUser> mIrgNode = (OrgNode<MyUser>) mMyOrgAdapter.getItem(position);
                                // With the lower-department flag the screen acts as a single
                                // picker: the first tap returns the node id under "resout_orgID"
                                // and closes.
                                if (mOnlyLowOrg) {
                                    Intent intent = new Intent();
                                    intent.putExtra("resout_orgID", mIrgNode.getId());
                                    intent.putExtra("is_select_resout", true);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    // Without the flag, taps toggle multi-selection, and the whole
                                    // selected list is handed to the adapter before redrawing.
                                    setOrgSelect(mIrgNode);
                                    PermissionUtils.getLowerDepartmentIds(mIrgNode.getId());
                                    mMyOrgAdapter.setHasSelectData(mHasSelectOrg);
                                    //设置已选定下级部门
                                    if (mOnlyLowOrg)
                                        mMyOrgAdapter.SelectLowerOrg(mLowerOrg);
                                    mMyOrgAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void openArrowIvClick(int position, View view) {
                                // Expansion state lives in the adapter, so toggling it needs no
                                // rebuild of orgTree.
                                mMyOrgAdapter.expandOrCollapse(position);
                            }
                        };
                        mMyOrgAdapter.setSelectOrgBacl(mSelectOrgBack);
                        // notifdata is called only from this listener, so the tree appears once
                        // the query reports a change.
                        notifdata();
                    }
                });
    }

    /**
     * 列表模式数据初始化
     */
    private void thiListModelInitialize() {
        // With the flag, rows come only from the candidates passed in; without it, local
        // departments show at once and may be redrawn after the server check.
        if (mOnlyLowOrg) {
            //部门数据数据展示
            mSelectList = setHasSelectData(mLocatData);
            if (CollectionUtils.isNotEmpty(mSelectList)) {
                mDepartAdapter.setData(mSelectList);
                mDepartAdapter.notifyDataSetChanged();
            }
        } else {
            //部门数据数据展示
            getOrgDataForLocal();
            // Runs asynchronously; until it answers, the rows loaded locally stay on screen.
            getOrgDataForService();
        }
    }

    /**
     * 获取本地部门数据
     */
    private void getOrgDataForLocal() {
        // Status 1 selects the same departments that tree mode uses.
        List<MyOrganization> mOrgList = DbHandler.findAllWithEqual(MyOrganization.class, "status", 1L);
        // An empty result leaves mSelectList and the adapter untouched.
        if (mOrgList != null && mOrgList.size() > 0) {
            showOrgSelectMode(mOrgList);
        }
    }

    private void getOrgDataForService() {
        NetworkProcessAPI.checkOrgChange(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // When "ret" is true, the rows are re-read from the local database rather than
                    // taken from this response.
                    boolean isNeedCheck = response.getBoolean("ret");
                    if (isNeedCheck) {
                        List<MyOrganization> lOrgInfoData = DbHandler.findAllWithEqual(MyOrganization.class, "status", 1L);
                        showOrgSelectMode(lOrgInfoData);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, and the local rows remain.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 选择模式下页面数据展示
     *
     * @param lOrgInfoData
     */
    private void showOrgSelectMode(List<MyOrganization> lOrgInfoData) {
        // mSelectList is replaced with the converted rows; the adapter is updated only when there
        // is at least one row.
        mSelectList = setSelectDepartmentData(lOrgInfoData);
        if (CollectionUtils.isNotEmpty(mSelectList)) {
            mDepartAdapter.setData(mSelectList);
            mDepartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表模式-设置已选择数据，展示部门UI
     *
     * @param mLocatData
     * @return mSelectList
     */
    private List<SelectDepartmentData> setHasSelectData(List<TaskFlowAssignModel> mLocatData) {
        // Converts candidate models into unselected department rows, skipping null entries; null
        // or empty input gives an empty list.
        List<SelectDepartmentData> mSelectList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mLocatData)) {
            for (TaskFlowAssignModel mTaskFlowAssignModel : mLocatData) {
                if (mTaskFlowAssignModel != null) {
                    SelectDepartmentData mSelectDepartmentData = new SelectDepartmentData();
                    mSelectDepartmentData.setId(mTaskFlowAssignModel.getId());
                    mSelectDepartmentData.setName(mTaskFlowAssignModel.getName());
                    // Type 1 marks a department row, the same value spellSendData uses for
                    // non-leaf nodes, where type 0 marks users.
                    mSelectDepartmentData.setType(1);
                    mSelectDepartmentData.setIsSelected(false);
                    mSelectList.add(mSelectDepartmentData);
                }
            }
        }
        return mSelectList;

    }

    /**
     * 设置部门UI数据
     *
     * @param mDataList
     * @return List
     */
    private List<SelectDepartmentData> setSelectDepartmentData(List<MyOrganization> mDataList) {
        // Same conversion for organizations: each becomes an unselected type-1 row carrying the
        // organization's id and name.
        List<SelectDepartmentData> mSelectList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mDataList)) {
            for (MyOrganization mData : mDataList) {
                SelectDepartmentData mSelectDepartmentData = new SelectDepartmentData();
                mSelectDepartmentData.setId(mData.getId());
                mSelectDepartmentData.setName(mData.getName());
                mSelectDepartmentData.setType(1);
                mSelectDepartmentData.setIsSelected(false);
                mSelectList.add(mSelectDepartmentData);
            }
        }
        return mSelectList;
    }

    /**
     * 加载树形结构数据
     */
    private void notifdata() {
        // Rebuilds orgTree from mData and mOrgData first, so the adapter receives the newest tree.
        buildOrgData();
        if (mMyOrgAdapter != null) {
            mMyOrgAdapter.setData(orgTree);
            // The lower-department marks are re-applied after each setData, so they follow the
            // newly built tree.
            if (mOnlyLowOrg)
                mMyOrgAdapter.SelectLowerOrg(mLowerOrg);
            mMyOrgAdapter.notifyDataSetChanged();
            // Scrolls to the position the adapter reports after every rebuild.
            mOrgListView.setSelection(mMyOrgAdapter.getMyPosition());
        }

    }

    private void buildOrgData() {
        // With no organizations, orgTree keeps its placeholder root and gets no children.
        if (!CollectionUtils.isEmpty(mOrgData)) {
            MyOrganization rootOrg = null;
            // The organization with id 0 is the company root; only the first such entry is used.
            for (MyOrganization mItemOrg : mOrgData) {
                if (mItemOrg != null && mItemOrg.getId() == 0) {
                    rootOrg = mItemOrg;
                    break;
                }
            }
            // Any failure while recording the user's department is only logged and does not stop
            // the build.
            if (myUser != null) {
                try {
                    getMyUpOrgIds(myUser.getOrg_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The root is a non-leaf node whose children are the root's own users first, then the
            // top-level departments.
            orgTree = new OrgNode<MyUser>(rootOrg.getId(), rootOrg.getParent(), rootOrg.getName());
            orgTree.setLeaf(false);
            // null is passed as the id set, so root-level users are not counted in any
            // department's childSize.
            List<OrgNode<MyUser>> userNodes = getSubOrgUsers(rootOrg, null);
            orgTree.addOrgChildren(userNodes);
            List<OrgNode<MyUser>> orgNodes = new ArrayList<>();
            getSubOrg(orgNodes, rootOrg, orgTree);
            orgTree.addOrgChildren(orgNodes);
        }
    }

    /**
     * 记录当前用户所在部门id
     */
    private void getMyUpOrgIds(long orgId) {
        // A new list is created on every call, so the contains check always passes and the list
        // ends up holding exactly the given id.
        mMyUpOrgIds = new ArrayList<>();
        if (!mMyUpOrgIds.contains(orgId)) {
            mMyUpOrgIds.add(orgId);
        }
    }

    /**
     * 获取指定部门下的员工
     *
     * @param parentOrg
     * @return
     */
    private List<OrgNode<MyUser>> getSubOrgUsers(MyOrganization parentOrg, Set<Long> mUserSet) {
        // Builds user leaf nodes for one department in three groups: the main manager (sort 2),
        // other managers (sort 1) and members whose org id matches (sort 0).
        List<OrgNode<MyUser>> subOrgUsers = new ArrayList<>();
        if (parentOrg != null) {
            try {
                // A manager id of 0 is skipped without a lookup.
                if (0 != parentOrg.getManager_id()) {
                    MyUser mMainManager = UserManager.findById(parentOrg.getManager_id());
                    // Managers are left out when they are external or in the stopped, deleted or
                    // unverified-invited states; members from mData were already filtered by the
                    // Realm query.
                    if (mMainManager != null && !mMainManager.getIs_external()
                            && mMainManager.getState() != Constants.USER_STATE_STOP
                            && mMainManager.getState() != Constants.USER_STATE_DELETE
                            && mMainManager.getState() != Constants.USER_STATE_UNVERIFY_INVITED) {
                        addUserNode(subOrgUsers, mMainManager, parentOrg.getId(), 2, mUserSet);
                    }
                }

                // Other managers come as a comma-separated id string; for example, "12,40" looks
                // up users 12 and 40. A token that is not a number throws, and the catch below
                // ends the method with the nodes gathered so far.
                StringTokenizer stringTokenizer = new StringTokenizer(parentOrg.getOtherManager(), ",");
                while (stringTokenizer.hasMoreTokens()) {
                    MyUser mOtherManager = UserManager.findById(Long.parseLong(stringTokenizer.nextToken()));
                    if (mOtherManager != null && !mOtherManager.getIs_external()
                            && mOtherManager.getState() != Constants.USER_STATE_STOP
                            && mOtherManager.getState() != Constants.USER_STATE_DELETE
                            && mOtherManager.getState() != Constants.USER_STATE_UNVERIFY_INVITED) {
                        addUserNode(subOrgUsers, mOtherManager, parentOrg.getId(), 1, mUserSet);
                    }

                }

                // Scans every loaded user for each department, so building the tree costs about
                // departments times users comparisons.
                int userLen = mData.size();
                for (int i = 0; i < userLen; i++) {
                    MyUser childUser = mData.get(i);
                    if (childUser != null && childUser.getOrg_id() == parentOrg.getId()) {
                        addUserNode(subOrgUsers, childUser, parentOrg.getId(), 0, mUserSet);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Any exception is swallowed, so callers always get a list, possibly partial or empty.
        return subOrgUsers;
    }

    /**
     * 切换部门选中状态
     *
     * @param mOrgNode
     */
    private void setOrgSelect(OrgNode<MyUser> mOrgNode) {
        // The toggle relies on OrgNode equality: a node already in the list is removed and any
        // other node is added; the empty-list branch behaves like the add branch.
        if (mOrgNode != null) {
            if (CollectionUtils.isEmpty(mHasSelectOrg))
                mHasSelectOrg.add(mOrgNode);
            else if (mHasSelectOrg.contains(mOrgNode))
                mHasSelectOrg.remove(mOrgNode);
            else
                mHasSelectOrg.add(mOrgNode);

        }
    }

    /**
     * 递归获取部门
     *
     * @param subOrgs
     * @param parentOrg
     */
    private void getSubOrg(List<OrgNode<MyUser>> subOrgs,
                           MyOrganization parentOrg, final OrgNode<MyUser> parentNode) {
        // Depth-first build: each call scans all of mOrgData for children of parentOrg, so cost
        // grows with the square of the department count. Id 0 is skipped so the root never becomes
        // its own child.
        if (parentOrg != null) {
            try {
                MyOrganization childOrg;
                OrgNode<MyUser> node;
                int orglen = mOrgData.size();
                for (int i = 0; i < orglen; i++) {
                    childOrg = mOrgData.get(i);
                    if (childOrg != null && childOrg.getId() != 0
                            && childOrg.getParent() == parentOrg.getId()) {
                        node = new OrgNode<MyUser>(childOrg.getId(),
                                childOrg.getParent(), childOrg.getName());
                        // Nodes start collapsed unless their id is in mLowerOrg.
                        node.setExpanded(false);
                        if (CollectionUtils.isNotEmpty(mLowerOrg))
                         if (mLowerOrg.contains(node.getId()))
                            node.setExpanded(true);
                        // Departments are never leaves, even with no members or sub-departments;
                        // spellSendData uses isLeaf to tell users from departments.
                        node.setLeaf(false);
                        node.setSort((childOrg.getOrder()));
                        node.setParent(parentNode);
                        // idsSet starts with this department's own user ids, which addUserNode
                        // fills in.
                        Set<Long> idsSet = new HashSet<>();
                        List<OrgNode<MyUser>> userNodes = getSubOrgUsers(
                                childOrg, idsSet);
                        node.setIds(idsSet);
                        node.addOrgChildren(userNodes);
                        List<OrgNode<MyUser>> childOrgNodes = new ArrayList<>();
                        // Recursion builds the sub-departments first, so each child's id set
                        // already covers its whole subtree before it is merged here.
                        getSubOrg(childOrgNodes, childOrg, node);
                        if (CollectionUtils.isNotEmpty(childOrgNodes)) {
                            getCurrentOrgUserNum(childOrgNodes, idsSet);
                        }
                        // childSize counts the distinct user ids in the subtree. For example, own
                        // users {1,2} plus a child holding {2,3} give {1,2,3}, so 3; a user in two
                        // departments counts once.
                        node.setChildSize(idsSet.size());
                        // Users were added before sub-departments, so inside a node the user rows
                        // come first.
                        node.addOrgChildren(childOrgNodes);
                        node.setName(node.getName());
                        subOrgs.add(node);
                    }
                }
                // Sorts sibling departments by order value, ascending. The long difference is
                // reduced to -1, 0 or 1 instead of being cast to int, which could flip its sign
                // for large gaps; for example, 3 versus 10 gives -7 and so -1.
                Collections.sort(subOrgs, new Comparator<OrgNode<MyUser>>() {
                    @Override
                    public int compare(OrgNode<MyUser> lhs, OrgNode<MyUser> rhs) {
                        long ret = lhs.getSort() - rhs.getSort();
                        return ret > 0 ? 1 : (ret < 0 ? -1 : 0);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * 将下级部门员工id合并到当前部门集合
     *
     * @param childrens
     * @param mUserSet
     * @return
     */
    private int getCurrentOrgUserNum(List<OrgNode<MyUser>> childrens,
                                     Set<Long> mUserSet) {
        // Merges the id sets of the given child nodes into mUserSet, skipping children that have
        // no id set.
        int currentNodeUserNum = 0;
        if (!CollectionUtils.isEmpty(childrens)) {
            OrgNode<MyUser> currentOrg;
            int childSize = childrens.size();
            for (int i = 0; i < childSize; i++) {
                currentOrg = childrens.get(i);
                if (currentOrg != null && currentOrg.getIds() != null) {
                    mUserSet.addAll(currentOrg.getIds());
                }
            }
        }
        return currentNodeUserNum;
    }

    /**
     * Creates a user leaf whose id is the user id and whose parent id is the department id, with
     * the user's state text appended to the display name. userType becomes the node's sort value,
     * and the user id goes into mUserSet only when a set is given.
     */
    private void addUserNode(List<OrgNode<MyUser>> subOrgUsers, MyUser childUser, long orgId, int userType, Set<Long> mUserSet) {

        OrgNode<MyUser> node = new OrgNode<MyUser>(childUser.getId(), orgId, childUser.getName() + UserManager.getUserStateString(childUser));
        node.setSource(childUser);
        node.setExpanded(false);
        node.setLeaf(true);
        node.setSort(userType);
        subOrgUsers.add(node);
        node.setPy(childUser.getFirstLetter());
        if (null != mUserSet) {
            mUserSet.add(childUser.getId());
        }
    }


    /**
     * 列表模式用于展示已选择刷新控制
     * 选择部门
     * 不选部门
     *
     * @param mSelectDepartmentData
     */
    private void toDoSelectData(SelectDepartmentData mSelectDepartmentData) {
        // Toggles by id rather than by object identity, so tapping a department removes its
        // preselected row passed in through the intent.
        if (mSelectDepartmentData != null) {
            if (CollectionUtils.isNotEmpty(mHasSelectData)) {
                for (SelectDepartmentData mItem : mHasSelectData) {
                    if (mItem.getId() == mSelectDepartmentData.getId()) {
                        // Returning right after remove matters, because continuing the for-each
                        // over the changed list would throw ConcurrentModificationException.
                        mHasSelectData.remove(mItem);
                        return;
                    }
                }
                mHasSelectData.add(mSelectDepartmentData);
            } else {
                if (mHasSelectData != null)
                    mHasSelectData.add(mSelectDepartmentData);
                else {
                    mHasSelectData = new ArrayList<>();
                    mHasSelectData.add(mSelectDepartmentData);
                }
            }
        }
    }

    /**
     * 消息返回处理
     */
    private void sendSelectData() {
        // Both modes refuse to finish with nothing selected and show a short toast instead.
        if (modelType == ModelType.tree_model) {
            if (CollectionUtils.isEmpty(mHasSelectOrg)) {
                ToastUtils.showShort("请选择部门");
            } else {
                List<SelectDepartmentData> mSelectDepartmentData = new ArrayList<>();
                // Tree selections are converted to rows, with users resolved for each department,
                // before being returned.
                ArrayList<SelectDepartmentData> mTreeHasSelectData = spellSendData(mHasSelectOrg);
                Intent intent = new Intent();
                // Both modes use the same result key, so callers read one extra whatever the mode.
                intent.putParcelableArrayListExtra("extra.param.type.key", mTreeHasSelectData);
                setResult(RESULT_OK, intent);
                SelectNewOrgActivity.this.finish();
            }
        } else if (modelType == ModelType.list_model) {
            if (CollectionUtils.isEmpty(mHasSelectData)) {
                ToastUtils.showShort("请选择部门");
            } else {
                Intent intent = new Intent();
                // List mode returns the selection list itself, including preselected rows that
                // were not tapped off.
                intent.putParcelableArrayListExtra("extra.param.type.key", mHasSelectData);
                setResult(RESULT_OK, intent);
                SelectNewOrgActivity.this.finish();

            }

        }

    }

    /**
     * 拼装消息返回数据
     *
     * @param mHasSelectOrg
     * @return
     */
    private ArrayList<SelectDepartmentData> spellSendData(List<OrgNode<MyUser>> mHasSelectOrg) {
        // Each selected node becomes one row: leaves (users) get type 0 and no user lists, while
        // departments get type 1 plus parallel id and name lists.
        ArrayList<SelectDepartmentData> mSendDepartmentData = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mHasSelectOrg)) {
            for (OrgNode<MyUser> mOrgNode : mHasSelectOrg) {
                SelectDepartmentData mSelectDepartmentData = new SelectDepartmentData();
                mSelectDepartmentData.setId(mOrgNode.getId());
                mSelectDepartmentData.setName(mOrgNode.getName());
                if (mOrgNode.isLeaf())
                    mSelectDepartmentData.setType(0);
                else {
                    mSelectDepartmentData.setType(1);
                    /**当次选择部门及返回用户*/
                    Map<Long, String> mCurrentOrgId = getCurrentOrgUser(mOrgNode);
                    // Ids and names are appended in the same loop step, so index i of both lists
                    // describes the same user; HashMap iteration gives no particular order.
                    List<Long> mOrgIds = new ArrayList<>();
                    List<String> mOrgNames = new ArrayList<>();
                    if (mCurrentOrgId != null && mCurrentOrgId.size() > 0) {
                        Set<Long> mUserIds = mCurrentOrgId.keySet();
                        Iterator<Long> key = mUserIds.iterator() ;
                        while(key.hasNext()){
                            Long id = key.next();
                            mOrgIds.add(id);
                            mOrgNames.add(mCurrentOrgId.get(id));
                        }
                    }

                    /**下级部门用户*/
                if (CollectionUtils.isNotEmpty(mOrgNode.getOrgChildren())) {
                        // Lower-department users are looked up only when the node has children in
                        // the tree, and they follow the current department's users in both lists.
                        Map<Long, String> mLowOrgId = getLowOrgUser(mOrgNode);
                        if (mLowOrgId != null && mLowOrgId.size() > 0) {
                            Set<Long> mUserIds = mLowOrgId.keySet();
                            Iterator<Long> key = mUserIds.iterator() ;
                            while(key.hasNext()){
                                Long id = key.next();
                                mOrgIds.add(id);
                                mOrgNames.add(mLowOrgId.get(id));
                            }
                        }
                    }
                    mSelectDepartmentData.setmHasUserUserList(mOrgNames);
                    mSelectDepartmentData.setmHasUserIdList(mOrgIds);
                }
                mSendDepartmentData.add(mSelectDepartmentData);
            }

        }

        return mSendDepartmentData;
    }

    /**
     * 获取下级部门用户
     *
     * @param mOrgNode
     * @return
     */
    private Map<Long, String> getLowOrgUser(OrgNode<MyUser> mOrgNode) {
        // Starts with an empty map so a null node yields an empty result; otherwise the
        // PermissionUtils result replaces it, and spellSendData still checks that result for null.
        Map<Long, String> mLowOrgId = new HashMap<>();
        if (mOrgNode != null)
            mLowOrgId = PermissionUtils.getLowerDepartmentUsersIDAndNames(mOrgNode.getId());
        return mLowOrgId;
    }

    /**
     * 获取当前部门用户id
     *
     * @param mOrgNode
     * @return
     */
    private Map<Long, String> getCurrentOrgUser(OrgNode<MyUser> mOrgNode) {
        // Same pattern as getLowOrgUser, but covers only the users of this department itself.
        Map<Long, String> currentOrgUsers = new HashMap<>();
        if (mOrgNode != null)
            currentOrgUsers = PermissionUtils.getCurrentDepartmentUserIdAndName(mOrgNode.getId());
        return currentOrgUsers;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener, so Realm changes no longer rebuild the tree or touch the adapter
        // after the activity stops.
        if (realmResults != null) {
            realmResults.removeChangeListeners();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 层级选择：树形UI、一维数组
     */
    public enum ModelType {
        /**
         * tree_model shows departments and their users as an expandable tree; list_model shows a
         * flat list of departments only.
         */
        tree_model, list_model
    }

}
