/*
 * Binds a TaskFlowTemplate to one row of the class_TaskFlowTemplate table, so getters and setters
 * work on that row directly. The table has four string columns: a non-nullable id that is indexed
 * and serves as the primary key, and the nullable name, nodes and fields. Static helpers lay out
 * and check the table, then fill rows from JSON or from another object. When updating they first
 * find a row by id; otherwise they create one keyed by id, and then they write the other columns.
 * createDetachedCopy copies a row's values back into a plain TaskFlowTemplate. A proxy's realm and
 * row must be set after construction before it is used.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.TaskFlowTemplate;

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
 * Managed proxy for TaskFlowTemplate: every accessor reads and writes the row it is bound to.
 */
public class TaskFlowTemplateRealmProxy extends TaskFlowTemplate implements RealmObjectProxy {

    /**
     * Column names in the order initTable adds them. The ColumnInfo constructor loops over this
     * list to register every name with its position.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "name", "nodes", "fields"));

    /**
     * Column positions for this table, shared by the accessors below.
     */
    private final TaskFlowTemplateColumnInfo columnInfo;

    /**
     * Casts to this class's ColumnInfo subclass; another subclass throws ClassCastException.
     * Callers assign realm and row right after construction, as the lookup paths here do.
     */
    TaskFlowTemplateRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (TaskFlowTemplateColumnInfo) columnInfo;
    }

    /**
     * Each getter and setter calls realm.checkIfValid first, then reads or writes the bound row at
     * the cached column index.
     */
    @Override
    public String getId() { realm.checkIfValid(); return row.getString(columnInfo.idIndex); }

    @Override
    public void setId(String value) { realm.checkIfValid(); row.setString(columnInfo.idIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public String getNodes() { realm.checkIfValid(); return row.getString(columnInfo.nodesIndex); }

    @Override
    public void setNodes(String value) { realm.checkIfValid(); row.setString(columnInfo.nodesIndex, value); }

    @Override
    public String getFields() { realm.checkIfValid(); return row.getString(columnInfo.fieldsIndex); }

    @Override
    public void setFields(String value) { realm.checkIfValid(); row.setString(columnInfo.fieldsIndex, value); }

    /**
     * An existing table is returned as it is. Otherwise id is added as a non-nullable string and
     * name, nodes and fields as nullable strings, and id is then indexed and made the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_TaskFlowTemplate")) {
            return transaction.getTable("class_TaskFlowTemplate");
        }
        Table table = transaction.getTable("class_TaskFlowTemplate");
        table.addColumn(RealmFieldType.STRING, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "nodes", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "fields", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException if the table is absent, or if its layout, its primary
     * key or the search index on id does not match initTable's result. Otherwise it returns the
     * resolved positions.
     */
    public static TaskFlowTemplateColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_TaskFlowTemplate")) {
            throw new RealmMigrationNeededException(path, "The TaskFlowTemplate class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TaskFlowTemplate");
        // Resolved before the comparison so that idIndex is ready for the search-index check.
        TaskFlowTemplateColumnInfo columnInfo = new TaskFlowTemplateColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The TaskFlowTemplate class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_TaskFlowTemplate";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * If update is true and id is present and not JSON null, an existing row with that id is
     * reused. Otherwise a new row is created, keyed by id or unkeyed when id is absent. Only keys
     * present in the JSON are written, and a JSON null stores null. For example, on update
     * {"id":"t1","name":null} clears name on row "t1" and leaves nodes and fields unchanged.
     */
    public static TaskFlowTemplate createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        TaskFlowTemplate obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(TaskFlowTemplate.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new TaskFlowTemplateRealmProxy(realm.schema.getColumnInfo(TaskFlowTemplate.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(TaskFlowTemplate.class, json.isNull("id") ? null : json.getString("id")) : realm.createObject(TaskFlowTemplate.class);
        }
        // On a reused row this writes back the key the row was just found by.
        if (json.has("id")) obj.setId(json.isNull("id") ? null : json.getString("id"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("nodes")) obj.setNodes(json.isNull("nodes") ? null : json.getString("nodes"));
        if (json.has("fields")) obj.setFields(json.isNull("fields") ? null : json.getString("fields"));
        return obj;
    }

    /**
     * Reads one whole JSON object from the stream and always creates rather than updates. A
     * JSONException is rethrown wrapped in IOException.
     */
    public static TaskFlowTemplate createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already bound to a Realm at the same path is returned as is. With update, a null
     * id throws IllegalArgumentException, and a row with the same id is overwritten through
     * update; otherwise copy creates a new row. The cache links each source object to its managed
     * counterpart.
     */
    public static TaskFlowTemplate copyOrUpdate(Realm realm, TaskFlowTemplate object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(TaskFlowTemplate.class);
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                TaskFlowTemplate realmObject = new TaskFlowTemplateRealmProxy(realm.schema.getColumnInfo(TaskFlowTemplate.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The pairing is recorded before the row is filled, so the cache already holds the
                // managed object for this source.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static TaskFlowTemplate copy(Realm realm, TaskFlowTemplate newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The source's id becomes the new row's primary key, so update is left with name, nodes
        // and fields.
        TaskFlowTemplate realmObject = realm.createObject(TaskFlowTemplate.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static TaskFlowTemplate update(Realm realm, TaskFlowTemplate to, TaskFlowTemplate from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setName(from.getName());
        to.setNodes(from.getNodes());
        to.setFields(from.getFields());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static TaskFlowTemplate createDetachedCopy(TaskFlowTemplate from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        TaskFlowTemplate copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (TaskFlowTemplate) cachedObject.object;
            }
            copy = (TaskFlowTemplate) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new TaskFlowTemplate();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setName(from.getName());
        copy.setNodes(from.getNodes());
        copy.setFields(from.getFields());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object yields this fixed text and its row is never read.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TaskFlowTemplate = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",nodes:").append(getNodes());
        stringBuilder.append(",fields:").append(getFields());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Mixes the Realm path hash, the table name hash and the row index folded from 64 to 32
        // bits. For example, index 10 stays 10, and index 2^32 gives 2^32 ^ 1, which casts to 1.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for the same proxy class bound to the same row index of the same table
        // object, in Realms with the same path. Field values are not compared.
        if (o == null || getClass() != o.getClass()) return false;
        TaskFlowTemplateRealmProxy other = (TaskFlowTemplateRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the column positions, each resolved through getValidColumnIndex when the table is
     * validated.
     */
    static final class TaskFlowTemplateColumnInfo extends ColumnInfo {

        public final long idIndex, nameIndex, nodesIndex, fieldsIndex;

        TaskFlowTemplateColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            idIndex = getValidColumnIndex(path, table, "TaskFlowTemplate", "id");
            nameIndex = getValidColumnIndex(path, table, "TaskFlowTemplate", "name");
            nodesIndex = getValidColumnIndex(path, table, "TaskFlowTemplate", "nodes");
            fieldsIndex = getValidColumnIndex(path, table, "TaskFlowTemplate", "fields");
            // Registers every field name with its position through setIndicesMap, for lookups by
            // name.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
