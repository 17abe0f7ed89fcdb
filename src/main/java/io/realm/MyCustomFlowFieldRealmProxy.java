/*
 * Binds MyCustomFlowField objects to rows of class_MyCustomFlowField. That table has fourteen
 * scalar columns (an integer id and thirteen nullable strings) and two OBJECT links to rows of the
 * MyCustomer and MyProject tables. Each accessor calls realm.checkIfValid() and then works on one
 * column of the inherited row via the indices in MyCustomFlowFieldColumnInfo; the link accessors
 * convert between target row indices and managed objects. initTable creates the link target tables
 * first, and validateTable compares an existing file with that layout. The copy and detached-copy
 * paths recurse into MyCustomerRealmProxy and MyProjectRealmProxy and pass one cache down, while
 * the JSON path recurses with no cache.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyCustomFlowField;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyProject;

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
 * Managed proxy for MyCustomFlowField: every accessor reads and writes the row it is bound to.
 */
public class MyCustomFlowFieldRealmProxy extends MyCustomFlowField implements RealmObjectProxy {

    /**
     * Sixteen names in initTable column order, the last two being links.
     * MyCustomFlowFieldColumnInfo maps each of them to its column index.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "company_id", "field_id", "field_length", "field_name", "field_type", "field_value", "is_disable", "is_required", "level", "option_value", "order", "scale", "workflow_id", "customer", "project"));

    private final MyCustomFlowFieldColumnInfo columnInfo;

    /**
     * The cast requires column info obtained for MyCustomFlowField. realm and row must be assigned
     * by the caller, as the factory methods below do, before any accessor is used.
     */
    MyCustomFlowFieldRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyCustomFlowFieldColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getCompany_id() { realm.checkIfValid(); return row.getString(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(String value) { realm.checkIfValid(); row.setString(columnInfo.company_idIndex, value); }

    @Override
    public String getField_id() { realm.checkIfValid(); return row.getString(columnInfo.field_idIndex); }

    @Override
    public void setField_id(String value) { realm.checkIfValid(); row.setString(columnInfo.field_idIndex, value); }

    @Override
    public String getField_length() { realm.checkIfValid(); return row.getString(columnInfo.field_lengthIndex); }

    @Override
    public void setField_length(String value) { realm.checkIfValid(); row.setString(columnInfo.field_lengthIndex, value); }

    @Override
    public String getField_name() { realm.checkIfValid(); return row.getString(columnInfo.field_nameIndex); }

    @Override
    public void setField_name(String value) { realm.checkIfValid(); row.setString(columnInfo.field_nameIndex, value); }

    @Override
    public String getField_type() { realm.checkIfValid(); return row.getString(columnInfo.field_typeIndex); }

    @Override
    public void setField_type(String value) { realm.checkIfValid(); row.setString(columnInfo.field_typeIndex, value); }

    @Override
    public String getField_value() { realm.checkIfValid(); return row.getString(columnInfo.field_valueIndex); }

    @Override
    public void setField_value(String value) { realm.checkIfValid(); row.setString(columnInfo.field_valueIndex, value); }

    /**
     * is_disable, is_required, level, order and scale are plain STRING columns, so any text is
     * stored as given, with no conversion to numbers or booleans.
     */
    @Override
    public String getIs_disable() { realm.checkIfValid(); return row.getString(columnInfo.is_disableIndex); }

    @Override
    public void setIs_disable(String value) { realm.checkIfValid(); row.setString(columnInfo.is_disableIndex, value); }

    @Override
    public String getIs_required() { realm.checkIfValid(); return row.getString(columnInfo.is_requiredIndex); }

    @Override
    public void setIs_required(String value) { realm.checkIfValid(); row.setString(columnInfo.is_requiredIndex, value); }

    @Override
    public String getLevel() { realm.checkIfValid(); return row.getString(columnInfo.levelIndex); }

    @Override
    public void setLevel(String value) { realm.checkIfValid(); row.setString(columnInfo.levelIndex, value); }

    @Override
    public String getOption_value() { realm.checkIfValid(); return row.getString(columnInfo.option_valueIndex); }

    @Override
    public void setOption_value(String value) { realm.checkIfValid(); row.setString(columnInfo.option_valueIndex, value); }

    @Override
    public String getOrder() { realm.checkIfValid(); return row.getString(columnInfo.orderIndex); }

    @Override
    public void setOrder(String value) { realm.checkIfValid(); row.setString(columnInfo.orderIndex, value); }

    @Override
    public String getScale() { realm.checkIfValid(); return row.getString(columnInfo.scaleIndex); }

    @Override
    public void setScale(String value) { realm.checkIfValid(); row.setString(columnInfo.scaleIndex, value); }

    @Override
    public String getWorkflow_id() { realm.checkIfValid(); return row.getString(columnInfo.workflow_idIndex); }

    @Override
    public void setWorkflow_id(String value) { realm.checkIfValid(); row.setString(columnInfo.workflow_idIndex, value); }

    /**
     * A cleared link reads as null. Otherwise realm.get turns the stored MyCustomer row index back
     * into an object of this Realm.
     */
    @Override
    public MyCustomer getCustomer() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.customerIndex) ? null : realm.get(MyCustomer.class, row.getLink(columnInfo.customerIndex));
    }

