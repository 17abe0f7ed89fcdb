/*
 * Realm record for one customer contact, linked to its own list of custom field rows.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Contact person of a customer
 */
public class CustomerContacts extends RealmObject {

    /**
     * Primary key: saving a contact whose id is already stored replaces or clashes with that row
     * rather than adding a second one.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String position;
    private String phone;
    private String email;
    /**
     * An int flag rather than a boolean, so checks compare it against a number.
     */
    private int is_main;
    /**
     * To-many Realm link to CustomerFields rows; those rows have their own primary keys, so one
     * field row can appear in several contacts' lists.
     */
    private RealmList<CustomerFields> fields;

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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIs_main() {
        return is_main;
    }

    public void setIs_main(int is_main) {
        this.is_main = is_main;
    }

    public RealmList<CustomerFields> getFields() {
        return fields;
    }

    public void setFields(RealmList<CustomerFields> fields) {
        this.fields = fields;
    }
}
