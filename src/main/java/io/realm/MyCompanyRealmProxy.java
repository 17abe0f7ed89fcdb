/*
 * Binds MyCompany objects to rows of the class_MyCompany table. Each getter and setter calls
 * realm.checkIfValid() and then reads or writes one column of the inherited row, using column
 * indices held in MyCompanyColumnInfo. initTable builds the eleven-column table with id as its
 * indexed primary key. validateTable checks an existing file against that layout and returns the
 * column info that the constructor casts. JSON input goes through createOrUpdateUsingJsonObject,
 * plain objects go through copyOrUpdate, copy and update, and createDetachedCopy works the other
 * way, filling a new unmanaged MyCompany from a row.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyCompany;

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
 * Managed proxy for MyCompany: every accessor reads and writes the row it is bound to.
 */
public class MyCompanyRealmProxy extends MyCompany implements RealmObjectProxy {

    /**
     * Column names in the order initTable adds them. MyCompanyColumnInfo walks this list to fill
     * its name-to-index map, and getFieldNames hands out this same unmodifiable list.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("avatar", "created_at", "number", "id", "is_default", "is_vip", "name", "points", "verified", "is_creator", "description"));

    private final MyCompanyColumnInfo columnInfo;

    /**
     * The cast requires column info obtained for MyCompany, as from
     * realm.schema.getColumnInfo(MyCompany.class) or validateTable. realm and row are left for the
     * caller to assign before any accessor runs, as the factory methods below do.
     */
    MyCompanyRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyCompanyColumnInfo) columnInfo;
    }

    @Override
    public String getAvatar() { realm.checkIfValid(); return row.getString(columnInfo.avatarIndex); }

    @Override
    public void setAvatar(String value) { realm.checkIfValid(); row.setString(columnInfo.avatarIndex, value); }

    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    /**
     * number and points sit in 64-bit INTEGER columns, and the (int) cast keeps only the low 32
     * bits, so a stored 2147483648 reads back as -2147483648.
     */
    @Override
    public int getNumber() { realm.checkIfValid(); return (int) row.getLong(columnInfo.numberIndex); }

    @Override
    public void setNumber(int value) { realm.checkIfValid(); row.setLong(columnInfo.numberIndex, value); }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public boolean is_default() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_defaultIndex); }

    @Override
    public void setIs_default(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_defaultIndex, value); }

    @Override
    public boolean is_vip() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_vipIndex); }

    @Override
    public void setIs_vip(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_vipIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public int getPoints() { realm.checkIfValid(); return (int) row.getLong(columnInfo.pointsIndex); }

    @Override
    public void setPoints(int value) { realm.checkIfValid(); row.setLong(columnInfo.pointsIndex, value); }

    @Override
    public boolean isVerified() { realm.checkIfValid(); return row.getBoolean(columnInfo.verifiedIndex); }

    @Override
    public void setVerified(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.verifiedIndex, value); }

    @Override
    public boolean is_creator() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_creatorIndex); }

    @Override
    public void setIs_creator(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_creatorIndex, value); }

    @Override
    public String getDescription() { realm.checkIfValid(); return row.getString(columnInfo.descriptionIndex); }

    @Override
    public void setDescription(String value) { realm.checkIfValid(); row.setString(columnInfo.descriptionIndex, value); }

    /**
     * An existing class_MyCompany table is returned as it stands, with its columns untouched. Only
     * when hasTable is false are the eleven columns added in FIELD_NAMES order, with strings
     * nullable and numbers and booleans not.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyCompany")) {
            return transaction.getTable("class_MyCompany");
        }
        Table table = transaction.getTable("class_MyCompany");
        table.addColumn(RealmFieldType.STRING, "avatar", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "number", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_default", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_vip", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "points", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "verified", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_creator", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "description", Table.NULLABLE);
        // validateTable also demands this search index on id, so a table built without it would
        // fail validation.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent, or when it differs from
     * initTable's layout in schema, primary key or the index on id. The column info is built first
     * because its idIndex feeds that index check.
     */
    public static MyCompanyColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyCompany")) {
            throw new RealmMigrationNeededException(path, "The MyCompany class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyCompany");
        MyCompanyColumnInfo columnInfo = new MyCompanyColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyCompany class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyCompany";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, a fresh proxy is bound to the row whose primary key
     * equals that id. Otherwise, or when no row matches, a row is created keyed by the JSON id
     * (null if the id is JSON null), or unkeyed if id is absent. Only keys present in the object
     * are then written, so {"name": null} on an existing row sets name to null and leaves the
     * other columns as they were.
     */
    public static MyCompany createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyCompany obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyCompany.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyCompanyRealmProxy(realm.schema.getColumnInfo(MyCompany.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyCompany.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyCompany.class);
        }
        if (json.has("avatar")) obj.setAvatar(json.isNull("avatar") ? null : json.getString("avatar"));
        // The primitive columns have no null branch, so a JSON null under created_at, number,
        // is_default and the like makes the JSONObject getter throw JSONException.
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("number")) obj.setNumber(json.getInt("number"));
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("is_default")) obj.setIs_default(json.getBoolean("is_default"));
        if (json.has("is_vip")) obj.setIs_vip(json.getBoolean("is_vip"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("points")) obj.setPoints(json.getInt("points"));
        if (json.has("verified")) obj.setVerified(json.getBoolean("verified"));
        if (json.has("is_creator")) obj.setIs_creator(json.getBoolean("is_creator"));
        if (json.has("description")) obj.setDescription(json.isNull("description") ? null : json.getString("description"));
        return obj;
    }

    /**
     * Reads one whole object from the stream, always in create mode, and rethrows parse errors as
     * IOException with the JSONException as cause.
     */
    public static MyCompany createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already held by a Realm with the same path string is returned as is, with no copy
     * and no cache entry. With update true, a row matching the object's id is overwritten through
     * update. Otherwise, or with no match, copy creates a new row.
     */
    public static MyCompany copyOrUpdate(Realm realm, MyCompany object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyCompany.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyCompany realmObject = new MyCompanyRealmProxy(realm.schema.getColumnInfo(MyCompany.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Caching before update maps this source object to its proxy, so a later lookup of
                // the same source during the copy finds the proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyCompany copy(Realm realm, MyCompany newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // createObject keys the new row by the source id, which is why update never writes id.
        MyCompany realmObject = realm.createObject(MyCompany.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyCompany update(Realm realm, MyCompany to, MyCompany from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setAvatar(from.getAvatar());
        to.setCreated_at(from.getCreated_at());
        to.setNumber(from.getNumber());
        to.setIs_default(from.is_default());
        to.setIs_vip(from.is_vip());
        to.setName(from.getName());
        to.setPoints(from.getPoints());
        to.setVerified(from.isVerified());
        to.setIs_creator(from.is_creator());
        to.setDescription(from.getDescription());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyCompany createDetachedCopy(MyCompany from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyCompany copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyCompany) cachedObject.object;
            }
            copy = (MyCompany) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyCompany();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setAvatar(from.getAvatar());
        copy.setCreated_at(from.getCreated_at());
        copy.setNumber(from.getNumber());
        copy.setId(from.getId());
        copy.setIs_default(from.is_default());
        copy.setIs_vip(from.is_vip());
        copy.setName(from.getName());
        copy.setPoints(from.getPoints());
        copy.setVerified(from.isVerified());
        copy.setIs_creator(from.is_creator());
        copy.setDescription(from.getDescription());
        return copy;
    }

    @Override
    public String toString() {
        // The getters below all call realm.checkIfValid(), so the validity test comes first and
        // returns fixed text instead.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyCompany = [");
        stringBuilder.append("avatar:").append(getAvatar());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",number:").append(getNumber());
        stringBuilder.append(",id:").append(getId());
        stringBuilder.append(",is_default:").append(is_default());
        stringBuilder.append(",is_vip:").append(is_vip());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",points:").append(getPoints());
        stringBuilder.append(",verified:").append(isVerified());
        stringBuilder.append(",is_creator:").append(is_creator());
        stringBuilder.append(",description:").append(getDescription());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Combines realm path, table name and row index with multiplier 31. The index is folded to
        // 32 bits by XOR of its two halves, so row 5 contributes 5 and row 2^32 + 1 contributes 0.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyCompanyRealmProxy other = (MyCompanyRealmProxy) o;
        // Equal only for the same realm path, the very same Table instance and the same row index;
        // field values are not compared.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the column index of each MyCompany field, resolved once per table through
     * getValidColumnIndex, and gives the ColumnInfo base a name-to-index map.
     */
    static final class MyCompanyColumnInfo extends ColumnInfo {

        public final long avatarIndex, created_atIndex, numberIndex, idIndex, is_defaultIndex, is_vipIndex, nameIndex, pointsIndex, verifiedIndex, is_creatorIndex, descriptionIndex;

        MyCompanyColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            avatarIndex = getValidColumnIndex(path, table, "MyCompany", "avatar");
            created_atIndex = getValidColumnIndex(path, table, "MyCompany", "created_at");
            numberIndex = getValidColumnIndex(path, table, "MyCompany", "number");
            idIndex = getValidColumnIndex(path, table, "MyCompany", "id");
            is_defaultIndex = getValidColumnIndex(path, table, "MyCompany", "is_default");
            is_vipIndex = getValidColumnIndex(path, table, "MyCompany", "is_vip");
            nameIndex = getValidColumnIndex(path, table, "MyCompany", "name");
            pointsIndex = getValidColumnIndex(path, table, "MyCompany", "points");
            verifiedIndex = getValidColumnIndex(path, table, "MyCompany", "verified");
            is_creatorIndex = getValidColumnIndex(path, table, "MyCompany", "is_creator");
            descriptionIndex = getValidColumnIndex(path, table, "MyCompany", "description");
            // The map is filled by name from FIELD_NAMES with table.getColumnIndex, separately
            // from the typed fields above, and is presized for the eleven names.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
