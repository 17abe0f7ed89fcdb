/*
 * Maps MyMessageGroup objects onto rows of class_MyMessageGroup. The table's primary key is the
 * string link_id, and it links to class_MyUser once through create_user and as a list through
 * group_users. initTable creates the table, first creating the MyUser table when absent so the
 * link columns have a target; validateTable checks an existing file against that layout and
 * returns the indices the accessors use. The JSON, copy-in and detached copy-out paths recurse
 * into MyUserRealmProxy for linked users, sharing one cache so each source user maps to a single
 * result object. Each accessor calls realm.checkIfValid first.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyMessageGroup;
import com.jw.iworker.db.model.New.MyUser;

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
 * Managed proxy for MyMessageGroup: every accessor reads and writes the row it is bound to.
 */
public class MyMessageGroupRealmProxy extends MyMessageGroup implements RealmObjectProxy {

    /**
     * Column names in initTable order, link columns included; MyMessageGroupColumnInfo maps each
     * to its index.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("date", "is_multi_prv", "is_top", "link_id", "message", "profile_image_url", "title", "create_user", "group_users", "disable_push"));

    private final MyMessageGroupColumnInfo columnInfo;
    /**
     * Built on first use by getGroup_users and kept, so later calls return the same RealmList.
     */
    private RealmList<MyUser> group_usersRealmList;

