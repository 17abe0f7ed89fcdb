/*
 * Binds a GuideLoadModel to one row of class_GuideLoadModel, where id, last_time, paths, urls and
 * status each map to a column resolved in GuideLoadModelColumnInfo. JSON input and plain objects
 * enter through createOrUpdateUsingJsonObject and copyOrUpdate, which look up existing rows by the
 * long primary key id. createDetachedCopy turns managed rows back into plain objects. Accessors,
 * hashCode and equals all assume realm and row were set when the proxy was bound.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.GuideLoadModel;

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
 * Managed proxy for GuideLoadModel: every accessor reads and writes the row it is bound to.
 */
public class GuideLoadModelRealmProxy extends GuideLoadModel implements RealmObjectProxy {

    /**
     * Returned by getFieldNames; because the list is unmodifiable, the one instance can be shared
     * with every caller.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "last_time", "paths", "urls", "status"));

    private final GuideLoadModelColumnInfo columnInfo;

    /**
     * The cast requires the schema's ColumnInfo for this class; any other subtype fails here with
     * a ClassCastException.
     */
    GuideLoadModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GuideLoadModelColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getLast_time() { realm.checkIfValid(); return row.getLong(columnInfo.last_timeIndex); }

    @Override
    public void setLast_time(long value) { realm.checkIfValid(); row.setLong(columnInfo.last_timeIndex, value); }

    @Override
    public String getPaths() { realm.checkIfValid(); return row.getString(columnInfo.pathsIndex); }

    @Override
    public void setPaths(String value) { realm.checkIfValid(); row.setString(columnInfo.pathsIndex, value); }

    @Override
    public String getUrls() { realm.checkIfValid(); return row.getString(columnInfo.urlsIndex); }

    @Override
    public void setUrls(String value) { realm.checkIfValid(); row.setString(columnInfo.urlsIndex, value); }

    /**
     * status is stored as a long, and values set through setStatus come from an int, so the
     * narrowing cast returns them unchanged: 3 is stored as 3L and read back as 3.
     */
    @Override
    public int getStatus() { realm.checkIfValid(); return (int) row.getLong(columnInfo.statusIndex); }

    @Override
    public void setStatus(int value) { realm.checkIfValid(); row.setLong(columnInfo.statusIndex, value); }

