package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.ConfigVersion;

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
 * Managed proxy for ConfigVersion: every accessor reads and writes the row it is bound to.
 */
public class ConfigVersionRealmProxy extends ConfigVersion implements RealmObjectProxy {

    /**
     * Listed in column order and wrapped unmodifiable, so getFieldNames can return this shared
     * list directly. ConfigVersionColumnInfo uses it to build its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("company_id", "since_time"));

    private final ConfigVersionColumnInfo columnInfo;

    /**
     * The cast throws ClassCastException unless the schema hands over the column info built for
     * this class.
     */
    ConfigVersionRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ConfigVersionColumnInfo) columnInfo;
    }

    /**
     * Each accessor calls realm.checkIfValid before touching the row, and uses the cached column
     * index rather than a lookup by name.
     */
    @Override
    public long getCompany_id() { realm.checkIfValid(); return row.getLong(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.company_idIndex, value); }

    @Override
    public double getSince_time() { realm.checkIfValid(); return row.getDouble(columnInfo.since_timeIndex); }

    @Override
    public void setSince_time(double value) { realm.checkIfValid(); row.setDouble(columnInfo.since_timeIndex, value); }

    /**
     * If the table already exists it is returned unchanged, so a second call adds no columns.
     * Otherwise getTable yields a new empty table, which gets its columns here. The search index
     * on company_id is added before setPrimaryKey names that column.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_ConfigVersion")) {
            return transaction.getTable("class_ConfigVersion");
        }
        Table table = transaction.getTable("class_ConfigVersion");
        table.addColumn(RealmFieldType.INTEGER, "company_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "since_time", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("company_id"));
        table.setPrimaryKey("company_id");
        return table;
    }

    /**
     * Building the column info first resolves each expected column. The table is then compared
     * with what initTable gives for the same path, and its primary key and company_id search index
     * are checked; any mismatch throws RealmMigrationNeededException.
     */
    public static ConfigVersionColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_ConfigVersion")) {
            throw new RealmMigrationNeededException(path, "The ConfigVersion class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ConfigVersion");
        ConfigVersionColumnInfo columnInfo = new ConfigVersionColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.company_idIndex)) {
            throw new RealmMigrationNeededException(path, "The ConfigVersion class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ConfigVersion";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null company_id, an existing row with that key is wrapped and
     * reused. Otherwise a new object is created, keyed by the JSON value, by null when the JSON
     * holds null, or with no key when the field is absent. Only fields present in the JSON are
     * then written. For example, update=true with {"company_id":5,"since_time":1.5} and a row
     * keyed 5 reuses that row and sets since_time to 1.5.
     */
    public static ConfigVersion createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        ConfigVersion obj = null;
        if (update && !json.isNull("company_id")) {
            Table table = realm.getTable(ConfigVersion.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("company_id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new ConfigVersionRealmProxy(realm.schema.getColumnInfo(ConfigVersion.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("company_id") ? realm.createObject(ConfigVersion.class, json.isNull("company_id") ? null : json.getLong("company_id")) : realm.createObject(ConfigVersion.class);
        }
        if (json.has("company_id")) obj.setCompany_id(json.getLong("company_id"));
        if (json.has("since_time")) obj.setSince_time(json.getDouble("since_time"));
        return obj;
    }

    /**
     * The whole object is read from the stream first, then always inserted (update is false). JSON
     * errors are rethrown as IOException.
     */
    public static ConfigVersion createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already bound to a Realm at the same path is returned as is. With update set and a
     * row matching its company_id, that row is reused and overwritten. Otherwise a new row is made
     * by copy.
     */
    public static ConfigVersion copyOrUpdate(Realm realm, ConfigVersion object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(ConfigVersion.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getCompany_id());
            if (rowIndex != TableOrView.NO_MATCH) {
                ConfigVersion realmObject = new ConfigVersionRealmProxy(realm.schema.getColumnInfo(ConfigVersion.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recording the mapping lets later references to the same plain object resolve to
                // this row instead of being copied again.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The row is created with its primary key already set from the source.
     */
    public static ConfigVersion copy(Realm realm, ConfigVersion newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ConfigVersion realmObject = realm.createObject(ConfigVersion.class, newObject.getCompany_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static ConfigVersion update(Realm realm, ConfigVersion to, ConfigVersion from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setSince_time(from.getSince_time());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static ConfigVersion createDetachedCopy(ConfigVersion from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        ConfigVersion copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (ConfigVersion) cachedObject.object;
            }
            copy = (ConfigVersion) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new ConfigVersion();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setCompany_id(from.getCompany_id());
        copy.setSince_time(from.getSince_time());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text without reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ConfigVersion = [");
        stringBuilder.append("company_id:").append(getCompany_id());
        stringBuilder.append(",since_time:").append(getSince_time());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the Realm path, the table name and the row index. The 64-bit index is folded
        // into an int by xoring its high and low halves, so index 3 contributes 3. Equal proxies
        // therefore hash alike.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Two distinct proxy instances are equal when they share a Realm path, the same table
        // instance and the same row index.
        if (o == null || getClass() != o.getClass()) return false;
        ConfigVersionRealmProxy other = (ConfigVersionRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves each column index once, so accessors need no lookup by name.
     */
    static final class ConfigVersionColumnInfo extends ColumnInfo {

        public final long company_idIndex, since_timeIndex;

        ConfigVersionColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            company_idIndex = getValidColumnIndex(path, table, "ConfigVersion", "company_id");
            since_timeIndex = getValidColumnIndex(path, table, "ConfigVersion", "since_time");
            // The map gives each field name its column index. Its capacity of 2 matches the two
            // fields.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
