/*
 * Holds a customer record as a Realm object. It has scalar columns for contact details, location,
 * counters and permission flags, a to-one link to a MyUser manager and to a MyRemindOption, and
 * RealmList links to viewers, pictures, files, contacts and custom fields. Every accessor reads or
 * writes a single field with no validation, so any rule about which flags or lists belong together
 * lives with the callers. Several boolean fields have both a get-prefixed and an is-prefixed
 * getter that return the same field. Instances are also Serializable.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class MyCustomer extends RealmObject implements Serializable {

    private String type;
    private boolean is_attend;
    private boolean can_view;
    private boolean if_can_edit;
    private boolean is_complete_data;
    private boolean group_can_view;
    private double created_at;
    /**
     * Realm enforces that id is unique across MyCustomer rows. An update-style insert of an object
     * whose id already exists overwrites that row instead of creating a second one.
     */
    @PrimaryKey
    private long id;
    private String text;
    private String source;
    private double lastreply;
    private String link_man;
    private String link_phone;
    private String link_email;
    private String link_position;
    /**
     * Kept apart from the primary key id, and nothing here ties the two together, so an object can
     * carry a customer_id that differs from its own id.
     */
    private long customer_id;
    private String customer_name;
    private String property_name;
    private String customer_type_name;
    private String province;
    private String city;
    private String fax;
    private String customer_address;
    private String customer_note;
    /**
     * Stored as an int rather than a boolean, and this class does not restrict its range.
     */
    private int is_media;
    private int comments;
    private int apptype;
    private int groupid;
    private int property;
    /**
     * lat and lng default to 0.0 when never set, so from these two fields alone an unset location
     * cannot be told apart from the coordinates 0, 0.
     */
    private double lat;
    private double lng;
    private int relation_type;
    /**
     * Single to-one link that stays null until setManager runs or Realm loads a linked row, so
     * callers must null-check before reading the manager's fields.
     */
    private MyUser manager;
    /**
     * On an object built with new, each of these list fields starts as null until its setter runs,
     * so iterating one without a null check throws a NullPointerException.
     */
    private RealmList<MyUser> view_users;
    private RealmList<PostPicture> pictures;
    private RealmList<PostFile> files;
    /**
     * Holds at most one reminder option and is null when none is linked.
     */
    private MyRemindOption remind1;
    private RealmList<CustomerContacts> contacts;
    private RealmList<CustomerFields> fields;
    private boolean link_customer;
    private boolean link_project;
    private boolean link_flow;
    private boolean if_can_delete;

    public String getType() {
        return type;
    }
    public void setType(String pType) {
        type = pType;
    }

    /**
     * Returns the same field as is_attend(). Both accessors exist, so any change to how one reads
     * the value must be mirrored in the other to keep callers consistent.
     */
    public boolean getIs_attend() {
        return is_attend;
    }

    public boolean getCan_view() {
        return can_view;
    }

    public boolean getIf_can_edit() {
        return if_can_edit;
    }

    public boolean getIs_complete_data() {
        return is_complete_data;
    }

    public boolean getGroup_can_view() {
        return group_can_view;
    }

    public boolean getIf_can_delete() {
        return if_can_delete;
    }

    public boolean getLink_customer() {
        return link_customer;
    }

    public boolean getLink_project() {
        return link_project;
    }

    public boolean getLink_flow() {
        return link_flow;
    }

    /**
     * Returns the same field as getLink_customer(). The project and flow flags follow the same
     * get/is pairing.
     */
    public boolean isLink_customer() {
        return link_customer;
    }

    public void setLink_customer(boolean link_customer) {
        this.link_customer = link_customer;
    }

    public boolean isLink_project() {
        return link_project;
    }

    public void setLink_project(boolean link_project) {
        this.link_project = link_project;
    }

    public boolean isLink_flow() {
        return link_flow;
    }

    public void setLink_flow(boolean link_flow) {
        this.link_flow = link_flow;
    }

    public RealmList<PostPicture> getPictures() {
        return pictures;
    }

    /**
     * On an object not yet managed by Realm, this stores the given list reference itself, so later
     * changes to that list are seen through getPictures.
     */
    public void setPictures(RealmList<PostPicture> pictures) {
        this.pictures = pictures;
    }

    public RealmList<PostFile> getFiles() {
        return files;
    }

    public void setFiles(RealmList<PostFile> files) {
        this.files = files;
    }

    public MyRemindOption getRemind1() {
        return remind1;
    }

    public void setRemind1(MyRemindOption remind1) {
        this.remind1 = remind1;
    }

    public RealmList<CustomerContacts> getContacts() {
        return contacts;
    }

    public void setContacts(RealmList<CustomerContacts> contacts) {
        this.contacts = contacts;
    }

    public RealmList<CustomerFields> getFields() {
        return fields;
    }

    public void setFields(RealmList<CustomerFields> fields) {
        this.fields = fields;
    }

    public boolean isIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean if_can_delete) {
        this.if_can_delete = if_can_delete;
    }

    public RealmList<MyUser> getView_users() {
        return view_users;
    }

    /**
     * Same storage rule as the other list setters: on an unmanaged object the passed list is kept
     * by reference, and passing null clears the viewer list.
     */
    public void setView_users(RealmList<MyUser> view_users) {
        this.view_users = view_users;
    }

    public MyUser getManager() {
        return manager;
    }

    public void setManager(MyUser manager) {
        this.manager = manager;
    }

    public double getCreated_at() {
        return created_at;
    }

    public void setCreated_at(double created_at) {
        this.created_at = created_at;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * A double kept independently of created_at; no ordering between the two is enforced here.
     */
    public double getLastreply() {
        return lastreply;
    }

    public void setLastreply(double lastreply) {
        this.lastreply = lastreply;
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

    public String getLink_email() {
        return link_email;
    }

    public void setLink_email(String link_email) {
        this.link_email = link_email;
    }

    public String getLink_position() {
        return link_position;
    }

    public void setLink_position(String link_position) {
        this.link_position = link_position;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getCustomer_type_name() {
        return customer_type_name;
    }

    public void setCustomer_type_name(String customer_type_name) {
        this.customer_type_name = customer_type_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getCustomer_note() {
        return customer_note;
    }

    public void setCustomer_note(String customer_note) {
        this.customer_note = customer_note;
    }

    public int getIs_media() {
        return is_media;
    }

    public void setIs_media(int is_media) {
        this.is_media = is_media;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    /**
     * An int like apptype and relation_type; none of these is range-checked, so any int value is
     * stored as given.
     */
    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public boolean isIf_can_edit() {
        return if_can_edit;
    }

    public void setIf_can_edit(boolean if_can_edit) {
        this.if_can_edit = if_can_edit;
    }

    /**
     * Returns the same field as getIs_complete_data(), under a name that drops the usual get/is
     * prefix pattern.
     */
    public boolean is_complete_data() {
        return is_complete_data;
    }

    public void setIs_complete_data(boolean is_complete_data) {
        this.is_complete_data = is_complete_data;
    }

    public boolean isGroup_can_view() {
        return group_can_view;
    }

    public void setGroup_can_view(boolean group_can_view) {
        this.group_can_view = group_can_view;
    }

    /**
     * Returns 0 for an object created with new until setId runs, because long fields default to
     * zero.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * Duplicate reader of is_attend alongside getIs_attend(); both return the field directly.
     */
    public boolean is_attend() {
        return is_attend;
    }

    public void setIs_attend(boolean is_attend) {
        this.is_attend = is_attend;
    }

    public boolean isCan_view() {
        return can_view;
    }

    public void setCan_view(boolean can_view) {
        this.can_view = can_view;
    }


}
