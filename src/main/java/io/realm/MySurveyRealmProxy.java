/*
 * Binds MySurvey objects to class_MySurvey rows. Its list column links each survey to rows of the
 * MySurveyQuestionOptionAnswer table. Scalar accessors read and write the row directly, while
 * getList wraps the row's link list once and setList rewrites it. The creation paths follow the
 * answer class and recurse into MySurveyQuestionOptionAnswerRealmProxy for list items: JSON
 * elements go through createOrUpdateUsingJsonObject, plain items through copyOrUpdate, and
 * detached copies are made one depth level deeper.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MySurvey;
import com.jw.iworker.db.model.New.MySurveyQuestionOptionAnswer;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.JsonUtils;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy for MySurvey: every accessor reads and writes the row it is bound to.
 */
public class MySurveyRealmProxy extends MySurvey implements RealmObjectProxy {

    /**
     * Column order as created in initTable, with the link column last.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "title", "type", "class_type", "all_num", "list"));

    private final MySurveyColumnInfo columnInfo;
    /**
     * Lazily built wrapper over this row's link list; getList creates it once and then returns the
     * same instance.
     */
    private RealmList<MySurveyQuestionOptionAnswer> listRealmList;

    MySurveyRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MySurveyColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    @Override
    public int getType() { realm.checkIfValid(); return (int) row.getLong(columnInfo.typeIndex); }

    @Override
    public void setType(int value) { realm.checkIfValid(); row.setLong(columnInfo.typeIndex, value); }

