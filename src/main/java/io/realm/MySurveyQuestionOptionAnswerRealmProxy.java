/*
 * Keeps MySurveyQuestionOptionAnswer objects in the class_MySurveyQuestionOptionAnswer table, with
 * id as the indexed primary key. initTable defines the columns. validateTable checks an existing
 * file and yields the MySurveyQuestionOptionAnswerColumnInfo indices that each proxy accessor uses
 * on its bound row. JSON input goes through createOrUpdateUsingJsonObject, plain objects through
 * copyOrUpdate, copy and update, and createDetachedCopy turns rows back into unmanaged objects.
 * The MySurvey proxy calls these methods for the items of its list.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MySurveyQuestionOptionAnswer;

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
 * Managed proxy for MySurveyQuestionOptionAnswer: every accessor reads and writes the row it is bound to.
 */
public class MySurveyQuestionOptionAnswerRealmProxy extends MySurveyQuestionOptionAnswer implements RealmObjectProxy {

    /**
     * Listed in column order. getFieldNames returns this list, and the column-info constructor
     * maps each name to its index.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "title_id", "all_num", "title", "type"));

    /**
     * Set from the schema's column info for this class; every accessor indexes the row through it.
     */
    private final MySurveyQuestionOptionAnswerColumnInfo columnInfo;

    MySurveyQuestionOptionAnswerRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MySurveyQuestionOptionAnswerColumnInfo) columnInfo;
    }

    /**
     * Accessors call realm.checkIfValid() before each row access, so a proxy whose Realm is no
     * longer usable fails there first.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public int getTitle_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.title_idIndex); }

    @Override
    public void setTitle_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.title_idIndex, value); }

    /**
     * all_num is a 64-bit column narrowed to int here, so a stored 2147483648 reads back as
     * -2147483648. setAll_num widens the value, so any int written through it reads back
     * unchanged.
     */
    @Override
    public int getAll_num() { realm.checkIfValid(); return (int) row.getLong(columnInfo.all_numIndex); }

    @Override
    public void setAll_num(int value) { realm.checkIfValid(); row.setLong(columnInfo.all_numIndex, value); }

    /**
     * title is this table's only nullable column, so this getter may return null.
     */
    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    @Override
    public int getType() { realm.checkIfValid(); return (int) row.getLong(columnInfo.typeIndex); }

    @Override
    public void setType(int value) { realm.checkIfValid(); row.setLong(columnInfo.typeIndex, value); }

    /**
     * An existing table is left as it is. A new one gets the five columns in FIELD_NAMES order, a
     * search index on id, and id as its primary key. The MySurvey table calls this when its link
     * target does not exist yet.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MySurveyQuestionOptionAnswer")) {
            return transaction.getTable("class_MySurveyQuestionOptionAnswer");
        }
        Table table = transaction.getTable("class_MySurveyQuestionOptionAnswer");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "title_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "all_num", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "type", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    public static MySurveyQuestionOptionAnswerColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MySurveyQuestionOptionAnswer")) {
            throw new RealmMigrationNeededException(path, "The MySurveyQuestionOptionAnswer class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MySurveyQuestionOptionAnswer");
        // Each field is resolved by name before the comparison below.
        MySurveyQuestionOptionAnswerColumnInfo columnInfo = new MySurveyQuestionOptionAnswerColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // The file is accepted only if columns, primary key and the id index all agree with the
        // expected table.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MySurveyQuestionOptionAnswer class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MySurveyQuestionOptionAnswer";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Updating needs a non-null id and an existing row; otherwise a new row is made. After that,
     * only keys present in json are written. Example: with update true, {"id":7,"all_num":3} and
     * no row 7, row 7 is created with all_num 3, and its other columns stay as the new row holds
     * them.
     */
    public static MySurveyQuestionOptionAnswer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MySurveyQuestionOptionAnswer obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MySurveyQuestionOptionAnswer.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MySurveyQuestionOptionAnswerRealmProxy(realm.schema.getColumnInfo(MySurveyQuestionOptionAnswer.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A JSON null in id becomes a null primary-key argument, and without an id key the row
            // is created with no key given.
            obj = json.has("id") ? realm.createObject(MySurveyQuestionOptionAnswer.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MySurveyQuestionOptionAnswer.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        // getInt throws JSONException for a value it cannot read as a number.
        if (json.has("title_id")) obj.setTitle_id(json.getInt("title_id"));
        if (json.has("all_num")) obj.setAll_num(json.getInt("all_num"));
        // A title set to JSON null is stored as null, while an absent title key leaves the column
        // unchanged.
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        if (json.has("type")) obj.setType(json.getInt("type"));
        return obj;
    }

    /**
     * Reads one object from the stream and never updates. A JSONException raised here surfaces as
     * an IOException.
     */
    public static MySurveyQuestionOptionAnswer createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already in a Realm with this path comes back unchanged. Otherwise, update true
     * reuses the row with the same id, if there is one, and overwrites its fields; without such a
     * row, copy inserts one.
     */
    public static MySurveyQuestionOptionAnswer copyOrUpdate(Realm realm, MySurveyQuestionOptionAnswer object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MySurveyQuestionOptionAnswer.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MySurveyQuestionOptionAnswer realmObject = new MySurveyQuestionOptionAnswerRealmProxy(realm.schema.getColumnInfo(MySurveyQuestionOptionAnswer.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before filling, so later lookups of this source in the same cache return
                // this row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a row keyed by the source id and fills it through update; the update flag changes
     * nothing in this method.
     */
    public static MySurveyQuestionOptionAnswer copy(Realm realm, MySurveyQuestionOptionAnswer newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MySurveyQuestionOptionAnswer realmObject = realm.createObject(MySurveyQuestionOptionAnswer.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * All fields except id are copied, since id is already the row's key.
     */
    @SuppressWarnings("unchecked")
    static MySurveyQuestionOptionAnswer update(Realm realm, MySurveyQuestionOptionAnswer to, MySurveyQuestionOptionAnswer from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setTitle_id(from.getTitle_id());
        to.setAll_num(from.getAll_num());
        to.setTitle(from.getTitle());
        to.setType(from.getType());
        return to;
    }

    /**
     * Null input or a currentDepth above maxDepth yields null. A source already copied at a depth
     * no deeper than the current one returns its cached copy. Reached at a shallower depth, the
     * same copy is refilled and its minDepth lowered: cached at 3 and met at 2, it ends with
     * minDepth 2.
     */
    @SuppressWarnings("unchecked")
    public static MySurveyQuestionOptionAnswer createDetachedCopy(MySurveyQuestionOptionAnswer from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MySurveyQuestionOptionAnswer copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MySurveyQuestionOptionAnswer) cachedObject.object;
            }
            copy = (MySurveyQuestionOptionAnswer) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MySurveyQuestionOptionAnswer();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setTitle_id(from.getTitle_id());
        copy.setAll_num(from.getAll_num());
        copy.setTitle(from.getTitle());
        copy.setType(from.getType());
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MySurveyQuestionOptionAnswer = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",title_id:").append(getTitle_id());
        stringBuilder.append(",all_num:").append(getAll_num());
        stringBuilder.append(",title:").append(getTitle());
        stringBuilder.append(",type:").append(getType());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Hashes the Realm path, table name and row index, the same inputs equals checks. Example:
        // row index 2^32 + 3 folds to 1 ^ 3 = 2.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Anything not of this exact proxy class is unequal; otherwise the path, the Table
        // instance and the row index must all match.
        if (o == null || getClass() != o.getClass()) return false;
        MySurveyQuestionOptionAnswerRealmProxy other = (MySurveyQuestionOptionAnswerRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the indices filled during validation, each looked up by field name.
     */
    static final class MySurveyQuestionOptionAnswerColumnInfo extends ColumnInfo {

        public final long idIndex, title_idIndex, all_numIndex, titleIndex, typeIndex;

        MySurveyQuestionOptionAnswerColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            idIndex = getValidColumnIndex(path, table, "MySurveyQuestionOptionAnswer", "id");
            title_idIndex = getValidColumnIndex(path, table, "MySurveyQuestionOptionAnswer", "title_id");
            all_numIndex = getValidColumnIndex(path, table, "MySurveyQuestionOptionAnswer", "all_num");
            titleIndex = getValidColumnIndex(path, table, "MySurveyQuestionOptionAnswer", "title");
            typeIndex = getValidColumnIndex(path, table, "MySurveyQuestionOptionAnswer", "type");
            // Adds every field to the name-to-index map registered with the base class.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
