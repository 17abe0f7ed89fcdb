/*
 * Maps the CustomerContacts model onto a Realm table with a non-null integer primary key, id. It
 * also holds four nullable strings, an int flag stored in an integer column, and a list of links
 * to CustomerFields rows. Static helpers create or check the table, which first ensures the
 * CustomerFields table exists. They also fill rows from JSON, copy plain objects in, and make
 * depth-limited plain copies, handing the linked CustomerFields elements to
 * CustomerFieldsRealmProxy. Instance accessors work on the bound row through indices in
 * CustomerContactsColumnInfo. Callers must set realm and row after construction.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.CustomerContacts;
import com.jw.iworker.db.model.New.CustomerFields;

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
 * Managed proxy for CustomerContacts: every accessor reads and writes the row it is bound to.
 */
public class CustomerContactsRealmProxy extends CustomerContacts implements RealmObjectProxy {

    /**
     * Seven names in column order. The column info turns them into its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "name", "position", "phone", "email", "is_main", "fields"));

    private final CustomerContactsColumnInfo columnInfo;
    /**
     * Built on the first getFields call and returned on every later call, so all callers share one
     * RealmList over the row's link list.
     */
    private RealmList<CustomerFields> fieldsRealmList;

    /**
     * The cast throws ClassCastException unless the schema supplies this class's column info.
     */
    CustomerContactsRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CustomerContactsColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public String getPosition() { realm.checkIfValid(); return row.getString(columnInfo.positionIndex); }

    @Override
    public void setPosition(String value) { realm.checkIfValid(); row.setString(columnInfo.positionIndex, value); }

    @Override
    public String getPhone() { realm.checkIfValid(); return row.getString(columnInfo.phoneIndex); }

    @Override
    public void setPhone(String value) { realm.checkIfValid(); row.setString(columnInfo.phoneIndex, value); }

    @Override
    public String getEmail() { realm.checkIfValid(); return row.getString(columnInfo.emailIndex); }

    @Override
    public void setEmail(String value) { realm.checkIfValid(); row.setString(columnInfo.emailIndex, value); }

