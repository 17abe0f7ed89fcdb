/*
 * Tree node for an organisation view that keeps its own list of OrgNode children beside whatever
 * TreeNode holds. Inner nodes group other nodes and leaves carry a MyUser as their source, so
 * getSubUsersCount walks that list recursively and counts distinct users. The child size, id set,
 * py text and MyOrganization model are plain stored values set by callers and never derived from
 * the child list.
 */
package com.jw.iworker.entity;

import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrgNode<T> extends TreeNode<T> {


    /**
     * Handed out and replaced by reference, so edits to the returned set change this node.
     */
    private Set<Long> ids = new HashSet<>();
    private String py;
    private MyOrganization mDepartmentModel;
    private int childSize;

    private List<OrgNode<T>> mOrgchildren = new ArrayList<OrgNode<T>>();

    public OrgNode() {
    }

    public OrgNode(long id, long pid, String label) {
        // Passes a null source and marks the node as a leaf.
        super(id, pid, label, null, true);
    }

    public OrgNode(long id, long pid, String label, T source, boolean isLeaf) {
        super(id, pid, label, source, isLeaf);
    }

    public MyOrganization getDepartmentModel() {
        return mDepartmentModel;
    }

    public void setDepartmentModel(MyOrganization pDepartmentModel) {
        mDepartmentModel = pDepartmentModel;
    }

    public int getSubUsersCount() {
        return getSubUsers().size();
    }

    /**
     * Leaf children add their source cast to MyUser, so a leaf holding another type throws
     * ClassCastException; inner children add their whole subtree. Example: leaves A and B plus an
     * inner child holding B and C give {A, B, C}, size 3, since the same MyUser object is kept
     * once.
     */
    private HashSet<MyUser> getSubUsers() {
        HashSet<MyUser> users = new HashSet<>();
        for (OrgNode<T> orgNode : mOrgchildren) {
            if (orgNode.isLeaf()) {
                users.add((MyUser) orgNode.getSource());
            } else {
                users.addAll(orgNode.getSubUsers());
            }
        }
        return users;
    }

    @Override
    public int getChildSize() {
        // Returns the stored count, which can differ from getOrgChildren().size() unless the
        // caller keeps them in step.
        return childSize;
    }

    @Override
    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    public Set<Long> getIds() {
        return ids;
    }

    public void setIds(Set<Long> pIds) {
        ids = pIds;

    }

    public String getPy() {
        return py;
    }

    public void setPy(String pPy) {
        py = pPy;
    }


    /**
     * Null is ignored; the same node added twice appears twice in the list.
     */
    public void addOrgChild(OrgNode<T> orgNode) {
        if (orgNode != null) {
            mOrgchildren.add(orgNode);
        }
    }

    public void addOrgChildren(List<OrgNode<T>> orgNodes) {
        if (!CollectionUtils.isEmpty(orgNodes)) {
            mOrgchildren.addAll(orgNodes);
        }
    }

    public List<OrgNode<T>> getOrgChildren() {
        // Live list, so callers that edit it change what getSubUsers walks.
        return mOrgchildren;
    }

}
