/*
 * Maps MyTaskFlow onto rows of the class_MyTaskFlow table: 45 columns of integers, doubles,
 * booleans and nullable strings, plus two single links (attend_record to MySignInfo, user to
 * MyUser) and three link lists (copy_users, files, pictures), with id as the indexed primary key.
 * initTable builds that layout after making sure every linked table exists; validateTable checks
 * an opened file and yields the column indices all accessors use. Data comes in from JSON or
 * copyOrUpdate, which match rows by id and recurse into linked classes; createDetachedCopy turns
 * rows into plain objects down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MySignInfo;
import com.jw.iworker.db.model.New.MyTaskFlow;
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
 * Managed proxy for MyTaskFlow: every accessor reads and writes the row it is bound to.
 */
public class MyTaskFlowRealmProxy extends MyTaskFlow implements RealmObjectProxy {

    /**
     * Forty-five names, in the same order initTable adds the columns; the column info constructor
     * walks this list to record every name's index.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("apptype", "attend_record", "comments", "copy_user_num", "copy_users", "created_at", "current_level", "end_date", "files", "group_can_view", "groupid", "id", "if_can_accept", "if_can_claim", "if_can_delete", "if_can_edit", "if_can_finish", "if_can_pause", "if_can_praise", "if_can_reject", "if_can_reply", "if_can_restart", "if_can_resume", "if_can_stop", "if_can_transfer", "if_can_urge", "is_media", "is_whole", "lastreply", "name", "nodes", "pictures", "praises", "relation_type", "source", "start_date", "state", "taskflow_id", "text", "user", "fields", "stateDescription", "assignContent", "if_can_take_photo", "if_can_take_attend"));

    private final MyTaskFlowColumnInfo columnInfo;
    /**
     * RealmList wrappers for the three list columns, each made lazily on first get and then
     * returned on every later call from this proxy.
     */
    private RealmList<MyUser> copy_usersRealmList;
    private RealmList<PostFile> filesRealmList;
    private RealmList<PostPicture> picturesRealmList;

