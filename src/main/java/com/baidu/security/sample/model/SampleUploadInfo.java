/*
 * Carries one cached sample row between SampleWantedCache and the upload pass: the row id, the
 * three identity keys of the source file, the backup copy to send, the comma-joined virus names
 * and the device admin flag.
 */
package com.baidu.security.sample.model;

public class SampleUploadInfo {

	/**
	 * Database _id, which markUploaded uses to target the row; it stays 0 until read back from the
	 * table.
	 */
	private int recordId;
	private String sourcePathMd5;
	private String sourceFileTimestamp;
	private String sourceFileSize;
	private String backupFilePath;
	/**
	 * Names joined with commas and no trailing comma; they are split on commas again before
	 * upload.
	 */
	private String virusList;
	private int deviceAdminFlag;
	/**
	 * Set to true after a successful upload, then written to is_upload.
	 */
	private boolean uploaded;
	public String getSourcePathMd5() {
		return sourcePathMd5;
	}
	public void setSourcePathMd5(String sourcePathMd5) {
		this.sourcePathMd5 = sourcePathMd5;
	}
	public String getSourceFileTimestamp() {
		return sourceFileTimestamp;
	}
	public void setSourceFileTimestamp(String sourceFileTimestamp) {
		this.sourceFileTimestamp = sourceFileTimestamp;
	}
	public String getSourceFileSize() {
		return sourceFileSize;
	}
	public void setSourceFileSize(String sourceFileSize) {
		this.sourceFileSize = sourceFileSize;
	}
	public int getDeviceAdminFlag() {
		return deviceAdminFlag;
	}
	public void setDeviceAdminFlag(int deviceAdminFlag) {
		this.deviceAdminFlag = deviceAdminFlag;
	}
	public String getVirusList() {
		return virusList;
	}
	public void setVirusList(String virusList) {
		this.virusList = virusList;
	}
	public String getBackupFilePath() {
		return backupFilePath;
	}
	public void setBackupFilePath(String backUpFilePath) {
		this.backupFilePath = backUpFilePath;
	}
	public int getRecordId() {
		return recordId;
	}
	public void setRecordId(int id) {
		this.recordId = id;
	}
	public boolean isUploaded() {
		return uploaded;
	}
	public void setUploaded(boolean upload) {
		this.uploaded = upload;
	}
	@Override
	public String toString() {
		return "SampleUploadInfo{" + "id=" + recordId + ", sourcePathMd5='"
				+ sourcePathMd5 + '\'' + ", sourceFileTimestamp='"
				+ sourceFileTimestamp + '\'' + ", sourceFileSize='"
				+ sourceFileSize + '\'' + ", backUpFilePath='" + backupFilePath
				+ '\'' + ", virusList='" + virusList + '\''
				+ ", deviceAdminFlag=" + deviceAdminFlag + ", isUpload="
				+ uploaded + "" + "}";
	}


}
