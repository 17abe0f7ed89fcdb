/*
 * Binds a MyFlowTemplate to one row of the "class_MyFlowTemplate" table so that each getter and
 * setter reads or writes that row through column indexes held in MyFlowTemplateColumnInfo. Static
 * helpers build the table schema, check an existing file against it, fill rows from JSON, copy
 * unmanaged objects into a Realm keyed by the "id" primary key, and make detached copies down to a
 * depth limit. JSON import and copying recurse into the PostFile and MyCustomFlowField proxies.
 * Copying shares one cache, so an object that has already been copied is reused instead of being
 * copied again. A proxy can be used only after the caller has set its realm and row.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyCustomFlowField;
import com.jw.iworker.db.model.New.MyFlowTemplate;
import com.jw.iworker.db.model.New.PostFile;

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
 * Managed proxy for MyFlowTemplate: every accessor reads and writes the row it is bound to.
 */
public class MyFlowTemplateRealmProxy extends MyFlowTemplate implements RealmObjectProxy {

    /**
     * The order of these names matches the order in which initTable adds the columns. The list
     * serves getFieldNames and also fills the name-to-index map in the column info.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "wf_name", "remark", "type", "entrys", "auditor_modify", "level", "state", "file", "fields"));

    /**
     * Column indexes are resolved once per schema and passed in, so every proxy for this class
     * shares the same index set.
     */
    private final MyFlowTemplateColumnInfo columnInfo;
    /**
     * Created lazily by getFields, so repeated calls on one proxy return the same RealmList
     * wrapper over the row's link list.
     */
    private RealmList<MyCustomFlowField> fieldsRealmList;

