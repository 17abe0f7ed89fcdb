/*
 * Plain holder for a flow creation config: level, type, pay_org and wf_name as strings, plus a
 * list of CreateFlowConfigEntry items.
 */
package com.jw.iworker.entity;

import java.util.List;

public class CreateFlowConfig {

    private String level;
    private String type;
    private String pay_org;
    private String wf_name;

    /**
     * level above is a String, while each CreateFlowConfigEntry keeps its own level as an int, so
     * comparing the two needs a conversion; the list is stored by reference and may be null.
     */
    private List<CreateFlowConfigEntry> entrys;


    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPay_org() {
        return pay_org;
    }

    public void setPay_org(String pay_org) {
        this.pay_org = pay_org;
    }

    public String getWf_name() {
        return wf_name;
    }

    public void setWf_name(String wf_name) {
        this.wf_name = wf_name;
    }

    public List<CreateFlowConfigEntry> getEntrys() {
        return entrys;
    }

    public void setEntrys(List<CreateFlowConfigEntry> entrys) {
        this.entrys = entrys;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public class Entry {
    }
}