    /**
     * null clears the link. A non-null value must be valid and must hold this very Realm instance
     * (compared by reference, not by path), or IllegalArgumentException is thrown. Only its row
     * index is stored, so objects from elsewhere go through copyOrUpdate first, as update does.
     */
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
     * Same lookup as getCustomer, on the project link column.
     */
    @Override
    public MyProject getProject() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.projectIndex) ? null : realm.get(MyProject.class, row.getLink(columnInfo.projectIndex));
    }

    /**
     * Same rules as setCustomer: null clears the link, a foreign or invalid object is rejected,
     * and only the row index is kept.
     */
    @Override
    public void setProject(MyProject value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.projectIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.projectIndex, value.row.getIndex());
        }
    }

    /**
     * An existing table is returned unchanged. A new one gets id and thirteen nullable string
     * columns, then the two links.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyCustomFlowField")) {
            return transaction.getTable("class_MyCustomFlowField");
        }
        Table table = transaction.getTable("class_MyCustomFlowField");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "company_id", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "field_id", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "field_length", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "field_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "field_type", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "field_value", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "is_disable", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "is_required", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "level", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "option_value", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "order", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "scale", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "workflow_id", Table.NULLABLE);
        // addColumnLink takes the target Table, so when this Realm lacks class_MyCustomer, that
        // table is built with its own columns first. The same holds for MyProject below.
        if (!transaction.hasTable("class_MyCustomer")) {
            MyCustomerRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "customer", transaction.getTable("class_MyCustomer"));
        if (!transaction.hasTable("class_MyProject")) {
            MyProjectRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "project", transaction.getTable("class_MyProject"));
        // validateTable checks this index and primary key in addition to hasSameSchema.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Fails with RealmMigrationNeededException when the table is missing, or when its schema,
     * primary key or id index differs from what initTable builds. The returned column info is what
     * the proxy constructor casts.
     */
    public static MyCustomFlowFieldColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyCustomFlowField")) {
            throw new RealmMigrationNeededException(path, "The MyCustomFlowField class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyCustomFlowField");
        MyCustomFlowFieldColumnInfo columnInfo = new MyCustomFlowFieldColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyCustomFlowField class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyCustomFlowField";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Looks up a row by JSON id only when update is true and id is not null. Otherwise a new row
     * is created, keyed by the id when that key exists. Keys present in the JSON overwrite their
     * columns, and absent keys leave their columns alone.
     */
    public static MyCustomFlowField createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyCustomFlowField obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyCustomFlowField.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyCustomFlowFieldRealmProxy(realm.schema.getColumnInfo(MyCustomFlowField.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyCustomFlowField.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyCustomFlowField.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("company_id")) obj.setCompany_id(json.isNull("company_id") ? null : json.getString("company_id"));
        if (json.has("field_id")) obj.setField_id(json.isNull("field_id") ? null : json.getString("field_id"));
        if (json.has("field_length")) obj.setField_length(json.isNull("field_length") ? null : json.getString("field_length"));
        if (json.has("field_name")) obj.setField_name(json.isNull("field_name") ? null : json.getString("field_name"));
        if (json.has("field_type")) obj.setField_type(json.isNull("field_type") ? null : json.getString("field_type"));
        if (json.has("field_value")) obj.setField_value(json.isNull("field_value") ? null : json.getString("field_value"));
        if (json.has("is_disable")) obj.setIs_disable(json.isNull("is_disable") ? null : json.getString("is_disable"));
        if (json.has("is_required")) obj.setIs_required(json.isNull("is_required") ? null : json.getString("is_required"));
        if (json.has("level")) obj.setLevel(json.isNull("level") ? null : json.getString("level"));
        if (json.has("option_value")) obj.setOption_value(json.isNull("option_value") ? null : json.getString("option_value"));
        if (json.has("order")) obj.setOrder(json.isNull("order") ? null : json.getString("order"));
        if (json.has("scale")) obj.setScale(json.isNull("scale") ? null : json.getString("scale"));
        if (json.has("workflow_id")) obj.setWorkflow_id(json.isNull("workflow_id") ? null : json.getString("workflow_id"));
        // A nested object is handed to MyCustomerRealmProxy.createOrUpdateUsingJsonObject with the
        // same update flag, and the result is linked. A JSON null clears the link; the project key
        // on the next line follows the same rule.
        if (json.has("customer")) obj.setCustomer(json.isNull("customer") ? null : MyCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customer"), update));
        if (json.has("project")) obj.setProject(json.isNull("project") ? null : MyProjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("project"), update));
        return obj;
    }

    /**
     * Parses one object from the stream, always in create mode, and wraps any JSONException in an
     * IOException.
     */
    public static MyCustomFlowField createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns object untouched when it already belongs to a Realm at the same path, comparing path
     * strings rather than instances. With update, an existing row with the same id is reused and
     * overwritten. In every other case copy makes a new row.
     */
    public static MyCustomFlowField copyOrUpdate(Realm realm, MyCustomFlowField object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyCustomFlowField.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyCustomFlowField realmObject = new MyCustomFlowFieldRealmProxy(realm.schema.getColumnInfo(MyCustomFlowField.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The entry is registered before update runs, so the cache lookups made while
                // copying links already see this source object mapped to its proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyCustomFlowField copy(Realm realm, MyCustomFlowField newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with the source id as primary key, which is why update leaves id
        // alone.
        MyCustomFlowField realmObject = realm.createObject(MyCustomFlowField.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyCustomFlowField update(Realm realm, MyCustomFlowField to, MyCustomFlowField from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setCompany_id(from.getCompany_id());
        to.setField_id(from.getField_id());
        to.setField_length(from.getField_length());
        to.setField_name(from.getField_name());
        to.setField_type(from.getField_type());
        to.setField_value(from.getField_value());
        to.setIs_disable(from.getIs_disable());
        to.setIs_required(from.getIs_required());
        to.setLevel(from.getLevel());
        to.setOption_value(from.getOption_value());
        to.setOrder(from.getOrder());
        to.setScale(from.getScale());
        to.setWorkflow_id(from.getWorkflow_id());
        MyCustomer customerObj = from.getCustomer();
        to.setCustomer(customerObj == null ? null : cache.containsKey(customerObj) ? (MyCustomer) cache.get(customerObj) : MyCustomerRealmProxy.copyOrUpdate(realm, customerObj, true, cache));
        MyProject projectObj = from.getProject();
        to.setProject(projectObj == null ? null : cache.containsKey(projectObj) ? (MyProject) cache.get(projectObj) : MyProjectRealmProxy.copyOrUpdate(realm, projectObj, true, cache));
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyCustomFlowField createDetachedCopy(MyCustomFlowField from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyCustomFlowField copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyCustomFlowField) cachedObject.object;
            }
            copy = (MyCustomFlowField) cachedObject.object;
            // Lowering minDepth before refilling means the link copies below are redone one level
            // shallower. A row first reached deep in the graph and later near the top therefore
            // has its links followed further.
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyCustomFlowField();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setCompany_id(from.getCompany_id());
        copy.setField_id(from.getField_id());
        copy.setField_length(from.getField_length());
        copy.setField_name(from.getField_name());
        copy.setField_type(from.getField_type());
        copy.setField_value(from.getField_value());
        copy.setIs_disable(from.getIs_disable());
        copy.setIs_required(from.getIs_required());
        copy.setLevel(from.getLevel());
        copy.setOption_value(from.getOption_value());
        copy.setOrder(from.getOrder());
        copy.setScale(from.getScale());
        copy.setWorkflow_id(from.getWorkflow_id());
        copy.setCustomer(MyCustomerRealmProxy.createDetachedCopy(from.getCustomer(), currentDepth + 1, maxDepth, cache));
        copy.setProject(MyProjectRealmProxy.createDetachedCopy(from.getProject(), currentDepth + 1, maxDepth, cache));
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyCustomFlowField = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",company_id:").append(getCompany_id());
        stringBuilder.append(",field_id:").append(getField_id());
        stringBuilder.append(",field_length:").append(getField_length());
        stringBuilder.append(",field_name:").append(getField_name());
        stringBuilder.append(",field_type:").append(getField_type());
        stringBuilder.append(",field_value:").append(getField_value());
        stringBuilder.append(",is_disable:").append(getIs_disable());
        stringBuilder.append(",is_required:").append(getIs_required());
        stringBuilder.append(",level:").append(getLevel());
        stringBuilder.append(",option_value:").append(getOption_value());
        stringBuilder.append(",order:").append(getOrder());
        stringBuilder.append(",scale:").append(getScale());
        stringBuilder.append(",workflow_id:").append(getWorkflow_id());
        // Links print only their class name or null, so printing never calls toString on the
        // linked objects.
        stringBuilder.append(",customer:").append(getCustomer() != null ? "MyCustomer" : "null");
        stringBuilder.append(",project:").append(getProject() != null ? "MyProject" : "null");
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Hashes realm path, table name and row index, folding the 64-bit index by XOR of its
        // halves; for example, row 7 adds 7 after the multiplications by 31.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyCustomFlowFieldRealmProxy other = (MyCustomFlowFieldRealmProxy) o;
        // Identity of the row decides equality: the same realm path, the same Table instance and
        // the same row index, whatever the column values.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds each field's column index, resolved once per table through getValidColumnIndex, and
     * gives the ColumnInfo base a name-to-index map.
     */
    static final class MyCustomFlowFieldColumnInfo extends ColumnInfo {

        public final long idIndex, company_idIndex, field_idIndex, field_lengthIndex, field_nameIndex, field_typeIndex, field_valueIndex, is_disableIndex, is_requiredIndex, levelIndex, option_valueIndex, orderIndex, scaleIndex, workflow_idIndex, customerIndex, projectIndex;

        MyCustomFlowFieldColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(16);
            idIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "id");
            company_idIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "company_id");
            field_idIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "field_id");
            field_lengthIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "field_length");
            field_nameIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "field_name");
            field_typeIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "field_type");
            field_valueIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "field_value");
            is_disableIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "is_disable");
            is_requiredIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "is_required");
            levelIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "level");
            option_valueIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "option_value");
            orderIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "order");
            scaleIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "scale");
            workflow_idIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "workflow_id");
            // Link columns are looked up by name like the scalar ones. Their indices are where
            // getLink and setLink read and write the target row index.
            customerIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "customer");
            projectIndex = getValidColumnIndex(path, table, "MyCustomFlowField", "project");
            // Fills the base class map from FIELD_NAMES by name with table.getColumnIndex. The map
            // is presized for all sixteen names, links included.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
