/*
 * Maps MyPlatformInfo objects to rows of the class_MyPlatformInfo table: six value columns, with
 * id as the primary key and date held as a double. initTable and validateTable set up or check the
 * table and produce the column positions that each proxy's accessors use. JSON objects, JSON
 * streams and plain objects are written through the same setters, which match an existing row by
 * id when updating. createDetachedCopy returns plain copies, with a cache so that each source
 * yields one copy.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyPlatformInfo;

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
 * Managed proxy for MyPlatformInfo: every accessor reads and writes the row it is bound to.
 */
public class MyPlatformInfoRealmProxy extends MyPlatformInfo implements RealmObjectProxy {

    /**
     * Field names in column order; the list is unmodifiable, so getFieldNames can share it.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "title", "message", "avatar", "date", "number"));

    /**
     * Column positions for this class, read by every accessor.
     */
    private final MyPlatformInfoColumnInfo columnInfo;

    /**
     * The caller sets realm and row after construction, and the accessors need both.
     */
    MyPlatformInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyPlatformInfoColumnInfo) columnInfo;
    }

    /**
     * Each accessor lets the Realm check that it is usable before reading or writing the bound
     * row.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * title, message and avatar are nullable strings, and null reads back as null.
     */
    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    @Override
    public String getMessage() { realm.checkIfValid(); return row.getString(columnInfo.messageIndex); }

    @Override
    public void setMessage(String value) { realm.checkIfValid(); row.setString(columnInfo.messageIndex, value); }

    @Override
    public String getAvatar() { realm.checkIfValid(); return row.getString(columnInfo.avatarIndex); }

    @Override
    public void setAvatar(String value) { realm.checkIfValid(); row.setString(columnInfo.avatarIndex, value); }

    /**
     * date is a double column declared not nullable, so it cannot hold null.
     */
    @Override
    public double getDate() { realm.checkIfValid(); return row.getDouble(columnInfo.dateIndex); }

    @Override
    public void setDate(double value) { realm.checkIfValid(); row.setDouble(columnInfo.dateIndex, value); }

    /**
     * number is stored as long and narrowed to int on read, so values beyond the int range wrap.
     */
    @Override
    public int getNumber() { realm.checkIfValid(); return (int) row.getLong(columnInfo.numberIndex); }

    @Override
    public void setNumber(int value) { realm.checkIfValid(); row.setLong(columnInfo.numberIndex, value); }

    /**
     * An existing table is returned unchanged; a missing one is created with six columns in
     * FIELD_NAMES order.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyPlatformInfo")) {
            return transaction.getTable("class_MyPlatformInfo");
        }
        // Because hasTable has said no, this getTable call gives a new empty table.
        Table table = transaction.getTable("class_MyPlatformInfo");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "message", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "avatar", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "number", Table.NOT_NULLABLE);
        // The search index is added first, then the primary key; validateTable rejects a file that
        // lacks the index.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent or when its schema, primary
     * key or id index differ. Otherwise it returns the column positions.
     */
    public static MyPlatformInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyPlatformInfo")) {
            throw new RealmMigrationNeededException(path, "The MyPlatformInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyPlatformInfo");
        // Built first so that the index check has the position of id.
        MyPlatformInfoColumnInfo columnInfo = new MyPlatformInfoColumnInfo(path, table);
        // The reference table is produced by initTable on a new transaction at the same path.
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyPlatformInfo class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyPlatformInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns JSON into a managed object. With update true and a non-null id, the row with that id
     * is reused; otherwise a new row is created. Only keys present in the JSON are written, so
     * with update true, {"id":4,"number":9} on an existing row 4 changes number and keeps title,
     * message, avatar and date.
     */
    public static MyPlatformInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyPlatformInfo obj = null;
        // A JSON null id bypasses the lookup.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyPlatformInfo.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyPlatformInfoRealmProxy(realm.schema.getColumnInfo(MyPlatformInfo.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A present id becomes the primary key at creation; without the key, the keyless
            // createObject is used.
            obj = json.has("id") ? realm.createObject(MyPlatformInfo.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyPlatformInfo.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        if (json.has("message")) obj.setMessage(json.isNull("message") ? null : json.getString("message"));
        if (json.has("avatar")) obj.setAvatar(json.isNull("avatar") ? null : json.getString("avatar"));
        // date and number cannot be null, so a JSON null there makes getDouble or getInt throw
        // JSONException.
        if (json.has("date")) obj.setDate(json.getDouble("date"));
        if (json.has("number")) obj.setNumber(json.getInt("number"));
        return obj;
    }

    /**
     * Reads one full object, then creates a row without updating. JSON errors become IOException,
     * with the cause kept.
     */
    public static MyPlatformInfo createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed at this path is returned as it is. Otherwise, with update true,
     * the row with the same id is overwritten if one exists, and every other case copies the
     * object into a new row.
     */
    public static MyPlatformInfo copyOrUpdate(Realm realm, MyPlatformInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyPlatformInfo.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyPlatformInfo realmObject = new MyPlatformInfoRealmProxy(realm.schema.getColumnInfo(MyPlatformInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry precedes the field copy, so the source stays mapped to this
                // proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source id and caches it before filling it through update.
     */
    public static MyPlatformInfo copy(Realm realm, MyPlatformInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyPlatformInfo realmObject = realm.createObject(MyPlatformInfo.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Writes the five non-key fields; id already matches.
     */
    @SuppressWarnings("unchecked")
    static MyPlatformInfo update(Realm realm, MyPlatformInfo to, MyPlatformInfo from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setTitle(from.getTitle());
        to.setMessage(from.getMessage());
        to.setAvatar(from.getAvatar());
        to.setDate(from.getDate());
        to.setNumber(from.getNumber());
        return to;
    }

    /**
     * Returns null past maxDepth or for null input. With no links, depth only gates this object,
     * and the cache keeps one copy per source.
     */
    @SuppressWarnings("unchecked")
    public static MyPlatformInfo createDetachedCopy(MyPlatformInfo from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyPlatformInfo copy;
        if (cachedObject != null) {
            // The earlier copy is reused when it was made at this depth or a shallower one.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyPlatformInfo) cachedObject.object;
            }
            // An earlier copy made at a greater depth is refilled, and its recorded depth is
            // lowered.
            copy = (MyPlatformInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyPlatformInfo();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        // id is included here, since the plain object starts empty.
        copy.setId(from.getId());
        copy.setTitle(from.getTitle());
        copy.setMessage(from.getMessage());
        copy.setAvatar(from.getAvatar());
        copy.setDate(from.getDate());
        copy.setNumber(from.getNumber());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed marker instead of reaching the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyPlatformInfo = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",title:").append(getTitle());
        stringBuilder.append(",message:").append(getMessage());
        stringBuilder.append(",avatar:").append(getAvatar());
        stringBuilder.append(",date:").append(getDate());
        stringBuilder.append(",number:").append(getNumber());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Hashes the path, the table name and the row index, matching what equals compares; for
        // row index 0 the last term is 0.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Only the exact proxy class can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        MyPlatformInfoRealmProxy other = (MyPlatformInfoRealmProxy) o;
        // The same file, the same table object and the same row index mean equal, whatever the
        // field values.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Column positions for the six MyPlatformInfo fields.
     */
    static final class MyPlatformInfoColumnInfo extends ColumnInfo {

        public final long idIndex, titleIndex, messageIndex, avatarIndex, dateIndex, numberIndex;

        MyPlatformInfoColumnInfo(String path, Table table) {
            // The initial capacity of 6 gives one slot per field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            idIndex = getValidColumnIndex(path, table, "MyPlatformInfo", "id");
            titleIndex = getValidColumnIndex(path, table, "MyPlatformInfo", "title");
            messageIndex = getValidColumnIndex(path, table, "MyPlatformInfo", "message");
            avatarIndex = getValidColumnIndex(path, table, "MyPlatformInfo", "avatar");
            dateIndex = getValidColumnIndex(path, table, "MyPlatformInfo", "date");
            numberIndex = getValidColumnIndex(path, table, "MyPlatformInfo", "number");
            // The name-to-position map is filled from FIELD_NAMES for the base class.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
