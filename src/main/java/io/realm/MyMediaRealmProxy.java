/*
 * Binds MyMedia fields to columns of the class_MyMedia table, so each read and write goes to the
 * stored row instead of to Java fields. initTable builds the table with id as its indexed primary
 * key. validateTable checks an existing file against that layout and returns the column indices
 * that every accessor uses. Building from JSON, copying unmanaged objects into a Realm
 * (copyOrUpdate, copy, update) and copying rows out to plain objects (createDetachedCopy) all go
 * through the same setters. Each accessor calls realm.checkIfValid before it touches the row.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyMedia;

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
 * Managed proxy for MyMedia: every accessor reads and writes the row it is bound to.
 */
public class MyMediaRealmProxy extends MyMedia implements RealmObjectProxy {

    /**
     * Column names in the order initTable adds them; MyMediaColumnInfo builds its name-to-index
     * map from this list, so it must name every column.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "sound_len", "sound_url", "file_type"));

    /**
     * Resolved column indices; accessors address the row by these numbers, not by column name.
     */
    private final MyMediaColumnInfo columnInfo;

    /**
     * Expects the ColumnInfo produced by validateTable; the cast fails for any other ColumnInfo
     * type.
     */
    MyMediaRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyMediaColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public int getSound_len() { realm.checkIfValid(); return (int) row.getLong(columnInfo.sound_lenIndex); }

    @Override
    public void setSound_len(int value) { realm.checkIfValid(); row.setLong(columnInfo.sound_lenIndex, value); }

    @Override
    public String getSound_url() { realm.checkIfValid(); return row.getString(columnInfo.sound_urlIndex); }

    @Override
    public void setSound_url(String value) { realm.checkIfValid(); row.setString(columnInfo.sound_urlIndex, value); }

    @Override
    public String getFile_type() { realm.checkIfValid(); return row.getString(columnInfo.file_typeIndex); }

    @Override
    public void setFile_type(String value) { realm.checkIfValid(); row.setString(columnInfo.file_typeIndex, value); }

    /**
     * When the table already exists it is returned unchanged, without its columns being checked;
     * validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyMedia")) {
            return transaction.getTable("class_MyMedia");
        }
        Table table = transaction.getTable("class_MyMedia");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "sound_len", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "sound_url", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "file_type", Table.NULLABLE);
        // The search index lets findFirstLong on the primary key find rows quickly during updates.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException if the table is missing, or if its columns, primary key
     * or id index differ from what initTable describes; otherwise returns the indices the proxies
     * use.
     */
    public static MyMediaColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyMedia")) {
            throw new RealmMigrationNeededException(path, "The MyMedia class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyMedia");
        // Built before the schema comparison, so a missing column already fails here through
        // getValidColumnIndex.
        MyMediaColumnInfo columnInfo = new MyMediaColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyMedia class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyMedia";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, the row that has that id is reused; otherwise a new row
     * is created. Only keys present in the JSON are written, so absent keys keep the row's current
     * values, while an explicit JSON null clears a string column.
     */
    public static MyMedia createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyMedia obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyMedia.class);
            // NO_MATCH means no row has this id, and a new object is created below instead.
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyMediaRealmProxy(realm.schema.getColumnInfo(MyMedia.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // When the JSON has an id, it becomes the primary key of the new row at creation.
            obj = json.has("id") ? realm.createObject(MyMedia.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyMedia.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("sound_len")) obj.setSound_len(json.getInt("sound_len"));
        if (json.has("sound_url")) obj.setSound_url(json.isNull("sound_url") ? null : json.getString("sound_url"));
        if (json.has("file_type")) obj.setFile_type(json.isNull("file_type") ? null : json.getString("file_type"));
        return obj;
    }

    /**
     * Reads one whole object from the stream and passes it to the JSONObject path with update
     * false, so a new row is always created; JSONException is rethrown wrapped in IOException.
     */
    public static MyMedia createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the object as is when it already belongs to a Realm at the same path. With update
     * true, a row with the same id is overwritten from the object; otherwise copy inserts a new
     * row. The cache maps each source object to its managed result.
     */
    public static MyMedia copyOrUpdate(Realm realm, MyMedia object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyMedia.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyMedia realmObject = new MyMediaRealmProxy(realm.schema.getColumnInfo(MyMedia.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before update so that the same source object, if met again later in the
                // copy, resolves to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyMedia copy(Realm realm, MyMedia newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The primary key is set at creation because update never writes id.
        MyMedia realmObject = realm.createObject(MyMedia.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyMedia update(Realm realm, MyMedia to, MyMedia from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setSound_len(from.getSound_len());
        to.setSound_url(from.getSound_url());
        to.setFile_type(from.getFile_type());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyMedia createDetachedCopy(MyMedia from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyMedia copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyMedia) cachedObject.object;
            }
            copy = (MyMedia) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyMedia();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setSound_len(from.getSound_len());
        copy.setSound_url(from.getSound_url());
        copy.setFile_type(from.getFile_type());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid row cannot be read, because the getters' checkIfValid would throw, so fixed
        // text is returned instead.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyMedia = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",sound_len:").append(getSound_len());
        stringBuilder.append(",sound_url:").append(getSound_url());
        stringBuilder.append(",file_type:").append(getFile_type());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyMediaRealmProxy other = (MyMediaRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MyMediaColumnInfo extends ColumnInfo {

        public final long idIndex, sound_lenIndex, sound_urlIndex, file_typeIndex;

        MyMediaColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            // getValidColumnIndex throws a migration error when the named column is absent from
            // the table.
            idIndex = getValidColumnIndex(path, table, "MyMedia", "id");
            sound_lenIndex = getValidColumnIndex(path, table, "MyMedia", "sound_len");
            sound_urlIndex = getValidColumnIndex(path, table, "MyMedia", "sound_url");
            file_typeIndex = getValidColumnIndex(path, table, "MyMedia", "file_type");
            // Name-to-index map handed to ColumnInfo, built from FIELD_NAMES.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
