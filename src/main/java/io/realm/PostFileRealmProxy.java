/*
 * Binds PostFile objects to rows of the class_PostFile table: non-null integer id and
 * data_attach_type, nullable strings file_original and filename, and a non-null float filesize,
 * with id as the indexed primary key. validateTable checks a file against that layout and produces
 * the column indexes each proxy uses in its accessors, which work only after realm and row are
 * assigned. Writes into the Realm come from JSON or from unmanaged objects. Both paths reuse the
 * row whose id matches when updating, or otherwise create one keyed by id. createDetachedCopy
 * copies a row back out into a plain PostFile.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.PostFile;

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
 * Managed proxy for PostFile: every accessor reads and writes the row it is bound to.
 */
public class PostFileRealmProxy extends PostFile implements RealmObjectProxy {

    /**
     * The five column names in initTable order; the same list keys the column index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "data_attach_type", "file_original", "filename", "filesize"));

    private final PostFileColumnInfo columnInfo;

    /**
     * Casts to PostFileColumnInfo, so column info of any other class fails; realm and row are
     * assigned by the caller afterwards.
     */
    PostFileRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PostFileColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * Stored as a long; the int cast keeps the low 32 bits, so 4294967297 would read back as 1.
     */
    @Override
    public int getData_attach_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.data_attach_typeIndex); }

    @Override
    public void setData_attach_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.data_attach_typeIndex, value); }

    /**
     * The column is nullable, so null comes back for a row whose value was set to null.
     */
    @Override
    public String getFile_original() { realm.checkIfValid(); return row.getString(columnInfo.file_originalIndex); }

    @Override
    public void setFile_original(String value) { realm.checkIfValid(); row.setString(columnInfo.file_originalIndex, value); }

    @Override
    public String getFilename() { realm.checkIfValid(); return row.getString(columnInfo.filenameIndex); }

    @Override
    public void setFilename(String value) { realm.checkIfValid(); row.setString(columnInfo.filenameIndex, value); }

    /**
     * filesize is a float column and cannot hold null.
     */
    @Override
    public float getFilesize() { realm.checkIfValid(); return row.getFloat(columnInfo.filesizeIndex); }

    @Override
    public void setFilesize(float value) { realm.checkIfValid(); row.setFloat(columnInfo.filesizeIndex, value); }

    /**
     * Returns an existing table untouched; only a new one receives the five columns, the id search
     * index and the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_PostFile")) {
            return transaction.getTable("class_PostFile");
        }
        Table table = transaction.getTable("class_PostFile");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "data_attach_type", Table.NOT_NULLABLE);
        // The two string columns accept null; the numeric ones do not.
        table.addColumn(RealmFieldType.STRING, "file_original", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "filename", Table.NULLABLE);
        table.addColumn(RealmFieldType.FLOAT, "filesize", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * RealmMigrationNeededException signals a missing table, or a layout, primary key or id index
     * that differs from initTable's.
     */
    public static PostFileColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_PostFile")) {
            throw new RealmMigrationNeededException(path, "The PostFile class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PostFile");
        PostFileColumnInfo columnInfo = new PostFileColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The PostFile class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_PostFile";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, the row with that id is reused if found; otherwise a new
     * row is created, keyed by the JSON id when that key exists. Columns whose key is missing keep
     * their prior value, while an explicit JSON null for file_original or filename writes null.
     */
    public static PostFile createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        PostFile obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(PostFile.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new PostFileRealmProxy(realm.schema.getColumnInfo(PostFile.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(PostFile.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(PostFile.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("data_attach_type")) obj.setData_attach_type(json.getInt("data_attach_type"));
        if (json.has("file_original")) obj.setFile_original(json.isNull("file_original") ? null : json.getString("file_original"));
        if (json.has("filename")) obj.setFilename(json.isNull("filename") ? null : json.getString("filename"));
        // JSON numbers are read as double and narrowed to float, so precision beyond float is
        // lost; 0.1, for example, is stored as the nearest float.
        if (json.has("filesize")) obj.setFilesize((float) json.getDouble("filesize"));
        return obj;
    }

    /**
     * Reads one complete object from the stream and always inserts with update false; JSON errors
     * become IOException.
     */
    public static PostFile createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm at the same path is returned unchanged. With update
     * true, a row with a matching id is overwritten in place; otherwise copy adds a new row.
     */
    public static PostFile copyOrUpdate(Realm realm, PostFile object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(PostFile.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                PostFile realmObject = new PostFileRealmProxy(realm.schema.getColumnInfo(PostFile.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Caching the mapping before filling the row lets a later step of the same copy
                // find this proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static PostFile copy(Realm realm, PostFile newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The id becomes the new row's key at creation, which is why update leaves id alone.
        PostFile realmObject = realm.createObject(PostFile.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies the four non-key fields onto the target row, including nulls for the two strings.
     */
    @SuppressWarnings("unchecked")
    static PostFile update(Realm realm, PostFile to, PostFile from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setData_attach_type(from.getData_attach_type());
        to.setFile_original(from.getFile_original());
        to.setFilename(from.getFilename());
        to.setFilesize(from.getFilesize());
        return to;
    }

    /**
     * Returns null past maxDepth or for null input. PostFile has no links, so depth only decides
     * whether this object is copied at all; a cached copy made at this depth or shallower is
     * returned as is, and one made deeper is refilled with its minDepth lowered.
     */
    @SuppressWarnings("unchecked")
    public static PostFile createDetachedCopy(PostFile from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        PostFile copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (PostFile) cachedObject.object;
            }
            copy = (PostFile) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new PostFile();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setData_attach_type(from.getData_attach_type());
        copy.setFile_original(from.getFile_original());
        copy.setFilename(from.getFilename());
        copy.setFilesize(from.getFilesize());
        return copy;
    }

    @Override
    public String toString() {
        // Invalid rows print a fixed text instead of failing in the accessors.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PostFile = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",data_attach_type:").append(getData_attach_type());
        // Null strings print as "null" through StringBuilder.append.
        stringBuilder.append(",file_original:").append(getFile_original());
        stringBuilder.append(",filename:").append(getFilename());
        stringBuilder.append(",filesize:").append(getFilesize());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines realm path, table name and row index, folding the long index into an int with
        // an XOR of its halves, so proxies that are equal share a hash.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another PostFileRealmProxy on the same Table instance and row index in a
        // Realm at the same path.
        if (o == null || getClass() != o.getClass()) return false;
        PostFileRealmProxy other = (PostFileRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the five column indexes for one table, resolved by name when the schema is validated.
     */
    static final class PostFileColumnInfo extends ColumnInfo {

        public final long idIndex, data_attach_typeIndex, file_originalIndex, filenameIndex, filesizeIndex;

        PostFileColumnInfo(String path, Table table) {
            // Sized for five entries, one per name in FIELD_NAMES; each is mapped to its column
            // index and passed to setIndicesMap.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            idIndex = getValidColumnIndex(path, table, "PostFile", "id");
            data_attach_typeIndex = getValidColumnIndex(path, table, "PostFile", "data_attach_type");
            file_originalIndex = getValidColumnIndex(path, table, "PostFile", "file_original");
            filenameIndex = getValidColumnIndex(path, table, "PostFile", "filename");
            filesizeIndex = getValidColumnIndex(path, table, "PostFile", "filesize");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
