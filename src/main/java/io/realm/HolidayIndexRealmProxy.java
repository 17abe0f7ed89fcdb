/*
 * Binds a HolidayIndex to one row of class_HolidayIndex, which has the string primary key day_time
 * and a boolean isHoliday. Rows are found with findFirstString on that key, both when JSON is
 * applied with update true and when copyOrUpdate runs in update mode. On a miss, createObject
 * makes a row keyed by day_time. Because the key is a string, copyOrUpdate rejects a null day_time
 * before searching.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.HolidayIndex;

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
 * Managed proxy for HolidayIndex: every accessor reads and writes the row it is bound to.
 */
public class HolidayIndexRealmProxy extends HolidayIndex implements RealmObjectProxy {

    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("day_time", "isHoliday"));

    private final HolidayIndexColumnInfo columnInfo;

    HolidayIndexRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (HolidayIndexColumnInfo) columnInfo;
    }

    @Override
    public String getDay_time() { realm.checkIfValid(); return row.getString(columnInfo.day_timeIndex); }

    @Override
    public void setDay_time(String value) { realm.checkIfValid(); row.setString(columnInfo.day_timeIndex, value); }

    @Override
    public boolean isHoliday() { realm.checkIfValid(); return row.getBoolean(columnInfo.isHolidayIndex); }

    @Override
    public void setIsHoliday(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.isHolidayIndex, value); }

    /**
     * Both columns are declared non-nullable, including the day_time primary key. The search index
     * on day_time backs the findFirstString lookups.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_HolidayIndex")) {
            return transaction.getTable("class_HolidayIndex");
        }
        Table table = transaction.getTable("class_HolidayIndex");
        table.addColumn(RealmFieldType.STRING, "day_time", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "isHoliday", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("day_time"));
        table.setPrimaryKey("day_time");
        return table;
    }

    public static HolidayIndexColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_HolidayIndex")) {
            throw new RealmMigrationNeededException(path, "The HolidayIndex class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_HolidayIndex");
        HolidayIndexColumnInfo columnInfo = new HolidayIndexColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // The search index must be on day_time, the key column; a table whose key is right but
        // which lacks that index still fails.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.day_timeIndex)) {
            throw new RealmMigrationNeededException(path, "The HolidayIndex class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_HolidayIndex";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Key handling comes first. With update true and a non-null day_time, the matching row is
     * reused; otherwise createObject runs, passing the key, or null for a JSON null, when day_time
     * is present. After that, day_time and isHoliday are each set only if the JSON has them.
     * Example: {"day_time":"x","isHoliday":true} with update true and no row "x" creates row "x"
     * and sets isHoliday to true.
     */
    public static HolidayIndex createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        HolidayIndex obj = null;
        if (update && !json.isNull("day_time")) {
            Table table = realm.getTable(HolidayIndex.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("day_time"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new HolidayIndexRealmProxy(realm.schema.getColumnInfo(HolidayIndex.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("day_time") ? realm.createObject(HolidayIndex.class, json.isNull("day_time") ? null : json.getString("day_time")) : realm.createObject(HolidayIndex.class);
        }
        if (json.has("day_time")) obj.setDay_time(json.isNull("day_time") ? null : json.getString("day_time"));
        if (json.has("isHoliday")) obj.setIsHoliday(json.getBoolean("isHoliday"));
        return obj;
    }

    /**
     * Delegates with update false, so existing rows are never looked up from a stream; a
     * JSONException is rethrown wrapped in an IOException.
     */
    public static HolidayIndex createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the argument itself if it already lives in a Realm at this path. Otherwise, in
     * update mode, a row with the same day_time is rebound and its isHoliday overwritten; with no
     * match or with update false, copy adds a row keyed by day_time.
     */
    public static HolidayIndex copyOrUpdate(Realm realm, HolidayIndex object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(HolidayIndex.class);
            // The key is checked before findFirstString, so a null day_time ends in an
            // IllegalArgumentException instead of a search.
            if (object.getDay_time() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getDay_time());
            if (rowIndex != TableOrView.NO_MATCH) {
                HolidayIndex realmObject = new HolidayIndexRealmProxy(realm.schema.getColumnInfo(HolidayIndex.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The new row takes newObject's day_time as its key at creation, which leaves only isHoliday
     * for update to fill.
     */
    public static HolidayIndex copy(Realm realm, HolidayIndex newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        HolidayIndex realmObject = realm.createObject(HolidayIndex.class, newObject.getDay_time());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Only isHoliday is written: day_time is the key that located or created the target row, so it
     * already matches.
     */
    @SuppressWarnings("unchecked")
    static HolidayIndex update(Realm realm, HolidayIndex to, HolidayIndex from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setIsHoliday(from.isHoliday());
        return to;
    }

    /**
     * Copies both fields into a plain HolidayIndex and keeps one copy per source through cache. A
     * repeat visit returns the cached copy unless it comes from a shallower depth; then the copy
     * is refilled and minDepth drops to the current depth, so minDepth 4 revisited at depth 2
     * becomes 2. Null is returned when currentDepth exceeds maxDepth or when from is null.
     */
    @SuppressWarnings("unchecked")
    public static HolidayIndex createDetachedCopy(HolidayIndex from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        HolidayIndex copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (HolidayIndex) cachedObject.object;
            }
            copy = (HolidayIndex) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new HolidayIndex();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setDay_time(from.getDay_time());
        copy.setIsHoliday(from.isHoliday());
        return copy;
    }

    /**
     * Invalid rows print as "Invalid object"; a valid one prints both fields, for example
     * "HolidayIndex = [day_time:…,isHoliday:false]".
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HolidayIndex = [");
        stringBuilder.append("day_time:").append(getDay_time());
        stringBuilder.append(",isHoliday:").append(isHoliday());
        return stringBuilder.append("]").toString();
    }

    /**
     * The hash depends on where the row lives, not on day_time or isHoliday, so it agrees with
     * equals, which also compares location only.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * getClass must match exactly, so only HolidayIndexRealmProxy instances can be equal, and only
     * when path, Table instance and row index all match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        HolidayIndexRealmProxy other = (HolidayIndexRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class HolidayIndexColumnInfo extends ColumnInfo {

        public final long day_timeIndex, isHolidayIndex;

        HolidayIndexColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            day_timeIndex = getValidColumnIndex(path, table, "HolidayIndex", "day_time");
            isHolidayIndex = getValidColumnIndex(path, table, "HolidayIndex", "isHoliday");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
