/*
 * Binds MyselfWorkBenchModel objects to rows of the class_MyselfWorkBenchModel table and moves
 * data between those rows, JSON and unmanaged objects. initTable creates the table with five
 * non-null integer columns, a link column to ReturnMoneyTotal, and id as the indexed primary key.
 * validateTable checks an existing file against that layout and yields the column indexes each
 * proxy keeps. Accessors go through realm and row, which must be assigned right after
 * construction, as the JSON and copyOrUpdate paths do. Copies into a Realm run through
 * copyOrUpdate, then copy, then update, and a shared cache maps each source object to its managed
 * proxy so a linked total is written once.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyselfWorkBenchModel;
import com.jw.iworker.db.model.New.ReturnMoneyTotal;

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
 * Managed proxy for MyselfWorkBenchModel: every accessor reads and writes the row it is bound to.
 */
public class MyselfWorkBenchModelRealmProxy extends MyselfWorkBenchModel implements RealmObjectProxy {

    /**
     * Column names in the order initTable adds them; the same list keys the column index map, so
     * it must match the table's columns.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "flow_nums", "taskflow_nums", "running", "overtime", "total"));

    /**
     * Column indexes resolved for this table during schema validation; every accessor uses them
     * instead of looking columns up by name.
     */
    private final MyselfWorkBenchModelColumnInfo columnInfo;

    /**
     * Expects the ColumnInfo registered for this class, and any other subtype fails the cast with
     * ClassCastException. realm and row are not set here, so no accessor works until the caller
     * assigns them.
     */
    MyselfWorkBenchModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyselfWorkBenchModelColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * The column holds a long and the int cast keeps only the low 32 bits, so a stored 2147483648
     * reads back as -2147483648.
     */
    @Override
    public int getFlow_nums() { realm.checkIfValid(); return (int) row.getLong(columnInfo.flow_numsIndex); }

    @Override
    public void setFlow_nums(int value) { realm.checkIfValid(); row.setLong(columnInfo.flow_numsIndex, value); }

    @Override
    public int getTaskflow_nums() { realm.checkIfValid(); return (int) row.getLong(columnInfo.taskflow_numsIndex); }

    @Override
    public void setTaskflow_nums(int value) { realm.checkIfValid(); row.setLong(columnInfo.taskflow_numsIndex, value); }

    @Override
    public int getRunning() { realm.checkIfValid(); return (int) row.getLong(columnInfo.runningIndex); }

    @Override
    public void setRunning(int value) { realm.checkIfValid(); row.setLong(columnInfo.runningIndex, value); }

    @Override
    public int getOvertime() { realm.checkIfValid(); return (int) row.getLong(columnInfo.overtimeIndex); }

    @Override
    public void setOvertime(int value) { realm.checkIfValid(); row.setLong(columnInfo.overtimeIndex, value); }

    @Override
    public ReturnMoneyTotal getTotal() {
        // A null link reads as null; otherwise the linked row index is wrapped as a managed
        // ReturnMoneyTotal of the same realm.
        realm.checkIfValid();
        return row.isNullLink(columnInfo.totalIndex) ? null : realm.get(ReturnMoneyTotal.class, row.getLink(columnInfo.totalIndex));
    }

    @Override
    public void setTotal(ReturnMoneyTotal value) {
        realm.checkIfValid();
        // Null clears the link. A non-null value must be valid and belong to this same Realm
        // instance, compared by reference, because the link stores only its row index, which
        // refers to a row of this file's table.
        if (value == null) {
            row.nullifyLink(columnInfo.totalIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.totalIndex, value.row.getIndex());
        }
    }

