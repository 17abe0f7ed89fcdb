/*
 * Carries the outcome of scanning one path: the path, the raw JSON result, an optional list of
 * threats and a numeric level. Only the path can be changed after construction. The two-argument
 * constructor leaves the threat list null and the level at 1.
 */
package com.baidu.security.engine.model;

import com.baidu.security.engine.acs.update.AcsThreatInfo;

import java.io.Serializable;
import java.util.List;

public class ScanResult implements Serializable {
    private List<AcsThreatInfo> threatInfos;
    private String path;
    private int level = 1;
    private String jsonResult;

    public ScanResult(String path, String jsonResult) {
        this.path = path;
        level = 1;
        this.jsonResult = jsonResult;
    }

    public ScanResult(String path, List<AcsThreatInfo> threatInfos, String jsonResult) {
        this.threatInfos = threatInfos;
        this.path = path;
        // level is the highest rating among the threats, at least 1
        int intRating = 1;
        if (threatInfos != null) {
            // Example: ratings 0, 3 and 2 give level 3, and an empty list keeps 1.
            for (AcsThreatInfo info : threatInfos) {
                if (info.getRating() > intRating) {
                    intRating = info.getRating();
                }
            }
        }
        this.level = intRating;
        this.jsonResult = jsonResult;
    }

    public String getJsonResult() {
        return jsonResult;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<AcsThreatInfo> getThreatInfos() {
        return threatInfos;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "AcsScanResult {" +
                "level='" + level + '\'' +
                ", threatInfos=" + (threatInfos != null ? threatInfos.toString() : "") +
                ", path='" + path + '\'' +
                ", jsonResult='" + jsonResult + '\'' + '}';
    }
}
