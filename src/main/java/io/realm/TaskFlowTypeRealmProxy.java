/*
 * Binds a TaskFlowType to one row of the "class_TaskFlowType" table, which has a non-nullable
 * string primary key folder_id, a nullable folder_name and a "templates" list of links to
 * TaskFlowTemplate rows. Each accessor reads or writes that row through column indices in a
 * TaskFlowTypeColumnInfo, which validateTable builds after initTable has created the table. A
 * proxy gets its inherited realm and row fields after construction, as the JSON and copy paths
 * below do. Managed objects come from a JSONObject, a JsonReader or an unmanaged object.
 * createDetachedCopy goes the other way and builds unmanaged copies down to a chosen depth.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jw.iworker.db.model.New.TaskFlowTemplate;
import com.jw.iworker.db.model.New.TaskFlowType;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFlowTypeRealmProxy extends TaskFlowType
    implements RealmObjectProxy {

    /**
     * Lists the names in the same column order that initTable creates. The list is wrapped
     * unmodifiable, so getFieldNames can hand out the shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("folder_id");
        fieldNames.add("folder_name");
        fieldNames.add("templates");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Holds the column indices that every getter and setter uses to address its cell in the row.
     */
    private final TaskFlowTypeColumnInfo columnInfo;
    /**
     * Built lazily by the first getTemplates call, after which the same wrapper instance is
     * returned each time.
     */
    private RealmList<TaskFlowTemplate> templatesRealmList;

    /**
     * The argument is cast, so it must be the TaskFlowTypeColumnInfo for this table. The realm and
     * row fields still have to be assigned before any accessor is used.
     */
    TaskFlowTypeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (TaskFlowTypeColumnInfo) columnInfo;
    }

    @Override
    public String getFolder_id() {
        // Each accessor checks that the Realm is still usable before it touches the row.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.folder_idIndex);
    }

    @Override
    public void setFolder_id(String value) {
        realm.checkIfValid();
        // folder_id is the non-nullable primary key column, so a null is rejected here rather than
        // being passed to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field folder_id to null.");
        }
        row.setString(columnInfo.folder_idIndex, value);
    }

    @Override
    public String getFolder_name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.folder_nameIndex);
    }

    @Override
    public void setFolder_name(String value) {
        realm.checkIfValid();
        if (value == null) {
            // The folder_name column is created nullable, so a null is stored as a real null, not
            // as an empty string.
            row.setNull(columnInfo.folder_nameIndex);
        } else {
        row.setString(columnInfo.folder_nameIndex, value);
        }
    }

    @Override
    public RealmList<TaskFlowTemplate> getTemplates() {
        realm.checkIfValid();
        // use the cached value if available
        if (templatesRealmList != null) {
            return templatesRealmList;
        } else {
            // The RealmList wraps the row's LinkView, so adds and removals through it write
            // straight into the link column.
            LinkView linkView = row.getLinkList(columnInfo.templatesIndex);
            templatesRealmList = new RealmList<TaskFlowTemplate>(TaskFlowTemplate.class, linkView, realm);
            return templatesRealmList;
        }
    }

    @Override
    public void setTemplates(RealmList<TaskFlowTemplate> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.templatesIndex);
        // The links are cleared before the null check, so setTemplates(null) leaves an empty list
        // rather than a null one.
        links.clear();
        if (value == null) {
            return;
        }
        // Only row indices are stored, so each element must be a managed, valid object from this
        // same Realm; an unmanaged object has no row to link to.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Does nothing but return the table when it already exists. The column order folder_id,
     * folder_name, templates must stay in step with FIELD_NAMES and with the count of 3 in
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_TaskFlowType")) {
            Table table = transaction.getTable("class_TaskFlowType");
            table.addColumn(RealmFieldType.STRING, "folder_id", false);
            table.addColumn(RealmFieldType.STRING, "folder_name", true);
            // The link column needs its target table, so the TaskFlowTemplate table is created
            // first when it is missing.
            if (!transaction.hasTable("class_TaskFlowTemplate")) {
                TaskFlowTemplateRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "templates", transaction.getTable("class_TaskFlowTemplate"));
            // validateTable checks both the search index and the primary key on folder_id, so both
            // are set up here.
            table.addSearchIndex(table.getColumnIndex("folder_id"));
            table.setPrimaryKey("folder_id");
            return table;
        }
        return transaction.getTable("class_TaskFlowType");
    }

    /**
     * Compares the stored table with this model and throws RealmMigrationNeededException at the
     * first mismatch. On success it returns the column indices that proxies of this class need.
     */
    public static TaskFlowTypeColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TaskFlowType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TaskFlowType class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TaskFlowType");
        // The count must match exactly, so one extra column fails validation just as a missing one
        // does.
        final long columnCount = 3;
        if (table.getColumnCount() != columnCount) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected "
                    + columnCount + " but was " + table.getColumnCount());
        }
        // Looks types up by column name, so the checks below work whatever the column order is.
        Map<String,RealmFieldType> columnTypes = new HashMap<String,RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final TaskFlowTypeColumnInfo columnInfo = new TaskFlowTypeColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("folder_id"))
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'folder_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        if (columnTypes.get("folder_id") != RealmFieldType.STRING)
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'folder_id' in existing Realm file.");
        // A primary key column must not allow nulls.
        if (table.isColumnNullable(columnInfo.folder_idIndex))
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'folder_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'folder_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        if (table.getPrimaryKey() != table.getColumnIndex("folder_id"))
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'folder_id' in existing Realm file. Add @PrimaryKey.");
        if (!table.hasSearchIndex(table.getColumnIndex("folder_id")))
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'folder_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        if (!columnTypes.containsKey("folder_name"))
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'folder_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        if (columnTypes.get("folder_name") != RealmFieldType.STRING)
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'folder_name' in existing Realm file.");
        // This is the reverse of the folder_id rule: folder_name must allow nulls to match the
        // model.
        if (!table.isColumnNullable(columnInfo.folder_nameIndex))
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'folder_name' is required. Either set @Required to field 'folder_name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        if (!columnTypes.containsKey("templates"))
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'templates'");
        if (columnTypes.get("templates") != RealmFieldType.LIST)
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TaskFlowTemplate' for field 'templates'");
        if (!transaction.hasTable("class_TaskFlowTemplate"))
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TaskFlowTemplate' for field 'templates'");
        Table table_1 = transaction.getTable("class_TaskFlowTemplate");
        // The schemas are compared, so the link only has to point at a table shaped like
        // TaskFlowTemplate.
        if (!table.getLinkTarget(columnInfo.templatesIndex).hasSameSchema(table_1))
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'templates': '" + table.getLinkTarget(columnInfo.templatesIndex).getName() + "' expected - was '" + table_1.getName() + "'");

        return columnInfo;
    }

    public static String getTableName() {
        return "class_TaskFlowType";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true, an existing row whose folder_id matches is reused; otherwise a new row
     * is created. Fields are then set only for keys present in the JSON, so on update an absent
     * key keeps the value already stored.
     */
    public static TaskFlowType createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        TaskFlowType obj = null;
        if(update) {
            Table table = realm.getTable(TaskFlowType.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // JSONObject.isNull is also true for a missing key, so with no folder_id no lookup
            // happens and rowIndex stays -1.
            if (!json.isNull("folder_id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("folder_id"));
            }
            if (rowIndex != -1L) {
                obj = new TaskFlowTypeRealmProxy(realm.schema.getColumnInfo(TaskFlowType.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            if (json.has("folder_id")) {
                if (json.isNull("folder_id")) {
                    // A JSON null key goes through this branch, and then setFolder_id(null) below
                    // throws IllegalArgumentException.
                    obj = realm.createObject(TaskFlowType.class, null);
                } else {
                    obj = realm.createObject(TaskFlowType.class, json.getString("folder_id"));
                }
            } else {
                obj = realm.createObject(TaskFlowType.class);
            }
        }
        // On a matched row this writes back the same key value that was used to find it.
        if (json.has("folder_id")) {
            if (json.isNull("folder_id")) {
                obj.setFolder_id(null);
            } else {
                obj.setFolder_id(json.getString("folder_id"));
            }
        }
        if (json.has("folder_name")) {
            if (json.isNull("folder_name")) {
                obj.setFolder_name(null);
            } else {
                obj.setFolder_name(json.getString("folder_name"));
            }
        }
        if (json.has("templates")) {
            if (json.isNull("templates")) {
                obj.setTemplates(null);
            } else {
                // A JSON array replaces the whole list. Each element is created or updated
                // recursively with the same update flag, so an array of two objects leaves exactly
                // two links.
                obj.getTemplates().clear();
                JSONArray array = json.getJSONArray("templates");
                for (int i = 0; i < array.length(); i++) {
                    TaskFlowTemplate item = TaskFlowTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getTemplates().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Always creates a new row without looking up folder_id first, and then fills fields in the
     * order their names appear in the stream.
     */
    public static TaskFlowType createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TaskFlowType obj = realm.createObject(TaskFlowType.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("folder_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFolder_id(null);
                } else {
                    obj.setFolder_id(reader.nextString());
                }
            } else if (name.equals("folder_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFolder_name(null);
                } else {
                    obj.setFolder_name(reader.nextString());
                }
            } else if (name.equals("templates")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTemplates(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TaskFlowTemplate item = TaskFlowTemplateRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTemplates().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Skipping unknown names lets extra JSON keys pass through without breaking the
                // parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument itself when it already belongs to a Realm at the same path. Otherwise,
     * with update set, a matching primary key leads to update, and everything else leads to copy.
     */
    public static TaskFlowType copyOrUpdate(Realm realm, TaskFlowType object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        TaskFlowType realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TaskFlowType.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup needs a key, so with update set a null folder_id fails here before any
            // row is touched.
            if (object.getFolder_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getFolder_id());
            if (rowIndex != -1L) {
                realmObject = new TaskFlowTypeRealmProxy(realm.schema.getColumnInfo(TaskFlowType.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recording source to managed object lets later references to the same source
                // reuse this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row holds this key, so the code falls back to inserting a new one.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static TaskFlowType copy(Realm realm, TaskFlowType newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The cache entry is added before templates are copied, so a reference back to newObject
        // met during the deep copy resolves to this row instead of recursing again.
        TaskFlowType realmObject = realm.createObject(TaskFlowType.class, newObject.getFolder_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Add all non-"object reference" fields
        realmObject.setFolder_id(newObject.getFolder_id());
        realmObject.setFolder_name(newObject.getFolder_name());

        // Deep copy of templates
        RealmList<TaskFlowTemplate> templatesList = newObject.getTemplates();
        if (templatesList != null) {
            RealmList<TaskFlowTemplate> templatesRealmList = realmObject.getTemplates();
            for (int i = 0; i < templatesList.size(); i++) {
                TaskFlowTemplate templatesItem = templatesList.get(i);
                // A template already copied earlier in the same call is linked again rather than
                // copied a second time.
                TaskFlowTemplate cachetemplates = (TaskFlowTemplate) cache.get(templatesItem);
                if (cachetemplates != null) {
                    templatesRealmList.add(cachetemplates);
                } else {
                    templatesRealmList.add(TaskFlowTemplateRealmProxy.copyOrUpdate(realm, templatesList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds unmanaged copies down to maxDepth; example: with currentDepth 0 and maxDepth 1, the
     * templates are copied at depth 1 and their own links are cut. The cache keeps the shallowest
     * depth at which each object was reached. An object first copied at depth 2 and met again at
     * depth 1 is refilled, so its deeper links are included.
     */
    public static TaskFlowType createDetachedCopy(TaskFlowType realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        TaskFlowType standaloneObject = null;
        // Past maxDepth, or for a null input, the result is null.
        if (currentDepth <= maxDepth && realmObject != null) {
        
            // Check if object is already in the cache
            // If so either return the cached version or update it to the lowest min depth
            RealmObjectProxy.CacheData<TaskFlowType> cachedObject = (RealmObjectProxy.CacheData<TaskFlowType>) (RealmObjectProxy.CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // React on min depth
                if (currentDepth >= cachedObject.minDepth) {
                    return cachedObject.object;
                } else {
                    standaloneObject = cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                standaloneObject = new TaskFlowType();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            standaloneObject.setFolder_id(realmObject.getFolder_id());
            standaloneObject.setFolder_name(realmObject.getFolder_name());

            // Deep copy of templates
            if (currentDepth == maxDepth) {
                standaloneObject.setTemplates(null);
            } else {
                RealmList<TaskFlowTemplate> managedtemplatesList = realmObject.getTemplates();
                RealmList<TaskFlowTemplate> standalonetemplatesList = new RealmList<TaskFlowTemplate>();
                standaloneObject.setTemplates(standalonetemplatesList);
                // Each template is copied one level deeper, so the recursion stops once nextDepth
                // reaches maxDepth.
                int nextDepth = currentDepth + 1;
                int size = managedtemplatesList.size();
                for (int i = 0; i < size; i++) {
                    TaskFlowTemplate item = TaskFlowTemplateRealmProxy.createDetachedCopy(managedtemplatesList.get(i), nextDepth, maxDepth, cache);
                    standalonetemplatesList.add(item);
                }
            }

        }
        return standaloneObject;
    }

    /**
     * Overwrites folder_name and replaces the templates on an existing row. folder_id is left
     * alone because it is the key that matched this row.
     */
    static TaskFlowType update(Realm realm, TaskFlowType realmObject, TaskFlowType newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setFolder_name(newObject.getFolder_name());
        RealmList<TaskFlowTemplate> templatesList = newObject.getTemplates();
        RealmList<TaskFlowTemplate> templatesRealmList = realmObject.getTemplates();
        // Clearing first means a null source list leaves the stored list empty. Each template is
        // copied or updated with update forced to true.
        templatesRealmList.clear();
        if (templatesList != null) {
            for (int i = 0; i < templatesList.size(); i++) {
                TaskFlowTemplate templatesItem = templatesList.get(i);
                TaskFlowTemplate cachetemplates = (TaskFlowTemplate) cache.get(templatesItem);
                if (cachetemplates != null) {
                    templatesRealmList.add(cachetemplates);
                } else {
                    templatesRealmList.add(TaskFlowTemplateRealmProxy.copyOrUpdate(realm, templatesList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns early, before any getter touches its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TaskFlowType = [");
        stringBuilder.append("{folder_id:");
        stringBuilder.append(getFolder_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{folder_name:");
        stringBuilder.append(getFolder_name() != null ? getFolder_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{templates:");
        // Only the size of the list is printed, not its elements.
        stringBuilder.append("RealmList<TaskFlowTemplate>[").append(getTemplates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity comes from the Realm path, the table name and the row index, the same three values
     * equals compares, so equal proxies give equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; index 5 gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means only proxies of exactly this class can be equal, and never an
        // unmanaged TaskFlowType.
        if (o == null || getClass() != o.getClass()) return false;

        TaskFlowTypeRealmProxy aTaskFlowType = (TaskFlowTypeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTaskFlowType.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTaskFlowType.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path, same table and same row index means both proxies view the same stored object.
        if (row.getIndex() != aTaskFlowType.row.getIndex()) return false;

        return true;
    }

    /**
     * Resolves each field's column index once per table, so accessors never look up names at run
     * time.
     */
    static final class TaskFlowTypeColumnInfo extends ColumnInfo {

        public final long folder_idIndex;
        public final long folder_nameIndex;
        public final long templatesIndex;

        TaskFlowTypeColumnInfo(String path, Table table) {
            // The map is sized for three entries and passed to the base class, so indices can also
            // be found by field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.folder_idIndex = getValidColumnIndex(path, table, "TaskFlowType", "folder_id");
            indicesMap.put("folder_id", this.folder_idIndex);
            this.folder_nameIndex = getValidColumnIndex(path, table, "TaskFlowType", "folder_name");
            indicesMap.put("folder_name", this.folder_nameIndex);
            this.templatesIndex = getValidColumnIndex(path, table, "TaskFlowType", "templates");
            indicesMap.put("templates", this.templatesIndex);

            setIndicesMap(indicesMap);
        }
    }
}