    /**
     * Expects the MyMessageGroupColumnInfo returned by validateTable.
     */
    MyMessageGroupRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyMessageGroupColumnInfo) columnInfo;
    }

    @Override
    public double getDate() { realm.checkIfValid(); return row.getDouble(columnInfo.dateIndex); }

    @Override
    public void setDate(double value) { realm.checkIfValid(); row.setDouble(columnInfo.dateIndex, value); }

    @Override
    public boolean is_multi_prv() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_multi_prvIndex); }

    @Override
    public void setIs_multi_prv(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_multi_prvIndex, value); }

    @Override
    public boolean is_top() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_topIndex); }

    @Override
    public void setIs_top(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_topIndex, value); }

    @Override
    public String getLink_id() { realm.checkIfValid(); return row.getString(columnInfo.link_idIndex); }

    @Override
    public void setLink_id(String value) { realm.checkIfValid(); row.setString(columnInfo.link_idIndex, value); }

    @Override
    public String getMessage() { realm.checkIfValid(); return row.getString(columnInfo.messageIndex); }

    @Override
    public void setMessage(String value) { realm.checkIfValid(); row.setString(columnInfo.messageIndex, value); }

    @Override
    public String getProfile_image_url() { realm.checkIfValid(); return row.getString(columnInfo.profile_image_urlIndex); }

    @Override
    public void setProfile_image_url(String value) { realm.checkIfValid(); row.setString(columnInfo.profile_image_urlIndex, value); }

    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    @Override
    public MyUser getCreate_user() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.create_userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.create_userIndex));
    }

    @Override
    public void setCreate_user(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.create_userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.create_userIndex, value.row.getIndex());
        }
    }

    @Override
    public RealmList<MyUser> getGroup_users() {
        realm.checkIfValid();
        if (group_usersRealmList == null) {
            group_usersRealmList = new RealmList<MyUser>(MyUser.class, row.getLinkList(columnInfo.group_usersIndex), realm);
        }
        return group_usersRealmList;
    }

    @Override
    public void setGroup_users(RealmList<MyUser> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.group_usersIndex);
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
    public boolean isDisable_push() { realm.checkIfValid(); return row.getBoolean(columnInfo.disable_pushIndex); }

    @Override
    public void setDisable_push(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.disable_pushIndex, value); }

    /**
     * When the table exists it is returned as is. Link columns need their target table, so
     * MyUser's table is created here when absent.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyMessageGroup")) {
            return transaction.getTable("class_MyMessageGroup");
        }
        Table table = transaction.getTable("class_MyMessageGroup");
        table.addColumn(RealmFieldType.DOUBLE, "date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_multi_prv", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_top", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "message", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "profile_image_url", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "create_user", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "group_users", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.BOOLEAN, "disable_push", Table.NOT_NULLABLE);
        // The index on link_id lets findFirstString look up rows by primary key during updates.
        table.addSearchIndex(table.getColumnIndex("link_id"));
        table.setPrimaryKey("link_id");
        return table;
    }

    /**
     * Same checks as for other classes, with the required search index on link_id; throws
     * RealmMigrationNeededException on any mismatch.
     */
    public static MyMessageGroupColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyMessageGroup")) {
            throw new RealmMigrationNeededException(path, "The MyMessageGroup class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyMessageGroup");
        MyMessageGroupColumnInfo columnInfo = new MyMessageGroupColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.link_idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyMessageGroup class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyMessageGroup";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null link_id, the row holding that key is reused; otherwise a new
     * row is created with link_id as its key, or without a key when the JSON lacks link_id. Only
     * keys present in the JSON are written, and an explicit null clears a nullable string.
     */
    public static MyMessageGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyMessageGroup obj = null;
        if (update && !json.isNull("link_id")) {
            Table table = realm.getTable(MyMessageGroup.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("link_id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyMessageGroupRealmProxy(realm.schema.getColumnInfo(MyMessageGroup.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("link_id") ? realm.createObject(MyMessageGroup.class, json.isNull("link_id") ? null : json.getString("link_id")) : realm.createObject(MyMessageGroup.class);
        }
        if (json.has("date")) obj.setDate(json.getDouble("date"));
        if (json.has("is_multi_prv")) obj.setIs_multi_prv(json.getBoolean("is_multi_prv"));
        if (json.has("is_top")) obj.setIs_top(json.getBoolean("is_top"));
        if (json.has("link_id")) obj.setLink_id(json.isNull("link_id") ? null : json.getString("link_id"));
        if (json.has("message")) obj.setMessage(json.isNull("message") ? null : json.getString("message"));
        if (json.has("profile_image_url")) obj.setProfile_image_url(json.isNull("profile_image_url") ? null : json.getString("profile_image_url"));
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        // A nested create_user object is created or updated through MyUserRealmProxy with the same
        // update flag and then linked; a JSON null clears the link.
        if (json.has("create_user")) obj.setCreate_user(json.isNull("create_user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("create_user"), update));
        // A non-null array replaces the whole list: it is cleared, then each element is built as a
        // MyUser and appended in array order, e.g. two elements over a stored list of three leave
        // two links. An explicit null empties the list; an absent key leaves it untouched.
        if (json.has("group_users") && !json.isNull("group_users")) {
            obj.getGroup_users().clear();
            JSONArray array = json.getJSONArray("group_users");
            for (int i = 0; i < array.length(); i++) {
                obj.getGroup_users().add(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("group_users")) {
            obj.setGroup_users(null);
        }
        if (json.has("disable_push")) obj.setDisable_push(json.getBoolean("disable_push"));
        return obj;
    }

    /**
     * Reads one object from the stream and takes the JSONObject path with update false;
     * JSONException is rethrown wrapped in IOException.
     */
    public static MyMessageGroup createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the object itself when it already belongs to a Realm at the same path. With update
     * true, a null link_id throws IllegalArgumentException before any lookup, and a found row is
     * overwritten from the object; otherwise copy inserts a new row.
     */
    public static MyMessageGroup copyOrUpdate(Realm realm, MyMessageGroup object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyMessageGroup.class);
            if (object.getLink_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getLink_id());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyMessageGroup realmObject = new MyMessageGroupRealmProxy(realm.schema.getColumnInfo(MyMessageGroup.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update so that links reaching back to this group resolve to this
                // row during the copy.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyMessageGroup copy(Realm realm, MyMessageGroup newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // link_id is set at creation because update never writes it.
        MyMessageGroup realmObject = realm.createObject(MyMessageGroup.class, newObject.getLink_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyMessageGroup update(Realm realm, MyMessageGroup to, MyMessageGroup from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setDate(from.getDate());
        to.setIs_multi_prv(from.is_multi_prv());
        to.setIs_top(from.is_top());
        to.setMessage(from.getMessage());
        to.setProfile_image_url(from.getProfile_image_url());
        to.setTitle(from.getTitle());
        MyUser create_userObj = from.getCreate_user();
        to.setCreate_user(create_userObj == null ? null : cache.containsKey(create_userObj) ? (MyUser) cache.get(create_userObj) : MyUserRealmProxy.copyOrUpdate(realm, create_userObj, true, cache));
        RealmList<MyUser> group_usersList = from.getGroup_users();
        // The target list is the live link list, so it is cleared before the source users are
        // added again in order; a null source list leaves it empty.
        RealmList<MyUser> group_usersRealmList = to.getGroup_users();
        group_usersRealmList.clear();
        for (int i = 0; group_usersList != null && i < group_usersList.size(); i++) {
            MyUser item = group_usersList.get(i);
            group_usersRealmList.add(cache.containsKey(item) ? (MyUser) cache.get(item) : MyUserRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setDisable_push(from.isDisable_push());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyMessageGroup createDetachedCopy(MyMessageGroup from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyMessageGroup copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyMessageGroup) cachedObject.object;
            }
            copy = (MyMessageGroup) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyMessageGroup();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setDate(from.getDate());
        copy.setIs_multi_prv(from.is_multi_prv());
        copy.setIs_top(from.is_top());
        copy.setLink_id(from.getLink_id());
        copy.setMessage(from.getMessage());
        copy.setProfile_image_url(from.getProfile_image_url());
        copy.setTitle(from.getTitle());
        copy.setCreate_user(MyUserRealmProxy.createDetachedCopy(from.getCreate_user(), currentDepth + 1, maxDepth, cache));
        // At the depth limit each linked user's copy would come back null, so the list itself is
        // left null instead of being filled with nulls.
        if (currentDepth == maxDepth) {
            copy.setGroup_users(null);
        } else {
            RealmList<MyUser> group_usersList = new RealmList<MyUser>();
            copy.setGroup_users(group_usersList);
            for (MyUser item : from.getGroup_users()) {
                group_usersList.add(MyUserRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setDisable_push(from.isDisable_push());
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyMessageGroup = [");
        stringBuilder.append("date:").append(getDate());
        stringBuilder.append(",is_multi_prv:").append(is_multi_prv());
        stringBuilder.append(",is_top:").append(is_top());
        stringBuilder.append(",link_id:").append(getLink_id());
        stringBuilder.append(",message:").append(getMessage());
        stringBuilder.append(",profile_image_url:").append(getProfile_image_url());
        stringBuilder.append(",title:").append(getTitle());
        // Linked objects appear only as their type name and list size; their fields are not
        // printed.
        stringBuilder.append(",create_user:").append(getCreate_user() != null ? "MyUser" : "null");
        stringBuilder.append(",group_users:").append("RealmList<MyUser>[" + getGroup_users().size() + "]");
        stringBuilder.append(",disable_push:").append(isDisable_push());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyMessageGroupRealmProxy other = (MyMessageGroupRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Column indices of class_MyMessageGroup read from the opened file; getValidColumnIndex throws
     * a migration error for any missing column.
     */
    static final class MyMessageGroupColumnInfo extends ColumnInfo {

        public final long dateIndex, is_multi_prvIndex, is_topIndex, link_idIndex, messageIndex, profile_image_urlIndex, titleIndex, create_userIndex, group_usersIndex, disable_pushIndex;

        MyMessageGroupColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(10);
            dateIndex = getValidColumnIndex(path, table, "MyMessageGroup", "date");
            is_multi_prvIndex = getValidColumnIndex(path, table, "MyMessageGroup", "is_multi_prv");
            is_topIndex = getValidColumnIndex(path, table, "MyMessageGroup", "is_top");
            link_idIndex = getValidColumnIndex(path, table, "MyMessageGroup", "link_id");
            messageIndex = getValidColumnIndex(path, table, "MyMessageGroup", "message");
            profile_image_urlIndex = getValidColumnIndex(path, table, "MyMessageGroup", "profile_image_url");
            titleIndex = getValidColumnIndex(path, table, "MyMessageGroup", "title");
            create_userIndex = getValidColumnIndex(path, table, "MyMessageGroup", "create_user");
            group_usersIndex = getValidColumnIndex(path, table, "MyMessageGroup", "group_users");
            disable_pushIndex = getValidColumnIndex(path, table, "MyMessageGroup", "disable_push");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
