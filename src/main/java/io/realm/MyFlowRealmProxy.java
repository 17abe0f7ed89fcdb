/*
 * Binds MyFlow to a row of the class_MyFlow table. Scalar accessors read and write columns through
 * indexes in MyFlowColumnInfo; five single links point at business, customer, project and two user
 * rows, and six list columns hold ordered links to pictures, files, custom fields, two audit lists
 * and expense details. Static helpers build and check the table schema, load JSON objects and
 * arrays into rows, copy standalone graphs in by primary key id, and make detached copies to a
 * depth limit. copyOrUpdate, copy and update pass one cache map down into the linked types'
 * proxies, so an object reached twice in one copy maps to one row.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyCustomFlowField;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyExpenseDetail;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyProject;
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
 * Managed proxy for MyFlow: every accessor reads and writes the row it is bound to.
 */
public class MyFlowRealmProxy extends MyFlow implements RealmObjectProxy {

    /**
     * All 68 field names in the order initTable adds their columns; returned by getFieldNames and
     * used by the column-info constructor to fill its name-to-index map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("amount", "back_date", "created_at", "lastreply", "type", "feeapply_dept", "afr_fee_type", "feeapply_fee_type", "source", "note", "content", "leave_type", "text", "id", "start_date", "end_date", "feeapply_amount", "leave_days", "afr_amount", "check_user_id", "current_level", "is_media", "comments", "praises", "apptype", "groupid", "relation_type", "leave_id", "afr_id", "feeapply_id", "wf_name", "state", "business", "customer", "project", "is_complete_data", "group_can_view", "is_whole", "if_can_audit", "if_can_auditor_edit", "if_can_back", "if_can_delete", "if_can_edit", "if_can_praise", "if_can_restart", "if_can_to_afr", "if_can_to_task", "if_can_transfer", "if_can_unaudit", "if_can_urge", "link_task", "link_feeapply", "link_afr", "link_afr_postid", "link_feeapply_postid", "link_task_postid", "audit_user", "user", "pictures", "files", "fields", "audits", "linked_task", "audit_entrys", "entry", "pay_org_id", "pay_org_name", "relation_data"));

    /**
     * Column indexes resolved against the table actually opened, shared by every accessor below.
     */
    private final MyFlowColumnInfo columnInfo;
    /**
     * Lazily built list wrappers, one per list column; each list getter creates its wrapper on
     * first call and returns the same one afterwards, and the wrapper works on the row's link list
     * itself rather than on a snapshot.
     */
    private RealmList<PostPicture> picturesRealmList;
    private RealmList<PostFile> filesRealmList;
    private RealmList<MyCustomFlowField> fieldsRealmList;
    private RealmList<MyFlowAudit> auditsRealmList;
    private RealmList<MyFlowAudit> audit_entrysRealmList;
    private RealmList<MyExpenseDetail> entryRealmList;

