/*
 * Binds MyTaskGrade objects to rows of the class_MyTaskGrade table, so every getter and setter
 * reads or writes storage instead of a Java field. initTable lays out an indexed primary key id,
 * two links into class_MyUser and two nullable strings. validateTable checks an opened file
 * against that layout and returns the MyTaskGradeColumnInfo whose indices all accessors use. JSON
 * enters through createUsingJsonStream and createOrUpdateUsingJsonObject, and unmanaged objects
 * through copyOrUpdate, copy and update, which share an identity cache. createDetachedCopy turns
 * rows back into plain objects down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.entity.MyTaskGrade;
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
 * Managed proxy for MyTaskGrade: every accessor reads and writes the row it is bound to.
 */
public class MyTaskGradeRealmProxy extends MyTaskGrade implements RealmObjectProxy {

    /**
     * Kept in the same order as initTable adds the columns. MyTaskGradeColumnInfo walks this list
     * to build its name-to-index map, so a new persisted field belongs both here and in initTable.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "user", "eva_user", "point", "desc"));

    private final MyTaskGradeColumnInfo columnInfo;

    /**
     * Takes the schema's ColumnInfo for this class, as
     * realm.schema.getColumnInfo(MyTaskGrade.class) supplies it below. In the lookup paths below,
     * realm and row are assigned right after construction, and every accessor dereferences both.
     */
    MyTaskGradeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyTaskGradeColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    /**
     * A null value clears the link. Otherwise the value must be valid and hold this same Realm
     * instance by reference, so an unmanaged MyUser is rejected with IllegalArgumentException
     * until it has been copied in. The link stores the target's row index, and setEva_user applies
     * identical rules to its own column.
     */
    @Override
    public void setUser(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.userIndex, value.row.getIndex());
        }
    }

    @Override
    public MyUser getEva_user() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.eva_userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.eva_userIndex));
    }

    @Override
    public void setEva_user(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.eva_userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.eva_userIndex, value.row.getIndex());
        }
    }

    @Override
    public String getPoint() { realm.checkIfValid(); return row.getString(columnInfo.pointIndex); }

    @Override
    public void setPoint(String value) { realm.checkIfValid(); row.setString(columnInfo.pointIndex, value); }

    @Override
    public String getDesc() { realm.checkIfValid(); return row.getString(columnInfo.descIndex); }

    @Override
    public void setDesc(String value) { realm.checkIfValid(); row.setString(columnInfo.descIndex, value); }

    /**
     * An existing table is returned untouched. A new table gets its columns in FIELD_NAMES order,
     * and class_MyUser is created first when missing because each link column needs its target
     * table. The id column gets a search index before it becomes the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyTaskGrade")) {
            return transaction.getTable("class_MyTaskGrade");
        }
        Table table = transaction.getTable("class_MyTaskGrade");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "eva_user", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.STRING, "point", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "desc", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException, carrying the file path, in four cases: the table is
     * missing, hasSameSchema against initTable's layout fails, the primary key columns differ, or
     * id lacks a search index. The column info is resolved before these tests because the index
     * test needs idIndex.
     */
    public static MyTaskGradeColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyTaskGrade")) {
            throw new RealmMigrationNeededException(path, "The MyTaskGrade class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyTaskGrade");
        MyTaskGradeColumnInfo columnInfo = new MyTaskGradeColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyTaskGrade class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyTaskGrade";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, the stored row with that key is wrapped in a new proxy;
     * otherwise a row is created, keyed by id when the JSON has one. Only keys that are present
     * are applied, and a JSON null clears a string or a link. Example: update=true and
     * {"id":7,"desc":null} on stored grade 7 nulls desc and keeps point, user and eva_user.
     */
    public static MyTaskGrade createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyTaskGrade obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyTaskGrade.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyTaskGradeRealmProxy(realm.schema.getColumnInfo(MyTaskGrade.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyTaskGrade.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyTaskGrade.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        if (json.has("eva_user")) obj.setEva_user(json.isNull("eva_user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("eva_user"), update));
        if (json.has("point")) obj.setPoint(json.isNull("point") ? null : json.getString("point"));
        if (json.has("desc")) obj.setDesc(json.isNull("desc") ? null : json.getString("desc"));
        return obj;
    }

    /**
     * Reads one object in full, then creates with update=false, so it never looks up an existing
     * id. A JSONException is rethrown as an IOException with the original as its cause.
     */
    public static MyTaskGrade createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already owned by a Realm on the same file path is returned at once. With update
     * set, a row matching the source id is reused, and the pair goes into cache before update
     * follows links, so later lookups of the same source find this proxy. Otherwise copy inserts a
     * new row.
     */
    public static MyTaskGrade copyOrUpdate(Realm realm, MyTaskGrade object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyTaskGrade.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyTaskGrade realmObject = new MyTaskGradeRealmProxy(realm.schema.getColumnInfo(MyTaskGrade.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyTaskGrade copy(Realm realm, MyTaskGrade newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyTaskGrade realmObject = realm.createObject(MyTaskGrade.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyTaskGrade update(Realm realm, MyTaskGrade to, MyTaskGrade from, Map<RealmObject, RealmObjectProxy> cache) {
        MyUser userObj = from.getUser();
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        MyUser eva_userObj = from.getEva_user();
        to.setEva_user(eva_userObj == null ? null : cache.containsKey(eva_userObj) ? (MyUser) cache.get(eva_userObj) : MyUserRealmProxy.copyOrUpdate(realm, eva_userObj, true, cache));
        to.setPoint(from.getPoint());
        to.setDesc(from.getDesc());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyTaskGrade createDetachedCopy(MyTaskGrade from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyTaskGrade copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyTaskGrade) cachedObject.object;
            }
            copy = (MyTaskGrade) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyTaskGrade();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        copy.setEva_user(MyUserRealmProxy.createDetachedCopy(from.getEva_user(), currentDepth + 1, maxDepth, cache));
        copy.setPoint(from.getPoint());
        copy.setDesc(from.getDesc());
        return copy;
    }

    /**
     * Links print only as MyUser or null, so formatting never follows them, and validity is tested
     * before any accessor runs. Example output: MyTaskGrade =
     * [id:3,user:MyUser,eva_user:null,point:A,desc:null].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyTaskGrade = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        stringBuilder.append(",eva_user:").append(getEva_user() != null ? "MyUser" : "null");
        stringBuilder.append(",point:").append(getPoint());
        stringBuilder.append(",desc:").append(getDesc());
        return stringBuilder.append("]").toString();
    }

    /**
     * Hashes the same three inputs that equals compares: file path, table name and row index. The
     * long index is folded by XOR of its two halves, so index 5 stays 5, while index 4294967297
     * (2^32+1) becomes 4294967296, which casts to 0.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Two objects are equal only when both are this exact proxy class and point at the same row
     * index of the same Table object, in files with the same path. Two distinct proxies for one
     * stored grade are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyTaskGradeRealmProxy other = (MyTaskGradeRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves the five column indices once per opened file and also registers the same columns by
     * name through setIndicesMap.
     */
    static final class MyTaskGradeColumnInfo extends ColumnInfo {

        public final long idIndex, userIndex, eva_userIndex, pointIndex, descIndex;

        MyTaskGradeColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            idIndex = getValidColumnIndex(path, table, "MyTaskGrade", "id");
            userIndex = getValidColumnIndex(path, table, "MyTaskGrade", "user");
            eva_userIndex = getValidColumnIndex(path, table, "MyTaskGrade", "eva_user");
            pointIndex = getValidColumnIndex(path, table, "MyTaskGrade", "point");
            descIndex = getValidColumnIndex(path, table, "MyTaskGrade", "desc");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
