/*
 * Maps the MyVoteOption model onto rows of the "class_MyVoteOption" table, with the columns id
 * (primary key), title, num and is_vote. A proxy is bound to one row through the inherited realm
 * and row fields, and every getter and setter goes straight to that row through column indices
 * held in MyVoteOptionColumnInfo. Static helpers create or check the table schema, turn JSON into
 * managed objects, copy unmanaged objects into a Realm keyed by id, and build detached copies.
 * validateTable has to succeed first, because it produces the column info that the proxy
 * constructor expects.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyVoteOption;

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
 * Managed proxy for MyVoteOption: every accessor reads and writes the row it is bound to.
 */
public class MyVoteOptionRealmProxy extends MyVoteOption implements RealmObjectProxy {

    /**
     * Column names in the same order initTable adds them. getFieldNames hands this list out, and
     * MyVoteOptionColumnInfo walks it to build its name-to-index map, so a field added to
     * initTable also belongs here.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "title", "num", "is_vote"));

    private final MyVoteOptionColumnInfo columnInfo;

    /**
     * The cast means column info of any other class fails here with a ClassCastException, not on
     * the first field access.
     */
    MyVoteOptionRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyVoteOptionColumnInfo) columnInfo;
    }

    /**
     * Each accessor runs realm.checkIfValid before touching the row, so no read or write reaches
     * the row unless that check passes.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    /**
     * The column holds a long, and this getter narrows it with a plain cast: a stored 4294967297
     * (2^32 + 1) comes back as 1.
     */
    @Override
    public int getNum() { realm.checkIfValid(); return (int) row.getLong(columnInfo.numIndex); }

    @Override
    public void setNum(int value) { realm.checkIfValid(); row.setLong(columnInfo.numIndex, value); }

    @Override
    public boolean is_vote() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_voteIndex); }

    @Override
    public void setIs_vote(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_voteIndex, value); }

    /**
     * Returns an existing table untouched. Otherwise getTable yields an empty table, which gets
     * four columns (only title nullable), then a search index on id, and then id as its primary
     * key; validateTable checks both of those.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyVoteOption")) {
            return transaction.getTable("class_MyVoteOption");
        }
        Table table = transaction.getTable("class_MyVoteOption");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "num", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_vote", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is missing, or when its schema, primary
     * key or id search index differ from what initTable builds.
     */
    public static MyVoteOptionColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyVoteOption")) {
            throw new RealmMigrationNeededException(path, "The MyVoteOption class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyVoteOption");
        MyVoteOptionColumnInfo columnInfo = new MyVoteOptionColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyVoteOption class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyVoteOption";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, the row is found by primary key and a fresh proxy is
     * bound to it; otherwise a new row is created. After that, only keys present in json are
     * written, so absent keys keep the row's current values.
     */
    public static MyVoteOption createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyVoteOption obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyVoteOption.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyVoteOptionRealmProxy(realm.schema.getColumnInfo(MyVoteOption.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyVoteOption.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyVoteOption.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        // getInt and getBoolean throw JSONException for a JSON null or a value of the wrong type,
        // which aborts the whole call.
        if (json.has("num")) obj.setNum(json.getInt("num"));
        if (json.has("is_vote")) obj.setIs_vote(json.getBoolean("is_vote"));
        return obj;
    }

    /**
     * Always creates rather than updates; a JSONException from parsing or from field access is
     * rethrown wrapped in an IOException.
     */
    public static MyVoteOption createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already in a Realm with the same path is returned unchanged. Otherwise, with
     * update set, a row with the same id is overwritten; with no match, or with update false, copy
     * makes a new row.
     */
    public static MyVoteOption copyOrUpdate(Realm realm, MyVoteOption object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyVoteOption.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyVoteOption realmObject = new MyVoteOptionRealmProxy(realm.schema.getColumnInfo(MyVoteOption.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The source is cached before filling, so any repeated reference to it during one copy
     * resolves to this same row.
     */
    public static MyVoteOption copy(Realm realm, MyVoteOption newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyVoteOption realmObject = realm.createObject(MyVoteOption.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Writes every field except id, which the target row already holds as its key.
     */
    @SuppressWarnings("unchecked")
    static MyVoteOption update(Realm realm, MyVoteOption to, MyVoteOption from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setTitle(from.getTitle());
        to.setNum(from.getNum());
        to.setIs_vote(from.is_vote());
        return to;
    }

    /**
     * Returns null once currentDepth exceeds maxDepth or from is null. The cache maps each source
     * to its copy and to the shallowest depth it was copied at.
     */
    @SuppressWarnings("unchecked")
    public static MyVoteOption createDetachedCopy(MyVoteOption from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyVoteOption copy;
        if (cachedObject != null) {
            // If the source was cached at depth 2 and is now met at depth 1, the values are copied
            // again and minDepth becomes 1; at depth 2 or deeper the cached copy is returned as it
            // is.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyVoteOption) cachedObject.object;
            }
            copy = (MyVoteOption) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyVoteOption();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setTitle(from.getTitle());
        copy.setNum(from.getNum());
        copy.setIs_vote(from.is_vote());
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyVoteOption = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",title:").append(getTitle());
        stringBuilder.append(",num:").append(getNum());
        stringBuilder.append(",is_vote:").append(is_vote());
        return stringBuilder.append("]").toString();
    }

    /**
     * The row index is folded to 32 bits by XOR with its upper half: index 5 contributes 5, and
     * index 2^32 contributes 1.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Uses the same three parts as hashCode: the Realm path, the Table instance (compared by
     * reference) and the row index.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyVoteOptionRealmProxy other = (MyVoteOptionRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MyVoteOptionColumnInfo extends ColumnInfo {

        public final long idIndex, titleIndex, numIndex, is_voteIndex;

        MyVoteOptionColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            idIndex = getValidColumnIndex(path, table, "MyVoteOption", "id");
            titleIndex = getValidColumnIndex(path, table, "MyVoteOption", "title");
            numIndex = getValidColumnIndex(path, table, "MyVoteOption", "num");
            is_voteIndex = getValidColumnIndex(path, table, "MyVoteOption", "is_vote");
            // The map comes from plain getColumnIndex lookups, after getValidColumnIndex has
            // already been called for all four names above.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
