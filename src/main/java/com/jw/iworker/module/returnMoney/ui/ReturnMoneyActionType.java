package com.jw.iworker.module.returnMoney.ui;

/**
 * Whose returned money a report screen shows: a department's.
 */
public enum ReturnMoneyActionType {
    ORG
}
