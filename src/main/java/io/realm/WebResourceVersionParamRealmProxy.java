/*
 * Maps WebResourceVersionParam onto "class_WebResourceVersionParam". The table has a non-nullable
 * string primary key "id" with a search index, a non-nullable integer "company_id" and four
 * nullable strings. Static methods create or check that table and resolve the column indices
 * through which each proxy reads and writes its bound row. When updating, JSON objects and
 * unmanaged instances are matched to a row by "id"; otherwise they get a new row under that id,
 * and the other five fields are then copied in. Detached copies go the other way, into plain
 * objects.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.hybridApp.bean.WebResourceVersionParam;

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
 * Managed proxy for WebResourceVersionParam: every accessor reads and writes the row it is bound to.
 */
public class WebResourceVersionParamRealmProxy extends WebResourceVersionParam implements RealmObjectProxy {

    /**
     * Listed in the same order as the columns in initTable; the column info walks this list to
     * build its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "company_id", "name", "url", "path", "version"));

    /**
     * Column positions obtained from realm.schema when this file builds a proxy, and used by every
     * accessor.
     */
    private final WebResourceVersionParamColumnInfo columnInfo;

    /**
     * Stores only the column info; callers set realm and row right after, and the accessors depend
     * on both.
     */
    WebResourceVersionParamRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WebResourceVersionParamColumnInfo) columnInfo;
    }

    /**
     * Each accessor checks realm validity and then uses the row at the cached index, so values
     * live in the row rather than in this object.
     */
    @Override
    public String getId() { realm.checkIfValid(); return row.getString(columnInfo.idIndex); }

    @Override
    public void setId(String value) { realm.checkIfValid(); row.setString(columnInfo.idIndex, value); }

    @Override
    public long getCompany_id() { realm.checkIfValid(); return row.getLong(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.company_idIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public String getUrl() { realm.checkIfValid(); return row.getString(columnInfo.urlIndex); }

    @Override
    public void setUrl(String value) { realm.checkIfValid(); row.setString(columnInfo.urlIndex, value); }

    /**
     * This getPath reads the "path" column; it is unrelated to realm.getPath, the file path that
     * equals and copyOrUpdate compare.
     */
    @Override
    public String getPath() { realm.checkIfValid(); return row.getString(columnInfo.pathIndex); }

    @Override
    public void setPath(String value) { realm.checkIfValid(); row.setString(columnInfo.pathIndex, value); }

    @Override
    public String getVersion() { realm.checkIfValid(); return row.getString(columnInfo.versionIndex); }

    @Override
    public void setVersion(String value) { realm.checkIfValid(); row.setString(columnInfo.versionIndex, value); }

    /**
     * Only a missing table is built; an existing one is returned as is, so its columns are never
     * altered here.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_WebResourceVersionParam")) {
            return transaction.getTable("class_WebResourceVersionParam");
        }
        Table table = transaction.getTable("class_WebResourceVersionParam");
        table.addColumn(RealmFieldType.STRING, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "company_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "url", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "path", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "version", Table.NULLABLE);
        // The primary-key column gets a search index, which validateTable later requires.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    public static WebResourceVersionParamColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_WebResourceVersionParam")) {
            throw new RealmMigrationNeededException(path, "The WebResourceVersionParam class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_WebResourceVersionParam");
        WebResourceVersionParamColumnInfo columnInfo = new WebResourceVersionParamColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // A difference in columns or primary key, or no index on "id", means the stored file needs
        // a migration.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The WebResourceVersionParam class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_WebResourceVersionParam";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null "id", the row with that id is reused; otherwise a row is
     * created. Fields whose key is absent are left alone, and explicit nulls are stored. Example:
     * an existing row "r1" with version "2", plus JSON {"id":"r1","url":"u"} and update true, sets
     * url to "u" and keeps version "2".
     */
    public static WebResourceVersionParam createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        WebResourceVersionParam obj = null;
        // org.json's isNull is true for an absent key as well, so the lookup needs "id" to be
        // present and non-null.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(WebResourceVersionParam.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new WebResourceVersionParamRealmProxy(realm.schema.getColumnInfo(WebResourceVersionParam.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // With "id" present, the new row is created under it even when it is JSON null; with
            // "id" absent, no key is passed.
            obj = json.has("id") ? realm.createObject(WebResourceVersionParam.class, json.isNull("id") ? null : json.getString("id")) : realm.createObject(WebResourceVersionParam.class);
        }
        if (json.has("id")) obj.setId(json.isNull("id") ? null : json.getString("id"));
        if (json.has("company_id")) obj.setCompany_id(json.getLong("company_id"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("url")) obj.setUrl(json.isNull("url") ? null : json.getString("url"));
        if (json.has("path")) obj.setPath(json.isNull("path") ? null : json.getString("path"));
        if (json.has("version")) obj.setVersion(json.isNull("version") ? null : json.getString("version"));
        return obj;
    }

    /**
     * Reads one full object, then calls with update false, so a row is created each time; JSON
     * errors are rethrown as IOException.
     */
    public static WebResourceVersionParam createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static WebResourceVersionParam copyOrUpdate(Realm realm, WebResourceVersionParam object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already in a Realm with the same file path is returned without copying.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(WebResourceVersionParam.class);
            // A null id is refused only when updating; the copy path hands it to createObject as
            // is.
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                WebResourceVersionParam realmObject = new WebResourceVersionParamRealmProxy(realm.schema.getColumnInfo(WebResourceVersionParam.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        // Reached when update is false or when no row has this id.
        return copy(realm, object, update, cache);
    }

    public static WebResourceVersionParam copy(Realm realm, WebResourceVersionParam newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        WebResourceVersionParam realmObject = realm.createObject(WebResourceVersionParam.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static WebResourceVersionParam update(Realm realm, WebResourceVersionParam to, WebResourceVersionParam from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setCompany_id(from.getCompany_id());
        to.setName(from.getName());
        to.setUrl(from.getUrl());
        to.setPath(from.getPath());
        to.setVersion(from.getVersion());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static WebResourceVersionParam createDetachedCopy(WebResourceVersionParam from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        WebResourceVersionParam copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (WebResourceVersionParam) cachedObject.object;
            }
            copy = (WebResourceVersionParam) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new WebResourceVersionParam();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setCompany_id(from.getCompany_id());
        copy.setName(from.getName());
        copy.setUrl(from.getUrl());
        copy.setPath(from.getPath());
        copy.setVersion(from.getVersion());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text and never reaches the accessors.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WebResourceVersionParam = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",company_id:").append(getCompany_id());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",url:").append(getUrl());
        stringBuilder.append(",path:").append(getPath());
        stringBuilder.append(",version:").append(getVersion());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Mixes realm path, table name and row index with 17 and 31. The long index is folded by
        // XOR-ing its upper and lower 32 bits, so index 5 contributes 5 and equal proxies hash
        // alike.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        WebResourceVersionParamRealmProxy other = (WebResourceVersionParamRealmProxy) o;
        // Equal when both point at the same row: the same realm path, the same Table instance and
        // the same row index.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Column positions for the six fields, read by the accessors, plus a name-to-index map handed
     * to the base class.
     */
    static final class WebResourceVersionParamColumnInfo extends ColumnInfo {

        public final long idIndex, company_idIndex, nameIndex, urlIndex, pathIndex, versionIndex;

        WebResourceVersionParamColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            idIndex = getValidColumnIndex(path, table, "WebResourceVersionParam", "id");
            company_idIndex = getValidColumnIndex(path, table, "WebResourceVersionParam", "company_id");
            nameIndex = getValidColumnIndex(path, table, "WebResourceVersionParam", "name");
            urlIndex = getValidColumnIndex(path, table, "WebResourceVersionParam", "url");
            pathIndex = getValidColumnIndex(path, table, "WebResourceVersionParam", "path");
            versionIndex = getValidColumnIndex(path, table, "WebResourceVersionParam", "version");
            // The map's keys are exactly FIELD_NAMES, each paired with the table's index for that
            // column.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
