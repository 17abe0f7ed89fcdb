/*
 * Plain holder for four boolean engine switches, each with a getter and a setter, and a toString
 * that prints all four on one line; nothing here checks or combines them.
 */
package com.baidu.security.avp.api;

public class AvpEngineParam {

    private boolean isShowLowrisk;

    /**
     * Indicates whether bde engine is used or not. Default value is false.
     */
    private boolean isUseBdeEngine;

    private boolean openUseExperience;

    /**
     * Starts true, unlike the other three flags which default to false, so cache use stays on
     * unless a caller turns it off.
     */
    private boolean isScanUsedCache = true;

    public boolean isOpenUseExperience() {
        return openUseExperience;
    }

    public void setOpenUseExperience(boolean openUseExperience) {
        this.openUseExperience = openUseExperience;
    }

    public boolean isShowLowrisk() {
        return isShowLowrisk;
    }

    public void setShowLowrisk(boolean showLowrisk) {
        isShowLowrisk = showLowrisk;
    }

    public boolean isUseBdeEngine() {
        return isUseBdeEngine;
    }

    public void setUseBdeEngine(boolean useBdeEngine) {
        isUseBdeEngine = useBdeEngine;
    }

    public boolean isScanUsedCache() {
        return isScanUsedCache;
    }

    public void setScanUsedCache(boolean scanUsedCache) {
        isScanUsedCache = scanUsedCache;
    }

    @Override
    public String toString() {
        // Uses the field names as keys, so the printed text shows which switch has which value
        // without calling each getter.
        return "AvpEngineParam{" +
                "isShowLowrisk=" + isShowLowrisk +
                " , isUseBdeEngine=" + isUseBdeEngine +
                " , openUseExperience=" + openUseExperience +
                " , isScanUsedCache=" + isScanUsedCache +
                "}";
    }
}
