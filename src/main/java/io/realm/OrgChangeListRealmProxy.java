/*
 * Binds OrgChangeList objects to rows of the class_OrgChangeList table, which has two non-null
 * integer columns, id and time, with id as the indexed primary key. validateTable checks a file
 * against that layout and produces the column indexes each proxy stores, and the accessors read
 * and write the bound row through them once realm and row are assigned. JSON input and copies from
 * unmanaged objects both look a row up by id when updating and otherwise create one keyed by id,
 * then write time. createDetachedCopy goes the other way, into a plain object.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.OrgChangeList;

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
 * Managed proxy for OrgChangeList: every accessor reads and writes the row it is bound to.
 */
public class OrgChangeListRealmProxy extends OrgChangeList implements RealmObjectProxy {

    /**
     * Names of the two columns in the order initTable adds them; also the keys when the column
     * index map is built.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "time"));

    private final OrgChangeListColumnInfo columnInfo;

    /**
     * Expects the OrgChangeListColumnInfo registered for this class; realm and row must be
     * assigned afterwards, before any accessor runs.
     */
    OrgChangeListRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (OrgChangeListColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * time is stored and returned as a full long, so no narrowing happens here as it does for int
     * fields.
     */
    @Override
    public long getTime() { realm.checkIfValid(); return row.getLong(columnInfo.timeIndex); }

    @Override
    public void setTime(long value) { realm.checkIfValid(); row.setLong(columnInfo.timeIndex, value); }

    /**
     * An existing table is returned as it is; only a missing one gets its columns, the search
     * index on id and the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_OrgChangeList")) {
            return transaction.getTable("class_OrgChangeList");
        }
        Table table = transaction.getTable("class_OrgChangeList");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "time", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Fails with RealmMigrationNeededException if the table is absent or differs in schema,
     * primary key or id search index from the initTable layout.
     */
    public static OrgChangeListColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_OrgChangeList")) {
            throw new RealmMigrationNeededException(path, "The OrgChangeList class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_OrgChangeList");
        OrgChangeListColumnInfo columnInfo = new OrgChangeListColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The OrgChangeList class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_OrgChangeList";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, a row with the same id is reused; otherwise a new row is
     * created, keyed by the JSON id if that key exists. Keys absent from the JSON leave their
     * column as it was, so {"id":3} with update true on an existing row 3 keeps its time.
     */
    public static OrgChangeList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        OrgChangeList obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(OrgChangeList.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new OrgChangeListRealmProxy(realm.schema.getColumnInfo(OrgChangeList.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(OrgChangeList.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(OrgChangeList.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("time")) obj.setTime(json.getLong("time"));
        return obj;
    }

    /**
     * Parses one full object from the stream and always inserts (update false); a JSONException is
     * rethrown as IOException.
     */
    public static OrgChangeList createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Objects already managed at the same Realm path come back unchanged. With update true, a row
     * whose id matches gets its time overwritten; otherwise copy inserts a new row.
     */
    public static OrgChangeList copyOrUpdate(Realm realm, OrgChangeList object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(OrgChangeList.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                OrgChangeList realmObject = new OrgChangeListRealmProxy(realm.schema.getColumnInfo(OrgChangeList.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Registering the mapping before the update lets other copies in the same pass
                // find this proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static OrgChangeList copy(Realm realm, OrgChangeList newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The id goes in as the new row's key at creation, so update only has to set time.
        OrgChangeList realmObject = realm.createObject(OrgChangeList.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Only time is copied; id is left alone because the target row was found or created by that
     * id.
     */
    @SuppressWarnings("unchecked")
    static OrgChangeList update(Realm realm, OrgChangeList to, OrgChangeList from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setTime(from.getTime());
        return to;
    }

    /**
     * Returns null past maxDepth or when from is null. A cached copy made at this depth or
     * shallower is returned; one made deeper is reused but refilled, and its minDepth is lowered
     * to the current depth.
     */
    @SuppressWarnings("unchecked")
    public static OrgChangeList createDetachedCopy(OrgChangeList from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        OrgChangeList copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (OrgChangeList) cachedObject.object;
            }
            copy = (OrgChangeList) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new OrgChangeList();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setTime(from.getTime());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid object prints as a fixed text rather than reaching the accessors.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OrgChangeList = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",time:").append(getTime());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Hashes realm path, table name and row index, folding the long index into an int by XOR
        // of its upper and lower 32 bits, so equal proxies hash alike.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another OrgChangeListRealmProxy on the same Table instance and row index
        // in a Realm with the same path.
        if (o == null || getClass() != o.getClass()) return false;
        OrgChangeListRealmProxy other = (OrgChangeListRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the id and time column indexes for one table, resolved by name during validation.
     */
    static final class OrgChangeListColumnInfo extends ColumnInfo {

        public final long idIndex, timeIndex;

        OrgChangeListColumnInfo(String path, Table table) {
            // Initial size 2 matches the two names in FIELD_NAMES; each is mapped to its column
            // index and the map is handed to setIndicesMap.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            idIndex = getValidColumnIndex(path, table, "OrgChangeList", "id");
            timeIndex = getValidColumnIndex(path, table, "OrgChangeList", "time");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
