/*
 * Binds a MyMessage to one row of the class_MyMessage table, so each getter and setter reads or
 * writes that row after checking that the owning Realm can still be used. Static helpers build or
 * check the table's schema, turn JSON into rows, copy unmanaged objects into a Realm, and make
 * unmanaged copies down to a chosen depth. Column positions are resolved by name once in
 * MyMessageColumnInfo and handed to the constructor, so accessors index by stored numbers. Linked
 * MyUser, PostFile and PostPicture values are passed to their own proxies' matching static
 * helpers, and a shared identity cache stops the same object from being copied twice.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyMessage;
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
 * Managed proxy for MyMessage: every accessor reads and writes the row it is bound to.
 */
public class MyMessageRealmProxy extends MyMessage implements RealmObjectProxy {

    /**
     * Names are in the same order as the columns added in initTable. They also serve as the keys
     * of the name-to-index map that MyMessageColumnInfo builds. The list is wrapped unmodifiable
     * so getFieldNames can return it directly without callers changing it.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "link_id", "type", "sendStatus", "text", "un_read", "lat", "lng", "address", "sound_len", "localImagePath", "localImageUrl", "localVoicePath", "soundId", "soundType", "send_unique_value", "sender", "company_id", "created_at", "is_system", "files", "sound_url", "pictures", "source"));

    /**
     * Column positions for this table, supplied through the constructor. Every accessor below
     * looks up its column index here instead of searching by name.
     */
    private final MyMessageColumnInfo columnInfo;
    /**
     * Created on the first getFiles call and kept afterwards, so later calls return the same
     * RealmList wrapper over the row's link list. It stays null until then.
     */
    private RealmList<PostFile> filesRealmList;
    private RealmList<PostPicture> picturesRealmList;

    MyMessageRealmProxy(ColumnInfo columnInfo) {
        // The cast requires the ColumnInfo passed in to be a MyMessageColumnInfo, such as the one
        // validateTable returns. Any other subtype throws ClassCastException here.
        this.columnInfo = (MyMessageColumnInfo) columnInfo;
    }

    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getLink_id() { realm.checkIfValid(); return row.getString(columnInfo.link_idIndex); }

    @Override
    public void setLink_id(String value) { realm.checkIfValid(); row.setString(columnInfo.link_idIndex, value); }

    @Override
    public int getType() { realm.checkIfValid(); return (int) row.getLong(columnInfo.typeIndex); }

    @Override
    public void setType(int value) { realm.checkIfValid(); row.setLong(columnInfo.typeIndex, value); }

    @Override
    public int getSendStatus() { realm.checkIfValid(); return (int) row.getLong(columnInfo.sendStatusIndex); }

    @Override
    public void setSendStatus(int value) { realm.checkIfValid(); row.setLong(columnInfo.sendStatusIndex, value); }

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public int getUn_read() { realm.checkIfValid(); return (int) row.getLong(columnInfo.un_readIndex); }

    @Override
    public void setUn_read(int value) { realm.checkIfValid(); row.setLong(columnInfo.un_readIndex, value); }

    @Override
    public double getLat() { realm.checkIfValid(); return row.getDouble(columnInfo.latIndex); }

    @Override
    public void setLat(double value) { realm.checkIfValid(); row.setDouble(columnInfo.latIndex, value); }

    @Override
    public double getLng() { realm.checkIfValid(); return row.getDouble(columnInfo.lngIndex); }

