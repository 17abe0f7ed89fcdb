/*
 * Binds SendBackBaseConfig objects to rows of the class_SendBackBaseConfig table, where name is
 * the indexed primary key and is_show and must_input are non-nullable booleans. initTable creates
 * that table, and validateTable checks an existing one and yields the column indices the accessors
 * use. JSON input and unmanaged objects enter through createOrUpdateUsingJsonObject and
 * copyOrUpdate. Both either rebind to the row whose name matches or create a new row, then write
 * the remaining fields. createDetachedCopy goes the other way and builds plain objects. The
 * accessors need realm and row set on the proxy before any call.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.SendBackBaseConfig;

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
 * Managed proxy for SendBackBaseConfig: every accessor reads and writes the row it is bound to.
 */
public class SendBackBaseConfigRealmProxy extends SendBackBaseConfig implements RealmObjectProxy {

    /**
     * Fixes the column order for the indices map in SendBackBaseConfigColumnInfo, and is
     * unmodifiable so getFieldNames can hand out this same instance.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("name", "is_show", "must_input"));

    /**
     * Resolved once per proxy from the schema, so every accessor reads column positions from here
     * instead of looking names up.
     */
    private final SendBackBaseConfigColumnInfo columnInfo;

    SendBackBaseConfigRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SendBackBaseConfigColumnInfo) columnInfo;
    }

    /**
     * Each accessor calls realm.checkIfValid first, so an invalid Realm is reported before the row
     * is read or written.
     */
    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public boolean is_show() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_showIndex); }

    @Override
    public void setIs_show(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_showIndex, value); }

    @Override
    public boolean isMust_input() { realm.checkIfValid(); return row.getBoolean(columnInfo.must_inputIndex); }

    @Override
    public void setMust_input(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.must_inputIndex, value); }

    /**
     * Returns an existing table untouched, without adding or checking columns. Only a fresh table
     * gets the three non-nullable columns, then the search index on name, then name as primary
     * key; the index and key come last because they need the column to exist.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_SendBackBaseConfig")) {
            return transaction.getTable("class_SendBackBaseConfig");
        }
        Table table = transaction.getTable("class_SendBackBaseConfig");
        table.addColumn(RealmFieldType.STRING, "name", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_show", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "must_input", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("name"));
        table.setPrimaryKey("name");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent, or when it differs in
     * columns, primary key or the search index on name. The column info is built before the
     * comparison because the index check needs nameIndex.
     */
    public static SendBackBaseConfigColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_SendBackBaseConfig")) {
            throw new RealmMigrationNeededException(path, "The SendBackBaseConfig class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SendBackBaseConfig");
        SendBackBaseConfigColumnInfo columnInfo = new SendBackBaseConfigColumnInfo(path, table);
        // The reference layout is whatever initTable returns for a transaction on the same path.
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(path, "The SendBackBaseConfig class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_SendBackBaseConfig";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null name, the row whose primary key equals that name is reused.
     * Otherwise a new row is created, keyed by the JSON name when the key is present, even if
     * null, or created without a key value when absent. Fields missing from the JSON keep their
     * values. Example: {"name":"a","is_show":true} with update against an existing row "a" sets
     * is_show and leaves must_input as it was.
     */
    public static SendBackBaseConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        SendBackBaseConfig obj = null;
        if (update && !json.isNull("name")) {
            Table table = realm.getTable(SendBackBaseConfig.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("name"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new SendBackBaseConfigRealmProxy(realm.schema.getColumnInfo(SendBackBaseConfig.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("name") ? realm.createObject(SendBackBaseConfig.class, json.isNull("name") ? null : json.getString("name")) : realm.createObject(SendBackBaseConfig.class);
        }
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("is_show")) obj.setIs_show(json.getBoolean("is_show"));
        if (json.has("must_input")) obj.setMust_input(json.getBoolean("must_input"));
        return obj;
    }

    /**
     * Reads the whole stream into a JSONObject and always takes the create path with update false;
     * JSON errors surface as IOException with the JSONException as cause.
     */
    public static SendBackBaseConfig createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm at the same path is returned as is, with no copy. With
     * update, a null name throws before any lookup. A matching row is bound to a new proxy, cached
     * against the source so repeated references map to it, and then overwritten.
     */
    public static SendBackBaseConfig copyOrUpdate(Realm realm, SendBackBaseConfig object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(SendBackBaseConfig.class);
            if (object.getName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getName());
            if (rowIndex != TableOrView.NO_MATCH) {
                SendBackBaseConfig realmObject = new SendBackBaseConfigRealmProxy(realm.schema.getColumnInfo(SendBackBaseConfig.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static SendBackBaseConfig copy(Realm realm, SendBackBaseConfig newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The primary key is given at creation, which is why update never writes name.
        SendBackBaseConfig realmObject = realm.createObject(SendBackBaseConfig.class, newObject.getName());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies only the two booleans; name is the primary key, and both callers reach this with to
     * already keyed by from's name.
     */
    @SuppressWarnings("unchecked")
    static SendBackBaseConfig update(Realm realm, SendBackBaseConfig to, SendBackBaseConfig from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setIs_show(from.is_show());
        to.setMust_input(from.isMust_input());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static SendBackBaseConfig createDetachedCopy(SendBackBaseConfig from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Returns null for a null source or once currentDepth passes maxDepth.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        // The cache maps each source object to its copy and the shallowest depth it was filled at.
        // A repeat at the same or a greater depth reuses the copy as is. Reaching it at a
        // shallower depth refills it and lowers minDepth: first seen at depth 2, then at depth 1,
        // the copy is refilled and minDepth becomes 1.
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        SendBackBaseConfig copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (SendBackBaseConfig) cachedObject.object;
            }
            copy = (SendBackBaseConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new SendBackBaseConfig();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setName(from.getName());
        copy.setIs_show(from.is_show());
        copy.setMust_input(from.isMust_input());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid proxy prints a fixed text instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SendBackBaseConfig = [");
        stringBuilder.append("name:").append(getName());
        stringBuilder.append(",is_show:").append(is_show());
        stringBuilder.append(",must_input:").append(isMust_input());
        return stringBuilder.append("]").toString();
    }

    /**
     * Combines the Realm path, table name and row index with the 17/31 scheme, using the same
     * three values as equals. The long index is folded into 32 bits: index 0x100000001 gives
     * 0x100000001 ^ 1 = 0x100000000, which casts to 0.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Equal only when both are proxies of this class pointing at the same row of the same table in
     * Realms with the same path; a plain SendBackBaseConfig never equals a proxy because the
     * classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        SendBackBaseConfigRealmProxy other = (SendBackBaseConfigRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the column positions resolved when the schema is validated, and registers a
     * name-to-index map built from FIELD_NAMES through setIndicesMap.
     */
    static final class SendBackBaseConfigColumnInfo extends ColumnInfo {

        public final long nameIndex, is_showIndex, must_inputIndex;

        SendBackBaseConfigColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            nameIndex = getValidColumnIndex(path, table, "SendBackBaseConfig", "name");
            is_showIndex = getValidColumnIndex(path, table, "SendBackBaseConfig", "is_show");
            must_inputIndex = getValidColumnIndex(path, table, "SendBackBaseConfig", "must_input");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
