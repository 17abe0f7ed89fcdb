/*
 * Serializable node of the document center's folder tree: a folder or file with its ids, title,
 * icon, type, permission, expanded flag, child ids and, for a file, its FileInfo. Besides the
 * numeric parent ids, it holds a direct object link to its parent node, and getLevel derives the
 * depth from that link alone. Serializing a node also writes its file_data and the whole
 * parentFile chain above it.
 */
package com.jw.iworker.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A folder or file of the document center, with its place in the folder tree.
 */
public class FileDocumentInfo implements Serializable {

    private long id;
    /**
     * pid, parent and parent_id are three separate numeric ids, each stored as given. None of them
     * is consulted when the depth is computed.
     */
    private long pid;
    private long parent;
    private long parent_id;
    private long file_id;
    private String title;
    private String icon;
    private int type;
    private int allType;
    private int has_children;
    private int perm;
    /**
     * Starts false and is changed only through setIsExpanded.
     */
    private boolean isExpanded;
    private List<Long> chilesId;
    /**
     * Holds the file itself; FileInfo is Serializable too, so it is written along with this node.
     */
    private FileInfo file_data;
    /**
     * The object link that getLevel follows; it must be set by the caller, because no id field
     * fills it in.
     */
    private FileDocumentInfo parentFile;

    /** Depth in the tree: 0 for a top folder, one more for each parent above. */
    public int getLevel() {
        // Counts one level per ancestor. For example, a file whose parentFile is a folder with no
        // parentFile gets 0 + 1 = 1. The parentFile links must end at a node without a parent,
        // because the recursion stops only there.
        return parentFile == null ? 0 : parentFile.getLevel() + 1;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public void setFile_id(long file_id) {
        this.file_id = file_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAllType() {
        return allType;
    }

    public void setAllType(int allType) {
        this.allType = allType;
    }

    public void setHas_children(int has_children) {
        this.has_children = has_children;
    }

    public int getPerm() {
        return perm;
    }

    public void setPerm(int perm) {
        this.perm = perm;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setChilesId(List<Long> chilesId) {
        this.chilesId = chilesId;
    }

    public FileInfo getFile_data() {
        return file_data;
    }

    public void setFile_data(FileInfo file_data) {
        this.file_data = file_data;
    }

    public void setParentFile(FileDocumentInfo parentFile) {
        this.parentFile = parentFile;
    }
}
