/*
 * Binds ApplicationBadgeBean to the Realm table class_ApplicationBadgeBean, which has no columns
 * here because FIELD_NAMES is empty. The static helpers create or check that table, copy
 * standalone objects into a Realm and make detached copies, and validateTable yields the column
 * info a proxy is constructed with. An instance reads through the row and realm it is attached to
 * for toString, hashCode and equals.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.entity.ApplicationBadgeBean;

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
 * Managed proxy for ApplicationBadgeBean: every accessor reads and writes the row it is bound to.
 */
public class ApplicationBadgeBeanRealmProxy extends ApplicationBadgeBean implements RealmObjectProxy {

    /**
     * No fields are listed, so the column info maps nothing and toString prints no values.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList());

    private final ApplicationBadgeBeanColumnInfo columnInfo;

    ApplicationBadgeBeanRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ApplicationBadgeBeanColumnInfo) columnInfo;
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // An existing table is returned as is; otherwise getTable is asked for the name so that
        // the table is created, and no columns are added to it.
        if (transaction.hasTable("class_ApplicationBadgeBean")) {
            return transaction.getTable("class_ApplicationBadgeBean");
        }
        Table table = transaction.getTable("class_ApplicationBadgeBean");
        return table;
    }

    public static ApplicationBadgeBeanColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_ApplicationBadgeBean")) {
            throw new RealmMigrationNeededException(path, "The ApplicationBadgeBean class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ApplicationBadgeBean");
        ApplicationBadgeBeanColumnInfo columnInfo = new ApplicationBadgeBeanColumnInfo(path, table);
        // The reference schema comes from initTable, and any difference in columns or primary key
        // from the stored table means the file needs a migration.
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey()) {
            throw new RealmMigrationNeededException(path, "The ApplicationBadgeBean class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ApplicationBadgeBean";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static ApplicationBadgeBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        ApplicationBadgeBean obj = null;
        // A new empty object is made whatever json and update hold.
        obj = realm.createObject(ApplicationBadgeBean.class);
        return obj;
    }

    public static ApplicationBadgeBean createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            // JSON errors are rethrown as IOException, the one checked exception this stream
            // method declares.
            throw new IOException(e);
        }
    }

    public static ApplicationBadgeBean copyOrUpdate(Realm realm, ApplicationBadgeBean object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned unchanged instead of
        // being copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static ApplicationBadgeBean copy(Realm realm, ApplicationBadgeBean newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ApplicationBadgeBean realmObject = realm.createObject(ApplicationBadgeBean.class);
        // Registered before filling, so another reference to the same source object during this
        // copy resolves to this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static ApplicationBadgeBean update(Realm realm, ApplicationBadgeBean to, ApplicationBadgeBean from, Map<RealmObject, RealmObjectProxy> cache) {
        return to;
    }

    @SuppressWarnings("unchecked")
    public static ApplicationBadgeBean createDetachedCopy(ApplicationBadgeBean from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Beyond maxDepth, or with no source, the result is null: with maxDepth 0, a call at depth
        // 1 returns null.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        ApplicationBadgeBean copy;
        if (cachedObject != null) {
            // An object already copied at this depth or a shallower one is reused as is; when it
            // is reached now at a shallower depth, the same copy is kept and its minDepth is
            // lowered, e.g. from 3 to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (ApplicationBadgeBean) cachedObject.object;
            }
            copy = (ApplicationBadgeBean) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new ApplicationBadgeBean();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        return copy;
    }

    @Override
    public String toString() {
        // A deleted or closed row is reported as fixed text instead of being read.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ApplicationBadgeBean = [");
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Combines the Realm path, the table name and the row index, with the 64-bit index folded
        // into 32 bits by XOR with its upper half; index 5 contributes 5.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        ApplicationBadgeBeanRealmProxy other = (ApplicationBadgeBeanRealmProxy) o;
        // Equal only for the same Realm path, the same Table instance and the same row index,
        // which agrees with what hashCode combines.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class ApplicationBadgeBeanColumnInfo extends ColumnInfo {


        ApplicationBadgeBeanColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(0);
            // Maps each listed field to its column index in the table; with no fields the map
            // stays empty.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
