/*
 * Binds a BaseConfigKeys object to one row of a Realm table with two columns: an integer primary
 * key company_version and a nullable string config_keys. Column positions are resolved once into a
 * column-info object that each proxy holds, and every accessor runs the realm validity check
 * before touching the row. Static helpers create the table or validate an existing one against the
 * expected schema, build rows from JSON objects and streams, copy plain objects into a realm
 * (reusing the row with the same key when updating), and copy managed rows back out into plain
 * objects. Equality and hashing use realm path, table name and row index, not field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jw.iworker.db.model.New.BaseConfigKeys;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseConfigKeysRealmProxy extends BaseConfigKeys
    implements RealmObjectProxy {

    /**
     * Resolves each column's index by name against the given table and records the name-to-index
     * pairs in a map sized for the two fields, which is then handed to setIndicesMap.
     */
    static final class BaseConfigKeysColumnInfo extends ColumnInfo {

        public final long company_versionIndex;
        public final long config_keysIndex;

        BaseConfigKeysColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.company_versionIndex = getValidColumnIndex(path, table, "BaseConfigKeys", "company_version");
            indicesMap.put("company_version", this.company_versionIndex);
            this.config_keysIndex = getValidColumnIndex(path, table, "BaseConfigKeys", "config_keys");
            indicesMap.put("config_keys", this.config_keysIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices shared by all accessors; the constructor casts its argument, so passing any
     * other ColumnInfo subtype fails with a ClassCastException.
     */
    private final BaseConfigKeysColumnInfo columnInfo;

    /**
     * Field names in column order, wrapped as unmodifiable so callers of getFieldNames cannot
     * alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("company_version");
        fieldNames.add("config_keys");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    BaseConfigKeysRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BaseConfigKeysColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public long getCompany_version() {
        // The validity check runs before the row is read, so a proxy whose realm is no longer
        // usable is stopped here rather than reaching the row.
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.company_versionIndex);
    }

    @Override
    public void setCompany_version(long value) {
        realm.checkIfValid();
            row.setLong(columnInfo.company_versionIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getConfig_keys() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.config_keysIndex);
    }

    @Override
    public void setConfig_keys(String value) {
        realm.checkIfValid();
        // A null value is stored with setNull, which the column allows because initTable creates
        // config_keys as NULLABLE.
        if (value == null) {
            row.setNull(columnInfo.config_keysIndex);
        } else {
            row.setString(columnInfo.config_keysIndex, value);
        }
    }

    /**
     * Creates the table and its columns only when it does not exist yet; an existing table is
     * returned untouched, with no schema check, which is left to validateTable. The search index
     * on company_version is added before the column is made the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BaseConfigKeys")) {
            Table table = transaction.getTable("class_BaseConfigKeys");
            table.addColumn(RealmFieldType.INTEGER, "company_version", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "config_keys", Table.NULLABLE);
            table.addSearchIndex(table.getColumnIndex("company_version"));
            table.setPrimaryKey("company_version");
            return table;
        }
        return transaction.getTable("class_BaseConfigKeys");
    }

    /**
     * Checks run in a fixed order: the table must exist, hold exactly two columns, and only then
     * are names, types, nullability, primary key and index checked per field. For example, a table
     * with three columns fails with "expected 2 but was 3" before any field name is looked at.
     */
    public static BaseConfigKeysColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BaseConfigKeys")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The BaseConfigKeys class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BaseConfigKeys");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects the name and type of both columns so the field checks below can test presence
        // and type by name.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below need its resolved
        // column indices.
        final BaseConfigKeysColumnInfo columnInfo = new BaseConfigKeysColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("company_version")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'company_version' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("company_version") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'company_version' in existing Realm file.");
        }
        // company_version maps to a primitive long, so its column must reject nulls.
        if (table.isColumnNullable(columnInfo.company_versionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'company_version' does support null values in the existing Realm file. Use corresponding boxed type for field 'company_version' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key index must equal the index of the company_version column.
        if (table.getPrimaryKey() != table.getColumnIndex("company_version")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'company_version' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("company_version"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'company_version' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("config_keys")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'config_keys' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("config_keys") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'config_keys' in existing Realm file.");
        }
        // config_keys maps to a String that may be null, so its column must accept nulls.
        if (!table.isColumnNullable(columnInfo.config_keysIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'config_keys' is required. Either set @Required to field 'config_keys' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_BaseConfigKeys";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, first looks for an existing row whose primary key equals the JSON
     * company_version and wraps it in a new proxy; otherwise a new row is created, keyed by the
     * JSON value when one is given. Only fields present in the JSON are then written; absent ones
     * keep their values. Example: update true, JSON {"company_version":5,"config_keys":"a"} and a
     * row keyed 5 exists, so that row's config_keys becomes "a".
     */
    @SuppressWarnings("cast")
    public static BaseConfigKeys createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        BaseConfigKeys obj = null;
        if (update) {
            Table table = realm.getTable(BaseConfigKeys.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("company_version")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("company_version"));
                // findFirstLong returns -1 when no row holds that key, leaving obj null so a new
                // row is created below.
                if (rowIndex != -1L) {
                    obj = new BaseConfigKeysRealmProxy(realm.schema.getColumnInfo(BaseConfigKeys.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("company_version")) {
                if (json.isNull("company_version")) {
                    obj = realm.createObject(BaseConfigKeys.class, null);
                } else {
                    obj = realm.createObject(BaseConfigKeys.class, json.getLong("company_version"));
                }
            } else {
                obj = realm.createObject(BaseConfigKeys.class);
            }
        }
        // The key is written again even on a found row; it equals the value used to find it, so
        // the row keeps its key.
        if (json.has("company_version")) {
            if (json.isNull("company_version")) {
                throw new IllegalArgumentException("Trying to set non-nullable field company_version to null.");
            } else {
                obj.setCompany_version((long) json.getLong("company_version"));
            }
        }
        // An explicit JSON null clears config_keys, while a missing key leaves the stored value
        // unchanged.
        if (json.has("config_keys")) {
            if (json.isNull("config_keys")) {
                obj.setConfig_keys(null);
            } else {
                obj.setConfig_keys((String) json.getString("config_keys"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object before reading, then assigns fields in whatever order the stream
     * gives them. A null company_version is consumed with skipValue before throwing, and any
     * unknown name is skipped.
     */
    @SuppressWarnings("cast")
    public static BaseConfigKeys createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        BaseConfigKeys obj = realm.createObject(BaseConfigKeys.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("company_version")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field company_version to null.");
                } else {
                    obj.setCompany_version((long) reader.nextLong());
                }
            } else if (name.equals("config_keys")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setConfig_keys(null);
                } else {
                    obj.setConfig_keys((String) reader.nextString());
                }
            } else {
                // skipValue consumes the whole value, including nested objects or arrays, so the
                // loop resumes at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a realm with the same path is returned as is. With update set,
     * the row is located by primary key: a hit goes to update, a miss falls back to copy, as if
     * update were false.
     */
    public static BaseConfigKeys copyOrUpdate(Realm realm, BaseConfigKeys object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        BaseConfigKeys realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(BaseConfigKeys.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getCompany_version());
            if (rowIndex != -1L) {
                realmObject = new BaseConfigKeysRealmProxy(realm.schema.getColumnInfo(BaseConfigKeys.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Records the source object against the proxy for the row found, so the caller's
                // cache maps it to that row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with the source's primary key, caches the source-to-row pair before copying
     * fields, then copies both values across.
     */
    public static BaseConfigKeys copy(Realm realm, BaseConfigKeys newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        BaseConfigKeys realmObject = realm.createObject(BaseConfigKeys.class, newObject.getCompany_version());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCompany_version(newObject.getCompany_version());
        realmObject.setConfig_keys(newObject.getConfig_keys());
        return realmObject;
    }

    /**
     * Depth limits the copy: when currentDepth exceeds maxDepth, or the object is null, null is
     * returned. With maxDepth 0 a call at depth 0 still copies, one at depth 1 does not. The cache
     * is keyed by the managed object and remembers the lowest depth at which it was copied.
     */
    public static BaseConfigKeys createDetachedCopy(BaseConfigKeys realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        BaseConfigKeys standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<BaseConfigKeys> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse the cached copy; refill it only when now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BaseConfigKeys) cachedObject.object;
            } else {
                standaloneObject = (BaseConfigKeys) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new BaseConfigKeys();
            cache.put(realmObject, new CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Fields are written both for a new copy and for a cached copy reached again at a lower
        // depth.
        standaloneObject.setCompany_version(realmObject.getCompany_version());
        standaloneObject.setConfig_keys(realmObject.getConfig_keys());
        return standaloneObject;
    }

    /**
     * Only config_keys is written; the primary key is left as is because the row was found by that
     * same key.
     */
    static BaseConfigKeys update(Realm realm, BaseConfigKeys realmObject, BaseConfigKeys newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setConfig_keys(newObject.getConfig_keys());
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose row is no longer valid prints a fixed marker instead of reading fields.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BaseConfigKeys = [");
                stringBuilder.append("{company_version:");
                stringBuilder.append(getCompany_version());
                stringBuilder.append("}");
                stringBuilder.append(",");
                stringBuilder.append("{config_keys:");
                // A null config_keys is printed as the text null.
                stringBuilder.append(getConfig_keys() != null ? getConfig_keys() : "null");
                stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hash combines realm path, table name and row index with the 17/31 scheme, so two proxies of
     * the same row hash alike, consistent with equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for index 5
        // the high half is 0, giving 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain BaseConfigKeys never equals a proxy, even with
        // the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        BaseConfigKeysRealmProxy aBaseConfigKeys = (BaseConfigKeysRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBaseConfigKeys.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBaseConfigKeys.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table matching, the row index alone decides equality.
        if (row.getIndex() != aBaseConfigKeys.row.getIndex()) return false;

        return true;
    }

}
