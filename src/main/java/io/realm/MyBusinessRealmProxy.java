/*
 * Binds a MyBusiness to one row of the class_MyBusiness table in a Realm. Scalar accessors read
 * and write that row's columns, to-one links resolve to rows of other tables, and list fields are
 * link lists wrapped in RealmList. Static helpers create or verify the table, which is keyed on
 * the long id column, and they create the linked tables first. Data enters through JSON or by
 * copying an unmanaged object graph, and leaves through createDetachedCopy; both directions
 * recurse into the linked types' proxies with one shared identity cache, so a source object
 * reached twice maps to one result.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.CustomerFields;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyBusinessSource;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyRemindOption;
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
 * Managed proxy for MyBusiness: every accessor reads and writes the row it is bound to.
 */
public class MyBusinessRealmProxy extends MyBusiness implements RealmObjectProxy {

    /**
     * Column names in initTable's order, 43 in all. The column-info constructor fills its name map
     * from this list, and getFieldNames returns it read-only.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("type", "link_customer", "link_flow", "link_project", "lng", "lat", "pictures", "signing_date", "possibility", "status", "status_name", "if_can_edit", "if_can_delete", "if_can_restart", "if_can_close", "business_source", "phase", "amount", "customer", "files", "remind1", "manager", "created_at", "text", "source", "lastreply", "business_name", "name", "relation_type", "state", "b_id", "is_attend", "id", "group_id", "team_users", "fields", "groupid", "apptype", "comments", "is_media", "group_can_view", "is_complete_data", "can_view"));

    /**
     * Resolved column indexes that every accessor below uses in place of name lookups.
     */
    private final MyBusinessColumnInfo columnInfo;
    /**
     * Wrapper for the pictures link list. It is built on the first getPictures call and reused
     * afterwards, so repeated calls return the same RealmList object.
     */
    private RealmList<PostPicture> picturesRealmList;
    /**
     * Wrapper for the files link list, built lazily and reused in the same way as
     * picturesRealmList.
     */
    private RealmList<PostFile> filesRealmList;
    /**
     * Wrapper for the team_users link list, created on the first getTeam_users call and then kept.
     */
    private RealmList<MyUser> team_usersRealmList;
    /**
     * Wrapper for the fields link list, created on the first getFields call and then kept.
     */
    private RealmList<CustomerFields> fieldsRealmList;