    /**
     * is_main is stored as a long and cast back to int. A value written through setIs_main always
     * fits.
     */
    @Override
    public int getIs_main() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mainIndex); }

    @Override
    public void setIs_main(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mainIndex, value); }

    /**
     * The wrapper is created lazily, but it reads the live link list, so changes made through
     * setFields show in it.
     */
    @Override
    public RealmList<CustomerFields> getFields() {
        realm.checkIfValid();
        if (fieldsRealmList == null) {
            fieldsRealmList = new RealmList<CustomerFields>(CustomerFields.class, row.getLinkList(columnInfo.fieldsIndex), realm);
        }
        return fieldsRealmList;
    }

    /**
     * The existing links are cleared first, so passing null leaves the list empty.
     */
    @Override
    public void setFields(RealmList<CustomerFields> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.fieldsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // The Realm is compared by reference, so an object managed by another Realm instance,
            // even on the same file, is rejected, as is any invalid object.
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            // Only the row index is stored, so the element must already be a row in the
            // CustomerFields table.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * An existing table is returned unchanged. Otherwise the columns are added in FIELD_NAMES
     * order, and id becomes the indexed primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_CustomerContacts")) {
            return transaction.getTable("class_CustomerContacts");
        }
        Table table = transaction.getTable("class_CustomerContacts");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "position", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "phone", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "email", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_main", Table.NOT_NULLABLE);
        // The CustomerFields table must exist before the link column can point to it.
        if (!transaction.hasTable("class_CustomerFields")) {
            CustomerFieldsRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "fields", transaction.getTable("class_CustomerFields"));
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Resolving the column info first checks each expected column. The table is then compared with
     * initTable's result, and its primary key and id search index are checked. Any mismatch throws
     * RealmMigrationNeededException.
     */
    public static CustomerContactsColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_CustomerContacts")) {
            throw new RealmMigrationNeededException(path, "The CustomerContacts class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CustomerContacts");
        CustomerContactsColumnInfo columnInfo = new CustomerContactsColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The CustomerContacts class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_CustomerContacts";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, an existing row with that key is reused. Otherwise a new
     * object is created, keyed by the JSON id or by null. String fields map JSON null to null.
     * Fields absent from the JSON keep their current values.
     */
    public static CustomerContacts createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        CustomerContacts obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(CustomerContacts.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new CustomerContactsRealmProxy(realm.schema.getColumnInfo(CustomerContacts.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(CustomerContacts.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(CustomerContacts.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("position")) obj.setPosition(json.isNull("position") ? null : json.getString("position"));
        if (json.has("phone")) obj.setPhone(json.isNull("phone") ? null : json.getString("phone"));
        if (json.has("email")) obj.setEmail(json.isNull("email") ? null : json.getString("email"));
        if (json.has("is_main")) obj.setIs_main(json.getInt("is_main"));
        // A non-null fields array replaces the list. Each element is created or updated by
        // CustomerFieldsRealmProxy with the same update flag. For example, two entries give a list
        // of exactly two rows.
        if (json.has("fields") && !json.isNull("fields")) {
            obj.getFields().clear();
            JSONArray array = json.getJSONArray("fields");
            for (int i = 0; i < array.length(); i++) {
                obj.getFields().add(CustomerFieldsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("fields")) {
            obj.setFields(null);
        }
        return obj;
    }

    /**
     * The whole object is parsed before insertion, which always runs with update false.
     * JSONException becomes IOException.
     */
    public static CustomerContacts createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * A source already managed by a Realm at the same path is returned unchanged. With update set
     * and an existing id, that row is cached and overwritten. Otherwise copy inserts a new row.
     */
    public static CustomerContacts copyOrUpdate(Realm realm, CustomerContacts object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(CustomerContacts.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                CustomerContacts realmObject = new CustomerContactsRealmProxy(realm.schema.getColumnInfo(CustomerContacts.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The row is created with its id already set, then cached before update runs, so links back to
     * this source resolve to the new row.
     */
    public static CustomerContacts copy(Realm realm, CustomerContacts newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        CustomerContacts realmObject = realm.createObject(CustomerContacts.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static CustomerContacts update(Realm realm, CustomerContacts to, CustomerContacts from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setName(from.getName());
        to.setPosition(from.getPosition());
        to.setPhone(from.getPhone());
        to.setEmail(from.getEmail());
        to.setIs_main(from.getIs_main());
        RealmList<CustomerFields> fieldsList = from.getFields();
        RealmList<CustomerFields> fieldsRealmList = to.getFields();
        fieldsRealmList.clear();
        for (int i = 0; fieldsList != null && i < fieldsList.size(); i++) {
            CustomerFields item = fieldsList.get(i);
            // Items already mapped in the cache are reused, so a shared item is inserted once.
            // Others go through copyOrUpdate with update fixed to true, so they merge by their own
            // key even when this object was newly inserted.
            fieldsRealmList.add(cache.containsKey(item) ? (CustomerFields) cache.get(item) : CustomerFieldsRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        return to;
    }

    @SuppressWarnings("unchecked")
    public static CustomerContacts createDetachedCopy(CustomerContacts from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        CustomerContacts copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (CustomerContacts) cachedObject.object;
            }
            copy = (CustomerContacts) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new CustomerContacts();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setName(from.getName());
        copy.setPosition(from.getPosition());
        copy.setPhone(from.getPhone());
        copy.setEmail(from.getEmail());
        copy.setIs_main(from.getIs_main());
        // At the depth limit the links are not followed and fields is left null. Below it, each
        // element is copied one level deeper. With maxDepth 0, only the scalars are copied.
        if (currentDepth == maxDepth) {
            copy.setFields(null);
        } else {
            RealmList<CustomerFields> fieldsList = new RealmList<CustomerFields>();
            copy.setFields(fieldsList);
            for (CustomerFields item : from.getFields()) {
                fieldsList.add(CustomerFieldsRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CustomerContacts = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",position:").append(getPosition());
        stringBuilder.append(",phone:").append(getPhone());
        stringBuilder.append(",email:").append(getEmail());
        stringBuilder.append(",is_main:").append(getIs_main());
        // The list is shown only by its size, so linked objects are not printed.
        stringBuilder.append(",fields:").append("RealmList<CustomerFields>[" + getFields().size() + "]");
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Mixes the Realm path, the table name and the row index, folding the 64-bit index by
        // xoring its halves, to match equals.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equal when both proxies point at the same row index of the same table instance in a
        // Realm with the same path.
        if (o == null || getClass() != o.getClass()) return false;
        CustomerContactsRealmProxy other = (CustomerContactsRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds one resolved column index per field, fixed when the schema is checked.
     */
    static final class CustomerContactsColumnInfo extends ColumnInfo {

        public final long idIndex, nameIndex, positionIndex, phoneIndex, emailIndex, is_mainIndex, fieldsIndex;

        CustomerContactsColumnInfo(String path, Table table) {
            // Capacity 7 matches the seven fields that the loop below maps to their column
            // indices.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            idIndex = getValidColumnIndex(path, table, "CustomerContacts", "id");
            nameIndex = getValidColumnIndex(path, table, "CustomerContacts", "name");
            positionIndex = getValidColumnIndex(path, table, "CustomerContacts", "position");
            phoneIndex = getValidColumnIndex(path, table, "CustomerContacts", "phone");
            emailIndex = getValidColumnIndex(path, table, "CustomerContacts", "email");
            is_mainIndex = getValidColumnIndex(path, table, "CustomerContacts", "is_main");
            fieldsIndex = getValidColumnIndex(path, table, "CustomerContacts", "fields");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
