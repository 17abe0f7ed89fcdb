/*
 * Binds MyUser to one row of the class_MyUser table so that each getter and setter reads or writes
 * that row's column directly, after calling checkIfValid on the owning Realm. Static helpers build
 * the table layout (initTable), compare an existing file against it (validateTable) and resolve
 * column positions into a MyUserColumnInfo, which every proxy instance reads its indices from.
 * Data enters the Realm either from JSON, where only the keys present are written, or from
 * unmanaged MyUser objects through copyOrUpdate, copy and update. Those three share an identity
 * cache so that each linked object is copied once. createDetachedCopy works the other way,
 * building plain MyUser objects down to a chosen link depth. The company link goes through
 * MyCompanyRealmProxy, whose table must exist before this table's link column is added.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyCompany;
import com.jw.iworker.db.model.New.MyUser;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.JsonUtils;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy for MyUser: every accessor reads and writes the row it is bound to.
 */
public class MyUserRealmProxy extends MyUser implements RealmObjectProxy {

    /**
     * Column names in the order initTable adds them. MyUserColumnInfo builds its name-to-index map
     * only from this list, so a column left out here is missing from that map even when the table
     * has it.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "name", "firstLetter", "profile_image_url", "init_image_url", "state", "org_id", "is_external", "company", "birthdate", "created_at", "department", "description", "email", "employee_number", "ext_linker", "ext_viewer", "fullname", "gender", "is_company_admin", "is_email_bind", "is_mobile_bind", "is_paid", "is_vip", "mobilephone", "phone", "position", "reportor", "screen_name", "verified", "work_email", "work_mobile", "id_card", "location"));

    /**
     * Column positions resolved once per schema and shared with other proxies. Every accessor
     * reads its index from here instead of looking the column up by name, so an index that no
     * longer matched the table would read the wrong column.
     */
    private final MyUserColumnInfo columnInfo;

