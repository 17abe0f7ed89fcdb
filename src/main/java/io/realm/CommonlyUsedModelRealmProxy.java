/*
 * Stores CommonlyUsedModel objects in a Realm table keyed by a non-null string, id_type, with an
 * int column, number, and a nullable string, type. initTable defines the columns and validateTable
 * compares an existing table with them, then returns the shared column indices used by every
 * accessor. Data enters from JSON or from unmanaged objects: rows are matched by id_type when
 * updating and created otherwise, and update writes number and type. createDetachedCopy produces
 * plain copies through a cache keyed by source object. After construction, each proxy's realm and
 * row must be set before use, as the factory methods do.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.CommonlyUsedModel;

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
 * Managed proxy for CommonlyUsedModel: every accessor reads and writes the row it is bound to.
 */
public class CommonlyUsedModelRealmProxy extends CommonlyUsedModel implements RealmObjectProxy {

    /**
     * Column names in declaration order. The column info loops over them to build its name map,
     * and getFieldNames returns the same list.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id_type", "number", "type"));

    private final CommonlyUsedModelColumnInfo columnInfo;

    /**
     * The cast ties this proxy to CommonlyUsedModel's column info; any other subclass throws
     * ClassCastException.
     */
    CommonlyUsedModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CommonlyUsedModelColumnInfo) columnInfo;
    }

    /**
     * Like every accessor here, it checks the Realm before touching the row cell at the cached
     * index.
     */
    @Override
    public String getId_type() { realm.checkIfValid(); return row.getString(columnInfo.id_typeIndex); }

    @Override
    public void setId_type(String value) { realm.checkIfValid(); row.setString(columnInfo.id_typeIndex, value); }

    /**
     * The stored long is narrowed to int, keeping only its low 32 bits. Values set through
     * setNumber always round-trip unchanged.
     */
    @Override
    public int getNumber() { realm.checkIfValid(); return (int) row.getLong(columnInfo.numberIndex); }

    @Override
    public void setNumber(int value) { realm.checkIfValid(); row.setLong(columnInfo.numberIndex, value); }

    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    /**
     * An existing table is returned as is. Otherwise it adds id_type as a non-nullable string,
     * number as a non-nullable integer and type as a nullable string, indexes id_type and makes it
     * the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_CommonlyUsedModel")) {
            return transaction.getTable("class_CommonlyUsedModel");
        }
        Table table = transaction.getTable("class_CommonlyUsedModel");
        table.addColumn(RealmFieldType.STRING, "id_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "number", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id_type"));
        table.setPrimaryKey("id_type");
        return table;
    }

    /**
     * Raises RealmMigrationNeededException when the table is missing, or when its columns, primary
     * key or id_type search index differ from initTable's result.
     */
    public static CommonlyUsedModelColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_CommonlyUsedModel")) {
            throw new RealmMigrationNeededException(path, "The CommonlyUsedModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CommonlyUsedModel");
        // Created first, because the search-index check reads id_typeIndex.
        CommonlyUsedModelColumnInfo columnInfo = new CommonlyUsedModelColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.id_typeIndex)) {
            throw new RealmMigrationNeededException(path, "The CommonlyUsedModel class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_CommonlyUsedModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Keys absent from the JSON leave columns untouched, and a JSON null clears the string
     * columns. For example, {"id_type":"k","number":4} with update on an existing row k sets
     * number to 4 and keeps its type.
     */
    public static CommonlyUsedModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        CommonlyUsedModel obj = null;
        // isNull is true for a missing key too, so without id_type the method always creates a new
        // row.
        if (update && !json.isNull("id_type")) {
            Table table = realm.getTable(CommonlyUsedModel.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("id_type"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new CommonlyUsedModelRealmProxy(realm.schema.getColumnInfo(CommonlyUsedModel.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id_type") ? realm.createObject(CommonlyUsedModel.class, json.isNull("id_type") ? null : json.getString("id_type")) : realm.createObject(CommonlyUsedModel.class);
        }
        if (json.has("id_type")) obj.setId_type(json.isNull("id_type") ? null : json.getString("id_type"));
        // getInt accepts numeric strings and truncates fractions, so "4" and 4.8 both store 4. A
        // JSON null for number throws JSONException.
        if (json.has("number")) obj.setNumber(json.getInt("number"));
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        return obj;
    }

    /**
     * Parses the next full object from the reader and creates a row from it, never updating.
     * JSONException becomes IOException.
     */
    public static CommonlyUsedModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Objects already held by a Realm at the same path come back unchanged. With update on, a null
     * id_type throws IllegalArgumentException. A row with the same key is rebound and overwritten,
     * and everything else is copied.
     */
    public static CommonlyUsedModel copyOrUpdate(Realm realm, CommonlyUsedModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(CommonlyUsedModel.class);
            if (object.getId_type() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getId_type());
            if (rowIndex != TableOrView.NO_MATCH) {
                CommonlyUsedModel realmObject = new CommonlyUsedModelRealmProxy(realm.schema.getColumnInfo(CommonlyUsedModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Put in the cache before update, so the source maps to its row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        // Covers update off or no matching key; copy then creates the row keyed by id_type.
        return copy(realm, object, update, cache);
    }

    public static CommonlyUsedModel copy(Realm realm, CommonlyUsedModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        CommonlyUsedModel realmObject = realm.createObject(CommonlyUsedModel.class, newObject.getId_type());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Writes number and type from the source; id_type is skipped, since it already matches the
     * target row.
     */
    @SuppressWarnings("unchecked")
    static CommonlyUsedModel update(Realm realm, CommonlyUsedModel to, CommonlyUsedModel from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setNumber(from.getNumber());
        to.setType(from.getType());
        return to;
    }

    /**
     * Returns null beyond maxDepth or for a null source. For example, a copy cached at depth 3 and
     * reached again at depth 1 is refilled and gets minDepth 1. Reached at depth 3 or deeper, it
     * is returned unchanged.
     */
    @SuppressWarnings("unchecked")
    public static CommonlyUsedModel createDetachedCopy(CommonlyUsedModel from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        CommonlyUsedModel copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (CommonlyUsedModel) cachedObject.object;
            }
            copy = (CommonlyUsedModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A plain unmanaged instance, so the copy holds its own field values.
            copy = new CommonlyUsedModel();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId_type(from.getId_type());
        copy.setNumber(from.getNumber());
        copy.setType(from.getType());
        return copy;
    }

    /**
     * An invalid row prints "Invalid object". A valid one prints, for example, CommonlyUsedModel =
     * [id_type:k,number:4,type:null].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CommonlyUsedModel = [");
        stringBuilder.append("id_type:").append(getId_type());
        stringBuilder.append(",number:").append(getNumber());
        stringBuilder.append(",type:").append(getType());
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes Realm path, table name and row index rather than field values. The row index 2^32 + 3
     * folds by XOR to 2, so distant indices can share a hash.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Matches only a proxy of the same class on the same row index of the same Table instance, in
     * a Realm with the same path.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        CommonlyUsedModelRealmProxy other = (CommonlyUsedModelRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class CommonlyUsedModelColumnInfo extends ColumnInfo {

        public final long id_typeIndex, numberIndex, typeIndex;

        /**
         * Each of the three indices is checked by getValidColumnIndex. The name map, sized for
         * three, is then filled from FIELD_NAMES and registered with setIndicesMap.
         */
        CommonlyUsedModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            id_typeIndex = getValidColumnIndex(path, table, "CommonlyUsedModel", "id_type");
            numberIndex = getValidColumnIndex(path, table, "CommonlyUsedModel", "number");
            typeIndex = getValidColumnIndex(path, table, "CommonlyUsedModel", "type");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
