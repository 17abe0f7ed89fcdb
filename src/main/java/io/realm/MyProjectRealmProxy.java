/*
 * Binds the MyProject model to one row of the class_MyProject table in a Realm database. Each
 * getter and setter first asks the owning Realm to confirm it is still usable, then reads or
 * writes one column of the bound row through indexes resolved once into MyProjectColumnInfo.
 * Static helpers build the table schema (creating linked tables first), check an existing file
 * against that schema, fill rows from JSON, copy plain objects into the Realm keyed on the id
 * primary key, and build unmanaged copies bounded by a depth limit. The copy and update helpers
 * share a cache map, so an object reached twice through links maps to one row.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.db.model.New.ProjectType;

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
 * Managed proxy for MyProject: every accessor reads and writes the row it is bound to.
 */
public class MyProjectRealmProxy extends MyProject implements RealmObjectProxy {

    /**
     * Persisted field names, in the same alphabetical order in which initTable adds the 34
     * columns. MyProjectColumnInfo walks this list to build its name-to-index map, and
     * getFieldNames returns the same list. Adding or renaming a field means editing this list,
     * initTable, the index fields and their lookups together. The list is wrapped unmodifiable, so
     * callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("amount", "apptype", "can_view", "comments", "created_at", "customer", "description", "end_date", "files", "group_can_view", "group_id", "groupid", "id", "if_can_close", "if_can_delete", "if_can_edit", "if_can_restart", "is_attend", "is_complete_data", "is_media", "lastreply", "manager", "pictures", "project_id", "project_name", "projecttype", "relation_type", "source", "start_date", "state", "team_users", "text", "type", "user"));

    /**
     * Column indexes used by every accessor. They come from the schema at construction, so no
     * accessor looks a column up by name at run time.
     */
    private final MyProjectColumnInfo columnInfo;
    /**
     * Lazily built list wrappers, one per link-list column, created on the first call of the
     * matching getter and reused afterwards. Callers therefore get the same RealmList instance on
     * every call for this proxy.
     */
    private RealmList<PostFile> filesRealmList;
    private RealmList<PostPicture> picturesRealmList;
    private RealmList<MyUser> team_usersRealmList;

