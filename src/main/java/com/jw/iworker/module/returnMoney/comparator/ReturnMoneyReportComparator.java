/*
 * Sorts ReturnSituation entries by their rate, highest first. The rate strings are parsed as
 * doubles on every compare, so a null or non-numeric rate throws.
 */
package com.jw.iworker.module.returnMoney.comparator;

import com.jw.iworker.entity.ReturnSituation;

import java.util.Comparator;

/**
 * 用途：根据百分比进行comparator的排序,从高到低，完成比率的字段进行排序
 */
public class ReturnMoneyReportComparator implements Comparator<ReturnSituation> {

    @Override
    public int compare(ReturnSituation lhs, ReturnSituation rhs) {
        double ret = Double.parseDouble(rhs.getRate()) - Double.parseDouble(lhs.getRate());
        return ret > 0 ? 1 : ret < 0 ? -1 : 0;
    }


}
