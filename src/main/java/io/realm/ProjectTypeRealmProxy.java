/*
 * Binds ProjectType objects to rows of the class_ProjectType table: a non-nullable long primary
 * key id plus nullable name and type strings, with each accessor working through
 * ProjectTypeColumnInfo positions. The static methods create or check that table, turn a
 * JSONObject or JsonReader into a managed row, and copy unmanaged objects in. When update is set
 * they reuse the row with the same id, and both the reuse path and the fresh-row path finish in
 * update. createDetachedCopy reads a managed row back into a plain ProjectType, bounded by a depth
 * limit.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.ProjectType;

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
 * Managed proxy for ProjectType: every accessor reads and writes the row it is bound to.
 */
public class ProjectTypeRealmProxy extends ProjectType implements RealmObjectProxy {

    /**
     * Names in initTable column order; the column info loop and getFieldNames both use this
     * unmodifiable list.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "name", "type"));

    private final ProjectTypeColumnInfo columnInfo;

    ProjectTypeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ProjectTypeColumnInfo) columnInfo;
    }

    /**
     * id is read and written at full long width, so no narrowing happens here. checkIfValid runs
     * before every row access in these accessors.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * name and type are created nullable, so null passes through both getters and setters.
     */
    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    /**
     * Returns an existing table without touching it. Otherwise it adds the three columns in
     * FIELD_NAMES order, then indexes id and makes it the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_ProjectType")) {
            return transaction.getTable("class_ProjectType");
        }
        Table table = transaction.getTable("class_ProjectType");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * The missing-table case and any mismatch in schema, primary key or id search index all end in
     * RealmMigrationNeededException; only a table passing every check yields its column info.
     */
    public static ProjectTypeColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_ProjectType")) {
            throw new RealmMigrationNeededException(path, "The ProjectType class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ProjectType");
        ProjectTypeColumnInfo columnInfo = new ProjectTypeColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The ProjectType class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ProjectType";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * In update mode a non-null id is read with getLong and looked up, and a match rebinds to that
     * row. For example, {"id":3,"name":"X"} over a stored row 3 whose type is "Y" ends with name
     * "X" and type still "Y", since absent keys are skipped.
     */
    public static ProjectType createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        ProjectType obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(ProjectType.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new ProjectTypeRealmProxy(realm.schema.getColumnInfo(ProjectType.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A new row takes the JSON id as its primary key at creation: null if the value is
            // JSON null, or none if the key is absent.
            obj = json.has("id") ? realm.createObject(ProjectType.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(ProjectType.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        // JSON null clears name or type to null; a missing key leaves that column unchanged.
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        return obj;
    }

    /**
     * Handles one object per call, never in update mode; a JSON parse failure surfaces as an
     * IOException with the JSONException as its cause.
     */
    public static ProjectType createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static ProjectType copyOrUpdate(Realm realm, ProjectType object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Managed objects from a Realm with the same path return unchanged and are not cached;
        // anything else is copied into this Realm.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(ProjectType.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            // A row already holding this id is reused rather than duplicated. The source is mapped
            // to the new proxy in the cache before its fields are written.
            if (rowIndex != TableOrView.NO_MATCH) {
                ProjectType realmObject = new ProjectTypeRealmProxy(realm.schema.getColumnInfo(ProjectType.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static ProjectType copy(Realm realm, ProjectType newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The primary key goes in at creation; update fills name and type afterwards.
        ProjectType realmObject = realm.createObject(ProjectType.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static ProjectType update(Realm realm, ProjectType to, ProjectType from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setName(from.getName());
        to.setType(from.getType());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static ProjectType createDetachedCopy(ProjectType from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Returns null past maxDepth or for a null source, and returns a cached copy unchanged
        // when its minDepth is at most currentDepth. With maxDepth 0, a call at depth 0 copies,
        // while one at depth 1 returns null. A copy first made at depth 1 and met again at depth 0
        // is refilled and gets minDepth 0.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        ProjectType copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (ProjectType) cachedObject.object;
            }
            copy = (ProjectType) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new ProjectType();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setName(from.getName());
        copy.setType(from.getType());
        return copy;
    }

    @Override
    public String toString() {
        // Invalid rows print as "Invalid object" without being read. A valid row with id 3, name X
        // and no type prints as ProjectType = [id:3,name:X,type:null].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ProjectType = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",type:").append(getType());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // The hash mixes the Realm path, the table name and the row index; the long index is
        // folded by XOR of its two 32-bit halves, so index 5 contributes 5.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the same proxy class, the same Realm path, the identical Table object and
        // the same row index; two proxies on one row are equal even though they are distinct
        // instances.
        if (o == null || getClass() != o.getClass()) return false;
        ProjectTypeRealmProxy other = (ProjectTypeRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class ProjectTypeColumnInfo extends ColumnInfo {

        public final long idIndex, nameIndex, typeIndex;

        /**
         * Each named index is resolved from the table by column name. The loop then fills the map
         * from FIELD_NAMES with the same lookups, and the base class receives that map.
         */
        ProjectTypeColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            idIndex = getValidColumnIndex(path, table, "ProjectType", "id");
            nameIndex = getValidColumnIndex(path, table, "ProjectType", "name");
            typeIndex = getValidColumnIndex(path, table, "ProjectType", "type");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
