/*
 * Stores BaseOption objects in a Realm table keyed by a non-null string column, type, with a
 * second column, elements, that may be null. initTable lays out that table, and validateTable
 * checks an existing file against that layout and returns the column indices. Every accessor reads
 * and writes through those indices. Rows are filled from JSON, or from unmanaged objects through
 * copyOrUpdate, copy and update; createDetachedCopy copies them back out into plain objects. A
 * proxy is usable only after its realm and row are set, which the factory methods do right after
 * constructing it.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.BaseOption;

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
 * Managed proxy for BaseOption: every accessor reads and writes the row it is bound to.
 */
public class BaseOptionRealmProxy extends BaseOption implements RealmObjectProxy {

    /**
     * Column names in declaration order. BaseOptionColumnInfo walks this list to build its
     * name-to-index map, and getFieldNames returns this same unmodifiable list.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("type", "elements"));

    private final BaseOptionColumnInfo columnInfo;

    /**
     * Receives the column info shared by this class. Info built for any other class fails here
     * with a ClassCastException.
     */
    BaseOptionRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BaseOptionColumnInfo) columnInfo;
    }

    /**
     * Each accessor first calls checkIfValid on the owning Realm, then touches a single cell of
     * the bound row through the index cached in columnInfo.
     */
    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    @Override
    public String getElements() { realm.checkIfValid(); return row.getString(columnInfo.elementsIndex); }

    @Override
    public void setElements(String value) { realm.checkIfValid(); row.setString(columnInfo.elementsIndex, value); }

    /**
     * An existing table is returned unchanged, so columns are only added to a freshly obtained
     * table. The key column type is non-nullable and gets a search index before it becomes the
     * primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_BaseOption")) {
            return transaction.getTable("class_BaseOption");
        }
        Table table = transaction.getTable("class_BaseOption");
        table.addColumn(RealmFieldType.STRING, "type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "elements", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("type"));
        table.setPrimaryKey("type");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException in two cases: the table is absent, or its columns,
     * primary key or search index on type differ from what initTable produces.
     */
    public static BaseOptionColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_BaseOption")) {
            throw new RealmMigrationNeededException(path, "The BaseOption class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BaseOption");
        // Built before the comparison, because the index check below needs typeIndex.
        BaseOptionColumnInfo columnInfo = new BaseOptionColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(path, "The BaseOption class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_BaseOption";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Only keys present in the JSON are written, and a JSON null becomes a null string, so absent
     * keys keep the row's current values. For example, {"type":"a"} with update true and an
     * existing row keyed "a" binds to that row and leaves its elements as they were.
     */
    public static BaseOption createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        BaseOption obj = null;
        // isNull is also true when the key is absent, so an update without a type skips the lookup
        // and creates a row.
        if (update && !json.isNull("type")) {
            Table table = realm.getTable(BaseOption.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("type"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new BaseOptionRealmProxy(realm.schema.getColumnInfo(BaseOption.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // With no type key at all, the row is created without a key value.
            obj = json.has("type") ? realm.createObject(BaseOption.class, json.isNull("type") ? null : json.getString("type")) : realm.createObject(BaseOption.class);
        }
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        if (json.has("elements")) obj.setElements(json.isNull("elements") ? null : json.getString("elements"));
        return obj;
    }

    /**
     * Reads the whole next object from the stream and always creates rather than updates. JSON
     * errors are rethrown as IOException.
     */
    public static BaseOption createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already bound to a Realm at the same path is returned as it is. With update set, a
     * null type is rejected before the lookup. A matching row is rebound and overwritten; every
     * other case falls through to copy.
     */
    public static BaseOption copyOrUpdate(Realm realm, BaseOption object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(BaseOption.class);
            if (object.getType() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getType());
            if (rowIndex != TableOrView.NO_MATCH) {
                BaseOption realmObject = new BaseOptionRealmProxy(realm.schema.getColumnInfo(BaseOption.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before update runs, so the caller's map pairs the source object with
                // its row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static BaseOption copy(Realm realm, BaseOption newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        BaseOption realmObject = realm.createObject(BaseOption.class, newObject.getType());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every column except the key, since the target row was found or created by that key.
     */
    @SuppressWarnings("unchecked")
    static BaseOption update(Realm realm, BaseOption to, BaseOption from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setElements(from.getElements());
        return to;
    }

    /**
     * For example, with maxDepth 1, depth 2 returns null. An object cached at depth 1 and met
     * again at depth 1 returns the cached copy. If it is met at depth 0, the same copy is refilled
     * and its minDepth drops to 0.
     */
    @SuppressWarnings("unchecked")
    public static BaseOption createDetachedCopy(BaseOption from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        BaseOption copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (BaseOption) cachedObject.object;
            }
            copy = (BaseOption) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A plain BaseOption rather than a proxy, so it holds its own field values.
            copy = new BaseOption();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setType(from.getType());
        copy.setElements(from.getElements());
        return copy;
    }

    /**
     * A proxy whose row is invalid prints "Invalid object". Otherwise a null elements value prints
     * as, for example, BaseOption = [type:a,elements:null].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BaseOption = [");
        stringBuilder.append("type:").append(getType());
        stringBuilder.append(",elements:").append(getElements());
        return stringBuilder.append("]").toString();
    }

    /**
     * Hashes the Realm path, table name and row index, not the field values. The long index is
     * folded into an int by XORing its high half into its low half, so index 5 contributes 5.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Equal only when both proxies point at the same row index of the same Table instance in
     * Realms with the same path. A plain BaseOption never equals a proxy, because the classes
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        BaseOptionRealmProxy other = (BaseOptionRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class BaseOptionColumnInfo extends ColumnInfo {

        public final long typeIndex, elementsIndex;

        /**
         * Each field index comes from getValidColumnIndex. The map is then filled from FIELD_NAMES
         * with plain getColumnIndex lookups and passed to setIndicesMap.
         */
        BaseOptionColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            typeIndex = getValidColumnIndex(path, table, "BaseOption", "type");
            elementsIndex = getValidColumnIndex(path, table, "BaseOption", "elements");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
