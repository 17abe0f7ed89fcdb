/*
 * Holds one candidate file for the verify call: its virus names, an MD5 sent as apk_md5, and its
 * size as text. SampleVerifyRequest emits one JSON entry per name.
 */
package com.baidu.security.sample.model;

import java.util.ArrayList;
import java.util.List;

public class SampleVerifyInfo {

	private List<String> virusNames;
	private String magicMd5;
	private String fileLength;
	
	/**
	 * Starts with an empty list, so iteration and toString work before setVirusNames is called.
	 */
	public SampleVerifyInfo() {
        super();
        virusNames = new ArrayList<String>();
    }

	public List<String> getVirusNames() {
		return virusNames;
	}

	public void setVirusNames(List<String> names) {
		this.virusNames = names;
	}

	public String getMagicMd5() {
		return magicMd5;
	}

	public void setMagicMd5(String magicMd5) {
		this.magicMd5 = magicMd5;
	}

	public String getFileLength() {
		return fileLength;
	}

	public void setFileLength(String fileLenth) {
		this.fileLength = fileLenth;
	}

	@Override
	public String toString() {
		return "SampleVerifyInfo{" + "virusNames=" + virusNames.toString()
				+ ", magicMd5='" + magicMd5 + '\'' + ", fileLenth='"
				+ fileLength + '\'' + '}';
	}
}
