/*
 * Shows the company's departments and members as an expandable tree. Loading asks the network for
 * the full user list and saves it locally, then rebuilds the tree from the local database whether
 * or not the request succeeded. Pull-to-refresh first asks the server whether the organization
 * changed, and reloads only when the answer carries data. The tree is built recursively from the
 * organization with id 0: each department gets its managers and members as leaf nodes, then its
 * sorted sub-departments. Departments on the path from the signed-in user's department up toward
 * the root start expanded. Tapping a member opens their detail screen, and tapping a department
 * toggles it.
 */
package com.jw.iworker.module.addressList.ui;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.OrgNode;
import com.jw.iworker.io.NetworkProcessAPI;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.addressList.adapter.MyOrgNewAdapter;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class MyOrgFragment extends BaseFragment{
    private MySwipeRefreshLayout swipeRefreshLayout;
    private MyOrgNewAdapter mMyOrgAdapter;
    //根节点
    private OrgNode<MyUser> orgTree;
    private MySwipeRefreshLayout.RefreshInterface refreshInterface;
    /**
     * Ids of the departments from the current user's department upward, filled by getUpOrgId
     * before the walk; getSubOrg expands every node whose id is listed here.
     */
    private List<Long> mUpOrgId = new ArrayList<>();
    @Override
    protected int getResourceId() {
        return R.layout.contact_org_layout;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (MySwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mMyOrgAdapter = new MyOrgNewAdapter();
        swipeRefreshLayout.setAdapter(mMyOrgAdapter);
    }

    @Override
    public void initEvent() {
        // refreshNew starts the organization-change check, while refreshMore only stops the
        // spinner.
        refreshInterface = new MySwipeRefreshLayout.RefreshInterface() {
            @Override
            public void refreshNew() {
                loadNetData();
            }
            @Override
            public void refreshMore() {
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        mMyOrgAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                OrgNode<MyUser> node = (OrgNode<MyUser>) mMyOrgAdapter.getDataAtPosition(position);
                if(null != node){
                    if(node.isLeaf()){
                        //个人节点
                        if(null != node.getSource()){
                            MyUser user = node.getSource();
                            if(null != user){
                                Intent intent = new Intent(getActivity().getApplicationContext(), UserViewActivity.class);
                                //跳转到个人详情界面
                                intent.putExtra("user_id", user.getId());
                                intent.putExtra("is_to_change", true);
                                // Started through the host activity, so the activity's
                                // onActivityResult receives request 193, not this fragment's.
                                getActivity().startActivityForResult(intent, 193);
                                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                            }
                        }
                    }else{
                        //只剩部门节点
                        mMyOrgAdapter.expandOrCollapse(position);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the listener built in initEvent.
        swipeRefreshLayout.setRefreshAction(refreshInterface, false);
        // isRefresh is false on the first load, so after the tree is built the list scrolls to the
        // adapter's getMyPosition.
        loadDataFromLocal(false);
    }

    public void loadDataFromLocal(final boolean isRefresh){
        // Fetches every user from the network, saves them, and then always rebuilds from the
        // database; failure falls back to whatever users are already stored.
        NetworkProcessAPI.requestUserList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Users are saved only when ret is true and data is present; otherwise the rebuild
                // below uses the existing local rows.
                if(response.getBoolean("ret") && response.get("data")!=null) {
                    JSONArray data = response.getJSONArray("data");
                    List<MyUser> myUsers = new ArrayList<>();
                    for(int i=0;i<data.size();i++)
                        myUsers.add(UserHelper.userWithDictionary(data.getJSONObject(i)));
                    DbHandler.addAll(myUsers);
                }
                checkUserChange(isRefresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkUserChange(isRefresh);
            }
        });
    }

    private void checkUserChange(boolean isRefresh) {
        Activity activity = getActivity();
        // Network callbacks can arrive after the fragment is detached, when getActivity returns
        // null; the rebuild is skipped then.
        if (activity != null) {
            // Placeholder root with id 0 and the company name; it stays the root only if
            // organization 0 is missing from the database.
            orgTree = new OrgNode<>(0, 0, PreferencesUtils.getCompanyName(getActivity().getApplicationContext()));
            buildOrgData();
            if (mMyOrgAdapter != null) {
                // setData takes the tree and returns the list the adapter then loads and redraws.
                List<OrgNode<MyUser>> mdata = mMyOrgAdapter.setData(orgTree);
                mMyOrgAdapter.refreshWithLocalData(mdata);
                mMyOrgAdapter.notifyDataSetChanged();
                if(!isRefresh)
                    swipeRefreshLayout.smoothScrollToPosition(mMyOrgAdapter.getMyPosition());
            }
        }
    }

    /*
     *递归查找子部门
     */
    private void buildOrgData() {
        // The root department is the stored organization with id 0.
        MyOrganization rootOrg = DbHandler.findById(MyOrganization.class,0);
        if (null != rootOrg) {
            orgTree = new OrgNode<>(rootOrg.getId(), rootOrg.getParent(), rootOrg.getName());
            MyUser mUser = DbHandler.findById(MyUser.class,PreferencesUtils.getUserID(IworkerApplication.getContext()));
            if (null != mUser) {
                // Must run before getSubOrg, which reads mUpOrgId to decide which nodes start
                // expanded.
                getUpOrgId(mUpOrgId,mUser.getOrg_id());
            }
            getSubOrg(rootOrg, orgTree);
        }
    }

    /**
     * Fills parentNode with this department's people, then recurses into each active
     * sub-department. An exception anywhere ends this branch silently, keeping the children
     * already added.
     */
    private void getSubOrg(MyOrganization parentOrg, OrgNode<MyUser> parentNode) {
        try {
            List<OrgNode<MyUser>> orgNodes = new ArrayList<>();
            // Only sub-departments whose parent is this department and whose status is 1 are
            // included.
            List<MyOrganization> subOrgs = DbHandler.findResultByNameValueWithStatus(MyOrganization.class, "parent", parentOrg.getId(), "status", 1);
            if(CollectionUtils.isNotEmpty(mUpOrgId) && mUpOrgId.contains(parentNode.getId())){
                parentNode.setExpanded(true);
            }
            // Departments are never leaves, even with no members or sub-departments, so a tap
            // still toggles them.
            parentNode.setLeaf(false);
            parentNode.setDepartmentModel(parentOrg);
            // People are added before the sub-departments. A null set means no user ids are
            // collected.
            parentNode.addOrgChildren(getSubOrgUsers(parentOrg, null));
            parentNode.setSort(parentOrg.getOrder());
            if (null != parentOrg) {
                for (MyOrganization childOrg : subOrgs) {
                    // A department listed as its own child is skipped; without this, the recursion
                    // would never end.
                    if (childOrg.getId() != parentOrg.getId()) {
                        OrgNode<MyUser> node = new OrgNode<>(childOrg.getId(), parentOrg.getId(), childOrg.getName());
                        node.setParent(parentNode);
                        orgNodes.add(node);
                        getSubOrg(childOrg, node);
                    }
                }
                Collections.sort(orgNodes, new Comparator<OrgNode<MyUser>>() {
                    @Override
                    public int compare(OrgNode<MyUser> myOrg, OrgNode<MyUser> otherOrg) {
                        // Ascending by the department order value, with the long difference
                        // clamped to -1, 0 or 1; for example, sorts 3 and 5 give -2, returned as
                        // -1.
                        long ret =(myOrg.getSort() - otherOrg.getSort());
                        return ret > 0 ? 1 : ret < 0 ? -1 : 0;
                    }
                });
            }
            parentNode.addOrgChildren(orgNodes);
        } catch (Exception e) {
        }
    }

    /**
     * Builds leaf nodes in this order: the main manager (sort 2), then the part-time managers
     * (sort 1), then the remaining members (sort 0). Managers are skipped when they are external,
     * stopped, deleted or unverified-invited; plain members are not filtered this way.
     */
    private List<OrgNode<MyUser>> getSubOrgUsers(MyOrganization parentOrg, Set<Long> mUserSet) {
        List<OrgNode<MyUser>> subOrgUsers = new ArrayList<>();
        List<Long> mNewUserList = new ArrayList<>();
        try {
            // A manager_id of 0 means the department has no main manager.
            if (0 != parentOrg.getManager_id()) {//存在上级
                MyUser mMainManager = DbHandler.findById(MyUser.class,parentOrg.getManager_id());
                //用于设置是否有主管
                if (null != mMainManager && !mMainManager.getIs_external() && mMainManager.getState() != Constants.USER_STATE_STOP
                        && mMainManager.getState() != Constants.USER_STATE_DELETE && mMainManager.getState() != Constants.USER_STATE_UNVERIFY_INVITED) {
                    addUserNode(subOrgUsers, mMainManager, parentOrg.getId(), 2, mUserSet);
                    mNewUserList.add(mMainManager.getId());
                }
            }
            if (StringUtils.isNotBlank(parentOrg.getOtherManager())) {
                // otherManager is a comma-separated id list; for example, "12,34" looks up users
                // 12 and 34. A token that is not a number throws, and the outer catch then ends
                // the list with the nodes already added.
                StringTokenizer stringTokenizer = new StringTokenizer(parentOrg.getOtherManager(), ",");
                while (stringTokenizer.hasMoreTokens()) {
                    //存在兼职主管
                    MyUser mOtherManager = DbHandler.findById(MyUser.class,Long.parseLong(stringTokenizer.nextToken()));
                    if (null != mOtherManager && !mOtherManager.getIs_external() && mOtherManager.getState() != Constants.USER_STATE_STOP
                            && mOtherManager.getState() != Constants.USER_STATE_DELETE && mOtherManager.getState() != Constants.USER_STATE_UNVERIFY_INVITED) {
                        addUserNode(subOrgUsers, mOtherManager, parentOrg.getId(), 1, mUserSet);
                        mNewUserList.add(mOtherManager.getId());
                    }
                }
            }
            //查出该部门的下级
            RealmResults<MyUser> mSubUsers = DbHandler.findResultByOrgID(MyUser.class, parentOrg.getId());
                for (MyUser subUser : mSubUsers) {
                    // Users already added as managers are not listed again as ordinary members.
                    if (!mNewUserList.contains(subUser.getId())) {
                        addUserNode(subOrgUsers, subUser, parentOrg.getId(), 0, mUserSet);
                    }
                }
        } catch (Exception e) {
        }

        return subOrgUsers;
    }

    /**
     * Walks upward through parent links, adding each department id once. It stops at id 0 or at a
     * department whose parent is 0. For example, a user in 7, whose parent is 3, whose parent is
     * 0, gives [7, 3]; the root is left out.
     */
    private void getUpOrgId(final List<Long> mUpOrgId, long org_id){
        MyOrganization mDepartmentModel = DbHandler.findById(MyOrganization.class,org_id);
        if(null != mDepartmentModel){
            if (!mUpOrgId.contains(mDepartmentModel.getId())) {
                mUpOrgId.add(mDepartmentModel.getId());
            }
            if(mDepartmentModel.getId() != 0 && mDepartmentModel.getParent() != 0){
                getUpOrgId(mUpOrgId,mDepartmentModel.getParent());
            }
        }
    }

    private void addUserNode(List<OrgNode<MyUser>> subOrgUsers, MyUser childUser, long orgId, int userType, Set<Long> mUserSet) {
        // The label is the name followed by UserManager's state text for that user.
        OrgNode<MyUser> node = new OrgNode<>(childUser.getId(), orgId, childUser.getName() + UserManager.getUserStateString(childUser));
        node.setSource(childUser);
        node.setExpanded(false);
        node.setLeaf(true);
        // The sort value carries the role rank: 2 for the main manager, 1 for a part-time manager,
        // 0 for a member.
        node.setSort(userType);
        subOrgUsers.add(node);
        if (null != mUserSet) {
            mUserSet.add(childUser.getId());
        }
    }

    /**
     * 统计各子节点下的子项数量之和
     */
    private int getCurrentOrgUserNum(List<OrgNode<MyUser>> childrens) {
        // Sums getChildSize over the non-null entries; a null or empty list gives 0.
        int currentNodeUserNum = 0;
        if (!CollectionUtils.isEmpty(childrens)) {
            int childSize = childrens.size();
            for (int i = 0; i < childSize; i++) {
                OrgNode<MyUser> currentOrg = childrens.get(i);
                if (currentOrg != null) {
                    currentNodeUserNum += currentOrg.getChildSize();
                }
            }
        }
        return currentNodeUserNum;
    }
    /**
     * Only the list's presence matters: a non-null list calls refresh().
     */
    public void refreshOrg(List<MyUser> pUserData) {
        if (null != pUserData) {
            refresh();
        }
    }


    /**
     * Fragment 重新显示到最前端中
     */
    public void onResumeFragment() {
        // The app-wide replaced-user value is used once and then cleared, so the next resume does
        // not repeat the refresh.
        if (null != IworkerApplication.getInstance().getReplaceUserModel()) {
            refreshOrg(IworkerApplication.getInstance().getReplaceUserModel());
            IworkerApplication.getInstance().setReplaceUserModel(null);
        }
    }

    private void loadNetData() {
        NetworkProcessAPI.checkOrgChange(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner stops on every response; a full reload happens only when data is
                // present and non-null.
                swipeRefreshLayout.setRefreshing(false);
                if (response != null && response.containsKey("data")) {
                    Object jsonObject = response.get("data");
                    if (null != jsonObject) {
                        //更新用户
                        loadDataFromLocal(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