    /**
     * If the table already exists it is returned unchanged, so calling this on an existing file
     * never adds or checks columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyselfWorkBenchModel")) {
            return transaction.getTable("class_MyselfWorkBenchModel");
        }
        Table table = transaction.getTable("class_MyselfWorkBenchModel");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "flow_nums", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "taskflow_nums", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "running", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "overtime", Table.NOT_NULLABLE);
        // The link column needs its target table to exist, so ReturnMoneyTotal's table is created
        // first when it is absent.
        if (!transaction.hasTable("class_ReturnMoneyTotal")) {
            ReturnMoneyTotalRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "total", transaction.getTable("class_ReturnMoneyTotal"));
        // id is the primary key; createOrUpdateUsingJsonObject and copyOrUpdate find existing rows
        // by it with findFirstLong.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent or when its schema, primary
     * key or id search index differ from the layout initTable produces.
     */
    public static MyselfWorkBenchModelColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyselfWorkBenchModel")) {
            throw new RealmMigrationNeededException(path, "The MyselfWorkBenchModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyselfWorkBenchModel");
        MyselfWorkBenchModelColumnInfo columnInfo = new MyselfWorkBenchModelColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyselfWorkBenchModel class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyselfWorkBenchModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, an existing row with that id is reused; otherwise a new
     * row is created, keyed by the JSON id when that key is present. Only keys present in the JSON
     * are written, so with update true and {"id":5,"running":2} matching row 5, only running
     * changes and the other columns keep their values.
     */
    public static MyselfWorkBenchModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyselfWorkBenchModel obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyselfWorkBenchModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyselfWorkBenchModelRealmProxy(realm.schema.getColumnInfo(MyselfWorkBenchModel.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyselfWorkBenchModel.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyselfWorkBenchModel.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("flow_nums")) obj.setFlow_nums(json.getInt("flow_nums"));
        if (json.has("taskflow_nums")) obj.setTaskflow_nums(json.getInt("taskflow_nums"));
        if (json.has("running")) obj.setRunning(json.getInt("running"));
        if (json.has("overtime")) obj.setOvertime(json.getInt("overtime"));
        // A nested total object goes through ReturnMoneyTotalRealmProxy with the same update flag,
        // and a JSON null clears the link.
        if (json.has("total")) obj.setTotal(json.isNull("total") ? null : ReturnMoneyTotalRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("total"), update));
        return obj;
    }

    /**
     * Reads one whole JSON object from the stream, then always inserts a new row (update false);
     * parse errors surface as IOException with the JSONException as cause.
     */
    public static MyselfWorkBenchModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm at the same path is returned as is, without copying.
     * With update true, a row whose id matches is overwritten in place; otherwise copy makes a new
     * row.
     */
    public static MyselfWorkBenchModel copyOrUpdate(Realm realm, MyselfWorkBenchModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyselfWorkBenchModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyselfWorkBenchModel realmObject = new MyselfWorkBenchModelRealmProxy(realm.schema.getColumnInfo(MyselfWorkBenchModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry is made before update runs, so links reached again during the
                // same copy map to this proxy rather than to a new row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyselfWorkBenchModel copy(Realm realm, MyselfWorkBenchModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with the source id as its key; update then fills the other columns,
        // which is why update never writes id.
        MyselfWorkBenchModel realmObject = realm.createObject(MyselfWorkBenchModel.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every non-key field onto to. A linked total already in the cache is reused; otherwise
     * it is copied or merged into this Realm through ReturnMoneyTotalRealmProxy.copyOrUpdate,
     * which is passed true whatever update flag the outer call had.
     */
    @SuppressWarnings("unchecked")
    static MyselfWorkBenchModel update(Realm realm, MyselfWorkBenchModel to, MyselfWorkBenchModel from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setFlow_nums(from.getFlow_nums());
        to.setTaskflow_nums(from.getTaskflow_nums());
        to.setRunning(from.getRunning());
        to.setOvertime(from.getOvertime());
        ReturnMoneyTotal totalObj = from.getTotal();
        to.setTotal(totalObj == null ? null : cache.containsKey(totalObj) ? (ReturnMoneyTotal) cache.get(totalObj) : ReturnMoneyTotalRealmProxy.copyOrUpdate(realm, totalObj, true, cache));
        return to;
    }

    /**
     * Builds a plain unmanaged MyselfWorkBenchModel from the row's values, following the total
     * link one level deeper per step and returning null once currentDepth exceeds maxDepth. With
     * maxDepth 0, the copy keeps its numbers but its total becomes null.
     */
    @SuppressWarnings("unchecked")
    public static MyselfWorkBenchModel createDetachedCopy(MyselfWorkBenchModel from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyselfWorkBenchModel copy;
        // An object already copied at this depth or shallower is reused as is. If it was first
        // reached deeper, the same instance is refilled from this shallower depth so more of its
        // links fit under maxDepth, and minDepth records the new depth.
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyselfWorkBenchModel) cachedObject.object;
            }
            copy = (MyselfWorkBenchModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyselfWorkBenchModel();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setFlow_nums(from.getFlow_nums());
        copy.setTaskflow_nums(from.getTaskflow_nums());
        copy.setRunning(from.getRunning());
        copy.setOvertime(from.getOvertime());
        copy.setTotal(ReturnMoneyTotalRealmProxy.createDetachedCopy(from.getTotal(), currentDepth + 1, maxDepth, cache));
        return copy;
    }

    @Override
    public String toString() {
        // A detached or deleted row prints as a fixed text instead of failing inside the
        // accessors.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyselfWorkBenchModel = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",flow_nums:").append(getFlow_nums());
        stringBuilder.append(",taskflow_nums:").append(getTaskflow_nums());
        stringBuilder.append(",running:").append(getRunning());
        stringBuilder.append(",overtime:").append(getOvertime());
        // Only whether a total is linked is shown, so printing never walks into the linked object.
        stringBuilder.append(",total:").append(getTotal() != null ? "ReturnMoneyTotal" : "null");
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Mixes realm path, table name and row index, folding the long index into an int by XOR of
        // its high and low halves. Proxies equal under equals share all three, so their hashes
        // match.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when they point at the same row index of the same Table instance
        // in Realms with the same path; an unmanaged MyselfWorkBenchModel never equals a proxy
        // because the classes differ.
        if (o == null || getClass() != o.getClass()) return false;
        MyselfWorkBenchModelRealmProxy other = (MyselfWorkBenchModelRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the column index of each field for one table, found by name when the schema is
     * validated.
     */
    static final class MyselfWorkBenchModelColumnInfo extends ColumnInfo {

        public final long idIndex, flow_numsIndex, taskflow_numsIndex, runningIndex, overtimeIndex, totalIndex;

        MyselfWorkBenchModelColumnInfo(String path, Table table) {
            // Sized for the six field names; each name in FIELD_NAMES is mapped to its column
            // index and the map is handed to the base class via setIndicesMap.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            idIndex = getValidColumnIndex(path, table, "MyselfWorkBenchModel", "id");
            flow_numsIndex = getValidColumnIndex(path, table, "MyselfWorkBenchModel", "flow_nums");
            taskflow_numsIndex = getValidColumnIndex(path, table, "MyselfWorkBenchModel", "taskflow_nums");
            runningIndex = getValidColumnIndex(path, table, "MyselfWorkBenchModel", "running");
            overtimeIndex = getValidColumnIndex(path, table, "MyselfWorkBenchModel", "overtime");
            totalIndex = getValidColumnIndex(path, table, "MyselfWorkBenchModel", "total");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
