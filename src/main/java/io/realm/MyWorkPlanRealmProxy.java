/*
 * Maps the MyWorkPlan model onto rows of "class_MyWorkPlan". Scalar columns are read and written
 * in place. Single links point to MyUser, MyRemindOption, MyBusiness, MyProject and MyCustomer
 * rows, and link lists point to MyUser, PostPicture and PostFile rows. A proxy is bound to one row
 * through the inherited realm and row fields and reaches each column through MyWorkPlanColumnInfo,
 * which validateTable builds. The static helpers create the schema, import JSON, copy unmanaged
 * objects into a Realm keyed by id, and produce depth-limited detached copies. For every linked
 * field they call into the proxy class of the linked type, and the copying helpers pass one cache
 * map through all of those calls.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyRemindOption;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyWorkPlan;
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
 * Managed proxy for MyWorkPlan: every accessor reads and writes the row it is bound to.
 */
public class MyWorkPlanRealmProxy extends MyWorkPlan implements RealmObjectProxy {

    /**
     * Forty-four column names, in exactly the order initTable adds them. getFieldNames returns
     * this list, and MyWorkPlanColumnInfo builds its name-to-index map from it, so a column added
     * to initTable must be added here as well or it will be missing from that map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "text", "source", "is_media", "comments", "apptype", "groupid", "is_attend", "is_complete_data", "group_can_view", "if_can_edit", "if_can_delete", "if_can_evaluate", "if_can_view_eval_content", "relation_type", "plan_id", "state", "point", "plan_type", "is_template", "copy_user_count", "content", "created_at", "evaluate_date", "start_date", "end_date", "lastreply", "copy_to_users", "user", "evaluate_user", "pictures", "files", "lng", "lat", "remind1", "business", "project", "customer", "evaluateDesc", "evaluateDate", "link_customer", "link_project", "link_flow", "questions"));

    /**
     * Resolved once by validateTable and shared by reference; every accessor below indexes the
     * bound row through it and never looks a column up by name.
     */
    private final MyWorkPlanColumnInfo columnInfo;
    /**
     * Cached wrappers for the three link-list columns. Each is built on the first get call and
     * then returned again on later calls to the same proxy.
     */
    private RealmList<MyUser> copy_to_usersRealmList;
    private RealmList<PostPicture> picturesRealmList;
    private RealmList<PostFile> filesRealmList;

