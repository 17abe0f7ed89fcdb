/*
 * Binds MyTaskType objects to rows of the class_MyTaskType table, which has a non-nullable string
 * primary key id and a nullable string name. Accessors check that the Realm is valid and then use
 * column indices from a MyTaskTypeColumnInfo that is built only once validateTable has accepted
 * the table layout. JSON import and copyOrUpdate find existing rows by the string id when
 * updating, or create new rows keyed by it, and update writes the name. createDetachedCopy builds
 * plain MyTaskType objects, reusing copies through a depth-aware cache.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyTaskType;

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
 * Managed proxy for MyTaskType: every accessor reads and writes the row it is bound to.
 */
public class MyTaskTypeRealmProxy extends MyTaskType implements RealmObjectProxy {

    /**
     * Field names in column order; they key the indices map and are returned unchanged by
     * getFieldNames, so the list is unmodifiable.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "name"));

    /**
     * Column numbers resolved for this proxy's Realm and used by each getter and setter.
     */
    private final MyTaskTypeColumnInfo columnInfo;

    MyTaskTypeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyTaskTypeColumnInfo) columnInfo;
    }

    @Override
    public String getId() { realm.checkIfValid(); return row.getString(columnInfo.idIndex); }

    @Override
    public void setId(String value) { realm.checkIfValid(); row.setString(columnInfo.idIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    /**
     * When the table already exists it is returned as is. Otherwise id is added as NOT_NULLABLE
     * and name as NULLABLE, and id is indexed and then made the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyTaskType")) {
            return transaction.getTable("class_MyTaskType");
        }
        Table table = transaction.getTable("class_MyTaskType");
        table.addColumn(RealmFieldType.STRING, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * A missing table, a schema or primary key that differs from initTable's layout, or a missing
     * search index on id each raise RealmMigrationNeededException.
     */
    public static MyTaskTypeColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyTaskType")) {
            throw new RealmMigrationNeededException(path, "The MyTaskType class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyTaskType");
        MyTaskTypeColumnInfo columnInfo = new MyTaskTypeColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyTaskType class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyTaskType";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The lookup happens only when update is set and id is non-null; org.json's isNull is also
     * true for an absent key, so a JSON without id always creates a row. Keys present with a JSON
     * null are written as Java null, and keys that are absent leave the column unchanged. For
     * example, {"id":"a","name":null} with update on row "a" clears that row's name.
     */
    public static MyTaskType createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyTaskType obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyTaskType.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyTaskTypeRealmProxy(realm.schema.getColumnInfo(MyTaskType.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyTaskType.class, json.isNull("id") ? null : json.getString("id")) : realm.createObject(MyTaskType.class);
        }
        if (json.has("id")) obj.setId(json.isNull("id") ? null : json.getString("id"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        return obj;
    }

    /**
     * Parses a single JSON object from the stream, creates a row without updating existing ones,
     * and rethrows JSON errors as IOException.
     */
    public static MyTaskType createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * A managed object from a Realm with the same path is returned as is. When updating, a null id
     * is rejected with IllegalArgumentException before the lookup, because a string primary key
     * needs a value to search for. A matching row is bound, cached and overwritten; otherwise copy
     * inserts a row.
     */
    public static MyTaskType copyOrUpdate(Realm realm, MyTaskType object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyTaskType.class);
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyTaskType realmObject = new MyTaskTypeRealmProxy(realm.schema.getColumnInfo(MyTaskType.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates the row keyed by the source id and caches it against the source before update fills
     * in the name.
     */
    public static MyTaskType copy(Realm realm, MyTaskType newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyTaskType realmObject = realm.createObject(MyTaskType.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Only name is copied, since id already matches: the row was found by it or created with it.
     */
    @SuppressWarnings("unchecked")
    static MyTaskType update(Realm realm, MyTaskType to, MyTaskType from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setName(from.getName());
        return to;
    }

    /**
     * Returns null past maxDepth or for a null source. A cached copy is returned unchanged when it
     * was reached at the same or a smaller depth. When the current depth is smaller, the same copy
     * is refilled and minDepth lowered, so a source seen at depth 2 and later at depth 0 ends with
     * minDepth 0.
     */
    @SuppressWarnings("unchecked")
    public static MyTaskType createDetachedCopy(MyTaskType from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyTaskType copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyTaskType) cachedObject.object;
            }
            copy = (MyTaskType) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyTaskType();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setName(from.getName());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object gets fixed text instead of having its row read.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyTaskType = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",name:").append(getName());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Uses the same three values that equals compares, so equal proxies hash alike. The row
        // index is folded from 64 to 32 bits by XORing its high half into the low half.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they share the Realm path, the table object and the row
        // index.
        if (o == null || getClass() != o.getClass()) return false;
        MyTaskTypeRealmProxy other = (MyTaskTypeRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MyTaskTypeColumnInfo extends ColumnInfo {

        public final long idIndex, nameIndex;

        MyTaskTypeColumnInfo(String path, Table table) {
            // The capacity equals the two field names, and the map gives name lookups the same
            // column numbers as the index fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            idIndex = getValidColumnIndex(path, table, "MyTaskType", "id");
            nameIndex = getValidColumnIndex(path, table, "MyTaskType", "name");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
