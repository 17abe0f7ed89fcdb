/*
 * Binds MyBusinessSource to one row of the class_MyBusinessSource table, so each getter and setter
 * reads or writes that row through column indexes resolved once in MyBusinessSourceColumnInfo.
 * initTable builds the table with id as an indexed primary key. validateTable checks an existing
 * table against that shape before its column info is handed to proxies. Data enters the Realm
 * through createOrUpdateUsingJsonObject, copyOrUpdate and copy, which all end by writing fields
 * through the setters. createDetachedCopy goes the other way, into a plain MyBusinessSource. Every
 * accessor calls realm.checkIfValid before touching the row.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyBusinessSource;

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
 * Managed proxy for MyBusinessSource: every accessor reads and writes the row it is bound to.
 */
public class MyBusinessSourceRealmProxy extends MyBusinessSource implements RealmObjectProxy {

    /**
     * Same order as the columns added in initTable; the column-info constructor walks this list to
     * build its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "company_id", "default_value", "grade", "is_used", "name", "state", "type"));

    /**
     * Shared column indexes for this table; the constructor's cast means passing any other
     * ColumnInfo subtype throws ClassCastException.
     */
    private final MyBusinessSourceColumnInfo columnInfo;

    MyBusinessSourceRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyBusinessSourceColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getCompany_id() { realm.checkIfValid(); return row.getLong(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.company_idIndex, value); }

    @Override
    public String getDefault_value() { realm.checkIfValid(); return row.getString(columnInfo.default_valueIndex); }

    @Override
    public void setDefault_value(String value) { realm.checkIfValid(); row.setString(columnInfo.default_valueIndex, value); }

    /**
     * Integer columns hold longs, and the int getters narrow with a cast, so a stored value of
     * 2^31 would read back as -2^31.
     */
    @Override
    public int getGrade() { realm.checkIfValid(); return (int) row.getLong(columnInfo.gradeIndex); }

    @Override
    public void setGrade(int value) { realm.checkIfValid(); row.setLong(columnInfo.gradeIndex, value); }