    /**
     * The constructor only stores the column indexes and does not bind realm or row. Code that
     * builds a proxy by hand, such as createOrUpdateUsingJsonObject and copyOrUpdate, assigns both
     * fields straight after construction. Passing a ColumnInfo of another class fails the cast
     * with ClassCastException.
     */
    MyProjectRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyProjectColumnInfo) columnInfo;
    }

    /**
     * Scalar accessors all follow this shape: checkIfValid runs first so a closed or unusable
     * Realm is reported before the row is touched, then the value is read at the cached column
     * index. String columns are nullable, so null round-trips through getAmount and setAmount.
     */
    @Override
    public String getAmount() { realm.checkIfValid(); return row.getString(columnInfo.amountIndex); }

    @Override
    public void setAmount(String value) { realm.checkIfValid(); row.setString(columnInfo.amountIndex, value); }

    /**
     * Integer fields are stored in 64-bit columns. The int setter widens on write, so any int
     * written here reads back unchanged, while the getter keeps only the low 32 bits of whatever
     * the column holds.
     */
    @Override
    public int getApptype() { realm.checkIfValid(); return (int) row.getLong(columnInfo.apptypeIndex); }

    @Override
    public void setApptype(int value) { realm.checkIfValid(); row.setLong(columnInfo.apptypeIndex, value); }

    @Override
    public boolean isCan_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.can_viewIndex); }

    @Override
    public void setCan_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.can_viewIndex, value); }

    @Override
    public int getComments() { realm.checkIfValid(); return (int) row.getLong(columnInfo.commentsIndex); }

    @Override
    public void setComments(int value) { realm.checkIfValid(); row.setLong(columnInfo.commentsIndex, value); }

    /**
     * created_at is kept as a double column, and the getter and setter pass the value through with
     * no conversion.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    /**
     * Returns null when the link column holds no link. Otherwise it asks the Realm for the
     * MyCustomer object at the linked row index in the customer table, so the result is always a
     * managed object.
     */
    @Override
    public MyCustomer getCustomer() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.customerIndex) ? null : realm.get(MyCustomer.class, row.getLink(columnInfo.customerIndex));
    }

    /**
     * Null clears the link. A non-null value must be valid and belong to this exact Realm
     * instance, compared by reference, because the column stores only a row index of the target
     * table. An object with no Realm or from another Realm instance is refused with
     * IllegalArgumentException. Plain objects must be copied in first, which is what update does
     * through copyOrUpdate.
     */
    @Override
    public void setCustomer(MyCustomer value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.customerIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.customerIndex, value.row.getIndex());
        }
    }

    @Override
    public String getDescription() { realm.checkIfValid(); return row.getString(columnInfo.descriptionIndex); }

    @Override
    public void setDescription(String value) { realm.checkIfValid(); row.setString(columnInfo.descriptionIndex, value); }

    @Override
    public String getEnd_date() { realm.checkIfValid(); return row.getString(columnInfo.end_dateIndex); }

    @Override
    public void setEnd_date(String value) { realm.checkIfValid(); row.setString(columnInfo.end_dateIndex, value); }

    /**
     * The wrapper is built over the row's link list for the files column. Adding to or removing
     * from the returned list changes the stored links directly, with no separate save step.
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
     * Replaces the whole list. The stored links are cleared before any element is checked, and
     * elements are added one by one in iteration order. If an element fails the check, the
     * exception leaves only the elements before it. Example: passing [a, b] where b belongs to
     * another Realm leaves the list holding a. A null argument leaves the list empty.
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

    @Override
    public boolean isGroup_can_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.group_can_viewIndex); }

    @Override
    public void setGroup_can_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.group_can_viewIndex, value); }

    /**
     * group_id (long) and groupid (int) are two separate columns. No code in this class keeps them
     * in step.
     */
    @Override
    public long getGroup_id() { realm.checkIfValid(); return row.getLong(columnInfo.group_idIndex); }

    @Override
    public void setGroup_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.group_idIndex, value); }

    @Override
    public int getGroupid() { realm.checkIfValid(); return (int) row.getLong(columnInfo.groupidIndex); }

    @Override
    public void setGroupid(int value) { realm.checkIfValid(); row.setLong(columnInfo.groupidIndex, value); }

    /**
     * id is the primary key and carries a search index (see initTable).
     * createOrUpdateUsingJsonObject and copyOrUpdate find existing rows by matching this column.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    /**
     * Writes the primary-key column like any other long. No other row is looked up or checked here
     * before the write.
     */
    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public boolean isIf_can_close() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_closeIndex); }

    @Override
    public void setIf_can_close(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_closeIndex, value); }

    @Override
    public boolean isIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    @Override
    public boolean isIf_can_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_editIndex); }

    @Override
    public void setIf_can_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_editIndex, value); }

    @Override
    public boolean isIf_can_restart() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_restartIndex); }

    @Override
    public void setIf_can_restart(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_restartIndex, value); }

    @Override
    public boolean is_attend() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_attendIndex); }

    @Override
    public void setIs_attend(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_attendIndex, value); }

    @Override
    public boolean is_complete_data() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_complete_dataIndex); }

    @Override
    public void setIs_complete_data(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_complete_dataIndex, value); }

    @Override
    public int getIs_media() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mediaIndex); }

    @Override
    public void setIs_media(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mediaIndex, value); }

    @Override
    public String getLastreply() { realm.checkIfValid(); return row.getString(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(String value) { realm.checkIfValid(); row.setString(columnInfo.lastreplyIndex, value); }

    /**
     * Same null-or-lookup rule as getCustomer, resolved against the MyUser table.
     */
    @Override
    public MyUser getManager() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.managerIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.managerIndex));
    }

    /**
     * Same rules as setCustomer: null unlinks, and otherwise the user must be a valid object of
     * this Realm instance.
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
     * Lazy, cached wrapper over the pictures link list, built on the same pattern as getFiles.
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
     * Same clear-then-add replacement as setFiles. An element from another Realm stops the loop
     * after the earlier elements have already been linked.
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

    @Override
    public long getProject_id() { realm.checkIfValid(); return row.getLong(columnInfo.project_idIndex); }

    @Override
    public void setProject_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.project_idIndex, value); }

    @Override
    public String getProject_name() { realm.checkIfValid(); return row.getString(columnInfo.project_nameIndex); }

    @Override
    public void setProject_name(String value) { realm.checkIfValid(); row.setString(columnInfo.project_nameIndex, value); }

    /**
     * Returns null for an empty link, otherwise the linked ProjectType object from this Realm.
     */
    @Override
    public ProjectType getProjecttype() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.projecttypeIndex) ? null : realm.get(ProjectType.class, row.getLink(columnInfo.projecttypeIndex));
    }

    @Override
    public void setProjecttype(ProjectType value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.projecttypeIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.projecttypeIndex, value.row.getIndex());
        }
    }

    @Override
    public int getRelation_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.relation_typeIndex); }

    @Override
    public void setRelation_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.relation_typeIndex, value); }

    @Override
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    @Override
    public String getStart_date() { realm.checkIfValid(); return row.getString(columnInfo.start_dateIndex); }

    @Override
    public void setStart_date(String value) { realm.checkIfValid(); row.setString(columnInfo.start_dateIndex, value); }

    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    /**
     * Lazy, cached wrapper over the team_users link list, which targets the MyUser table.
     */
    @Override
    public RealmList<MyUser> getTeam_users() {
        realm.checkIfValid();
        if (team_usersRealmList == null) {
            team_usersRealmList = new RealmList<MyUser>(MyUser.class, row.getLinkList(columnInfo.team_usersIndex), realm);
        }
        return team_usersRealmList;
    }

    /**
     * Clears the team_users links, then relinks each element in order, rejecting any element not
     * managed by this Realm instance.
     */
    @Override
    public void setTeam_users(RealmList<MyUser> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.team_usersIndex);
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

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    /**
     * The user link also targets MyUser, like manager and team_users, but it is stored in its own
     * column.
     */
    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    @Override
    public void setUser(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.userIndex, value.row.getIndex());
        }
    }

    /**
     * Returns the existing table as is when present. Otherwise it creates the table and adds the
     * 34 columns in FIELD_NAMES order. Before each link column, the target class's table is
     * created through its own proxy if missing, because addColumnLink needs the target Table
     * object. The MyUser check appears three times. Only the first one can create the table, and
     * the later ones find it present.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // An existing table is returned without comparing its columns. Detecting a mismatch is
        // left to validateTable.
        if (transaction.hasTable("class_MyProject")) {
            return transaction.getTable("class_MyProject");
        }
        // Reached only when the table is absent, so getTable here yields a fresh table, and the
        // hasTable check above keeps columns from being added twice.
        Table table = transaction.getTable("class_MyProject");
        // String columns are nullable so setters may store null. Integer, boolean and double
        // columns are not nullable, matching the Java primitives their accessors use.
        table.addColumn(RealmFieldType.STRING, "amount", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyCustomer")) {
            MyCustomerRealmProxy.initTable(transaction);
        }
        // OBJECT columns hold a single link, or none, to a row of the target table. LIST columns,
        // such as files, hold an ordered list of such links.
        table.addColumnLink(RealmFieldType.OBJECT, "customer", transaction.getTable("class_MyCustomer"));
        table.addColumn(RealmFieldType.STRING, "description", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "end_date", Table.NULLABLE);
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        table.addColumn(RealmFieldType.BOOLEAN, "group_can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "group_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "groupid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_close", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_restart", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_attend", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_complete_data", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "lastreply", Table.NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "manager", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        table.addColumn(RealmFieldType.INTEGER, "project_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "project_name", Table.NULLABLE);
        if (!transaction.hasTable("class_ProjectType")) {
            ProjectTypeRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "projecttype", transaction.getTable("class_ProjectType"));
        table.addColumn(RealmFieldType.INTEGER, "relation_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "start_date", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "team_users", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        // The search index must be present along with the primary key. validateTable checks both,
        // so removing either line makes existing files fail validation.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException if the table is absent, if its columns differ from what
     * initTable builds, if the primary-key column differs, or if id has no search index. On
     * success it returns the resolved column indexes that proxies for this Realm will use.
     */
    public static MyProjectColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyProject")) {
            throw new RealmMigrationNeededException(path, "The MyProject class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyProject");
        // The ColumnInfo is built before the schema comparison, so the per-name column lookups run
        // first.
        MyProjectColumnInfo columnInfo = new MyProjectColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyProject class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    /**
     * Must match the literal used in initTable and validateTable, which is the model name with the
     * class_ prefix.
     */
    public static String getTableName() {
        return "class_MyProject";
    }

    /**
     * Returns the shared unmodifiable list rather than a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, it reuses the row whose primary key equals the JSON id.
     * Otherwise it creates a row, passing the id as the key when the key is present. Each key
     * present in the JSON then overwrites its field, and absent keys leave the field alone, so a
     * partial object patches a row. Example: {"id":7,"state":2} with update true and an existing
     * row 7 changes only state, plus a rewrite of id to 7. Nested objects recurse with the same
     * update flag.
     */
    public static MyProject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyProject obj = null;
        // org.json isNull is true both for a JSON null and for a missing key, so either case skips
        // the lookup and falls through to row creation.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyProject.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                // The proxy is bound by hand to the found row. getUncheckedRow skips range checks
                // and relies on findFirstLong having returned a real index, since NO_MATCH was
                // excluded above.
                obj = new MyProjectRealmProxy(realm.schema.getColumnInfo(MyProject.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // An explicit JSON null id passes null as the key value. When the key is missing
            // entirely, the overload of createObject that takes no key is used.
            obj = json.has("id") ? realm.createObject(MyProject.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyProject.class);
        }
        if (json.has("amount")) obj.setAmount(json.isNull("amount") ? null : json.getString("amount"));
        // getInt, getBoolean and getDouble throw JSONException on a JSON null or a wrong type, so
        // primitive fields cannot be cleared through JSON. The exception aborts the remaining
        // fields after the row already exists.
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        if (json.has("can_view")) obj.setCan_view(json.getBoolean("can_view"));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        // The nested customer is created or updated in the Realm before the link is set, because
        // setCustomer accepts only managed objects. A JSON null clears the link.
        if (json.has("customer")) obj.setCustomer(json.isNull("customer") ? null : MyCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customer"), update));
        if (json.has("description")) obj.setDescription(json.isNull("description") ? null : json.getString("description"));
        if (json.has("end_date")) obj.setEnd_date(json.isNull("end_date") ? null : json.getString("end_date"));
        // A JSON array replaces the list. It is cleared, then each element is created or updated
        // and appended in array order. An explicit null empties the list through setFiles(null),
        // while a missing key leaves it untouched.
        if (json.has("files") && !json.isNull("files")) {
            obj.getFiles().clear();
            JSONArray array = json.getJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                obj.getFiles().add(PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("files")) {
            obj.setFiles(null);
        }
        if (json.has("group_can_view")) obj.setGroup_can_view(json.getBoolean("group_can_view"));
        if (json.has("group_id")) obj.setGroup_id(json.getLong("group_id"));
        if (json.has("groupid")) obj.setGroupid(json.getInt("groupid"));
        // id is written even when it was just used to find or create the row. The value written is
        // the one read from JSON.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("if_can_close")) obj.setIf_can_close(json.getBoolean("if_can_close"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        if (json.has("if_can_edit")) obj.setIf_can_edit(json.getBoolean("if_can_edit"));
        if (json.has("if_can_restart")) obj.setIf_can_restart(json.getBoolean("if_can_restart"));
        if (json.has("is_attend")) obj.setIs_attend(json.getBoolean("is_attend"));
        if (json.has("is_complete_data")) obj.setIs_complete_data(json.getBoolean("is_complete_data"));
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("lastreply")) obj.setLastreply(json.isNull("lastreply") ? null : json.getString("lastreply"));
        // manager resolves through the MyUser proxy with the same update flag, so a JSON user
        // whose id matches an existing row may update that row when update is true.
        if (json.has("manager")) obj.setManager(json.isNull("manager") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("manager"), update));
        if (json.has("pictures") && !json.isNull("pictures")) {
            obj.getPictures().clear();
            JSONArray array = json.getJSONArray("pictures");
            for (int i = 0; i < array.length(); i++) {
                obj.getPictures().add(PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("pictures")) {
            obj.setPictures(null);
        }
        if (json.has("project_id")) obj.setProject_id(json.getLong("project_id"));
        if (json.has("project_name")) obj.setProject_name(json.isNull("project_name") ? null : json.getString("project_name"));
        if (json.has("projecttype")) obj.setProjecttype(json.isNull("projecttype") ? null : ProjectTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("projecttype"), update));
        if (json.has("relation_type")) obj.setRelation_type(json.getInt("relation_type"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        if (json.has("start_date")) obj.setStart_date(json.isNull("start_date") ? null : json.getString("start_date"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        // Same array handling as files. Each team user is created or updated through the MyUser
        // proxy before being appended.
        if (json.has("team_users") && !json.isNull("team_users")) {
            obj.getTeam_users().clear();
            JSONArray array = json.getJSONArray("team_users");
            for (int i = 0; i < array.length(); i++) {
                obj.getTeam_users().add(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("team_users")) {
            obj.setTeam_users(null);
        }
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        return obj;
    }

    /**
     * Reads the whole next object from the stream into a JSONObject via JsonUtils, then takes the
     * JSONObject path with update false, so stream input always creates new rows. A JSONException
     * is rethrown as IOException with the original as cause.
     */
    public static MyProject createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm with the same file path is returned unchanged, without
     * copying. With update true, a row whose primary key equals object.getId() is rebound and
     * overwritten through update. In every other case copy makes a new row. The cache entry is
     * stored before update follows links, so a link leading back to this source object reuses the
     * mapping instead of recursing again.
     */
    public static MyProject copyOrUpdate(Realm realm, MyProject object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // File paths are compared rather than Realm instances, so an object from another instance
        // open on the same file also comes back as is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyProject.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyProject realmObject = new MyProjectRealmProxy(realm.schema.getColumnInfo(MyProject.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The row is created with the source id as its primary key and cached before it is filled, for
     * the same reason as in copyOrUpdate.
     */
    public static MyProject copy(Realm realm, MyProject newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyProject realmObject = realm.createObject(MyProject.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies each field from 'from' onto the managed 'to', except id, which keeps the key the row
     * was found or created with. Each linked object is taken from the cache if present, or else
     * passed to its proxy's copyOrUpdate with update set to true whatever the caller's flag. Lists
     * are cleared and rebuilt in source order.
     */
    @SuppressWarnings("unchecked")
    static MyProject update(Realm realm, MyProject to, MyProject from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setAmount(from.getAmount());
        to.setApptype(from.getApptype());
        to.setCan_view(from.isCan_view());
        to.setComments(from.getComments());
        to.setCreated_at(from.getCreated_at());
        MyCustomer customerObj = from.getCustomer();
        to.setCustomer(customerObj == null ? null : cache.containsKey(customerObj) ? (MyCustomer) cache.get(customerObj) : MyCustomerRealmProxy.copyOrUpdate(realm, customerObj, true, cache));
        to.setDescription(from.getDescription());
        to.setEnd_date(from.getEnd_date());
        RealmList<PostFile> filesList = from.getFiles();
        RealmList<PostFile> filesRealmList = to.getFiles();
        filesRealmList.clear();
        // The null test sits in the loop condition, so a null source list leaves the target list
        // empty after the clear above.
        for (int i = 0; filesList != null && i < filesList.size(); i++) {
            PostFile item = filesList.get(i);
            filesRealmList.add(cache.containsKey(item) ? (PostFile) cache.get(item) : PostFileRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setGroup_can_view(from.isGroup_can_view());
        to.setGroup_id(from.getGroup_id());
        to.setGroupid(from.getGroupid());
        to.setIf_can_close(from.isIf_can_close());
        to.setIf_can_delete(from.isIf_can_delete());
        to.setIf_can_edit(from.isIf_can_edit());
        to.setIf_can_restart(from.isIf_can_restart());
        to.setIs_attend(from.is_attend());
        to.setIs_complete_data(from.is_complete_data());
        to.setIs_media(from.getIs_media());
        to.setLastreply(from.getLastreply());
        MyUser managerObj = from.getManager();
        to.setManager(managerObj == null ? null : cache.containsKey(managerObj) ? (MyUser) cache.get(managerObj) : MyUserRealmProxy.copyOrUpdate(realm, managerObj, true, cache));
        RealmList<PostPicture> picturesList = from.getPictures();
        RealmList<PostPicture> picturesRealmList = to.getPictures();
        picturesRealmList.clear();
        for (int i = 0; picturesList != null && i < picturesList.size(); i++) {
            PostPicture item = picturesList.get(i);
            picturesRealmList.add(cache.containsKey(item) ? (PostPicture) cache.get(item) : PostPictureRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setProject_id(from.getProject_id());
        to.setProject_name(from.getProject_name());
        ProjectType projecttypeObj = from.getProjecttype();
        to.setProjecttype(projecttypeObj == null ? null : cache.containsKey(projecttypeObj) ? (ProjectType) cache.get(projecttypeObj) : ProjectTypeRealmProxy.copyOrUpdate(realm, projecttypeObj, true, cache));
        to.setRelation_type(from.getRelation_type());
        to.setSource(from.getSource());
        to.setStart_date(from.getStart_date());
        to.setState(from.getState());
        RealmList<MyUser> team_usersList = from.getTeam_users();
        RealmList<MyUser> team_usersRealmList = to.getTeam_users();
        team_usersRealmList.clear();
        for (int i = 0; team_usersList != null && i < team_usersList.size(); i++) {
            MyUser item = team_usersList.get(i);
            team_usersRealmList.add(cache.containsKey(item) ? (MyUser) cache.get(item) : MyUserRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setText(from.getText());
        to.setType(from.getType());
        MyUser userObj = from.getUser();
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        return to;
    }

    /**
     * Builds an unmanaged MyProject graph from a managed one, following links up to maxDepth. Null
     * input, or a depth beyond maxDepth, returns null, so single links past the limit become null.
     * List fields at exactly maxDepth are set to null rather than filled. Example with maxDepth 1:
     * the root at depth 0 gets its lists filled with items copied at depth 1, and those items'
     * lists are null.
     */
    @SuppressWarnings("unchecked")
    public static MyProject createDetachedCopy(MyProject from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        // A source already copied at the same or a shallower depth returns its earlier copy, which
        // also ends cycles. If it was first reached deeper, the same copy instance is refilled at
        // this shallower depth and minDepth is lowered, so links cut off before can now be
        // followed. Earlier references see the fuller copy.
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyProject copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyProject) cachedObject.object;
            }
            copy = (MyProject) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The copy is a plain MyProject rather than a proxy. It is registered with its depth
            // before its fields are filled so recursive calls can find it.
            copy = new MyProject();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setAmount(from.getAmount());
        copy.setApptype(from.getApptype());
        copy.setCan_view(from.isCan_view());
        copy.setComments(from.getComments());
        copy.setCreated_at(from.getCreated_at());
        copy.setCustomer(MyCustomerRealmProxy.createDetachedCopy(from.getCustomer(), currentDepth + 1, maxDepth, cache));
        copy.setDescription(from.getDescription());
        copy.setEnd_date(from.getEnd_date());
        // At the depth limit the list is set to null instead of an empty list, so a caller can
        // tell an unloaded list from an empty one.
        if (currentDepth == maxDepth) {
            copy.setFiles(null);
        } else {
            RealmList<PostFile> filesList = new RealmList<PostFile>();
            copy.setFiles(filesList);
            for (PostFile item : from.getFiles()) {
                filesList.add(PostFileRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setGroup_can_view(from.isGroup_can_view());
        copy.setGroup_id(from.getGroup_id());
        copy.setGroupid(from.getGroupid());
        // Unlike update, the detached copy does carry id across, since the copy has no row key of
        // its own.
        copy.setId(from.getId());
        copy.setIf_can_close(from.isIf_can_close());
        copy.setIf_can_delete(from.isIf_can_delete());
        copy.setIf_can_edit(from.isIf_can_edit());
        copy.setIf_can_restart(from.isIf_can_restart());
        copy.setIs_attend(from.is_attend());
        copy.setIs_complete_data(from.is_complete_data());
        copy.setIs_media(from.getIs_media());
        copy.setLastreply(from.getLastreply());
        copy.setManager(MyUserRealmProxy.createDetachedCopy(from.getManager(), currentDepth + 1, maxDepth, cache));
        if (currentDepth == maxDepth) {
            copy.setPictures(null);
        } else {
            RealmList<PostPicture> picturesList = new RealmList<PostPicture>();
            copy.setPictures(picturesList);
            for (PostPicture item : from.getPictures()) {
                picturesList.add(PostPictureRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setProject_id(from.getProject_id());
        copy.setProject_name(from.getProject_name());
        copy.setProjecttype(ProjectTypeRealmProxy.createDetachedCopy(from.getProjecttype(), currentDepth + 1, maxDepth, cache));
        copy.setRelation_type(from.getRelation_type());
        copy.setSource(from.getSource());
        copy.setStart_date(from.getStart_date());
        copy.setState(from.getState());
        if (currentDepth == maxDepth) {
            copy.setTeam_users(null);
        } else {
            RealmList<MyUser> team_usersList = new RealmList<MyUser>();
            copy.setTeam_users(team_usersList);
            for (MyUser item : from.getTeam_users()) {
                team_usersList.add(MyUserRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setText(from.getText());
        copy.setType(from.getType());
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        return copy;
    }

    /**
     * Links print only as their type name or null, and lists only as their size, so printing never
     * walks into related objects. An invalid proxy prints a fixed text instead of reading its row.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyProject = [");
        stringBuilder.append("amount:").append(getAmount());
        stringBuilder.append(",apptype:").append(getApptype());
        stringBuilder.append(",can_view:").append(isCan_view());
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",customer:").append(getCustomer() != null ? "MyCustomer" : "null");
        stringBuilder.append(",description:").append(getDescription());
        stringBuilder.append(",end_date:").append(getEnd_date());
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",group_can_view:").append(isGroup_can_view());
        stringBuilder.append(",group_id:").append(getGroup_id());
        stringBuilder.append(",groupid:").append(getGroupid());
        stringBuilder.append(",id:").append(getId());
        stringBuilder.append(",if_can_close:").append(isIf_can_close());
        stringBuilder.append(",if_can_delete:").append(isIf_can_delete());
        stringBuilder.append(",if_can_edit:").append(isIf_can_edit());
        stringBuilder.append(",if_can_restart:").append(isIf_can_restart());
        stringBuilder.append(",is_attend:").append(is_attend());
        stringBuilder.append(",is_complete_data:").append(is_complete_data());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",lastreply:").append(getLastreply());
        stringBuilder.append(",manager:").append(getManager() != null ? "MyUser" : "null");
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",project_id:").append(getProject_id());
        stringBuilder.append(",project_name:").append(getProject_name());
        stringBuilder.append(",projecttype:").append(getProjecttype() != null ? "ProjectType" : "null");
        stringBuilder.append(",relation_type:").append(getRelation_type());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",start_date:").append(getStart_date());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",team_users:").append("RealmList<MyUser>[" + getTeam_users().size() + "]");
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",type:").append(getType());
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes the Realm path, the table name and the row index with the usual 17 and 31 multipliers.
     * The 64-bit row index is folded by XOR of its high and low halves; for example, index 5
     * contributes 5. The parts match those compared in equals.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so a plain MyProject never equals a proxy. Tables are
        // compared by reference and paths by string value.
        if (o == null || getClass() != o.getClass()) return false;
        MyProjectRealmProxy other = (MyProjectRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Looks up every column index once by name on the live table, so accessors work whatever order
     * the columns have in the file. The 34 index fields must stay in step with FIELD_NAMES and
     * initTable.
     */
    static final class MyProjectColumnInfo extends ColumnInfo {

        public final long amountIndex, apptypeIndex, can_viewIndex, commentsIndex, created_atIndex, customerIndex, descriptionIndex, end_dateIndex, filesIndex, group_can_viewIndex, group_idIndex, groupidIndex, idIndex, if_can_closeIndex, if_can_deleteIndex, if_can_editIndex, if_can_restartIndex, is_attendIndex, is_complete_dataIndex, is_mediaIndex, lastreplyIndex, managerIndex, picturesIndex, project_idIndex, project_nameIndex, projecttypeIndex, relation_typeIndex, sourceIndex, start_dateIndex, stateIndex, team_usersIndex, textIndex, typeIndex, userIndex;

        MyProjectColumnInfo(String path, Table table) {
            // The map is sized for the 34 field names it will hold.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(34);
            amountIndex = getValidColumnIndex(path, table, "MyProject", "amount");
            apptypeIndex = getValidColumnIndex(path, table, "MyProject", "apptype");
            can_viewIndex = getValidColumnIndex(path, table, "MyProject", "can_view");
            commentsIndex = getValidColumnIndex(path, table, "MyProject", "comments");
            created_atIndex = getValidColumnIndex(path, table, "MyProject", "created_at");
            customerIndex = getValidColumnIndex(path, table, "MyProject", "customer");
            descriptionIndex = getValidColumnIndex(path, table, "MyProject", "description");
            end_dateIndex = getValidColumnIndex(path, table, "MyProject", "end_date");
            filesIndex = getValidColumnIndex(path, table, "MyProject", "files");
            group_can_viewIndex = getValidColumnIndex(path, table, "MyProject", "group_can_view");
            group_idIndex = getValidColumnIndex(path, table, "MyProject", "group_id");
            groupidIndex = getValidColumnIndex(path, table, "MyProject", "groupid");
            idIndex = getValidColumnIndex(path, table, "MyProject", "id");
            if_can_closeIndex = getValidColumnIndex(path, table, "MyProject", "if_can_close");
            if_can_deleteIndex = getValidColumnIndex(path, table, "MyProject", "if_can_delete");
            if_can_editIndex = getValidColumnIndex(path, table, "MyProject", "if_can_edit");
            if_can_restartIndex = getValidColumnIndex(path, table, "MyProject", "if_can_restart");
            is_attendIndex = getValidColumnIndex(path, table, "MyProject", "is_attend");
            is_complete_dataIndex = getValidColumnIndex(path, table, "MyProject", "is_complete_data");
            is_mediaIndex = getValidColumnIndex(path, table, "MyProject", "is_media");
            lastreplyIndex = getValidColumnIndex(path, table, "MyProject", "lastreply");
            managerIndex = getValidColumnIndex(path, table, "MyProject", "manager");
            picturesIndex = getValidColumnIndex(path, table, "MyProject", "pictures");
            project_idIndex = getValidColumnIndex(path, table, "MyProject", "project_id");
            project_nameIndex = getValidColumnIndex(path, table, "MyProject", "project_name");
            projecttypeIndex = getValidColumnIndex(path, table, "MyProject", "projecttype");
            relation_typeIndex = getValidColumnIndex(path, table, "MyProject", "relation_type");
            sourceIndex = getValidColumnIndex(path, table, "MyProject", "source");
            start_dateIndex = getValidColumnIndex(path, table, "MyProject", "start_date");
            stateIndex = getValidColumnIndex(path, table, "MyProject", "state");
            team_usersIndex = getValidColumnIndex(path, table, "MyProject", "team_users");
            textIndex = getValidColumnIndex(path, table, "MyProject", "text");
            typeIndex = getValidColumnIndex(path, table, "MyProject", "type");
            userIndex = getValidColumnIndex(path, table, "MyProject", "user");
            // A name-to-index map is built again from FIELD_NAMES and handed to setIndicesMap, so
            // an index can be found from a field name string as well as through the typed fields
            // above.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
