/*
 * Maps TopicSummary onto rows of the "class_TopicSummary" table, which has three string columns
 * and uses "type" as its indexed, non-nullable primary key. initTable creates that table when it
 * is absent, and validateTable checks an existing one and resolves the column indices that proxy
 * instances use to read and write their bound row. JSON input and unmanaged objects follow the
 * same route: find a row by "type", or create one under that key, and then copy the other fields
 * into it. Proxies built here get their realm and row assigned right after construction, and every
 * accessor needs both.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.TopicSummary;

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
 * Managed proxy for TopicSummary: every accessor reads and writes the row it is bound to.
 */
public class TopicSummaryRealmProxy extends TopicSummary implements RealmObjectProxy {

    /**
     * Listed in the same order as the columns added in initTable; the column-info constructor
     * walks this list to build its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("type", "name", "number"));

    private final TopicSummaryColumnInfo columnInfo;

    /**
     * Stores only the column info; callers such as createOrUpdateUsingJsonObject and copyOrUpdate
     * then set realm and row before using the object.
     */
    TopicSummaryRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (TopicSummaryColumnInfo) columnInfo;
    }

    /**
     * Each accessor first calls realm.checkIfValid and then reads or writes the bound row at the
     * cached column index, so the value comes from the row and not from fields of this object.
     */
    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public String getNumber() { realm.checkIfValid(); return row.getString(columnInfo.numberIndex); }

    @Override
    public void setNumber(String value) { realm.checkIfValid(); row.setString(columnInfo.numberIndex, value); }

    /**
     * Because of the early return, an existing table is handed back untouched and its columns are
     * never altered here; only a missing table gets the three columns, the search index on "type"
     * and the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_TopicSummary")) {
            return transaction.getTable("class_TopicSummary");
        }
        Table table = transaction.getTable("class_TopicSummary");
        table.addColumn(RealmFieldType.STRING, "type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "number", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("type"));
        table.setPrimaryKey("type");
        return table;
    }

    public static TopicSummaryColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_TopicSummary")) {
            throw new RealmMigrationNeededException(path, "The TopicSummary class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TopicSummary");
        TopicSummaryColumnInfo columnInfo = new TopicSummaryColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // A difference in columns or primary key, or a missing index on the key column, means the
        // stored file no longer matches this class and must be migrated before use.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(path, "The TopicSummary class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_TopicSummary";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null "type", reuses the row whose key matches; otherwise it
     * creates a row. Only keys present in the JSON are written, and an explicit JSON null stores
     * null. Example: an existing row "news" with number "3", plus JSON {"type":"news","name":"N"}
     * and update true, ends with name "N" and number still "3".
     */
    public static TopicSummary createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        TopicSummary obj = null;
        // org.json's isNull also returns true for an absent key, so the lookup runs only when
        // "type" is present and not null.
        if (update && !json.isNull("type")) {
            Table table = realm.getTable(TopicSummary.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("type"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new TopicSummaryRealmProxy(realm.schema.getColumnInfo(TopicSummary.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // When "type" is present the row is created under that key, even if the key is null;
            // when it is absent, createObject gets no key.
            obj = json.has("type") ? realm.createObject(TopicSummary.class, json.isNull("type") ? null : json.getString("type")) : realm.createObject(TopicSummary.class);
        }
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("number")) obj.setNumber(json.isNull("number") ? null : json.getString("number"));
        return obj;
    }

    /**
     * Reads one whole object and passes update false, so a new row is created on each call; JSON
     * errors surface as IOException.
     */
    public static TopicSummary createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static TopicSummary copyOrUpdate(Realm realm, TopicSummary object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same file path is returned as it is, and
        // nothing is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(TopicSummary.class);
            // A null key is rejected only on the update path; with update false, the null goes
            // straight into createObject.
            if (object.getType() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getType());
            if (rowIndex != TableOrView.NO_MATCH) {
                TopicSummary realmObject = new TopicSummaryRealmProxy(realm.schema.getColumnInfo(TopicSummary.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static TopicSummary copy(Realm realm, TopicSummary newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        TopicSummary realmObject = realm.createObject(TopicSummary.class, newObject.getType());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static TopicSummary update(Realm realm, TopicSummary to, TopicSummary from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setName(from.getName());
        to.setNumber(from.getNumber());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static TopicSummary createDetachedCopy(TopicSummary from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        TopicSummary copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (TopicSummary) cachedObject.object;
            }
            copy = (TopicSummary) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new TopicSummary();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setType(from.getType());
        copy.setName(from.getName());
        copy.setNumber(from.getNumber());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text and never reaches the accessors.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TopicSummary = [");
        stringBuilder.append("type:").append(getType());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",number:").append(getNumber());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Mixes realm path, table name and row index with 17 and 31. The long index is folded into
        // an int by XOR-ing its upper and lower 32 bits, so index 5 contributes 5, and proxies
        // that are equal produce the same hash.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        TopicSummaryRealmProxy other = (TopicSummaryRealmProxy) o;
        // Two proxies are equal when they point at the same row: the same realm path, the very
        // same Table object and the same row index.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the column positions resolved for this class, which the accessors read, plus a
     * name-to-index map handed to the base class.
     */
    static final class TopicSummaryColumnInfo extends ColumnInfo {

        public final long typeIndex, nameIndex, numberIndex;

        TopicSummaryColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            typeIndex = getValidColumnIndex(path, table, "TopicSummary", "type");
            nameIndex = getValidColumnIndex(path, table, "TopicSummary", "name");
            numberIndex = getValidColumnIndex(path, table, "TopicSummary", "number");
            // The map's keys are exactly the names in FIELD_NAMES, each paired with the table's
            // index for that column.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
