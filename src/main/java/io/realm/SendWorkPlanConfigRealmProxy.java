/*
 * Binds a SendWorkPlanConfig to one row of the class_SendWorkPlanConfig table, so its accessors
 * read and write that row directly. The table has a long id primary key, three non-nullable flags
 * and a nullable templates string. Static helpers lay out and check the table, then fill rows from
 * JSON or from another object. When updating they first find the row by id, otherwise they create
 * one keyed by id, and then they write the other fields. createDetachedCopy copies a row back into
 * a plain SendWorkPlanConfig. The constructor leaves realm and row unset, so callers bind them
 * before any accessor is used, as the lookup paths do.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.SendWorkPlanConfig;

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
 * Managed proxy for SendWorkPlanConfig: every accessor reads and writes the row it is bound to.
 */
public class SendWorkPlanConfigRealmProxy extends SendWorkPlanConfig implements RealmObjectProxy {

    /**
     * Field names in column order. The ColumnInfo constructor iterates this list to fill its
     * name-to-index map, so it must name every column initTable adds.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "show_customer", "show_project", "show_business", "templates"));

    /**
     * Column positions for the bound table, read by every accessor.
     */
    private final SendWorkPlanConfigColumnInfo columnInfo;

    /**
     * Expects this class's own ColumnInfo subclass; another subclass throws ClassCastException.
     * The realm and row fields must be assigned after construction and before any getter or
     * setter.
     */
    SendWorkPlanConfigRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SendWorkPlanConfigColumnInfo) columnInfo;
    }

    /**
     * Every accessor calls realm.checkIfValid before reading or writing the row at the column
     * index cached in columnInfo.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public boolean isShow_customer() { realm.checkIfValid(); return row.getBoolean(columnInfo.show_customerIndex); }

    @Override
    public void setShow_customer(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.show_customerIndex, value); }

    @Override
    public boolean isShow_project() { realm.checkIfValid(); return row.getBoolean(columnInfo.show_projectIndex); }

    @Override
    public void setShow_project(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.show_projectIndex, value); }

    @Override
    public boolean isShow_business() { realm.checkIfValid(); return row.getBoolean(columnInfo.show_businessIndex); }

    @Override
    public void setShow_business(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.show_businessIndex, value); }

    /**
     * templates is the only nullable column here, so this can return null; the three flags cannot.
     */
    @Override
    public String getTemplates() { realm.checkIfValid(); return row.getString(columnInfo.templatesIndex); }

    @Override
    public void setTemplates(String value) { realm.checkIfValid(); row.setString(columnInfo.templatesIndex, value); }

    /**
     * An existing table comes back unchanged. Otherwise the table gets an integer id, three
     * boolean flags that do not accept null and a templates string that does, and id is indexed
     * and set as the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_SendWorkPlanConfig")) {
            return transaction.getTable("class_SendWorkPlanConfig");
        }
        Table table = transaction.getTable("class_SendWorkPlanConfig");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "show_customer", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "show_project", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "show_business", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "templates", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException if the table is missing, or if its layout, its primary
     * key or the search index on id differs from what initTable yields. Otherwise the resolved
     * column positions are returned.
     */
    public static SendWorkPlanConfigColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_SendWorkPlanConfig")) {
            throw new RealmMigrationNeededException(path, "The SendWorkPlanConfig class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SendWorkPlanConfig");
        // Built before the comparison because the index check below reads idIndex from it.
        SendWorkPlanConfigColumnInfo columnInfo = new SendWorkPlanConfigColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The SendWorkPlanConfig class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_SendWorkPlanConfig";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * If update is true and id is present and not JSON null, the row whose key equals that long is
     * reused when found. Otherwise a new row is made, keyed by id or unkeyed if id is absent. Only
     * keys present in the JSON are written, so on update {"id":7,"show_project":true} changes only
     * show_project on row 7 and leaves show_customer, show_business and templates unchanged.
     */
    public static SendWorkPlanConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        SendWorkPlanConfig obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(SendWorkPlanConfig.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new SendWorkPlanConfigRealmProxy(realm.schema.getColumnInfo(SendWorkPlanConfig.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A JSON null id reaches createObject as a null key. A missing id creates the row
            // without a key.
            obj = json.has("id") ? realm.createObject(SendWorkPlanConfig.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(SendWorkPlanConfig.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("show_customer")) obj.setShow_customer(json.getBoolean("show_customer"));
        if (json.has("show_project")) obj.setShow_project(json.getBoolean("show_project"));
        if (json.has("show_business")) obj.setShow_business(json.getBoolean("show_business"));
        // A JSON null clears templates to null. Any other value is read as a string.
        if (json.has("templates")) obj.setTemplates(json.isNull("templates") ? null : json.getString("templates"));
        return obj;
    }

    /**
     * Reads one whole JSON object from the stream and never updates an existing row. A
     * JSONException is rethrown wrapped in IOException.
     */
    public static SendWorkPlanConfig createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already bound to a Realm at the same path is returned untouched. With update, the
     * row whose key equals the source's id is overwritten through update; no null check is needed
     * because the id is a primitive long. In every other case copy makes a new row. The cache
     * records each source object's managed counterpart.
     */
    public static SendWorkPlanConfig copyOrUpdate(Realm realm, SendWorkPlanConfig object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(SendWorkPlanConfig.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                SendWorkPlanConfig realmObject = new SendWorkPlanConfigRealmProxy(realm.schema.getColumnInfo(SendWorkPlanConfig.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static SendWorkPlanConfig copy(Realm realm, SendWorkPlanConfig newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The new row is keyed by the source's id, so the key is fixed before update writes the
        // other four fields.
        SendWorkPlanConfig realmObject = realm.createObject(SendWorkPlanConfig.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static SendWorkPlanConfig update(Realm realm, SendWorkPlanConfig to, SendWorkPlanConfig from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setShow_customer(from.isShow_customer());
        to.setShow_project(from.isShow_project());
        to.setShow_business(from.isShow_business());
        to.setTemplates(from.getTemplates());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static SendWorkPlanConfig createDetachedCopy(SendWorkPlanConfig from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        SendWorkPlanConfig copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (SendWorkPlanConfig) cachedObject.object;
            }
            copy = (SendWorkPlanConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A fresh plain object is registered with its depth before its fields are filled.
            copy = new SendWorkPlanConfig();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setShow_customer(from.isShow_customer());
        copy.setShow_project(from.isShow_project());
        copy.setShow_business(from.isShow_business());
        copy.setTemplates(from.getTemplates());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object returns this fixed text without reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SendWorkPlanConfig = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",show_customer:").append(isShow_customer());
        stringBuilder.append(",show_project:").append(isShow_project());
        stringBuilder.append(",show_business:").append(isShow_business());
        stringBuilder.append(",templates:").append(getTemplates());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the Realm path hash, the table name hash and the row index folded to 32 bits by
        // XOR with its own upper half. For example, index 3 folds to 3, and index 2^33 folds to
        // 2^33 ^ 2, which casts to 2.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equality means the same proxy class, Realms with the same path, the identical table
        // object and the same row index. Column values play no part, and this matches what
        // hashCode mixes.
        if (o == null || getClass() != o.getClass()) return false;
        SendWorkPlanConfigRealmProxy other = (SendWorkPlanConfigRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Caches each column position once, through getValidColumnIndex, for every proxy bound to this
     * table.
     */
    static final class SendWorkPlanConfigColumnInfo extends ColumnInfo {

        public final long idIndex, show_customerIndex, show_projectIndex, show_businessIndex, templatesIndex;

        SendWorkPlanConfigColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            idIndex = getValidColumnIndex(path, table, "SendWorkPlanConfig", "id");
            show_customerIndex = getValidColumnIndex(path, table, "SendWorkPlanConfig", "show_customer");
            show_projectIndex = getValidColumnIndex(path, table, "SendWorkPlanConfig", "show_project");
            show_businessIndex = getValidColumnIndex(path, table, "SendWorkPlanConfig", "show_business");
            templatesIndex = getValidColumnIndex(path, table, "SendWorkPlanConfig", "templates");
            // Maps every name in FIELD_NAMES to its column position and hands the map to
            // setIndicesMap for lookups by name.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
