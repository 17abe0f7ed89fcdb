/*
 * Serializable result for one scanned package. It holds the threat level, the matched
 * BdeThreatInfo entries, and the apk_md5 the parser keys it by. It also has a path and a raw JSON
 * string, which have setters here. BdeApiClient sets the level and md5 and appends to the threat
 * list.
 */
package com.baidu.security.engine.bde.result;

import com.baidu.security.engine.bde.network.BdeThreatInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BdeScanResult implements Serializable {
	/**
	 * Defaults to 0, which matches what the parser uses when the reply has no level.
	 */
	private int level = 0;
	private List<BdeThreatInfo> threatInfos = new ArrayList<BdeThreatInfo>();
	private String path;
	private String jsonResult;
	
	public void setMagicMd5(String magicMd5) {
		this.magicMd5 = magicMd5;
	}

	private String magicMd5;
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getJsonResult() {
		return jsonResult;
	}

	public void setJsonResult(String jsonResult) {
		this.jsonResult = jsonResult;
	}

	/**
	 * Returns the live list, and the parser adds to it directly. setThreatInfos can replace it
	 * with null, which is why toString checks for null.
	 */
	public List<BdeThreatInfo> getThreatInfos() {
		return threatInfos;
	}

	public void setThreatInfos(List<BdeThreatInfo> threatInfos) {
		this.threatInfos = threatInfos;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * magicMd5 is not part of this text.
	 */
	@Override
	public String toString() {
		return "BdeScanResult{" +
				"level=" + level +
				", threatInfos=" + (threatInfos != null ? threatInfos.toString() : "") +
				", path='" + path + '\'' +
				", jsonResult='" + jsonResult + '\'' +
				'}';
	}
}