    /**
     * The realm and row fields stay unset here; whoever constructs the proxy assigns both before
     * the first accessor call, as createOrUpdateUsingJsonObject and copyOrUpdate do.
     */
    MyFlowRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyFlowColumnInfo) columnInfo;
    }

    /**
     * Every accessor checks the owning Realm with checkIfValid and then goes straight to the row,
     * so reads always reflect the stored column and nothing is held in this object.
     */
    @Override
    public double getAmount() { realm.checkIfValid(); return row.getDouble(columnInfo.amountIndex); }

    @Override
    public void setAmount(double value) { realm.checkIfValid(); row.setDouble(columnInfo.amountIndex, value); }

    @Override
    public double getBack_date() { realm.checkIfValid(); return row.getDouble(columnInfo.back_dateIndex); }

    @Override
    public void setBack_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.back_dateIndex, value); }

    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    @Override
    public double getLastreply() { realm.checkIfValid(); return row.getDouble(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lastreplyIndex, value); }

    /**
     * String columns are nullable, so null passes through in both directions; the JSON loader
     * relies on this to store an explicit JSON null.
     */
    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    @Override
    public String getFeeapply_dept() { realm.checkIfValid(); return row.getString(columnInfo.feeapply_deptIndex); }

    @Override
    public void setFeeapply_dept(String value) { realm.checkIfValid(); row.setString(columnInfo.feeapply_deptIndex, value); }

    @Override
    public String getAfr_fee_type() { realm.checkIfValid(); return row.getString(columnInfo.afr_fee_typeIndex); }

    @Override
    public void setAfr_fee_type(String value) { realm.checkIfValid(); row.setString(columnInfo.afr_fee_typeIndex, value); }

    @Override
    public String getFeeapply_fee_type() { realm.checkIfValid(); return row.getString(columnInfo.feeapply_fee_typeIndex); }

    @Override
    public void setFeeapply_fee_type(String value) { realm.checkIfValid(); row.setString(columnInfo.feeapply_fee_typeIndex, value); }

    @Override
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    @Override
    public String getNote() { realm.checkIfValid(); return row.getString(columnInfo.noteIndex); }

    @Override
    public void setNote(String value) { realm.checkIfValid(); row.setString(columnInfo.noteIndex, value); }

    @Override
    public String getContent() { realm.checkIfValid(); return row.getString(columnInfo.contentIndex); }

    @Override
    public void setContent(String value) { realm.checkIfValid(); row.setString(columnInfo.contentIndex, value); }

    @Override
    public String getLeave_type() { realm.checkIfValid(); return row.getString(columnInfo.leave_typeIndex); }

    @Override
    public void setLeave_type(String value) { realm.checkIfValid(); row.setString(columnInfo.leave_typeIndex, value); }

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    /**
     * id is the primary key column; the JSON loader writes it again after finding or creating the
     * row, while update never writes it.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public double getStart_date() { realm.checkIfValid(); return row.getDouble(columnInfo.start_dateIndex); }

    @Override
    public void setStart_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.start_dateIndex, value); }

    @Override
    public double getEnd_date() { realm.checkIfValid(); return row.getDouble(columnInfo.end_dateIndex); }

    @Override
    public void setEnd_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.end_dateIndex, value); }

    @Override
    public double getFeeapply_amount() { realm.checkIfValid(); return row.getDouble(columnInfo.feeapply_amountIndex); }

    @Override
    public void setFeeapply_amount(double value) { realm.checkIfValid(); row.setDouble(columnInfo.feeapply_amountIndex, value); }

    @Override
    public double getLeave_days() { realm.checkIfValid(); return row.getDouble(columnInfo.leave_daysIndex); }

    @Override
    public void setLeave_days(double value) { realm.checkIfValid(); row.setDouble(columnInfo.leave_daysIndex, value); }

    /**
     * afr_amount is a String column, unlike the double amount fields, so it is nullable and is
     * copied and loaded as text.
     */
    @Override
    public String getAfr_amount() { realm.checkIfValid(); return row.getString(columnInfo.afr_amountIndex); }

    @Override
    public void setAfr_amount(String value) { realm.checkIfValid(); row.setString(columnInfo.afr_amountIndex, value); }

    /**
     * Stored as a long column and narrowed on read; the int setters keep values in range, but a
     * larger number written some other way keeps only its low 32 bits, e.g. 4294967298 reads as 2.
     */
    @Override
    public int getCheck_user_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.check_user_idIndex); }

    @Override
    public void setCheck_user_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.check_user_idIndex, value); }

    @Override
    public int getCurrent_level() { realm.checkIfValid(); return (int) row.getLong(columnInfo.current_levelIndex); }

    @Override
    public void setCurrent_level(int value) { realm.checkIfValid(); row.setLong(columnInfo.current_levelIndex, value); }

    @Override
    public int getIs_media() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mediaIndex); }

    @Override
    public void setIs_media(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mediaIndex, value); }

    @Override
    public int getComments() { realm.checkIfValid(); return (int) row.getLong(columnInfo.commentsIndex); }

    @Override
    public void setComments(int value) { realm.checkIfValid(); row.setLong(columnInfo.commentsIndex, value); }

    @Override
    public int getPraises() { realm.checkIfValid(); return (int) row.getLong(columnInfo.praisesIndex); }

    @Override
    public void setPraises(int value) { realm.checkIfValid(); row.setLong(columnInfo.praisesIndex, value); }

    @Override
    public int getApptype() { realm.checkIfValid(); return (int) row.getLong(columnInfo.apptypeIndex); }

    @Override
    public void setApptype(int value) { realm.checkIfValid(); row.setLong(columnInfo.apptypeIndex, value); }

    @Override
    public int getGroupid() { realm.checkIfValid(); return (int) row.getLong(columnInfo.groupidIndex); }

    @Override
    public void setGroupid(int value) { realm.checkIfValid(); row.setLong(columnInfo.groupidIndex, value); }

    @Override
    public int getRelation_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.relation_typeIndex); }

    @Override
    public void setRelation_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.relation_typeIndex, value); }

    @Override
    public int getLeave_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.leave_idIndex); }

    @Override
    public void setLeave_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.leave_idIndex, value); }

    @Override
    public int getAfr_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.afr_idIndex); }

    @Override
    public void setAfr_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.afr_idIndex, value); }

    @Override
    public int getFeeapply_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.feeapply_idIndex); }

    @Override
    public void setFeeapply_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.feeapply_idIndex, value); }

    @Override
    public String getWf_name() { realm.checkIfValid(); return row.getString(columnInfo.wf_nameIndex); }

    @Override
    public void setWf_name(String value) { realm.checkIfValid(); row.setString(columnInfo.wf_nameIndex, value); }

    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    /**
     * A null link reads as null; a set link is turned back into a managed MyBusiness for the
     * linked row index.
     */
    @Override
    public MyBusiness getBusiness() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.businessIndex) ? null : realm.get(MyBusiness.class, row.getLink(columnInfo.businessIndex));
    }

    /**
     * Only the target's row index is stored, so the value must be a valid object of this exact
     * Realm instance (reference comparison); a standalone object or one from another instance
     * throws IllegalArgumentException, and null clears the link.
     */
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
    public MyCustomer getCustomer() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.customerIndex) ? null : realm.get(MyCustomer.class, row.getLink(columnInfo.customerIndex));
    }

    /**
     * Same rule as setBusiness: null clears, and only a valid MyCustomer of this Realm instance is
     * accepted.
     */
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
     * Boolean getters keep the model's own names (is_complete_data, isGroup_can_view and so on),
     * which toString, update and the detached copy call by those exact names.
     */
    @Override
    public boolean is_complete_data() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_complete_dataIndex); }

    @Override
    public void setIs_complete_data(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_complete_dataIndex, value); }

    @Override
    public boolean isGroup_can_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.group_can_viewIndex); }

    @Override
    public void setGroup_can_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.group_can_viewIndex, value); }

    @Override
    public boolean is_whole() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_wholeIndex); }

    @Override
    public void setIs_whole(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_wholeIndex, value); }

    @Override
    public boolean isIf_can_audit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_auditIndex); }

    @Override
    public void setIf_can_audit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_auditIndex, value); }

    @Override
    public boolean isIf_can_auditor_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_auditor_editIndex); }

    @Override
    public void setIf_can_auditor_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_auditor_editIndex, value); }

    @Override
    public boolean isIf_can_back() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_backIndex); }

    @Override
    public void setIf_can_back(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_backIndex, value); }

    @Override
    public boolean isIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    @Override
    public boolean isIf_can_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_editIndex); }

    @Override
    public void setIf_can_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_editIndex, value); }

    @Override
    public boolean isIf_can_praise() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_praiseIndex); }

    @Override
    public void setIf_can_praise(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_praiseIndex, value); }

    @Override
    public boolean isIf_can_restart() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_restartIndex); }

    @Override
    public void setIf_can_restart(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_restartIndex, value); }

    @Override
    public boolean isIf_can_to_afr() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_to_afrIndex); }

    @Override
    public void setIf_can_to_afr(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_to_afrIndex, value); }

    @Override
    public boolean isIf_can_to_task() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_to_taskIndex); }

    @Override
    public void setIf_can_to_task(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_to_taskIndex, value); }

    @Override
    public boolean isIf_can_transfer() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_transferIndex); }

    @Override
    public void setIf_can_transfer(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_transferIndex, value); }

    @Override
    public boolean isIf_can_unaudit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_unauditIndex); }

    @Override
    public void setIf_can_unaudit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_unauditIndex, value); }

    @Override
    public boolean isIf_can_urge() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_urgeIndex); }

    @Override
    public void setIf_can_urge(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_urgeIndex, value); }

    @Override
    public boolean isLink_task() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_taskIndex); }

    @Override
    public void setLink_task(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_taskIndex, value); }

    @Override
    public boolean isLink_feeapply() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_feeapplyIndex); }

    @Override
    public void setLink_feeapply(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_feeapplyIndex, value); }

    @Override
    public boolean isLink_afr() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_afrIndex); }

    @Override
    public void setLink_afr(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_afrIndex, value); }

    /**
     * The link_*_postid values are plain long columns, separate from the boolean link_* flags
     * above; no table link is involved.
     */
    @Override
    public long getLink_afr_postid() { realm.checkIfValid(); return row.getLong(columnInfo.link_afr_postidIndex); }

    @Override
    public void setLink_afr_postid(long value) { realm.checkIfValid(); row.setLong(columnInfo.link_afr_postidIndex, value); }

    @Override
    public long getLink_feeapply_postid() { realm.checkIfValid(); return row.getLong(columnInfo.link_feeapply_postidIndex); }

    @Override
    public void setLink_feeapply_postid(long value) { realm.checkIfValid(); row.setLong(columnInfo.link_feeapply_postidIndex, value); }

    @Override
    public long getLink_task_postid() { realm.checkIfValid(); return row.getLong(columnInfo.link_task_postidIndex); }

    @Override
    public void setLink_task_postid(long value) { realm.checkIfValid(); row.setLong(columnInfo.link_task_postidIndex, value); }

    /**
     * audit_user and user are separate link columns that both point into class_MyUser, so they may
     * name the same row or different ones.
     */
    @Override
    public MyUser getAudit_user() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.audit_userIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.audit_userIndex));
    }

    @Override
    public void setAudit_user(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.audit_userIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.audit_userIndex, value.row.getIndex());
        }
    }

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

    /**
     * First call wraps the row's link list in a RealmList and keeps it in picturesRealmList; later
     * calls return that same wrapper, so changes made through it go straight to the row.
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
        // The stored list is emptied before anything else, so null leaves it empty and a new list
        // replaces the old contents instead of being appended.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Each element must be valid and belong to this Realm instance, since only row indexes
            // are stored; a bad element throws after the list was cleared and the elements before
            // it were added.
            if (!linkedObject.isValid() || linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object of this Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Same lazy wrapper as for pictures, over the files link list column.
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
     * Replaces the whole files list: clears it, then appends each element's row index in the given
     * order under the same validity rule as setPictures.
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
     * Wrapper over the fields link list into class_MyCustomFlowField, created once per proxy.
     */
    @Override
    public RealmList<MyCustomFlowField> getFields() {
        realm.checkIfValid();
        if (fieldsRealmList == null) {
            fieldsRealmList = new RealmList<MyCustomFlowField>(MyCustomFlowField.class, row.getLinkList(columnInfo.fieldsIndex), realm);
        }
        return fieldsRealmList;
    }

    @Override
    public void setFields(RealmList<MyCustomFlowField> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.fieldsIndex);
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
     * Wrapper over the audits link list; it and audit_entrys both point into class_MyFlowAudit.
     */
    @Override
    public RealmList<MyFlowAudit> getAudits() {
        realm.checkIfValid();
        if (auditsRealmList == null) {
            auditsRealmList = new RealmList<MyFlowAudit>(MyFlowAudit.class, row.getLinkList(columnInfo.auditsIndex), realm);
        }
        return auditsRealmList;
    }

    /**
     * Elements must already be managed MyFlowAudit rows of this Realm; update brings standalone
     * audits in through MyFlowAuditRealmProxy.copyOrUpdate before adding them.
     */
    @Override
    public void setAudits(RealmList<MyFlowAudit> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.auditsIndex);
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
     * linked_task is a plain integer column placed between the two audit lists in column order.
     */
    @Override
    public int getLinked_task() { realm.checkIfValid(); return (int) row.getLong(columnInfo.linked_taskIndex); }

    @Override
    public void setLinked_task(int value) { realm.checkIfValid(); row.setLong(columnInfo.linked_taskIndex, value); }

    /**
     * audit_entrys is a second list into the same class_MyFlowAudit table as audits, so one audit
     * row can appear in both.
     */
    @Override
    public RealmList<MyFlowAudit> getAudit_entrys() {
        realm.checkIfValid();
        if (audit_entrysRealmList == null) {
            audit_entrysRealmList = new RealmList<MyFlowAudit>(MyFlowAudit.class, row.getLinkList(columnInfo.audit_entrysIndex), realm);
        }
        return audit_entrysRealmList;
    }

    @Override
    public void setAudit_entrys(RealmList<MyFlowAudit> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.audit_entrysIndex);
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
     * entry lists MyExpenseDetail rows; like the other list getters it wraps the row's link list
     * once per proxy.
     */
    @Override
    public RealmList<MyExpenseDetail> getEntry() {
        realm.checkIfValid();
        if (entryRealmList == null) {
            entryRealmList = new RealmList<MyExpenseDetail>(MyExpenseDetail.class, row.getLinkList(columnInfo.entryIndex), realm);
        }
        return entryRealmList;
    }

    @Override
    public void setEntry(RealmList<MyExpenseDetail> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.entryIndex);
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
    public String getPay_org_id() { realm.checkIfValid(); return row.getString(columnInfo.pay_org_idIndex); }

    @Override
    public void setPay_org_id(String value) { realm.checkIfValid(); row.setString(columnInfo.pay_org_idIndex, value); }

    @Override
    public String getPay_org_name() { realm.checkIfValid(); return row.getString(columnInfo.pay_org_nameIndex); }

    @Override
    public void setPay_org_name(String value) { realm.checkIfValid(); row.setString(columnInfo.pay_org_nameIndex, value); }

    @Override
    public String getRelation_data() { realm.checkIfValid(); return row.getString(columnInfo.relation_dataIndex); }

    @Override
    public void setRelation_data(String value) { realm.checkIfValid(); row.setString(columnInfo.relation_dataIndex, value); }

    /**
     * Returns class_MyFlow as it is when present; otherwise creates it column by column in
     * FIELD_NAMES order, creating each linked table first, and ends by indexing id and making it
     * the primary key. validateTable builds its expected table with this same method.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // An existing table is returned without checking its columns; that check is left to
        // validateTable.
        if (transaction.hasTable("class_MyFlow")) {
            return transaction.getTable("class_MyFlow");
        }
        Table table = transaction.getTable("class_MyFlow");
        // Numeric and boolean columns are NOT_NULLABLE while String columns are NULLABLE, matching
        // the primitive and String types of the accessors.
        table.addColumn(RealmFieldType.DOUBLE, "amount", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "back_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lastreply", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "feeapply_dept", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "afr_fee_type", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "feeapply_fee_type", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "note", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "content", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "leave_type", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "start_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "end_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "feeapply_amount", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "leave_days", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "afr_amount", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "check_user_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "current_level", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "praises", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "groupid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "relation_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "leave_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "afr_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "feeapply_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "wf_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        // addColumnLink needs the target table to exist, so each linked class is created on demand
        // before its link column is added; a table that already exists is used as is.
        if (!transaction.hasTable("class_MyBusiness")) {
            MyBusinessRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "business", transaction.getTable("class_MyBusiness"));
        if (!transaction.hasTable("class_MyCustomer")) {
            MyCustomerRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "customer", transaction.getTable("class_MyCustomer"));
        if (!transaction.hasTable("class_MyProject")) {
            MyProjectRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "project", transaction.getTable("class_MyProject"));
        table.addColumn(RealmFieldType.BOOLEAN, "is_complete_data", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "group_can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_whole", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_audit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_auditor_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_back", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_praise", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_restart", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_to_afr", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_to_task", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_transfer", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_unaudit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_urge", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_task", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_feeapply", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_afr", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "link_afr_postid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "link_feeapply_postid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "link_task_postid", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "audit_user", transaction.getTable("class_MyUser"));
        // class_MyUser was already ensured just above for audit_user, so this second check finds
        // it present and only the user link column is added.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        // LIST columns hold an ordered sequence of links read through getLinkList, while OBJECT
        // columns hold one link or none.
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        if (!transaction.hasTable("class_MyCustomFlowField")) {
            MyCustomFlowFieldRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "fields", transaction.getTable("class_MyCustomFlowField"));
        if (!transaction.hasTable("class_MyFlowAudit")) {
            MyFlowAuditRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "audits", transaction.getTable("class_MyFlowAudit"));
        table.addColumn(RealmFieldType.INTEGER, "linked_task", Table.NOT_NULLABLE);
        // Both audits and audit_entrys target class_MyFlowAudit; this check finds the table
        // already created for audits.
        if (!transaction.hasTable("class_MyFlowAudit")) {
            MyFlowAuditRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "audit_entrys", transaction.getTable("class_MyFlowAudit"));
        if (!transaction.hasTable("class_MyExpenseDetail")) {
            MyExpenseDetailRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "entry", transaction.getTable("class_MyExpenseDetail"));
        table.addColumn(RealmFieldType.STRING, "pay_org_id", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "pay_org_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "relation_data", Table.NULLABLE);
        // The search index on id is added before setPrimaryKey, and validateTable later requires
        // both the primary key and this index.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Fails with RealmMigrationNeededException when class_MyFlow is absent or differs from an
     * expected table in schema, primary key column or id search index; on success returns the
     * column indexes that every proxy of this class shares.
     */
    public static MyFlowColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyFlow")) {
            throw new RealmMigrationNeededException(path, "The MyFlow class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyFlow");
        // Indexes are resolved before the comparison, since the search-index check needs idIndex.
        MyFlowColumnInfo columnInfo = new MyFlowColumnInfo(path, table);
        // The expected layout comes from initTable on a new ImplicitTransaction for the same path,
        // so any change to initTable's column list changes what this check accepts.
        Table expected = initTable(new ImplicitTransaction(path));
        // Any one of three mismatches fails: schema differs from expected, primary key column
        // differs, or id lacks its search index.
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyFlow class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    /**
     * Matches the table name initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_MyFlow";
    }

    /**
     * The same unmodifiable list is returned on every call, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a MyFlow row from a JSON object: with update on it reuses the row whose id matches,
     * otherwise creates one, then writes only the keys present, handing linked and listed objects
     * to their own proxies with the same update flag. Row creation and changes need an open write
     * transaction on the Realm.
     */
    public static MyFlow createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyFlow obj = null;
        // isNull is true for a missing key as well as for JSON null, so a lookup only happens with
        // update on and a real id: {"id":7} reuses the row whose primary key is 7, while {} always
        // creates a new row.
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyFlow.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            // A match is wrapped in a new proxy bound to the found row, using the Realm's shared
            // column info for MyFlow.
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyFlowRealmProxy(realm.schema.getColumnInfo(MyFlow.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // No reusable row: with an id key the row is created with that primary key (null for JSON
        // null); without one it is created with no key given.
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyFlow.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyFlow.class);
        }
        // Keys absent from the JSON leave the row untouched; for double, int, long and boolean
        // fields a JSON null makes the getter throw JSONException, while String fields below
        // accept null.
        if (json.has("amount")) obj.setAmount(json.getDouble("amount"));
        if (json.has("back_date")) obj.setBack_date(json.getDouble("back_date"));
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("lastreply")) obj.setLastreply(json.getDouble("lastreply"));
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        if (json.has("feeapply_dept")) obj.setFeeapply_dept(json.isNull("feeapply_dept") ? null : json.getString("feeapply_dept"));
        if (json.has("afr_fee_type")) obj.setAfr_fee_type(json.isNull("afr_fee_type") ? null : json.getString("afr_fee_type"));
        if (json.has("feeapply_fee_type")) obj.setFeeapply_fee_type(json.isNull("feeapply_fee_type") ? null : json.getString("feeapply_fee_type"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        if (json.has("note")) obj.setNote(json.isNull("note") ? null : json.getString("note"));
        if (json.has("content")) obj.setContent(json.isNull("content") ? null : json.getString("content"));
        if (json.has("leave_type")) obj.setLeave_type(json.isNull("leave_type") ? null : json.getString("leave_type"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        // id is written again after creation; the value equals the primary key the row was just
        // found or created with.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("start_date")) obj.setStart_date(json.getDouble("start_date"));
        if (json.has("end_date")) obj.setEnd_date(json.getDouble("end_date"));
        if (json.has("feeapply_amount")) obj.setFeeapply_amount(json.getDouble("feeapply_amount"));
        if (json.has("leave_days")) obj.setLeave_days(json.getDouble("leave_days"));
        if (json.has("afr_amount")) obj.setAfr_amount(json.isNull("afr_amount") ? null : json.getString("afr_amount"));
        // getInt narrows other numbers the usual org.json way, so a JSON 3.9 stores 3.
        if (json.has("check_user_id")) obj.setCheck_user_id(json.getInt("check_user_id"));
        if (json.has("current_level")) obj.setCurrent_level(json.getInt("current_level"));
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        if (json.has("praises")) obj.setPraises(json.getInt("praises"));
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        if (json.has("groupid")) obj.setGroupid(json.getInt("groupid"));
        if (json.has("relation_type")) obj.setRelation_type(json.getInt("relation_type"));
        if (json.has("leave_id")) obj.setLeave_id(json.getInt("leave_id"));
        if (json.has("afr_id")) obj.setAfr_id(json.getInt("afr_id"));
        if (json.has("feeapply_id")) obj.setFeeapply_id(json.getInt("feeapply_id"));
        if (json.has("wf_name")) obj.setWf_name(json.isNull("wf_name") ? null : json.getString("wf_name"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        // Linked objects are created or updated by their own proxy with the same update flag; a
        // JSON null clears the link and a missing key leaves it.
        if (json.has("business")) obj.setBusiness(json.isNull("business") ? null : MyBusinessRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("business"), update));
        if (json.has("customer")) obj.setCustomer(json.isNull("customer") ? null : MyCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customer"), update));
        if (json.has("project")) obj.setProject(json.isNull("project") ? null : MyProjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("project"), update));
        if (json.has("is_complete_data")) obj.setIs_complete_data(json.getBoolean("is_complete_data"));
        if (json.has("group_can_view")) obj.setGroup_can_view(json.getBoolean("group_can_view"));
        if (json.has("is_whole")) obj.setIs_whole(json.getBoolean("is_whole"));
        if (json.has("if_can_audit")) obj.setIf_can_audit(json.getBoolean("if_can_audit"));
        if (json.has("if_can_auditor_edit")) obj.setIf_can_auditor_edit(json.getBoolean("if_can_auditor_edit"));
        if (json.has("if_can_back")) obj.setIf_can_back(json.getBoolean("if_can_back"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        if (json.has("if_can_edit")) obj.setIf_can_edit(json.getBoolean("if_can_edit"));
        if (json.has("if_can_praise")) obj.setIf_can_praise(json.getBoolean("if_can_praise"));
        if (json.has("if_can_restart")) obj.setIf_can_restart(json.getBoolean("if_can_restart"));
        if (json.has("if_can_to_afr")) obj.setIf_can_to_afr(json.getBoolean("if_can_to_afr"));
        if (json.has("if_can_to_task")) obj.setIf_can_to_task(json.getBoolean("if_can_to_task"));
        if (json.has("if_can_transfer")) obj.setIf_can_transfer(json.getBoolean("if_can_transfer"));
        if (json.has("if_can_unaudit")) obj.setIf_can_unaudit(json.getBoolean("if_can_unaudit"));
        if (json.has("if_can_urge")) obj.setIf_can_urge(json.getBoolean("if_can_urge"));
        if (json.has("link_task")) obj.setLink_task(json.getBoolean("link_task"));
        if (json.has("link_feeapply")) obj.setLink_feeapply(json.getBoolean("link_feeapply"));
        if (json.has("link_afr")) obj.setLink_afr(json.getBoolean("link_afr"));
        if (json.has("link_afr_postid")) obj.setLink_afr_postid(json.getLong("link_afr_postid"));
        if (json.has("link_feeapply_postid")) obj.setLink_feeapply_postid(json.getLong("link_feeapply_postid"));
        if (json.has("link_task_postid")) obj.setLink_task_postid(json.getLong("link_task_postid"));
        if (json.has("audit_user")) obj.setAudit_user(json.isNull("audit_user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("audit_user"), update));
        if (json.has("user")) obj.setUser(json.isNull("user") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        // A present, non-null array replaces the list: it is cleared, then each element is created
        // or updated in array order and appended, so "pictures":[a,b] leaves exactly two links in
        // that order. An explicit JSON null empties the list through setPictures, and a missing
        // key leaves it as is.
        if (json.has("pictures") && !json.isNull("pictures")) {
            // Clearing removes only the links; the PostPicture rows linked before stay in their
            // own table.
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
        if (json.has("fields") && !json.isNull("fields")) {
            obj.getFields().clear();
            JSONArray array = json.getJSONArray("fields");
            for (int i = 0; i < array.length(); i++) {
                obj.getFields().add(MyCustomFlowFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("fields")) {
            obj.setFields(null);
        }
        // Audit elements load through MyFlowAuditRealmProxy.createOrUpdateUsingJsonObject, so with
        // update on an audit whose id already exists is reused rather than created again.
        if (json.has("audits") && !json.isNull("audits")) {
            obj.getAudits().clear();
            JSONArray array = json.getJSONArray("audits");
            for (int i = 0; i < array.length(); i++) {
                obj.getAudits().add(MyFlowAuditRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("audits")) {
            obj.setAudits(null);
        }
        if (json.has("linked_task")) obj.setLinked_task(json.getInt("linked_task"));
        // audit_entrys loads through the same audit proxy, so with update on an audit id listed
        // both here and under audits resolves to one row linked from both lists.
        if (json.has("audit_entrys") && !json.isNull("audit_entrys")) {
            obj.getAudit_entrys().clear();
            JSONArray array = json.getJSONArray("audit_entrys");
            for (int i = 0; i < array.length(); i++) {
                obj.getAudit_entrys().add(MyFlowAuditRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("audit_entrys")) {
            obj.setAudit_entrys(null);
        }
        if (json.has("entry") && !json.isNull("entry")) {
            obj.getEntry().clear();
            JSONArray array = json.getJSONArray("entry");
            for (int i = 0; i < array.length(); i++) {
                obj.getEntry().add(MyExpenseDetailRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("entry")) {
            obj.setEntry(null);
        }
        if (json.has("pay_org_id")) obj.setPay_org_id(json.isNull("pay_org_id") ? null : json.getString("pay_org_id"));
        if (json.has("pay_org_name")) obj.setPay_org_name(json.isNull("pay_org_name") ? null : json.getString("pay_org_name"));
        if (json.has("relation_data")) obj.setRelation_data(json.isNull("relation_data") ? null : json.getString("relation_data"));
        return obj;
    }

    /**
     * Reads one whole object from the stream into a JSONObject and loads it with update off, so
     * the top-level row is always newly created; JSON errors are rethrown as IOException wrapping
     * the original.
     */
    public static MyFlow createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Brings a standalone MyFlow into this Realm: an object already on this Realm's file comes
     * back unchanged; with update on an existing row with the same id is refreshed from the
     * source; anything else is inserted through copy. Needs an open write transaction.
     */
    public static MyFlow copyOrUpdate(Realm realm, MyFlow object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The comparison is by file path, so an object from another instance of the same file also
        // counts as managed here and is returned as is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyFlow.class);
            // The source's id is looked up in the primary key column; NO_MATCH falls through to
            // copy, which creates the row.
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyFlow realmObject = new MyFlowRealmProxy(realm.schema.getColumnInfo(MyFlow.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is mapped to its target row before update runs, so any cache lookup
                // for this source later in the same copy finds this row.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Inserts a new row keyed by the source's id, records it in the cache, then fills every other
     * column through update. Even when the caller passed update false, update still sends linked
     * objects through copyOrUpdate with true.
     */
    public static MyFlow copy(Realm realm, MyFlow newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MyFlow realmObject = realm.createObject(MyFlow.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies each field from a source object onto a managed target in column order, except id,
     * which the target already has. Single links and list elements are taken from the cache when
     * their source was already copied, otherwise from the linked type's copyOrUpdate with update
     * forced on, so existing linked rows are updated where that lookup finds a match.
     */
    @SuppressWarnings("unchecked")
    static MyFlow update(Realm realm, MyFlow to, MyFlow from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setAmount(from.getAmount());
        to.setBack_date(from.getBack_date());
        to.setCreated_at(from.getCreated_at());
        to.setLastreply(from.getLastreply());
        to.setType(from.getType());
        to.setFeeapply_dept(from.getFeeapply_dept());
        to.setAfr_fee_type(from.getAfr_fee_type());
        to.setFeeapply_fee_type(from.getFeeapply_fee_type());
        to.setSource(from.getSource());
        to.setNote(from.getNote());
        to.setContent(from.getContent());
        to.setLeave_type(from.getLeave_type());
        to.setText(from.getText());
        to.setStart_date(from.getStart_date());
        to.setEnd_date(from.getEnd_date());
        to.setFeeapply_amount(from.getFeeapply_amount());
        to.setLeave_days(from.getLeave_days());
        to.setAfr_amount(from.getAfr_amount());
        to.setCheck_user_id(from.getCheck_user_id());
        to.setCurrent_level(from.getCurrent_level());
        to.setIs_media(from.getIs_media());
        to.setComments(from.getComments());
        to.setPraises(from.getPraises());
        to.setApptype(from.getApptype());
        to.setGroupid(from.getGroupid());
        to.setRelation_type(from.getRelation_type());
        to.setLeave_id(from.getLeave_id());
        to.setAfr_id(from.getAfr_id());
        to.setFeeapply_id(from.getFeeapply_id());
        to.setWf_name(from.getWf_name());
        to.setState(from.getState());
        // For each single link: null clears the target's link; a source already copied in this
        // call reuses its row from the cache; otherwise the linked proxy copies or updates it and
        // the managed result is linked.
        MyBusiness businessObj = from.getBusiness();
        to.setBusiness(businessObj == null ? null : cache.containsKey(businessObj) ? (MyBusiness) cache.get(businessObj) : MyBusinessRealmProxy.copyOrUpdate(realm, businessObj, true, cache));
        MyCustomer customerObj = from.getCustomer();
        to.setCustomer(customerObj == null ? null : cache.containsKey(customerObj) ? (MyCustomer) cache.get(customerObj) : MyCustomerRealmProxy.copyOrUpdate(realm, customerObj, true, cache));
        MyProject projectObj = from.getProject();
        to.setProject(projectObj == null ? null : cache.containsKey(projectObj) ? (MyProject) cache.get(projectObj) : MyProjectRealmProxy.copyOrUpdate(realm, projectObj, true, cache));
        to.setIs_complete_data(from.is_complete_data());
        to.setGroup_can_view(from.isGroup_can_view());
        to.setIs_whole(from.is_whole());
        to.setIf_can_audit(from.isIf_can_audit());
        to.setIf_can_auditor_edit(from.isIf_can_auditor_edit());
        to.setIf_can_back(from.isIf_can_back());
        to.setIf_can_delete(from.isIf_can_delete());
        to.setIf_can_edit(from.isIf_can_edit());
        to.setIf_can_praise(from.isIf_can_praise());
        to.setIf_can_restart(from.isIf_can_restart());
        to.setIf_can_to_afr(from.isIf_can_to_afr());
        to.setIf_can_to_task(from.isIf_can_to_task());
        to.setIf_can_transfer(from.isIf_can_transfer());
        to.setIf_can_unaudit(from.isIf_can_unaudit());
        to.setIf_can_urge(from.isIf_can_urge());
        to.setLink_task(from.isLink_task());
        to.setLink_feeapply(from.isLink_feeapply());
        to.setLink_afr(from.isLink_afr());
        to.setLink_afr_postid(from.getLink_afr_postid());
        to.setLink_feeapply_postid(from.getLink_feeapply_postid());
        to.setLink_task_postid(from.getLink_task_postid());
        MyUser audit_userObj = from.getAudit_user();
        to.setAudit_user(audit_userObj == null ? null : cache.containsKey(audit_userObj) ? (MyUser) cache.get(audit_userObj) : MyUserRealmProxy.copyOrUpdate(realm, audit_userObj, true, cache));
        MyUser userObj = from.getUser();
        to.setUser(userObj == null ? null : cache.containsKey(userObj) ? (MyUser) cache.get(userObj) : MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
        // The source list is read first and the target wrapper second; a standalone source may
        // carry a null list, which the loop condition treats as empty.
        RealmList<PostPicture> picturesList = from.getPictures();
        RealmList<PostPicture> picturesRealmList = to.getPictures();
        // Clearing first makes the target mirror the source exactly; without it the copied
        // elements would be appended after the old links.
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
        RealmList<MyCustomFlowField> fieldsList = from.getFields();
        RealmList<MyCustomFlowField> fieldsRealmList = to.getFields();
        fieldsRealmList.clear();
        for (int i = 0; fieldsList != null && i < fieldsList.size(); i++) {
            MyCustomFlowField item = fieldsList.get(i);
            fieldsRealmList.add(cache.containsKey(item) ? (MyCustomFlowField) cache.get(item) : MyCustomFlowFieldRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<MyFlowAudit> auditsList = from.getAudits();
        RealmList<MyFlowAudit> auditsRealmList = to.getAudits();
        auditsRealmList.clear();
        for (int i = 0; auditsList != null && i < auditsList.size(); i++) {
            MyFlowAudit item = auditsList.get(i);
            auditsRealmList.add(cache.containsKey(item) ? (MyFlowAudit) cache.get(item) : MyFlowAuditRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setLinked_task(from.getLinked_task());
        RealmList<MyFlowAudit> audit_entrysList = from.getAudit_entrys();
        RealmList<MyFlowAudit> audit_entrysRealmList = to.getAudit_entrys();
        audit_entrysRealmList.clear();
        // Each element is looked up in the cache before copying, so an audit listed both in audits
        // and here becomes one row linked from both lists.
        for (int i = 0; audit_entrysList != null && i < audit_entrysList.size(); i++) {
            MyFlowAudit item = audit_entrysList.get(i);
            audit_entrysRealmList.add(cache.containsKey(item) ? (MyFlowAudit) cache.get(item) : MyFlowAuditRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<MyExpenseDetail> entryList = from.getEntry();
        RealmList<MyExpenseDetail> entryRealmList = to.getEntry();
        entryRealmList.clear();
        for (int i = 0; entryList != null && i < entryList.size(); i++) {
            MyExpenseDetail item = entryList.get(i);
            entryRealmList.add(cache.containsKey(item) ? (MyExpenseDetail) cache.get(item) : MyExpenseDetailRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setPay_org_id(from.getPay_org_id());
        to.setPay_org_name(from.getPay_org_name());
        to.setRelation_data(from.getRelation_data());
        return to;
    }

    /**
     * Makes an unmanaged MyFlow from a managed one, following links and lists only to maxDepth.
     * The cache maps each source to its copy and the shallowest depth it was filled at, so shared
     * objects are copied once and cycles end.
     */
    @SuppressWarnings("unchecked")
    public static MyFlow createDetachedCopy(MyFlow from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // A null link or a level past maxDepth yields null, which is how single links are cut:
        // with maxDepth 0 the top flow keeps its scalars but business, customer, project and both
        // users become null.
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyFlow copy;
        // Already copied: reused as is if it was filled at this depth or shallower; reached now at
        // a shallower depth, the same copy is refilled with more depth to spare and its recorded
        // depth lowered, e.g. one first filled at depth 2 and later met at depth 1 gets links one
        // level further.
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyFlow) cachedObject.object;
            }
            copy = (MyFlow) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The new copy is cached before its fields are filled, so a cycle leading back to this
            // source returns this same instance instead of recursing.
            copy = new MyFlow();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setAmount(from.getAmount());
        copy.setBack_date(from.getBack_date());
        copy.setCreated_at(from.getCreated_at());
        copy.setLastreply(from.getLastreply());
        copy.setType(from.getType());
        copy.setFeeapply_dept(from.getFeeapply_dept());
        copy.setAfr_fee_type(from.getAfr_fee_type());
        copy.setFeeapply_fee_type(from.getFeeapply_fee_type());
        copy.setSource(from.getSource());
        copy.setNote(from.getNote());
        copy.setContent(from.getContent());
        copy.setLeave_type(from.getLeave_type());
        copy.setText(from.getText());
        copy.setId(from.getId());
        copy.setStart_date(from.getStart_date());
        copy.setEnd_date(from.getEnd_date());
        copy.setFeeapply_amount(from.getFeeapply_amount());
        copy.setLeave_days(from.getLeave_days());
        copy.setAfr_amount(from.getAfr_amount());
        copy.setCheck_user_id(from.getCheck_user_id());
        copy.setCurrent_level(from.getCurrent_level());
        copy.setIs_media(from.getIs_media());
        copy.setComments(from.getComments());
        copy.setPraises(from.getPraises());
        copy.setApptype(from.getApptype());
        copy.setGroupid(from.getGroupid());
        copy.setRelation_type(from.getRelation_type());
        copy.setLeave_id(from.getLeave_id());
        copy.setAfr_id(from.getAfr_id());
        copy.setFeeapply_id(from.getFeeapply_id());
        copy.setWf_name(from.getWf_name());
        copy.setState(from.getState());
        // Linked objects are copied one level deeper through their own proxies with the same
        // cache, so maxDepth bounds the whole graph, not just this object.
        copy.setBusiness(MyBusinessRealmProxy.createDetachedCopy(from.getBusiness(), currentDepth + 1, maxDepth, cache));
        copy.setCustomer(MyCustomerRealmProxy.createDetachedCopy(from.getCustomer(), currentDepth + 1, maxDepth, cache));
        copy.setProject(MyProjectRealmProxy.createDetachedCopy(from.getProject(), currentDepth + 1, maxDepth, cache));
        copy.setIs_complete_data(from.is_complete_data());
        copy.setGroup_can_view(from.isGroup_can_view());
        copy.setIs_whole(from.is_whole());
        copy.setIf_can_audit(from.isIf_can_audit());
        copy.setIf_can_auditor_edit(from.isIf_can_auditor_edit());
        copy.setIf_can_back(from.isIf_can_back());
        copy.setIf_can_delete(from.isIf_can_delete());
        copy.setIf_can_edit(from.isIf_can_edit());
        copy.setIf_can_praise(from.isIf_can_praise());
        copy.setIf_can_restart(from.isIf_can_restart());
        copy.setIf_can_to_afr(from.isIf_can_to_afr());
        copy.setIf_can_to_task(from.isIf_can_to_task());
        copy.setIf_can_transfer(from.isIf_can_transfer());
        copy.setIf_can_unaudit(from.isIf_can_unaudit());
        copy.setIf_can_urge(from.isIf_can_urge());
        copy.setLink_task(from.isLink_task());
        copy.setLink_feeapply(from.isLink_feeapply());
        copy.setLink_afr(from.isLink_afr());
        copy.setLink_afr_postid(from.getLink_afr_postid());
        copy.setLink_feeapply_postid(from.getLink_feeapply_postid());
        copy.setLink_task_postid(from.getLink_task_postid());
        copy.setAudit_user(MyUserRealmProxy.createDetachedCopy(from.getAudit_user(), currentDepth + 1, maxDepth, cache));
        copy.setUser(MyUserRealmProxy.createDetachedCopy(from.getUser(), currentDepth + 1, maxDepth, cache));
        // At the last allowed level lists are set to null, not to empty lists; below it each
        // element is copied one level deeper. With maxDepth 1 each copied audit keeps its scalars
        // but its user is null, since that link would sit at depth 2.
        if (currentDepth == maxDepth) {
            copy.setPictures(null);
        } else {
            RealmList<PostPicture> picturesList = new RealmList<PostPicture>();
            copy.setPictures(picturesList);
            // Elements are added in source order; one that resolves to a cached copy appears as
            // that same instance.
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
        if (currentDepth == maxDepth) {
            copy.setFields(null);
        } else {
            RealmList<MyCustomFlowField> fieldsList = new RealmList<MyCustomFlowField>();
            copy.setFields(fieldsList);
            for (MyCustomFlowField item : from.getFields()) {
                fieldsList.add(MyCustomFlowFieldRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setAudits(null);
        } else {
            RealmList<MyFlowAudit> auditsList = new RealmList<MyFlowAudit>();
            copy.setAudits(auditsList);
            for (MyFlowAudit item : from.getAudits()) {
                auditsList.add(MyFlowAuditRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setLinked_task(from.getLinked_task());
        if (currentDepth == maxDepth) {
            copy.setAudit_entrys(null);
        } else {
            RealmList<MyFlowAudit> audit_entrysList = new RealmList<MyFlowAudit>();
            copy.setAudit_entrys(audit_entrysList);
            for (MyFlowAudit item : from.getAudit_entrys()) {
                audit_entrysList.add(MyFlowAuditRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setEntry(null);
        } else {
            RealmList<MyExpenseDetail> entryList = new RealmList<MyExpenseDetail>();
            copy.setEntry(entryList);
            for (MyExpenseDetail item : from.getEntry()) {
                entryList.add(MyExpenseDetailRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setPay_org_id(from.getPay_org_id());
        copy.setPay_org_name(from.getPay_org_name());
        copy.setRelation_data(from.getRelation_data());
        return copy;
    }

    /**
     * An invalid object prints only "Invalid object"; otherwise scalars print by value, links only
     * as their type name or null, and lists as their type and size, so related objects are never
     * expanded.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyFlow = [");
        stringBuilder.append("amount:").append(getAmount());
        stringBuilder.append(",back_date:").append(getBack_date());
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",lastreply:").append(getLastreply());
        stringBuilder.append(",type:").append(getType());
        stringBuilder.append(",feeapply_dept:").append(getFeeapply_dept());
        stringBuilder.append(",afr_fee_type:").append(getAfr_fee_type());
        stringBuilder.append(",feeapply_fee_type:").append(getFeeapply_fee_type());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",note:").append(getNote());
        stringBuilder.append(",content:").append(getContent());
        stringBuilder.append(",leave_type:").append(getLeave_type());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",id:").append(getId());
        stringBuilder.append(",start_date:").append(getStart_date());
        stringBuilder.append(",end_date:").append(getEnd_date());
        stringBuilder.append(",feeapply_amount:").append(getFeeapply_amount());
        stringBuilder.append(",leave_days:").append(getLeave_days());
        stringBuilder.append(",afr_amount:").append(getAfr_amount());
        stringBuilder.append(",check_user_id:").append(getCheck_user_id());
        stringBuilder.append(",current_level:").append(getCurrent_level());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",praises:").append(getPraises());
        stringBuilder.append(",apptype:").append(getApptype());
        stringBuilder.append(",groupid:").append(getGroupid());
        stringBuilder.append(",relation_type:").append(getRelation_type());
        stringBuilder.append(",leave_id:").append(getLeave_id());
        stringBuilder.append(",afr_id:").append(getAfr_id());
        stringBuilder.append(",feeapply_id:").append(getFeeapply_id());
        stringBuilder.append(",wf_name:").append(getWf_name());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",business:").append(getBusiness() != null ? "MyBusiness" : "null");
        stringBuilder.append(",customer:").append(getCustomer() != null ? "MyCustomer" : "null");
        stringBuilder.append(",project:").append(getProject() != null ? "MyProject" : "null");
        stringBuilder.append(",is_complete_data:").append(is_complete_data());
        stringBuilder.append(",group_can_view:").append(isGroup_can_view());
        stringBuilder.append(",is_whole:").append(is_whole());
        stringBuilder.append(",if_can_audit:").append(isIf_can_audit());
        stringBuilder.append(",if_can_auditor_edit:").append(isIf_can_auditor_edit());
        stringBuilder.append(",if_can_back:").append(isIf_can_back());
        stringBuilder.append(",if_can_delete:").append(isIf_can_delete());
        stringBuilder.append(",if_can_edit:").append(isIf_can_edit());
        stringBuilder.append(",if_can_praise:").append(isIf_can_praise());
        stringBuilder.append(",if_can_restart:").append(isIf_can_restart());
        stringBuilder.append(",if_can_to_afr:").append(isIf_can_to_afr());
        stringBuilder.append(",if_can_to_task:").append(isIf_can_to_task());
        stringBuilder.append(",if_can_transfer:").append(isIf_can_transfer());
        stringBuilder.append(",if_can_unaudit:").append(isIf_can_unaudit());
        stringBuilder.append(",if_can_urge:").append(isIf_can_urge());
        stringBuilder.append(",link_task:").append(isLink_task());
        stringBuilder.append(",link_feeapply:").append(isLink_feeapply());
        stringBuilder.append(",link_afr:").append(isLink_afr());
        stringBuilder.append(",link_afr_postid:").append(getLink_afr_postid());
        stringBuilder.append(",link_feeapply_postid:").append(getLink_feeapply_postid());
        stringBuilder.append(",link_task_postid:").append(getLink_task_postid());
        stringBuilder.append(",audit_user:").append(getAudit_user() != null ? "MyUser" : "null");
        stringBuilder.append(",user:").append(getUser() != null ? "MyUser" : "null");
        // Calling the list getters here also builds their cached wrappers if they did not exist
        // yet.
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",fields:").append("RealmList<MyCustomFlowField>[" + getFields().size() + "]");
        stringBuilder.append(",audits:").append("RealmList<MyFlowAudit>[" + getAudits().size() + "]");
        stringBuilder.append(",linked_task:").append(getLinked_task());
        stringBuilder.append(",audit_entrys:").append("RealmList<MyFlowAudit>[" + getAudit_entrys().size() + "]");
        stringBuilder.append(",entry:").append("RealmList<MyExpenseDetail>[" + getEntry().size() + "]");
        stringBuilder.append(",pay_org_id:").append(getPay_org_id());
        stringBuilder.append(",pay_org_name:").append(getPay_org_name());
        stringBuilder.append(",relation_data:").append(getRelation_data());
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes the Realm file path, the table name and the row index; the long index is folded to 32
     * bits by xoring its high half into the low half, so index 5 adds 5 and index 4294967297 adds
     * 0.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Equal only for proxies of the same class, on the same file path, in the same Table instance
     * and at the same row index, so equal proxies also hash alike; null gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyFlowRealmProxy other = (MyFlowRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds the column index of each of the 68 fields for one opened table, read by every
     * accessor; validateTable builds it once the table is known to exist.
     */
    static final class MyFlowColumnInfo extends ColumnInfo {

        public final long amountIndex, back_dateIndex, created_atIndex, lastreplyIndex, typeIndex, feeapply_deptIndex, afr_fee_typeIndex, feeapply_fee_typeIndex, sourceIndex, noteIndex, contentIndex, leave_typeIndex, textIndex, idIndex, start_dateIndex, end_dateIndex, feeapply_amountIndex, leave_daysIndex, afr_amountIndex, check_user_idIndex, current_levelIndex, is_mediaIndex, commentsIndex, praisesIndex, apptypeIndex, groupidIndex, relation_typeIndex, leave_idIndex, afr_idIndex, feeapply_idIndex, wf_nameIndex, stateIndex, businessIndex, customerIndex, projectIndex, is_complete_dataIndex, group_can_viewIndex, is_wholeIndex, if_can_auditIndex, if_can_auditor_editIndex, if_can_backIndex, if_can_deleteIndex, if_can_editIndex, if_can_praiseIndex, if_can_restartIndex, if_can_to_afrIndex, if_can_to_taskIndex, if_can_transferIndex, if_can_unauditIndex, if_can_urgeIndex, link_taskIndex, link_feeapplyIndex, link_afrIndex, link_afr_postidIndex, link_feeapply_postidIndex, link_task_postidIndex, audit_userIndex, userIndex, picturesIndex, filesIndex, fieldsIndex, auditsIndex, linked_taskIndex, audit_entrysIndex, entryIndex, pay_org_idIndex, pay_org_nameIndex, relation_dataIndex;

        MyFlowColumnInfo(String path, Table table) {
            // The capacity matches the 68 field names put in below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(68);
            // Each index is looked up by column name, with the class name and file path passed
            // along, so accessors depend on names rather than column positions.
            amountIndex = getValidColumnIndex(path, table, "MyFlow", "amount");
            back_dateIndex = getValidColumnIndex(path, table, "MyFlow", "back_date");
            created_atIndex = getValidColumnIndex(path, table, "MyFlow", "created_at");
            lastreplyIndex = getValidColumnIndex(path, table, "MyFlow", "lastreply");
            typeIndex = getValidColumnIndex(path, table, "MyFlow", "type");
            feeapply_deptIndex = getValidColumnIndex(path, table, "MyFlow", "feeapply_dept");
            afr_fee_typeIndex = getValidColumnIndex(path, table, "MyFlow", "afr_fee_type");
            feeapply_fee_typeIndex = getValidColumnIndex(path, table, "MyFlow", "feeapply_fee_type");
            sourceIndex = getValidColumnIndex(path, table, "MyFlow", "source");
            noteIndex = getValidColumnIndex(path, table, "MyFlow", "note");
            contentIndex = getValidColumnIndex(path, table, "MyFlow", "content");
            leave_typeIndex = getValidColumnIndex(path, table, "MyFlow", "leave_type");
            textIndex = getValidColumnIndex(path, table, "MyFlow", "text");
            idIndex = getValidColumnIndex(path, table, "MyFlow", "id");
            start_dateIndex = getValidColumnIndex(path, table, "MyFlow", "start_date");
            end_dateIndex = getValidColumnIndex(path, table, "MyFlow", "end_date");
            feeapply_amountIndex = getValidColumnIndex(path, table, "MyFlow", "feeapply_amount");
            leave_daysIndex = getValidColumnIndex(path, table, "MyFlow", "leave_days");
            afr_amountIndex = getValidColumnIndex(path, table, "MyFlow", "afr_amount");
            check_user_idIndex = getValidColumnIndex(path, table, "MyFlow", "check_user_id");
            current_levelIndex = getValidColumnIndex(path, table, "MyFlow", "current_level");
            is_mediaIndex = getValidColumnIndex(path, table, "MyFlow", "is_media");
            commentsIndex = getValidColumnIndex(path, table, "MyFlow", "comments");
            praisesIndex = getValidColumnIndex(path, table, "MyFlow", "praises");
            apptypeIndex = getValidColumnIndex(path, table, "MyFlow", "apptype");
            groupidIndex = getValidColumnIndex(path, table, "MyFlow", "groupid");
            relation_typeIndex = getValidColumnIndex(path, table, "MyFlow", "relation_type");
            leave_idIndex = getValidColumnIndex(path, table, "MyFlow", "leave_id");
            afr_idIndex = getValidColumnIndex(path, table, "MyFlow", "afr_id");
            feeapply_idIndex = getValidColumnIndex(path, table, "MyFlow", "feeapply_id");
            wf_nameIndex = getValidColumnIndex(path, table, "MyFlow", "wf_name");
            stateIndex = getValidColumnIndex(path, table, "MyFlow", "state");
            businessIndex = getValidColumnIndex(path, table, "MyFlow", "business");
            customerIndex = getValidColumnIndex(path, table, "MyFlow", "customer");
            projectIndex = getValidColumnIndex(path, table, "MyFlow", "project");
            is_complete_dataIndex = getValidColumnIndex(path, table, "MyFlow", "is_complete_data");
            group_can_viewIndex = getValidColumnIndex(path, table, "MyFlow", "group_can_view");
            is_wholeIndex = getValidColumnIndex(path, table, "MyFlow", "is_whole");
            if_can_auditIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_audit");
            if_can_auditor_editIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_auditor_edit");
            if_can_backIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_back");
            if_can_deleteIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_delete");
            if_can_editIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_edit");
            if_can_praiseIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_praise");
            if_can_restartIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_restart");
            if_can_to_afrIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_to_afr");
            if_can_to_taskIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_to_task");
            if_can_transferIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_transfer");
            if_can_unauditIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_unaudit");
            if_can_urgeIndex = getValidColumnIndex(path, table, "MyFlow", "if_can_urge");
            link_taskIndex = getValidColumnIndex(path, table, "MyFlow", "link_task");
            link_feeapplyIndex = getValidColumnIndex(path, table, "MyFlow", "link_feeapply");
            link_afrIndex = getValidColumnIndex(path, table, "MyFlow", "link_afr");
            link_afr_postidIndex = getValidColumnIndex(path, table, "MyFlow", "link_afr_postid");
            link_feeapply_postidIndex = getValidColumnIndex(path, table, "MyFlow", "link_feeapply_postid");
            link_task_postidIndex = getValidColumnIndex(path, table, "MyFlow", "link_task_postid");
            audit_userIndex = getValidColumnIndex(path, table, "MyFlow", "audit_user");
            userIndex = getValidColumnIndex(path, table, "MyFlow", "user");
            picturesIndex = getValidColumnIndex(path, table, "MyFlow", "pictures");
            filesIndex = getValidColumnIndex(path, table, "MyFlow", "files");
            fieldsIndex = getValidColumnIndex(path, table, "MyFlow", "fields");
            auditsIndex = getValidColumnIndex(path, table, "MyFlow", "audits");
            linked_taskIndex = getValidColumnIndex(path, table, "MyFlow", "linked_task");
            audit_entrysIndex = getValidColumnIndex(path, table, "MyFlow", "audit_entrys");
            entryIndex = getValidColumnIndex(path, table, "MyFlow", "entry");
            pay_org_idIndex = getValidColumnIndex(path, table, "MyFlow", "pay_org_id");
            pay_org_nameIndex = getValidColumnIndex(path, table, "MyFlow", "pay_org_name");
            relation_dataIndex = getValidColumnIndex(path, table, "MyFlow", "relation_data");
            // The map is filled from FIELD_NAMES with plain getColumnIndex lookups after every
            // name has been resolved above, then handed to ColumnInfo.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
