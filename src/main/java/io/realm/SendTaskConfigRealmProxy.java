/*
 * Binds a SendTaskConfig to one row of the class_SendTaskConfig table, so its getters and setters
 * read and write that row directly. The table has a string id column, which is indexed and serves
 * as the primary key. Static helpers lay out and check the table, then fill rows from JSON or from
 * another object. When updating they first look for an existing row by id; otherwise they create a
 * row keyed by id, and then they write the remaining fields. createDetachedCopy works the other
 * way, copying a row's values into a plain SendTaskConfig. A proxy works only after its realm and
 * row fields are set, which the lookup paths do right after construction.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.SendTaskConfig;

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
 * Managed proxy for SendTaskConfig: every accessor reads and writes the row it is bound to.
 */
public class SendTaskConfigRealmProxy extends SendTaskConfig implements RealmObjectProxy {

    /**
     * Column names in the order initTable adds them. The ColumnInfo constructor walks this list to
     * build its name-to-index map, so a new field must be added here as well as to the table
     * layout.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "is_show", "must_input"));

    /**
     * Column positions resolved once for the table. Every accessor uses them instead of looking
     * columns up by name.
     */
    private final SendTaskConfigColumnInfo columnInfo;

    /**
     * Expects the ColumnInfo for this class's table; any other ColumnInfo subclass fails the cast
     * with ClassCastException. The realm and row fields stay unset here, and the caller must
     * assign them before any accessor runs.
     */
    SendTaskConfigRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SendTaskConfigColumnInfo) columnInfo;
    }

    /**
     * Each accessor checks the owning Realm through checkIfValid before touching the bound row at
     * its cached column index.
     */
    @Override
    public String getId() { realm.checkIfValid(); return row.getString(columnInfo.idIndex); }

    @Override
    public void setId(String value) { realm.checkIfValid(); row.setString(columnInfo.idIndex, value); }

    @Override
    public boolean getIs_show() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_showIndex); }

    @Override
    public void setIs_show(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_showIndex, value); }

    @Override
    public boolean getMust_input() { realm.checkIfValid(); return row.getBoolean(columnInfo.must_inputIndex); }

    @Override
    public void setMust_input(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.must_inputIndex, value); }

    /**
     * An existing table is returned untouched. Otherwise the table gets three non-nullable columns
     * (id, is_show, must_input), and id is indexed and made the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_SendTaskConfig")) {
            return transaction.getTable("class_SendTaskConfig");
        }
        Table table = transaction.getTable("class_SendTaskConfig");
        table.addColumn(RealmFieldType.STRING, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_show", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "must_input", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent, or when its layout, its
     * primary key or the search index on id does not match what initTable gives. Otherwise it
     * returns the resolved column positions, which proxies of this class then share.
     */
    public static SendTaskConfigColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_SendTaskConfig")) {
            throw new RealmMigrationNeededException(path, "The SendTaskConfig class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SendTaskConfig");
        // The columns are resolved before the comparison because the search-index check needs
        // idIndex.
        SendTaskConfigColumnInfo columnInfo = new SendTaskConfigColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The SendTaskConfig class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_SendTaskConfig";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * If update is true and id is present and not JSON null, the row with that id is reused when
     * one exists. Otherwise a new row is created, keyed by id or with no key if id is absent. Only
     * keys present in the JSON are written, so on update {"id":"a","is_show":true} sets is_show on
     * row "a" and leaves must_input as it was.
     */
    public static SendTaskConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        SendTaskConfig obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(SendTaskConfig.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new SendTaskConfigRealmProxy(realm.schema.getColumnInfo(SendTaskConfig.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(SendTaskConfig.class, json.isNull("id") ? null : json.getString("id")) : realm.createObject(SendTaskConfig.class);
        }
        // On a reused row this writes back the same key the row was found by.
        if (json.has("id")) obj.setId(json.isNull("id") ? null : json.getString("id"));
        if (json.has("is_show")) obj.setIs_show(json.getBoolean("is_show"));
        if (json.has("must_input")) obj.setMust_input(json.getBoolean("must_input"));
        return obj;
    }

    /**
     * Reads one whole JSON object from the stream and always creates rather than updates. A
     * JSONException is rethrown wrapped in IOException.
     */
    public static SendTaskConfig createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already bound to a Realm with the same path is returned as is. With update, a null
     * id is rejected with IllegalArgumentException, and a row with the same id is overwritten
     * through update; every other case makes a new row through copy. The cache maps each source
     * object to its managed counterpart.
     */
    public static SendTaskConfig copyOrUpdate(Realm realm, SendTaskConfig object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(SendTaskConfig.class);
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                SendTaskConfig realmObject = new SendTaskConfigRealmProxy(realm.schema.getColumnInfo(SendTaskConfig.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The source's id becomes the new row's primary key at creation, so update has only the flag
     * fields left to copy.
     */
    public static SendTaskConfig copy(Realm realm, SendTaskConfig newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        SendTaskConfig realmObject = realm.createObject(SendTaskConfig.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static SendTaskConfig update(Realm realm, SendTaskConfig to, SendTaskConfig from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setIs_show(from.getIs_show());
        to.setMust_input(from.getMust_input());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static SendTaskConfig createDetachedCopy(SendTaskConfig from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        SendTaskConfig copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (SendTaskConfig) cachedObject.object;
            }
            copy = (SendTaskConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new SendTaskConfig();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setIs_show(from.getIs_show());
        copy.setMust_input(from.getMust_input());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object gives this fixed text and its row is never read.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SendTaskConfig = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",is_show:").append(getIs_show());
        stringBuilder.append(",must_input:").append(getMust_input());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Mixes the Realm path, the table name and the row index, folding the 64-bit index into 32
        // bits. Index 5 stays 5, while index 2^32+1 gives (2^32+1) ^ 1 = 2^32, which casts to 0.
        // Proxies that are equal share all three parts, so they hash alike.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they are the same proxy class and point at the same row
        // index of the same table object, in Realms with the same path. Field values are never
        // compared.
        if (o == null || getClass() != o.getClass()) return false;
        SendTaskConfigRealmProxy other = (SendTaskConfigRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds each column's position in the table, each found through getValidColumnIndex at
     * construction.
     */
    static final class SendTaskConfigColumnInfo extends ColumnInfo {

        public final long idIndex, is_showIndex, must_inputIndex;

        SendTaskConfigColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            idIndex = getValidColumnIndex(path, table, "SendTaskConfig", "id");
            is_showIndex = getValidColumnIndex(path, table, "SendTaskConfig", "is_show");
            must_inputIndex = getValidColumnIndex(path, table, "SendTaskConfig", "must_input");
            // Also registers every field name with its position through setIndicesMap, for lookups
            // by name.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
