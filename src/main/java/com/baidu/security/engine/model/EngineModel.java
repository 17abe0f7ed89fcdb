package com.baidu.security.engine.model;

/**
 * Holds two names, one for the scan library version and one for the engine version, with plain
 * getters and setters; toString prints both.
 */
public class EngineModel {
    private String libVName;
    private String engineVName;

    public String getLibVName() {
        return libVName;
    }

    public void setLibVName(String libVName) {
        this.libVName = libVName;
    }

    public String getEngineVName() {
        return engineVName;
    }

    public void setEngineVName(String engineVName) {
        this.engineVName = engineVName;
    }

    @Override
    public String toString() {
        return "AcsEngineModel{" +
                "engineVName='" + engineVName + '\'' +
                ", libVName='" + libVName + '\'' +
                '}';
    }
}
