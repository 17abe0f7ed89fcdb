/*
 * Binds MyTaskAssign to rows of the class_MyTaskAssign table, which has four columns: assign_id as
 * the indexed primary key, state, update_date, and a single link named user into the MyUser table.
 * initTable builds that layout, and validateTable checks an opened file against it and returns the
 * column indices that every accessor reads through columnInfo. Data arrives from JSON or from
 * copyOrUpdate; both either rebind a proxy to the row with the same assign_id or create a row, and
 * copyOrUpdate and copy fill fields through update. createDetachedCopy goes the other way and
 * builds plain objects down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyTaskAssign;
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
 * Managed proxy for MyTaskAssign: every accessor reads and writes the row it is bound to.
 */
public class MyTaskAssignRealmProxy extends MyTaskAssign implements RealmObjectProxy {

    /**
     * Listed in the order initTable adds the columns; getFieldNames hands out this unmodifiable
     * list, and the column info constructor walks it to build its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("assign_id", "state", "update_date", "user"));

    private final MyTaskAssignColumnInfo columnInfo;

    /**
     * Narrows the schema's ColumnInfo to this class's type, so info for another class fails here
     * with ClassCastException; realm and row must still be assigned before any accessor works.
     */
    MyTaskAssignRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyTaskAssignColumnInfo) columnInfo;
    }

    /**
     * Every accessor begins with realm.checkIfValid, so use after the Realm is no longer valid
     * fails before the row is touched.
     */
    @Override
    public long getAssign_id() { realm.checkIfValid(); return row.getLong(columnInfo.assign_idIndex); }

    @Override
    public void setAssign_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.assign_idIndex, value); }

    /**
     * The integer column holds 64 bits and the cast keeps the low 32, so a stored 4294967297 reads
     * back as 1.
     */
    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    @Override
    public String getUpdate_date() { realm.checkIfValid(); return row.getString(columnInfo.update_dateIndex); }

    @Override
    public void setUpdate_date(String value) { realm.checkIfValid(); row.setString(columnInfo.update_dateIndex, value); }

    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    @Override
    public void setUser(MyUser value) {
        realm.checkIfValid();
        // A null value empties the link; otherwise the link stores a bare row index that only
        // means something in this Realm's MyUser table, so the value must be valid and belong to
        // this same Realm instance, compared by reference.
        if (value == null) {
            row.nullifyLink(columnInfo.userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.userIndex, value.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // An existing table is returned as is, with no columns added or checked; comparing its
        // layout is validateTable's job.
        if (transaction.hasTable("class_MyTaskAssign")) {
            return transaction.getTable("class_MyTaskAssign");
        }
        Table table = transaction.getTable("class_MyTaskAssign");
        table.addColumn(RealmFieldType.INTEGER, "assign_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "update_date", Table.NULLABLE);
        // The link column needs its target table, so the MyUser table is built first when the file
        // lacks it.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        table.addSearchIndex(table.getColumnIndex("assign_id"));
        table.setPrimaryKey("assign_id");
        return table;
    }

    public static MyTaskAssignColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyTaskAssign")) {
            throw new RealmMigrationNeededException(path, "The MyTaskAssign class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyTaskAssign");
        MyTaskAssignColumnInfo columnInfo = new MyTaskAssignColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // A difference in columns or in the primary key column, or a missing index on assign_id,
        // all count as a schema change that requires a migration.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.assign_idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyTaskAssign class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyTaskAssign";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Reuses the row whose primary key equals json's assign_id when update is true, else creates a
     * row, then writes only the keys present in json. With update true, {"assign_id":7,"state":2}
     * on an existing row 7 changes state and leaves update_date and user as they were.
     */
    public static MyTaskAssign createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyTaskAssign obj = null;
        // JSONObject.isNull is true for a missing key as well as for an explicit null, so either
        // case skips the lookup and creates a row.
        if (update && !json.isNull("assign_id")) {
            Table table = realm.getTable(MyTaskAssign.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("assign_id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyTaskAssignRealmProxy(realm.schema.getColumnInfo(MyTaskAssign.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("assign_id") ? realm.createObject(MyTaskAssign.class, json.isNull("assign_id") ? null : json.getLong("assign_id")) : realm.createObject(MyTaskAssign.class);
        }
        if (json.has("assign_id")) obj.setAssign_id(json.getLong("assign_id"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        // An explicit JSON null clears the string; getString on a JSON null would yield the text
        // "null" instead.
        if (json.has("update_date")) obj.setUpdate_date(json.isNull("update_date") ? null : json.getString("update_date"));
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        return obj;
    }

    public static MyTaskAssign createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm at the same path is returned unchanged, with no cache
     * entry. With update true a row with the same assign_id is reused and overwritten; otherwise,
     * or when no such row exists, copy makes a new one.
     */
    public static MyTaskAssign copyOrUpdate(Realm realm, MyTaskAssign object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyTaskAssign.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getAssign_id());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyTaskAssign realmObject = new MyTaskAssignRealmProxy(realm.schema.getColumnInfo(MyTaskAssign.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry is made before fields are copied, so a nested reference back to
                // this object resolves to the row being filled instead of being copied again.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyTaskAssign copy(Realm realm, MyTaskAssign newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyTaskAssign realmObject = realm.createObject(MyTaskAssign.class, newObject.getAssign_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every field except the primary key, which the row already has. The user link comes
     * from the cache when that object was already handled in this pass, else from MyUser's
     * copyOrUpdate with update forced to true, whatever flag the caller used.
     */
    @SuppressWarnings("unchecked")
    static MyTaskAssign update(Realm realm, MyTaskAssign to, MyTaskAssign from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setState(from.getState());
        to.setUpdate_date(from.getUpdate_date());
        MyUser userObj = from.getUser();
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        return to;
    }

    /**
     * Builds an unmanaged MyTaskAssign; depth counts link hops from the root. With currentDepth 0
     * and maxDepth 0 the copy gets assign_id, state and update_date, while the user copy is
     * requested at depth 1, past the limit.
     */
    @SuppressWarnings("unchecked")
    public static MyTaskAssign createDetachedCopy(MyTaskAssign from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyTaskAssign copy;
        if (cachedObject != null) {
            // The cache keeps the shallowest depth at which each source was copied; a visit at
            // that depth or deeper reuses the copy, while a shallower one refills the same copy so
            // its link can reach further.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyTaskAssign) cachedObject.object;
            }
            copy = (MyTaskAssign) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyTaskAssign();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setAssign_id(from.getAssign_id());
        copy.setState(from.getState());
        copy.setUpdate_date(from.getUpdate_date());
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyTaskAssign = [");
        stringBuilder.append("assign_id:").append(getAssign_id());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",update_date:").append(getUpdate_date());
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Uses the same three parts equals compares, so equal proxies hash alike; the long row
        // index is folded to 32 bits by XOR of its halves, so index 5 adds 5.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyTaskAssignRealmProxy other = (MyTaskAssignRealmProxy) o;
        // Equality is row identity, with no field values compared; an unmanaged MyTaskAssign never
        // equals a proxy, because the classes differ.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MyTaskAssignColumnInfo extends ColumnInfo {

        public final long assign_idIndex, stateIndex, update_dateIndex, userIndex;

        MyTaskAssignColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            assign_idIndex = getValidColumnIndex(path, table, "MyTaskAssign", "assign_id");
            stateIndex = getValidColumnIndex(path, table, "MyTaskAssign", "state");
            update_dateIndex = getValidColumnIndex(path, table, "MyTaskAssign", "update_date");
            userIndex = getValidColumnIndex(path, table, "MyTaskAssign", "user");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
