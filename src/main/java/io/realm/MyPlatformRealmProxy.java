/*
 * Binds the MyPlatform model to a row of the "class_MyPlatform" table. Each overridden getter and
 * setter checks the Realm, then reads or writes one column of the bound row, using column indexes
 * held in MyPlatformColumnInfo. The static methods cover the rest of the object's life. initTable
 * creates the table with id as primary key, and validateTable checks an existing file and yields
 * the column indexes. The JSON methods and copyOrUpdate turn outside data into managed rows, and
 * createDetachedCopy turns a row back into a plain object. copyOrUpdate, copy and update share one
 * cache, so each source object is copied once.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyPlatform;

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
 * Managed proxy for MyPlatform: every accessor reads and writes the row it is bound to.
 */
public class MyPlatformRealmProxy extends MyPlatform implements RealmObjectProxy {

    /**
     * Column names in the same order that initTable adds them. The list cannot be modified, so
     * getFieldNames can hand out this shared instance, and MyPlatformColumnInfo walks it to build
     * its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "platformId", "type", "title", "sumary", "cover_url", "filesize", "content", "document", "date", "deleted"));

    /**
     * Column indexes resolved once for the open file. Every accessor reads its index from here
     * instead of looking the column up by name.
     */
    private final MyPlatformColumnInfo columnInfo;

