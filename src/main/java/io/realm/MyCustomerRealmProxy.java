/*
 * Binds one customer record to a row of a Realm table and moves data between that row, JSON input,
 * unmanaged objects and detached copies. Each instance accessor reads or writes one column of the
 * bound row through a column position held in a MyCustomerColumnInfo. The five to-many link
 * columns are wrapped lazily in cached RealmList views. Static methods build or check the table
 * layout, fill rows from JSON, copy unmanaged objects in by primary key id, and copy managed rows
 * out to a bounded depth. The copy paths share an identity cache, so an object met twice, even in
 * a cycle, maps to one row or one copy.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.CustomerContacts;
import com.jw.iworker.db.model.New.CustomerFields;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyRemindOption;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.JsonUtils;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy for MyCustomer: every accessor reads and writes the row it is bound to.
 */
public class MyCustomerRealmProxy extends MyCustomer implements RealmObjectProxy {

    /**
     * Lists the 43 persisted fields in the same order that initTable adds their columns. The
     * column info constructor uses it to build the name-to-index map, and getFieldNames hands out
     * this read-only list itself.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("type", "is_attend", "can_view", "if_can_edit", "is_complete_data", "group_can_view", "created_at", "id", "text", "source", "lastreply", "link_man", "link_phone", "link_email", "link_position", "customer_id", "customer_name", "property_name", "customer_type_name", "province", "city", "fax", "customer_address", "customer_note", "is_media", "comments", "apptype", "groupid", "property", "lat", "lng", "relation_type", "manager", "view_users", "pictures", "files", "remind1", "contacts", "fields", "link_customer", "link_project", "link_flow", "if_can_delete"));

    /**
     * Column positions for this table, fixed at construction. Every accessor takes its column
     * position from here rather than looking the name up on each call.
     */
    private final MyCustomerColumnInfo columnInfo;
    /**
     * Cached list views for the to-many links. Each is created on the first get and then reused,
     * so a getter returns the same RealmList instance for the life of this proxy.
     */
    private RealmList<MyUser> view_usersRealmList;
    private RealmList<PostPicture> picturesRealmList;
    private RealmList<PostFile> filesRealmList;
    private RealmList<CustomerContacts> contactsRealmList;
    private RealmList<CustomerFields> fieldsRealmList;

