/*
 * A generic tree node that links to its parent and keeps a list of children, holding whatever
 * source object it was built from. The parent link and the children list are set independently:
 * setParent does not add the node to the parent's children, so callers keep the two in step. Depth
 * and root status are both derived from the parent link.
 */
package com.jw.iworker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree (departments with their users, folders with their files), holding its source
 * object.
 */
public class TreeNode<T> {

    private long id;
    private long pid;
    private String name;
    private T source;
    private boolean isLeaf;
    private boolean expanded;
    /**
     * Stored separately from children, so it can differ from getChildren().size() unless the
     * caller keeps them equal.
     */
    private int childSize;
    private int sort;
    private TreeNode<T> parent;
    /**
     * Starts as an empty list, so getChildren never returns null. Callers add nodes to this live
     * list directly.
     */
    private List<TreeNode<T>> children = new ArrayList<TreeNode<T>>();

    public TreeNode() {
    }

    /**
     * Leaves parent null, so a new node counts as a root with level 0 until setParent is called.
     */
    public TreeNode(long id, long pid, String name, T source, boolean isLeaf) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.source = source;
        this.isLeaf = isLeaf;
    }

    public long getId() {
        return id;
    }

    public long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Depth in the tree: 0 for a root, one more for each parent above. */
    public int getLevel() {
        // For example, a user under a department under a root gets 0 + 1 + 1 = 2. The parent links
        // must end at a node with no parent, because the recursion only stops there.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public T getSource() {
        return source;
    }

    public void setSource(T source) {
        this.source = source;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public void setLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    /** A node without a parent is a root. */
    public boolean isRoot() {
        // Depends only on the parent link, so a node given no parent stays a root even when it
        // appears in another node's children.
        return parent == null;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    public void setParent(TreeNode<T> parent) {
        this.parent = parent;
    }

    public int getChildSize() {
        return childSize;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    public List<TreeNode<T>> getChildren() {
        return children;
    }
}
