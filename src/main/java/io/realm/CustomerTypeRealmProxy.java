/*
 * Binds the CustomerType model to the Realm table class_CustomerType, which has a long primary key
 * id and two nullable string columns, name and type. initTable describes the table and
 * validateTable checks an opened file against that description, returning the column indices that
 * the proxy's getters and setters use. Objects enter the table from JSON or by copying an
 * unmanaged instance. Both paths locate the row by id and write the fields through the proxy
 * setters, and createDetachedCopy runs the other way to produce an unmanaged instance.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.CustomerType;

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
 * Managed proxy for CustomerType: every accessor reads and writes the row it is bound to.
 */
public class CustomerTypeRealmProxy extends CustomerType implements RealmObjectProxy {

    /**
     * Gives the column names in initTable order. The column-info constructor builds its lookup map
     * from this list.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "name", "type"));

    /**
     * Holds the indices resolved by validateTable for the file this proxy's Realm was opened from.
     */
    private final CustomerTypeColumnInfo columnInfo;

    /**
     * The caller must pass the CustomerTypeColumnInfo that validateTable produced, because any
     * other ColumnInfo fails the cast.
     */
    CustomerTypeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CustomerTypeColumnInfo) columnInfo;
    }

    /**
     * checkIfValid runs before every row access, so a proxy used outside what its Realm allows
     * stops before it reads or writes the row.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    /**
     * An existing table is returned without inspection. Only a new table gets the three columns,
     * the search index on id and the primary key on id.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_CustomerType")) {
            return transaction.getTable("class_CustomerType");
        }
        Table table = transaction.getTable("class_CustomerType");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is missing, or when its columns, primary
     * key or id index differ from what initTable would create. Otherwise it returns the resolved
     * column indices.
     */
    public static CustomerTypeColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_CustomerType")) {
            throw new RealmMigrationNeededException(path, "The CustomerType class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CustomerType");
        CustomerTypeColumnInfo columnInfo = new CustomerTypeColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The CustomerType class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_CustomerType";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A non-null id together with the update flag reuses a row that already has that primary key.
     * Any other case creates a new row, keyed by the JSON id when the key is present. name and
     * type are written only when their keys appear, and a JSON null becomes a null string, so
     * omitted keys keep the row's current values.
     */
    public static CustomerType createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        CustomerType obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(CustomerType.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new CustomerTypeRealmProxy(realm.schema.getColumnInfo(CustomerType.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(CustomerType.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(CustomerType.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        return obj;
    }

    /**
     * Parses a single object from the stream and creates a new row from it. Parse and conversion
     * errors reach the caller as IOException.
     */
    public static CustomerType createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the argument itself when a Realm with the same path already manages it. With update
     * set, an existing row with the same id is overwritten in place. Otherwise copy adds a new
     * row. The source is recorded in the cache first.
     */
    public static CustomerType copyOrUpdate(Realm realm, CustomerType object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(CustomerType.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                CustomerType realmObject = new CustomerTypeRealmProxy(realm.schema.getColumnInfo(CustomerType.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The new row is created with newObject's id as its primary key, so update only has to fill
     * name and type.
     */
    public static CustomerType copy(Realm realm, CustomerType newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        CustomerType realmObject = realm.createObject(CustomerType.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static CustomerType update(Realm realm, CustomerType to, CustomerType from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setName(from.getName());
        to.setType(from.getType());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static CustomerType createDetachedCopy(CustomerType from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        CustomerType copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (CustomerType) cachedObject.object;
            }
            copy = (CustomerType) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new CustomerType();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setName(from.getName());
        copy.setType(from.getType());
        return copy;
    }

    @Override
    public String toString() {
        // Checked first because the getters of an invalid proxy would fail.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CustomerType = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",type:").append(getType());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Hashes the Realm path, the table name and the row index folded from 64 to 32 bits by
        // XOR, so proxies of the same row hash alike, as equals requires.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equality means same class, same Realm path, same Table instance and same row index,
        // whatever the stored values.
        if (o == null || getClass() != o.getClass()) return false;
        CustomerTypeRealmProxy other = (CustomerTypeRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves the indices of id, name and type by name in the given table and publishes them,
     * keyed by name, to the base ColumnInfo.
     */
    static final class CustomerTypeColumnInfo extends ColumnInfo {

        public final long idIndex, nameIndex, typeIndex;

        CustomerTypeColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            idIndex = getValidColumnIndex(path, table, "CustomerType", "id");
            nameIndex = getValidColumnIndex(path, table, "CustomerType", "name");
            typeIndex = getValidColumnIndex(path, table, "CustomerType", "type");
            // The map is built from FIELD_NAMES, so a field added above but not to that list would
            // be missing from the map.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
