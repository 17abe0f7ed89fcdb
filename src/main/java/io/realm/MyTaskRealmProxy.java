/*
 * Maps MyTask objects onto rows of the class_MyTask table. Its 47 columns mix plain values, single
 * links to media, user, customer, business, project and two reminder options, and link lists of
 * assignments, grades, pictures and files. initTable lays out the table, creating any missing
 * linked tables first, and validateTable checks an opened file and yields the MyTaskColumnInfo
 * that every accessor indexes by. Data arrives from JSON through createOrUpdateUsingJsonObject, or
 * from unmanaged objects through copyOrUpdate, copy and update, each recursing into the linked
 * classes' proxies. createDetachedCopy turns managed data back into plain objects up to a depth
 * limit.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyMedia;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyRemindOption;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.MyTaskAssign;
import com.jw.iworker.entity.MyTaskGrade;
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
 * Managed proxy for MyTask: every accessor reads and writes the row it is bound to.
 */
public class MyTaskRealmProxy extends MyTask implements RealmObjectProxy {

    /**
     * Field names in the same order as initTable adds the columns. MyTaskColumnInfo iterates this
     * list to build its name-to-index map, so renaming or adding a persisted field means changing
     * both places. getFieldNames hands out this same list, which cannot be modified.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "text", "source", "created_at", "comments", "lastreply", "start_date", "end_date", "state", "apptype", "task_id", "is_whole", "if_can_edit", "if_can_delete", "if_can_finish", "if_can_restart", "if_can_urge", "if_can_transfer", "if_can_evaluate", "has_attend", "lng", "lat", "address", "priority", "limit_day", "task_type", "is_media", "link_flow_name", "link_flow_postid", "media", "assigns", "user", "link_customer", "link_project", "customer", "business", "project", "remind1", "remind1_time", "remind2", "remind2_time", "point", "list_evaluate", "pictures", "files", "link_flow", "is_attend"));

    /**
     * Column positions for the file this proxy was created against. The accessors use these
     * indices and never look columns up by name.
     */
    private final MyTaskColumnInfo columnInfo;
    /**
     * Lazily built wrappers around this row's four link lists. Each is created on the first get
     * call and returned on every later call, so repeated getter calls yield the same object. The
     * setters write through a fresh LinkView and leave these fields as they are.
     */
    private RealmList<MyTaskAssign> assignsRealmList;
    private RealmList<MyTaskGrade> list_evaluateRealmList;
    private RealmList<PostPicture> picturesRealmList;
    private RealmList<PostFile> filesRealmList;

