/*
 * Holds the outcome of scanning one file: risk level, stubborn-virus and sample flags, threat
 * list, path and the raw JSON result. getMagicMd5 reads the JSON string and setFilteredJson
 * rewrites it, so it must first be stored with setJsonResult; while it is null, the first returns
 * "" and the second does nothing. The level and threat list are stored separately and are not
 * derived from the JSON.
 */
package com.baidu.security.avp.api.model;

import com.baidu.security.avp.api.config.AvpConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描文件的结果包装类
 * 
 */
public class AvpScanResult implements Serializable {

    private int level;// 风险等级
    private boolean isStubbornVirus; //是不是顽固病毒
    private boolean isSampleWanted;//是不是需要上传样本
    /**
     * Starts as an empty list, but setThreatInfos may replace it with null, which toString allows
     * for.
     */
    private List<AvpThreatInfo> threatInfos = new ArrayList<AvpThreatInfo>();// 病毒威胁列表
    private String path; // 扫描的文件的路径
    private String jsonResult;//json结果

    public boolean isStubbornVirus() {
        return isStubbornVirus;
    }

    public void setStubbornVirus(boolean isStubbornVirus) {
        this.isStubbornVirus = isStubbornVirus;
    }

    public boolean isSampleWanted() {
        return isSampleWanted;
    }

    public void setSampleWanted(boolean sampleWanted) {
        isSampleWanted = sampleWanted;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns "" when no JSON is set, when it fails to parse, or when it has no "magic_md5" key.
     */
    public String getMagicMd5(){
        try {
            if(jsonResult!=null){
                return new JSONObject(jsonResult).optString("magic_md5");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Removes each "virus_name" entry that appears in removNames, drops the key if nothing is
     * left, sets "rating", and stores the re-serialized JSON. Example: {"virus_name":["a","b"]}
     * with removNames ["b"] and rating 3 becomes {"virus_name":["a"],"rating":3}; with removNames
     * ["a","b"] the key disappears. On a parse error jsonResult is left unchanged.
     */
    public  void setFilteredJson(int rating,List<String> removNames){
        try {
            if(jsonResult!=null){
                JSONObject tmpjson = new JSONObject(jsonResult);
                JSONArray jsonArray = tmpjson.optJSONArray("virus_name");
                JSONArray realVirusNames = new JSONArray();
                if(jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String name = jsonArray.getString(i);
                        if(!removNames.contains(name)){
                            realVirusNames.put(name);
                        }
                    }
                }
                if(realVirusNames != null && realVirusNames.length() >0) {
                    tmpjson.put("virus_name", realVirusNames);
                }
                else{
                    // A result with every name filtered out therefore carries no virus_name key at
                    // all, rather than an empty array.
                    tmpjson.remove("virus_name");
                }

                tmpjson.put("rating",rating);

                jsonResult = tmpjson.toString();
            }

        } catch (JSONException e) {
            if(AvpConfig.DEBUG){
                e.printStackTrace();
            }
        }
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public String getJsonResult() {
        return jsonResult;
    }

    public List<AvpThreatInfo> getThreatInfos() {
        return threatInfos;
    }

    public void setThreatInfos(List<AvpThreatInfo> threatInfos) {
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
        final StringBuilder sb = new StringBuilder();
        sb.append("AvpScanResult");
        sb.append("{level=").append(level);
        sb.append(", isStubbornVirus='").append(isStubbornVirus).append('\'');
        sb.append(", isSampleWanted='").append(isSampleWanted).append('\'');
        sb.append(", threatInfos=").append(threatInfos != null ? threatInfos.toString() : "");
        sb.append(", path='").append(path).append('\'');
        sb.append(", jsonResult='").append(jsonResult).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
