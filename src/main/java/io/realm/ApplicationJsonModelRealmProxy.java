/*
 * Backs the ApplicationJsonModel entity with one row of a Realm table, so every getter and setter
 * reads or writes a column of the row the proxy is bound to. The static initTable and
 * validateTable methods define and check the table layout: a five-column table keyed and indexed
 * on companyId. validateTable returns the column indices the accessors use. Other static methods
 * fill rows from a JSONObject, a JsonReader stream or an unmanaged object, and createDetachedCopy
 * builds a plain object from a managed one. The realm and row fields must be set before any
 * accessor runs, because each accessor starts with realm.checkIfValid().
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jw.iworker.entity.ApplicationJsonModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the entity so that code holding an ApplicationJsonModel gets row-backed values
 * without knowing it; the proxy's own state is only the column index table.
 */
public class ApplicationJsonModelRealmProxy extends com.jw.iworker.entity.ApplicationJsonModel
    implements RealmObjectProxy {

    /**
     * Resolves each column's position by name once, so the accessors can use fixed long indices
     * instead of looking names up on every call.
     */
    static final class ApplicationJsonModelColumnInfo extends ColumnInfo {

        public final long companyIdIndex;
        public final long oa_appsIndex;
        public final long erp_appsIndex;
        public final long third_appsIndex;
        public final long hybrid_appsIndex;

        ApplicationJsonModelColumnInfo(String path, Table table) {
            // Capacity 5 matches the five persisted fields; the same name-to-index pairs are
            // handed to ColumnInfo through setIndicesMap.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.companyIdIndex = getValidColumnIndex(path, table, "ApplicationJsonModel", "companyId");
            indicesMap.put("companyId", this.companyIdIndex);
            this.oa_appsIndex = getValidColumnIndex(path, table, "ApplicationJsonModel", "oa_apps");
            indicesMap.put("oa_apps", this.oa_appsIndex);
            this.erp_appsIndex = getValidColumnIndex(path, table, "ApplicationJsonModel", "erp_apps");
            indicesMap.put("erp_apps", this.erp_appsIndex);
            this.third_appsIndex = getValidColumnIndex(path, table, "ApplicationJsonModel", "third_apps");
            indicesMap.put("third_apps", this.third_appsIndex);
            this.hybrid_appsIndex = getValidColumnIndex(path, table, "ApplicationJsonModel", "hybrid_apps");
            indicesMap.put("hybrid_apps", this.hybrid_appsIndex);

            setIndicesMap(indicesMap);
        }

    }
    /**
     * Shared with other proxies of this class created from the same schema entry; read by every
     * accessor to pick the column.
     */
    private final ApplicationJsonModelColumnInfo columnInfo;

    /**
     * Same names and order as the columns created in initTable.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("companyId");
        fieldNames.add("oa_apps");
        fieldNames.add("erp_apps");
        fieldNames.add("third_apps");
        fieldNames.add("hybrid_apps");
        // Wrapped as unmodifiable so getFieldNames can hand out the one shared list; an add or
        // remove on it throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Does not bind realm or row; callers such as createOrUpdateUsingJsonObject and copyOrUpdate
     * assign both right after construction. A ColumnInfo of another subtype makes the cast throw
     * ClassCastException.
     */
    ApplicationJsonModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ApplicationJsonModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public long getCompanyId() {
        // Checked before each read so a proxy whose Realm is no longer valid fails here instead of
        // touching the row.
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.companyIdIndex);
    }

    @Override
    public void setCompanyId(long value) {
        realm.checkIfValid();
        // Writes straight into the primary-key column; this method makes no duplicate check of its
        // own.
        row.setLong(columnInfo.companyIdIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String getOa_apps() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.oa_appsIndex);
    }

    @Override
    public void setOa_apps(java.lang.String value) {
        realm.checkIfValid();
        // Null is stored as a column null rather than rejected, which depends on the column being
        // nullable, as initTable creates it and validateTable insists.
        if (value == null) {
            row.setNull(columnInfo.oa_appsIndex);
            return;
        }
        row.setString(columnInfo.oa_appsIndex, (java.lang.String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String getErp_apps() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.erp_appsIndex);
    }

    @Override
    public void setErp_apps(java.lang.String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.erp_appsIndex);
            return;
        }
        row.setString(columnInfo.erp_appsIndex, (java.lang.String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String getThird_apps() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.third_appsIndex);
    }

    @Override
    public void setThird_apps(java.lang.String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.third_appsIndex);
            return;
        }
        row.setString(columnInfo.third_appsIndex, (java.lang.String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String getHybrid_apps() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.hybrid_appsIndex);
    }

    @Override
    public void setHybrid_apps(java.lang.String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.hybrid_appsIndex);
            return;
        }
        row.setString(columnInfo.hybrid_appsIndex, (java.lang.String) value);
    }

    /**
     * Creates the table only when it is absent; an existing table is returned unchanged and
     * unchecked, since validateTable does the checking.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ApplicationJsonModel")) {
            Table table = transaction.getTable("class_ApplicationJsonModel");
            // The third argument is the nullable flag: false for the long key, true for the four
            // string columns.
            table.addColumn(RealmFieldType.INTEGER, "companyId", false);
            table.addColumn(RealmFieldType.STRING, "oa_apps", true);
            table.addColumn(RealmFieldType.STRING, "erp_apps", true);
            table.addColumn(RealmFieldType.STRING, "third_apps", true);
            table.addColumn(RealmFieldType.STRING, "hybrid_apps", true);
            // The search index is added before the column is made the primary key; validateTable
            // later requires both.
            table.addSearchIndex(table.getColumnIndex("companyId"));
            table.setPrimaryKey("companyId");
            return table;
        }
        return transaction.getTable("class_ApplicationJsonModel");
    }

    public static ApplicationJsonModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ApplicationJsonModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ApplicationJsonModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ApplicationJsonModel");
        // Requires exactly five columns, so an extra column fails too even when all five expected
        // ones exist.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reads the names and types by position 0 to 4, which is only in range because the count
        // check above passed.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below need its column
        // indices.
        final ApplicationJsonModelColumnInfo columnInfo = new ApplicationJsonModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("companyId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'companyId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Enum values are compared by identity; any type other than INTEGER, for example STRING,
        // fails.
        if (columnTypes.get("companyId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'companyId' in existing Realm file.");
        }
        // companyId maps to a primitive long, so the column must not accept nulls.
        if (table.isColumnNullable(columnInfo.companyIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'companyId' does support null values in the existing Realm file. Use corresponding boxed type for field 'companyId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary-key column index must be the very column named companyId; a key on
        // any other column fails.
        if (table.getPrimaryKey() != table.getColumnIndex("companyId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'companyId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("companyId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'companyId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("oa_apps")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'oa_apps' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("oa_apps") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'oa_apps' in existing Realm file.");
        }
        // Each string column must be nullable, matching the setNull path in its setter.
        if (!table.isColumnNullable(columnInfo.oa_appsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'oa_apps' is required. Either set @Required to field 'oa_apps' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("erp_apps")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'erp_apps' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("erp_apps") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'erp_apps' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.erp_appsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'erp_apps' is required. Either set @Required to field 'erp_apps' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("third_apps")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'third_apps' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("third_apps") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'third_apps' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.third_appsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'third_apps' is required. Either set @Required to field 'third_apps' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("hybrid_apps")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hybrid_apps' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hybrid_apps") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hybrid_apps' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hybrid_appsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hybrid_apps' is required. Either set @Required to field 'hybrid_apps' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ApplicationJsonModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, looks up an existing row by the JSON companyId and binds a proxy to it;
     * otherwise creates a new row. Then only the keys present in the JSON are written, so absent
     * keys keep their current or default value, while an explicit JSON null clears a string
     * column. Example: update true, a row with key 7 exists, JSON {"companyId":7,"oa_apps":null}
     * leaves erp_apps, third_apps and hybrid_apps as they were and sets oa_apps to null.
     */
    public static com.jw.iworker.entity.ApplicationJsonModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.jw.iworker.entity.ApplicationJsonModel obj = null;
        if (update) {
            Table table = realm.getTable(com.jw.iworker.entity.ApplicationJsonModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is also true when the key is missing, so the lookup is skipped
            // both for a null and for an absent companyId.
            if (!json.isNull("companyId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("companyId"));
                // findFirstLong returns -1 when no row holds that key; obj then stays null and a
                // new row is created below.
                if (rowIndex != -1L) {
                    obj = new ApplicationJsonModelRealmProxy(realm.schema.getColumnInfo(com.jw.iworker.entity.ApplicationJsonModel.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no existing row matched.
        if (obj == null) {
            if (json.has("companyId")) {
                if (json.isNull("companyId")) {
                    obj = realm.createObject(com.jw.iworker.entity.ApplicationJsonModel.class, null);
                } else {
                    obj = realm.createObject(com.jw.iworker.entity.ApplicationJsonModel.class, json.getLong("companyId"));
                }
            } else {
                obj = realm.createObject(com.jw.iworker.entity.ApplicationJsonModel.class);
            }
        }
        if (json.has("companyId")) {
            if (json.isNull("companyId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field companyId to null.");
            } else {
                obj.setCompanyId((long) json.getLong("companyId"));
            }
        }
        // A missing key leaves the column untouched; a present null clears it; any other value is
        // read with getString.
        if (json.has("oa_apps")) {
            if (json.isNull("oa_apps")) {
                obj.setOa_apps(null);
            } else {
                obj.setOa_apps((java.lang.String) json.getString("oa_apps"));
            }
        }
        if (json.has("erp_apps")) {
            if (json.isNull("erp_apps")) {
                obj.setErp_apps(null);
            } else {
                obj.setErp_apps((java.lang.String) json.getString("erp_apps"));
            }
        }
        if (json.has("third_apps")) {
            if (json.isNull("third_apps")) {
                obj.setThird_apps(null);
            } else {
                obj.setThird_apps((java.lang.String) json.getString("third_apps"));
            }
        }
        if (json.has("hybrid_apps")) {
            if (json.isNull("hybrid_apps")) {
                obj.setHybrid_apps(null);
            } else {
                obj.setHybrid_apps((java.lang.String) json.getString("hybrid_apps"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row with no primary-key lookup, then reads name-value pairs in whatever
     * order the stream gives them.
     */
    public static com.jw.iworker.entity.ApplicationJsonModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.jw.iworker.entity.ApplicationJsonModel obj = realm.createObject(com.jw.iworker.entity.ApplicationJsonModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("companyId")) {
                // The null token is consumed before throwing, so the reader is not left on the
                // null value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field companyId to null.");
                } else {
                    obj.setCompanyId((long) reader.nextLong());
                }
            } else if (name.equals("oa_apps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOa_apps(null);
                } else {
                    obj.setOa_apps((java.lang.String) reader.nextString());
                }
            } else if (name.equals("erp_apps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setErp_apps(null);
                } else {
                    obj.setErp_apps((java.lang.String) reader.nextString());
                }
            } else if (name.equals("third_apps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setThird_apps(null);
                } else {
                    obj.setThird_apps((java.lang.String) reader.nextString());
                }
            } else if (name.equals("hybrid_apps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHybrid_apps(null);
                } else {
                    obj.setHybrid_apps((java.lang.String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        // endObject needs every pair of the object consumed, which the loop above guarantees.
        reader.endObject();
        return obj;
    }

    /**
     * Turns an object into one managed by the given Realm: updates the row with the same companyId
     * when update is set and such a row exists, otherwise copies it into a new row. The cache maps
     * each source object to its managed proxy.
     */
    public static com.jw.iworker.entity.ApplicationJsonModel copyOrUpdate(Realm realm, com.jw.iworker.entity.ApplicationJsonModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm on the same file path is returned as is; comparing
        // paths lets two Realm instances on one file count as the same.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.jw.iworker.entity.ApplicationJsonModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.jw.iworker.entity.ApplicationJsonModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The key comes from the source object's getCompanyId, so the match is on the
            // primary-key value alone.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getCompanyId());
            if (rowIndex != -1L) {
                realmObject = new ApplicationJsonModelRealmProxy(realm.schema.getColumnInfo(com.jw.iworker.entity.ApplicationJsonModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row holds that key, so the code falls back to copy.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with the source's companyId as key and then copies each field; the cache
     * entry is added before the fields are written.
     */
    public static com.jw.iworker.entity.ApplicationJsonModel copy(Realm realm, com.jw.iworker.entity.ApplicationJsonModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.jw.iworker.entity.ApplicationJsonModel realmObject = realm.createObject(com.jw.iworker.entity.ApplicationJsonModel.class, newObject.getCompanyId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCompanyId(newObject.getCompanyId());
        realmObject.setOa_apps(newObject.getOa_apps());
        realmObject.setErp_apps(newObject.getErp_apps());
        realmObject.setThird_apps(newObject.getThird_apps());
        realmObject.setHybrid_apps(newObject.getHybrid_apps());
        return realmObject;
    }

    /**
     * Builds an unmanaged ApplicationJsonModel holding the managed object's values, with
     * depth-limited caching so the same source yields one copy.
     */
    public static com.jw.iworker.entity.ApplicationJsonModel createDetachedCopy(com.jw.iworker.entity.ApplicationJsonModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        com.jw.iworker.entity.ApplicationJsonModel standaloneObject;
        // Beyond the allowed depth nothing is copied: with currentDepth 3 and maxDepth 2 the
        // result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<com.jw.iworker.entity.ApplicationJsonModel> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy first made at a shallower or equal depth is reused as is. Example: cached
            // minDepth 2 and currentDepth 3 returns the cached object; currentDepth 1 instead
            // refills it and lowers minDepth to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new com.jw.iworker.entity.ApplicationJsonModel();
            // The new copy is cached before its fields are filled, under the depth at which it was
            // first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setCompanyId(realmObject.getCompanyId());
        standaloneObject.setOa_apps(realmObject.getOa_apps());
        standaloneObject.setErp_apps(realmObject.getErp_apps());
        standaloneObject.setThird_apps(realmObject.getThird_apps());
        standaloneObject.setHybrid_apps(realmObject.getHybrid_apps());
        return standaloneObject;
    }

    /**
     * Overwrites the four string columns, nulls included, from newObject; companyId is left alone
     * because the row was found by that very key.
     */
    static com.jw.iworker.entity.ApplicationJsonModel update(Realm realm, com.jw.iworker.entity.ApplicationJsonModel realmObject, com.jw.iworker.entity.ApplicationJsonModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setOa_apps(newObject.getOa_apps());
        realmObject.setErp_apps(newObject.getErp_apps());
        realmObject.setThird_apps(newObject.getThird_apps());
        realmObject.setHybrid_apps(newObject.getHybrid_apps());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object yields a fixed text without calling any getter, so checkIfValid is
        // never reached from here.
        if (!isValid()) { return "Invalid object"; }
        // Example output: ApplicationJsonModel =
        // [{companyId:7},{oa_apps:null},{erp_apps:x},{third_apps:null},{hybrid_apps:null}].
        StringBuilder stringBuilder = new StringBuilder("ApplicationJsonModel = [");
        stringBuilder.append("{companyId:");
        stringBuilder.append(getCompanyId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{oa_apps:");
        stringBuilder.append(getOa_apps() != null ? getOa_apps() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{erp_apps:");
        stringBuilder.append(getErp_apps() != null ? getErp_apps() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{third_apps:");
        stringBuilder.append(getThird_apps() != null ? getThird_apps() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hybrid_apps:");
        stringBuilder.append(getHybrid_apps() != null ? getHybrid_apps() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from the row's identity, not its field values: Realm path, table name and row
     * index, so two proxies on the same row hash alike, in line with equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 gives 5, while index 4294967297 gives
        // 4294967297 ^ 1, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so an unmanaged ApplicationJsonModel never equals a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        ApplicationJsonModelRealmProxy aApplicationJsonModel = (ApplicationJsonModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aApplicationJsonModel.realm.getPath();
        // Null-safe comparison: two null paths count as equal, one null path as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aApplicationJsonModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After matching path and table, the row index alone decides equality; field values are
        // never compared.
        if (row.getIndex() != aApplicationJsonModel.row.getIndex()) return false;

        return true;
    }

}
