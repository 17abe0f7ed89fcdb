/*
 * Binds MyComment to a row of class_MyComment, which holds scalar columns, two single links (user
 * to MyUser, attend_record to MySignInfo) and two link lists (pictures to PostPicture, files to
 * PostFile). Each operation walks the linked objects through the matching calls on their proxies:
 * initTable, createOrUpdateUsingJsonObject, copyOrUpdate and createDetachedCopy. Link setters
 * accept only valid objects managed by this same Realm instance. Each proxy creates its list
 * wrappers on first use and keeps them. As with the scalar columns, every accessor calls
 * realm.checkIfValid first.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MySignInfo;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;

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
 * Managed proxy for MyComment: every accessor reads and writes the row it is bound to.
 */
public class MyCommentRealmProxy extends MyComment implements RealmObjectProxy {

    /**
     * Same order as the thirteen columns added in initTable; the column-info constructor reads it
     * to build the name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("text", "attend_id", "comment_type", "user", "pictures", "reply_comment_user", "attend_record", "handle_type", "id", "created_at", "files", "link_status", "level"));

    private final MyCommentColumnInfo columnInfo;
    /**
     * Created on the first getPictures call and kept for this proxy, so later calls return the
     * same wrapper over the row's link list.
     */
    private RealmList<PostPicture> picturesRealmList;
    private RealmList<PostFile> filesRealmList;

    MyCommentRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyCommentColumnInfo) columnInfo;
    }

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    /**
     * The int getters narrow a stored long with a cast; a value past the int range wraps.
     */
    @Override
    public int getAttend_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.attend_idIndex); }

    @Override
    public void setAttend_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.attend_idIndex, value); }

    @Override
    public int getComment_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.comment_typeIndex); }

    @Override
    public void setComment_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.comment_typeIndex, value); }

    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        // A null link reads as null; otherwise the object is fetched from the MyUser table by the
        // stored row index.
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    @Override
    public void setUser(MyUser value) {
        realm.checkIfValid();
        // Passing null clears the link instead of throwing.
        if (value == null) {
            row.nullifyLink(columnInfo.userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            // Only the target's row index is stored, so the target must already be a row in this
            // Realm.
            row.setLink(columnInfo.userIndex, value.row.getIndex());
        }
    }

    @Override
    public RealmList<PostPicture> getPictures() {
        realm.checkIfValid();
        if (picturesRealmList == null) {
            picturesRealmList = new RealmList<PostPicture>(PostPicture.class, row.getLinkList(columnInfo.picturesIndex), realm);
        }
        return picturesRealmList;
    }

    @Override
    public void setPictures(RealmList<PostPicture> value) {
        // The list is cleared first, so null leaves it empty. An invalid element throws after the
        // clear, and the elements before it stay linked.
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.picturesIndex);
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

    @Override
    public String getReply_comment_user() { realm.checkIfValid(); return row.getString(columnInfo.reply_comment_userIndex); }

    @Override
    public void setReply_comment_user(String value) { realm.checkIfValid(); row.setString(columnInfo.reply_comment_userIndex, value); }

    /**
     * Same null-link rule as getUser, against the MySignInfo table.
     */
    @Override
    public MySignInfo getAttend_record() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.attend_recordIndex) ? null : realm.get(MySignInfo.class, row.getLink(columnInfo.attend_recordIndex));
    }

    @Override
    public void setAttend_record(MySignInfo value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.attend_recordIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.attend_recordIndex, value.row.getIndex());
        }
    }

    @Override
    public int getHandle_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.handle_typeIndex); }

    @Override
    public void setHandle_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.handle_typeIndex, value); }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * created_at is stored as a double column.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    @Override
    public RealmList<PostFile> getFiles() {
        realm.checkIfValid();
        if (filesRealmList == null) {
            filesRealmList = new RealmList<PostFile>(PostFile.class, row.getLinkList(columnInfo.filesIndex), realm);
        }
        return filesRealmList;
    }

    @Override
    public void setFiles(RealmList<PostFile> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.filesIndex);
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
     * link_status is a long column and is returned without narrowing.
     */
    @Override
    public long getLink_status() { realm.checkIfValid(); return row.getLong(columnInfo.link_statusIndex); }

    @Override
    public void setLink_status(long value) { realm.checkIfValid(); row.setLong(columnInfo.link_statusIndex, value); }

    @Override
    public int getLevel() { realm.checkIfValid(); return (int) row.getLong(columnInfo.levelIndex); }

    @Override
    public void setLevel(int value) { realm.checkIfValid(); row.setLong(columnInfo.levelIndex, value); }

    /**
     * Link columns need their target table, so each target is created through its own proxy's
     * initTable before the addColumnLink that points at it. Columns are added in FIELD_NAMES
     * order, and an existing class_MyComment is returned unchanged.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyComment")) {
            return transaction.getTable("class_MyComment");
        }
        Table table = transaction.getTable("class_MyComment");
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "attend_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comment_type", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        table.addColumn(RealmFieldType.STRING, "reply_comment_user", Table.NULLABLE);
        if (!transaction.hasTable("class_MySignInfo")) {
            MySignInfoRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "attend_record", transaction.getTable("class_MySignInfo"));
        table.addColumn(RealmFieldType.INTEGER, "handle_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        table.addColumn(RealmFieldType.INTEGER, "link_status", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "level", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    public static MyCommentColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyComment")) {
            throw new RealmMigrationNeededException(path, "The MyComment class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyComment");
        MyCommentColumnInfo columnInfo = new MyCommentColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // Throws RealmMigrationNeededException on a missing table, or on a schema, primary key or
        // id index that differs from what initTable yields.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyComment class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyComment";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Finds or creates the row by id as the business-source version does, then writes only the
     * keys present. Single links recurse into the target proxy with the same update flag, and JSON
     * null clears the link. A present, non-null array empties its list and appends each element in
     * order, a JSON null empties it, and an absent key leaves it alone. For example, a comment
     * with three pictures given "pictures":[{...},{...}] ends with two.
     */
    public static MyComment createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyComment obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyComment.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyCommentRealmProxy(realm.schema.getColumnInfo(MyComment.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyComment.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyComment.class);
        }
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("attend_id")) obj.setAttend_id(json.getInt("attend_id"));
        if (json.has("comment_type")) obj.setComment_type(json.getInt("comment_type"));
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        // isNull covers JSON null, which the else branch below turns into an empty list.
        if (json.has("pictures") && !json.isNull("pictures")) {
            obj.getPictures().clear();
            JSONArray array = json.getJSONArray("pictures");
            for (int i = 0; i < array.length(); i++) {
                obj.getPictures().add(PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("pictures")) {
            obj.setPictures(null);
        }
        if (json.has("reply_comment_user")) obj.setReply_comment_user(json.isNull("reply_comment_user") ? null : json.getString("reply_comment_user"));
        if (json.has("attend_record")) obj.setAttend_record(json.isNull("attend_record") ? null : MySignInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("attend_record"), update));
        if (json.has("handle_type")) obj.setHandle_type(json.getInt("handle_type"));
        // The id is rewritten late, with the same value the row was found or created by.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("files") && !json.isNull("files")) {
            obj.getFiles().clear();
            JSONArray array = json.getJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                obj.getFiles().add(PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("files")) {
            obj.setFiles(null);
        }
        if (json.has("link_status")) obj.setLink_status(json.getLong("link_status"));
        if (json.has("level")) obj.setLevel(json.getInt("level"));
        return obj;
    }

    public static MyComment createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already held by a Realm at the same path is returned unchanged. With update, a row
     * whose id matches is wrapped, cached and overwritten, and linked objects are copied through
     * it; otherwise copy makes a new row.
     */
    public static MyComment copyOrUpdate(Realm realm, MyComment object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyComment.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyComment realmObject = new MyCommentRealmProxy(realm.schema.getColumnInfo(MyComment.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update walks the links, so any later reference to this source
                // within the same copy reuses this managed object.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyComment copy(Realm realm, MyComment newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The new row is keyed by the source's id before its fields and links are filled.
        MyComment realmObject = realm.createObject(MyComment.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyComment update(Realm realm, MyComment to, MyComment from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setText(from.getText());
        to.setAttend_id(from.getAttend_id());
        to.setComment_type(from.getComment_type());
        MyUser userObj = from.getUser();
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        RealmList<PostPicture> picturesList = from.getPictures();
        RealmList<PostPicture> picturesRealmList = to.getPictures();
        // Clears the target list and rebuilds it in source order, so stale links from an updated
        // row do not survive.
        picturesRealmList.clear();
        // The null check in the loop condition turns a null source list into zero iterations,
        // leaving the target empty.
        for (int i = 0; picturesList != null && i < picturesList.size(); i++) {
            PostPicture item = picturesList.get(i);
            picturesRealmList.add(cache.containsKey(item) ? (PostPicture) cache.get(item) : PostPictureRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setReply_comment_user(from.getReply_comment_user());
        MySignInfo attend_recordObj = from.getAttend_record();
        // Same cache-or-copy rule as user, for the MySignInfo link.
        to.setAttend_record(attend_recordObj == null ? null : cache.containsKey(attend_recordObj) ? (MySignInfo) cache.get(attend_recordObj) : MySignInfoRealmProxy.copyOrUpdate(realm, attend_recordObj, true, cache));
        to.setHandle_type(from.getHandle_type());
        to.setCreated_at(from.getCreated_at());
        RealmList<PostFile> filesList = from.getFiles();
        RealmList<PostFile> filesRealmList = to.getFiles();
        // Cleared and rebuilt the same way as pictures.
        filesRealmList.clear();
        for (int i = 0; filesList != null && i < filesList.size(); i++) {
            PostFile item = filesList.get(i);
            filesRealmList.add(cache.containsKey(item) ? (PostFile) cache.get(item) : PostFileRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setLink_status(from.getLink_status());
        to.setLevel(from.getLevel());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyComment createDetachedCopy(MyComment from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyComment copy;
        if (cachedObject != null) {
            // Reached again at the same or a deeper depth, the cached copy is returned as is; a
            // shallower visit refills the same instance with more room for links.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyComment) cachedObject.object;
            }
            copy = (MyComment) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyComment();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setText(from.getText());
        copy.setAttend_id(from.getAttend_id());
        copy.setComment_type(from.getComment_type());
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        // At the depth limit the list is set to null, not to an empty list.
        if (currentDepth == maxDepth) {
            copy.setPictures(null);
        } else {
            RealmList<PostPicture> picturesList = new RealmList<PostPicture>();
            copy.setPictures(picturesList);
            // Elements are detached one by one in the source order, sharing the cache so repeated
            // elements map to one copy.
            for (PostPicture item : from.getPictures()) {
                picturesList.add(PostPictureRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setReply_comment_user(from.getReply_comment_user());
        copy.setAttend_record(MySignInfoRealmProxy.createDetachedCopy(from.getAttend_record(), currentDepth + 1, maxDepth, cache));
        copy.setHandle_type(from.getHandle_type());
        copy.setId(from.getId());
        copy.setCreated_at(from.getCreated_at());
        // Same depth rule as pictures.
        if (currentDepth == maxDepth) {
            copy.setFiles(null);
        } else {
            RealmList<PostFile> filesList = new RealmList<PostFile>();
            copy.setFiles(filesList);
            for (PostFile item : from.getFiles()) {
                filesList.add(PostFileRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setLink_status(from.getLink_status());
        copy.setLevel(from.getLevel());
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyComment = [");
        stringBuilder.append("text:").append(getText());
        stringBuilder.append(",attend_id:").append(getAttend_id());
        stringBuilder.append(",comment_type:").append(getComment_type());
        // Links print as their type name or "null", and lists print only their size, so toString
        // never descends into linked objects.
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",reply_comment_user:").append(getReply_comment_user());
        stringBuilder.append(",attend_record:").append(getAttend_record() != null ? "MySignInfo" : "null");
        stringBuilder.append(",handle_type:").append(getHandle_type());
        stringBuilder.append(",id:").append(getId());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",link_status:").append(getLink_status());
        stringBuilder.append(",level:").append(getLevel());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Row identity hash: Realm path, table name and row index folded to 32 bits, as in the
        // other proxies.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyCommentRealmProxy other = (MyCommentRealmProxy) o;
        // Equal only for the same Realm path, the same Table instance and the same row index.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves the thirteen column indexes once per table, for the accessors and for lookups by
     * field name.
     */
    static final class MyCommentColumnInfo extends ColumnInfo {

        public final long textIndex, attend_idIndex, comment_typeIndex, userIndex, picturesIndex, reply_comment_userIndex, attend_recordIndex, handle_typeIndex, idIndex, created_atIndex, filesIndex, link_statusIndex, levelIndex;

        MyCommentColumnInfo(String path, Table table) {
            // Capacity 13 matches the entries of FIELD_NAMES.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            textIndex = getValidColumnIndex(path, table, "MyComment", "text");
            attend_idIndex = getValidColumnIndex(path, table, "MyComment", "attend_id");
            comment_typeIndex = getValidColumnIndex(path, table, "MyComment", "comment_type");
            userIndex = getValidColumnIndex(path, table, "MyComment", "user");
            picturesIndex = getValidColumnIndex(path, table, "MyComment", "pictures");
            reply_comment_userIndex = getValidColumnIndex(path, table, "MyComment", "reply_comment_user");
            attend_recordIndex = getValidColumnIndex(path, table, "MyComment", "attend_record");
            handle_typeIndex = getValidColumnIndex(path, table, "MyComment", "handle_type");
            idIndex = getValidColumnIndex(path, table, "MyComment", "id");
            created_atIndex = getValidColumnIndex(path, table, "MyComment", "created_at");
            filesIndex = getValidColumnIndex(path, table, "MyComment", "files");
            link_statusIndex = getValidColumnIndex(path, table, "MyComment", "link_status");
            levelIndex = getValidColumnIndex(path, table, "MyComment", "level");
            // The name map comes from FIELD_NAMES, so a new field must be listed there to be found
            // by name.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
