/*
 * Binds MyTaskFlowListReplace to rows of the class_MyTaskFlowListReplace table, which holds three
 * non-nullable integer columns with id as the indexed primary key and no links to other tables.
 * initTable creates that layout; validateTable checks an opened file against it and yields the
 * column indices the accessors use. Rows are filled from JSON or by copyOrUpdate, which matches
 * rows by id and shares its field copying with copy through update, while createDetachedCopy
 * produces plain objects from rows.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyTaskFlowListReplace;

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
 * Managed proxy for MyTaskFlowListReplace: every accessor reads and writes the row it is bound to.
 */
public class MyTaskFlowListReplaceRealmProxy extends MyTaskFlowListReplace implements RealmObjectProxy {

    /**
     * Same order as the columns in initTable; the column info constructor iterates it to record
     * each name's index.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "task_flow_id", "task_flow_type"));

    private final MyTaskFlowListReplaceColumnInfo columnInfo;

    MyTaskFlowListReplaceRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyTaskFlowListReplaceColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getTask_flow_id() { realm.checkIfValid(); return row.getLong(columnInfo.task_flow_idIndex); }

    @Override
    public void setTask_flow_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.task_flow_idIndex, value); }

    /**
     * task_flow_type is stored as a 64-bit integer and narrowed to int on read, so only values
     * that fit in an int round-trip unchanged; task_flow_id and id are read as full longs.
     */
    @Override
    public int getTask_flow_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.task_flow_typeIndex); }

    @Override
    public void setTask_flow_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.task_flow_typeIndex, value); }

    /**
     * With no link columns, no other table has to exist first; an already present table is
     * returned without any check of its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyTaskFlowListReplace")) {
            return transaction.getTable("class_MyTaskFlowListReplace");
        }
        Table table = transaction.getTable("class_MyTaskFlowListReplace");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "task_flow_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "task_flow_type", Table.NOT_NULLABLE);
        // id is indexed and then declared primary key, and validateTable rejects a file whose id
        // column lacks that index.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    public static MyTaskFlowListReplaceColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyTaskFlowListReplace")) {
            throw new RealmMigrationNeededException(path, "The MyTaskFlowListReplace class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyTaskFlowListReplace");
        MyTaskFlowListReplaceColumnInfo columnInfo = new MyTaskFlowListReplaceColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // A mismatch in columns, in which column is primary key, or a missing id index forces a
        // migration instead of opening the table.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyTaskFlowListReplace class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyTaskFlowListReplace";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and an id in json, the row holding that id is reused; otherwise a new row
     * is created. Each present key then overwrites its field: {"id":3,"task_flow_type":1} on an
     * existing row 3 changes only task_flow_type.
     */
    public static MyTaskFlowListReplace createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyTaskFlowListReplace obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyTaskFlowListReplace.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyTaskFlowListReplaceRealmProxy(realm.schema.getColumnInfo(MyTaskFlowListReplace.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // When json carries id, its value becomes the new row's primary key; without id the
            // no-key createObject overload is used.
            obj = json.has("id") ? realm.createObject(MyTaskFlowListReplace.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyTaskFlowListReplace.class);
        }
        // Writes the id the row was just found or created with, so the key does not change here.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("task_flow_id")) obj.setTask_flow_id(json.getLong("task_flow_id"));
        // Fields are written in turn, so if getInt throws JSONException for a non-numeric value,
        // the fields before it in this sequence have already been written to the row.
        if (json.has("task_flow_type")) obj.setTask_flow_type(json.getInt("task_flow_type"));
        return obj;
    }

    /**
     * Always creates rows, since update is passed as false; the stream is read into one JSONObject
     * first, and a JSONException comes back wrapped in IOException.
     */
    public static MyTaskFlowListReplace createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * A source already managed by a Realm with the same path is returned as is. Otherwise, with
     * update true, an existing row with the same id is rebound and overwritten; in every other
     * case copy creates a row.
     */
    public static MyTaskFlowListReplace copyOrUpdate(Realm realm, MyTaskFlowListReplace object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyTaskFlowListReplace.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyTaskFlowListReplace realmObject = new MyTaskFlowListReplaceRealmProxy(realm.schema.getColumnInfo(MyTaskFlowListReplace.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is mapped to its managed result before update runs, so other objects
                // copied in the same pass can find it.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyTaskFlowListReplace copy(Realm realm, MyTaskFlowListReplace newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The new row takes the source's id as primary key, so update only has the two remaining
        // fields to set.
        MyTaskFlowListReplace realmObject = realm.createObject(MyTaskFlowListReplace.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies task_flow_id and task_flow_type onto the managed target and returns that same target.
     */
    @SuppressWarnings("unchecked")
    static MyTaskFlowListReplace update(Realm realm, MyTaskFlowListReplace to, MyTaskFlowListReplace from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setTask_flow_id(from.getTask_flow_id());
        to.setTask_flow_type(from.getTask_flow_type());
        return to;
    }

    /**
     * With no links, depth only decides the root: above maxDepth the result is null, otherwise all
     * three fields, id included, are copied into a plain object. The cache makes a repeated source
     * at the same or greater depth return its first copy.
     */
    @SuppressWarnings("unchecked")
    public static MyTaskFlowListReplace createDetachedCopy(MyTaskFlowListReplace from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyTaskFlowListReplace copy;
        if (cachedObject != null) {
            // A cached copy made at a shallower or equal depth already holds everything, so it is
            // returned without refilling.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyTaskFlowListReplace) cachedObject.object;
            }
            copy = (MyTaskFlowListReplace) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyTaskFlowListReplace();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setTask_flow_id(from.getTask_flow_id());
        copy.setTask_flow_type(from.getTask_flow_type());
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyTaskFlowListReplace = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",task_flow_id:").append(getTask_flow_id());
        stringBuilder.append(",task_flow_type:").append(getTask_flow_type());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Combines Realm path, table name and row index, the parts equals compares; the long index
        // is folded to 32 bits by XOR of its halves.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyTaskFlowListReplaceRealmProxy other = (MyTaskFlowListReplaceRealmProxy) o;
        // Two proxies are equal only when they address the same row index of the same Table object
        // under the same Realm path; field values play no part.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MyTaskFlowListReplaceColumnInfo extends ColumnInfo {

        /**
         * Column indices for the three fields in the opened table, handed to each proxy through
         * its constructor.
         */
        public final long idIndex, task_flow_idIndex, task_flow_typeIndex;

        MyTaskFlowListReplaceColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            idIndex = getValidColumnIndex(path, table, "MyTaskFlowListReplace", "id");
            task_flow_idIndex = getValidColumnIndex(path, table, "MyTaskFlowListReplace", "task_flow_id");
            task_flow_typeIndex = getValidColumnIndex(path, table, "MyTaskFlowListReplace", "task_flow_type");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