    /**
     * class_type and the other int fields are narrowed from 64-bit columns, so a stored 2^32 + 7
     * reads back as 7.
     */
    @Override
    public int getClass_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.class_typeIndex); }

    @Override
    public void setClass_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.class_typeIndex, value); }

    @Override
    public int getAll_num() { realm.checkIfValid(); return (int) row.getLong(columnInfo.all_numIndex); }

    @Override
    public void setAll_num(int value) { realm.checkIfValid(); row.setLong(columnInfo.all_numIndex, value); }

    /**
     * The wrapper is bound to this row's links, so adding to it or clearing it changes the table
     * directly.
     */
    @Override
    public RealmList<MySurveyQuestionOptionAnswer> getList() {
        realm.checkIfValid();
        if (listRealmList == null) {
            listRealmList = new RealmList<MySurveyQuestionOptionAnswer>(MySurveyQuestionOptionAnswer.class, row.getLinkList(columnInfo.listIndex), realm);
        }
        return listRealmList;
    }

    @Override
    public void setList(RealmList<MySurveyQuestionOptionAnswer> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.listIndex);
        // Existing links are cleared first, so passing null leaves the list empty rather than
        // unchanged.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Each element must be valid and belong to this very Realm instance, compared by
            // identity rather than path. Otherwise an IllegalArgumentException stops the loop, and
            // the links added before it stay in place.
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            // A link stores the target's row index, which only a managed object has.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the answer table first when it is absent, since the list column must point at an
     * existing table.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MySurvey")) {
            return transaction.getTable("class_MySurvey");
        }
        Table table = transaction.getTable("class_MySurvey");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "class_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "all_num", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MySurveyQuestionOptionAnswer")) {
            MySurveyQuestionOptionAnswerRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "list", transaction.getTable("class_MySurveyQuestionOptionAnswer"));
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    public static MySurveyColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MySurvey")) {
            throw new RealmMigrationNeededException(path, "The MySurvey class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MySurvey");
        // Resolving the column info checks every field by name, including list, before the
        // comparison.
        MySurveyColumnInfo columnInfo = new MySurveyColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // Structure, primary key and id index must agree with the expected table, whose layout
        // includes the link to the answer table.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MySurvey class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MySurvey";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Scalar keys behave as in the answer class: an absent key keeps the row's value, and an
     * update needs a non-null id and an existing row.
     */
    public static MySurvey createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MySurvey obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MySurvey.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MySurveyRealmProxy(realm.schema.getColumnInfo(MySurvey.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MySurvey.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MySurvey.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        if (json.has("type")) obj.setType(json.getInt("type"));
        if (json.has("class_type")) obj.setClass_type(json.getInt("class_type"));
        if (json.has("all_num")) obj.setAll_num(json.getInt("all_num"));
        // A list array replaces all links, and each element is created or updated through the
        // answer proxy with the same update flag. Example: with update true and
        // [{"id":3},{"id":4}], where answer 3 exists, row 3 is relinked unchanged and row 4 is
        // created.
        if (json.has("list") && !json.isNull("list")) {
            obj.getList().clear();
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                obj.getList().add(MySurveyQuestionOptionAnswerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("list")) {
            // An explicit JSON null empties the list, while a missing list key leaves the links
            // alone.
            obj.setList(null);
        }
        return obj;
    }

    public static MySurvey createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the object as is when it already sits in a Realm at this path. Otherwise, with
     * update set and a row carrying the same id, that row is updated; anything else is copied into
     * a new row.
     */
    public static MySurvey copyOrUpdate(Realm realm, MySurvey object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MySurvey.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MySurvey realmObject = new MySurveyRealmProxy(realm.schema.getColumnInfo(MySurvey.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before update runs, so later cache lookups for this source return this
                // row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MySurvey copy(Realm realm, MySurvey newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MySurvey realmObject = realm.createObject(MySurvey.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Scalars except id are copied, then the link list is cleared and rebuilt in the source's
     * order.
     */
    @SuppressWarnings("unchecked")
    static MySurvey update(Realm realm, MySurvey to, MySurvey from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setTitle(from.getTitle());
        to.setType(from.getType());
        to.setClass_type(from.getClass_type());
        to.setAll_num(from.getAll_num());
        RealmList<MySurveyQuestionOptionAnswer> listList = from.getList();
        RealmList<MySurveyQuestionOptionAnswer> listRealmList = to.getList();
        listRealmList.clear();
        for (int i = 0; listList != null && i < listList.size(); i++) {
            MySurveyQuestionOptionAnswer item = listList.get(i);
            // Items already mapped in cache are reused. Others go through copyOrUpdate with update
            // true whatever the caller's flag, so an item whose id already exists overwrites that
            // answer row.
            listRealmList.add(cache.containsKey(item) ? (MySurveyQuestionOptionAnswer) cache.get(item) : MySurveyQuestionOptionAnswerRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        return to;
    }

    /**
     * Caching and the null results for null input or depth past maxDepth work as in the answer
     * class; only the list adds a step.
     */
    @SuppressWarnings("unchecked")
    public static MySurvey createDetachedCopy(MySurvey from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MySurvey copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MySurvey) cachedObject.object;
            }
            copy = (MySurvey) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MySurvey();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setTitle(from.getTitle());
        copy.setType(from.getType());
        copy.setClass_type(from.getClass_type());
        copy.setAll_num(from.getAll_num());
        // At maxDepth the list is set to null rather than copied. With maxDepth 0 the survey comes
        // back with no list; with maxDepth 1 its answers are copied at depth 1.
        if (currentDepth == maxDepth) {
            copy.setList(null);
        } else {
            RealmList<MySurveyQuestionOptionAnswer> listList = new RealmList<MySurveyQuestionOptionAnswer>();
            copy.setList(listList);
            // Each child is detached at currentDepth + 1, which in this branch never exceeds
            // maxDepth.
            for (MySurveyQuestionOptionAnswer item : from.getList()) {
                listList.add(MySurveyQuestionOptionAnswerRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MySurvey = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",title:").append(getTitle());
        stringBuilder.append(",type:").append(getType());
        stringBuilder.append(",class_type:").append(getClass_type());
        stringBuilder.append(",all_num:").append(getAll_num());
        // Shows only the list's size, not its elements.
        stringBuilder.append(",list:").append("RealmList<MySurveyQuestionOptionAnswer>[" + getList().size() + "]");
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the path, the table name and the row index folded to an int, the same inputs
        // equals checks.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        // Requires the same proxy class, Realm path, Table instance and row index.
        MySurveyRealmProxy other = (MySurveyRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves six indices, one per field, including the link column.
     */
    static final class MySurveyColumnInfo extends ColumnInfo {

        public final long idIndex, titleIndex, typeIndex, class_typeIndex, all_numIndex, listIndex;

        MySurveyColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            idIndex = getValidColumnIndex(path, table, "MySurvey", "id");
            titleIndex = getValidColumnIndex(path, table, "MySurvey", "title");
            typeIndex = getValidColumnIndex(path, table, "MySurvey", "type");
            class_typeIndex = getValidColumnIndex(path, table, "MySurvey", "class_type");
            all_numIndex = getValidColumnIndex(path, table, "MySurvey", "all_num");
            listIndex = getValidColumnIndex(path, table, "MySurvey", "list");
            // Records all six names in the map handed to the base class.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
