/*
 * Maps MyRemindOption onto a Realm table and binds each proxy instance to one row of it; the table
 * has an integer primary key id, a nullable string name and an integer grade. initTable creates
 * the table, and validateTable checks an existing file against it and builds the
 * MyRemindOptionColumnInfo whose column indices every getter and setter uses. Input from JSON and
 * copies of objects from outside this Realm both end in a row that is either found by id or newly
 * created with it, then filled through the setters. createDetachedCopy goes the other way and
 * builds a plain MyRemindOption that no longer reads from the file.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyRemindOption;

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
 * Managed proxy for MyRemindOption: every accessor reads and writes the row it is bound to.
 */
public class MyRemindOptionRealmProxy extends MyRemindOption implements RealmObjectProxy {

    /**
     * Field names in column order. The list cannot be modified, so getFieldNames can hand out this
     * same instance, and MyRemindOptionColumnInfo loops over it to fill its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "name", "grade"));

    private final MyRemindOptionColumnInfo columnInfo;

    MyRemindOptionRealmProxy(ColumnInfo columnInfo) {
        // The cast means a ColumnInfo built for another class fails here with ClassCastException
        // rather than at the first accessor.
        this.columnInfo = (MyRemindOptionColumnInfo) columnInfo;
    }

    /**
     * Each accessor calls realm.checkIfValid first and then reads or writes the bound row at the
     * cached column index. The realm and row fields must already be set by whoever creates the
     * proxy, as copyOrUpdate does, before any accessor runs.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    /**
     * The column holds a long, and the cast keeps only its low 32 bits, so a stored 4294967297
     * reads back as 1.
     */
    @Override
    public int getGrade() { realm.checkIfValid(); return (int) row.getLong(columnInfo.gradeIndex); }

    @Override
    public void setGrade(int value) { realm.checkIfValid(); row.setLong(columnInfo.gradeIndex, value); }

    /**
     * An existing table is returned untouched, with no check of its columns. Otherwise the three
     * columns are added, id is indexed and made the primary key, and createObject with an id and
     * findFirstLong on the primary key both rely on that key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyRemindOption")) {
            return transaction.getTable("class_MyRemindOption");
        }
        Table table = transaction.getTable("class_MyRemindOption");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "grade", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent, or when its schema, primary
     * key or id search index differs from what initTable describes. Column indices are resolved
     * from the file's own table before the comparison, so the returned info matches the table
     * actually in use.
     */
    public static MyRemindOptionColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyRemindOption")) {
            throw new RealmMigrationNeededException(path, "The MyRemindOption class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyRemindOption");
        MyRemindOptionColumnInfo columnInfo = new MyRemindOptionColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyRemindOption class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyRemindOption";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and an id present, an existing row with that id is reused; otherwise a row
     * is created with the JSON id, or without one when the key is absent. Only keys present in the
     * JSON are written, so {"id":5,"name":"x"} against an existing row 5 changes name and leaves
     * grade as it was stored.
     */
    public static MyRemindOption createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyRemindOption obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyRemindOption.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyRemindOptionRealmProxy(realm.schema.getColumnInfo(MyRemindOption.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyRemindOption.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyRemindOption.class);
        }
        // Writes id even on a reused row, where it equals the value that was looked up.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("grade")) obj.setGrade(json.getInt("grade"));
        return obj;
    }

    /**
     * Reads the whole object from the stream into a JSONObject and always creates rather than
     * updates. JSON errors surface as IOException.
     */
    public static MyRemindOption createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm at the same path is returned unchanged. The cache maps
     * each source object to its managed counterpart and is filled before any field is copied, so
     * the same source met again during one copy is reused instead of written twice.
     */
    public static MyRemindOption copyOrUpdate(Realm realm, MyRemindOption object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyRemindOption.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyRemindOption realmObject = new MyRemindOptionRealmProxy(realm.schema.getColumnInfo(MyRemindOption.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyRemindOption copy(Realm realm, MyRemindOption newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Creates the row with the source's id as its primary key and registers it in the cache
        // before filling it.
        MyRemindOption realmObject = realm.createObject(MyRemindOption.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyRemindOption update(Realm realm, MyRemindOption to, MyRemindOption from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setName(from.getName());
        to.setGrade(from.getGrade());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyRemindOption createDetachedCopy(MyRemindOption from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Returns null past maxDepth or for a null source. The cache records the shallowest depth
        // at which each source was copied. If the source is met again at the same or a greater
        // depth, the earlier copy is returned. If it is met at a shallower depth, for example
        // first at 2 and then at 1, the same copy is refilled and minDepth is lowered to 1.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyRemindOption copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyRemindOption) cachedObject.object;
            }
            copy = (MyRemindOption) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyRemindOption();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setName(from.getName());
        copy.setGrade(from.getGrade());
        return copy;
    }

    @Override
    public String toString() {
        // Validity is checked first so that the text is only built from a readable row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyRemindOption = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",grade:").append(getGrade());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the Realm path, the table name and the row index folded to 32 bits by xoring
        // its two halves; row 5 contributes 5 because its high half is 0. Proxies that are equal
        // under equals share all three inputs, so they also share the hash.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Only another proxy of this exact class can be equal, so an unmanaged MyRemindOption
        // never equals a proxy. Equality means the same file path, the same table object and the
        // same row index.
        if (o == null || getClass() != o.getClass()) return false;
        MyRemindOptionRealmProxy other = (MyRemindOptionRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MyRemindOptionColumnInfo extends ColumnInfo {

        /**
         * Column indices resolved once from the file's table, so the accessors need no lookup by
         * name.
         */
        public final long idIndex, nameIndex, gradeIndex;

        MyRemindOptionColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            idIndex = getValidColumnIndex(path, table, "MyRemindOption", "id");
            nameIndex = getValidColumnIndex(path, table, "MyRemindOption", "name");
            gradeIndex = getValidColumnIndex(path, table, "MyRemindOption", "grade");
            // Besides the typed fields, the map of every field name to its column index is handed
            // to the base class through setIndicesMap.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
