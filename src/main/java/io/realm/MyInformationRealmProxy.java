/*
 * Binds a MyInformation object to one row of the class_MyInformation table, so each getter and
 * setter checks the Realm and then reads or writes that row. Static helpers build or check the
 * table schema, import JSON, copy unmanaged objects into the Realm and copy managed ones out to
 * plain objects. The JSON import and both copy paths all fill rows through the same setters, and
 * link_ids elements are each handed to MessageGroupNumberRealmProxy. Rows are keyed by the string
 * field type, which initTable makes the primary key and validateTable requires to be indexed.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MessageGroupNumber;
import com.jw.iworker.db.model.New.MyInformation;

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
 * Managed proxy for MyInformation: every accessor reads and writes the row it is bound to.
 */
public class MyInformationRealmProxy extends MyInformation implements RealmObjectProxy {

    /**
     * Field names in column order; the column info class walks it to build its name-to-index map,
     * and getFieldNames hands it out read-only.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("type", "number", "message", "date", "company_id", "user_id", "link_ids", "ext_url", "is_top"));

    /**
     * Column indices for the table this row lives in, used by every accessor instead of name
     * lookups.
     */
    private final MyInformationColumnInfo columnInfo;
    /**
     * Built on the first getLink_ids call and reused for the rest of this proxy's life.
     */
    private RealmList<MessageGroupNumber> link_idsRealmList;

