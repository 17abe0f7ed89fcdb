/*
 * Binds the MyBaseAll model to one row of the class_MyBaseAll table in a Realm database. Each
 * accessor reads or writes that row through column indices that MyBaseAllColumnInfo resolves once,
 * and each list accessor wraps one of the row's link lists. Static helpers cover the schema:
 * initTable creates the 26 columns and any missing target tables, and validateTable checks an
 * existing file and returns the indices the proxy constructor needs. Data enters through
 * createOrUpdateUsingJsonObject, createUsingJsonStream and copyOrUpdate, which find or create a
 * row keyed by the string primary key version, fill it through this class's setters and recurse
 * into the proxies of linked classes. createDetachedCopy goes the other way and builds standalone
 * MyBaseAll objects down to a depth limit, using a shared cache so that repeated links map to one
 * copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jw.iworker.db.model.New.BaseOption;
import com.jw.iworker.db.model.New.CustomerType;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyBusinessSource;
import com.jw.iworker.db.model.New.MyCompany;
import com.jw.iworker.db.model.New.MyFlowTemplate;
import com.jw.iworker.db.model.New.MyTaskType;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.ProjectType;
import com.jw.iworker.db.model.New.SendBackConfig;
import com.jw.iworker.db.model.New.SendTaskConfig;
import com.jw.iworker.db.model.New.SendWorkPlanConfig;
import com.jw.iworker.db.model.New.TaskFlowType;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so that each overridden accessor goes to the stored row instead of a Java
 * field. Instances are built from a ColumnInfo, and the creating code then assigns the inherited
 * realm and row fields, as createOrUpdateUsingJsonObject and copyOrUpdate do. Implementing
 * RealmObjectProxy is what lets the copy helpers cast these objects and keep them as values in
 * their cache maps.
 */