    /**
     * The argument must be a MyCustomerColumnInfo, otherwise the cast throws ClassCastException.
     * The realm and row fields are not set here, so callers assign both before any accessor runs.
     */
    MyCustomerRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyCustomerColumnInfo) columnInfo;
    }

    /**
     * Each scalar accessor checks the Realm first and only then touches the row, so no column is
     * read or written on a Realm that this check rejects. The column position comes from
     * columnInfo.
     */
    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    /**
     * The boolean columns are created NOT_NULLABLE, so they always hold true or false and map
     * directly to Java primitives.
     */
    @Override
    public boolean getIs_attend() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_attendIndex); }

    @Override
    public void setIs_attend(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_attendIndex, value); }

    @Override
    public boolean getCan_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.can_viewIndex); }

    @Override
    public void setCan_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.can_viewIndex, value); }

    @Override
    public boolean getIf_can_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_editIndex); }

    @Override
    public void setIf_can_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_editIndex, value); }

    @Override
    public boolean getIs_complete_data() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_complete_dataIndex); }

    @Override
    public void setIs_complete_data(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_complete_dataIndex, value); }

    @Override
    public boolean getGroup_can_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.group_can_viewIndex); }

    @Override
    public void setGroup_can_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.group_can_viewIndex, value); }

    /**
     * created_at is stored as a non-nullable DOUBLE column, so the value keeps full double
     * precision and cannot be null.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    /**
     * id is the primary key column and carries a search index, as set up by initTable. The JSON
     * and copy paths find existing rows by this value.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * String columns are created NULLABLE, so a null passed to the setter is stored and read back
     * as null.
     */
    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    @Override
    public double getLastreply() { realm.checkIfValid(); return row.getDouble(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lastreplyIndex, value); }

    @Override
    public String getLink_man() { realm.checkIfValid(); return row.getString(columnInfo.link_manIndex); }

    @Override
    public void setLink_man(String value) { realm.checkIfValid(); row.setString(columnInfo.link_manIndex, value); }

    @Override
    public String getLink_phone() { realm.checkIfValid(); return row.getString(columnInfo.link_phoneIndex); }

    @Override
    public void setLink_phone(String value) { realm.checkIfValid(); row.setString(columnInfo.link_phoneIndex, value); }

    @Override
    public String getLink_email() { realm.checkIfValid(); return row.getString(columnInfo.link_emailIndex); }

    @Override
    public void setLink_email(String value) { realm.checkIfValid(); row.setString(columnInfo.link_emailIndex, value); }

    @Override
    public String getLink_position() { realm.checkIfValid(); return row.getString(columnInfo.link_positionIndex); }

    @Override
    public void setLink_position(String value) { realm.checkIfValid(); row.setString(columnInfo.link_positionIndex, value); }

    /**
     * customer_id is an ordinary INTEGER column with no index. Only id serves as the key for
     * lookups here.
     */
    @Override
    public long getCustomer_id() { realm.checkIfValid(); return row.getLong(columnInfo.customer_idIndex); }

    @Override
    public void setCustomer_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.customer_idIndex, value); }

    @Override
    public String getCustomer_name() { realm.checkIfValid(); return row.getString(columnInfo.customer_nameIndex); }

    @Override
    public void setCustomer_name(String value) { realm.checkIfValid(); row.setString(columnInfo.customer_nameIndex, value); }

    @Override
    public String getProperty_name() { realm.checkIfValid(); return row.getString(columnInfo.property_nameIndex); }

    @Override
    public void setProperty_name(String value) { realm.checkIfValid(); row.setString(columnInfo.property_nameIndex, value); }

    @Override
    public String getCustomer_type_name() { realm.checkIfValid(); return row.getString(columnInfo.customer_type_nameIndex); }

    @Override
    public void setCustomer_type_name(String value) { realm.checkIfValid(); row.setString(columnInfo.customer_type_nameIndex, value); }

    @Override
    public String getProvince() { realm.checkIfValid(); return row.getString(columnInfo.provinceIndex); }

    @Override
    public void setProvince(String value) { realm.checkIfValid(); row.setString(columnInfo.provinceIndex, value); }

    @Override
    public String getCity() { realm.checkIfValid(); return row.getString(columnInfo.cityIndex); }

    @Override
    public void setCity(String value) { realm.checkIfValid(); row.setString(columnInfo.cityIndex, value); }

    @Override
    public String getFax() { realm.checkIfValid(); return row.getString(columnInfo.faxIndex); }

    @Override
    public void setFax(String value) { realm.checkIfValid(); row.setString(columnInfo.faxIndex, value); }

    @Override
    public String getCustomer_address() { realm.checkIfValid(); return row.getString(columnInfo.customer_addressIndex); }

    @Override
    public void setCustomer_address(String value) { realm.checkIfValid(); row.setString(columnInfo.customer_addressIndex, value); }

    @Override
    public String getCustomer_note() { realm.checkIfValid(); return row.getString(columnInfo.customer_noteIndex); }

    @Override
    public void setCustomer_note(String value) { realm.checkIfValid(); row.setString(columnInfo.customer_noteIndex, value); }

    /**
     * The column is a 64-bit INTEGER, so the read narrows it with an int cast. A stored value
     * outside int range, such as 2^31, comes back wrapped to -2^31. Writes widen the int, so any
     * value set through this proxy fits.
     */
    @Override
    public int getIs_media() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mediaIndex); }

    @Override
    public void setIs_media(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mediaIndex, value); }

    @Override
    public int getComments() { realm.checkIfValid(); return (int) row.getLong(columnInfo.commentsIndex); }

    @Override
    public void setComments(int value) { realm.checkIfValid(); row.setLong(columnInfo.commentsIndex, value); }

    @Override
    public int getApptype() { realm.checkIfValid(); return (int) row.getLong(columnInfo.apptypeIndex); }

    @Override
    public void setApptype(int value) { realm.checkIfValid(); row.setLong(columnInfo.apptypeIndex, value); }

    @Override
    public int getGroupid() { realm.checkIfValid(); return (int) row.getLong(columnInfo.groupidIndex); }

    @Override
    public void setGroupid(int value) { realm.checkIfValid(); row.setLong(columnInfo.groupidIndex, value); }

    @Override
    public int getProperty() { realm.checkIfValid(); return (int) row.getLong(columnInfo.propertyIndex); }

    @Override
    public void setProperty(int value) { realm.checkIfValid(); row.setLong(columnInfo.propertyIndex, value); }

    /**
     * lat and lng are plain non-nullable DOUBLE columns with no range check. Any double, including
     * NaN, is stored as given.
     */
    @Override
    public double getLat() { realm.checkIfValid(); return row.getDouble(columnInfo.latIndex); }

    @Override
    public void setLat(double value) { realm.checkIfValid(); row.setDouble(columnInfo.latIndex, value); }

    @Override
    public double getLng() { realm.checkIfValid(); return row.getDouble(columnInfo.lngIndex); }

    @Override
    public void setLng(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lngIndex, value); }

    @Override
    public int getRelation_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.relation_typeIndex); }

    @Override
    public void setRelation_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.relation_typeIndex, value); }

    /**
     * Returns null when the link is empty. Otherwise it builds a fresh MyUser object for the
     * linked row on each call, so two calls give distinct objects for the same row.
     */
    @Override
    public MyUser getManager() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.managerIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.managerIndex));
    }

    /**
     * null clears the link. A non-null value must be valid and belong to this exact Realm
     * instance, compared by reference. An unmanaged MyUser, or one from another Realm instance,
     * gets IllegalArgumentException and the link keeps its old target.
     */
    @Override
    public void setManager(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.managerIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.managerIndex, value.row.getIndex());
        }
    }

    /**
     * The RealmList wraps the row's link list, so adding or removing through it changes the stored
     * links directly. It is built once and kept in view_usersRealmList.
     */
    @Override
    public RealmList<MyUser> getView_users() {
        realm.checkIfValid();
        if (view_usersRealmList == null) {
            view_usersRealmList = new RealmList<MyUser>(MyUser.class, row.getLinkList(columnInfo.view_usersIndex), realm);
        }
        return view_usersRealmList;
    }

    /**
     * Replaces the whole link list. The list is cleared first, so null leaves an empty list rather
     * than keeping the old links. Each element is checked as it is added, and the stored order is
     * the order of value.
     */
    @Override
    public void setView_users(RealmList<MyUser> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.view_usersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            // Stores only the element's row index, so the link points at that element's row, not
            // at the Java object passed in.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Uses the same lazy, cached wrapping as getView_users, here over the pictures link list.
     */
    @Override
    public RealmList<PostPicture> getPictures() {
        realm.checkIfValid();
        if (picturesRealmList == null) {
            picturesRealmList = new RealmList<PostPicture>(PostPicture.class, row.getLinkList(columnInfo.picturesIndex), realm);
        }
        return picturesRealmList;
    }

    /**
     * Follows the same replace-all rule as setView_users: null or an empty list leaves no pictures
     * linked.
     */
    @Override
    public void setPictures(RealmList<PostPicture> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.picturesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Uses the same lazy, cached wrapping as the other list getters, here over the files link
     * list.
     */
    @Override
    public RealmList<PostFile> getFiles() {
        realm.checkIfValid();
        if (filesRealmList == null) {
            filesRealmList = new RealmList<PostFile>(PostFile.class, row.getLinkList(columnInfo.filesIndex), realm);
        }
        return filesRealmList;
    }

    /**
     * Follows the same replace-all rule: the files list is cleared first, and null leaves it
     * empty.
     */
    @Override
    public void setFiles(RealmList<PostFile> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.filesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Works the same way as getManager: null for an empty link, otherwise a new MyRemindOption
     * object for the linked row.
     */
    @Override
    public MyRemindOption getRemind1() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.remind1Index) ? null : realm.get(MyRemindOption.class, row.getLink(columnInfo.remind1Index));
    }

    /**
     * Follows the same rules as setManager: null clears the link, and a value that is not a valid
     * object of this Realm instance is rejected with IllegalArgumentException.
     */
    @Override
    public void setRemind1(MyRemindOption value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.remind1Index);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.remind1Index, value.row.getIndex());
        }
    }

    /**
     * Uses the same lazy, cached wrapping, here over the contacts link list.
     */
    @Override
    public RealmList<CustomerContacts> getContacts() {
        realm.checkIfValid();
        if (contactsRealmList == null) {
            contactsRealmList = new RealmList<CustomerContacts>(CustomerContacts.class, row.getLinkList(columnInfo.contactsIndex), realm);
        }
        return contactsRealmList;
    }

    /**
     * Follows the same replace-all rule: the contacts list is cleared first, and null leaves it
     * empty.
     */
    @Override
    public void setContacts(RealmList<CustomerContacts> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.contactsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Uses the same lazy, cached wrapping, here over the fields link list.
     */
    @Override
    public RealmList<CustomerFields> getFields() {
        realm.checkIfValid();
        if (fieldsRealmList == null) {
            fieldsRealmList = new RealmList<CustomerFields>(CustomerFields.class, row.getLinkList(columnInfo.fieldsIndex), realm);
        }
        return fieldsRealmList;
    }

    /**
     * Follows the same replace-all rule: the fields list is cleared first, and null leaves it
     * empty.
     */
    @Override
    public void setFields(RealmList<CustomerFields> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.fieldsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * These four boolean columns come after the link columns, matching their place at the end of
     * FIELD_NAMES and of initTable.
     */
    @Override
    public boolean getLink_customer() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_customerIndex); }

    @Override
    public void setLink_customer(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_customerIndex, value); }

    @Override
    public boolean getLink_project() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_projectIndex); }

    @Override
    public void setLink_project(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_projectIndex, value); }

    @Override
    public boolean getLink_flow() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_flowIndex); }

    @Override
    public void setLink_flow(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_flowIndex, value); }

    @Override
    public boolean getIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    /**
     * Returns the existing table when the transaction already has one, so repeated calls add
     * nothing. Otherwise it creates the table and adds every column in FIELD_NAMES order: strings
     * nullable, primitives not nullable. Each linked table is set up before the link column that
     * points to it, and id becomes an indexed primary key at the end.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyCustomer")) {
            return transaction.getTable("class_MyCustomer");
        }
        Table table = transaction.getTable("class_MyCustomer");
        // The order of columns here sets the column indexes, and validateTable compares a stored
        // table against this layout. A new field must go in the same spot here, in FIELD_NAMES and
        // in the column info constructor.
        table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_attend", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_complete_data", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "group_can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lastreply", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_man", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_phone", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_email", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_position", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "customer_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "customer_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "property_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "customer_type_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "province", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "city", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "fax", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "customer_address", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "customer_note", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "groupid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "property", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lat", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lng", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "relation_type", Table.NOT_NULLABLE);
        // The MyUser table is initialised first when it is absent, so the link column targets a
        // table that already has its columns. The second check, before view_users, finds it
        // present and skips.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "manager", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "view_users", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        if (!transaction.hasTable("class_MyRemindOption")) {
            MyRemindOptionRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "remind1", transaction.getTable("class_MyRemindOption"));
        if (!transaction.hasTable("class_CustomerContacts")) {
            CustomerContactsRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "contacts", transaction.getTable("class_CustomerContacts"));
        if (!transaction.hasTable("class_CustomerFields")) {
            CustomerFieldsRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "fields", transaction.getTable("class_CustomerFields"));
        table.addColumn(RealmFieldType.BOOLEAN, "link_customer", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_project", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_flow", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        // The search index on id is required: validateTable rejects a table whose id column lacks
        // it.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Checks an existing file against the expected layout and returns the column indexes for it. A
     * missing table, a different schema, a different primary key or a missing index on id each
     * raise RealmMigrationNeededException carrying the file path.
     */
    public static MyCustomerColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyCustomer")) {
            throw new RealmMigrationNeededException(path, "The MyCustomer class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyCustomer");
        // The column info is built before the schema comparison, so its name lookups run against
        // the stored table first.
        MyCustomerColumnInfo columnInfo = new MyCustomerColumnInfo(path, table);
        // The expected layout comes from running initTable in a separate ImplicitTransaction on
        // the same path. That result is what the stored table is compared with.
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyCustomer class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    /**
     * This name is the same one that initTable and validateTable use for the table.
     */
    public static String getTableName() {
        return "class_MyCustomer";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change the field order it records.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Finds or creates the row, then writes only the keys the JSON contains, so absent keys keep
     * an existing row's values. With update true and a non-null id, the row holding that id is
     * reused. Otherwise a new row is created, keyed by the id when the key is present. Nested
     * objects and list elements go through their own types' methods with the same update flag.
     */
    public static MyCustomer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyCustomer obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyCustomer.class);
            // findFirstLong on the primary key column returns NO_MATCH when no row holds this id,
            // for example id 42 on an empty table. A new row is then made below.
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                // Wraps the found row in a new proxy directly, using the column info from the
                // Realm's schema, instead of creating a row.
                obj = new MyCustomerRealmProxy(realm.schema.getColumnInfo(MyCustomer.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // Without an "id" key, the row is created with no primary key value given.
            obj = json.has("id") ? realm.createObject(MyCustomer.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyCustomer.class);
        }
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        // Primitive columns are read with getBoolean, getDouble, getLong or getInt without a null
        // check. A JSON null or a value of the wrong kind for these keys therefore throws
        // JSONException. String keys map JSON null to a null column value.
        if (json.has("is_attend")) obj.setIs_attend(json.getBoolean("is_attend"));
        if (json.has("can_view")) obj.setCan_view(json.getBoolean("can_view"));
        if (json.has("if_can_edit")) obj.setIf_can_edit(json.getBoolean("if_can_edit"));
        if (json.has("is_complete_data")) obj.setIs_complete_data(json.getBoolean("is_complete_data"));
        if (json.has("group_can_view")) obj.setGroup_can_view(json.getBoolean("group_can_view"));
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        // Writes the id again. On both paths above it already equals json.getLong("id"), so the
        // stored value does not change.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        if (json.has("lastreply")) obj.setLastreply(json.getDouble("lastreply"));
        if (json.has("link_man")) obj.setLink_man(json.isNull("link_man") ? null : json.getString("link_man"));
        if (json.has("link_phone")) obj.setLink_phone(json.isNull("link_phone") ? null : json.getString("link_phone"));
        if (json.has("link_email")) obj.setLink_email(json.isNull("link_email") ? null : json.getString("link_email"));
        if (json.has("link_position")) obj.setLink_position(json.isNull("link_position") ? null : json.getString("link_position"));
        if (json.has("customer_id")) obj.setCustomer_id(json.getLong("customer_id"));
        if (json.has("customer_name")) obj.setCustomer_name(json.isNull("customer_name") ? null : json.getString("customer_name"));
        if (json.has("property_name")) obj.setProperty_name(json.isNull("property_name") ? null : json.getString("property_name"));
        if (json.has("customer_type_name")) obj.setCustomer_type_name(json.isNull("customer_type_name") ? null : json.getString("customer_type_name"));
        if (json.has("province")) obj.setProvince(json.isNull("province") ? null : json.getString("province"));
        if (json.has("city")) obj.setCity(json.isNull("city") ? null : json.getString("city"));
        if (json.has("fax")) obj.setFax(json.isNull("fax") ? null : json.getString("fax"));
        if (json.has("customer_address")) obj.setCustomer_address(json.isNull("customer_address") ? null : json.getString("customer_address"));
        if (json.has("customer_note")) obj.setCustomer_note(json.isNull("customer_note") ? null : json.getString("customer_note"));
        // getInt on a JSON number with a fraction truncates it, so 2.7 is stored as 2.
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        if (json.has("groupid")) obj.setGroupid(json.getInt("groupid"));
        if (json.has("property")) obj.setProperty(json.getInt("property"));
        if (json.has("lat")) obj.setLat(json.getDouble("lat"));
        if (json.has("lng")) obj.setLng(json.getDouble("lng"));
        if (json.has("relation_type")) obj.setRelation_type(json.getInt("relation_type"));
        // A present manager object is created or updated first and then linked. JSON null clears
        // the link, and an absent key leaves the link as it is.
        if (json.has("manager")) obj.setManager(json.isNull("manager") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("manager"), update));
        // Each list key has three cases. A JSON array clears the list and refills it in array
        // order. JSON null empties it through the setter. An absent key leaves it untouched. An
        // empty array also ends with an empty list.
        if (json.has("view_users") && !json.isNull("view_users")) {
            obj.getView_users().clear();
            JSONArray array = json.getJSONArray("view_users");
            for (int i = 0; i < array.length(); i++) {
                // getView_users returns the cached list, so each add appends to the same view that
                // was just cleared.
                obj.getView_users().add(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("view_users")) {
            obj.setView_users(null);
        }
        if (json.has("pictures") && !json.isNull("pictures")) {
            obj.getPictures().clear();
            JSONArray array = json.getJSONArray("pictures");
            for (int i = 0; i < array.length(); i++) {
                obj.getPictures().add(PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("pictures")) {
            obj.setPictures(null);
        }
        if (json.has("files") && !json.isNull("files")) {
            obj.getFiles().clear();
            JSONArray array = json.getJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                obj.getFiles().add(PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("files")) {
            obj.setFiles(null);
        }
        // remind1 follows the same three cases as manager: an object is linked, null clears the
        // link, and an absent key leaves it alone.
        if (json.has("remind1")) obj.setRemind1(json.isNull("remind1") ? null : MyRemindOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("remind1"), update));
        if (json.has("contacts") && !json.isNull("contacts")) {
            obj.getContacts().clear();
            JSONArray array = json.getJSONArray("contacts");
            for (int i = 0; i < array.length(); i++) {
                obj.getContacts().add(CustomerContactsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("contacts")) {
            obj.setContacts(null);
        }
        if (json.has("fields") && !json.isNull("fields")) {
            obj.getFields().clear();
            JSONArray array = json.getJSONArray("fields");
            for (int i = 0; i < array.length(); i++) {
                obj.getFields().add(CustomerFieldsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("fields")) {
            obj.setFields(null);
        }
        // These four booleans are written last, after all links have been handled.
        if (json.has("link_customer")) obj.setLink_customer(json.getBoolean("link_customer"));
        if (json.has("link_project")) obj.setLink_project(json.getBoolean("link_project"));
        if (json.has("link_flow")) obj.setLink_flow(json.getBoolean("link_flow"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        return obj;
    }

    /**
     * Reads the whole object from the stream into a JSONObject, then always creates rather than
     * updates, since update is false.
     */
    public static MyCustomer createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            // A JSON parse or type failure surfaces to the caller as an IOException wrapping the
            // JSONException.
            throw new IOException(e);
        }
    }

    /**
     * Brings an object into realm. An object already bound to a Realm with the same file path is
     * returned as it is, with nothing copied. With update true and a row already holding the same
     * id, that row is overwritten from object. Otherwise copy makes a new row.
     */
    public static MyCustomer copyOrUpdate(Realm realm, MyCustomer object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyCustomer.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyCustomer realmObject = new MyCustomerRealmProxy(realm.schema.getColumnInfo(MyCustomer.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is cached against the existing row before its fields are copied. A
                // link that leads back to object during the update then resolves to this row
                // instead of making a second copy.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates the row keyed by newObject's id and caches it before filling, for the same cycle
     * reason as in copyOrUpdate.
     */
    public static MyCustomer copy(Realm realm, MyCustomer newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyCustomer realmObject = realm.createObject(MyCustomer.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyCustomer update(Realm realm, MyCustomer to, MyCustomer from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setType(from.getType());
        to.setIs_attend(from.getIs_attend());
        to.setCan_view(from.getCan_view());
        to.setIf_can_edit(from.getIf_can_edit());
        to.setIs_complete_data(from.getIs_complete_data());
        to.setGroup_can_view(from.getGroup_can_view());
        to.setCreated_at(from.getCreated_at());
        to.setText(from.getText());
        to.setSource(from.getSource());
        to.setLastreply(from.getLastreply());
        to.setLink_man(from.getLink_man());
        to.setLink_phone(from.getLink_phone());
        to.setLink_email(from.getLink_email());
        to.setLink_position(from.getLink_position());
        to.setCustomer_id(from.getCustomer_id());
        to.setCustomer_name(from.getCustomer_name());
        to.setProperty_name(from.getProperty_name());
        to.setCustomer_type_name(from.getCustomer_type_name());
        to.setProvince(from.getProvince());
        to.setCity(from.getCity());
        to.setFax(from.getFax());
        to.setCustomer_address(from.getCustomer_address());
        to.setCustomer_note(from.getCustomer_note());
        to.setIs_media(from.getIs_media());
        to.setComments(from.getComments());
        to.setApptype(from.getApptype());
        to.setGroupid(from.getGroupid());
        to.setProperty(from.getProperty());
        to.setLat(from.getLat());
        to.setLng(from.getLng());
        to.setRelation_type(from.getRelation_type());
        MyUser managerObj = from.getManager();
        // A null manager clears the link in "to"; a non-null one is resolved through the cache
        // before linking.
        to.setManager(managerObj == null ? null : cache.containsKey(managerObj) ? (MyUser) cache.get(managerObj) : MyUserRealmProxy.copyOrUpdate(realm, managerObj, true, cache));
        RealmList<MyUser> view_usersList = from.getView_users();
        RealmList<MyUser> view_usersRealmList = to.getView_users();
        // The target list is cleared before refilling, so it ends up holding exactly the source's
        // elements in the source's order.
        view_usersRealmList.clear();
        // The null test sits in the loop condition, so a null source list runs zero times and
        // leaves the target empty.
        for (int i = 0; view_usersList != null && i < view_usersList.size(); i++) {
            MyUser item = view_usersList.get(i);
            view_usersRealmList.add(cache.containsKey(item) ? (MyUser) cache.get(item) : MyUserRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<PostPicture> picturesList = from.getPictures();
        RealmList<PostPicture> picturesRealmList = to.getPictures();
        picturesRealmList.clear();
        for (int i = 0; picturesList != null && i < picturesList.size(); i++) {
            PostPicture item = picturesList.get(i);
            picturesRealmList.add(cache.containsKey(item) ? (PostPicture) cache.get(item) : PostPictureRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<PostFile> filesList = from.getFiles();
        RealmList<PostFile> filesRealmList = to.getFiles();
        filesRealmList.clear();
        for (int i = 0; filesList != null && i < filesList.size(); i++) {
            PostFile item = filesList.get(i);
            filesRealmList.add(cache.containsKey(item) ? (PostFile) cache.get(item) : PostFileRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        MyRemindOption remind1Obj = from.getRemind1();
        to.setRemind1(remind1Obj == null ? null : cache.containsKey(remind1Obj) ? (MyRemindOption) cache.get(remind1Obj) : MyRemindOptionRealmProxy.copyOrUpdate(realm, remind1Obj, true, cache));
        RealmList<CustomerContacts> contactsList = from.getContacts();
        RealmList<CustomerContacts> contactsRealmList = to.getContacts();
        contactsRealmList.clear();
        for (int i = 0; contactsList != null && i < contactsList.size(); i++) {
            CustomerContacts item = contactsList.get(i);
            contactsRealmList.add(cache.containsKey(item) ? (CustomerContacts) cache.get(item) : CustomerContactsRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<CustomerFields> fieldsList = from.getFields();
        RealmList<CustomerFields> fieldsRealmList = to.getFields();
        fieldsRealmList.clear();
        for (int i = 0; fieldsList != null && i < fieldsList.size(); i++) {
            CustomerFields item = fieldsList.get(i);
            fieldsRealmList.add(cache.containsKey(item) ? (CustomerFields) cache.get(item) : CustomerFieldsRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setLink_customer(from.getLink_customer());
        to.setLink_project(from.getLink_project());
        to.setLink_flow(from.getLink_flow());
        to.setIf_can_delete(from.getIf_can_delete());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyCustomer createDetachedCopy(MyCustomer from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyCustomer copy;
        if (cachedObject != null) {
            // A copy already filled at this depth or a shallower one is reused as it is. Suppose
            // it was filled at depth 2 with maxDepth 2, where its lists were left null, and is now
            // met at depth 1. The same copy is then refilled below, minDepth drops to 1, and its
            // lists get filled this time.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyCustomer) cachedObject.object;
            }
            copy = (MyCustomer) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyCustomer();
            // The copy is cached before its links are followed, so a link back to "from" returns
            // this copy instead of recursing without end.
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setType(from.getType());
        copy.setIs_attend(from.getIs_attend());
        copy.setCan_view(from.getCan_view());
        copy.setIf_can_edit(from.getIf_can_edit());
        copy.setIs_complete_data(from.getIs_complete_data());
        copy.setGroup_can_view(from.getGroup_can_view());
        copy.setCreated_at(from.getCreated_at());
        copy.setId(from.getId());
        copy.setText(from.getText());
        copy.setSource(from.getSource());
        copy.setLastreply(from.getLastreply());
        copy.setLink_man(from.getLink_man());
        copy.setLink_phone(from.getLink_phone());
        copy.setLink_email(from.getLink_email());
        copy.setLink_position(from.getLink_position());
        copy.setCustomer_id(from.getCustomer_id());
        copy.setCustomer_name(from.getCustomer_name());
        copy.setProperty_name(from.getProperty_name());
        copy.setCustomer_type_name(from.getCustomer_type_name());
        copy.setProvince(from.getProvince());
        copy.setCity(from.getCity());
        copy.setFax(from.getFax());
        copy.setCustomer_address(from.getCustomer_address());
        copy.setCustomer_note(from.getCustomer_note());
        copy.setIs_media(from.getIs_media());
        copy.setComments(from.getComments());
        copy.setApptype(from.getApptype());
        copy.setGroupid(from.getGroupid());
        copy.setProperty(from.getProperty());
        copy.setLat(from.getLat());
        copy.setLng(from.getLng());
        copy.setRelation_type(from.getRelation_type());
        // Single links are always followed at currentDepth + 1. When currentDepth equals maxDepth,
        // the nested call receives a depth past maxDepth; for a MyCustomer target, that check
        // returns null.
        copy.setManager(MyUserRealmProxy.createDetachedCopy(from.getManager(), currentDepth + 1, maxDepth, cache));
        // At the last allowed depth, to-many links are set to null rather than to empty lists.
        // Lists cut off by the depth limit are therefore null, while lists that were truly empty
        // come back as empty lists. With maxDepth 0, the top copy has all five lists null.
        if (currentDepth == maxDepth) {
            copy.setView_users(null);
        } else {
            RealmList<MyUser> view_usersList = new RealmList<MyUser>();
            // The new unmanaged list is attached to the copy first and then filled in the source's
            // order.
            copy.setView_users(view_usersList);
            for (MyUser item : from.getView_users()) {
                view_usersList.add(MyUserRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setPictures(null);
        } else {
            RealmList<PostPicture> picturesList = new RealmList<PostPicture>();
            copy.setPictures(picturesList);
            for (PostPicture item : from.getPictures()) {
                picturesList.add(PostPictureRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setFiles(null);
        } else {
            RealmList<PostFile> filesList = new RealmList<PostFile>();
            copy.setFiles(filesList);
            for (PostFile item : from.getFiles()) {
                filesList.add(PostFileRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setRemind1(MyRemindOptionRealmProxy.createDetachedCopy(from.getRemind1(), currentDepth + 1, maxDepth, cache));
        if (currentDepth == maxDepth) {
            copy.setContacts(null);
        } else {
            RealmList<CustomerContacts> contactsList = new RealmList<CustomerContacts>();
            copy.setContacts(contactsList);
            for (CustomerContacts item : from.getContacts()) {
                contactsList.add(CustomerContactsRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setFields(null);
        } else {
            RealmList<CustomerFields> fieldsList = new RealmList<CustomerFields>();
            copy.setFields(fieldsList);
            for (CustomerFields item : from.getFields()) {
                fieldsList.add(CustomerFieldsRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setLink_customer(from.getLink_customer());
        copy.setLink_project(from.getLink_project());
        copy.setLink_flow(from.getLink_flow());
        copy.setIf_can_delete(from.getIf_can_delete());
        return copy;
    }

    /**
     * Prints scalar values directly, but only the type name or "null" for single links and only
     * the size for lists. No linked object is printed in depth, so cycles cannot recurse. An
     * invalid object prints a fixed text without touching the row.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyCustomer = [");
        stringBuilder.append("type:").append(getType());
        stringBuilder.append(",is_attend:").append(getIs_attend());
        stringBuilder.append(",can_view:").append(getCan_view());
        stringBuilder.append(",if_can_edit:").append(getIf_can_edit());
        stringBuilder.append(",is_complete_data:").append(getIs_complete_data());
        stringBuilder.append(",group_can_view:").append(getGroup_can_view());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",id:").append(getId());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",lastreply:").append(getLastreply());
        stringBuilder.append(",link_man:").append(getLink_man());
        stringBuilder.append(",link_phone:").append(getLink_phone());
        stringBuilder.append(",link_email:").append(getLink_email());
        stringBuilder.append(",link_position:").append(getLink_position());
        stringBuilder.append(",customer_id:").append(getCustomer_id());
        stringBuilder.append(",customer_name:").append(getCustomer_name());
        stringBuilder.append(",property_name:").append(getProperty_name());
        stringBuilder.append(",customer_type_name:").append(getCustomer_type_name());
        stringBuilder.append(",province:").append(getProvince());
        stringBuilder.append(",city:").append(getCity());
        stringBuilder.append(",fax:").append(getFax());
        stringBuilder.append(",customer_address:").append(getCustomer_address());
        stringBuilder.append(",customer_note:").append(getCustomer_note());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",apptype:").append(getApptype());
        stringBuilder.append(",groupid:").append(getGroupid());
        stringBuilder.append(",property:").append(getProperty());
        stringBuilder.append(",lat:").append(getLat());
        stringBuilder.append(",lng:").append(getLng());
        stringBuilder.append(",relation_type:").append(getRelation_type());
        stringBuilder.append(",manager:").append(getManager() != null ? "MyUser" : "null");
        stringBuilder.append(",view_users:").append("RealmList<MyUser>[" + getView_users().size() + "]");
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",remind1:").append(getRemind1() != null ? "MyRemindOption" : "null");
        stringBuilder.append(",contacts:").append("RealmList<CustomerContacts>[" + getContacts().size() + "]");
        stringBuilder.append(",fields:").append("RealmList<CustomerFields>[" + getFields().size() + "]");
        stringBuilder.append(",link_customer:").append(getLink_customer());
        stringBuilder.append(",link_project:").append(getLink_project());
        stringBuilder.append(",link_flow:").append(getLink_flow());
        stringBuilder.append(",if_can_delete:").append(getIf_can_delete());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the Realm path, the table name and the row index, which are what equals
        // compares, so equal proxies hash the same. For row index 5 the last term is 5, since 5
        // >>> 32 is 0. For larger indexes, the xor folds the upper 32 bits into the lower ones.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by row identity, not by field values: same class, same Realm file path, same
        // Table object and same row index. Two proxies built separately for one row are equal.
        if (o == null || getClass() != o.getClass()) return false;
        MyCustomerRealmProxy other = (MyCustomerRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds one column position per persisted field, read once from the stored table when the
     * object is built.
     */
    static final class MyCustomerColumnInfo extends ColumnInfo {

        public final long typeIndex, is_attendIndex, can_viewIndex, if_can_editIndex, is_complete_dataIndex, group_can_viewIndex, created_atIndex, idIndex, textIndex, sourceIndex, lastreplyIndex, link_manIndex, link_phoneIndex, link_emailIndex, link_positionIndex, customer_idIndex, customer_nameIndex, property_nameIndex, customer_type_nameIndex, provinceIndex, cityIndex, faxIndex, customer_addressIndex, customer_noteIndex, is_mediaIndex, commentsIndex, apptypeIndex, groupidIndex, propertyIndex, latIndex, lngIndex, relation_typeIndex, managerIndex, view_usersIndex, picturesIndex, filesIndex, remind1Index, contactsIndex, fieldsIndex, link_customerIndex, link_projectIndex, link_flowIndex, if_can_deleteIndex;

        MyCustomerColumnInfo(String path, Table table) {
            // The map is sized for the 43 persisted fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(43);
            // Each position is looked up by field name in the stored table, with the path and the
            // class name passed in alongside.
            typeIndex = getValidColumnIndex(path, table, "MyCustomer", "type");
            is_attendIndex = getValidColumnIndex(path, table, "MyCustomer", "is_attend");
            can_viewIndex = getValidColumnIndex(path, table, "MyCustomer", "can_view");
            if_can_editIndex = getValidColumnIndex(path, table, "MyCustomer", "if_can_edit");
            is_complete_dataIndex = getValidColumnIndex(path, table, "MyCustomer", "is_complete_data");
            group_can_viewIndex = getValidColumnIndex(path, table, "MyCustomer", "group_can_view");
            created_atIndex = getValidColumnIndex(path, table, "MyCustomer", "created_at");
            idIndex = getValidColumnIndex(path, table, "MyCustomer", "id");
            textIndex = getValidColumnIndex(path, table, "MyCustomer", "text");
            sourceIndex = getValidColumnIndex(path, table, "MyCustomer", "source");
            lastreplyIndex = getValidColumnIndex(path, table, "MyCustomer", "lastreply");
            link_manIndex = getValidColumnIndex(path, table, "MyCustomer", "link_man");
            link_phoneIndex = getValidColumnIndex(path, table, "MyCustomer", "link_phone");
            link_emailIndex = getValidColumnIndex(path, table, "MyCustomer", "link_email");
            link_positionIndex = getValidColumnIndex(path, table, "MyCustomer", "link_position");
            customer_idIndex = getValidColumnIndex(path, table, "MyCustomer", "customer_id");
            customer_nameIndex = getValidColumnIndex(path, table, "MyCustomer", "customer_name");
            property_nameIndex = getValidColumnIndex(path, table, "MyCustomer", "property_name");
            customer_type_nameIndex = getValidColumnIndex(path, table, "MyCustomer", "customer_type_name");
            provinceIndex = getValidColumnIndex(path, table, "MyCustomer", "province");
            cityIndex = getValidColumnIndex(path, table, "MyCustomer", "city");
            faxIndex = getValidColumnIndex(path, table, "MyCustomer", "fax");
            customer_addressIndex = getValidColumnIndex(path, table, "MyCustomer", "customer_address");
            customer_noteIndex = getValidColumnIndex(path, table, "MyCustomer", "customer_note");
            is_mediaIndex = getValidColumnIndex(path, table, "MyCustomer", "is_media");
            commentsIndex = getValidColumnIndex(path, table, "MyCustomer", "comments");
            apptypeIndex = getValidColumnIndex(path, table, "MyCustomer", "apptype");
            groupidIndex = getValidColumnIndex(path, table, "MyCustomer", "groupid");
            propertyIndex = getValidColumnIndex(path, table, "MyCustomer", "property");
            latIndex = getValidColumnIndex(path, table, "MyCustomer", "lat");
            lngIndex = getValidColumnIndex(path, table, "MyCustomer", "lng");
            relation_typeIndex = getValidColumnIndex(path, table, "MyCustomer", "relation_type");
            managerIndex = getValidColumnIndex(path, table, "MyCustomer", "manager");
            view_usersIndex = getValidColumnIndex(path, table, "MyCustomer", "view_users");
            picturesIndex = getValidColumnIndex(path, table, "MyCustomer", "pictures");
            filesIndex = getValidColumnIndex(path, table, "MyCustomer", "files");
            remind1Index = getValidColumnIndex(path, table, "MyCustomer", "remind1");
            contactsIndex = getValidColumnIndex(path, table, "MyCustomer", "contacts");
            fieldsIndex = getValidColumnIndex(path, table, "MyCustomer", "fields");
            link_customerIndex = getValidColumnIndex(path, table, "MyCustomer", "link_customer");
            link_projectIndex = getValidColumnIndex(path, table, "MyCustomer", "link_project");
            link_flowIndex = getValidColumnIndex(path, table, "MyCustomer", "link_flow");
            if_can_deleteIndex = getValidColumnIndex(path, table, "MyCustomer", "if_can_delete");
            // After the named fields are set, the same 43 names fill the name-to-index map given
            // to setIndicesMap. Lookups by name and the typed index fields then refer to the same
            // columns.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
