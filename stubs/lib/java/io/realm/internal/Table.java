// Stand-in for Realm's internal Table (Realm Java 0.87): typed columns and rows in plain Java lists.
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.List;

public class Table implements TableOrView {

    public static final boolean NULLABLE = true;
    public static final boolean NOT_NULLABLE = false;
    private static final long NO_PRIMARY_KEY = -2;

    private static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        final Table target;
        boolean indexed;

        Column(String name, RealmFieldType type, boolean nullable, Table target) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.target = target;
        }
    }

    private final Group group;
    private final String name;
    private final List<Column> columns = new ArrayList<Column>();
    private long primaryKey = NO_PRIMARY_KEY;
    /** One array of cells per row; a deleted row leaves null so that row indices stay put. */
    List<Object[]> rows = new ArrayList<Object[]>();

    Table(Group group, String name) {
        this.group = group;
        this.name = name;
    }

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        return add(new Column(name, type, isNullable, null));
    }

    public long addColumnLink(RealmFieldType type, String name, Table target) {
        return add(new Column(name, type, type == RealmFieldType.OBJECT, target));
    }

    private long add(Column column) {
        columns.add(column);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = rows.get(i);
            if (row != null) {
                Object[] grown = java.util.Arrays.copyOf(row, columns.size());
                grown[columns.size() - 1] = defaultValue(column);
                rows.set(i, grown);
            }
        }
        return columns.size() - 1;
    }

    private static Object defaultValue(Column column) {
        switch (column.type) {
            case INTEGER: return 0L;
            case BOOLEAN: return false;
            case FLOAT: return 0f;
            case DOUBLE: return 0d;
            case STRING: return column.nullable ? null : "";
            case LIST: return new ArrayList<Long>();
            default: return null;
        }
    }

    public void addSearchIndex(long columnIndex) {
        columns.get((int) columnIndex).indexed = true;
    }

    public boolean hasSearchIndex(long columnIndex) {
        return columns.get((int) columnIndex).indexed;
    }

    public void setPrimaryKey(String columnName) {
        primaryKey = getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public boolean hasPrimaryKey() {
        return primaryKey >= 0;
    }

    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex).name;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columns.get((int) columnIndex).type;
    }

    public boolean isColumnNullable(long columnIndex) {
        return columns.get((int) columnIndex).nullable;
    }

    public Table getLinkTarget(long columnIndex) {
        return columns.get((int) columnIndex).target;
    }

    /** Same column names, types, nullability and link target names, in the same order. */
    public boolean hasSameSchema(Table table) {
        if (table.columns.size() != columns.size()) {
            return false;
        }
        for (int i = 0; i < columns.size(); i++) {
            Column a = columns.get(i);
            Column b = table.columns.get(i);
            if (!a.name.equals(b.name) || a.type != b.type || a.nullable != b.nullable
                    || (a.target == null ? b.target != null : b.target == null || !a.target.name.equals(b.target.name))) {
                return false;
            }
        }
        return true;
    }

    public String getName() {
        return name;
    }

    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    public long findFirstString(long columnIndex, String value) {
        return findFirst(columnIndex, value);
    }

    private long findFirst(long columnIndex, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = rows.get(i);
            if (row != null && value.equals(row[(int) columnIndex])) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public UncheckedRow getUncheckedRow(long index) {
        return new UncheckedRow(this, index);
    }

    /** Number of row slots, deleted ones included. */
    public long size() {
        return rows.size();
    }

    public boolean isAttached(long rowIndex) {
        return rowIndex >= 0 && rowIndex < rows.size() && rows.get((int) rowIndex) != null;
    }

    public Object getValue(long columnIndex, long rowIndex) {
        Object[] row = rows.get((int) rowIndex);
        if (row == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        return row[(int) columnIndex];
    }

    public long addEmptyRow() {
        group.checkWritable();
        group.remember(this, rows.size());
        Object[] row = new Object[columns.size()];
        for (int i = 0; i < row.length; i++) {
            row[i] = defaultValue(columns.get(i));
        }
        rows.add(row);
        return rows.size() - 1;
    }

    /** Adds a row holding the given primary key value; a key already used throws. */
    public long addEmptyRowWithPrimaryKey(Object value) {
        if (!hasPrimaryKey()) {
            throw new RealmException(name + " has no primary key defined");
        }
        if (value instanceof Integer) {
            value = ((Integer) value).longValue();
        }
        checkUnique(primaryKey, value, -1);
        long index = addEmptyRow();
        setValue(primaryKey, index, value);
        return index;
    }

    void setValue(long columnIndex, long rowIndex, Object value) {
        group.checkWritable();
        Column column = columns.get((int) columnIndex);
        if (value == null && !column.nullable) {
            throw new IllegalArgumentException("Trying to set non-nullable field " + column.name + " to null.");
        }
        if (columnIndex == primaryKey) {
            checkUnique(columnIndex, value, rowIndex);
        }
        Object[] row = rows.get((int) rowIndex);
        if (row == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        group.remember(this, rowIndex);
        row[(int) columnIndex] = value;
    }

    private void checkUnique(long columnIndex, Object value, long rowIndex) {
        long found = value == null ? NO_MATCH : findFirst(columnIndex, value);
        if (found != NO_MATCH && found != rowIndex) {
            throw new RealmException("Primary key constraint broken. Value already exists: " + value);
        }
    }

    @SuppressWarnings("unchecked")
    List<Long> linkList(long rowIndex, long columnIndex, boolean write) {
        if (write) {
            group.checkWritable();
            group.remember(this, rowIndex);
        }
        return (List<Long>) getValue(columnIndex, rowIndex);
    }

    /** Deletes the row and drops every link that points at it. */
    public void remove(long rowIndex) {
        group.checkWritable();
        group.remember(this, rowIndex);
        // The removed row keeps its slot as null, so size() still counts it and later row indices
        // stay put, whereas in Realm a removed row leaves the table and its size drops.
        rows.set((int) rowIndex, null);
        Long gone = rowIndex;
        for (Table table : group.tables.values()) {
            for (int c = 0; c < table.columns.size(); c++) {
                if (table.columns.get(c).target != this) {
                    continue;
                }
                for (int r = 0; r < table.rows.size(); r++) {
                    Object[] row = table.rows.get(r);
                    if (row == null || !(gone.equals(row[c]) || row[c] instanceof List && ((List<?>) row[c]).contains(gone))) {
                        continue;
                    }
                    table.group.remember(table, r);
                    if (row[c] instanceof List) {
                        while (((List<?>) row[c]).remove(gone)) {
                            // every entry of the deleted row goes
                        }
                    } else if (gone.equals(row[c])) {
                        row[c] = null;
                    }
                }
            }
        }
    }

    public void clear() {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null) {
                remove(i);
            }
        }
        group.checkWritable();
    }

    static Object[] copyRow(Object[] row) {
        Object[] cells = row == null ? null : row.clone();
        for (int i = 0; cells != null && i < cells.length; i++) {
            if (cells[i] instanceof List) {
                cells[i] = new ArrayList<Object>((List<?>) cells[i]);
            }
        }
        return cells;
    }
}
