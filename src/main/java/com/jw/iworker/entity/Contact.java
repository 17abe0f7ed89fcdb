/*
 * Name and phone number of one phone book contact, both Strings that stay null until set.
 */
package com.jw.iworker.entity;

/**
 * A phone book contact
 */
public class Contact {

    private String name;
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
