/*
 * A Serializable holder of device fields that callers set and read directly, with no accessors or
 * checks beyond Java's zero and null defaults.
 */
package cn.vellador.sdk.entry;

import java.io.Serializable;

public class PhoneInfoBean implements Serializable {
    public int mobileType;
    public String mobileModel;
    public String mobileOS;
    public String mobileFlag;
    public int mobileOperator;
    public int mobileScreenDirection;
    public String mobileRestBattery;
    public String mobileRestMemory;
    public String mobileRestDist;
    public int mobileIsRoot;
    public int mobileNet;
}
