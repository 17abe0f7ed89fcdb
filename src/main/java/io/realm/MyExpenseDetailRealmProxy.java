/*
 * Maps the MyExpenseDetail model onto a Realm table named class_MyExpenseDetail, with a long
 * primary key id and nine nullable string columns. Static helpers create or check the table
 * schema. MyExpenseDetailColumnInfo resolves column indexes once per schema, so each accessor can
 * read or write its bound row directly. Objects enter the table from JSON through
 * createOrUpdateUsingJsonObject and createUsingJsonStream, or from unmanaged instances through
 * copyOrUpdate, copy and update; update mode first looks for an existing row by id.
 * createDetachedCopy goes the other way and builds a plain MyExpenseDetail, and a proxy's identity
 * is its Realm path, table and row index.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyExpenseDetail;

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
 * Managed proxy for MyExpenseDetail: every accessor reads and writes the row it is bound to.
 */
public class MyExpenseDetailRealmProxy extends MyExpenseDetail implements RealmObjectProxy {

    /**
     * Field names in the same order as the columns initTable creates; MyExpenseDetailColumnInfo
     * uses them to map each name to its column index, and getFieldNames hands out this same
     * unmodifiable list.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "afr_id", "amount", "begin_date", "end_date", "company_id", "entry_id", "post_id", "remark", "usage"));

    /**
     * Column indexes for the schema this proxy belongs to; every getter and setter takes its
     * column position from here instead of looking it up by name.
     */
    private final MyExpenseDetailColumnInfo columnInfo;

