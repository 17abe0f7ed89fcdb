/*
 * Sorts ReturnMoneyInfo detail items by amount, largest first.
 */
package com.jw.iworker.module.returnMoney.comparator;

import com.jw.iworker.module.returnMoney.dao.ReturnMoneyInfo;

import java.util.Comparator;

/**
 * 用途：根据金额从高到低排序
 */
public class ReturnMoneyUserComparator implements Comparator<ReturnMoneyInfo.DetialsItem> {

    @Override
    public int compare(ReturnMoneyInfo.DetialsItem lhs, ReturnMoneyInfo.DetialsItem rhs) {
        double ret = rhs.getAmount() - lhs.getAmount();

        // Only the sign is returned. With lhs 300 and rhs 120 the result is -1, so 300 sorts
        // first.
        return ret > 0 ? 1 : ret < 0 ? -1 : 0;
    }

}