    /**
     * The cast ties this proxy to MyTaskFlow's column info; realm and row are set by the caller
     * before any accessor is used.
     */
    MyTaskFlowRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyTaskFlowColumnInfo) columnInfo;
    }

    /**
     * Each accessor first calls realm.checkIfValid; integer columns are 64 bits wide and narrowed
     * to int on read, so a stored 4294967297 would read as 1.
     */
    @Override
    public int getApptype() { realm.checkIfValid(); return (int) row.getLong(columnInfo.apptypeIndex); }

    @Override
    public void setApptype(int value) { realm.checkIfValid(); row.setLong(columnInfo.apptypeIndex, value); }

    @Override
    public MySignInfo getAttend_record() {
        realm.checkIfValid();
        // An empty link reads as null; otherwise realm.get builds a MySignInfo for the linked row
        // index.
        return row.isNullLink(columnInfo.attend_recordIndex) ? null : realm.get(MySignInfo.class, row.getLink(columnInfo.attend_recordIndex));
    }

    @Override
    public void setAttend_record(MySignInfo value) {
        realm.checkIfValid();
        // null clears the link. A non-null value must be valid and owned by this same Realm
        // instance, since only its row index is stored.
        if (value == null) {
            row.nullifyLink(columnInfo.attend_recordIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.attend_recordIndex, value.row.getIndex());
        }
    }

    @Override
    public int getComments() { realm.checkIfValid(); return (int) row.getLong(columnInfo.commentsIndex); }

    @Override
    public void setComments(int value) { realm.checkIfValid(); row.setLong(columnInfo.commentsIndex, value); }

    /**
     * copy_user_num is its own integer column; nothing in this class ties it to the number of
     * entries in copy_users.
     */
    @Override
    public int getCopy_user_num() { realm.checkIfValid(); return (int) row.getLong(columnInfo.copy_user_numIndex); }

    @Override
    public void setCopy_user_num(int value) { realm.checkIfValid(); row.setLong(columnInfo.copy_user_numIndex, value); }

    @Override
    public RealmList<MyUser> getCopy_users() {
        realm.checkIfValid();
        // The wrapper is built over the row's link list on the first call and kept in
        // copy_usersRealmList for later calls.
        if (copy_usersRealmList == null) {
            copy_usersRealmList = new RealmList<MyUser>(MyUser.class, row.getLinkList(columnInfo.copy_usersIndex), realm);
        }
        return copy_usersRealmList;
    }

    @Override
    public void setCopy_users(RealmList<MyUser> value) {
        realm.checkIfValid();
        // Replaces the whole list: existing links are cleared first, so a null value leaves the
        // list empty rather than null.
        LinkView links = row.getLinkList(columnInfo.copy_usersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Clearing happens before this check, so an invalid or foreign element throws with the
            // list holding only the elements added before it.
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Date-like columns here (created_at, end_date, start_date) are stored as doubles, not as Date
     * values.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    @Override
    public int getCurrent_level() { realm.checkIfValid(); return (int) row.getLong(columnInfo.current_levelIndex); }

    @Override
    public void setCurrent_level(int value) { realm.checkIfValid(); row.setLong(columnInfo.current_levelIndex, value); }

    @Override
    public double getEnd_date() { realm.checkIfValid(); return row.getDouble(columnInfo.end_dateIndex); }

    @Override
    public void setEnd_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.end_dateIndex, value); }

    @Override
    public RealmList<PostFile> getFiles() {
        realm.checkIfValid();
        // Same lazy wrapping as copy_users, over the files link list into PostFile rows.
        if (filesRealmList == null) {
            filesRealmList = new RealmList<PostFile>(PostFile.class, row.getLinkList(columnInfo.filesIndex), realm);
        }
        return filesRealmList;
    }

    @Override
    public void setFiles(RealmList<PostFile> value) {
        realm.checkIfValid();
        // Same clear-then-add replacement as setCopy_users, with the same rule that every element
        // be a valid object of this Realm.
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
     * Boolean columns are declared non-nullable, so reads always give true or false.
     */
    @Override
    public boolean isGroup_can_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.group_can_viewIndex); }

    @Override
    public void setGroup_can_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.group_can_viewIndex, value); }

    @Override
    public int getGroupid() { realm.checkIfValid(); return (int) row.getLong(columnInfo.groupidIndex); }

    @Override
    public void setGroupid(int value) { realm.checkIfValid(); row.setLong(columnInfo.groupidIndex, value); }

    /**
     * id is the primary key; copy creates the row with it and update never rewrites it, while the
     * JSON import writes back the value the row was found or created with.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public boolean isIf_can_accept() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_acceptIndex); }

    @Override
    public void setIf_can_accept(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_acceptIndex, value); }

    @Override
    public boolean isIf_can_claim() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_claimIndex); }

    @Override
    public void setIf_can_claim(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_claimIndex, value); }

    @Override
    public boolean isIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    @Override
    public boolean isIf_can_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_editIndex); }

    @Override
    public void setIf_can_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_editIndex, value); }

    @Override
    public boolean isIf_can_finish() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_finishIndex); }

    @Override
    public void setIf_can_finish(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_finishIndex, value); }

    @Override
    public boolean isIf_can_pause() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_pauseIndex); }

    @Override
    public void setIf_can_pause(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_pauseIndex, value); }

    @Override
    public boolean isIf_can_praise() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_praiseIndex); }

    @Override
    public void setIf_can_praise(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_praiseIndex, value); }

    @Override
    public boolean isIf_can_reject() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_rejectIndex); }

    @Override
    public void setIf_can_reject(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_rejectIndex, value); }

    @Override
    public boolean isIf_can_reply() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_replyIndex); }

    @Override
    public void setIf_can_reply(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_replyIndex, value); }

    @Override
    public boolean isIf_can_restart() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_restartIndex); }

    @Override
    public void setIf_can_restart(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_restartIndex, value); }

    @Override
    public boolean isIf_can_resume() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_resumeIndex); }

    @Override
    public void setIf_can_resume(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_resumeIndex, value); }

    @Override
    public boolean isIf_can_stop() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_stopIndex); }

    @Override
    public void setIf_can_stop(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_stopIndex, value); }

    @Override
    public boolean isIf_can_transfer() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_transferIndex); }

    @Override
    public void setIf_can_transfer(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_transferIndex, value); }

    @Override
    public boolean isIf_can_urge() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_urgeIndex); }

    @Override
    public void setIf_can_urge(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_urgeIndex, value); }

    /**
     * is_media and is_whole are plain int columns, not booleans, and pass any int value through.
     */
    @Override
    public int getIs_media() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mediaIndex); }

    @Override
    public void setIs_media(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mediaIndex, value); }

    @Override
    public int getIs_whole() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_wholeIndex); }

    @Override
    public void setIs_whole(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_wholeIndex, value); }

    /**
     * String columns are nullable: null written here reads back as null.
     */
    @Override
    public String getLastreply() { realm.checkIfValid(); return row.getString(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(String value) { realm.checkIfValid(); row.setString(columnInfo.lastreplyIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    @Override
    public String getNodes() { realm.checkIfValid(); return row.getString(columnInfo.nodesIndex); }

    @Override
    public void setNodes(String value) { realm.checkIfValid(); row.setString(columnInfo.nodesIndex, value); }

    @Override
    public RealmList<PostPicture> getPictures() {
        realm.checkIfValid();
        if (picturesRealmList == null) {
            // Lazily wraps the pictures link list into PostPicture rows, as the other two lists
            // do.
            picturesRealmList = new RealmList<PostPicture>(PostPicture.class, row.getLinkList(columnInfo.picturesIndex), realm);
        }
        return picturesRealmList;
    }

    @Override
    public void setPictures(RealmList<PostPicture> value) {
        realm.checkIfValid();
        // Same replacement rule as the other list setters: clear, then add each valid element of
        // this Realm in order.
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
    public int getRelation_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.relation_typeIndex); }

    @Override
    public void setRelation_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.relation_typeIndex, value); }

    @Override
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    @Override
    public double getStart_date() { realm.checkIfValid(); return row.getDouble(columnInfo.start_dateIndex); }

    @Override
    public void setStart_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.start_dateIndex, value); }

    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    /**
     * taskflow_id is a separate int column, unrelated to the long primary key id.
     */
    @Override
    public int getTaskflow_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.taskflow_idIndex); }

    @Override
    public void setTaskflow_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.taskflow_idIndex, value); }

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        // The user link follows the same rule as attend_record, targeting the MyUser table.
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    @Override
    public void setUser(MyUser value) {
        realm.checkIfValid();
        // null unlinks; any other value must be a valid object of this Realm instance.
        if (value == null) {
            row.nullifyLink(columnInfo.userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.userIndex, value.row.getIndex());
        }
    }

    @Override
    public String getFields() { realm.checkIfValid(); return row.getString(columnInfo.fieldsIndex); }

    @Override
    public void setFields(String value) { realm.checkIfValid(); row.setString(columnInfo.fieldsIndex, value); }

    @Override
    public String getStateDescription() { realm.checkIfValid(); return row.getString(columnInfo.stateDescriptionIndex); }

    @Override
    public void setStateDescription(String value) { realm.checkIfValid(); row.setString(columnInfo.stateDescriptionIndex, value); }

    @Override
    public String getAssignContent() { realm.checkIfValid(); return row.getString(columnInfo.assignContentIndex); }

    @Override
    public void setAssignContent(String value) { realm.checkIfValid(); row.setString(columnInfo.assignContentIndex, value); }

    /**
     * The last two boolean flags sit at the end of the column order, after assignContent.
     */
    @Override
    public boolean isIf_can_take_photo() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_take_photoIndex); }

    @Override
    public void setIf_can_take_photo(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_take_photoIndex, value); }

    @Override
    public boolean isIf_can_take_attend() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_take_attendIndex); }

    @Override
    public void setIf_can_take_attend(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_take_attendIndex, value); }

    /**
     * Returns an existing table unchanged. Otherwise columns are added in FIELD_NAMES order, and
     * each link column's target table is created just before that column if the file lacks it.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyTaskFlow")) {
            return transaction.getTable("class_MyTaskFlow");
        }
        Table table = transaction.getTable("class_MyTaskFlow");
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        // attend_record points into MySignInfo, so that table is built first when absent.
        if (!transaction.hasTable("class_MySignInfo")) {
            MySignInfoRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "attend_record", transaction.getTable("class_MySignInfo"));
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "copy_user_num", Table.NOT_NULLABLE);
        // copy_users is a LIST link and needs the MyUser table to exist before the column is
        // added.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "copy_users", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "current_level", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "end_date", Table.NOT_NULLABLE);
        // The files list points into PostFile rows; its table is created on demand like the
        // others.
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        table.addColumn(RealmFieldType.BOOLEAN, "group_can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "groupid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_accept", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_claim", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_finish", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_pause", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_praise", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_reject", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_reply", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_restart", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_resume", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_stop", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_transfer", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_urge", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_whole", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "lastreply", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "nodes", Table.NULLABLE);
        // The pictures list points into PostPicture rows, created on demand.
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        table.addColumn(RealmFieldType.INTEGER, "praises", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "relation_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "start_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "taskflow_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        // By this point the MyUser table was already ensured for copy_users, so this check finds
        // it present and the user column links to the same table.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.STRING, "fields", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "stateDescription", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "assignContent", Table.NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_take_photo", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_take_attend", Table.NOT_NULLABLE);
        // The id column is indexed before becoming the primary key; validateTable insists on that
        // index.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent, and again when its columns,
     * primary key or id index differ; otherwise returns the resolved column indices.
     */
    public static MyTaskFlowColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyTaskFlow")) {
            throw new RealmMigrationNeededException(path, "The MyTaskFlow class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyTaskFlow");
        MyTaskFlowColumnInfo columnInfo = new MyTaskFlowColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // Any one of the three mismatches is enough to demand a migration.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyTaskFlow class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyTaskFlow";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Finds the row by id when update is true and json has a non-null id, else creates a row; each
     * key present in json then overwrites its field and absent keys are left alone.
     * {"id":9,"name":null} with update true on an existing row 9 clears name and changes nothing
     * else.
     */
    public static MyTaskFlow createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyTaskFlow obj = null;
        // isNull is true both for a missing id and an explicit null, and either case falls through
        // to creating a row.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyTaskFlow.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                // Column info, realm and row are assigned in that order before any setter touches
                // the object.
                obj = new MyTaskFlowRealmProxy(realm.schema.getColumnInfo(MyTaskFlow.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A present id becomes the new row's key; with no id key the no-key createObject
            // overload is used.
            obj = json.has("id") ? realm.createObject(MyTaskFlow.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyTaskFlow.class);
        }
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        // The nested object is imported through MySignInfo's own JSON method with the same update
        // flag and then linked; an explicit null unlinks.
        if (json.has("attend_record")) obj.setAttend_record(json.isNull("attend_record") ? null : MySignInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("attend_record"), update));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        if (json.has("copy_user_num")) obj.setCopy_user_num(json.getInt("copy_user_num"));
        // A present non-null array replaces the list; getJSONArray throws JSONException if the
        // value is not an array. An absent key leaves the list untouched.
        if (json.has("copy_users") && !json.isNull("copy_users")) {
            // Clearing first means the result holds exactly the array's elements, in array order.
            obj.getCopy_users().clear();
            JSONArray array = json.getJSONArray("copy_users");
            for (int i = 0; i < array.length(); i++) {
                // Each element is imported recursively with the same update flag and appended, so
                // an array of three objects yields three links.
                obj.getCopy_users().add(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("copy_users")) {
            // An explicit null empties the list, since setCopy_users clears before returning on
            // null.
            obj.setCopy_users(null);
        }
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("current_level")) obj.setCurrent_level(json.getInt("current_level"));
        if (json.has("end_date")) obj.setEnd_date(json.getDouble("end_date"));
        // files follows the same three cases as copy_users: array replaces, null empties, absent
        // leaves as is.
        if (json.has("files") && !json.isNull("files")) {
            obj.getFiles().clear();
            JSONArray array = json.getJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                obj.getFiles().add(PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("files")) {
            obj.setFiles(null);
        }
        if (json.has("group_can_view")) obj.setGroup_can_view(json.getBoolean("group_can_view"));
        if (json.has("groupid")) obj.setGroupid(json.getInt("groupid"));
        // id is written after several other fields; it equals the key the row was found or created
        // with.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("if_can_accept")) obj.setIf_can_accept(json.getBoolean("if_can_accept"));
        if (json.has("if_can_claim")) obj.setIf_can_claim(json.getBoolean("if_can_claim"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        if (json.has("if_can_edit")) obj.setIf_can_edit(json.getBoolean("if_can_edit"));
        if (json.has("if_can_finish")) obj.setIf_can_finish(json.getBoolean("if_can_finish"));
        if (json.has("if_can_pause")) obj.setIf_can_pause(json.getBoolean("if_can_pause"));
        if (json.has("if_can_praise")) obj.setIf_can_praise(json.getBoolean("if_can_praise"));
        if (json.has("if_can_reject")) obj.setIf_can_reject(json.getBoolean("if_can_reject"));
        if (json.has("if_can_reply")) obj.setIf_can_reply(json.getBoolean("if_can_reply"));
        if (json.has("if_can_restart")) obj.setIf_can_restart(json.getBoolean("if_can_restart"));
        if (json.has("if_can_resume")) obj.setIf_can_resume(json.getBoolean("if_can_resume"));
        if (json.has("if_can_stop")) obj.setIf_can_stop(json.getBoolean("if_can_stop"));
        if (json.has("if_can_transfer")) obj.setIf_can_transfer(json.getBoolean("if_can_transfer"));
        if (json.has("if_can_urge")) obj.setIf_can_urge(json.getBoolean("if_can_urge"));
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("is_whole")) obj.setIs_whole(json.getInt("is_whole"));
        // An explicit JSON null becomes a null string rather than the text "null" that getString
        // would produce.
        if (json.has("lastreply")) obj.setLastreply(json.isNull("lastreply") ? null : json.getString("lastreply"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("nodes")) obj.setNodes(json.isNull("nodes") ? null : json.getString("nodes"));
        // pictures follows the same array, null and absent handling as the other two lists.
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
        if (json.has("relation_type")) obj.setRelation_type(json.getInt("relation_type"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        if (json.has("start_date")) obj.setStart_date(json.getDouble("start_date"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        if (json.has("taskflow_id")) obj.setTaskflow_id(json.getInt("taskflow_id"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        // The user object goes through MyUser's JSON import with the same update flag; explicit
        // null unlinks.
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        if (json.has("fields")) obj.setFields(json.isNull("fields") ? null : json.getString("fields"));
        if (json.has("stateDescription")) obj.setStateDescription(json.isNull("stateDescription") ? null : json.getString("stateDescription"));
        if (json.has("assignContent")) obj.setAssignContent(json.isNull("assignContent") ? null : json.getString("assignContent"));
        if (json.has("if_can_take_photo")) obj.setIf_can_take_photo(json.getBoolean("if_can_take_photo"));
        if (json.has("if_can_take_attend")) obj.setIf_can_take_attend(json.getBoolean("if_can_take_attend"));
        return obj;
    }

    /**
     * Creates a row with update false after reading one whole object from the stream; a
     * JSONException is rethrown as IOException carrying it as cause.
     */
    public static MyTaskFlow createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * A source already managed by a Realm at the same path is returned as is. With update true and
     * an existing row with the same id, that row is rebound and overwritten through update;
     * otherwise copy creates a new row.
     */
    public static MyTaskFlow copyOrUpdate(Realm realm, MyTaskFlow object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyTaskFlow.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyTaskFlow realmObject = new MyTaskFlowRealmProxy(realm.schema.getColumnInfo(MyTaskFlow.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Registering the source before update lets linked objects that point back to it
                // resolve to this row instead of copying it again.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyTaskFlow copy(Realm realm, MyTaskFlow newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with the source's id as primary key, and update then fills every
        // other field.
        MyTaskFlow realmObject = realm.createObject(MyTaskFlow.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies all fields but id onto the managed target. Each link, single or in a list, is taken
     * from the cache when the same source object was already handled in this pass, and otherwise
     * sent to its class's copyOrUpdate with update forced to true, whatever flag the caller gave.
     */
    @SuppressWarnings("unchecked")
    static MyTaskFlow update(Realm realm, MyTaskFlow to, MyTaskFlow from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setApptype(from.getApptype());
        MySignInfo attend_recordObj = from.getAttend_record();
        // A null attend_record leaves the target unlinked; a non-null one is resolved through the
        // cache or copied.
        to.setAttend_record(attend_recordObj == null ? null : cache.containsKey(attend_recordObj) ? (MySignInfo) cache.get(attend_recordObj) : MySignInfoRealmProxy.copyOrUpdate(realm, attend_recordObj, true, cache));
        to.setComments(from.getComments());
        to.setCopy_user_num(from.getCopy_user_num());
        RealmList<MyUser> copy_usersList = from.getCopy_users();
        // The target list is cleared before refilling, so links it held before are replaced by the
        // source's entries.
        RealmList<MyUser> copy_usersRealmList = to.getCopy_users();
        copy_usersRealmList.clear();
        // The null check lives in the loop condition: an unmanaged source whose copy_users is null
        // leaves the target list empty, not null.
        for (int i = 0; copy_usersList != null && i < copy_usersList.size(); i++) {
            MyUser item = copy_usersList.get(i);
            // Cached entries are reused, so two occurrences of the same MyUser object map to the
            // same managed row.
            copy_usersRealmList.add(cache.containsKey(item) ? (MyUser) cache.get(item) : MyUserRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setCreated_at(from.getCreated_at());
        to.setCurrent_level(from.getCurrent_level());
        to.setEnd_date(from.getEnd_date());
        // files is cleared and refilled the same way, with each PostFile resolved through the
        // cache or copied.
        RealmList<PostFile> filesList = from.getFiles();
        RealmList<PostFile> filesRealmList = to.getFiles();
        filesRealmList.clear();
        for (int i = 0; filesList != null && i < filesList.size(); i++) {
            PostFile item = filesList.get(i);
            filesRealmList.add(cache.containsKey(item) ? (PostFile) cache.get(item) : PostFileRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setGroup_can_view(from.isGroup_can_view());
        to.setGroupid(from.getGroupid());
        to.setIf_can_accept(from.isIf_can_accept());
        to.setIf_can_claim(from.isIf_can_claim());
        to.setIf_can_delete(from.isIf_can_delete());
        to.setIf_can_edit(from.isIf_can_edit());
        to.setIf_can_finish(from.isIf_can_finish());
        to.setIf_can_pause(from.isIf_can_pause());
        to.setIf_can_praise(from.isIf_can_praise());
        to.setIf_can_reject(from.isIf_can_reject());
        to.setIf_can_reply(from.isIf_can_reply());
        to.setIf_can_restart(from.isIf_can_restart());
        to.setIf_can_resume(from.isIf_can_resume());
        to.setIf_can_stop(from.isIf_can_stop());
        to.setIf_can_transfer(from.isIf_can_transfer());
        to.setIf_can_urge(from.isIf_can_urge());
        to.setIs_media(from.getIs_media());
        to.setIs_whole(from.getIs_whole());
        to.setLastreply(from.getLastreply());
        to.setName(from.getName());
        to.setNodes(from.getNodes());
        // pictures gets the same clear, null-guard and cache-or-copy treatment.
        RealmList<PostPicture> picturesList = from.getPictures();
        RealmList<PostPicture> picturesRealmList = to.getPictures();
        picturesRealmList.clear();
        for (int i = 0; picturesList != null && i < picturesList.size(); i++) {
            PostPicture item = picturesList.get(i);
            picturesRealmList.add(cache.containsKey(item) ? (PostPicture) cache.get(item) : PostPictureRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setPraises(from.getPraises());
        to.setRelation_type(from.getRelation_type());
        to.setSource(from.getSource());
        to.setStart_date(from.getStart_date());
        to.setState(from.getState());
        to.setTaskflow_id(from.getTaskflow_id());
        to.setText(from.getText());
        MyUser userObj = from.getUser();
        // user resolves like attend_record: null stays null, otherwise cache or copyOrUpdate.
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        to.setFields(from.getFields());
        to.setStateDescription(from.getStateDescription());
        to.setAssignContent(from.getAssignContent());
        to.setIf_can_take_photo(from.isIf_can_take_photo());
        to.setIf_can_take_attend(from.isIf_can_take_attend());
        return to;
    }

    /**
     * Builds a plain MyTaskFlow from a managed one, with depth counting link hops from the root.
     * With maxDepth 0 the root keeps all its scalar fields, its three lists are set to null, and
     * its two single links are requested at depth 1, past the limit.
     */
    @SuppressWarnings("unchecked")
    public static MyTaskFlow createDetachedCopy(MyTaskFlow from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyTaskFlow copy;
        if (cachedObject != null) {
            // The cache keeps the shallowest depth each source was copied at; a visit at that
            // depth or deeper reuses the copy as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyTaskFlow) cachedObject.object;
            }
            copy = (MyTaskFlow) cachedObject.object;
            // A shallower visit refills the cached copy and lowers its recorded depth so its links
            // can reach further.
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyTaskFlow();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setApptype(from.getApptype());
        // Single links are always requested one level deeper; the depth limit is applied inside
        // that call.
        copy.setAttend_record(MySignInfoRealmProxy.createDetachedCopy(from.getAttend_record(), currentDepth + 1, maxDepth, cache));
        copy.setComments(from.getComments());
        copy.setCopy_user_num(from.getCopy_user_num());
        // At the last allowed level lists become null. With maxDepth 1 the root's list is built
        // and each MyUser is requested at depth 1.
        if (currentDepth == maxDepth) {
            copy.setCopy_users(null);
        } else {
            RealmList<MyUser> copy_usersList = new RealmList<MyUser>();
            // The new list is attached to the copy before it is filled with detached elements.
            copy.setCopy_users(copy_usersList);
            for (MyUser item : from.getCopy_users()) {
                // Each element is detached one level deeper and shares the same cache, so repeated
                // users map to one copy.
                copy_usersList.add(MyUserRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setCreated_at(from.getCreated_at());
        copy.setCurrent_level(from.getCurrent_level());
        copy.setEnd_date(from.getEnd_date());
        // files is cut off at maxDepth the same way as copy_users.
        if (currentDepth == maxDepth) {
            copy.setFiles(null);
        } else {
            RealmList<PostFile> filesList = new RealmList<PostFile>();
            copy.setFiles(filesList);
            for (PostFile item : from.getFiles()) {
                filesList.add(PostFileRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setGroup_can_view(from.isGroup_can_view());
        copy.setGroupid(from.getGroupid());
        // Unlike update, the detached copy includes id, so it keeps its primary key value.
        copy.setId(from.getId());
        copy.setIf_can_accept(from.isIf_can_accept());
        copy.setIf_can_claim(from.isIf_can_claim());
        copy.setIf_can_delete(from.isIf_can_delete());
        copy.setIf_can_edit(from.isIf_can_edit());
        copy.setIf_can_finish(from.isIf_can_finish());
        copy.setIf_can_pause(from.isIf_can_pause());
        copy.setIf_can_praise(from.isIf_can_praise());
        copy.setIf_can_reject(from.isIf_can_reject());
        copy.setIf_can_reply(from.isIf_can_reply());
        copy.setIf_can_restart(from.isIf_can_restart());
        copy.setIf_can_resume(from.isIf_can_resume());
        copy.setIf_can_stop(from.isIf_can_stop());
        copy.setIf_can_transfer(from.isIf_can_transfer());
        copy.setIf_can_urge(from.isIf_can_urge());
        copy.setIs_media(from.getIs_media());
        copy.setIs_whole(from.getIs_whole());
        copy.setLastreply(from.getLastreply());
        copy.setName(from.getName());
        copy.setNodes(from.getNodes());
        // pictures is cut off at maxDepth like the other two lists.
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
        copy.setRelation_type(from.getRelation_type());
        copy.setSource(from.getSource());
        copy.setStart_date(from.getStart_date());
        copy.setState(from.getState());
        copy.setTaskflow_id(from.getTaskflow_id());
        copy.setText(from.getText());
        // user is detached one level deeper, like attend_record.
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        copy.setFields(from.getFields());
        copy.setStateDescription(from.getStateDescription());
        copy.setAssignContent(from.getAssignContent());
        copy.setIf_can_take_photo(from.isIf_can_take_photo());
        copy.setIf_can_take_attend(from.isIf_can_take_attend());
        return copy;
    }

    @Override
    public String toString() {
        // An object that is no longer valid prints as "Invalid object" instead of reading any
        // column.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyTaskFlow = [");
        stringBuilder.append("apptype:").append(getApptype());
        stringBuilder.append(",attend_record:").append(getAttend_record() != null ? "MySignInfo" : "null");
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",copy_user_num:").append(getCopy_user_num());
        // Lists are shown by size only, as in RealmList<MyUser>[3], and single links by type name
        // or null, so no linked object is expanded.
        stringBuilder.append(",copy_users:").append("RealmList<MyUser>[" + getCopy_users().size() + "]");
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",current_level:").append(getCurrent_level());
        stringBuilder.append(",end_date:").append(getEnd_date());
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",group_can_view:").append(isGroup_can_view());
        stringBuilder.append(",groupid:").append(getGroupid());
        stringBuilder.append(",id:").append(getId());
        stringBuilder.append(",if_can_accept:").append(isIf_can_accept());
        stringBuilder.append(",if_can_claim:").append(isIf_can_claim());
        stringBuilder.append(",if_can_delete:").append(isIf_can_delete());
        stringBuilder.append(",if_can_edit:").append(isIf_can_edit());
        stringBuilder.append(",if_can_finish:").append(isIf_can_finish());
        stringBuilder.append(",if_can_pause:").append(isIf_can_pause());
        stringBuilder.append(",if_can_praise:").append(isIf_can_praise());
        stringBuilder.append(",if_can_reject:").append(isIf_can_reject());
        stringBuilder.append(",if_can_reply:").append(isIf_can_reply());
        stringBuilder.append(",if_can_restart:").append(isIf_can_restart());
        stringBuilder.append(",if_can_resume:").append(isIf_can_resume());
        stringBuilder.append(",if_can_stop:").append(isIf_can_stop());
        stringBuilder.append(",if_can_transfer:").append(isIf_can_transfer());
        stringBuilder.append(",if_can_urge:").append(isIf_can_urge());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",is_whole:").append(getIs_whole());
        stringBuilder.append(",lastreply:").append(getLastreply());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",nodes:").append(getNodes());
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",praises:").append(getPraises());
        stringBuilder.append(",relation_type:").append(getRelation_type());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",start_date:").append(getStart_date());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",taskflow_id:").append(getTaskflow_id());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        stringBuilder.append(",fields:").append(getFields());
        stringBuilder.append(",stateDescription:").append(getStateDescription());
        stringBuilder.append(",assignContent:").append(getAssignContent());
        stringBuilder.append(",if_can_take_photo:").append(isIf_can_take_photo());
        stringBuilder.append(",if_can_take_attend:").append(isIf_can_take_attend());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        // Hashes the Realm path, table name and row index, the parts equals compares; the long
        // index is folded to 32 bits by XOR of its halves.
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyTaskFlowRealmProxy other = (MyTaskFlowRealmProxy) o;
        // Equal only for proxies of the same class on the same Table object and row index under
        // the same Realm path; field values are not compared.
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Column indices for all 45 fields of the opened table, passed to each proxy through its
     * constructor.
     */
    static final class MyTaskFlowColumnInfo extends ColumnInfo {

        public final long apptypeIndex, attend_recordIndex, commentsIndex, copy_user_numIndex, copy_usersIndex, created_atIndex, current_levelIndex, end_dateIndex, filesIndex, group_can_viewIndex, groupidIndex, idIndex, if_can_acceptIndex, if_can_claimIndex, if_can_deleteIndex, if_can_editIndex, if_can_finishIndex, if_can_pauseIndex, if_can_praiseIndex, if_can_rejectIndex, if_can_replyIndex, if_can_restartIndex, if_can_resumeIndex, if_can_stopIndex, if_can_transferIndex, if_can_urgeIndex, is_mediaIndex, is_wholeIndex, lastreplyIndex, nameIndex, nodesIndex, picturesIndex, praisesIndex, relation_typeIndex, sourceIndex, start_dateIndex, stateIndex, taskflow_idIndex, textIndex, userIndex, fieldsIndex, stateDescriptionIndex, assignContentIndex, if_can_take_photoIndex, if_can_take_attendIndex;

        MyTaskFlowColumnInfo(String path, Table table) {
            // Sized for the 45 field names recorded below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(45);
            apptypeIndex = getValidColumnIndex(path, table, "MyTaskFlow", "apptype");
            attend_recordIndex = getValidColumnIndex(path, table, "MyTaskFlow", "attend_record");
            commentsIndex = getValidColumnIndex(path, table, "MyTaskFlow", "comments");
            copy_user_numIndex = getValidColumnIndex(path, table, "MyTaskFlow", "copy_user_num");
            copy_usersIndex = getValidColumnIndex(path, table, "MyTaskFlow", "copy_users");
            created_atIndex = getValidColumnIndex(path, table, "MyTaskFlow", "created_at");
            current_levelIndex = getValidColumnIndex(path, table, "MyTaskFlow", "current_level");
            end_dateIndex = getValidColumnIndex(path, table, "MyTaskFlow", "end_date");
            filesIndex = getValidColumnIndex(path, table, "MyTaskFlow", "files");
            group_can_viewIndex = getValidColumnIndex(path, table, "MyTaskFlow", "group_can_view");
            groupidIndex = getValidColumnIndex(path, table, "MyTaskFlow", "groupid");
            idIndex = getValidColumnIndex(path, table, "MyTaskFlow", "id");
            if_can_acceptIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_accept");
            if_can_claimIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_claim");
            if_can_deleteIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_delete");
            if_can_editIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_edit");
            if_can_finishIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_finish");
            if_can_pauseIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_pause");
            if_can_praiseIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_praise");
            if_can_rejectIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_reject");
            if_can_replyIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_reply");
            if_can_restartIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_restart");
            if_can_resumeIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_resume");
            if_can_stopIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_stop");
            if_can_transferIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_transfer");
            if_can_urgeIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_urge");
            is_mediaIndex = getValidColumnIndex(path, table, "MyTaskFlow", "is_media");
            is_wholeIndex = getValidColumnIndex(path, table, "MyTaskFlow", "is_whole");
            lastreplyIndex = getValidColumnIndex(path, table, "MyTaskFlow", "lastreply");
            nameIndex = getValidColumnIndex(path, table, "MyTaskFlow", "name");
            nodesIndex = getValidColumnIndex(path, table, "MyTaskFlow", "nodes");
            picturesIndex = getValidColumnIndex(path, table, "MyTaskFlow", "pictures");
            praisesIndex = getValidColumnIndex(path, table, "MyTaskFlow", "praises");
            relation_typeIndex = getValidColumnIndex(path, table, "MyTaskFlow", "relation_type");
            sourceIndex = getValidColumnIndex(path, table, "MyTaskFlow", "source");
            start_dateIndex = getValidColumnIndex(path, table, "MyTaskFlow", "start_date");
            stateIndex = getValidColumnIndex(path, table, "MyTaskFlow", "state");
            taskflow_idIndex = getValidColumnIndex(path, table, "MyTaskFlow", "taskflow_id");
            textIndex = getValidColumnIndex(path, table, "MyTaskFlow", "text");
            userIndex = getValidColumnIndex(path, table, "MyTaskFlow", "user");
            fieldsIndex = getValidColumnIndex(path, table, "MyTaskFlow", "fields");
            stateDescriptionIndex = getValidColumnIndex(path, table, "MyTaskFlow", "stateDescription");
            assignContentIndex = getValidColumnIndex(path, table, "MyTaskFlow", "assignContent");
            if_can_take_photoIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_take_photo");
            if_can_take_attendIndex = getValidColumnIndex(path, table, "MyTaskFlow", "if_can_take_attend");
            // Each field name is mapped to its column index and registered with the base class for
            // lookups by name.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
