/*
 * Maps MyNotification objects onto rows of the class_MyNotification table in a Realm file, with
 * the sender field stored as a link to a MyUser row. initTable creates the table, and
 * validateTable checks an existing one and returns the column positions that every accessor of a
 * proxy instance then reads through. JSON objects, JSON streams and copies of plain objects all
 * end in the same setters, and they reuse the row whose id primary key matches when asked to
 * update. createDetachedCopy goes the other way, building plain objects down to a chosen link
 * depth. A cache map passed through each copy keeps every source object copied once.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyNotification;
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
 * Managed proxy for MyNotification: every accessor reads and writes the row it is bound to.
 */
public class MyNotificationRealmProxy extends MyNotification implements RealmObjectProxy {

    /**
     * Field names in the same order as the addColumn calls in initTable. The list is unmodifiable,
     * so getFieldNames can hand out this one shared list and the column info loop can iterate it.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "group_id", "post_id", "is_system", "title", "text", "link_module", "date", "sender"));

    /**
     * Column positions resolved once for this schema; every accessor takes its column position
     * from here instead of looking up names on each call.
     */
    private final MyNotificationColumnInfo columnInfo;

    /**
     * Only binds the column info; the caller must still assign realm and row, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do, before any accessor runs. The cast throws
     * ClassCastException if given column info for another class.
     */
    MyNotificationRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyNotificationColumnInfo) columnInfo;
    }

    /**
     * Each accessor first has the owning Realm check that it is still usable, then touches the
     * bound row. The id column holds a long, so the cast keeps only the low 32 bits; a stored
     * 2147483648 comes back as -2147483648.
     */
    @Override
    public int getId() { realm.checkIfValid(); return (int) row.getLong(columnInfo.idIndex); }

    /**
     * The int widens to long and overwrites the primary key column of the bound row in place.
     */
    @Override
    public void setId(int value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public int getGroup_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.group_idIndex); }

    @Override
    public void setGroup_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.group_idIndex, value); }

    /**
     * post_id keeps the full long, unlike id and group_id, which are narrowed to int on read.
     */
    @Override
    public long getPost_id() { realm.checkIfValid(); return row.getLong(columnInfo.post_idIndex); }

    @Override
    public void setPost_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.post_idIndex, value); }

    /**
     * The boolean column is declared not nullable in initTable, so there is no null state to map.
     */
    @Override
    public boolean is_system() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_systemIndex); }

    @Override
    public void setIs_system(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_systemIndex, value); }

    /**
     * The string columns are nullable, so null is stored and read back as null rather than as an
     * empty string.
     */
    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public String getLink_module() { realm.checkIfValid(); return row.getString(columnInfo.link_moduleIndex); }

    @Override
    public void setLink_module(String value) { realm.checkIfValid(); row.setString(columnInfo.link_moduleIndex, value); }

    @Override
    public String getDate() { realm.checkIfValid(); return row.getString(columnInfo.dateIndex); }

    @Override
    public void setDate(String value) { realm.checkIfValid(); row.setString(columnInfo.dateIndex, value); }

    @Override
    public MyUser getSender() {
        realm.checkIfValid();
        // A null link yields null; otherwise the stored MyUser row index is wrapped in a proxy by
        // realm.get.
        return row.isNullLink(columnInfo.senderIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.senderIndex));
    }

    /**
     * Only managed users can be linked. Null clears the link, while an unmanaged object or one
     * held by a different Realm instance, compared by reference, throws IllegalArgumentException.
     */
    @Override
    public void setSender(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.senderIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            // The link stores only the target's row index within its own table, which is why the
            // user must belong to this same Realm.
            row.setLink(columnInfo.senderIndex, value.row.getIndex());
        }
    }

    /**
     * When the table already exists it is returned untouched, with no check that its columns
     * match; validateTable makes that comparison.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyNotification")) {
            return transaction.getTable("class_MyNotification");
        }
        // hasTable has just reported the table missing, so getTable here yields a new empty table
        // that the following calls fill in FIELD_NAMES order.
        Table table = transaction.getTable("class_MyNotification");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "group_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "post_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_system", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_module", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "date", Table.NULLABLE);
        // A link column needs its target table, so the MyUser table is created first when it is
        // absent.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "sender", transaction.getTable("class_MyUser"));
        // The search index on id is added before id becomes the primary key, and validateTable
        // later rejects a file that lacks this index.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is missing or differs in schema, primary
     * key or id search index. On success it returns the resolved column positions for later proxy
     * construction.
     */
    public static MyNotificationColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyNotification")) {
            throw new RealmMigrationNeededException(path, "The MyNotification class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyNotification");
        // Built before the comparison so that the search index check can use the resolved position
        // of id.
        MyNotificationColumnInfo columnInfo = new MyNotificationColumnInfo(path, table);
        // The reference table comes from initTable on a new transaction at the same path, and the
        // check below compares it with the stored table.
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyNotification class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyNotification";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies JSON onto a managed object. With update true and a non-null id, an existing row with
     * that primary key is reused; otherwise a new row is created. Only keys present in the JSON
     * are written, so with update true the input {"id":7,"title":null} on an existing row 7 sets
     * title to null and leaves group_id, text and the other fields unchanged.
     */
    public static MyNotification createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyNotification obj = null;
        // A JSON null for id skips the lookup, so that case falls through to creating a row.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyNotification.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getInt("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                // Wraps the found row in a proxy by hand, setting realm and row the way a created
                // object would have them.
                obj = new MyNotificationRealmProxy(realm.schema.getColumnInfo(MyNotification.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A present id is passed to createObject so the primary key is set when the row is
            // made; only JSON without an id key uses the keyless createObject.
            obj = json.has("id") ? realm.createObject(MyNotification.class, json.isNull("id") ? null : json.getInt("id")) : realm.createObject(MyNotification.class);
        }
        // When the row was found or created with this id, this write stores the value the row
        // already holds.
        if (json.has("id")) obj.setId(json.getInt("id"));
        if (json.has("group_id")) obj.setGroup_id(json.getInt("group_id"));
        if (json.has("post_id")) obj.setPost_id(json.getLong("post_id"));
        // Non-nullable columns are read with getInt, getLong or getBoolean, so a JSON null for
        // them throws JSONException instead of storing a default.
        if (json.has("is_system")) obj.setIs_system(json.getBoolean("is_system"));
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("link_module")) obj.setLink_module(json.isNull("link_module") ? null : json.getString("link_module"));
        if (json.has("date")) obj.setDate(json.isNull("date") ? null : json.getString("date"));
        // A nested sender object goes through MyUserRealmProxy with the same update flag, and a
        // JSON null clears the link.
        if (json.has("sender")) obj.setSender(json.isNull("sender") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sender"), update));
        return obj;
    }

    /**
     * Reads one whole object from the stream into a JSONObject, then creates rather than updates.
     * JSON errors surface as IOException, with the original exception as the cause.
     */
    public static MyNotification createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns a managed MyNotification for the given object. An object already managed by a Realm
     * at the same file path comes back unchanged. Otherwise, update true looks for a row with the
     * same id and overwrites it, and every other case inserts a new row through copy.
     */
    public static MyNotification copyOrUpdate(Realm realm, MyNotification object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyNotification.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyNotification realmObject = new MyNotificationRealmProxy(realm.schema.getColumnInfo(MyNotification.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry is made before the fields are copied, so a link that leads back
                // to this source object during update reuses this proxy instead of creating a
                // second row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Inserts a new row keyed by the source's id. The pair is recorded in the cache before the row
     * is filled, for the same cycle reason as in copyOrUpdate.
     */
    public static MyNotification copy(Realm realm, MyNotification newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyNotification realmObject = realm.createObject(MyNotification.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every field except id, which the target row already holds from the lookup or from
     * creation.
     */
    @SuppressWarnings("unchecked")
    static MyNotification update(Realm realm, MyNotification to, MyNotification from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setGroup_id(from.getGroup_id());
        to.setPost_id(from.getPost_id());
        to.setIs_system(from.is_system());
        to.setTitle(from.getTitle());
        to.setText(from.getText());
        to.setLink_module(from.getLink_module());
        to.setDate(from.getDate());
        // Resolves the sender. Null clears the link. A source user already copied in this pass
        // reuses its managed counterpart from the cache. Any other user is copied or merged by id
        // through MyUserRealmProxy, with update passed as true.
        MyUser senderObj = from.getSender();
        to.setSender(senderObj == null ? null : cache.containsKey(senderObj) ? (MyUser) cache.get(senderObj) : MyUserRealmProxy.copyOrUpdate(realm, senderObj, true, cache));
        return to;
    }

    /**
     * Builds an unmanaged MyNotification tree limited by link depth. For maxDepth 1, the
     * notification at depth 0 and its sender at depth 1 are copied, and the sender's own links at
     * depth 2 become null. The cache records the shallowest depth at which each source has been
     * copied.
     */
    @SuppressWarnings("unchecked")
    public static MyNotification createDetachedCopy(MyNotification from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyNotification copy;
        if (cachedObject != null) {
            // A copy made at this depth or a shallower one already has at least as many link
            // levels filled, so it is reused as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyNotification) cachedObject.object;
            }
            // The object was first reached at a greater depth, where fewer link levels fit. The
            // same instance is refilled from this shallower depth, so every reference to it sees
            // the fuller copy.
            copy = (MyNotification) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyNotification();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        // Unlike update, this also copies id, since the plain object starts empty.
        copy.setId(from.getId());
        copy.setGroup_id(from.getGroup_id());
        copy.setPost_id(from.getPost_id());
        copy.setIs_system(from.is_system());
        copy.setTitle(from.getTitle());
        copy.setText(from.getText());
        copy.setLink_module(from.getLink_module());
        copy.setDate(from.getDate());
        // Recurses one level deeper; a null sender, or a depth past maxDepth, yields null.
        copy.setSender(MyUserRealmProxy.createDetachedCopy(from.getSender(), currentDepth + 1, maxDepth, cache));
        return copy;
    }

    @Override
    public String toString() {
        // Checked first, so that the getters below are not reached on an object that is no longer
        // valid.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyNotification = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",group_id:").append(getGroup_id());
        stringBuilder.append(",post_id:").append(getPost_id());
        stringBuilder.append(",is_system:").append(is_system());
        stringBuilder.append(",title:").append(getTitle());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",link_module:").append(getLink_module());
        stringBuilder.append(",date:").append(getDate());
        // The sender is shown only as its type name or as null, which keeps the string flat and
        // avoids reading the user's fields.
        stringBuilder.append(",sender:").append(getSender() != null ? "MyUser" : "null");
        return stringBuilder.append("]").toString();
    }

    /**
     * Hashes the realm file path, the table name and the row index, the same three things equals
     * compares, so equal proxies hash alike. The long index folds its high half into its low half;
     * for index 5 the last term is 5, added to 31 times the combined path and name hash.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match, so a subclass or a plain MyNotification is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        MyNotificationRealmProxy other = (MyNotificationRealmProxy) o;
        // Two proxy instances bound to the same row of the same file are equal; stored field
        // values are not compared.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the column position of each MyNotification field, looked up once per table.
     */
    static final class MyNotificationColumnInfo extends ColumnInfo {

        public final long idIndex, group_idIndex, post_idIndex, is_systemIndex, titleIndex, textIndex, link_moduleIndex, dateIndex, senderIndex;

        MyNotificationColumnInfo(String path, Table table) {
            // The initial capacity of 9 matches the nine field names.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            idIndex = getValidColumnIndex(path, table, "MyNotification", "id");
            group_idIndex = getValidColumnIndex(path, table, "MyNotification", "group_id");
            post_idIndex = getValidColumnIndex(path, table, "MyNotification", "post_id");
            is_systemIndex = getValidColumnIndex(path, table, "MyNotification", "is_system");
            titleIndex = getValidColumnIndex(path, table, "MyNotification", "title");
            textIndex = getValidColumnIndex(path, table, "MyNotification", "text");
            link_moduleIndex = getValidColumnIndex(path, table, "MyNotification", "link_module");
            dateIndex = getValidColumnIndex(path, table, "MyNotification", "date");
            senderIndex = getValidColumnIndex(path, table, "MyNotification", "sender");
            // The name-to-position map is built from the same FIELD_NAMES list and passed to the
            // ColumnInfo base.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
