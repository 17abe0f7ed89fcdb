/*
 * Maps the OrgChange model onto the Realm table "class_OrgChange", which has a non-null long
 * primary key company_id and a non-null double since_time. validateTable checks an existing table
 * and resolves its column indexes into an OrgChangeColumnInfo. Each proxy receives that info
 * through its constructor and uses it for every read and write on its row. Objects enter the table
 * from a JSONObject, a JsonReader stream or copyOrUpdate, and leave it as plain OrgChange
 * instances through createDetachedCopy. equals and hashCode identify a proxy by Realm path, table
 * name and row index rather than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jw.iworker.db.model.New.OrgChange;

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

public class OrgChangeRealmProxy extends OrgChange
    implements RealmObjectProxy {

    /**
     * Caches the index of each column, looked up by name once, so accessors never search by name;
     * the indices map gives the same indexes to code that only knows field names.
     */
    static final class OrgChangeColumnInfo extends ColumnInfo {

        public final long company_idIndex;
        public final long since_timeIndex;

        OrgChangeColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.company_idIndex = getValidColumnIndex(path, table, "OrgChange", "company_id");
            indicesMap.put("company_id", this.company_idIndex);
            this.since_timeIndex = getValidColumnIndex(path, table, "OrgChange", "since_time");
            indicesMap.put("since_time", this.since_timeIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor and shared by all four accessors.
     */
    private final OrgChangeColumnInfo columnInfo;
    /**
     * Field names in column order; the list is unmodifiable, so getFieldNames can hand out this
     * one instance without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("company_id");
        fieldNames.add("since_time");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be an OrgChangeColumnInfo, or the cast throws ClassCastException; realm
     * and row are assigned after construction, as the JSON and copy paths do, and must be set
     * before any accessor runs.
     */
    OrgChangeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (OrgChangeColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public long getCompany_id() {
        // Checks the owning Realm is still usable before the row is read.
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.company_idIndex);
    }

    public void setCompany_id(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.company_idIndex, value);
    }

    @SuppressWarnings("cast")
    public double getSince_time() {
        realm.checkIfValid();
        return (double) row.getDouble(columnInfo.since_timeIndex);
    }

    public void setSince_time(double value) {
        realm.checkIfValid();
        row.setDouble(columnInfo.since_timeIndex, value);
    }

    /**
     * Columns are added only when the table is absent, both as non-nullable; the search index is
     * added before company_id becomes the primary key, and validateTable later requires both. An
     * existing table is returned as is, with no checks.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_OrgChange")) {
            Table table = transaction.getTable("class_OrgChange");
            table.addColumn(RealmFieldType.INTEGER, "company_id", false);
            table.addColumn(RealmFieldType.DOUBLE, "since_time", false);
            table.addSearchIndex(table.getColumnIndex("company_id"));
            table.setPrimaryKey("company_id");
            return table;
        }
        return transaction.getTable("class_OrgChange");
    }

    /**
     * Checks run in a fixed order: table present, exactly two columns, then for each field its
     * presence, type and nullability, plus primary key and search index for company_id. For
     * example, a file with a third column fails at once with "expected 2 but was 3".
     */
    public static OrgChangeColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_OrgChange")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The OrgChange class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_OrgChange");
        final long columnCount = table.getColumnCount();
        if (columnCount != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + columnCount);
        }
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The column count has just been checked to be 2, so indexes 0 and 1 cover every column.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final OrgChangeColumnInfo columnInfo = new OrgChangeColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("company_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'company_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("company_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'company_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.company_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'company_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'company_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Fails if the table's primary key is another column or no column, because lookups by
        // company_id rely on it.
        if (table.getPrimaryKey() != table.getColumnIndex("company_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'company_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("company_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'company_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("since_time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'since_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("since_time") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'since_time' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.since_timeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'since_time' does support null values in the existing Realm file. Use corresponding boxed type for field 'since_time' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_OrgChange";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null company_id that matches a row, that row is wrapped in a new
     * proxy; otherwise a new row is created with the given key, a null key, or no key when the
     * field is absent. Fields are then written from the JSON, and fields absent from the JSON keep
     * their current values. For example, {"company_id":5,"since_time":1.5} with update and an
     * existing row 5 sets that row's since_time to 1.5.
     */
    public static OrgChange createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        OrgChange obj = null;
        if (update) {
            Table table = realm.getTable(OrgChange.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("company_id")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("company_id"));
                if (rowIndex != Table.NO_MATCH) {
                    obj = new OrgChangeRealmProxy(realm.schema.getColumnInfo(OrgChange.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("company_id")) {
                if (json.isNull("company_id")) {
                    obj = realm.createObject(OrgChange.class, null);
                } else {
                    obj = realm.createObject(OrgChange.class, json.getLong("company_id"));
                }
            } else {
                obj = realm.createObject(OrgChange.class);
            }
        }
        // company_id is written again even on a row found by that same key, which leaves the value
        // unchanged.
        if (json.has("company_id")) {
            if (json.isNull("company_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field company_id to null.");
            } else {
                obj.setCompany_id((long) json.getLong("company_id"));
            }
        }
        if (json.has("since_time")) {
            if (json.isNull("since_time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field since_time to null.");
            } else {
                obj.setSince_time((double) json.getDouble("since_time"));
            }
        }
        return obj;
    }

    /**
     * Unlike the JSONObject path, this never looks up an existing row: it creates the object first
     * and then fills it from names in any order, skipping unknown names.
     */
    public static OrgChange createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        OrgChange obj = realm.createObject(OrgChange.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("company_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader stays at a
                    // consistent position.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field company_id to null.");
                } else {
                    obj.setCompany_id((long) reader.nextLong());
                }
            } else if (name.equals("since_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field since_time to null.");
                } else {
                    obj.setSince_time((double) reader.nextDouble());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same path is returned without copying. With
     * update set, a row whose company_id matches is reused and overwritten through update; if none
     * matches, or update is false, copy creates a new row.
     */
    public static OrgChange copyOrUpdate(Realm realm, OrgChange object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        OrgChange realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(OrgChange.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getCompany_id());
            if (rowIndex != Table.NO_MATCH) {
                realmObject = new OrgChangeRealmProxy(realm.schema.getColumnInfo(OrgChange.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Records which managed object stands for the input, so the cache passed in by the
                // caller maps inputs to their rows.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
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
     * The row is created with company_id as its key, and the cache entry is made before fields are
     * copied.
     */
    public static OrgChange copy(Realm realm, OrgChange newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        OrgChange realmObject = realm.createObject(OrgChange.class, ((long) newObject.getCompany_id()));
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCompany_id(newObject.getCompany_id());
        realmObject.setSince_time(newObject.getSince_time());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for null input. The cache keeps the shallowest depth at which
     * each managed object was copied. For example, an object first copied at depth 2 and met again
     * at depth 1 is refilled into the same standalone instance, and minDepth becomes 1.
     */
    public static OrgChange createDetachedCopy(OrgChange realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<OrgChange> cachedObject = (CacheData) cache.get(realmObject);
        OrgChange standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new OrgChange();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setCompany_id(realmObject.getCompany_id());
        standaloneObject.setSince_time(realmObject.getSince_time());
        return standaloneObject;
    }

    /**
     * Only since_time is copied, because company_id is the key that located realmObject and
     * already matches.
     */
    static OrgChange update(Realm realm, OrgChange realmObject, OrgChange newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setSince_time(newObject.getSince_time());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below call checkIfValid; output looks like OrgChange =
        // [{company_id:5},{since_time:1.5}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OrgChange = [");
        stringBuilder.append("{company_id:");
        stringBuilder.append(getCompany_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{since_time:");
        stringBuilder.append(getSince_time());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes row identity, so two proxies for the same row share a hash whatever their field
        // values.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + (int) (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (int) (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a plain OrgChange never equals a proxy, even with equal
        // fields.
        if (o == null || getClass() != o.getClass()) return false;

        OrgChangeRealmProxy aOrgChange = (OrgChangeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aOrgChange.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aOrgChange.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After the path and table name match, the same row index means the same stored row, which
        // agrees with hashCode.
        if (row.getIndex() != aOrgChange.row.getIndex()) return false;

        return true;
    }
}
