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
    private int childSize;
    private TreeNode<T> parent;
    private List<TreeNode<T>> children = new ArrayList<TreeNode<T>>();

    public TreeNode() {
    }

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

    public T getSource() {
        return source;
    }

    public boolean isLeaf() {
        return isLeaf;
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
