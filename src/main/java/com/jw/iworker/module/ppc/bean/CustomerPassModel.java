/*
 * Serializable bean that carries one customer's id, name, address, coordinates and contact person
 * and phone between screens, stored and returned through plain getters and setters without any
 * checks.
 */
package com.jw.iworker.module.ppc.bean;

import java.io.Serializable;

/**
 * Customer handed from one screen to the next
 */
public class CustomerPassModel implements Serializable {

    /**
     * Stays 0 when never set, and each text field stays null.
     */
    private long id;
    private String customer_name;
    private String customer_address;
    /**
     * lng is declared before lat here, the reverse of LocationOptionModel, so copy between the two
     * by getter name and not by order.
     */
    private double lng;
    private double lat;
    private String link_man;
    private String link_phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getLink_man() {
        return link_man;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }
}
