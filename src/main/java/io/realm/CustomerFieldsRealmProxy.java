/*
 * Maps the CustomerFields model onto the Realm table class_CustomerFields, which has a long
 * primary key id, four nullable string columns and three int fields stored in long columns.
 * initTable builds the table, and validateTable checks an existing table against it and produces
 * the column-index holder that every accessor of the proxy reads. A proxy must have realm and row
 * assigned before any accessor runs. JSON input, unmanaged objects and detached copies all pass
 * through the same setters. A lookup by id decides whether an existing row is reused, and update
 * then fills every non-key column.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.CustomerFields;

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
 * Managed proxy for CustomerFields: every accessor reads and writes the row it is bound to.
 */
public class CustomerFieldsRealmProxy extends CustomerFields implements RealmObjectProxy {

    /**
     * Lists the column names in the order initTable adds them. The column-info constructor walks
     * this list to build its name-to-index map, so a column added to the table must also be added
     * here.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "key", "name", "value", "options", "type", "is_required", "is_system"));

    /**
     * Holds the column indices that validateTable resolved once for this Realm file. Every
     * accessor reads this index instead of looking the column up by name.
     */
    private final CustomerFieldsColumnInfo columnInfo;

    /**
     * The schema hands over a plain ColumnInfo that is cast here. It must be the
     * CustomerFieldsColumnInfo built by validateTable, or the cast throws ClassCastException.
     */
    CustomerFieldsRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CustomerFieldsColumnInfo) columnInfo;
    }

    /**
     * Each accessor calls checkIfValid on the owning Realm first, so a proxy whose Realm refuses
     * access fails there before the row is touched.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getKey() { realm.checkIfValid(); return row.getString(columnInfo.keyIndex); }

    @Override
    public void setKey(String value) { realm.checkIfValid(); row.setString(columnInfo.keyIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public String getValue() { realm.checkIfValid(); return row.getString(columnInfo.valueIndex); }

    @Override
    public void setValue(String value) { realm.checkIfValid(); row.setString(columnInfo.valueIndex, value); }

    @Override
    public String getOptions() { realm.checkIfValid(); return row.getString(columnInfo.optionsIndex); }

    @Override
    public void setOptions(String value) { realm.checkIfValid(); row.setString(columnInfo.optionsIndex, value); }

    /**
     * type, is_required and is_system live in 64-bit INTEGER columns. The getters narrow with an
     * int cast, so a stored 4294967297 comes back as 1; the setters widen with no loss.
     */
    @Override
    public int getType() { realm.checkIfValid(); return (int) row.getLong(columnInfo.typeIndex); }

    @Override
    public void setType(int value) { realm.checkIfValid(); row.setLong(columnInfo.typeIndex, value); }

    @Override
    public int getIs_required() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_requiredIndex); }

    @Override
    public void setIs_required(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_requiredIndex, value); }

    @Override
    public int is_system() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_systemIndex); }

    @Override
    public void setIs_system(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_systemIndex, value); }

    /**
     * An existing table is returned as it is, with no check of its columns. Only a missing table
     * gets the eight columns in FIELD_NAMES order, plus the id index and the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_CustomerFields")) {
            return transaction.getTable("class_CustomerFields");
        }
        Table table = transaction.getTable("class_CustomerFields");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "key", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "value", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "options", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_required", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_system", Table.NOT_NULLABLE);
        // The search index on id backs the primary-key lookups in createOrUpdateUsingJsonObject
        // and copyOrUpdate. validateTable rejects a file whose id column lacks this index.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * The column info is built first. The stored table is then compared with the expected
     * description for its columns, its primary key and the id index. Any mismatch raises
     * RealmMigrationNeededException, so accessors never run with indices that point at the wrong
     * columns.
     */
    public static CustomerFieldsColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_CustomerFields")) {
            throw new RealmMigrationNeededException(path, "The CustomerFields class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CustomerFields");
        CustomerFieldsColumnInfo columnInfo = new CustomerFieldsColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The CustomerFields class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_CustomerFields";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, a row with that primary key is reused; otherwise a new
     * row is created, keyed by the JSON id when one is present. isNull is also true when id is
     * absent, so such input always creates a row. Only keys present in the JSON are written, so a
     * partial object changes just the named columns. The string fields accept JSON null, but the
     * int fields go through getInt, which throws JSONException on null or non-numeric values.
     */
    public static CustomerFields createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        CustomerFields obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(CustomerFields.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new CustomerFieldsRealmProxy(realm.schema.getColumnInfo(CustomerFields.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(CustomerFields.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(CustomerFields.class);
        }
        // Writes the primary key again with the same id value the row was found or created with.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("key")) obj.setKey(json.isNull("key") ? null : json.getString("key"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("value")) obj.setValue(json.isNull("value") ? null : json.getString("value"));
        if (json.has("options")) obj.setOptions(json.isNull("options") ? null : json.getString("options"));
        if (json.has("type")) obj.setType(json.getInt("type"));
        if (json.has("is_required")) obj.setIs_required(json.getInt("is_required"));
        if (json.has("is_system")) obj.setIs_system(json.getInt("is_system"));
        return obj;
    }

    /**
     * Reads one whole JSON object from the stream and inserts it without the update lookup. A
     * JSONException from parsing or from value conversion is rethrown as an IOException.
     */
    public static CustomerFields createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object that a Realm at the same path already manages is returned unchanged, and nothing
     * is copied. Otherwise, with update set, a row whose primary key equals the object's id is
     * reused and overwritten through update. If there is no such row, or update is off, copy
     * inserts a new one. The source is mapped to its managed proxy in the cache before any field
     * is written.
     */
    public static CustomerFields copyOrUpdate(Realm realm, CustomerFields object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(CustomerFields.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                CustomerFields realmObject = new CustomerFieldsRealmProxy(realm.schema.getColumnInfo(CustomerFields.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The row is created with the source's id as its primary key, so the id column is already set
     * when update runs.
     */
    public static CustomerFields copy(Realm realm, CustomerFields newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        CustomerFields realmObject = realm.createObject(CustomerFields.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static CustomerFields update(Realm realm, CustomerFields to, CustomerFields from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setKey(from.getKey());
        to.setName(from.getName());
        to.setValue(from.getValue());
        to.setOptions(from.getOptions());
        to.setType(from.getType());
        to.setIs_required(from.getIs_required());
        to.setIs_system(from.is_system());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static CustomerFields createDetachedCopy(CustomerFields from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        CustomerFields copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (CustomerFields) cachedObject.object;
            }
            copy = (CustomerFields) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new CustomerFields();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setKey(from.getKey());
        copy.setName(from.getName());
        copy.setValue(from.getValue());
        copy.setOptions(from.getOptions());
        copy.setType(from.getType());
        copy.setIs_required(from.getIs_required());
        copy.setIs_system(from.is_system());
        return copy;
    }

    @Override
    public String toString() {
        // The getters of an invalid proxy would fail, so a fixed text is returned in their place.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CustomerFields = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",key:").append(getKey());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",value:").append(getValue());
        stringBuilder.append(",options:").append(getOptions());
        stringBuilder.append(",type:").append(getType());
        stringBuilder.append(",is_required:").append(getIs_required());
        stringBuilder.append(",is_system:").append(is_system());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the Realm path, the table name and the row index, in that order, with the
        // multiplier 31. The 64-bit row index is folded to 32 bits by XOR of its two halves. The
        // hash therefore follows which row the proxy points at, not its field values, in line with
        // equals.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they have the same class, come from Realm files with the
        // same path, use the same Table object and point at the same row index. Field contents are
        // never compared.
        if (o == null || getClass() != o.getClass()) return false;
        CustomerFieldsRealmProxy other = (CustomerFieldsRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Keeps one column index per field, resolved by name from the table of one Realm file, and
     * registers a name-to-index map with the base ColumnInfo.
     */
    static final class CustomerFieldsColumnInfo extends ColumnInfo {

        public final long idIndex, keyIndex, nameIndex, valueIndex, optionsIndex, typeIndex, is_requiredIndex, is_systemIndex;

        CustomerFieldsColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            idIndex = getValidColumnIndex(path, table, "CustomerFields", "id");
            keyIndex = getValidColumnIndex(path, table, "CustomerFields", "key");
            nameIndex = getValidColumnIndex(path, table, "CustomerFields", "name");
            valueIndex = getValidColumnIndex(path, table, "CustomerFields", "value");
            optionsIndex = getValidColumnIndex(path, table, "CustomerFields", "options");
            typeIndex = getValidColumnIndex(path, table, "CustomerFields", "type");
            is_requiredIndex = getValidColumnIndex(path, table, "CustomerFields", "is_required");
            is_systemIndex = getValidColumnIndex(path, table, "CustomerFields", "is_system");
            // The map is filled from FIELD_NAMES rather than from the fields above, so the list
            // and the fields must name the same columns.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
