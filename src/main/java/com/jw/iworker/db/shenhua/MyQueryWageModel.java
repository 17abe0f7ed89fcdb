/*
 * Plain bean, not a Realm object, pairing a name with a money amount kept as text. The amount is
 * kept exactly as given, so any arithmetic on it needs parsing first.
 */
package com.jw.iworker.db.shenhua;

/**
 * One wage item
 */
public class MyQueryWageModel {

    private String name;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
