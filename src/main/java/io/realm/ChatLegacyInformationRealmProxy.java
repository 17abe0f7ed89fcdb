/*
 * Stores ChatLegacyInformation objects in a Realm table whose primary key is a non-null string,
 * linkId, next to a nullable string, message. initTable lays out the table and validateTable
 * verifies it in an opened file, returning the column indices that the accessors read through.
 * Rows are created or rebound by linkId from JSON or from unmanaged objects, and update copies the
 * message column across. createDetachedCopy builds plain copies and uses a depth-tracking cache. A
 * proxy needs realm and row assigned after construction, as each factory method does.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.ChatLegacyInformation;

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
 * Managed proxy for ChatLegacyInformation: every accessor reads and writes the row it is bound to.
 */
public class ChatLegacyInformationRealmProxy extends ChatLegacyInformation implements RealmObjectProxy {

    /**
     * Ordered column names. The column info uses this list to map names to indices, and
     * getFieldNames exposes the same unmodifiable instance.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("linkId", "message"));

    private final ChatLegacyInformationColumnInfo columnInfo;

    /**
     * Casts the generic info to this class's subclass, so info built for another model throws
     * ClassCastException.
     */
    ChatLegacyInformationRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ChatLegacyInformationColumnInfo) columnInfo;
    }

    /**
     * Validity of the Realm is checked on every access before the row cell at linkIdIndex is read;
     * the other accessors follow the same pattern.
     */
    @Override
    public String getLinkId() { realm.checkIfValid(); return row.getString(columnInfo.linkIdIndex); }

    @Override
    public void setLinkId(String value) { realm.checkIfValid(); row.setString(columnInfo.linkIdIndex, value); }

    @Override
    public String getMessage() { realm.checkIfValid(); return row.getString(columnInfo.messageIndex); }

    @Override
    public void setMessage(String value) { realm.checkIfValid(); row.setString(columnInfo.messageIndex, value); }

    /**
     * Leaves an existing table as found. A new one gets linkId as a non-nullable string and
     * message as nullable, then a search index on linkId, which becomes the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_ChatLegacyInformation")) {
            return transaction.getTable("class_ChatLegacyInformation");
        }
        Table table = transaction.getTable("class_ChatLegacyInformation");
        table.addColumn(RealmFieldType.STRING, "linkId", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "message", Table.NULLABLE);
        table.addSearchIndex(table.getColumnIndex("linkId"));
        table.setPrimaryKey("linkId");
        return table;
    }

    /**
     * Fails with RealmMigrationNeededException if the table is absent, or if its schema, primary
     * key or linkId search index differ from initTable's layout.
     */
    public static ChatLegacyInformationColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_ChatLegacyInformation")) {
            throw new RealmMigrationNeededException(path, "The ChatLegacyInformation class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ChatLegacyInformation");
        // Must exist before the check below, which reads linkIdIndex from it.
        ChatLegacyInformationColumnInfo columnInfo = new ChatLegacyInformationColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.linkIdIndex)) {
            throw new RealmMigrationNeededException(path, "The ChatLegacyInformation class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ChatLegacyInformation";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null linkId, the row holding that key is reused. Otherwise a row
     * is created with the given linkId, or with none if the key is missing. Only keys present in
     * the JSON are written: {"linkId":"x"} on an existing row x leaves its message unchanged,
     * while {"linkId":"x","message":null} clears it.
     */
    public static ChatLegacyInformation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        ChatLegacyInformation obj = null;
        // An absent linkId also counts as null here, so such JSON never looks up an existing row.
        if (update && !json.isNull("linkId")) {
            Table table = realm.getTable(ChatLegacyInformation.class);
            long rowIndex = table.findFirstString(table.getPrimaryKey(), json.getString("linkId"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new ChatLegacyInformationRealmProxy(realm.schema.getColumnInfo(ChatLegacyInformation.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("linkId") ? realm.createObject(ChatLegacyInformation.class, json.isNull("linkId") ? null : json.getString("linkId")) : realm.createObject(ChatLegacyInformation.class);
        }
        // Rewrites the key even on a rebound row, with the same value it was found by.
        if (json.has("linkId")) obj.setLinkId(json.isNull("linkId") ? null : json.getString("linkId"));
        if (json.has("message")) obj.setMessage(json.isNull("message") ? null : json.getString("message"));
        return obj;
    }

    /**
     * Reads one object from the stream and creates a row without update; parse errors surface as
     * IOException.
     */
    public static ChatLegacyInformation createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the argument itself when it already lives in a Realm at the same path. Under update,
     * a null linkId throws IllegalArgumentException before any search. A row with the same key is
     * rebound and overwritten, and any other object is copied as a new row.
     */
    public static ChatLegacyInformation copyOrUpdate(Realm realm, ChatLegacyInformation object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(ChatLegacyInformation.class);
            if (object.getLinkId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(table.getPrimaryKey(), object.getLinkId());
            if (rowIndex != TableOrView.NO_MATCH) {
                ChatLegacyInformation realmObject = new ChatLegacyInformationRealmProxy(realm.schema.getColumnInfo(ChatLegacyInformation.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before update, so the cache links the source to its target row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static ChatLegacyInformation copy(Realm realm, ChatLegacyInformation newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ChatLegacyInformation realmObject = realm.createObject(ChatLegacyInformation.class, newObject.getLinkId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Only message is transferred; linkId is already equal, because the row was matched or created
     * by it.
     */
    @SuppressWarnings("unchecked")
    static ChatLegacyInformation update(Realm realm, ChatLegacyInformation to, ChatLegacyInformation from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setMessage(from.getMessage());
        return to;
    }

    /**
     * With maxDepth 0, any call at depth 1 returns null. A source already cached at minDepth 0 is
     * returned from the cache when met again at depth 0. A lower depth than the cached one refills
     * the same copy and stores the new minDepth.
     */
    @SuppressWarnings("unchecked")
    public static ChatLegacyInformation createDetachedCopy(ChatLegacyInformation from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        ChatLegacyInformation copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (ChatLegacyInformation) cachedObject.object;
            }
            copy = (ChatLegacyInformation) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A plain object rather than a proxy, registered in the cache with the depth where it
            // was first reached.
            copy = new ChatLegacyInformation();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setLinkId(from.getLinkId());
        copy.setMessage(from.getMessage());
        return copy;
    }

    /**
     * Prints "Invalid object" for a row that is no longer valid. Otherwise it prints, for example,
     * ChatLegacyInformation = [linkId:x,message:null].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ChatLegacyInformation = [");
        stringBuilder.append("linkId:").append(getLinkId());
        stringBuilder.append(",message:").append(getMessage());
        return stringBuilder.append("]").toString();
    }

    /**
     * Built from the Realm path, table name and row index, so it follows row identity; the long
     * index is folded to 32 bits by XOR of its halves.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * True only for another proxy of this class on the same row index of the same Table instance
     * in a Realm at the same path; field contents are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        ChatLegacyInformationRealmProxy other = (ChatLegacyInformationRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class ChatLegacyInformationColumnInfo extends ColumnInfo {

        public final long linkIdIndex, messageIndex;

        /**
         * Indices are validated one by one through getValidColumnIndex. A two-entry map is then
         * filled from FIELD_NAMES and registered through setIndicesMap.
         */
        ChatLegacyInformationColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            linkIdIndex = getValidColumnIndex(path, table, "ChatLegacyInformation", "linkId");
            messageIndex = getValidColumnIndex(path, table, "ChatLegacyInformation", "message");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
