/*
 * Binds PostPicture objects to rows of the class_PostPicture table, and each getter and setter
 * goes through the column positions held in PostPictureColumnInfo. The static methods build that
 * table with an integer primary key id and five nullable string columns. They check an existing
 * file against that layout and fill rows from a JSONObject, a JsonReader stream or an unmanaged
 * PostPicture. copyOrUpdate returns an object already in the target Realm, rebinds to the row with
 * the same id, or creates a row through copy; the last two both end in update. createDetachedCopy
 * goes the other way, reading a managed row into a fresh plain PostPicture.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.PostPicture;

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
 * Managed proxy for PostPicture: every accessor reads and writes the row it is bound to.
 */
public class PostPictureRealmProxy extends PostPicture implements RealmObjectProxy {

    /**
     * Column names in the same order initTable adds the columns. PostPictureColumnInfo walks this
     * list to build its name-to-index map, and getFieldNames hands out this one instance, which
     * rejects changes because it is wrapped unmodifiable.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "thumbnail_pic", "bmiddle_pic", "original_pic", "filename", "size_preview_json"));

    private final PostPictureColumnInfo columnInfo;

    /**
     * The cast requires the PostPictureColumnInfo built for this class; any other ColumnInfo
     * subtype fails right here with ClassCastException.
     */
    PostPictureRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PostPictureColumnInfo) columnInfo;
    }

    /**
     * The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297
     * would read back as 1; values written through setId always fit. Each accessor here calls
     * checkIfValid before it touches the row.
     */
    @Override
    public int getId() { realm.checkIfValid(); return (int) row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(int value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * The string columns are created nullable, so these getters may return null and the setters
     * accept it.
     */
    @Override
    public String getThumbnail_pic() { realm.checkIfValid(); return row.getString(columnInfo.thumbnail_picIndex); }

    @Override
    public void setThumbnail_pic(String value) { realm.checkIfValid(); row.setString(columnInfo.thumbnail_picIndex, value); }

    @Override
    public String getBmiddle_pic() { realm.checkIfValid(); return row.getString(columnInfo.bmiddle_picIndex); }

    @Override
    public void setBmiddle_pic(String value) { realm.checkIfValid(); row.setString(columnInfo.bmiddle_picIndex, value); }

    @Override
    public String getOriginal_pic() { realm.checkIfValid(); return row.getString(columnInfo.original_picIndex); }

    @Override
    public void setOriginal_pic(String value) { realm.checkIfValid(); row.setString(columnInfo.original_picIndex, value); }

    @Override
    public String getFilename() { realm.checkIfValid(); return row.getString(columnInfo.filenameIndex); }

    @Override
    public void setFilename(String value) { realm.checkIfValid(); row.setString(columnInfo.filenameIndex, value); }

    @Override
    public String getSize_preview_json() { realm.checkIfValid(); return row.getString(columnInfo.size_preview_jsonIndex); }

    @Override
    public void setSize_preview_json(String value) { realm.checkIfValid(); row.setString(columnInfo.size_preview_jsonIndex, value); }

    /**
     * An existing table comes back unchanged, with no columns added or checked. Only an absent
     * table gets the six columns, added in FIELD_NAMES order, with id as the one non-nullable
     * column; id is indexed before it is made the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_PostPicture")) {
            return transaction.getTable("class_PostPicture");
        }
        Table table = transaction.getTable("class_PostPicture");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "thumbnail_pic", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "bmiddle_pic", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "original_pic", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "filename", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "size_preview_json", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent. It also throws when the table
     * differs from the one initTable returns for a new transaction on the same path in schema or
     * primary key, or when it lacks the search index on id. The column info is built before the
     * comparison because that last check needs its idIndex.
     */
    public static PostPictureColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_PostPicture")) {
            throw new RealmMigrationNeededException(path, "The PostPicture class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PostPicture");
        PostPictureColumnInfo columnInfo = new PostPictureColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The PostPicture class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_PostPicture";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Only update mode with a non-null id searches for an existing row. For example,
     * {"id":7,"filename":"a.jpg"} in update mode, with a row of id 7 already stored, binds to that
     * row and changes only filename. Keys absent from the JSON are skipped below and keep their
     * stored values.
     */
    public static PostPicture createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        PostPicture obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(PostPicture.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getInt("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new PostPictureRealmProxy(realm.schema.getColumnInfo(PostPicture.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // With no row bound, a present id key becomes the new row's primary key, passed as
            // null if the JSON value is null. An absent id key creates the row without one.
            obj = json.has("id") ? realm.createObject(PostPicture.class, json.isNull("id") ? null : json.getInt("id")) : realm.createObject(PostPicture.class);
        }
        // id is written again even on a fresh row. If this line is reached while the key holds
        // JSON null, getInt throws JSONException, because org.json cannot coerce null to a number.
        if (json.has("id")) obj.setId(json.getInt("id"));
        // For each string field a JSON null writes null into the column, while a missing key
        // leaves the column as it was.
        if (json.has("thumbnail_pic")) obj.setThumbnail_pic(json.isNull("thumbnail_pic") ? null : json.getString("thumbnail_pic"));
        if (json.has("bmiddle_pic")) obj.setBmiddle_pic(json.isNull("bmiddle_pic") ? null : json.getString("bmiddle_pic"));
        if (json.has("original_pic")) obj.setOriginal_pic(json.isNull("original_pic") ? null : json.getString("original_pic"));
        if (json.has("filename")) obj.setFilename(json.isNull("filename") ? null : json.getString("filename"));
        if (json.has("size_preview_json")) obj.setSize_preview_json(json.isNull("size_preview_json") ? null : json.getString("size_preview_json"));
        return obj;
    }

    /**
     * Reads one whole object from the stream and always runs in create mode, so a stored id is not
     * looked up first. A JSONException comes out as an IOException that wraps it as its cause.
     */
    public static PostPicture createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static PostPicture copyOrUpdate(Realm realm, PostPicture object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned as it is, with no
        // row created and nothing put in the cache. An object with no Realm, or one from another
        // path, goes on to be copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(PostPicture.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                PostPicture realmObject = new PostPictureRealmProxy(realm.schema.getColumnInfo(PostPicture.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static PostPicture copy(Realm realm, PostPicture newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The id is handed to createObject so the row has its primary key from creation; update
        // then fills in the other five columns.
        PostPicture realmObject = realm.createObject(PostPicture.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static PostPicture update(Realm realm, PostPicture to, PostPicture from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setThumbnail_pic(from.getThumbnail_pic());
        to.setBmiddle_pic(from.getBmiddle_pic());
        to.setOriginal_pic(from.getOriginal_pic());
        to.setFilename(from.getFilename());
        to.setSize_preview_json(from.getSize_preview_json());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static PostPicture createDetachedCopy(PostPicture from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Past maxDepth, or for a null source, the result is null. A cached copy whose minDepth is
        // at most currentDepth is returned as is; otherwise it is refilled and its minDepth
        // lowered. Example: a copy first made at depth 2 and met again at depth 1 is refilled and
        // gets minDepth 1; a later visit at depth 3 just returns it.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        PostPicture copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (PostPicture) cachedObject.object;
            }
            copy = (PostPicture) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new PostPicture();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setThumbnail_pic(from.getThumbnail_pic());
        copy.setBmiddle_pic(from.getBmiddle_pic());
        copy.setOriginal_pic(from.getOriginal_pic());
        copy.setFilename(from.getFilename());
        copy.setSize_preview_json(from.getSize_preview_json());
        return copy;
    }

    @Override
    public String toString() {
        // A row that is no longer valid yields "Invalid object" without any column being read.
        // Otherwise the output looks like PostPicture =
        // [id:7,thumbnail_pic:null,...,size_preview_json:null], with null strings printed as null.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PostPicture = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",thumbnail_pic:").append(getThumbnail_pic());
        stringBuilder.append(",bmiddle_pic:").append(getBmiddle_pic());
        stringBuilder.append(",original_pic:").append(getOriginal_pic());
        stringBuilder.append(",filename:").append(getFilename());
        stringBuilder.append(",size_preview_json:").append(getSize_preview_json());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Combines the Realm path, the table name and the row index. The index is folded into an
        // int by XOR of its high and low halves, so row 3 contributes 3 and row 4294967296
        // contributes 1.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Proxies are equal only when they share class, Realm path, the identical Table instance
        // and row index. Equal proxies therefore have the same table name too, so they also hash
        // alike.
        if (o == null || getClass() != o.getClass()) return false;
        PostPictureRealmProxy other = (PostPictureRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class PostPictureColumnInfo extends ColumnInfo {

        public final long idIndex, thumbnail_picIndex, bmiddle_picIndex, original_picIndex, filenameIndex, size_preview_jsonIndex;

        PostPictureColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            idIndex = getValidColumnIndex(path, table, "PostPicture", "id");
            thumbnail_picIndex = getValidColumnIndex(path, table, "PostPicture", "thumbnail_pic");
            bmiddle_picIndex = getValidColumnIndex(path, table, "PostPicture", "bmiddle_pic");
            original_picIndex = getValidColumnIndex(path, table, "PostPicture", "original_pic");
            filenameIndex = getValidColumnIndex(path, table, "PostPicture", "filename");
            size_preview_jsonIndex = getValidColumnIndex(path, table, "PostPicture", "size_preview_json");
            // The loop looks every FIELD_NAMES entry up again by name, so the map holds the same
            // positions as the named fields above.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
