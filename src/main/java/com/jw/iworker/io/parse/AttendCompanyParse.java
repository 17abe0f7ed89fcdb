/*
 * Flattens a reply holding "company" and "customer" arrays into one list of location entries.
 * parseCompanyAndCustomer creates the list. The private walker appends every company entry with
 * type 3 and then every customer entry with type 1. parseItemParam fills in id, name, address and
 * coordinates for each entry. Keys that are absent leave the model defaults of 0 or null.
 */
package com.jw.iworker.io.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AttendCompanyParse {

    /**
     * Example: {"company":[{"id":5},{"id":6}],"customer":[{"id":9}]} yields three models with
     * types 3, 3 and 1 in that order. A reply with neither key yields an empty list, and a null
     * argument throws NullPointerException from containsKey.
     */
    public List<CompanyAndCustomerModel> parseCompanyAndCustomer(JSONObject jsonObject){
        List<CompanyAndCustomerModel> models = new ArrayList<>();
        parseCompanyAndCustomerWithJson(models,jsonObject);
        return models;
    }

    private void parseCompanyAndCustomerWithJson(List<CompanyAndCustomerModel> companyAndCustomerModels, JSONObject jsonObject) {
        /**Company*/
        if (jsonObject.containsKey("company")) {
            JSONArray comPanyArray = jsonObject.getJSONArray("company");
            if (comPanyArray != null && comPanyArray.size()>0) {
                // Entries are gathered in a local list and appended together once the array has
                // been walked.
                List<CompanyAndCustomerModel> companyAttends = new ArrayList<CompanyAndCustomerModel>();
                for (int i=0;i<comPanyArray.size();i++){
                    CompanyAndCustomerModel itemModel = new CompanyAndCustomerModel();
                    JSONObject itemCompany = comPanyArray.getJSONObject(i);
                    // Null array elements are skipped, so the result can be shorter than the
                    // array.
                    if (itemCompany != null){
                        itemModel.setType(3);
                        parseItemParam(itemModel,itemCompany);
                        companyAttends.add(itemModel);
                    }
                }
                companyAndCustomerModels.addAll(companyAttends);
            }
        }
        /**Customer*/
        if (jsonObject.containsKey("customer")) {
            JSONArray customerArray = jsonObject.getJSONArray("customer");
            if (customerArray != null && customerArray.size()>0) {
                List<CompanyAndCustomerModel> customerAttends = new ArrayList<CompanyAndCustomerModel>();
                for (int i=0;i<customerArray.size();i++){
                    CompanyAndCustomerModel itemModel = new CompanyAndCustomerModel();
                    JSONObject itemCustomer = customerArray.getJSONObject(i);
                    if (itemCustomer != null){
                        itemModel.setType(1);
                        parseItemParam(itemModel,itemCustomer);
                        customerAttends.add(itemModel);
                    }
                }
                companyAndCustomerModels.addAll(customerAttends);
            }
        }
    }

    private void parseItemParam(CompanyAndCustomerModel model, JSONObject jsonObject) {
        if (jsonObject.containsKey("id")) {
            // getLongValue and getDoubleValue give 0 when the key is present but its value is
            // null.
            model.setId(jsonObject.getLongValue("id"));
        }
        if (jsonObject.containsKey("name")) {
            model.setName(jsonObject.getString("name"));
        }
        if (jsonObject.containsKey("address")) {
            model.setAddress(jsonObject.getString("address"));
        }
        if (jsonObject.containsKey("lng")) {
            model.setLng(jsonObject.getDoubleValue("lng"));
        }
        if (jsonObject.containsKey("lat")) {
            model.setLat(jsonObject.getDoubleValue("lat"));
        }
    }


    /**
     * A non-static inner class, so code outside AttendCompanyParse needs an enclosing instance to
     * create one. type tells companies (3) from customers (1).
     */
    public class CompanyAndCustomerModel{
        private long id;
        private String name;
        private String address;
        private double lng;
        private double lat;
        private int  type;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
