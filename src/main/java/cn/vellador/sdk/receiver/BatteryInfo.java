/*
 * Plain battery snapshot whose public fields are what JsonUtil reads and writes.
 */
package cn.vellador.sdk.receiver;

public class BatteryInfo {
    /**
     * 当前电池电量 剩余
     */
    public int level;
    /**
     * 电池的总电量
     */
    public int scale;
    /**
     * 电池工艺
     */
    public String technology;
}
