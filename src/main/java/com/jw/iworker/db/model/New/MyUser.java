/*
 * Holds one user's profile as a Realm-stored object that is also declared Serializable. Every
 * member is a field with a pass-through getter and setter, so no value is checked, trimmed or
 * derived here. It links to a MyCompany row through company, while org_id and ext_linker stay
 * plain numbers. Flags are primitive booleans, so on a fresh object every flag reads false and
 * every number reads 0 until set. On a managed instance each setter writes to the store and needs
 * an open write transaction.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * User
 */
public class MyUser extends RealmObject implements Serializable {

    /**
     * Only one row per id may be stored, so several new objects left with id 0 collide on the same
     * key.
     */
    @PrimaryKey
    private long id;
    private String name;
    /**
     * firstLetter is stored as given rather than computed from name, so nothing keeps the two
     * consistent when name changes.
     */
    private String firstLetter;
    /**
     * The two image strings are independent; neither getter falls back to the other when one is
     * null.
     */
    private String profile_image_url;
    private String init_image_url;
    /**
     * state is a bare int with no range check; it reads 0 until set.
     */
    private int state;
    /**
     * org_id is a plain long, not a link, so the store does not confirm that any other row has
     * this id.
     */
    private long org_id;
    private boolean is_external;
    /**
     * company links to a MyCompany row. On a managed object the getter returns that row or null,
     * and edits to it show in every user that links it.
     */
    private MyCompany company;
    /**
     * birthdate is text, not a date type, so whatever format is set is kept unchanged and nothing
     * validates it here.
     */
    private String birthdate;
    /**
     * created_at is a double, so fractional parts are kept and whole values stay exact up to 2^53.
     */
    private double created_at;
    /**
     * department is free text kept apart from org_id, so the two can disagree.
     */
    private String department;
    private String description;
    private String email;
    private String employee_number;
    /**
     * ext_linker is a long while ext_viewer is a String, so the two cannot be compared without
     * converting one of them.
     */
    private long ext_linker;
    private String ext_viewer;
    private String fullname;
    private String gender;
    /**
     * Each boolean here reads false on a fresh object and has no "unknown" state, so a missing
     * value looks the same as false.
     */
    private boolean is_company_admin;
    private boolean is_email_bind;
    private boolean is_mobile_bind;
    private boolean is_paid;
    private boolean is_vip;
    /**
     * mobilephone, phone and work_mobile are independent strings; no getter falls back to another
     * when one is null.
     */
    private String mobilephone;
    private String phone;
    private String position;
    /**
     * reportor is a String, unlike the long ids in this class, so it holds whatever text is set.
     */
    private String reportor;
    /**
     * screen_name, name and fullname are three separate strings, and nothing here derives one from
     * another.
     */
    private String screen_name;
    private boolean verified;
    private String work_email;
    private String work_mobile;
    private String id_card;
    /**
     * location is a single string, not the lat and lng doubles that MySignInfo keeps.
     */
    private String location;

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

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getInit_image_url() {
        return init_image_url;
    }

    public void setInit_image_url(String init_image_url) {
        this.init_image_url = init_image_url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getOrg_id() {
        return org_id;
    }

    public void setOrg_id(long org_id) {
        this.org_id = org_id;
    }

    public boolean getIs_external() {
        return is_external;
    }

    public void setIs_external(boolean is_external) {
        this.is_external = is_external;
    }

    public MyCompany getCompany() {
        return company;
    }

    public void setCompany(MyCompany company) {
        this.company = company;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public double getCreated_at() {
        return created_at;
    }

    public void setCreated_at(double created_at) {
        this.created_at = created_at;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmployee_number() {
        return employee_number;
    }

    public void setEmployee_number(String employee_number) {
        this.employee_number = employee_number;
    }

    public long getExt_linker() {
        return ext_linker;
    }

    public void setExt_linker(long ext_linker) {
        this.ext_linker = ext_linker;
    }

    public String getExt_viewer() {
        return ext_viewer;
    }

    public void setExt_viewer(String ext_viewer) {
        this.ext_viewer = ext_viewer;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean getIs_company_admin() {
        return is_company_admin;
    }

    public void setIs_company_admin(boolean is_company_admin) {
        this.is_company_admin = is_company_admin;
    }

    public boolean getIs_email_bind() {
        return is_email_bind;
    }

    public void setIs_email_bind(boolean is_email_bind) {
        this.is_email_bind = is_email_bind;
    }

    public boolean getIs_mobile_bind() {
        return is_mobile_bind;
    }

    public void setIs_mobile_bind(boolean is_mobile_bind) {
        this.is_mobile_bind = is_mobile_bind;
    }

    public boolean getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    public boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getReportor() {
        return reportor;
    }

    public void setReportor(String reportor) {
        this.reportor = reportor;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public boolean getVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getWork_email() {
        return work_email;
    }

    public void setWork_email(String work_email) {
        this.work_email = work_email;
    }

    public String getWork_mobile() {
        return work_mobile;
    }

    public void setWork_mobile(String work_mobile) {
        this.work_mobile = work_mobile;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
