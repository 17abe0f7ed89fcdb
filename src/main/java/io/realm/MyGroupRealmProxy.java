/*
 * Binds a MyGroup to one row of the "class_MyGroup" table. Each getter and setter goes through
 * column indexes held in MyGroupColumnInfo after checking that the Realm is still usable. Two list
 * columns, members and admins, link to rows of the MyUser table; the remaining columns are scalars
 * with "id" as the indexed primary key. Static helpers create and verify the schema, import JSON,
 * copy unmanaged groups into a Realm by id, and build depth-limited detached copies. The nested
 * MyUser objects are handled through MyUserRealmProxy with the same update flag or cache. Realm
 * and row must be set on a proxy before any accessor runs.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.db.model.New.MyUser;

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
 * Managed proxy for MyGroup: every accessor reads and writes the row it is bound to.
 */
public class MyGroupRealmProxy extends MyGroup implements RealmObjectProxy {

    /**
     * The names are in column order as built by initTable, with the two link lists first. They
     * also feed getFieldNames and the column info's name map.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("members", "admins", "id", "description", "profile_image_url", "company_id", "is_special", "name", "memberCount", "messageCount", "user_id", "is_deleted", "project_post_id"));

    /**
     * One index set per schema, shared by every MyGroup proxy built from it.
     */
    private final MyGroupColumnInfo columnInfo;
    /**
     * Set on the first getMembers call and reused afterwards, so callers keep working on the same
     * list object.
     */
    private RealmList<MyUser> membersRealmList;
    /**
     * Cached the same way for admins. Each list column gets its own wrapper over its own link
     * list.
     */
    private RealmList<MyUser> adminsRealmList;

