/*
 * Binds a ScheduleListModel to one row of the class_ScheduleListModel table, so each getter and
 * setter reads or writes a column of that row instead of a Java field. The column indices come
 * from ScheduleListModelColumnInfo, which validateTable builds by checking the stored table
 * against the layout initTable defines. That column info must exist before any proxy is
 * constructed. Static helpers bring data in from JSON, from unmanaged objects (copyOrUpdate, copy,
 * update) and back out as unmanaged copies (createDetachedCopy). Shared caches keep linked
 * PostPicture and MyUser objects from being copied twice.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.db.model.New.ScheduleListModel;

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
 * Managed proxy for ScheduleListModel: every accessor reads and writes the row it is bound to.
 */
public class ScheduleListModelRealmProxy extends ScheduleListModel implements RealmObjectProxy {

    /**
     * The 42 persisted field names, in the same order initTable adds the columns. The column info
     * constructor walks this list to build its name-to-index map. The list is unmodifiable, so
     * getFieldNames can return it directly without callers being able to alter it.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "plan_id", "end_date", "groupid", "state", "relation_type", "is_media", "priority", "apptype", "lng", "lat", "point", "comments", "picture", "lastreply", "user", "address", "start_date", "created_at", "has_attend", "if_can_evaluate", "if_can_restart", "if_can_urge", "if_can_finish", "if_can_edit", "if_can_transfer", "is_whole", "is_sms_remind", "is_complete_data", "if_can_delete", "group_can_view", "text", "task_type", "remind1_time", "linked_flow", "source", "limit_day", "task_id", "plan_type", "leave_days", "leave_id", "task_post_id"));

    /**
     * Column indices resolved for the opened file. Every accessor looks its column up here by
     * field, so the proxy never searches for a column by name at run time.
     */
    private final ScheduleListModelColumnInfo columnInfo;

