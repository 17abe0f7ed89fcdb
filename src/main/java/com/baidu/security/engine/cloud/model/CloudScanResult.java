/*
 * Per-file outcome of a cloud scan, built by CloudClient.parseScanResponse from one element of the
 * response's "data" array: the md5 key, a numeric level and the matched CloudThreatInfo entries.
 * It is Serializable, and so are the threat entries, so a whole result can be serialized.
 */
package com.baidu.security.engine.cloud.model;

import com.baidu.security.engine.cloud.scan.CloudThreatInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudScanResult implements Serializable {

    private String magicMd5;

    private String path;

    private String jsonResult;

    /**
     * Created empty so the parser can add to getThreatInfos() directly; a file whose names match
     * nothing keeps an empty list.
     */
    private List<CloudThreatInfo> threatInfos = new ArrayList<CloudThreatInfo>();

    /**
     * Stays 0 when the server sends no level or one that does not parse as an integer.
     */
    private int level = 0;

    public CloudScanResult() {

    }

    public void setMagicMd5(String magicMd5) {
        this.magicMd5 = magicMd5;
    }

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

    public List<CloudThreatInfo> getThreatInfos() {
        return threatInfos;
    }

    public void setThreatInfos(List<CloudThreatInfo> threatInfos) {
        this.threatInfos = threatInfos;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "CloudScanResult{" +
                "level=" + level + '\'' +
                "magicMd5=" + magicMd5 + '\'' +
                ", threatInfos=" + (threatInfos != null ? threatInfos.toString() : "") + '\'' +
                ", path='" + path + '\'' +
                ", jsonResult='" + jsonResult + '\'' +
                '}';
    }


}
