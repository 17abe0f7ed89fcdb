/*
 * Turns a ThreatInfo into an AcsThreatInfo, replacing each list of numeric codes with readable
 * text. initDescriptions loads six string tables from ThreatInfo.getDescription into static
 * fields. toDescriptions then uses each code as an index into the table for its type.
 * initDescriptions must run before convert; until then every table is null, and each code becomes
 * an empty string.
 */
package com.baidu.security.engine.model;

import com.baidu.security.acs.ThreatInfo;
import com.baidu.security.engine.acs.update.AcsThreatInfo;
import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.sysinfo.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThreatInfoConverter implements Serializable {

    /**
     * Static and shared by all callers; each table is indexed by code and is replaced only when
     * initDescriptions runs again.
     */
    private static String[] descRating = null;
    private static String[] descPrivacy = null;
    private static String[] descRisk = null;
    private static String[] descStyle = null;
    private static String[] descAction = null;
    private static String[] descBehaviors = null;

    /**
     * Types 0 to 5 select the rating, privacy, risk, style, action and behavior tables. A null
     * table is stored as null and simply not logged. The rating table is loaded, but convert
     * copies the rating as a number.
     */
    public static void initDescriptions() {
        descRating = ThreatInfo.getDescription(0);
        if (descRating != null) {
            LogUtil.logInfo(EngineConstants.TAG, "init sDescRating : " + descRating.length + " : " + Arrays.asList(descRating).toString());
        }
        descPrivacy = ThreatInfo.getDescription(1);
        if (descPrivacy != null) {
            LogUtil.logInfo(EngineConstants.TAG, "init sDescPrivacy : " + descPrivacy.length + " : " + Arrays.asList(descPrivacy).toString());
        }
        descRisk = ThreatInfo.getDescription(2);
        if (descRisk != null) {
            LogUtil.logInfo(EngineConstants.TAG, "init sDescRisk : " + descRisk.length + " : " + Arrays.asList(descRisk).toString());
        }
        descStyle = ThreatInfo.getDescription(3);
        if (descStyle != null) {
            LogUtil.logInfo(EngineConstants.TAG, "init sDescStyle : " + descStyle.length + " : " + Arrays.asList(descStyle).toString());
        }
        descAction = ThreatInfo.getDescription(4);
        if (descAction != null) {
            LogUtil.logInfo(EngineConstants.TAG, "init sDescAction : " + descAction.length + " : " + Arrays.asList(descAction).toString());
        }
        descBehaviors = ThreatInfo.getDescription(5);
        if (descBehaviors != null) {
            LogUtil.logInfo(EngineConstants.TAG, "init sDescBehaviors : " + descBehaviors.length + " : " + Arrays.asList(descBehaviors).toString());
        }
    }

    /**
     * The type numbers passed below match the ones used in initDescriptions, so each code list is
     * looked up in its own table.
     */
    public static AcsThreatInfo convert(ThreatInfo threatInfo) {
        LogUtil.logInfo(EngineConstants.TAG, " threatInfo2AcsThreatInfo info : " + threatInfo.toString());
        AcsThreatInfo acsThreatInfo = new AcsThreatInfo();
        acsThreatInfo.setName(threatInfo.name);
        acsThreatInfo.setRating(threatInfo.rating);
        acsThreatInfo.setPrivacies(toDescriptions(1, threatInfo.privacies));
        acsThreatInfo.setRisks(toDescriptions(2, threatInfo.risks));
        acsThreatInfo.setStyles(toDescriptions(3, threatInfo.styles));
        acsThreatInfo.setActions(toDescriptions(4, threatInfo.actions));
        acsThreatInfo.setBehaviors(toDescriptions(5, threatInfo.behaviors));
        return acsThreatInfo;
    }

    private static List<String> toDescriptions(int type, int[] arr) {
        // A null or empty code array gives null, not an empty list.
        if (arr == null || arr.length == 0) {
            return null;
        }
        LogUtil.logInfo(EngineConstants.TAG, " arrayToList arr : " + Arrays.toString(arr));
        List<String> result = new ArrayList<String>();
        String[] descriptions = null;
        switch (type) {
            case 1:
                descriptions = descPrivacy;
                break;

            case 2:
                descriptions = descRisk;
                break;

            case 3:
                descriptions = descStyle;
                break;

            case 4:
                descriptions = descAction;
                break;

            case 5:
                descriptions = descBehaviors;
                break;

            // An unknown type leaves descriptions null, so every code maps to an empty string.
            default:
                break;
        }
        for (int item : arr) {
            if (descriptions == null || descriptions.length == 0) {
                result.add("");
            } else {
                // The code is used directly as an index and must lie inside the table. Example:
                // code 2 with table [a, b, c] gives c, while code 3 would throw
                // ArrayIndexOutOfBoundsException.
                result.add(descriptions[item]);
            }
        }
        return result;
    }
}
