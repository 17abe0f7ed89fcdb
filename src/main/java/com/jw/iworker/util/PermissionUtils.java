/*
 * Works out which users and organizations a user may see by walking the organization tree through
 * DbHandler, and reads company-wide module switches. The tree walks start at a department and
 * recurse through child departments with status 1. At each level they gather internal users whose
 * state is 1. getPermissionUsers and getPermissionOrgs merge three sources: the chain of sharing
 * ancestors found by getShareOrg, the organizations the user manages, and the organizations that
 * list the user as an other manager. Both reset the static upperDepartment before calling
 * getShareOrg, which reads and writes it, and getOrgsId writes into the shared static KEY_VALUES
 * map.
 */
package com.jw.iworker.util;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MyUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionUtils {
    /**
     * Filter map reused by getOrgsId. Each call overwrites manager_id and status but leaves any
     * other entries in place, and because the map is public and static, other code can change it
     * between calls.
     */
    public static final Map<String, Object> KEY_VALUES = new HashMap<String, Object>();
    /**
     * Working value for getShareOrg: the last department on the current upward walk whose
     * share_schedule is set, or -1 when there is none. Callers must reset it to -1 first, or a
     * value from an earlier walk is returned when the starting department does not share.
     */
    private static long upperDepartment = -1;

    /**
     * 获取本组织及所有下级组织的用户ID和名称
     */
    public static Map<Long, String> getLowerDepartmentUsersIDAndNames(long departmentID) {
        // Adds the department's own users, then recurses into each active child. A child's users
        // are added here and again inside the recursive call, and the map keys fold these
        // duplicates. Example: department 1 with child 2, whose child is 3, yields the users of 1,
        // 2 and 3.
        Map<Long, String> userids = new HashMap<>();
        filterUser(userids, departmentID);
        // Only children with status 1 are followed, so an inactive department hides its whole
        // subtree even if its descendants are active. The starting department's own status is not
        // checked.
        List<MyOrganization> childs = DbHandler.findResultByNameValueWithStatus(MyOrganization.class, "parent", departmentID, "status", 1);
        if (CollectionUtils.isNotEmpty(childs)) {
            for (int i = 0; i < childs.size(); i++) {
                long childId = childs.get(i).getId();
                // Children with id 0 are skipped and not descended into.
                if (childId != 0) {
                    filterUser(userids, childId);
                    // Recursion depth equals the tree depth, and parent links must form a tree
                    // because no visited set stops a cycle.
                    userids.putAll(getLowerDepartmentUsersIDAndNames(childId));
                }
            }
        }
        return userids;
    }

    public static Map<Long, String> getCurrentDepartmentUserIdAndName(long departmentID) {
        Map<Long, String> userids = new HashMap<>();
        filterUser(userids, departmentID);
        // Queries by id instead of parent, so the list holds the department itself when its status
        // is 1. Recursing from it then adds its own users again plus every active descendant. The
        // result therefore matches getLowerDepartmentUsersIDAndNames for an active department, and
        // holds only direct users for an inactive one or for id 0.
        List<MyOrganization> childs = DbHandler.findResultByNameValueWithStatus(MyOrganization.class, "id", departmentID, "status", 1);
        if (CollectionUtils.isNotEmpty(childs)) {
            for (int i = 0; i < childs.size(); i++) {
                long childId = childs.get(i).getId();
                if (childId != 0) {
                    filterUser(userids, childId);
                    userids.putAll(getLowerDepartmentUsersIDAndNames(childId));
                }
            }
        }
        return userids;
    }

    /**
     * 获取所有的下级组织用户id
     */
    public static Set<Long> getLowerDepartmentUsers(long departmentID) {
        // Same walk as getLowerDepartmentUsersIDAndNames but collects only ids into a set. The
        // starting department's users are included whatever its own status.
        Set<Long> userids = new HashSet<>();
        filterUser(userids, departmentID);
        List<MyOrganization> childs = DbHandler.findResultByNameValueWithStatus(MyOrganization.class, "parent", departmentID, "status", 1);
        if (CollectionUtils.isNotEmpty(childs)) {
            for (int i = 0; i < childs.size(); i++) {
                long childId = childs.get(i).getId();
                if (childId != 0) {
                    filterUser(userids, childId);
                    userids.addAll(getLowerDepartmentUsers(childId));
                }
            }
        }
        return userids;
    }

    /**
     * 收集组织下非外部且状态正常的用户
     */
    private static void filterUser(Set<Long> userids, long childId) {
        // Users are matched on org_id alone. The internal flag and state are checked per row, and
        // only state 1 counts, so users with any other state code are left out.
        List<MyUser> userModels1 = DbHandler.findResultByNameValue(MyUser.class, "org_id", childId);
        if (CollectionUtils.isNotEmpty(userModels1)) {
            for (MyUser userModel : userModels1) {
                //排除外部人员
                if (!userModel.getIs_external() && userModel.getState() == 1) {
                    userids.add(userModel.getId());
                }
            }
        }
    }

    /**
     * Map variant of the filter above. It applies the same internal and state 1 rules and keeps
     * each user's name as the value.
     */
    private static void filterUser(Map<Long, String> userids, long childId) {
        List<MyUser> userModels1 = DbHandler.findResultByNameValue(MyUser.class, "org_id", childId);
        if (CollectionUtils.isNotEmpty(userModels1)) {
            for (MyUser userModel : userModels1) {
                //排除外部人员
                if (!userModel.getIs_external() && userModel.getState() == 1) {
                    userids.put(userModel.getId(), userModel.getName());
                }
            }
        }
    }

    /**
     * 获取其他权限
     */
    public static Set<Long> getOtherManagerAndMember(long departmentId) {
        Set<Long> userIds = new HashSet<>();
        // Collects the department's direct internal users with state 1, then every active child's
        // full subtree through getLowerDepartmentUsers. Unlike the other walks, a child with id 0
        // is passed on here instead of being skipped.
        List<MyUser> userModels = DbHandler.findResultByNameValue(MyUser.class, "org_id", departmentId);
        for (MyUser userModel : userModels) {
            if (!userModel.getIs_external() && userModel.getState() == 1) {
                userIds.add(userModel.getId());
            }
        }
        List<MyOrganization> childs = DbHandler.findResultByNameValueWithStatus(MyOrganization.class, "parent", departmentId, "status", 1);
        for (MyOrganization child : childs) {
            userIds.addAll(getLowerDepartmentUsers(child.getId()));
        }

        return userIds;
    }

    /**
     * 获取自己的组织以及下级组织
     */
    public static Set<Long> getLowerDepartmentIds(long departmentID) {
        // The starting id is always included, even if no department with that id exists or it is
        // inactive; descendants are reached only through active children. Example: 5 with active
        // children 6 and 7, where 7 has active child 8, gives {5, 6, 7, 8}.
        Set<Long> orgIds = new HashSet<>();
        orgIds.add(departmentID);
        List<MyOrganization> childs = DbHandler.findResultByNameValueWithStatus(MyOrganization.class, "parent", departmentID, "status", 1);
        for (MyOrganization child : childs) {
            if (child.getId() != 0) {
                orgIds.addAll(getLowerDepartmentIds(child.getId()));
            }
        }
        return orgIds;
    }


    /**
     * 获取用户作为管理员的组织ID
     */
    public static Set<Long> getOrgsId(long userid) {
        // Returns the ids of active departments whose manager_id equals the user. Only direct
        // management is matched here; callers expand lower departments afterwards.
        Set<Long> longs = new HashSet<>();
        //查询作为本级组织管理员的ID
        KEY_VALUES.put("manager_id", userid);
        KEY_VALUES.put("status", 1);
        // The whole shared map is passed, so any other entries present in it go along with these
        // two conditions.
        List<MyOrganization> departmentModels = DbHandler.findResultByNamesValues(MyOrganization.class, KEY_VALUES);
        for (MyOrganization departmentModel : departmentModels) {
            longs.add(departmentModel.getId());
        }
        return longs;
    }

    /**
     * 获取用户作为其他管理员的所有组织ID
     */
    public static Set<Long> getOtherManagerOrgIds(long departmentid) {
        Set<Long> longs = new HashSet<>();
        // Loads every active department and filters them in memory, because the match is made by
        // containsId on the other-manager string.
        List<MyOrganization> otherMangerParamDepartment = DbHandler.findAllWithEqual(MyOrganization.class, "status", 1L);
        for (MyOrganization departmentModel : otherMangerParamDepartment) {
            // Matches the id's decimal form against each whole number in the other-manager
            // string. getPermissionUsers and getPermissionOrgs pass a user id here.
            if (null != departmentModel.getOtherManager() && containsId(departmentModel.getOtherManager(), departmentid)) {
                longs.add(departmentModel.getId());
            }
        }
        return longs;
    }

    /**
     * Splits on runs of non-digits and compares whole tokens, so id 3 matches "12,3" but not "13"
     * or "123". A leading separator yields an empty first token, which never equals a formatted
     * id. A negative id never matches because its minus sign cannot survive the split.
     */
    private static boolean containsId(String ids, long id) {
        String target = String.valueOf(id);
        for (String token : ids.split("\\D+")) {
            if (token.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询是否有被分享的组织机构 并返回
     */
    public static Long getShareOrg(long departmentid) {
        // Walks upward while each level has share_schedule set, recording each level in
        // upperDepartment, and returns the highest department in that unbroken chain. Example: 30
        // shares, its parent 20 shares, and 20's parent 10 does not. upperDepartment becomes 30
        // then 20, and at 10 the method returns 20. If the start does not share, the stored value
        // is returned, which is -1 after a caller's reset.
        MyOrganization departmentModel = DbHandler.findById(MyOrganization.class, departmentid);
        if (departmentModel == null) {
            // A missing department ends the walk with -1 even when sharing ancestors were already
            // recorded. So a chain that reaches a parent id with no row yields no share
            // organization.
            return -1L;
        } else {
            if (departmentModel.getShare_schedule()) {
                upperDepartment = departmentid;
                // Department 0 stops the climb and returns 0 itself when it shares.
                return departmentid == 0 ? 0 : getShareOrg(departmentModel.getParent());
            } else {
                return upperDepartment;
            }
        }
    }

    /**
     * 获取权限列表
     */
    public static Set<Long> getPermissionUsers(long user_id) {
        // The reset is required because getShareOrg returns the static value when the starting
        // department does not share.
        upperDepartment = -1;
        Set<Long> orgIds = new HashSet<>();
        Set<Long> userIds = new HashSet<>();
        // The user is always in the result; when no user row is found, the result is just that id.
        userIds.add(user_id);
        MyUser userModel = DbHandler.findById(MyUser.class, user_id);
        if (userModel != null) {
            Long shareOrg = getShareOrg(userModel.getOrg_id());
            //有共享组织则加入列表
            if (shareOrg != -1L) {
                orgIds.add(shareOrg);
            }
            //属于组织权限
            orgIds.addAll(getOrgsId(user_id));
            // Each collected organization is expanded to all internal users with state 1 in it and
            // in its active descendants.
            for (Long orgId : orgIds) {
                //组织下所有权限
                userIds.addAll(getLowerDepartmentUsers(orgId));
            }
            //其他权限
            Set<Long> otherManagerOrgIds = getOtherManagerOrgIds(user_id);
            // For every department that names the user as an other manager, its own users and the
            // users of all its active descendants are added.
            for (Long otherManagerOrgId : otherManagerOrgIds) {
                userIds.addAll(getOtherManagerAndMember(otherManagerOrgId));
            }
        }
        return userIds;
    }

    /**
     * 获取加强权限列表
     */
    public static Set<Long> getPermissionOrgs(long user_id) {
        // Unlike getPermissionUsers, the user's own department is added only if it shares or the
        // user manages it. The result is an empty set when the user row is missing.
        upperDepartment = -1;
        Set<Long> orgIds = new HashSet<>();
        MyUser userModel = DbHandler.findById(MyUser.class, user_id);
        if (userModel != null) {
            Long shareOrg = getShareOrg(userModel.getOrg_id());
            //有共享组织则加入列表
            if (shareOrg != -1L) {
                orgIds.add(shareOrg);
            }
            //属于组织权限
            orgIds.addAll(getOrgsId(user_id));
            //其他权限
            Set<Long> otherManagerOrgIds = getOtherManagerOrgIds(user_id);
            orgIds.addAll(otherManagerOrgIds);
            //组织下所有权限
            Set<Long> longs = new HashSet<>();
            // Expands each root to itself plus its active descendants. Replacing orgIds loses no
            // root, because getLowerDepartmentIds always keeps its start id.
            for (Long departmentId : orgIds) {
                longs.addAll(getLowerDepartmentIds(departmentId));
            }
            orgIds = longs;
        }
        return orgIds;
    }

    /**
     * Uses only the first MyBaseAll row and parses its module_setting JSON again on every call. It
     * returns null when there are no rows or the first is null, and the callers treat that as
     * every module enabled.
     */
    private static JSONObject getModuleSetting() {
        List<MyBaseAll> myBaseAlls = DbHandler.findAll(MyBaseAll.class);
        if (CollectionUtils.isNotEmpty(myBaseAlls)) {
            MyBaseAll myBaseAll = myBaseAlls.get(0);
            if (myBaseAll != null) {
                String moduleSettingString = myBaseAll.getModule_setting();
                return JSONObject.parseObject(moduleSettingString);
            }
        }
        return null;
    }

    /**
     * 应用权限
     */
    public static boolean isMessageVisible() {
        // Every check below follows this pattern with its own key. A module is visible when the
        // settings or the key are absent, or when the value is empty or "0"; any other value, such
        // as "1", hides it.
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("post.message.disable")) {
            String disabledValue = moduleSetting.getString("post.message.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isPostVisible() {
        // Each visibility call runs its own findAll and JSON parse, so checking several modules
        // repeats that work once per module.
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("post.status.disable")) {
            String disabledValue = moduleSetting.getString("post.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isStatusVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("schedule.status.disable")) {
            String disabledValue = moduleSetting.getString("schedule.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isTaskVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("schedule.task.disable")) {
            String disabledValue = moduleSetting.getString("schedule.task.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isWorkPlanVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("schedule.workplan.disable")) {
            String disabledValue = moduleSetting.getString("schedule.workplan.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isFlowVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("flow.status.disable")) {
            String disabledValue = moduleSetting.getString("flow.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isFeeApplyVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("flow.feeapply.disable")) {
            String disabledValue = moduleSetting.getString("flow.feeapply.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isTaskFlowVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("flow.taskflow.disable")) {
            String disabledValue = moduleSetting.getString("flow.taskflow.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isAfrVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("flow.afr.disable")) {
            String disabledValue = moduleSetting.getString("flow.afr.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the flow.leave.disable key; the same empty-or-"0" rule decides visibility.
     */
    public static boolean isLevelrVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("flow.leave.disable")) {
            String disabledValue = moduleSetting.getString("flow.leave.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isReturnMoneyVisible() {
        JSONObject moduleSetting = getModuleSetting();
        // Reads the flow.backsection.disable key under the same rule.
        if (moduleSetting != null && moduleSetting.containsKey("flow.backsection.disable")) {
            String disabledValue = moduleSetting.getString("flow.backsection.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isDocumentVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("document.status.disable")) {
            String disabledValue = moduleSetting.getString("document.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isGroupVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("group.status.disable")) {
            String disabledValue = moduleSetting.getString("group.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isCustomerVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("customer.status.disable")) {
            String disabledValue = moduleSetting.getString("customer.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isBusinessVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("customer.business.disable")) {
            String disabledValue = moduleSetting.getString("customer.business.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isProjectVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("project.status.disable")) {
            String disabledValue = moduleSetting.getString("project.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isCustomerFlowVisible() {
        JSONObject moduleSetting = getModuleSetting();
        // Reads the flow.workflow.disable key under the same rule.
        if (moduleSetting != null && moduleSetting.containsKey("flow.workflow.disable")) {
            String disabledValue = moduleSetting.getString("flow.workflow.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isContactsFlowVisible() {
        JSONObject moduleSetting = getModuleSetting();
        // Reads the member.status.disable key under the same rule.
        if (moduleSetting != null && moduleSetting.containsKey("member.status.disable")) {
            String disabledValue = moduleSetting.getString("member.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isChatFlowVisible() {
        JSONObject moduleSetting = getModuleSetting();
        // Reads the private.status.disable key under the same rule.
        if (moduleSetting != null && moduleSetting.containsKey("private.status.disable")) {
            String disabledValue = moduleSetting.getString("private.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isPlatformVisible() {
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("platform.status.disable")) {
            String disabledValue = moduleSetting.getString("platform.status.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isCanCreateCompany() {
        // Same rule as the module checks, so company creation is allowed unless
        // personal.create_company.disable holds a value that is neither empty nor "0".
        JSONObject moduleSetting = getModuleSetting();
        if (moduleSetting != null && moduleSetting.containsKey("personal.create_company.disable")) {
            String disabledValue = moduleSetting.getString("personal.create_company.disable");
            if (disabledValue.length() == 0 || "0".equals(disabledValue)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isCompanyAdmin(long userid) {
        MyUser myUser = DbHandler.findById(MyUser.class, userid);
        // Returns false for an unknown id as well as for a non-admin.
        return myUser != null && myUser.getIs_company_admin();
    }

    public static boolean isExternal(long userid) {
        MyUser myUser = DbHandler.findById(MyUser.class, userid);
        // An unknown id counts as not external.
        return myUser != null && myUser.getIs_external();
    }

    public static boolean isFreeUser(long userid) {
        MyUser myUser = DbHandler.findById(MyUser.class, userid);
        // An unknown id counts as not free, so missing users give false, not true.
        return myUser != null && !myUser.getIs_paid();
    }

    public static boolean canInviteExternal() {
        // Reads can_invite_ext from the same first MyBaseAll row used for module settings. With no
        // row, or a null first row, inviting defaults to allowed.
        List<MyBaseAll> myBaseAlls = DbHandler.findAll(MyBaseAll.class);
        if (CollectionUtils.isNotEmpty(myBaseAlls)) {
            MyBaseAll myBaseAll = myBaseAlls.get(0);
            if (myBaseAll != null) {
                return myBaseAll.isCan_invite_ext();
            }
        }
        return true;
    }

    public static boolean hasInvitePermission() {
        // Checks the user id stored in preferences first, and skips the settings lookup when that
        // user is a company admin. Because canInviteExternal defaults to true, the result is true
        // whenever no MyBaseAll row exists, regardless of admin status.
        return PermissionUtils.isCompanyAdmin(PreferencesUtils.getUserID(IworkerApplication.getContext())) || PermissionUtils.canInviteExternal();
    }

    public static boolean isSystemUser(long userid) {
        // Id 0 is treated as the system user, with no database lookup.
        return userid == 0;
    }

}
