/*
 * Maps the File model onto rows of the "class_File" table. Each getter and setter checks the
 * owning Realm and then reads or writes one column of the bound row, using column indices cached
 * in FileColumnInfo. Static helpers create the table (initTable), check an existing table and
 * resolve its column indices (validateTable), and move data between the table and JSON input,
 * unmanaged File instances and detached copies. A proxy is usable only after its realm and row
 * fields are assigned, which the static helpers do right after construction. equals and hashCode
 * identify a proxy by Realm path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jw.iworker.db.model.New.File;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass whose accessors read and write the bound row rather than any state held in this
 * Java object. The inherited realm and row fields are dereferenced by every accessor, so both must
 * be set before the first call.
 */
public class FileRealmProxy extends com.jw.iworker.db.model.New.File
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the 15 fields, resolved once per table, so accessors index
     * the row directly instead of looking columns up by name on every call.
     */
    static final class FileColumnInfo extends ColumnInfo {

        /**
         * Column of the primary key; validateTable also uses it to confirm the column is not
         * nullable.
         */
        public final long file_idIndex;
        /**
         * Integer column that getType narrows to int.
         */
        public final long typeIndex;
        /**
         * String column that accepts null.
         */
        public final long pidIndex;
        public final long titleIndex;
        /**
         * Second integer column, handled like typeIndex: non-nullable and narrowed to int on read.
         */
        public final long file_data_hitsIndex;
        /**
         * This and the remaining indices point at nullable string columns.
         */
        public final long file_data_filesizeIndex;
        public final long file_data_titleIndex;
        public final long file_data_typeIndex;
        public final long file_data_file_originalIndex;
        public final long file_data_upldateIndex;
        public final long file_data_file_typeIndex;
        public final long file_data_file_thumbnailIndex;
        public final long file_data_file_previewIndex;
        public final long file_data_size_originalIndex;
        public final long file_data_size_previewIndex;

        /**
         * Each index is found by column name, so the order in which columns were added to the
         * table does not affect which index a field gets.
         */
        FileColumnInfo(String path, Table table) {
            // Initial capacity 15 matches the number of entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            // The path and the class name File are passed with each lookup along with the column
            // name.
            this.file_idIndex = getValidColumnIndex(path, table, "File", "file_id");
            indicesMap.put("file_id", this.file_idIndex);
            this.typeIndex = getValidColumnIndex(path, table, "File", "type");
            indicesMap.put("type", this.typeIndex);
            this.pidIndex = getValidColumnIndex(path, table, "File", "pid");
            indicesMap.put("pid", this.pidIndex);
            this.titleIndex = getValidColumnIndex(path, table, "File", "title");
            indicesMap.put("title", this.titleIndex);
            this.file_data_hitsIndex = getValidColumnIndex(path, table, "File", "file_data_hits");
            indicesMap.put("file_data_hits", this.file_data_hitsIndex);
            this.file_data_filesizeIndex = getValidColumnIndex(path, table, "File", "file_data_filesize");
            indicesMap.put("file_data_filesize", this.file_data_filesizeIndex);
            this.file_data_titleIndex = getValidColumnIndex(path, table, "File", "file_data_title");
            indicesMap.put("file_data_title", this.file_data_titleIndex);
            this.file_data_typeIndex = getValidColumnIndex(path, table, "File", "file_data_type");
            indicesMap.put("file_data_type", this.file_data_typeIndex);
            this.file_data_file_originalIndex = getValidColumnIndex(path, table, "File", "file_data_file_original");
            indicesMap.put("file_data_file_original", this.file_data_file_originalIndex);
            this.file_data_upldateIndex = getValidColumnIndex(path, table, "File", "file_data_upldate");
            indicesMap.put("file_data_upldate", this.file_data_upldateIndex);
            this.file_data_file_typeIndex = getValidColumnIndex(path, table, "File", "file_data_file_type");
            indicesMap.put("file_data_file_type", this.file_data_file_typeIndex);
            this.file_data_file_thumbnailIndex = getValidColumnIndex(path, table, "File", "file_data_file_thumbnail");
            indicesMap.put("file_data_file_thumbnail", this.file_data_file_thumbnailIndex);
            this.file_data_file_previewIndex = getValidColumnIndex(path, table, "File", "file_data_file_preview");
            indicesMap.put("file_data_file_preview", this.file_data_file_previewIndex);
            this.file_data_size_originalIndex = getValidColumnIndex(path, table, "File", "file_data_size_original");
            indicesMap.put("file_data_size_original", this.file_data_size_originalIndex);
            this.file_data_size_previewIndex = getValidColumnIndex(path, table, "File", "file_data_size_preview");
            indicesMap.put("file_data_size_preview", this.file_data_size_previewIndex);

            // Registers the same name-to-index pairs with ColumnInfo, so lookups by field name
            // agree with the typed fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor; every accessor indexes the row through it.
     */
    private final FileColumnInfo columnInfo;

    /**
     * Field names in the same order as the columns added in initTable; handed out by
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled once when the class loads.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("file_id");
        fieldNames.add("type");
        fieldNames.add("pid");
        fieldNames.add("title");
        fieldNames.add("file_data_hits");
        fieldNames.add("file_data_filesize");
        fieldNames.add("file_data_title");
        fieldNames.add("file_data_type");
        fieldNames.add("file_data_file_original");
        fieldNames.add("file_data_upldate");
        fieldNames.add("file_data_file_type");
        fieldNames.add("file_data_file_thumbnail");
        fieldNames.add("file_data_file_preview");
        fieldNames.add("file_data_size_original");
        fieldNames.add("file_data_size_preview");
        // Read-only wrapper: callers of getFieldNames get UnsupportedOperationException if they
        // try to add or remove names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Takes the base ColumnInfo and downcasts it, so column info built for another class fails
     * here with ClassCastException. realm and row stay unset; callers assign them before using any
     * accessor.
     */
    FileRealmProxy(ColumnInfo columnInfo) {
        // Every proxy built in this file gets its argument from realm.schema.getColumnInfo for the
        // File class.
        this.columnInfo = (FileColumnInfo)columnInfo;
    }

    /**
     * The annotation silences the warning about the cast to String below, which the declared
     * return type already covers.
     */
    @SuppressWarnings("cast")
    public String getFile_id() {
        // Checks the owning Realm before touching the row; this is why realm must be assigned
        // before any getter runs.
        realm.checkIfValid();
        // file_id is created non-nullable, so a row read here holds a string value.
        return (java.lang.String) row.getString(columnInfo.file_idIndex);
    }

    /**
     * Writes the primary key column of this row directly.
     */
    public void setFile_id(String value) {
        realm.checkIfValid();
        // The primary key column does not accept null, so null is rejected with
        // IllegalArgumentException before reaching the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field file_id to null.");
        }
        row.setString(columnInfo.file_idIndex, value);
    }

    @SuppressWarnings("cast")
    public int getType() {
        realm.checkIfValid();
        // The column stores a long; the narrowing cast keeps the low 32 bits, which loses nothing
        // for values stored through setType because they start as an int.
        return (int) row.getLong(columnInfo.typeIndex);
    }

    /**
     * Non-nullable integer column, so there is no null branch; the int widens to long for storage.
     */
    public void setType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.typeIndex, value);
    }

    @SuppressWarnings("cast")
    public String getPid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.pidIndex);
    }

    /**
     * pid is a nullable column: null is stored as a real null through setNull rather than as text.
     * The other nullable string setters below follow the same two-branch pattern with their own
     * column index.
     */
    public void setPid(String value) {
        realm.checkIfValid();
        // Branch needed because setString is reserved for non-null values here; setNull marks the
        // cell empty instead.
        if (value == null) {
            row.setNull(columnInfo.pidIndex);
        } else {
            row.setString(columnInfo.pidIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getTitle() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.titleIndex);
    }

    /**
     * Same null handling as setPid, applied to the title column.
     */
    public void setTitle(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
        } else {
            row.setString(columnInfo.titleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int getFile_data_hits() {
        realm.checkIfValid();
        // Same narrowing as getType: stored through setFile_data_hits from an int, so the value
        // fits.
        return (int) row.getLong(columnInfo.file_data_hitsIndex);
    }

    /**
     * Non-nullable integer column like type; no null path exists for a primitive int.
     */
    public void setFile_data_hits(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.file_data_hitsIndex, value);
    }

    @SuppressWarnings("cast")
    public String getFile_data_filesize() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_filesizeIndex);
    }

    /**
     * The column stores this size as text, so a value such as "12 KB" or "12345" is kept exactly
     * as given; nothing is parsed.
     */
    public void setFile_data_filesize(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_filesizeIndex);
        } else {
            row.setString(columnInfo.file_data_filesizeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFile_data_title() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_titleIndex);
    }

    public void setFile_data_title(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_titleIndex);
        } else {
            row.setString(columnInfo.file_data_titleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFile_data_type() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_typeIndex);
    }

    public void setFile_data_type(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_typeIndex);
        } else {
            row.setString(columnInfo.file_data_typeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFile_data_file_original() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_file_originalIndex);
    }

    public void setFile_data_file_original(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_file_originalIndex);
        } else {
            row.setString(columnInfo.file_data_file_originalIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFile_data_upldate() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_upldateIndex);
    }

    public void setFile_data_upldate(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_upldateIndex);
        } else {
            row.setString(columnInfo.file_data_upldateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFile_data_file_type() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_file_typeIndex);
    }

    public void setFile_data_file_type(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_file_typeIndex);
        } else {
            row.setString(columnInfo.file_data_file_typeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFile_data_file_thumbnail() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_file_thumbnailIndex);
    }

    public void setFile_data_file_thumbnail(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_file_thumbnailIndex);
        } else {
            row.setString(columnInfo.file_data_file_thumbnailIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFile_data_file_preview() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_file_previewIndex);
    }

    public void setFile_data_file_preview(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_file_previewIndex);
        } else {
            row.setString(columnInfo.file_data_file_previewIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFile_data_size_original() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_size_originalIndex);
    }

    public void setFile_data_size_original(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_size_originalIndex);
        } else {
            row.setString(columnInfo.file_data_size_originalIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFile_data_size_preview() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.file_data_size_previewIndex);
    }

    public void setFile_data_size_preview(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.file_data_size_previewIndex);
        } else {
            row.setString(columnInfo.file_data_size_previewIndex, value);
        }
    }

    /**
     * Creates the class_File table with all 15 columns when it is absent, and otherwise returns
     * the existing table untouched, so a second call never adds duplicate columns. It does not
     * check an existing table's columns; validateTable does that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The hasTable check guards the column creation below, keeping this method safe to call on
        // a Realm that already has the table.
        if (!transaction.hasTable("class_File")) {
            // Inside this branch the table does not exist yet, so getTable yields a new, empty
            // table to add columns to.
            Table table = transaction.getTable("class_File");
            // The last argument sets nullability: file_id, type and file_data_hits are created
            // non-nullable and the other twelve nullable, matching the checks in validateTable and
            // the setters' null handling.
            table.addColumn(RealmFieldType.STRING, "file_id", false);
            table.addColumn(RealmFieldType.INTEGER, "type", false);
            // pid and the strings after it are nullable, which is what lets their setters store
            // null.
            table.addColumn(RealmFieldType.STRING, "pid", true);
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.INTEGER, "file_data_hits", false);
            table.addColumn(RealmFieldType.STRING, "file_data_filesize", true);
            table.addColumn(RealmFieldType.STRING, "file_data_title", true);
            table.addColumn(RealmFieldType.STRING, "file_data_type", true);
            table.addColumn(RealmFieldType.STRING, "file_data_file_original", true);
            table.addColumn(RealmFieldType.STRING, "file_data_upldate", true);
            table.addColumn(RealmFieldType.STRING, "file_data_file_type", true);
            table.addColumn(RealmFieldType.STRING, "file_data_file_thumbnail", true);
            table.addColumn(RealmFieldType.STRING, "file_data_file_preview", true);
            table.addColumn(RealmFieldType.STRING, "file_data_size_original", true);
            table.addColumn(RealmFieldType.STRING, "file_data_size_preview", true);
            // file_id gets a search index before becoming the primary key; validateTable later
            // requires both.
            table.addSearchIndex(table.getColumnIndex("file_id"));
            // Primary key lookups in createOrUpdateUsingJsonObject and copyOrUpdate search this
            // column with findFirstString.
            table.setPrimaryKey("file_id");
            return table;
        }
        // Existing table: returned without inspecting its columns.
        return transaction.getTable("class_File");
    }

    /**
     * Checks an existing class_File table against what this class expects and returns its column
     * indices; any mismatch ends with RealmMigrationNeededException carrying the Realm path.
     * Checks stop at the first failure, so a file with several differences reports only the first
     * one found.
     */
    public static FileColumnInfo validateTable(ImplicitTransaction transaction) {
        // A Realm without the table cannot be used with this class at all, so this is the first
        // check.
        if (!transaction.hasTable("class_File")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The File class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_File");
        // The count must be exactly 15: an extra column fails here just like a missing one, before
        // any name is looked at.
        if (table.getColumnCount() != 15) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 15 but was " + table.getColumnCount());
        }
        // Maps each column name to its type so the per-field checks below can look fields up by
        // name regardless of column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // With the count fixed at 15 above, indices 0 to 14 cover every column.
        for (long i = 0; i < 15; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so the nullability tests can use the resolved indices.
        final FileColumnInfo columnInfo = new FileColumnInfo(transaction.getPath(), table);

        // Each field gets the same sequence: present, right type, then the right nullability;
        // file_id must also be the primary key and carry a search index.
        if (!columnTypes.containsKey("file_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A column with the right name but another type fails here, with a message naming the
        // field's Java type.
        if (columnTypes.get("file_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_id' in existing Realm file.");
        }
        // The primary key column must not accept null.
        if (table.isColumnNullable(columnInfo.file_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'file_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, compared with the index found by name for file_id;
        // a table keyed on another column, or with no key, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("file_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'file_id' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index that initTable adds must still be present.
        if (!table.hasSearchIndex(table.getColumnIndex("file_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'file_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Integer fields type and file_data_hits must be non-nullable, matching their primitive
        // int accessors.
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // String fields other than file_id must be nullable, the reverse of the integer rule: a
        // non-nullable pid column is rejected.
        if (!columnTypes.containsKey("pid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pid' in existing Realm file.");
        }
        // Nullability is tested through the index resolved by FileColumnInfo, not through the name
        // map.
        if (!table.isColumnNullable(columnInfo.pidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pid' is required. Either set @Required to field 'pid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("file_data_hits")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_hits' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_hits") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'file_data_hits' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.file_data_hitsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_hits' does support null values in the existing Realm file. Use corresponding boxed type for field 'file_data_hits' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("file_data_filesize")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_filesize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_filesize") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_filesize' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_filesizeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_filesize' is required. Either set @Required to field 'file_data_filesize' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("file_data_title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_title' is required. Either set @Required to field 'file_data_title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("file_data_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_type' is required. Either set @Required to field 'file_data_type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("file_data_file_original")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_file_original' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_file_original") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_file_original' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_file_originalIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_file_original' is required. Either set @Required to field 'file_data_file_original' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("file_data_upldate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_upldate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_upldate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_upldate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_upldateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_upldate' is required. Either set @Required to field 'file_data_upldate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("file_data_file_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_file_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_file_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_file_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_file_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_file_type' is required. Either set @Required to field 'file_data_file_type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("file_data_file_thumbnail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_file_thumbnail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_file_thumbnail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_file_thumbnail' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_file_thumbnailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_file_thumbnail' is required. Either set @Required to field 'file_data_file_thumbnail' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("file_data_file_preview")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_file_preview' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_file_preview") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_file_preview' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_file_previewIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_file_preview' is required. Either set @Required to field 'file_data_file_preview' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("file_data_size_original")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_size_original' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_size_original") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_size_original' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_size_originalIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_size_original' is required. Either set @Required to field 'file_data_size_original' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Last of the twelve nullable string fields; all of them follow the same three checks.
        if (!columnTypes.containsKey("file_data_size_preview")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'file_data_size_preview' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("file_data_size_preview") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'file_data_size_preview' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.file_data_size_previewIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'file_data_size_preview' is required. Either set @Required to field 'file_data_size_preview' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only when all 15 fields passed, so the caller receives indices that match this
        // table.
        return columnInfo;
    }

    /**
     * Same name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_File";
    }

    /**
     * Returns the shared read-only list, not a fresh copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a File from a JSONObject. With update true and a non-null file_id that
     * matches a row, a new proxy is bound to that row; otherwise a new object is created, keyed by
     * file_id when the JSON has that key. Afterwards only keys present in the JSON are written, so
     * on an updated row absent keys keep their stored values.
     */
    @SuppressWarnings("cast")
    public static com.jw.iworker.db.model.New.File createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Stays null unless the update lookup finds a row, which selects the creation branch
        // below.
        com.jw.iworker.db.model.New.File obj = null;
        // Without update, an existing row with the same key is never looked up here.
        if (update) {
            Table table = realm.getTable(com.jw.iworker.db.model.New.File.class);
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is true both for a JSON null and for a missing key, so either case skips the
            // lookup and falls through to creation.
            if (!json.isNull("file_id")) {
                // Searches the primary key column; a result of -1 means no row has that file_id
                // and obj stays null.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("file_id"));
                if (rowIndex != -1L) {
                    // The proxy is wired by hand: column info from the schema, then the Realm,
                    // then an unchecked row at the found index.
                    obj = new FileRealmProxy(realm.schema.getColumnInfo(com.jw.iworker.db.model.New.File.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no row matched.
        if (obj == null) {
            // has is true even for an explicit JSON null, so the null branch below handles
            // {"file_id": null} while a missing key takes the plain createObject call.
            if (json.has("file_id")) {
                if (json.isNull("file_id")) {
                    // Passes null as the primary key value.
                    obj = (com.jw.iworker.db.model.New.File) realm.createObject(com.jw.iworker.db.model.New.File.class, null);
                } else {
                    obj = (com.jw.iworker.db.model.New.File) realm.createObject(com.jw.iworker.db.model.New.File.class, json.getString("file_id"));
                }
            } else {
                // No key in the JSON: the object is created without a primary key value.
                obj = realm.createObject(com.jw.iworker.db.model.New.File.class);
            }
        }
        // Writes file_id through the setter after creation; for a matched or newly keyed row it is
        // the same value that located or created it.
        if (json.has("file_id")) {
            if (json.isNull("file_id")) {
                obj.setFile_id(null);
            } else {
                obj.setFile_id((String) json.getString("file_id"));
            }
        }
        // type and file_data_hits are primitive columns: a JSON null throws
        // IllegalArgumentException, while a missing key leaves the current value. getInt throws
        // JSONException when the value cannot be read as an int.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field type to null.");
            } else {
                obj.setType((int) json.getInt("type"));
            }
        }
        // Nullable string fields take a JSON null as a stored null; present non-null values go
        // through getString.
        if (json.has("pid")) {
            if (json.isNull("pid")) {
                obj.setPid(null);
            } else {
                obj.setPid((String) json.getString("pid"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle(null);
            } else {
                obj.setTitle((String) json.getString("title"));
            }
        }
        // Same rule as type: null is refused, absence leaves the value.
        if (json.has("file_data_hits")) {
            if (json.isNull("file_data_hits")) {
                throw new IllegalArgumentException("Trying to set non-nullable field file_data_hits to null.");
            } else {
                obj.setFile_data_hits((int) json.getInt("file_data_hits"));
            }
        }
        if (json.has("file_data_filesize")) {
            if (json.isNull("file_data_filesize")) {
                obj.setFile_data_filesize(null);
            } else {
                obj.setFile_data_filesize((String) json.getString("file_data_filesize"));
            }
        }
        if (json.has("file_data_title")) {
            if (json.isNull("file_data_title")) {
                obj.setFile_data_title(null);
            } else {
                obj.setFile_data_title((String) json.getString("file_data_title"));
            }
        }
        if (json.has("file_data_type")) {
            if (json.isNull("file_data_type")) {
                obj.setFile_data_type(null);
            } else {
                obj.setFile_data_type((String) json.getString("file_data_type"));
            }
        }
        if (json.has("file_data_file_original")) {
            if (json.isNull("file_data_file_original")) {
                obj.setFile_data_file_original(null);
            } else {
                obj.setFile_data_file_original((String) json.getString("file_data_file_original"));
            }
        }
        if (json.has("file_data_upldate")) {
            if (json.isNull("file_data_upldate")) {
                obj.setFile_data_upldate(null);
            } else {
                obj.setFile_data_upldate((String) json.getString("file_data_upldate"));
            }
        }
        if (json.has("file_data_file_type")) {
            if (json.isNull("file_data_file_type")) {
                obj.setFile_data_file_type(null);
            } else {
                obj.setFile_data_file_type((String) json.getString("file_data_file_type"));
            }
        }
        if (json.has("file_data_file_thumbnail")) {
            if (json.isNull("file_data_file_thumbnail")) {
                obj.setFile_data_file_thumbnail(null);
            } else {
                obj.setFile_data_file_thumbnail((String) json.getString("file_data_file_thumbnail"));
            }
        }
        if (json.has("file_data_file_preview")) {
            if (json.isNull("file_data_file_preview")) {
                obj.setFile_data_file_preview(null);
            } else {
                obj.setFile_data_file_preview((String) json.getString("file_data_file_preview"));
            }
        }
        if (json.has("file_data_size_original")) {
            if (json.isNull("file_data_size_original")) {
                obj.setFile_data_size_original(null);
            } else {
                obj.setFile_data_size_original((String) json.getString("file_data_size_original"));
            }
        }
        if (json.has("file_data_size_preview")) {
            if (json.isNull("file_data_size_preview")) {
                obj.setFile_data_size_preview(null);
            } else {
                obj.setFile_data_size_preview((String) json.getString("file_data_size_preview"));
            }
        }
        // Fields whose keys were absent keep their earlier values, or the column defaults on a new
        // row.
        return obj;
    }

    /**
     * Streams one JSON object into a newly created File. There is no update lookup, so each call
     * creates a row. Keys are applied in the order they appear, and unknown keys are skipped so
     * the reader stays aligned on the next name.
     */
    public static com.jw.iworker.db.model.New.File createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row exists before any token is read, so an exception part way through is thrown
        // after creation; whether the row is kept depends on the caller's transaction.
        com.jw.iworker.db.model.New.File obj = realm.createObject(com.jw.iworker.db.model.New.File.class);
        // The reader must sit at the start of an object; beginObject consumes the opening brace
        // and endObject below consumes the closing one.
        reader.beginObject();
        // Loops over name and value pairs until the object's end.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("file_id")) {
                // peek lets a null token be consumed with skipValue; calling nextString on a null
                // token would throw.
                if (reader.peek() == JsonToken.NULL) {
                    // The null must be consumed so the reader moves on to the next name.
                    reader.skipValue();
                    obj.setFile_id(null);
                } else {
                    obj.setFile_id((String) reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, so the reader has moved past the
                    // value when the exception leaves.
                    throw new IllegalArgumentException("Trying to set non-nullable field type to null.");
                } else {
                // nextInt throws NumberFormatException when the value cannot be read as an int.
                obj.setType((int) reader.nextInt());
                }
            } else if (name.equals("pid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPid(null);
                } else {
                    obj.setPid((String) reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle(null);
                } else {
                    obj.setTitle((String) reader.nextString());
                }
            } else if (name.equals("file_data_hits")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field file_data_hits to null.");
                } else {
                obj.setFile_data_hits((int) reader.nextInt());
                }
            } else if (name.equals("file_data_filesize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_filesize(null);
                } else {
                    obj.setFile_data_filesize((String) reader.nextString());
                }
            } else if (name.equals("file_data_title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_title(null);
                } else {
                    obj.setFile_data_title((String) reader.nextString());
                }
            } else if (name.equals("file_data_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_type(null);
                } else {
                    obj.setFile_data_type((String) reader.nextString());
                }
            } else if (name.equals("file_data_file_original")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_file_original(null);
                } else {
                    obj.setFile_data_file_original((String) reader.nextString());
                }
            } else if (name.equals("file_data_upldate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_upldate(null);
                } else {
                    obj.setFile_data_upldate((String) reader.nextString());
                }
            } else if (name.equals("file_data_file_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_file_type(null);
                } else {
                    obj.setFile_data_file_type((String) reader.nextString());
                }
            } else if (name.equals("file_data_file_thumbnail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_file_thumbnail(null);
                } else {
                    obj.setFile_data_file_thumbnail((String) reader.nextString());
                }
            } else if (name.equals("file_data_file_preview")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_file_preview(null);
                } else {
                    obj.setFile_data_file_preview((String) reader.nextString());
                }
            } else if (name.equals("file_data_size_original")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_size_original(null);
                } else {
                    obj.setFile_data_size_original((String) reader.nextString());
                }
            } else if (name.equals("file_data_size_preview")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFile_data_size_preview(null);
                } else {
                    obj.setFile_data_size_preview((String) reader.nextString());
                }
            } else {
                // Unknown names have their whole value skipped, including nested objects or
                // arrays, keeping the loop in step.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; fails if the reader is not at the end of the object.
        reader.endObject();
        return obj;
    }

    /**
     * Turns an object into one managed by realm. An object already managed by a Realm with the
     * same path is returned as it is. Otherwise, with update true, a row with the same file_id is
     * overwritten through update; if none exists, or update is false, copy creates a new row. The
     * cache maps each source object to the proxy made for it.
     */
    public static com.jw.iworker.db.model.New.File copyOrUpdate(Realm realm, com.jw.iworker.db.model.New.File object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Path equality, not instance identity, decides whether the Realm is the same one, so an
        // object from another Realm instance on the same file is returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.jw.iworker.db.model.New.File realmObject = null;
        // Starts as the caller's flag and drops to false when no matching row exists, which
        // selects copy below.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.jw.iworker.db.model.New.File.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The key lookup needs a value, so a null file_id on the source is rejected before
            // searching.
            if (object.getFile_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // Searches by the source's primary key; -1 means no such row.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getFile_id());
            if (rowIndex != -1L) {
                // Built like the proxy in createOrUpdateUsingJsonObject, bound to the row that was
                // found.
                realmObject = new FileRealmProxy(realm.schema.getColumnInfo(com.jw.iworker.db.model.New.File.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded before update runs, keyed by the source object.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row to overwrite, so this falls back to creating one.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // copy receives the original update flag, even when it was true but no row matched.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a managed File with the source's primary key and copies all 15 values into it,
     * registering the result in the cache.
     */
    public static com.jw.iworker.db.model.New.File copy(Realm realm, com.jw.iworker.db.model.New.File newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The primary key value is passed to createObject, so the row exists with its key before
        // any other field is copied.
        com.jw.iworker.db.model.New.File realmObject = realm.createObject(com.jw.iworker.db.model.New.File.class, newObject.getFile_id());
        // Cached right after creation, before fields are set, keyed by the source object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes the same key that createObject just received.
        realmObject.setFile_id(newObject.getFile_id());
        realmObject.setType(newObject.getType());
        realmObject.setPid(newObject.getPid());
        realmObject.setTitle(newObject.getTitle());
        realmObject.setFile_data_hits(newObject.getFile_data_hits());
        realmObject.setFile_data_filesize(newObject.getFile_data_filesize());
        realmObject.setFile_data_title(newObject.getFile_data_title());
        realmObject.setFile_data_type(newObject.getFile_data_type());
        realmObject.setFile_data_file_original(newObject.getFile_data_file_original());
        realmObject.setFile_data_upldate(newObject.getFile_data_upldate());
        realmObject.setFile_data_file_type(newObject.getFile_data_file_type());
        realmObject.setFile_data_file_thumbnail(newObject.getFile_data_file_thumbnail());
        realmObject.setFile_data_file_preview(newObject.getFile_data_file_preview());
        realmObject.setFile_data_size_original(newObject.getFile_data_size_original());
        realmObject.setFile_data_size_preview(newObject.getFile_data_size_preview());
        // Returns the managed proxy, not the source object.
        return realmObject;
    }

    /**
     * Builds an unmanaged File holding the values of a managed one. currentDepth and maxDepth
     * bound the copy: with maxDepth 0 a call at depth 0 copies the object, while a call at depth 1
     * returns null. The cache keeps one standalone object per source object.
     */
    public static com.jw.iworker.db.model.New.File createDetachedCopy(com.jw.iworker.db.model.New.File realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // A null source also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw cast is needed because the cache is typed with RealmObject.
        RealmObjectProxy.CacheData<com.jw.iworker.db.model.New.File> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        com.jw.iworker.db.model.New.File standaloneObject;
        if (cachedObject != null) {
          // Reuse cached object or recreate it because it was encountered at a lower depth.
          if (currentDepth >= cachedObject.minDepth) {
              return cachedObject.object;
          }
          // The existing standalone object is reused, so references already handed out see the
          // refreshed values.
          standaloneObject = cachedObject.object;
          // Records the shallower depth so later visits at depth 1 or more reuse this copy.
          cachedObject.minDepth = currentDepth;
        } else {
          // First visit: a plain instance of the model class, registered with its depth before
          // fields are copied.
          standaloneObject = new com.jw.iworker.db.model.New.File();
          cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Values are read through the managed object's getters, which read its row.
        standaloneObject.setFile_id(realmObject.getFile_id());
        standaloneObject.setType(realmObject.getType());
        standaloneObject.setPid(realmObject.getPid());
        standaloneObject.setTitle(realmObject.getTitle());
        standaloneObject.setFile_data_hits(realmObject.getFile_data_hits());
        standaloneObject.setFile_data_filesize(realmObject.getFile_data_filesize());
        standaloneObject.setFile_data_title(realmObject.getFile_data_title());
        standaloneObject.setFile_data_type(realmObject.getFile_data_type());
        standaloneObject.setFile_data_file_original(realmObject.getFile_data_file_original());
        standaloneObject.setFile_data_upldate(realmObject.getFile_data_upldate());
        standaloneObject.setFile_data_file_type(realmObject.getFile_data_file_type());
        standaloneObject.setFile_data_file_thumbnail(realmObject.getFile_data_file_thumbnail());
        standaloneObject.setFile_data_file_preview(realmObject.getFile_data_file_preview());
        standaloneObject.setFile_data_size_original(realmObject.getFile_data_size_original());
        standaloneObject.setFile_data_size_preview(realmObject.getFile_data_size_preview());
        return standaloneObject;
    }

    /**
     * Overwrites every field of realmObject with the source's values except file_id, which already
     * equals the source's key because copyOrUpdate found the row with it. The managed object is
     * returned for chaining back to the caller.
     */
    static com.jw.iworker.db.model.New.File update(Realm realm, com.jw.iworker.db.model.New.File realmObject, com.jw.iworker.db.model.New.File newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Primitive fields are copied as they are; string fields pass through setters that store
        // null as a real null.
        realmObject.setType(newObject.getType());
        realmObject.setPid(newObject.getPid());
        realmObject.setTitle(newObject.getTitle());
        realmObject.setFile_data_hits(newObject.getFile_data_hits());
        realmObject.setFile_data_filesize(newObject.getFile_data_filesize());
        realmObject.setFile_data_title(newObject.getFile_data_title());
        realmObject.setFile_data_type(newObject.getFile_data_type());
        realmObject.setFile_data_file_original(newObject.getFile_data_file_original());
        realmObject.setFile_data_upldate(newObject.getFile_data_upldate());
        realmObject.setFile_data_file_type(newObject.getFile_data_file_type());
        realmObject.setFile_data_file_thumbnail(newObject.getFile_data_file_thumbnail());
        realmObject.setFile_data_file_preview(newObject.getFile_data_file_preview());
        realmObject.setFile_data_size_original(newObject.getFile_data_size_original());
        realmObject.setFile_data_size_preview(newObject.getFile_data_size_preview());
        return realmObject;
    }

    /**
     * Lists every field as {name:value} inside File = [...], separated by commas; nullable strings
     * print the word null explicitly.
     */
    @Override
    public String toString() {
        // An invalid object returns fixed text instead of reading the row through the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        // For a row with file_id "a" and type 1 the text starts File = [{file_id:a},{type:1},...
        StringBuilder stringBuilder = new StringBuilder("File = [");
        stringBuilder.append("{file_id:");
        stringBuilder.append(getFile_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pid:");
        // Each getter runs twice here, once for the null test and once for the value.
        stringBuilder.append(getPid() != null ? getPid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_hits:");
        stringBuilder.append(getFile_data_hits());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_filesize:");
        stringBuilder.append(getFile_data_filesize() != null ? getFile_data_filesize() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_title:");
        stringBuilder.append(getFile_data_title() != null ? getFile_data_title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_type:");
        stringBuilder.append(getFile_data_type() != null ? getFile_data_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_file_original:");
        stringBuilder.append(getFile_data_file_original() != null ? getFile_data_file_original() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_upldate:");
        stringBuilder.append(getFile_data_upldate() != null ? getFile_data_upldate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_file_type:");
        stringBuilder.append(getFile_data_file_type() != null ? getFile_data_file_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_file_thumbnail:");
        stringBuilder.append(getFile_data_file_thumbnail() != null ? getFile_data_file_thumbnail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_file_preview:");
        stringBuilder.append(getFile_data_file_preview() != null ? getFile_data_file_preview() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_size_original:");
        stringBuilder.append(getFile_data_size_original() != null ? getFile_data_size_original() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file_data_size_preview:");
        stringBuilder.append(getFile_data_size_preview() != null ? getFile_data_size_preview() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened in the constructor call; no comma follows the last field.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the identity of the row, not its content: Realm path, table name and row index
     * combine with the usual 17 and 31 multipliers, so two proxies for the same row hash alike,
     * matching equals.
     */
    @Override
    public int hashCode() {
        // Read from the bound Realm and row, so realm and row must both be set.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starts at 17 and multiplies by 31 before each part is added.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int: for index 5 the result is 5; for index 2^32 + 3 the
        // high word 1 is XORed into the low word 3, giving 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal when both are FileRealmProxy instances pointing at the same row index, in tables of
     * the same name, in Realms with the same path; field values are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The getClass comparison means a plain unmanaged File never equals a proxy, even with
        // identical values.
        if (obj == null || getClass() != obj.getClass()) return false;

        // The cast cannot fail because the classes matched above.
        FileRealmProxy other = (FileRealmProxy)obj;

        String path = realm.getPath();
        String otherPath = other.realm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = other.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table name, so the row index alone settles equality.
        if (row.getIndex() != other.row.getIndex()) return false;

        return true;
    }

}
