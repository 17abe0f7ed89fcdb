/*
 * Binds ScheduleIndex objects to rows of class_ScheduleIndex, whose seven non-nullable integer
 * columns hold task, attend, leave, day, week, month and all_task_state. validateTable checks the
 * stored table against the layout initTable creates and yields a ScheduleIndexColumnInfo of
 * resolved column indices. The constructor keeps that column info so each accessor can read or
 * write its column of the bound row directly. New rows come from realm.createObject and are filled
 * either key by key from a JSON object or from another ScheduleIndex through update.
 * createDetachedCopy goes the other way, into plain unmanaged objects, and equality and hashing
 * use Realm path, table and row index.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.ScheduleIndex;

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
 * Managed proxy for ScheduleIndex: every accessor reads and writes the row it is bound to.
 */
public class ScheduleIndexRealmProxy extends ScheduleIndex implements RealmObjectProxy {

    /**
     * Same names and order as the columns initTable adds; the column info map is keyed by these
     * names.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("task", "attend", "leave", "day", "week", "month", "all_task_state"));

    private final ScheduleIndexColumnInfo columnInfo;

    /**
     * The argument must be the ScheduleIndexColumnInfo produced by validateTable, or the cast
     * throws ClassCastException.
     */
    ScheduleIndexRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ScheduleIndexColumnInfo) columnInfo;
    }

    @Override
    public int getTask() { realm.checkIfValid(); return (int) row.getLong(columnInfo.taskIndex); }

    @Override
    public void setTask(int value) { realm.checkIfValid(); row.setLong(columnInfo.taskIndex, value); }

    @Override
    public int getAttend() { realm.checkIfValid(); return (int) row.getLong(columnInfo.attendIndex); }

    @Override
    public void setAttend(int value) { realm.checkIfValid(); row.setLong(columnInfo.attendIndex, value); }

    @Override
    public int getLeave() { realm.checkIfValid(); return (int) row.getLong(columnInfo.leaveIndex); }

    @Override
    public void setLeave(int value) { realm.checkIfValid(); row.setLong(columnInfo.leaveIndex, value); }

    @Override
    public int getDay() { realm.checkIfValid(); return (int) row.getLong(columnInfo.dayIndex); }

    @Override
    public void setDay(int value) { realm.checkIfValid(); row.setLong(columnInfo.dayIndex, value); }

    @Override
    public int getWeek() { realm.checkIfValid(); return (int) row.getLong(columnInfo.weekIndex); }

    @Override
    public void setWeek(int value) { realm.checkIfValid(); row.setLong(columnInfo.weekIndex, value); }

    @Override
    public int getMonth() { realm.checkIfValid(); return (int) row.getLong(columnInfo.monthIndex); }

    @Override
    public void setMonth(int value) { realm.checkIfValid(); row.setLong(columnInfo.monthIndex, value); }

    @Override
    public int getAll_task_state() { realm.checkIfValid(); return (int) row.getLong(columnInfo.all_task_stateIndex); }

    @Override
    public void setAll_task_state(int value) { realm.checkIfValid(); row.setLong(columnInfo.all_task_stateIndex, value); }

    /**
     * Columns are added only when the table is new; an existing table comes back without its
     * columns being checked or added.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_ScheduleIndex")) {
            return transaction.getTable("class_ScheduleIndex");
        }
        Table table = transaction.getTable("class_ScheduleIndex");
        // Seven INTEGER columns, all NOT_NULLABLE, one per primitive int field.
        table.addColumn(RealmFieldType.INTEGER, "task", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "attend", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "leave", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "day", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "week", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "month", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "all_task_state", Table.NOT_NULLABLE);
        return table;
    }

    public static ScheduleIndexColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_ScheduleIndex")) {
            throw new RealmMigrationNeededException(path, "The ScheduleIndex class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ScheduleIndex");
        // Resolving the column info here runs getValidColumnIndex against the stored table before
        // the schema comparison.
        ScheduleIndexColumnInfo columnInfo = new ScheduleIndexColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // A column or primary key that differs from the initTable layout raises a migration error.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey()) {
            throw new RealmMigrationNeededException(path, "The ScheduleIndex class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ScheduleIndex";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Each key is applied only when present, so {"task":3,"day":2} sets task to 3 and day to 2 and
     * leaves the other five columns as the new row started; a value getInt cannot turn into an int
     * throws JSONException.
     */
    public static ScheduleIndex createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        ScheduleIndex obj = null;
        obj = realm.createObject(ScheduleIndex.class);
        if (json.has("task")) obj.setTask(json.getInt("task"));
        if (json.has("attend")) obj.setAttend(json.getInt("attend"));
        if (json.has("leave")) obj.setLeave(json.getInt("leave"));
        if (json.has("day")) obj.setDay(json.getInt("day"));
        if (json.has("week")) obj.setWeek(json.getInt("week"));
        if (json.has("month")) obj.setMonth(json.getInt("month"));
        if (json.has("all_task_state")) obj.setAll_task_state(json.getInt("all_task_state"));
        return obj;
    }

    /**
     * The whole object is read first, and a JSONException from reading or from building the row
     * reaches the caller as an IOException.
     */
    public static ScheduleIndex createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static ScheduleIndex copyOrUpdate(Realm realm, ScheduleIndex object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // A same-path managed object is returned without a new row; anything else is copied into
        // realm.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static ScheduleIndex copy(Realm realm, ScheduleIndex newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ScheduleIndex realmObject = realm.createObject(ScheduleIndex.class);
        // Registering the source before the fields are filled lets later lookups in the same cache
        // map it to this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static ScheduleIndex update(Realm realm, ScheduleIndex to, ScheduleIndex from, Map<RealmObject, RealmObjectProxy> cache) {
        // All seven values go through the getters and setters, so a managed source is read from
        // its row and the target row is written column by column.
        to.setTask(from.getTask());
        to.setAttend(from.getAttend());
        to.setLeave(from.getLeave());
        to.setDay(from.getDay());
        to.setWeek(from.getWeek());
        to.setMonth(from.getMonth());
        to.setAll_task_state(from.getAll_task_state());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static ScheduleIndex createDetachedCopy(ScheduleIndex from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Past maxDepth, or for a null source, the result is null.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        ScheduleIndex copy;
        if (cachedObject != null) {
            // Reached again at the same or a deeper depth, the cached copy is returned untouched;
            // reached shallower, say cached at 2 and now at 0, minDepth drops to 0 and the fields
            // below are copied again.
            if (currentDepth >= cachedObject.minDepth) {
                return (ScheduleIndex) cachedObject.object;
            }
            copy = (ScheduleIndex) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new ScheduleIndex();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        // Fields are copied after the cache step, so both a new copy and a reused one are filled
        // from the source.
        copy.setTask(from.getTask());
        copy.setAttend(from.getAttend());
        copy.setLeave(from.getLeave());
        copy.setDay(from.getDay());
        copy.setWeek(from.getWeek());
        copy.setMonth(from.getMonth());
        copy.setAll_task_state(from.getAll_task_state());
        return copy;
    }

    @Override
    public String toString() {
        // When isValid reports false, a fixed marker is returned and no columns are read.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScheduleIndex = [");
        // Output looks like ScheduleIndex =
        // [task:1,attend:0,leave:0,day:2,week:0,month:0,all_task_state:1].
        stringBuilder.append("task:").append(getTask());
        stringBuilder.append(",attend:").append(getAttend());
        stringBuilder.append(",leave:").append(getLeave());
        stringBuilder.append(",day:").append(getDay());
        stringBuilder.append(",week:").append(getWeek());
        stringBuilder.append(",month:").append(getMonth());
        stringBuilder.append(",all_task_state:").append(getAll_task_state());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // The row index is folded by XOR of its halves, so index 4294967297 (high word 1, low word
        // 1) contributes 0, the same as index 0.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        ScheduleIndexRealmProxy other = (ScheduleIndexRealmProxy) o;
        // Only proxies of the same class, Realm path, Table instance and row index are equal,
        // matching the inputs hashCode uses.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class ScheduleIndexColumnInfo extends ColumnInfo {

        /**
         * Column indices resolved once per table and read by every accessor.
         */
        public final long taskIndex, attendIndex, leaveIndex, dayIndex, weekIndex, monthIndex, all_task_stateIndex;

        ScheduleIndexColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            taskIndex = getValidColumnIndex(path, table, "ScheduleIndex", "task");
            attendIndex = getValidColumnIndex(path, table, "ScheduleIndex", "attend");
            leaveIndex = getValidColumnIndex(path, table, "ScheduleIndex", "leave");
            dayIndex = getValidColumnIndex(path, table, "ScheduleIndex", "day");
            weekIndex = getValidColumnIndex(path, table, "ScheduleIndex", "week");
            monthIndex = getValidColumnIndex(path, table, "ScheduleIndex", "month");
            all_task_stateIndex = getValidColumnIndex(path, table, "ScheduleIndex", "all_task_state");
            // The name-to-index map is filled with table.getColumnIndex for each name in
            // FIELD_NAMES, separately from the lookups above.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
