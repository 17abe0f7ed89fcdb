/*
 * Realm-persisted record of one object linked to a page, as the server sends it: counters, flags,
 * location, text and the contact and customer details. It holds no logic; every field has a plain
 * getter and setter. Realm stores each non-static field, so adding, renaming or retyping one
 * changes the stored schema and needs a migration.
 */
package com.jw.iworker.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 记录页面关联对象返回的信息
 */
public class RelationData extends RealmObject {
    /**
     * Realm keeps at most one row per id, so saving a record with an id already stored targets
     * that row rather than adding a second one.
     */
    @PrimaryKey
    private long id;

    private String business_name;//商机名称
    /**
     * Kept as double like lastreply; the unit is not fixed here, so callers must agree on how
     * these numbers turn into times.
     */
    private double created_at;
    private double lastreply;
    /**
     * An int flag rather than a boolean, so any value the server sends is stored unchanged and
     * callers decide what counts as set.
     */
    private int is_media;
    private int comments;
    private int apptype;
    private int groupid;
    /**
     * Distinct from apptype; the two are stored and set separately with no check between them.
     */
    private int relation_type;
    private int praises;
    /**
     * Held as int while id is long, so a customer id above Integer.MAX_VALUE cannot be stored
     * here.
     */
    private int customer_id;
    /**
     * Latitude and longitude default to 0 when never set, so 0,0 cannot be told apart from a
     * missing location.
     */
    private double lat;
    private double lng;
    /**
     * Nothing ties this int to property_name; each is set on its own.
     */
    private int property;
    private String text;
    private String source;
    private String link_man; //联系人
    private String link_phone;//此关联对象联系人电话
    private String link_email;//此 关联对象联系人邮箱
    private String link_position;//此 关联对象联系人职位

    /**
     * All these text fields stay null until set.
     */
    private String customer_name;//此 关联对象客户名称
    private String customer_type_name;//此 关联对象客户类型
    private String property_name;//此 所属行业
    private String province; //此 客户省份
    private String city; //此 客户城市
    private String fax;//此 客户传真
    private String customer_address;//此 客户地址
    private String customer_note; //此 客户描述
    /**
     * These permission flags default to false when never set, so a missing value reads as not
     * allowed.
     */
    private boolean group_can_view;
    private boolean if_can_praise;
    private boolean can_view;
    private boolean is_attend;
    private boolean if_can_edit;
    private boolean if_can_delete;
    /**
     * Accessors follow the field names, underscores included, and boolean getters use the get
     * prefix rather than is.
     */
    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public double getCreated_at() {
        return created_at;
    }

    public void setCreated_at(double created_at) {
        this.created_at = created_at;
    }

    public double getLastreply() {
        return lastreply;
    }

    public void setLastreply(double lastreply) {
        this.lastreply = lastreply;
    }

    public long getId() {
        return id;
    }

    /**
     * On an object already managed by Realm the primary key cannot be changed; set the id before
     * the object is copied into the realm.
     */
    public void setId(long pId) {
        id = pId;
    }

    public int getIs_media() {
        return is_media;
    }

    public void setIs_media(int pIs_media) {
        is_media = pIs_media;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int pComments) {
        comments = pComments;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int pApptype) {
        apptype = pApptype;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int pGroupid) {
        groupid = pGroupid;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int pRelation_type) {
        relation_type = pRelation_type;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int pPraises) {
        praises = pPraises;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int pCustomer_id) {
        customer_id = pCustomer_id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double pLat) {
        lat = pLat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double pLng) {
        lng = pLng;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int pProperty) {
        property = pProperty;
    }

    public String getText() {
        return text;
    }

    public void setText(String pText) {
        text = pText;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String pSource) {
        source = pSource;
    }

    public String getLink_man() {
        return link_man;
    }

    public void setLink_man(String pLink_man) {
        link_man = pLink_man;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String pLink_phone) {
        link_phone = pLink_phone;
    }

    public String getLink_email() {
        return link_email;
    }

    public void setLink_email(String pLink_email) {
        link_email = pLink_email;
    }

    public String getLink_position() {
        return link_position;
    }

    public void setLink_position(String pLink_position) {
        link_position = pLink_position;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String pCustomer_name) {
        customer_name = pCustomer_name;
    }

    public String getCustomer_type_name() {
        return customer_type_name;
    }

    public void setCustomer_type_name(String pCustomer_type_name) {
        customer_type_name = pCustomer_type_name;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String pProperty_name) {
        property_name = pProperty_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String pProvince) {
        province = pProvince;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String pCity) {
        city = pCity;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String pFax) {
        fax = pFax;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String pCustomer_address) {
        customer_address = pCustomer_address;
    }

    public String getCustomer_note() {
        return customer_note;
    }

    public void setCustomer_note(String pCustomer_note) {
        customer_note = pCustomer_note;
    }

    public boolean getGroup_can_view() {
        return group_can_view;
    }

    public void setGroup_can_view(boolean pGroup_can_view) {
        group_can_view = pGroup_can_view;
    }

    public boolean getIf_can_praise() {
        return if_can_praise;
    }

    public void setIf_can_praise(boolean pIf_can_praise) {
        if_can_praise = pIf_can_praise;
    }

    public boolean getCan_view() {
        return can_view;
    }

    public void setCan_view(boolean pCan_view) {
        can_view = pCan_view;
    }

    public boolean getIs_attend() {
        return is_attend;
    }

    public void setIs_attend(boolean pIs_attend) {
        is_attend = pIs_attend;
    }

    public boolean getIf_can_edit() {
        return if_can_edit;
    }

    public void setIf_can_edit(boolean pIf_can_edit) {
        if_can_edit = pIf_can_edit;
    }

    public boolean getIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean pIf_can_delete) {
        if_can_delete = pIf_can_delete;
    }
}
