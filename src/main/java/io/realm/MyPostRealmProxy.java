/*
 * Binds the MyPost model to a row of the "class_MyPost" table. Scalar accessors read and write one
 * column each, single links resolve to other managed objects, and five list fields are backed by
 * link lists. initTable builds this table and every table it links to, and validateTable checks an
 * existing file and yields the accessors' column indexes. JSON input and copyOrUpdate fill rows
 * recursively, handing each linked object to its own proxy class, while createDetachedCopy walks
 * the same links down to a depth limit. copy, update and the linked proxies share one cache, so an
 * object reached twice is copied once.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.db.model.New.MyMedia;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MySurvey;
import com.jw.iworker.db.model.New.MySurveyQuest;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyVoteOption;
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
 * Managed proxy for MyPost: every accessor reads and writes the row it is bound to.
 */
public class MyPostRealmProxy extends MyPost implements RealmObjectProxy {

    /**
     * All 31 column names in the order initTable adds them. MyPostColumnInfo maps each name to its
     * index, and getFieldNames returns this unmodifiable list itself.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("all_hit", "all_p_hit", "apptype", "comments", "content", "created_at", "endtime", "files", "group", "group_can_view", "groupid", "id", "if_can_delete", "if_can_praise", "is_end", "is_media", "is_vote", "lastreply", "media", "opt_list", "pictures", "praises", "relation_data", "sound_url", "source", "su_records", "su_title", "text", "title", "type", "user"));

    /**
     * Column indexes resolved once for the open file and read by every accessor.
     */
    private final MyPostColumnInfo columnInfo;
    /**
     * Wrappers around this row's link lists, one per list column. Each is built on the first call
     * to its getter and then reused, so repeated calls return the same RealmList instance.
     */
    private RealmList<PostFile> filesRealmList;
    private RealmList<MyVoteOption> opt_listRealmList;
    private RealmList<PostPicture> picturesRealmList;
    private RealmList<MySurveyQuest> su_recordsRealmList;
    private RealmList<MySurvey> su_titleRealmList;

