/*
 * Public fields describing the app and device for a first start-up report.
 */
package cn.vellador.sdk.json.cs;

public class FirstStartUpCS {
    public String appPackageName;
    public String appName;
    public String mobileModel;
    public String mobileFlag;
    public String mobileOS;
    public int mobileType;
    public String userName;
}
