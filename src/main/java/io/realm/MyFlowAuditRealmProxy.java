/*
 * Binds MyFlowAudit to a row of the class_MyFlowAudit table. The overriding accessors read and
 * write row columns through indexes held in MyFlowAuditColumnInfo, and the single user field is a
 * link to a MyUser row. Static helpers build and check the table schema (initTable,
 * validateTable), turn JSON into managed rows, copy standalone objects in by primary key id, and
 * make detached copies out to a depth limit. copyOrUpdate, copy and update share one cache map, so
 * a source already copied earlier in the same call is reused wherever it is linked again.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyFlowAudit;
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
 * Managed proxy for MyFlowAudit: every accessor reads and writes the row it is bound to.
 */
public class MyFlowAuditRealmProxy extends MyFlowAudit implements RealmObjectProxy {

    /**
     * Field names in the order initTable adds their columns; getFieldNames hands out this
     * unmodifiable list, and the column-info constructor uses it to build its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "flow_id", "audit_date", "audit_type", "level", "state", "user"));

    /**
     * Column indexes resolved once against the table actually opened; every accessor goes through
     * them rather than assuming column positions.
     */
    private final MyFlowAuditColumnInfo columnInfo;

    /**
     * The proxy starts without realm or row; callers such as createOrUpdateUsingJsonObject assign
     * both right after construction, and no accessor may run before that.
     */
    MyFlowAuditRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyFlowAuditColumnInfo) columnInfo;
    }

    /**
     * Each accessor first calls realm.checkIfValid, then reads or writes the bound row directly,
     * so no field value is held in this object.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getFlow_id() { realm.checkIfValid(); return row.getLong(columnInfo.flow_idIndex); }

    @Override
    public void setFlow_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.flow_idIndex, value); }

    @Override
    public long getAudit_date() { realm.checkIfValid(); return row.getLong(columnInfo.audit_dateIndex); }

    @Override
    public void setAudit_date(long value) { realm.checkIfValid(); row.setLong(columnInfo.audit_dateIndex, value); }

    /**
     * Integer columns are stored as long and narrowed on read; the setters only write int values,
     * so the cast returns what was written, while a larger value stored by other means keeps only
     * its low 32 bits (4294967301 reads as 5).
     */
    @Override
    public int getAudit_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.audit_typeIndex); }

    @Override
    public void setAudit_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.audit_typeIndex, value); }

    @Override
    public int getLevel() { realm.checkIfValid(); return (int) row.getLong(columnInfo.levelIndex); }

    @Override
    public void setLevel(int value) { realm.checkIfValid(); row.setLong(columnInfo.levelIndex, value); }

    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        // A null link reads as null; otherwise the linked row index is turned into a managed
        // MyUser of the same Realm.
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    @Override
    public void setUser(MyUser value) {
        realm.checkIfValid();
        // Null clears the link. A non-null value must be valid and belong to this very Realm
        // instance (compared by reference), because only its row index is stored; anything else
        // throws IllegalArgumentException and leaves the link unchanged.
        if (value == null) {
            row.nullifyLink(columnInfo.userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.userIndex, value.row.getIndex());
        }
    }

    /**
     * Returns the table as it is when present; otherwise creates it with six non-nullable integer
     * columns, a link column to class_MyUser, and id as indexed primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyFlowAudit")) {
            return transaction.getTable("class_MyFlowAudit");
        }
        Table table = transaction.getTable("class_MyFlowAudit");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "flow_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "audit_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "audit_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "level", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        // A link column needs its target table to exist, so class_MyUser is created first when it
        // is missing.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is missing, or when its schema, primary
     * key or id search index differ from what initTable builds; otherwise returns the resolved
     * column indexes.
     */
    public static MyFlowAuditColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyFlowAudit")) {
            throw new RealmMigrationNeededException(path, "The MyFlowAudit class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyFlowAudit");
        MyFlowAuditColumnInfo columnInfo = new MyFlowAuditColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyFlowAudit class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyFlowAudit";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static MyFlowAudit createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyFlowAudit obj = null;
        // isNull is also true for a missing key, so a lookup by primary key only happens with
        // update on and a real id; a match reuses that row instead of creating one.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyFlowAudit.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyFlowAuditRealmProxy(realm.schema.getColumnInfo(MyFlowAudit.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A new row gets the JSON id as its primary key (null for a JSON null); with no id key
            // at all the row is created without one.
            obj = json.has("id") ? realm.createObject(MyFlowAudit.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyFlowAudit.class);
        }
        // Only keys present in the JSON are written and absent keys keep the stored value; a JSON
        // null for one of these numeric fields makes getLong or getInt throw JSONException.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("flow_id")) obj.setFlow_id(json.getLong("flow_id"));
        if (json.has("audit_date")) obj.setAudit_date(json.getLong("audit_date"));
        if (json.has("audit_type")) obj.setAudit_type(json.getInt("audit_type"));
        if (json.has("level")) obj.setLevel(json.getInt("level"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        // A nested user is created or updated by its own proxy with the same update flag; a JSON
        // null clears the link.
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        return obj;
    }

    public static MyFlowAudit createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            // The whole object is read into a JSONObject first and loaded with update off; JSON
            // errors surface as IOException.
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static MyFlowAudit copyOrUpdate(Realm realm, MyFlowAudit object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm on the same file path is returned unchanged, with
        // no copy made.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyFlowAudit.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyFlowAudit realmObject = new MyFlowAuditRealmProxy(realm.schema.getColumnInfo(MyFlowAudit.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is mapped to its target row before update runs, so any cache lookup
                // for it later in the same copy finds this row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyFlowAudit copy(Realm realm, MyFlowAudit newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyFlowAudit realmObject = realm.createObject(MyFlowAudit.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyFlowAudit update(Realm realm, MyFlowAudit to, MyFlowAudit from, Map<RealmObject, RealmObjectProxy> cache) {
        // id is not copied: the target row already carries it as primary key, either found by it
        // or created with it.
        to.setFlow_id(from.getFlow_id());
        to.setAudit_date(from.getAudit_date());
        to.setAudit_type(from.getAudit_type());
        to.setLevel(from.getLevel());
        to.setState(from.getState());
        MyUser userObj = from.getUser();
        // The linked user comes from the cache when already copied, otherwise from copyOrUpdate
        // with update forced on, whatever flag the outer call had.
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyFlowAudit createDetachedCopy(MyFlowAudit from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // A null source or a level past maxDepth yields null, which cuts the graph; with maxDepth
        // 0 the copy keeps its scalars but user becomes null.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyFlowAudit copy;
        if (cachedObject != null) {
            // A copy filled at this depth or shallower is reused as is; reached now at a shallower
            // depth, the same copy is refilled so its link reaches further, and minDepth is
            // lowered.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyFlowAudit) cachedObject.object;
            }
            copy = (MyFlowAudit) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyFlowAudit();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setFlow_id(from.getFlow_id());
        copy.setAudit_date(from.getAudit_date());
        copy.setAudit_type(from.getAudit_type());
        copy.setLevel(from.getLevel());
        copy.setState(from.getState());
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyFlowAudit = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",flow_id:").append(getFlow_id());
        stringBuilder.append(",audit_date:").append(getAudit_date());
        stringBuilder.append(",audit_type:").append(getAudit_type());
        stringBuilder.append(",level:").append(getLevel());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Mixes file path, table name and row index; the index folds its high word into its low
        // one, so index 5 contributes 5 and 4294967297 contributes 0.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyFlowAuditRealmProxy other = (MyFlowAuditRealmProxy) o;
        // Equal only for proxies of the same class on the same file path, the same Table object
        // and the same row index, the same parts hashCode mixes.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves each field's column index by name when built, and records all seven in the
     * name-to-index map handed to ColumnInfo.
     */
    static final class MyFlowAuditColumnInfo extends ColumnInfo {

        public final long idIndex, flow_idIndex, audit_dateIndex, audit_typeIndex, levelIndex, stateIndex, userIndex;

        MyFlowAuditColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            idIndex = getValidColumnIndex(path, table, "MyFlowAudit", "id");
            flow_idIndex = getValidColumnIndex(path, table, "MyFlowAudit", "flow_id");
            audit_dateIndex = getValidColumnIndex(path, table, "MyFlowAudit", "audit_date");
            audit_typeIndex = getValidColumnIndex(path, table, "MyFlowAudit", "audit_type");
            levelIndex = getValidColumnIndex(path, table, "MyFlowAudit", "level");
            stateIndex = getValidColumnIndex(path, table, "MyFlowAudit", "state");
            userIndex = getValidColumnIndex(path, table, "MyFlowAudit", "user");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