    /**
     * Takes the ColumnInfo of the MyExpenseDetail schema, and the cast throws ClassCastException
     * for any other ColumnInfo type. The realm and row fields must be assigned afterwards, before
     * any accessor runs, as the JSON and copy helpers do right after construction.
     */
    MyExpenseDetailRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyExpenseDetailColumnInfo) columnInfo;
    }

    /**
     * Each accessor calls realm.checkIfValid() before touching the row. id is the only long
     * column; every other accessor reads or writes a string column.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getAfr_id() { realm.checkIfValid(); return row.getString(columnInfo.afr_idIndex); }

    @Override
    public void setAfr_id(String value) { realm.checkIfValid(); row.setString(columnInfo.afr_idIndex, value); }

    @Override
    public String getAmount() { realm.checkIfValid(); return row.getString(columnInfo.amountIndex); }

    @Override
    public void setAmount(String value) { realm.checkIfValid(); row.setString(columnInfo.amountIndex, value); }

    @Override
    public String getBegin_date() { realm.checkIfValid(); return row.getString(columnInfo.begin_dateIndex); }

    @Override
    public void setBegin_date(String value) { realm.checkIfValid(); row.setString(columnInfo.begin_dateIndex, value); }

    @Override
    public String getEnd_date() { realm.checkIfValid(); return row.getString(columnInfo.end_dateIndex); }

    @Override
    public void setEnd_date(String value) { realm.checkIfValid(); row.setString(columnInfo.end_dateIndex, value); }

    @Override
    public String getCompany_id() { realm.checkIfValid(); return row.getString(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(String value) { realm.checkIfValid(); row.setString(columnInfo.company_idIndex, value); }

    @Override
    public String getEntry_id() { realm.checkIfValid(); return row.getString(columnInfo.entry_idIndex); }

    @Override
    public void setEntry_id(String value) { realm.checkIfValid(); row.setString(columnInfo.entry_idIndex, value); }

    @Override
    public String getPost_id() { realm.checkIfValid(); return row.getString(columnInfo.post_idIndex); }

    @Override
    public void setPost_id(String value) { realm.checkIfValid(); row.setString(columnInfo.post_idIndex, value); }

    @Override
    public String getRemark() { realm.checkIfValid(); return row.getString(columnInfo.remarkIndex); }

    @Override
    public void setRemark(String value) { realm.checkIfValid(); row.setString(columnInfo.remarkIndex, value); }

    @Override
    public String getUsage() { realm.checkIfValid(); return row.getString(columnInfo.usageIndex); }

    @Override
    public void setUsage(String value) { realm.checkIfValid(); row.setString(columnInfo.usageIndex, value); }

    /**
     * Returns an existing table unchanged, without adding or checking its columns. A new table
     * gets its columns in FIELD_NAMES order: id as a non-null primary key with a search index, and
     * the other nine as nullable strings.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyExpenseDetail")) {
            return transaction.getTable("class_MyExpenseDetail");
        }
        Table table = transaction.getTable("class_MyExpenseDetail");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "afr_id", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "amount", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "begin_date", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "end_date", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "company_id", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "entry_id", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "post_id", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "remark", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "usage", Table.NULLABLE);
        // The search index on id is added before setPrimaryKey, and validateTable later requires
        // both.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent, or when its schema, its
     * primary key or the search index on id differ from what initTable builds. On success it
     * returns the column indexes that every proxy of this class reads through.
     */
    public static MyExpenseDetailColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyExpenseDetail")) {
            throw new RealmMigrationNeededException(path, "The MyExpenseDetail class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyExpenseDetail");
        // Built before the comparison so that idIndex is available for the search index check.
        MyExpenseDetailColumnInfo columnInfo = new MyExpenseDetailColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyExpenseDetail class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyExpenseDetail";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, the row whose primary key equals that id is reused;
     * otherwise a new row is created. Each key present in json is then written, a JSON null
     * becoming a null string, while absent keys leave their column as it was. For example,
     * {"id":5,"remark":null} with update true and row 5 present sets remark to null and keeps
     * amount, usage and the rest.
     */
    public static MyExpenseDetail createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyExpenseDetail obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyExpenseDetail.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyExpenseDetailRealmProxy(realm.schema.getColumnInfo(MyExpenseDetail.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // With an id key, the row is created with that primary key value, or with null when
            // the JSON value is null; without an id key, createObject is called with no key.
            obj = json.has("id") ? realm.createObject(MyExpenseDetail.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyExpenseDetail.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("afr_id")) obj.setAfr_id(json.isNull("afr_id") ? null : json.getString("afr_id"));
        if (json.has("amount")) obj.setAmount(json.isNull("amount") ? null : json.getString("amount"));
        if (json.has("begin_date")) obj.setBegin_date(json.isNull("begin_date") ? null : json.getString("begin_date"));
        if (json.has("end_date")) obj.setEnd_date(json.isNull("end_date") ? null : json.getString("end_date"));
        if (json.has("company_id")) obj.setCompany_id(json.isNull("company_id") ? null : json.getString("company_id"));
        if (json.has("entry_id")) obj.setEntry_id(json.isNull("entry_id") ? null : json.getString("entry_id"));
        if (json.has("post_id")) obj.setPost_id(json.isNull("post_id") ? null : json.getString("post_id"));
        if (json.has("remark")) obj.setRemark(json.isNull("remark") ? null : json.getString("remark"));
        if (json.has("usage")) obj.setUsage(json.isNull("usage") ? null : json.getString("usage"));
        return obj;
    }

    /**
     * Reads one whole object from the stream and then delegates with update false, so it always
     * creates a row. A JSONException comes back as an IOException with the JSONException as its
     * cause.
     */
    public static MyExpenseDetail createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm with the same path is returned untouched. In update
     * mode a row with the same id is overwritten field by field; with no match, or outside update
     * mode, copy creates a new row. The cache maps the source to its managed object before the
     * fields are written.
     */
    public static MyExpenseDetail copyOrUpdate(Realm realm, MyExpenseDetail object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyExpenseDetail.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyExpenseDetail realmObject = new MyExpenseDetailRealmProxy(realm.schema.getColumnInfo(MyExpenseDetail.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyExpenseDetail copy(Realm realm, MyExpenseDetail newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The primary key is set here at creation from newObject.getId(), which is why update does
        // not need to write id.
        MyExpenseDetail realmObject = realm.createObject(MyExpenseDetail.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every column except id from from into to and returns to. id is left alone because it
     * is the primary key that selected or created the target row.
     */
    @SuppressWarnings("unchecked")
    static MyExpenseDetail update(Realm realm, MyExpenseDetail to, MyExpenseDetail from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setAfr_id(from.getAfr_id());
        to.setAmount(from.getAmount());
        to.setBegin_date(from.getBegin_date());
        to.setEnd_date(from.getEnd_date());
        to.setCompany_id(from.getCompany_id());
        to.setEntry_id(from.getEntry_id());
        to.setPost_id(from.getPost_id());
        to.setRemark(from.getRemark());
        to.setUsage(from.getUsage());
        return to;
    }

    /**
     * Returns null past maxDepth or for a null source. The cache keeps each source's copy and the
     * shallowest depth it was filled at: a later visit at that depth or deeper returns the copy as
     * it is, while a shallower visit lowers minDepth and refills the same instance. For example, a
     * source first copied at depth 3 and met again at depth 1 gets minDepth 1 and its fields
     * written again.
     */
    @SuppressWarnings("unchecked")
    public static MyExpenseDetail createDetachedCopy(MyExpenseDetail from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyExpenseDetail copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyExpenseDetail) cachedObject.object;
            }
            copy = (MyExpenseDetail) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyExpenseDetail();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        // Unlike update, this copies id, because the new unmanaged instance has no primary key
        // value of its own.
        copy.setId(from.getId());
        copy.setAfr_id(from.getAfr_id());
        copy.setAmount(from.getAmount());
        copy.setBegin_date(from.getBegin_date());
        copy.setEnd_date(from.getEnd_date());
        copy.setCompany_id(from.getCompany_id());
        copy.setEntry_id(from.getEntry_id());
        copy.setPost_id(from.getPost_id());
        copy.setRemark(from.getRemark());
        copy.setUsage(from.getUsage());
        return copy;
    }

    /**
     * Returns "Invalid object" without reading the row once the object is no longer valid; null
     * strings print as null, as in MyExpenseDetail = [id:5,afr_id:null,...].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyExpenseDetail = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",afr_id:").append(getAfr_id());
        stringBuilder.append(",amount:").append(getAmount());
        stringBuilder.append(",begin_date:").append(getBegin_date());
        stringBuilder.append(",end_date:").append(getEnd_date());
        stringBuilder.append(",company_id:").append(getCompany_id());
        stringBuilder.append(",entry_id:").append(getEntry_id());
        stringBuilder.append(",post_id:").append(getPost_id());
        stringBuilder.append(",remark:").append(getRemark());
        stringBuilder.append(",usage:").append(getUsage());
        return stringBuilder.append("]").toString();
    }

    /**
     * Hashes the three things equals compares: Realm path, table (by its name) and row index, in a
     * 31-based chain seeded with 17. The 64-bit row index is folded into an int by xoring its high
     * and low halves, so index 5 adds 5.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Requires the exact proxy class, so an unmanaged MyExpenseDetail never equals a proxy. Two
     * proxies are equal when their Realms have the same path and they point at the same row index
     * of the same table instance, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyExpenseDetailRealmProxy other = (MyExpenseDetailRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the column index of every field for one table, looked up once by name when the schema
     * is set up.
     */
    static final class MyExpenseDetailColumnInfo extends ColumnInfo {

        public final long idIndex, afr_idIndex, amountIndex, begin_dateIndex, end_dateIndex, company_idIndex, entry_idIndex, post_idIndex, remarkIndex, usageIndex;

        MyExpenseDetailColumnInfo(String path, Table table) {
            // Sized for the ten fields; it is filled from FIELD_NAMES and passed to setIndicesMap
            // so that indexes can also be found by field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(10);
            idIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "id");
            afr_idIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "afr_id");
            amountIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "amount");
            begin_dateIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "begin_date");
            end_dateIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "end_date");
            company_idIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "company_id");
            entry_idIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "entry_id");
            post_idIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "post_id");
            remarkIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "remark");
            usageIndex = getValidColumnIndex(path, table, "MyExpenseDetail", "usage");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
