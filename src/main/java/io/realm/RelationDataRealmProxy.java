/*
 * Binds RelationData objects to rows of the class_RelationData table, whose 34 columns mix a long
 * primary key id, doubles, ints, booleans and nullable strings. Every accessor reaches its column
 * through a position cached in RelationDataColumnInfo. The static methods create the table or
 * check an existing one, build or refresh rows from a JSONObject or JsonReader, and copy unmanaged
 * objects in. On the copy side, copyOrUpdate either rebinds to the row already holding the id or
 * creates one through copy, and both end in update, which writes every non-key column.
 * createDetachedCopy reads a row into a plain RelationData, sharing copies through a depth-aware
 * cache.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.entity.RelationData;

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
 * Managed proxy for RelationData: every accessor reads and writes the row it is bound to.
 */
public class RelationDataRealmProxy extends RelationData implements RealmObjectProxy {

    /**
     * All 34 column names in the order initTable adds them; the column info loop builds its
     * name-to-index map from this list, and getFieldNames returns the same unmodifiable instance.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList("id", "business_name", "created_at", "lastreply", "is_media", "comments", "apptype", "groupid", "relation_type", "praises", "customer_id", "lat", "lng", "property", "text", "source", "link_man", "link_phone", "link_email", "link_position", "customer_name", "customer_type_name", "property_name", "province", "city", "fax", "customer_address", "customer_note", "group_can_view", "if_can_praise", "can_view", "is_attend", "if_can_edit", "if_can_delete"));

    /**
     * Positions resolved once for the open file; each getter and setter indexes the row with one
     * of these instead of searching by name.
     */
    private final RelationDataColumnInfo columnInfo;