    /**
     * The cast requires a MyBusinessColumnInfo. The realm and row fields are set by the caller
     * after construction, and every accessor dereferences both.
     */
    MyBusinessRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyBusinessColumnInfo) columnInfo;
    }

    /**
     * Every accessor starts with checkIfValid, so use on a closed Realm fails before the row is
     * read or written.
     */
    @Override
    public String getType() { realm.checkIfValid(); return row.getString(columnInfo.typeIndex); }

    @Override
    public void setType(String value) { realm.checkIfValid(); row.setString(columnInfo.typeIndex, value); }

    /**
     * Boolean columns are created NOT_NULLABLE, so these accessors deal only in primitive values.
     */
    @Override
    public boolean isLink_customer() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_customerIndex); }

    @Override
    public void setLink_customer(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_customerIndex, value); }

    @Override
    public boolean isLink_flow() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_flowIndex); }

    @Override
    public void setLink_flow(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_flowIndex, value); }

    @Override
    public boolean isLink_project() { realm.checkIfValid(); return row.getBoolean(columnInfo.link_projectIndex); }

    @Override
    public void setLink_project(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.link_projectIndex, value); }

    /**
     * lng and lat live in DOUBLE columns and pass through without any conversion.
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
     * Builds the RealmList over this row's link list once and caches it. Adding to or clearing
     * that list later changes the stored links directly.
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
     * Replaces the whole pictures list. The links are cleared first, so null leaves an empty list.
     * Each element must be valid and belong to this very Realm instance, compared by reference. On
     * the first element that fails, IllegalArgumentException is thrown, and the elements before it
     * stay linked.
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
     * signing_date is stored in a DOUBLE column exactly as given; no date conversion happens here.
     */
    @Override
    public double getSigning_date() { realm.checkIfValid(); return row.getDouble(columnInfo.signing_dateIndex); }

    @Override
    public void setSigning_date(double value) { realm.checkIfValid(); row.setDouble(columnInfo.signing_dateIndex, value); }

    /**
     * String columns are created NULLABLE, so null round-trips through these accessors.
     */
    @Override
    public String getPossibility() { realm.checkIfValid(); return row.getString(columnInfo.possibilityIndex); }

    @Override
    public void setPossibility(String value) { realm.checkIfValid(); row.setString(columnInfo.possibilityIndex, value); }

    @Override
    public String getStatus() { realm.checkIfValid(); return row.getString(columnInfo.statusIndex); }

    @Override
    public void setStatus(String value) { realm.checkIfValid(); row.setString(columnInfo.statusIndex, value); }

    @Override
    public String getStatus_name() { realm.checkIfValid(); return row.getString(columnInfo.status_nameIndex); }

    @Override
    public void setStatus_name(String value) { realm.checkIfValid(); row.setString(columnInfo.status_nameIndex, value); }

    @Override
    public boolean isIf_can_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_editIndex); }

    @Override
    public void setIf_can_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_editIndex, value); }

    @Override
    public boolean isIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    @Override
    public boolean isIf_can_restart() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_restartIndex); }

    @Override
    public void setIf_can_restart(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_restartIndex, value); }

    @Override
    public boolean isIf_can_close() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_closeIndex); }

    @Override
    public void setIf_can_close(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_closeIndex, value); }

    /**
     * An empty link reads as null. Otherwise realm.get builds an object for the linked row index
     * in the MyBusinessSource table.
     */
    @Override
    public MyBusinessSource getBusiness_source() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.business_sourceIndex) ? null : realm.get(MyBusinessSource.class, row.getLink(columnInfo.business_sourceIndex));
    }

    /**
     * null clears the link. A non-null value must be valid and belong to this same Realm instance,
     * or IllegalArgumentException is thrown and the link is left unchanged. The link stores only
     * the target's row index.
     */
    @Override
    public void setBusiness_source(MyBusinessSource value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.business_sourceIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.business_sourceIndex, value.row.getIndex());
        }
    }

    /**
     * Reads the phase link column the same way getBusiness_source does, resolving into the
     * class_MyBusinessPhase table.
     */
    @Override
    public MyBusinessPhase getPhase() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.phaseIndex) ? null : realm.get(MyBusinessPhase.class, row.getLink(columnInfo.phaseIndex));
    }

    /**
     * The rules are the same as in setBusiness_source. An unmanaged MyBusinessPhase is rejected,
     * so it has to be copied into the Realm first, as update does through
     * MyBusinessPhaseRealmProxy.copyOrUpdate.
     */
    @Override
    public void setPhase(MyBusinessPhase value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.phaseIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.phaseIndex, value.row.getIndex());
        }
    }

    /**
     * amount is a nullable string column, not a numeric one.
     */
    @Override
    public String getAmount() { realm.checkIfValid(); return row.getString(columnInfo.amountIndex); }

    @Override
    public void setAmount(String value) { realm.checkIfValid(); row.setString(columnInfo.amountIndex, value); }

    /**
     * Returns null for an empty customer link, otherwise an object for the linked MyCustomer row.
     */
    @Override
    public MyCustomer getCustomer() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.customerIndex) ? null : realm.get(MyCustomer.class, row.getLink(columnInfo.customerIndex));
    }

    /**
     * Same checks as the other to-one setters: null clears the link, and an invalid object or one
     * from another Realm instance throws.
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

    /**
     * Lazily wraps the files link list and keeps the wrapper for later calls.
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
     * Same replace-all rule as setPictures. The list is cleared first, null leaves it empty, and a
     * rejected element throws after the earlier ones were already linked.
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
     * Resolves the remind1 link into a MyRemindOption, or returns null when the link is empty.
     */
    @Override
    public MyRemindOption getRemind1() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.remind1Index) ? null : realm.get(MyRemindOption.class, row.getLink(columnInfo.remind1Index));
    }

    /**
     * null clears remind1; any other value must be a valid object of this same Realm instance.
     */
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
     * manager is a to-one link into the MyUser table, the same table the team_users list points
     * into.
     */
    @Override
    public MyUser getManager() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.managerIndex) ? null : realm.get(MyUser.class, row.getLink(columnInfo.managerIndex));
    }

    /**
     * Accepts null to clear the manager link; a non-null MyUser must already be managed by this
     * Realm instance.
     */
    @Override
    public void setManager(MyUser value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.managerIndex);
        } else if (!value.isValid() || value.realm != realm) {
            throw new IllegalArgumentException("'value' must be a valid managed object of this Realm.");
        } else {
            row.setLink(columnInfo.managerIndex, value.row.getIndex());
        }
    }

    /**
     * created_at and lastreply are plain DOUBLE columns, so whatever unit the caller uses is
     * stored unchanged.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    @Override
    public double getLastreply() { realm.checkIfValid(); return row.getDouble(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lastreplyIndex, value); }

    @Override
    public String getBusiness_name() { realm.checkIfValid(); return row.getString(columnInfo.business_nameIndex); }

    @Override
    public void setBusiness_name(String value) { realm.checkIfValid(); row.setString(columnInfo.business_nameIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    /**
     * The int getters cast the stored long: a stored 4294967298 reads back as 2, so only values
     * within int range survive the round trip.
     */
    @Override
    public int getRelation_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.relation_typeIndex); }

    @Override
    public void setRelation_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.relation_typeIndex, value); }

    @Override
    public int getState() { realm.checkIfValid(); return (int) row.getLong(columnInfo.stateIndex); }

    @Override
    public void setState(int value) { realm.checkIfValid(); row.setLong(columnInfo.stateIndex, value); }

    /**
     * b_id keeps the full long width, unlike the int-typed columns such as relation_type and
     * state.
     */
    @Override
    public long getB_id() { realm.checkIfValid(); return row.getLong(columnInfo.b_idIndex); }

    @Override
    public void setB_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.b_idIndex, value); }

    /**
     * The getter is named is_attend as it stands and reads the is_attend boolean column.
     */
    @Override
    public boolean is_attend() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_attendIndex); }

    @Override
    public void setIs_attend(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_attendIndex, value); }

    /**
     * id is the primary key, and it is a long here. copy and update never write it, because the
     * row receives it when it is created or found.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    /**
     * The JSON path calls this with the same id the row was just found or created with.
     */
    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public long getGroup_id() { realm.checkIfValid(); return row.getLong(columnInfo.group_idIndex); }

    @Override
    public void setGroup_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.group_idIndex, value); }

    /**
     * Cached wrapper over the team_users link list, whose elements are MyUser rows.
     */
    @Override
    public RealmList<MyUser> getTeam_users() {
        realm.checkIfValid();
        if (team_usersRealmList == null) {
            team_usersRealmList = new RealmList<MyUser>(MyUser.class, row.getLinkList(columnInfo.team_usersIndex), realm);
        }
        return team_usersRealmList;
    }

    /**
     * Replaces all team_users links under the same rules as setPictures: cleared first, null
     * leaves the list empty, and a foreign or invalid element throws.
     */
    @Override
    public void setTeam_users(RealmList<MyUser> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.team_usersIndex);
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
     * Cached wrapper over the fields link list of CustomerFields rows.
     */
    @Override
    public RealmList<CustomerFields> getFields() {
        realm.checkIfValid();
        if (fieldsRealmList == null) {
            fieldsRealmList = new RealmList<CustomerFields>(CustomerFields.class, row.getLinkList(columnInfo.fieldsIndex), realm);
        }
        return fieldsRealmList;
    }

    /**
     * Replaces all fields links under the same rules as setPictures.
     */
    @Override
    public void setFields(RealmList<CustomerFields> value) {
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
     * groupid is a separate int column from the long group_id, and the two are stored and copied
     * independently.
     */
    @Override
    public int getGroupid() { realm.checkIfValid(); return (int) row.getLong(columnInfo.groupidIndex); }

    @Override
    public void setGroupid(int value) { realm.checkIfValid(); row.setLong(columnInfo.groupidIndex, value); }

    @Override
    public int getApptype() { realm.checkIfValid(); return (int) row.getLong(columnInfo.apptypeIndex); }

    @Override
    public void setApptype(int value) { realm.checkIfValid(); row.setLong(columnInfo.apptypeIndex, value); }

    @Override
    public int getComments() { realm.checkIfValid(); return (int) row.getLong(columnInfo.commentsIndex); }

    @Override
    public void setComments(int value) { realm.checkIfValid(); row.setLong(columnInfo.commentsIndex, value); }

    /**
     * is_media is an INTEGER column read through an int cast, not a boolean.
     */
    @Override
    public int getIs_media() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_mediaIndex); }

    @Override
    public void setIs_media(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_mediaIndex, value); }

    @Override
    public boolean isGroup_can_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.group_can_viewIndex); }

    @Override
    public void setGroup_can_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.group_can_viewIndex, value); }

    /**
     * The getter is named is_complete_data as it stands and reads the is_complete_data boolean
     * column.
     */
    @Override
    public boolean is_complete_data() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_complete_dataIndex); }

    @Override
    public void setIs_complete_data(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_complete_dataIndex, value); }

    @Override
    public boolean isCan_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.can_viewIndex); }

    @Override
    public void setCan_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.can_viewIndex, value); }

    /**
     * Returns an existing class_MyBusiness table unchanged. Otherwise it adds the 43 columns in
     * FIELD_NAMES order. Before each link column, that type's initTable creates the target table
     * if it is absent, because addColumnLink needs the target Table object. Finally id gets a
     * search index and becomes the primary key, which validateTable checks.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyBusiness")) {
            return transaction.getTable("class_MyBusiness");
        }
        Table table = transaction.getTable("class_MyBusiness");
        table.addColumn(RealmFieldType.STRING, "type", Table.NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_customer", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_flow", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "link_project", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lng", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lat", Table.NOT_NULLABLE);
        // The PostPicture table has to exist before the pictures list column can point at it.
        if (!transaction.hasTable("class_PostPicture")) {
            PostPictureRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "pictures", transaction.getTable("class_PostPicture"));
        table.addColumn(RealmFieldType.DOUBLE, "signing_date", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "possibility", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "status", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "status_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_restart", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_close", Table.NOT_NULLABLE);
        if (!transaction.hasTable("class_MyBusinessSource")) {
            MyBusinessSourceRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "business_source", transaction.getTable("class_MyBusinessSource"));
        if (!transaction.hasTable("class_MyBusinessPhase")) {
            MyBusinessPhaseRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "phase", transaction.getTable("class_MyBusinessPhase"));
        table.addColumn(RealmFieldType.STRING, "amount", Table.NULLABLE);
        if (!transaction.hasTable("class_MyCustomer")) {
            MyCustomerRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "customer", transaction.getTable("class_MyCustomer"));
        if (!transaction.hasTable("class_PostFile")) {
            PostFileRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "files", transaction.getTable("class_PostFile"));
        if (!transaction.hasTable("class_MyRemindOption")) {
            MyRemindOptionRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "remind1", transaction.getTable("class_MyRemindOption"));
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.OBJECT, "manager", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lastreply", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "business_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "relation_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "state", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "b_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_attend", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "group_id", Table.NOT_NULLABLE);
        // MyUser is checked again for team_users. After the manager column was added, this test
        // finds the table present and creates nothing.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "team_users", transaction.getTable("class_MyUser"));
        if (!transaction.hasTable("class_CustomerFields")) {
            CustomerFieldsRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "fields", transaction.getTable("class_CustomerFields"));
        table.addColumn(RealmFieldType.INTEGER, "groupid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "group_can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_complete_data", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "can_view", Table.NOT_NULLABLE);
        // The search index on id is required by validateTable, together with id being the primary
        // key.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException if the table is missing, if its schema or primary key
     * differs from the expected table, or if id lacks a search index. The returned column info is
     * what proxies for this class are later constructed with.
     */
    public static MyBusinessColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyBusiness")) {
            throw new RealmMigrationNeededException(path, "The MyBusiness class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyBusiness");
        MyBusinessColumnInfo columnInfo = new MyBusinessColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyBusiness class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyBusiness";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, the row holding that long id is reused when found.
     * Otherwise a new row is created, keyed by the JSON id, by null, or with no key when id is
     * absent. After that only keys present in the JSON are written, so absent keys leave the
     * existing values alone. Nested objects and list elements are built by their own proxies with
     * the same update flag and are linked once they exist.
     */
    public static MyBusiness createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyBusiness obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyBusiness.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyBusinessRealmProxy(realm.schema.getColumnInfo(MyBusiness.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = json.has("id") ? realm.createObject(MyBusiness.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyBusiness.class);
        }
        if (json.has("type")) obj.setType(json.isNull("type") ? null : json.getString("type"));
        if (json.has("link_customer")) obj.setLink_customer(json.getBoolean("link_customer"));
        if (json.has("link_flow")) obj.setLink_flow(json.getBoolean("link_flow"));
        if (json.has("link_project")) obj.setLink_project(json.getBoolean("link_project"));
        if (json.has("lng")) obj.setLng(json.getDouble("lng"));
        if (json.has("lat")) obj.setLat(json.getDouble("lat"));
        // There are three cases. Present and non-null, the list is cleared and rebuilt in array
        // order, so [] empties it. Present but null, setPictures(null) also empties it. Absent,
        // the list is left as is. Example: a row with 3 pictures and "pictures":[{...}] ends with
        // exactly 1 link.
        if (json.has("pictures") && !json.isNull("pictures")) {
            obj.getPictures().clear();
            JSONArray array = json.getJSONArray("pictures");
            for (int i = 0; i < array.length(); i++) {
                obj.getPictures().add(PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("pictures")) {
            obj.setPictures(null);
        }
        if (json.has("signing_date")) obj.setSigning_date(json.getDouble("signing_date"));
        if (json.has("possibility")) obj.setPossibility(json.isNull("possibility") ? null : json.getString("possibility"));
        if (json.has("status")) obj.setStatus(json.isNull("status") ? null : json.getString("status"));
        if (json.has("status_name")) obj.setStatus_name(json.isNull("status_name") ? null : json.getString("status_name"));
        if (json.has("if_can_edit")) obj.setIf_can_edit(json.getBoolean("if_can_edit"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        if (json.has("if_can_restart")) obj.setIf_can_restart(json.getBoolean("if_can_restart"));
        if (json.has("if_can_close")) obj.setIf_can_close(json.getBoolean("if_can_close"));
        // A JSON object here is first turned into a managed MyBusinessSource and then linked; a
        // JSON null clears the link.
        if (json.has("business_source")) obj.setBusiness_source(json.isNull("business_source") ? null : MyBusinessSourceRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("business_source"), update));
        if (json.has("phase")) obj.setPhase(json.isNull("phase") ? null : MyBusinessPhaseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("phase"), update));
        if (json.has("amount")) obj.setAmount(json.isNull("amount") ? null : json.getString("amount"));
        if (json.has("customer")) obj.setCustomer(json.isNull("customer") ? null : MyCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customer"), update));
        // files follows the same three cases as pictures: rebuilt when present, emptied on null,
        // untouched when absent.
        if (json.has("files") && !json.isNull("files")) {
            obj.getFiles().clear();
            JSONArray array = json.getJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                obj.getFiles().add(PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("files")) {
            obj.setFiles(null);
        }
        if (json.has("remind1")) obj.setRemind1(json.isNull("remind1") ? null : MyRemindOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("remind1"), update));
        if (json.has("manager")) obj.setManager(json.isNull("manager") ? null : MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("manager"), update));
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        if (json.has("lastreply")) obj.setLastreply(json.getDouble("lastreply"));
        if (json.has("business_name")) obj.setBusiness_name(json.isNull("business_name") ? null : json.getString("business_name"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("relation_type")) obj.setRelation_type(json.getInt("relation_type"));
        if (json.has("state")) obj.setState(json.getInt("state"));
        if (json.has("b_id")) obj.setB_id(json.getLong("b_id"));
        if (json.has("is_attend")) obj.setIs_attend(json.getBoolean("is_attend"));
        // The row was already created or found with this id above, so this writes the same value
        // again.
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("group_id")) obj.setGroup_id(json.getLong("group_id"));
        // team_users and fields below follow the same rebuild, empty-on-null and leave-alone cases
        // as pictures, with each element built by its own proxy.
        if (json.has("team_users") && !json.isNull("team_users")) {
            obj.getTeam_users().clear();
            JSONArray array = json.getJSONArray("team_users");
            for (int i = 0; i < array.length(); i++) {
                obj.getTeam_users().add(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("team_users")) {
            obj.setTeam_users(null);
        }
        if (json.has("fields") && !json.isNull("fields")) {
            obj.getFields().clear();
            JSONArray array = json.getJSONArray("fields");
            for (int i = 0; i < array.length(); i++) {
                obj.getFields().add(CustomerFieldsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("fields")) {
            obj.setFields(null);
        }
        if (json.has("groupid")) obj.setGroupid(json.getInt("groupid"));
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("group_can_view")) obj.setGroup_can_view(json.getBoolean("group_can_view"));
        if (json.has("is_complete_data")) obj.setIs_complete_data(json.getBoolean("is_complete_data"));
        if (json.has("can_view")) obj.setCan_view(json.getBoolean("can_view"));
        return obj;
    }

    /**
     * Reads one whole JSON object from the stream and always inserts, because update is false. A
     * JSONException is rethrown wrapped in IOException.
     */
    public static MyBusiness createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An object already managed by a Realm at the same path is returned without copying. With
     * update set, an existing row with the same id is wrapped, cached and overwritten. Otherwise
     * copy inserts a new row, and createObject fails there if that id is already taken.
     */
    public static MyBusiness copyOrUpdate(Realm realm, MyBusiness object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyBusiness.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyBusiness realmObject = new MyBusinessRealmProxy(realm.schema.getColumnInfo(MyBusiness.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The object is cached before update runs, so a link chain that leads back to this
                // object reuses this managed row instead of copying it again.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyBusiness copy(Realm realm, MyBusiness newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with the source's id and cached before update fills it, for the same
        // reason as in copyOrUpdate.
        MyBusiness realmObject = realm.createObject(MyBusiness.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static MyBusiness update(Realm realm, MyBusiness to, MyBusiness from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setType(from.getType());
        to.setLink_customer(from.isLink_customer());
        to.setLink_flow(from.isLink_flow());
        to.setLink_project(from.isLink_project());
        to.setLng(from.getLng());
        to.setLat(from.getLat());
        // The target list is cleared before it is refilled, so items dropped from the source
        // disappear. A null source list leaves the target empty because the loop condition fails
        // at once.
        RealmList<PostPicture> picturesList = from.getPictures();
        RealmList<PostPicture> picturesRealmList = to.getPictures();
        picturesRealmList.clear();
        for (int i = 0; picturesList != null && i < picturesList.size(); i++) {
            PostPicture item = picturesList.get(i);
            picturesRealmList.add(cache.containsKey(item) ? (PostPicture) cache.get(item) : PostPictureRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setSigning_date(from.getSigning_date());
        to.setPossibility(from.getPossibility());
        to.setStatus(from.getStatus());
        to.setStatus_name(from.getStatus_name());
        to.setIf_can_edit(from.isIf_can_edit());
        to.setIf_can_delete(from.isIf_can_delete());
        to.setIf_can_restart(from.isIf_can_restart());
        to.setIf_can_close(from.isIf_can_close());
        MyBusinessSource business_sourceObj = from.getBusiness_source();
        // Nested ternary: null stays null, a cached source maps to its managed copy, and any other
        // linked object is copied or updated now and then linked.
        to.setBusiness_source(business_sourceObj == null ? null : cache.containsKey(business_sourceObj) ? (MyBusinessSource) cache.get(business_sourceObj) : MyBusinessSourceRealmProxy.copyOrUpdate(realm, business_sourceObj, true, cache));
        MyBusinessPhase phaseObj = from.getPhase();
        to.setPhase(phaseObj == null ? null : cache.containsKey(phaseObj) ? (MyBusinessPhase) cache.get(phaseObj) : MyBusinessPhaseRealmProxy.copyOrUpdate(realm, phaseObj, true, cache));
        to.setAmount(from.getAmount());
        MyCustomer customerObj = from.getCustomer();
        to.setCustomer(customerObj == null ? null : cache.containsKey(customerObj) ? (MyCustomer) cache.get(customerObj) : MyCustomerRealmProxy.copyOrUpdate(realm, customerObj, true, cache));
        RealmList<PostFile> filesList = from.getFiles();
        RealmList<PostFile> filesRealmList = to.getFiles();
        filesRealmList.clear();
        for (int i = 0; filesList != null && i < filesList.size(); i++) {
            PostFile item = filesList.get(i);
            filesRealmList.add(cache.containsKey(item) ? (PostFile) cache.get(item) : PostFileRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        MyRemindOption remind1Obj = from.getRemind1();
        to.setRemind1(remind1Obj == null ? null : cache.containsKey(remind1Obj) ? (MyRemindOption) cache.get(remind1Obj) : MyRemindOptionRealmProxy.copyOrUpdate(realm, remind1Obj, true, cache));
        MyUser managerObj = from.getManager();
        to.setManager(managerObj == null ? null : cache.containsKey(managerObj) ? (MyUser) cache.get(managerObj) : MyUserRealmProxy.copyOrUpdate(realm, managerObj, true, cache));
        to.setCreated_at(from.getCreated_at());
        to.setText(from.getText());
        to.setSource(from.getSource());
        to.setLastreply(from.getLastreply());
        to.setBusiness_name(from.getBusiness_name());
        to.setName(from.getName());
        to.setRelation_type(from.getRelation_type());
        to.setState(from.getState());
        to.setB_id(from.getB_id());
        to.setIs_attend(from.is_attend());
        // id is not copied here, because the target row already holds it from creation or lookup.
        to.setGroup_id(from.getGroup_id());
        RealmList<MyUser> team_usersList = from.getTeam_users();
        RealmList<MyUser> team_usersRealmList = to.getTeam_users();
        team_usersRealmList.clear();
        for (int i = 0; team_usersList != null && i < team_usersList.size(); i++) {
            MyUser item = team_usersList.get(i);
            team_usersRealmList.add(cache.containsKey(item) ? (MyUser) cache.get(item) : MyUserRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<CustomerFields> fieldsList = from.getFields();
        RealmList<CustomerFields> fieldsRealmList = to.getFields();
        fieldsRealmList.clear();
        // fields is rebuilt like the other lists, reusing any cached CustomerFields before copying
        // one.
        for (int i = 0; fieldsList != null && i < fieldsList.size(); i++) {
            CustomerFields item = fieldsList.get(i);
            fieldsRealmList.add(cache.containsKey(item) ? (CustomerFields) cache.get(item) : CustomerFieldsRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setGroupid(from.getGroupid());
        to.setApptype(from.getApptype());
        to.setComments(from.getComments());
        to.setIs_media(from.getIs_media());
        to.setGroup_can_view(from.isGroup_can_view());
        to.setIs_complete_data(from.is_complete_data());
        to.setCan_view(from.isCan_view());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static MyBusiness createDetachedCopy(MyBusiness from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyBusiness copy;
        if (cachedObject != null) {
            // If the object was already copied at this depth or a shallower one, that copy is
            // returned as is. A shallower visit than before falls through and refills the same
            // copy, so links that were cut off at the deeper level get filled.
            if (currentDepth >= cachedObject.minDepth) {
                return (MyBusiness) cachedObject.object;
            }
            copy = (MyBusiness) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyBusiness();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        copy.setType(from.getType());
        copy.setLink_customer(from.isLink_customer());
        copy.setLink_flow(from.isLink_flow());
        copy.setLink_project(from.isLink_project());
        copy.setLng(from.getLng());
        copy.setLat(from.getLat());
        if (currentDepth == maxDepth) {
            copy.setPictures(null);
        } else {
            RealmList<PostPicture> picturesList = new RealmList<PostPicture>();
            // The new list is attached to the copy before items are added, and the items are
            // appended to this same list object.
            copy.setPictures(picturesList);
            for (PostPicture item : from.getPictures()) {
                picturesList.add(PostPictureRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setSigning_date(from.getSigning_date());
        copy.setPossibility(from.getPossibility());
        copy.setStatus(from.getStatus());
        copy.setStatus_name(from.getStatus_name());
        copy.setIf_can_edit(from.isIf_can_edit());
        copy.setIf_can_delete(from.isIf_can_delete());
        copy.setIf_can_restart(from.isIf_can_restart());
        copy.setIf_can_close(from.isIf_can_close());
        copy.setBusiness_source(MyBusinessSourceRealmProxy.createDetachedCopy(from.getBusiness_source(), currentDepth + 1, maxDepth, cache));
        copy.setPhase(MyBusinessPhaseRealmProxy.createDetachedCopy(from.getPhase(), currentDepth + 1, maxDepth, cache));
        copy.setAmount(from.getAmount());
        copy.setCustomer(MyCustomerRealmProxy.createDetachedCopy(from.getCustomer(), currentDepth + 1, maxDepth, cache));
        if (currentDepth == maxDepth) {
            copy.setFiles(null);
        } else {
            RealmList<PostFile> filesList = new RealmList<PostFile>();
            copy.setFiles(filesList);
            for (PostFile item : from.getFiles()) {
                filesList.add(PostFileRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setRemind1(MyRemindOptionRealmProxy.createDetachedCopy(from.getRemind1(), currentDepth + 1, maxDepth, cache));
        copy.setManager(MyUserRealmProxy.createDetachedCopy(from.getManager(), currentDepth + 1, maxDepth, cache));
        copy.setCreated_at(from.getCreated_at());
        copy.setText(from.getText());
        copy.setSource(from.getSource());
        copy.setLastreply(from.getLastreply());
        copy.setBusiness_name(from.getBusiness_name());
        copy.setName(from.getName());
        copy.setRelation_type(from.getRelation_type());
        copy.setState(from.getState());
        copy.setB_id(from.getB_id());
        copy.setIs_attend(from.is_attend());
        // Detached copies do carry id, unlike update, because a plain object has no row that
        // already holds it.
        copy.setId(from.getId());
        copy.setGroup_id(from.getGroup_id());
        if (currentDepth == maxDepth) {
            copy.setTeam_users(null);
        } else {
            RealmList<MyUser> team_usersList = new RealmList<MyUser>();
            copy.setTeam_users(team_usersList);
            for (MyUser item : from.getTeam_users()) {
                team_usersList.add(MyUserRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setFields(null);
        } else {
            RealmList<CustomerFields> fieldsList = new RealmList<CustomerFields>();
            copy.setFields(fieldsList);
            for (CustomerFields item : from.getFields()) {
                fieldsList.add(CustomerFieldsRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setGroupid(from.getGroupid());
        copy.setApptype(from.getApptype());
        copy.setComments(from.getComments());
        copy.setIs_media(from.getIs_media());
        copy.setGroup_can_view(from.isGroup_can_view());
        copy.setIs_complete_data(from.is_complete_data());
        copy.setCan_view(from.isCan_view());
        return copy;
    }

    @Override
    public String toString() {
        // When isValid is false the method returns a fixed marker instead of running the getters,
        // which would fail their validity check.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyBusiness = [");
        stringBuilder.append("type:").append(getType());
        stringBuilder.append(",link_customer:").append(isLink_customer());
        stringBuilder.append(",link_flow:").append(isLink_flow());
        stringBuilder.append(",link_project:").append(isLink_project());
        stringBuilder.append(",lng:").append(getLng());
        stringBuilder.append(",lat:").append(getLat());
        // Lists print only their size, such as RealmList<PostPicture>[3], and to-one links print
        // only their type name or null, so printing never walks the linked graph.
        stringBuilder.append(",pictures:").append("RealmList<PostPicture>[" + getPictures().size() + "]");
        stringBuilder.append(",signing_date:").append(getSigning_date());
        stringBuilder.append(",possibility:").append(getPossibility());
        stringBuilder.append(",status:").append(getStatus());
        stringBuilder.append(",status_name:").append(getStatus_name());
        stringBuilder.append(",if_can_edit:").append(isIf_can_edit());
        stringBuilder.append(",if_can_delete:").append(isIf_can_delete());
        stringBuilder.append(",if_can_restart:").append(isIf_can_restart());
        stringBuilder.append(",if_can_close:").append(isIf_can_close());
        stringBuilder.append(",business_source:").append(getBusiness_source() != null ? "MyBusinessSource" : "null");
        stringBuilder.append(",phase:").append(getPhase() != null ? "MyBusinessPhase" : "null");
        stringBuilder.append(",amount:").append(getAmount());
        stringBuilder.append(",customer:").append(getCustomer() != null ? "MyCustomer" : "null");
        stringBuilder.append(",files:").append("RealmList<PostFile>[" + getFiles().size() + "]");
        stringBuilder.append(",remind1:").append(getRemind1() != null ? "MyRemindOption" : "null");
        stringBuilder.append(",manager:").append(getManager() != null ? "MyUser" : "null");
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",lastreply:").append(getLastreply());
        stringBuilder.append(",business_name:").append(getBusiness_name());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",relation_type:").append(getRelation_type());
        stringBuilder.append(",state:").append(getState());
        stringBuilder.append(",b_id:").append(getB_id());
        stringBuilder.append(",is_attend:").append(is_attend());
        stringBuilder.append(",id:").append(getId());
        stringBuilder.append(",group_id:").append(getGroup_id());
        stringBuilder.append(",team_users:").append("RealmList<MyUser>[" + getTeam_users().size() + "]");
        stringBuilder.append(",fields:").append("RealmList<CustomerFields>[" + getFields().size() + "]");
        stringBuilder.append(",groupid:").append(getGroupid());
        stringBuilder.append(",apptype:").append(getApptype());
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",group_can_view:").append(isGroup_can_view());
        stringBuilder.append(",is_complete_data:").append(is_complete_data());
        stringBuilder.append(",can_view:").append(isCan_view());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Mixes the Realm path, the table name and the row index. The long index is folded into an
        // int: index 4294967299 gives 4294967299 ^ 1 = 4294967298, which casts to 2.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for proxies of this class on the same row index of the same Table object in
        // Realms at the same path. Field values are never compared.
        if (o == null || getClass() != o.getClass()) return false;
        MyBusinessRealmProxy other = (MyBusinessRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Holds one resolved column index per field, looked up once so that the accessors use plain
     * numbers.
     */
    static final class MyBusinessColumnInfo extends ColumnInfo {

        public final long typeIndex, link_customerIndex, link_flowIndex, link_projectIndex, lngIndex, latIndex, picturesIndex, signing_dateIndex, possibilityIndex, statusIndex, status_nameIndex, if_can_editIndex, if_can_deleteIndex, if_can_restartIndex, if_can_closeIndex, business_sourceIndex, phaseIndex, amountIndex, customerIndex, filesIndex, remind1Index, managerIndex, created_atIndex, textIndex, sourceIndex, lastreplyIndex, business_nameIndex, nameIndex, relation_typeIndex, stateIndex, b_idIndex, is_attendIndex, idIndex, group_idIndex, team_usersIndex, fieldsIndex, groupidIndex, apptypeIndex, commentsIndex, is_mediaIndex, group_can_viewIndex, is_complete_dataIndex, can_viewIndex;

        MyBusinessColumnInfo(String path, Table table) {
            // The initial capacity of 43 matches the field count, and the loop below adds one
            // entry per name before setIndicesMap hands the map to the ColumnInfo base.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(43);
            typeIndex = getValidColumnIndex(path, table, "MyBusiness", "type");
            link_customerIndex = getValidColumnIndex(path, table, "MyBusiness", "link_customer");
            link_flowIndex = getValidColumnIndex(path, table, "MyBusiness", "link_flow");
            link_projectIndex = getValidColumnIndex(path, table, "MyBusiness", "link_project");
            lngIndex = getValidColumnIndex(path, table, "MyBusiness", "lng");
            latIndex = getValidColumnIndex(path, table, "MyBusiness", "lat");
            picturesIndex = getValidColumnIndex(path, table, "MyBusiness", "pictures");
            signing_dateIndex = getValidColumnIndex(path, table, "MyBusiness", "signing_date");
            possibilityIndex = getValidColumnIndex(path, table, "MyBusiness", "possibility");
            statusIndex = getValidColumnIndex(path, table, "MyBusiness", "status");
            status_nameIndex = getValidColumnIndex(path, table, "MyBusiness", "status_name");
            if_can_editIndex = getValidColumnIndex(path, table, "MyBusiness", "if_can_edit");
            if_can_deleteIndex = getValidColumnIndex(path, table, "MyBusiness", "if_can_delete");
            if_can_restartIndex = getValidColumnIndex(path, table, "MyBusiness", "if_can_restart");
            if_can_closeIndex = getValidColumnIndex(path, table, "MyBusiness", "if_can_close");
            business_sourceIndex = getValidColumnIndex(path, table, "MyBusiness", "business_source");
            phaseIndex = getValidColumnIndex(path, table, "MyBusiness", "phase");
            amountIndex = getValidColumnIndex(path, table, "MyBusiness", "amount");
            customerIndex = getValidColumnIndex(path, table, "MyBusiness", "customer");
            filesIndex = getValidColumnIndex(path, table, "MyBusiness", "files");
            remind1Index = getValidColumnIndex(path, table, "MyBusiness", "remind1");
            managerIndex = getValidColumnIndex(path, table, "MyBusiness", "manager");
            created_atIndex = getValidColumnIndex(path, table, "MyBusiness", "created_at");
            textIndex = getValidColumnIndex(path, table, "MyBusiness", "text");
            sourceIndex = getValidColumnIndex(path, table, "MyBusiness", "source");
            lastreplyIndex = getValidColumnIndex(path, table, "MyBusiness", "lastreply");
            business_nameIndex = getValidColumnIndex(path, table, "MyBusiness", "business_name");
            nameIndex = getValidColumnIndex(path, table, "MyBusiness", "name");
            relation_typeIndex = getValidColumnIndex(path, table, "MyBusiness", "relation_type");
            stateIndex = getValidColumnIndex(path, table, "MyBusiness", "state");
            b_idIndex = getValidColumnIndex(path, table, "MyBusiness", "b_id");
            is_attendIndex = getValidColumnIndex(path, table, "MyBusiness", "is_attend");
            idIndex = getValidColumnIndex(path, table, "MyBusiness", "id");
            group_idIndex = getValidColumnIndex(path, table, "MyBusiness", "group_id");
            team_usersIndex = getValidColumnIndex(path, table, "MyBusiness", "team_users");
            fieldsIndex = getValidColumnIndex(path, table, "MyBusiness", "fields");
            groupidIndex = getValidColumnIndex(path, table, "MyBusiness", "groupid");
            apptypeIndex = getValidColumnIndex(path, table, "MyBusiness", "apptype");
            commentsIndex = getValidColumnIndex(path, table, "MyBusiness", "comments");
            is_mediaIndex = getValidColumnIndex(path, table, "MyBusiness", "is_media");
            group_can_viewIndex = getValidColumnIndex(path, table, "MyBusiness", "group_can_view");
            is_complete_dataIndex = getValidColumnIndex(path, table, "MyBusiness", "is_complete_data");
            can_viewIndex = getValidColumnIndex(path, table, "MyBusiness", "can_view");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
