/*
 * Binds ReturnMoneyTotal objects to rows of the class_ReturnMoneyTotal table, for a class that
 * declares no persisted fields. initTable creates the table, and validateTable checks a stored
 * file against it and produces the column info that the constructor receives. The JSON and copy
 * entry points all get their row from realm.createObject. copy registers the new row in the
 * caller's cache before handing off to update, and createDetachedCopy keeps a depth-aware cache of
 * unmanaged copies. Equality and hashing go by Realm path, table and row index, not by contents.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.ReturnMoneyTotal;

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
 * Managed proxy for ReturnMoneyTotal: every accessor reads and writes the row it is bound to.
 */
public class ReturnMoneyTotalRealmProxy extends ReturnMoneyTotal implements RealmObjectProxy {

    /**
     * Empty, so the column info map built from it is empty as well.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList());

    private final ReturnMoneyTotalColumnInfo columnInfo;

    /**
     * The argument must be the ReturnMoneyTotalColumnInfo produced by validateTable; any other
     * ColumnInfo subtype fails this cast with ClassCastException.
     */
    ReturnMoneyTotalRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ReturnMoneyTotalColumnInfo) columnInfo;
    }

    /**
     * An existing table is returned unchanged; otherwise getTable yields a new table, and no
     * columns are added to it.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_ReturnMoneyTotal")) {
            return transaction.getTable("class_ReturnMoneyTotal");
        }
        Table table = transaction.getTable("class_ReturnMoneyTotal");
        return table;
    }

    public static ReturnMoneyTotalColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_ReturnMoneyTotal")) {
            throw new RealmMigrationNeededException(path, "The ReturnMoneyTotal class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ReturnMoneyTotal");
        // Column info is built from the stored table before the schema comparison below.
        ReturnMoneyTotalColumnInfo columnInfo = new ReturnMoneyTotalColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // Any difference in columns or primary key, compared with the table initTable describes,
        // raises a migration error instead of binding to a mismatched layout.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey()) {
            throw new RealmMigrationNeededException(path, "The ReturnMoneyTotal class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ReturnMoneyTotal";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With no fields to fill, the result is always a fresh row from realm.createObject.
     */
    public static ReturnMoneyTotal createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        ReturnMoneyTotal obj = null;
        obj = realm.createObject(ReturnMoneyTotal.class);
        return obj;
    }

    /**
     * Reads one whole JSON object from the stream before building the row; a JSONException
     * surfaces to the caller wrapped in an IOException.
     */
    public static ReturnMoneyTotal createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static ReturnMoneyTotal copyOrUpdate(Realm realm, ReturnMoneyTotal object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned as is, with no new
        // row; an unmanaged object or one from another file is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static ReturnMoneyTotal copy(Realm realm, ReturnMoneyTotal newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ReturnMoneyTotal realmObject = realm.createObject(ReturnMoneyTotal.class);
        // Recording newObject before filling the row lets later lookups in the same cache find
        // this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static ReturnMoneyTotal update(Realm realm, ReturnMoneyTotal to, ReturnMoneyTotal from, Map<RealmObject, RealmObjectProxy> cache) {
        return to;
    }

    @SuppressWarnings("unchecked")
    public static ReturnMoneyTotal createDetachedCopy(ReturnMoneyTotal from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Past maxDepth, or for a null source, the result is null.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        ReturnMoneyTotal copy;
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth is reused as is: cached at depth 1 and
            // reached again at depth 3, it is returned directly, while reached at depth 0 it is
            // kept and its minDepth drops to 0.
            if (currentDepth >= cachedObject.minDepth) {
                return (ReturnMoneyTotal) cachedObject.object;
            }
            copy = (ReturnMoneyTotal) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new ReturnMoneyTotal();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ReturnMoneyTotal = [");
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Mixes the path hash, the table name hash and the row index folded to 32 bits; row index
        // 5 contributes 5 ^ 0 = 5.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        ReturnMoneyTotalRealmProxy other = (ReturnMoneyTotalRealmProxy) o;
        // Equal only when both share the Realm path, the very same Table instance and the row
        // index, so two rows with equal contents are still unequal.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class ReturnMoneyTotalColumnInfo extends ColumnInfo {


        /**
         * Maps each name in FIELD_NAMES to its column index in table and registers that map; here
         * no names are listed, so it stays empty.
         */
        ReturnMoneyTotalColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(0);
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