    /**
     * The cast makes column info of any other class fail here with a ClassCastException, before
     * any field is read.
     */
    MyWorkPlanRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyWorkPlanColumnInfo) columnInfo;
    }

    /**
     * Every accessor in this class first calls realm.checkIfValid, so no read or write reaches the
     * row unless that check passes.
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
     * is_media, comments, apptype, groupid, relation_type, state, plan_type, is_template and
     * copy_user_count are INTEGER columns narrowed to int by a plain cast, so a stored 4294967297
     * reads back as 1. plan_id and evaluateDate keep the full long.
     */
    @Override
    public int getIs_media() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mediaIndex); }

    @Override
    public void setIs_media(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mediaIndex, value); }

    @Override
    public int getComments() { realm.checkIfValid(); return (int) row.getLong(columnInfo.commentsIndex); }

    @Override
    public void setComments(int value) { realm.checkIfValid(); row.setLong(columnInfo.commentsIndex, value); }

    @Override
    public int getApptype() { realm.checkIfValid(); return (int) row.getLong(columnInfo.apptypeIndex); }

    @Override
    public void setApptype(int value) { realm.checkIfValid(); row.setLong(columnInfo.apptypeIndex, value); }

    @Override
    public int getGroupid() { realm.checkIfValid(); return (int) row.getLong(columnInfo.groupidIndex); }

    @Override
    public void setGroupid(int value) { realm.checkIfValid(); row.setLong(columnInfo.groupidIndex, value); }

    /**
     * The boolean getters follow the model's method names, which come in three forms (is_attend,
     * getIs_complete_data, isLink_customer); the column names in FIELD_NAMES are what the row
     * lookups use.
     */
    @Override
    public boolean is_attend() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_attendIndex); }

    @Override
    public void setIs_attend(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_attendIndex, value); }

    @Override
    public boolean getIs_complete_data() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_complete_dataIndex); }

    @Override
    public void setIs_complete_data(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_complete_dataIndex, value); }

    @Override
    public boolean getGroup_can_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.group_can_viewIndex); }

    @Override
    public void setGroup_can_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.group_can_viewIndex, value); }

    @Override
    public boolean getIf_can_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_editIndex); }

    @Override
    public void setIf_can_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_editIndex, value); }

    @Override
    public boolean getIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    @Override
    public boolean getIf_can_evaluate() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_evaluateIndex); }

    @Override
    public void setIf_can_evaluate(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_evaluateIndex, value); }

    @Override
    public boolean getIf_can_view_eval_content() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_view_eval_contentIndex); }

    @Override
    public void setIf_can_view_eval_content(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_view_eval_contentIndex, value); }

    @Override
    public int getRelation_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.relation_typeIndex); }

    @Override
    public void setRelation_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.relation_typeIndex, value); }

    @Override
    public long getPlan_id() { realm.checkIfValid(); return row.getLong(columnInfo.plan_idIndex); }

    @Override
    public void setPlan_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.plan_idIndex, value); }

    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    /**
     * point is a DOUBLE column with no conversion in either direction.
     */
    @Override
    public double getPoint() { realm.checkIfValid(); return row.getDouble(columnInfo.pointIndex); }

    @Override
    public void setPoint(double value) { realm.checkIfValid(); row.setDouble(columnInfo.pointIndex, value); }

    @Override
    public int getPlan_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.plan_typeIndex); }

    @Override
    public void setPlan_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.plan_typeIndex, value); }

    @Override
    public int getIs_template() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_templateIndex); }

    @Override
    public void setIs_template(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_templateIndex, value); }

    @Override
    public int getCopy_user_count() { realm.checkIfValid(); return (int) row.getLong(columnInfo.copy_user_countIndex); }

    @Override
    public void setCopy_user_count(int value) { realm.checkIfValid(); row.setLong(columnInfo.copy_user_countIndex, value); }

    @Override
    public String getContent() { realm.checkIfValid(); return row.getString(columnInfo.contentIndex); }

    @Override
    public void setContent(String value) { realm.checkIfValid(); row.setString(columnInfo.contentIndex, value); }

    /**
     * created_at, evaluate_date, start_date, end_date and lastreply are DOUBLE columns, while
     * evaluateDate further down is an INTEGER column read as a long; the two similar names reach
     * different columns of different types.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    @Override
    public double getEvaluate_date() { realm.checkIfValid(); return row.getDouble(columnInfo.evaluate_dateIndex); }

    @Override
    public void setEvaluate_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.evaluate_dateIndex, value); }

    @Override
    public double getStart_date() { realm.checkIfValid(); return row.getDouble(columnInfo.start_dateIndex); }

    @Override
    public void setStart_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.start_dateIndex, value); }

    @Override
    public double getEnd_date() { realm.checkIfValid(); return row.getDouble(columnInfo.end_dateIndex); }

    @Override
    public void setEnd_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.end_dateIndex, value); }

    @Override
    public double getLastreply() { realm.checkIfValid(); return row.getDouble(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lastreplyIndex, value); }

    /**
     * The first call wraps the row's copy_to_users link list in a RealmList and keeps it in the
     * field; later calls return that same instance. For a bound proxy the result is never null; an
     * empty link list gives an empty RealmList.
     */
    @Override
    public RealmList<MyUser> getCopy_to_users() {
        realm.checkIfValid();
        if (copy_to_usersRealmList == null) {
            copy_to_usersRealmList = new RealmList<MyUser>(MyUser.class, row.getLinkList(columnInfo.copy_to_usersIndex), realm);
        }
        return copy_to_usersRealmList;
    }

    /**
     * Replaces the whole list. The link list is cleared before any element is checked, so null
     * leaves it empty.
     */
    @Override
    public void setCopy_to_users(RealmList<MyUser> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.copy_to_usersIndex);
        // If an element fails the check below, the list keeps the elements added before it.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must be valid and belong to this exact Realm instance, compared by
        // reference, or an IllegalArgumentException is thrown. Links are stored as row indices, in
        // the order of the given list.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * A null link gives null. Otherwise realm.get builds a MyUser for the row index stored in the
     * link column.
     */
    @Override
    public MyUser getUser() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    /**
     * Null clears the link. A valid object from this same Realm instance has its row index stored.
     * Any other value throws IllegalArgumentException, and the existing link stays as it was.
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
     * evaluate_user links into the same MyUser table as user, so both can point at one row; the
     * same null and ownership rules apply.
     */
    @Override
    public MyUser getEvaluate_user() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.evaluate_userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.evaluate_userIndex));
    }

    @Override
    public void setEvaluate_user(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.evaluate_userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.evaluate_userIndex, value.row.getIndex());
        }
    }

    /**
     * Same lazy wrapping as getCopy_to_users, over the pictures link list.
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
     * Same clear-then-add rule as setCopy_to_users: null leaves an empty list, and a bad element
     * throws after the earlier elements were added.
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

    /**
     * Same lazy wrapping as getCopy_to_users, over the files link list.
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
     * Same clear-then-add rule as setCopy_to_users, applied to the files link list.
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
     * lng and lat are DOUBLE columns stored as given.
     */
    @Override
    public double getLng() { realm.checkIfValid(); return row.getDouble(columnInfo.lngIndex); }

    @Override
    public void setLng(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lngIndex, value); }

    @Override
    public double getLat() { realm.checkIfValid(); return row.getDouble(columnInfo.latIndex); }

    @Override
    public void setLat(double value) { realm.checkIfValid(); row.setDouble(columnInfo.latIndex, value); }

    /**
     * Same null-or-lookup pattern as getUser, reading from the MyRemindOption table.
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

    /**
     * business, project and customer each follow the same pattern as user, each bound to its own
     * target table; their setters reject objects that are not valid or come from another Realm
     * instance.
     */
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
    public String getEvaluateDesc() { realm.checkIfValid(); return row.getString(columnInfo.evaluateDescIndex); }

    @Override
    public void setEvaluateDesc(String value) { realm.checkIfValid(); row.setString(columnInfo.evaluateDescIndex, value); }

    /**
     * An INTEGER column kept as a long, unlike the DOUBLE evaluate_date column.
     */
    @Override
    public long getEvaluateDate() { realm.checkIfValid(); return row.getLong(columnInfo.evaluateDateIndex); }

    @Override
    public void setEvaluateDate(long value) { realm.checkIfValid(); row.setLong(columnInfo.evaluateDateIndex, value); }

    /**
     * link_customer, link_project and link_flow are non-null BOOLEAN columns.
     */
    @Override
    public boolean isLink_customer() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_customerIndex); }

    @Override
    public void setLink_customer(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_customerIndex, value); }

    @Override
    public boolean isLink_project() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_projectIndex); }

    @Override
    public void setLink_project(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_projectIndex, value); }

    @Override
    public boolean isLink_flow() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_flowIndex); }

    @Override
    public void setLink_flow(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_flowIndex, value); }

    @Override
    public String getQuestions() { realm.checkIfValid(); return row.getString(columnInfo.questionsIndex); }

    @Override
    public void setQuestions(String value) { realm.checkIfValid(); row.setString(columnInfo.questionsIndex, value); }

    /**
     * Returns an existing table unchanged without checking its columns. Otherwise it builds all 44
     * columns in FIELD_NAMES order: scalars are non-nullable except the STRING columns, and link
     * columns point at tables of other classes. Last come a search index on id and id as the
     * primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyWorkPlan")) {
            return transaction.getTable("class_MyWorkPlan");
        }
        // getTable is relied on to return an empty table here, since hasTable reported none.
        Table table = transaction.getTable("class_MyWorkPlan");
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "groupid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_attend", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_complete_data", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "group_can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_evaluate", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_view_eval_content", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "relation_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "plan_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "point", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "plan_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_template", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "copy_user_count", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "content", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "evaluate_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "start_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "end_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lastreply", Table.NOT_NULLABLE);
        // addColumnLink needs the target Table object, so the linked class's table is created
        // first when it is absent; MyUserRealmProxy.initTable adds that table's own columns.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "copy_to_users", transaction.getTable("class_MyUser"));
        // After the first check, class_MyUser already exists, so this check and the next one find
        // it and do not call initTable.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "evaluate_user", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        // Scalar columns after the link columns still follow FIELD_NAMES order, which keeps the
        // creation order aligned with that list.
        table.addColumn(RealmFieldType.DOUBLE, "lng", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lat", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyRemindOption")) {
            MyRemindOptionRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "remind1", transaction.getTable("class_MyRemindOption"));
        if (!transaction.hasTable("class_MyBusiness")) {
            MyBusinessRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "business", transaction.getTable("class_MyBusiness"));
        if (!transaction.hasTable("class_MyProject")) {
            MyProjectRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "project", transaction.getTable("class_MyProject"));
        if (!transaction.hasTable("class_MyCustomer")) {
            MyCustomerRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "customer", transaction.getTable("class_MyCustomer"));
        table.addColumn(RealmFieldType.STRING, "evaluateDesc", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "evaluateDate", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_customer", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_project", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_flow", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "questions", Table.NULLABLE);
        // The search index goes on id before id is made the primary key; validateTable checks both
        // later.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is missing, or when its schema, primary
     * key or id search index differ from initTable's result. On success, the returned column info
     * is what proxies are constructed with.
     */
    public static MyWorkPlanColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyWorkPlan")) {
            throw new RealmMigrationNeededException(path, "The MyWorkPlan class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyWorkPlan");
        // Column info is resolved before the comparison because the search-index test below needs
        // idIndex.
        MyWorkPlanColumnInfo columnInfo = new MyWorkPlanColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        // Checks three things in turn: the whole column schema, then the primary key column, then
        // the search index on id. A mismatch in any one of them gives the same exception.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyWorkPlan class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyWorkPlan";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a MyWorkPlan from json, or with update set overwrites the row whose id matches. Only
     * keys present in json are written, so absent keys keep the row's current or default values.
     * Nested objects go through the linked class's own createOrUpdateUsingJsonObject with the same
     * update flag, and no cache is used, so two nested objects with the same id are handled
     * separately.
     */
    public static MyWorkPlan createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyWorkPlan obj = null;
        // The lookup needs both the update flag and a non-null id; otherwise it falls through to
        // creating a new row.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyWorkPlan.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyWorkPlanRealmProxy(realm.schema.getColumnInfo(MyWorkPlan.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // The id is passed to createObject when the key exists, so the new row is keyed from
            // the start; with no id key, createObject is called without a key value.
            obj = json.has("id") ? realm.createObject(MyWorkPlan.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyWorkPlan.class);
        }
        // Writing id again covers both paths the same way, whether the row was found or created.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        // Numeric and boolean fields go through getInt, getLong, getDouble and getBoolean, which
        // throw JSONException for a JSON null or a wrong type and end the whole call. String
        // fields instead map a JSON null to a stored null.
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        if (json.has("groupid")) obj.setGroupid(json.getInt("groupid"));
        if (json.has("is_attend")) obj.setIs_attend(json.getBoolean("is_attend"));
        if (json.has("is_complete_data")) obj.setIs_complete_data(json.getBoolean("is_complete_data"));
        if (json.has("group_can_view")) obj.setGroup_can_view(json.getBoolean("group_can_view"));
        if (json.has("if_can_edit")) obj.setIf_can_edit(json.getBoolean("if_can_edit"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        if (json.has("if_can_evaluate")) obj.setIf_can_evaluate(json.getBoolean("if_can_evaluate"));
        if (json.has("if_can_view_eval_content")) obj.setIf_can_view_eval_content(json.getBoolean("if_can_view_eval_content"));
        if (json.has("relation_type")) obj.setRelation_type(json.getInt("relation_type"));
        if (json.has("plan_id")) obj.setPlan_id(json.getLong("plan_id"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        if (json.has("point")) obj.setPoint(json.getDouble("point"));
        if (json.has("plan_type")) obj.setPlan_type(json.getInt("plan_type"));
        if (json.has("is_template")) obj.setIs_template(json.getInt("is_template"));
        if (json.has("copy_user_count")) obj.setCopy_user_count(json.getInt("copy_user_count"));
        if (json.has("content")) obj.setContent(json.isNull("content") ? null : json.getString("content"));
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("evaluate_date")) obj.setEvaluate_date(json.getDouble("evaluate_date"));
        if (json.has("start_date")) obj.setStart_date(json.getDouble("start_date"));
        if (json.has("end_date")) obj.setEnd_date(json.getDouble("end_date"));
        if (json.has("lastreply")) obj.setLastreply(json.getDouble("lastreply"));
        // A non-null array replaces the list: the list is cleared, then each element is created or
        // updated and appended in array order, so an array of two users leaves exactly two links.
        if (json.has("copy_to_users") && !json.isNull("copy_to_users")) {
            obj.getCopy_to_users().clear();
            JSONArray array = json.getJSONArray("copy_to_users");
            for (int i = 0; i < array.length(); i++) {
                // getCopy_to_users returns the cached RealmList, so each pass of the loop adds to
                // the same list.
                obj.getCopy_to_users().add(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("copy_to_users")) {
            obj.setCopy_to_users(null);
        }
        // For single links, a JSON null clears the link, and an object is first created or updated
        // in the linked table and then linked. The same rule covers evaluate_user and the four
        // links further down.
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        if (json.has("evaluate_user")) obj.setEvaluate_user(json.isNull("evaluate_user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("evaluate_user"), update));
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
        if (json.has("lng")) obj.setLng(json.getDouble("lng"));
        if (json.has("lat")) obj.setLat(json.getDouble("lat"));
        // remind1, business, project and customer follow the same rule: a null clears the link,
        // and an object is imported through its own proxy class and then linked.
        if (json.has("remind1")) obj.setRemind1(json.isNull("remind1") ? null : MyRemindOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("remind1"), update));
        if (json.has("business")) obj.setBusiness(json.isNull("business") ? null : MyBusinessRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("business"), update));
        if (json.has("project")) obj.setProject(json.isNull("project") ? null : MyProjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("project"), update));
        if (json.has("customer")) obj.setCustomer(json.isNull("customer") ? null : MyCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customer"), update));
        // evaluateDesc and questions accept a JSON null and store null, while evaluateDate, being
        // numeric, does not.
        if (json.has("evaluateDesc")) obj.setEvaluateDesc(json.isNull("evaluateDesc") ? null : json.getString("evaluateDesc"));
        if (json.has("evaluateDate")) obj.setEvaluateDate(json.getLong("evaluateDate"));
        if (json.has("link_customer")) obj.setLink_customer(json.getBoolean("link_customer"));
        if (json.has("link_project")) obj.setLink_project(json.getBoolean("link_project"));
        if (json.has("link_flow")) obj.setLink_flow(json.getBoolean("link_flow"));
        if (json.has("questions")) obj.setQuestions(json.isNull("questions") ? null : json.getString("questions"));
        return obj;
    }

    /**
     * Reads one full JSON object from the stream and always creates rather than updates; a
     * JSONException is rethrown wrapped in an IOException.
     */
    public static MyWorkPlan createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Puts a MyWorkPlan and the graph it links to into realm. The given cache maps each source
     * object already handled to its managed proxy, and is shared with every nested copyOrUpdate.
     */
    public static MyWorkPlan copyOrUpdate(Realm realm, MyWorkPlan object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already in a Realm with the same file path is returned unchanged, links
        // included. Unmanaged objects (realm null) and objects from another file go on to be
        // copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        // With update set, a row with the same id is bound, cached and overwritten. With no match,
        // or with update false, copy makes a new row.
        if (update) {
            Table table = realm.getTable(MyWorkPlan.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyWorkPlan realmObject = new MyWorkPlanRealmProxy(realm.schema.getColumnInfo(MyWorkPlan.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        // When the id already exists and update is false, this still goes through createObject
        // with that id.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the source's id and then fills every other field through update.
     */
    public static MyWorkPlan copy(Realm realm, MyWorkPlan newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyWorkPlan realmObject = realm.createObject(MyWorkPlan.class, newObject.getId());
        // Caching before filling means a linked object that points back to newObject gets this row
        // from the cache, so a cycle ends here instead of creating more rows.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Writes every field except id, in column order. Links are resolved through the cache first,
     * and then through the linked class's copyOrUpdate.
     */
    @SuppressWarnings("unchecked")
    static MyWorkPlan update(Realm realm, MyWorkPlan to, MyWorkPlan from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setText(from.getText());
        to.setSource(from.getSource());
        to.setIs_media(from.getIs_media());
        to.setComments(from.getComments());
        to.setApptype(from.getApptype());
        to.setGroupid(from.getGroupid());
        to.setIs_attend(from.is_attend());
        to.setIs_complete_data(from.getIs_complete_data());
        to.setGroup_can_view(from.getGroup_can_view());
        to.setIf_can_edit(from.getIf_can_edit());
        to.setIf_can_delete(from.getIf_can_delete());
        to.setIf_can_evaluate(from.getIf_can_evaluate());
        to.setIf_can_view_eval_content(from.getIf_can_view_eval_content());
        to.setRelation_type(from.getRelation_type());
        to.setPlan_id(from.getPlan_id());
        to.setState(from.getState());
        to.setPoint(from.getPoint());
        to.setPlan_type(from.getPlan_type());
        to.setIs_template(from.getIs_template());
        to.setCopy_user_count(from.getCopy_user_count());
        to.setContent(from.getContent());
        to.setCreated_at(from.getCreated_at());
        to.setEvaluate_date(from.getEvaluate_date());
        to.setStart_date(from.getStart_date());
        to.setEnd_date(from.getEnd_date());
        to.setLastreply(from.getLastreply());
        // The target list is cleared and then refilled from the source in order. The null check in
        // the loop condition turns a null source list into an empty target list.
        RealmList<MyUser> copy_to_usersList = from.getCopy_to_users();
        RealmList<MyUser> copy_to_usersRealmList = to.getCopy_to_users();
        copy_to_usersRealmList.clear();
        for (int i = 0; copy_to_usersList != null && i < copy_to_usersList.size(); i++) {
            MyUser item = copy_to_usersList.get(i);
            // A cached element reuses its proxy. Any other element goes through copyOrUpdate with
            // update fixed to true, whatever flag the outer call had, so a linked row with a
            // matching id is overwritten rather than added again.
            copy_to_usersRealmList.add(cache.containsKey(item) ? (MyUser) cache.get(item) : MyUserRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        // A null source link clears the target link. Otherwise the cached proxy is used, or the
        // linked object is copied or updated with update true, the same as for list elements.
        MyUser userObj = from.getUser();
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        MyUser evaluate_userObj = from.getEvaluate_user();
        to.setEvaluate_user(evaluate_userObj == null ? null : cache.containsKey(evaluate_userObj) ? (MyUser) cache.get(evaluate_userObj) : MyUserRealmProxy.copyOrUpdate(realm, evaluate_userObj, true, cache));
        // pictures and files repeat the clear-and-refill rule, each with its own element type's
        // copyOrUpdate.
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
        // Scalar fields between and after the links are copied straight across; their order has no
        // effect on the result.
        to.setLng(from.getLng());
        to.setLat(from.getLat());
        // remind1, business, project and customer each resolve through the cache or their own
        // class's copyOrUpdate, and a null source clears the target link.
        MyRemindOption remind1Obj = from.getRemind1();
        to.setRemind1(remind1Obj == null ? null : cache.containsKey(remind1Obj) ? (MyRemindOption) cache.get(remind1Obj) : MyRemindOptionRealmProxy.copyOrUpdate(realm, remind1Obj, true, cache));
        MyBusiness businessObj = from.getBusiness();
        to.setBusiness(businessObj == null ? null : cache.containsKey(businessObj) ? (MyBusiness) cache.get(businessObj) : MyBusinessRealmProxy.copyOrUpdate(realm, businessObj, true, cache));
        MyProject projectObj = from.getProject();
        to.setProject(projectObj == null ? null : cache.containsKey(projectObj) ? (MyProject) cache.get(projectObj) : MyProjectRealmProxy.copyOrUpdate(realm, projectObj, true, cache));
        MyCustomer customerObj = from.getCustomer();
        to.setCustomer(customerObj == null ? null : cache.containsKey(customerObj) ? (MyCustomer) cache.get(customerObj) : MyCustomerRealmProxy.copyOrUpdate(realm, customerObj, true, cache));
        // The remaining fields are plain values and are copied without looking at the cache.
        to.setEvaluateDesc(from.getEvaluateDesc());
        to.setEvaluateDate(from.getEvaluateDate());
        to.setLink_customer(from.isLink_customer());
        to.setLink_project(from.isLink_project());
        to.setLink_flow(from.isLink_flow());
        to.setQuestions(from.getQuestions());
        return to;
    }

    /**
     * Builds an unmanaged MyWorkPlan holding the same values, and follows links down to maxDepth.
     * Returns null once currentDepth exceeds maxDepth or from is null. The cache maps each source
     * to its copy and the shallowest depth it was copied at, and the same cache is passed to every
     * linked class.
     */
    @SuppressWarnings("unchecked")
    public static MyWorkPlan createDetachedCopy(MyWorkPlan from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Depth is checked first, so a call at maxDepth + 1 returns null even for a source that is
        // already cached.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        // A source already copied at this depth or shallower is returned as it is. If it is now
        // reached at a shallower depth, the cached copy is refilled and its minDepth lowered:
        // cached at depth 2 and met at depth 1, it is refilled with links followed one level
        // deeper.
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyWorkPlan copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyWorkPlan) cachedObject.object;
            }
            copy = (MyWorkPlan) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The new copy is cached before any link is followed, so a link cycle back to from
            // returns this same object.
            copy = new MyWorkPlan();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        // id is copied here, unlike in update, because the detached object has no row holding it.
        copy.setId(from.getId());
        copy.setText(from.getText());
        copy.setSource(from.getSource());
        copy.setIs_media(from.getIs_media());
        copy.setComments(from.getComments());
        copy.setApptype(from.getApptype());
        copy.setGroupid(from.getGroupid());
        copy.setIs_attend(from.is_attend());
        copy.setIs_complete_data(from.getIs_complete_data());
        copy.setGroup_can_view(from.getGroup_can_view());
        copy.setIf_can_edit(from.getIf_can_edit());
        copy.setIf_can_delete(from.getIf_can_delete());
        copy.setIf_can_evaluate(from.getIf_can_evaluate());
        copy.setIf_can_view_eval_content(from.getIf_can_view_eval_content());
        copy.setRelation_type(from.getRelation_type());
        copy.setPlan_id(from.getPlan_id());
        copy.setState(from.getState());
        copy.setPoint(from.getPoint());
        copy.setPlan_type(from.getPlan_type());
        copy.setIs_template(from.getIs_template());
        copy.setCopy_user_count(from.getCopy_user_count());
        copy.setContent(from.getContent());
        copy.setCreated_at(from.getCreated_at());
        copy.setEvaluate_date(from.getEvaluate_date());
        copy.setStart_date(from.getStart_date());
        copy.setEnd_date(from.getEnd_date());
        copy.setLastreply(from.getLastreply());
        // At maxDepth, list fields are set to null rather than to empty lists. Below maxDepth, a
        // fresh unmanaged list is filled with detached copies at depth + 1. Example: with
        // currentDepth 0 and maxDepth 1, each user is copied at depth 1, where that copy's own
        // lists become null.
        if (currentDepth == maxDepth) {
            copy.setCopy_to_users(null);
        } else {
            RealmList<MyUser> copy_to_usersList = new RealmList<MyUser>();
            copy.setCopy_to_users(copy_to_usersList);
            // Iterating from.getCopy_to_users on a managed source walks the row's link list in
            // order.
            for (MyUser item : from.getCopy_to_users()) {
                copy_to_usersList.add(MyUserRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        // Single links go to depth + 1 without a guard here; the linked class returns null when
        // depth + 1 exceeds maxDepth, so at currentDepth == maxDepth these fields become null.
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        copy.setEvaluate_user(MyUserRealmProxy.createDetachedCopy(from.getEvaluate_user(), currentDepth + 1, maxDepth, cache));
        // pictures and files use the same maxDepth cut-off as copy_to_users, each with its own
        // element class.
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
        copy.setLng(from.getLng());
        copy.setLat(from.getLat());
        // Same depth rule as user: at maxDepth these four links come back null.
        copy.setRemind1(MyRemindOptionRealmProxy.createDetachedCopy(from.getRemind1(), currentDepth + 1, maxDepth, cache));
        copy.setBusiness(MyBusinessRealmProxy.createDetachedCopy(from.getBusiness(), currentDepth + 1, maxDepth, cache));
        copy.setProject(MyProjectRealmProxy.createDetachedCopy(from.getProject(), currentDepth + 1, maxDepth, cache));
        copy.setCustomer(MyCustomerRealmProxy.createDetachedCopy(from.getCustomer(), currentDepth + 1, maxDepth, cache));
        copy.setEvaluateDesc(from.getEvaluateDesc());
        copy.setEvaluateDate(from.getEvaluateDate());
        copy.setLink_customer(from.isLink_customer());
        copy.setLink_project(from.isLink_project());
        copy.setLink_flow(from.isLink_flow());
        copy.setQuestions(from.getQuestions());
        return copy;
    }

    /**
     * An invalid object answers with a fixed string, so no field is read from its row. Single
     * links print as their type name or "null", and lists print only their size, so the linked
     * objects' fields are never read.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyWorkPlan = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",apptype:").append(getApptype());
        stringBuilder.append(",groupid:").append(getGroupid());
        stringBuilder.append(",is_attend:").append(is_attend());
        stringBuilder.append(",is_complete_data:").append(getIs_complete_data());
        stringBuilder.append(",group_can_view:").append(getGroup_can_view());
        stringBuilder.append(",if_can_edit:").append(getIf_can_edit());
        stringBuilder.append(",if_can_delete:").append(getIf_can_delete());
        stringBuilder.append(",if_can_evaluate:").append(getIf_can_evaluate());
        stringBuilder.append(",if_can_view_eval_content:").append(getIf_can_view_eval_content());
        stringBuilder.append(",relation_type:").append(getRelation_type());
        stringBuilder.append(",plan_id:").append(getPlan_id());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",point:").append(getPoint());
        stringBuilder.append(",plan_type:").append(getPlan_type());
        stringBuilder.append(",is_template:").append(getIs_template());
        stringBuilder.append(",copy_user_count:").append(getCopy_user_count());
        stringBuilder.append(",content:").append(getContent());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",evaluate_date:").append(getEvaluate_date());
        stringBuilder.append(",start_date:").append(getStart_date());
        stringBuilder.append(",end_date:").append(getEnd_date());
        stringBuilder.append(",lastreply:").append(getLastreply());
        // For example, three linked users print as "RealmList<MyUser>[3]".
        stringBuilder.append(",copy_to_users:").append("RealmList<MyUser>[" + getCopy_to_users().size() + "]");
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        stringBuilder.append(",evaluate_user:").append(getEvaluate_user() != null ? "MyUser" : "null");
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",lng:").append(getLng());
        stringBuilder.append(",lat:").append(getLat());
        stringBuilder.append(",remind1:").append(getRemind1() != null ? "MyRemindOption" : "null");
        stringBuilder.append(",business:").append(getBusiness() != null ? "MyBusiness" : "null");
        stringBuilder.append(",project:").append(getProject() != null ? "MyProject" : "null");
        stringBuilder.append(",customer:").append(getCustomer() != null ? "MyCustomer" : "null");
        stringBuilder.append(",evaluateDesc:").append(getEvaluateDesc());
        stringBuilder.append(",evaluateDate:").append(getEvaluateDate());
        stringBuilder.append(",link_customer:").append(isLink_customer());
        stringBuilder.append(",link_project:").append(isLink_project());
        stringBuilder.append(",link_flow:").append(isLink_flow());
        stringBuilder.append(",questions:").append(getQuestions());
        return stringBuilder.append("]").toString();
    }

    /**
     * Combines the Realm path, the table name and the row index in the 31-multiplier style. The
     * index is folded to 32 bits by XOR with its upper half, so index 7 adds 7 and index 2^32 adds
     * 1.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Equal only for the same proxy class, Realms with the same path, the same Table instance
     * (compared by reference) and the same row index, which are the parts that hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyWorkPlanRealmProxy other = (MyWorkPlanRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds one resolved column index per field, each found by name through getValidColumnIndex,
     * plus a name-to-index map handed to setIndicesMap.
     */
    static final class MyWorkPlanColumnInfo extends ColumnInfo {

        public final long idIndex, textIndex, sourceIndex, is_mediaIndex, commentsIndex, apptypeIndex, groupidIndex, is_attendIndex, is_complete_dataIndex, group_can_viewIndex, if_can_editIndex, if_can_deleteIndex, if_can_evaluateIndex, if_can_view_eval_contentIndex, relation_typeIndex, plan_idIndex, stateIndex, pointIndex, plan_typeIndex, is_templateIndex, copy_user_countIndex, contentIndex, created_atIndex, evaluate_dateIndex, start_dateIndex, end_dateIndex, lastreplyIndex, copy_to_usersIndex, userIndex, evaluate_userIndex, picturesIndex, filesIndex, lngIndex, latIndex, remind1Index, businessIndex, projectIndex, customerIndex, evaluateDescIndex, evaluateDateIndex, link_customerIndex, link_projectIndex, link_flowIndex, questionsIndex;

        MyWorkPlanColumnInfo(String path, Table table) {
            // The initial capacity of 44 equals the number of fields in FIELD_NAMES.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(44);
            idIndex = getValidColumnIndex(path, table, "MyWorkPlan", "id");
            textIndex = getValidColumnIndex(path, table, "MyWorkPlan", "text");
            sourceIndex = getValidColumnIndex(path, table, "MyWorkPlan", "source");
            is_mediaIndex = getValidColumnIndex(path, table, "MyWorkPlan", "is_media");
            commentsIndex = getValidColumnIndex(path, table, "MyWorkPlan", "comments");
            apptypeIndex = getValidColumnIndex(path, table, "MyWorkPlan", "apptype");
            groupidIndex = getValidColumnIndex(path, table, "MyWorkPlan", "groupid");
            is_attendIndex = getValidColumnIndex(path, table, "MyWorkPlan", "is_attend");
            is_complete_dataIndex = getValidColumnIndex(path, table, "MyWorkPlan", "is_complete_data");
            group_can_viewIndex = getValidColumnIndex(path, table, "MyWorkPlan", "group_can_view");
            if_can_editIndex = getValidColumnIndex(path, table, "MyWorkPlan", "if_can_edit");
            if_can_deleteIndex = getValidColumnIndex(path, table, "MyWorkPlan", "if_can_delete");
            if_can_evaluateIndex = getValidColumnIndex(path, table, "MyWorkPlan", "if_can_evaluate");
            if_can_view_eval_contentIndex = getValidColumnIndex(path, table, "MyWorkPlan", "if_can_view_eval_content");
            relation_typeIndex = getValidColumnIndex(path, table, "MyWorkPlan", "relation_type");
            plan_idIndex = getValidColumnIndex(path, table, "MyWorkPlan", "plan_id");
            stateIndex = getValidColumnIndex(path, table, "MyWorkPlan", "state");
            pointIndex = getValidColumnIndex(path, table, "MyWorkPlan", "point");
            plan_typeIndex = getValidColumnIndex(path, table, "MyWorkPlan", "plan_type");
            is_templateIndex = getValidColumnIndex(path, table, "MyWorkPlan", "is_template");
            copy_user_countIndex = getValidColumnIndex(path, table, "MyWorkPlan", "copy_user_count");
            contentIndex = getValidColumnIndex(path, table, "MyWorkPlan", "content");
            created_atIndex = getValidColumnIndex(path, table, "MyWorkPlan", "created_at");
            evaluate_dateIndex = getValidColumnIndex(path, table, "MyWorkPlan", "evaluate_date");
            start_dateIndex = getValidColumnIndex(path, table, "MyWorkPlan", "start_date");
            end_dateIndex = getValidColumnIndex(path, table, "MyWorkPlan", "end_date");
            lastreplyIndex = getValidColumnIndex(path, table, "MyWorkPlan", "lastreply");
            copy_to_usersIndex = getValidColumnIndex(path, table, "MyWorkPlan", "copy_to_users");
            userIndex = getValidColumnIndex(path, table, "MyWorkPlan", "user");
            evaluate_userIndex = getValidColumnIndex(path, table, "MyWorkPlan", "evaluate_user");
            picturesIndex = getValidColumnIndex(path, table, "MyWorkPlan", "pictures");
            filesIndex = getValidColumnIndex(path, table, "MyWorkPlan", "files");
            lngIndex = getValidColumnIndex(path, table, "MyWorkPlan", "lng");
            latIndex = getValidColumnIndex(path, table, "MyWorkPlan", "lat");
            remind1Index = getValidColumnIndex(path, table, "MyWorkPlan", "remind1");
            businessIndex = getValidColumnIndex(path, table, "MyWorkPlan", "business");
            projectIndex = getValidColumnIndex(path, table, "MyWorkPlan", "project");
            customerIndex = getValidColumnIndex(path, table, "MyWorkPlan", "customer");
            evaluateDescIndex = getValidColumnIndex(path, table, "MyWorkPlan", "evaluateDesc");
            evaluateDateIndex = getValidColumnIndex(path, table, "MyWorkPlan", "evaluateDate");
            link_customerIndex = getValidColumnIndex(path, table, "MyWorkPlan", "link_customer");
            link_projectIndex = getValidColumnIndex(path, table, "MyWorkPlan", "link_project");
            link_flowIndex = getValidColumnIndex(path, table, "MyWorkPlan", "link_flow");
            questionsIndex = getValidColumnIndex(path, table, "MyWorkPlan", "questions");
            // The map is filled with plain getColumnIndex lookups, after getValidColumnIndex has
            // already been called for every name in the list.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
