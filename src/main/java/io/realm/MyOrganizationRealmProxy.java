/*
 * Maps MyOrganization objects to rows of the class_MyOrganization table: nine columns of plain
 * values, no links to other tables, and id as the primary key. initTable creates the table, and
 * validateTable checks an existing file and returns the column positions that each proxy instance
 * reads through. JSON objects, JSON streams and copies of plain objects all write through the
 * proxy setters, and they reuse the row whose id matches when asked to update. createDetachedCopy
 * produces plain copies; because there are no links, depth only decides whether the top object is
 * copied at all.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyOrganization;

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
 * Managed proxy for MyOrganization: every accessor reads and writes the row it is bound to.
 */
public class MyOrganizationRealmProxy extends MyOrganization implements RealmObjectProxy {

    /**
     * Listed in the same order as the addColumn calls in initTable. The list is unmodifiable, so
     * getFieldNames can return this single instance.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "parent", "order", "name", "manager_id", "share_schedule", "company_id", "otherManager", "status"));

    /**
     * Resolved column positions for this class; every accessor indexes the row through these.
     */
    private final MyOrganizationColumnInfo columnInfo;

    /**
     * Sets only the column info; the caller assigns realm and row before any accessor is usable.
     */
    MyOrganizationRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyOrganizationColumnInfo) columnInfo;
    }

    /**
     * Each accessor first lets the Realm verify that it is still usable, then touches the bound
     * row; id is a full long in this class.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * parent, manager_id and company_id are plain long columns, not links, so no target row is
     * checked when they are written.
     */
    @Override
    public long getParent() { realm.checkIfValid(); return row.getLong(columnInfo.parentIndex); }

    @Override
    public void setParent(long value) { realm.checkIfValid(); row.setLong(columnInfo.parentIndex, value); }

    /**
     * order and status are stored as long but returned as int, so values outside the int range
     * lose their high bits when read.
     */
    @Override
    public int getOrder() { realm.checkIfValid(); return (int) row.getLong(columnInfo.orderIndex); }

    @Override
    public void setOrder(int value) { realm.checkIfValid(); row.setLong(columnInfo.orderIndex, value); }

    /**
     * name and otherManager are the only nullable columns; null is stored and read back as null.
     */
    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public long getManager_id() { realm.checkIfValid(); return row.getLong(columnInfo.manager_idIndex); }

    @Override
    public void setManager_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.manager_idIndex, value); }

    /**
     * The boolean column is declared not nullable by initTable.
     */
    @Override
    public boolean getShare_schedule() { realm.checkIfValid(); return row.getBoolean(columnInfo.share_scheduleIndex); }

    @Override
    public void setShare_schedule(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.share_scheduleIndex, value); }

    @Override
    public long getCompany_id() { realm.checkIfValid(); return row.getLong(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.company_idIndex, value); }

    @Override
    public String getOtherManager() { realm.checkIfValid(); return row.getString(columnInfo.otherManagerIndex); }

    @Override
    public void setOtherManager(String value) { realm.checkIfValid(); row.setString(columnInfo.otherManagerIndex, value); }

    @Override
    public int getStatus() { realm.checkIfValid(); return (int) row.getLong(columnInfo.statusIndex); }

    @Override
    public void setStatus(int value) { realm.checkIfValid(); row.setLong(columnInfo.statusIndex, value); }

    /**
     * Returns an existing table unchanged; only a missing one is built, with nine columns in
     * FIELD_NAMES order.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyOrganization")) {
            return transaction.getTable("class_MyOrganization");
        }
        // getTable makes the new table here, since hasTable has just reported it absent.
        Table table = transaction.getTable("class_MyOrganization");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "parent", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "order", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "manager_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "share_schedule", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "company_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "otherManager", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "status", Table.NOT_NULLABLE);
        // The search index on id is added before the primary key is set, and validateTable
        // requires that index.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException on a missing table or on any difference in schema,
     * primary key or id index. Otherwise it returns the column positions.
     */
    public static MyOrganizationColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyOrganization")) {
            throw new RealmMigrationNeededException(path, "The MyOrganization class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyOrganization");
        // The column info is built first, which gives the position of id for the index check.
        MyOrganizationColumnInfo columnInfo = new MyOrganizationColumnInfo(path, table);
        // The comparison target comes from initTable on a new transaction for the same file path.
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyOrganization class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyOrganization";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes JSON onto a managed MyOrganization. With update true and a non-null id, the row
     * holding that id is reused; otherwise a row is created. Keys missing from the JSON leave
     * their columns alone, so {"id":3,"status":2} with update true on an existing row 3 changes
     * only status.
     */
    public static MyOrganization createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyOrganization obj = null;
        // A JSON null id skips the lookup and goes straight to creation.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyOrganization.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                // Builds the proxy for the found row directly, giving it the realm and row that
                // createObject would give.
                obj = new MyOrganizationRealmProxy(realm.schema.getColumnInfo(MyOrganization.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // When present, the id becomes the primary key at creation; JSON with no id key uses
            // the keyless createObject.
            obj = json.has("id") ? realm.createObject(MyOrganization.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyOrganization.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        // Numeric and boolean columns cannot hold null, so a JSON null for any of them makes the
        // getter throw JSONException.
        if (json.has("parent")) obj.setParent(json.getLong("parent"));
        if (json.has("order")) obj.setOrder(json.getInt("order"));
        // For the nullable strings, a JSON null is stored as null.
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("manager_id")) obj.setManager_id(json.getLong("manager_id"));
        if (json.has("share_schedule")) obj.setShare_schedule(json.getBoolean("share_schedule"));
        if (json.has("company_id")) obj.setCompany_id(json.getLong("company_id"));
        if (json.has("otherManager")) obj.setOtherManager(json.isNull("otherManager") ? null : json.getString("otherManager"));
        if (json.has("status")) obj.setStatus(json.getInt("status"));
        return obj;
    }

    /**
     * Parses one object from the stream and creates a row without updating. A JSONException is
     * rethrown as IOException, with the cause kept.
     */
    public static MyOrganization createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Yields a managed MyOrganization. An object that already belongs to a Realm at this path is
     * returned as it is. With update true, a row with a matching id is overwritten. Otherwise copy
     * makes a new row.
     */
    public static MyOrganization copyOrUpdate(Realm realm, MyOrganization object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyOrganization.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyOrganization realmObject = new MyOrganizationRealmProxy(realm.schema.getColumnInfo(MyOrganization.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before the field copy, so the source maps to this proxy for the rest of
                // the pass.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the source's id as primary key and records it in the cache before
     * filling it.
     */
    public static MyOrganization copy(Realm realm, MyOrganization newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyOrganization realmObject = realm.createObject(MyOrganization.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Overwrites the eight non-key fields; id stays as it is, having been matched or set at
     * creation.
     */
    @SuppressWarnings("unchecked")
    static MyOrganization update(Realm realm, MyOrganization to, MyOrganization from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setParent(from.getParent());
        to.setOrder(from.getOrder());
        to.setName(from.getName());
        to.setManager_id(from.getManager_id());
        to.setShare_schedule(from.getShare_schedule());
        to.setCompany_id(from.getCompany_id());
        to.setOtherManager(from.getOtherManager());
        to.setStatus(from.getStatus());
        return to;
    }

    /**
     * Plain copy with depth and cache handling. With no link fields, only the top-level depth
     * check and the cache matter: with maxDepth 0, the object at depth 0 is copied, while a call
     * at depth 1 returns null.
     */
    @SuppressWarnings("unchecked")
    public static MyOrganization createDetachedCopy(MyOrganization from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyOrganization copy;
        if (cachedObject != null) {
            // An earlier copy made at an equal or lesser depth is returned as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyOrganization) cachedObject.object;
            }
            // An earlier copy made at a greater depth is refilled in place, and its recorded depth
            // is lowered to this one.
            copy = (MyOrganization) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyOrganization();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        // Unlike update, this copies id along with the other fields.
        copy.setId(from.getId());
        copy.setParent(from.getParent());
        copy.setOrder(from.getOrder());
        copy.setName(from.getName());
        copy.setManager_id(from.getManager_id());
        copy.setShare_schedule(from.getShare_schedule());
        copy.setCompany_id(from.getCompany_id());
        copy.setOtherManager(from.getOtherManager());
        copy.setStatus(from.getStatus());
        return copy;
    }

    @Override
    public String toString() {
        // The getters below are only reached while the object is still valid.
        if (!isValid()) {
            return "Invalid object";
        }
        // Lists every field with its value; there are no links to abbreviate.
        StringBuilder stringBuilder = new StringBuilder("MyOrganization = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",parent:").append(getParent());
        stringBuilder.append(",order:").append(getOrder());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",manager_id:").append(getManager_id());
        stringBuilder.append(",share_schedule:").append(getShare_schedule());
        stringBuilder.append(",company_id:").append(getCompany_id());
        stringBuilder.append(",otherManager:").append(getOtherManager());
        stringBuilder.append(",status:").append(getStatus());
        return stringBuilder.append("]").toString();
    }

    /**
     * Combines the file path hash, the table name hash and the row index folded to an int. For
     * index 12, the last term adds 12 to 31 times the path and name part, and proxies that equals
     * treats as equal share this value.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class before casting.
        if (o == null || getClass() != o.getClass()) return false;
        MyOrganizationRealmProxy other = (MyOrganizationRealmProxy) o;
        // Equality means the same row of the same table in the same file; field values are not
        // consulted.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Column positions for the nine MyOrganization fields.
     */
    static final class MyOrganizationColumnInfo extends ColumnInfo {

        public final long idIndex, parentIndex, orderIndex, nameIndex, manager_idIndex, share_scheduleIndex, company_idIndex, otherManagerIndex, statusIndex;

        MyOrganizationColumnInfo(String path, Table table) {
            // Sized for nine entries, one per field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            idIndex = getValidColumnIndex(path, table, "MyOrganization", "id");
            parentIndex = getValidColumnIndex(path, table, "MyOrganization", "parent");
            orderIndex = getValidColumnIndex(path, table, "MyOrganization", "order");
            nameIndex = getValidColumnIndex(path, table, "MyOrganization", "name");
            manager_idIndex = getValidColumnIndex(path, table, "MyOrganization", "manager_id");
            share_scheduleIndex = getValidColumnIndex(path, table, "MyOrganization", "share_schedule");
            company_idIndex = getValidColumnIndex(path, table, "MyOrganization", "company_id");
            otherManagerIndex = getValidColumnIndex(path, table, "MyOrganization", "otherManager");
            statusIndex = getValidColumnIndex(path, table, "MyOrganization", "status");
            // The map entries are looked up again by name from FIELD_NAMES and handed to the base
            // class.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
