/*
 * Filters and deduplicates antivirus scan results in place. filterResults walks a list and calls
 * filterByLevel on each result. That method maps bits of a filter mask to threat ratings and calls
 * removeThreatsOfRating, which removes the matching threats and then recomputes the result's level
 * from what remains. dedupeThreats keys each threat by a family name cut out of its name and keeps
 * one threat per key. collectThreats then turns that map back into the result's threat list.
 */
package com.baidu.security.avp.filter;

import com.baidu.security.common.BuildConfig;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.sysinfo.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScanResultFilter {

    /**
     * 针对不在扫描范围的引擎扫描结果做过滤.
     * 
     * @param originList
     *            原始集合.
     * @param filterLevel
     *            过滤等级.
     * @return 根据过滤等级筛选后集合.
     */
    public static List<AvpScanResult> filterResults(
            List<AvpScanResult> originList, int filterLevel) {
        // The new list holds the same AvpScanResult objects as originList, so the filtering below
        // also changes the caller's results; a null originList yields an empty list.
        List<AvpScanResult> filtedResult = new ArrayList<AvpScanResult>();
        if (originList != null) {
            filtedResult.addAll(originList);
            for (AvpScanResult fileScanResult : filtedResult) {
                filterByLevel(fileScanResult, filterLevel);
            }
        }
        return filtedResult;
    }

    /**
     * 移除结果中不在允许扫描类别内的病毒信息.
     * 
     * @param result
     *            文件的扫描结果.
     * @param scanFilter
     *            允许扫描的类别掩码.
     */
    public static void filterByLevel(AvpScanResult result, int scanFilter) {
        // 级别 0 和 1 不做过滤
        if (0 == result.getLevel()
                || 1 == result.getLevel()) {
            return;
        }

        // 过滤位与病毒级别对应: 1 -> 4, 2 -> 3, 4 -> 2
        if ((scanFilter & 1) == 0) {
            // Each removal recomputes the level, and later bits are still applied after an earlier
            // removal drops it to 1. Example: scanFilter 5 (bits 1 and 4 set) runs only the
            // rating-3 removal.
            removeThreatsOfRating(result, 4);
        }

        if ((scanFilter & 2) == 0) {
            removeThreatsOfRating(result, 3);
        }

        if ((scanFilter & 4) == 0) {
            removeThreatsOfRating(result, 2);
        }
    }

    /**
     * 移除结果中指定级别的病毒信息.
     * 
     * @param result
     *            一个APK的扫描结果.
     * @param ratingLevel
     *            病毒信息分类.
     * 
     */
    private static void removeThreatsOfRating(AvpScanResult result,
            int ratingLevel) {
        LogUtil.logInfo(BuildConfig.TAG, "form task doFilterAssign before result : " + result.toString());
        // Matches are gathered first and removed after the loop, since removing from
        // getThreatInfos() while iterating it with for-each could fail with
        // ConcurrentModificationException.
        List<AvpThreatInfo> removList = new ArrayList<AvpThreatInfo>();
        List<String> removNames = new ArrayList<String>();
        for (AvpThreatInfo info : result.getThreatInfos()) {
            if (info.getRating() == ratingLevel) {
                removList.add(info);
                removNames.add(info.getName());
            }
        }

        // removeAll matches entries by equals, so any threat equal to a collected one is removed
        // as well.
        result.getThreatInfos().removeAll(removList);

        if (result.getThreatInfos().size() > 0) {
            // The new level is the highest remaining rating between 1 and 4, starting from 1;
            // other ratings are ignored. Example: remaining ratings 2 and 3 give level 3, and a
            // lone rating 0 gives 1.
            int rating = 1;
            for (AvpThreatInfo info : result.getThreatInfos()) {
                if (info.getRating() == 4) {
                    if (rating < 4) {
                        rating = 4;
                    }
                } else if (info.getRating() == 3) {
                    if (rating < 3) {
                        rating = 3;
                    }

                } else if (info.getRating() == 2) {
                    if (rating < 2) {
                        rating = 2;
                    }
                } else if (info.getRating() == 1) {
                    if (rating < 1) {
                        rating = 1;
                    }
                }
            }

            result.setLevel(rating);
            // This runs even when removNames is empty, so the level is rewritten on every call
            // whether or not anything was removed.
            result.setFilteredJson(rating, removNames);
        } else {
            // With no threats left, the level falls to 1.
            int rating = 1;
            result.setLevel(rating);
            result.setFilteredJson(rating, removNames);
        }
        
        LogUtil.logInfo(BuildConfig.TAG, "form task doFilterAssign after result : " + result.toString());
    }

    /**
     * 对充斥report的扫描结果做删除.
     * 
     * @param listResult
     *            从report获取的扫描结果.
     * @return 删除冗余报告信息后的结果.
     */
    public static List<AvpScanResult> dedupeResults(
            List<AvpScanResult> listResult) {
        // Each result is changed in place and the same list is returned; listResult must not be
        // null.
        for (AvpScanResult temp : listResult) {
            dedupeThreats(temp);
        }

        return listResult;
    }

    /**
     * 对一个扫描结果做删除重复项.
     * 
     * @param result
     *            一个扫描结果.
     * @return 删除冗余报告信息后的结果.
     */
    public static AvpScanResult dedupeThreats(AvpScanResult result) {
        Map<String, AvpThreatInfo> fiamlys = new HashMap<String, AvpThreatInfo>();

        List<AvpThreatInfo> threatInfos = result.getThreatInfos();
        for (AvpThreatInfo temp : threatInfos) {
            String threatInfoName = temp.getName();

            // Examples: "A!Trojan.X" gives key "Trojan"; with no "!" start is -1, so "Trojan.X"
            // also gives "Trojan"; a first "." placed before the "!" keeps the whole name.
            int start = threatInfoName.indexOf("!");
            int end = threatInfoName.indexOf(".");
            // Names with no "." after the "!" are keyed by the whole name.
            String key = end > start ? threatInfoName.substring(start + 1, end) : threatInfoName;
            if (fiamlys.containsKey(key)) {
                AvpThreatInfo bigThreatInfo = fiamlys.get(key);
                // Only a strictly higher rating replaces the stored entry, so on a tie the first
                // threat seen for a key is kept.
                if (temp.getRating() > bigThreatInfo.getRating()) {
                    fiamlys.put(key, temp);
                }
            } else {
                fiamlys.put(key, temp);
            }
        }

        // 存储类别
        result.setThreatInfos(collectThreats(fiamlys));

        return result;
    }

    /**
     * 合并扫描结果类别.
     * 
     * @param fiamlys
     *            按照类别先分类的Map.
     * @return 合并扫描结果的类别.
     */
    private static List<AvpThreatInfo> collectThreats(
            Map<String, AvpThreatInfo> fiamlys) {
        // The list follows HashMap iteration order, so it need not keep the order of the input
        // threats.
        List<AvpThreatInfo> threatInfosReally = new ArrayList<AvpThreatInfo>();

        // 遍历各类别，构成威胁信息
        Set keySet = fiamlys.keySet();
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            String key = it.next().toString();
            threatInfosReally.add(fiamlys.get(key));
        }

        return threatInfosReally;
    }
}
