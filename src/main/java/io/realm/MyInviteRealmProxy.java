/*
 * Binds a MyInvite object to one row of the class_MyInvite table, so each getter and setter checks
 * the Realm and then reads or writes that row. Static helpers build or check the table schema,
 * import JSON, copy unmanaged objects in and copy managed ones out to plain objects. Rows are
 * keyed by the long id field, which initTable indexes and makes the primary key. The sender field
 * is a single link to a class_MyUser row, and every path that fills it hands the nested object to
 * MyUserRealmProxy.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyInvite;
import com.jw.iworker.db.model.New.MyUser;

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
 * Managed proxy for MyInvite: every accessor reads and writes the row it is bound to.
 */
public class MyInviteRealmProxy extends MyInvite implements RealmObjectProxy {

    /**
     * Eleven field names in column order; the column info class maps each to its index, and
     * getFieldNames returns the list read-only.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "title", "text", "fullname", "companyName", "date", "inviteTime", "inviteId", "companyId", "inviteState", "sender"));

    /**
     * Indices of this table's columns, used by every accessor instead of name lookups.
     */
    private final MyInviteColumnInfo columnInfo;

    /**
     * The caller sets realm and row after construction, as the key lookups in the JSON and copy
     * methods do, before any accessor runs.
     */
    MyInviteRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyInviteColumnInfo) columnInfo;
    }

    /**
     * Reads the primary key column; like every accessor here it calls realm.checkIfValid before
     * touching the row.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public String getFullname() { realm.checkIfValid(); return row.getString(columnInfo.fullnameIndex); }

    @Override
    public void setFullname(String value) { realm.checkIfValid(); row.setString(columnInfo.fullnameIndex, value); }

    @Override
    public String getCompanyName() { realm.checkIfValid(); return row.getString(columnInfo.companyNameIndex); }

    @Override
    public void setCompanyName(String value) { realm.checkIfValid(); row.setString(columnInfo.companyNameIndex, value); }

    @Override
    public double getDate() { realm.checkIfValid(); return row.getDouble(columnInfo.dateIndex); }

    @Override
    public void setDate(double value) { realm.checkIfValid(); row.setDouble(columnInfo.dateIndex, value); }

    @Override
    public double getInviteTime() { realm.checkIfValid(); return row.getDouble(columnInfo.inviteTimeIndex); }

    @Override
    public void setInviteTime(double value) { realm.checkIfValid(); row.setDouble(columnInfo.inviteTimeIndex, value); }

    @Override
    public long getInviteId() { realm.checkIfValid(); return row.getLong(columnInfo.inviteIdIndex); }

    @Override
    public void setInviteId(long value) { realm.checkIfValid(); row.setLong(columnInfo.inviteIdIndex, value); }

    @Override
    public long getCompanyId() { realm.checkIfValid(); return row.getLong(columnInfo.companyIdIndex); }

    @Override
    public void setCompanyId(long value) { realm.checkIfValid(); row.setLong(columnInfo.companyIdIndex, value); }

    /**
     * The stored long is narrowed to int, so only its low 32 bits come back.
     */
    @Override
    public int getInviteState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.inviteStateIndex); }

    @Override
    public void setInviteState(int value) { realm.checkIfValid(); row.setLong(columnInfo.inviteStateIndex, value); }

    /**
     * A null link reads as null; otherwise the linked row index is turned into a MyUser of this
     * same Realm.
     */
    @Override
    public MyUser getSender() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.senderIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.senderIndex));
    }

    /**
     * Null clears the link. Any other value must be a valid object of this same Realm, since the
     * link stores only its row index; otherwise an IllegalArgumentException is thrown and the link
     * is left unchanged.
     */
    @Override
    public void setSender(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.senderIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.senderIndex, value.row.getIndex());
        }
    }

    /**
     * Returns the existing table or creates its eleven columns in FIELD_NAMES order. class_MyUser
     * is set up first because the sender link column needs its target table. id gets a search
     * index and becomes the primary key, which validateTable demands.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyInvite")) {
            return transaction.getTable("class_MyInvite");
        }
        Table table = transaction.getTable("class_MyInvite");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "fullname", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "companyName", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "inviteTime", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "inviteId", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "companyId", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "inviteState", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "sender", transaction.getTable("class_MyUser"));
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Raises RealmMigrationNeededException when the table is missing or differs from what
     * initTable builds in schema, primary key or the index on id; on success returns the column
     * info for proxies.
     */
    public static MyInviteColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyInvite")) {
            throw new RealmMigrationNeededException(path, "The MyInvite class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyInvite");
        MyInviteColumnInfo columnInfo = new MyInviteColumnInfo(path, table);
        // The expected layout comes from initTable itself, so the definition and the check cannot
        // drift apart.
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyInvite class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyInvite";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * In update mode with a non-null id, an existing row with that key is reused; otherwise a new
     * row is created, keyed by id when the JSON has it. Only keys present in the JSON are written,
     * so {"id":7,"title":"x"} with update true and row 7 present changes only title. A sender
     * object is imported through MyUserRealmProxy with the same flag and linked; an explicit null
     * clears the link.
     */
    public static MyInvite createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyInvite obj = null;
        // isNull is also true for a missing key, so without an id no lookup happens.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyInvite.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyInviteRealmProxy(realm.schema.getColumnInfo(MyInvite.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyInvite.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyInvite.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("fullname")) obj.setFullname(json.isNull("fullname") ? null : json.getString("fullname"));
        if (json.has("companyName")) obj.setCompanyName(json.isNull("companyName") ? null : json.getString("companyName"));
        if (json.has("date")) obj.setDate(json.getDouble("date"));
        if (json.has("inviteTime")) obj.setInviteTime(json.getDouble("inviteTime"));
        if (json.has("inviteId")) obj.setInviteId(json.getLong("inviteId"));
        if (json.has("companyId")) obj.setCompanyId(json.getLong("companyId"));
        if (json.has("inviteState")) obj.setInviteState(json.getInt("inviteState"));
        if (json.has("sender")) obj.setSender(json.isNull("sender") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sender"), update));
        return obj;
    }

    /**
     * Reads a whole object from the stream and imports it with update false, so no existing row is
     * looked up; a JSONException becomes an IOException.
     */
    public static MyInvite createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already in a Realm at the same path comes back untouched. In update mode the id is
     * looked up and a matching row is overwritten through update; with no match, or without
     * update, copy adds a new row. The id is a primitive long, so no null check is needed.
     */
    public static MyInvite copyOrUpdate(Realm realm, MyInvite object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyInvite.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyInvite realmObject = new MyInviteRealmProxy(realm.schema.getColumnInfo(MyInvite.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update so a reference back to this object met while copying the
                // sender maps to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates the row keyed by newObject's id and caches it before filling, for the same reason as
     * copyOrUpdate.
     */
    public static MyInvite copy(Realm realm, MyInvite newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyInvite realmObject = realm.createObject(MyInvite.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every field but id, since to already sits at the row for that key. A sender is reused
     * from the cache when already copied, else copied through MyUserRealmProxy.copyOrUpdate with
     * update true no matter what the caller passed; a null sender clears the link.
     */
    @SuppressWarnings("unchecked")
    static MyInvite update(Realm realm, MyInvite to, MyInvite from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setTitle(from.getTitle());
        to.setText(from.getText());
        to.setFullname(from.getFullname());
        to.setCompanyName(from.getCompanyName());
        to.setDate(from.getDate());
        to.setInviteTime(from.getInviteTime());
        to.setInviteId(from.getInviteId());
        to.setCompanyId(from.getCompanyId());
        to.setInviteState(from.getInviteState());
        MyUser senderObj = from.getSender();
        to.setSender(senderObj == null ? null : cache.containsKey(senderObj) ? (MyUser) cache.get(senderObj) : MyUserRealmProxy.copyOrUpdate(realm, senderObj, true, cache));
        return to;
    }

    /**
     * Makes a plain MyInvite from the row; a null from, or a depth past maxDepth, gives null. A
     * cached copy reached at its recorded depth or deeper is returned as is; reached shallower,
     * the same instance is refilled and its minDepth lowered, so a copy first made at depth 3 and
     * met again at depth 1 can carry links two levels further.
     */
    @SuppressWarnings("unchecked")
    public static MyInvite createDetachedCopy(MyInvite from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyInvite copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyInvite) cachedObject.object;
            }
            copy = (MyInvite) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyInvite();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setTitle(from.getTitle());
        copy.setText(from.getText());
        copy.setFullname(from.getFullname());
        copy.setCompanyName(from.getCompanyName());
        copy.setDate(from.getDate());
        copy.setInviteTime(from.getInviteTime());
        copy.setInviteId(from.getInviteId());
        copy.setCompanyId(from.getCompanyId());
        copy.setInviteState(from.getInviteState());
        // The sender is copied one level deeper under the same cache and limit.
        copy.setSender(MyUserRealmProxy.createDetachedCopy(from.getSender(), currentDepth + 1, maxDepth, cache));
        return copy;
    }

    /**
     * Prints Invalid object when isValid is false; the sender shows only as MyUser or null, never
     * its fields.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyInvite = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",title:").append(getTitle());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",fullname:").append(getFullname());
        stringBuilder.append(",companyName:").append(getCompanyName());
        stringBuilder.append(",date:").append(getDate());
        stringBuilder.append(",inviteTime:").append(getInviteTime());
        stringBuilder.append(",inviteId:").append(getInviteId());
        stringBuilder.append(",companyId:").append(getCompanyId());
        stringBuilder.append(",inviteState:").append(getInviteState());
        stringBuilder.append(",sender:").append(getSender() != null ? "MyUser" : "null");
        return stringBuilder.append("]").toString();
    }

    /**
     * Built from the Realm path, table name and row index, matching what equals compares; row
     * index 5 adds 5, since 5 ^ (5 >>> 32) leaves it unchanged.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Equal only for the same proxy class, the same Realm path, the identical Table instance and
     * the same row index.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyInviteRealmProxy other = (MyInviteRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves each MyInvite column once through getValidColumnIndex and passes a name-to-index
     * map built from FIELD_NAMES to the base class.
     */
    static final class MyInviteColumnInfo extends ColumnInfo {

        public final long idIndex, titleIndex, textIndex, fullnameIndex, companyNameIndex, dateIndex, inviteTimeIndex, inviteIdIndex, companyIdIndex, inviteStateIndex, senderIndex;

        MyInviteColumnInfo(String path, Table table) {
            // Capacity matches the eleven field names.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            idIndex = getValidColumnIndex(path, table, "MyInvite", "id");
            titleIndex = getValidColumnIndex(path, table, "MyInvite", "title");
            textIndex = getValidColumnIndex(path, table, "MyInvite", "text");
            fullnameIndex = getValidColumnIndex(path, table, "MyInvite", "fullname");
            companyNameIndex = getValidColumnIndex(path, table, "MyInvite", "companyName");
            dateIndex = getValidColumnIndex(path, table, "MyInvite", "date");
            inviteTimeIndex = getValidColumnIndex(path, table, "MyInvite", "inviteTime");
            inviteIdIndex = getValidColumnIndex(path, table, "MyInvite", "inviteId");
            companyIdIndex = getValidColumnIndex(path, table, "MyInvite", "companyId");
            inviteStateIndex = getValidColumnIndex(path, table, "MyInvite", "inviteState");
            senderIndex = getValidColumnIndex(path, table, "MyInvite", "sender");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