    /**
     * Only the column info is set here. Callers such as copyOrUpdate assign realm and row right
     * after construction, and every accessor depends on both.
     */
    MyFlowTemplateRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyFlowTemplateColumnInfo) columnInfo;
    }

    /**
     * Each accessor first calls realm.checkIfValid(), so a proxy whose Realm is no longer usable
     * fails before touching the row.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getWf_name() { realm.checkIfValid(); return row.getString(columnInfo.wf_nameIndex); }

    @Override
    public void setWf_name(String value) { realm.checkIfValid(); row.setString(columnInfo.wf_nameIndex, value); }

    @Override
    public String getRemark() { realm.checkIfValid(); return row.getString(columnInfo.remarkIndex); }

    @Override
    public void setRemark(String value) { realm.checkIfValid(); row.setString(columnInfo.remarkIndex, value); }

    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    @Override
    public String getEntrys() { realm.checkIfValid(); return row.getString(columnInfo.entrysIndex); }

    @Override
    public void setEntrys(String value) { realm.checkIfValid(); row.setString(columnInfo.entrysIndex, value); }

    /**
     * Integer columns are stored as 64-bit values and narrowed by a cast on read. A stored
     * 2147483648 would therefore read back as -2147483648.
     */
    @Override
    public int getAuditor_modify() { realm.checkIfValid(); return (int) row.getLong(columnInfo.auditor_modifyIndex); }

    @Override
    public void setAuditor_modify(int value) { realm.checkIfValid(); row.setLong(columnInfo.auditor_modifyIndex, value); }

    @Override
    public int getLevel() { realm.checkIfValid(); return (int) row.getLong(columnInfo.levelIndex); }

    @Override
    public void setLevel(int value) { realm.checkIfValid(); row.setLong(columnInfo.levelIndex, value); }

    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    /**
     * An unset link yields null. Otherwise the linked row index is resolved into a PostFile object
     * of the same Realm.
     */
    @Override
    public PostFile getFile() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.fileIndex) ? null : realm.get(PostFile.class, row.getLink(columnInfo.fileIndex));
    }

    /**
     * Null clears the link. A non-null value must be valid and belong to this exact Realm instance
     * (compared by reference), because only its row index is stored.
     */
    @Override
    public void setFile(PostFile value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.fileIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.fileIndex, value.row.getIndex());
        }
    }

    @Override
    public RealmList<MyCustomFlowField> getFields() {
        realm.checkIfValid();
        // Built on first use and kept, so changes made through the returned list go straight to
        // the row's link list.
        if (fieldsRealmList == null) {
            fieldsRealmList = new RealmList<MyCustomFlowField>(MyCustomFlowField.class, row.getLinkList(columnInfo.fieldsIndex), realm);
        }
        return fieldsRealmList;
    }

    /**
     * Replaces the whole list: links are cleared first, so null leaves an empty list. Elements are
     * checked while they are added, so a bad element throws after the earlier ones are already
     * linked.
     */
    @Override
    public void setFields(RealmList<MyCustomFlowField> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.fieldsIndex);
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
     * Returns the existing table unchanged if present. Otherwise it adds columns in FIELD_NAMES
     * order, creating link target tables first, and makes id both indexed and the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyFlowTemplate")) {
            return transaction.getTable("class_MyFlowTemplate");
        }
        Table table = transaction.getTable("class_MyFlowTemplate");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "wf_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "remark", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "entrys", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "auditor_modify", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "level", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        // A link column needs its target table to exist, so the PostFile table is created first
        // when it is missing.
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "file", transaction.getTable("class_PostFile"));
        // The same rule applies to the list column: the MyCustomFlowField table must exist before
        // "fields" can point to it.
        if (!transaction.hasTable("class_MyCustomFlowField")) {
            MyCustomFlowFieldRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "fields", transaction.getTable("class_MyCustomFlowField"));
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Reads column indexes from the table in the file, then compares it with the expected schema
     * built by initTable. A different schema, primary key or missing search index on id raises
     * RealmMigrationNeededException.
     */
    public static MyFlowTemplateColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyFlowTemplate")) {
            throw new RealmMigrationNeededException(path, "The MyFlowTemplate class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyFlowTemplate");
        MyFlowTemplateColumnInfo columnInfo = new MyFlowTemplateColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyFlowTemplate class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyFlowTemplate";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update and a non-null id, an existing row with that primary key is wrapped and changed
     * in place; otherwise a new row is created. Only keys present in the JSON are written.
     * Example: {"id":5,"level":2} with update and row 5 present changes level to 2 and leaves
     * every other field as stored.
     */
    public static MyFlowTemplate createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyFlowTemplate obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyFlowTemplate.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyFlowTemplateRealmProxy(realm.schema.getColumnInfo(MyFlowTemplate.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // Without an "id" key the row is created with no primary key value supplied.
            obj = json.has("id") ? realm.createObject(MyFlowTemplate.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyFlowTemplate.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("wf_name")) obj.setWf_name(json.isNull("wf_name") ? null : json.getString("wf_name"));
        if (json.has("remark")) obj.setRemark(json.isNull("remark") ? null : json.getString("remark"));
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        if (json.has("entrys")) obj.setEntrys(json.isNull("entrys") ? null : json.getString("entrys"));
        // Non-nullable int columns are read with getInt, so a JSON null here throws JSONException
        // instead of storing a value.
        if (json.has("auditor_modify")) obj.setAuditor_modify(json.getInt("auditor_modify"));
        if (json.has("level")) obj.setLevel(json.getInt("level"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        // The nested object is imported with the same update flag; a JSON null unlinks the file.
        if (json.has("file")) obj.setFile(json.isNull("file") ? null : PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("file"), update));
        // A present array replaces the list contents in array order, and each element is imported
        // through its own proxy first. An explicit null empties the list.
        if (json.has("fields") && !json.isNull("fields")) {
            obj.getFields().clear();
            JSONArray array = json.getJSONArray("fields");
            for (int i = 0; i < array.length(); i++) {
                obj.getFields().add(MyCustomFlowFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("fields")) {
            obj.setFields(null);
        }
        return obj;
    }

    /**
     * Reads the whole next object into a JSONObject and always inserts (update is false). JSON
     * errors are rethrown as IOException.
     */
    public static MyFlowTemplate createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm with the same path is returned as is. With update, an
     * existing row with the same id is overwritten from the object; otherwise copy inserts a new
     * row. The cache entry is stored before update so that references leading back to this object
     * resolve to the managed proxy.
     */
    public static MyFlowTemplate copyOrUpdate(Realm realm, MyFlowTemplate object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyFlowTemplate.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyFlowTemplate realmObject = new MyFlowTemplateRealmProxy(realm.schema.getColumnInfo(MyFlowTemplate.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyFlowTemplate copy(Realm realm, MyFlowTemplate newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with the source id as its primary key, and the cache entry is added
        // before the fields are filled for the same reason as in copyOrUpdate.
        MyFlowTemplate realmObject = realm.createObject(MyFlowTemplate.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every field except id, since the target row is already keyed by it. Linked objects
     * come from the cache if already copied; otherwise they go through copyOrUpdate with update
     * forced to true, so a linked row with a matching key is overwritten. The fields list is
     * cleared and rebuilt in source order, and a null source list leaves it empty.
     */
    @SuppressWarnings("unchecked")
    static MyFlowTemplate update(Realm realm, MyFlowTemplate to, MyFlowTemplate from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setWf_name(from.getWf_name());
        to.setRemark(from.getRemark());
        to.setType(from.getType());
        to.setEntrys(from.getEntrys());
        to.setAuditor_modify(from.getAuditor_modify());
        to.setLevel(from.getLevel());
        to.setState(from.getState());
        PostFile fileObj = from.getFile();
        to.setFile(fileObj == null ? null : cache.containsKey(fileObj) ? (PostFile) cache.get(fileObj) : PostFileRealmProxy.copyOrUpdate(realm, fileObj, true, cache));
        RealmList<MyCustomFlowField> fieldsList = from.getFields();
        RealmList<MyCustomFlowField> fieldsRealmList = to.getFields();
        fieldsRealmList.clear();
        for (int i = 0; fieldsList != null && i < fieldsList.size(); i++) {
            MyCustomFlowField item = fieldsList.get(i);
            fieldsRealmList.add(cache.containsKey(item) ? (MyCustomFlowField) cache.get(item) : MyCustomFlowFieldRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        return to;
    }

    /**
     * Returns null beyond maxDepth. The cache records the shallowest depth at which each source
     * was copied. Reaching a source again at the same or a deeper depth returns the existing copy;
     * reaching it higher up refills that copy so its links go deeper. Example with maxDepth 2: a
     * template first met at depth 2 and later at depth 1 is refilled, and its fields list gets
     * filled in.
     */
    @SuppressWarnings("unchecked")
    public static MyFlowTemplate createDetachedCopy(MyFlowTemplate from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyFlowTemplate copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyFlowTemplate) cachedObject.object;
            }
            copy = (MyFlowTemplate) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyFlowTemplate();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setWf_name(from.getWf_name());
        copy.setRemark(from.getRemark());
        copy.setType(from.getType());
        copy.setEntrys(from.getEntrys());
        copy.setAuditor_modify(from.getAuditor_modify());
        copy.setLevel(from.getLevel());
        copy.setState(from.getState());
        // The nested call is made at depth + 1, so at maxDepth it returns null and the file link
        // is left out.
        copy.setFile(PostFileRealmProxy.createDetachedCopy(from.getFile(), currentDepth + 1, maxDepth, cache));
        // At the depth limit the list is set to null rather than to an empty list. Below it, items
        // are copied one level deeper through the same cache.
        if (currentDepth == maxDepth) {
            copy.setFields(null);
        } else {
            RealmList<MyCustomFlowField> fieldsList = new RealmList<MyCustomFlowField>();
            copy.setFields(fieldsList);
            for (MyCustomFlowField item : from.getFields()) {
                fieldsList.add(MyCustomFlowFieldRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        return copy;
    }

    /**
     * Linked values appear only as a type name or a list size, so printing never walks into linked
     * objects.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyFlowTemplate = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",wf_name:").append(getWf_name());
        stringBuilder.append(",remark:").append(getRemark());
        stringBuilder.append(",type:").append(getType());
        stringBuilder.append(",entrys:").append(getEntrys());
        stringBuilder.append(",auditor_modify:").append(getAuditor_modify());
        stringBuilder.append(",level:").append(getLevel());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",file:").append(getFile() != null ? "PostFile" : "null");
        stringBuilder.append(",fields:").append("RealmList<MyCustomFlowField>[" + getFields().size() + "]");
        return stringBuilder.append("]").toString();
    }

    /**
     * Combines the Realm path, the table name and the row index, matching what equals compares.
     * The long index is folded into an int by XOR of its two halves, so index 5 adds 5.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Proxies are equal when they share the Realm path, the same table object and the row index.
     * The getClass check means a plain MyFlowTemplate instance is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyFlowTemplateRealmProxy other = (MyFlowTemplateRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Looks up each column index by name through getValidColumnIndex for the given path and table.
     * It also registers a name-to-index map covering every entry in FIELD_NAMES.
     */
    static final class MyFlowTemplateColumnInfo extends ColumnInfo {

        public final long idIndex, wf_nameIndex, remarkIndex, typeIndex, entrysIndex, auditor_modifyIndex, levelIndex, stateIndex, fileIndex, fieldsIndex;

        MyFlowTemplateColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(10);
            idIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "id");
            wf_nameIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "wf_name");
            remarkIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "remark");
            typeIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "type");
            entrysIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "entrys");
            auditor_modifyIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "auditor_modify");
            levelIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "level");
            stateIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "state");
            fileIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "file");
            fieldsIndex = getValidColumnIndex(path, table, "MyFlowTemplate", "fields");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