public class MyBaseAllRealmProxy extends MyBaseAll
implements RealmObjectProxy {

    /**
     * Column indices for class_MyBaseAll, shared by every accessor of this proxy. They are read
     * from the table when the schema is validated, so an accessor never looks up a column by name
     * and never depends on the order in which the columns were added.
     */
    private final MyBaseAllColumnInfo columnInfo;


    /**
     * Narrows the schema's ColumnInfo to this class's subtype. Info built for another model class
     * would fail here with a ClassCastException. The constructor sets neither row nor realm, so no
     * accessor may run until the caller has assigned both.
     */
    MyBaseAllRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyBaseAllColumnInfo) columnInfo;
    }

    /**
     * Returns the primary key string. The column is created non-nullable and validateTable rejects
     * a nullable one, so a valid row gives a string here, not null. The checkIfValid call comes
     * first so that the owning Realm instance can refuse the access before the native row is read.
     */
    @SuppressWarnings("cast")
    public String getVersion() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.versionIndex);
    }

    /**
     * Writes the primary key in place. copy and createOrUpdateUsingJsonObject call this right
     * after creating the row with the same key, so the stored value does not change on those
     * paths. update never calls it, because the row it changes was found by this key.
     */
    public void setVersion(String value) {
        realm.checkIfValid();
        // Null is refused in Java before any native call, so the row is left untouched. This
        // matches the nullable false flag that initTable gives the version column.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field version to null.");
        }
        row.setString(columnInfo.versionIndex, value);
    }

    /**
     * Reads a non-nullable boolean column. Boolean fields here have no null branch in the getter
     * or the setter, unlike the four nullable string fields. A JSON null for this key is turned
     * into an exception before this setter could be reached.
     */
    public boolean isCan_send_company() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.can_send_companyIndex);
    }

    /**
     * No setter opens a write transaction of its own; it writes straight to the row, so the caller
     * must already be inside one. The validity check repeats in every setter because each one
     * touches the row directly.
     */
    public void setCan_send_company(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.can_send_companyIndex, value);
    }

    /**
     * Same pattern as the other flags: check the Realm, then read the boolean cell at the index
     * resolved by MyBaseAllColumnInfo.
     */
    public boolean isShare_schedule() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.share_scheduleIndex);
    }

    /**
     * Stores the flag as given. There is no dedupe or change check, so writing an unchanged value
     * still issues a native write.
     */
    public void setShare_schedule(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.share_scheduleIndex, value);
    }

    /**
     * The column index comes from columnInfo, so this keeps working even if can_invite_ext sits at
     * a different position in an older file that still passed validateTable.
     */
    public boolean isCan_invite_ext() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.can_invite_extIndex);
    }

    /**
     * A plain boolean write, with no link or null handling. copy, update and both JSON loaders
     * reach this column only through this setter.
     */
    public void setCan_invite_ext(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.can_invite_extIndex, value);
    }

    /**
     * Integer columns hold 64-bit values and this cast keeps the low 32 bits, so a stored
     * 4294967297 reads back as 1. Values written through setAttend_distance always fit, because
     * they arrive as an int.
     */
    @SuppressWarnings("cast")
    public int getAttend_distance() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.attend_distanceIndex);
    }

    /**
     * Widens the int to the column's long width with its sign kept, so -5 is stored as -5L and
     * reads back as -5 through the getter.
     */
    public void setAttend_distance(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.attend_distanceIndex, value);
    }

    /**
     * Nullable string column, so this returns null when the cell holds null. toString then prints
     * the four letters null for it.
     */
    @SuppressWarnings("cast")
    public String getModule_setting() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.module_settingIndex);
    }

    /**
     * Unlike setVersion, null is allowed here: it clears the cell with setNull instead of storing
     * an empty string. validateTable requires this column to stay nullable, so the setNull call
     * always has a nullable target.
     */
    public void setModule_setting(String value) {
        realm.checkIfValid();
        // The early return keeps setString from ever receiving null, which would not match the
        // string write below.
        if (value == null) {
            row.setNull(columnInfo.module_settingIndex);
            return;
        }
        row.setString(columnInfo.module_settingIndex, value);
    }

    /**
     * Reads the saturday flag. Like every boolean here, the value is non-nullable, and a row
     * created without this key reads back with the column's default rather than failing.
     */
    public boolean isSaturday() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.saturdayIndex);
    }

    /**
     * Writes the saturday flag. createUsingJsonStream reaches it only when the key is present, so
     * an object streamed without this key keeps the value it was created with.
     */
    public void setSaturday(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.saturdayIndex, value);
    }

    /**
     * Reads the sunday flag from its own column. It is independent of saturday; the two are
     * separate cells validated one by one.
     */
    public boolean isSunday() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.sundayIndex);
    }

    /**
     * Writes the sunday flag. A JSON null for sunday throws in both loaders before this setter
     * would run.
     */
    public void setSunday(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.sundayIndex, value);
    }

    /**
     * Nullable string; callers must handle a null return, as toString does with its null check.
     */
    @SuppressWarnings("cast")
    public String getWorkplan_setting() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.workplan_settingIndex);
    }

    /**
     * Null clears the cell through setNull. createOrUpdateUsingJsonObject relies on this when the
     * JSON has workplan_setting set to null explicitly.
     */
    public void setWorkplan_setting(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.workplan_settingIndex);
            return;
        }
        row.setString(columnInfo.workplan_settingIndex, value);
    }

    /**
     * Reads business_def, a nullable string column. The value is returned as stored, with no
     * trimming or parsing.
     */
    @SuppressWarnings("cast")
    public String getBusiness_def() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.business_defIndex);
    }

    /**
     * Writes business_def, with null turned into setNull. Any other string, empty included, is
     * stored with setString.
     */
    public void setBusiness_def(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.business_defIndex);
            return;
        }
        row.setString(columnInfo.business_defIndex, value);
    }

    /**
     * Reads customer_def, nullable. Like the other string getters, it applies no default when the
     * cell is null.
     */
    @SuppressWarnings("cast")
    public String getCustomer_def() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.customer_defIndex);
    }

    /**
     * Writes customer_def. update copies this value over with no null check, so a standalone
     * source with a null field clears the stored value.
     */
    public void setCustomer_def(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.customer_defIndex);
            return;
        }
        row.setString(columnInfo.customer_defIndex, value);
    }

    /**
     * Reads a 64-bit integer cell and narrows it to int with the same low-32-bit rule as
     * getAttend_distance. The getter itself does no range check.
     */
    @SuppressWarnings("cast")
    public int getReport_user_id() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.report_user_idIndex);
    }

    /**
     * Widens the int to long for storage. A JSON number for report_user_id is read with getInt or
     * nextInt before it reaches this setter.
     */
    public void setReport_user_id(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.report_user_idIndex, value);
    }

    /**
     * Resolves the single company link. Nothing is cached in a field, unlike the list getters, so
     * each call goes through realm.get again for the current target row.
     */
    public MyCompany getCompany() {
        realm.checkIfValid();
        // An empty link cell is checked first, so getLink is read only when the cell holds a
        // target row index.
        if (row.isNullLink(columnInfo.companyIndex)) {
            return null;
        }
        // realm.get builds a MyCompany accessor for the row index stored in the link cell, within
        // the same Realm as this object.
        return (MyCompany) realm.get(MyCompany.class, row.getLink(columnInfo.companyIndex));
    }

    /**
     * Only a row index can be stored in a link, so the value has to be a valid managed object of
     * this very Realm instance. Standalone objects must go through copyOrUpdate first, which copy
     * and update do for nested objects.
     */
    public void setCompany(MyCompany value) {
        realm.checkIfValid();
        // Null clears the link cell. The MyCompany row it pointed at is not deleted, only unlinked
        // from this row.
        if (value == null) {
            row.nullifyLink(columnInfo.companyIndex);
            return;
        }
        // An object that reports itself invalid has no usable row, so it is rejected instead of
        // being silently copied.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The Realm instances are compared by reference, so an object from another instance fails
        // this check even if both instances open the same file.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores the target's row index in the link column. This is safe only after both checks
        // above, since an index from another table or Realm would point at an unrelated row.
        row.setLink(columnInfo.companyIndex, value.row.getIndex());
    }

    /**
     * Per-proxy cache of the flows_new list wrapper. It is filled on the first getter call and
     * then reused, which works because the wrapper reads through the row's LinkView rather than
     * holding copies of the elements.
     */
    private RealmList<MyFlowTemplate> flows_newRealmList;

    /**
     * Returns the same RealmList instance on every call for this proxy.
     * createOrUpdateUsingJsonObject calls getFlows_new once per array element, and this cache
     * keeps those calls from building new wrappers.
     */
    @SuppressWarnings("cast")
    public RealmList<MyFlowTemplate> getFlows_new() {
        // The validity check runs even when the cached list is returned, so a closed Realm is
        // reported here and not later, at the first list operation.
        realm.checkIfValid();
        // use the cached value if available
        if (flows_newRealmList != null) {
            // Returns the cached list; changes made through it or through the LinkView are seen on
            // both sides, because they share the same link list.
            return flows_newRealmList;
        } else {
            // Fetches the native link list stored in this row's flows_new column.
            LinkView linkView = row.getLinkList(columnInfo.flows_newIndex);
            // Wraps the LinkView with the element class and the Realm so that list reads can build
            // MyFlowTemplate accessors for the linked rows.
            flows_newRealmList = new RealmList<MyFlowTemplate>(MyFlowTemplate.class, linkView, realm);
            return flows_newRealmList;
        }
    }

    /**
     * Replaces the whole flows_new list. The LinkView is cleared before anything else, so null
     * gives an empty list, not an unchanged one.
     */
    public void setFlows_new(RealmList<MyFlowTemplate> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.flows_newIndex);
        // Clearing removes the links only; the MyFlowTemplate rows themselves stay in their table.
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are checked while being added, so if the third element fails a check, the first
        // two stay linked and the exception stops the loop there.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the element's row index, which keeps the order of the given list and allows
            // one row to be linked more than once.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Cached wrapper for custom_flows. It targets the same class_MyFlowTemplate table as flows_new
     * but is a separate link column, so the two lists are independent.
     */
    private RealmList<MyFlowTemplate> custom_flowsRealmList;

    /**
     * Lazily wraps the custom_flows link list once per proxy and then reuses it; toString and copy
     * both go through this getter.
     */
    @SuppressWarnings("cast")
    public RealmList<MyFlowTemplate> getCustom_flows() {
        // Checks the Realm before returning the list, even on the cached path.
        realm.checkIfValid();
        // use the cached value if available
        if (custom_flowsRealmList != null) {
            // The cached wrapper already points at this row's custom_flows LinkView, so no native
            // lookup is needed.
            return custom_flowsRealmList;
        } else {
            // Gets the native link list for the custom_flows column by its resolved index.
            LinkView linkView = row.getLinkList(columnInfo.custom_flowsIndex);
            // Builds the list wrapper for MyFlowTemplate elements and keeps it for later calls.
            custom_flowsRealmList = new RealmList<MyFlowTemplate>(MyFlowTemplate.class, linkView, realm);
            return custom_flowsRealmList;
        }
    }

    /**
     * Clears custom_flows and relinks each given element in order. A null argument just leaves the
     * list empty after the clear.
     */
    public void setCustom_flows(RealmList<MyFlowTemplate> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.custom_flowsIndex);
        // The clear always happens, even when the argument is null or holds an element that will
        // be rejected.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must be valid and belong to this same Realm instance, the same two rules as
        // for a single link.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Adds the element by row index; linking an object twice gives two entries.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Cached wrapper for base_options, filled on the first call to getBase_options.
     */
    private RealmList<BaseOption> base_optionsRealmList;

    /**
     * Returns the cached BaseOption list when one exists, or otherwise builds and stores it. Both
     * branches return a wrapper over the same native list.
     */
    @SuppressWarnings("cast")
    public RealmList<BaseOption> getBase_options() {
        // Validity is checked on each call, not only the first.
        realm.checkIfValid();
        // use the cached value if available
        if (base_optionsRealmList != null) {
            // Later calls get the first wrapper back, so a caller can keep the returned list and
            // see later changes through it.
            return base_optionsRealmList;
        } else {
            // Reads the link list stored in the base_options column.
            LinkView linkView = row.getLinkList(columnInfo.base_optionsIndex);
            // Wraps it for BaseOption elements; this wrapper becomes the cached value.
            base_optionsRealmList = new RealmList<BaseOption>(BaseOption.class, linkView, realm);
            return base_optionsRealmList;
        }
    }

    /**
     * Replaces the base_options links with the given objects. copy never calls this setter and
     * fills the list through the getter instead.
     */
    public void setBase_options(RealmList<BaseOption> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.base_optionsIndex);
        // Empties the current links before the null check, so passing null means an empty list.
        links.clear();
        if (value == null) {
            return;
        }
        // Loops over the given list in order, stopping with an exception at the first element that
        // is invalid or from another Realm.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends by row index, so the list stores references to BaseOption rows, not copies
            // of them.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Cached wrapper for the back_section list of SendBackConfig links.
     */
    private RealmList<SendBackConfig> back_sectionRealmList;

    /**
     * Returns the live back_section list, built once per proxy and reused after that.
     */
    @SuppressWarnings("cast")
    public RealmList<SendBackConfig> getBack_section() {
        // Lets the owning Realm reject the call before any list access.
        realm.checkIfValid();
        // use the cached value if available
        if (back_sectionRealmList != null) {
            // Reuses the wrapper made on an earlier call.
            return back_sectionRealmList;
        } else {
            // Looks up the native link list for back_section.
            LinkView linkView = row.getLinkList(columnInfo.back_sectionIndex);
            // Creates the SendBackConfig list wrapper and stores it in the cache field.
            back_sectionRealmList = new RealmList<SendBackConfig>(SendBackConfig.class, linkView, realm);
            return back_sectionRealmList;
        }
    }

    /**
     * Rewrites back_section from scratch; the old links are dropped even when the new list matches
     * them.
     */
    public void setBack_section(RealmList<SendBackConfig> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.back_sectionIndex);
        // Clear first, then append, so the result has exactly the given elements in the given
        // order.
        links.clear();
        if (value == null) {
            return;
        }
        // An element that fails a check stops the loop; the elements already appended stay linked.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Stores the SendBackConfig row index as one list entry.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Cached wrapper for task_config links to SendTaskConfig rows.
     */
    private RealmList<SendTaskConfig> task_configRealmList;

    /**
     * Builds the task_config wrapper on first use and returns the same one after that.
     */
    @SuppressWarnings("cast")
    public RealmList<SendTaskConfig> getTask_config() {
        // The validity check guards both the cached and the uncached path.
        realm.checkIfValid();
        // use the cached value if available
        if (task_configRealmList != null) {
            // Returns the cached task_config list.
            return task_configRealmList;
        } else {
            // Gets the native link list for the task_config column.
            LinkView linkView = row.getLinkList(columnInfo.task_configIndex);
            // Wraps it for SendTaskConfig elements and keeps it.
            task_configRealmList = new RealmList<SendTaskConfig>(SendTaskConfig.class, linkView, realm);
            return task_configRealmList;
        }
    }

    /**
     * Replaces all task_config links. Called with an empty list, it leaves the list empty, the
     * same as null.
     */
    public void setTask_config(RealmList<SendTaskConfig> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.task_configIndex);
        // Clears before checking the argument, which is what makes null mean empty.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked for validity and for the same Realm before its row index is
        // added.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Adds the link by row index in iteration order.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Cached wrapper for task_type, a list of MyTaskType links.
     */
    private RealmList<MyTaskType> task_typeRealmList;

    /**
     * Returns the task_type list, created lazily and then reused.
     */
    @SuppressWarnings("cast")
    public RealmList<MyTaskType> getTask_type() {
        // Checks the Realm before reading or returning the list.
        realm.checkIfValid();
        // use the cached value if available
        if (task_typeRealmList != null) {
            // Returns the earlier wrapper when one is already set.
            return task_typeRealmList;
        } else {
            // Fetches the link list stored in task_type.
            LinkView linkView = row.getLinkList(columnInfo.task_typeIndex);
            // Wraps it for MyTaskType elements and caches it.
            task_typeRealmList = new RealmList<MyTaskType>(MyTaskType.class, linkView, realm);
            return task_typeRealmList;
        }
    }

    /**
     * Replaces the task_type links with the given objects, in their order.
     */
    public void setTask_type(RealmList<MyTaskType> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.task_typeIndex);
        // Drops all current links; the MyTaskType rows stay in their table.
        links.clear();
        if (value == null) {
            return;
        }
        // The checks run on each element in turn, so a rejected element leaves the earlier ones
        // linked.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the row index of the accepted element.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Cached wrapper for project_types, a list of ProjectType links.
     */
    private RealmList<ProjectType> project_typesRealmList;

    /**
     * Lazily creates and then reuses the project_types list wrapper for this proxy.
     */
    @SuppressWarnings("cast")
    public RealmList<ProjectType> getProject_types() {
        // Validity check, done on every call.
        realm.checkIfValid();
        // use the cached value if available
        if (project_typesRealmList != null) {
            // Cached path: no native lookup is needed.
            return project_typesRealmList;
        } else {
            // Reads the native link list for project_types.
            LinkView linkView = row.getLinkList(columnInfo.project_typesIndex);
            // Wraps it for ProjectType elements and stores it.
            project_typesRealmList = new RealmList<ProjectType>(ProjectType.class, linkView, realm);
            return project_typesRealmList;
        }
    }

    /**
     * Clears project_types and relinks each element; null leaves the list empty.
     */
    public void setProject_types(RealmList<ProjectType> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.project_typesIndex);
        // The clear runs first, whatever the argument.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must be valid and come from this Realm instance; the first failure throws.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Adds the row index; duplicates in the given list become duplicate links.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Cached wrapper for customer_types, a list of CustomerType links.
     */
    private RealmList<CustomerType> customer_typesRealmList;

    /**
     * Returns the customer_types list, made once per proxy.
     */
    @SuppressWarnings("cast")
    public RealmList<CustomerType> getCustomer_types() {
        // Checks the Realm before using the list.
        realm.checkIfValid();
        // use the cached value if available
        if (customer_typesRealmList != null) {
            // Returns the earlier wrapper.
            return customer_typesRealmList;
        } else {
            // Fetches the native customer_types link list.
            LinkView linkView = row.getLinkList(columnInfo.customer_typesIndex);
            // Wraps it for CustomerType elements and caches it.
            customer_typesRealmList = new RealmList<CustomerType>(CustomerType.class, linkView, realm);
            return customer_typesRealmList;
        }
    }

    /**
     * Replaces the customer_types links with the given list.
     */
    public void setCustomer_types(RealmList<CustomerType> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.customer_typesIndex);
        // Old links are cleared even if the call then fails on a bad element.
        links.clear();
        if (value == null) {
            return;
        }
        // Walks the given list in order, checking each element before it is linked.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the accepted element's row index.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Cached wrapper for business_source, a list of MyBusinessSource links.
     */
    private RealmList<MyBusinessSource> business_sourceRealmList;

    /**
     * Lazily wraps and then reuses the business_source link list.
     */
    @SuppressWarnings("cast")
    public RealmList<MyBusinessSource> getBusiness_source() {
        // Validity check before any list access.
        realm.checkIfValid();
        // use the cached value if available
        if (business_sourceRealmList != null) {
            // Returns the cached wrapper.
            return business_sourceRealmList;
        } else {
            // Reads the link list for the business_source column.
            LinkView linkView = row.getLinkList(columnInfo.business_sourceIndex);
            // Builds the MyBusinessSource wrapper and stores it.
            business_sourceRealmList = new RealmList<MyBusinessSource>(MyBusinessSource.class, linkView, realm);
            return business_sourceRealmList;
        }
    }

    /**
     * Rewrites business_source: clear, then link each valid element from this Realm.
     */
    public void setBusiness_source(RealmList<MyBusinessSource> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.business_sourceIndex);
        // Clearing first means null and an empty list give the same result.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked as it is reached, so a failure partway leaves a partial list.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links the element by row index.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Cached wrapper for business_phase, a list of MyBusinessPhase links.
     */
    private RealmList<MyBusinessPhase> business_phaseRealmList;

    /**
     * Returns the business_phase list, creating the wrapper only on the first call.
     */
    @SuppressWarnings("cast")
    public RealmList<MyBusinessPhase> getBusiness_phase() {
        // Checks the Realm first.
        realm.checkIfValid();
        // use the cached value if available
        if (business_phaseRealmList != null) {
            // Cached path.
            return business_phaseRealmList;
        } else {
            // Fetches the native business_phase link list.
            LinkView linkView = row.getLinkList(columnInfo.business_phaseIndex);
            // Wraps it for MyBusinessPhase elements and keeps it.
            business_phaseRealmList = new RealmList<MyBusinessPhase>(MyBusinessPhase.class, linkView, realm);
            return business_phaseRealmList;
        }
    }

    /**
     * Replaces the business_phase links.
     */
    public void setBusiness_phase(RealmList<MyBusinessPhase> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.business_phaseIndex);
        // Removes every existing link before anything else.
        links.clear();
        if (value == null) {
            return;
        }
        // Enforces the valid and same-Realm rule for each element in order.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Adds the row index to the link list.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Resolves the single workplan_config link, giving null when the cell is empty. As with
     * getCompany, nothing is cached in a field.
     */
    public SendWorkPlanConfig getWorkplan_config() {
        realm.checkIfValid();
        // Tests for an empty link before reading the target index.
        if (row.isNullLink(columnInfo.workplan_configIndex)) {
            return null;
        }
        // Builds a SendWorkPlanConfig accessor for the linked row.
        return (SendWorkPlanConfig) realm.get(SendWorkPlanConfig.class, row.getLink(columnInfo.workplan_configIndex));
    }

    /**
     * Sets or clears the workplan_config link. The value must already be a valid managed object of
     * this same Realm instance.
     */
    public void setWorkplan_config(SendWorkPlanConfig value) {
        realm.checkIfValid();
        // Null only clears the link; the target row is kept.
        if (value == null) {
            row.nullifyLink(columnInfo.workplan_configIndex);
            return;
        }
        // Rejects an object with no usable row to link to.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Compared by reference, so a second instance of the same file also fails here.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Writes the target row index into the link cell.
        row.setLink(columnInfo.workplan_configIndex, value.row.getIndex());
    }

    /**
     * Cached wrapper for taskflows, a list of TaskFlowType links.
     */
    private RealmList<TaskFlowType> taskflowsRealmList;

    /**
     * Returns the taskflows list, created on first use and then reused.
     */
    @SuppressWarnings("cast")
    public RealmList<TaskFlowType> getTaskflows() {
        // Validity check on every call.
        realm.checkIfValid();
        // use the cached value if available
        if (taskflowsRealmList != null) {
            // Returns the cached wrapper.
            return taskflowsRealmList;
        } else {
            // Reads the native taskflows link list.
            LinkView linkView = row.getLinkList(columnInfo.taskflowsIndex);
            // Wraps it for TaskFlowType elements and caches it.
            taskflowsRealmList = new RealmList<TaskFlowType>(TaskFlowType.class, linkView, realm);
            return taskflowsRealmList;
        }
    }

    /**
     * Replaces the taskflows links with the given list.
     */
    public void setTaskflows(RealmList<TaskFlowType> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.taskflowsIndex);
        // Clears the list first, which makes null mean empty.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked before it is linked; the first rejected one throws and stops the
        // loop.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
               throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the row index of the accepted element.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Resolves the single user link, or returns null when the cell is empty.
     */
    public MyUser getUser() {
        realm.checkIfValid();
        // Empty-link test, so getLink is read only when a target is set.
        if (row.isNullLink(columnInfo.userIndex)) {
            return null;
        }
        // Builds a MyUser accessor for the linked row index.
        return (MyUser) realm.get(MyUser.class, row.getLink(columnInfo.userIndex));
    }

    /**
     * Sets or clears the user link, under the same valid and same-Realm rules as the other single
     * links.
     */
    public void setUser(MyUser value) {
        realm.checkIfValid();
        // Null unlinks without deleting the MyUser row.
        if (value == null) {
            row.nullifyLink(columnInfo.userIndex);
            return;
        }
        // An invalid object has no row index to store.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Reference comparison of Realm instances, not of file paths.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores the target row index.
        row.setLink(columnInfo.userIndex, value.row.getIndex());
    }

    /**
     * Creates class_MyBaseAll inside the given transaction when it is missing and returns it; an
     * existing table is returned as it stands, with no check of its columns. That check is
     * validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The whole build runs only for a new table, so calling this again never adds duplicate
        // columns.
        if (!transaction.hasTable("class_MyBaseAll")) {
            // getTable on a missing name gives a new empty table, which the following lines fill
            // in field order.
            Table table = transaction.getTable("class_MyBaseAll");
            // The key column is not nullable, which is why setVersion rejects null.
            table.addColumn(RealmFieldType.STRING, "version", false);
            table.addColumn(RealmFieldType.BOOLEAN, "can_send_company", false);
            table.addColumn(RealmFieldType.BOOLEAN, "share_schedule", false);
            table.addColumn(RealmFieldType.BOOLEAN, "can_invite_ext", false);
            table.addColumn(RealmFieldType.INTEGER, "attend_distance", false);
            // The four string settings columns are created nullable, matching the setNull branches
            // in their setters and the nullability checks in validateTable.
            table.addColumn(RealmFieldType.STRING, "module_setting", true);
            table.addColumn(RealmFieldType.BOOLEAN, "saturday", false);
            table.addColumn(RealmFieldType.BOOLEAN, "sunday", false);
            table.addColumn(RealmFieldType.STRING, "workplan_setting", true);
            table.addColumn(RealmFieldType.STRING, "business_def", true);
            table.addColumn(RealmFieldType.STRING, "customer_def", true);
            // report_user_id is the last scalar column, making 12 scalar columns before the link
            // columns start.
            table.addColumn(RealmFieldType.INTEGER, "report_user_id", false);
            // A link column needs its target table to exist, so each target class's table is
            // created first when it is missing.
            if (!transaction.hasTable("class_MyCompany")) {
                MyCompanyRealmProxy.initTable(transaction);
            }
            // company is a single-object link into class_MyCompany, read by getCompany and written
            // by setCompany.
            table.addColumnLink(RealmFieldType.OBJECT, "company", transaction.getTable("class_MyCompany"));
            if (!transaction.hasTable("class_MyFlowTemplate")) {
                MyFlowTemplateRealmProxy.initTable(transaction);
            }
            // flows_new is a list link into class_MyFlowTemplate.
            table.addColumnLink(RealmFieldType.LIST, "flows_new", transaction.getTable("class_MyFlowTemplate"));
            // The MyFlowTemplate table already exists from the step before, so this second check
            // finds it and custom_flows reuses the same target.
            if (!transaction.hasTable("class_MyFlowTemplate")) {
                MyFlowTemplateRealmProxy.initTable(transaction);
            }
            // custom_flows links into the same table as flows_new but through its own column.
            table.addColumnLink(RealmFieldType.LIST, "custom_flows", transaction.getTable("class_MyFlowTemplate"));
            if (!transaction.hasTable("class_BaseOption")) {
                BaseOptionRealmProxy.initTable(transaction);
            }
            // base_options is a list of BaseOption links; its target is created first if absent.
            table.addColumnLink(RealmFieldType.LIST, "base_options", transaction.getTable("class_BaseOption"));
            if (!transaction.hasTable("class_SendBackConfig")) {
                SendBackConfigRealmProxy.initTable(transaction);
            }
            // back_section links to SendBackConfig rows.
            table.addColumnLink(RealmFieldType.LIST, "back_section", transaction.getTable("class_SendBackConfig"));
            if (!transaction.hasTable("class_SendTaskConfig")) {
                SendTaskConfigRealmProxy.initTable(transaction);
            }
            // task_config links to SendTaskConfig rows.
            table.addColumnLink(RealmFieldType.LIST, "task_config", transaction.getTable("class_SendTaskConfig"));
            if (!transaction.hasTable("class_MyTaskType")) {
                MyTaskTypeRealmProxy.initTable(transaction);
            }
            // task_type links to MyTaskType rows.
            table.addColumnLink(RealmFieldType.LIST, "task_type", transaction.getTable("class_MyTaskType"));
            if (!transaction.hasTable("class_ProjectType")) {
                ProjectTypeRealmProxy.initTable(transaction);
            }
            // project_types links to ProjectType rows.
            table.addColumnLink(RealmFieldType.LIST, "project_types", transaction.getTable("class_ProjectType"));
            if (!transaction.hasTable("class_CustomerType")) {
                CustomerTypeRealmProxy.initTable(transaction);
            }
            // customer_types links to CustomerType rows.
            table.addColumnLink(RealmFieldType.LIST, "customer_types", transaction.getTable("class_CustomerType"));
            if (!transaction.hasTable("class_MyBusinessSource")) {
                MyBusinessSourceRealmProxy.initTable(transaction);
            }
            // business_source links to MyBusinessSource rows.
            table.addColumnLink(RealmFieldType.LIST, "business_source", transaction.getTable("class_MyBusinessSource"));
            if (!transaction.hasTable("class_MyBusinessPhase")) {
                MyBusinessPhaseRealmProxy.initTable(transaction);
            }
            // business_phase links to MyBusinessPhase rows.
            table.addColumnLink(RealmFieldType.LIST, "business_phase", transaction.getTable("class_MyBusinessPhase"));
            if (!transaction.hasTable("class_SendWorkPlanConfig")) {
                SendWorkPlanConfigRealmProxy.initTable(transaction);
            }
            // workplan_config is the second single-object link, pointing at one SendWorkPlanConfig
            // row.
            table.addColumnLink(RealmFieldType.OBJECT, "workplan_config", transaction.getTable("class_SendWorkPlanConfig"));
            if (!transaction.hasTable("class_TaskFlowType")) {
                TaskFlowTypeRealmProxy.initTable(transaction);
            }
            // taskflows is the eleventh list column, with TaskFlowType targets.
            table.addColumnLink(RealmFieldType.LIST, "taskflows", transaction.getTable("class_TaskFlowType"));
            if (!transaction.hasTable("class_MyUser")) {
                MyUserRealmProxy.initTable(transaction);
            }
            // user is the third single-object link; with the 12 scalar columns and 11 list columns
            // this gives the 26 columns that validateTable expects.
            table.addColumnLink(RealmFieldType.OBJECT, "user", transaction.getTable("class_MyUser"));
            // The search index has to exist on version because validateTable later demands it, and
            // the primary key lookups use findFirstString on this column.
            table.addSearchIndex(table.getColumnIndex("version"));
            // Marks version as the primary key after its index exists; the key lookups in
            // copyOrUpdate and createOrUpdateUsingJsonObject read it with table.getPrimaryKey.
            table.setPrimaryKey("version");
            // Returns the table it has just built.
            return table;
        }
        // The table already exists, so it is returned unchanged.
        return transaction.getTable("class_MyBaseAll");
    }

    /**
     * Checks that an existing class_MyBaseAll matches this model and returns the column indices
     * the proxies use. Each mismatch throws RealmMigrationNeededException with the file path,
     * stopping at the first failure in field order.
     */
    public static MyBaseAllColumnInfo validateTable(ImplicitTransaction transaction) {
        // A missing table means the file predates this class, so migration is required before
        // anything else can be checked.
        if (!transaction.hasTable("class_MyBaseAll")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The MyBaseAll class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyBaseAll");
        // The count must be exactly 26, so an extra column fails here just like a missing one,
        // before any field is checked by name.
        if (table.getColumnCount() != 26) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 26 but was " + table.getColumnCount());
        }
        // Maps each column name to its type once, so the checks below test presence and type with
        // map lookups.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Uses the fixed count 26, which is safe only because the count check above has already
        // passed.
        for (long i = 0; i < 26; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolves all 26 column indices by name; the nullability, key and link checks below need
        // these indices.
        final MyBaseAllColumnInfo columnInfo = new MyBaseAllColumnInfo(transaction.getPath(), table);

        // Each field is checked for presence, then type, then nullability. version also gets the
        // primary key and index checks.
        if (!columnTypes.containsKey("version")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'version' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The stored type must be STRING; a column of the right name but another type still needs
        // migration.
        if (columnTypes.get("version") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'version' in existing Realm file.");
        }
        // version must not be nullable, in line with setVersion throwing on null.
        if (table.isColumnNullable(columnInfo.versionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'version' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'version' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key column must be the version column, or the key lookups would
        // search the wrong column.
        if (table.getPrimaryKey() != table.getColumnIndex("version")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'version' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on version must exist as initTable creates it.
        if (!table.hasSearchIndex(table.getColumnIndex("version"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'version' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Boolean field check: presence first, as for every field.
        if (!columnTypes.containsKey("can_send_company")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'can_send_company' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_send_company") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'can_send_company' in existing Realm file.");
        }
        // Primitive fields need non-nullable columns, since their getters have no null result to
        // give.
        if (table.isColumnNullable(columnInfo.can_send_companyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'can_send_company' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_send_company' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // share_schedule gets the same three checks as can_send_company.
        if (!columnTypes.containsKey("share_schedule")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'share_schedule' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("share_schedule") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'share_schedule' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.share_scheduleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'share_schedule' does support null values in the existing Realm file. Use corresponding boxed type for field 'share_schedule' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // can_invite_ext: presence, BOOLEAN type, non-nullable.
        if (!columnTypes.containsKey("can_invite_ext")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'can_invite_ext' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("can_invite_ext") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'can_invite_ext' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.can_invite_extIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'can_invite_ext' does support null values in the existing Realm file. Use corresponding boxed type for field 'can_invite_ext' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // attend_distance: presence, then INTEGER type.
        if (!columnTypes.containsKey("attend_distance")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'attend_distance' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // An int field is stored in an INTEGER column; any other type means migration.
        if (columnTypes.get("attend_distance") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'attend_distance' in existing Realm file.");
        }
        // attend_distance must be non-nullable, matching the primitive int getter.
        if (table.isColumnNullable(columnInfo.attend_distanceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'attend_distance' does support null values in the existing Realm file. Use corresponding boxed type for field 'attend_distance' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // module_setting: presence, STRING type, then a nullable column.
        if (!columnTypes.containsKey("module_setting")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'module_setting' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("module_setting") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'module_setting' in existing Realm file.");
        }
        // Here the test is reversed: the string settings fields must be nullable, because their
        // setters write null with setNull.
        if (!table.isColumnNullable(columnInfo.module_settingIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'module_setting' is required. Either set @Required to field 'module_setting' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // saturday: the usual three boolean checks.
        if (!columnTypes.containsKey("saturday")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'saturday' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("saturday") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'saturday' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.saturdayIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'saturday' does support null values in the existing Realm file. Use corresponding boxed type for field 'saturday' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // sunday: the usual three boolean checks.
        if (!columnTypes.containsKey("sunday")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sunday' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sunday") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'sunday' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sundayIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sunday' does support null values in the existing Realm file. Use corresponding boxed type for field 'sunday' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // workplan_setting: presence, STRING, nullable.
        if (!columnTypes.containsKey("workplan_setting")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'workplan_setting' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("workplan_setting") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'workplan_setting' in existing Realm file.");
        }
        // Same reversed nullability test as module_setting.
        if (!table.isColumnNullable(columnInfo.workplan_settingIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'workplan_setting' is required. Either set @Required to field 'workplan_setting' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // business_def: presence, STRING, nullable.
        if (!columnTypes.containsKey("business_def")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'business_def' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("business_def") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'business_def' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.business_defIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'business_def' is required. Either set @Required to field 'business_def' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // customer_def: presence, STRING, nullable.
        if (!columnTypes.containsKey("customer_def")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'customer_def' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("customer_def") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'customer_def' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.customer_defIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'customer_def' is required. Either set @Required to field 'customer_def' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // report_user_id: presence, INTEGER, non-nullable.
        if (!columnTypes.containsKey("report_user_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'report_user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("report_user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'report_user_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.report_user_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'report_user_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'report_user_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Link fields are checked for presence, link type, target table and target schema.
        if (!columnTypes.containsKey("company")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'company' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A single link must be an OBJECT column; a LIST column with this name fails.
        if (columnTypes.get("company") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MyCompany' for field 'company'");
        }
        // The target class table must exist in the same file.
        if (!transaction.hasTable("class_MyCompany")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MyCompany' for field 'company'");
        }
        // Fetches the expected target table so it can be compared with the one the column actually
        // links to.
        Table table_1 = transaction.getTable("class_MyCompany");
        // hasSameSchema compares the column's actual link target with the expected table, so a
        // column linking into a different class fails even though its type is OBJECT.
        if (!table.getLinkTarget(columnInfo.companyIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'company': '" + table.getLinkTarget(columnInfo.companyIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        // List link fields follow the same four steps, with LIST as the required type.
        if (!columnTypes.containsKey("flows_new")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'flows_new'");
        }
        // flows_new must be a LIST column.
        if (columnTypes.get("flows_new") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MyFlowTemplate' for field 'flows_new'");
        }
        // class_MyFlowTemplate must exist for flows_new.
        if (!transaction.hasTable("class_MyFlowTemplate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MyFlowTemplate' for field 'flows_new'");
        }
        // Expected target table for flows_new.
        Table table_2 = transaction.getTable("class_MyFlowTemplate");
        // The link target of flows_new must match the MyFlowTemplate table.
        if (!table.getLinkTarget(columnInfo.flows_newIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'flows_new': '" + table.getLinkTarget(columnInfo.flows_newIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        // custom_flows: same four checks, against the same target class as flows_new.
        if (!columnTypes.containsKey("custom_flows")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'custom_flows'");
        }
        if (columnTypes.get("custom_flows") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MyFlowTemplate' for field 'custom_flows'");
        }
        if (!transaction.hasTable("class_MyFlowTemplate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MyFlowTemplate' for field 'custom_flows'");
        }
        // Fetches the MyFlowTemplate table again for the custom_flows comparison.
        Table table_3 = transaction.getTable("class_MyFlowTemplate");
        // custom_flows must also link into MyFlowTemplate.
        if (!table.getLinkTarget(columnInfo.custom_flowsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'custom_flows': '" + table.getLinkTarget(columnInfo.custom_flowsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        // base_options: LIST of BaseOption.
        if (!columnTypes.containsKey("base_options")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'base_options'");
        }
        if (columnTypes.get("base_options") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BaseOption' for field 'base_options'");
        }
        if (!transaction.hasTable("class_BaseOption")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BaseOption' for field 'base_options'");
        }
        // Expected BaseOption table.
        Table table_4 = transaction.getTable("class_BaseOption");
        // Compares the base_options link target with it.
        if (!table.getLinkTarget(columnInfo.base_optionsIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'base_options': '" + table.getLinkTarget(columnInfo.base_optionsIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        // back_section: LIST of SendBackConfig.
        if (!columnTypes.containsKey("back_section")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'back_section'");
        }
        if (columnTypes.get("back_section") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SendBackConfig' for field 'back_section'");
        }
        if (!transaction.hasTable("class_SendBackConfig")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SendBackConfig' for field 'back_section'");
        }
        Table table_5 = transaction.getTable("class_SendBackConfig");
        // The target schema must match SendBackConfig.
        if (!table.getLinkTarget(columnInfo.back_sectionIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'back_section': '" + table.getLinkTarget(columnInfo.back_sectionIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // task_config: LIST of SendTaskConfig.
        if (!columnTypes.containsKey("task_config")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'task_config'");
        }
        if (columnTypes.get("task_config") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SendTaskConfig' for field 'task_config'");
        }
        if (!transaction.hasTable("class_SendTaskConfig")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SendTaskConfig' for field 'task_config'");
        }
        Table table_6 = transaction.getTable("class_SendTaskConfig");
        // The target schema must match SendTaskConfig.
        if (!table.getLinkTarget(columnInfo.task_configIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'task_config': '" + table.getLinkTarget(columnInfo.task_configIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        // task_type: LIST of MyTaskType.
        if (!columnTypes.containsKey("task_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'task_type'");
        }
        if (columnTypes.get("task_type") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MyTaskType' for field 'task_type'");
        }
        if (!transaction.hasTable("class_MyTaskType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MyTaskType' for field 'task_type'");
        }
        Table table_7 = transaction.getTable("class_MyTaskType");
        // The target schema must match MyTaskType.
        if (!table.getLinkTarget(columnInfo.task_typeIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'task_type': '" + table.getLinkTarget(columnInfo.task_typeIndex).getName() + "' expected - was '" + table_7.getName() + "'");
        }
        // project_types: LIST of ProjectType.
        if (!columnTypes.containsKey("project_types")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'project_types'");
        }
        if (columnTypes.get("project_types") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ProjectType' for field 'project_types'");
        }
        if (!transaction.hasTable("class_ProjectType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ProjectType' for field 'project_types'");
        }
        Table table_8 = transaction.getTable("class_ProjectType");
        // The target schema must match ProjectType.
        if (!table.getLinkTarget(columnInfo.project_typesIndex).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'project_types': '" + table.getLinkTarget(columnInfo.project_typesIndex).getName() + "' expected - was '" + table_8.getName() + "'");
        }
        // customer_types: LIST of CustomerType.
        if (!columnTypes.containsKey("customer_types")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'customer_types'");
        }
        if (columnTypes.get("customer_types") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CustomerType' for field 'customer_types'");
        }
        if (!transaction.hasTable("class_CustomerType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CustomerType' for field 'customer_types'");
        }
        Table table_9 = transaction.getTable("class_CustomerType");
        // The target schema must match CustomerType.
        if (!table.getLinkTarget(columnInfo.customer_typesIndex).hasSameSchema(table_9)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'customer_types': '" + table.getLinkTarget(columnInfo.customer_typesIndex).getName() + "' expected - was '" + table_9.getName() + "'");
        }
        // business_source: LIST of MyBusinessSource.
        if (!columnTypes.containsKey("business_source")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'business_source'");
        }
        if (columnTypes.get("business_source") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MyBusinessSource' for field 'business_source'");
        }
        if (!transaction.hasTable("class_MyBusinessSource")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MyBusinessSource' for field 'business_source'");
        }
        Table table_10 = transaction.getTable("class_MyBusinessSource");
        // The target schema must match MyBusinessSource.
        if (!table.getLinkTarget(columnInfo.business_sourceIndex).hasSameSchema(table_10)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'business_source': '" + table.getLinkTarget(columnInfo.business_sourceIndex).getName() + "' expected - was '" + table_10.getName() + "'");
        }
        // business_phase: LIST of MyBusinessPhase.
        if (!columnTypes.containsKey("business_phase")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'business_phase'");
        }
        if (columnTypes.get("business_phase") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MyBusinessPhase' for field 'business_phase'");
        }
        if (!transaction.hasTable("class_MyBusinessPhase")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MyBusinessPhase' for field 'business_phase'");
        }
        Table table_11 = transaction.getTable("class_MyBusinessPhase");
        // The target schema must match MyBusinessPhase.
        if (!table.getLinkTarget(columnInfo.business_phaseIndex).hasSameSchema(table_11)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'business_phase': '" + table.getLinkTarget(columnInfo.business_phaseIndex).getName() + "' expected - was '" + table_11.getName() + "'");
        }
        // workplan_config: single OBJECT link to SendWorkPlanConfig.
        if (!columnTypes.containsKey("workplan_config")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'workplan_config' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("workplan_config") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SendWorkPlanConfig' for field 'workplan_config'");
        }
        if (!transaction.hasTable("class_SendWorkPlanConfig")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SendWorkPlanConfig' for field 'workplan_config'");
        }
        Table table_12 = transaction.getTable("class_SendWorkPlanConfig");
        // The target schema must match SendWorkPlanConfig.
        if (!table.getLinkTarget(columnInfo.workplan_configIndex).hasSameSchema(table_12)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'workplan_config': '" + table.getLinkTarget(columnInfo.workplan_configIndex).getName() + "' expected - was '" + table_12.getName() + "'");
        }
        // taskflows: LIST of TaskFlowType.
        if (!columnTypes.containsKey("taskflows")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'taskflows'");
        }
        if (columnTypes.get("taskflows") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TaskFlowType' for field 'taskflows'");
        }
        if (!transaction.hasTable("class_TaskFlowType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TaskFlowType' for field 'taskflows'");
        }
        Table table_13 = transaction.getTable("class_TaskFlowType");
        // The target schema must match TaskFlowType.
        if (!table.getLinkTarget(columnInfo.taskflowsIndex).hasSameSchema(table_13)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'taskflows': '" + table.getLinkTarget(columnInfo.taskflowsIndex).getName() + "' expected - was '" + table_13.getName() + "'");
        }
        // user: single OBJECT link to MyUser, the last of the 26 fields.
        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MyUser' for field 'user'");
        }
        if (!transaction.hasTable("class_MyUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MyUser' for field 'user'");
        }
        Table table_14 = transaction.getTable("class_MyUser");
        // The target schema must match MyUser.
        if (!table.getLinkTarget(columnInfo.userIndex).hasSameSchema(table_14)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'user': '" + table.getLinkTarget(columnInfo.userIndex).getName() + "' expected - was '" + table_14.getName() + "'");
        }
        // Every field has passed, so the resolved indices are handed back for the schema to give
        // to new proxies.
        return columnInfo;
    }

    /**
     * The table name is class_ followed by the model name, the same literal used in initTable and
     * validateTable.
     */
    public static String getTableName() {
        return "class_MyBaseAll";
    }

    /**
     * Returns the fixed, read-only list of the 26 field names in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a MyBaseAll row from a JSONObject. With update true and a non-null version that
     * already exists, that row is changed; otherwise a new row is created. Only keys present in
     * the JSON are written, so absent keys keep the row's current or default values. Nested
     * objects and arrays are passed to the linked classes' proxies with the same update flag.
     */
    @SuppressWarnings("cast")
    public static MyBaseAll createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        MyBaseAll obj = null;
        // Lookup by key happens only in update mode; without it every call creates a row.
        if (update) {
            Table table = realm.getTable(MyBaseAll.class);
            // The key column index is read from the table, so the search uses whatever column is
            // marked as primary key.
            long pkColumnIndex = table.getPrimaryKey();
            // A null or absent version skips the lookup, and the code below creates a row instead.
            if (!json.isNull("version")) {
                // findFirstString gives -1 when no row has this key; for version "v1" with a
                // matching row at index 4 it gives 4.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("version"));
                if (rowIndex != -1L) {
                    // Builds a proxy by hand for the found row and sets realm and row before any
                    // accessor is used.
                    obj = new MyBaseAllRealmProxy(realm.schema.getColumnInfo(MyBaseAll.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // obj is still null when update is off or no row matched the key, so a new row is made
        // here.
        if (obj == null) {
            // The new row is created with the key from the JSON when the key is present, or
            // without one when it is absent.
            if (json.has("version")) {
                if (json.isNull("version")) {
                    obj = (MyBaseAll) realm.createObject(MyBaseAll.class, null);
                } else {
                    obj = (MyBaseAll) realm.createObject(MyBaseAll.class, json.getString("version"));
                }
            } else {
                // No version key at all: the row is created without giving a key value.
                obj = (MyBaseAll) realm.createObject(MyBaseAll.class);
            }
        }
        // Writes version through the setter even for a found or just-created row; for a found row
        // the value equals the key it was found by.
        if (json.has("version")) {
            if (json.isNull("version")) {
                obj.setVersion(null);
            } else {
                obj.setVersion((String) json.getString("version"));
            }
        }
        // Primitive fields accept no JSON null: {"can_send_company": null} throws
        // IllegalArgumentException, while a missing key leaves the field as it is.
        if (json.has("can_send_company")) {
            if (json.isNull("can_send_company")) {
                throw new IllegalArgumentException("Trying to set non-nullable field can_send_company to null.");
            } else {
                obj.setCan_send_company((boolean) json.getBoolean("can_send_company"));
            }
        }
        // share_schedule: a JSON null throws, a boolean is stored.
        if (json.has("share_schedule")) {
            if (json.isNull("share_schedule")) {
                throw new IllegalArgumentException("Trying to set non-nullable field share_schedule to null.");
            } else {
                obj.setShare_schedule((boolean) json.getBoolean("share_schedule"));
            }
        }
        // can_invite_ext: a JSON null throws, a boolean is stored.
        if (json.has("can_invite_ext")) {
            if (json.isNull("can_invite_ext")) {
                throw new IllegalArgumentException("Trying to set non-nullable field can_invite_ext to null.");
            } else {
                obj.setCan_invite_ext((boolean) json.getBoolean("can_invite_ext"));
            }
        }
        // attend_distance is read with getInt, so a JSON value like 12 becomes 12, and a null
        // throws.
        if (json.has("attend_distance")) {
            if (json.isNull("attend_distance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field attend_distance to null.");
            } else {
                obj.setAttend_distance((int) json.getInt("attend_distance"));
            }
        }
        // Nullable string: a JSON null clears the cell, any other value is read with getString.
        if (json.has("module_setting")) {
            if (json.isNull("module_setting")) {
                obj.setModule_setting(null);
            } else {
                obj.setModule_setting((String) json.getString("module_setting"));
            }
        }
        // saturday: a JSON null throws, a boolean is stored.
        if (json.has("saturday")) {
            if (json.isNull("saturday")) {
                throw new IllegalArgumentException("Trying to set non-nullable field saturday to null.");
            } else {
                obj.setSaturday((boolean) json.getBoolean("saturday"));
            }
        }
        // sunday: a JSON null throws, a boolean is stored.
        if (json.has("sunday")) {
            if (json.isNull("sunday")) {
                throw new IllegalArgumentException("Trying to set non-nullable field sunday to null.");
            } else {
                obj.setSunday((boolean) json.getBoolean("sunday"));
            }
        }
        // workplan_setting: a JSON null clears the cell.
        if (json.has("workplan_setting")) {
            if (json.isNull("workplan_setting")) {
                obj.setWorkplan_setting(null);
            } else {
                obj.setWorkplan_setting((String) json.getString("workplan_setting"));
            }
        }
        // business_def: a JSON null clears the cell.
        if (json.has("business_def")) {
            if (json.isNull("business_def")) {
                obj.setBusiness_def(null);
            } else {
                obj.setBusiness_def((String) json.getString("business_def"));
            }
        }
        // customer_def: a JSON null clears the cell.
        if (json.has("customer_def")) {
            if (json.isNull("customer_def")) {
                obj.setCustomer_def(null);
            } else {
                obj.setCustomer_def((String) json.getString("customer_def"));
            }
        }
        // report_user_id: a JSON null throws; a number is read with getInt.
        if (json.has("report_user_id")) {
            if (json.isNull("report_user_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field report_user_id to null.");
            } else {
                obj.setReport_user_id((int) json.getInt("report_user_id"));
            }
        }
        // A nested company object is built or updated by MyCompany's own JSON helper, then linked;
        // a JSON null only unlinks.
        if (json.has("company")) {
            if (json.isNull("company")) {
                obj.setCompany(null);
            } else {
                // Passes the same update flag down, so nested objects follow the same
                // lookup-or-create rule as this one.
                MyCompany companyObj = MyCompanyRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("company"), update);
                obj.setCompany(companyObj);
            }
        }
        // A JSON array replaces the list: the existing links are cleared and each element is built
        // in order. A JSON null empties the list through the setter.
        if (json.has("flows_new")) {
            if (json.isNull("flows_new")) {
                obj.setFlows_new(null);
            } else {
                // Clearing before the loop keeps old links from mixing with the new elements when
                // an existing row is updated.
                obj.getFlows_new().clear();
                JSONArray array = json.getJSONArray("flows_new");
                // With an array of two elements, the list ends with exactly two links, in array
                // order, each to the row its helper returns.
                for (int i = 0; i < array.length(); i++) {
                    MyFlowTemplate item = MyFlowTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // getFlows_new returns the cached wrapper, so calling it on each pass appends
                    // to the same live list.
                    obj.getFlows_new().add(item);
                }
            }
        }
        // custom_flows: same replace rule as flows_new, using the MyFlowTemplate helper.
        if (json.has("custom_flows")) {
            if (json.isNull("custom_flows")) {
                obj.setCustom_flows(null);
            } else {
                // Clears custom_flows before appending the array's elements.
                obj.getCustom_flows().clear();
                JSONArray array = json.getJSONArray("custom_flows");
                for (int i = 0; i < array.length(); i++) {
                    MyFlowTemplate item = MyFlowTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getCustom_flows().add(item);
                }
            }
        }
        // base_options: replaced from the array, or emptied on a JSON null.
        if (json.has("base_options")) {
            if (json.isNull("base_options")) {
                obj.setBase_options(null);
            } else {
                // Clears base_options before refilling it.
                obj.getBase_options().clear();
                JSONArray array = json.getJSONArray("base_options");
                for (int i = 0; i < array.length(); i++) {
                    BaseOption item = BaseOptionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getBase_options().add(item);
                }
            }
        }
        // back_section: replaced from the array, or emptied on a JSON null.
        if (json.has("back_section")) {
            if (json.isNull("back_section")) {
                obj.setBack_section(null);
            } else {
                // Clears back_section before refilling it.
                obj.getBack_section().clear();
                JSONArray array = json.getJSONArray("back_section");
                for (int i = 0; i < array.length(); i++) {
                    SendBackConfig item = SendBackConfigRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getBack_section().add(item);
                }
            }
        }
        // task_config: replaced from the array, or emptied on a JSON null.
        if (json.has("task_config")) {
            if (json.isNull("task_config")) {
                obj.setTask_config(null);
            } else {
                // Clears task_config before refilling it.
                obj.getTask_config().clear();
                JSONArray array = json.getJSONArray("task_config");
                for (int i = 0; i < array.length(); i++) {
                    SendTaskConfig item = SendTaskConfigRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getTask_config().add(item);
                }
            }
        }
        // task_type: replaced from the array, or emptied on a JSON null.
        if (json.has("task_type")) {
            if (json.isNull("task_type")) {
                obj.setTask_type(null);
            } else {
                // Clears task_type before refilling it.
                obj.getTask_type().clear();
                JSONArray array = json.getJSONArray("task_type");
                for (int i = 0; i < array.length(); i++) {
                    MyTaskType item = MyTaskTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getTask_type().add(item);
                }
            }
        }
        // project_types: replaced from the array, or emptied on a JSON null.
        if (json.has("project_types")) {
            if (json.isNull("project_types")) {
                obj.setProject_types(null);
            } else {
                // Clears project_types before refilling it.
                obj.getProject_types().clear();
                JSONArray array = json.getJSONArray("project_types");
                for (int i = 0; i < array.length(); i++) {
                    ProjectType item = ProjectTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getProject_types().add(item);
                }
            }
        }
        // customer_types: replaced from the array, or emptied on a JSON null.
        if (json.has("customer_types")) {
            if (json.isNull("customer_types")) {
                obj.setCustomer_types(null);
            } else {
                // Clears customer_types before refilling it.
                obj.getCustomer_types().clear();
                JSONArray array = json.getJSONArray("customer_types");
                for (int i = 0; i < array.length(); i++) {
                    CustomerType item = CustomerTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getCustomer_types().add(item);
                }
            }
        }
        // business_source: replaced from the array, or emptied on a JSON null.
        if (json.has("business_source")) {
            if (json.isNull("business_source")) {
                obj.setBusiness_source(null);
            } else {
                // Clears business_source before refilling it.
                obj.getBusiness_source().clear();
                JSONArray array = json.getJSONArray("business_source");
                for (int i = 0; i < array.length(); i++) {
                    MyBusinessSource item = MyBusinessSourceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getBusiness_source().add(item);
                }
            }
        }
        // business_phase: replaced from the array, or emptied on a JSON null.
        if (json.has("business_phase")) {
            if (json.isNull("business_phase")) {
                obj.setBusiness_phase(null);
            } else {
                // Clears business_phase before refilling it.
                obj.getBusiness_phase().clear();
                JSONArray array = json.getJSONArray("business_phase");
                for (int i = 0; i < array.length(); i++) {
                    MyBusinessPhase item = MyBusinessPhaseRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getBusiness_phase().add(item);
                }
            }
        }
        // workplan_config: the nested object is built by its own helper and linked; a JSON null
        // unlinks it.
        if (json.has("workplan_config")) {
            if (json.isNull("workplan_config")) {
                obj.setWorkplan_config(null);
            } else {
                SendWorkPlanConfig workplan_configObj = SendWorkPlanConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("workplan_config"), update);
                obj.setWorkplan_config(workplan_configObj);
            }
        }
        // taskflows: replaced from the array, or emptied on a JSON null.
        if (json.has("taskflows")) {
            if (json.isNull("taskflows")) {
                obj.setTaskflows(null);
            } else {
                // Clears taskflows before refilling it.
                obj.getTaskflows().clear();
                JSONArray array = json.getJSONArray("taskflows");
                for (int i = 0; i < array.length(); i++) {
                    TaskFlowType item = TaskFlowTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getTaskflows().add(item);
                }
            }
        }
        // user: the nested object is built by MyUser's helper and linked; a JSON null unlinks it.
        if (json.has("user")) {
            if (json.isNull("user")) {
                obj.setUser(null);
            } else {
                MyUser userObj = MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                obj.setUser(userObj);
            }
        }
        // Returns the managed object that was found or created, now holding every key present in
        // the JSON.
        return obj;
    }

    /**
     * Builds a new MyBaseAll row from a streaming JsonReader positioned at the start of an object.
     * It never looks up an existing row, and unknown names are skipped. Nested objects and arrays
     * are read from the same reader by the linked classes' helpers, so each helper must consume
     * exactly its own value.
     */
    public static MyBaseAll createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any field is read, with no key value; version is written later
        // only if the stream contains it.
        MyBaseAll obj = realm.createObject(MyBaseAll.class);
        // Consumes the opening brace; a reader at any other token makes beginObject throw.
        reader.beginObject();
        // Reads name and value pairs until the closing brace, in whatever order the stream gives
        // them.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("version")) {
                // peek checks for a JSON null before reading, because nextString would not accept
                // a null token.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the setter is called, keeping the reader
                    // in step.
                    reader.skipValue();
                    obj.setVersion(null);
                } else {
                    obj.setVersion((String) reader.nextString());
                }
            } else if (name.equals("can_send_company")) {
                // Primitive fields: the null token is consumed and then the call throws, which
                // ends the whole parse.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field can_send_company to null.");
                } else {
                    obj.setCan_send_company((boolean) reader.nextBoolean());
                }
            } else if (name.equals("share_schedule")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field share_schedule to null.");
                } else {
                    obj.setShare_schedule((boolean) reader.nextBoolean());
                }
            } else if (name.equals("can_invite_ext")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field can_invite_ext to null.");
                } else {
                    obj.setCan_invite_ext((boolean) reader.nextBoolean());
                }
            } else if (name.equals("attend_distance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field attend_distance to null.");
                } else {
                    // nextInt reads the number for attend_distance; a value that is not a whole
                    // int makes the reader throw.
                    obj.setAttend_distance((int) reader.nextInt());
                }
            } else if (name.equals("module_setting")) {
                // Nullable strings: a null token clears the cell, a string token is stored.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setModule_setting(null);
                } else {
                    obj.setModule_setting((String) reader.nextString());
                }
            } else if (name.equals("saturday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field saturday to null.");
                } else {
                    obj.setSaturday((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sunday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field sunday to null.");
                } else {
                    obj.setSunday((boolean) reader.nextBoolean());
                }
            } else if (name.equals("workplan_setting")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWorkplan_setting(null);
                } else {
                    obj.setWorkplan_setting((String) reader.nextString());
                }
            } else if (name.equals("business_def")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBusiness_def(null);
                } else {
                    obj.setBusiness_def((String) reader.nextString());
                }
            } else if (name.equals("customer_def")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCustomer_def(null);
                } else {
                    obj.setCustomer_def((String) reader.nextString());
                }
            } else if (name.equals("report_user_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field report_user_id to null.");
                } else {
                    // nextInt reads report_user_id.
                    obj.setReport_user_id((int) reader.nextInt());
                }
            } else if (name.equals("company")) {
                // A null company token unlinks it; an object token is passed to MyCompany's stream
                // helper, which reads it from the same reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCompany(null);
                } else {
                    MyCompany companyObj = MyCompanyRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCompany(companyObj);
                }
            } else if (name.equals("flows_new")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFlows_new(null);
                } else {
                    // Opens the array and appends one MyFlowTemplate per element. The list is not
                    // cleared first, because the row was just created and starts with no links.
                    reader.beginArray();
                    // hasNext is false at the closing bracket, so an empty array adds nothing.
                    while (reader.hasNext()) {
                        MyFlowTemplate item = MyFlowTemplateRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getFlows_new().add(item);
                    }
                    // Consumes the closing bracket so the outer loop resumes at the next name.
                    reader.endArray();
                }
            } else if (name.equals("custom_flows")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCustom_flows(null);
                } else {
                    // custom_flows is streamed the same way, element by element.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MyFlowTemplate item = MyFlowTemplateRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getCustom_flows().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("base_options")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBase_options(null);
                } else {
                    // base_options elements are built by BaseOption's stream helper.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BaseOption item = BaseOptionRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getBase_options().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("back_section")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBack_section(null);
                } else {
                    // back_section elements are built by SendBackConfig's stream helper.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SendBackConfig item = SendBackConfigRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getBack_section().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("task_config")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTask_config(null);
                } else {
                    // task_config elements are built by SendTaskConfig's stream helper.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SendTaskConfig item = SendTaskConfigRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTask_config().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("task_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTask_type(null);
                } else {
                    // task_type elements are built by MyTaskType's stream helper.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MyTaskType item = MyTaskTypeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTask_type().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("project_types")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setProject_types(null);
                } else {
                    // project_types elements are built by ProjectType's stream helper.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ProjectType item = ProjectTypeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getProject_types().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("customer_types")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCustomer_types(null);
                } else {
                    // customer_types elements are built by CustomerType's stream helper.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomerType item = CustomerTypeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getCustomer_types().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("business_source")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBusiness_source(null);
                } else {
                    // business_source elements are built by MyBusinessSource's stream helper.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MyBusinessSource item = MyBusinessSourceRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getBusiness_source().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("business_phase")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBusiness_phase(null);
                } else {
                    // business_phase elements are built by MyBusinessPhase's stream helper.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MyBusinessPhase item = MyBusinessPhaseRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getBusiness_phase().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("workplan_config")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWorkplan_config(null);
                } else {
                    // workplan_config is read as one nested object and linked.
                    SendWorkPlanConfig workplan_configObj = SendWorkPlanConfigRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setWorkplan_config(workplan_configObj);
                }
            } else if (name.equals("taskflows")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTaskflows(null);
                } else {
                    // taskflows elements are built by TaskFlowType's stream helper.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TaskFlowType item = TaskFlowTypeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTaskflows().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUser(null);
                } else {
                    // user is read as one nested object and linked.
                    MyUser userObj = MyUserRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setUser(userObj);
                }
            } else {
                // Unknown names have their whole value skipped, nested content included, so extra
                // keys in the stream are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace of this object, leaving the reader just after it for the
        // caller.
        reader.endObject();
        return obj;
    }

    /**
     * Turns a MyBaseAll into a managed object of this Realm. An object already managed by a Realm
     * with the same path is returned unchanged. In update mode a row with a matching version is
     * changed in place; otherwise a new row is copied. The cache maps each source object to its
     * managed result so that shared or cyclic links are copied only once.
     */
    public static MyBaseAll copyOrUpdate(Realm realm, MyBaseAll object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The paths are compared rather than the instances, so an object from another instance of
        // the same file counts as already managed and is returned as it is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        MyBaseAll realmObject = null;
        // canUpdate starts as the caller's flag and turns false when no existing row has the key,
        // which sends the object to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(MyBaseAll.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Update mode needs a key to search with, so a null version throws before any lookup.
            if (object.getVersion() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // Finds the row whose version equals the object's; -1 means none.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getVersion());
            if (rowIndex != -1L) {
                // Builds a proxy for the found row and assigns realm and row before it is used.
                realmObject = new MyBaseAllRealmProxy(realm.schema.getColumnInfo(MyBaseAll.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Caches the mapping before update runs, so a link back to this object found while
                // updating resolves to this proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row with this key, so the object is created through copy instead.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Overwrites the found row's fields and links from the source object.
            return update(realm, realmObject, object, cache);
        } else {
            // Creates a new row. The original update flag is passed on, so nested objects may
            // still be updated even though this one was not found.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's version and copies every field and link into it.
     * Linked objects go through their own copyOrUpdate unless the cache already holds a managed
     * copy.
     */
    public static MyBaseAll copy(Realm realm, MyBaseAll newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The key is given when the row is created; passing an existing version here leads into
        // the primary key handling of createObject.
        MyBaseAll realmObject = realm.createObject(MyBaseAll.class, newObject.getVersion());
        // The mapping is stored before any link is copied, so a cycle that leads back to newObject
        // finds this row in the cache instead of copying it again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes version again through the setter, which gives the same value the row was created
        // with.
        realmObject.setVersion(newObject.getVersion());
        realmObject.setCan_send_company(newObject.isCan_send_company());
        realmObject.setShare_schedule(newObject.isShare_schedule());
        realmObject.setCan_invite_ext(newObject.isCan_invite_ext());
        realmObject.setAttend_distance(newObject.getAttend_distance());
        realmObject.setModule_setting(newObject.getModule_setting());
        realmObject.setSaturday(newObject.isSaturday());
        realmObject.setSunday(newObject.isSunday());
        realmObject.setWorkplan_setting(newObject.getWorkplan_setting());
        realmObject.setBusiness_def(newObject.getBusiness_def());
        realmObject.setCustomer_def(newObject.getCustomer_def());
        realmObject.setReport_user_id(newObject.getReport_user_id());

        // A single link: reuse the cached managed copy if there is one, otherwise copy or update
        // the target now, and clear the link when the source has none.
        MyCompany companyObj = newObject.getCompany();
        if (companyObj != null) {
            // The cache is keyed by the source object, so a MyCompany shared by two MyBaseAll
            // objects is copied once and linked from both.
            MyCompany cachecompany = (MyCompany) cache.get(companyObj);
            if (cachecompany != null) {
                realmObject.setCompany(cachecompany);
            } else {
                realmObject.setCompany(MyCompanyRealmProxy.copyOrUpdate(realm, companyObj, update, cache));
            }
        } else {
            realmObject.setCompany(null);
        }

        // A null source list is skipped; the new row's list then stays as created.
        RealmList<MyFlowTemplate> flows_newList = newObject.getFlows_new();
        if (flows_newList != null) {
            // Appends straight into the new row's live list, in the source order.
            RealmList<MyFlowTemplate> flows_newRealmList = realmObject.getFlows_new();
            for (int i = 0; i < flows_newList.size(); i++) {
                MyFlowTemplate flows_newItem = flows_newList.get(i);
                // A source element already copied during this operation is linked again instead of
                // copied a second time.
                MyFlowTemplate cacheflows_new = (MyFlowTemplate) cache.get(flows_newItem);
                if (cacheflows_new != null) {
                    flows_newRealmList.add(cacheflows_new);
                } else {
                    // Copies or updates the element and appends the managed result.
                    flows_newRealmList.add(MyFlowTemplateRealmProxy.copyOrUpdate(realm, flows_newList.get(i), update, cache));
                }
            }
        }

        // custom_flows: each element is reused from the cache or copied, then appended.
        RealmList<MyFlowTemplate> custom_flowsList = newObject.getCustom_flows();
        if (custom_flowsList != null) {
            RealmList<MyFlowTemplate> custom_flowsRealmList = realmObject.getCustom_flows();
            for (int i = 0; i < custom_flowsList.size(); i++) {
                MyFlowTemplate custom_flowsItem = custom_flowsList.get(i);
                MyFlowTemplate cachecustom_flows = (MyFlowTemplate) cache.get(custom_flowsItem);
                if (cachecustom_flows != null) {
                    custom_flowsRealmList.add(cachecustom_flows);
                } else {
                    custom_flowsRealmList.add(MyFlowTemplateRealmProxy.copyOrUpdate(realm, custom_flowsList.get(i), update, cache));
                }
            }
        }

        // base_options: each element is reused from the cache or copied, then appended.
        RealmList<BaseOption> base_optionsList = newObject.getBase_options();
        if (base_optionsList != null) {
            RealmList<BaseOption> base_optionsRealmList = realmObject.getBase_options();
            for (int i = 0; i < base_optionsList.size(); i++) {
                BaseOption base_optionsItem = base_optionsList.get(i);
                BaseOption cachebase_options = (BaseOption) cache.get(base_optionsItem);
                if (cachebase_options != null) {
                    base_optionsRealmList.add(cachebase_options);
                } else {
                    base_optionsRealmList.add(BaseOptionRealmProxy.copyOrUpdate(realm, base_optionsList.get(i), update, cache));
                }
            }
        }

        // back_section: each element is reused from the cache or copied, then appended.
        RealmList<SendBackConfig> back_sectionList = newObject.getBack_section();
        if (back_sectionList != null) {
            RealmList<SendBackConfig> back_sectionRealmList = realmObject.getBack_section();
            for (int i = 0; i < back_sectionList.size(); i++) {
                SendBackConfig back_sectionItem = back_sectionList.get(i);
                SendBackConfig cacheback_section = (SendBackConfig) cache.get(back_sectionItem);
                if (cacheback_section != null) {
                    back_sectionRealmList.add(cacheback_section);
                } else {
                    back_sectionRealmList.add(SendBackConfigRealmProxy.copyOrUpdate(realm, back_sectionList.get(i), update, cache));
                }
            }
        }

        // task_config: each element is reused from the cache or copied, then appended.
        RealmList<SendTaskConfig> task_configList = newObject.getTask_config();
        if (task_configList != null) {
            RealmList<SendTaskConfig> task_configRealmList = realmObject.getTask_config();
            for (int i = 0; i < task_configList.size(); i++) {
                SendTaskConfig task_configItem = task_configList.get(i);
                SendTaskConfig cachetask_config = (SendTaskConfig) cache.get(task_configItem);
                if (cachetask_config != null) {
                    task_configRealmList.add(cachetask_config);
                } else {
                    task_configRealmList.add(SendTaskConfigRealmProxy.copyOrUpdate(realm, task_configList.get(i), update, cache));
                }
            }
        }

        // task_type: each element is reused from the cache or copied, then appended.
        RealmList<MyTaskType> task_typeList = newObject.getTask_type();
        if (task_typeList != null) {
            RealmList<MyTaskType> task_typeRealmList = realmObject.getTask_type();
            for (int i = 0; i < task_typeList.size(); i++) {
                MyTaskType task_typeItem = task_typeList.get(i);
                MyTaskType cachetask_type = (MyTaskType) cache.get(task_typeItem);
                if (cachetask_type != null) {
                    task_typeRealmList.add(cachetask_type);
                } else {
                    task_typeRealmList.add(MyTaskTypeRealmProxy.copyOrUpdate(realm, task_typeList.get(i), update, cache));
                }
            }
        }

        // project_types: each element is reused from the cache or copied, then appended.
        RealmList<ProjectType> project_typesList = newObject.getProject_types();
        if (project_typesList != null) {
            RealmList<ProjectType> project_typesRealmList = realmObject.getProject_types();
            for (int i = 0; i < project_typesList.size(); i++) {
                ProjectType project_typesItem = project_typesList.get(i);
                ProjectType cacheproject_types = (ProjectType) cache.get(project_typesItem);
                if (cacheproject_types != null) {
                    project_typesRealmList.add(cacheproject_types);
                } else {
                    project_typesRealmList.add(ProjectTypeRealmProxy.copyOrUpdate(realm, project_typesList.get(i), update, cache));
                }
            }
        }

        // customer_types: each element is reused from the cache or copied, then appended.
        RealmList<CustomerType> customer_typesList = newObject.getCustomer_types();
        if (customer_typesList != null) {
            RealmList<CustomerType> customer_typesRealmList = realmObject.getCustomer_types();
            for (int i = 0; i < customer_typesList.size(); i++) {
                CustomerType customer_typesItem = customer_typesList.get(i);
                CustomerType cachecustomer_types = (CustomerType) cache.get(customer_typesItem);
                if (cachecustomer_types != null) {
                    customer_typesRealmList.add(cachecustomer_types);
                } else {
                    customer_typesRealmList.add(CustomerTypeRealmProxy.copyOrUpdate(realm, customer_typesList.get(i), update, cache));
                }
            }
        }

        // business_source: each element is reused from the cache or copied, then appended.
        RealmList<MyBusinessSource> business_sourceList = newObject.getBusiness_source();
        if (business_sourceList != null) {
            RealmList<MyBusinessSource> business_sourceRealmList = realmObject.getBusiness_source();
            for (int i = 0; i < business_sourceList.size(); i++) {
                MyBusinessSource business_sourceItem = business_sourceList.get(i);
                MyBusinessSource cachebusiness_source = (MyBusinessSource) cache.get(business_sourceItem);
                if (cachebusiness_source != null) {
                    business_sourceRealmList.add(cachebusiness_source);
                } else {
                    business_sourceRealmList.add(MyBusinessSourceRealmProxy.copyOrUpdate(realm, business_sourceList.get(i), update, cache));
                }
            }
        }

        // business_phase: each element is reused from the cache or copied, then appended.
        RealmList<MyBusinessPhase> business_phaseList = newObject.getBusiness_phase();
        if (business_phaseList != null) {
            RealmList<MyBusinessPhase> business_phaseRealmList = realmObject.getBusiness_phase();
            for (int i = 0; i < business_phaseList.size(); i++) {
                MyBusinessPhase business_phaseItem = business_phaseList.get(i);
                MyBusinessPhase cachebusiness_phase = (MyBusinessPhase) cache.get(business_phaseItem);
                if (cachebusiness_phase != null) {
                    business_phaseRealmList.add(cachebusiness_phase);
                } else {
                    business_phaseRealmList.add(MyBusinessPhaseRealmProxy.copyOrUpdate(realm, business_phaseList.get(i), update, cache));
                }
            }
        }

        // workplan_config follows the single-link rule: cached copy, fresh copy, or a cleared
        // link.
        SendWorkPlanConfig workplan_configObj = newObject.getWorkplan_config();
        if (workplan_configObj != null) {
            SendWorkPlanConfig cacheworkplan_config = (SendWorkPlanConfig) cache.get(workplan_configObj);
            if (cacheworkplan_config != null) {
                realmObject.setWorkplan_config(cacheworkplan_config);
            } else {
                realmObject.setWorkplan_config(SendWorkPlanConfigRealmProxy.copyOrUpdate(realm, workplan_configObj, update, cache));
            }
        } else {
            realmObject.setWorkplan_config(null);
        }

        // taskflows: each element is reused from the cache or copied, then appended.
        RealmList<TaskFlowType> taskflowsList = newObject.getTaskflows();
        if (taskflowsList != null) {
            RealmList<TaskFlowType> taskflowsRealmList = realmObject.getTaskflows();
            for (int i = 0; i < taskflowsList.size(); i++) {
                TaskFlowType taskflowsItem = taskflowsList.get(i);
                TaskFlowType cachetaskflows = (TaskFlowType) cache.get(taskflowsItem);
                if (cachetaskflows != null) {
                    taskflowsRealmList.add(cachetaskflows);
                } else {
                    taskflowsRealmList.add(TaskFlowTypeRealmProxy.copyOrUpdate(realm, taskflowsList.get(i), update, cache));
                }
            }
        }

        // user follows the single-link rule: cached copy, fresh copy, or a cleared link.
        MyUser userObj = newObject.getUser();
        if (userObj != null) {
            MyUser cacheuser = (MyUser) cache.get(userObj);
            if (cacheuser != null) {
                realmObject.setUser(cacheuser);
            } else {
                realmObject.setUser(MyUserRealmProxy.copyOrUpdate(realm, userObj, update, cache));
            }
        } else {
            realmObject.setUser(null);
        }

        // Returns the new managed object, already stored in the cache under newObject.
        return realmObject;
    }

    /**
     * Builds a standalone MyBaseAll from a managed one, copying links down to maxDepth. Depth
     * counts link hops from the start object: lists are set to null at maxDepth, and single links
     * are passed to their helpers at currentDepth + 1. The cache holds one standalone copy per
     * managed object together with the smallest depth at which it was filled.
     */
    public static MyBaseAll createDetachedCopy(MyBaseAll realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        MyBaseAll standaloneObject;
        // A null source, or a depth beyond maxDepth, yields null; with maxDepth 1, a call at depth
        // 2 returns null.
        if (currentDepth <= maxDepth && realmObject != null) {
            // Looks up an earlier copy of this same managed object from this operation.
            CacheData<MyBaseAll> cachedObject = (CacheData) cache.get(realmObject);
            if (cachedObject != null) {
				/*
				  A standalone object already exists in the cache.
				  The depth of this object is either the same or less than our current depth.
				  Just return the cached object.
				*/
                if (currentDepth >= cachedObject.minDepth) {
                    // The earlier copy was filled at this depth or a smaller one, so it already
                    // reaches at least as far and is returned as it is.
                    return (MyBaseAll) cachedObject.object;
                } else {
                    // We have previously created a standalone object, but at a deeper depth, so just update it.
                    standaloneObject = (MyBaseAll) cachedObject.object;
                    // Reached now at a smaller depth than before, for example 1 after 3, so the
                    // same copy is filled again with more levels and its recorded depth is
                    // lowered.
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                // A standalone object didn't exists yet, create it.
                standaloneObject = new MyBaseAll();
                // The new copy is cached before its links are followed, so a cycle back to this
                // object finds it instead of recursing without end.
                cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
            }
            // Scalar fields are always copied at any allowed depth; only links depend on the
            // depth.
            standaloneObject.setVersion(realmObject.getVersion());

            standaloneObject.setCan_send_company(realmObject.isCan_send_company());

            standaloneObject.setShare_schedule(realmObject.isShare_schedule());

            standaloneObject.setCan_invite_ext(realmObject.isCan_invite_ext());

            standaloneObject.setAttend_distance(realmObject.getAttend_distance());

            standaloneObject.setModule_setting(realmObject.getModule_setting());

            standaloneObject.setSaturday(realmObject.isSaturday());

            standaloneObject.setSunday(realmObject.isSunday());

            standaloneObject.setWorkplan_setting(realmObject.getWorkplan_setting());

            standaloneObject.setBusiness_def(realmObject.getBusiness_def());

            standaloneObject.setCustomer_def(realmObject.getCustomer_def());

            // report_user_id is the last scalar copied before the links.
            standaloneObject.setReport_user_id(realmObject.getReport_user_id());

            // Deep copy of company
            standaloneObject.setCompany(MyCompanyRealmProxy.createDetachedCopy(realmObject.getCompany(), currentDepth + 1, maxDepth, cache));

            // Deep copy of flows_new
            if (currentDepth == maxDepth) {
                // At maxDepth, lists are not followed and become null; with maxDepth 0 the copy
                // holds only scalars and null lists.
                standaloneObject.setFlows_new(null);
            } else {
                RealmList<MyFlowTemplate> managedflows_newList = realmObject.getFlows_new();
                // A new standalone list is attached before it is filled, so the copy holds no
                // managed list.
                RealmList<MyFlowTemplate> standaloneflows_newList = new RealmList<MyFlowTemplate>();
                standaloneObject.setFlows_new(standaloneflows_newList);
                // Each element is copied one level deeper than this object.
                int nextDepth = currentDepth + 1;
                int size = managedflows_newList.size();
                for (int i = 0; i < size; i++) {
                    // The element's helper applies the same depth and cache rules, so a
                    // MyFlowTemplate also reached elsewhere shares one copy.
                    MyFlowTemplate item = MyFlowTemplateRealmProxy.createDetachedCopy(managedflows_newList.get(i), nextDepth, maxDepth, cache);
                    standaloneflows_newList.add(item);
                }
            }

            // Deep copy of custom_flows
            if (currentDepth == maxDepth) {
                // custom_flows: null at maxDepth, otherwise a standalone list filled one level
                // deeper.
                standaloneObject.setCustom_flows(null);
            } else {
                RealmList<MyFlowTemplate> managedcustom_flowsList = realmObject.getCustom_flows();
                RealmList<MyFlowTemplate> standalonecustom_flowsList = new RealmList<MyFlowTemplate>();
                standaloneObject.setCustom_flows(standalonecustom_flowsList);
                int nextDepth = currentDepth + 1;
                int size = managedcustom_flowsList.size();
                for (int i = 0; i < size; i++) {
                    MyFlowTemplate item = MyFlowTemplateRealmProxy.createDetachedCopy(managedcustom_flowsList.get(i), nextDepth, maxDepth, cache);
                    standalonecustom_flowsList.add(item);
                }
            }

            // Deep copy of base_options
            if (currentDepth == maxDepth) {
                // base_options: null at maxDepth, otherwise copied one level deeper.
                standaloneObject.setBase_options(null);
            } else {
                RealmList<BaseOption> managedbase_optionsList = realmObject.getBase_options();
                RealmList<BaseOption> standalonebase_optionsList = new RealmList<BaseOption>();
                standaloneObject.setBase_options(standalonebase_optionsList);
                int nextDepth = currentDepth + 1;
                int size = managedbase_optionsList.size();
                for (int i = 0; i < size; i++) {
                    BaseOption item = BaseOptionRealmProxy.createDetachedCopy(managedbase_optionsList.get(i), nextDepth, maxDepth, cache);
                    standalonebase_optionsList.add(item);
                }
            }

            // Deep copy of back_section
            if (currentDepth == maxDepth) {
                // back_section: null at maxDepth, otherwise copied one level deeper.
                standaloneObject.setBack_section(null);
            } else {
                RealmList<SendBackConfig> managedback_sectionList = realmObject.getBack_section();
                RealmList<SendBackConfig> standaloneback_sectionList = new RealmList<SendBackConfig>();
                standaloneObject.setBack_section(standaloneback_sectionList);
                int nextDepth = currentDepth + 1;
                int size = managedback_sectionList.size();
                for (int i = 0; i < size; i++) {
                    SendBackConfig item = SendBackConfigRealmProxy.createDetachedCopy(managedback_sectionList.get(i), nextDepth, maxDepth, cache);
                    standaloneback_sectionList.add(item);
                }
            }

            // Deep copy of task_config
            if (currentDepth == maxDepth) {
                // task_config: null at maxDepth, otherwise copied one level deeper.
                standaloneObject.setTask_config(null);
            } else {
                RealmList<SendTaskConfig> managedtask_configList = realmObject.getTask_config();
                RealmList<SendTaskConfig> standalonetask_configList = new RealmList<SendTaskConfig>();
                standaloneObject.setTask_config(standalonetask_configList);
                int nextDepth = currentDepth + 1;
                int size = managedtask_configList.size();
                for (int i = 0; i < size; i++) {
                    SendTaskConfig item = SendTaskConfigRealmProxy.createDetachedCopy(managedtask_configList.get(i), nextDepth, maxDepth, cache);
                    standalonetask_configList.add(item);
                }
            }

            // Deep copy of task_type
            if (currentDepth == maxDepth) {
                // task_type: null at maxDepth, otherwise copied one level deeper.
                standaloneObject.setTask_type(null);
            } else {
                RealmList<MyTaskType> managedtask_typeList = realmObject.getTask_type();
                RealmList<MyTaskType> standalonetask_typeList = new RealmList<MyTaskType>();
                standaloneObject.setTask_type(standalonetask_typeList);
                int nextDepth = currentDepth + 1;
                int size = managedtask_typeList.size();
                for (int i = 0; i < size; i++) {
                    MyTaskType item = MyTaskTypeRealmProxy.createDetachedCopy(managedtask_typeList.get(i), nextDepth, maxDepth, cache);
                    standalonetask_typeList.add(item);
                }
            }

            // Deep copy of project_types
            if (currentDepth == maxDepth) {
                // project_types: null at maxDepth, otherwise copied one level deeper.
                standaloneObject.setProject_types(null);
            } else {
                RealmList<ProjectType> managedproject_typesList = realmObject.getProject_types();
                RealmList<ProjectType> standaloneproject_typesList = new RealmList<ProjectType>();
                standaloneObject.setProject_types(standaloneproject_typesList);
                int nextDepth = currentDepth + 1;
                int size = managedproject_typesList.size();
                for (int i = 0; i < size; i++) {
                    ProjectType item = ProjectTypeRealmProxy.createDetachedCopy(managedproject_typesList.get(i), nextDepth, maxDepth, cache);
                    standaloneproject_typesList.add(item);
                }
            }

            // Deep copy of customer_types
            if (currentDepth == maxDepth) {
                // customer_types: null at maxDepth, otherwise copied one level deeper.
                standaloneObject.setCustomer_types(null);
            } else {
                RealmList<CustomerType> managedcustomer_typesList = realmObject.getCustomer_types();
                RealmList<CustomerType> standalonecustomer_typesList = new RealmList<CustomerType>();
                standaloneObject.setCustomer_types(standalonecustomer_typesList);
                int nextDepth = currentDepth + 1;
                int size = managedcustomer_typesList.size();
                for (int i = 0; i < size; i++) {
                    CustomerType item = CustomerTypeRealmProxy.createDetachedCopy(managedcustomer_typesList.get(i), nextDepth, maxDepth, cache);
                    standalonecustomer_typesList.add(item);
                }
            }

            // Deep copy of business_source
            if (currentDepth == maxDepth) {
                // business_source: null at maxDepth, otherwise copied one level deeper.
                standaloneObject.setBusiness_source(null);
            } else {
                RealmList<MyBusinessSource> managedbusiness_sourceList = realmObject.getBusiness_source();
                RealmList<MyBusinessSource> standalonebusiness_sourceList = new RealmList<MyBusinessSource>();
                standaloneObject.setBusiness_source(standalonebusiness_sourceList);
                int nextDepth = currentDepth + 1;
                int size = managedbusiness_sourceList.size();
                for (int i = 0; i < size; i++) {
                    MyBusinessSource item = MyBusinessSourceRealmProxy.createDetachedCopy(managedbusiness_sourceList.get(i), nextDepth, maxDepth, cache);
                    standalonebusiness_sourceList.add(item);
                }
            }

            // Deep copy of business_phase
            if (currentDepth == maxDepth) {
                // business_phase: null at maxDepth, otherwise copied one level deeper.
                standaloneObject.setBusiness_phase(null);
            } else {
                RealmList<MyBusinessPhase> managedbusiness_phaseList = realmObject.getBusiness_phase();
                RealmList<MyBusinessPhase> standalonebusiness_phaseList = new RealmList<MyBusinessPhase>();
                standaloneObject.setBusiness_phase(standalonebusiness_phaseList);
                int nextDepth = currentDepth + 1;
                int size = managedbusiness_phaseList.size();
                for (int i = 0; i < size; i++) {
                    MyBusinessPhase item = MyBusinessPhaseRealmProxy.createDetachedCopy(managedbusiness_phaseList.get(i), nextDepth, maxDepth, cache);
                    standalonebusiness_phaseList.add(item);
                }
            }

            // Deep copy of workplan_config
            standaloneObject.setWorkplan_config(SendWorkPlanConfigRealmProxy.createDetachedCopy(realmObject.getWorkplan_config(), currentDepth + 1, maxDepth, cache));

            // Deep copy of taskflows
            if (currentDepth == maxDepth) {
                // taskflows: null at maxDepth, otherwise copied one level deeper.
                standaloneObject.setTaskflows(null);
            } else {
                RealmList<TaskFlowType> managedtaskflowsList = realmObject.getTaskflows();
                RealmList<TaskFlowType> standalonetaskflowsList = new RealmList<TaskFlowType>();
                standaloneObject.setTaskflows(standalonetaskflowsList);
                int nextDepth = currentDepth + 1;
                int size = managedtaskflowsList.size();
                for (int i = 0; i < size; i++) {
                    TaskFlowType item = TaskFlowTypeRealmProxy.createDetachedCopy(managedtaskflowsList.get(i), nextDepth, maxDepth, cache);
                    standalonetaskflowsList.add(item);
                }
            }

            // Deep copy of user
            standaloneObject.setUser(MyUserRealmProxy.createDetachedCopy(realmObject.getUser(), currentDepth + 1, maxDepth, cache));
        } else {
            // Out of depth or null source: the caller gets null for this link or element.
            standaloneObject = null;
        }

        // Returns the filled standalone copy, or null.
        return standaloneObject;
    }

    /**
     * Overwrites an existing managed row with the values of newObject, leaving the key alone
     * because the row was found by it. Every list is cleared and rebuilt, and every nested object
     * is copied or updated with update forced to true.
     */
    @SuppressWarnings("cast")
    static MyBaseAll update(Realm realm, MyBaseAll realmObject, MyBaseAll newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // version is not written here; the row already has the matching key.
        realmObject.setCan_send_company(newObject.isCan_send_company());
        realmObject.setShare_schedule(newObject.isShare_schedule());
        realmObject.setCan_invite_ext(newObject.isCan_invite_ext());
        realmObject.setAttend_distance(newObject.getAttend_distance());
        realmObject.setModule_setting(newObject.getModule_setting());
        realmObject.setSaturday(newObject.isSaturday());
        realmObject.setSunday(newObject.isSunday());
        realmObject.setWorkplan_setting(newObject.getWorkplan_setting());
        realmObject.setBusiness_def(newObject.getBusiness_def());
        realmObject.setCustomer_def(newObject.getCustomer_def());
        realmObject.setReport_user_id(newObject.getReport_user_id());
        // company: cached copy, update-or-copy of the nested object, or a cleared link when the
        // source has none.
        MyCompany companyObj = newObject.getCompany();
        if (companyObj != null) {
            MyCompany cachecompany = (MyCompany) cache.get(companyObj);
            if (cachecompany != null) {
                realmObject.setCompany(cachecompany);
            } else {
                // Nested objects are always handled in update mode here, whatever flag the outer
                // call was given.
                realmObject.setCompany(MyCompanyRealmProxy.copyOrUpdate(realm, companyObj, true, cache));
            }
        } else {
            realmObject.setCompany(null);
        }
        // Reads the source list before clearing the target, because the two may be the same
        // managed list.
        RealmList<MyFlowTemplate> flows_newList = newObject.getFlows_new();
        RealmList<MyFlowTemplate> flows_newRealmList = realmObject.getFlows_new();
        // Clearing first makes the stored list an exact copy of the source; a null source list
        // leaves it empty, unlike in copy.
        flows_newRealmList.clear();
        if (flows_newList != null) {
            for (int i = 0; i < flows_newList.size(); i++) {
                MyFlowTemplate flows_newItem = flows_newList.get(i);
                // Reuses an already-managed copy of the element from this operation.
                MyFlowTemplate cacheflows_new = (MyFlowTemplate) cache.get(flows_newItem);
                if (cacheflows_new != null) {
                    flows_newRealmList.add(cacheflows_new);
                } else {
                    // Copies or updates the element in update mode and appends it.
                    flows_newRealmList.add(MyFlowTemplateRealmProxy.copyOrUpdate(realm, flows_newList.get(i), true, cache));
                }
            }
        }
        RealmList<MyFlowTemplate> custom_flowsList = newObject.getCustom_flows();
        RealmList<MyFlowTemplate> custom_flowsRealmList = realmObject.getCustom_flows();
        // custom_flows is cleared and rebuilt from the source.
        custom_flowsRealmList.clear();
        if (custom_flowsList != null) {
            for (int i = 0; i < custom_flowsList.size(); i++) {
                MyFlowTemplate custom_flowsItem = custom_flowsList.get(i);
                MyFlowTemplate cachecustom_flows = (MyFlowTemplate) cache.get(custom_flowsItem);
                if (cachecustom_flows != null) {
                    custom_flowsRealmList.add(cachecustom_flows);
                } else {
                    custom_flowsRealmList.add(MyFlowTemplateRealmProxy.copyOrUpdate(realm, custom_flowsList.get(i), true, cache));
                }
            }
        }
        RealmList<BaseOption> base_optionsList = newObject.getBase_options();
        RealmList<BaseOption> base_optionsRealmList = realmObject.getBase_options();
        // base_options is cleared and rebuilt from the source.
        base_optionsRealmList.clear();
        if (base_optionsList != null) {
            for (int i = 0; i < base_optionsList.size(); i++) {
                BaseOption base_optionsItem = base_optionsList.get(i);
                BaseOption cachebase_options = (BaseOption) cache.get(base_optionsItem);
                if (cachebase_options != null) {
                    base_optionsRealmList.add(cachebase_options);
                } else {
                    base_optionsRealmList.add(BaseOptionRealmProxy.copyOrUpdate(realm, base_optionsList.get(i), true, cache));
                }
            }
        }
        RealmList<SendBackConfig> back_sectionList = newObject.getBack_section();
        RealmList<SendBackConfig> back_sectionRealmList = realmObject.getBack_section();
        // back_section is cleared and rebuilt from the source.
        back_sectionRealmList.clear();
        if (back_sectionList != null) {
            for (int i = 0; i < back_sectionList.size(); i++) {
                SendBackConfig back_sectionItem = back_sectionList.get(i);
                SendBackConfig cacheback_section = (SendBackConfig) cache.get(back_sectionItem);
                if (cacheback_section != null) {
                    back_sectionRealmList.add(cacheback_section);
                } else {
                    back_sectionRealmList.add(SendBackConfigRealmProxy.copyOrUpdate(realm, back_sectionList.get(i), true, cache));
                }
            }
        }
        RealmList<SendTaskConfig> task_configList = newObject.getTask_config();
        RealmList<SendTaskConfig> task_configRealmList = realmObject.getTask_config();
        // task_config is cleared and rebuilt from the source.
        task_configRealmList.clear();
        if (task_configList != null) {
            for (int i = 0; i < task_configList.size(); i++) {
                SendTaskConfig task_configItem = task_configList.get(i);
                SendTaskConfig cachetask_config = (SendTaskConfig) cache.get(task_configItem);
                if (cachetask_config != null) {
                    task_configRealmList.add(cachetask_config);
                } else {
                    task_configRealmList.add(SendTaskConfigRealmProxy.copyOrUpdate(realm, task_configList.get(i), true, cache));
                }
            }
        }
        RealmList<MyTaskType> task_typeList = newObject.getTask_type();
        RealmList<MyTaskType> task_typeRealmList = realmObject.getTask_type();
        // task_type is cleared and rebuilt from the source.
        task_typeRealmList.clear();
        if (task_typeList != null) {
            for (int i = 0; i < task_typeList.size(); i++) {
                MyTaskType task_typeItem = task_typeList.get(i);
                MyTaskType cachetask_type = (MyTaskType) cache.get(task_typeItem);
                if (cachetask_type != null) {
                    task_typeRealmList.add(cachetask_type);
                } else {
                    task_typeRealmList.add(MyTaskTypeRealmProxy.copyOrUpdate(realm, task_typeList.get(i), true, cache));
                }
            }
        }
        RealmList<ProjectType> project_typesList = newObject.getProject_types();
        RealmList<ProjectType> project_typesRealmList = realmObject.getProject_types();
        // project_types is cleared and rebuilt from the source.
        project_typesRealmList.clear();
        if (project_typesList != null) {
            for (int i = 0; i < project_typesList.size(); i++) {
                ProjectType project_typesItem = project_typesList.get(i);
                ProjectType cacheproject_types = (ProjectType) cache.get(project_typesItem);
                if (cacheproject_types != null) {
                    project_typesRealmList.add(cacheproject_types);
                } else {
                    project_typesRealmList.add(ProjectTypeRealmProxy.copyOrUpdate(realm, project_typesList.get(i), true, cache));
                }
            }
        }
        RealmList<CustomerType> customer_typesList = newObject.getCustomer_types();
        RealmList<CustomerType> customer_typesRealmList = realmObject.getCustomer_types();
        // customer_types is cleared and rebuilt from the source.
        customer_typesRealmList.clear();
        if (customer_typesList != null) {
            for (int i = 0; i < customer_typesList.size(); i++) {
                CustomerType customer_typesItem = customer_typesList.get(i);
                CustomerType cachecustomer_types = (CustomerType) cache.get(customer_typesItem);
                if (cachecustomer_types != null) {
                    customer_typesRealmList.add(cachecustomer_types);
                } else {
                    customer_typesRealmList.add(CustomerTypeRealmProxy.copyOrUpdate(realm, customer_typesList.get(i), true, cache));
                }
            }
        }
        RealmList<MyBusinessSource> business_sourceList = newObject.getBusiness_source();
        RealmList<MyBusinessSource> business_sourceRealmList = realmObject.getBusiness_source();
        // business_source is cleared and rebuilt from the source.
        business_sourceRealmList.clear();
        if (business_sourceList != null) {
            for (int i = 0; i < business_sourceList.size(); i++) {
                MyBusinessSource business_sourceItem = business_sourceList.get(i);
                MyBusinessSource cachebusiness_source = (MyBusinessSource) cache.get(business_sourceItem);
                if (cachebusiness_source != null) {
                    business_sourceRealmList.add(cachebusiness_source);
                } else {
                    business_sourceRealmList.add(MyBusinessSourceRealmProxy.copyOrUpdate(realm, business_sourceList.get(i), true, cache));
                }
            }
        }
        RealmList<MyBusinessPhase> business_phaseList = newObject.getBusiness_phase();
        RealmList<MyBusinessPhase> business_phaseRealmList = realmObject.getBusiness_phase();
        // business_phase is cleared and rebuilt from the source.
        business_phaseRealmList.clear();
        if (business_phaseList != null) {
            for (int i = 0; i < business_phaseList.size(); i++) {
                MyBusinessPhase business_phaseItem = business_phaseList.get(i);
                MyBusinessPhase cachebusiness_phase = (MyBusinessPhase) cache.get(business_phaseItem);
                if (cachebusiness_phase != null) {
                    business_phaseRealmList.add(cachebusiness_phase);
                } else {
                    business_phaseRealmList.add(MyBusinessPhaseRealmProxy.copyOrUpdate(realm, business_phaseList.get(i), true, cache));
                }
            }
        }
        // workplan_config: cached copy, update-or-copy, or a cleared link.
        SendWorkPlanConfig workplan_configObj = newObject.getWorkplan_config();
        if (workplan_configObj != null) {
            SendWorkPlanConfig cacheworkplan_config = (SendWorkPlanConfig) cache.get(workplan_configObj);
            if (cacheworkplan_config != null) {
                realmObject.setWorkplan_config(cacheworkplan_config);
            } else {
                realmObject.setWorkplan_config(SendWorkPlanConfigRealmProxy.copyOrUpdate(realm, workplan_configObj, true, cache));
            }
        } else {
            realmObject.setWorkplan_config(null);
        }
        RealmList<TaskFlowType> taskflowsList = newObject.getTaskflows();
        RealmList<TaskFlowType> taskflowsRealmList = realmObject.getTaskflows();
        // taskflows is cleared and rebuilt from the source.
        taskflowsRealmList.clear();
        if (taskflowsList != null) {
            for (int i = 0; i < taskflowsList.size(); i++) {
                TaskFlowType taskflowsItem = taskflowsList.get(i);
                TaskFlowType cachetaskflows = (TaskFlowType) cache.get(taskflowsItem);
                if (cachetaskflows != null) {
                    taskflowsRealmList.add(cachetaskflows);
                } else {
                    taskflowsRealmList.add(TaskFlowTypeRealmProxy.copyOrUpdate(realm, taskflowsList.get(i), true, cache));
                }
            }
        }
        // user: cached copy, update-or-copy, or a cleared link.
        MyUser userObj = newObject.getUser();
        if (userObj != null) {
            MyUser cacheuser = (MyUser) cache.get(userObj);
            if (cacheuser != null) {
                realmObject.setUser(cacheuser);
            } else {
                realmObject.setUser(MyUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
            }
        } else {
            realmObject.setUser(null);
        }
        // Returns the same managed object it was given, now matching newObject.
        return realmObject;
    }

    /**
     * Gives a one-line summary of the row. Linked objects appear only as their type name or null,
     * and lists only as their size, so the output never recurses into other objects.
     */
    @Override
    public String toString() {
        // An invalid proxy returns a fixed text instead of reading a row it can no longer use.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyBaseAll = [");
        stringBuilder.append("{version:");
        stringBuilder.append(getVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_send_company:");
        stringBuilder.append(isCan_send_company());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{share_schedule:");
        stringBuilder.append(isShare_schedule());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{can_invite_ext:");
        stringBuilder.append(isCan_invite_ext());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{attend_distance:");
        stringBuilder.append(getAttend_distance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{module_setting:");
        // Nullable strings are printed as the text null when empty.
        stringBuilder.append(getModule_setting() != null ? getModule_setting() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saturday:");
        stringBuilder.append(isSaturday());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sunday:");
        stringBuilder.append(isSunday());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workplan_setting:");
        stringBuilder.append(getWorkplan_setting() != null ? getWorkplan_setting() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{business_def:");
        stringBuilder.append(getBusiness_def() != null ? getBusiness_def() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customer_def:");
        stringBuilder.append(getCustomer_def() != null ? getCustomer_def() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{report_user_id:");
        stringBuilder.append(getReport_user_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{company:");
        // A set company link is shown as MyCompany without its contents.
        stringBuilder.append(getCompany() != null ? "MyCompany" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flows_new:");
        // Lists print as a type and a count, for example {flows_new:RealmList<MyFlowTemplate>[3]}
        // for three links.
        stringBuilder.append("RealmList<MyFlowTemplate>[").append(getFlows_new().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{custom_flows:");
        stringBuilder.append("RealmList<MyFlowTemplate>[").append(getCustom_flows().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{base_options:");
        stringBuilder.append("RealmList<BaseOption>[").append(getBase_options().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{back_section:");
        stringBuilder.append("RealmList<SendBackConfig>[").append(getBack_section().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{task_config:");
        stringBuilder.append("RealmList<SendTaskConfig>[").append(getTask_config().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{task_type:");
        stringBuilder.append("RealmList<MyTaskType>[").append(getTask_type().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{project_types:");
        stringBuilder.append("RealmList<ProjectType>[").append(getProject_types().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customer_types:");
        stringBuilder.append("RealmList<CustomerType>[").append(getCustomer_types().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{business_source:");
        stringBuilder.append("RealmList<MyBusinessSource>[").append(getBusiness_source().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{business_phase:");
        stringBuilder.append("RealmList<MyBusinessPhase>[").append(getBusiness_phase().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workplan_config:");
        stringBuilder.append(getWorkplan_config() != null ? "SendWorkPlanConfig" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{taskflows:");
        stringBuilder.append("RealmList<TaskFlowType>[").append(getTaskflows().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(getUser() != null ? "MyUser" : "null");
        stringBuilder.append("}");
        // Closes the outer bracket opened with MyBaseAll = [.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity, not its field values: Realm path, table name and row index. This
     * matches equals, so two proxies for the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17 and 31 mixing; each null part adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int; for index 5 this adds 5, and for 4294967296 it adds
        // 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a standalone MyBaseAll never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MyBaseAllRealmProxy aMyBaseAll = (MyBaseAllRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aMyBaseAll.realm.getPath();
        // Paths are compared by value, so proxies from two instances of the same file can be
        // equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMyBaseAll.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table, so the row index decides.
        if (row.getIndex() != aMyBaseAll.row.getIndex()) return false;

        return true;
    }

    /**
     * Field names in the column order used by initTable and MyBaseAllColumnInfo, exposed through
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled once when the class loads, then wrapped read-only so callers cannot change the
        // shared list.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("version");
        fieldNames.add("can_send_company");
        fieldNames.add("share_schedule");
        fieldNames.add("can_invite_ext");
        fieldNames.add("attend_distance");
        fieldNames.add("module_setting");
        fieldNames.add("saturday");
        fieldNames.add("sunday");
        fieldNames.add("workplan_setting");
        fieldNames.add("business_def");
        fieldNames.add("customer_def");
        fieldNames.add("report_user_id");
        fieldNames.add("company");
        fieldNames.add("flows_new");
        fieldNames.add("custom_flows");
        fieldNames.add("base_options");
        fieldNames.add("back_section");
        fieldNames.add("task_config");
        fieldNames.add("task_type");
        fieldNames.add("project_types");
        fieldNames.add("customer_types");
        fieldNames.add("business_source");
        fieldNames.add("business_phase");
        fieldNames.add("workplan_config");
        fieldNames.add("taskflows");
        fieldNames.add("user");
        // The unmodifiable view makes the list read-only for everyone who gets it through
        // getFieldNames.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Holds the position of each of the 26 columns in this table. It is built by validateTable and
     * passed to every MyBaseAllRealmProxy constructor.
     */
    static final class MyBaseAllColumnInfo extends ColumnInfo {

        /**
         * One final index per field, read by the proxy's accessors; they never change after
         * construction.
         */
        public final long versionIndex;
        public final long can_send_companyIndex;
        public final long share_scheduleIndex;
        public final long can_invite_extIndex;
        public final long attend_distanceIndex;
        public final long module_settingIndex;
        public final long saturdayIndex;
        public final long sundayIndex;
        public final long workplan_settingIndex;
        public final long business_defIndex;
        public final long customer_defIndex;
        public final long report_user_idIndex;
        public final long companyIndex;
        public final long flows_newIndex;
        public final long custom_flowsIndex;
        public final long base_optionsIndex;
        public final long back_sectionIndex;
        public final long task_configIndex;
        public final long task_typeIndex;
        public final long project_typesIndex;
        public final long customer_typesIndex;
        public final long business_sourceIndex;
        public final long business_phaseIndex;
        public final long workplan_configIndex;
        public final long taskflowsIndex;
        public final long userIndex;

        /**
         * Resolves each column index by name through getValidColumnIndex and records it in a field
         * and in a name-to-index map. The order of lookups follows FIELD_NAMES but does not decide
         * the indices.
         */
        MyBaseAllColumnInfo(String path, Table table) {
            // Sized for the 26 entries added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(26);
            // Each lookup passes the path and class name so that a problem can be reported against
            // this file and class.
            this.versionIndex = getValidColumnIndex(path, table, "MyBaseAll", "version");
            indicesMap.put("version", this.versionIndex);
            this.can_send_companyIndex = getValidColumnIndex(path, table, "MyBaseAll", "can_send_company");
            indicesMap.put("can_send_company", this.can_send_companyIndex);
            this.share_scheduleIndex = getValidColumnIndex(path, table, "MyBaseAll", "share_schedule");
            indicesMap.put("share_schedule", this.share_scheduleIndex);
            this.can_invite_extIndex = getValidColumnIndex(path, table, "MyBaseAll", "can_invite_ext");
            indicesMap.put("can_invite_ext", this.can_invite_extIndex);
            this.attend_distanceIndex = getValidColumnIndex(path, table, "MyBaseAll", "attend_distance");
            indicesMap.put("attend_distance", this.attend_distanceIndex);
            this.module_settingIndex = getValidColumnIndex(path, table, "MyBaseAll", "module_setting");
            indicesMap.put("module_setting", this.module_settingIndex);
            this.saturdayIndex = getValidColumnIndex(path, table, "MyBaseAll", "saturday");
            indicesMap.put("saturday", this.saturdayIndex);
            this.sundayIndex = getValidColumnIndex(path, table, "MyBaseAll", "sunday");
            indicesMap.put("sunday", this.sundayIndex);
            this.workplan_settingIndex = getValidColumnIndex(path, table, "MyBaseAll", "workplan_setting");
            indicesMap.put("workplan_setting", this.workplan_settingIndex);
            this.business_defIndex = getValidColumnIndex(path, table, "MyBaseAll", "business_def");
            indicesMap.put("business_def", this.business_defIndex);
            this.customer_defIndex = getValidColumnIndex(path, table, "MyBaseAll", "customer_def");
            indicesMap.put("customer_def", this.customer_defIndex);
            this.report_user_idIndex = getValidColumnIndex(path, table, "MyBaseAll", "report_user_id");
            indicesMap.put("report_user_id", this.report_user_idIndex);
            this.companyIndex = getValidColumnIndex(path, table, "MyBaseAll", "company");
            indicesMap.put("company", this.companyIndex);
            this.flows_newIndex = getValidColumnIndex(path, table, "MyBaseAll", "flows_new");
            indicesMap.put("flows_new", this.flows_newIndex);
            this.custom_flowsIndex = getValidColumnIndex(path, table, "MyBaseAll", "custom_flows");
            indicesMap.put("custom_flows", this.custom_flowsIndex);
            this.base_optionsIndex = getValidColumnIndex(path, table, "MyBaseAll", "base_options");
            indicesMap.put("base_options", this.base_optionsIndex);
            this.back_sectionIndex = getValidColumnIndex(path, table, "MyBaseAll", "back_section");
            indicesMap.put("back_section", this.back_sectionIndex);
            this.task_configIndex = getValidColumnIndex(path, table, "MyBaseAll", "task_config");
            indicesMap.put("task_config", this.task_configIndex);
            this.task_typeIndex = getValidColumnIndex(path, table, "MyBaseAll", "task_type");
            indicesMap.put("task_type", this.task_typeIndex);
            this.project_typesIndex = getValidColumnIndex(path, table, "MyBaseAll", "project_types");
            indicesMap.put("project_types", this.project_typesIndex);
            this.customer_typesIndex = getValidColumnIndex(path, table, "MyBaseAll", "customer_types");
            indicesMap.put("customer_types", this.customer_typesIndex);
            this.business_sourceIndex = getValidColumnIndex(path, table, "MyBaseAll", "business_source");
            indicesMap.put("business_source", this.business_sourceIndex);
            this.business_phaseIndex = getValidColumnIndex(path, table, "MyBaseAll", "business_phase");
            indicesMap.put("business_phase", this.business_phaseIndex);
            this.workplan_configIndex = getValidColumnIndex(path, table, "MyBaseAll", "workplan_config");
            indicesMap.put("workplan_config", this.workplan_configIndex);
            this.taskflowsIndex = getValidColumnIndex(path, table, "MyBaseAll", "taskflows");
            indicesMap.put("taskflows", this.taskflowsIndex);
            this.userIndex = getValidColumnIndex(path, table, "MyBaseAll", "user");
            indicesMap.put("user", this.userIndex);

            // Registers the name-to-index map with the ColumnInfo base after all 26 entries are in
            // it.
            setIndicesMap(indicesMap);
        }
    }
}
