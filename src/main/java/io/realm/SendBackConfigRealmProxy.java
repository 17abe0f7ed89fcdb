/*
 * Binds SendBackConfig objects to rows of class_SendBackConfig, keyed by the indexed string type,
 * with an integer is_must_check and two link lists to SendBackBaseConfig and MyUser rows.
 * initTable and validateTable create or check the table, and creating it also creates the linked
 * tables if they are missing. JSON and unmanaged objects come in through
 * createOrUpdateUsingJsonObject and copyOrUpdate. For list elements these recurse into
 * SendBackBaseConfigRealmProxy and MyUserRealmProxy. createDetachedCopy walks the same links
 * outward down to a depth limit. One cache map is passed through each copy or detach run so every
 * source object maps to a single target.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.SendBackBaseConfig;
import com.jw.iworker.db.model.New.SendBackConfig;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.JsonUtils;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy for SendBackConfig: every accessor reads and writes the row it is bound to.
 */
public class SendBackConfigRealmProxy extends SendBackConfig implements RealmObjectProxy {

    /**
     * Fixes the column order for the indices map built in SendBackConfigColumnInfo; getFieldNames
     * returns this unmodifiable instance.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("type", "is_must_check", "back_base_config", "users"));

    private final SendBackConfigColumnInfo columnInfo;
    /**
     * A wrapper over the row's link list, built lazily so repeated getter calls return the same
     * RealmList instance.
     */
    private RealmList<SendBackBaseConfig> back_base_configRealmList;
    private RealmList<MyUser> usersRealmList;

    SendBackConfigRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SendBackConfigColumnInfo) columnInfo;
    }

    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    /**
     * Stored in a long column, so the cast keeps only the low 32 bits: a stored 4294967297 reads
     * back as 1.
     */
    @Override
    public int getIs_must_check() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_must_checkIndex); }

    @Override
    public void setIs_must_check(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_must_checkIndex, value); }

    @Override
    public RealmList<SendBackBaseConfig> getBack_base_config() {
        realm.checkIfValid();
        // The wrapper is created on first use and bound to this row's link list and Realm; later
        // calls reuse it.
        if (back_base_configRealmList == null) {
            back_base_configRealmList = new RealmList<SendBackBaseConfig>(SendBackBaseConfig.class, row.getLinkList(columnInfo.back_base_configIndex), realm);
        }
        return back_base_configRealmList;
    }

    /**
     * Clears the stored links before checking anything. A null value therefore leaves an empty
     * list. An element that fails the check throws after earlier elements have already been
     * linked. Elements must be valid and belong to this exact Realm instance, compared by
     * reference, and are linked by row index in list order.
     */
    @Override
    public void setBack_base_config(RealmList<SendBackBaseConfig> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.back_base_configIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<MyUser> getUsers() {
        realm.checkIfValid();
        if (usersRealmList == null) {
            usersRealmList = new RealmList<MyUser>(MyUser.class, row.getLinkList(columnInfo.usersIndex), realm);
        }
        return usersRealmList;
    }

    /**
     * Follows the same rules as setBack_base_config, applied to the users link list.
     */
    @Override
    public void setUsers(RealmList<MyUser> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.usersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Link columns need their target tables, so missing SendBackBaseConfig and MyUser tables are
     * created in this same transaction before each addColumnLink. type gets the search index and
     * becomes the primary key only after all columns exist.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_SendBackConfig")) {
            return transaction.getTable("class_SendBackConfig");
        }
        Table table = transaction.getTable("class_SendBackConfig");
        table.addColumn(RealmFieldType.STRING, "type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_must_check", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_SendBackBaseConfig")) {
            SendBackBaseConfigRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "back_base_config", transaction.getTable("class_SendBackBaseConfig"));
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "users", transaction.getTable("class_MyUser"));
        table.addSearchIndex(table.getColumnIndex("type"));
        table.setPrimaryKey("type");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is missing or differs in columns,
     * primary key or the search index on type. The column info is built first because the index
     * check uses typeIndex.
     */
    public static SendBackConfigColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_SendBackConfig")) {
            throw new RealmMigrationNeededException(path, "The SendBackConfig class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SendBackConfig");
        SendBackConfigColumnInfo columnInfo = new SendBackConfigColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(path, "The SendBackConfig class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_SendBackConfig";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Row lookup and creation follow the same rules as SendBackBaseConfigRealmProxy, keyed on
     * type. For each list, a present non-null array replaces the contents, and each element is
     * created or updated with the same update flag. An explicit null clears the list through the
     * setter, and an absent key leaves the links untouched. Example: {"type":"t","users":null}
     * with update on an existing row t empties users and keeps back_base_config.
     */
    public static SendBackConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        SendBackConfig obj = null;
        if (update && !json.isNull("type")) {
            Table table = realm.getTable(SendBackConfig.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("type"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new SendBackConfigRealmProxy(realm.schema.getColumnInfo(SendBackConfig.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("type") ? realm.createObject(SendBackConfig.class, json.isNull("type") ? null : json.getString("type")) : realm.createObject(SendBackConfig.class);
        }
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        // Read with getInt and stored widened to long.
        if (json.has("is_must_check")) obj.setIs_must_check(json.getInt("is_must_check"));
        if (json.has("back_base_config") && !json.isNull("back_base_config")) {
            // Each getBack_base_config call returns the cached wrapper, so the clear and every add
            // act on the same list.
            obj.getBack_base_config().clear();
            JSONArray array = json.getJSONArray("back_base_config");
            for (int i = 0; i < array.length(); i++) {
                obj.getBack_base_config().add(SendBackBaseConfigRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("back_base_config")) {
            obj.setBack_base_config(null);
        }
        if (json.has("users") && !json.isNull("users")) {
            obj.getUsers().clear();
            JSONArray array = json.getJSONArray("users");
            for (int i = 0; i < array.length(); i++) {
                obj.getUsers().add(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("users")) {
            obj.setUsers(null);
        }
        return obj;
    }

    /**
     * Reads the whole stream into a JSONObject and always takes the create path with update false;
     * JSON errors are rethrown as IOException with the JSONException as cause.
     */
    public static SendBackConfig createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm at the same path is returned as is. With update, a null
     * type throws before the lookup. A matching row is bound to a new proxy and cached against the
     * source before update runs, so links back to this source reuse it.
     */
    public static SendBackConfig copyOrUpdate(Realm realm, SendBackConfig object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(SendBackConfig.class);
            if (object.getType() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getType());
            if (rowIndex != TableOrView.NO_MATCH) {
                SendBackConfig realmObject = new SendBackConfigRealmProxy(realm.schema.getColumnInfo(SendBackConfig.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The primary key is set at creation, so update never writes type. The cache entry goes in
     * before update so that links leading back to newObject find this row instead of copying it
     * again.
     */
    public static SendBackConfig copy(Realm realm, SendBackConfig newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        SendBackConfig realmObject = realm.createObject(SendBackConfig.class, newObject.getType());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Overwrites is_must_check and rebuilds both lists from scratch. Each element reuses its
     * cached target or goes through its own class's copyOrUpdate with update passed as true.
     * Linked rows with a matching key are then overwritten, even when the outer call was a plain
     * copy. A null source list leaves the target list empty, because the clear runs first.
     */
    @SuppressWarnings("unchecked")
    static SendBackConfig update(Realm realm, SendBackConfig to, SendBackConfig from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setIs_must_check(from.getIs_must_check());
        RealmList<SendBackBaseConfig> back_base_configList = from.getBack_base_config();
        RealmList<SendBackBaseConfig> back_base_configRealmList = to.getBack_base_config();
        back_base_configRealmList.clear();
        for (int i = 0; back_base_configList != null && i < back_base_configList.size(); i++) {
            SendBackBaseConfig item = back_base_configList.get(i);
            back_base_configRealmList.add(cache.containsKey(item) ? (SendBackBaseConfig) cache.get(item) : SendBackBaseConfigRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<MyUser> usersList = from.getUsers();
        RealmList<MyUser> usersRealmList = to.getUsers();
        usersRealmList.clear();
        for (int i = 0; usersList != null && i < usersList.size(); i++) {
            MyUser item = usersList.get(i);
            usersRealmList.add(cache.containsKey(item) ? (MyUser) cache.get(item) : MyUserRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        return to;
    }

    /**
     * Scalars are copied at every depth, but lists are filled only below maxDepth. At currentDepth
     * == maxDepth both lists are set to null; otherwise each element is detached at currentDepth +
     * 1. Example: maxDepth 1 copied from depth 0 fills both lists with elements detached at depth
     * 1, the limit.
     */
    @SuppressWarnings("unchecked")
    public static SendBackConfig createDetachedCopy(SendBackConfig from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        SendBackConfig copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (SendBackConfig) cachedObject.object;
            }
            copy = (SendBackConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new SendBackConfig();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setType(from.getType());
        copy.setIs_must_check(from.getIs_must_check());
        // A cached copy that is refilled at a shallower depth gets fresh lists here, replacing the
        // ones from its deeper fill.
        if (currentDepth == maxDepth) {
            copy.setBack_base_config(null);
        } else {
            RealmList<SendBackBaseConfig> back_base_configList = new RealmList<SendBackBaseConfig>();
            copy.setBack_base_config(back_base_configList);
            for (SendBackBaseConfig item : from.getBack_base_config()) {
                back_base_configList.add(SendBackBaseConfigRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setUsers(null);
        } else {
            RealmList<MyUser> usersList = new RealmList<MyUser>();
            copy.setUsers(usersList);
            for (MyUser item : from.getUsers()) {
                usersList.add(MyUserRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SendBackConfig = [");
        stringBuilder.append("type:").append(getType());
        stringBuilder.append(",is_must_check:").append(getIs_must_check());
        // Lists are shown only as element counts, so linked rows are not printed.
        stringBuilder.append(",back_base_config:").append("RealmList<SendBackBaseConfig>[" + getBack_base_config().size() + "]");
        stringBuilder.append(",users:").append("RealmList<MyUser>[" + getUsers().size() + "]");
        return stringBuilder.append("]").toString();
    }

    /**
     * Uses the same path, table name and row-index folding as
     * SendBackBaseConfigRealmProxy.hashCode, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * True only for another proxy of this class on the same row of the same table in a Realm at
     * the same path.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        SendBackConfigRealmProxy other = (SendBackConfigRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the column positions resolved at validation, including the two link-list columns, and
     * registers a name-to-index map built from FIELD_NAMES.
     */
    static final class SendBackConfigColumnInfo extends ColumnInfo {

        public final long typeIndex, is_must_checkIndex, back_base_configIndex, usersIndex;

        SendBackConfigColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            typeIndex = getValidColumnIndex(path, table, "SendBackConfig", "type");
            is_must_checkIndex = getValidColumnIndex(path, table, "SendBackConfig", "is_must_check");
            back_base_configIndex = getValidColumnIndex(path, table, "SendBackConfig", "back_base_config");
            usersIndex = getValidColumnIndex(path, table, "SendBackConfig", "users");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
