/*
 * Maps MySignInfo onto a Realm table and binds each proxy instance to one row of it. The table has
 * an integer primary key id, double, string and long columns, and four single-object links into
 * the MyUser, MyTask, MyCustomer and PostPicture tables. initTable creates those linked tables
 * first when they are missing, and validateTable checks an existing file and builds the
 * MySignInfoColumnInfo that every accessor reads. Input from JSON and copies of outside objects
 * each find a row by id or create one, then fill it, and every linked object is handed to its own
 * proxy class, which writes it and returns the managed object to link. createDetachedCopy walks
 * the same links level by level to build plain objects.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MySignInfo;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostPicture;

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
 * Managed proxy for MySignInfo: every accessor reads and writes the row it is bound to.
 */
public class MySignInfoRealmProxy extends MySignInfo implements RealmObjectProxy {

    /**
     * Fifteen field names in column order. The list cannot be modified, so getFieldNames returns
     * this instance directly, and MySignInfoColumnInfo iterates it to build its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "user", "lat", "lng", "address", "company_name", "remarks", "date", "task_post_id", "post_comment_id", "address_id", "company_id", "task", "customer", "picture"));

    private final MySignInfoColumnInfo columnInfo;

    MySignInfoRealmProxy(ColumnInfo columnInfo) {
        // The cast means a ColumnInfo built for another class fails here with ClassCastException
        // instead of at the first accessor.
        this.columnInfo = (MySignInfoColumnInfo) columnInfo;
    }

    /**
     * Each accessor calls realm.checkIfValid before touching the row, and it uses the column index
     * cached in columnInfo. The realm and row fields have to be set by the creator of the proxy
     * before the first call.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * A null link reads as null; otherwise realm.get builds a MyUser over the row index stored in
     * the link column.
     */
    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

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

    /**
     * lat, lng and date are non-nullable double columns, so their setters have no null case.
     */
    @Override
    public double getLat() { realm.checkIfValid(); return row.getDouble(columnInfo.latIndex); }

    @Override
    public void setLat(double value) { realm.checkIfValid(); row.setDouble(columnInfo.latIndex, value); }

    @Override
    public double getLng() { realm.checkIfValid(); return row.getDouble(columnInfo.lngIndex); }