    /**
     * The argument must be a MyPostColumnInfo, or the cast fails. The caller sets realm and row
     * afterwards, as createOrUpdateUsingJsonObject and copyOrUpdate do.
     */
    MyPostRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyPostColumnInfo) columnInfo;
    }

    /**
     * Every accessor first calls realm.checkIfValid. Integer fields are stored in 64-bit INTEGER
     * columns: setters widen the int and getters cast back, so only values that fit in an int
     * survive a round trip.
     */
    @Override
    public int getAll_hit() { realm.checkIfValid(); return (int) row.getLong(columnInfo.all_hitIndex); }

    @Override
    public void setAll_hit(int value) { realm.checkIfValid(); row.setLong(columnInfo.all_hitIndex, value); }

    @Override
    public int getAll_p_hit() { realm.checkIfValid(); return (int) row.getLong(columnInfo.all_p_hitIndex); }

    @Override
    public void setAll_p_hit(int value) { realm.checkIfValid(); row.setLong(columnInfo.all_p_hitIndex, value); }

    @Override
    public int getApptype() { realm.checkIfValid(); return (int) row.getLong(columnInfo.apptypeIndex); }

    @Override
    public void setApptype(int value) { realm.checkIfValid(); row.setLong(columnInfo.apptypeIndex, value); }

    @Override
    public int getComments() { realm.checkIfValid(); return (int) row.getLong(columnInfo.commentsIndex); }

    @Override
    public void setComments(int value) { realm.checkIfValid(); row.setLong(columnInfo.commentsIndex, value); }

    @Override
    public String getContent() { realm.checkIfValid(); return row.getString(columnInfo.contentIndex); }

    @Override
    public void setContent(String value) { realm.checkIfValid(); row.setString(columnInfo.contentIndex, value); }

    /**
     * created_at, endtime and lastreply are DOUBLE columns, read and written without conversion.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    @Override
    public double getEndtime() { realm.checkIfValid(); return row.getDouble(columnInfo.endtimeIndex); }

    @Override
    public void setEndtime(double value) { realm.checkIfValid(); row.setDouble(columnInfo.endtimeIndex, value); }

    /**
     * The wrapper reads and writes the row's link list directly, so an add or clear through it
     * changes the stored links at once. It is created only once per proxy.
     */
    @Override
    public RealmList<PostFile> getFiles() {
        realm.checkIfValid();
        if (filesRealmList == null) {
            filesRealmList = new RealmList<PostFile>(PostFile.class, row.getLinkList(columnInfo.filesIndex), realm);
        }
        return filesRealmList;
    }

    /**
     * Clears the stored links before anything else, so null leaves the list empty. Each element
     * must be valid and belong to this same Realm instance, compared by reference. Otherwise
     * IllegalArgumentException is thrown, and the list is left cleared, holding only the elements
     * linked before the failing one. Only each element's row index is stored.
     */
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
     * A null link yields null. Otherwise realm.get builds an object for the linked row index in
     * the MyGroup table, so each call returns a fresh object for that row.
     */
    @Override
    public MyGroup getGroup() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.groupIndex) ? null : realm.get(MyGroup.class, row.getLink(columnInfo.groupIndex));
    }

    /**
     * null clears the link. A non-null value must be valid and belong to this Realm instance;
     * otherwise IllegalArgumentException is thrown and the link stays as it was. Only the value's
     * row index is stored.
     */
    @Override
    public void setGroup(MyGroup value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.groupIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.groupIndex, value.row.getIndex());
        }
    }

    @Override
    public boolean isGroup_can_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.group_can_viewIndex); }

    @Override
    public void setGroup_can_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.group_can_viewIndex, value); }

    @Override
    public long getGroupid() { realm.checkIfValid(); return row.getLong(columnInfo.groupidIndex); }

    @Override
    public void setGroupid(long value) { realm.checkIfValid(); row.setLong(columnInfo.groupidIndex, value); }

    /**
     * id is the primary-key column that copyOrUpdate and the JSON update path search by. Changing
     * it on a managed row changes which lookups find this post.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public boolean isIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    @Override
    public boolean isIf_can_praise() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_praiseIndex); }

    @Override
    public void setIf_can_praise(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_praiseIndex, value); }

    @Override
    public boolean is_end() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_endIndex); }

    @Override
    public void setIs_end(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_endIndex, value); }

    @Override
    public int getIs_media() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mediaIndex); }

    @Override
    public void setIs_media(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mediaIndex, value); }

    @Override
    public boolean is_vote() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_voteIndex); }

    @Override
    public void setIs_vote(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_voteIndex, value); }

    @Override
    public double getLastreply() { realm.checkIfValid(); return row.getDouble(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lastreplyIndex, value); }

    /**
     * Same null handling as the group link, against the MyMedia table.
     */
    @Override
    public MyMedia getMedia() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.mediaIndex) ? null : realm.get(MyMedia.class, row.getLink(columnInfo.mediaIndex));
    }

    /**
     * Same rules as setGroup: null clears the link, and an invalid object or one from another
     * Realm is rejected.
     */
    @Override
    public void setMedia(MyMedia value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.mediaIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.mediaIndex, value.row.getIndex());
        }
    }

    /**
     * Lazily built and then reused, like the files wrapper.
     */
    @Override
    public RealmList<MyVoteOption> getOpt_list() {
        realm.checkIfValid();
        if (opt_listRealmList == null) {
            opt_listRealmList = new RealmList<MyVoteOption>(MyVoteOption.class, row.getLinkList(columnInfo.opt_listIndex), realm);
        }
        return opt_listRealmList;
    }

    /**
     * Same rules as setFiles: the links are cleared first, and every element must be a valid
     * object of this Realm.
     */
    @Override
    public void setOpt_list(RealmList<MyVoteOption> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.opt_listIndex);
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
     * Lazily built and then reused, like the files wrapper.
     */
    @Override
    public RealmList<PostPicture> getPictures() {
        realm.checkIfValid();
        if (picturesRealmList == null) {
            picturesRealmList = new RealmList<PostPicture>(PostPicture.class, row.getLinkList(columnInfo.picturesIndex), realm);
        }
        return picturesRealmList;
    }

    /**
     * Same rules as setFiles, applied to the pictures link list.
     */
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
    public int getPraises() { realm.checkIfValid(); return (int) row.getLong(columnInfo.praisesIndex); }

    @Override
    public void setPraises(int value) { realm.checkIfValid(); row.setLong(columnInfo.praisesIndex, value); }

    @Override
    public String getRelation_data() { realm.checkIfValid(); return row.getString(columnInfo.relation_dataIndex); }

    @Override
    public void setRelation_data(String value) { realm.checkIfValid(); row.setString(columnInfo.relation_dataIndex, value); }

    @Override
    public String getSound_url() { realm.checkIfValid(); return row.getString(columnInfo.sound_urlIndex); }

    @Override
    public void setSound_url(String value) { realm.checkIfValid(); row.setString(columnInfo.sound_urlIndex, value); }

    @Override
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    /**
     * Lazily built and then reused, like the files wrapper.
     */
    @Override
    public RealmList<MySurveyQuest> getSu_records() {
        realm.checkIfValid();
        if (su_recordsRealmList == null) {
            su_recordsRealmList = new RealmList<MySurveyQuest>(MySurveyQuest.class, row.getLinkList(columnInfo.su_recordsIndex), realm);
        }
        return su_recordsRealmList;
    }

    /**
     * Same rules as setFiles, applied to the su_records link list.
     */
    @Override
    public void setSu_records(RealmList<MySurveyQuest> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.su_recordsIndex);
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
     * Lazily built and then reused, like the files wrapper.
     */
    @Override
    public RealmList<MySurvey> getSu_title() {
        realm.checkIfValid();
        if (su_titleRealmList == null) {
            su_titleRealmList = new RealmList<MySurvey>(MySurvey.class, row.getLinkList(columnInfo.su_titleIndex), realm);
        }
        return su_titleRealmList;
    }

    /**
     * Same rules as setFiles, applied to the su_title link list.
     */
    @Override
    public void setSu_title(RealmList<MySurvey> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.su_titleIndex);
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
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public String getTitle() { realm.checkIfValid(); return row.getString(columnInfo.titleIndex); }

    @Override
    public void setTitle(String value) { realm.checkIfValid(); row.setString(columnInfo.titleIndex, value); }

    @Override
    public int getType() { realm.checkIfValid(); return (int) row.getLong(columnInfo.typeIndex); }

    @Override
    public void setType(int value) { realm.checkIfValid(); row.setLong(columnInfo.typeIndex, value); }

    /**
     * A null link yields null. Otherwise the MyUser row at the linked index is returned.
     */
    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    /**
     * null clears the link, and a value that is invalid or from another Realm raises
     * IllegalArgumentException.
     */
    @Override
    public void setUser(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.userIndex, value.row.getIndex());
        }
    }

    /**
     * Returns the table unchanged when it already exists, so repeated calls from other classes add
     * nothing twice. Otherwise, before each link column it makes sure the target table exists by
     * calling that class's initTable, because addColumnLink needs the target table. Columns follow
     * FIELD_NAMES order, with strings nullable and numbers and booleans not. id gets a search
     * index and then becomes the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyPost")) {
            return transaction.getTable("class_MyPost");
        }
        Table table = transaction.getTable("class_MyPost");
        table.addColumn(RealmFieldType.INTEGER, "all_hit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "all_p_hit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "content", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "endtime", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        if (!transaction.hasTable("class_MyGroup")) {
            MyGroupRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "group", transaction.getTable("class_MyGroup"));
        table.addColumn(RealmFieldType.BOOLEAN, "group_can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "groupid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_praise", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_end", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_vote", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lastreply", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyMedia")) {
            MyMediaRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "media", transaction.getTable("class_MyMedia"));
        if (!transaction.hasTable("class_MyVoteOption")) {
            MyVoteOptionRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "opt_list", transaction.getTable("class_MyVoteOption"));
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        table.addColumn(RealmFieldType.INTEGER, "praises", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "relation_data", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "sound_url", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        if (!transaction.hasTable("class_MySurveyQuest")) {
            MySurveyQuestRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "su_records", transaction.getTable("class_MySurveyQuest"));
        if (!transaction.hasTable("class_MySurvey")) {
            MySurveyRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "su_title", transaction.getTable("class_MySurvey"));
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "type", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is missing, or when its schema, its
     * primary key or the search index on id differs from the table initTable yields for the path.
     * The column info is built first to supply idIndex for that check, and it is returned on
     * success.
     */
    public static MyPostColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyPost")) {
            throw new RealmMigrationNeededException(path, "The MyPost class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyPost");
        MyPostColumnInfo columnInfo = new MyPostColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyPost class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyPost";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Finds the row by id when update is set and id is not null; otherwise it creates a row, keyed
     * by id when the key is present. Keys absent from the JSON leave stored values alone. A list
     * key holding an array replaces the whole list with objects built by the element's proxy,
     * using the same update flag. A single-object key builds or updates the linked object, or
     * clears the link when the value is null.
     */
    public static MyPost createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyPost obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyPost.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyPostRealmProxy(realm.schema.getColumnInfo(MyPost.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyPost.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyPost.class);
        }
        if (json.has("all_hit")) obj.setAll_hit(json.getInt("all_hit"));
        if (json.has("all_p_hit")) obj.setAll_p_hit(json.getInt("all_p_hit"));
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        if (json.has("content")) obj.setContent(json.isNull("content") ? null : json.getString("content"));
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("endtime")) obj.setEndtime(json.getDouble("endtime"));
        // For example, {"files": [a, b]} clears the list and appends two PostFile rows in order,
        // each created or updated by PostFileRealmProxy. {"files": null} takes the else branch and
        // empties the list, and a missing files key leaves the list untouched.
        if (json.has("files") && !json.isNull("files")) {
            obj.getFiles().clear();
            JSONArray array = json.getJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                obj.getFiles().add(PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("files")) {
            obj.setFiles(null);
        }
        // The nested object is stored first through its own proxy, so setGroup receives a managed
        // object of this Realm and passes its check. A JSON null clears the link instead.
        if (json.has("group")) obj.setGroup(json.isNull("group") ? null : MyGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("group"), update));
        if (json.has("group_can_view")) obj.setGroup_can_view(json.getBoolean("group_can_view"));
        if (json.has("groupid")) obj.setGroupid(json.getLong("groupid"));
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        if (json.has("if_can_praise")) obj.setIf_can_praise(json.getBoolean("if_can_praise"));
        if (json.has("is_end")) obj.setIs_end(json.getBoolean("is_end"));
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("is_vote")) obj.setIs_vote(json.getBoolean("is_vote"));
        if (json.has("lastreply")) obj.setLastreply(json.getDouble("lastreply"));
        // Built the same way as group: the nested object is stored through MyMediaRealmProxy, or
        // the link is cleared on null.
        if (json.has("media")) obj.setMedia(json.isNull("media") ? null : MyMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("media"), update));
        // Handled the same way as files, with elements built by MyVoteOptionRealmProxy.
        if (json.has("opt_list") && !json.isNull("opt_list")) {
            obj.getOpt_list().clear();
            JSONArray array = json.getJSONArray("opt_list");
            for (int i = 0; i < array.length(); i++) {
                obj.getOpt_list().add(MyVoteOptionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("opt_list")) {
            obj.setOpt_list(null);
        }
        // Handled the same way as files, with elements built by PostPictureRealmProxy.
        if (json.has("pictures") && !json.isNull("pictures")) {
            obj.getPictures().clear();
            JSONArray array = json.getJSONArray("pictures");
            for (int i = 0; i < array.length(); i++) {
                obj.getPictures().add(PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("pictures")) {
            obj.setPictures(null);
        }
        if (json.has("praises")) obj.setPraises(json.getInt("praises"));
        if (json.has("relation_data")) obj.setRelation_data(json.isNull("relation_data") ? null : json.getString("relation_data"));
        if (json.has("sound_url")) obj.setSound_url(json.isNull("sound_url") ? null : json.getString("sound_url"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        // Handled the same way as files, with elements built by MySurveyQuestRealmProxy.
        if (json.has("su_records") && !json.isNull("su_records")) {
            obj.getSu_records().clear();
            JSONArray array = json.getJSONArray("su_records");
            for (int i = 0; i < array.length(); i++) {
                obj.getSu_records().add(MySurveyQuestRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("su_records")) {
            obj.setSu_records(null);
        }
        // Handled the same way as files, with elements built by MySurveyRealmProxy.
        if (json.has("su_title") && !json.isNull("su_title")) {
            obj.getSu_title().clear();
            JSONArray array = json.getJSONArray("su_title");
            for (int i = 0; i < array.length(); i++) {
                obj.getSu_title().add(MySurveyRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("su_title")) {
            obj.setSu_title(null);
        }
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("title")) obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        if (json.has("type")) obj.setType(json.getInt("type"));
        // The user link follows the same null rule as group and media.
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        return obj;
    }

    /**
     * Reads one whole object from the stream and always creates rather than updates. Because
     * update is false all the way down, nested objects are created too. A JSONException is
     * rethrown as IOException.
     */
    public static MyPost createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm at the same path is returned as is. With update set, a
     * row whose primary key equals object.getId() is bound to a fresh proxy, cached and
     * overwritten by update. When nothing matches, or update is off, copy inserts a new row.
     */
    public static MyPost copyOrUpdate(Realm realm, MyPost object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyPost.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyPost realmObject = new MyPostRealmProxy(realm.schema.getColumnInfo(MyPost.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The row is created with the source id and cached before it is filled. Any linked object that
     * refers back to this source during update then finds this row instead of starting another
     * copy.
     */
    public static MyPost copy(Realm realm, MyPost newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyPost realmObject = realm.createObject(MyPost.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Overwrites every field except id, which the target row already carries. Each linked object
     * is first looked up in the cache, so an object already met in the same copy reuses the row
     * made for it. Otherwise it goes through its proxy's copyOrUpdate with update forced to true,
     * whatever flag the caller passed.
     */
    @SuppressWarnings("unchecked")
    static MyPost update(Realm realm, MyPost to, MyPost from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setAll_hit(from.getAll_hit());
        to.setAll_p_hit(from.getAll_p_hit());
        to.setApptype(from.getApptype());
        to.setComments(from.getComments());
        to.setContent(from.getContent());
        to.setCreated_at(from.getCreated_at());
        to.setEndtime(from.getEndtime());
        // Each list is cleared and rebuilt in source order. For example, a source list [A, B]
        // where A is already cached gives [cached A, copy of B]. A null source list leaves the
        // target empty.
        RealmList<PostFile> filesList = from.getFiles();
        RealmList<PostFile> filesRealmList = to.getFiles();
        filesRealmList.clear();
        for (int i = 0; filesList != null && i < filesList.size(); i++) {
            PostFile item = filesList.get(i);
            filesRealmList.add(cache.containsKey(item) ? (PostFile) cache.get(item) : PostFileRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        // A null source link clears the target link. Otherwise the cached or newly copied MyGroup
        // is linked.
        MyGroup groupObj = from.getGroup();
        to.setGroup(groupObj == null ? null : cache.containsKey(groupObj) ? (MyGroup) cache.get(groupObj) : MyGroupRealmProxy.copyOrUpdate(realm, groupObj, true, cache));
        to.setGroup_can_view(from.isGroup_can_view());
        to.setGroupid(from.getGroupid());
        to.setIf_can_delete(from.isIf_can_delete());
        to.setIf_can_praise(from.isIf_can_praise());
        to.setIs_end(from.is_end());
        to.setIs_media(from.getIs_media());
        to.setIs_vote(from.is_vote());
        to.setLastreply(from.getLastreply());
        MyMedia mediaObj = from.getMedia();
        // Same rule as group: null clears the link, a cached copy is reused, or MyMediaRealmProxy
        // copies the object.
        to.setMedia(mediaObj == null ? null : cache.containsKey(mediaObj) ? (MyMedia) cache.get(mediaObj) : MyMediaRealmProxy.copyOrUpdate(realm, mediaObj, true, cache));
        RealmList<MyVoteOption> opt_listList = from.getOpt_list();
        RealmList<MyVoteOption> opt_listRealmList = to.getOpt_list();
        opt_listRealmList.clear();
        for (int i = 0; opt_listList != null && i < opt_listList.size(); i++) {
            MyVoteOption item = opt_listList.get(i);
            opt_listRealmList.add(cache.containsKey(item) ? (MyVoteOption) cache.get(item) : MyVoteOptionRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<PostPicture> picturesList = from.getPictures();
        RealmList<PostPicture> picturesRealmList = to.getPictures();
        picturesRealmList.clear();
        for (int i = 0; picturesList != null && i < picturesList.size(); i++) {
            PostPicture item = picturesList.get(i);
            picturesRealmList.add(cache.containsKey(item) ? (PostPicture) cache.get(item) : PostPictureRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setPraises(from.getPraises());
        to.setRelation_data(from.getRelation_data());
        to.setSound_url(from.getSound_url());
        to.setSource(from.getSource());
        RealmList<MySurveyQuest> su_recordsList = from.getSu_records();
        RealmList<MySurveyQuest> su_recordsRealmList = to.getSu_records();
        su_recordsRealmList.clear();
        for (int i = 0; su_recordsList != null && i < su_recordsList.size(); i++) {
            MySurveyQuest item = su_recordsList.get(i);
            su_recordsRealmList.add(cache.containsKey(item) ? (MySurveyQuest) cache.get(item) : MySurveyQuestRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<MySurvey> su_titleList = from.getSu_title();
        RealmList<MySurvey> su_titleRealmList = to.getSu_title();
        su_titleRealmList.clear();
        for (int i = 0; su_titleList != null && i < su_titleList.size(); i++) {
            MySurvey item = su_titleList.get(i);
            su_titleRealmList.add(cache.containsKey(item) ? (MySurvey) cache.get(item) : MySurveyRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setText(from.getText());
        to.setTitle(from.getTitle());
        to.setType(from.getType());
        MyUser userObj = from.getUser();
        // Same rule as group and media, applied through MyUserRealmProxy.
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        return to;
    }

    /**
     * Returns null for a null source or when currentDepth exceeds maxDepth. At currentDepth equal
     * to maxDepth every list is set to null, and single links come back null because they are
     * requested at maxDepth + 1. With maxDepth 1, for example, the post at depth 0 gets full lists
     * whose elements are copied with currentDepth 1. With maxDepth 0 only scalar fields are
     * copied.
     */
    @SuppressWarnings("unchecked")
    public static MyPost createDetachedCopy(MyPost from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyPost copy;
        if (cachedObject != null) {
            // Reached again no shallower than before, so the existing copy already holds at least
            // as many levels.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyPost) cachedObject.object;
            }
            // Reached at a shallower depth, so the same copy is refilled and gains deeper links.
            // Every holder of the earlier reference sees them.
            copy = (MyPost) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyPost();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setAll_hit(from.getAll_hit());
        copy.setAll_p_hit(from.getAll_p_hit());
        copy.setApptype(from.getApptype());
        copy.setComments(from.getComments());
        copy.setContent(from.getContent());
        copy.setCreated_at(from.getCreated_at());
        copy.setEndtime(from.getEndtime());
        if (currentDepth == maxDepth) {
            copy.setFiles(null);
        } else {
            // A fresh list is attached before it is filled. Each element is copied one level
            // deeper through its proxy, sharing the same cache.
            RealmList<PostFile> filesList = new RealmList<PostFile>();
            copy.setFiles(filesList);
            for (PostFile item : from.getFiles()) {
                filesList.add(PostFileRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        // Asking at currentDepth + 1 means a post at maxDepth gets a null group.
        copy.setGroup(MyGroupRealmProxy.createDetachedCopy(from.getGroup(), currentDepth + 1, maxDepth, cache));
        copy.setGroup_can_view(from.isGroup_can_view());
        copy.setGroupid(from.getGroupid());
        copy.setId(from.getId());
        copy.setIf_can_delete(from.isIf_can_delete());
        copy.setIf_can_praise(from.isIf_can_praise());
        copy.setIs_end(from.is_end());
        copy.setIs_media(from.getIs_media());
        copy.setIs_vote(from.is_vote());
        copy.setLastreply(from.getLastreply());
        // Same depth rule as group: null once currentDepth reaches maxDepth.
        copy.setMedia(MyMediaRealmProxy.createDetachedCopy(from.getMedia(), currentDepth + 1, maxDepth, cache));
        // Same depth cut-off as files: null at maxDepth, otherwise a new list of copies one level
        // deeper.
        if (currentDepth == maxDepth) {
            copy.setOpt_list(null);
        } else {
            RealmList<MyVoteOption> opt_listList = new RealmList<MyVoteOption>();
            copy.setOpt_list(opt_listList);
            for (MyVoteOption item : from.getOpt_list()) {
                opt_listList.add(MyVoteOptionRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setPictures(null);
        } else {
            RealmList<PostPicture> picturesList = new RealmList<PostPicture>();
            copy.setPictures(picturesList);
            for (PostPicture item : from.getPictures()) {
                picturesList.add(PostPictureRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setPraises(from.getPraises());
        copy.setRelation_data(from.getRelation_data());
        copy.setSound_url(from.getSound_url());
        copy.setSource(from.getSource());
        if (currentDepth == maxDepth) {
            copy.setSu_records(null);
        } else {
            RealmList<MySurveyQuest> su_recordsList = new RealmList<MySurveyQuest>();
            copy.setSu_records(su_recordsList);
            for (MySurveyQuest item : from.getSu_records()) {
                su_recordsList.add(MySurveyQuestRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setSu_title(null);
        } else {
            RealmList<MySurvey> su_titleList = new RealmList<MySurvey>();
            copy.setSu_title(su_titleList);
            for (MySurvey item : from.getSu_title()) {
                su_titleList.add(MySurveyRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setText(from.getText());
        copy.setTitle(from.getTitle());
        copy.setType(from.getType());
        // Same depth rule as group and media.
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        return copy;
    }

    /**
     * Returns a fixed text for an invalid object. Lists appear only as their element type and
     * size, for example "RealmList<PostFile>[3]", and single links only as the type name or
     * "null", so printing reads no linked object's fields.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyPost = [");
        stringBuilder.append("all_hit:").append(getAll_hit());
        stringBuilder.append(",all_p_hit:").append(getAll_p_hit());
        stringBuilder.append(",apptype:").append(getApptype());
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",content:").append(getContent());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",endtime:").append(getEndtime());
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",group:").append(getGroup() != null ? "MyGroup" : "null");
        stringBuilder.append(",group_can_view:").append(isGroup_can_view());
        stringBuilder.append(",groupid:").append(getGroupid());
        stringBuilder.append(",id:").append(getId());
        stringBuilder.append(",if_can_delete:").append(isIf_can_delete());
        stringBuilder.append(",if_can_praise:").append(isIf_can_praise());
        stringBuilder.append(",is_end:").append(is_end());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",is_vote:").append(is_vote());
        stringBuilder.append(",lastreply:").append(getLastreply());
        stringBuilder.append(",media:").append(getMedia() != null ? "MyMedia" : "null");
        stringBuilder.append(",opt_list:").append("RealmList<MyVoteOption>[" + getOpt_list().size() + "]");
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",praises:").append(getPraises());
        stringBuilder.append(",relation_data:").append(getRelation_data());
        stringBuilder.append(",sound_url:").append(getSound_url());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",su_records:").append("RealmList<MySurveyQuest>[" + getSu_records().size() + "]");
        stringBuilder.append(",su_title:").append("RealmList<MySurvey>[" + getSu_title().size() + "]");
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",title:").append(getTitle());
        stringBuilder.append(",type:").append(getType());
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes the Realm path, the table name and the row index, matching what equals compares. The
     * long index folds by xor of its halves: index 7 gives 7, and index 2^32 + 1 gives 0.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Equal only for the same class, Realm path, table instance and row index. A plain MyPost
     * never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyPostRealmProxy other = (MyPostRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * One column index per field of the given table. The map passed to setIndicesMap lets an index
     * be found by field name.
     */
    static final class MyPostColumnInfo extends ColumnInfo {

        public final long all_hitIndex, all_p_hitIndex, apptypeIndex, commentsIndex, contentIndex, created_atIndex, endtimeIndex, filesIndex, groupIndex, group_can_viewIndex, groupidIndex, idIndex, if_can_deleteIndex, if_can_praiseIndex, is_endIndex, is_mediaIndex, is_voteIndex, lastreplyIndex, mediaIndex, opt_listIndex, picturesIndex, praisesIndex, relation_dataIndex, sound_urlIndex, sourceIndex, su_recordsIndex, su_titleIndex, textIndex, titleIndex, typeIndex, userIndex;

        MyPostColumnInfo(String path, Table table) {
            // Sized for the 31 names in FIELD_NAMES.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(31);
            all_hitIndex = getValidColumnIndex(path, table, "MyPost", "all_hit");
            all_p_hitIndex = getValidColumnIndex(path, table, "MyPost", "all_p_hit");
            apptypeIndex = getValidColumnIndex(path, table, "MyPost", "apptype");
            commentsIndex = getValidColumnIndex(path, table, "MyPost", "comments");
            contentIndex = getValidColumnIndex(path, table, "MyPost", "content");
            created_atIndex = getValidColumnIndex(path, table, "MyPost", "created_at");
            endtimeIndex = getValidColumnIndex(path, table, "MyPost", "endtime");
            filesIndex = getValidColumnIndex(path, table, "MyPost", "files");
            groupIndex = getValidColumnIndex(path, table, "MyPost", "group");
            group_can_viewIndex = getValidColumnIndex(path, table, "MyPost", "group_can_view");
            groupidIndex = getValidColumnIndex(path, table, "MyPost", "groupid");
            idIndex = getValidColumnIndex(path, table, "MyPost", "id");
            if_can_deleteIndex = getValidColumnIndex(path, table, "MyPost", "if_can_delete");
            if_can_praiseIndex = getValidColumnIndex(path, table, "MyPost", "if_can_praise");
            is_endIndex = getValidColumnIndex(path, table, "MyPost", "is_end");
            is_mediaIndex = getValidColumnIndex(path, table, "MyPost", "is_media");
            is_voteIndex = getValidColumnIndex(path, table, "MyPost", "is_vote");
            lastreplyIndex = getValidColumnIndex(path, table, "MyPost", "lastreply");
            mediaIndex = getValidColumnIndex(path, table, "MyPost", "media");
            opt_listIndex = getValidColumnIndex(path, table, "MyPost", "opt_list");
            picturesIndex = getValidColumnIndex(path, table, "MyPost", "pictures");
            praisesIndex = getValidColumnIndex(path, table, "MyPost", "praises");
            relation_dataIndex = getValidColumnIndex(path, table, "MyPost", "relation_data");
            sound_urlIndex = getValidColumnIndex(path, table, "MyPost", "sound_url");
            sourceIndex = getValidColumnIndex(path, table, "MyPost", "source");
            su_recordsIndex = getValidColumnIndex(path, table, "MyPost", "su_records");
            su_titleIndex = getValidColumnIndex(path, table, "MyPost", "su_title");
            textIndex = getValidColumnIndex(path, table, "MyPost", "text");
            titleIndex = getValidColumnIndex(path, table, "MyPost", "title");
            typeIndex = getValidColumnIndex(path, table, "MyPost", "type");
            userIndex = getValidColumnIndex(path, table, "MyPost", "user");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