    /**
     * The caller must also set realm and row before any accessor runs, as the key-lookup branches
     * of the JSON and copy methods do.
     */
    MyInformationRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyInformationColumnInfo) columnInfo;
    }

    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    /**
     * The column stores a long, and the cast keeps only its low 32 bits, so a stored 4294967297
     * reads back as 1.
     */
    @Override
    public int getNumber() { realm.checkIfValid(); return (int) row.getLong(columnInfo.numberIndex); }

    @Override
    public void setNumber(int value) { realm.checkIfValid(); row.setLong(columnInfo.numberIndex, value); }

    @Override
    public String getMessage() { realm.checkIfValid(); return row.getString(columnInfo.messageIndex); }

    @Override
    public void setMessage(String value) { realm.checkIfValid(); row.setString(columnInfo.messageIndex, value); }

    @Override
    public double getDate() { realm.checkIfValid(); return row.getDouble(columnInfo.dateIndex); }

    @Override
    public void setDate(double value) { realm.checkIfValid(); row.setDouble(columnInfo.dateIndex, value); }

    @Override
    public long getCompany_id() { realm.checkIfValid(); return row.getLong(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.company_idIndex, value); }

    @Override
    public String getUser_id() { realm.checkIfValid(); return row.getString(columnInfo.user_idIndex); }

    @Override
    public void setUser_id(String value) { realm.checkIfValid(); row.setString(columnInfo.user_idIndex, value); }

    @Override
    public RealmList<MessageGroupNumber> getLink_ids() {
        realm.checkIfValid();
        // Later calls return the same RealmList, which reads through to the row's link list.
        if (link_idsRealmList == null) {
            link_idsRealmList = new RealmList<MessageGroupNumber>(MessageGroupNumber.class, row.getLinkList(columnInfo.link_idsIndex), realm);
        }
        return link_idsRealmList;
    }

    /**
     * Replaces the whole list: it is cleared first, and a null value leaves it empty.
     */
    @Override
    public void setLink_ids(RealmList<MessageGroupNumber> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.link_idsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Links hold only row indices, so each element must already be a valid row of this same
        // Realm or an IllegalArgumentException is thrown.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public String getExt_url() { realm.checkIfValid(); return row.getString(columnInfo.ext_urlIndex); }

    @Override
    public void setExt_url(String value) { realm.checkIfValid(); row.setString(columnInfo.ext_urlIndex, value); }

    @Override
    public boolean is_top() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_topIndex); }

    @Override
    public void setIs_top(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_topIndex, value); }

    /**
     * Returns the existing table, or creates its nine columns in FIELD_NAMES order.
     * class_MessageGroupNumber is set up first because a link column needs its target table. type
     * gets a search index and becomes the primary key, which validateTable and the key lookups
     * rely on.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyInformation")) {
            return transaction.getTable("class_MyInformation");
        }
        Table table = transaction.getTable("class_MyInformation");
        table.addColumn(RealmFieldType.STRING, "type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "number", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "message", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "company_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "user_id", Table.NULLABLE);
        if (!transaction.hasTable("class_MessageGroupNumber")) {
            MessageGroupNumberRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "link_ids", transaction.getTable("class_MessageGroupNumber"));
        table.addColumn(RealmFieldType.STRING, "ext_url", Table.NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_top", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("type"));
        table.setPrimaryKey("type");
        return table;
    }

    /**
     * Raises RealmMigrationNeededException when the table is missing or differs in schema, primary
     * key or the index on type from what initTable builds; otherwise returns the column info for
     * proxies.
     */
    public static MyInformationColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyInformation")) {
            throw new RealmMigrationNeededException(path, "The MyInformation class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyInformation");
        MyInformationColumnInfo columnInfo = new MyInformationColumnInfo(path, table);
        // The expected layout comes from initTable itself, so the definition and the check share
        // one source.
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(path, "The MyInformation class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyInformation";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null type, an existing row with that key is reused; otherwise a
     * new row is created, keyed by type when the JSON has it. Only keys present in the JSON are
     * written, so {"type":"a","number":3} on an existing row a leaves every field but type and
     * number as it was.
     */
    public static MyInformation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyInformation obj = null;
        // org.json's isNull is also true for a missing key, so the lookup runs only when type is
        // present and not null.
        if (update && !json.isNull("type")) {
            Table table = realm.getTable(MyInformation.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("type"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyInformationRealmProxy(realm.schema.getColumnInfo(MyInformation.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("type") ? realm.createObject(MyInformation.class, json.isNull("type") ? null : json.getString("type")) : realm.createObject(MyInformation.class);
        }
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        if (json.has("number")) obj.setNumber(json.getInt("number"));
        if (json.has("message")) obj.setMessage(json.isNull("message") ? null : json.getString("message"));
        if (json.has("date")) obj.setDate(json.getDouble("date"));
        if (json.has("company_id")) obj.setCompany_id(json.getLong("company_id"));
        if (json.has("user_id")) obj.setUser_id(json.isNull("user_id") ? null : json.getString("user_id"));
        // A non-null array clears the list and adds each element as created or updated by
        // MessageGroupNumberRealmProxy with the same update flag; an explicit null empties it, and
        // a missing key leaves it alone.
        if (json.has("link_ids") && !json.isNull("link_ids")) {
            obj.getLink_ids().clear();
            JSONArray array = json.getJSONArray("link_ids");
            for (int i = 0; i < array.length(); i++) {
                obj.getLink_ids().add(MessageGroupNumberRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("link_ids")) {
            obj.setLink_ids(null);
        }
        if (json.has("ext_url")) obj.setExt_url(json.isNull("ext_url") ? null : json.getString("ext_url"));
        if (json.has("is_top")) obj.setIs_top(json.getBoolean("is_top"));
        return obj;
    }

    /**
     * Reads one whole object, then imports it with update false, so no existing row is looked up;
     * JSON errors surface as IOException.
     */
    public static MyInformation createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already in a Realm at the same path comes back untouched. In update mode a
     * matching key row is overwritten via update; otherwise copy adds a new row. The cache maps
     * each source object to its proxy so objects met again while copying links reuse one row.
     */
    public static MyInformation copyOrUpdate(Realm realm, MyInformation object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyInformation.class);
            // A null type cannot address a row, so update mode rejects it before searching.
            if (object.getType() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getType());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyInformation realmObject = new MyInformationRealmProxy(realm.schema.getColumnInfo(MyInformation.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update runs, so a link back to this object met during the copy
                // resolves to this proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyInformation copy(Realm realm, MyInformation newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyInformation realmObject = realm.createObject(MyInformation.class, newObject.getType());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Writes every field except the primary key, since to is already the row for that key. The
     * link list is cleared and rebuilt in source order, each element taken from the cache or
     * copied in with update true whatever the caller passed; a null source list leaves it empty.
     */
    @SuppressWarnings("unchecked")
    static MyInformation update(Realm realm, MyInformation to, MyInformation from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setNumber(from.getNumber());
        to.setMessage(from.getMessage());
        to.setDate(from.getDate());
        to.setCompany_id(from.getCompany_id());
        to.setUser_id(from.getUser_id());
        RealmList<MessageGroupNumber> link_idsList = from.getLink_ids();
        RealmList<MessageGroupNumber> link_idsRealmList = to.getLink_ids();
        link_idsRealmList.clear();
        for (int i = 0; link_idsList != null && i < link_idsList.size(); i++) {
            MessageGroupNumber item = link_idsList.get(i);
            link_idsRealmList.add(cache.containsKey(item) ? (MessageGroupNumber) cache.get(item) : MessageGroupNumberRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setExt_url(from.getExt_url());
        to.setIs_top(from.is_top());
        return to;
    }

    /**
     * Builds a plain MyInformation from the row, following links down to maxDepth; a null from or
     * a depth past the limit gives null. A copy reached again at its recorded depth or deeper is
     * returned as is; reached shallower, the same instance is refilled and minDepth lowered, so
     * one cached at depth 2 and met at depth 1 can now hold one more level.
     */
    @SuppressWarnings("unchecked")
    public static MyInformation createDetachedCopy(MyInformation from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyInformation copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyInformation) cachedObject.object;
            }
            copy = (MyInformation) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyInformation();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setType(from.getType());
        copy.setNumber(from.getNumber());
        copy.setMessage(from.getMessage());
        copy.setDate(from.getDate());
        copy.setCompany_id(from.getCompany_id());
        copy.setUser_id(from.getUser_id());
        // At the limit the list is set to null rather than empty; below it each element is copied
        // one level deeper under the same cache.
        if (currentDepth == maxDepth) {
            copy.setLink_ids(null);
        } else {
            RealmList<MessageGroupNumber> link_idsList = new RealmList<MessageGroupNumber>();
            copy.setLink_ids(link_idsList);
            for (MessageGroupNumber item : from.getLink_ids()) {
                link_idsList.add(MessageGroupNumberRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setExt_url(from.getExt_url());
        copy.setIs_top(from.is_top());
        return copy;
    }

    /**
     * Prints Invalid object when isValid is false; the link list shows only its size, such as
     * RealmList<MessageGroupNumber>[3].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyInformation = [");
        stringBuilder.append("type:").append(getType());
        stringBuilder.append(",number:").append(getNumber());
        stringBuilder.append(",message:").append(getMessage());
        stringBuilder.append(",date:").append(getDate());
        stringBuilder.append(",company_id:").append(getCompany_id());
        stringBuilder.append(",user_id:").append(getUser_id());
        stringBuilder.append(",link_ids:").append("RealmList<MessageGroupNumber>[" + getLink_ids().size() + "]");
        stringBuilder.append(",ext_url:").append(getExt_url());
        stringBuilder.append(",is_top:").append(is_top());
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes the Realm path, table name and row index, the values equals compares; for row index 5
     * the last term is 5, as its high 32 bits are zero.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Equal only for the same class, the same Realm path, the identical Table instance and the
     * same row index.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyInformationRealmProxy other = (MyInformationRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves each column once through getValidColumnIndex and passes a map from FIELD_NAMES to
     * column index to the base class.
     */
    static final class MyInformationColumnInfo extends ColumnInfo {

        public final long typeIndex, numberIndex, messageIndex, dateIndex, company_idIndex, user_idIndex, link_idsIndex, ext_urlIndex, is_topIndex;

        MyInformationColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            typeIndex = getValidColumnIndex(path, table, "MyInformation", "type");
            numberIndex = getValidColumnIndex(path, table, "MyInformation", "number");
            messageIndex = getValidColumnIndex(path, table, "MyInformation", "message");
            dateIndex = getValidColumnIndex(path, table, "MyInformation", "date");
            company_idIndex = getValidColumnIndex(path, table, "MyInformation", "company_id");
            user_idIndex = getValidColumnIndex(path, table, "MyInformation", "user_id");
            link_idsIndex = getValidColumnIndex(path, table, "MyInformation", "link_ids");
            ext_urlIndex = getValidColumnIndex(path, table, "MyInformation", "ext_url");
            is_topIndex = getValidColumnIndex(path, table, "MyInformation", "is_top");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