    /**
     * The argument must really be a ScheduleListModelColumnInfo, or the cast throws
     * ClassCastException. The inherited realm and row are not set here, so callers such as
     * createOrUpdateUsingJsonObject and copyOrUpdate assign both right after construction, before
     * any accessor is used.
     */
    ScheduleListModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ScheduleListModelColumnInfo) columnInfo;
    }

    /**
     * Each accessor first calls realm.checkIfValid(), so a proxy whose Realm can no longer be used
     * fails there before the row is touched. The value comes straight from the primary-key column.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    /**
     * This writes the primary-key column directly. Like every setter here, it needs an open write
     * transaction on the proxy's Realm.
     */
    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getPlan_id() { realm.checkIfValid(); return row.getLong(columnInfo.plan_idIndex); }

    @Override
    public void setPlan_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.plan_idIndex, value); }

    /**
     * end_date is kept in a DOUBLE column, and the value passes through with no conversion in
     * either direction.
     */
    @Override
    public double getEnd_date() { realm.checkIfValid(); return row.getDouble(columnInfo.end_dateIndex); }

    @Override
    public void setEnd_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.end_dateIndex, value); }

    @Override
    public long getGroupid() { realm.checkIfValid(); return row.getLong(columnInfo.groupidIndex); }

    @Override
    public void setGroupid(long value) { realm.checkIfValid(); row.setLong(columnInfo.groupidIndex, value); }

    /**
     * int fields live in 64-bit INTEGER columns, and the cast keeps only the low 32 bits. For
     * example, a stored 4294967301 (2^32 + 5) reads back as 5. Values written through the int
     * setters always fit, so they round-trip unchanged.
     */
    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    /**
     * The int is widened to long with its sign kept, so -1 is stored as -1 and reads back as -1.
     */
    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    @Override
    public int getRelation_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.relation_typeIndex); }

    @Override
    public void setRelation_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.relation_typeIndex, value); }

    @Override
    public int getIs_media() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mediaIndex); }

    @Override
    public void setIs_media(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mediaIndex, value); }

    @Override
    public int getPriority() { realm.checkIfValid(); return (int) row.getLong(columnInfo.priorityIndex); }

    @Override
    public void setPriority(int value) { realm.checkIfValid(); row.setLong(columnInfo.priorityIndex, value); }

    @Override
    public int getApptype() { realm.checkIfValid(); return (int) row.getLong(columnInfo.apptypeIndex); }

    @Override
    public void setApptype(int value) { realm.checkIfValid(); row.setLong(columnInfo.apptypeIndex, value); }

    @Override
    public double getLng() { realm.checkIfValid(); return row.getDouble(columnInfo.lngIndex); }

    @Override
    public void setLng(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lngIndex, value); }

    @Override
    public double getLat() { realm.checkIfValid(); return row.getDouble(columnInfo.latIndex); }

    @Override
    public void setLat(double value) { realm.checkIfValid(); row.setDouble(columnInfo.latIndex, value); }

    @Override
    public int getPoint() { realm.checkIfValid(); return (int) row.getLong(columnInfo.pointIndex); }

    @Override
    public void setPoint(int value) { realm.checkIfValid(); row.setLong(columnInfo.pointIndex, value); }

    @Override
    public int getComments() { realm.checkIfValid(); return (int) row.getLong(columnInfo.commentsIndex); }

    @Override
    public void setComments(int value) { realm.checkIfValid(); row.setLong(columnInfo.commentsIndex, value); }

    /**
     * The picture column is a link holding a row index into the class_PostPicture table. An empty
     * link yields null; otherwise realm.get builds a managed PostPicture bound to the linked row.
     */
    @Override
    public PostPicture getPicture() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.pictureIndex) ? null : realm.get(PostPicture.class, row.getLink(columnInfo.pictureIndex));
    }

    @Override
    public void setPicture(PostPicture value) {
        // If the Realm is unusable, the call fails here before the value is inspected.
        realm.checkIfValid();
        // Passing null clears the link; the linked PostPicture row itself is not removed.
        if (value == null) {
            row.nullifyLink(columnInfo.pictureIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            // Only the row index of the target is stored, so later changes to that PostPicture row
            // show up through this link.
            row.setLink(columnInfo.pictureIndex, value.row.getIndex());
        }
    }

    @Override
    public double getLastreply() { realm.checkIfValid(); return row.getDouble(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lastreplyIndex, value); }

    /**
     * Same link handling as getPicture, against the class_MyUser table.
     */
    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    @Override
    public void setUser(MyUser value) {
        // Follows the same three cases as setPicture: null clears the link, a foreign or invalid
        // object throws IllegalArgumentException, and anything else stores the target's row index.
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
     * address is a nullable STRING column, so this may return null. Non-null values come back as
     * stored.
     */
    @Override
    public String getAddress() { realm.checkIfValid(); return row.getString(columnInfo.addressIndex); }

    /**
     * null is accepted because the column was created NULLABLE in initTable.
     */
    @Override
    public void setAddress(String value) { realm.checkIfValid(); row.setString(columnInfo.addressIndex, value); }

    @Override
    public double getStart_date() { realm.checkIfValid(); return row.getDouble(columnInfo.start_dateIndex); }

    @Override
    public void setStart_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.start_dateIndex, value); }

    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    /**
     * Boolean columns are NOT_NULLABLE, so a row that was never set reads as the column's default
     * rather than failing.
     */
    @Override
    public boolean isHas_attend() { realm.checkIfValid(); return row.getBoolean(columnInfo.has_attendIndex); }

    @Override
    public void setHas_attend(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.has_attendIndex, value); }

    @Override
    public boolean isIf_can_evaluate() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_evaluateIndex); }

    @Override
    public void setIf_can_evaluate(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_evaluateIndex, value); }

    @Override
    public boolean isIf_can_restart() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_restartIndex); }

    @Override
    public void setIf_can_restart(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_restartIndex, value); }

    @Override
    public boolean isIf_can_urge() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_urgeIndex); }

    @Override
    public void setIf_can_urge(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_urgeIndex, value); }

    @Override
    public boolean isIf_can_finish() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_finishIndex); }

    @Override
    public void setIf_can_finish(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_finishIndex, value); }

    @Override
    public boolean isIf_can_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_editIndex); }

    @Override
    public void setIf_can_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_editIndex, value); }

    @Override
    public boolean isIf_can_transfer() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_transferIndex); }

    @Override
    public void setIf_can_transfer(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_transferIndex, value); }

    @Override
    public boolean is_whole() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_wholeIndex); }

    @Override
    public void setIs_whole(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_wholeIndex, value); }

    @Override
    public boolean is_sms_remind() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_sms_remindIndex); }

    @Override
    public void setIs_sms_remind(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_sms_remindIndex, value); }

    @Override
    public boolean is_complete_data() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_complete_dataIndex); }

    @Override
    public void setIs_complete_data(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_complete_dataIndex, value); }

    @Override
    public boolean isIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    @Override
    public boolean isGroup_can_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.group_can_viewIndex); }

    @Override
    public void setGroup_can_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.group_can_viewIndex, value); }

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public String getTask_type() { realm.checkIfValid(); return row.getString(columnInfo.task_typeIndex); }

    @Override
    public void setTask_type(String value) { realm.checkIfValid(); row.setString(columnInfo.task_typeIndex, value); }

    @Override
    public String getRemind1_time() { realm.checkIfValid(); return row.getString(columnInfo.remind1_timeIndex); }

    @Override
    public void setRemind1_time(String value) { realm.checkIfValid(); row.setString(columnInfo.remind1_timeIndex, value); }

    @Override
    public String getLinked_flow() { realm.checkIfValid(); return row.getString(columnInfo.linked_flowIndex); }

    @Override
    public void setLinked_flow(String value) { realm.checkIfValid(); row.setString(columnInfo.linked_flowIndex, value); }

    @Override
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    @Override
    public double getLimit_day() { realm.checkIfValid(); return row.getDouble(columnInfo.limit_dayIndex); }

    @Override
    public void setLimit_day(double value) { realm.checkIfValid(); row.setDouble(columnInfo.limit_dayIndex, value); }

    @Override
    public long getTask_id() { realm.checkIfValid(); return row.getLong(columnInfo.task_idIndex); }

    @Override
    public void setTask_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.task_idIndex, value); }

    @Override
    public int getPlan_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.plan_typeIndex); }

    @Override
    public void setPlan_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.plan_typeIndex, value); }

    @Override
    public double getLeave_days() { realm.checkIfValid(); return row.getDouble(columnInfo.leave_daysIndex); }

    @Override
    public void setLeave_days(double value) { realm.checkIfValid(); row.setDouble(columnInfo.leave_daysIndex, value); }

    @Override
    public long getLeave_id() { realm.checkIfValid(); return row.getLong(columnInfo.leave_idIndex); }

    @Override
    public void setLeave_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.leave_idIndex, value); }

    /**
     * Read the same way as the other int fields: the low 32 bits of the stored long.
     */
    @Override
    public int getTask_post_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.task_post_idIndex); }

    @Override
    public void setTask_post_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.task_post_idIndex, value); }

    /**
     * Returns the table for this class, creating it only when the file has none. A new table gets
     * its columns in FIELD_NAMES order. PostPicture and MyUser tables are created first when
     * missing, because a link column needs its target table to exist. validateTable also runs this
     * to get the reference layout it compares against.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // An existing table is returned as-is with no check of its columns; comparing columns is
        // left to validateTable.
        if (transaction.hasTable("class_ScheduleListModel")) {
            return transaction.getTable("class_ScheduleListModel");
        }
        // No table of this name exists at this point, so getTable yields a fresh empty one for the
        // columns below.
        Table table = transaction.getTable("class_ScheduleListModel");
        // All primitive columns are added NOT_NULLABLE. Only the STRING columns are added
        // NULLABLE, matching the reference-typed String accessors.
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "plan_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "end_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "groupid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "relation_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "priority", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lng", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lat", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "point", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        // The target table must exist before addColumnLink, so it is built on demand here.
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        // A link column takes no nullability flag; an unset link simply reads as null through
        // isNullLink.
        table.addColumnLink(RealmFieldType.OBJECT, "picture", transaction.getTable("class_PostPicture"));
        table.addColumn(RealmFieldType.DOUBLE, "lastreply", Table.NOT_NULLABLE);
        // Same on-demand creation for the user link's target table.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.STRING, "address", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "start_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "has_attend", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_evaluate", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_restart", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_urge", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_finish", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_transfer", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_whole", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_sms_remind", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_complete_data", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "group_can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "task_type", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "remind1_time", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "linked_flow", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "limit_day", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "task_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "plan_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "leave_days", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "leave_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "task_post_id", Table.NOT_NULLABLE);
        // The search index must be in place before the column becomes the primary key.
        // validateTable checks both, so an existing file lacking either is rejected.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Confirms the stored table matches the layout initTable defines, and returns the column
     * indices the proxies will use. It throws RealmMigrationNeededException when the table is
     * missing or differs in any checked way.
     */
    public static ScheduleListModelColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_ScheduleListModel")) {
            throw new RealmMigrationNeededException(path, "The ScheduleListModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ScheduleListModel");
        // Column info is built from the stored table, so its indices reflect the file's actual
        // column positions.
        ScheduleListModelColumnInfo columnInfo = new ScheduleListModelColumnInfo(path, table);
        // The reference layout comes from running initTable on a new ImplicitTransaction made from
        // the same path.
        Table expected = initTable(new ImplicitTransaction(path));
        // Three checks must all pass: the same column schema, the same primary-key column, and a
        // search index on id. Failing any one of them means a migration is needed.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The ScheduleListModel class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    /**
     * Must stay identical to the literal used in initTable and validateTable, or lookups of this
     * table will miss it.
     */
    public static String getTableName() {
        return "class_ScheduleListModel";
    }

    /**
     * Returns the shared unmodifiable list, so no copy is made per call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Imports one JSON object. With update true and a non-null id, it binds to the existing row
     * that has that primary key; otherwise it creates a new row. After that, only keys present in
     * the JSON are written, so absent keys keep their old or default values. Example: update true
     * and {"id":7,"state":2}, with row 7 present, changes only state.
     */
    public static ScheduleListModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        ScheduleListModel obj = null;
        // The primary-key lookup is skipped when update is false or id is missing or JSON null,
        // and control falls through to creating a row.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(ScheduleListModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            // NO_MATCH means no row has this id, so obj stays null and a new row is created below.
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new ScheduleListModelRealmProxy(realm.schema.getColumnInfo(ScheduleListModel.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // When the JSON carries an id, that value (or null for JSON null) becomes the new
            // row's primary key; without an id key, createObject is called with no key argument.
            obj = json.has("id") ? realm.createObject(ScheduleListModel.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(ScheduleListModel.class);
        }
        // The id is written again with the same value it was created or found with.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("plan_id")) obj.setPlan_id(json.getLong("plan_id"));
        if (json.has("end_date")) obj.setEnd_date(json.getDouble("end_date"));
        if (json.has("groupid")) obj.setGroupid(json.getLong("groupid"));
        // JSONObject.getInt also converts a numeric string such as "3", and throws JSONException
        // when the value cannot be read as a number.
        if (json.has("state")) obj.setState(json.getInt("state"));
        if (json.has("relation_type")) obj.setRelation_type(json.getInt("relation_type"));
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("priority")) obj.setPriority(json.getInt("priority"));
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        if (json.has("lng")) obj.setLng(json.getDouble("lng"));
        if (json.has("lat")) obj.setLat(json.getDouble("lat"));
        if (json.has("point")) obj.setPoint(json.getInt("point"));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        // The nested object is imported by the PostPicture proxy with the same update flag and
        // then linked. JSON null clears the link, and a missing key leaves it unchanged.
        if (json.has("picture")) obj.setPicture(json.isNull("picture") ? null : PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("picture"), update));
        if (json.has("lastreply")) obj.setLastreply(json.getDouble("lastreply"));
        // Same handling as picture, using the MyUser proxy for the nested object.
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        // Without the isNull check, org.json's getString would turn JSON null into the text "null"
        // instead of storing a real null.
        if (json.has("address")) obj.setAddress(json.isNull("address") ? null : json.getString("address"));
        if (json.has("start_date")) obj.setStart_date(json.getDouble("start_date"));
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("has_attend")) obj.setHas_attend(json.getBoolean("has_attend"));
        if (json.has("if_can_evaluate")) obj.setIf_can_evaluate(json.getBoolean("if_can_evaluate"));
        if (json.has("if_can_restart")) obj.setIf_can_restart(json.getBoolean("if_can_restart"));
        if (json.has("if_can_urge")) obj.setIf_can_urge(json.getBoolean("if_can_urge"));
        if (json.has("if_can_finish")) obj.setIf_can_finish(json.getBoolean("if_can_finish"));
        if (json.has("if_can_edit")) obj.setIf_can_edit(json.getBoolean("if_can_edit"));
        if (json.has("if_can_transfer")) obj.setIf_can_transfer(json.getBoolean("if_can_transfer"));
        if (json.has("is_whole")) obj.setIs_whole(json.getBoolean("is_whole"));
        if (json.has("is_sms_remind")) obj.setIs_sms_remind(json.getBoolean("is_sms_remind"));
        if (json.has("is_complete_data")) obj.setIs_complete_data(json.getBoolean("is_complete_data"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        if (json.has("group_can_view")) obj.setGroup_can_view(json.getBoolean("group_can_view"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("task_type")) obj.setTask_type(json.isNull("task_type") ? null : json.getString("task_type"));
        if (json.has("remind1_time")) obj.setRemind1_time(json.isNull("remind1_time") ? null : json.getString("remind1_time"));
        if (json.has("linked_flow")) obj.setLinked_flow(json.isNull("linked_flow") ? null : json.getString("linked_flow"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        if (json.has("limit_day")) obj.setLimit_day(json.getDouble("limit_day"));
        if (json.has("task_id")) obj.setTask_id(json.getLong("task_id"));
        if (json.has("plan_type")) obj.setPlan_type(json.getInt("plan_type"));
        if (json.has("leave_days")) obj.setLeave_days(json.getDouble("leave_days"));
        if (json.has("leave_id")) obj.setLeave_id(json.getLong("leave_id"));
        if (json.has("task_post_id")) obj.setTask_post_id(json.getInt("task_post_id"));
        return obj;
    }

    /**
     * Reads one complete object from the stream into a JSONObject, then delegates with update
     * false, so this path always creates a new row. JSONException is wrapped in IOException to fit
     * this method's signature.
     */
    public static ScheduleListModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns a managed ScheduleListModel for the given object. An object already bound to a Realm
     * with the same file path is returned unchanged. With update true, a row whose primary key
     * equals object.getId() gets its other fields overwritten. Otherwise copy inserts a new row.
     * The cache maps each source object to its managed counterpart, so shared linked objects are
     * copied once.
     */
    public static ScheduleListModel copyOrUpdate(Realm realm, ScheduleListModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Matching is by path, so an object from another Realm instance on the same file is also
        // returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(ScheduleListModel.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                ScheduleListModel realmObject = new ScheduleListModelRealmProxy(realm.schema.getColumnInfo(ScheduleListModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The mapping is stored before the fields are copied, so it is already present
                // while linked objects are processed.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's id. It records the mapping in the cache and then
     * fills the row through update.
     */
    public static ScheduleListModel copy(Realm realm, ScheduleListModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ScheduleListModel realmObject = realm.createObject(ScheduleListModel.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies every field except id from `from` onto the managed `to`. The primary key is already
     * set, either by createObject in copy or by the id match in copyOrUpdate. Linked objects go
     * through the shared cache, so the same source object always maps to one managed object.
     */
    @SuppressWarnings("unchecked")
    static ScheduleListModel update(Realm realm, ScheduleListModel to, ScheduleListModel from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setPlan_id(from.getPlan_id());
        to.setEnd_date(from.getEnd_date());
        to.setGroupid(from.getGroupid());
        to.setState(from.getState());
        to.setRelation_type(from.getRelation_type());
        to.setIs_media(from.getIs_media());
        to.setPriority(from.getPriority());
        to.setApptype(from.getApptype());
        to.setLng(from.getLng());
        to.setLat(from.getLat());
        to.setPoint(from.getPoint());
        to.setComments(from.getComments());
        PostPicture pictureObj = from.getPicture();
        // Three cases: null clears the link; a source already in the cache reuses its managed
        // copy; any other object is copied in by the PostPicture proxy with update forced to true,
        // whatever flag the caller used.
        to.setPicture(pictureObj == null ? null : cache.containsKey(pictureObj) ? (PostPicture) cache.get(pictureObj) : PostPictureRealmProxy.copyOrUpdate(realm, pictureObj, true, cache));
        to.setLastreply(from.getLastreply());
        MyUser userObj = from.getUser();
        // Same three cases as picture, using the MyUser proxy.
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        to.setAddress(from.getAddress());
        to.setStart_date(from.getStart_date());
        to.setCreated_at(from.getCreated_at());
        to.setHas_attend(from.isHas_attend());
        to.setIf_can_evaluate(from.isIf_can_evaluate());
        to.setIf_can_restart(from.isIf_can_restart());
        to.setIf_can_urge(from.isIf_can_urge());
        to.setIf_can_finish(from.isIf_can_finish());
        to.setIf_can_edit(from.isIf_can_edit());
        to.setIf_can_transfer(from.isIf_can_transfer());
        to.setIs_whole(from.is_whole());
        to.setIs_sms_remind(from.is_sms_remind());
        to.setIs_complete_data(from.is_complete_data());
        to.setIf_can_delete(from.isIf_can_delete());
        to.setGroup_can_view(from.isGroup_can_view());
        to.setText(from.getText());
        to.setTask_type(from.getTask_type());
        to.setRemind1_time(from.getRemind1_time());
        to.setLinked_flow(from.getLinked_flow());
        to.setSource(from.getSource());
        to.setLimit_day(from.getLimit_day());
        to.setTask_id(from.getTask_id());
        to.setPlan_type(from.getPlan_type());
        to.setLeave_days(from.getLeave_days());
        to.setLeave_id(from.getLeave_id());
        to.setTask_post_id(from.getTask_post_id());
        return to;
    }

    /**
     * Builds an unmanaged ScheduleListModel with all field values copied out of the row. Linked
     * objects are copied with depth currentDepth + 1. It returns null when from is null or
     * currentDepth exceeds maxDepth; for example, depth 2 with maxDepth 1 yields null. The cache
     * maps each source to its copy and the shallowest depth it was filled at.
     */
    @SuppressWarnings("unchecked")
    public static ScheduleListModel createDetachedCopy(ScheduleListModel from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        ScheduleListModel copy;
        if (cachedObject != null) {
            // A copy already filled at this depth or a shallower one is reused as-is. If it was
            // filled deeper, for example at depth 3 and now reached at depth 1, the same instance
            // is refilled below and minDepth drops to 1, so links cut off earlier can be followed
            // further.
            if (currentDepth >= cachedObject.minDepth) {
                return (ScheduleListModel) cachedObject.object;
            }
            copy = (ScheduleListModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new ScheduleListModel();
            // The copy is cached before its links are filled, so the mapping is already present
            // while the nested createDetachedCopy calls run.
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setPlan_id(from.getPlan_id());
        copy.setEnd_date(from.getEnd_date());
        copy.setGroupid(from.getGroupid());
        copy.setState(from.getState());
        copy.setRelation_type(from.getRelation_type());
        copy.setIs_media(from.getIs_media());
        copy.setPriority(from.getPriority());
        copy.setApptype(from.getApptype());
        copy.setLng(from.getLng());
        copy.setLat(from.getLat());
        copy.setPoint(from.getPoint());
        copy.setComments(from.getComments());
        // The nested copy is requested one level deeper and shares this cache.
        copy.setPicture(PostPictureRealmProxy.createDetachedCopy(from.getPicture(), currentDepth + 1, maxDepth, cache));
        copy.setLastreply(from.getLastreply());
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        copy.setAddress(from.getAddress());
        copy.setStart_date(from.getStart_date());
        copy.setCreated_at(from.getCreated_at());
        copy.setHas_attend(from.isHas_attend());
        copy.setIf_can_evaluate(from.isIf_can_evaluate());
        copy.setIf_can_restart(from.isIf_can_restart());
        copy.setIf_can_urge(from.isIf_can_urge());
        copy.setIf_can_finish(from.isIf_can_finish());
        copy.setIf_can_edit(from.isIf_can_edit());
        copy.setIf_can_transfer(from.isIf_can_transfer());
        copy.setIs_whole(from.is_whole());
        copy.setIs_sms_remind(from.is_sms_remind());
        copy.setIs_complete_data(from.is_complete_data());
        copy.setIf_can_delete(from.isIf_can_delete());
        copy.setGroup_can_view(from.isGroup_can_view());
        copy.setText(from.getText());
        copy.setTask_type(from.getTask_type());
        copy.setRemind1_time(from.getRemind1_time());
        copy.setLinked_flow(from.getLinked_flow());
        copy.setSource(from.getSource());
        copy.setLimit_day(from.getLimit_day());
        copy.setTask_id(from.getTask_id());
        copy.setPlan_type(from.getPlan_type());
        copy.setLeave_days(from.getLeave_days());
        copy.setLeave_id(from.getLeave_id());
        copy.setTask_post_id(from.getTask_post_id());
        return copy;
    }

    /**
     * Every getter calls checkIfValid, so an invalid proxy is reported without reading any column.
     * Links show only their type name or "null" and are never expanded, which keeps the output to
     * this one row.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScheduleListModel = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",plan_id:").append(getPlan_id());
        stringBuilder.append(",end_date:").append(getEnd_date());
        stringBuilder.append(",groupid:").append(getGroupid());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",relation_type:").append(getRelation_type());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",priority:").append(getPriority());
        stringBuilder.append(",apptype:").append(getApptype());
        stringBuilder.append(",lng:").append(getLng());
        stringBuilder.append(",lat:").append(getLat());
        stringBuilder.append(",point:").append(getPoint());
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",picture:").append(getPicture() != null ? "PostPicture" : "null");
        stringBuilder.append(",lastreply:").append(getLastreply());
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        stringBuilder.append(",address:").append(getAddress());
        stringBuilder.append(",start_date:").append(getStart_date());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",has_attend:").append(isHas_attend());
        stringBuilder.append(",if_can_evaluate:").append(isIf_can_evaluate());
        stringBuilder.append(",if_can_restart:").append(isIf_can_restart());
        stringBuilder.append(",if_can_urge:").append(isIf_can_urge());
        stringBuilder.append(",if_can_finish:").append(isIf_can_finish());
        stringBuilder.append(",if_can_edit:").append(isIf_can_edit());
        stringBuilder.append(",if_can_transfer:").append(isIf_can_transfer());
        stringBuilder.append(",is_whole:").append(is_whole());
        stringBuilder.append(",is_sms_remind:").append(is_sms_remind());
        stringBuilder.append(",is_complete_data:").append(is_complete_data());
        stringBuilder.append(",if_can_delete:").append(isIf_can_delete());
        stringBuilder.append(",group_can_view:").append(isGroup_can_view());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",task_type:").append(getTask_type());
        stringBuilder.append(",remind1_time:").append(getRemind1_time());
        stringBuilder.append(",linked_flow:").append(getLinked_flow());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",limit_day:").append(getLimit_day());
        stringBuilder.append(",task_id:").append(getTask_id());
        stringBuilder.append(",plan_type:").append(getPlan_type());
        stringBuilder.append(",leave_days:").append(getLeave_days());
        stringBuilder.append(",leave_id:").append(getLeave_id());
        stringBuilder.append(",task_post_id:").append(getTask_post_id());
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes the Realm path, the table name and the row index with the usual 31-multiplier scheme.
     * The 64-bit row index is folded to 32 bits by XORing its high half into its low half; for row
     * 5 the high half is 0, so it contributes 5. These are the parts equals compares, so equal
     * proxies hash alike.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Two proxies are equal only when both are this exact proxy class and both point at the same
     * file path, the same table object and the same row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        ScheduleListModelRealmProxy other = (ScheduleListModelRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds one column index per persisted field, resolved against the table actually stored in
     * the file.
     */
    static final class ScheduleListModelColumnInfo extends ColumnInfo {

        public final long idIndex, plan_idIndex, end_dateIndex, groupidIndex, stateIndex, relation_typeIndex, is_mediaIndex, priorityIndex, apptypeIndex, lngIndex, latIndex, pointIndex, commentsIndex, pictureIndex, lastreplyIndex, userIndex, addressIndex, start_dateIndex, created_atIndex, has_attendIndex, if_can_evaluateIndex, if_can_restartIndex, if_can_urgeIndex, if_can_finishIndex, if_can_editIndex, if_can_transferIndex, is_wholeIndex, is_sms_remindIndex, is_complete_dataIndex, if_can_deleteIndex, group_can_viewIndex, textIndex, task_typeIndex, remind1_timeIndex, linked_flowIndex, sourceIndex, limit_dayIndex, task_idIndex, plan_typeIndex, leave_daysIndex, leave_idIndex, task_post_idIndex;

        ScheduleListModelColumnInfo(String path, Table table) {
            // The capacity of 42 matches the number of persisted fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(42);
            // Each index is looked up by column name in the stored table, so the values follow the
            // file's real layout rather than positions in FIELD_NAMES.
            idIndex = getValidColumnIndex(path, table, "ScheduleListModel", "id");
            plan_idIndex = getValidColumnIndex(path, table, "ScheduleListModel", "plan_id");
            end_dateIndex = getValidColumnIndex(path, table, "ScheduleListModel", "end_date");
            groupidIndex = getValidColumnIndex(path, table, "ScheduleListModel", "groupid");
            stateIndex = getValidColumnIndex(path, table, "ScheduleListModel", "state");
            relation_typeIndex = getValidColumnIndex(path, table, "ScheduleListModel", "relation_type");
            is_mediaIndex = getValidColumnIndex(path, table, "ScheduleListModel", "is_media");
            priorityIndex = getValidColumnIndex(path, table, "ScheduleListModel", "priority");
            apptypeIndex = getValidColumnIndex(path, table, "ScheduleListModel", "apptype");
            lngIndex = getValidColumnIndex(path, table, "ScheduleListModel", "lng");
            latIndex = getValidColumnIndex(path, table, "ScheduleListModel", "lat");
            pointIndex = getValidColumnIndex(path, table, "ScheduleListModel", "point");
            commentsIndex = getValidColumnIndex(path, table, "ScheduleListModel", "comments");
            pictureIndex = getValidColumnIndex(path, table, "ScheduleListModel", "picture");
            lastreplyIndex = getValidColumnIndex(path, table, "ScheduleListModel", "lastreply");
            userIndex = getValidColumnIndex(path, table, "ScheduleListModel", "user");
            addressIndex = getValidColumnIndex(path, table, "ScheduleListModel", "address");
            start_dateIndex = getValidColumnIndex(path, table, "ScheduleListModel", "start_date");
            created_atIndex = getValidColumnIndex(path, table, "ScheduleListModel", "created_at");
            has_attendIndex = getValidColumnIndex(path, table, "ScheduleListModel", "has_attend");
            if_can_evaluateIndex = getValidColumnIndex(path, table, "ScheduleListModel", "if_can_evaluate");
            if_can_restartIndex = getValidColumnIndex(path, table, "ScheduleListModel", "if_can_restart");
            if_can_urgeIndex = getValidColumnIndex(path, table, "ScheduleListModel", "if_can_urge");
            if_can_finishIndex = getValidColumnIndex(path, table, "ScheduleListModel", "if_can_finish");
            if_can_editIndex = getValidColumnIndex(path, table, "ScheduleListModel", "if_can_edit");
            if_can_transferIndex = getValidColumnIndex(path, table, "ScheduleListModel", "if_can_transfer");
            is_wholeIndex = getValidColumnIndex(path, table, "ScheduleListModel", "is_whole");
            is_sms_remindIndex = getValidColumnIndex(path, table, "ScheduleListModel", "is_sms_remind");
            is_complete_dataIndex = getValidColumnIndex(path, table, "ScheduleListModel", "is_complete_data");
            if_can_deleteIndex = getValidColumnIndex(path, table, "ScheduleListModel", "if_can_delete");
            group_can_viewIndex = getValidColumnIndex(path, table, "ScheduleListModel", "group_can_view");
            textIndex = getValidColumnIndex(path, table, "ScheduleListModel", "text");
            task_typeIndex = getValidColumnIndex(path, table, "ScheduleListModel", "task_type");
            remind1_timeIndex = getValidColumnIndex(path, table, "ScheduleListModel", "remind1_time");
            linked_flowIndex = getValidColumnIndex(path, table, "ScheduleListModel", "linked_flow");
            sourceIndex = getValidColumnIndex(path, table, "ScheduleListModel", "source");
            limit_dayIndex = getValidColumnIndex(path, table, "ScheduleListModel", "limit_day");
            task_idIndex = getValidColumnIndex(path, table, "ScheduleListModel", "task_id");
            plan_typeIndex = getValidColumnIndex(path, table, "ScheduleListModel", "plan_type");
            leave_daysIndex = getValidColumnIndex(path, table, "ScheduleListModel", "leave_days");
            leave_idIndex = getValidColumnIndex(path, table, "ScheduleListModel", "leave_id");
            task_post_idIndex = getValidColumnIndex(path, table, "ScheduleListModel", "task_post_id");
            // Builds the name-to-index map for every field in FIELD_NAMES and registers it with
            // the base class through setIndicesMap.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