    @Override
    public int getIs_used() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_usedIndex); }

    @Override
    public void setIs_used(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_usedIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    /**
     * An existing table is returned untouched, so this never adds missing columns to an older
     * table; spotting that mismatch is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyBusinessSource")) {
            return transaction.getTable("class_MyBusinessSource");
        }
        Table table = transaction.getTable("class_MyBusinessSource");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "company_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "default_value", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "grade", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_used", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
        // validateTable requires this index on id, so a table built without it would fail
        // validation on the next open.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent, or when its schema, primary
     * key or id search index differ from what initTable yields for the same path; otherwise
     * returns the resolved column indexes.
     */
    public static MyBusinessSourceColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyBusinessSource")) {
            throw new RealmMigrationNeededException(path, "The MyBusinessSource class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyBusinessSource");
        MyBusinessSourceColumnInfo columnInfo = new MyBusinessSourceColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyBusinessSource class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyBusinessSource";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, an existing row with that primary key is wrapped in a new
     * proxy; failing that, a new row is created. After that, only keys present in the JSON are
     * written and absent keys keep their stored values. For example, {"id":7,"name":null} with
     * update true and row 7 present changes only name, to null.
     */
    public static MyBusinessSource createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyBusinessSource obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyBusinessSource.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyBusinessSourceRealmProxy(realm.schema.getColumnInfo(MyBusinessSource.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A JSON null id is passed on as a null key; a missing id creates the row with no key
            // argument.
            obj = json.has("id") ? realm.createObject(MyBusinessSource.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyBusinessSource.class);
        }
        // Rewrites the primary key with the same value the row was found or created by.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("company_id")) obj.setCompany_id(json.getLong("company_id"));
        // String columns turn JSON null into null; the int and long columns use getInt or getLong,
        // which throw JSONException on a JSON null.
        if (json.has("default_value")) obj.setDefault_value(json.isNull("default_value") ? null : json.getString("default_value"));
        if (json.has("grade")) obj.setGrade(json.getInt("grade"));
        if (json.has("is_used")) obj.setIs_used(json.getInt("is_used"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        return obj;
    }

    /**
     * Reads the whole object into a JSONObject first and always creates, never updates;
     * JSONException is rethrown as IOException so stream callers see one exception type.
     */
    public static MyBusinessSource createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already held by a Realm at the same path is returned as it is. With update, a row
     * whose id matches is wrapped and overwritten; otherwise copy creates a new row.
     */
    public static MyBusinessSource copyOrUpdate(Realm realm, MyBusinessSource object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyBusinessSource.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyBusinessSource realmObject = new MyBusinessSourceRealmProxy(realm.schema.getColumnInfo(MyBusinessSource.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before update runs, so any later reference to the same source object
                // during this copy reuses this managed object.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyBusinessSource copy(Realm realm, MyBusinessSource newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The new row takes the source's id as its primary key, so update below can skip id.
        MyBusinessSource realmObject = realm.createObject(MyBusinessSource.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyBusinessSource update(Realm realm, MyBusinessSource to, MyBusinessSource from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setCompany_id(from.getCompany_id());
        to.setDefault_value(from.getDefault_value());
        to.setGrade(from.getGrade());
        to.setIs_used(from.getIs_used());
        to.setName(from.getName());
        to.setState(from.getState());
        to.setType(from.getType());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyBusinessSource createDetachedCopy(MyBusinessSource from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Returns null for null input or once the depth limit is passed.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyBusinessSource copy;
        if (cachedObject != null) {
            // minDepth is the shallowest depth this source was copied at; reaching it again at
            // that depth or deeper reuses the copy, while a shallower visit lowers minDepth and
            // refills the same instance.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyBusinessSource) cachedObject.object;
            }
            copy = (MyBusinessSource) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyBusinessSource();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        // id is copied here, unlike in update, because the plain object has no row to take it
        // from.
        copy.setId(from.getId());
        copy.setCompany_id(from.getCompany_id());
        copy.setDefault_value(from.getDefault_value());
        copy.setGrade(from.getGrade());
        copy.setIs_used(from.getIs_used());
        copy.setName(from.getName());
        copy.setState(from.getState());
        copy.setType(from.getType());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed string instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyBusinessSource = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",company_id:").append(getCompany_id());
        stringBuilder.append(",default_value:").append(getDefault_value());
        stringBuilder.append(",grade:").append(getGrade());
        stringBuilder.append(",is_used:").append(getIs_used());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",type:").append(getType());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Mixes the Realm path, the table name and the row index folded to 32 bits, so two proxies
        // on one row hash alike whatever their field values. For row index 5, 5 ^ (5 >>> 32) is 5.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equality is row identity: same Realm path, the same Table instance and the same row
        // index; field values are not compared.
        if (o == null || getClass() != o.getClass()) return false;
        MyBusinessSourceRealmProxy other = (MyBusinessSourceRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves each column index once per table: named fields serve the accessors, and the map
     * serves lookups by field name.
     */
    static final class MyBusinessSourceColumnInfo extends ColumnInfo {

        public final long idIndex, company_idIndex, default_valueIndex, gradeIndex, is_usedIndex, nameIndex, stateIndex, typeIndex;

        MyBusinessSourceColumnInfo(String path, Table table) {
            // Capacity 8 matches the eight entries of FIELD_NAMES.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            idIndex = getValidColumnIndex(path, table, "MyBusinessSource", "id");
            company_idIndex = getValidColumnIndex(path, table, "MyBusinessSource", "company_id");
            default_valueIndex = getValidColumnIndex(path, table, "MyBusinessSource", "default_value");
            gradeIndex = getValidColumnIndex(path, table, "MyBusinessSource", "grade");
            is_usedIndex = getValidColumnIndex(path, table, "MyBusinessSource", "is_used");
            nameIndex = getValidColumnIndex(path, table, "MyBusinessSource", "name");
            stateIndex = getValidColumnIndex(path, table, "MyBusinessSource", "state");
            typeIndex = getValidColumnIndex(path, table, "MyBusinessSource", "type");
            // Fills the name-to-index map from FIELD_NAMES, so a field added to the class needs an
            // entry there as well.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