    /**
     * Casts the ColumnInfo the schema holds for MyUser; passing ColumnInfo of another class fails
     * here with ClassCastException. Callers set realm and row right after construction, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do, and accessors cannot work before that.
     */
    MyUserRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyUserColumnInfo) columnInfo;
    }

    /**
     * Every accessor follows this pattern: call checkIfValid on the owning Realm, then read or
     * write one column of the bound row at the index held in columnInfo. Setters change the stored
     * row, not a Java field.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public String getFirstLetter() { realm.checkIfValid(); return row.getString(columnInfo.firstLetterIndex); }

    @Override
    public void setFirstLetter(String value) { realm.checkIfValid(); row.setString(columnInfo.firstLetterIndex, value); }

    @Override
    public String getProfile_image_url() { realm.checkIfValid(); return row.getString(columnInfo.profile_image_urlIndex); }

    @Override
    public void setProfile_image_url(String value) { realm.checkIfValid(); row.setString(columnInfo.profile_image_urlIndex, value); }

    @Override
    public String getInit_image_url() { realm.checkIfValid(); return row.getString(columnInfo.init_image_urlIndex); }

    @Override
    public void setInit_image_url(String value) { realm.checkIfValid(); row.setString(columnInfo.init_image_urlIndex, value); }

    /**
     * The state column holds a 64-bit integer, and the cast keeps only the low 32 bits. A stored
     * 4294967297 (2^32 + 1) therefore reads back as 1, while setState widens its int without loss.
     */
    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    @Override
    public long getOrg_id() { realm.checkIfValid(); return row.getLong(columnInfo.org_idIndex); }

    @Override
    public void setOrg_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.org_idIndex, value); }

    @Override
    public boolean getIs_external() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_externalIndex); }

    @Override
    public void setIs_external(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_externalIndex, value); }

    /**
     * Returns null when the link column is empty. Otherwise the link holds a row index in
     * class_MyCompany, which realm.get wraps as a MyCompany bound to that row.
     */
    @Override
    public MyCompany getCompany() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.companyIndex) ? null : realm.get(MyCompany.class, row.getLink(columnInfo.companyIndex));
    }

    /**
     * Stores a link to an existing MyCompany row rather than copying the object's data.
     */
    @Override
    public void setCompany(MyCompany value) {
        realm.checkIfValid();
        // A null argument clears the link instead of storing one.
        if (value == null) {
            row.nullifyLink(columnInfo.companyIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            // Only the target's row index is recorded in the link column.
            row.setLink(columnInfo.companyIndex, value.row.getIndex());
        }
    }

    @Override
    public String getBirthdate() { realm.checkIfValid(); return row.getString(columnInfo.birthdateIndex); }

    @Override
    public void setBirthdate(String value) { realm.checkIfValid(); row.setString(columnInfo.birthdateIndex, value); }

    /**
     * created_at is a double column. The JSON path reads it with getDouble, so integral JSON
     * numbers such as 5 are stored as 5.0.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    @Override
    public String getDepartment() { realm.checkIfValid(); return row.getString(columnInfo.departmentIndex); }

    @Override
    public void setDepartment(String value) { realm.checkIfValid(); row.setString(columnInfo.departmentIndex, value); }

    @Override
    public String getDescription() { realm.checkIfValid(); return row.getString(columnInfo.descriptionIndex); }

    @Override
    public void setDescription(String value) { realm.checkIfValid(); row.setString(columnInfo.descriptionIndex, value); }

    @Override
    public String getEmail() { realm.checkIfValid(); return row.getString(columnInfo.emailIndex); }

    @Override
    public void setEmail(String value) { realm.checkIfValid(); row.setString(columnInfo.emailIndex, value); }

    @Override
    public String getEmployee_number() { realm.checkIfValid(); return row.getString(columnInfo.employee_numberIndex); }

    @Override
    public void setEmployee_number(String value) { realm.checkIfValid(); row.setString(columnInfo.employee_numberIndex, value); }

    @Override
    public long getExt_linker() { realm.checkIfValid(); return row.getLong(columnInfo.ext_linkerIndex); }

    @Override
    public void setExt_linker(long value) { realm.checkIfValid(); row.setLong(columnInfo.ext_linkerIndex, value); }

    @Override
    public String getExt_viewer() { realm.checkIfValid(); return row.getString(columnInfo.ext_viewerIndex); }

    @Override
    public void setExt_viewer(String value) { realm.checkIfValid(); row.setString(columnInfo.ext_viewerIndex, value); }

    @Override
    public String getFullname() { realm.checkIfValid(); return row.getString(columnInfo.fullnameIndex); }

    @Override
    public void setFullname(String value) { realm.checkIfValid(); row.setString(columnInfo.fullnameIndex, value); }

    @Override
    public String getGender() { realm.checkIfValid(); return row.getString(columnInfo.genderIndex); }

    @Override
    public void setGender(String value) { realm.checkIfValid(); row.setString(columnInfo.genderIndex, value); }

    @Override
    public boolean getIs_company_admin() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_company_adminIndex); }

    @Override
    public void setIs_company_admin(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_company_adminIndex, value); }

    @Override
    public boolean getIs_email_bind() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_email_bindIndex); }

    @Override
    public void setIs_email_bind(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_email_bindIndex, value); }

    @Override
    public boolean getIs_mobile_bind() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_mobile_bindIndex); }

    @Override
    public void setIs_mobile_bind(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_mobile_bindIndex, value); }

    @Override
    public boolean getIs_paid() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_paidIndex); }

    @Override
    public void setIs_paid(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_paidIndex, value); }

    @Override
    public boolean getIs_vip() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_vipIndex); }

    @Override
    public void setIs_vip(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_vipIndex, value); }

    @Override
    public String getMobilephone() { realm.checkIfValid(); return row.getString(columnInfo.mobilephoneIndex); }

    @Override
    public void setMobilephone(String value) { realm.checkIfValid(); row.setString(columnInfo.mobilephoneIndex, value); }

    @Override
    public String getPhone() { realm.checkIfValid(); return row.getString(columnInfo.phoneIndex); }

    @Override
    public void setPhone(String value) { realm.checkIfValid(); row.setString(columnInfo.phoneIndex, value); }

    @Override
    public String getPosition() { realm.checkIfValid(); return row.getString(columnInfo.positionIndex); }

    @Override
    public void setPosition(String value) { realm.checkIfValid(); row.setString(columnInfo.positionIndex, value); }

    @Override
    public String getReportor() { realm.checkIfValid(); return row.getString(columnInfo.reportorIndex); }

    @Override
    public void setReportor(String value) { realm.checkIfValid(); row.setString(columnInfo.reportorIndex, value); }

    @Override
    public String getScreen_name() { realm.checkIfValid(); return row.getString(columnInfo.screen_nameIndex); }

    @Override
    public void setScreen_name(String value) { realm.checkIfValid(); row.setString(columnInfo.screen_nameIndex, value); }

    @Override
    public boolean getVerified() { realm.checkIfValid(); return row.getBoolean(columnInfo.verifiedIndex); }

    @Override
    public void setVerified(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.verifiedIndex, value); }

    @Override
    public String getWork_email() { realm.checkIfValid(); return row.getString(columnInfo.work_emailIndex); }

    @Override
    public void setWork_email(String value) { realm.checkIfValid(); row.setString(columnInfo.work_emailIndex, value); }

    @Override
    public String getWork_mobile() { realm.checkIfValid(); return row.getString(columnInfo.work_mobileIndex); }

    @Override
    public void setWork_mobile(String value) { realm.checkIfValid(); row.setString(columnInfo.work_mobileIndex, value); }

    @Override
    public String getId_card() { realm.checkIfValid(); return row.getString(columnInfo.id_cardIndex); }

    @Override
    public void setId_card(String value) { realm.checkIfValid(); row.setString(columnInfo.id_cardIndex, value); }

    @Override
    public String getLocation() { realm.checkIfValid(); return row.getString(columnInfo.locationIndex); }

    @Override
    public void setLocation(String value) { realm.checkIfValid(); row.setString(columnInfo.locationIndex, value); }

    /**
     * Creates class_MyUser with all its columns, or returns the table unchanged if it already
     * exists. In that case none of the column calls run and the existing layout is not checked;
     * validateTable does that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyUser")) {
            return transaction.getTable("class_MyUser");
        }
        // The table is missing at this point, so the calls below fill an empty table. Their order
        // sets each column's position and matches FIELD_NAMES.
        Table table = transaction.getTable("class_MyUser");
        // Primitive Java fields (long, int, boolean, double) get NOT_NULLABLE columns and String
        // fields get NULLABLE ones, matching which Java types can hold null.
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "firstLetter", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "profile_image_url", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "init_image_url", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "org_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_external", Table.NOT_NULLABLE);
        // The company link column refers to class_MyCompany, so that table is built first when it
        // is absent.
        if (!transaction.hasTable("class_MyCompany")) {
            MyCompanyRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "company", transaction.getTable("class_MyCompany"));
        table.addColumn(RealmFieldType.STRING, "birthdate", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "department", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "description", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "email", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "employee_number", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "ext_linker", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "ext_viewer", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "fullname", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "gender", Table.NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_company_admin", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_email_bind", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_mobile_bind", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_paid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_vip", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "mobilephone", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "phone", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "position", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "reportor", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "screen_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "verified", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "work_email", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "work_mobile", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "id_card", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "location", Table.NULLABLE);
        // validateTable rejects a file whose id column lacks this search index. The findFirstLong
        // lookups by primary key in the JSON and copy paths search this column.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Checks that the file's class_MyUser matches what initTable builds and returns the resolved
     * column positions for the proxies. A mismatch is raised as RealmMigrationNeededException
     * carrying the file path, so a migration can run instead of accessors reading columns at wrong
     * positions.
     */
    public static MyUserColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyUser")) {
            throw new RealmMigrationNeededException(path, "The MyUser class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyUser");
        // Resolved before the comparison because the search-index check below uses idIndex.
        MyUserColumnInfo columnInfo = new MyUserColumnInfo(path, table);
        // Builds the expected layout with initTable in a separate ImplicitTransaction on the same
        // path, then compares the two through hasSameSchema instead of checking columns one at a
        // time.
        Table expected = initTable(new ImplicitTransaction(path));
        // Three conditions must all hold: the same schema, the same primary-key column, and a
        // search index on id. Failing any of them gives the same message.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyUser class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    /**
     * The class_ prefix must agree with the name initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_MyUser";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot reorder the names the column map is
     * built from.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, reuses the row that has that primary key if one exists;
     * otherwise creates a new row. After that, only keys present in the JSON are written, so
     * absent keys keep their current values and a JSON null clears a String column. For example,
     * {"id":7,"email":null} on an existing row 7 clears email and leaves name and every other
     * column untouched.
     */
    public static MyUser createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyUser obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyUser.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            // NO_MATCH means no row has this id. obj then stays null, and the code below creates a
            // row.
            if (rowIndex != TableOrView.NO_MATCH) {
                // Wired by hand the same way as in copyOrUpdate: column info from the schema, then
                // realm, then the row at the found index.
                obj = new MyUserRealmProxy(realm.schema.getColumnInfo(MyUser.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A JSON id is passed to createObject as the primary-key value when the row is
            // created. Without an id key, createObject gets no key argument.
            obj = json.has("id") ? realm.createObject(MyUser.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyUser.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("firstLetter")) obj.setFirstLetter(json.isNull("firstLetter") ? null : json.getString("firstLetter"));
        if (json.has("profile_image_url")) obj.setProfile_image_url(json.isNull("profile_image_url") ? null : json.getString("profile_image_url"));
        if (json.has("init_image_url")) obj.setInit_image_url(json.isNull("init_image_url") ? null : json.getString("init_image_url"));
        // Number and boolean fields have no isNull check, so a JSON null for them makes the
        // JSONObject getter throw JSONException. The row is then left with only the fields already
        // set above.
        if (json.has("state")) obj.setState(json.getInt("state"));
        if (json.has("org_id")) obj.setOrg_id(json.getLong("org_id"));
        if (json.has("is_external")) obj.setIs_external(json.getBoolean("is_external"));
        // A nested company object is created or updated through MyCompanyRealmProxy with the same
        // update flag and then linked. A JSON null clears the link.
        if (json.has("company")) obj.setCompany(json.isNull("company") ? null : MyCompanyRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("company"), update));
        if (json.has("birthdate")) obj.setBirthdate(json.isNull("birthdate") ? null : json.getString("birthdate"));
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("department")) obj.setDepartment(json.isNull("department") ? null : json.getString("department"));
        if (json.has("description")) obj.setDescription(json.isNull("description") ? null : json.getString("description"));
        if (json.has("email")) obj.setEmail(json.isNull("email") ? null : json.getString("email"));
        if (json.has("employee_number")) obj.setEmployee_number(json.isNull("employee_number") ? null : json.getString("employee_number"));
        if (json.has("ext_linker")) obj.setExt_linker(json.getLong("ext_linker"));
        if (json.has("ext_viewer")) obj.setExt_viewer(json.isNull("ext_viewer") ? null : json.getString("ext_viewer"));
        if (json.has("fullname")) obj.setFullname(json.isNull("fullname") ? null : json.getString("fullname"));
        if (json.has("gender")) obj.setGender(json.isNull("gender") ? null : json.getString("gender"));
        if (json.has("is_company_admin")) obj.setIs_company_admin(json.getBoolean("is_company_admin"));
        if (json.has("is_email_bind")) obj.setIs_email_bind(json.getBoolean("is_email_bind"));
        if (json.has("is_mobile_bind")) obj.setIs_mobile_bind(json.getBoolean("is_mobile_bind"));
        if (json.has("is_paid")) obj.setIs_paid(json.getBoolean("is_paid"));
        if (json.has("is_vip")) obj.setIs_vip(json.getBoolean("is_vip"));
        if (json.has("mobilephone")) obj.setMobilephone(json.isNull("mobilephone") ? null : json.getString("mobilephone"));
        if (json.has("phone")) obj.setPhone(json.isNull("phone") ? null : json.getString("phone"));
        if (json.has("position")) obj.setPosition(json.isNull("position") ? null : json.getString("position"));
        if (json.has("reportor")) obj.setReportor(json.isNull("reportor") ? null : json.getString("reportor"));
        if (json.has("screen_name")) obj.setScreen_name(json.isNull("screen_name") ? null : json.getString("screen_name"));
        if (json.has("verified")) obj.setVerified(json.getBoolean("verified"));
        if (json.has("work_email")) obj.setWork_email(json.isNull("work_email") ? null : json.getString("work_email"));
        if (json.has("work_mobile")) obj.setWork_mobile(json.isNull("work_mobile") ? null : json.getString("work_mobile"));
        if (json.has("id_card")) obj.setId_card(json.isNull("id_card") ? null : json.getString("id_card"));
        if (json.has("location")) obj.setLocation(json.isNull("location") ? null : json.getString("location"));
        return obj;
    }

    /**
     * Reads one whole object from the stream into a JSONObject and reuses the JSONObject path with
     * update off, so a stream never merges into an existing row. JSONException is rethrown as
     * IOException to fit this method's signature.
     */
    public static MyUser createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Brings a MyUser into this Realm and returns the managed object for it.
     */
    public static MyUser copyOrUpdate(Realm realm, MyUser object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm on the same file path is returned as it is, with no
        // copy or update.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        // With update on, an existing row with the same id is overwritten field by field. When
        // there is no match, or update is off, copy makes a new row.
        if (update) {
            Table table = realm.getTable(MyUser.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyUser realmObject = new MyUserRealmProxy(realm.schema.getColumnInfo(MyUser.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is cached against its managed counterpart before any fields are
                // copied. A link that leads back to this object during the copy then reuses this
                // row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's id and fills it. With update off, copyOrUpdate comes
     * here without looking for an existing row with that id.
     */
    public static MyUser copy(Realm realm, MyUser newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyUser realmObject = realm.createObject(MyUser.class, newObject.getId());
        // Registered before update runs, for the same reason as in copyOrUpdate: links reached
        // during the copy find this row in the cache.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every field except id from one object into a managed row. id is left alone because
     * the target was either found by that id or created with it.
     */
    @SuppressWarnings("unchecked")
    static MyUser update(Realm realm, MyUser to, MyUser from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setName(from.getName());
        to.setFirstLetter(from.getFirstLetter());
        to.setProfile_image_url(from.getProfile_image_url());
        to.setInit_image_url(from.getInit_image_url());
        to.setState(from.getState());
        to.setOrg_id(from.getOrg_id());
        to.setIs_external(from.getIs_external());
        // Resolves the company link without making duplicate rows. A null company clears the link,
        // and an object already seen in this copy reuses its cached managed counterpart. Any other
        // object goes through MyCompanyRealmProxy.copyOrUpdate, which is passed true for update
        // whatever flag the caller used.
        MyCompany companyObj = from.getCompany();
        to.setCompany(companyObj == null ? null : cache.containsKey(companyObj) ? (MyCompany) cache.get(companyObj) : MyCompanyRealmProxy.copyOrUpdate(realm, companyObj, true, cache));
        to.setBirthdate(from.getBirthdate());
        to.setCreated_at(from.getCreated_at());
        to.setDepartment(from.getDepartment());
        to.setDescription(from.getDescription());
        to.setEmail(from.getEmail());
        to.setEmployee_number(from.getEmployee_number());
        to.setExt_linker(from.getExt_linker());
        to.setExt_viewer(from.getExt_viewer());
        to.setFullname(from.getFullname());
        to.setGender(from.getGender());
        to.setIs_company_admin(from.getIs_company_admin());
        to.setIs_email_bind(from.getIs_email_bind());
        to.setIs_mobile_bind(from.getIs_mobile_bind());
        to.setIs_paid(from.getIs_paid());
        to.setIs_vip(from.getIs_vip());
        to.setMobilephone(from.getMobilephone());
        to.setPhone(from.getPhone());
        to.setPosition(from.getPosition());
        to.setReportor(from.getReportor());
        to.setScreen_name(from.getScreen_name());
        to.setVerified(from.getVerified());
        to.setWork_email(from.getWork_email());
        to.setWork_mobile(from.getWork_mobile());
        to.setId_card(from.getId_card());
        to.setLocation(from.getLocation());
        return to;
    }

    /**
     * Builds an unmanaged MyUser from a managed one, following links down to maxDepth. The cache
     * maps each source object to its copy and to the shallowest depth it was filled at, so an
     * object reached twice gives one copy.
     */
    @SuppressWarnings("unchecked")
    public static MyUser createDetachedCopy(MyUser from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Beyond the depth limit the link is cut to null. With maxDepth 0, the user is copied at
        // depth 0, but its company is requested at depth 1, which exceeds 0, so the copy's company
        // is null.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyUser copy;
        if (cachedObject != null) {
            // Already filled at this depth or a shallower one. The existing copy holds at least as
            // many link levels as a new fill would, so it is returned as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyUser) cachedObject.object;
            }
            // Seen before only at a deeper level, where its links were cut sooner. The same copy
            // is filled again from this shallower depth, and its recorded depth is lowered. For
            // example, with maxDepth 2, an object first reached at depth 2 had its company cut at
            // 3; reached again at depth 1, its company is now copied at depth 2.
            copy = (MyUser) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // Cached before any fields are set. A link cycle that comes back to from during the
            // recursion below arrives at a greater depth and returns this object instead of
            // recursing again.
            copy = new MyUser();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setName(from.getName());
        copy.setFirstLetter(from.getFirstLetter());
        copy.setProfile_image_url(from.getProfile_image_url());
        copy.setInit_image_url(from.getInit_image_url());
        copy.setState(from.getState());
        copy.setOrg_id(from.getOrg_id());
        copy.setIs_external(from.getIs_external());
        // The link is copied one level deeper through MyCompanyRealmProxy, with the same cache and
        // depth limit, so shared objects across both classes resolve to one copy.
        copy.setCompany(MyCompanyRealmProxy.createDetachedCopy(from.getCompany(), currentDepth + 1, maxDepth, cache));
        copy.setBirthdate(from.getBirthdate());
        copy.setCreated_at(from.getCreated_at());
        copy.setDepartment(from.getDepartment());
        copy.setDescription(from.getDescription());
        copy.setEmail(from.getEmail());
        copy.setEmployee_number(from.getEmployee_number());
        copy.setExt_linker(from.getExt_linker());
        copy.setExt_viewer(from.getExt_viewer());
        copy.setFullname(from.getFullname());
        copy.setGender(from.getGender());
        copy.setIs_company_admin(from.getIs_company_admin());
        copy.setIs_email_bind(from.getIs_email_bind());
        copy.setIs_mobile_bind(from.getIs_mobile_bind());
        copy.setIs_paid(from.getIs_paid());
        copy.setIs_vip(from.getIs_vip());
        copy.setMobilephone(from.getMobilephone());
        copy.setPhone(from.getPhone());
        copy.setPosition(from.getPosition());
        copy.setReportor(from.getReportor());
        copy.setScreen_name(from.getScreen_name());
        copy.setVerified(from.getVerified());
        copy.setWork_email(from.getWork_email());
        copy.setWork_mobile(from.getWork_mobile());
        copy.setId_card(from.getId_card());
        copy.setLocation(from.getLocation());
        return copy;
    }

    /**
     * Lists every field by name for display. An object whose row is no longer valid prints as
     * Invalid object instead of failing inside the getters.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyUser = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",firstLetter:").append(getFirstLetter());
        stringBuilder.append(",profile_image_url:").append(getProfile_image_url());
        stringBuilder.append(",init_image_url:").append(getInit_image_url());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",org_id:").append(getOrg_id());
        stringBuilder.append(",is_external:").append(getIs_external());
        // The linked company is shown only as MyCompany or null, not expanded, so building the
        // text does not follow the link's fields.
        stringBuilder.append(",company:").append(getCompany() != null ? "MyCompany" : "null");
        stringBuilder.append(",birthdate:").append(getBirthdate());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",department:").append(getDepartment());
        stringBuilder.append(",description:").append(getDescription());
        stringBuilder.append(",email:").append(getEmail());
        stringBuilder.append(",employee_number:").append(getEmployee_number());
        stringBuilder.append(",ext_linker:").append(getExt_linker());
        stringBuilder.append(",ext_viewer:").append(getExt_viewer());
        stringBuilder.append(",fullname:").append(getFullname());
        stringBuilder.append(",gender:").append(getGender());
        stringBuilder.append(",is_company_admin:").append(getIs_company_admin());
        stringBuilder.append(",is_email_bind:").append(getIs_email_bind());
        stringBuilder.append(",is_mobile_bind:").append(getIs_mobile_bind());
        stringBuilder.append(",is_paid:").append(getIs_paid());
        stringBuilder.append(",is_vip:").append(getIs_vip());
        stringBuilder.append(",mobilephone:").append(getMobilephone());
        stringBuilder.append(",phone:").append(getPhone());
        stringBuilder.append(",position:").append(getPosition());
        stringBuilder.append(",reportor:").append(getReportor());
        stringBuilder.append(",screen_name:").append(getScreen_name());
        stringBuilder.append(",verified:").append(getVerified());
        stringBuilder.append(",work_email:").append(getWork_email());
        stringBuilder.append(",work_mobile:").append(getWork_mobile());
        stringBuilder.append(",id_card:").append(getId_card());
        stringBuilder.append(",location:").append(getLocation());
        return stringBuilder.append("]").toString();
    }

    /**
     * The hash combines the file path, the table name and the row index, so two proxies for the
     * same row hash alike. The seed is 31 * 17 = 527. For row index 5, the last term is 5 ^ (5 >>>
     * 32) = 5; for larger indices the shift folds the upper 32 bits into the int.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Only another MyUserRealmProxy can be equal. An unmanaged MyUser with identical field
        // values is not.
        if (o == null || getClass() != o.getClass()) return false;
        MyUserRealmProxy other = (MyUserRealmProxy) o;
        // Equal when both proxies point at the same row index of the same Table object in Realms
        // on the same file path. Field values are not compared.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Column positions of class_MyUser, read from the actual table during validation and then
     * reused by every proxy through the schema.
     */
    static final class MyUserColumnInfo extends ColumnInfo {

        /**
         * One index per field, named after the field with Index appended, declared in FIELD_NAMES
         * order.
         */
        public final long idIndex, nameIndex, firstLetterIndex, profile_image_urlIndex, init_image_urlIndex, stateIndex, org_idIndex, is_externalIndex, companyIndex, birthdateIndex, created_atIndex, departmentIndex, descriptionIndex, emailIndex, employee_numberIndex, ext_linkerIndex, ext_viewerIndex, fullnameIndex, genderIndex, is_company_adminIndex, is_email_bindIndex, is_mobile_bindIndex, is_paidIndex, is_vipIndex, mobilephoneIndex, phoneIndex, positionIndex, reportorIndex, screen_nameIndex, verifiedIndex, work_emailIndex, work_mobileIndex, id_cardIndex, locationIndex;

        /**
         * Each getValidColumnIndex call finds the position of one named column in table. The path
         * and class name are passed along with it.
         */
        MyUserColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(34);
            idIndex = getValidColumnIndex(path, table, "MyUser", "id");
            nameIndex = getValidColumnIndex(path, table, "MyUser", "name");
            firstLetterIndex = getValidColumnIndex(path, table, "MyUser", "firstLetter");
            profile_image_urlIndex = getValidColumnIndex(path, table, "MyUser", "profile_image_url");
            init_image_urlIndex = getValidColumnIndex(path, table, "MyUser", "init_image_url");
            stateIndex = getValidColumnIndex(path, table, "MyUser", "state");
            org_idIndex = getValidColumnIndex(path, table, "MyUser", "org_id");
            is_externalIndex = getValidColumnIndex(path, table, "MyUser", "is_external");
            companyIndex = getValidColumnIndex(path, table, "MyUser", "company");
            birthdateIndex = getValidColumnIndex(path, table, "MyUser", "birthdate");
            created_atIndex = getValidColumnIndex(path, table, "MyUser", "created_at");
            departmentIndex = getValidColumnIndex(path, table, "MyUser", "department");
            descriptionIndex = getValidColumnIndex(path, table, "MyUser", "description");
            emailIndex = getValidColumnIndex(path, table, "MyUser", "email");
            employee_numberIndex = getValidColumnIndex(path, table, "MyUser", "employee_number");
            ext_linkerIndex = getValidColumnIndex(path, table, "MyUser", "ext_linker");
            ext_viewerIndex = getValidColumnIndex(path, table, "MyUser", "ext_viewer");
            fullnameIndex = getValidColumnIndex(path, table, "MyUser", "fullname");
            genderIndex = getValidColumnIndex(path, table, "MyUser", "gender");
            is_company_adminIndex = getValidColumnIndex(path, table, "MyUser", "is_company_admin");
            is_email_bindIndex = getValidColumnIndex(path, table, "MyUser", "is_email_bind");
            is_mobile_bindIndex = getValidColumnIndex(path, table, "MyUser", "is_mobile_bind");
            is_paidIndex = getValidColumnIndex(path, table, "MyUser", "is_paid");
            is_vipIndex = getValidColumnIndex(path, table, "MyUser", "is_vip");
            mobilephoneIndex = getValidColumnIndex(path, table, "MyUser", "mobilephone");
            phoneIndex = getValidColumnIndex(path, table, "MyUser", "phone");
            positionIndex = getValidColumnIndex(path, table, "MyUser", "position");
            reportorIndex = getValidColumnIndex(path, table, "MyUser", "reportor");
            screen_nameIndex = getValidColumnIndex(path, table, "MyUser", "screen_name");
            verifiedIndex = getValidColumnIndex(path, table, "MyUser", "verified");
            work_emailIndex = getValidColumnIndex(path, table, "MyUser", "work_email");
            work_mobileIndex = getValidColumnIndex(path, table, "MyUser", "work_mobile");
            id_cardIndex = getValidColumnIndex(path, table, "MyUser", "id_card");
            locationIndex = getValidColumnIndex(path, table, "MyUser", "location");
            // Also maps every name in FIELD_NAMES to its column index and hands the map to the
            // ColumnInfo base through setIndicesMap. Lookups by field name then see the same
            // positions as the fields above.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
