/*
 * Stores FlowReplaceModel objects in the Realm table class_FlowReplaceModel, which has three
 * non-null integer columns, id, post_id and type, with id as the indexed primary key. Copies of
 * unmanaged objects do not use the object's id as the primary key. Both copyOrUpdate and copy
 * derive it with key() from id and type, and update leaves that key untouched. The JSON path looks
 * rows up and creates them by the raw id instead. initTable, validateTable and the column-info
 * class work as a set, supplying the indices that every accessor uses.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.FlowReplaceModel;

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
 * Managed proxy for FlowReplaceModel: every accessor reads and writes the row it is bound to.
 */
public class FlowReplaceModelRealmProxy extends FlowReplaceModel implements RealmObjectProxy {

    /**
     * Column names in initTable order, and the source of the column-info name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "post_id", "type"));

    /**
     * Holds the indices that validateTable resolved for this Realm file. All reads and writes
     * through this proxy use them.
     */
    private final FlowReplaceModelColumnInfo columnInfo;

    /**
     * The passed ColumnInfo must be a FlowReplaceModelColumnInfo, or the cast throws.
     */
    FlowReplaceModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FlowReplaceModelColumnInfo) columnInfo;
    }

    /**
     * Every accessor checks the owning Realm before touching the row.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getPost_id() { realm.checkIfValid(); return row.getLong(columnInfo.post_idIndex); }

    @Override
    public void setPost_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.post_idIndex, value); }

    /**
     * type is kept in a 64-bit column and narrowed with an int cast on read. Values within -2 to
     * 2, as key() expects, survive unchanged.
     */
    @Override
    public int getType() { realm.checkIfValid(); return (int) row.getLong(columnInfo.typeIndex); }

    @Override
    public void setType(int value) { realm.checkIfValid(); row.setLong(columnInfo.typeIndex, value); }

    /**
     * A table that already exists is returned as found. Only a new table is given the three
     * columns, the id index and the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_FlowReplaceModel")) {
            return transaction.getTable("class_FlowReplaceModel");
        }
        Table table = transaction.getTable("class_FlowReplaceModel");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "post_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "type", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Raises RealmMigrationNeededException when the table is absent, or when its columns, primary
     * key or id index differ from initTable's description. Otherwise it hands back the resolved
     * indices.
     */
    public static FlowReplaceModelColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_FlowReplaceModel")) {
            throw new RealmMigrationNeededException(path, "The FlowReplaceModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_FlowReplaceModel");
        FlowReplaceModelColumnInfo columnInfo = new FlowReplaceModelColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The FlowReplaceModel class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_FlowReplaceModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Works on the raw JSON id. A non-null id with update set reuses the row whose primary key
     * equals it, and otherwise a row keyed by that id, or created without a key argument when id
     * is absent, is made. Each present key is then written, and post_id and type go through
     * getLong and getInt, which throw JSONException on null or non-numeric values.
     */
    public static FlowReplaceModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        FlowReplaceModel obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(FlowReplaceModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new FlowReplaceModelRealmProxy(realm.schema.getColumnInfo(FlowReplaceModel.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(FlowReplaceModel.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(FlowReplaceModel.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("post_id")) obj.setPost_id(json.getLong("post_id"));
        if (json.has("type")) obj.setType(json.getInt("type"));
        return obj;
    }

    /**
     * Parses one object from the stream and always creates a new row. A JSONException is rethrown
     * as IOException.
     */
    public static FlowReplaceModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object a Realm at the same path already manages is returned as it is. Otherwise, with
     * update set, the row is looked up by key(object) rather than the plain id. A hit is cached
     * and overwritten by update, and a miss or update off falls through to copy.
     */
    public static FlowReplaceModel copyOrUpdate(Realm realm, FlowReplaceModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(FlowReplaceModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), key(object));
            if (rowIndex != TableOrView.NO_MATCH) {
                FlowReplaceModel realmObject = new FlowReplaceModelRealmProxy(realm.schema.getColumnInfo(FlowReplaceModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /** The row's key: FlowFragment gives a post's entry the id post id × post id on every tab, so the tab's type (-2 to 2) goes into it and each tab keeps its own. */
    private static long key(FlowReplaceModel object) {
        // Each id owns five consecutive keys: id 7 with type -2 gives 7*5 - 2 + 2 = 35, and with
        // type 2 gives 39. So with type within -2 to 2, different id and type pairs never collide.
        // The multiplication wraps for ids above Long.MAX_VALUE / 5.
        return object.getId() * 5 + object.getType() + 2;
    }

    /**
     * The row's primary key is key(newObject), so its id column ends up holding the derived key
     * rather than the source's id. A later copyOrUpdate finds the row again by recomputing that
     * key.
     */
    public static FlowReplaceModel copy(Realm realm, FlowReplaceModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        FlowReplaceModel realmObject = realm.createObject(FlowReplaceModel.class, key(newObject));
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static FlowReplaceModel update(Realm realm, FlowReplaceModel to, FlowReplaceModel from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setPost_id(from.getPost_id());
        to.setType(from.getType());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static FlowReplaceModel createDetachedCopy(FlowReplaceModel from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        FlowReplaceModel copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (FlowReplaceModel) cachedObject.object;
            }
            copy = (FlowReplaceModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new FlowReplaceModel();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setPost_id(from.getPost_id());
        copy.setType(from.getType());
        return copy;
    }

    @Override
    public String toString() {
        // Returns a fixed text for an invalid proxy, whose getters would otherwise fail.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FlowReplaceModel = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",post_id:").append(getPost_id());
        stringBuilder.append(",type:").append(getType());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Mixes the Realm path, the table name and the XOR-folded 64-bit row index with the
        // multiplier 31. The hash tracks the row, not the column values, to match equals.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // True only for the same proxy class, the same Realm path, the same Table object and the
        // same row index. Stored values play no part.
        if (o == null || getClass() != o.getClass()) return false;
        FlowReplaceModelRealmProxy other = (FlowReplaceModelRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Looks up the id, post_id and type column indices by name in the given table and registers
     * them as a name-to-index map with the base ColumnInfo.
     */
    static final class FlowReplaceModelColumnInfo extends ColumnInfo {

        public final long idIndex, post_idIndex, typeIndex;

        FlowReplaceModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            idIndex = getValidColumnIndex(path, table, "FlowReplaceModel", "id");
            post_idIndex = getValidColumnIndex(path, table, "FlowReplaceModel", "post_id");
            typeIndex = getValidColumnIndex(path, table, "FlowReplaceModel", "type");
            // The map comes from FIELD_NAMES, so that list and the index fields above must cover
            // the same columns.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
