/*
 * Holds the descriptive fields of one file as a Realm row keyed by file_id. These are a group of
 * file_data_ strings (original, preview and thumbnail entries, sizes, types, a title and
 * file_data_upldate), an int hit count, and the pid, title and type fields. The class also
 * implements Serializable, so an instance can be written with Java object serialization as well as
 * stored in Realm. Data goes in and out only through the paired getters and setters.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class File extends RealmObject implements Serializable{

	/**
	 * The size fields are strings, not numbers, so callers must parse them before comparing or
	 * summing.
	 */
	private String file_data_file_original;
	private String file_data_file_preview;
	private String file_data_file_thumbnail;
	private String file_data_file_type;
	private String file_data_filesize;
	/**
	 * The only numeric file_data_ field; as an int it reads 0 until set.
	 */
	private int file_data_hits;
	private String file_data_size_original;
	private String file_data_size_preview;
	private String file_data_title;
	private String file_data_type;
	private String file_data_upldate;
	/**
	 * file_id decides row identity: copyToRealmOrUpdate with an existing file_id overwrites every
	 * column of that row, including ones left null on the new object.
	 */
	@PrimaryKey
	private String file_id;
	/**
	 * pid and title sit outside the file_data_ group, and title is a separate column from
	 * file_data_title; this class does not keep the two in step.
	 */
	private String pid;
	private String title;
	private int type;
	public String getFile_data_file_original() {
		return file_data_file_original;
	}
	public void setFile_data_file_original(String file_data_file_original) {
		this.file_data_file_original = file_data_file_original;
	}
	public String getFile_data_file_preview() {
		return file_data_file_preview;
	}
	public void setFile_data_file_preview(String file_data_file_preview) {
		this.file_data_file_preview = file_data_file_preview;
	}
	public String getFile_data_file_thumbnail() {
		return file_data_file_thumbnail;
	}
	public void setFile_data_file_thumbnail(String file_data_file_thumbnail) {
		this.file_data_file_thumbnail = file_data_file_thumbnail;
	}
	public String getFile_data_file_type() {
		return file_data_file_type;
	}
	public void setFile_data_file_type(String file_data_file_type) {
		this.file_data_file_type = file_data_file_type;
	}
	public String getFile_data_filesize() {
		return file_data_filesize;
	}
	public void setFile_data_filesize(String file_data_filesize) {
		this.file_data_filesize = file_data_filesize;
	}
	public int getFile_data_hits() {
		return file_data_hits;
	}
	public void setFile_data_hits(int file_data_hits) {
		this.file_data_hits = file_data_hits;
	}
	public String getFile_data_size_original() {
		return file_data_size_original;
	}
	public void setFile_data_size_original(String file_data_size_original) {
		this.file_data_size_original = file_data_size_original;
	}
	public String getFile_data_size_preview() {
		return file_data_size_preview;
	}
	public void setFile_data_size_preview(String file_data_size_preview) {
		this.file_data_size_preview = file_data_size_preview;
	}
	public String getFile_data_title() {
		return file_data_title;
	}
	public void setFile_data_title(String file_data_title) {
		this.file_data_title = file_data_title;
	}
	public String getFile_data_type() {
		return file_data_type;
	}
	public void setFile_data_type(String file_data_type) {
		this.file_data_type = file_data_type;
	}
	public String getFile_data_upldate() {
		return file_data_upldate;
	}
	public void setFile_data_upldate(String file_data_upldate) {
		this.file_data_upldate = file_data_upldate;
	}
	public String getFile_id() {
		return file_id;
	}
	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
