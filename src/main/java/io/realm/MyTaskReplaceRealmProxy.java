/*
 * Binds MyTaskReplace objects to rows of the class_MyTaskReplace table. Its accessors read and
 * write three integer columns through indices held in a MyTaskReplaceColumnInfo, after checking
 * that the Realm is valid. initTable creates the table with id as the indexed primary key, and
 * validateTable checks an existing file against that layout before any column index is used. JSON
 * import, copyOrUpdate, copy and update move values from JSON or unmanaged objects into rows,
 * matching existing rows by id when updating. createDetachedCopy goes the other way and builds
 * plain objects from managed ones.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyTaskReplace;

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
 * Managed proxy for MyTaskReplace: every accessor reads and writes the row it is bound to.
 */
public class MyTaskReplaceRealmProxy extends MyTaskReplace implements RealmObjectProxy {

    /**
     * Field names in column order. They also key the indices map built in MyTaskReplaceColumnInfo,
     * and getFieldNames hands out this same list, so it is wrapped as unmodifiable.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "task_id", "task_type"));

    /**
     * Column indices for the Realm this proxy belongs to; every accessor takes its column number
     * from here instead of looking up names.
     */
    private final MyTaskReplaceColumnInfo columnInfo;

    MyTaskReplaceRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyTaskReplaceColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getTask_id() { realm.checkIfValid(); return row.getLong(columnInfo.task_idIndex); }

    @Override
    public void setTask_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.task_idIndex, value); }

    /**
     * The column holds a 64-bit integer that is narrowed to int here, so a stored value beyond the
     * int range comes back with its high bits dropped; the setter widens without loss.
     */
    @Override
    public int getTask_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.task_typeIndex); }

    @Override
    public void setTask_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.task_typeIndex, value); }

    /**
     * An existing table is returned untouched, so columns, the index and the primary key are only
     * added when the table is first created. id gets its search index before it is made the
     * primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyTaskReplace")) {
            return transaction.getTable("class_MyTaskReplace");
        }
        Table table = transaction.getTable("class_MyTaskReplace");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "task_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "task_type", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent, or when its schema, its
     * primary key or the search index on id differ from what initTable describes; only a matching
     * table yields column info for the proxies.
     */
    public static MyTaskReplaceColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyTaskReplace")) {
            throw new RealmMigrationNeededException(path, "The MyTaskReplace class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyTaskReplace");
        MyTaskReplaceColumnInfo columnInfo = new MyTaskReplaceColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyTaskReplace class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyTaskReplace";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, looks up the row whose primary key equals that id and
     * binds a new proxy to it; otherwise it creates a row, passing the id as primary key when the
     * key is present. Every key found in the JSON is then written, and absent keys leave the row
     * as it was. For example, {"id":7,"task_type":2} with update true and an existing row 7
     * changes task_type and keeps task_id.
     */
    public static MyTaskReplace createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyTaskReplace obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyTaskReplace.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyTaskReplaceRealmProxy(realm.schema.getColumnInfo(MyTaskReplace.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyTaskReplace.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyTaskReplace.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("task_id")) obj.setTask_id(json.getLong("task_id"));
        if (json.has("task_type")) obj.setTask_type(json.getInt("task_type"));
        return obj;
    }

    /**
     * Reads one whole JSON object from the stream and then always creates a row, never updating an
     * existing one; JSON errors surface as IOException.
     */
    public static MyTaskReplace createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm with the same path is returned unchanged. With update,
     * a row with the same id is bound, cached against the source object and overwritten field by
     * field; when no row matches, or update is false, copy inserts a new row.
     */
    public static MyTaskReplace copyOrUpdate(Realm realm, MyTaskReplace object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyTaskReplace.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyTaskReplace realmObject = new MyTaskReplaceRealmProxy(realm.schema.getColumnInfo(MyTaskReplace.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the source id as its primary key and records it in the cache before the
     * remaining fields are filled.
     */
    public static MyTaskReplace copy(Realm realm, MyTaskReplace newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyTaskReplace realmObject = realm.createObject(MyTaskReplace.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every field except id, because the target row was either found by that id or created
     * with it.
     */
    @SuppressWarnings("unchecked")
    static MyTaskReplace update(Realm realm, MyTaskReplace to, MyTaskReplace from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setTask_id(from.getTask_id());
        to.setTask_type(from.getTask_type());
        return to;
    }

    /**
     * Builds an unmanaged MyTaskReplace and returns null past maxDepth. The cache holds one copy
     * per source along with the smallest depth it was reached at. A source first met at depth 2
     * and met again at depth 3 gets the cached copy back unchanged. Met again at depth 1, it
     * reuses the same copy, lowers minDepth to 1 and refills it.
     */
    @SuppressWarnings("unchecked")
    public static MyTaskReplace createDetachedCopy(MyTaskReplace from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyTaskReplace copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyTaskReplace) cachedObject.object;
            }
            copy = (MyTaskReplace) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyTaskReplace();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setTask_id(from.getTask_id());
        copy.setTask_type(from.getTask_type());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object gets fixed text instead of having its row read.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyTaskReplace = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",task_id:").append(getTask_id());
        stringBuilder.append(",task_type:").append(getTask_type());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the Realm path, the table name and the row index, the same three things equals
        // compares. The 64-bit index is folded by XORing its high half into its low half, so index
        // 5 contributes 5 and index 2^32 contributes 1.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they have the same Realm path, the same table object and
        // the same row index.
        if (o == null || getClass() != o.getClass()) return false;
        MyTaskReplaceRealmProxy other = (MyTaskReplaceRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MyTaskReplaceColumnInfo extends ColumnInfo {

        public final long idIndex, task_idIndex, task_typeIndex;

        MyTaskReplaceColumnInfo(String path, Table table) {
            // The capacity matches the three fields; the map lets lookups by name find the same
            // column numbers that the index fields hold.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            idIndex = getValidColumnIndex(path, table, "MyTaskReplace", "id");
            task_idIndex = getValidColumnIndex(path, table, "MyTaskReplace", "task_id");
            task_typeIndex = getValidColumnIndex(path, table, "MyTaskReplace", "task_type");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
