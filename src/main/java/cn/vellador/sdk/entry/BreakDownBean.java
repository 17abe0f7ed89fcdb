package cn.vellador.sdk.entry;

/**
 * The content of a crash upload; crashId stays local, only the public fields are sent.
 */
public class BreakDownBean {
    public String appPackageName;
    public String userName;
    public String appVersion;
    public String projectName;
    public String mobileFlag;
    public int mobileOperator;
    public int mobileScreenDirection;
    public String mobileRestBattery;
    public String mobileRestMemory;
    public String mobileRestDist;
    public int mobileIsRoot;
    public int mobileNet;
    private long crashId;

    public void setCrashId(long crashId) {
        this.crashId = crashId;
    }

    public long getCrashId() {
        return crashId;
    }
}
