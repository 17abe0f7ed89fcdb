/*
 * Maps MySurveyQuest objects onto rows of the class_MySurveyQuest table. Accessors read and write
 * the bound row through indices held in MySurveyQuestColumnInfo, which validateTable resolves
 * after initTable has defined the table. Rows are filled from JSON by
 * createOrUpdateUsingJsonObject, which createUsingJsonStream wraps, or from plain objects by
 * copyOrUpdate, copy and update. createDetachedCopy reads them back out as unmanaged objects.
 * Existing rows are looked up by the id primary key.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MySurveyQuest;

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
 * Managed proxy for MySurveyQuest: every accessor reads and writes the row it is bound to.
 */
public class MySurveyQuestRealmProxy extends MySurveyQuest implements RealmObjectProxy {

    /**
     * Same order in which initTable adds the columns; the column-info constructor walks this list
     * to build its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "title_id", "type", "options_id", "content"));

    /**
     * Indices come from the schema, and the constructor's cast throws ClassCastException for
     * column info of another class.
     */
    private final MySurveyQuestColumnInfo columnInfo;

    MySurveyQuestRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MySurveyQuestColumnInfo) columnInfo;
    }

    /**
     * Every accessor checks the Realm first, so a proxy whose Realm is no longer usable fails
     * before its row is read or written.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * The column stores 64-bit values and the cast keeps only the low 32 bits, so a stored
     * 4294967297 reads back as 1.
     */
    @Override
    public int getTitle_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.title_idIndex); }

    @Override
    public void setTitle_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.title_idIndex, value); }

    @Override
    public int getType() { realm.checkIfValid(); return (int) row.getLong(columnInfo.typeIndex); }

    @Override
    public void setType(int value) { realm.checkIfValid(); row.setLong(columnInfo.typeIndex, value); }

    @Override
    public int getOptions_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.options_idIndex); }

    @Override
    public void setOptions_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.options_idIndex, value); }

    @Override
    public String getContent() { realm.checkIfValid(); return row.getString(columnInfo.contentIndex); }

    @Override
    public void setContent(String value) { realm.checkIfValid(); row.setString(columnInfo.contentIndex, value); }

    /**
     * An existing table is returned untouched. Otherwise getTable creates it empty, the columns
     * are added in FIELD_NAMES order, and id gets a search index and becomes the primary key.
     * validateTable also calls this to get the expected layout.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MySurveyQuest")) {
            return transaction.getTable("class_MySurveyQuest");
        }
        Table table = transaction.getTable("class_MySurveyQuest");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "title_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "options_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "content", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    public static MySurveyQuestColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MySurveyQuest")) {
            throw new RealmMigrationNeededException(path, "The MySurveyQuest class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MySurveyQuest");
        // Building the column info first checks each field name against the table, before the
        // schema comparison below.
        MySurveyQuestColumnInfo columnInfo = new MySurveyQuestColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // Columns, primary key and the search index on id must all match, or a migration is
        // required.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MySurveyQuest class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MySurveyQuest";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Only the keys present in json are written, so absent keys keep the row's values. Example:
     * with update true and {"id":5,"type":2}, if row 5 exists it is bound and only its type
     * changes; without row 5, a new row keyed 5 is created instead.
     */
    public static MySurveyQuest createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MySurveyQuest obj = null;
        // A missing or null id, or update false, skips the lookup; json.isNull is also true for an
        // absent key.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MySurveyQuest.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MySurveyQuestRealmProxy(realm.schema.getColumnInfo(MySurveyQuest.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // An id key holding JSON null passes null as the primary key, and no id key at all
            // creates the row without one.
            obj = json.has("id") ? realm.createObject(MySurveyQuest.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MySurveyQuest.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("title_id")) obj.setTitle_id(json.getInt("title_id"));
        if (json.has("type")) obj.setType(json.getInt("type"));
        if (json.has("options_id")) obj.setOptions_id(json.getInt("options_id"));
        // An explicit JSON null clears content, while a missing key leaves it unchanged.
        if (json.has("content")) obj.setContent(json.isNull("content") ? null : json.getString("content"));
        return obj;
    }

    /**
     * This path always creates rather than updates, and a JSONException from reading or converting
     * the object is rethrown inside an IOException.
     */
    public static MySurveyQuest createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already in a Realm at the same path is returned as is; the check compares paths,
     * not instances. With update true and a row whose id matches, that row is overwritten;
     * otherwise copy inserts a new row.
     */
    public static MySurveyQuest copyOrUpdate(Realm realm, MySurveyQuest object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MySurveyQuest.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MySurveyQuest realmObject = new MySurveyQuestRealmProxy(realm.schema.getColumnInfo(MySurveyQuest.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The mapping is recorded before the fields are written, so later lookups in this
                // cache reuse the row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MySurveyQuest copy(Realm realm, MySurveyQuest newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MySurveyQuest realmObject = realm.createObject(MySurveyQuest.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Every field but id is written, because the target row already carries that key: it was found
     * by it or created with it.
     */
    @SuppressWarnings("unchecked")
    static MySurveyQuest update(Realm realm, MySurveyQuest to, MySurveyQuest from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setTitle_id(from.getTitle_id());
        to.setType(from.getType());
        to.setOptions_id(from.getOptions_id());
        to.setContent(from.getContent());
        return to;
    }

    /**
     * Returns an unmanaged copy, or null for null input or past maxDepth. The cache keeps one copy
     * per source along with the shallowest depth it was filled at. With minDepth 2, a call at
     * depth 3 returns the cached copy, while a call at depth 1 refills that same copy and lowers
     * minDepth to 1.
     */
    @SuppressWarnings("unchecked")
    public static MySurveyQuest createDetachedCopy(MySurveyQuest from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MySurveyQuest copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MySurveyQuest) cachedObject.object;
            }
            copy = (MySurveyQuest) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MySurveyQuest();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setTitle_id(from.getTitle_id());
        copy.setType(from.getType());
        copy.setOptions_id(from.getOptions_id());
        copy.setContent(from.getContent());
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MySurveyQuest = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",title_id:").append(getTitle_id());
        stringBuilder.append(",type:").append(getType());
        stringBuilder.append(",options_id:").append(getOptions_id());
        stringBuilder.append(",content:").append(getContent());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Mixes the Realm path, table name and row index. Xoring the index's high and low halves
        // folds the long into an int, so index 5 adds 5.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for the same proxy class and Realm path, with both rows reporting the
        // identical Table and the same index.
        if (o == null || getClass() != o.getClass()) return false;
        MySurveyQuestRealmProxy other = (MySurveyQuestRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MySurveyQuestColumnInfo extends ColumnInfo {

        public final long idIndex, title_idIndex, typeIndex, options_idIndex, contentIndex;

        MySurveyQuestColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            idIndex = getValidColumnIndex(path, table, "MySurveyQuest", "id");
            title_idIndex = getValidColumnIndex(path, table, "MySurveyQuest", "title_id");
            typeIndex = getValidColumnIndex(path, table, "MySurveyQuest", "type");
            options_idIndex = getValidColumnIndex(path, table, "MySurveyQuest", "options_id");
            contentIndex = getValidColumnIndex(path, table, "MySurveyQuest", "content");
            // The name-to-index map covers every field and is handed to the base class for lookups
            // by field name.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