    /**
     * The argument must be a MyPlatformColumnInfo, or the cast throws ClassCastException. The
     * caller assigns the realm and row fields afterwards, as createOrUpdateUsingJsonObject and
     * copyOrUpdate do.
     */
    MyPlatformRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyPlatformColumnInfo) columnInfo;
    }

    /**
     * Each accessor calls realm.checkIfValid before touching the row. Integer fields live in
     * 64-bit INTEGER columns: setters widen the int and getters cast back. A stored long outside
     * int range therefore comes back truncated; for example 4294967297 (2^32 + 1) reads as 1.
     */
    @Override
    public int getId() { realm.checkIfValid(); return (int) row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(int value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getPlatformId() { realm.checkIfValid(); return row.getLong(columnInfo.platformIdIndex); }

    @Override
    public void setPlatformId(long value) { realm.checkIfValid(); row.setLong(columnInfo.platformIdIndex, value); }

    @Override
    public int getType() { realm.checkIfValid(); return (int) row.getLong(columnInfo.typeIndex); }

    @Override
    public void setType(int value) { realm.checkIfValid(); row.setLong(columnInfo.typeIndex, value); }

    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    @Override
    public String getSumary() { realm.checkIfValid(); return row.getString(columnInfo.sumaryIndex); }

    @Override
    public void setSumary(String value) { realm.checkIfValid(); row.setString(columnInfo.sumaryIndex, value); }

    @Override
    public String getCover_url() { realm.checkIfValid(); return row.getString(columnInfo.cover_urlIndex); }

    @Override
    public void setCover_url(String value) { realm.checkIfValid(); row.setString(columnInfo.cover_urlIndex, value); }

    @Override
    public String getFilesize() { realm.checkIfValid(); return row.getString(columnInfo.filesizeIndex); }

    @Override
    public void setFilesize(String value) { realm.checkIfValid(); row.setString(columnInfo.filesizeIndex, value); }

    @Override
    public String getContent() { realm.checkIfValid(); return row.getString(columnInfo.contentIndex); }

    @Override
    public void setContent(String value) { realm.checkIfValid(); row.setString(columnInfo.contentIndex, value); }

    @Override
    public String getDocument() { realm.checkIfValid(); return row.getString(columnInfo.documentIndex); }

    @Override
    public void setDocument(String value) { realm.checkIfValid(); row.setString(columnInfo.documentIndex, value); }

    /**
     * date is a DOUBLE column, read and written without any conversion.
     */
    @Override
    public double getDate() { realm.checkIfValid(); return row.getDouble(columnInfo.dateIndex); }

    @Override
    public void setDate(double value) { realm.checkIfValid(); row.setDouble(columnInfo.dateIndex, value); }

    @Override
    public int getDeleted() { realm.checkIfValid(); return (int) row.getLong(columnInfo.deletedIndex); }

    @Override
    public void setDeleted(int value) { realm.checkIfValid(); row.setLong(columnInfo.deletedIndex, value); }

    /**
     * When the file already has the table, it is returned untouched, so a second call adds no
     * columns. Otherwise columns are added in FIELD_NAMES order, with strings nullable and numbers
     * not. id gets a search index before it is made the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyPlatform")) {
            return transaction.getTable("class_MyPlatform");
        }
        Table table = transaction.getTable("class_MyPlatform");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "platformId", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "sumary", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "cover_url", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "filesize", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "content", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "document", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "deleted", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent, or when its schema, its
     * primary key or the search index on id differs from the table initTable yields for the same
     * path. MyPlatformColumnInfo is built first because it supplies idIndex for the search-index
     * check. On success that same object is returned for the accessors to use.
     */
    public static MyPlatformColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyPlatform")) {
            throw new RealmMigrationNeededException(path, "The MyPlatform class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyPlatform");
        MyPlatformColumnInfo columnInfo = new MyPlatformColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyPlatform class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyPlatform";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, an existing row with that primary key is reused.
     * Otherwise a new row is created, keyed by id when the key is present. Only keys present in
     * the JSON are written, so on an update any absent key keeps its stored value. A JSON null on
     * a string field stores null.
     */
    public static MyPlatform createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyPlatform obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyPlatform.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getInt("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyPlatformRealmProxy(realm.schema.getColumnInfo(MyPlatform.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyPlatform.class, json.isNull("id") ? null : json.getInt("id")) : realm.createObject(MyPlatform.class);
        }
        if (json.has("id")) obj.setId(json.getInt("id"));
        if (json.has("platformId")) obj.setPlatformId(json.getLong("platformId"));
        if (json.has("type")) obj.setType(json.getInt("type"));
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        if (json.has("sumary")) obj.setSumary(json.isNull("sumary") ? null : json.getString("sumary"));
        if (json.has("cover_url")) obj.setCover_url(json.isNull("cover_url") ? null : json.getString("cover_url"));
        if (json.has("filesize")) obj.setFilesize(json.isNull("filesize") ? null : json.getString("filesize"));
        if (json.has("content")) obj.setContent(json.isNull("content") ? null : json.getString("content"));
        if (json.has("document")) obj.setDocument(json.isNull("document") ? null : json.getString("document"));
        if (json.has("date")) obj.setDate(json.getDouble("date"));
        if (json.has("deleted")) obj.setDeleted(json.getInt("deleted"));
        return obj;
    }

    /**
     * Reads one whole object from the stream and always creates rather than updates. A
     * JSONException from parsing or conversion is rethrown as IOException.
     */
    public static MyPlatform createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm at the same path is returned as is. With update set, a
     * row whose primary key equals object.getId() is bound to a fresh proxy, recorded in the cache
     * and overwritten field by field. When no row matches, or update is off, copy inserts a new
     * row.
     */
    public static MyPlatform copyOrUpdate(Realm realm, MyPlatform object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyPlatform.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyPlatform realmObject = new MyPlatformRealmProxy(realm.schema.getColumnInfo(MyPlatform.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the source id as primary key and records it in the cache before filling
     * it. A later lookup for the same source object then finds this row.
     */
    public static MyPlatform copy(Realm realm, MyPlatform newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyPlatform realmObject = realm.createObject(MyPlatform.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every field except id. id is left alone because the target row was either found by
     * that id or created with it. realm and cache go unused here because MyPlatform has no links.
     */
    @SuppressWarnings("unchecked")
    static MyPlatform update(Realm realm, MyPlatform to, MyPlatform from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setPlatformId(from.getPlatformId());
        to.setType(from.getType());
        to.setTitle(from.getTitle());
        to.setSumary(from.getSumary());
        to.setCover_url(from.getCover_url());
        to.setFilesize(from.getFilesize());
        to.setContent(from.getContent());
        to.setDocument(from.getDocument());
        to.setDate(from.getDate());
        to.setDeleted(from.getDeleted());
        return to;
    }

    /**
     * Returns null when from is null or currentDepth exceeds maxDepth. A cached copy made at the
     * same or a shallower depth is returned as is. When an object is reached at a shallower depth
     * than before, the same copy is refilled and its minDepth lowered; for example, a copy first
     * made at depth 2 and met again at depth 1 is refilled with minDepth 1.
     */
    @SuppressWarnings("unchecked")
    public static MyPlatform createDetachedCopy(MyPlatform from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyPlatform copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyPlatform) cachedObject.object;
            }
            copy = (MyPlatform) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyPlatform();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setPlatformId(from.getPlatformId());
        copy.setType(from.getType());
        copy.setTitle(from.getTitle());
        copy.setSumary(from.getSumary());
        copy.setCover_url(from.getCover_url());
        copy.setFilesize(from.getFilesize());
        copy.setContent(from.getContent());
        copy.setDocument(from.getDocument());
        copy.setDate(from.getDate());
        copy.setDeleted(from.getDeleted());
        return copy;
    }

    /**
     * Returns a fixed text for an invalid object instead of reading its row. Otherwise it lists
     * every field in column order, and StringBuilder prints null strings as "null".
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyPlatform = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",platformId:").append(getPlatformId());
        stringBuilder.append(",type:").append(getType());
        stringBuilder.append(",title:").append(getTitle());
        stringBuilder.append(",sumary:").append(getSumary());
        stringBuilder.append(",cover_url:").append(getCover_url());
        stringBuilder.append(",filesize:").append(getFilesize());
        stringBuilder.append(",content:").append(getContent());
        stringBuilder.append(",document:").append(getDocument());
        stringBuilder.append(",date:").append(getDate());
        stringBuilder.append(",deleted:").append(getDeleted());
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes the Realm path, the table name and the row index, matching what equals compares. The
     * long index is folded by xor of its two halves: index 5 gives 5, while for index 4294967297
     * (2^32 + 1) the low halves 1 and 1 cancel, giving 0.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Two proxies are equal only when they have the same class, belong to Realms with the same
     * path, and point at the same table instance and row index. Because of the class check, a
     * plain MyPlatform never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyPlatformRealmProxy other = (MyPlatformRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds one column index per field for a given file and table. The map passed to setIndicesMap
     * lets a field's index be found by its name.
     */
    static final class MyPlatformColumnInfo extends ColumnInfo {

        public final long idIndex, platformIdIndex, typeIndex, titleIndex, sumaryIndex, cover_urlIndex, filesizeIndex, contentIndex, documentIndex, dateIndex, deletedIndex;

        MyPlatformColumnInfo(String path, Table table) {
            // Sized for the 11 names in FIELD_NAMES.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            idIndex = getValidColumnIndex(path, table, "MyPlatform", "id");
            platformIdIndex = getValidColumnIndex(path, table, "MyPlatform", "platformId");
            typeIndex = getValidColumnIndex(path, table, "MyPlatform", "type");
            titleIndex = getValidColumnIndex(path, table, "MyPlatform", "title");
            sumaryIndex = getValidColumnIndex(path, table, "MyPlatform", "sumary");
            cover_urlIndex = getValidColumnIndex(path, table, "MyPlatform", "cover_url");
            filesizeIndex = getValidColumnIndex(path, table, "MyPlatform", "filesize");
            contentIndex = getValidColumnIndex(path, table, "MyPlatform", "content");
            documentIndex = getValidColumnIndex(path, table, "MyPlatform", "document");
            dateIndex = getValidColumnIndex(path, table, "MyPlatform", "date");
            deletedIndex = getValidColumnIndex(path, table, "MyPlatform", "deleted");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