    /**
     * Takes only the column info. Callers set realm and row right after construction, as
     * copyOrUpdate and createOrUpdateUsingJsonObject do.
     */
    MyGroupRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MyGroupColumnInfo) columnInfo;
    }

    /**
     * The returned list writes straight through to the row, so adding a MyUser here links it at
     * once without a setter call.
     */
    @Override
    public RealmList<MyUser> getMembers() {
        realm.checkIfValid();
        if (membersRealmList == null) {
            membersRealmList = new RealmList<MyUser>(MyUser.class, row.getLinkList(columnInfo.membersIndex), realm);
        }
        return membersRealmList;
    }

    /**
     * Clears the existing links before adding, so null ends with an empty members list. Every
     * element must be valid and belong to this same Realm instance; a failing element throws after
     * earlier ones were already linked.
     */
    @Override
    public void setMembers(RealmList<MyUser> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.membersIndex);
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
    public RealmList<MyUser> getAdmins() {
        realm.checkIfValid();
        if (adminsRealmList == null) {
            adminsRealmList = new RealmList<MyUser>(MyUser.class, row.getLinkList(columnInfo.adminsIndex), realm);
        }
        return adminsRealmList;
    }

    /**
     * Same contract as setMembers, applied to the admins column. Members and admins are separate
     * link lists, so one user may appear in both.
     */
    @Override
    public void setAdmins(RealmList<MyUser> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.adminsIndex);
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
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    @Override
    public String getDescription() { realm.checkIfValid(); return row.getString(columnInfo.descriptionIndex); }

    @Override
    public void setDescription(String value) { realm.checkIfValid(); row.setString(columnInfo.descriptionIndex, value); }

    @Override
    public String getProfile_image_url() { realm.checkIfValid(); return row.getString(columnInfo.profile_image_urlIndex); }

    @Override
    public void setProfile_image_url(String value) { realm.checkIfValid(); row.setString(columnInfo.profile_image_urlIndex, value); }

    /**
     * company_id, messageCount, user_id and project_post_id are read as full longs without
     * narrowing.
     */
    @Override
    public long getCompany_id() { realm.checkIfValid(); return row.getLong(columnInfo.company_idIndex); }

    @Override
    public void setCompany_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.company_idIndex, value); }

    /**
     * Stored as a 64-bit integer and cast to int on read, so values beyond the int range wrap.
     */
    @Override
    public int getIs_special() { realm.checkIfValid(); return (int) row.getLong(columnInfo.is_specialIndex); }

    @Override
    public void setIs_special(int value) { realm.checkIfValid(); row.setLong(columnInfo.is_specialIndex, value); }

    @Override
    public String getName() { realm.checkIfValid(); return row.getString(columnInfo.nameIndex); }

    @Override
    public void setName(String value) { realm.checkIfValid(); row.setString(columnInfo.nameIndex, value); }

    /**
     * memberCount is narrowed to int while messageCount stays long. The stored number is not
     * derived from the members list.
     */
    @Override
    public int getMemberCount() { realm.checkIfValid(); return (int) row.getLong(columnInfo.memberCountIndex); }

    @Override
    public void setMemberCount(int value) { realm.checkIfValid(); row.setLong(columnInfo.memberCountIndex, value); }

    @Override
    public long getMessageCount() { realm.checkIfValid(); return row.getLong(columnInfo.messageCountIndex); }

    @Override
    public void setMessageCount(long value) { realm.checkIfValid(); row.setLong(columnInfo.messageCountIndex, value); }

    @Override
    public long getUser_id() { realm.checkIfValid(); return row.getLong(columnInfo.user_idIndex); }

    @Override
    public void setUser_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.user_idIndex, value); }

    /**
     * Backed by a non-nullable boolean column, so the row always holds true or false.
     */
    @Override
    public boolean is_deleted() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_deletedIndex); }

    @Override
    public void setIs_deleted(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_deletedIndex, value); }

    @Override
    public long getProject_post_id() { realm.checkIfValid(); return row.getLong(columnInfo.project_post_idIndex); }

    @Override
    public void setProject_post_id(long value) { realm.checkIfValid(); row.setLong(columnInfo.project_post_idIndex, value); }

    /**
     * Returns the table unchanged if it exists. Otherwise it creates the MyUser table when needed,
     * adds both link lists before the scalar columns, and makes id indexed and the primary key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MyGroup")) {
            return transaction.getTable("class_MyGroup");
        }
        Table table = transaction.getTable("class_MyGroup");
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "members", transaction.getTable("class_MyUser"));
        // By this point the first check has already created class_MyUser when it was missing, so
        // this branch finds the table present.
        if (!transaction.hasTable("class_MyUser")) {
            MyUserRealmProxy.initTable(transaction);
        }
        table.addColumnLink(RealmFieldType.LIST, "admins", transaction.getTable("class_MyUser"));
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "description", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "profile_image_url", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "company_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_special", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "name", Table.NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "memberCount", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "messageCount", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "user_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_deleted", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "project_post_id", Table.NOT_NULLABLE);
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent. It also throws when the
     * file's table differs from the expected schema in columns, primary key or the search index on
     * id. On success it returns the resolved indexes.
     */
    public static MyGroupColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_MyGroup")) {
            throw new RealmMigrationNeededException(path, "The MyGroup class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MyGroup");
        MyGroupColumnInfo columnInfo = new MyGroupColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The MyGroup class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_MyGroup";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update and a non-null id, an existing row with that key is wrapped and updated in
     * place; otherwise a new row is made. Keys missing from the JSON leave their fields as stored.
     * Example: {"id":3,"name":"A"} with update and row 3 present changes only the name.
     */
    public static MyGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MyGroup obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(MyGroup.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new MyGroupRealmProxy(realm.schema.getColumnInfo(MyGroup.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // Without an "id" key the row is created without a primary key value.
            obj = json.has("id") ? realm.createObject(MyGroup.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(MyGroup.class);
        }
        // A present array replaces the members in array order. Each user is imported through
        // MyUserRealmProxy with the same update flag, so a user with an existing key is updated
        // instead of duplicated. A JSON null empties the list.
        if (json.has("members") && !json.isNull("members")) {
            obj.getMembers().clear();
            JSONArray array = json.getJSONArray("members");
            for (int i = 0; i < array.length(); i++) {
                obj.getMembers().add(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("members")) {
            obj.setMembers(null);
        }
        // Handled the same way as members but for admins. A user listed in both arrays is imported
        // twice, once for each list.
        if (json.has("admins") && !json.isNull("admins")) {
            obj.getAdmins().clear();
            JSONArray array = json.getJSONArray("admins");
            for (int i = 0; i < array.length(); i++) {
                obj.getAdmins().add(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
            }
        } else if (json.has("admins")) {
            obj.setAdmins(null);
        }
        if (json.has("id")) obj.setId(json.getLong("id"));
        if (json.has("description")) obj.setDescription(json.isNull("description") ? null : json.getString("description"));
        if (json.has("profile_image_url")) obj.setProfile_image_url(json.isNull("profile_image_url") ? null : json.getString("profile_image_url"));
        // Non-nullable numeric and boolean columns are read with getLong, getInt or getBoolean, so
        // a JSON null for them throws JSONException.
        if (json.has("company_id")) obj.setCompany_id(json.getLong("company_id"));
        if (json.has("is_special")) obj.setIs_special(json.getInt("is_special"));
        if (json.has("name")) obj.setName(json.isNull("name") ? null : json.getString("name"));
        if (json.has("memberCount")) obj.setMemberCount(json.getInt("memberCount"));
        if (json.has("messageCount")) obj.setMessageCount(json.getLong("messageCount"));
        if (json.has("user_id")) obj.setUser_id(json.getLong("user_id"));
        if (json.has("is_deleted")) obj.setIs_deleted(json.getBoolean("is_deleted"));
        if (json.has("project_post_id")) obj.setProject_post_id(json.getLong("project_post_id"));
        return obj;
    }

    /**
     * Parses one whole object from the stream and always inserts, since update is false. JSON
     * errors come out as IOException.
     */
    public static MyGroup createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * A group already managed by a Realm with the same path is returned unchanged. With update, a
     * row with the same id is overwritten; otherwise copy inserts a new row. The cache entry is
     * written before update runs so that references leading back to this group reuse this proxy.
     */
    public static MyGroup copyOrUpdate(Realm realm, MyGroup object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(MyGroup.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                MyGroup realmObject = new MyGroupRealmProxy(realm.schema.getColumnInfo(MyGroup.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static MyGroup copy(Realm realm, MyGroup newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Creates the row keyed by the source id and caches it before filling, so nested copies
        // that refer back to this group find it.
        MyGroup realmObject = realm.createObject(MyGroup.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Rebuilds both lists first, then copies the scalars; id is skipped because the row is already
     * keyed by it. Each user comes from the cache or from copyOrUpdate with update forced to true.
     * A user that appears in members and admins is copied once and then taken from the cache for
     * the second list. A null source list leaves the target list empty.
     */
    @SuppressWarnings("unchecked")
    static MyGroup update(Realm realm, MyGroup to, MyGroup from, Map<RealmObject, RealmObjectProxy> cache) {
        RealmList<MyUser> membersList = from.getMembers();
        RealmList<MyUser> membersRealmList = to.getMembers();
        membersRealmList.clear();
        for (int i = 0; membersList != null && i < membersList.size(); i++) {
            MyUser item = membersList.get(i);
            membersRealmList.add(cache.containsKey(item) ? (MyUser) cache.get(item) : MyUserRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        RealmList<MyUser> adminsList = from.getAdmins();
        RealmList<MyUser> adminsRealmList = to.getAdmins();
        adminsRealmList.clear();
        for (int i = 0; adminsList != null && i < adminsList.size(); i++) {
            MyUser item = adminsList.get(i);
            adminsRealmList.add(cache.containsKey(item) ? (MyUser) cache.get(item) : MyUserRealmProxy.copyOrUpdate(realm, item, true, cache));
        }
        to.setDescription(from.getDescription());
        to.setProfile_image_url(from.getProfile_image_url());
        to.setCompany_id(from.getCompany_id());
        to.setIs_special(from.getIs_special());
        to.setName(from.getName());
        to.setMemberCount(from.getMemberCount());
        to.setMessageCount(from.getMessageCount());
        to.setUser_id(from.getUser_id());
        to.setIs_deleted(from.is_deleted());
        to.setProject_post_id(from.getProject_post_id());
        return to;
    }

    /**
     * Returns null beyond maxDepth. The cache keeps the shallowest depth at which each group was
     * copied: reaching it again at the same or a deeper depth returns that copy, while reaching it
     * higher up refills it so its lists can go deeper. Example with maxDepth 1: at depth 1 both
     * lists become null; at depth 0 they hold users copied at depth 1.
     */
    @SuppressWarnings("unchecked")
    public static MyGroup createDetachedCopy(MyGroup from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        MyGroup copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (MyGroup) cachedObject.object;
            }
            copy = (MyGroup) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            copy = new MyGroup();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        // At the depth limit the lists are set to null rather than left empty. Below it, each user
        // is copied one level deeper through the shared cache, so a user in both lists maps to one
        // detached object.
        if (currentDepth == maxDepth) {
            copy.setMembers(null);
        } else {
            RealmList<MyUser> membersList = new RealmList<MyUser>();
            copy.setMembers(membersList);
            for (MyUser item : from.getMembers()) {
                membersList.add(MyUserRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        if (currentDepth == maxDepth) {
            copy.setAdmins(null);
        } else {
            RealmList<MyUser> adminsList = new RealmList<MyUser>();
            copy.setAdmins(adminsList);
            for (MyUser item : from.getAdmins()) {
                adminsList.add(MyUserRealmProxy.createDetachedCopy(item, currentDepth + 1, maxDepth, cache));
            }
        }
        copy.setId(from.getId());
        copy.setDescription(from.getDescription());
        copy.setProfile_image_url(from.getProfile_image_url());
        copy.setCompany_id(from.getCompany_id());
        copy.setIs_special(from.getIs_special());
        copy.setName(from.getName());
        copy.setMemberCount(from.getMemberCount());
        copy.setMessageCount(from.getMessageCount());
        copy.setUser_id(from.getUser_id());
        copy.setIs_deleted(from.is_deleted());
        copy.setProject_post_id(from.getProject_post_id());
        return copy;
    }

    /**
     * Lists are shown only by size, so printing never walks into linked users.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MyGroup = [");
        stringBuilder.append("members:").append("RealmList<MyUser>[" + getMembers().size() + "]");
        stringBuilder.append(",admins:").append("RealmList<MyUser>[" + getAdmins().size() + "]");
        stringBuilder.append(",id:").append(getId());
        stringBuilder.append(",description:").append(getDescription());
        stringBuilder.append(",profile_image_url:").append(getProfile_image_url());
        stringBuilder.append(",company_id:").append(getCompany_id());
        stringBuilder.append(",is_special:").append(getIs_special());
        stringBuilder.append(",name:").append(getName());
        stringBuilder.append(",memberCount:").append(getMemberCount());
        stringBuilder.append(",messageCount:").append(getMessageCount());
        stringBuilder.append(",user_id:").append(getUser_id());
        stringBuilder.append(",is_deleted:").append(is_deleted());
        stringBuilder.append(",project_post_id:").append(getProject_post_id());
        return stringBuilder.append("]").toString();
    }

    /**
     * Mixes the Realm path, the table name and the row index in the same way equals compares them.
     * The long index is folded to an int by XOR of its high and low halves.
     */
    @Override
    public int hashCode() {
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    /**
     * Equal only to another MyGroupRealmProxy with the same Realm path, the same table object and
     * the same row index. A plain MyGroup instance never matches.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        MyGroupRealmProxy other = (MyGroupRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    /**
     * Looks up each column index by name through getValidColumnIndex and keeps a name-to-index map
     * for all thirteen fields.
     */
    static final class MyGroupColumnInfo extends ColumnInfo {

        public final long membersIndex, adminsIndex, idIndex, descriptionIndex, profile_image_urlIndex, company_idIndex, is_specialIndex, nameIndex, memberCountIndex, messageCountIndex, user_idIndex, is_deletedIndex, project_post_idIndex;

        MyGroupColumnInfo(String path, Table table) {
            // The capacity of 13 equals the number of entries in FIELD_NAMES.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            membersIndex = getValidColumnIndex(path, table, "MyGroup", "members");
            adminsIndex = getValidColumnIndex(path, table, "MyGroup", "admins");
            idIndex = getValidColumnIndex(path, table, "MyGroup", "id");
            descriptionIndex = getValidColumnIndex(path, table, "MyGroup", "description");
            profile_image_urlIndex = getValidColumnIndex(path, table, "MyGroup", "profile_image_url");
            company_idIndex = getValidColumnIndex(path, table, "MyGroup", "company_id");
            is_specialIndex = getValidColumnIndex(path, table, "MyGroup", "is_special");
            nameIndex = getValidColumnIndex(path, table, "MyGroup", "name");
            memberCountIndex = getValidColumnIndex(path, table, "MyGroup", "memberCount");
            messageCountIndex = getValidColumnIndex(path, table, "MyGroup", "messageCount");
            user_idIndex = getValidColumnIndex(path, table, "MyGroup", "user_id");
            is_deletedIndex = getValidColumnIndex(path, table, "MyGroup", "is_deleted");
            project_post_idIndex = getValidColumnIndex(path, table, "MyGroup", "project_post_id");
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