    /**
     * paths and urls are the only nullable columns; id, last_time and status are declared
     * non-nullable. id gets its search index before it is made the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_GuideLoadModel")) {
            return transaction.getTable("class_GuideLoadModel");
        }
        Table table = transaction.getTable("class_GuideLoadModel");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "last_time", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "paths", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "urls", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "status", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    public static GuideLoadModelColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_GuideLoadModel")) {
            throw new RealmMigrationNeededException(path, "The GuideLoadModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GuideLoadModel");
        GuideLoadModelColumnInfo columnInfo = new GuideLoadModelColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // Three checks follow once the table is found: the schema must match the one initTable
        // defines, the primary key must match, and id must carry a search index. Failing any one
        // of them means the file needs a migration.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The GuideLoadModel class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_GuideLoadModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * In update mode, a row whose id equals the JSON id is rebound; a miss, a null id or update
     * false leads to createObject. Fields then change only for keys the JSON contains, and a JSON
     * null in paths or urls stores null. Example: {"id":3,"status":1} against an existing row 3
     * changes status only, leaving last_time, paths and urls as they were.
     */
    public static GuideLoadModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        GuideLoadModel obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(GuideLoadModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new GuideLoadModelRealmProxy(realm.schema.getColumnInfo(GuideLoadModel.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(GuideLoadModel.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(GuideLoadModel.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("last_time")) obj.setLast_time(json.getLong("last_time"));
        if (json.has("paths")) obj.setPaths(json.isNull("paths") ? null : json.getString("paths"));
        if (json.has("urls")) obj.setUrls(json.isNull("urls") ? null : json.getString("urls"));
        if (json.has("status")) obj.setStatus(json.getInt("status"));
        return obj;
    }

    /**
     * Streaming input is buffered into one JSONObject, so the whole object is read before any row
     * is touched. Since update is false, createObject is the path always taken.
     */
    public static GuideLoadModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Managed objects from a Realm at the same path come back unchanged, so no second row is made
     * for them. In update mode an id match rebinds the existing row; a miss or a non-update call
     * falls through to copy, which keys the new row by getId().
     */
    public static GuideLoadModel copyOrUpdate(Realm realm, GuideLoadModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(GuideLoadModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                GuideLoadModel realmObject = new GuideLoadModelRealmProxy(realm.schema.getColumnInfo(GuideLoadModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The pair is registered before update runs, so the managed counterpart of object
                // is already in cache when the fields are written.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static GuideLoadModel copy(Realm realm, GuideLoadModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        GuideLoadModel realmObject = realm.createObject(GuideLoadModel.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies last_time, paths, urls and status; id stays as the row's key from the lookup or from
     * createObject in copy.
     */
    @SuppressWarnings("unchecked")
    static GuideLoadModel update(Realm realm, GuideLoadModel to, GuideLoadModel from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setLast_time(from.getLast_time());
        to.setPaths(from.getPaths());
        to.setUrls(from.getUrls());
        to.setStatus(from.getStatus());
        return to;
    }

    /**
     * The depth rules keep one copy per source. The result is null once currentDepth exceeds
     * maxDepth, the cached copy when it was made at this depth or shallower, and a refill with a
     * lowered minDepth when the source is now reached higher up. Example with maxDepth 1: a call
     * at depth 2 returns null before the cache is read.
     */
    @SuppressWarnings("unchecked")
    public static GuideLoadModel createDetachedCopy(GuideLoadModel from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        GuideLoadModel copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (GuideLoadModel) cachedObject.object;
            }
            copy = (GuideLoadModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new GuideLoadModel();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setLast_time(from.getLast_time());
        copy.setPaths(from.getPaths());
        copy.setUrls(from.getUrls());
        copy.setStatus(from.getStatus());
        return copy;
    }

    /**
     * Checking isValid first keeps toString from running accessors on a row that can no longer be
     * used; otherwise the result has the form "GuideLoadModel =
     * [id:…,last_time:…,paths:…,urls:…,status:…]".
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GuideLoadModel = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",last_time:").append(getLast_time());
        stringBuilder.append(",paths:").append(getPaths());
        stringBuilder.append(",urls:").append(getUrls());
        stringBuilder.append(",status:").append(getStatus());
        return stringBuilder.append("]").toString();
    }

    /**
     * Starts from 17 and multiplies by 31 before adding each part: the path hash, the table name
     * hash, then the row index with its upper 32 bits xored into the lower. A row index below 2^32
     * contributes itself, so index 12 adds 12.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Two proxies are equal when they point at the same row of the same Table instance in a Realm
     * at the same path. A plain GuideLoadModel is never equal to a proxy, because the classes
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        GuideLoadModelRealmProxy other = (GuideLoadModelRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class GuideLoadModelColumnInfo extends ColumnInfo {

        public final long idIndex, last_timeIndex, pathsIndex, urlsIndex, statusIndex;

        /**
         * Resolves the five column indices one by one into the final fields, then records every
         * name from FIELD_NAMES with its index for setIndicesMap.
         */
        GuideLoadModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            idIndex = getValidColumnIndex(path, table, "GuideLoadModel", "id");
            last_timeIndex = getValidColumnIndex(path, table, "GuideLoadModel", "last_time");
            pathsIndex = getValidColumnIndex(path, table, "GuideLoadModel", "paths");
            urlsIndex = getValidColumnIndex(path, table, "GuideLoadModel", "urls");
            statusIndex = getValidColumnIndex(path, table, "GuideLoadModel", "status");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
