/*
 * Stores BasicDataStateModel objects in a Realm table of six integer columns, keyed by a long id,
 * with five int state values. initTable defines the layout; validateTable checks it in an existing
 * file and returns the column indices that all accessors share. Rows come from JSON objects, or
 * from unmanaged instances through copyOrUpdate, which either rebinds to the row with the same id
 * or creates one with copy, then fills it with update. createDetachedCopy turns rows back into
 * plain objects and uses a depth-aware cache. Each proxy needs its realm and row assigned after
 * construction, as the factory methods do.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.BasicDataStateModel;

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
 * Managed proxy for BasicDataStateModel: every accessor reads and writes the row it is bound to.
 */
public class BasicDataStateModelRealmProxy extends BasicDataStateModel implements RealmObjectProxy {

    /**
     * Field names in column order. The column info iterates this list to fill its name-to-index
     * map, and getFieldNames returns it as is.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "user_state", "org_state", "baseAll_state", "outside_state", "inSide_state"));

    /**
     * Shared, per-class column indices, cast from the generic ColumnInfo in the constructor; a
     * mismatched subclass throws ClassCastException.
     */
    private final BasicDataStateModelColumnInfo columnInfo;

    BasicDataStateModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BasicDataStateModelColumnInfo) columnInfo;
    }

    /**
     * Every getter and setter checks the Realm first, then goes straight to the row cell at the
     * cached column index.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * The column holds a long, and the narrowing cast keeps only its low 32 bits: a stored
     * 2147483648 reads back as -2147483648. Values written by the int setters always fit.
     */
    @Override
    public int getUser_state() { realm.checkIfValid(); return (int) row.getLong(columnInfo.user_stateIndex); }

    @Override
    public void setUser_state(int value) { realm.checkIfValid(); row.setLong(columnInfo.user_stateIndex, value); }

    @Override
    public int getOrg_state() { realm.checkIfValid(); return (int) row.getLong(columnInfo.org_stateIndex); }

    @Override
    public void setOrg_state(int value) { realm.checkIfValid(); row.setLong(columnInfo.org_stateIndex, value); }

    @Override
    public int getBaseAll_state() { realm.checkIfValid(); return (int) row.getLong(columnInfo.baseAll_stateIndex); }

    @Override
    public void setBaseAll_state(int value) { realm.checkIfValid(); row.setLong(columnInfo.baseAll_stateIndex, value); }

    @Override
    public int getOutside_state() { realm.checkIfValid(); return (int) row.getLong(columnInfo.outside_stateIndex); }

    @Override
    public void setOutside_state(int value) { realm.checkIfValid(); row.setLong(columnInfo.outside_stateIndex, value); }

    @Override
    public int getInSide_state() { realm.checkIfValid(); return (int) row.getLong(columnInfo.inSide_stateIndex); }

    @Override
    public void setInSide_state(int value) { realm.checkIfValid(); row.setLong(columnInfo.inSide_stateIndex, value); }

    /**
     * Returns an existing table untouched. Otherwise it adds all six columns as non-nullable
     * integers in FIELD_NAMES order, indexes id, then makes id the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_BasicDataStateModel")) {
            return transaction.getTable("class_BasicDataStateModel");
        }
        Table table = transaction.getTable("class_BasicDataStateModel");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "user_state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "org_state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "baseAll_state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "outside_state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "inSide_state", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * A missing table, a differing column layout or primary key, or no search index on id each
     * raise RealmMigrationNeededException. On success the indices resolved here are returned for
     * reuse.
     */
    public static BasicDataStateModelColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_BasicDataStateModel")) {
            throw new RealmMigrationNeededException(path, "The BasicDataStateModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BasicDataStateModel");
        // Created before the comparison, because the final condition needs idIndex.
        BasicDataStateModelColumnInfo columnInfo = new BasicDataStateModelColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The BasicDataStateModel class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_BasicDataStateModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Lookup happens only when update is set and id is present and non-null. Each state key is
     * written only if present, so {"id":7,"org_state":2} on an existing row 7 changes org_state
     * and leaves the other four states as they were.
     */
    public static BasicDataStateModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        BasicDataStateModel obj = null;
        // JSONObject.isNull also reports true for an absent key, so a JSON without id always
        // creates a new row.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(BasicDataStateModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new BasicDataStateModelRealmProxy(realm.schema.getColumnInfo(BasicDataStateModel.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(BasicDataStateModel.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(BasicDataStateModel.class);
        }
        // The id is written again even on a rebound row, with the same value it was found by.
        // getLong throws JSONException on a null or non-numeric value.
        if (json.has("id")) obj.setId(json.getLong("id"));
        // getInt converts numeric strings and truncates fractions, so "3" and 3.9 both give 3. A
        // JSON null throws JSONException.
        if (json.has("user_state")) obj.setUser_state(json.getInt("user_state"));
        if (json.has("org_state")) obj.setOrg_state(json.getInt("org_state"));
        if (json.has("baseAll_state")) obj.setBaseAll_state(json.getInt("baseAll_state"));
        if (json.has("outside_state")) obj.setOutside_state(json.getInt("outside_state"));
        if (json.has("inSide_state")) obj.setInSide_state(json.getInt("inSide_state"));
        return obj;
    }

    /**
     * Consumes one full object from the reader and creates a row from it without update.
     * JSONException is wrapped in IOException.
     */
    public static BasicDataStateModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Objects already in a Realm with the same path are returned without copying. Because the key
     * is a primitive long, no null check is needed before the lookup.
     */
    public static BasicDataStateModel copyOrUpdate(Realm realm, BasicDataStateModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(BasicDataStateModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                BasicDataStateModel realmObject = new BasicDataStateModelRealmProxy(realm.schema.getColumnInfo(BasicDataStateModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Stored before update, so the cache already maps the source to its row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        // Reached when update is off or no row has this id; copy then creates the row keyed by the
        // object's id.
        return copy(realm, object, update, cache);
    }

    public static BasicDataStateModel copy(Realm realm, BasicDataStateModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        BasicDataStateModel realmObject = realm.createObject(BasicDataStateModel.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Writes the five state columns from the source and leaves id alone, since the target was
     * found or created by it.
     */
    @SuppressWarnings("unchecked")
    static BasicDataStateModel update(Realm realm, BasicDataStateModel to, BasicDataStateModel from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setUser_state(from.getUser_state());
        to.setOrg_state(from.getOrg_state());
        to.setBaseAll_state(from.getBaseAll_state());
        to.setOutside_state(from.getOutside_state());
        to.setInSide_state(from.getInSide_state());
        return to;
    }

    /**
     * Returns null past maxDepth or for a null source. For example, an entry cached at depth 2 and
     * reached again at depth 1 is refilled in place and gets minDepth 1. Reached at depth 3
     * instead, it returns the cached copy unchanged.
     */
    @SuppressWarnings("unchecked")
    public static BasicDataStateModel createDetachedCopy(BasicDataStateModel from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        BasicDataStateModel copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (BasicDataStateModel) cachedObject.object;
            }
            copy = (BasicDataStateModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A plain unmanaged BasicDataStateModel, cached with the depth it was first reached
            // at.
            copy = new BasicDataStateModel();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setUser_state(from.getUser_state());
        copy.setOrg_state(from.getOrg_state());
        copy.setBaseAll_state(from.getBaseAll_state());
        copy.setOutside_state(from.getOutside_state());
        copy.setInSide_state(from.getInSide_state());
        return copy;
    }

    /**
     * An invalid proxy prints "Invalid object"; a valid one lists all six columns, for example
     * BasicDataStateModel = [id:7,user_state:0,...].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BasicDataStateModel = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",user_state:").append(getUser_state());
        stringBuilder.append(",org_state:").append(getOrg_state());
        stringBuilder.append(",baseAll_state:").append(getBaseAll_state());
        stringBuilder.append(",outside_state:").append(getOutside_state());
        stringBuilder.append(",inSide_state:").append(getInSide_state());
        return stringBuilder.append("]").toString();
    }

    /**
     * Depends on row identity, not contents. The 64-bit row index is reduced by XORing its top 32
     * bits onto the bottom 32 before the int cast, so index 2^32 + 1 contributes 0.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Requires the same proxy class, Realm path, Table instance and row index. Two different rows
     * holding identical values are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        BasicDataStateModelRealmProxy other = (BasicDataStateModelRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class BasicDataStateModelColumnInfo extends ColumnInfo {

        public final long idIndex, user_stateIndex, org_stateIndex, baseAll_stateIndex, outside_stateIndex, inSide_stateIndex;

        /**
         * Resolves each of the six indices through getValidColumnIndex, then builds the name map
         * from FIELD_NAMES, sized for six entries, and registers it with setIndicesMap.
         */
        BasicDataStateModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            idIndex = getValidColumnIndex(path, table, "BasicDataStateModel", "id");
            user_stateIndex = getValidColumnIndex(path, table, "BasicDataStateModel", "user_state");
            org_stateIndex = getValidColumnIndex(path, table, "BasicDataStateModel", "org_state");
            baseAll_stateIndex = getValidColumnIndex(path, table, "BasicDataStateModel", "baseAll_state");
            outside_stateIndex = getValidColumnIndex(path, table, "BasicDataStateModel", "outside_state");
            inSide_stateIndex = getValidColumnIndex(path, table, "BasicDataStateModel", "inSide_state");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