    /**
     * Expects the schema's MyTaskColumnInfo, as obtained from
     * realm.schema.getColumnInfo(MyTask.class) in the lookup paths below. realm and row are
     * assigned right after construction, and every accessor dereferences both, so the proxy is
     * unusable until then.
     */
    MyTaskRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyTaskColumnInfo) columnInfo;
    }

    /**
     * Scalar accessors all follow one shape: realm.checkIfValid first, then the typed getter or
     * setter on the bound row at the cached column index. id is the primary key column, so setId
     * on a stored row changes which key later findFirstLong lookups in copyOrUpdate and the JSON
     * path will match.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    /**
     * created_at, lastreply, start_date and end_date live in non-nullable DOUBLE columns. They are
     * read and written as primitive doubles and can never be null in storage.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    /**
     * comments, state, apptype, priority and is_media are stored in 64-bit INTEGER columns but
     * exposed as int: the setter widens the value and the getter narrows it with a cast. A cell
     * holding 4294967301 (2^32+5) would therefore read back as 5. Values written through these int
     * setters always fit and round-trip exactly.
     */
    @Override
    public int getComments() { realm.checkIfValid(); return (int) row.getLong(columnInfo.commentsIndex); }

    @Override
    public void setComments(int value) { realm.checkIfValid(); row.setLong(columnInfo.commentsIndex, value); }

    @Override
    public double getLastreply() { realm.checkIfValid(); return row.getDouble(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lastreplyIndex, value); }

    @Override
    public double getStart_date() { realm.checkIfValid(); return row.getDouble(columnInfo.start_dateIndex); }

    @Override
    public void setStart_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.start_dateIndex, value); }

    @Override
    public double getEnd_date() { realm.checkIfValid(); return row.getDouble(columnInfo.end_dateIndex); }

    @Override
    public void setEnd_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.end_dateIndex, value); }

    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    @Override
    public int getApptype() { realm.checkIfValid(); return (int) row.getLong(columnInfo.apptypeIndex); }

    @Override
    public void setApptype(int value) { realm.checkIfValid(); row.setLong(columnInfo.apptypeIndex, value); }

    @Override
    public long getTask_id() { realm.checkIfValid(); return row.getLong(columnInfo.task_idIndex); }

    @Override
    public void setTask_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.task_idIndex, value); }

    @Override
    public boolean getIs_whole() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_wholeIndex); }

    @Override
    public void setIs_whole(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_wholeIndex, value); }

    @Override
    public boolean getIf_can_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_editIndex); }

    @Override
    public void setIf_can_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_editIndex, value); }

    @Override
    public boolean getIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    @Override
    public boolean getIf_can_finish() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_finishIndex); }

    @Override
    public void setIf_can_finish(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_finishIndex, value); }

    @Override
    public boolean getIf_can_restart() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_restartIndex); }

    @Override
    public void setIf_can_restart(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_restartIndex, value); }

    @Override
    public boolean getIf_can_urge() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_urgeIndex); }

    @Override
    public void setIf_can_urge(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_urgeIndex, value); }

    @Override
    public boolean getIf_can_transfer() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_transferIndex); }

    @Override
    public void setIf_can_transfer(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_transferIndex, value); }

    @Override
    public boolean getIf_can_evaluate() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_evaluateIndex); }

    @Override
    public void setIf_can_evaluate(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_evaluateIndex, value); }

    @Override
    public boolean getHas_attend() { realm.checkIfValid(); return row.getBoolean(columnInfo.has_attendIndex); }

    @Override
    public void setHas_attend(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.has_attendIndex, value); }

    /**
     * lng and lat are two separate non-nullable doubles. Nothing here ties them together, so
     * update, JSON input or a direct setter call can change one without the other.
     */
    @Override
    public double getLng() { realm.checkIfValid(); return row.getDouble(columnInfo.lngIndex); }

    @Override
    public void setLng(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lngIndex, value); }

    @Override
    public double getLat() { realm.checkIfValid(); return row.getDouble(columnInfo.latIndex); }

    @Override
    public void setLat(double value) { realm.checkIfValid(); row.setDouble(columnInfo.latIndex, value); }

    @Override
    public String getAddress() { realm.checkIfValid(); return row.getString(columnInfo.addressIndex); }

    @Override
    public void setAddress(String value) { realm.checkIfValid(); row.setString(columnInfo.addressIndex, value); }

    @Override
    public int getPriority() { realm.checkIfValid(); return (int) row.getLong(columnInfo.priorityIndex); }

    @Override
    public void setPriority(int value) { realm.checkIfValid(); row.setLong(columnInfo.priorityIndex, value); }

    /**
     * limit_day is a FLOAT column. JSON input reaches it through a double-to-float cast, so a
     * value such as 0.1 is stored as the nearest float, about 0.100000001, and reads back that
     * way.
     */
    @Override
    public float getLimit_day() { realm.checkIfValid(); return row.getFloat(columnInfo.limit_dayIndex); }

    @Override
    public void setLimit_day(float value) { realm.checkIfValid(); row.setFloat(columnInfo.limit_dayIndex, value); }

    @Override
    public String getTask_type() { realm.checkIfValid(); return row.getString(columnInfo.task_typeIndex); }

    @Override
    public void setTask_type(String value) { realm.checkIfValid(); row.setString(columnInfo.task_typeIndex, value); }

    @Override
    public int getIs_media() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mediaIndex); }

    @Override
    public void setIs_media(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mediaIndex, value); }

    @Override
    public String getLink_flow_name() { realm.checkIfValid(); return row.getString(columnInfo.link_flow_nameIndex); }

    @Override
    public void setLink_flow_name(String value) { realm.checkIfValid(); row.setString(columnInfo.link_flow_nameIndex, value); }

    @Override
    public long getLink_flow_postid() { realm.checkIfValid(); return row.getLong(columnInfo.link_flow_postidIndex); }

    @Override
    public void setLink_flow_postid(long value) { realm.checkIfValid(); row.setLong(columnInfo.link_flow_postidIndex, value); }

    /**
     * Resolves the media link on every call through realm.get, using the stored row index. An
     * empty link yields null, not an empty object.
     */
    @Override
    public MyMedia getMedia() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.mediaIndex) ? null : realm.get(MyMedia.class, row.getLink(columnInfo.mediaIndex));
    }

    /**
     * Link setters accept null, which clears the link, or an object that is valid and belongs to
     * this exact Realm instance. Anything else, such as an unmanaged MyMedia that was never copied
     * in, throws IllegalArgumentException before the link is touched. The stored value is the
     * target's row index.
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
     * The first call wraps the row's assigns link list in a RealmList and keeps it in
     * assignsRealmList. Adding to or clearing the returned list edits the stored links directly.
     */
    @Override
    public RealmList<MyTaskAssign> getAssigns() {
        realm.checkIfValid();
        if (assignsRealmList == null) {
            assignsRealmList = new RealmList<MyTaskAssign>(MyTaskAssign.class, row.getLinkList(columnInfo.assignsIndex), realm);
        }
        return assignsRealmList;
    }

    /**
     * Replaces the whole list. The stored links are cleared before anything else, so null leaves
     * the list empty rather than unchanged. Each element is then checked and appended in order,
     * and duplicates are appended as often as they occur.
     */
    @Override
    public void setAssigns(RealmList<MyTaskAssign> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.assignsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked against this Realm instance by reference, so an object from a
        // different Realm opened on the same file also fails. Elements appended before a failing
        // one remain in the list when the exception is thrown.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * user is resolved and set by the same rules as media. A task and its grades may all link to
     * one MyUser row, since links do not own their targets.
     */
    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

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

    @Override
    public boolean getLink_customer() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_customerIndex); }

    @Override
    public void setLink_customer(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_customerIndex, value); }

    @Override
    public boolean getLink_project() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_projectIndex); }

    @Override
    public void setLink_project(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_projectIndex, value); }

    /**
     * customer, business and project are independent single links, each resolved and validated the
     * same way as media. link_customer and link_project are separate boolean columns that this
     * code never checks against these links.
     */
    @Override
    public MyCustomer getCustomer() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.customerIndex) ? null : realm.get(MyCustomer.class, row.getLink(columnInfo.customerIndex));
    }

    @Override
    public void setCustomer(MyCustomer value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.customerIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.customerIndex, value.row.getIndex());
        }
    }

    @Override
    public MyBusiness getBusiness() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.businessIndex) ? null : realm.get(MyBusiness.class, row.getLink(columnInfo.businessIndex));
    }

    @Override
    public void setBusiness(MyBusiness value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.businessIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.businessIndex, value.row.getIndex());
        }
    }

    @Override
    public MyProject getProject() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.projectIndex) ? null : realm.get(MyProject.class, row.getLink(columnInfo.projectIndex));
    }

    @Override
    public void setProject(MyProject value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.projectIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.projectIndex, value.row.getIndex());
        }
    }

    /**
     * remind1 and remind2 both point into the MyRemindOption table and may reference the same row.
     * Their _time companions are nullable strings stored apart from the links, so clearing a
     * reminder link leaves its time in place.
     */
    @Override
    public MyRemindOption getRemind1() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.remind1Index) ? null : realm.get(MyRemindOption.class, row.getLink(columnInfo.remind1Index));
    }

    @Override
    public void setRemind1(MyRemindOption value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.remind1Index);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.remind1Index, value.row.getIndex());
        }
    }

    @Override
    public String getRemind1_time() { realm.checkIfValid(); return row.getString(columnInfo.remind1_timeIndex); }

    @Override
    public void setRemind1_time(String value) { realm.checkIfValid(); row.setString(columnInfo.remind1_timeIndex, value); }

    @Override
    public MyRemindOption getRemind2() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.remind2Index) ? null : realm.get(MyRemindOption.class, row.getLink(columnInfo.remind2Index));
    }

    @Override
    public void setRemind2(MyRemindOption value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.remind2Index);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.remind2Index, value.row.getIndex());
        }
    }

    @Override
    public String getRemind2_time() { realm.checkIfValid(); return row.getString(columnInfo.remind2_timeIndex); }

    @Override
    public void setRemind2_time(String value) { realm.checkIfValid(); row.setString(columnInfo.remind2_timeIndex, value); }

    /**
     * point here is a non-nullable FLOAT, unlike the string point column of the MyTaskGrade rows
     * held in list_evaluate.
     */
    @Override
    public float getPoint() { realm.checkIfValid(); return row.getFloat(columnInfo.pointIndex); }

    @Override
    public void setPoint(float value) { realm.checkIfValid(); row.setFloat(columnInfo.pointIndex, value); }

    /**
     * Returns the cached wrapper around the list_evaluate links, whose entries are MyTaskGrade
     * rows. One grade row can appear in the lists of several tasks, because entries are links, not
     * owned copies.
     */
    @Override
    public RealmList<MyTaskGrade> getList_evaluate() {
        realm.checkIfValid();
        if (list_evaluateRealmList == null) {
            list_evaluateRealmList = new RealmList<MyTaskGrade>(MyTaskGrade.class, row.getLinkList(columnInfo.list_evaluateIndex), realm);
        }
        return list_evaluateRealmList;
    }

    /**
     * Uses the same clear-then-append contract as setAssigns. Replacing grades only changes which
     * MyTaskGrade rows this task links to; rows dropped from the list stay stored.
     */
    @Override
    public void setList_evaluate(RealmList<MyTaskGrade> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.list_evaluateIndex);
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
     * Wraps the pictures link list on the first call and keeps that wrapper for the life of this
     * proxy.
     */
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
    public RealmList<PostFile> getFiles() {
        realm.checkIfValid();
        if (filesRealmList == null) {
            filesRealmList = new RealmList<PostFile>(PostFile.class, row.getLinkList(columnInfo.filesIndex), realm);
        }
        return filesRealmList;
    }

    /**
     * Every element must already be a PostFile managed by this Realm instance; an unmanaged file
     * has to go through copyOrUpdate first.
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
     * link_flow is a plain boolean column, separate from the link_flow_name string and the
     * link_flow_postid number. None of these three is a link column.
     */
    @Override
    public boolean getLink_flow() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_flowIndex); }

    @Override
    public void setLink_flow(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_flowIndex, value); }

    @Override
    public boolean getIs_attend() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_attendIndex); }

    @Override
    public void setIs_attend(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_attendIndex, value); }

    /**
     * An existing class_MyTask table is returned as it is. For a new table the columns are added
     * in FIELD_NAMES order, and only strings are nullable. Before each link or list column, the
     * target class's table is created if missing, because addColumnLink needs the target table
     * object. Finally id gets a search index and becomes the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyTask")) {
            return transaction.getTable("class_MyTask");
        }
        Table table = transaction.getTable("class_MyTask");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lastreply", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "start_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "end_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "task_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_whole", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_finish", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_restart", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_urge", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_transfer", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_evaluate", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "has_attend", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lng", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lat", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "address", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "priority", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.FLOAT, "limit_day", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "task_type", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_flow_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "link_flow_postid", Table.NOT_NULLABLE);
        // media is an OBJECT link, holding at most one MyMedia row per task.
        if (!transaction.hasTable("class_MyMedia")) {
            MyMediaRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "media", transaction.getTable("class_MyMedia"));
        // assigns is a LIST link: an ordered list of MyTaskAssign rows that may repeat. The later
        // LIST columns, list_evaluate, pictures and files, work the same way.
        if (!transaction.hasTable("class_MyTaskAssign")) {
            MyTaskAssignRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "assigns", transaction.getTable("class_MyTaskAssign"));
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.BOOLEAN, "link_customer", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_project", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyCustomer")) {
            MyCustomerRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "customer", transaction.getTable("class_MyCustomer"));
        if (!transaction.hasTable("class_MyBusiness")) {
            MyBusinessRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "business", transaction.getTable("class_MyBusiness"));
        if (!transaction.hasTable("class_MyProject")) {
            MyProjectRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "project", transaction.getTable("class_MyProject"));
        if (!transaction.hasTable("class_MyRemindOption")) {
            MyRemindOptionRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "remind1", transaction.getTable("class_MyRemindOption"));
        table.addColumn(RealmFieldType.STRING, "remind1_time", Table.NULLABLE);
        if (!transaction.hasTable("class_MyRemindOption")) {
            MyRemindOptionRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "remind2", transaction.getTable("class_MyRemindOption"));
        table.addColumn(RealmFieldType.STRING, "remind2_time", Table.NULLABLE);
        table.addColumn(RealmFieldType.FLOAT, "point", Table.NOT_NULLABLE);
        // MyTaskGradeRealmProxy.initTable adds its own links to class_MyUser, and that table
        // already exists by this point, since the user column above created it when missing.
        if (!transaction.hasTable("class_MyTaskGrade")) {
            MyTaskGradeRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "list_evaluate", transaction.getTable("class_MyTaskGrade"));
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        table.addColumn(RealmFieldType.BOOLEAN, "link_flow", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_attend", Table.NOT_NULLABLE);
        // The search index is added before setPrimaryKey. validateTable later checks both the
        // primary key column and the index, so a table lacking either is treated as needing
        // migration.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Called when opening a file with this model. Throws RealmMigrationNeededException with the
     * file path if class_MyTask is missing, if its schema differs from initTable's layout, if the
     * primary key column differs, or if id lacks a search index. On success, the MyTaskColumnInfo
     * built from the file's actual column positions is returned for the proxies to use.
     */
    public static MyTaskColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyTask")) {
            throw new RealmMigrationNeededException(path, "The MyTask class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyTask");
        // Built before the checks so that idIndex is available for the search index test.
        MyTaskColumnInfo columnInfo = new MyTaskColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyTask class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyTask";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Chooses the target row first. With update set and a non-null id, the stored row with that
     * key is wrapped in a new proxy; if none matches, or update is off, a new row is created.
     * After that, each JSON key that is present overwrites its field and each absent key is left
     * alone, so a partial object only touches what it names. Example: update=true and
     * {"id":9,"state":2} on stored task 9 changes state and keeps text, links and lists.
     */
    public static MyTask createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyTask obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyTask.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyTaskRealmProxy(realm.schema.getColumnInfo(MyTask.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // The id key decides which createObject overload runs: one that receives the key
            // value, null for a JSON null, or one with no key at all.
            obj = json.has("id") ? realm.createObject(MyTask.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyTask.class);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        // Primitive fields are read with the strict org.json getters. A JSON null for created_at,
        // comments or a similar key throws JSONException, and getInt truncates a fraction, so
        // comments 2.9 is stored as 2.
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        if (json.has("lastreply")) obj.setLastreply(json.getDouble("lastreply"));
        if (json.has("start_date")) obj.setStart_date(json.getDouble("start_date"));
        if (json.has("end_date")) obj.setEnd_date(json.getDouble("end_date"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        if (json.has("task_id")) obj.setTask_id(json.getLong("task_id"));
        if (json.has("is_whole")) obj.setIs_whole(json.getBoolean("is_whole"));
        if (json.has("if_can_edit")) obj.setIf_can_edit(json.getBoolean("if_can_edit"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        if (json.has("if_can_finish")) obj.setIf_can_finish(json.getBoolean("if_can_finish"));
        if (json.has("if_can_restart")) obj.setIf_can_restart(json.getBoolean("if_can_restart"));
        if (json.has("if_can_urge")) obj.setIf_can_urge(json.getBoolean("if_can_urge"));
        if (json.has("if_can_transfer")) obj.setIf_can_transfer(json.getBoolean("if_can_transfer"));
        if (json.has("if_can_evaluate")) obj.setIf_can_evaluate(json.getBoolean("if_can_evaluate"));
        if (json.has("has_attend")) obj.setHas_attend(json.getBoolean("has_attend"));
        if (json.has("lng")) obj.setLng(json.getDouble("lng"));
        if (json.has("lat")) obj.setLat(json.getDouble("lat"));
        if (json.has("address")) obj.setAddress(json.isNull("address") ? null : json.getString("address"));
        if (json.has("priority")) obj.setPriority(json.getInt("priority"));
        if (json.has("limit_day")) obj.setLimit_day((float) json.getDouble("limit_day"));
        if (json.has("task_type")) obj.setTask_type(json.isNull("task_type") ? null : json.getString("task_type"));
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("link_flow_name")) obj.setLink_flow_name(json.isNull("link_flow_name") ? null : json.getString("link_flow_name"));
        if (json.has("link_flow_postid")) obj.setLink_flow_postid(json.getLong("link_flow_postid"));
        // A nested object recurses into its own proxy's createOrUpdateUsingJsonObject with the
        // same update flag, and the returned object becomes the link. A JSON null clears the link
        // instead.
        if (json.has("media")) obj.setMedia(json.isNull("media") ? null : MyMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("media"), update));
        // A present, non-null assigns array replaces the list: existing links are cleared, then
        // each element is created or updated through MyTaskAssignRealmProxy and appended in array
        // order. An empty array leaves an empty list, and an absent key leaves the list untouched.
        if (json.has("assigns") && !json.isNull("assigns")) {
            obj.getAssigns().clear();
            JSONArray array = json.getJSONArray("assigns");
            for (int i = 0; i < array.length(); i++) {
                obj.getAssigns().add(MyTaskAssignRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("assigns")) {
            obj.setAssigns(null);
        }
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        if (json.has("link_customer")) obj.setLink_customer(json.getBoolean("link_customer"));
        if (json.has("link_project")) obj.setLink_project(json.getBoolean("link_project"));
        if (json.has("customer")) obj.setCustomer(json.isNull("customer") ? null : MyCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customer"), update));
        if (json.has("business")) obj.setBusiness(json.isNull("business") ? null : MyBusinessRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("business"), update));
        if (json.has("project")) obj.setProject(json.isNull("project") ? null : MyProjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("project"), update));
        if (json.has("remind1")) obj.setRemind1(json.isNull("remind1") ? null : MyRemindOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("remind1"), update));
        if (json.has("remind1_time")) obj.setRemind1_time(json.isNull("remind1_time") ? null : json.getString("remind1_time"));
        if (json.has("remind2")) obj.setRemind2(json.isNull("remind2") ? null : MyRemindOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("remind2"), update));
        if (json.has("remind2_time")) obj.setRemind2_time(json.isNull("remind2_time") ? null : json.getString("remind2_time"));
        if (json.has("point")) obj.setPoint((float) json.getDouble("point"));
        // list_evaluate follows the same replace rule. Each element goes through
        // MyTaskGradeRealmProxy, whose user and eva_user links recurse again into
        // MyUserRealmProxy.
        if (json.has("list_evaluate") && !json.isNull("list_evaluate")) {
            obj.getList_evaluate().clear();
            JSONArray array = json.getJSONArray("list_evaluate");
            for (int i = 0; i < array.length(); i++) {
                obj.getList_evaluate().add(MyTaskGradeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("list_evaluate")) {
            obj.setList_evaluate(null);
        }
        // pictures and files repeat the pattern with their own proxies, and the update flag passed
        // down is the caller's.
        if (json.has("pictures") && !json.isNull("pictures")) {
            obj.getPictures().clear();
            JSONArray array = json.getJSONArray("pictures");
            for (int i = 0; i < array.length(); i++) {
                obj.getPictures().add(PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("pictures")) {
            obj.setPictures(null);
        }
        if (json.has("files") && !json.isNull("files")) {
            obj.getFiles().clear();
            JSONArray array = json.getJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                obj.getFiles().add(PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("files")) {
            obj.setFiles(null);
        }
        if (json.has("link_flow")) obj.setLink_flow(json.getBoolean("link_flow"));
        if (json.has("is_attend")) obj.setIs_attend(json.getBoolean("is_attend"));
        return obj;
    }

    /**
     * Parses exactly one object from the reader, then always creates a new row with update=false
     * and never looks up an existing id. JSON problems, including a null on a primitive field,
     * surface as an IOException carrying the JSONException.
     */
    public static MyTask createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Short-circuits when the object already belongs to a Realm on the same file path, returning
     * it unchanged. Otherwise, with update set, an existing row with the same id is wrapped and
     * overwritten from the source through update. Without a match, or without update, copy inserts
     * a new row. The cache records source-to-proxy pairs so the copy can reuse objects it has
     * already stored.
     */
    public static MyTask copyOrUpdate(Realm realm, MyTask object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyTask.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyTask realmObject = new MyTaskRealmProxy(realm.schema.getColumnInfo(MyTask.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before update walks the links, so any later lookup of this same source
                // in cache finds this proxy instead of starting another copy.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Inserts the row keyed by the source's id and caches it before update fills the rest, so
     * references met while filling can resolve to it.
     */
    public static MyTask copy(Realm realm, MyTask newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyTask realmObject = realm.createObject(MyTask.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyTask update(Realm realm, MyTask to, MyTask from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setText(from.getText());
        to.setSource(from.getSource());
        to.setCreated_at(from.getCreated_at());
        to.setComments(from.getComments());
        to.setLastreply(from.getLastreply());
        to.setStart_date(from.getStart_date());
        to.setEnd_date(from.getEnd_date());
        to.setState(from.getState());
        to.setApptype(from.getApptype());
        to.setTask_id(from.getTask_id());
        to.setIs_whole(from.getIs_whole());
        to.setIf_can_edit(from.getIf_can_edit());
        to.setIf_can_delete(from.getIf_can_delete());
        to.setIf_can_finish(from.getIf_can_finish());
        to.setIf_can_restart(from.getIf_can_restart());
        to.setIf_can_urge(from.getIf_can_urge());
        to.setIf_can_transfer(from.getIf_can_transfer());
        to.setIf_can_evaluate(from.getIf_can_evaluate());
        to.setHas_attend(from.getHas_attend());
        to.setLng(from.getLng());
        to.setLat(from.getLat());
        to.setAddress(from.getAddress());
        to.setPriority(from.getPriority());
        to.setLimit_day(from.getLimit_day());
        to.setTask_type(from.getTask_type());
        to.setIs_media(from.getIs_media());
        to.setLink_flow_name(from.getLink_flow_name());
        to.setLink_flow_postid(from.getLink_flow_postid());
        // Each single-link step checks cache with containsKey before calling copyOrUpdate, so a
        // linked object already recorded during this copy is reused instead of being copied again.
        MyMedia mediaObj = from.getMedia();
        to.setMedia(mediaObj == null ? null : cache.containsKey(mediaObj) ? (MyMedia) cache.get(mediaObj) : MyMediaRealmProxy.copyOrUpdate(realm, mediaObj, true, cache));
        // Lists are rebuilt rather than merged. The target list is cleared and refilled in source
        // order, each item resolved through cache or MyTaskAssignRealmProxy.copyOrUpdate. A null
        // source list is skipped by the loop condition and leaves the target empty, and duplicates
        // such as [a, b, a] stay as three entries.
        RealmList<MyTaskAssign> assignsList = from.getAssigns();
        RealmList<MyTaskAssign> assignsRealmList = to.getAssigns();
        assignsRealmList.clear();
        for (int i = 0; assignsList != null && i < assignsList.size(); i++) {
            MyTaskAssign item = assignsList.get(i);
            assignsRealmList.add(cache.containsKey(item) ? (MyTaskAssign) cache.get(item) : MyTaskAssignRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        MyUser userObj = from.getUser();
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        to.setLink_customer(from.getLink_customer());
        to.setLink_project(from.getLink_project());
        MyCustomer customerObj = from.getCustomer();
        to.setCustomer(customerObj == null ? null : cache.containsKey(customerObj) ? (MyCustomer) cache.get(customerObj) : MyCustomerRealmProxy.copyOrUpdate(realm, customerObj, true, cache));
        MyBusiness businessObj = from.getBusiness();
        to.setBusiness(businessObj == null ? null : cache.containsKey(businessObj) ? (MyBusiness) cache.get(businessObj) : MyBusinessRealmProxy.copyOrUpdate(realm, businessObj, true, cache));
        MyProject projectObj = from.getProject();
        to.setProject(projectObj == null ? null : cache.containsKey(projectObj) ? (MyProject) cache.get(projectObj) : MyProjectRealmProxy.copyOrUpdate(realm, projectObj, true, cache));
        MyRemindOption remind1Obj = from.getRemind1();
        to.setRemind1(remind1Obj == null ? null : cache.containsKey(remind1Obj) ? (MyRemindOption) cache.get(remind1Obj) : MyRemindOptionRealmProxy.copyOrUpdate(realm, remind1Obj, true, cache));
        to.setRemind1_time(from.getRemind1_time());
        MyRemindOption remind2Obj = from.getRemind2();
        to.setRemind2(remind2Obj == null ? null : cache.containsKey(remind2Obj) ? (MyRemindOption) cache.get(remind2Obj) : MyRemindOptionRealmProxy.copyOrUpdate(realm, remind2Obj, true, cache));
        to.setRemind2_time(from.getRemind2_time());
        to.setPoint(from.getPoint());
        // Grades go through MyTaskGradeRealmProxy.copyOrUpdate, which returns at once a grade
        // already stored on this path and otherwise copies or updates it by id, carrying the same
        // cache along.
        RealmList<MyTaskGrade> list_evaluateList = from.getList_evaluate();
        RealmList<MyTaskGrade> list_evaluateRealmList = to.getList_evaluate();
        list_evaluateRealmList.clear();
        for (int i = 0; list_evaluateList != null && i < list_evaluateList.size(); i++) {
            MyTaskGrade item = list_evaluateList.get(i);
            list_evaluateRealmList.add(cache.containsKey(item) ? (MyTaskGrade) cache.get(item) : MyTaskGradeRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<PostPicture> picturesList = from.getPictures();
        RealmList<PostPicture> picturesRealmList = to.getPictures();
        picturesRealmList.clear();
        for (int i = 0; picturesList != null && i < picturesList.size(); i++) {
            PostPicture item = picturesList.get(i);
            picturesRealmList.add(cache.containsKey(item) ? (PostPicture) cache.get(item) : PostPictureRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<PostFile> filesList = from.getFiles();
        RealmList<PostFile> filesRealmList = to.getFiles();
        filesRealmList.clear();
        for (int i = 0; filesList != null && i < filesList.size(); i++) {
            PostFile item = filesList.get(i);
            filesRealmList.add(cache.containsKey(item) ? (PostFile) cache.get(item) : PostFileRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setLink_flow(from.getLink_flow());
        to.setIs_attend(from.getIs_attend());
        return to;
    }

    /**
     * Turns a managed task into a plain MyTask, following links no deeper than maxDepth. cache
     * remembers each managed source with its copy and the shallowest depth it was filled at. An
     * object seen again at the same or a deeper level is reused, while one seen again higher up is
     * refilled, exposing links the earlier visit cut off.
     */
    @SuppressWarnings("unchecked")
    public static MyTask createDetachedCopy(MyTask from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // The depth test comes before the cache lookup. An object reached beyond maxDepth
        // therefore yields null, even if a copy of it is cached from a shallower visit elsewhere.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyTask copy;
        if (cachedObject != null) {
            // Example: a task first reached at depth 2 and then at depth 1 is refilled at depth 1,
            // and minDepth drops to 1. Reached again at depth 3, it is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyTask) cachedObject.object;
            }
            copy = (MyTask) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The new copy is cached before its links are followed, so a link path that leads back
            // to this task resolves to this same copy instead of recursing again.
            copy = new MyTask();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setId(from.getId());
        copy.setText(from.getText());
        copy.setSource(from.getSource());
        copy.setCreated_at(from.getCreated_at());
        copy.setComments(from.getComments());
        copy.setLastreply(from.getLastreply());
        copy.setStart_date(from.getStart_date());
        copy.setEnd_date(from.getEnd_date());
        copy.setState(from.getState());
        copy.setApptype(from.getApptype());
        copy.setTask_id(from.getTask_id());
        copy.setIs_whole(from.getIs_whole());
        copy.setIf_can_edit(from.getIf_can_edit());
        copy.setIf_can_delete(from.getIf_can_delete());
        copy.setIf_can_finish(from.getIf_can_finish());
        copy.setIf_can_restart(from.getIf_can_restart());
        copy.setIf_can_urge(from.getIf_can_urge());
        copy.setIf_can_transfer(from.getIf_can_transfer());
        copy.setIf_can_evaluate(from.getIf_can_evaluate());
        copy.setHas_attend(from.getHas_attend());
        copy.setLng(from.getLng());
        copy.setLat(from.getLat());
        copy.setAddress(from.getAddress());
        copy.setPriority(from.getPriority());
        copy.setLimit_day(from.getLimit_day());
        copy.setTask_type(from.getTask_type());
        copy.setIs_media(from.getIs_media());
        copy.setLink_flow_name(from.getLink_flow_name());
        copy.setLink_flow_postid(from.getLink_flow_postid());
        // Single links are requested one level deeper, so at currentDepth == maxDepth they all
        // come back null. Example: maxDepth 1 from depth 0 copies media, user and the others as
        // plain objects whose own links are null.
        copy.setMedia(MyMediaRealmProxy.createDetachedCopy(from.getMedia(), currentDepth + 1, maxDepth, cache));
        // At the depth limit the list is set to null rather than to an empty list, which keeps an
        // unloaded list distinguishable from an empty one. Below the limit, a fresh list is filled
        // with detached copies of every item, in order.
        if (currentDepth == maxDepth) {
            copy.setAssigns(null);
        } else {
            RealmList<MyTaskAssign> assignsList = new RealmList<MyTaskAssign>();
            copy.setAssigns(assignsList);
            // Items keep their stored order. Each item is copied one level deeper, which below the
            // limit is at most maxDepth, so a non-null item is never dropped for depth.
            for (MyTaskAssign item : from.getAssigns()) {
                assignsList.add(MyTaskAssignRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        copy.setLink_customer(from.getLink_customer());
        copy.setLink_project(from.getLink_project());
        copy.setCustomer(MyCustomerRealmProxy.createDetachedCopy(from.getCustomer(), currentDepth + 1, maxDepth, cache));
        copy.setBusiness(MyBusinessRealmProxy.createDetachedCopy(from.getBusiness(), currentDepth + 1, maxDepth, cache));
        copy.setProject(MyProjectRealmProxy.createDetachedCopy(from.getProject(), currentDepth + 1, maxDepth, cache));
        copy.setRemind1(MyRemindOptionRealmProxy.createDetachedCopy(from.getRemind1(), currentDepth + 1, maxDepth, cache));
        copy.setRemind1_time(from.getRemind1_time());
        copy.setRemind2(MyRemindOptionRealmProxy.createDetachedCopy(from.getRemind2(), currentDepth + 1, maxDepth, cache));
        copy.setRemind2_time(from.getRemind2_time());
        copy.setPoint(from.getPoint());
        // list_evaluate, pictures and files apply the same rule. With maxDepth 0, every list and
        // every link of the copy is null and only plain values are filled.
        if (currentDepth == maxDepth) {
            copy.setList_evaluate(null);
        } else {
            RealmList<MyTaskGrade> list_evaluateList = new RealmList<MyTaskGrade>();
            copy.setList_evaluate(list_evaluateList);
            for (MyTaskGrade item : from.getList_evaluate()) {
                list_evaluateList.add(MyTaskGradeRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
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
        if (currentDepth == maxDepth) {
            copy.setFiles(null);
        } else {
            RealmList<PostFile> filesList = new RealmList<PostFile>();
            copy.setFiles(filesList);
            for (PostFile item : from.getFiles()) {
                filesList.add(PostFileRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setLink_flow(from.getLink_flow());
        copy.setIs_attend(from.getIs_attend());
        return copy;
    }

    /**
     * Validity is tested first, so an invalid object prints a marker without reaching the
     * accessors. Links print as a class name or null and lists as their size, as in
     * assigns:RealmList<MyTaskAssign>[3], so the output never walks into linked rows.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyTask = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",lastreply:").append(getLastreply());
        stringBuilder.append(",start_date:").append(getStart_date());
        stringBuilder.append(",end_date:").append(getEnd_date());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",apptype:").append(getApptype());
        stringBuilder.append(",task_id:").append(getTask_id());
        stringBuilder.append(",is_whole:").append(getIs_whole());
        stringBuilder.append(",if_can_edit:").append(getIf_can_edit());
        stringBuilder.append(",if_can_delete:").append(getIf_can_delete());
        stringBuilder.append(",if_can_finish:").append(getIf_can_finish());
        stringBuilder.append(",if_can_restart:").append(getIf_can_restart());
        stringBuilder.append(",if_can_urge:").append(getIf_can_urge());
        stringBuilder.append(",if_can_transfer:").append(getIf_can_transfer());
        stringBuilder.append(",if_can_evaluate:").append(getIf_can_evaluate());
        stringBuilder.append(",has_attend:").append(getHas_attend());
        stringBuilder.append(",lng:").append(getLng());
        stringBuilder.append(",lat:").append(getLat());
        stringBuilder.append(",address:").append(getAddress());
        stringBuilder.append(",priority:").append(getPriority());
        stringBuilder.append(",limit_day:").append(getLimit_day());
        stringBuilder.append(",task_type:").append(getTask_type());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",link_flow_name:").append(getLink_flow_name());
        stringBuilder.append(",link_flow_postid:").append(getLink_flow_postid());
        // media and the other single links print only whether they are set, which keeps toString
        // from recursing through a link cycle.
        stringBuilder.append(",media:").append(getMedia() != null ? "MyMedia" : "null");
        // If getAssigns was never called before, this call builds and caches the list wrapper, so
        // printing has that side effect on the proxy.
        stringBuilder.append(",assigns:").append("RealmList<MyTaskAssign>[" + getAssigns().size() + "]");
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        stringBuilder.append(",link_customer:").append(getLink_customer());
        stringBuilder.append(",link_project:").append(getLink_project());
        stringBuilder.append(",customer:").append(getCustomer() != null ? "MyCustomer" : "null");
        stringBuilder.append(",business:").append(getBusiness() != null ? "MyBusiness" : "null");
        stringBuilder.append(",project:").append(getProject() != null ? "MyProject" : "null");
        stringBuilder.append(",remind1:").append(getRemind1() != null ? "MyRemindOption" : "null");
        stringBuilder.append(",remind1_time:").append(getRemind1_time());
        stringBuilder.append(",remind2:").append(getRemind2() != null ? "MyRemindOption" : "null");
        stringBuilder.append(",remind2_time:").append(getRemind2_time());
        stringBuilder.append(",point:").append(getPoint());
        stringBuilder.append(",list_evaluate:").append("RealmList<MyTaskGrade>[" + getList_evaluate().size() + "]");
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",link_flow:").append(getLink_flow());
        stringBuilder.append(",is_attend:").append(getIs_attend());
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes the file path, the table name and the row index with the usual 31 multiplier, the same
     * inputs that equals compares. The row index is folded by XOR of its upper and lower 32 bits
     * before the int cast: index 4294967298 (2^32+2) becomes 4294967299, which casts to 3.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Identity is the row position: same file path, same Table object, same index. Two proxy
     * objects for one stored task are equal, while an unmanaged MyTask or a subclass instance
     * never is, because the classes must match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyTaskRealmProxy other = (MyTaskRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Looks up all 47 columns once when a file is opened, each typed field through
     * getValidColumnIndex. The same positions are also stored by name for setIndicesMap.
     */
    static final class MyTaskColumnInfo extends ColumnInfo {

        public final long idIndex, textIndex, sourceIndex, created_atIndex, commentsIndex, lastreplyIndex, start_dateIndex, end_dateIndex, stateIndex, apptypeIndex, task_idIndex, is_wholeIndex, if_can_editIndex, if_can_deleteIndex, if_can_finishIndex, if_can_restartIndex, if_can_urgeIndex, if_can_transferIndex, if_can_evaluateIndex, has_attendIndex, lngIndex, latIndex, addressIndex, priorityIndex, limit_dayIndex, task_typeIndex, is_mediaIndex, link_flow_nameIndex, link_flow_postidIndex, mediaIndex, assignsIndex, userIndex, link_customerIndex, link_projectIndex, customerIndex, businessIndex, projectIndex, remind1Index, remind1_timeIndex, remind2Index, remind2_timeIndex, pointIndex, list_evaluateIndex, picturesIndex, filesIndex, link_flowIndex, is_attendIndex;

        MyTaskColumnInfo(String path, Table table) {
            // The initial capacity of 47 equals the number of names in FIELD_NAMES, which is how
            // many entries go into the map.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(47);
            idIndex = getValidColumnIndex(path, table, "MyTask", "id");
            textIndex = getValidColumnIndex(path, table, "MyTask", "text");
            sourceIndex = getValidColumnIndex(path, table, "MyTask", "source");
            created_atIndex = getValidColumnIndex(path, table, "MyTask", "created_at");
            commentsIndex = getValidColumnIndex(path, table, "MyTask", "comments");
            lastreplyIndex = getValidColumnIndex(path, table, "MyTask", "lastreply");
            start_dateIndex = getValidColumnIndex(path, table, "MyTask", "start_date");
            end_dateIndex = getValidColumnIndex(path, table, "MyTask", "end_date");
            stateIndex = getValidColumnIndex(path, table, "MyTask", "state");
            apptypeIndex = getValidColumnIndex(path, table, "MyTask", "apptype");
            task_idIndex = getValidColumnIndex(path, table, "MyTask", "task_id");
            is_wholeIndex = getValidColumnIndex(path, table, "MyTask", "is_whole");
            if_can_editIndex = getValidColumnIndex(path, table, "MyTask", "if_can_edit");
            if_can_deleteIndex = getValidColumnIndex(path, table, "MyTask", "if_can_delete");
            if_can_finishIndex = getValidColumnIndex(path, table, "MyTask", "if_can_finish");
            if_can_restartIndex = getValidColumnIndex(path, table, "MyTask", "if_can_restart");
            if_can_urgeIndex = getValidColumnIndex(path, table, "MyTask", "if_can_urge");
            if_can_transferIndex = getValidColumnIndex(path, table, "MyTask", "if_can_transfer");
            if_can_evaluateIndex = getValidColumnIndex(path, table, "MyTask", "if_can_evaluate");
            has_attendIndex = getValidColumnIndex(path, table, "MyTask", "has_attend");
            lngIndex = getValidColumnIndex(path, table, "MyTask", "lng");
            latIndex = getValidColumnIndex(path, table, "MyTask", "lat");
            addressIndex = getValidColumnIndex(path, table, "MyTask", "address");
            priorityIndex = getValidColumnIndex(path, table, "MyTask", "priority");
            limit_dayIndex = getValidColumnIndex(path, table, "MyTask", "limit_day");
            task_typeIndex = getValidColumnIndex(path, table, "MyTask", "task_type");
            is_mediaIndex = getValidColumnIndex(path, table, "MyTask", "is_media");
            link_flow_nameIndex = getValidColumnIndex(path, table, "MyTask", "link_flow_name");
            link_flow_postidIndex = getValidColumnIndex(path, table, "MyTask", "link_flow_postid");
            mediaIndex = getValidColumnIndex(path, table, "MyTask", "media");
            assignsIndex = getValidColumnIndex(path, table, "MyTask", "assigns");
            userIndex = getValidColumnIndex(path, table, "MyTask", "user");
            link_customerIndex = getValidColumnIndex(path, table, "MyTask", "link_customer");
            link_projectIndex = getValidColumnIndex(path, table, "MyTask", "link_project");
            customerIndex = getValidColumnIndex(path, table, "MyTask", "customer");
            businessIndex = getValidColumnIndex(path, table, "MyTask", "business");
            projectIndex = getValidColumnIndex(path, table, "MyTask", "project");
            remind1Index = getValidColumnIndex(path, table, "MyTask", "remind1");
            remind1_timeIndex = getValidColumnIndex(path, table, "MyTask", "remind1_time");
            remind2Index = getValidColumnIndex(path, table, "MyTask", "remind2");
            remind2_timeIndex = getValidColumnIndex(path, table, "MyTask", "remind2_time");
            pointIndex = getValidColumnIndex(path, table, "MyTask", "point");
            list_evaluateIndex = getValidColumnIndex(path, table, "MyTask", "list_evaluate");
            picturesIndex = getValidColumnIndex(path, table, "MyTask", "pictures");
            filesIndex = getValidColumnIndex(path, table, "MyTask", "files");
            link_flowIndex = getValidColumnIndex(path, table, "MyTask", "link_flow");
            is_attendIndex = getValidColumnIndex(path, table, "MyTask", "is_attend");
            // Filled by table.getColumnIndex for each FIELD_NAMES entry, so the map's keys are
            // exactly those names and its values are the same columns as the typed fields above.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