    @Override
    public void setLng(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lngIndex, value); }

    /**
     * address, company_name and remarks are nullable string columns, and a null value is written
     * as given.
     */
    @Override
    public String getAddress() { realm.checkIfValid(); return row.getString(columnInfo.addressIndex); }

    @Override
    public void setAddress(String value) { realm.checkIfValid(); row.setString(columnInfo.addressIndex, value); }

    @Override
    public String getCompany_name() { realm.checkIfValid(); return row.getString(columnInfo.company_nameIndex); }

    @Override
    public void setCompany_name(String value) { realm.checkIfValid(); row.setString(columnInfo.company_nameIndex, value); }

    @Override
    public String getRemarks() { realm.checkIfValid(); return row.getString(columnInfo.remarksIndex); }

    @Override
    public void setRemarks(String value) { realm.checkIfValid(); row.setString(columnInfo.remarksIndex, value); }

    @Override
    public double getDate() { realm.checkIfValid(); return row.getDouble(columnInfo.dateIndex); }

    @Override
    public void setDate(double value) { realm.checkIfValid(); row.setDouble(columnInfo.dateIndex, value); }

    /**
     * task_post_id, post_comment_id, address_id and company_id are plain integer columns rather
     * than links, so no row in another table is checked when they are written.
     */
    @Override
    public long getTask_post_id() { realm.checkIfValid(); return row.getLong(columnInfo.task_post_idIndex); }

    @Override
    public void setTask_post_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.task_post_idIndex, value); }

    @Override
    public long getPost_comment_id() { realm.checkIfValid(); return row.getLong(columnInfo.post_comment_idIndex); }

    @Override
    public void setPost_comment_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.post_comment_idIndex, value); }

    @Override
    public long getAddress_id() { realm.checkIfValid(); return row.getLong(columnInfo.address_idIndex); }

    @Override
    public void setAddress_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.address_idIndex, value); }

    @Override
    public long getCompany_id() { realm.checkIfValid(); return row.getLong(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.company_idIndex, value); }

    /**
     * Follows the same pattern as getUser, against the MyTask table.
     */
    @Override
    public MyTask getTask() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.taskIndex) ? null : realm.get(MyTask.class, row.getLink(columnInfo.taskIndex));
    }

    @Override
    public void setTask(MyTask value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.taskIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.taskIndex, value.row.getIndex());
        }
    }

    /**
     * Returns null for an empty link; otherwise it returns a MyCustomer read through the linked
     * row.
     */
    @Override
    public MyCustomer getCustomer() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.customerIndex) ? null : realm.get(MyCustomer.class, row.getLink(columnInfo.customerIndex));
    }

    @Override
    public void setCustomer(MyCustomer value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.customerIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.customerIndex, value.row.getIndex());
        }
    }

    /**
     * Returns null for an empty link; otherwise it returns a PostPicture over the linked row
     * index.
     */
    @Override
    public PostPicture getPicture() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.pictureIndex) ? null : realm.get(PostPicture.class, row.getLink(columnInfo.pictureIndex));
    }

    @Override
    public void setPicture(PostPicture value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.pictureIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.pictureIndex, value.row.getIndex());
        }
    }

    /**
     * An existing table is returned without checking its columns. Otherwise columns are added in
     * FIELD_NAMES order. Before each link column, the target table is created through its own
     * proxy's initTable when absent, because addColumnLink is given that Table object and it has
     * to be present.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MySignInfo")) {
            return transaction.getTable("class_MySignInfo");
        }
        Table table = transaction.getTable("class_MySignInfo");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.DOUBLE, "lat", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lng", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "address", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "company_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "remarks", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "task_post_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "post_comment_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "address_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "company_id", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyTask")) {
            MyTaskRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "task", transaction.getTable("class_MyTask"));
        if (!transaction.hasTable("class_MyCustomer")) {
            MyCustomerRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "customer", transaction.getTable("class_MyCustomer"));
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "picture", transaction.getTable("class_PostPicture"));
        // Only id is indexed, and it becomes the primary key that findFirstLong searches in
        // copyOrUpdate and createOrUpdateUsingJsonObject.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is missing, or when its schema, primary
     * key or id search index differs from the table initTable describes. The column indices come
     * from the file's own table and are returned only after every check passes.
     */
    public static MySignInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MySignInfo")) {
            throw new RealmMigrationNeededException(path, "The MySignInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MySignInfo");
        MySignInfoColumnInfo columnInfo = new MySignInfoColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MySignInfo class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MySignInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Example: with update true and {"id":7,"user":null,"task":{...}}, row 7 is reused if it
     * exists, the user link is cleared, and the task is written by MyTaskRealmProxy with the same
     * update flag and then linked. The lat, remarks and other absent keys keep their stored
     * values.
     */
    public static MySignInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MySignInfo obj = null;
        // org.json's isNull is also true for a missing key, so the lookup runs only when id is
        // present and not null.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MySignInfo.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MySignInfoRealmProxy(realm.schema.getColumnInfo(MySignInfo.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // Reached when no row was reused: update is off, the id is absent or null, or no row
            // holds that id.
            obj = json.has("id") ? realm.createObject(MySignInfo.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MySignInfo.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        // A nested object is written first through its own proxy and only then linked, because the
        // link setter needs a managed object of this Realm. JSON null clears the link.
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        if (json.has("lat")) obj.setLat(json.getDouble("lat"));
        if (json.has("lng")) obj.setLng(json.getDouble("lng"));
        if (json.has("address")) obj.setAddress(json.isNull("address") ? null : json.getString("address"));
        if (json.has("company_name")) obj.setCompany_name(json.isNull("company_name") ? null : json.getString("company_name"));
        if (json.has("remarks")) obj.setRemarks(json.isNull("remarks") ? null : json.getString("remarks"));
        // Number keys are read with getDouble or getLong; no range check is made on these values.
        if (json.has("date")) obj.setDate(json.getDouble("date"));
        if (json.has("task_post_id")) obj.setTask_post_id(json.getLong("task_post_id"));
        if (json.has("post_comment_id")) obj.setPost_comment_id(json.getLong("post_comment_id"));
        if (json.has("address_id")) obj.setAddress_id(json.getLong("address_id"));
        if (json.has("company_id")) obj.setCompany_id(json.getLong("company_id"));
        if (json.has("task")) obj.setTask(json.isNull("task") ? null : MyTaskRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("task"), update));
        if (json.has("customer")) obj.setCustomer(json.isNull("customer") ? null : MyCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customer"), update));
        if (json.has("picture")) obj.setPicture(json.isNull("picture") ? null : PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("picture"), update));
        return obj;
    }

    /**
     * Parses the whole object from the stream before writing anything, and always creates rather
     * than updates. JSONException is wrapped in IOException.
     */
    public static MySignInfo createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object whose Realm has the same path is returned as is. With update set, a row with the
     * same id is bound to a new proxy, cached under the source object, and filled by update;
     * otherwise copy creates a new row.
     */
    public static MySignInfo copyOrUpdate(Realm realm, MySignInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MySignInfo.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MySignInfo realmObject = new MySignInfoRealmProxy(realm.schema.getColumnInfo(MySignInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MySignInfo copy(Realm realm, MySignInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Creates the row with the source's id as its primary key and puts it in the cache before
        // any link is followed, so a chain of links that leads back to this source finds the
        // cached row.
        MySignInfo realmObject = realm.createObject(MySignInfo.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MySignInfo update(Realm realm, MySignInfo to, MySignInfo from, Map<RealmObject, RealmObjectProxy> cache) {
        MyUser userObj = from.getUser();
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        to.setLat(from.getLat());
        to.setLng(from.getLng());
        to.setAddress(from.getAddress());
        to.setCompany_name(from.getCompany_name());
        to.setRemarks(from.getRemarks());
        to.setDate(from.getDate());
        to.setTask_post_id(from.getTask_post_id());
        to.setPost_comment_id(from.getPost_comment_id());
        to.setAddress_id(from.getAddress_id());
        to.setCompany_id(from.getCompany_id());
        MyTask taskObj = from.getTask();
        // The task, customer and picture links follow the same cache-then-copyOrUpdate order as
        // user.
        to.setTask(taskObj == null ? null : cache.containsKey(taskObj) ? (MyTask) cache.get(taskObj) : MyTaskRealmProxy.copyOrUpdate(realm, taskObj, true, cache));
        MyCustomer customerObj = from.getCustomer();
        to.setCustomer(customerObj == null ? null : cache.containsKey(customerObj) ? (MyCustomer) cache.get(customerObj) : MyCustomerRealmProxy.copyOrUpdate(realm, customerObj, true, cache));
        PostPicture pictureObj = from.getPicture();
        to.setPicture(pictureObj == null ? null : cache.containsKey(pictureObj) ? (PostPicture) cache.get(pictureObj) : PostPictureRealmProxy.copyOrUpdate(realm, pictureObj, true, cache));
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MySignInfo createDetachedCopy(MySignInfo from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Returns null past maxDepth or for a null source. With maxDepth 1, a root copied at depth
        // 0 keeps its links, which are copied at depth 1, while their own links at depth 2 come
        // back null. A source met again at the same or a greater depth returns its earlier copy;
        // one met at a shallower depth refills that copy and lowers minDepth.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MySignInfo copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MySignInfo) cachedObject.object;
            }
            copy = (MySignInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MySignInfo();
            // The copy is registered before its links are followed, so a link leading back to this
            // source returns the same copy instead of recursing further.
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        // Each linked object is copied at currentDepth + 1 with the shared cache passed along.
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        copy.setLat(from.getLat());
        copy.setLng(from.getLng());
        copy.setAddress(from.getAddress());
        copy.setCompany_name(from.getCompany_name());
        copy.setRemarks(from.getRemarks());
        copy.setDate(from.getDate());
        copy.setTask_post_id(from.getTask_post_id());
        copy.setPost_comment_id(from.getPost_comment_id());
        copy.setAddress_id(from.getAddress_id());
        copy.setCompany_id(from.getCompany_id());
        copy.setTask(MyTaskRealmProxy.createDetachedCopy(from.getTask(), currentDepth + 1, maxDepth, cache));
        copy.setCustomer(MyCustomerRealmProxy.createDetachedCopy(from.getCustomer(), currentDepth + 1, maxDepth, cache));
        copy.setPicture(PostPictureRealmProxy.createDetachedCopy(from.getPicture(), currentDepth + 1, maxDepth, cache));
        return copy;
    }

    @Override
    public String toString() {
        // Validity is checked first so that nothing is read from an unreadable row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MySignInfo = [");
        stringBuilder.append("id:").append(getId());
        // Links are printed only as the class name or "null", so the text never reads fields of a
        // linked row.
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        stringBuilder.append(",lat:").append(getLat());
        stringBuilder.append(",lng:").append(getLng());
        stringBuilder.append(",address:").append(getAddress());
        stringBuilder.append(",company_name:").append(getCompany_name());
        stringBuilder.append(",remarks:").append(getRemarks());
        stringBuilder.append(",date:").append(getDate());
        stringBuilder.append(",task_post_id:").append(getTask_post_id());
        stringBuilder.append(",post_comment_id:").append(getPost_comment_id());
        stringBuilder.append(",address_id:").append(getAddress_id());
        stringBuilder.append(",company_id:").append(getCompany_id());
        stringBuilder.append(",task:").append(getTask() != null ? "MyTask" : "null");
        stringBuilder.append(",customer:").append(getCustomer() != null ? "MyCustomer" : "null");
        stringBuilder.append(",picture:").append(getPicture() != null ? "PostPicture" : "null");
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the Realm path, the table name and the row index folded by xoring its high and
        // low 32 bits; for row 5 that part is 5. Proxies that are equal under equals have the same
        // three inputs and so the same hash.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Only a proxy of this exact class can be equal, so an unmanaged MySignInfo never equals a
        // proxy. Equality needs the same path, the same table object and the same row index.
        if (o == null || getClass() != o.getClass()) return false;
        MySignInfoRealmProxy other = (MySignInfoRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MySignInfoColumnInfo extends ColumnInfo {

        /**
         * Column indices resolved once from the file's table; the link columns hold row indices
         * into their target tables.
         */
        public final long idIndex, userIndex, latIndex, lngIndex, addressIndex, company_nameIndex, remarksIndex, dateIndex, task_post_idIndex, post_comment_idIndex, address_idIndex, company_idIndex, taskIndex, customerIndex, pictureIndex;

        MySignInfoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            idIndex = getValidColumnIndex(path, table, "MySignInfo", "id");
            userIndex = getValidColumnIndex(path, table, "MySignInfo", "user");
            latIndex = getValidColumnIndex(path, table, "MySignInfo", "lat");
            lngIndex = getValidColumnIndex(path, table, "MySignInfo", "lng");
            addressIndex = getValidColumnIndex(path, table, "MySignInfo", "address");
            company_nameIndex = getValidColumnIndex(path, table, "MySignInfo", "company_name");
            remarksIndex = getValidColumnIndex(path, table, "MySignInfo", "remarks");
            dateIndex = getValidColumnIndex(path, table, "MySignInfo", "date");
            task_post_idIndex = getValidColumnIndex(path, table, "MySignInfo", "task_post_id");
            post_comment_idIndex = getValidColumnIndex(path, table, "MySignInfo", "post_comment_id");
            address_idIndex = getValidColumnIndex(path, table, "MySignInfo", "address_id");
            company_idIndex = getValidColumnIndex(path, table, "MySignInfo", "company_id");
            taskIndex = getValidColumnIndex(path, table, "MySignInfo", "task");
            customerIndex = getValidColumnIndex(path, table, "MySignInfo", "customer");
            pictureIndex = getValidColumnIndex(path, table, "MySignInfo", "picture");
            // Fills the name-to-index map for all 15 fields from FIELD_NAMES and hands it to the
            // base class alongside the typed fields.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
