package com.baidu.security.avp.api.model;

import com.baidu.security.engine.acs.update.AcsThreatInfo;

/**
 * A threat as the engines report it, plus the description the cloud gives for its name.
 */
public class AvpThreatInfo extends AcsThreatInfo {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