    /**
     * Only a RelationDataColumnInfo can be passed here; any other ColumnInfo subtype fails the
     * cast with ClassCastException.
     */
    RelationDataRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RelationDataColumnInfo) columnInfo;
    }

    /**
     * id stays a full long on read and write. Every accessor in this class calls checkIfValid
     * before it reaches the row.
     */
    @Override
    public long getId() { realm.checkIfValid(); return row.getLong(columnInfo.idIndex); }

    @Override
    public void setId(long value) { realm.checkIfValid(); row.setLong(columnInfo.idIndex, value); }

    /**
     * business_name is a nullable string column, so null passes through in both directions.
     */
    @Override
    public String getBusiness_name() { realm.checkIfValid(); return row.getString(columnInfo.business_nameIndex); }

    @Override
    public void setBusiness_name(String value) { realm.checkIfValid(); row.setString(columnInfo.business_nameIndex, value); }

    /**
     * created_at and lastreply are non-nullable double columns, so their getters always return a
     * number and never null.
     */
    @Override
    public double getCreated_at() { realm.checkIfValid(); return row.getDouble(columnInfo.created_atIndex); }

    @Override
    public void setCreated_at(double value) { realm.checkIfValid(); row.setDouble(columnInfo.created_atIndex, value); }

    @Override
    public double getLastreply() { realm.checkIfValid(); return row.getDouble(columnInfo.lastreplyIndex); }

    @Override
    public void setLastreply(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lastreplyIndex, value); }

    /**
     * The integer columns read back through an int cast that keeps only the low 32 bits, so a
     * stored 2147483648 would read as -2147483648. This applies to is_media and the seven int
     * fields after it, and to property; the setters widen an int, so values they write always fit.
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

    @Override
    public int getRelation_type() { realm.checkIfValid(); return (int) row.getLong(columnInfo.relation_typeIndex); }

    @Override
    public void setRelation_type(int value) { realm.checkIfValid(); row.setLong(columnInfo.relation_typeIndex, value); }

    @Override
    public int getPraises() { realm.checkIfValid(); return (int) row.getLong(columnInfo.praisesIndex); }

    @Override
    public void setPraises(int value) { realm.checkIfValid(); row.setLong(columnInfo.praisesIndex, value); }

    @Override
    public int getCustomer_id() { realm.checkIfValid(); return (int) row.getLong(columnInfo.customer_idIndex); }

    @Override
    public void setCustomer_id(int value) { realm.checkIfValid(); row.setLong(columnInfo.customer_idIndex, value); }

    /**
     * lat and lng are non-nullable doubles, so a row always yields a coordinate pair of numbers.
     */
    @Override
    public double getLat() { realm.checkIfValid(); return row.getDouble(columnInfo.latIndex); }

    @Override
    public void setLat(double value) { realm.checkIfValid(); row.setDouble(columnInfo.latIndex, value); }

    @Override
    public double getLng() { realm.checkIfValid(); return row.getDouble(columnInfo.lngIndex); }

    @Override
    public void setLng(double value) { realm.checkIfValid(); row.setDouble(columnInfo.lngIndex, value); }

    /**
     * property is an integer column, separate from the nullable string property_name further down;
     * setting one leaves the other unchanged.
     */
    @Override
    public int getProperty() { realm.checkIfValid(); return (int) row.getLong(columnInfo.propertyIndex); }

    @Override
    public void setProperty(int value) { realm.checkIfValid(); row.setLong(columnInfo.propertyIndex, value); }

    /**
     * From text through customer_note there are fourteen nullable string columns, and each getter
     * can return null.
     */
    @Override
    public String getText() { realm.checkIfValid(); return row.getString(columnInfo.textIndex); }

    @Override
    public void setText(String value) { realm.checkIfValid(); row.setString(columnInfo.textIndex, value); }

    @Override
    public String getSource() { realm.checkIfValid(); return row.getString(columnInfo.sourceIndex); }

    @Override
    public void setSource(String value) { realm.checkIfValid(); row.setString(columnInfo.sourceIndex, value); }

    @Override
    public String getLink_man() { realm.checkIfValid(); return row.getString(columnInfo.link_manIndex); }

    @Override
    public void setLink_man(String value) { realm.checkIfValid(); row.setString(columnInfo.link_manIndex, value); }

    @Override
    public String getLink_phone() { realm.checkIfValid(); return row.getString(columnInfo.link_phoneIndex); }

    @Override
    public void setLink_phone(String value) { realm.checkIfValid(); row.setString(columnInfo.link_phoneIndex, value); }

    @Override
    public String getLink_email() { realm.checkIfValid(); return row.getString(columnInfo.link_emailIndex); }

    @Override
    public void setLink_email(String value) { realm.checkIfValid(); row.setString(columnInfo.link_emailIndex, value); }

    @Override
    public String getLink_position() { realm.checkIfValid(); return row.getString(columnInfo.link_positionIndex); }

    @Override
    public void setLink_position(String value) { realm.checkIfValid(); row.setString(columnInfo.link_positionIndex, value); }

    @Override
    public String getCustomer_name() { realm.checkIfValid(); return row.getString(columnInfo.customer_nameIndex); }

    @Override
    public void setCustomer_name(String value) { realm.checkIfValid(); row.setString(columnInfo.customer_nameIndex, value); }

    @Override
    public String getCustomer_type_name() { realm.checkIfValid(); return row.getString(columnInfo.customer_type_nameIndex); }

    @Override
    public void setCustomer_type_name(String value) { realm.checkIfValid(); row.setString(columnInfo.customer_type_nameIndex, value); }

    @Override
    public String getProperty_name() { realm.checkIfValid(); return row.getString(columnInfo.property_nameIndex); }

    @Override
    public void setProperty_name(String value) { realm.checkIfValid(); row.setString(columnInfo.property_nameIndex, value); }

    @Override
    public String getProvince() { realm.checkIfValid(); return row.getString(columnInfo.provinceIndex); }

    @Override
    public void setProvince(String value) { realm.checkIfValid(); row.setString(columnInfo.provinceIndex, value); }

    @Override
    public String getCity() { realm.checkIfValid(); return row.getString(columnInfo.cityIndex); }

    @Override
    public void setCity(String value) { realm.checkIfValid(); row.setString(columnInfo.cityIndex, value); }

    @Override
    public String getFax() { realm.checkIfValid(); return row.getString(columnInfo.faxIndex); }

    @Override
    public void setFax(String value) { realm.checkIfValid(); row.setString(columnInfo.faxIndex, value); }

    @Override
    public String getCustomer_address() { realm.checkIfValid(); return row.getString(columnInfo.customer_addressIndex); }

    @Override
    public void setCustomer_address(String value) { realm.checkIfValid(); row.setString(columnInfo.customer_addressIndex, value); }

    @Override
    public String getCustomer_note() { realm.checkIfValid(); return row.getString(columnInfo.customer_noteIndex); }

    @Override
    public void setCustomer_note(String value) { realm.checkIfValid(); row.setString(columnInfo.customer_noteIndex, value); }

    /**
     * The six boolean columns are non-nullable, so these getters always return true or false.
     */
    @Override
    public boolean getGroup_can_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.group_can_viewIndex); }

    @Override
    public void setGroup_can_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.group_can_viewIndex, value); }

    @Override
    public boolean getIf_can_praise() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_praiseIndex); }

    @Override
    public void setIf_can_praise(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_praiseIndex, value); }

    @Override
    public boolean getCan_view() { realm.checkIfValid(); return row.getBoolean(columnInfo.can_viewIndex); }

    @Override
    public void setCan_view(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.can_viewIndex, value); }

    @Override
    public boolean getIs_attend() { realm.checkIfValid(); return row.getBoolean(columnInfo.is_attendIndex); }

    @Override
    public void setIs_attend(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.is_attendIndex, value); }

    @Override
    public boolean getIf_can_edit() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_editIndex); }

    @Override
    public void setIf_can_edit(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_editIndex, value); }

    @Override
    public boolean getIf_can_delete() { realm.checkIfValid(); return row.getBoolean(columnInfo.if_can_deleteIndex); }

    @Override
    public void setIf_can_delete(boolean value) { realm.checkIfValid(); row.setBoolean(columnInfo.if_can_deleteIndex, value); }

    /**
     * An existing table is returned untouched. Otherwise all 34 columns are added in FIELD_NAMES
     * order, which fixes the positions the column info later reads back.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RelationData")) {
            return transaction.getTable("class_RelationData");
        }
        Table table = transaction.getTable("class_RelationData");
        // Of the 34 columns, the 15 strings are the only nullable ones; the 13 numeric columns, id
        // included, and the 6 booleans are all non-nullable.
        table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "business_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "created_at", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lastreply", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "is_media", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "comments", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "apptype", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "groupid", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "relation_type", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "praises", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "customer_id", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lat", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.DOUBLE, "lng", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.INTEGER, "property", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.STRING, "text", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "source", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_man", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_phone", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_email", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "link_position", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "customer_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "customer_type_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "property_name", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "province", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "city", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "fax", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "customer_address", Table.NULLABLE);
        table.addColumn(RealmFieldType.STRING, "customer_note", Table.NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "group_can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_praise", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "can_view", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "is_attend", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_edit", Table.NOT_NULLABLE);
        table.addColumn(RealmFieldType.BOOLEAN, "if_can_delete", Table.NOT_NULLABLE);
        // Indexing id comes before making it the primary key, and validateTable later checks for
        // both.
        table.addSearchIndex(table.getColumnIndex("id"));
        table.setPrimaryKey("id");
        return table;
    }

    /**
     * Throws RealmMigrationNeededException if the table is missing. It also throws if, compared
     * with the table initTable returns for a new transaction on the same path, the schema or
     * primary key differs or id has no search index. Only then is the column info returned.
     */
    public static RelationDataColumnInfo validateTable(ImplicitTransaction transaction) {
        String path = transaction.getPath();
        if (!transaction.hasTable("class_RelationData")) {
            throw new RealmMigrationNeededException(path, "The RelationData class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RelationData");
        // Built before the comparison because the search-index check needs idIndex.
        RelationDataColumnInfo columnInfo = new RelationDataColumnInfo(path, table);
        Table expected = initTable(new ImplicitTransaction(path));
        if (!table.hasSameSchema(expected) || table.getPrimaryKey() != expected.getPrimaryKey() || !table.hasSearchIndex(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(path, "The RelationData class in the existing Realm file does not match its fields.");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RelationData";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A non-null id in update mode is looked up by primary key, and a match binds a proxy to that
     * row. For example, {"id":9,"city":"A"} in update mode over a stored row 9 changes only city,
     * since every absent key is skipped below.
     */
    public static RelationData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        RelationData obj = null;
        if (update && !json.isNull("id")) {
            Table table = realm.getTable(RelationData.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), json.getLong("id"));
            if (rowIndex != TableOrView.NO_MATCH) {
                obj = new RelationDataRealmProxy(realm.schema.getColumnInfo(RelationData.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // A new row gets the JSON id as its primary key at creation, null when the value is
            // JSON null, and no key when the id key is absent.
            obj = json.has("id") ? realm.createObject(RelationData.class, json.isNull("id") ? null : json.getLong("id")) : realm.createObject(RelationData.class);
        }
        // id is written again on every path. If the key holds JSON null when this line runs,
        // getInt-style coercion fails and getLong throws JSONException.
        if (json.has("id")) obj.setId(json.getLong("id"));
        // For string fields, JSON null stores null and a missing key leaves the column unchanged.
        if (json.has("business_name")) obj.setBusiness_name(json.isNull("business_name") ? null : json.getString("business_name"));
        // Number fields have no null check, so a JSON null here makes getDouble throw
        // JSONException. A JSON integer such as 1500000000 is stored as 1.5E9.
        if (json.has("created_at")) obj.setCreated_at(json.getDouble("created_at"));
        if (json.has("lastreply")) obj.setLastreply(json.getDouble("lastreply"));
        // getInt coerces through org.json: a JSON 3.9 is stored as 3, and a numeric string "12" as
        // 12. A non-numeric value or JSON null throws JSONException.
        if (json.has("is_media")) obj.setIs_media(json.getInt("is_media"));
        if (json.has("comments")) obj.setComments(json.getInt("comments"));
        if (json.has("apptype")) obj.setApptype(json.getInt("apptype"));
        if (json.has("groupid")) obj.setGroupid(json.getInt("groupid"));
        if (json.has("relation_type")) obj.setRelation_type(json.getInt("relation_type"));
        if (json.has("praises")) obj.setPraises(json.getInt("praises"));
        if (json.has("customer_id")) obj.setCustomer_id(json.getInt("customer_id"));
        // Coordinates take the same getDouble path, so a latitude given as the string "31.2" is
        // parsed to 31.2.
        if (json.has("lat")) obj.setLat(json.getDouble("lat"));
        if (json.has("lng")) obj.setLng(json.getDouble("lng"));
        if (json.has("property")) obj.setProperty(json.getInt("property"));
        if (json.has("text")) obj.setText(json.isNull("text") ? null : json.getString("text"));
        if (json.has("source")) obj.setSource(json.isNull("source") ? null : json.getString("source"));
        if (json.has("link_man")) obj.setLink_man(json.isNull("link_man") ? null : json.getString("link_man"));
        if (json.has("link_phone")) obj.setLink_phone(json.isNull("link_phone") ? null : json.getString("link_phone"));
        if (json.has("link_email")) obj.setLink_email(json.isNull("link_email") ? null : json.getString("link_email"));
        if (json.has("link_position")) obj.setLink_position(json.isNull("link_position") ? null : json.getString("link_position"));
        if (json.has("customer_name")) obj.setCustomer_name(json.isNull("customer_name") ? null : json.getString("customer_name"));
        if (json.has("customer_type_name")) obj.setCustomer_type_name(json.isNull("customer_type_name") ? null : json.getString("customer_type_name"));
        if (json.has("property_name")) obj.setProperty_name(json.isNull("property_name") ? null : json.getString("property_name"));
        if (json.has("province")) obj.setProvince(json.isNull("province") ? null : json.getString("province"));
        if (json.has("city")) obj.setCity(json.isNull("city") ? null : json.getString("city"));
        if (json.has("fax")) obj.setFax(json.isNull("fax") ? null : json.getString("fax"));
        if (json.has("customer_address")) obj.setCustomer_address(json.isNull("customer_address") ? null : json.getString("customer_address"));
        if (json.has("customer_note")) obj.setCustomer_note(json.isNull("customer_note") ? null : json.getString("customer_note"));
        // getBoolean accepts JSON true/false and the strings "true"/"false" in any letter case;
        // anything else, JSON null included, throws JSONException.
        if (json.has("group_can_view")) obj.setGroup_can_view(json.getBoolean("group_can_view"));
        if (json.has("if_can_praise")) obj.setIf_can_praise(json.getBoolean("if_can_praise"));
        if (json.has("can_view")) obj.setCan_view(json.getBoolean("can_view"));
        if (json.has("is_attend")) obj.setIs_attend(json.getBoolean("is_attend"));
        if (json.has("if_can_edit")) obj.setIf_can_edit(json.getBoolean("if_can_edit"));
        if (json.has("if_can_delete")) obj.setIf_can_delete(json.getBoolean("if_can_delete"));
        // In create mode a partial JSON object leaves every unlisted column at whatever value the
        // new row starts with.
        return obj;
    }

    /**
     * Reads exactly one object and always creates, never updates. JSONException is rethrown as
     * IOException so callers of stream input deal with a single exception type.
     */
    public static RelationData createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        try {
            return createOrUpdateUsingJsonObject(realm, JsonUtils.readObject(reader), false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Managed objects from a Realm with the same path come back unchanged and uncached. Others
     * either refresh the row that already has their id, when update is set, or become a new row
     * through copy.
     */
    public static RelationData copyOrUpdate(Realm realm, RelationData object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(RelationData.class);
            long rowIndex = table.findFirstLong(table.getPrimaryKey(), object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                RelationData realmObject = new RelationDataRealmProxy(realm.schema.getColumnInfo(RelationData.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is mapped to its managed proxy before the fields are written, so the
                // caller's cache already holds the pair when update runs.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        return copy(realm, object, update, cache);
    }

    public static RelationData copy(Realm realm, RelationData newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Passing the id to createObject gives the row its primary key at creation; update then
        // writes the other 33 columns.
        RelationData realmObject = realm.createObject(RelationData.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The new row starts empty, so filling it is the same work as an update.
        return update(realm, realmObject, newObject, cache);
    }

    @SuppressWarnings("unchecked")
    static RelationData update(Realm realm, RelationData to, RelationData from, Map<RealmObject, RealmObjectProxy> cache) {
        to.setBusiness_name(from.getBusiness_name());
        // Doubles, ints and booleans are copied by value, and a null string in the source clears
        // the matching column in the target.
        to.setCreated_at(from.getCreated_at());
        to.setLastreply(from.getLastreply());
        to.setIs_media(from.getIs_media());
        to.setComments(from.getComments());
        to.setApptype(from.getApptype());
        to.setGroupid(from.getGroupid());
        to.setRelation_type(from.getRelation_type());
        to.setPraises(from.getPraises());
        to.setCustomer_id(from.getCustomer_id());
        to.setLat(from.getLat());
        to.setLng(from.getLng());
        to.setProperty(from.getProperty());
        to.setText(from.getText());
        to.setSource(from.getSource());
        to.setLink_man(from.getLink_man());
        to.setLink_phone(from.getLink_phone());
        to.setLink_email(from.getLink_email());
        to.setLink_position(from.getLink_position());
        to.setCustomer_name(from.getCustomer_name());
        to.setCustomer_type_name(from.getCustomer_type_name());
        to.setProperty_name(from.getProperty_name());
        to.setProvince(from.getProvince());
        to.setCity(from.getCity());
        to.setFax(from.getFax());
        to.setCustomer_address(from.getCustomer_address());
        to.setCustomer_note(from.getCustomer_note());
        to.setGroup_can_view(from.getGroup_can_view());
        to.setIf_can_praise(from.getIf_can_praise());
        to.setCan_view(from.getCan_view());
        to.setIs_attend(from.getIs_attend());
        to.setIf_can_edit(from.getIf_can_edit());
        to.setIf_can_delete(from.getIf_can_delete());
        return to;
    }

    @SuppressWarnings("unchecked")
    public static RelationData createDetachedCopy(RelationData from, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || from == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(from);
        RelationData copy;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (RelationData) cachedObject.object;
            }
            copy = (RelationData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A fresh plain RelationData is registered in the cache before its fields are filled,
            // so later visits to the same source find it.
            copy = new RelationData();
            cache.put(from, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, copy));
        }
        // Unlike update, this copies id as well, since the new plain object starts with none.
        copy.setId(from.getId());
        copy.setBusiness_name(from.getBusiness_name());
        copy.setCreated_at(from.getCreated_at());
        copy.setLastreply(from.getLastreply());
        copy.setIs_media(from.getIs_media());
        copy.setComments(from.getComments());
        copy.setApptype(from.getApptype());
        copy.setGroupid(from.getGroupid());
        copy.setRelation_type(from.getRelation_type());
        copy.setPraises(from.getPraises());
        copy.setCustomer_id(from.getCustomer_id());
        copy.setLat(from.getLat());
        copy.setLng(from.getLng());
        copy.setProperty(from.getProperty());
        copy.setText(from.getText());
        copy.setSource(from.getSource());
        copy.setLink_man(from.getLink_man());
        copy.setLink_phone(from.getLink_phone());
        copy.setLink_email(from.getLink_email());
        copy.setLink_position(from.getLink_position());
        copy.setCustomer_name(from.getCustomer_name());
        copy.setCustomer_type_name(from.getCustomer_type_name());
        copy.setProperty_name(from.getProperty_name());
        copy.setProvince(from.getProvince());
        copy.setCity(from.getCity());
        copy.setFax(from.getFax());
        copy.setCustomer_address(from.getCustomer_address());
        copy.setCustomer_note(from.getCustomer_note());
        copy.setGroup_can_view(from.getGroup_can_view());
        copy.setIf_can_praise(from.getIf_can_praise());
        copy.setCan_view(from.getCan_view());
        copy.setIs_attend(from.getIs_attend());
        copy.setIf_can_edit(from.getIf_can_edit());
        copy.setIf_can_delete(from.getIf_can_delete());
        return copy;
    }

    @Override
    public String toString() {
        // An invalid row gives "Invalid object" before any column is read. Otherwise all 34 fields
        // are listed as name:value pairs inside RelationData = [ ... ].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RelationData = [");
        stringBuilder.append("id:").append(getId());
        stringBuilder.append(",business_name:").append(getBusiness_name());
        // Doubles go through StringBuilder.append(double), so a created_at of 1500000000.0 prints
        // as 1.5E9 and null strings print as null.
        stringBuilder.append(",created_at:").append(getCreated_at());
        stringBuilder.append(",lastreply:").append(getLastreply());
        stringBuilder.append(",is_media:").append(getIs_media());
        stringBuilder.append(",comments:").append(getComments());
        stringBuilder.append(",apptype:").append(getApptype());
        stringBuilder.append(",groupid:").append(getGroupid());
        stringBuilder.append(",relation_type:").append(getRelation_type());
        stringBuilder.append(",praises:").append(getPraises());
        stringBuilder.append(",customer_id:").append(getCustomer_id());
        stringBuilder.append(",lat:").append(getLat());
        stringBuilder.append(",lng:").append(getLng());
        stringBuilder.append(",property:").append(getProperty());
        stringBuilder.append(",text:").append(getText());
        stringBuilder.append(",source:").append(getSource());
        stringBuilder.append(",link_man:").append(getLink_man());
        stringBuilder.append(",link_phone:").append(getLink_phone());
        stringBuilder.append(",link_email:").append(getLink_email());
        stringBuilder.append(",link_position:").append(getLink_position());
        stringBuilder.append(",customer_name:").append(getCustomer_name());
        stringBuilder.append(",customer_type_name:").append(getCustomer_type_name());
        stringBuilder.append(",property_name:").append(getProperty_name());
        stringBuilder.append(",province:").append(getProvince());
        stringBuilder.append(",city:").append(getCity());
        stringBuilder.append(",fax:").append(getFax());
        stringBuilder.append(",customer_address:").append(getCustomer_address());
        stringBuilder.append(",customer_note:").append(getCustomer_note());
        stringBuilder.append(",group_can_view:").append(getGroup_can_view());
        stringBuilder.append(",if_can_praise:").append(getIf_can_praise());
        stringBuilder.append(",can_view:").append(getCan_view());
        stringBuilder.append(",is_attend:").append(getIs_attend());
        stringBuilder.append(",if_can_edit:").append(getIf_can_edit());
        stringBuilder.append(",if_can_delete:").append(getIf_can_delete());
        return stringBuilder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Hash of Realm path, table name and row index; the index is folded to an int by XOR of
        // its high and low 32 bits, so index 7 contributes 7.
        long rowIndex = row.getIndex();
        return 31 * (31 * (31 * 17 + realm.getPath().hashCode()) + row.getTable().getName().hashCode()) + (int) (rowIndex ^ (rowIndex >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for the same proxy class, the same Realm path, the identical Table object and
        // the same row index. Any two proxies that are equal also give the same hashCode.
        if (o == null || getClass() != o.getClass()) return false;
        RelationDataRealmProxy other = (RelationDataRealmProxy) o;
        return realm.getPath().equals(other.realm.getPath()) && row.getTable() == other.row.getTable() && row.getIndex() == other.row.getIndex();
    }

    static final class RelationDataColumnInfo extends ColumnInfo {

        /**
         * One resolved position per column, in the order of FIELD_NAMES; accessors read these
         * instead of the map.
         */
        public final long idIndex, business_nameIndex, created_atIndex, lastreplyIndex, is_mediaIndex, commentsIndex, apptypeIndex, groupidIndex, relation_typeIndex, praisesIndex, customer_idIndex, latIndex, lngIndex, propertyIndex, textIndex, sourceIndex, link_manIndex, link_phoneIndex, link_emailIndex, link_positionIndex, customer_nameIndex, customer_type_nameIndex, property_nameIndex, provinceIndex, cityIndex, faxIndex, customer_addressIndex, customer_noteIndex, group_can_viewIndex, if_can_praiseIndex, can_viewIndex, is_attendIndex, if_can_editIndex, if_can_deleteIndex;

        RelationDataColumnInfo(String path, Table table) {
            // Sized for the 34 entries the loop below adds.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(34);
            idIndex = getValidColumnIndex(path, table, "RelationData", "id");
            business_nameIndex = getValidColumnIndex(path, table, "RelationData", "business_name");
            created_atIndex = getValidColumnIndex(path, table, "RelationData", "created_at");
            lastreplyIndex = getValidColumnIndex(path, table, "RelationData", "lastreply");
            is_mediaIndex = getValidColumnIndex(path, table, "RelationData", "is_media");
            commentsIndex = getValidColumnIndex(path, table, "RelationData", "comments");
            apptypeIndex = getValidColumnIndex(path, table, "RelationData", "apptype");
            groupidIndex = getValidColumnIndex(path, table, "RelationData", "groupid");
            relation_typeIndex = getValidColumnIndex(path, table, "RelationData", "relation_type");
            praisesIndex = getValidColumnIndex(path, table, "RelationData", "praises");
            customer_idIndex = getValidColumnIndex(path, table, "RelationData", "customer_id");
            latIndex = getValidColumnIndex(path, table, "RelationData", "lat");
            lngIndex = getValidColumnIndex(path, table, "RelationData", "lng");
            propertyIndex = getValidColumnIndex(path, table, "RelationData", "property");
            textIndex = getValidColumnIndex(path, table, "RelationData", "text");
            sourceIndex = getValidColumnIndex(path, table, "RelationData", "source");
            link_manIndex = getValidColumnIndex(path, table, "RelationData", "link_man");
            link_phoneIndex = getValidColumnIndex(path, table, "RelationData", "link_phone");
            link_emailIndex = getValidColumnIndex(path, table, "RelationData", "link_email");
            link_positionIndex = getValidColumnIndex(path, table, "RelationData", "link_position");
            customer_nameIndex = getValidColumnIndex(path, table, "RelationData", "customer_name");
            customer_type_nameIndex = getValidColumnIndex(path, table, "RelationData", "customer_type_name");
            property_nameIndex = getValidColumnIndex(path, table, "RelationData", "property_name");
            provinceIndex = getValidColumnIndex(path, table, "RelationData", "province");
            cityIndex = getValidColumnIndex(path, table, "RelationData", "city");
            faxIndex = getValidColumnIndex(path, table, "RelationData", "fax");
            customer_addressIndex = getValidColumnIndex(path, table, "RelationData", "customer_address");
            customer_noteIndex = getValidColumnIndex(path, table, "RelationData", "customer_note");
            group_can_viewIndex = getValidColumnIndex(path, table, "RelationData", "group_can_view");
            if_can_praiseIndex = getValidColumnIndex(path, table, "RelationData", "if_can_praise");
            can_viewIndex = getValidColumnIndex(path, table, "RelationData", "can_view");
            is_attendIndex = getValidColumnIndex(path, table, "RelationData", "is_attend");
            if_can_editIndex = getValidColumnIndex(path, table, "RelationData", "if_can_edit");
            if_can_deleteIndex = getValidColumnIndex(path, table, "RelationData", "if_can_delete");
            // Every name is looked up again with getColumnIndex, so the map the base class
            // receives matches the named fields above.
            for (String name : FIELD_NAMES) {
                indicesMap.put(name, table.getColumnIndex(name));
            }
            setIndicesMap(indicesMap);
        }
    }
}
