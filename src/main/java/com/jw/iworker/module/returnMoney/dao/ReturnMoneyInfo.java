/*
 * Holds one person's collection-payment report, made of a list of detail items plus a
 * ReturnSituation total, and parses a single detail item from a fastjson JSONObject.
 * detailParsWithJson builds a DetialsItem field by field. It hands the nested customer and user
 * objects to CustomerHelper and UserHelper, and the relation_data object to relationParsWithJson.
 * DetialsItem and RelationData are inner, non-static classes, so each needs an enclosing
 * ReturnMoneyInfo. The parsing methods are instance methods, so they supply this instance as that
 * enclosing object.
 */
package com.jw.iworker.module.returnMoney.dao;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.Helper.CustomerHelper;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.ReturnSituation;

import java.util.List;

/**
 * 用途：返回每个人的回款详情的列表的javabean对象
 */
public class ReturnMoneyInfo {

    /**
     * The per-record items, which stay null until setDetail is called because the constructor
     * fills nothing.
     */
    private List<DetialsItem> detail;

    /**
     * The summary row for the whole report, null until setTotal is called.
     */
    private ReturnSituation total;

    public ReturnMoneyInfo() {

    }

    public List<DetialsItem> getDetail() {
        return detail;
    }

    public void setDetail(List<DetialsItem> pDetail) {
        detail = pDetail;
    }


    public ReturnSituation getTotal() {
        return total;
    }

    public void setTotal(ReturnSituation total) {
        this.total = total;
    }


    /**
     * 内部的javabean的对象
     */

    public class DetialsItem {

        // back_date : Back Date (number)
        private double back_date;

        // amount : Amount(number)
        private double amount;

        // apptype : 应用分类:6任务，7销售机会，8发货单'10',' 回款单'
        private int apptype;

        // customer : 客户详细信息(object)
        private MyCustomer customer;

        /**
         * The record id, which stays 0 when the parsed JSON has no id key.
         */
        private long id;

        /**
         * Stays null when the JSON has no relation_data key or its value is not an object.
         */
        private RelationData relation_data;

        //link_customer : 是否关联了客户
        private boolean link_customer;

        private String text;

        //user : 执行人详细信息(object)
        private MyUser user;


        public String getText() {
            return text;
        }

        public void setText(String pText) {
            text = pText;
        }

        public boolean isLink_customer() {
            return link_customer;
        }

        public void setLink_customer(boolean pLink_customer) {
            link_customer = pLink_customer;
        }

        public RelationData getRelation_data() {
            return relation_data;
        }

        public void setRelation_data(RelationData pRelation_data) {
            relation_data = pRelation_data;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double pAmount) {
            amount = pAmount;
        }

        public int getApptype() {
            return apptype;
        }

        public void setApptype(int pApptype) {
            apptype = pApptype;
        }

        public double getBack_date() {
            return back_date;
        }

        public void setBack_date(double back_date) {
            this.back_date = back_date;
        }

        public MyCustomer getCustomer() {
            return customer;
        }

        public void setCustomer(MyCustomer pCustomer) {
            customer = pCustomer;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public MyUser getUser() {
            return user;
        }

        public void setUser(MyUser pUser) {
            user = pUser;
        }


    }

    /**
     * 关联数据的内部属性
     */

    public class RelationData {
        private String customer_name;
        private String text;

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String pCustomer_name) {
            customer_name = pCustomer_name;
        }


        public String getText() {
            return text;
        }

        public void setText(String pText) {
            text = pText;
        }
    }


    /**
     * 根据json值得解析
     */
    public DetialsItem detailParsWithJson(JSONObject jsonObject) {
        // Every key is optional, and a missing key leaves its field at the Java default (0, false
        // or null).
        DetialsItem detialsItem = new DetialsItem();
        if (jsonObject.containsKey("id")) {
            detialsItem.setId(jsonObject.getLongValue("id"));
        }

        if (jsonObject.containsKey("apptype")) {
            detialsItem.setApptype(jsonObject.getIntValue("apptype"));
        }

        if (jsonObject.containsKey("back_date")) {
            // back_date is stored as the raw double from the JSON, and no date conversion is done
            // here.
            detialsItem.setBack_date(jsonObject.getDoubleValue("back_date"));
        }

        if (jsonObject.containsKey("amount")) {
            detialsItem.setAmount(jsonObject.getDoubleValue("amount"));
        }

        if (jsonObject.containsKey("text")) {
            detialsItem.setText(jsonObject.getString("text"));
        }

        if (jsonObject.containsKey("customer")) {
            // The null check keeps customer unset when the key is present but getJSONObject gives
            // null.
            JSONObject customerJson = jsonObject.getJSONObject("customer");

            if (customerJson != null) {
                // CustomerHelper builds the MyCustomer from the nested map, so customer parsing
                // rules live there rather than here.
                MyCustomer myCustomer = CustomerHelper.customerWithDictionary(customerJson);
                detialsItem.setCustomer(myCustomer);
            }

        }

        if (jsonObject.containsKey("user")) {
            JSONObject userJson = jsonObject.getJSONObject("user");

            if (userJson != null) {
                // User fields are parsed by UserHelper in the same way as customers.
                MyUser myUser = UserHelper.userWithDictionary(userJson);
                detialsItem.setUser(myUser);
            }

        }

        if (jsonObject.containsKey("link_customer")) {
            detialsItem.setLink_customer(jsonObject.getBooleanValue("link_customer"));
        }

        if (jsonObject.containsKey("relation_data")) {
            // relation_data is checked for null in the same way as customer and user.
            JSONObject relationJson = jsonObject.getJSONObject("relation_data");

            if (relationJson != null) {
                // relationParsWithJson creates the RelationData inside this same ReturnMoneyInfo
                // instance.
                RelationData relationData = relationParsWithJson(relationJson);
                detialsItem.setRelation_data(relationData);
            }
        }

        // Always returns a new item, even when no known keys are present.
        return detialsItem;
    }


    /**
     * 关联数据对象的解析
     */
    private RelationData relationParsWithJson(JSONObject jsonObject) {
        // Only text and customer_name are read, and any other keys in relation_data are ignored.
        RelationData relationData = new RelationData();

        if (jsonObject.containsKey("text")) {
            relationData.setText(jsonObject.getString("text"));
        }

        if (jsonObject.containsKey("customer_name")) {
            relationData.setCustomer_name(jsonObject.getString("customer_name"));
        }

        return relationData;
    }

}
