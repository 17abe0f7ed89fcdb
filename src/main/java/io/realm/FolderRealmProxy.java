/*
 * Binds a Folder to one row of the class_Folder table, so each getter and setter reads or writes a
 * column of that row through indices that FolderColumnInfo resolves once. Static helpers set up or
 * check the table layout, turn JSON into managed rows, and bring plain Folder objects in.
 * copyOrUpdate either rebinds the row whose id matches or hands off to copy, and both paths end in
 * update for the non-key fields. createDetachedCopy goes the other way and fills a plain Folder
 * from a managed one. A proxy's realm and row must be set before any accessor, hashCode or equals
 * runs.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.Folder;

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
 * Managed proxy for Folder: every accessor reads and writes the row it is bound to.
 */
public class FolderRealmProxy extends Folder implements RealmObjectProxy {

    /**
     * Column names in the same order initTable adds the columns; FolderColumnInfo walks this list
     * to build its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "parent_id", "title", "has_children", "perm"));

    private final FolderColumnInfo columnInfo;

    FolderRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FolderColumnInfo) columnInfo;
    }

    /**
     * Every accessor first checks the owning Realm with realm.checkIfValid and only then touches
     * the bound row, using the column index from columnInfo rather than a lookup by name.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getParent_id() { realm.checkIfValid(); return row.getLong(columnInfo.parent_idIndex); }

    @Override
    public void setParent_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.parent_idIndex, value); }

    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    /**
     * Integer fields live in INTEGER columns that are read as long; the cast back to int is
     * lossless for values written through these int setters, which widen on the way in.
     */
    @Override
    public int getHas_children() { realm.checkIfValid(); return (int) row.getLong(columnInfo.has_childrenIndex); }

    @Override
    public void setHas_children(int value) { realm.checkIfValid(); row.setLong(columnInfo.has_childrenIndex, value); }

    @Override
    public int getPerm() { realm.checkIfValid(); return (int) row.getLong(columnInfo.permIndex); }

    @Override
    public void setPerm(int value) { realm.checkIfValid(); row.setLong(columnInfo.permIndex, value); }

    /**
     * An existing class_Folder table is returned untouched, so repeated calls never add columns
     * twice. A new table gets five columns, and id is indexed and made the primary key, which is
     * the key the findFirstLong lookups below search.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Folder")) {
            return transaction.getTable("class_Folder");
        }
        Table table = transaction.getTable("class_Folder");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "parent_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "has_children", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "perm", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Any of four mismatches raises RealmMigrationNeededException: no class_Folder table, a schema
     * differing from the one initTable defines, a different primary key, or no search index on id.
     * The ColumnInfo is returned only when all checks pass.
     */
    public static FolderColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_Folder")) {
            throw new RealmMigrationNeededException(path, "The Folder class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Folder");
        FolderColumnInfo columnInfo = new FolderColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The Folder class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Folder";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, the row holding that id is rebound if it exists;
     * otherwise a new row is created, keyed by id when the JSON has one. Only keys present in the
     * JSON are then written. Example: {"id":7,"title":null} with update true and row 7 present
     * sets title to null and leaves parent_id, has_children and perm as the row held them.
     */
    public static Folder createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        Folder obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(Folder.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new FolderRealmProxy(realm.schema.getColumnInfo(Folder.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(Folder.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(Folder.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("parent_id")) obj.setParent_id(json.getLong("parent_id"));
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        if (json.has("has_children")) obj.setHas_children(json.getInt("has_children"));
        if (json.has("perm")) obj.setPerm(json.getInt("perm"));
        return obj;
    }

    /**
     * The whole object is read into a JSONObject and passed on with update false, so createObject
     * is always reached; a JSONException surfaces as IOException.
     */
    public static Folder createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already belonging to a Realm at the same path is returned as is. With update true
     * and a row matching object.getId(), that row is rebound and overwritten; otherwise copy
     * creates a new one. Both branches put the source-to-managed pair in cache before writing
     * fields.
     */
    public static Folder copyOrUpdate(Realm realm, Folder object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(Folder.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                Folder realmObject = new FolderRealmProxy(realm.schema.getColumnInfo(Folder.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static Folder copy(Realm realm, Folder newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Folder realmObject = realm.createObject(Folder.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * id is not copied: the target row was either found by that id or created with it, so its key
     * already matches.
     */
    @SuppressWarnings("unchecked")
    static Folder update(Realm realm, Folder to, Folder from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setParent_id(from.getParent_id());
        to.setTitle(from.getTitle());
        to.setHas_children(from.getHas_children());
        to.setPerm(from.getPerm());
        return to;
    }

    /**
     * Returns null past maxDepth or for a null source. cache keeps each source's copy and the
     * shallowest depth at which it was reached. A visit at that depth or deeper returns the copy
     * unchanged, while a shallower visit refills it and lowers minDepth. Example: reached at depth
     * 2 and then at depth 1, the copy is refilled and minDepth becomes 1; a later visit at depth 3
     * returns it as is.
     */
    @SuppressWarnings("unchecked")
    public static Folder createDetachedCopy(Folder from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        Folder copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (Folder) cachedObject.object;
            }
            copy = (Folder) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new Folder();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setParent_id(from.getParent_id());
        copy.setTitle(from.getTitle());
        copy.setHas_children(from.getHas_children());
        copy.setPerm(from.getPerm());
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Folder = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",parent_id:").append(getParent_id());
        stringBuilder.append(",title:").append(getTitle());
        stringBuilder.append(",has_children:").append(getHas_children());
        stringBuilder.append(",perm:").append(getPerm());
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes the Realm path, the table name and the row index so that proxies of the same row hash
     * alike. The long index is folded to an int by xoring its halves: index 5 gives 5, while index
     * 4294967299 (2^32 + 3) gives 3 ^ 1 = 2.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Field values are not compared; only another FolderRealmProxy with the same Realm path, the
     * identical Table instance and the same row index is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        FolderRealmProxy other = (FolderRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class FolderColumnInfo extends ColumnInfo {

        public final long idIndex, parent_idIndex, titleIndex, has_childrenIndex, permIndex;

        FolderColumnInfo(String path, Table table) {
            // Each name in FIELD_NAMES is mapped to its column index, and the map is handed to
            // setIndicesMap alongside the individual index fields set above.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            idIndex = getValidColumnIndex(path, table, "Folder", "id");
            parent_idIndex = getValidColumnIndex(path, table, "Folder", "parent_id");
            titleIndex = getValidColumnIndex(path, table, "Folder", "title");
            has_childrenIndex = getValidColumnIndex(path, table, "Folder", "has_children");
            permIndex = getValidColumnIndex(path, table, "Folder", "perm");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
