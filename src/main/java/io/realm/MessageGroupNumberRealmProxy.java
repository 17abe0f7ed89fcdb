/*
 * Binds a MessageGroupNumber to one row of class_MessageGroupNumber, which holds an int number and
 * a string link_id that serves as the primary key. JSON and plain objects are merged in by finding
 * the row with the same link_id through findFirstString, or creating a keyed row when none exists,
 * and update then copies number. createDetachedCopy makes a plain MessageGroupNumber carrying both
 * values.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MessageGroupNumber;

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
 * Managed proxy for MessageGroupNumber: every accessor reads and writes the row it is bound to.
 */
public class MessageGroupNumberRealmProxy extends MessageGroupNumber implements RealmObjectProxy {

    /**
     * number comes first even though the key is link_id; the order follows the columns initTable
     * creates, not which column is the key.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("number", "link_id"));

    private final MessageGroupNumberColumnInfo columnInfo;

    MessageGroupNumberRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MessageGroupNumberColumnInfo) columnInfo;
    }

    /**
     * number round-trips through a long column: setNumber(-1) stores -1L, and getNumber casts it
     * back to -1.
     */
    @Override
    public int getNumber() { realm.checkIfValid(); return (int) row.getLong(columnInfo.numberIndex); }

    @Override
    public void setNumber(int value) { realm.checkIfValid(); row.setLong(columnInfo.numberIndex, value); }

    @Override
    public String getLink_id() { realm.checkIfValid(); return row.getString(columnInfo.link_idIndex); }

    @Override
    public void setLink_id(String value) { realm.checkIfValid(); row.setString(columnInfo.link_idIndex, value); }

    /**
     * link_id, the second column, is non-nullable, indexed and made the primary key; number is a
     * plain non-nullable integer.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MessageGroupNumber")) {
            return transaction.getTable("class_MessageGroupNumber");
        }
        Table table = transaction.getTable("class_MessageGroupNumber");
        table.addColumn(RealmFieldType.INTEGER, "number", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_id", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("link_id"));
        table.setPrimaryKey("link_id");
        return table;
    }

    public static MessageGroupNumberColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MessageGroupNumber")) {
            throw new RealmMigrationNeededException(path, "The MessageGroupNumber class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MessageGroupNumber");
        MessageGroupNumberColumnInfo columnInfo = new MessageGroupNumberColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // The search index is checked on link_idIndex, the column resolved from the existing
        // table, so an index on number alone does not pass.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.link_idIndex)) {
            throw new RealmMigrationNeededException(path, "The MessageGroupNumber class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MessageGroupNumber";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * In update mode a non-null link_id is searched with findFirstString: a hit rebinds that row,
     * while a miss or update false creates one keyed by link_id. number is written before link_id,
     * and each only when its key appears in the JSON. Example: {"link_id":"a","number":4} with
     * update true and row "a" present sets number to 4 on that row.
     */
    public static MessageGroupNumber createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MessageGroupNumber obj = null;
        if (update && !json.isNull("link_id")) {
            Table table = realm.getTable(MessageGroupNumber.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("link_id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MessageGroupNumberRealmProxy(realm.schema.getColumnInfo(MessageGroupNumber.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("link_id") ? realm.createObject(MessageGroupNumber.class, json.isNull("link_id") ? null : json.getString("link_id")) : realm.createObject(MessageGroupNumber.class);
        }
        if (json.has("number")) obj.setNumber(json.getInt("number"));
        if (json.has("link_id")) obj.setLink_id(json.isNull("link_id") ? null : json.getString("link_id"));
        return obj;
    }

    /**
     * A parse error from the reader arrives as a JSONException and is rethrown as an IOException;
     * update false means no row lookup happens.
     */
    public static MessageGroupNumber createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * A managed object from a Realm at the same path is returned directly. In update mode a null
     * link_id is refused, and a matching link_id rebinds the row so update can rewrite number;
     * without a match the call continues in copy.
     */
    public static MessageGroupNumber copyOrUpdate(Realm realm, MessageGroupNumber object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MessageGroupNumber.class);
            if (object.getLink_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getLink_id());
            if (rowIndex != TableOrView.NO_MATCH) {
                MessageGroupNumber realmObject = new MessageGroupNumberRealmProxy(realm.schema.getColumnInfo(MessageGroupNumber.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache gets the pair before any field is written, the same order copy uses.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * link_id becomes the new row's key at creation, so update has only number left to copy.
     */
    public static MessageGroupNumber copy(Realm realm, MessageGroupNumber newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MessageGroupNumber realmObject = realm.createObject(MessageGroupNumber.class, newObject.getLink_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * number is the only non-key field, so it is the only one written.
     */
    @SuppressWarnings("unchecked")
    static MessageGroupNumber update(Realm realm, MessageGroupNumber to, MessageGroupNumber from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setNumber(from.getNumber());
        return to;
    }

    /**
     * Both values go into a plain MessageGroupNumber. Past maxDepth or for a null source the
     * result is null. A source already in cache returns its copy when revisited at the same or a
     * greater depth; when revisited at a smaller depth, such as 0 after 1, the copy is refilled
     * and minDepth is lowered.
     */
    @SuppressWarnings("unchecked")
    public static MessageGroupNumber createDetachedCopy(MessageGroupNumber from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MessageGroupNumber copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MessageGroupNumber) cachedObject.object;
            }
            copy = (MessageGroupNumber) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MessageGroupNumber();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setNumber(from.getNumber());
        copy.setLink_id(from.getLink_id());
        return copy;
    }

    /**
     * For an invalid object no accessor runs and the fixed text is returned.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MessageGroupNumber = [");
        stringBuilder.append("number:").append(getNumber());
        stringBuilder.append(",link_id:").append(getLink_id());
        return stringBuilder.append("]").toString();
    }

    /**
     * In the folding step, row index 2^32 (4294967296) has a low half of 0 and a high half of 1,
     * so it contributes 0 ^ 1 = 1 to the hash.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Only location is compared: the Realm path, the Table instance by reference and the row
     * index; number and link_id are never read.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MessageGroupNumberRealmProxy other = (MessageGroupNumberRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class MessageGroupNumberColumnInfo extends ColumnInfo {

        public final long numberIndex, link_idIndex;

        /**
         * Resolves the number and link_id indices into the final fields, then fills the name map
         * from FIELD_NAMES for setIndicesMap.
         */
        MessageGroupNumberColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            numberIndex = getValidColumnIndex(path, table, "MessageGroupNumber", "number");
            link_idIndex = getValidColumnIndex(path, table, "MessageGroupNumber", "link_id");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