    @Override
    public void setLng(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lngIndex, value); }

    @Override
    public String getAddress() { realm.checkIfValid(); return row.getString(columnInfo.addressIndex); }

    @Override
    public void setAddress(String value) { realm.checkIfValid(); row.setString(columnInfo.addressIndex, value); }

    @Override
    public int getSound_len() { realm.checkIfValid(); return (int) row.getLong(columnInfo.sound_lenIndex); }

    @Override
    public void setSound_len(int value) { realm.checkIfValid(); row.setLong(columnInfo.sound_lenIndex, value); }

    @Override
    public String getLocalImagePath() { realm.checkIfValid(); return row.getString(columnInfo.localImagePathIndex); }

    @Override
    public void setLocalImagePath(String value) { realm.checkIfValid(); row.setString(columnInfo.localImagePathIndex, value); }

    @Override
    public String getLocalImageUrl() { realm.checkIfValid(); return row.getString(columnInfo.localImageUrlIndex); }

    @Override
    public void setLocalImageUrl(String value) { realm.checkIfValid(); row.setString(columnInfo.localImageUrlIndex, value); }

    @Override
    public String getLocalVoicePath() { realm.checkIfValid(); return row.getString(columnInfo.localVoicePathIndex); }

    @Override
    public void setLocalVoicePath(String value) { realm.checkIfValid(); row.setString(columnInfo.localVoicePathIndex, value); }

    @Override
    public int getSoundId() { realm.checkIfValid(); return (int) row.getLong(columnInfo.soundIdIndex); }

    @Override
    public void setSoundId(int value) { realm.checkIfValid(); row.setLong(columnInfo.soundIdIndex, value); }

    @Override
    public String getSoundType() { realm.checkIfValid(); return row.getString(columnInfo.soundTypeIndex); }

    @Override
    public void setSoundType(String value) { realm.checkIfValid(); row.setString(columnInfo.soundTypeIndex, value); }

    @Override
    public String getSend_unique_value() { realm.checkIfValid(); return row.getString(columnInfo.send_unique_valueIndex); }

    @Override
    public void setSend_unique_value(String value) { realm.checkIfValid(); row.setString(columnInfo.send_unique_valueIndex, value); }

    @Override
    public MyUser getSender() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.senderIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.senderIndex));
    }

    @Override
    public void setSender(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.senderIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.senderIndex, value.row.getIndex());
        }
    }

    @Override
    public String getCompany_id() { realm.checkIfValid(); return row.getString(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(String value) { realm.checkIfValid(); row.setString(columnInfo.company_idIndex, value); }

    @Override
    public long getCreated_at() { realm.checkIfValid(); return row.getLong(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(long value) { realm.checkIfValid(); row.setLong(columnInfo.created_atIndex, value); }

    @Override
    public int getIs_system() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_systemIndex); }

    @Override
    public void setIs_system(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_systemIndex, value); }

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

    @Override
    public String getSound_url() { realm.checkIfValid(); return row.getString(columnInfo.sound_urlIndex); }

    @Override
    public void setSound_url(String value) { realm.checkIfValid(); row.setString(columnInfo.sound_urlIndex, value); }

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
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    /**
     * An existing table is returned as it is without checking its columns; validateTable does that
     * check. Otherwise columns are added in FIELD_NAMES order, with reference types nullable and
     * primitive numbers not nullable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyMessage")) {
            return transaction.getTable("class_MyMessage");
        }
        Table table = transaction.getTable("class_MyMessage");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_id", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "sendStatus", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "un_read", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lat", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lng", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "address", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "sound_len", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "localImagePath", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "localImageUrl", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "localVoicePath", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "soundId", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "soundType", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "send_unique_value", Table.NULLABLE);
        // addColumnLink needs the target table to exist already, so the MyUser table is built
        // first if it is absent. The same pattern is used before the files and pictures columns.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "sender", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.STRING, "company_id", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_system", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        table.addColumn(RealmFieldType.STRING, "sound_url", Table.NULLABLE);
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        // id gets a search index and becomes the primary key. createOrUpdateUsingJsonObject and
        // copyOrUpdate find existing rows with findFirstLong on this key.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Column indices are resolved first. A reference schema is then built by running initTable in
     * a new ImplicitTransaction on the same path. The existing table must match it in column
     * layout, have the same primary key column and keep the search index on id. Otherwise
     * RealmMigrationNeededException is thrown.
     */
    public static MyMessageColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyMessage")) {
            throw new RealmMigrationNeededException(path, "The MyMessage class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyMessage");
        MyMessageColumnInfo columnInfo = new MyMessageColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyMessage class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyMessage";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null id, an existing row with that key is reused. Otherwise a new
     * row is made. Only keys present in the JSON are written, so absent keys keep their stored
     * values. For example, {"id":7,"text":null} on an existing row 7 sets text to null and leaves
     * every other column as it was.
     */
    public static MyMessage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyMessage obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyMessage.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyMessageRealmProxy(realm.schema.getColumnInfo(MyMessage.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A row is created with the JSON id as its key when the id key is present, and without
            // a key when it is absent.
            obj = json.has("id") ? realm.createObject(MyMessage.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyMessage.class);
        }
        // An explicit JSON null on a numeric key reaches getInt, getLong or getDouble, which throw
        // JSONException. Only string, sender and list keys accept null.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("link_id")) obj.setLink_id(json.isNull("link_id") ? null : json.getString("link_id"));
        if (json.has("type")) obj.setType(json.getInt("type"));
        if (json.has("sendStatus")) obj.setSendStatus(json.getInt("sendStatus"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("un_read")) obj.setUn_read(json.getInt("un_read"));
        if (json.has("lat")) obj.setLat(json.getDouble("lat"));
        if (json.has("lng")) obj.setLng(json.getDouble("lng"));
        if (json.has("address")) obj.setAddress(json.isNull("address") ? null : json.getString("address"));
        if (json.has("sound_len")) obj.setSound_len(json.getInt("sound_len"));
        if (json.has("localImagePath")) obj.setLocalImagePath(json.isNull("localImagePath") ? null : json.getString("localImagePath"));
        if (json.has("localImageUrl")) obj.setLocalImageUrl(json.isNull("localImageUrl") ? null : json.getString("localImageUrl"));
        if (json.has("localVoicePath")) obj.setLocalVoicePath(json.isNull("localVoicePath") ? null : json.getString("localVoicePath"));
        if (json.has("soundId")) obj.setSoundId(json.getInt("soundId"));
        if (json.has("soundType")) obj.setSoundType(json.isNull("soundType") ? null : json.getString("soundType"));
        if (json.has("send_unique_value")) obj.setSend_unique_value(json.isNull("send_unique_value") ? null : json.getString("send_unique_value"));
        // The nested sender object is created or updated in this same Realm before it is linked,
        // so it passes setSender's same-Realm check. The caller's update flag is passed on to it.
        if (json.has("sender")) obj.setSender(json.isNull("sender") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sender"), update));
        if (json.has("company_id")) obj.setCompany_id(json.isNull("company_id") ? null : json.getString("company_id"));
        if (json.has("created_at")) obj.setCreated_at(json.getLong("created_at"));
        if (json.has("is_system")) obj.setIs_system(json.getInt("is_system"));
        // A non-null array replaces the list's contents entirely, element by element, through
        // PostFileRealmProxy with the same update flag. An explicit null empties the list through
        // setFiles(null).
        if (json.has("files") && !json.isNull("files")) {
            obj.getFiles().clear();
            JSONArray array = json.getJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                obj.getFiles().add(PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("files")) {
            obj.setFiles(null);
        }
        if (json.has("sound_url")) obj.setSound_url(json.isNull("sound_url") ? null : json.getString("sound_url"));
        // Same replace-or-empty handling as files, using PostPictureRealmProxy for each array
        // element.
        if (json.has("pictures") && !json.isNull("pictures")) {
            obj.getPictures().clear();
            JSONArray array = json.getJSONArray("pictures");
            for (int i = 0; i < array.length(); i++) {
                obj.getPictures().add(PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("pictures")) {
            obj.setPictures(null);
        }
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        return obj;
    }

    /**
     * The whole object is read into a JSONObject first and then handled with update false, so the
     * stream path never reuses an existing row. JSONException is wrapped so callers deal only with
     * IOException.
     */
    public static MyMessage createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already belonging to a Realm with the same file path is returned unchanged. With
     * update true, a row with the same id is reused and overwritten from the object. In every
     * other case a new row is created through copy.
     */
    public static MyMessage copyOrUpdate(Realm realm, MyMessage object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyMessage.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyMessage realmObject = new MyMessageRealmProxy(realm.schema.getColumnInfo(MyMessage.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry is added before update follows links, so a chain of links that
                // leads back to this object finds this proxy instead of copying it again.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyMessage copy(Realm realm, MyMessage newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The new row is keyed by the source id, and it is cached before any link is followed, for
        // the same cycle reason as in copyOrUpdate.
        MyMessage realmObject = realm.createObject(MyMessage.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyMessage update(Realm realm, MyMessage to, MyMessage from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setLink_id(from.getLink_id());
        to.setType(from.getType());
        to.setSendStatus(from.getSendStatus());
        to.setText(from.getText());
        to.setUn_read(from.getUn_read());
        to.setLat(from.getLat());
        to.setLng(from.getLng());
        to.setAddress(from.getAddress());
        to.setSound_len(from.getSound_len());
        to.setLocalImagePath(from.getLocalImagePath());
        to.setLocalImageUrl(from.getLocalImageUrl());
        to.setLocalVoicePath(from.getLocalVoicePath());
        to.setSoundId(from.getSoundId());
        to.setSoundType(from.getSoundType());
        to.setSend_unique_value(from.getSend_unique_value());
        MyUser senderObj = from.getSender();
        // Cache first, then copyOrUpdate. A sender shared by several messages is therefore written
        // once, and later messages link to the same row.
        to.setSender(senderObj == null ? null : cache.containsKey(senderObj) ? (MyUser) cache.get(senderObj) : MyUserRealmProxy.copyOrUpdate(realm, senderObj, true, cache));
        to.setCompany_id(from.getCompany_id());
        to.setCreated_at(from.getCreated_at());
        to.setIs_system(from.getIs_system());
        RealmList<PostFile> filesList = from.getFiles();
        RealmList<PostFile> filesRealmList = to.getFiles();
        filesRealmList.clear();
        // The null check lets an unmanaged source whose files list was never set leave the target
        // list empty rather than fail.
        for (int i = 0; filesList != null && i < filesList.size(); i++) {
            PostFile item = filesList.get(i);
            filesRealmList.add(cache.containsKey(item) ? (PostFile) cache.get(item) : PostFileRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setSound_url(from.getSound_url());
        RealmList<PostPicture> picturesList = from.getPictures();
        RealmList<PostPicture> picturesRealmList = to.getPictures();
        picturesRealmList.clear();
        for (int i = 0; picturesList != null && i < picturesList.size(); i++) {
            PostPicture item = picturesList.get(i);
            picturesRealmList.add(cache.containsKey(item) ? (PostPicture) cache.get(item) : PostPictureRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setSource(from.getSource());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyMessage createDetachedCopy(MyMessage from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        // The cache maps each source to its copy and the shallowest depth at which it was filled.
        // This keeps shared or cyclic links to one copy each.
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyMessage copy;
        if (cachedObject != null) {
            // A copy made at this depth or shallower already reaches at least as far and is
            // returned as it is. If the object is met again closer to the root, its copy is
            // refilled so deeper links get included. For example, with maxDepth 2, an object first
            // copied at depth 2 gets null lists, and meeting it again at depth 1 refills it with
            // its lists.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyMessage) cachedObject.object;
            }
            copy = (MyMessage) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyMessage();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setLink_id(from.getLink_id());
        copy.setType(from.getType());
        copy.setSendStatus(from.getSendStatus());
        copy.setText(from.getText());
        copy.setUn_read(from.getUn_read());
        copy.setLat(from.getLat());
        copy.setLng(from.getLng());
        copy.setAddress(from.getAddress());
        copy.setSound_len(from.getSound_len());
        copy.setLocalImagePath(from.getLocalImagePath());
        copy.setLocalImageUrl(from.getLocalImageUrl());
        copy.setLocalVoicePath(from.getLocalVoicePath());
        copy.setSoundId(from.getSoundId());
        copy.setSoundType(from.getSoundType());
        copy.setSend_unique_value(from.getSend_unique_value());
        copy.setSender(MyUserRealmProxy.createDetachedCopy(from.getSender(), currentDepth + 1, maxDepth, cache));
        copy.setCompany_id(from.getCompany_id());
        copy.setCreated_at(from.getCreated_at());
        copy.setIs_system(from.getIs_system());
        // At the depth limit the lists are left null rather than filled, since their elements
        // would be at a depth beyond maxDepth.
        if (currentDepth == maxDepth) {
            copy.setFiles(null);
        } else {
            // Each element is copied at currentDepth + 1 through PostFileRealmProxy, in source
            // order, and the same cache is shared with the nested calls.
            RealmList<PostFile> filesList = new RealmList<PostFile>();
            copy.setFiles(filesList);
            for (PostFile item : from.getFiles()) {
                filesList.add(PostFileRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setSound_url(from.getSound_url());
        if (currentDepth == maxDepth) {
            copy.setPictures(null);
        } else {
            // Same as files: each picture is detached at the next depth with the shared cache.
            RealmList<PostPicture> picturesList = new RealmList<PostPicture>();
            copy.setPictures(picturesList);
            for (PostPicture item : from.getPictures()) {
                picturesList.add(PostPictureRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setSource(from.getSource());
        return copy;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyMessage = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",link_id:").append(getLink_id());
        stringBuilder.append(",type:").append(getType());
        stringBuilder.append(",sendStatus:").append(getSendStatus());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",un_read:").append(getUn_read());
        stringBuilder.append(",lat:").append(getLat());
        stringBuilder.append(",lng:").append(getLng());
        stringBuilder.append(",address:").append(getAddress());
        stringBuilder.append(",sound_len:").append(getSound_len());
        stringBuilder.append(",localImagePath:").append(getLocalImagePath());
        stringBuilder.append(",localImageUrl:").append(getLocalImageUrl());
        stringBuilder.append(",localVoicePath:").append(getLocalVoicePath());
        stringBuilder.append(",soundId:").append(getSoundId());
        stringBuilder.append(",soundType:").append(getSoundType());
        stringBuilder.append(",send_unique_value:").append(getSend_unique_value());
        stringBuilder.append(",sender:").append(getSender() != null ? "MyUser" : "null");
        stringBuilder.append(",company_id:").append(getCompany_id());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",is_system:").append(getIs_system());
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",sound_url:").append(getSound_url());
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",source:").append(getSource());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyMessageRealmProxy other = (MyMessageRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Resolves every column index by name from the table in one pass, using getValidColumnIndex
     * with the class name and path for context. It also records a name-to-index map through
     * setIndicesMap for lookups by field name.
     */
    static final class MyMessageColumnInfo extends ColumnInfo {

        public final long idIndex, link_idIndex, typeIndex, sendStatusIndex, textIndex, un_readIndex, latIndex, lngIndex, addressIndex, sound_lenIndex, localImagePathIndex, localImageUrlIndex, localVoicePathIndex, soundIdIndex, soundTypeIndex, send_unique_valueIndex, senderIndex, company_idIndex, created_atIndex, is_systemIndex, filesIndex, sound_urlIndex, picturesIndex, sourceIndex;

        MyMessageColumnInfo(String path, Table table) {
            // The initial capacity of 24 matches the number of entries in FIELD_NAMES.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(24);
            idIndex = getValidColumnIndex(path, table, "MyMessage", "id");
            link_idIndex = getValidColumnIndex(path, table, "MyMessage", "link_id");
            typeIndex = getValidColumnIndex(path, table, "MyMessage", "type");
            sendStatusIndex = getValidColumnIndex(path, table, "MyMessage", "sendStatus");
            textIndex = getValidColumnIndex(path, table, "MyMessage", "text");
            un_readIndex = getValidColumnIndex(path, table, "MyMessage", "un_read");
            latIndex = getValidColumnIndex(path, table, "MyMessage", "lat");
            lngIndex = getValidColumnIndex(path, table, "MyMessage", "lng");
            addressIndex = getValidColumnIndex(path, table, "MyMessage", "address");
            sound_lenIndex = getValidColumnIndex(path, table, "MyMessage", "sound_len");
            localImagePathIndex = getValidColumnIndex(path, table, "MyMessage", "localImagePath");
            localImageUrlIndex = getValidColumnIndex(path, table, "MyMessage", "localImageUrl");
            localVoicePathIndex = getValidColumnIndex(path, table, "MyMessage", "localVoicePath");
            soundIdIndex = getValidColumnIndex(path, table, "MyMessage", "soundId");
            soundTypeIndex = getValidColumnIndex(path, table, "MyMessage", "soundType");
            send_unique_valueIndex = getValidColumnIndex(path, table, "MyMessage", "send_unique_value");
            senderIndex = getValidColumnIndex(path, table, "MyMessage", "sender");
            company_idIndex = getValidColumnIndex(path, table, "MyMessage", "company_id");
            created_atIndex = getValidColumnIndex(path, table, "MyMessage", "created_at");
            is_systemIndex = getValidColumnIndex(path, table, "MyMessage", "is_system");
            filesIndex = getValidColumnIndex(path, table, "MyMessage", "files");
            sound_urlIndex = getValidColumnIndex(path, table, "MyMessage", "sound_url");
            picturesIndex = getValidColumnIndex(path, table, "MyMessage", "pictures");
            sourceIndex = getValidColumnIndex(path, table, "MyMessage", "source");
            // The map is filled from FIELD_NAMES using plain getColumnIndex. The typed fields
            // above were already resolved by getValidColumnIndex, so the same names are looked up
            // twice.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
