/*
 * Serializable description of one document-center file: its id, name, original URL, size, type and
 * date, plus a middle-size URL and a thumbnail URL.
 */
package com.jw.iworker.entity;

import java.io.Serializable;

/**
 * A file of the document center
 */
public class FileInfo implements Serializable {

    private long id;
    private String name;
    private String original_url;
    /**
     * The size is kept as text, so this class does no unit conversion or formatting.
     */
    private String filesize;
    private String file_type;
    /**
     * The date is a plain String; this class does not parse it.
     */
    private String date;
    /**
     * Besides original_url, two more URLs are held, for the middle-size and thumbnail versions;
     * each can only be set here.
     */
    private String middleUrl;
    private String thumbnailUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
