/*
 * Holds a threat name and its description text; CloudClient.parseVirusDetails fills one per
 * element of the virus-detail response's "viruses" array.
 */
package com.baidu.security.engine.cloud.model;

public class ThreatDescription {

    private String name;

    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "ThreatDes{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
